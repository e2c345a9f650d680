/*
 * Delayed retry for a failed interstitial load: it waits three seconds, raises the manager's
 * stored retry count for this ad unit, then asks the manager to load again.
 */
package com.belrivio.me.model.admob

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AdMobManagerRetryLoadInterstitialJobClosure(
    private val adUnitId: String,
    private val currentRetryCount: Int,
    private val manager: AdMobManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delay(3000L)
            Log.d("AdMobManager", "Retrying to load interstitial ad for adUnitId: $adUnitId (attempt ${currentRetryCount + 1})")
            // A job built with currentRetryCount 0 stores 1 here, matching the logged attempt
            // number.
            val newRetryCount = currentRetryCount + 1
            manager.interstitialRetryCounts[adUnitId] = newRetryCount
            manager.loadInterstitialAd(adUnitId)
        } catch (e: Exception) {
        } finally {
            // Runs whether the load succeeded, threw or the delay was cancelled, so this ad unit's
            // job entry is always removed.
            manager.interstitialRetryJobs.remove(key = adUnitId)
        }
    }
}
