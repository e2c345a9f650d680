/*
 * Loads a picked bitmap into the palm camera fragment and starts recognition. A null bitmap shows
 * a toast, requests storage permission and clears the busy flag. Otherwise the old cached bitmap
 * is recycled, a mutable copy is shown in the preview, the fragment is marked as processing, and
 * the preprocessed image goes to recognizePalm.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.Toast

import com.belrivio.me.R
import com.belrivio.me.ui.palm.PalmCameraFragment

internal class PalmBitmapProcessor(
    private val bitmap: Bitmap?,
    private val fragment: PalmCameraFragment
) {
    fun process() {
        if (bitmap == null) {
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.palm_picker_return_invalid),
                Toast.LENGTH_LONG
            ).show()
            fragment.requestStoragePermission()
            fragment.isImagePickerBusy = false
            return
        }
        // isImagePickerBusy lets only one pick run at a time; this method clears it only on
        // failure.
        if (fragment.isImagePickerBusy) return
        fragment.isImagePickerBusy = true

        try {
            fragment.clearPreviewBitmap()
            PalmCameraFragment.recycleBitmap(fragment.cachedBitmap)
            fragment.cachedBitmap = null

            fragment.cachedBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)

            fragment.binding?.imagePreview?.setImageBitmap(
                fragment.cachedBitmap
            )

            fragment.isProcessing = true
            fragment.pendingAction = 1

            fragment.updateModeViews()


            val output = PalmCameraFragment.preprocessPalmImage(bitmap)
            // The source is recycled only when preprocessing returned a new bitmap, so
            // recognizePalm never receives a recycled one, and the preview keeps showing its own
            // copy.
            if (output !== bitmap) {
                PalmCameraFragment.recycleBitmap(bitmap)
            }

            fragment.recognizePalm(output, 0)
        } catch (e: Exception) {
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.palm_invalid_image) + ": " + e.message,
                Toast.LENGTH_SHORT
            ).show()
            fragment.isImagePickerBusy = false
        }
    }
}
