/*
 * Preloads a Lottie composition from an asset without touching any view. invoke returns once both
 * listeners are attached, and the outcome arrives through them. On success the composition is
 * cached and preloadStatus becomes true; on failure it becomes false. In both cases the path is
 * removed from loadingQueue.
 */
package com.belrivio.me.util

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import kotlinx.coroutines.CoroutineScope

/**
 * PreloadAnimation 的协程实现体
 */
internal class LottieOptimizerPreloadAnimationClosure(
    private val context: Context,
    private val assetPath: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // addListener returns the same task, so both listeners attach to this single load.
            LottieCompositionFactory.fromAsset(context, assetPath)
                .addListener { composition ->
                    onPreloadSucceeded(assetPath, composition)
                }
                .addFailureListener { e ->
                    onPreloadFailed(assetPath, e)
                }
        } catch (e: Exception) {
            LogUtils.e("LottieOptimizer: 预加载动画异常: $assetPath, 错误: ${e.message}")
            // A synchronous exception ends in the same false status and queue cleanup as an
            // asynchronous failure.
            LottieOptimizer.preloadStatus.put(assetPath, false)
            LottieOptimizer.loadingQueue.remove(assetPath)
        }
    }
}

private fun onPreloadSucceeded(assetPath: String, composition: LottieComposition) {
    // 缓存composition
    LottieOptimizer.compositionCache.put(assetPath, composition)
    // The status is written after the cache entry, so true is recorded only once the composition
    // has been stored.
    LottieOptimizer.preloadStatus.put(assetPath, true)
    LottieOptimizer.loadingQueue.remove(assetPath)
    LogUtils.d("LottieOptimizer: 动画预加载完成: $assetPath")
}

private fun onPreloadFailed(assetPath: String, e: Throwable) {
    LogUtils.e("LottieOptimizer: 动画预加载失败: $assetPath, 错误: ${e.message}")
    LottieOptimizer.preloadStatus.put(assetPath, false)
    LottieOptimizer.loadingQueue.remove(assetPath)
}
