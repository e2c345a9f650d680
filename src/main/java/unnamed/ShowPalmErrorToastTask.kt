/*
 * Shows a short toast made of the localized error prefix and the exception message, then clears
 * isImagePickerBusy.
 */
package unnamed

import android.widget.Toast
import com.belrivio.me.ui.palm.PalmCameraFragment

/**
 * 显示错误提示
 */
private fun PalmCameraFragment.showPalmErrorToast(e: Exception) {
    Toast.makeText(context, getString(com.belrivio.me.R.string.error_prefix) + ": " + e.message, Toast.LENGTH_SHORT).show()
    isImagePickerBusy = false
}

internal class ShowPalmErrorToastTask(private val fragment: PalmCameraFragment, private val e: Exception) {
    operator fun invoke() = fragment.showPalmErrorToast(e)
}
