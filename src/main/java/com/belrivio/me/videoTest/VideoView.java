/*
 * Video surface that implements MediaController.MediaPlayerControl on top of a MediaPlayer it
 * creates itself. setVideoURI replaces any previous player, points the new one at this view's
 * holder and prepares it asynchronously. Start, seek and the can-pause and can-seek queries act
 * only once the prepared flag is true. currentPosition caches the last paused or sought position,
 * so getCurrentPosition can still answer when no prepared player exists.
 */
package com.belrivio.me.videoTest;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.MediaController;

import androidx.annotation.Nullable;

import java.io.IOException;

import unnamed.DefaultCompletionListener;
import unnamed.DefaultErrorListener;
import unnamed.VideoPreparedListener;
import unnamed.VideoViewSurfaceCallback;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    /**
     * Null until the first setVideoURI call; each control method checks for null before using it.
     */
    public MediaPlayer mediaPlayer;
    public MediaController mediaController;
    /**
     * Cleared before each new data source is set, so start and seekTo calls made during
     * preparation do nothing.
     */
    public boolean prepared = false;
    public int currentPosition = 0;
    public int duration = 0;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor and registers a surface callback on this view's holder.
     */
    public final void init() {
        getHolder().addCallback(new VideoViewSurfaceCallback(this));
        Log.d("VideoView", "VideoView initialized");
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        // Not used in this structure
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        // Not used in this structure
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        // Not used in this structure
    }

    @Override
    public final void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            Log.d("VideoView", "Video started");
        }
    }

    @Override
    public final void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Read before pausing so the cached value matches where playback stopped.
            currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            Log.d("VideoView", "Video paused at: " + currentPosition);
        }
    }

    @Override
    public int getDuration() {
        // Returns the stored field rather than asking the player; nothing in this class writes it
        // after initialisation.
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        // Fallback when no prepared player exists: the position saved by the last pause or seekTo,
        // or 0 before either has run.
        return currentPosition;
    }

    @Override
    public final void seekTo(int pos) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(pos);
            currentPosition = pos;
        }
    }

    @Override
    public final boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Always 0, so an attached MediaController shows no buffering progress.
        return 0;
    }

    @Override
    public final boolean canPause() {
        return prepared;
    }

    @Override
    public final boolean canSeekBackward() {
        return prepared;
    }

    @Override
    public final boolean canSeekForward() {
        return prepared;
    }

    @Override
    public int getAudioSessionId() {
        // 0 stands in the interface for no audio session, which is what is reported while no
        // player exists.
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    public void setMediaController(MediaController controller) {
        this.mediaController = controller;
    }

    public void setVideoPath(String path) {
        // The string goes through Uri.parse and is then handled exactly like a URI given to
        // setVideoURI.
        setVideoURI(Uri.parse(path));
    }

    /**
     * Releasing the old player first frees it before a new player takes over the same holder.
     */
    public void setVideoURI(Uri video) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            prepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getContext(), video);
            mediaPlayer.setDisplay(getHolder());
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new DefaultCompletionListener());
            mediaPlayer.setOnErrorListener(new DefaultErrorListener());
            // prepareAsync returns at once; the ready player is delivered later to the prepared
            // listener set above.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
        }
    }
}
