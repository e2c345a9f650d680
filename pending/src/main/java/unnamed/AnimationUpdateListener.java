/*
 * Drives a spinner from a ValueAnimator by turning each animation frame's float value into ring
 * state and a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinnerDrawable drawable;
    public final SpinnerRing ring;

    public AnimationUpdateListener(SpinnerDrawable drawable, SpinnerRing ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SpinnerRing ring = this.ring;
        // The ring is prepared from the frame value by a static call first, then applyProgress
        // uses that same ring with flag false; invalidateSelf asks the drawable's callback to
        // redraw with the new state.
        SpinnerDrawable.prepareRing(floatValue, ring);
        SpinnerDrawable drawable = this.drawable;
        drawable.applyProgress(floatValue, ring, false);
        drawable.invalidateSelf();
    }
}
