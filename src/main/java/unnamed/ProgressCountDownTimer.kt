package unnamed

import android.os.CountDownTimer
import com.belrivio.me.R
import com.belrivio.me.ui.faceswap.FaceSwapResultFragment

/**
 * The 30-second countdown shown while the face swap runs (kind 1); at the end it says the image is
 * still being made.
 */
class ProgressCountDownTimer(private val fragment: FaceSwapResultFragment, private val kind: Int) :
    CountDownTimer(30000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // A tick can arrive after the fragment is detached; getString would then throw, so the
        // tick is skipped.
        if (fragment.isAdded) {
            // Whole seconds left, rounded down: 29,999 ms shows as 29.
            fragment.tvProcessingStatus.text = fragment.getString(R.string.ai_generating_countdown, millisUntilFinished / 1000)
        }
    }

    override fun onFinish() {
        if (fragment.isAdded) {
            fragment.tvProcessingStatus.text = fragment.getString(R.string.ai_generating)
        }
    }
}
