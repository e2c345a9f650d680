/*
 * Runs a two-stage hand pipeline on Android bitmaps with TensorFlow Lite: a palm detector finds
 * palm boxes, and a landmark model reads 21 points inside one box. Static helpers then judge from
 * those points whether an open palm faces the camera. initialize must succeed first; it loads
 * anchor rows from an asset CSV and memory-maps both model assets, and isReady gates later calls.
 * detect pads and scales a frame through preprocessPalm, runs the palm model, and hands raw
 * outputs to decodeDetections, which returns boxes in original pixels after score and overlap
 * filtering. Inference and release lock the instance, so a release from another thread makes later
 * calls return empty or null.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.Interpreter;

/**
 * 手掌检测器 - 自建 MediaPipe 模型链
 *
 * - palm_detection_full.tflite: BlazePalm 手掌检测
 * - hand_landmark_full.tflite: HandLandmark 21关键点
 */
public final class PalmHandTracker {
    /**
     * Palm detector interpreter; it is null before initialize, after a failed initialize, and
     * after release, and detect re-reads it under the lock before running it.
     */
    public Interpreter palmModel;
    public Interpreter landmarkModel;
    public boolean initialized;
    /**
     * Set only when initialize fails; while non-null, later initialize calls return at once
     * instead of retrying, so the instance stays unusable.
     */
    public String initError;
    /**
     * Volatile so the unlocked isReady checks see a release made on another thread. Once release
     * sets it, initialize returns at its first check, so the instance cannot be brought back.
     */
    public volatile boolean released;
    /**
     * One row per CSV line, indexed in step with the palm model's per-anchor outputs;
     * decodeDetections reads columns 0 and 1 as center fractions of the 256 input and skips rows
     * shorter than 4.
     */
    public float[][] anchors;
    public final Context context;

    /**
     * Element count of landmark output 0; it sizes the output buffer in detectLandmarks and falls
     * back to 63, which is 21 points times 3.
     */
    public int landmarkOutputSize;
    /**
     * Values per landmark in that output, derived as landmarkOutputSize / 21.
     */
    public int coordsPerPoint;

    /**
     * The defaults assume 21 points of 3 values until initialize reads the real output shape.
     */
    public PalmHandTracker(Context context) {
        this.context = context;
        landmarkOutputSize = 63;
        coordsPerPoint = 3;
    }
    
    /**
     * Everything runs under the instance lock, so it cannot overlap an inference or a release.
     */
    public final void initialize() {
        synchronized (this) {
            if (released) {
                return;
            }
            if (initialized) {
                Log.d("CustomHandTracker", "模型已初始化，跳过重复初始化");
                return;
            }
            if (initError != null) {
                return;
            }
            try {
                Log.d("CustomHandTracker", "开始初始化自建 MediaPipe 模型链...");
                
                // Anchors load before any interpreter exists, so a bad CSV fails initialization
                // without opening a model.
                loadAnchors();
                
                MappedByteBuffer palmModelBuffer = loadModelFile("palm_detection_full.tflite");
                Interpreter.Options palmOptions = new Interpreter.Options();
                // Both interpreters use two CPU threads with NNAPI turned off.
                palmOptions.setNumThreads(2);
                palmOptions.setUseNNAPI(false);
                palmModel = new Interpreter(palmModelBuffer, palmOptions);
                Log.d("CustomHandTracker", "BlazePalm 模型加载成功");
                
                MappedByteBuffer landmarkModelBuffer = loadModelFile("hand_landmark_full.tflite");
                Interpreter.Options landmarkOptions = new Interpreter.Options();
                landmarkOptions.setNumThreads(2);
                landmarkOptions.setUseNNAPI(false);
                landmarkModel = new Interpreter(landmarkModelBuffer, landmarkOptions);
                int[] outputShape = landmarkModel.getOutputTensor(0).shape();
                // The output shape decides the landmark stride. For example, shape [1, 63] gives
                // 63 elements and stride 3, and [1, 42] gives stride 2; a total not divisible by
                // 21 falls back to 63 and 3.
                int totalSize = 1;
                for (int dim : outputShape) {
                    totalSize *= dim;
                }
                if (totalSize > 0 && totalSize % 21 == 0) {
                    landmarkOutputSize = totalSize;
                    coordsPerPoint = totalSize / 21;
                    Log.d("CustomHandTracker", "HandLandmark 输出形状: " +
                        Arrays.toString(outputShape) +
                        ", 每个关键点坐标维度: " + coordsPerPoint);
                } else {
                    Arrays.toString(outputShape);
                    landmarkOutputSize = 63;
                    coordsPerPoint = 3;
                }
                Log.d("CustomHandTracker", "HandLandmark 模型加载成功");
                
                // Reached only after both interpreters exist, so a failure part way leaves
                // initialized false.
                initialized = true;
                released = false;
                initError = null;
                Log.d("CustomHandTracker", "自建 MediaPipe 模型链初始化成功");
                
                // 🎯 输出模型详细信息
                int[] palmInputShape = palmModel != null ? palmModel.getInputTensor(0).shape() : null;
                Log.d("CustomHandTracker", "BlazePalm 输入形状: " + (palmInputShape != null ? Arrays.toString(palmInputShape) : null));
                int[] palmOutputShape1 = palmModel != null ? palmModel.getOutputTensor(0).shape() : null;
                Log.d("CustomHandTracker", "BlazePalm 输出0形状: " + (palmOutputShape1 != null ? Arrays.toString(palmOutputShape1) : null));
                int[] palmOutputShape2 = palmModel != null ? palmModel.getOutputTensor(1).shape() : null;
                Log.d("CustomHandTracker", "BlazePalm 输出1形状: " + (palmOutputShape2 != null ? Arrays.toString(palmOutputShape2) : null));
                int[] landmarkInputShape = landmarkModel != null ? landmarkModel.getInputTensor(0).shape() : null;
                Log.d("CustomHandTracker", "HandLandmark 输入形状: " + (landmarkInputShape != null ? Arrays.toString(landmarkInputShape) : null));
                int[] landmarkOutputShape1 = landmarkModel != null ? landmarkModel.getOutputTensor(0).shape() : null;
                Log.d("CustomHandTracker", "HandLandmark 输出0形状: " + (landmarkOutputShape1 != null ? Arrays.toString(landmarkOutputShape1) : null));
                int[] landmarkOutputShape2 = landmarkModel != null ? landmarkModel.getOutputTensor(1).shape() : null;
                Log.d("CustomHandTracker", "HandLandmark 输出1形状: " + (landmarkOutputShape2 != null ? Arrays.toString(landmarkOutputShape2) : null));
            } catch (Throwable e) {
                String errorMsg = "模型初始化失败(" + e.getClass().getSimpleName() + "): " + e.getMessage();
                e.printStackTrace();
                try {
                    if (palmModel != null) {
                        palmModel.close();
                    }
                    if (landmarkModel != null) {
                        landmarkModel.close();
                    }
                } catch (Throwable closeError) {
                } finally {
                    palmModel = null;
                    landmarkModel = null;
                    initialized = false;
                    initError = errorMsg;
                    landmarkOutputSize = 63;
                    coordsPerPoint = 3;
                }
            }
        }
    }
    
    /**
     * Maps only the asset's own byte range, using its start offset and declared length, because
     * openFd points into the containing package file. openFd works only for assets stored
     * uncompressed. The mapping stays valid after the stream and descriptor close, because Java
     * ties a mapped buffer's validity to the buffer, not the channel.
     */
    public final MappedByteBuffer loadModelFile(String filename) throws IOException {
        AssetFileDescriptor fileDescriptor = context.getAssets().openFd(filename);
        MappedByteBuffer buffer;
        try {
            FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
            try {
                FileChannel fileChannel = inputStream.getChannel();
                long startOffset = fileDescriptor.getStartOffset();
                long declaredLength = fileDescriptor.getDeclaredLength();
                buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            } catch (Throwable e) {
                closeFinally(inputStream, e);
                throw e;
            }
            inputStream.close();
        } catch (Throwable e) {
            // The descriptor is handled the same way, so both are closed whether mapping succeeds
            // or fails.
            closeFinally(fileDescriptor, e);
            throw e;
        }
        fileDescriptor.close();
        return buffer;
    }
    
    /**
     * Parses every line as comma-separated floats. A token that is not a number throws
     * NumberFormatException, which closes the reader and propagates, so initialize fails. Rows may
     * differ in length.
     */
    public final void loadAnchors() throws IOException {
        BufferedReader reader;
        List<float[]> anchorList;
        try {
            InputStream inputStream = context.getAssets().open("anchors.csv");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            anchorList = new ArrayList<>();
        } catch (Exception e) {
            throw e;
        }
        try {
            // 逐行读取，每行按逗号拆分为一个锚点
            String line;
            while ((line = reader.readLine()) != null) {
                // String.split drops trailing empty tokens, so a trailing comma adds no column.
                List<String> tokens = Arrays.asList(line.split(","));
                List<Float> floats = new ArrayList<>(tokens.size());
                for (String token : tokens) {
                    floats.add(Float.parseFloat(token));
                }
                float[] row = new float[floats.size()];
                int index = 0;
                for (float value : floats) {
                    row[index++] = value;
                }
                anchorList.add(row);
            }
        } catch (Throwable e) {
            try {
                throw e;
            } catch (Throwable e2) {
                // Closes the reader while keeping the parse error as the primary exception.
                closeFinally(reader, e);
                throw e2;
            }
        }
        try {
            reader.close();
            // The field is assigned only after the whole file has parsed, so a failed read leaves
            // the previous value.
            anchors = anchorList.toArray(new float[0][]);
            Log.d("CustomHandTracker", "锚点数据加载成功，共 " + (anchors != null ? anchors.length : null) + " 个锚点");
        } catch (Exception e) {
            throw e;
        }
    }
    
    public final boolean isReady() {
        // Reads the fields without the lock. A release can still happen after this returns true,
        // so the inference paths check again under the lock.
        return !released && palmModel != null && landmarkModel != null && anchors != null;
    }
    
    /**
     * Returns an immutable empty list when not ready, when any Throwable is thrown, or when no
     * anchor passes. Otherwise it returns the boxes kept by decodeDetections, in original bitmap
     * pixels.
     */
    public final List detect(Bitmap bitmap) {
        final String TAG = "CustomHandTracker";
        List empty = Collections.emptyList();
        try {
            if (!isReady()) return empty;
            
            ByteBuffer inputBuffer = preprocessPalm(bitmap);
            Interpreter palmModel = this.palmModel;
            if (palmModel == null) {
                return empty;
            }
            
            float[][] anchors = this.anchors;
            if (anchors == null) {
                return empty;
            }
            
            // 输出缓冲区
            int[] outputShape1 = palmModel.getOutputTensor(0).shape();
            int[] outputShape2 = palmModel.getOutputTensor(1).shape();
            // Buffer sizes come from the model's own output shapes; the defaults of 1x2944x18 for
            // regressions and 1x2944x1 for scores apply only to missing dimensions.
            int batch1 = outputShape1.length > 0 ? outputShape1[0] : 1;
            int numAnchors = outputShape1.length > 1 ? outputShape1[1] : 2944;
            int numCoords = outputShape1.length > 2 ? outputShape1[2] : 18;
            int batch2 = outputShape2.length > 0 ? outputShape2[0] : 1;
            int numAnchors2 = outputShape2.length > 1 ? outputShape2[1] : 2944;
            int numCoords2 = outputShape2.length > 2 ? outputShape2[2] : 1;
            
            float[][][] output1 = new float[batch1][numAnchors][numCoords];
            float[][][] output2 = new float[batch2][numAnchors2][numCoords2];
            float[][][] detectionScores = output2;
            
            float[][] firstRegressions = output1.length > 0 ? output1[0] : null;
            float[] firstRegression = firstRegressions != null && firstRegressions.length > 0 ? firstRegressions[0] : null;
            float[][] firstScores = detectionScores.length > 0 ? detectionScores[0] : null;
            float[] firstScore = firstScores != null && firstScores.length > 0 ? firstScores[0] : null;
            
            Log.d(TAG, "手掌检测缓冲区分配:");
            Log.d(TAG, "  - 回归输出维度: batch=" + batch1 + ", anchors=" +
                (firstRegressions != null ? firstRegressions.length : 0) + ", coords=" +
                (firstRegression != null ? firstRegression.length : 0));
            Log.d(TAG, "  - 分类输出维度: batch=" + batch2 + ", anchors=" +
                (firstScores != null ? firstScores.length : 0) + ", channels=" +
                (firstScore != null ? firstScore.length : 0));
            Log.d(TAG, "  - 锚点数量: " + 2944);
            Log.d(TAG, "  - 每锚点坐标数: " + 18);
            
            Object[] inputArray = { inputBuffer };
            // Keys are output tensor indices: 0 receives box regressions and 1 receives raw class
            // scores.
            Map<Integer, Object> outputMap = new HashMap<>();
            outputMap.put(0, output1);
            outputMap.put(1, detectionScores);
            
            // 推理前再次读取模型，防止已被释放
            Interpreter interpreterNow = this.palmModel;
            if (interpreterNow != null) {
                // 推理
                synchronized (this) {
                    // The field is re-read inside the lock, because a release that completed since
                    // the outer read would have closed the interpreter. Holding the lock during
                    // the run keeps release from closing it mid-inference.
                    interpreterNow = this.palmModel;
                    if (interpreterNow == null || released) {
                        return empty;
                    }
                    interpreterNow.runForMultipleInputsOutputs(inputArray, outputMap);
                }
                Log.d(TAG, "✅ 手掌检测推理成功完成");
                
                // Only batch 0 is decoded.
                float[][] regressions = output1.length > 0 ? output1[0] : null;
                float[][] scores = detectionScores.length > 0 ? detectionScores[0] : null;
                if (regressions != null && scores != null) {
                    // The original size is passed so that boxes can be undone from the centered
                    // padding applied by preprocessPalm.
                    return decodeDetections(regressions, scores, anchors, bitmap.getWidth(), bitmap.getHeight());
                }
            }
            return empty;
        } catch (Throwable e) {
            e.printStackTrace();
            return empty;
        }
    }
    
    /**
     * Static and free of side effects apart from logging. It scores every anchor, converts the
     * passing ones to boxes in original pixels, then applies greedy overlap suppression.
     */
    public static List decodeDetections(float[][] boxes, float[][] scores,
            float[][] anchors, int originalWidth, int originalHeight) {
        final String TAG = "CustomHandTracker";
        List<PalmDetection> detections = new ArrayList<>();
        
        int[] sizes = { anchors.length, boxes.length, scores.length };
        // The anchor count is the smallest of 2944 and the three input lengths, so a short anchor
        // file limits how many outputs are read.
        int numDetections = 2944;
        for (int num : sizes) {
            numDetections = Math.min(numDetections, num);
        }
        
        List result = Collections.emptyList();
        // An empty input returns an immutable empty list.
        if (numDetections <= 0) return result;
        
        Log.d(TAG, "开始解析手掌检测结果:");
        Log.d(TAG, "  - 锚点数量: " + numDetections + " (模型定义: 2944)");
        Log.d(TAG, "  - 每锚点坐标数: " + 18);
        Log.d(TAG, "  - 置信度阈值: " + 0.5f);
        float[] firstScore = scores.length > 0 ? scores[0] : null;
        Log.d(TAG, "  - 分类通道数: " + (firstScore != null ? firstScore.length : 0));
        
        float confidenceThreshold = 0.5f;
        int validDetections = 0;
        int processedAnchors = 0;
        
        for (int i = 0; i < numDetections; i++) {
            float[] score = i < scores.length ? scores[i] : null;
            // sigmoid
            float confidence = 1.0f / ((float) Math.exp(-(score != null && score.length > 0 ? score[0] : 0.0f)) + 1.0f);
            processedAnchors++;
            
            if (confidence > confidenceThreshold) {
                float[] box = i < boxes.length ? boxes[i] : null;
                float[] anchor = i < anchors.length ? anchors[i] : null;
                
                // A regression row with fewer than 18 values, or an anchor row with fewer than 4,
                // is skipped without counting as valid.
                if (box != null && box.length >= 18) {
                    if (anchor != null && anchor.length >= 4) {
                        validDetections++;
                        
                        // Box center is the regression offset, in pixels of the 256 input, plus
                        // the anchor center, a fraction of it. Example: box[0]=5 and anchor[0]=0.5
                        // give centerX = 5 + 0.5*256 = 133. Width and height are the box's own
                        // pixels, without anchor scaling.
                        float centerX = box[0] + anchor[0] * 256.0f;
                        float centerY = box[1] + anchor[1] * 256.0f;
                        float scaledWidth = box[2];
                        float scaledHeight = box[3];
                        
                        // 从 256x256 输入映射回原图（输入为居中填充的正方形）
                        int paddedSize = Math.max(originalWidth, originalHeight);
                        float scale = paddedSize / 256.0f;
                        float padY = (paddedSize - originalHeight) / 2.0f;
                        float halfWidth = scaledWidth / 2.0f;
                        float padX = (paddedSize - originalWidth) / 2.0f;
                        float halfHeight = scaledHeight / 2.0f;
                        
                        // Edges are clamped to the original image bounds.
                        float left = Math.max(0.0f, (centerX - halfWidth) * scale - padX);
                        float top = Math.max(0.0f, (centerY - halfHeight) * scale - padY);
                        float right = Math.min(originalWidth, (centerX + halfWidth) * scale - padX);
                        float bottom = Math.min(originalHeight, (centerY + halfHeight) * scale - padY);
                        
                        RectF rect = new RectF(left, top, right, bottom);
                        
                        Log.d(TAG, "检测到手掌 #" + validDetections + ": 置信度=" +
                            String.format("%.3f", new Object[]{confidence}) +
                            ", 边界框=(" + String.format("%.1f", new Object[]{rect.left}) +
                            ", " + String.format("%.1f", new Object[]{rect.top}) +
                            ", " + String.format("%.1f", new Object[]{rect.right}) +
                            ", " + String.format("%.1f", new Object[]{rect.bottom}) + ")");
                        
                        detections.add(new PalmDetection(rect, confidence));
                    } else if (anchor != null) {
                        Arrays.toString(anchor);
                    }
                }
            }
        }
        
        Log.d(TAG, "手掌检测解析完成:");
        Log.d(TAG, "  - 处理锚点数: " + processedAnchors);
        Log.d(TAG, "  - 有效检测数: " + validDetections);
        Log.d(TAG, "  - NMS前检测数: " + detections.size());
        
        // Greedy suppression: boxes are visited from highest to lowest confidence, and each is
        // kept only if its IoU with every box already kept is at most 0.3. For two 100x100 boxes
        // offset by 50 pixels horizontally, the intersection is 5000 and the union is 15000,
        // giving an IoU of 0.333, so the weaker box is dropped.
        if (!detections.isEmpty()) {
            // 排序
            List<PalmDetection> sorted = new ArrayList<>(detections);
            // Collections.sort is stable, so boxes with equal confidence keep anchor order.
            Collections.sort(sorted, (a, b) -> Float.compare(b.confidence, a.confidence));
            List<PalmDetection> keepList = new ArrayList<>();
            result = keepList;
            
            outerLoop:
            for (PalmDetection det1 : sorted) {
                for (PalmDetection det2 : keepList) {
                    RectF box1 = det1.box;
                    RectF box2 = det2.box;
                    float left = Math.max(box1.left, box2.left);
                    float top = Math.max(box1.top, box2.top);
                    float right = Math.min(box1.right, box2.right);
                    float bottom = Math.min(box1.bottom, box2.bottom);
                    
                    float iou = 0.0f;
                    // Boxes that are disjoint or only touch keep an IoU of 0. When the test
                    // passes, the intersection is positive, so the union cannot be zero.
                    if (left < right && top < bottom) {
                        float intersection = (bottom - top) * (right - left);
                        float areaBox1 = box1.width() * box1.height();
                        float areaBox2 = box2.width() * box2.height();
                        iou = intersection / (areaBox1 + areaBox2 - intersection);
                    }
                    
                    if (iou > 0.3f) {
                        continue outerLoop;
                    }
                }
                keepList.add(det1);
            }
        }
        
        Log.d(TAG, "  - NMS后检测数: " + result.size());
        return result;
    }
    
    /**
     * Crops the bitmap around one palm box, runs the landmark model on the crop, and returns 21
     * points with a confidence. It returns null when the bitmap is recycled, the tracker is not
     * ready, inference fails, the output is too short, or the confidence is below 0.6.
     */
    public final HandLandmarks detectLandmarks(Bitmap bitmap, PalmDetection palmDetection) {
        final String TAG = "CustomHandTracker";
        
        if (bitmap.isRecycled()) {
            Log.e("CustomHandTracker", "Bitmap已被回收，无法进行处理");
            return null;
        }
        if (!isReady()) {
            Log.w("CustomHandTracker", "模型未初始化或已被释放");
            return null;
        }
        
        // 以检测框中心为准，扩大 1.8 倍裁剪
        RectF boundingBox = palmDetection.box;
        // The box is enlarged 1.8 times around its own center and clipped to the bitmap. For a
        // 100x80 box centered at (300, 200), the crop is 180x144, giving left 210, top 128, right
        // 390 and bottom 272; the int casts truncate toward zero.
        float centerX = boundingBox.centerX();
        float centerY = boundingBox.centerY();
        float width = boundingBox.width() * 1.8f;
        float height = boundingBox.height() * 1.8f;
        
        int left = (int) Math.max(0.0f, centerX - width / 2.0f);
        int top = (int) Math.max(0.0f, centerY - height / 2.0f);
        int right = (int) Math.min(bitmap.getWidth(), centerX + width / 2.0f);
        int bottom = (int) Math.min(bitmap.getHeight(), centerY + height / 2.0f);
        
        // The clipped box must keep a positive width and height, because createBitmap throws
        // otherwise and this call sits outside the try.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        
        // 🔧 在处理过程中也检查回收状态
        if (croppedBitmap.isRecycled()) {
            Log.e("CustomHandTracker", "Bitmap已被回收，无法进行处理");
            return null;
        }
        
        if (!isReady() || landmarkModel == null) {
            Log.w("CustomHandTracker", "Landmark模型未初始化或已被释放");
            return null;
        }
        
        // The crop is stretched straight to 256x256, so its aspect ratio is not preserved.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, 256, 256, true);
        
        // 手动创建 ByteBuffer
        java.nio.ByteBuffer inputBuffer = java.nio.ByteBuffer.allocateDirect(1 * 256 * 256 * 3 * 4);
        inputBuffer.order(java.nio.ByteOrder.nativeOrder());
        
        int[] pixels = new int[256 * 256];
        Bitmap pixelSource = scaledBitmap;
        // getPixels cannot read HARDWARE bitmaps, so a software ARGB_8888 copy is made. If the
        // copy returns null, the original bitmap is used.
        if (Build.VERSION.SDK_INT >= 26 && scaledBitmap.getConfig() == Bitmap.Config.HARDWARE) {
            Bitmap copyBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, false);
            if (copyBitmap != null) {
                pixelSource = copyBitmap;
            }
        }
        pixelSource.getPixels(pixels, 0, 256, 0, 0, 256, 256);
        int pixel = 0;
        while (pixel < pixels.length) {
            int value = pixels[pixel];
            int red = (value >> 16) & 0xff;
            int green = (value >> 8) & 0xff;
            int blue = value & 0xff;
            // Each channel maps from 0..255 to -1..1: 0 becomes -1, 127.5 becomes 0 and 255
            // becomes 1.
            inputBuffer.putFloat((red / 127.5f) - 1.0f);
            inputBuffer.putFloat((green / 127.5f) - 1.0f);
            inputBuffer.putFloat((blue / 127.5f) - 1.0f);
            pixel++;
        }
        // Rewinding resets the position after the writes, so the interpreter reads from the first
        // float.
        inputBuffer.rewind();
        
        if (landmarkModel == null) {
            return null;
        }
        
        // 输出 landmarks + handflag
        float[][] landmarksOutputBuffer = new float[1][landmarkOutputSize > 0 ? landmarkOutputSize : 63];
        float[][] handflagBuffer =  new float[1][1];
        
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, landmarksOutputBuffer);
        outputMap.put(1, handflagBuffer);
        
        try {
            // 再次检查以防并发
            synchronized (this) {
                Interpreter interpreterNow = landmarkModel;
                if (interpreterNow == null || released) return null;
                interpreterNow.runForMultipleInputsOutputs(new ByteBuffer[]{inputBuffer}, outputMap);
            }
        } catch (Throwable t) {
            return null;
        }
        
        float[] landmarksData = landmarksOutputBuffer[0];
        float[] handflag = handflagBuffer[0];
        
        ArrayList<Landmark> landmarks = new ArrayList<>();
        // The stride is at least 2 so that x and y never share a slot; z is read only when the
        // stride exceeds 2 and is 0 otherwise.
        int stride = coordsPerPoint;
        if (stride < 2) {
            stride = 2;
        }
        int expectedSize = stride * 21;
        // An output shorter than stride * 21 yields null.
        if (landmarksData.length >= expectedSize) {
            for (int i = 0; i < 21; i++) {
                int base = i * stride;
                // 像素坐标归一化到 [0, 1]
                float x = (base >= 0 && base < landmarksData.length) ? landmarksData[base] : 0.0f;
                // A magnitude above 2 is taken as a pixel position in the 256 crop and divided, so
                // 128 becomes 0.5. Smaller values are kept as already normalized. Either way the
                // points stay relative to the crop, not the original bitmap.
                if (Math.abs(x) > 2.0f) {
                    x /= 256.0f;
                }
                float y = (base + 1 >= 0 && base + 1 < landmarksData.length) ? landmarksData[base + 1] : 0.0f;
                if (Math.abs(y) > 2.0f) {
                    y /= 256.0f;
                }
                float z = (stride > 2 && base + 2 >= 0 && base + 2 < landmarksData.length) 
                    ? landmarksData[base + 2] : 0.0f;
                if (Math.abs(z) > 2.0f) {
                    z /= 256.0f;
                }
                landmarks.add(new Landmark(x, y, z));
            }
            
            // sigmoid
            float confidence = 1.0f / ((float) Math.exp(-(handflag.length > 0 ? handflag[0] : 0.0f)) + 1.0f);
            if (confidence < 0.6f) {
                Log.d(TAG, "手部置信度过低: " + confidence);
                return null;
            }
            return new HandLandmarks(landmarks, confidence);
        }
        return null;
    }
    
    /**
     * Draws the bitmap centered on a square canvas, then scales it to 256x256 and packs it in the
     * same -1..1 float layout that detectLandmarks uses. The new ARGB_8888 canvas starts fully
     * zero, so the padding reads as -1 in every channel. A 640x480 frame gets 80 blank rows above
     * and below, which matches the padY that decodeDetections removes. Returns null if the bitmap
     * is recycled or the tracker is not ready.
     */
    public final ByteBuffer preprocessPalm(Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            if (isReady() && palmModel != null) {
                // 居中绘制到正方形画布
                int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                Bitmap paddedBitmap = Bitmap.createBitmap(size, size, config);
                Canvas canvas = new Canvas(paddedBitmap);
                canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2.0f, (size - bitmap.getHeight()) / 2.0f, null);
                
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(paddedBitmap, 256, 256, true);
                
                ByteBuffer inputBuffer = ByteBuffer.allocateDirect(1 * 256 * 256 * 3 * 4);
                inputBuffer.order(ByteOrder.nativeOrder());
                
                int[] pixels = new int[256 * 256];
                Bitmap pixelSource = scaledBitmap;
                if (Build.VERSION.SDK_INT >= 26 && scaledBitmap.getConfig() == Bitmap.Config.HARDWARE) {
                    Bitmap copyBitmap = scaledBitmap.copy(config, false);
                    if (copyBitmap != null) {
                        pixelSource = copyBitmap;
                    }
                }
                pixelSource.getPixels(pixels, 0, 256, 0, 0, 256, 256);
                
                int pixel = 0;
                while (pixel < pixels.length) {
                    int value = pixels[pixel];
                    int red = (value >> 16) & 0xff;
                    int green = (value >> 8) & 0xff;
                    int blue = value & 0xff;
                    inputBuffer.putFloat((red / 127.5f) - 1.0f);
                    inputBuffer.putFloat((green / 127.5f) - 1.0f);
                    inputBuffer.putFloat((blue / 127.5f) - 1.0f);
                    pixel++;
                }
                inputBuffer.rewind();
                return inputBuffer;
            } else {
                Log.w("CustomHandTracker", "Palm模型未初始化或已被释放");
                return null;
            }
        } else {
            Log.e("CustomHandTracker", "Bitmap已被回收，无法进行处理");
            return null;
        }
    }
    
    /**
     * Closes both interpreters and nulls the anchors, so isReady stays false afterward. Close
     * errors are ignored so the state is always reset. A second call finds both interpreters
     * already null and only resets the fields again.
     */
    public final void release() {
        synchronized (this) {
            try {
                if (palmModel != null) {
                    palmModel.close();
                }
                if (landmarkModel != null) {
                    landmarkModel.close();
                }
            } catch (Throwable e) {
            } finally {
                palmModel = null;
                landmarkModel = null;
                initialized = false;
                released = true;
                anchors = null;
                landmarkOutputSize = 63;
                coordsPerPoint = 3;
                Log.d("CustomHandTracker", "自建 MediaPipe 模型链已释放");
            }
        }
    }
    
    // ==================== 🎯 手势识别逻辑 ====================
    
    // 计算两点之间的距离
    public static float distance(Landmark p1, Landmark p2) {
        // Planar distance over x and y only; z is ignored.
        return (float) Math.sqrt((float) Math.pow(p1.x - p2.x, 2.0) + (float) Math.pow(p1.y - p2.y, 2.0));
    }

    // 判断手指是否伸展（指尖远离手腕和指根）
    public static boolean isFingerExtended(Landmark wrist, Landmark knuckle, Landmark middleJoint,
            Landmark distalJoint, Landmark tip, float handSize) {
        // 计算距离
        float wristToTip = distance(wrist, tip);
        // All four distances share the same scale, so the thresholds below are fractions of the
        // hand size.
        float wristToMiddleJoint = distance(wrist, middleJoint);
        float wristToKnuckle = distance(wrist, knuckle);
        float tipToKnuckle = distance(tip, knuckle);
        float tipToDistalJoint = distance(tip, distalJoint);
        // All four tests must pass. With a handSize of 0.2, the tip must reach 0.012 beyond the
        // middle joint and 0.05 beyond the knuckle, measured from the wrist, and it must be more
        // than 0.084 from the knuckle and 0.016 from the distal joint.
        return wristToTip > 0.06F * handSize + wristToMiddleJoint
                && wristToTip > 0.25F * handSize + wristToKnuckle
                && tipToKnuckle > 0.42F * handSize
                && tipToDistalJoint > handSize * 0.08F;
    }

    /**
     * Returns true at the first hand that is both open and palm-facing, and false for an empty
     * list. Hands with fewer than 21 points are skipped.
     */
    public static boolean isOpenPalmFacing(List<TrackedHand> trackedHands) {
        for (TrackedHand trackedHand : trackedHands) {
            ArrayList<Landmark> landmarks = trackedHand.landmarks.landmarks;
            if (landmarks.size() < 21) {
                continue;
            }

            GestureInfo gestureInfo;

            // 🎯 手势状态检测
            if (landmarks.size() < 21) {
                gestureInfo = new GestureInfo(0, 0f, false, false);
            } else {
                int fingerCount;

                Landmark wrist = landmarks.get(0);

                // The larger of the wrist-to-9 length and the 5-to-17 width sets the scale,
                // floored at 0.001 so later ratios stay finite.
                float palmSize = Math.max(
                        distance(wrist, landmarks.get(9)),
                        distance(landmarks.get(5), landmarks.get(17))
                );

                // 防止除零
                if (palmSize < 0.001f) palmSize = 0.001f;

                // 🎯 计算四指是否伸展
                Boolean[] elements = new Boolean[4];
                // Each call passes one finger's chain in order: knuckle, two joints, then tip
                // (5-8, 9-12, 13-16 and 17-20), all measured from the wrist.
                elements[0] = isFingerExtended(wrist, landmarks.get(5), landmarks.get(6),
                        landmarks.get(7), landmarks.get(8), palmSize);
                elements[1] = isFingerExtended(wrist, landmarks.get(9), landmarks.get(10),
                        landmarks.get(11), landmarks.get(12), palmSize);
                elements[2] = isFingerExtended(wrist, landmarks.get(13), landmarks.get(14),
                        landmarks.get(15), landmarks.get(16), palmSize);
                elements[3] = isFingerExtended(wrist, landmarks.get(17), landmarks.get(18),
                        landmarks.get(19), landmarks.get(20), palmSize);

                // 统计伸展的手指数
                fingerCount = 0;
                for (Boolean v : elements) {
                    if (v.booleanValue()) {
                        fingerCount++;
                    }
                }

                // 🎯 拇指独立检测
                boolean thumbOut;
                // The thumb counts as out only when tip 4 is far from point 5 and from its own
                // joint 3. With a palmSize of 0.2, those distances must exceed 0.08 and 0.024.
                float thumbTipToIndexKnuckle = distance(landmarks.get(4), landmarks.get(5));
                float thumbTipToJoint = distance(landmarks.get(4), landmarks.get(3));

                // 拇指尖与食指根部的距离应该足够远
                boolean thumbTipFar = thumbTipToIndexKnuckle > 0.4f * palmSize;
                boolean thumbSpread = thumbTipToJoint > 0.12f * palmSize;
                thumbOut = thumbTipFar && thumbSpread;

                // 📏 指尖展开度
                float totalDistance = distance(landmarks.get(8), landmarks.get(12))
                        + distance(landmarks.get(12), landmarks.get(16))
                        + distance(landmarks.get(16), landmarks.get(20));

                // Spread is the sum of the three gaps between neighbouring fingertips, divided by
                // palm size.
                float spreadRatio = totalDistance / palmSize;

                // 调试日志
                Log.d("CustomHandTracker", "张开手势分析: palmSize=" +
                        String.format("%.3f", new Object[]{Float.valueOf(palmSize)}) +
                        ", extended=" + fingerCount +
                        ", thumbOpen=" + thumbOut +
                        ", spread=" + String.format("%.3f", new Object[]{Float.valueOf(spreadRatio)}));

                // 判定逻辑
                boolean isOpenPalm = fingerCount >= 3 && thumbOut && spreadRatio > 0.45f;

                gestureInfo = new GestureInfo(fingerCount, spreadRatio, isOpenPalm, thumbOut);
            }

            // Facing uses a separate scale: palm width from 5 to 17 and length from 0 to 9, each
            // floored at 0.001.
            float palmWidth = distance(landmarks.get(5), landmarks.get(17));
            // 避免除零
            if (palmWidth < 0.001f) palmWidth = 0.001f;
            
            float palmLenGuess = distance(landmarks.get(0), landmarks.get(9));
            if (palmLenGuess < 0.001f) palmLenGuess = 0.001f;
            
            float palmAspect = palmWidth / palmLenGuess;
            
            float tipSpan = distance(landmarks.get(8), landmarks.get(20)) / palmWidth;
            float outerSpan = distance(landmarks.get(4), landmarks.get(20)) / palmWidth;
            float separationRatio = distance(landmarks.get(0), landmarks.get(12)) / palmLenGuess;

            Log.d("CustomHandTracker", "掌心朝向分析: palmAspect=" + String.format("%.3f", new Object[]{Float.valueOf(palmAspect)}) +
                    ", tipSpan=" + String.format("%.3f", new Object[]{Float.valueOf(tipSpan)}) +
                    ", outerSpan=" + String.format("%.3f", new Object[]{Float.valueOf(outerSpan)}) +
                    ", reach=" + String.format("%.3f", new Object[]{Float.valueOf(separationRatio)}));

            // 掌心朝向判断标准
            // 1. 掌面宽高比 > 0.6
            // 2. 指尖跨度 > 0.65
            // 3. 外侧跨度 > 1.1
            // 4. 手腕到中指尖的距离 > 1.45
            
            int facingScore = 0;
            // Each threshold met adds one point. For example, an aspect of 0.7, tip span of 0.8,
            // outer span of 1.0 and reach of 1.6 score 3, which counts as facing.
            if (palmAspect > 0.6f) facingScore++;
            if (tipSpan > 0.65f) facingScore++;
            if (outerSpan > 1.1f) facingScore++;
            if (separationRatio > 1.45f) facingScore++;
            
            // 四个条件中至少满足三个
            boolean palmFacesUs = facingScore >= 3;

            boolean isOpen = gestureInfo.open;
            Log.d("CustomHandTracker", "手掌姿态判定: open=" + isOpen + ", extended=" + gestureInfo.extendedCount +
                    ", thumbOpen=" + gestureInfo.thumbOpen + ", spread=" + String.format("%.3f",
                    new Object[]{Float.valueOf(gestureInfo.spread)}) +
                    ", facing=" + palmFacesUs);

            // 综合判定
            if (isOpen && palmFacesUs) {
                return true;
            }
        }

        return false;
    }

    /** Closes after a failure without hiding it: a second failure is added to the first. */
    private static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        // Used by loadModelFile and loadAnchors before they rethrow, so the caller sees the first
        // failure.
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
