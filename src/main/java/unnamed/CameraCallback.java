/*
 * Camera picture callback that, for a CameraFragment owner, logs the capture, records two
 * analytics events and queues a PictureProcessor for the captured bytes on the fragment's
 * executor. The executor check and the submit run under fragment.lock. If the executor is missing,
 * shut down or terminated, or rejects the task, the picture is only logged as skipped.
 */
package unnamed;

import android.hardware.Camera;

import com.belrivio.me.ui.CameraFragment;
import com.belrivio.me.ui.PictureProcessor;
import com.belrivio.me.util.LogUtils;

import java.util.concurrent.RejectedExecutionException;

public final class CameraCallback implements Camera.PictureCallback {
    public final int mode;
    public final Object owner;

    public CameraCallback(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        // Mode 0 expects a CameraFragment as owner; other modes do nothing.
        switch (mode) {
            case 0:
                CameraFragment fragment = (CameraFragment) owner;
                // Null data is logged as length 0 instead of throwing.
                LogUtils.d("CameraFragment mPictureCallback triggered on thread: " + 
                    Thread.currentThread().getName() + ", data length: " + 
                    (data != null ? data.length : 0));

                // First event carries the fragment's page style name and a source of camera; the
                // second marks an upload from capture.
                AnalyticsTracker.logEvent("f_camera_capture", 
                    AnalyticsTracker.getStyleName(fragment.pageMode), 
                    java.util.Collections.singletonMap("source", "camera"));
                AnalyticsTracker.logEvent("f_upload", "capture", null);

                // The processor is created before the lock is taken, so it is built even when the
                // executor turns out to be unavailable and is then dropped.
                PictureProcessor processor = new PictureProcessor(fragment, data);
                // Holding the lock across the check and the submit keeps code that synchronizes on
                // the same lock from shutting down or replacing the executor between the two
                // steps.
                synchronized (fragment.lock) {
                    if (fragment.executor == null || fragment.executor.isShutdown() || 
                        fragment.executor.isTerminated()) {
                        LogUtils.e("CameraFragment executorService is not available, skipping image processing");
                    } else {
                        try {
                            // submit can still reject the task, so the exception is caught and
                            // logged and this picture is not processed.
                            fragment.executor.submit(processor);
                        } catch (RejectedExecutionException error) {
                            LogUtils.e("CameraFragment executorService rejected task e:" + 
                                error.toString());
                        }
                    }
                }
                return;
        }
    }
}
