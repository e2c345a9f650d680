package com.belrivio.me.ui;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.belrivio.me.util.LogUtils;

/**
 * Runs on the camera screen's worker thread with the JPEG bytes of a taken picture: reads how the
 * picture must be turned (and mirrored, for the front camera), then on the main thread hands it to
 * the main activity, after closing the camera, as a pick from the photo history does.
 */
public final class PictureProcessor implements Runnable {
    public final CameraFragment fragment;
    public final byte[] data;

    public PictureProcessor(CameraFragment fragment, byte[] data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void run() {
        if (data == null || fragment.surfaceView == null) {
            LogUtils.e("CameraFragment PictureProcessor: no picture data");
            return;
        }
        final int degree = fragment.surfaceView.getPhotoRotationDegree();
        final boolean front = fragment.surfaceView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT;
        new Handler(Looper.getMainLooper()).post(() -> {
            // The result can arrive after the screen is gone; then the picture is dropped.
            if (!fragment.isAdded() || !(fragment.getActivity() instanceof MainActivity)) {
                return;
            }
            MainActivity activity = (MainActivity) fragment.getActivity();
            fragment.pop();
            activity.onPictureTaken(data, degree, front);
        });
    }
}
