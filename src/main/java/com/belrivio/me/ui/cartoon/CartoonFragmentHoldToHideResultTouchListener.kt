/*
 * Hides binding.resultImage while the view is pressed and shows it again when the finger lifts.
 * Returning true consumes every touch event, so the view's own click handling never runs.
 */
package com.belrivio.me.ui.cartoon

import android.view.MotionEvent
import android.view.View
import unnamed.CartoonBinding

class CartoonFragmentHoldToHideResultTouchListener(
    private val binding: CartoonBinding
) : View.OnTouchListener {
    override fun onTouch(
        v: View?,
        event: MotionEvent?
    ): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.resultImage.visibility = View.GONE
            }

            MotionEvent.ACTION_UP -> {
                binding.resultImage.visibility = View.VISIBLE
            }
        }
        return true
    }
}
