/*
 * Waits one second, then asks the preview's camera, if it still exists, to auto focus again; a
 * RuntimeException from the camera is logged instead of propagating.
 */
package unnamed

import com.belrivio.me.ui.palm.PalmCameraPreview
import com.belrivio.me.util.LogUtils
import kotlinx.coroutines.delay

/**
 * Retries the camera's auto focus after a one second delay.
 */
class RetryAutoFocus(private val preview: PalmCameraPreview) {

    suspend fun run() {
        delay(1000L)
        if (preview.mCamera != null) {
            try {
                preview.mCamera!!.autoFocus(AutoFocusCallbacks.callback)
            } catch (e: RuntimeException) {
                LogUtils.e("重试自动对焦失败：" + e.message)
            }
        }
    }
}
