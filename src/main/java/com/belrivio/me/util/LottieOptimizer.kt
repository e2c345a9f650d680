/*
 * Keeps a process-wide map of Lottie compositions keyed by asset path and uses it to load
 * animations into views, play them and tune their playback. loadAnimationAsync first tries the
 * cache on the calling thread. If the path is flagged in loadingQueue as already in flight, it
 * polls until the flag clears and then tries the cache again; otherwise it launches the load on
 * the IO dispatcher. preloadAnimation sets the in-flight flag before launching its own IO block,
 * so a concurrent loadAnimationAsync for the same path waits instead of loading it twice.
 * playAnimationQuickly limits playback through AnimationFrameOptimizer's slots: it registers a
 * start and registers an end itself when loading fails.
 */
package com.belrivio.me.util

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.RenderMode
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lottie 动画优化工具类
 * 提供动画预加载、缓存管理和性能优化功能
 */
object LottieOptimizer {

    /**
     * Prefix for every log line written by this object.
     */
    private const val TAG = "LottieOptimizer"

    // 动画加载缓存，避免重复加载
    internal val compositionCache = ConcurrentHashMap<String, LottieComposition>()

    // 预加载状态管理，记录哪些动画已预加载
    internal val preloadStatus = ConcurrentHashMap<String, Boolean>()

    // 加载队列，用于管理并发加载
    internal val loadingQueue = ConcurrentHashMap<String, Boolean>()

    /**
     * 异步加载动画（推荐使用，性能更好）
     * @param context Context
     * @param animationView 动画视图
     * @param assetPath 动画资源路径
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     */
    fun loadAnimationAsync(
        context: Context,
        animationView: LottieAnimationView,
        assetPath: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null
    ) {
        // 立即尝试从缓存加载（主线程快速响应）
        if (loadAnimationFromCache(animationView, assetPath)) {
            // On a cache hit the composition is set synchronously, so success is reported before
            // any coroutine starts.
            onSuccess?.invoke()
            return
        }

        // 检查是否正在加载中
        if (loadingQueue[assetPath] == true) {
            LogUtils.d("$TAG: 动画正在加载中，等待完成: $assetPath")
            // 异步等待加载完成
            CoroutineScope(Dispatchers.IO).launch {
                // Polls every 100 ms for up to 3000 ms, so at most 30 checks run before the cache
                // is tried again; the loop ends early once the path's flag is removed, or cleared
                // by clearCache.
                try {
                    var waitTime = 0L
                    val maxWaitTime = 3000L // 最大等待3秒
                    val checkInterval = 100L // 每100ms检查一次

                    while (loadingQueue[assetPath] == true && waitTime < maxWaitTime) {
                        delay(checkInterval)
                        waitTime += checkInterval
                    }

                    // 切换到主线程更新UI
                    withContext(Dispatchers.Main) {
                        // The cache decides the outcome, not how the wait ended: a cache miss here
                        // reports the timeout message even if the flag cleared early.
                        if (loadAnimationFromCache(animationView, assetPath)) {
                            onSuccess?.invoke()
                        } else {
                            onFailure?.invoke("动画加载超时")
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e("$TAG: 等待动画加载异常: $assetPath, 错误: ${e.message}")
                    onFailure?.invoke("等待动画加载异常: ${e.message}")
                }
            }
            // Returns here so a second load is not started for a path that is already in flight.
            return
        }

        // 异步加载动画资源
        CoroutineScope(Dispatchers.IO).launch(
            block = LottieOptimizerLoadAnimationAsyncClosure2(assetPath, context, onFailure, animationView, onSuccess)
        )
    }

    /**
     * 从缓存加载动画
     */
    fun loadAnimationFromCache(
        animationView: LottieAnimationView,
        assetPath: String
    ): Boolean {
        // Returns true only when a composition is cached and setComposition does not throw; a miss
        // or an exception gives false, which callers treat as needing a load.
        val cachedComposition = compositionCache[assetPath]
        return if (cachedComposition != null) {
            try {
                animationView.setComposition(cachedComposition)
                LogUtils.d("$TAG: 从缓存加载动画成功: $assetPath")
                true
            } catch (e: Exception) {
                LogUtils.e("$TAG: 从缓存加载动画失败: $assetPath, 错误: ${e.message}")
                false
            }
        } else {
            false
        }
    }

    /**
     * 优化动画视图性能（根据设备性能自动调整）
     * @param animationView 动画视图
     */
    fun optimizeAnimationView(animationView: LottieAnimationView) {
        try {
            // 启用缓存组合
            animationView.setCacheComposition(true)

            // Fixed speed: for example, a 900 ms animation finishes in 600 ms.
            val playbackSpeed = 1.5f  // 固定1.5倍速播放
            animationView.setSpeed(playbackSpeed)

            animationView.setRepeatCount(0) // 不重复播放，减少资源消耗

            // 根据设备性能设置渲染模式
            val canUseHardwareAcceleration = try {
                // Hardware rendering needs API level 30 or higher and a low-end config that allows
                // it; if reading that config throws, software rendering is chosen.
                android.os.Build.VERSION.SDK_INT > 29 &&
                LowEndDeviceOptimizer.getOptimizedConfig(animationView.context).enableHardwareAcceleration
            } catch (e: Exception) {
                false
            }

            if (canUseHardwareAcceleration) {
                try {
                    animationView.setRenderMode(RenderMode.HARDWARE)
                } catch (e: Exception) {
                    // 如果硬件渲染不可用，降级到软件渲染
                    LogUtils.d("$TAG: 硬件渲染不可用，降级为软件渲染")
                    animationView.setRenderMode(RenderMode.SOFTWARE)
                }
            } else {
                animationView.setRenderMode(RenderMode.SOFTWARE)
            }

            LogUtils.d("$TAG: 动画视图优化完成")
        } catch (e: Exception) {
            // A failure partway through leaves the view with whatever settings were applied before
            // the exception.
            LogUtils.e("$TAG: 动画视图优化失败: ${e.message}")
        }
    }

    /**
     * 预加载动画（使用协程和缓存管理）
     * @param context Context
     * @param assetPath 动画资源路径
     */
    fun preloadAnimation(context: Context, assetPath: String) {
        // 如果已经预加载过，直接返回
        if (preloadStatus[assetPath] == true) {
            // A path flagged true, whether by cacheComposition or by a finished preload, is not
            // loaded again.
            LogUtils.d("$TAG: 动画已预加载: $assetPath")
            return
        }

        // 检查是否正在加载
        if (loadingQueue[assetPath] == true) {
            // Returning here stops a duplicate preload while a load for the same path is still
            // running.
            LogUtils.d("$TAG: 动画正在加载中: $assetPath")
            return
        }

        try {
            // 标记为正在加载
            loadingQueue[assetPath] = true

            LogUtils.d("$TAG: 开始预加载动画: $assetPath")

            // 使用协程异步加载，避免阻塞主线程
            CoroutineScope(Dispatchers.IO).launch(
                block = LottieOptimizerPreloadAnimationClosure(context, assetPath)
            )

        } catch (e: Exception) {
            // 静默处理预加载，不影响用户体验
            LogUtils.e("$TAG: 预加载动画异常: $assetPath, 错误: ${e.message}")
            // If launching throws, both entries are reset so a later call can try the preload
            // again.
            preloadStatus[assetPath] = false
            loadingQueue.remove(assetPath)
        }
    }

    /**
     * 快速加载并播放动画（统一方法，减少重复）
     * @param context Context
     * @param animationView LottieAnimationView
     * @param assetPath 动画文件路径
     * @param onComplete 播放完成回调
     */
    fun playAnimationQuickly(
        context: Context,
        animationView: LottieAnimationView,
        assetPath: String,
        onComplete: (() -> Unit)? = null
    ) {
        try {
            // 检查是否已经在播放，避免重复播放
            if (animationView.isAnimating) {
                // A view that is already animating counts as done: onComplete fires at once and no
                // slot is registered.
                LogUtils.d("$TAG: 动画已在播放中，跳过重复播放: $assetPath")
                onComplete?.invoke()
                return
            }

            // 检查动画数量是否已达上限
            if (!AnimationFrameOptimizer.canStartNewAnimation()) {
                // Re-enters this method after 500 ms on the main looper, so every check runs
                // again; nothing caps how many times this repeats.
                LogUtils.w("$TAG: 动画数量已达上限，延迟播放: $assetPath")
                // 延迟重试
                Handler(Looper.getMainLooper()).postDelayed({
                    playAnimationQuickly(context, animationView, assetPath, onComplete)
                }, 500)
                return
            }

            // 注册动画开始
            val animationId = "${assetPath}_${System.currentTimeMillis()}"
            // The id joins the path and the current millis, so a.json at 12345 ms gives
            // a.json_12345 and two plays of one asset get different ids; a refused registration
            // retries the same way as the limit case.
            if (!AnimationFrameOptimizer.registerAnimationStart(animationId)) {
                LogUtils.w("$TAG: 无法注册动画，延迟播放: $assetPath")
                // 延迟重试
                Handler(Looper.getMainLooper()).postDelayed({
                    playAnimationQuickly(context, animationView, assetPath, onComplete)
                }, 500)
                return
            }

            // 优化动画播放速度（提升到 2.0，进一步加快显示速度）
            animationView.setSpeed(2.0f)
            animationView.setRepeatCount(0) // 不重复播放，减少资源消耗

            // 添加动画结束监听器
            val listener = LottieOptimizerPlayAnimationQuicklyClosure3(animationId, onComplete)
            // The listener is attached before loading starts, so it is already in place when the
            // success callback starts playback.
            animationView.addAnimatorListener(listener)

            // 异步加载动画（传递 context）
            loadAnimationAsync(context, animationView, assetPath, {
                animationView.playAnimation()
                LogUtils.d("$TAG: 快速播放动画成功: $assetPath")
            }, { error ->
                LogUtils.e("$TAG: 快速播放动画失败: $assetPath, 错误: $error")
                // On this path the animation never plays, so the slot taken by
                // registerAnimationStart is released here and the caller still gets onComplete.
                AnimationFrameOptimizer.registerAnimationEnd(animationId)
                onComplete?.invoke()
            })

        } catch (e: Exception) {
            LogUtils.e("$TAG: 快速播放动画异常: $assetPath, 错误: ${e.message}")
            // Setup errors still end in onComplete, so a caller waiting on it is not left waiting.
            onComplete?.invoke()
        }
    }

    /**
     * 缓存动画（手动缓存）
     */
    fun cacheComposition(assetPath: String, composition: LottieComposition) {
        compositionCache[assetPath] = composition
        // Setting the preload flag as well makes preloadAnimation skip this path from now on.
        preloadStatus[assetPath] = true
        LogUtils.d("$TAG: 手动缓存动画: $assetPath")
    }

    /**
     * 清理缓存
     */
    fun clearCache() {
        try {
            compositionCache.clear()
            preloadStatus.clear()
            // Clearing loadingQueue also ends any waiting loop in loadAnimationAsync at its next
            // 100 ms check.
            loadingQueue.clear()
            LogUtils.d("$TAG: 动画缓存已清理")
        } catch (e: Exception) {
            LogUtils.e("$TAG: 清理动画缓存失败: ${e.message}")
        }
    }

    /**
     * 获取缓存统计信息
     */
    fun getCacheStats(): String {
        // preloadStatus can hold entries set to false after a failed launch, so its size can
        // differ from the cache count.
        return "缓存动画数量: ${compositionCache.size}, 预加载状态: ${preloadStatus.size}, 加载队列: ${loadingQueue.size}"
    }

    /**
     * 获取已缓存的动画
     */
    fun getCachedComposition(assetPath: String): LottieComposition? {
        return compositionCache[assetPath]
    }

    /**
     * 检查动画是否已缓存
     */
    fun isAnimationCached(assetPath: String): Boolean {
        // Reads the composition map, not the preload flag; only cacheComposition sets both
        // together, so the two checks can disagree.
        return compositionCache.containsKey(assetPath)
    }

    /**
     * 检查动画是否已预加载
     */
    fun isAnimationPreloaded(assetPath: String): Boolean {
        return preloadStatus[assetPath] == true
    }
}
