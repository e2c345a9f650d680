package unnamed

import com.belrivio.me.ui.horoscope.HoroscopeResultFragment

/**
 * Delayed end of a screen; kind 8 leaves the love-match result through an ad.
 */
class ViewEndAction(private val fragment: HoroscopeResultFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 8) {
            HoroscopeResultFragment.showAdThenBack(fragment)
        }
    }
}
