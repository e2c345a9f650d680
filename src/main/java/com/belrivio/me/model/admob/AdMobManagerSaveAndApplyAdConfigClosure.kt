package com.belrivio.me.model.admob

import com.belrivio.me.model.bean.AdMob

import kotlinx.coroutines.CoroutineScope

/**
 * 保存AdMob配置到本地存储，并拉取远程配置
 *
 * @param manager AdMobManager实例（用于调用其 saveAdMobConfigToLocal 和 fetchRemoteConfig 方法）
 * @param adMob AdMob配置对象
 */
internal class AdMobManagerSaveAndApplyAdConfigClosure(
    private val manager: AdMobManager,
    private val adMob: AdMob
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused. The save-then-fetch order is the same one the Firestore closure uses on
     * success.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The local save runs first, so the config is cached even if the remote fetch then fails
        // or suspends.
        manager.saveAdMobConfigToLocal(adMob)
        manager.fetchRemoteConfig(adMob)
    }
}
