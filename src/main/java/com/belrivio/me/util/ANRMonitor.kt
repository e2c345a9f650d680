/*
 * Watches the main thread from a background HandlerThread. startMonitoring queues a self-repeating
 * runnable that, about every 5 s, posts a probe to the main looper and polls until the probe runs
 * or 300 ms pass. The result is kept in an atomic flag that isMainThreadBlocked reads: a late
 * probe sets it, and a later prompt probe clears it. stopMonitoring clears the running flag and
 * drops the pending runnable. The background thread is created lazily and reused on later starts.
 * safeExecuteOnMainThread runs a callback on the main thread and, from other threads, waits for it
 * up to a timeout.
 */
package com.belrivio.me.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicBoolean

/**
 * ANR监控器
 * 
 * 负责监控主线程状态，检测ANR风险
 * 提供安全的主线程执行机制
 */
object ANRMonitor {
    
    private const val TAG = "ANRMonitor"
    private const val MONITOR_INTERVAL = 5000L // 5秒检查一次
    private const val BLOCK_THRESHOLD = 300L // 300ms阻塞阈值
    /**
     * Not used by the probe loop, which keeps polling until the main thread answers or
     * BLOCK_THRESHOLD has elapsed.
     */
    private const val RESPONSE_TIMEOUT = 50L // 50ms响应超时
    
    /**
     * Gates both entry points and the loop itself: the runnable reposts itself only while this is
     * true.
     */
    private val isMonitoring = AtomicBoolean(false)
    private val isMainThreadBlocked = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var monitorHandler: Handler? = null
    private var monitorHandlerThread: HandlerThread? = null
    
    /**
     * 开始监控
     */
    fun startMonitoring() {
        // getAndSet returns the previous value, so of several concurrent callers only the first
        // one goes on to post the loop.
        if (isMonitoring.getAndSet(true)) {
            return
        }
        
        LogUtils.d("$TAG: 开始ANR监控")
        
        // 在子线程进行监控，避免影响主线程
        val handler = getOrCreateMonitorHandler()
        // Keeps at most one copy of the loop queued on the monitor thread.
        handler.removeCallbacks(monitorRunnable)
        handler.post(monitorRunnable)
    }
    
    private val monitorRunnable = object : Runnable {
        override fun run() {
            if (isMonitoring.get()) {
                try {
                    checkMainThreadResponsiveness()
                } catch (e: Exception) {
                    LogUtils.e("$TAG: ANR监控异常: ${e.message}")
                } finally {
                    // Posted in finally so that a failing check does not end the loop. The
                    // interval counts from the end of a check, so one cycle takes 5 s plus up to
                    // about 300 ms of probing.
                    monitorHandler?.postDelayed(this, MONITOR_INTERVAL)
                }
            }
        }
    }

    private fun getOrCreateMonitorHandler(): Handler {
        // The unlocked read is the fast path. The lock with its second null check ensures that
        // racing first callers create only one HandlerThread.
        return monitorHandler ?: synchronized(this) {
            monitorHandler ?: run {
                val handlerThread = HandlerThread("ANRMonitorThread").apply { start() }
                monitorHandlerThread = handlerThread
                Handler(handlerThread.looper).also { monitorHandler = it }
            }
        }
    }
    
    /**
     * 停止监控
     */
    fun stopMonitoring() {
        if (isMonitoring.getAndSet(false)) {
            LogUtils.d("$TAG: 停止ANR监控")
            // A check that is already running can still repost itself once from its finally block.
            // That copy then stops on its next run, because it sees the flag as false.
            monitorHandler?.removeCallbacks(monitorRunnable)
        }
    }
    
    /**
     * 检查主线程响应性
     */
    private fun checkMainThreadResponsiveness() {
        val startTime = SystemClock.elapsedRealtime()
        val responded = AtomicBoolean(false)
        // A fresh flag for each check means a probe left over from an earlier, timed-out round
        // cannot mark this round as answered.
        val probeTask = Runnable { responded.set(true) }
        mainHandler.post(probeTask)
        
        // 等待响应
        var waited = 0L
        // waited counts loop turns; the loop ends once the main thread answers or the elapsed
        // wall time passes BLOCK_THRESHOLD.
        while (!responded.get() && SystemClock.elapsedRealtime() - startTime <= BLOCK_THRESHOLD) {
            Thread.yield()
            SystemClock.sleep(1)
            waited++
        }
        
        // Measured from elapsedRealtime, so it also includes time lost by this thread. A blocked
        // main thread is reported when this total passes 300 ms, which is also when waiting gives
        // up.
        val responseTime = SystemClock.elapsedRealtime() - startTime
        
        // Example: if the main thread runs the probe after 120 ms, responseTime is about 120 and
        // the flag is not set. If the main thread is busy for 400 ms, polling stops at just over
        // 300 ms and the thread is reported as blocked.
        if (responseTime > BLOCK_THRESHOLD) {
            LogUtils.w("$TAG: 检测到主线程阻塞: ${responseTime}ms")
            isMainThreadBlocked.set(true)
            
            // 触发优化
            optimizeMainThread()
        } else {
            // The flag is cleared only by a later prompt check, so after a block it stays true for
            // at least one interval.
            if (isMainThreadBlocked.get()) {
                LogUtils.d("$TAG: 主线程恢复正常: ${responseTime}ms")
                isMainThreadBlocked.set(false)
            }
        }
    }
    
    /**
     * 优化主线程
     */
    private fun optimizeMainThread() {
        try {
            // 向主线程投递一个空任务
            mainHandler.post { }
            
            LogUtils.d("$TAG: 主线程优化完成")
        } catch (e: Exception) {
            LogUtils.e("$TAG: 主线程优化失败: ${e.message}")
        }
    }
    
    /**
     * 检查主线程是否阻塞
     */
    fun isMainThreadBlocked(): Boolean {
        // Reflects the last check that finished, and is false before any check has run.
        return isMainThreadBlocked.get()
    }
    
    /**
     * 安全在主线程执行任务
     */
    fun safeExecuteOnMainThread(action: () -> Unit, timeoutMs: Long = 2000L) {
        // Waiting here would stall, because the posted task could not run until the wait ended.
        // The action therefore runs inline, and its exceptions are logged and swallowed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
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
        
        val task = Runnable {
            try {
                action.invoke()
                completed.set(true)
            } catch (e: Exception) {
                LogUtils.e("$TAG: 主线程任务执行异常: ${e.message}")
                // Set on failure too, so the waiting thread stops as soon as the task has ended
                // either way.
                completed.set(true)
            }
        }
        
        mainHandler.post(task)
        
        // 等待完成或超时
        var waited = 0L
        // waited adds a nominal 5 ms per turn instead of reading the clock, so a 2000 ms timeout
        // allows 400 sleeps. executionTime below records the real span. A task that times out
        // stays queued and may still run later.
        while (!completed.get() && waited < timeoutMs) {
            Thread.yield()
            SystemClock.sleep(5)
            waited += 5
        }
        
        val executionTime = SystemClock.elapsedRealtime() - startTime
        
        if (!completed.get()) {
            LogUtils.w("$TAG: 主线程任务执行超时: ${executionTime}ms")
        } else {
            LogUtils.d("$TAG: 主线程任务执行完成: ${executionTime}ms")
        }
    }
}
