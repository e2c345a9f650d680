package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Dismiss animations of the VIP popups.
 */
public final class AnimationFactory {

    private AnimationFactory() {
    }

    /** Fades the popup out. */
    public static Animation createAnimation() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        return animation;
    }

    /** Slides the popup down out of the screen. */
    public static Animation createPopupAnimation() {
        // The Y delta runs from 0 to 1 times the view's own height, so the view ends exactly one
        // height lower; X does not move.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        return animation;
    }

    /** Slides the popup down out of the screen. */
    public static Animation showAnimation() {
        // Each call gives a new instance of the same downward slide, so no two views share one
        // animation object.
        return createPopupAnimation();
    }
}
