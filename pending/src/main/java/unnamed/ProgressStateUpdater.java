/*
 * Keeps the drawable's isComplete flag equal to whether spec progress is exactly 1.0, invalidating
 * only when the flag flips.
 */
package unnamed;

public final class ProgressStateUpdater implements StateCallback {
    public final ProgressIndicatorDrawable progressDrawable;

    public ProgressStateUpdater(ProgressIndicatorDrawable progressIndicatorDrawable) {
        this.progressDrawable = progressIndicatorDrawable;
    }

    @Override
    public final void onProgressChanged() {
        ProgressIndicatorDrawable progressIndicatorDrawable = this.progressDrawable;
        // Progress 0.99 then 1.0 flips false to true and redraws once; repeated 1.0 updates change
        // nothing.
        if ((progressIndicatorDrawable.spec.getProgress() == 1.0f) != progressIndicatorDrawable.isComplete) {
            progressIndicatorDrawable.isComplete = !progressIndicatorDrawable.isComplete;
            progressIndicatorDrawable.drawable.invalidateSelf();
        }
    }
}
