package unnamed

import com.belrivio.me.ui.faceswap.FaceSwapResultFragment

/**
 * Shows the target photo on the face swap result screen once its views are laid out (kind 0).
 */
class ResultRunnable(private val fragment: FaceSwapResultFragment, private val kind: Int) : Runnable {
    override fun run() {
        // A posted run may come after the fragment is detached, and then nothing is shown.
        if (fragment.isAdded) {
            fragment.ivSelect.setImageBitmap(fragment.targetBitmap)
        }
    }
}
