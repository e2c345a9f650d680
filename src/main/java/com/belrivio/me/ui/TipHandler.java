package com.belrivio.me.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0 shows the next face tip and comes back every two seconds while no face is seen; the
 * camera screen removes it once a face appears and when it is destroyed.
 */
public final class TipHandler extends Handler {
    public final CameraFragment fragment;
    public int index;

    public TipHandler(CameraFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        CameraFragment f = fragment;
        // When the view or the tips are gone, nothing is re-sent, so the cycle stops.
        if (msg.what != 0 || f.tvTipFace == null || f.tips == null || f.tips.length == 0) {
            return;
        }
        // The index keeps counting and the modulo wraps it: with 3 tips, index 0, 1, 2, 3 shows
        // tips 0, 1, 2, 0.
        f.tvTipFace.setText(f.tips[index++ % f.tips.length]);
        sendEmptyMessageDelayed(0, 2000);
    }
}
