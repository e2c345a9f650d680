/*
 * Attaches an already loaded composition to the view, clears the path's in-flight flag in
 * LottieOptimizer.loadingQueue and reports success; if setComposition throws, it clears the flag
 * and reports the exception message instead.
 */
package com.belrivio.me.util

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import kotlinx.coroutines.CoroutineScope

/**
 * 应用 Composition 的包装类
 */
internal class LottieOptimizerLoadAnimationAsyncClosure2x1x1(
    private val animationView: LottieAnimationView,
    private val composition: LottieComposition,
    private val assetPath: String,
    private val onSuccess: (() -> Unit)?,
    private val onFailure: ((String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // 设置composition
            animationView.setComposition(composition)
            LogUtils.d("LottieOptimizer: 异步加载动画成功: $assetPath")

            // 清理加载队列
            LottieOptimizer.loadingQueue.remove(assetPath)

            // 回调
            onSuccess?.invoke()
        } catch (e: Exception) {
            LogUtils.e("LottieOptimizer: 设置动画composition失败: $assetPath, 错误: ${e.message}")
            LottieOptimizer.loadingQueue.remove(assetPath)
            // A null exception message becomes "Unknown error", so onFailure always gets text.
            onFailure?.invoke(e.message ?: "Unknown error")
        }
    }
}
