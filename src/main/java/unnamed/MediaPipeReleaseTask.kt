/*
 * Releases the palm detector; the debug log is written only when release returns without throwing.
 */
package unnamed

import android.util.Log
import com.belrivio.me.ui.palm.PalmCameraFragment

/** 释放模型资源。 */
internal fun PalmCameraFragment.releaseMediaPipe() {
    try {
        palmDetector.release()
        Log.d("PalmCameraFragment", "自建 MediaPipe 模型链资源已释放")
    } catch (e: Exception) {
    }
}
