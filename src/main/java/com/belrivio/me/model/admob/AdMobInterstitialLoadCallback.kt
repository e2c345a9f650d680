/*
 * Receives the outcome of one interstitial load for a single ad unit and writes it into the
 * manager's shared interstitial map, keyed by that unit.
 */
package com.belrivio.me.model.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdMobInterstitialLoadCallback(
    private val manager: AdMobManager,
    private val adUnitId: String
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.log("InterstitialAd onAdFailedToLoad $adUnitId: $loadAdError")

        try {
            // Null marks the unit as having no ready ad; when the map is null nothing is stored,
            // but the retry still runs.
            manager.interstitialAdMap?.put(adUnitId, null)
            manager.retryLoadInterstitial(adUnitId)
        } catch (e: Exception) {
            manager.log("Error in onAdFailedToLoad callback: " + e.message)
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        manager.log("InterstitialAd onAdLoaded $adUnitId: $ad")

        try {
            manager.interstitialAdMap?.put(adUnitId, ad)
            // Dropping the entry lets a later failure for this unit retry from zero.
            manager.interstitialRetryCounts.remove(adUnitId)
            manager.log("插屏广告加载完成，等待时间间隔控制")
        } catch (e: Exception) {
            manager.log("Error in onAdLoaded callback: " + e.message)
        }
    }
}
