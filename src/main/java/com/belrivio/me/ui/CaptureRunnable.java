package com.belrivio.me.ui;

import android.hardware.Camera;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.belrivio.me.util.LogUtils;

/**
 * 0 takes the picture once autofocus had its time (the capture button is enabled again when that
 * fails); 1 starts the blinking of the snap tip shown while a face is in the frame.
 */
public final class CaptureRunnable implements Runnable {
    public final CameraFragment fragment;
    public final int kind;

    public CaptureRunnable(CameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CameraFragment f = fragment;
        // Posted work may run after the views are unbound. A null surface view means nothing below
        // is touched.
        if (f.surfaceView == null) {
            return;
        }
        if (kind == 0) {
            Camera camera = f.surfaceView.camera;
            try {
                if (camera == null) {
                    LogUtils.e("CameraFragment captureImage() failed: camera is null");
                    f.btCapture.setEnabled(true);
                    return;
                }
                // The picture arrives later through pictureCallback. The capture button is enabled
                // again here only when the call cannot be made or throws.
                camera.takePicture(null, null, f.pictureCallback);
            } catch (Exception e) {
                LogUtils.e("Capture image failed e:" + e);
                f.btCapture.setEnabled(true);
            }
            return;
        }
        // Every kind other than 0 comes here. The blink starts only while tvBlackTip is gone, and
        // with an infinite repeat count it runs until cleared.
        if (f.tvBlackTip.getVisibility() == View.GONE) {
            // Fades between full alpha and 0.3, 500 ms each way.
            Animation blink = new AlphaAnimation(1f, 0.3f);
            blink.setDuration(500);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            f.tvTipSnap.startAnimation(blink);
        }
    }
}
