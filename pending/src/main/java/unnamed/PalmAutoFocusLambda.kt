/*
 * Suspending task that waits for the camera preview's autofocus, logs the result, then starts a
 * still capture whatever the focus outcome.
 */
package unnamed

import android.util.Log
import com.belrivio.me.ui.palm.PalmCameraPreview
import kotlinx.coroutines.CoroutineScope

class PalmAutoFocusLambda(
    private val preview: PalmCameraPreview
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val focused = preview.awaitAutoFocus()
        Log.d("PalmCameraPreview", "autoFocus result: $focused")
        try {
            // A null camera skips the capture without error; only a thrown exception resets
            // isCapturing.
            preview.mCamera?.takePicture(null, null, PalmPictureCallback(preview, 1))
        } catch (e: Exception) {
            // Capture failed, allow a new capture to be started
            preview.isCapturing = false
        }
    }
}
