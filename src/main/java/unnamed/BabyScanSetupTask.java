package unnamed;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;

/**
 * Posted by the baby prediction screen once its views are laid out: builds the scan sweeps over
 * the two photos, which need the views' positions.
 */
public final class BabyScanSetupTask implements Runnable {
    public final int kind;
    public final BabyPredictionFragment fragment;

    public BabyScanSetupTask(int kind, BabyPredictionFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BabyPredictionBinding binding = fragment.binding;
        // The views may be gone by the time the posted task runs; then no animation is built. kind
        // is not read.
        if (binding == null) {
            return;
        }
        // Built here, after layout, because the sweeps need the views' positions; scanAnimation
        // covers the first photo and scanAnimationReverse the second.
        fragment.scanAnimation = BabyPredictionFragment.createScanAnimation(binding.firstPhotoView, binding.firstImage);
        fragment.scanAnimationReverse = BabyPredictionFragment.createScanAnimation(binding.secondPhotoView, binding.secondImage);
    }
}
