package unnamed

import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.ui.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The horoscope card's tap: once the pressed effect has shown, an ad and then the details of the
 * card's sign (HomeAdRouter 23).
 */
class HoroscopeClickTask(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The 100 ms wait lets the pressed effect show; the fragment may be detached by then,
        // hence the isAdded check.
        delay(100)
        if (!fragment.isAdded) return
        AdRouter.getInstance().showAdAlways("首页点击horoscope", fragment.getFragmentManager(), HomeAdRouter(fragment, 23))
    }
}
