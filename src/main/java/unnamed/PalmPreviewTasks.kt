package unnamed

import android.hardware.Camera
import android.view.SurfaceHolder
import com.belrivio.me.ui.palm.PalmCameraPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Opens the palm preview's camera off the main thread and starts the preview once a surface exists. */
class OpenCameraTask(private val preview: PalmCameraPreview) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Opening blocks, so it runs on the IO dispatcher; the result comes back to the caller's
        // context.
        val camera = withContext(Dispatchers.IO) { preview.openCamera(preview.mCameraId) }
        // Cleared even when the open failed and the camera is null.
        preview.cameraOpening = false
        preview.mCamera = camera
        // With no surface yet, only the camera is stored and no preview starts here.
        if (camera != null && preview.surfaceReady) {
            preview.startPreview(camera, preview.mHolder)
        }
    }
}

/** The same open when the surface has just been created: the preview starts on that surface. */
class OpenCameraOnSurfaceTask(
    private val preview: PalmCameraPreview,
    private val holder: SurfaceHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the open, so another task sees the surface while this one waits on IO.
        preview.surfaceReady = true
        val camera = withContext(Dispatchers.IO) { preview.openCamera(preview.mCameraId) }
        preview.cameraOpening = false
        preview.mCamera = camera
        if (camera != null) {
            preview.startPreview(camera, holder)
        }
    }
}

/** Stops and releases a camera that the palm preview no longer holds. */
class ReleaseCameraTask(private val camera: Camera) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The callback is cleared and the preview stopped before release; the finally makes
            // release run even if either throws.
            camera.setPreviewCallback(null)
            camera.stopPreview()
        } finally {
            camera.release()
        }
    }
}

/** Asks the palm preview's camera to focus; a camera that cannot focus is left as it is. */
class InBackgroundTask(private val preview: PalmCameraPreview) : suspend (CoroutineScope) -> Any? {
    /**
     * autoFocus throws RuntimeException when the camera cannot focus; that is swallowed and null
     * returned.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = try {
        preview.mCamera?.autoFocus(null)
    } catch (e: RuntimeException) {
        null
    }
}

/** Marks the palm preview's camera ready once its preview runs. */
class PreviewStartedTask(private val preview: PalmCameraPreview) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preview.cameraReady = true
    }
}

/** Receives the pictures the palm preview captures; the preview keeps one, and the app sets none. */
interface CaptureListener
