/*
 * Resumes every banner view in the manager's banner map, undoing the pause closure; null entries
 * are skipped.
 */
package com.belrivio.me.model.admob

import kotlinx.coroutines.CoroutineScope

internal class AdMobManagerOnResumeClosure1x1(
    private val manager: AdMobManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.bannerAdMap.values.forEach { adView ->
            adView?.resume()
        }
    }
}
