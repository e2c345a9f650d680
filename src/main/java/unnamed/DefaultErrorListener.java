package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs a player error and lets the player report it further (returns false).
 */
public final class DefaultErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("VideoView", "Video error: " + what + ", " + extra);
        // Returning false makes MediaPlayer call the completion listener next, as it does for any
        // unhandled error.
        return false;
    }
}
