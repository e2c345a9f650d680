package unnamed

import com.ad.manager.model.ad.AdListener
import com.belrivio.me.ui.horoscope.ChooseHoroscopeFragment

/**
 * Marks the love-match screen's ads as loaded, which with two picked signs enables confirm.
 */
class HoroscopeAdListener(private val fragment: ChooseHoroscopeFragment) : AdListener {
    override fun onSuccess() {
        fragment.adLoaded = true
        // updateButtons rereads the flags, so it must run after adLoaded is set.
        fragment.updateButtons()
    }
}
