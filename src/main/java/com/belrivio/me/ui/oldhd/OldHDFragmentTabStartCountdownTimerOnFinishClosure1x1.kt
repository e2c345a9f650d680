package com.belrivio.me.ui.oldhd

import com.belrivio.me.R
import kotlinx.coroutines.CoroutineScope

// Updates the countdown text once the timer has finished
internal class OldHDFragmentTabStartCountdownTimerOnFinishClosure1x1(
    private val tab: OldHDFragmentTab,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Touches the view binding, so it must run while the tab's view still exists.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        tab.getBinding().tvStatus.text = tab.getString(R.string.colorize_ad_is_loaded)
    }
}
