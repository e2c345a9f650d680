/*
 * Starts an interstitial load for one ad unit with a prebuilt request and reports back through
 * AdMobInterstitialLoadCallback, once consent allows ad requests and the manager holds a context.
 */
package com.belrivio.me.model.admob

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.belrivio.me.model.consent.ConsentManager
import kotlinx.coroutines.CoroutineScope

internal class AdMobManagerLoadInterstitialAdClosure1x1(
    private val manager: AdMobManager,
    private val adUnitId: String,
    private val adRequest: AdRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without consent it returns before any request, so nothing is stored or retried for the
        // unit.
        if (!ConsentManager.getInstance().canRequestAds()) {
            return
        }
        manager.mContext?.let { ctx ->
            InterstitialAd.load(
                ctx,
                adUnitId,
                adRequest,
                AdMobInterstitialLoadCallback(manager, adUnitId)
            )
        }
    }
}
