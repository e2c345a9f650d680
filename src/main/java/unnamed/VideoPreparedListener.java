package unnamed;

import android.media.MediaPlayer;

import com.belrivio.me.videoTest.VideoView;

/**
 * Marks a VideoView's player as prepared, takes its duration and goes back to the kept position.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView view;

    public VideoPreparedListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        view.prepared = true;
        view.duration = mp.getDuration();
        // Position 0 needs no seek. A kept position of 5000 ms resumes the video 5 s in.
        if (view.currentPosition > 0) {
            mp.seekTo(view.currentPosition);
        }
    }
}
