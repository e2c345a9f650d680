/*
 * An edit text that calls onDrawableEndClick and consumes the touch when a tap lifts over its
 * right compound drawable; it leaves all other touches to TextInputEditText.
 */
package com.belrivio.me.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.textfield.TextInputEditText

class DrawableClickEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
        var onDrawableEndClick: (() -> Unit)? = null

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                val drawableEnd = 2
                val drawable: Drawable? = compoundDrawables[drawableEnd]
                if (drawable != null) {
                    val drawableWidth = drawable.intrinsicWidth
                    // compoundDrawables is ordered left, top, right, bottom, so index 2 is the
                    // right drawable. The hit zone includes paddingEnd: with width 600, paddingEnd
                    // 24 and a 48 px drawable, taps at x >= 528 count.
                    val drawableStart = width - paddingEnd - drawableWidth
                    if (event.x >= drawableStart) {
                        onDrawableEndClick?.invoke()
                        return true
                    }
                }
            }
            return super.onTouchEvent(event)
        }
    }
