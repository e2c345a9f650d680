/*
 * Measures main-thread responsiveness by posting tiny runnables to the main looper and then
 * sleep-polling a flag from another thread. initialize() warms the main handler and starts a
 * background loop that probes every 5 s and, when a reply takes over 100 ms, re-posts this
 * object's token-tagged empty message. safeExecuteOnMainThread and isMainThreadResponsive use the
 * same post-then-poll pattern on the caller's thread.
 */
package com.belrivio.me.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

import java.util.concurrent.atomic.AtomicBoolean

/**
 * MessageQueue ANR优化器
 */
object MessageQueueANROptimizer {
    private const val TAG = "MessageQueueANROptimizer"
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created on first access, which also starts its HandlerThread; cleanup() empties its queue
     * but never quits the thread.
     */
    private val monitorHandler by lazy {
        Handler(HandlerThread("$TAG-monitor").apply { start() }.looper)
    }
    private val isInitialized = AtomicBoolean(false)

    /**
     * 初始化MessageQueue ANR优化器
     */
    fun initialize() {
        if (isInitialized.get()) return

        try {
            LogUtils.d("$TAG: 开始初始化MessageQueue ANR优化器")

            // 1. 预热主线程Handler
            warmupMainThreadHandler()

            // 2. 监控主线程状态
            startMainThreadMonitor()

            // Set only after setup succeeds, so a failed attempt lets a later call retry;
            // cleanup() never resets it, so monitoring is not restarted afterwards.
            isInitialized.set(true)
            LogUtils.d("$TAG: MessageQueue ANR优化器初始化完成")

        } catch (e: Exception) {
            LogUtils.e("$TAG: 初始化失败: ${e.message}")
        }
    }

    /**
     * 预热主线程Handler
     */
    private fun warmupMainThreadHandler() {
        try {
            // 发送几个空的预热任务
            repeat(3) {
                mainHandler.post { }
            }
            LogUtils.d("$TAG: 主线程Handler预热完成")
        } catch (e: Exception) {
            LogUtils.e("$TAG: Handler预热失败: ${e.message}")
        }
    }

    /**
     * 启动主线程监控
     */
    private fun startMainThreadMonitor() {
        val monitorRunnable = object : Runnable {
            override fun run() {
                try {
                    checkMainThreadResponsiveness()
                    // The self-repost keeps the 5 s loop alive; if the check throws, the repost is
                    // skipped and the loop stops.
                    monitorHandler.postDelayed(this, 5000) // 每5秒检查一次
                } catch (e: Exception) {
                    LogUtils.e("$TAG: 主线程监控异常: ${e.message}")
                }
            }
        }
        monitorHandler.postDelayed(monitorRunnable, 5000)
    }

    /**
     * 检查主线程响应性
     */
    private fun checkMainThreadResponsiveness() {
        val startTime = SystemClock.elapsedRealtime()
        val completed = AtomicBoolean(false)

        mainHandler.post { completed.set(true) }

        // 等待主线程响应，但不超过200ms
        var waitTime = 0L
        // Polls at most 20 times at 10 ms; e.g. a main thread busy for 150 ms sets the flag near
        // 150 ms, which exceeds 100 ms and triggers optimizeMainThread.
        while (!completed.get() && waitTime < 200) {
            try {
                Thread.sleep(10)
                waitTime += 10
            } catch (e: InterruptedException) {
                break
            }
        }

        val responseTime = SystemClock.elapsedRealtime() - startTime
        if (responseTime > 100) {
            LogUtils.w("$TAG: 主线程响应缓慢: ${responseTime}ms")
            optimizeMainThread()
        } else {
            LogUtils.d("$TAG: 主线程响应正常: ${responseTime}ms")
        }
    }

    /**
     * 优化主线程性能
     */
    private fun optimizeMainThread() {
        // Only messages with the TAG token are removed, meaning the empty task posted below by
        // earlier calls; warmup and probe runnables have no token and stay queued.
        try {
            // 清理本优化器投递的消息
            mainHandler.removeCallbacksAndMessages(TAG)

            // 发送一个空任务
            mainHandler.postAtTime({ }, TAG, SystemClock.uptimeMillis())

            LogUtils.d("$TAG: 主线程优化完成")
        } catch (e: Exception) {
            LogUtils.e("$TAG: 主线程优化失败: ${e.message}")
        }
    }

    /**
     * 在主线程执行操作，并在当前线程等待其完成或超时
     */
    fun safeExecuteOnMainThread(action: () -> Unit, timeoutMs: Long = 3000L) {
        val completed = AtomicBoolean(false)
        val startTime = SystemClock.elapsedRealtime()

        // Call this off the main thread: there, the posted action cannot run while the loop below
        // sleeps, so the call waits the full timeout; a timeout never cancels the action, which
        // still runs later.
        mainHandler.post {
            try {
                action()
                completed.set(true)
            } catch (e: Exception) {
                LogUtils.e("$TAG: 主线程任务执行异常: ${e.message}")
                completed.set(true) // 即使异常也标记完成
            }
        }

        // 等待执行完成
        var waitTime = 0L
        // With the default 3000 ms this is at most 60 polls of 50 ms; completed is also true after
        // a throwing action, so the log cannot distinguish success from failure.
        while (!completed.get() && waitTime < timeoutMs) {
            try {
                Thread.sleep(50)
                waitTime += 50
            } catch (e: InterruptedException) {
                break
            }
        }

        val totalTime = SystemClock.elapsedRealtime() - startTime
        if (!completed.get()) {
            LogUtils.w("$TAG: 主线程任务执行超时: ${totalTime}ms")
        } else {
            LogUtils.d("$TAG: 主线程任务执行完成: ${totalTime}ms")
        }
    }

    /**
     * 检查主线程是否响应正常
     */
    fun isMainThreadResponsive(): Boolean {
        val responsive = AtomicBoolean(false)
        val startTime = SystemClock.elapsedRealtime()

        mainHandler.post { responsive.set(true) }

        // 等待最多500ms
        var waitTime = 0L
        while (!responsive.get() && waitTime < 500L) {
            try {
                Thread.sleep(25)
                waitTime += 25
            } catch (e: InterruptedException) {
                break
            }
        }

        val responseTime = SystemClock.elapsedRealtime() - startTime
        if (responseTime > 200) {
            LogUtils.w("$TAG: 主线程响应缓慢: ${responseTime}ms")
        }

        // Reports only whether the probe ran within about 500 ms; a 300 ms reply logs a warning
        // yet still returns true.
        return responsive.get()
    }

    /**
     * 清理资源
     */
    fun cleanup() {
        try {
            // A null token clears every pending message of these two handlers, including the
            // monitor loop, but leaves other handlers on the main looper alone.
            mainHandler.removeCallbacksAndMessages(null)
            monitorHandler.removeCallbacksAndMessages(null)
            LogUtils.d("$TAG: 资源清理完成")
        } catch (e: Exception) {
            LogUtils.e("$TAG: 资源清理失败: ${e.message}")
        }
    }
}
