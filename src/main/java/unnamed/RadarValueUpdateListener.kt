package unnamed

import android.animation.ValueAnimator
import com.belrivio.me.weight.radar_view.RadarView

/** Grows a radar data set from zero: each frame sets values[i] to target[i] times the fraction. */
class RadarValueUpdateListener(
    private val animHelper: RadarView.RadarAnimHelper,
    private val animator: ValueAnimator,
    private val values: MutableList<Float>,
    private val targets: List<Float>
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animator.animatedValue as Float
        // values must be at least as long as targets, or the set throws.
        for (i in targets.indices) {
            // At fraction 0.5, a target of 80 is drawn as 40.
            values[i] = targets[i] * fraction
        }
        animHelper.view.invalidate()
    }
}
