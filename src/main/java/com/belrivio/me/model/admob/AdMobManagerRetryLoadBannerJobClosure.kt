/*
 * Runs one delayed retry of a banner load for an ad unit: after three seconds it records the next
 * attempt number, then reloads the unit's existing view or builds a new one, adds it to the
 * content view and loads that.
 */
package com.belrivio.me.model.admob

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AdMobManagerRetryLoadBannerJobClosure(
    private val adUnitId: String,
    private val currentRetryCount: Int,
    private val manager: AdMobManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delay(3000) // 等待3秒后重试

            Log.d(
                "AdMobManager",
                "Retrying to load banner ad for adUnitId: $adUnitId (attempt ${currentRetryCount + 1})"
            )
            // Stores the attempt number before loading: a job built with count 1 writes 2.
            manager.bannerRetryCounts.put(adUnitId, currentRetryCount + 1)
            val adView = manager.bannerAdMap[adUnitId]
            if (adView != null) {
                manager.loadBannerAd(adView)
            } else {
                manager.log("Banner ad for adUnitId $adUnitId is null, creating new AdView.")
                // 如果广告视图为空，需要重新创建
                manager.mContentView?.let { contentView ->
                    val newAdView = manager.createAdView(adUnitId)
                    contentView.addView(newAdView, manager.createLayoutParams())
                    manager.loadBannerAd(newAdView)
                }
            }
        } catch (e: Exception) {
        } finally {
            // Removal in finally also runs when the load throws or the delay is cancelled, so the
            // job map stops listing this unit once the job ends.
            manager.bannerRetryJobs.remove(adUnitId)
        }
    }
}
