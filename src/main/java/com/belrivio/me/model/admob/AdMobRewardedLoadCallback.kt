/*
 * Receives the outcome of one rewarded load for an ad unit. A failure stores null in the manager's
 * rewarded map and asks for a retry. A success is wrapped in CustomRewardedAd on the manager's
 * coroutine scope. The wrapper gets a paid-event listener that copies the reported value onto it.
 * It is then stored, and the unit's retry count is cleared.
 */
package com.belrivio.me.model.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.launch

class AdMobRewardedLoadCallback(
    private val manager: AdMobManager,
    private val adUnitId: String
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.log("RewardedAd onAdFailedToLoad $adUnitId: $loadAdError")

        try {
            manager.rewardedAdMap?.put(adUnitId, null)
            manager.retryLoadRewardedAd(adUnitId)
        } catch (e: Exception) {
            manager.log("Error in rewarded onAdFailedToLoad callback: " + e.message)
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        manager.log("RewardedAd onAdLoaded $adUnitId: $ad")

        // The wrapper is built and stored inside the launched coroutine, so onAdLoaded may return
        // and log its end line before the map holds the ad.
        manager.coroutineScope.launch {
            val rAd = AdMobManager.CustomRewardedAd().apply {
                rewardedAd = ad
            }

            ad.setOnPaidEventListener { adValue ->
                manager.log("d?.setOnPaidEventListener")
                val paidAdUnitId = ad?.adUnitId
                ad?.responseInfo?.mediationAdapterClassName
                manager.log("ad?.setOnPaidEventListener adUnitId  $paidAdUnitId")
                rAd.valueMicros = adValue.valueMicros
                manager.log("ad?.setOnPaidEventListener rewardedAdMap[adUnitId]!!.ecpm  ${adValue.valueMicros}")
            }
            manager.rewardedAdMap?.put(adUnitId, rAd)

            manager.rewardedRetryCounts.remove(adUnitId)
            manager.log("RewardedAd onAdLoaded runBlocking rAd.ecpm ${rAd.valueMicros}")
        }

        manager.log("RewardedAd onAdLoaded end rAd")
    }
}
