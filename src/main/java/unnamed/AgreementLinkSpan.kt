/*
 * Draws a span of text as a link in the given color with no underline. A click that ClickUtil does
 * not flag as a fast double click opens PrivacyActivity when linkType is 0 and TermsActivity for
 * any other value. Nothing opens while the fragment has no context.
 */
package unnamed

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.belrivio.me.ui.PrivacyActivity
import com.belrivio.me.ui.TermsActivity
import com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment
import com.belrivio.me.util.ClickUtil

class AgreementLinkSpan(
    val fragment: ChooseFaceSwapFragment,
    val linkColor: Int,
    val linkType: Int
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = linkColor
    }

    override fun onClick(widget: View) {
        when (linkType) {
            0 -> {
                if (!ClickUtil.isFastDoubleClick(widget)) {
                    fragment.context?.let {
                        it.startActivity(Intent(fragment.context, PrivacyActivity::class.java))
                    }
                }
            }
            else -> {
                if (!ClickUtil.isFastDoubleClick(widget)) {
                    fragment.context?.let {
                        it.startActivity(Intent(fragment.context, TermsActivity::class.java))
                    }
                }
            }
        }
    }
}
