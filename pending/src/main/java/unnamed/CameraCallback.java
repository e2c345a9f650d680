package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.belrivio.me.ui.CameraFragment;
import com.belrivio.me.ui.PictureProcessor;
import com.belrivio.me.ui.palm.PalmCameraPreview;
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
        int i = this.mode;
        Object ownerRef = owner;
        // Mode 0 expects a CameraFragment as owner; any other mode expects a PalmCameraPreview.
        switch (i) {
            case 0:
                CameraFragment fragment = (CameraFragment) ownerRef;
                LogUtils.d("CameraFragment mPictureCallback triggered on thread: " + 
                    Thread.currentThread().getName() + ", data length: " + 
                    (data != null ? data.length : 0));

                AnalyticsTracker.logEvent("f_camera_capture", 
                    AnalyticsTracker.getStyleName(fragment.pageMode), 
                    java.util.Collections.singletonMap("source", "camera"));
                AnalyticsTracker.logEvent("f_upload", "capture", null);

                PictureProcessor processor = new PictureProcessor(fragment, data);
                // The availability check and the submit run under fragment.lock, so they are one
                // step for other holders of that lock.
                synchronized (fragment.lock) {
                    if (fragment.executor == null || fragment.executor.isShutdown() || 
                        fragment.executor.isTerminated()) {
                        // The captured image is dropped; nothing is retried.
                        LogUtils.e("CameraFragment executorService is not available, skipping image processing");
                    } else {
                        try {
                            fragment.executor.submit(processor);
                        } catch (RejectedExecutionException error) {
                            // A rejected task is logged and the image is dropped.
                            LogUtils.e("CameraFragment executorService rejected task e:" + 
                                error.toString());
                        }
                    }
                }
                return;
            default:
                PalmCameraPreview palmCameraPreview = (PalmCameraPreview) ownerRef;
                palmCameraPreview.setView(false);
                // Null data throws NullPointerException here.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                int cameraId = palmCameraPreview.getMCameraId();
                // decodeByteArray returns null for undecodable data, so this throws
                // NullPointerException.
                bitmap.getClass();

                ImageDownloadCallback callback = new ImageDownloadCallback(9, palmCameraPreview, bitmap);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

                // An out-of-range camera id skips the orientation step and delivers the bitmap
                // synchronously.
                if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
                    callback.invoke(bitmap);
                } else {
                    Camera.getCameraInfo(cameraId, cameraInfo);
                    CoroutineBuilders.R(ur2.b(DispatcherProvider.b), null, 
                        new mv(cameraId, cameraInfo, bitmap, callback, null), 3);
                }

                // Reset on both paths, before the launched coroutine may have finished.
                palmCameraPreview.surfaceReady = false;
                return;
        }
    }
}
