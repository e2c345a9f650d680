/*
 * Counts how many animations are running and keeps, per animation id, how long its latest frame
 * callback took, and only logs warnings when limits are passed. A caller registers a start, which
 * is refused once three are active, then wraps each frame in safeExecuteFrameCallback, which times
 * the callback and passes the duration to recordFrameCallbackTime. Finally it registers the end,
 * which lowers the count and drops that id's timing. While optimization is disabled, the start,
 * end, record, execute and can-start calls skip all tracking and allow everything.
 */
package com.belrivio.me.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * 动画帧回调优化器
 * 用于管理和优化动画帧回调，防止主线程卡死
 * 
 */
object AnimationFrameOptimizer {
        
    private const val TAG = "AnimationFrameOptimizer"
    
    // 同时最多3个动画
    private const val MAX_CONCURRENT_ANIMATIONS = 3
    
    // 帧回调超时时间（16ms = 60fps）
    private const val FRAME_CALLBACK_TIMEOUT_MS = 16L
    
    private val activeAnimationCount = AtomicInteger(0)
    /**
     * Holds only the most recent duration for each id, so the average is taken over animations,
     * not frames; for example a=10 and b=40 average to 25ms.
     */
    private val frameCallbackTimes = ConcurrentHashMap<String, Long>()
    private val lastFrameCallbackTime = AtomicLong(0)
    private val mainHandler = Handler(Looper.getMainLooper())
    
    // 是否启用优化
    private var isOptimizationEnabled = true
    
    /**
     * 注册动画开始
     * 返回是否允许开始动画（受并发限制影响）
     */
    fun registerAnimationStart(animationId: String): Boolean {
        // When disabled, every start is allowed and none is counted.
        if (!isOptimizationEnabled) return true
        
        val currentCount = activeAnimationCount.get()
        // A fourth start while three are active returns false and leaves the counter at 3, so the
        // caller must not call registerAnimationEnd for a refused start.
        if (currentCount >= MAX_CONCURRENT_ANIMATIONS) {
            LogUtils.w("$TAG: 动画数量已达上限($MAX_CONCURRENT_ANIMATIONS)，拒绝启动新动画: $animationId")
            return false
        }
        
        activeAnimationCount.incrementAndGet()
        LogUtils.d("$TAG: 注册动画开始: $animationId, 当前活跃动画数: ${activeAnimationCount.get()}")
        return true
    }
    
    /**
     * 注册动画结束
     */
    fun registerAnimationEnd(animationId: String) {
        if (!isOptimizationEnabled) return
        
        val newCount = activeAnimationCount.decrementAndGet()
        // Removing the id takes its last duration out of the average.
        frameCallbackTimes.remove(animationId)
        LogUtils.d("$TAG: 注册动画结束: $animationId, 当前活跃动画数: $newCount")
    }
    
    /**
     * 记录帧回调耗时
     */
    fun recordFrameCallbackTime(animationId: String, durationMs: Long) {
        if (!isOptimizationEnabled) return
        
        // Overwrites this id's previous duration.
        frameCallbackTimes[animationId] = durationMs
        
        // 如果帧回调耗时超过阈值，发出警告
        if (durationMs > FRAME_CALLBACK_TIMEOUT_MS) {
            LogUtils.w("$TAG: 动画帧回调耗时过长: $animationId, 耗时: ${durationMs}ms")
        }
        
        // 检查是否需要降级处理
        checkAndApplyDegradation()
    }
    
    /**
     * 检查并应用降级处理
     */
    private fun checkAndApplyDegradation() {
        // Only a log line results; no animation is slowed or stopped here.
        val activeCount = activeAnimationCount.get()
        val avgCallbackTime = calculateAverageFrameTime()
        
        // 如果活跃动画数超过限制或平均帧时间过长，提示降级
        if (activeCount > MAX_CONCURRENT_ANIMATIONS || avgCallbackTime > FRAME_CALLBACK_TIMEOUT_MS * 2) {
            LogUtils.w("$TAG: 检测到动画性能问题，建议降级处理")
        }
    }
    
    /**
     * 计算平均帧回调时间
     */
    private fun calculateAverageFrameTime(): Long {
        if (frameCallbackTimes.isEmpty()) return 0L
        
        val totalTime = frameCallbackTimes.values.sum()
        // Integer division truncates, so 10 and 15 give 12.
        return totalTime / frameCallbackTimes.size
    }
    
    /**
     * 安全执行帧回调
     * 记录回调耗时并捕获回调异常
     */
    fun safeExecuteFrameCallback(animationId: String, callback: () -> Unit) {
        if (!isOptimizationEnabled) {
            // Without optimization the callback is not timed and its exceptions reach the caller.
            callback.invoke()
            return
        }
        
        // elapsedRealtime has millisecond resolution, so callbacks under 1ms record as 0.
        val startTime = SystemClock.elapsedRealtime()
        
        try {
            callback.invoke()
            
            val endTime = SystemClock.elapsedRealtime()
            val duration = endTime - startTime
            recordFrameCallbackTime(animationId, duration)
            
            // 如果回调执行时间超过超时时间，记录警告
            if (duration > FRAME_CALLBACK_TIMEOUT_MS) {
                LogUtils.w("$TAG: 动画帧回调执行时间过长: $animationId, 耗时: ${duration}ms")
            }
        } catch (e: Exception) {
            // A callback that throws is swallowed and its duration is never recorded.
            LogUtils.e("$TAG: 动画帧回调执行异常: $animationId, 错误: ${e.message}")
        }
    }
    
    /**
     * 检查是否可以启动新动画
     */
    fun canStartNewAnimation(): Boolean {
        if (!isOptimizationEnabled) return true
        return activeAnimationCount.get() < MAX_CONCURRENT_ANIMATIONS
    }
    
    /**
     * 获取当前活跃动画数
     */
    fun getActiveAnimationCount(): Int = activeAnimationCount.get()
    
    /**
     * 设置是否启用优化
     */
    fun setOptimizationEnabled(enabled: Boolean) {
        isOptimizationEnabled = enabled
        LogUtils.d("$TAG: 动画帧优化${if (enabled) "已启用" else "已禁用"}")
    }
    
    /**
     * 获取性能统计信息
     */
    fun getPerformanceStats(): String {
        val avgTime = calculateAverageFrameTime()
        return "活跃动画数: ${activeAnimationCount.get()}, " +
               "平均帧时间: ${avgTime}ms, " +
               "帧回调记录数: ${frameCallbackTimes.size}"
    }
    
    /**
     * 重置统计信息
     */
    fun reset() {
        // Zeroes the counter and clears the timings no matter which animations are still running.
        activeAnimationCount.set(0)
        frameCallbackTimes.clear()
        lastFrameCallbackTime.set(0)
        LogUtils.d("$TAG: 动画帧优化统计已重置")
    }
}
