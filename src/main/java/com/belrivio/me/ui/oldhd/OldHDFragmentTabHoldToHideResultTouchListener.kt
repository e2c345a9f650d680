/*
 * While a finger is down, the result image is hidden so the content beneath it shows, and
 * releasing makes it visible again. Every event returns true, so this listener consumes the whole
 * gesture.
 */
package com.belrivio.me.ui.oldhd

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import unnamed.OldhdFragmentTabBinding

class OldHDFragmentTabHoldToHideResultTouchListener(
    private val binding: OldhdFragmentTabBinding
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.ivResult.visibility = View.GONE
                return true
            }

            MotionEvent.ACTION_UP -> {
                binding.ivResult.visibility = View.VISIBLE
                return true
            }

            else -> return true
        }
    }
}
