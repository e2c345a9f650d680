package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.belrivio.me.weight.CameraSurfaceView;

/**
 * Runs one of many actions chosen by kind. The app's kinds open the camera of a CameraSurfaceView
 * off the main thread (11) and start its preview on the main thread (12).
 */
public final class SurfaceReinitializer implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public SurfaceReinitializer(final int kind, final Object o, final Object o2) {
        this.kind = kind;
        this.target = o;
        this.arg = o2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12: {
                // Posted by kind 11 with the view and the camera it opened. Holding the view's lock, the preview starts only when no camera is set yet, so a
                // second delivery is ignored.
                synchronized (((CameraSurfaceView)target).lock) {
                    final CameraSurfaceView surfaceView = (CameraSurfaceView)target;
                    if (surfaceView.camera == null) {
                        surfaceView.startPreview(surfaceView.camera = (Camera)this.arg, surfaceView.holder);
                    }
                }
                return;
            }
            case 11: {
                try {
                    // The camera is opened off the main thread. Only starting the preview is
                    // posted to the main looper.
                    final Camera cameraOf = CameraSurfaceView.acquireCamera((CameraSurfaceView)target);
                    if (cameraOf != null) {
                        new Handler(Looper.getMainLooper()).post(new SurfaceReinitializer(12, target, cameraOf));
                    }
                }
                catch (Exception ex2) {
                    // Any failure is logged and swallowed, so no preview is started.
                    ErrorLogger2.logError(ex2, new StringBuilder("surfaceCreated\u540e\u53f0\u521d\u59cb\u5316\u76f8\u673a\u5931\u8d25: "));
                }
                return;
            }

        }
    }
}
