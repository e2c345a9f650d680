/*
 * Routes each click on the baby result screen to its fragment by the kind fixed at construction,
 * so one class serves all three buttons.
 */
package unnamed;

import android.view.View;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.StartBabyPredictionFragment;

/** Clicks of the baby result screen: 0 back, 1 save, 2 share. */
public final class FragmentClickListener implements View.OnClickListener {
    public final StartBabyPredictionFragment fragment;
    public final int kind;

    public FragmentClickListener(StartBabyPredictionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 or 1 shares. Back goes through the fragment's static handler,
        // which also receives the clicked view.
        switch (kind) {
            case 0:
                StartBabyPredictionFragment.handleBackClick(fragment, view);
                break;
            case 1:
                fragment.saveBitmap();
                break;
            default:
                fragment.showShareDialog();
                break;
        }
    }
}
