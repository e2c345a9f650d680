package com.belrivio.me.model.admob

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the banner ad request and continues on the main dispatcher with it.
 */
internal class AdMobManagerLoadBannerAdClosure(
    private val adView: AdView,
    private val manager: AdMobManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val adRequest = AdRequest.Builder().build()
        // The ad request is built on the calling dispatcher, and only the follow-up step runs on
        // the main dispatcher.
        withContext(Dispatchers.Main, AdMobManagerLoadBannerAdClosure1x1(adView, adRequest, manager))
    }
}
