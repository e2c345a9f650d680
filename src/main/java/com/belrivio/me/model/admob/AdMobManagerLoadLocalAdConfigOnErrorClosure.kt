/*
 * Tries the locally cached AdMob config as a fallback; if loadAdMobConfigFromLocal returns false,
 * the unchanged retry count goes to the manager's failure handler.
 */
package com.belrivio.me.model.admob

import kotlinx.coroutines.CoroutineScope

internal class AdMobManagerLoadLocalAdConfigOnErrorClosure(
    private val manager: AdMobManager,
    private val retryCount: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (manager.loadAdMobConfigFromLocal()) {
            manager.log("已从本地缓存加载AdMob配置（异常降级）")
        } else {
            manager.handleAdConfigFailure(retryCount)
        }
    }
}
