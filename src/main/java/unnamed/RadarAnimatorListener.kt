package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.belrivio.me.weight.radar_view.RadarView

/** Forgets a radar data set's animation once it has run, so a later call may start it again. */
class RadarAnimatorListener(
    private val kind: Int,
    private val animHelper: RadarView.RadarAnimHelper,
    private val data: RadarData
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // This also runs after a cancel, since onAnimationEnd follows onAnimationCancel.
        animHelper.animatorMap.remove(data)
    }
}
