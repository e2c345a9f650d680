/*
 * Loads a Lottie composition from an asset and reports the outcome through optional callbacks. The
 * path is marked in LottieOptimizer.loadingQueue before the load starts. On success the
 * composition is cached and handed, with the view and both callbacks, to a coroutine launched on
 * the main dispatcher. Every failure route removes the path from the queue, logs, and passes the
 * message to onFailure.
 */
package com.belrivio.me.util

import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * LoadAnimationAsync 的协程实现体
 */
internal class LottieOptimizerLoadAnimationAsyncClosure2(
    private val assetPath: String,
    private val context: Context,
    private val onFailure: ((String) -> Unit)?,
    private val animationView: LottieAnimationView,
    private val onSuccess: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // 将动画加入加载队列
            LottieOptimizer.loadingQueue[assetPath] = true

            val task = LottieCompositionFactory.fromAsset(context, assetPath)

            // Runs when the load succeeds; this listener leaves the loadingQueue entry in place
            // and does not call onSuccess itself.
            task.addListener { composition ->
                try {
                    // 缓存composition
                    LottieOptimizer.compositionCache[assetPath] = composition

                    // 在主线程设置动画
                    CoroutineScope(Dispatchers.Main).launch(
                        block = LottieOptimizerLoadAnimationAsyncClosure2x1x1(
                            animationView, composition, assetPath, onSuccess, onFailure
                        )
                    )

                } catch (e: Exception) {
                    LogUtils.e("LottieOptimizer: 设置动画composition失败: $assetPath, 错误: ${e.message}")
                    // Dropping the entry keeps the path from staying marked as loading after a
                    // failure; a null message becomes "Unknown error".
                    LottieOptimizer.loadingQueue.remove(assetPath)
                    onFailure?.invoke(e.message ?: "Unknown error")
                }
            }

            // An asynchronous load failure gets the same cleanup and reporting.
            task.addFailureListener { e ->
                LogUtils.e("LottieOptimizer: 异步加载动画失败: $assetPath, 错误: ${e.message}")
                LottieOptimizer.loadingQueue.remove(assetPath)
                onFailure?.invoke(e.message ?: "Unknown error")
            }

        } catch (e: Exception) {
            // Catches exceptions thrown while queuing the path or creating the task, before any
            // listener is attached.
            LogUtils.e("LottieOptimizer: 异步加载动画异常: $assetPath, 错误: ${e.message}")
            LottieOptimizer.loadingQueue.remove(assetPath)
            onFailure?.invoke(e.message ?: "Unknown error")
        }
    }
}
