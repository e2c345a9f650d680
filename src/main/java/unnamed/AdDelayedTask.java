package unnamed;

import com.belrivio.me.ui.dialog.AdDialogFragment;

/**
 * Closes the cross-promotion ad dialog, after its timeout (0) or on its close button (1).
 */
public final class AdDelayedTask implements Runnable {
    public final AdDialogFragment dialogFragment;
    public final int kind;

    public AdDelayedTask(AdDialogFragment dialogFragment, int kind) {
        this.dialogFragment = dialogFragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Both kinds take the same path: kind is not read, and the work goes to CameraReleaseTask
        // as its case 3.
        new CameraReleaseTask(this, 3).run();
    }
}
