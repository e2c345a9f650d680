package com.belrivio.me.ui.young

import android.view.View
import com.belrivio.me.R
import unnamed.YoungBinding

/**
 * Shows the upload error, hides the preview and stops the countdown.
 */
internal fun applyUploadFailUi(
    binding: YoungBinding,
    fragment: YoungFragment
) {
    // The error text and visibility are set before the preview views are hidden, so the message
    // shows even if nothing else was visible.
    binding.statusText.text = fragment.getString(R.string.server_exception)
    binding.statusText.visibility = View.VISIBLE
    fragment.hideStyleReuseTip()
    binding.resultImage.visibility = View.GONE
    binding.youngView.visibility = View.GONE
    // Cancelling stops the countdown from running after the upload has already failed.
    fragment.countdownTimer.cancel()
}
