/*
 * Runs a TensorFlow Lite image-to-image model on 300×300 RGB bitmaps and returns an opaque bitmap
 * built from the model's three output channels. initialize memory-maps the model asset, allocates
 * equal-sized input and output buffers and creates the Interpreter. segment pads the input,
 * normalizes it to -1..1, runs the model and maps the outputs back to 0..255. A ReentrantLock
 * guards the interpreter and buffers so that closing never overlaps inference. The volatile
 * isReleasing flag lets release stop later inference when it cannot get the lock, and
 * release(false) retries from the main looper up to three times.
 */
package com.belrivio.me.util.tensorflow;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.belrivio.me.util.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.tensorflow.lite.Interpreter;

import unnamed.ErrorLogger2;

public class DeepLabLite4 implements DeeplabInterface {
    private static final String MODEL_PATH = "cartoon.tflite";

    /**
     * Set by initialize and checked outside the lock in segment; release nulls it while holding
     * the lock.
     */
    MappedByteBuffer mModelBuffer;
    /**
     * A mean and std of 127.5 map 0..255 onto -1..1, so 0 becomes -1.0 and 255 becomes 1.0.
     * segment applies the inverse to the outputs.
     */
    private static final float IMAGE_MEAN = 127.5f;
    private static final float IMAGE_STD = 127.5f;
    private static final int INPUT_SIZE = 300;

    private static final int COLOR_CHANNELS = 3;
    private static final int BYTES_PER_POINT = 4;

    private ByteBuffer mImageData; // 300*300*3*4 bytes ~ 1.08 MB
    private ByteBuffer mOutputs; // 300*300*3*4 bytes ~ 1.08 MB
    /**
     * Volatile so that a null written by release is seen by other threads; every read that uses
     * the interpreter happens while interpreterLock is held.
     */
    private volatile Interpreter interpreter;

    // 线程锁：保护资源访问
    private final ReentrantLock interpreterLock = new ReentrantLock();

    // 标志：标记资源是否正在释放
    private volatile boolean isReleasing = false;

    // 延迟重试释放的次数
    private volatile int releaseRetryCount = 0;
    /**
     * The retry counter counts failed non-forced lock attempts up to this limit. It is reset only
     * when release obtains the lock, so failures from separate release calls add up toward the
     * same three retries.
     */
    private static final int MAX_RELEASE_RETRIES = 3;
    /**
     * Delay before each retry. With up to 2000 ms per tryLock, four failed attempts can span about
     * 4 × 2000 + 3 × 500 = 9,500 ms.
     */
    private static final long RELEASE_RETRY_DELAY_MS = 500;

    // 主线程 Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns null on bad arguments or an IOException; the mapping stays usable apart from the
     * stream it came from.
     */
    private static MappedByteBuffer loadModelFile(Context context, String modelFile) {
        // 输入验证
        if (context == null || TextUtils.isEmpty(modelFile)) {
            return null;
        }

        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(modelFile);
            FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
            FileChannel fc = inputStream.getChannel();
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            MappedByteBuffer retFile = fc.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            return retFile;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean initialize(Context context) {
        // 空指针检查
        if (context == null) {
            return false;
        }

        mModelBuffer = loadModelFile(context, MODEL_PATH);
        if (mModelBuffer == null) {
            return false;
        }

        // 按输入尺寸分配缓冲区
        final int inputBufferSize = 1 * INPUT_SIZE * INPUT_SIZE * COLOR_CHANNELS * BYTES_PER_POINT;
        mImageData = ByteBuffer.allocateDirect(inputBufferSize);
        mImageData.order(ByteOrder.nativeOrder());

        final int outputBufferSize = 1 * INPUT_SIZE * INPUT_SIZE * COLOR_CHANNELS * BYTES_PER_POINT;
        mOutputs = ByteBuffer.allocateDirect(outputBufferSize);
        mOutputs.order(ByteOrder.nativeOrder());

        // No options are given. Any exception from the constructor is not caught here and reaches
        // the caller with mModelBuffer already set.
        interpreter = new Interpreter(mModelBuffer, null);

        if (mModelBuffer != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInitialized() {
        return mModelBuffer != null;
    }

    @Override
    public Bitmap segment(Bitmap bitmap) {
        // 空指针检查和边界条件验证
        if (mModelBuffer == null) {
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

        // 获取锁，保护 interpreter 和缓冲区访问
        interpreterLock.lock();
        // release takes the same lock, so it cannot close the interpreter or clear the buffers while
        // this call runs.
        try {
            // 在锁内检查，确保 interpreter 未被释放
            if (interpreter == null || isReleasing) {
                LogUtils.e("DeepLabLite4: interpreter 未初始化或正在释放");
                return null;
            }

            // 重置缓冲区
            mImageData.rewind();
            mOutputs.rewind();

            int pixelCount = w * h;

            int[] donerPix = new int[pixelCount];

            // 检查位图状态
            if (bitmap.isRecycled()) {
                // Early returns inside the try still pass through finally, so the lock is released
                // on every path.
                return null;
            }

            // 处理颜色格式，复制失败时使用原始位图
            Bitmap tempBitmap = null;
            if(bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }

            Bitmap revisedBitmap = (tempBitmap != null) ? tempBitmap : bitmap;

            revisedBitmap.getPixels(donerPix, 0, w, 0, 0, w, h);

            // Pixels go in row-major, R, G, B order; for example, a channel value of 64 becomes
            // (64 - 127.5) / 127.5 ≈ -0.498.
            for (int pixelValue : donerPix) {
                int red = Color.red(pixelValue);
                int green = Color.green(pixelValue);
                int blue = Color.blue(pixelValue);

                mImageData.putFloat(((float) red - IMAGE_MEAN) / IMAGE_STD);
                mImageData.putFloat(((float) green - IMAGE_MEAN) / IMAGE_STD);
                mImageData.putFloat(((float) blue - IMAGE_MEAN) / IMAGE_STD);
            }

            try {
                // A runtime failure becomes a null result, and the finally block below still
                // releases the lock.
                interpreter.run(mImageData, mOutputs);
            } catch (Exception e) {
                LogUtils.e("DeepLabLite4: Interpreter.run 失败: " + e.getMessage());
                return null;
            }

            LogUtils.d("length=="+mOutputs.limit());

            // flip sets the limit to the current position and the position to zero. The loop then
            // reads floats relatively, 12 bytes per pixel, in the same row-major R, G, B order as
            // the input.
            mOutputs.flip();
            // 现在w和h都是INPUT_SIZE了，可以复用
            Bitmap outputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            // 每个像素依次读取 r、g、b 三个值并反归一化
            for (int i = 0; i < h; ++i) {
                for (int j = 0; j < w; ++j) {
                    float r = mOutputs.getFloat();
                    float g = mOutputs.getFloat();
                    float b = mOutputs.getFloat();
                    // These undo the input normalization: -1.0 becomes 0, 0.0 becomes 128 (127.5
                    // rounded) and 1.0 becomes 255. Results are not clamped; & 0xFF keeps the low
                    // eight bits, so 256 turns into 0 and -1 into 255.
                    int red = Math.round((r * IMAGE_STD) + IMAGE_MEAN);
                    int green = Math.round((g * IMAGE_STD) + IMAGE_MEAN);
                    int blue = Math.round((b * IMAGE_STD) + IMAGE_MEAN);
                    // Alpha is fixed at 0xFF, so every output pixel is opaque.
                    outputBitmap.setPixel(j, i, 0xFF000000 | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
                }
            }

            return outputBitmap;
        } finally {
            interpreterLock.unlock();
        }
    }

    /**
     * 尝试释放资源（处理并发和重试）
     * @param isForce 是否强制释放
     */
    public void release(boolean isForce) {
        // 如果已经在释放中，且不是强制释放，直接返回
        if (isReleasing && !isForce) {
            // This unlocked check is a fast exit only; the same test is repeated once the lock is
            // held.
            return;
        }

        // A forced call waits at most 500 ms for the lock and a normal one 2000 ms. tryLock throws
        // InterruptedException if the thread is interrupted while waiting.
        try {
            // 尝试获取锁，如果无法获取则延迟重试
            long tryLockTimeout = isForce ? 500 : 2000;

            if (interpreterLock.tryLock(tryLockTimeout, TimeUnit.MILLISECONDS)) {
                try {
                    // 如果已经在释放中，直接返回（避免重复释放）
                    if (isReleasing && !isForce) {
                        // Repeated under the lock because another release may have finished while
                        // this call waited. A forced call skips this and runs the cleanup again,
                        // which finds the fields already null.
                        return;
                    }

                    // 标记为正在释放
                    isReleasing = true;
                    // Success resets the retry budget, though later non-forced calls now stop at
                    // the isReleasing check.
                    releaseRetryCount = 0;

                    try {
                        // Closing happens only while the lock is held, so no segment call can be
                        // running on this interpreter at that moment.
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

                        LogUtils.d("DeepLabLite4: 资源已成功释放");
                    } catch (Exception e) {
                        LogUtils.e("DeepLabLite4: 资源释放失败: " + e.getMessage());
                    }
                } finally {
                    interpreterLock.unlock();
                }
            } else {
                // 无法获取锁（通常表示推理正在进行）
                // 强制释放：只做标记
                if (isForce) {
                    LogUtils.w("DeepLabLite4: 强制释放，无法获取锁，推理完成后会自动检查");
                    // Nothing is closed here: the running inference keeps the interpreter. The
                    // resources stay open until a later release(true) obtains the lock, since
                    // release(false) now returns at once.
                    isReleasing = true; // 标记为正在释放，后续推理会检查
                } else {
                    // 非强制释放：延迟后重试
                    if (releaseRetryCount < MAX_RELEASE_RETRIES) {
                        releaseRetryCount++;
                        LogUtils.w("DeepLabLite4: 无法获取锁（推理可能仍在进行），将在 " + RELEASE_RETRY_DELAY_MS + "ms 后重试 (" + releaseRetryCount + "/" + MAX_RELEASE_RETRIES + ")");
                        // The retry is scheduled on the main looper but runs on a worker thread,
                        // which may wait up to 2000 ms in tryLock.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The retry re-enters with isForce false, so it stops at
                                        // once if another call has meanwhile set isReleasing.
                                        release(false);
                                    }
                                }).start();
                            }
                        }, RELEASE_RETRY_DELAY_MS);
                    } else {
                        // 达到最大重试次数，标记为正在释放，避免后续调用
                        LogUtils.w("DeepLabLite4: 达到最大重试次数，标记为释放状态");
                        // From here on, release(false) never closes the interpreter; only a forced
                        // call can still take the lock and close it.
                        isReleasing = true;
                    }
                }
            }
        } catch (InterruptedException e) {
            // 获取锁时被中断，恢复中断状态
            Thread.currentThread().interrupt();
            // The interrupt flag is restored first so callers up the stack see it. isReleasing is
            // set only for forced calls or once retries are used up, so a later normal call can
            // still try again.
            if (isForce || releaseRetryCount >= MAX_RELEASE_RETRIES) {
                isReleasing = true;
            }
            LogUtils.w("DeepLabLite4: 获取锁被中断: " + e.getMessage());
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("DeepLabLite4: release() 发生异常: "));
            // 强制释放或重试次数用尽时标记为正在释放，避免后续调用
            if (isForce || releaseRetryCount >= MAX_RELEASE_RETRIES) {
                isReleasing = true;
            }
        }
    }

    // 公共方法：供外部调用（不强制）
    public void release() {
        // Non-forced entry point: it waits up to 2000 ms for the lock and schedules retries
        // instead of giving up.
        release(false);
    }

    @Override
    public int getInputSize() {
        return INPUT_SIZE;
    }

}
