/*
 * After an 800 ms wait, starts background work on the preview only if a camera is still set.
 */
package unnamed

import android.util.Log
import com.belrivio.me.ui.palm.PalmCameraPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.runSwitchSuccessLog(preview: PalmCameraPreview) {
    delay(800)
    preview.mCamera?.let {
        Log.d("PalmCameraPreview", "摄像头切换后执行自动对焦")
        preview.runInBackground()
    }
}
