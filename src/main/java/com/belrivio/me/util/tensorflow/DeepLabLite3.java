/*
 * Runs a TensorFlow Lite model that turns a square RGB image into a one-channel mask, drawn as
 * white pixels with varying alpha. initialize memory-maps the model asset, allocates the reusable
 * input and output buffers and builds a four-thread Interpreter. segment pads the bitmap to
 * 256×256, writes normalized floats, runs the model and turns each output float into an alpha
 * value. release closes the interpreter and drops every buffer, after which segment returns null
 * until initialize runs again. finalize starts a ReleaseTask for this instance on a daemon thread.
 */
package com.belrivio.me.util.tensorflow;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.belrivio.me.util.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;

import unnamed.ReleaseTask;
import unnamed.ErrorLogger2;

public class DeepLabLite3 implements DeeplabInterface {
    private static final String MODEL_PATH = "hair_ai.tflite";
    
    /**
     * Read-only mapping of the model asset. isInitialized reports only whether this is non-null,
     * while segment also needs the interpreter.
     */
    MappedByteBuffer mModelBuffer;
    /**
     * With mean 0 and std 255, each channel maps from 0..255 to 0..1; for example, red 128 becomes
     * 128 / 255 ≈ 0.502.
     */
    private static final float IMAGE_MEAN = 0.0f;
    private static final float IMAGE_STD = 255.0f;
    /**
     * Maximum and padded side length: segment rejects larger bitmaps and pads smaller ones up to
     * exactly this size.
     */
    private static final int INPUT_SIZE = 256;

    private static final int COLOR_CHANNELS = 3;
    private static final int BYTES_PER_POINT = 4;
    
    private ByteBuffer mImageData; // 256*256*3*4 bytes ~ 768 KB
    private ByteBuffer mOutputs; // 256*256*4 bytes ~ 256 KB
    private Interpreter interpreter;
    
    /**
     * Static entry that releases the given instance through releaseOnFinalize, which catches any
     * exception and passes it to ErrorLogger2; a null instance throws NullPointerException.
     */
    public static void finalizeRelease(DeepLabLite3 instance) {
        instance.releaseOnFinalize();
    }
    
    private void releaseOnFinalize() {
        try {
            release();
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("DeepLabLite3 finalize释放失败: "));
        }
    }

    /**
     * Closes the interpreter and nulls every field so the native and direct memory can be
     * reclaimed. Each step is null-guarded, so a second call finds nothing to close and only logs.
     */
    public void release() {
        try {
            if (interpreter != null) {
                interpreter.close();
                interpreter = null;
            }
            
            if (mModelBuffer != null) {
                mModelBuffer = null; // MappedByteBuffer会被GC回收
            }
            
            if (mImageData != null) {
                mImageData.clear();
                mImageData = null;
            }
            
            if (mOutputs != null) {
                mOutputs.clear();
                mOutputs = null;
            }
            
            LogUtils.d("DeepLabLite3 资源已释放");
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("DeepLabLite3 资源释放失败: "));
        }
    }

    /**
     * Maps the asset in place instead of copying it onto the heap. It returns null on bad
     * arguments or on any IOException, so callers test for null rather than catching.
     */
    private static MappedByteBuffer loadModelFile(Context context, String modelFile) {
        // 输入验证
        if (context == null || TextUtils.isEmpty(modelFile)) {
            LogUtils.e("loadModelFile failed: invalid parameters - context: " + (context == null ? "null" : "not null") + ", modelFile: " + modelFile);
            return null;
        }
        
        AssetFileDescriptor fileDescriptor = null;
        FileInputStream inputStream = null;
        MappedByteBuffer retFile = null;
        
        try {
            fileDescriptor = context.getAssets().openFd(modelFile);
            inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
            FileChannel fc = inputStream.getChannel();
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            // The mapping stays valid after the stream and descriptor are closed in finally,
            // because a FileChannel mapping does not depend on the channel that created it.
            retFile = fc.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            
        } catch (IOException e) {
            LogUtils.e("loadModelFile failed to load " + modelFile + ": " + e.getMessage());
            e.printStackTrace();
        } finally {
            // 确保所有资源都被正确关闭
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileDescriptor != null) {
                    fileDescriptor.close();
                }
            } catch (IOException e) {
                LogUtils.e("loadModelFile failed to close resources: " + e.getMessage());
            }
        }
        return retFile;
    }

    /**
     * Starts a daemon ReleaseTask for this instance and waits at most 100 ms, so the finalizer
     * thread is not held long. As a daemon the thread does not keep the process alive, and
     * super.finalize runs even if starting the thread throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            Thread releaseThread = new Thread(new ReleaseTask(this, 0), "DeepLabLite3-Release");
            releaseThread.setDaemon(true);
            releaseThread.start();
            
            // 等待短暂时间让资源释放
            try {
                releaseThread.join(100);
            } catch (InterruptedException e) {
                LogUtils.w("DeepLabLite3 finalize等待超时");
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public boolean initialize(Context context) {
        // 空指针检查
        if (context == null) {
            LogUtils.e("DeepLabLite3 initialize failed: context is null");
            return false;
        }
        
        try {
            // A failed load leaves mModelBuffer null, so isInitialized stays false and no buffers
            // are allocated.
            mModelBuffer = loadModelFile(context, MODEL_PATH);
            if (mModelBuffer == null) {
                LogUtils.e("DeepLabLite3 initialize failed: could not load model file " + MODEL_PATH);
                return false;
            }
            
            // 按输入尺寸分配缓冲区
            final int inputBufferSize = 1 * INPUT_SIZE * INPUT_SIZE * COLOR_CHANNELS * BYTES_PER_POINT;
            mImageData = ByteBuffer.allocateDirect(inputBufferSize);
            mImageData.order(ByteOrder.nativeOrder());
            
            // One float per pixel: 256 × 256 × 4 = 262,144 bytes.
            final int outputBufferSize = 1 * INPUT_SIZE * INPUT_SIZE * BYTES_PER_POINT;
            mOutputs = ByteBuffer.allocateDirect(outputBufferSize);
            mOutputs.order(ByteOrder.nativeOrder());
            
            try {
                // 初始化解释器
                Interpreter.Options options = new Interpreter.Options();
                options.setNumThreads(4);
                interpreter = new Interpreter(mModelBuffer, options);
                return true;
            } catch (Exception e) {
                LogUtils.e("DeepLabLite3 initialize failed: could not create interpreter: " + e.getMessage());
                e.printStackTrace();
                return false;
            }
            
        } catch (Exception e) {
            LogUtils.e("DeepLabLite3 initialize failed with exception: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isInitialized() {
        return mModelBuffer != null;
    }

    @Override
    public Bitmap segment(Bitmap bitmap) {
        // 空指针检查和边界条件验证
        if (mModelBuffer == null || interpreter == null) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        
        // 检查图像尺寸是否太大
        if (w > INPUT_SIZE || h > INPUT_SIZE) {
            return null;
        }
        
        // 调整图像尺寸
        if (w < INPUT_SIZE || h < INPUT_SIZE) {
            bitmap = ImageUtils.extendBitmap(bitmap, INPUT_SIZE, INPUT_SIZE, Color.BLACK);
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }
        
        Log.d("segdebug", "w,h="+w+","+h);
        
        // 重置缓冲区
        mImageData.rewind();
        mOutputs.rewind();
        
        int pixelCount = w * h;
        
        int[] donerPix = new int[pixelCount];
        
        // 检查位图状态
        if (bitmap.isRecycled()) {
            return null;
        }
        
        // 处理颜色格式，复制失败时使用原始位图
        Bitmap tempBitmap = null;
        // A bitmap in any other config is first copied to ARGB_8888; if the copy returns null, the
        // original is read instead.
        if(bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        
        Bitmap revisedBitmap = (tempBitmap != null) ? tempBitmap : bitmap;
        
        revisedBitmap.getPixels(donerPix, 0, w, 0, 0, w, h);
        
        // Pixels are written row-major, three floats each in R, G, B order, so 65,536 pixels × 12
        // bytes fill the input buffer exactly.
        for (int pixelValue : donerPix) {
            int red = Color.red(pixelValue);
            int green = Color.green(pixelValue);
            int blue = Color.blue(pixelValue);
            
            mImageData.putFloat((red - IMAGE_MEAN) / IMAGE_STD);
            mImageData.putFloat((green - IMAGE_MEAN) / IMAGE_STD);
            mImageData.putFloat((blue - IMAGE_MEAN) / IMAGE_STD);
        }
        
        interpreter.run(mImageData, mOutputs);
        
        mOutputs.rewind();
        
        // 现在w和h都是INPUT_SIZE了，可以复用
        Bitmap outputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
       
        final float one = 1.0f;
        final float zero = 0.0f;
        
        // 输出值限制在 [0, 1] 后作为白色像素的 alpha
        for (int i = 0; i < h; ++i) {
            for (int j = 0; j < w; ++j) {
                int index = i * w + j;
                // Absolute reads by byte offset do not depend on the buffer position; the pixel at
                // row 2, column 3 reads offset (2 × 256 + 3) × 4 = 2,060.
                float value = mOutputs.getFloat(index * BYTES_PER_POINT);
                
                // Values are clamped to 0..1 before scaling: 0.5 gives alpha 128 (127.5 rounded),
                // -0.2 gives 0 and 1.3 gives 255.
                int alphaValue = Math.round(Math.min(one, Math.max(zero, value)) * 255.0f);
                int pixelColor = Color.argb(alphaValue, 255, 255, 255);
                outputBitmap.setPixel(j, i, pixelColor);
            }
        }
        
        return outputBitmap;
    }

    @Override
    public int getInputSize() {
        return INPUT_SIZE;
    }

}
