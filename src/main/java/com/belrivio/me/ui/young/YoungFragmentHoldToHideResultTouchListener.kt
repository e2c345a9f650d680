package com.belrivio.me.ui.young

import android.view.MotionEvent
import android.view.View
import unnamed.YoungBinding

/**
 * Hides the result image while pressed and shows it again on release.
 */
class YoungFragmentHoldToHideResultTouchListener(
    private val binding: YoungBinding
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event matches no branch and is still consumed.
        when (event?.action) {
            // The result image is hidden only while the finger is down.
            MotionEvent.ACTION_DOWN -> binding.resultImage.visibility = View.GONE
            // Release shows the image again; moves and any other action leave its visibility as it
            // is.
            MotionEvent.ACTION_UP -> binding.resultImage.visibility = View.VISIBLE
            else -> {
            }
        }
        // Returning true consumes every event, so ACTION_UP is delivered after ACTION_DOWN.
        return true
    }
}
