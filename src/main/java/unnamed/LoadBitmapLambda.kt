/*
 * Loads a bitmap from the uri with a 30-second limit, then processes it for the palm camera
 * fragment on the main thread. A timeout or any other exception instead runs the error toast task
 * on the main thread.
 */
package unnamed

import android.net.Uri
import com.belrivio.me.ui.palm.PalmCameraFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class LoadBitmapLambda(private val fragment: PalmCameraFragment, private val uri: Uri) {
    suspend operator fun invoke() {
        try {
            val bitmap = withTimeout(30000) {
                LoadUriBitmapContinuation(fragment, uri).invoke()
            }

            withContext(Dispatchers.Main) {
                PalmBitmapProcessor(bitmap, fragment).process()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ShowPalmErrorToastTask(fragment, e).invoke()
            }
        }
    }
}
