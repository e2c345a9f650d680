package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs the end of a video.
 */
public final class DefaultCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // This only logs; the player is left as it is at the end.
        Log.d("VideoView", "Video completed");
    }
}
