package com.belrivio.me.ui.halloween

import android.view.View
import com.belrivio.me.R

/**
 * Shows the failure tip and hides the result image.
 */
internal fun HalloweenFragment.onFailAction() {
    val reBinding = _binding
    if (reBinding != null) {
        val tipText = reBinding.statusText
        tipText.text = getString(R.string.task_failed)
        tipText.visibility = View.VISIBLE
        reBinding.resultImage.visibility = View.GONE
    }
    // Runs even when the view is gone, so the countdown always stops.
    countdownTimer.cancel()
}
