/*
 * Falls back to the cached AdMob config after an error, and only when that local load returns
 * false does it pass retryCount, not incremented, to handleAdConfigFailure.
 */
package com.belrivio.me.model.admob

import kotlinx.coroutines.CoroutineScope

/**
 * 加载本地缓存配置（用于异常降级）
 */
internal class AdMobManagerLoadLocalAdConfigOnFirestoreErrorClosure(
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
