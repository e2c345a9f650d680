/*
 * Starts a banner load for one AdView when consent permits, and attaches a listener that keeps the
 * manager's bannerAdMap, keyed by ad unit id, in step with the outcome. A loaded banner is stored
 * and its retry count is cleared. A failed load clears the slot and asks for a retry. A closed
 * banner is cleared and reloaded, then reshown if a current banner id is set.
 */
package com.belrivio.me.model.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.belrivio.me.model.consent.ConsentManager
import kotlinx.coroutines.CoroutineScope

internal class AdMobManagerLoadBannerAdClosure1x1(
    private val adView: AdView,
    private val adRequest: AdRequest,
    private val manager: AdMobManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 检查用户是否允许加载广告
        val consentManager = ConsentManager.getInstance()
        // Without consent, neither the request nor the listener is set up, so the manager's state
        // for this unit is left unchanged.
        if (!consentManager.canRequestAds()) {
            return
        }

        adView.loadAd(adRequest)
        adView.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                manager.log("BannerAd onAdClicked ${adView.adUnitId}")
            }

            override fun onAdClosed() {
                manager.log("BannerAd onAdClosed ${adView.adUnitId}")
                try {
                    // bannerAdMap is nullable; when it is null the put is skipped, but the reload
                    // and reshow still run.
                    manager.bannerAdMap?.put(adView.adUnitId, null)
                    manager.loadBannerAd(adView)
                    manager.getCurShowBannerAdId()?.let { manager.showBanner() }
                } catch (e: Exception) {
                    manager.log("Error in banner onAdClosed callback: " + e.message)
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                manager.log("BannerAd onAdFailedToLoad ${adView.adUnitId}: $adError")
                try {
                    // The slot is cleared before the retry, so the map holds no stale view for
                    // this unit while it reloads.
                    manager.bannerAdMap?.put(adView.adUnitId, null)
                    manager.retryLoadBanner(adView.adUnitId)
                } catch (e: Exception) {
                    manager.log("Error in banner onAdFailedToLoad callback: " + e.message)
                }
            }

            override fun onAdImpression() {
                manager.log("BannerAd onAdImpression ${adView.adUnitId}")
            }

            override fun onAdLoaded() {
                manager.log("BannerAd onAdLoaded ${adView.adUnitId}")
                try {
                    manager.bannerAdMap?.put(adView.adUnitId, adView)
                    //重置重试次数
                    manager.bannerRetryCounts.remove(adView.adUnitId)
                } catch (e: Exception) {
                    manager.log("Error in banner onAdLoaded callback: " + e.message)
                }
                // This call sits outside the try, so the banner refresh runs even if updating the
                // map or the retry counts throws.
                manager.updateBanner()
            }

            override fun onAdOpened() {
                manager.log("BannerAd onAdOpened ${adView.adUnitId}")
            }
        })
    }
}
