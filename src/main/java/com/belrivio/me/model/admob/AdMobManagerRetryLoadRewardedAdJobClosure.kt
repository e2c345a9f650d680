/*
 * Same retry flow for rewarded ads: it pauses three seconds, records the next attempt number in
 * the manager's rewarded retry map, and then reloads that ad unit.
 */
package com.belrivio.me.model.admob

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AdMobManagerRetryLoadRewardedAdJobClosure(
    private val adUnitId: String,
    private val currentRetryCount: Int,
    private val manager: AdMobManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delay(3000L)
            Log.d("AdMobManager", "Retrying to load rewarded ad for adUnitId: $adUnitId (attempt ${currentRetryCount + 1})")
            // With currentRetryCount 2, the map gets 3 before loadRewardedAd runs.
            val newRetryCount = currentRetryCount + 1
            manager.rewardedRetryCounts[adUnitId] = newRetryCount
            manager.loadRewardedAd(adUnitId)
        } catch (e: Exception) {
        } finally {
            // Removal happens in finally, so it runs even after an exception or cancellation.
            manager.rewardedRetryJobs.remove(key = adUnitId)
        }
    }
}
