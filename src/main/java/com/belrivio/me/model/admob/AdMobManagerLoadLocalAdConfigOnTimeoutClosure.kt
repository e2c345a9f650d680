/*
 * Timeout fallback that tries the locally cached AdMob config: on success it only logs, otherwise
 * it passes retryCount to handleAdConfigFailure.
 */
package com.belrivio.me.model.admob

import kotlinx.coroutines.CoroutineScope

/**
 * 加载本地AdMob配置或处理失败
 *
 * @param manager AdMobManager实例
 * @param retryCount 重试次数
 */
internal class AdMobManagerLoadLocalAdConfigOnTimeoutClosure(
    private val manager: AdMobManager,
    private val retryCount: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (manager.loadAdMobConfigFromLocal()) {
            manager.log("已从本地缓存加载AdMob配置（超时降级）")
        } else {
            manager.handleAdConfigFailure(retryCount)
        }
    }
}
