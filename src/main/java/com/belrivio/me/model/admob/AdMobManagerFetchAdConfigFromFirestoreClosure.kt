/*
 * Reads the ad/admob Firestore document with a blocking five-second wait and converts it to an
 * AdMob config. On the main dispatcher, it either saves and applies that config or passes
 * retryCount to handleAdConfigFailure. Every failure path ends in handleAdConfigFailure with the
 * same retryCount.
 */
package com.belrivio.me.model.admob

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore

import com.belrivio.me.model.bean.AdMob

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拉取广告配置并应用
 *
 * 从 Firestore 获取最新的 AdMob 配置
 * 如果远程配置获取成功，则保存到本地并拉取远程广告配置，
 * 否则在主线程交由 handleAdConfigFailure 处理
 */
internal class AdMobManagerFetchAdConfigFromFirestoreClosure(
    private val manager: AdMobManager,
    private val retryCount: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tasks.await blocks the current thread and throws on timeout, on task failure or when
        // called on the main thread, so invoke must run on a background dispatcher; the outer
        // catch handles all such throws.
        try {
            // 读取 Firestore 中的 ad/admob 文档
            val task = FirebaseFirestore.getInstance().collection("ad").document("admob").get()

            // 等待结果，最多5秒
            val document = Tasks.await(task, 5, TimeUnit.SECONDS)

            // A null result or a missing document counts as a failure, not as an empty config.
            if (document == null || !document.exists()) {
                withContext(Dispatchers.Main) {
                    manager.log("Failed to get ad config: No document")
                    manager.handleAdConfigFailure(retryCount)
                }
                return
            }

            try {
                // Mapping errors throw into the inner catch, as does any exception from the save
                // or fetch calls below.
                val config = document.toObject(AdMob::class.java)
                withContext(Dispatchers.Main) {
                    if (config != null) {
                        manager.saveAdMobConfigToLocal(config)
                        manager.fetchRemoteConfig(config)
                    } else {
                        manager.handleAdConfigFailure(retryCount)
                    }
                }
            } catch (e: Exception) {
                manager.log("Failed to parse ad config: ${e.message}")
                withContext(Dispatchers.Main) {
                    manager.handleAdConfigFailure(retryCount)
                }
            }
        } catch (e: Exception) {
            manager.log("Firestore operation failed: ${e.message}")
            withContext(Dispatchers.Main) {
                manager.handleAdConfigFailure(retryCount)
            }
        }
    }
}
