package unnamed;

import android.hardware.Camera;

import com.belrivio.me.weight.CameraSurfaceView;

/**
 * Main-thread steps of a CameraSurfaceView: 1 takes a camera opened off the main thread and starts
 * its preview, unless the view already has one; 0 focuses once the started preview has settled.
 */
public final class PreviewStarter implements Runnable {
    public final CameraSurfaceView view;
    public final Camera camera;
    public final int kind;

    public PreviewStarter(CameraSurfaceView view, Camera camera, int kind) {
        this.view = view;
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // Focuses only while the view still holds this camera; a swapped camera is skipped.
            if (view.camera == camera) {
                view.autoFocus();
            }
            return;
        }
        // The check and the set run under the view's lock, so another thread's use of camera
        // cannot slip between them.
        synchronized (view.lock) {
            // A view that already has a camera keeps it, and the new one is not started.
            if (view.camera == null) {
                view.camera = camera;
                view.startPreview(camera, view.holder);
            }
        }
    }
}
