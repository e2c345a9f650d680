package unnamed;

import android.hardware.Camera;

import java.util.concurrent.CountDownLatch;

/**
 * Stops a camera's preview on its own thread, so the caller can wait for it with a timeout; an
 * error is handed back in errors[0] and the latch is counted down in every case.
 */
public final class CameraReleaser implements Runnable {
    public final Camera camera;
    public final Exception[] errors;
    public final CountDownLatch latch;
    public final int kind;

    public CameraReleaser(Camera camera, Exception[] errors, CountDownLatch latch, int kind) {
        this.camera = camera;
        this.errors = errors;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // An exception is stored for the waiting caller instead of escaping this thread.
            camera.stopPreview();
        } catch (Exception e) {
            errors[0] = e;
        } finally {
            // This is in finally so the waiting caller is released even when stopPreview throws.
            latch.countDown();
        }
    }
}
