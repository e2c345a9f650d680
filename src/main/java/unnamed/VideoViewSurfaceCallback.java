/*
 * Ties a VideoView's media player to the view's surface. When the surface is created, the player
 * draws on it. When the surface is destroyed, the view pauses and the player lets go of the
 * holder. If there is no player yet, both steps do nothing.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.belrivio.me.videoTest.VideoView;

/**
 * Shows a VideoView's player on the view's surface while the surface exists.
 */
public final class VideoViewSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoView view;

    public VideoViewSurfaceCallback(VideoView view) {
        this.view = view;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (view.mediaPlayer != null) {
            view.mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (view.mediaPlayer != null) {
            view.pause();
            // Detaching keeps the player from drawing on a surface that is gone.
            view.mediaPlayer.setDisplay(null);
        }
    }
}
