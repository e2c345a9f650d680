/*
 * Switches the preview between camera ids 0 and 1. It releases the current camera, waits 200 ms,
 * opens the other id and restarts the preview with the existing holder on the main thread. If
 * opening id 1 fails, it falls back to id 0. On an exception it toggles the id once more and
 * reopens. The finally block always clears cameraReady, and onCameraReady is posted only after a
 * successful restart.
 */
package unnamed

import android.util.Log
import com.belrivio.me.ui.palm.PalmCameraPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 切换前后摄像头
 */
private suspend fun PalmCameraPreview.switchPalmCamera() {
    try {
        // 释放当前摄像头
        releaseCamera()
        
        // 等待一段时间
        delay(200)
        
        // 切换摄像头ID（0 -> 1, 1 -> 0）
        mCameraId = (mCameraId + 1) % 2
        
        // 尝试打开新摄像头
        mCamera = openCamera(mCameraId)
        // Success needs both an opened camera and a holder; if either is null the else branch
        // runs, even when the camera did open.
        if (mCamera != null && mHolder != null) {
            // The restart is awaited, so the log and callback follow it.
            withContext(Dispatchers.Main) {
                mRestartPreview(mHolder!!)
            }
            Log.d("PalmCameraPreview", "摄像头切换成功，新摄像头ID: $mCameraId")
            // 发送预览状态更新
            GlobalScope.launch(Dispatchers.Main) {
                // The launch is not awaited, so this callback may run before or after finally
                // clears cameraReady.
                onCameraReady?.invoke()
            }
        } else {
            // 如果打开失败，切换回原来的摄像头
            if (mCameraId == 1) {
                // Only a failed switch to id 1 gets a fallback. For example, 0 → 1 fails, the
                // camera is released and id 0 is reopened.
                try {
                    releaseCamera()
                    mCameraId = 0
                    mCamera = openCamera(mCameraId)
                    if (mCamera != null && mHolder != null) {
                        withContext(Dispatchers.Main) {
                            mRestartPreview(mHolder!!)
                        }
                        Log.d("PalmCameraPreview", "回退到后置摄像头成功")
                        // 发送预览状态更新
                        GlobalScope.launch(Dispatchers.Main) {
                            onCameraReady?.invoke()
                        }
                    }
                } catch (e: Exception) {
                    // 回退失败时忽略
                }
            }
        }
    } catch (e: Exception) {
        // 尝试恢复到原来的摄像头
        try {
            releaseCamera()
            // If the throw came after the earlier toggle, this returns 1 to 0 or 0 to 1. If it
            // came before, this moves to the other id.
            mCameraId = (mCameraId + 1) % 2
            mCamera = openCamera(mCameraId)
            if (mCamera != null && mHolder != null) {
                withContext(Dispatchers.Main) {
                    mRestartPreview(mHolder!!)
                }
            }
        } catch (e2: Exception) {
            Log.e("PalmCameraPreview", "恢复摄像头失败", e2)
        }
    } finally {
        // 切换完成，标记摄像头未就绪
        cameraReady = false
    }
}
