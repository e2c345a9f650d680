package unnamed

import android.view.View
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment

/**
 * Title bar taps of the love-match result: kind 0 is back, 1 save and 2 share.
 */
class HoroscopeClickListener(private val fragment: HoroscopeResultFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any other kind does nothing; only back goes through the static handler with the view.
        when (kind) {
            0 -> HoroscopeResultFragment.onBackClick(fragment, v)
            1 -> fragment.saveViewAsImage()
            2 -> fragment.shareResult()
        }
    }
}
