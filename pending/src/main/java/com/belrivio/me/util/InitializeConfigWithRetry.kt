/*
 * Loads remote config at startup: it first installs the bundled defaults, and on first launch it
 * hands off to a blocking initializer. On later launches it returns early while a fetched config
 * is still within FETCH_INTERVAL. Otherwise it calls fetchConfigOnce up to 20 times with 8-second
 * pauses. Any exception yields false.
 */
package com.belrivio.me.util

import com.belrivio.me.R
import kotlinx.coroutines.delay

/**
 * 带重试的配置初始化 - 首次启动阻塞，非首次重试
 * @return 初始化是否成功
 */
suspend fun initializeConfigWithRetry(): Boolean {
    return try {
        // Captured once, so every loop pass measures the cache's age against this call's start
        // rather than the current retry.
        val startTime = System.currentTimeMillis()

        val isFirstLaunch = RemoteConfigManager.prefs.getBoolean("is_first_launch", true)

        // 设置默认值（异常时无缝降级）
        try {
            RemoteConfigManager.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        } catch (_: Exception) {
            // 即使setDefaultsAsync失败，继续使用缓存配置
        }

        if (isFirstLaunch) {
            return RemoteConfigManager.initializeConfigForFirstLaunch() // 首次启动：阻塞初始化后返回
        }

        // 非首次启动：后台重试
        val fetchIntervalMs = 8_000L
        val maxRetries = 20  // 20次 × 8s = 最大160秒
        var retryCount = 0

        while (retryCount < maxRetries) {
            // 使用缓存配置
            if (RemoteConfigManager.isConfigFetched &&
                (startTime - RemoteConfigManager.lastFetchTime) < RemoteConfigManager.FETCH_INTERVAL
            ) {
                LogUtils.d("RemoteConfig: 使用缓存配置")
                return true
            }

            val success = RemoteConfigManager.fetchConfigOnce()

            if (success) {
                return true
            }

            retryCount++
            LogUtils.w("RemoteConfig: 非首次启动第${retryCount}次尝试失败，${fetchIntervalMs}ms后重试")
            delay(fetchIntervalMs)
        }
        false
    } catch (e: Exception) {
        LogUtils.e("RemoteConfig初始化异常: ${e.message}")
        false
    }
}
