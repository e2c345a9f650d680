package unnamed

import android.graphics.Bitmap
import com.belrivio.me.ui.faceswap.FaceSwapResultFragment
import com.belrivio.me.util.Task

/**
 * Hands the downloaded face swap image (kind 2) with its task to the result screen.
 */
class FaceSwapBitmapCallback(private val kind: Int, private val fragment: FaceSwapResultFragment, private val task: Task) :
    (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        // With no onSwapCompleted set, the bitmap is dropped and nothing happens.
        fragment.onSwapCompleted?.invoke(task, bitmap)
    }
}
