/*
 * Helpers that run work on the main thread and measure how quickly it answers, all built on
 * posting runnables to a Handler on the main looper. The blocking runner runs inline when already
 * on the main thread; otherwise it polls a completion flag until a deadline based on
 * elapsedRealtime. The async variant posts the work together with a delayed timeout check and
 * reports through a callback. Two probes post an empty task and count short sleeps. One returns
 * the elapsed milliseconds after up to 150 waits. The other returns whether the task ran within 20
 * waits, caches that answer for one second, and uses the device performance level only to pick a
 * threshold for a warning.
 */
package com.belrivio.me.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.belrivio.me.base.MyApp
import unnamed.AppHolder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * ANR优化器
 * 解决主线程阻塞问题
 */
object ANROptimizer {
    
    private const val TAG = "ANROptimizer"
    
    private val mainHandler = Handler(Looper.getMainLooper())
    
    // 缓存主线程响应状态，避免频繁检测
    private var lastResponseCheckTime = 0L
    private var lastResponseResult = true
    private const val RESPONSE_CACHE_DURATION = 1000L // 1秒缓存
    
    /**
     * 安全地在主线程执行任务，带超时保护
     * @param action 要执行的任务
     * @param timeoutMs 超时时间（毫秒）
     * 注意：此方法会同步等待完成或超时，可能阻塞调用线程最多timeoutMs毫秒
     * 如果需要在主线程调用，应该使用safeExecuteOnMainThreadAsync
     */
    fun safeExecuteOnMainThread(action: () -> Unit, timeoutMs: Long = 1500L) {
        // Waiting on the main thread would stall the very task being waited for, so the action
        // runs inline instead.
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            // 如果在主线程中调用，直接执行任务，避免阻塞主线程
            LogUtils.w("$TAG: ⚠️ safeExecuteOnMainThread在主线程中被调用，直接执行以避免阻塞")
            try {
                action.invoke()
            } catch (e: Exception) {
                LogUtils.e("$TAG: 主线程任务执行异常: ${e.message}")
            }
            return
        }
        
        val completed = AtomicBoolean(false)
        val startTime = SystemClock.elapsedRealtime()
        
        // 创建任务包装器
        val task = Runnable {
            try {
                action.invoke()
                completed.set(true)
            } catch (e: Exception) {
                LogUtils.e("$TAG: 主线程任务执行异常: ${e.message}")
                completed.set(true)
            }
        }
        
        // 在主线程执行
        mainHandler.post(task)
        
        // 等待完成或超时
        val endTime = startTime + timeoutMs
        // The deadline uses the real clock, unlike the turn counters elsewhere. Example: with a
        // start of 10000 and the default timeout of 1500, waiting ends once the clock reaches
        // 11500.
        while (!completed.get() && SystemClock.elapsedRealtime() < endTime) {
            Thread.yield()
            SystemClock.sleep(1)
        }
        
        val executionTime = SystemClock.elapsedRealtime() - startTime
        // The caller gets no result either way. A task that timed out stays queued and still runs
        // later on the main thread.
        if (!completed.get()) {
            LogUtils.w("$TAG: 主线程任务执行超时: ${executionTime}ms")
        } else {
            LogUtils.d("$TAG: 主线程任务执行完成: ${executionTime}ms")
        }
    }
    
    /**
     * 安全地在主线程异步执行任务，带超时保护
     * 立即返回，不阻塞调用线程
     * @param action 要执行的任务
     * @param timeoutMs 超时时间（毫秒）
     * @param onComplete 完成回调（成功、异常或超时时调用）
     */
    fun safeExecuteOnMainThreadAsync(
        action: () -> Unit,
        timeoutMs: Long = 1500L,
        onComplete: (Boolean) -> Unit = {}
    ) {
        val startTime = SystemClock.elapsedRealtime()
        val completed = AtomicBoolean(false)
        
        // 创建任务包装器
        val task = Runnable {
            try {
                action.invoke()
                completed.set(true)
                // Like the timeout check below, onComplete is always called on the main thread.
                onComplete(true)
                LogUtils.d("$TAG: 异步主线程任务执行完成: ${SystemClock.elapsedRealtime() - startTime}ms")
            } catch (e: Exception) {
                LogUtils.e("$TAG: 异步主线程任务执行异常: ${e.message}")
                // 标记为已结束，避免超时检查再次回调
                completed.set(true)
                onComplete(false)
            }
        }
        
        // 在主线程异步执行
        mainHandler.post(task)
        
        // 设置超时检查
        mainHandler.postDelayed({
            if (!completed.get()) {
                LogUtils.w("$TAG: 异步主线程任务执行超时: ${SystemClock.elapsedRealtime() - startTime}ms")
                onComplete(false)
            }
        }, timeoutMs)
    }

    /**
     * 获取主线程响应时间
     * @return 主线程响应时间（毫秒），在主线程调用时返回0
     */
    fun getMainThreadResponseTime(): Long {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            // A probe from the main thread could not be answered while this method waits, so no
            // measurement is taken.
            return 0
        }
        
        val startTime = System.currentTimeMillis()
        val completed = AtomicBoolean(false)
        
        mainHandler.post { completed.set(true) }
        
        // 等待响应
        var waited = 0L
        // waited counts turns of roughly 1 ms, not real time. Example: an answer after 30 ms
        // returns about 30, while a main thread that never answers gives back at least about 150.
        while (!completed.get() && waited < 150) {
            Thread.yield()
            SystemClock.sleep(1)
            waited++
        }
        
        return System.currentTimeMillis() - startTime
    }
    
    /**
     * 检查主线程是否响应缓慢
     * 优化：使用缓存减少频繁检测
     * @return true表示响应正常，false表示响应缓慢
     */
    fun isMainThreadResponsive(): Boolean {
        return isMainThreadResponsiveOptimized()
    }

    /**
     * 检查主线程是否响应缓慢（优化版本）
     * 减少检测时间，避免主线程阻塞
     * @return true表示响应正常，false表示响应缓慢
     */
    fun isMainThreadResponsiveOptimized(): Boolean {
        // 先检查是否在主线程，避免在主线程中执行检测逻辑
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        // Returns early without probing and without touching the cache.
        if (isMainThread) {
            // 如果在主线程调用，立即返回true，避免执行检测逻辑
            return true
        }
        
        val currentTime = System.currentTimeMillis()
        
        // 使用缓存结果，避免频繁检测
        if (currentTime - lastResponseCheckTime < RESPONSE_CACHE_DURATION) {
            return lastResponseResult
        }

        // Evaluated on every uncached probe. Any exception counts as not high-end, which selects
        // the stricter 6 ms threshold.
        val isHighEndDevice = try {
            val myApp: MyApp = AppHolder.getApp()
            DevicePerformanceDetector.detectPerformanceLevel(myApp) ==
                DevicePerformanceDetector.PerformanceLevel.HIGH
        } catch (e: Exception) {
            false
        }
        
        // 检测主线程响应（使用更短的超时）
        val completed = AtomicBoolean(false)
        val startTime = System.currentTimeMillis()

        mainHandler.post { completed.set(true) }

        // 更短的等待时间，避免阻塞
        var waited = 0L
        val timeout = 20L
        while (!completed.get() && waited < timeout) {
            Thread.yield()
            SystemClock.sleep(1)
            waited++
        }
        
        val responseTime = System.currentTimeMillis() - startTime
        // The answer depends only on whether the probe ran within about 20 turns. The slow
        // threshold below affects only the log.
        val result = completed.get()

        // 更新缓存
        lastResponseCheckTime = currentTime
        lastResponseResult = result
        
        // 记录响应时间过长的情况
        val slowThreshold = if (isHighEndDevice) 10L else 6L
        // Example: on a device that is not high-end, an answer after 8 ms returns true but still
        // logs a warning, because 8 is above 6.
        if (responseTime > slowThreshold) {
            LogUtils.w("$TAG: 主线程响应缓慢: ${responseTime}ms (设备类型: ${if (isHighEndDevice) "高端" else "中低端"})")
        }
        
        return result
    }
}
