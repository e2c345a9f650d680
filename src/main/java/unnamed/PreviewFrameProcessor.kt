/*
 * Turns one camera preview frame into a small bitmap and runs palm detection on it. The frame's
 * size and format come from the camera parameters. The YUV bytes are compressed to JPEG at quality
 * 80, decoded, and scaled to 320x240. Detection runs on the IO dispatcher, and the results go to
 * onHandsDetected on Main. The finally block recycles the bitmaps and clears isProcessingFrame on
 * every exit path, including early returns, cancellation and errors. PreviewFrameProcessor wraps a
 * camera, a frame and a fragment so the work can be invoked as one suspending call.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.util.Log
import com.belrivio.me.ui.palm.PalmCameraFragment
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "PalmCameraFragment"

/**
 * 处理预览帧数据：YUV转JPEG -> JPEG转Bitmap -> 检测手掌
 */
private suspend fun PalmCameraFragment.processPreviewFrame(camera: Camera, data: ByteArray) {
    // Declared outside the try so that finally can recycle whatever was created before a failure
    // or early return.
    var jpegBitmap: Bitmap? = null
    var optimizedBitmap: Bitmap? = null

    try {
        // 获取相机参数
        val parameters = camera.parameters
        val mPreviewSize = parameters.previewSize
        val mFormat = parameters.previewFormat
        Log.d(TAG, "相机参数 - 预览尺寸: ${mPreviewSize?.width}x${mPreviewSize?.height}, 格式: $mFormat")

        // With no preview size nothing is decoded, but finally still clears the processing flag.
        if (mPreviewSize == null) return

        // 1. YUV转JPEG
        val yuvImage = YuvImage(
            data,
            mFormat,
            mPreviewSize.width,
            mPreviewSize.height,
            null
        )

        // use closes the stream once toByteArray has copied out the JPEG bytes.
        val jpegData = ByteArrayOutputStream().use { outputStream ->
            yuvImage.compressToJpeg(
                Rect(0, 0, mPreviewSize.width, mPreviewSize.height),
                80,
                outputStream
            )
            outputStream.toByteArray()
        }
        Log.d(TAG, "YUV转JPEG完成，JPEG数据大小: ${jpegData.size} bytes")

        // 2. JPEG转Bitmap
        val bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.size)
        jpegBitmap = bitmap

        // A frame that fails to decode returns null and ends processing here.
        if (jpegBitmap == null || jpegBitmap.isRecycled) return
        Log.d(TAG, "Bitmap解码成功，尺寸: ${jpegBitmap.width}x${jpegBitmap.height}")

        // 3. 缩放图像
        val optimized = Bitmap.createScaledBitmap(jpegBitmap, 320, 240, true)
        optimizedBitmap = optimized

        if (optimizedBitmap.isRecycled) return
        Log.d(TAG, "图像优化完成，优化后尺寸: ${optimizedBitmap.width}x${optimizedBitmap.height}")

        // 4. 手掌检测（在IO线程进行）
        Log.d(TAG, "开始手掌检测...")
        // The detector is read on the calling thread before switching to IO.
        val detector = palmDetector
        val results = withContext(Dispatchers.IO) {
            detectHands(
                detector,
                optimized
            )
        }

        // 5. 收集结果（切换到Main线程）
        withContext(Dispatchers.Main) {
            onHandsDetected(results)
        }
    } catch (e: CancellationException) {
        Log.d(TAG, "预览帧处理任务被取消")
    } catch (e: Exception) {
        ErrorLogger2.logError(e, "PreviewFrameProcessor: ")
    } finally {
        // 释放Bitmap资源，防止内存泄漏
        if (jpegBitmap != null && !jpegBitmap.isRecycled) {
            jpegBitmap.recycle()
        }
        // createScaledBitmap returns the source itself when it is already 320x240, so the identity
        // check keeps the same bitmap from being recycled twice.
        if (optimizedBitmap != null && optimizedBitmap != jpegBitmap && !optimizedBitmap.isRecycled) {
            optimizedBitmap.recycle()
        }
        // 处理完成，重置标志位
        isProcessingFrame.set(false)
        Log.d(TAG, "预览帧处理完成，Bitmap资源已回收")
    }
}

class PreviewFrameProcessor(
    private val camera: Camera,
    private val data: ByteArray,
    private val fragment: PalmCameraFragment
) {
    /**
     * The invoke operator lets callers run the processor as processor() inside a coroutine.
     */
    suspend operator fun invoke() = fragment.processPreviewFrame(camera, data)
}
