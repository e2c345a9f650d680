/*
 * Coroutine body that loads the image at uri and passes it to the face-swap chooser fragment for
 * the slot picked by isLeft. Decoding runs on Dispatchers.IO through DecodeBitmapBlock, and the
 * rest resumes on the caller's dispatcher. It returns silently when the fragment has no activity
 * or resolver. Any other failure is logged and shown as a toast.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import com.belrivio.me.R
import com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment
import com.belrivio.me.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DecodeFaceImageCoroutine(val fragment: ChooseFaceSwapFragment, val isLeft: Boolean, val uri: Uri) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val activity = fragment.activity ?: return
            val contentResolver = activity.contentResolver ?: return
            LogUtils.d("FaceSwapChoose: contentResolver ready")
            var bitmap = withContext(Dispatchers.IO, DecodeBitmapBlock(contentResolver, uri))
            LogUtils.d("FaceSwapChoose: decode success size=" + bitmap.width + "x" + bitmap.height)
            try {
                // The bitmap is copied to a mutable ARGB_8888 bitmap. If the copy throws, the
                // decoded bitmap is used unchanged.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: Exception) {
                LogUtils.w("FaceSwapChoose: bitmap copy ARGB_8888 failed " + e.message)
            }
            LogUtils.d("FaceSwapChoose: prepare preview isLeft=" + isLeft + " size=" + bitmap.width + "x" + bitmap.height)
            fragment.detectFaceAndSetImage(bitmap, isLeft, true)
        } catch (e: Exception) {
            LogHelper.logException(e, StringBuilder("FaceSwapChoose: decode failed "))
            fragment.showToast(R.string.didntpickfile, 0)
        }
    }
}
