/*
 * Waits delayMillis on the calling coroutine, then asks the manager to fetch the ad config again,
 * passing the retry count raised by one.
 */
package com.belrivio.me.model.admob

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 重试广告配置请求
 */
internal class AdMobManagerHandleAdConfigFailureClosure(
    private val delayMillis: Int,
    private val manager: AdMobManager,
    private val retryCount: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis.toLong())
        manager.getAdConfig(retryCount + 1)
    }
}
