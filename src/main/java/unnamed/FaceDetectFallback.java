package unnamed;

import com.belrivio.me.weight.CameraSurfaceView;

/**
 * Posted when a preview frame could not be handed to face detection: the frame counts as one
 * without a face, and the view takes frames again.
 */
public final class FaceDetectFallback implements Runnable {
    public final CameraSurfaceView surfaceView;
    public final int kind;

    public FaceDetectFallback(CameraSurfaceView surfaceView, int kind) {
        this.surfaceView = surfaceView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // false reports the dropped frame as one without a face.
        surfaceView.onResult(false);
    }
}
