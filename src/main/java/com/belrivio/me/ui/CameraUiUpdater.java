package com.belrivio.me.ui;

import android.hardware.Camera;
import android.view.View;

/**
 * Posted updates of the camera screen: 0 points the mask's hole at the face area once both are
 * laid out, 1 enables the switch button again after a camera switch, 2 shows the flash button only
 * for the back camera.
 */
public final class CameraUiUpdater implements Runnable {
    public final CameraFragment fragment;
    public final int kind;

    public CameraUiUpdater(CameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CameraFragment f = fragment;
        // Posted work may run after the views were unbound.
        if (f.surfaceView == null) {
            return;
        }
        switch (kind) {
            case 0:
                f.maskView.setTargetView(f.tvFaceArea);
                return;
            case 1:
                f.btCameraRevert.setEnabled(true);
                return;
            // Every kind other than 0 and 1 lands here. Leaving the back camera also deselects the
            // flash button, so it is not left marked as on.
            default:
                if (f.surfaceView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    f.btFlashLight.setVisibility(View.VISIBLE);
                } else {
                    f.btFlashLight.setVisibility(View.GONE);
                    f.btFlashLight.setSelected(false);
                }
        }
    }
}
