/*
 * Resets the ethnicity panel once its fade animation ends, so the panel starts fully opaque the
 * next time it is shown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;

/** Ends the fade of the baby prediction's ethnicity panel: the panel goes away, ready to show again. */
public final class FragmentAnimatorListener extends AnimatorListenerAdapter {
    public final BabyPredictionFragment fragment;
    public final int kind;

    public FragmentAnimatorListener(BabyPredictionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BabyPredictionBinding binding = fragment.binding;
        // Without a binding there are no views to reset, so the end of the animation is ignored.
        if (binding == null) {
            return;
        }
        binding.overlayLayout.setVisibility(View.GONE);
        // Alpha goes back to 1 only after the panel is hidden, so showing it later does not leave
        // it transparent.
        binding.overlayLayout.setAlpha(1f);
        // The next button becomes clickable again once the fade is over.
        binding.nextButton.setClickable(true);
    }
}
