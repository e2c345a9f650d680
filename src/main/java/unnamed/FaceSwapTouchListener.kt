package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.belrivio.me.ui.faceswap.FaceSwapResultFragment

/**
 * Pressing the photo of the face swap result (kind 2) shows the original target photo; releasing
 * shows the result again, once there is one.
 */
class FaceSwapTouchListener(private val fragment: FaceSwapResultFragment, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The touch is consumed even before a result exists, so the photo stays as it is.
        if (fragment.resultBitmap == null) return true
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> fragment.ivImage.visibility = View.GONE
            // CANCEL restores the result too, so a gesture taken over by a parent never leaves it
            // hidden.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.ivImage.visibility = View.VISIBLE
        }
        return true
    }
}
