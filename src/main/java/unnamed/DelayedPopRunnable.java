package unnamed;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.StartBabyPredictionFragment;

/** The baby result screen's delayed return home: 0 after the system back, 1 after its back button. */
public final class DelayedPopRunnable implements Runnable {
    public final StartBabyPredictionFragment fragment;
    public final int kind;

    public DelayedPopRunnable(StartBabyPredictionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 takes the back-button path.
        if (kind == 0) {
            StartBabyPredictionFragment.popHomeIfAdded(fragment);
        } else {
            StartBabyPredictionFragment.popHomeAfterDelay(fragment);
        }
    }
}
