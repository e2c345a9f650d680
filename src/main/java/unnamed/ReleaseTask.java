package unnamed;

import com.belrivio.me.util.tensorflow.DeepLabLite3;

/**
 * Releases the hair segmentation model off the finalizer thread (kind 0).
 */
public final class ReleaseTask implements Runnable {
    public final DeepLabLite3 model;
    public final int kind;

    public ReleaseTask(DeepLabLite3 model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Runs on whatever thread the task is handed to, away from the finalizer.
        DeepLabLite3.finalizeRelease(model);
    }
}
