/*
 * Turns the bytes a camera delivers after taking a picture into a Bitmap and passes it on through
 * an ImageDownloadCallback tied to the palm preview. If the preview's camera id lies outside the
 * device's camera range, the bitmap goes straight to the callback. Otherwise the camera's info is
 * read and the id, info, bitmap and callback are handed to a coroutine. In both cases the
 * preview's surfaceReady flag is cleared afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.belrivio.me.ui.palm.PalmCameraPreview;

/** The palm preview's mode of CameraCallback, as it was: nothing takes a palm picture. */
final class CameraCallbackInternals {
    final Object owner = null;

    final void onPictureTaken(byte[] data, Camera camera) {
        Object ownerRef = owner;
        switch (0) {
            default:
                PalmCameraPreview palmCameraPreview = (PalmCameraPreview) ownerRef;
                palmCameraPreview.setView(false);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                int cameraId = palmCameraPreview.getMCameraId();
                // BitmapFactory returns null for bytes it cannot decode, and this call then throws
                // NullPointerException, so no later step receives a null bitmap.
                bitmap.getClass();

                ImageDownloadCallback callback = new ImageDownloadCallback(9, palmCameraPreview, bitmap);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

                // Camera.getCameraInfo needs a valid id. For example, with two cameras an id of -1
                // or 2 skips the lookup, and the callback gets the decoded bitmap unchanged.
                if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
                    callback.invoke(bitmap);
                } else {
                    Camera.getCameraInfo(cameraId, cameraInfo);
                    // The info is filled in before the launch, so the coroutine receives it
                    // already populated along with the id, bitmap and callback.
                    CoroutineBuilders.R(ur2.b(DispatcherProvider.b), null, 
                        new mv(cameraId, cameraInfo, bitmap, callback, null), 3);
                }

                // This is cleared as soon as the work has been dispatched, not when the coroutine
                // finishes.
                palmCameraPreview.surfaceReady = false;
                return;
        }
    }
}
