/*
 * Decodes a history image file on the IO dispatcher, logs an upload event and passes the bitmap on
 * to detectFaceAndSetImage with useLeft. Any failure is logged and shown as a toast.
 */
package unnamed

import com.belrivio.me.R
import android.graphics.BitmapFactory
import com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChooseFaceSwapFragment.handleLoadFromHistoryClicked(useLeft: Boolean, path: String) {
    try {
        val bitmap = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(path)
        }
        // decodeFile returns null for a missing or undecodable file, so this throw sends that case
        // to the same catch as other errors.
        if (bitmap == null) {
            throw IOException("History image is unavailable")
        }
        AnalyticsTracker.logEvent("f_upload", "photo_history", null)
        detectFaceAndSetImage(bitmap, useLeft, false)
    } catch (e: Exception) {
        ErrorLogger2.logError(e, StringBuilder("FaceSwapChoose: load history failed "))
        showToast(R.string.message_failed_to_load_history, 0)
    }
}
