package unnamed

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A one-line tooltip shown beside an anchor view: the text on a coloured panel with a small arrow
 * toward the anchor, below it (gravity BOTTOM) or above it (TOP).
 */
class Tip private constructor(private val popup: PopupWindow, private val anchor: View, private val below: Boolean) {

    fun show() {
        val content = popup.contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = (anchor.width - content.measuredWidth) / 2
        val y = if (below) 0 else -(anchor.height + content.measuredHeight)
        popup.showAsDropDown(anchor, x, y)
    }

    class Builder(private val activity: Activity) {
        var anchorView: View? = null
        var text: CharSequence = ""
        var gravity: Int = Gravity.BOTTOM
        var dismissOnOutsideTouch: Boolean = true
        var textColor: Int = 0xFF666666.toInt()
        var backgroundColor: Int = 0xFFFFFFFF.toInt()
        var arrowColor: Int = 0xFF666666.toInt()
        var autoDismiss: Boolean = true
        private var label: TextView? = null

        /** Creates the text view, so the text and colours set from here on apply to it. */
        fun prepare() {
            label = TextView(activity)
        }

        fun build(): Tip {
            val anchor = requireNotNull(anchorView) { "anchorView" }
            val density = activity.resources.displayMetrics.density
            val below = gravity == Gravity.BOTTOM
            val textView = (label ?: TextView(activity)).apply {
                text = this@Builder.text
                setTextColor(textColor)
                setBackgroundColor(backgroundColor)
                val pad = (8 * density).toInt()
                setPadding(pad, pad, pad, pad)
            }
            val arrow = View(activity).apply {
                setBackgroundColor(arrowColor)
                layoutParams = LinearLayout.LayoutParams((12 * density).toInt(), (6 * density).toInt()).apply {
                    this.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            val panel = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                if (below) addView(arrow)
                addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                if (!below) addView(arrow)
            }
            val popup = PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isOutsideTouchable = dismissOnOutsideTouch
                setBackgroundDrawable(ColorDrawable(0))
            }
            if (autoDismiss) {
                panel.setOnClickListener { popup.dismiss() }
                panel.postDelayed({ if (popup.isShowing) popup.dismiss() }, 3000)
            }
            return Tip(popup, anchor, below)
        }
    }
}
