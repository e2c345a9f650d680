/*
 * Restarts the camera preview using the preview's own camera and surface holder.
 */
package unnamed

import com.belrivio.me.ui.palm.PalmCameraPreview

internal class RevertCameraBlock(private val preview: PalmCameraPreview) {
    fun run() {
        preview.startPreview(
            preview.mCamera,
            preview.mHolder
        )
    }
}
