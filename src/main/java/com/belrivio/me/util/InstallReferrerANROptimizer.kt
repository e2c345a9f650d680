/*
 * Runs InstallReferrer-related work off the caller's thread and uses one shared AtomicBoolean to
 * track whether such work is under way. safeExecuteInstallReferrerOperation sets the flag and runs
 * the operation on a daemon thread, which clears the flag when it finishes. It also posts a
 * delayed main-thread reset that clears the flag after timeoutMs. initialize takes effect once and
 * starts a 10-second main-thread check; each time that check finds the flag set, it schedules a
 * further 5-second reset. cleanup clears the flag and drops every runnable queued through the
 * shared Handler.
 */
package com.belrivio.me.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * InstallReferrer ANR优化工具
 * 专门优化InstallReferrer相关的ANR问题
 */
object InstallReferrerANROptimizer {
    
    private const val TAG = "InstallReferrerANROptimizer"
    /**
     * Bound to the main Looper, so the timeout resets and the monitor loop all run on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only after both setup steps return without throwing, so a failed attempt leaves it false
     * and the next call tries again.
     */
    private val isInitialized = AtomicBoolean(false)
    /**
     * True from the moment a request is accepted until its thread finishes or a delayed reset
     * clears it; while it is true, new requests are skipped.
     */
    private val isGettingInstallReferrer = AtomicBoolean(false)
    
    /**
     * 初始化InstallReferrer ANR优化器
     */
    fun initialize() {
        if (isInitialized.get()) {
            return
        }
        
        try {
            LogUtils.d("$TAG: 开始初始化InstallReferrer ANR优化器")
            
            // 预热主线程Handler
            warmupMainThreadHandler()
            
            // 启动InstallReferrer监控
            startInstallReferrerMonitor()
            
            isInitialized.set(true)
            LogUtils.d("$TAG: InstallReferrer ANR优化器初始化完成")
        } catch (e: Exception) {
            LogUtils.e("$TAG: 初始化失败: ${e.message}")
        }
    }
    
    /**
     * 安全地执行InstallReferrer操作
     * @param operation 要执行的操作
     * @param timeoutMs 超时时间（毫秒）
     */
    fun safeExecuteInstallReferrerOperation(operation: () -> Unit, timeoutMs: Long = 3000) {
        // A request made while another is in flight is dropped, not queued; apart from the warning
        // log, the caller gets no signal.
        if (isGettingInstallReferrer.get()) {
            LogUtils.w("$TAG: InstallReferrer操作正在进行中，跳过")
            return
        }
        
        isGettingInstallReferrer.set(true)
        
        try {
            // 在后台线程中执行操作
            val backgroundThread = Thread {
                try {
                    val startTime = System.currentTimeMillis()
                    operation()
                    val duration = System.currentTimeMillis() - startTime
                    LogUtils.d("$TAG: InstallReferrer操作完成，耗时: ${duration}ms")
                } catch (e: Exception) {
                    LogUtils.e("$TAG: InstallReferrer操作异常: ${e.message}")
                } finally {
                    isGettingInstallReferrer.set(false)
                }
            }
            backgroundThread.name = "InstallReferrer-Thread"
            backgroundThread.isDaemon = true
            backgroundThread.priority = Thread.NORM_PRIORITY
            backgroundThread.start()
            
            // 设置超时检查
            mainHandler.postDelayed({
                if (isGettingInstallReferrer.get()) {
                    LogUtils.w("$TAG: InstallReferrer操作超时，强制重置")
                    isGettingInstallReferrer.set(false)
                }
            }, timeoutMs)
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 启动InstallReferrer操作失败: ${e.message}")
            // Reached if creating or starting the thread throws; clearing the flag lets the next
            // call proceed.
            isGettingInstallReferrer.set(false)
        }
    }
    
    /**
     * 检查InstallReferrer状态
     */
    private fun checkInstallReferrerStatus() {
        if (isGettingInstallReferrer.get()) {
            LogUtils.w("$TAG: InstallReferrer获取正在进行中，可能阻塞主线程")
            optimizeInstallReferrerProcess()
        }
    }
    
    /**
     * 启动InstallReferrer监控
     */
    private fun startInstallReferrerMonitor() {
        // First runs 10 s after initialize and then re-posts itself every 10 s; if
        // checkInstallReferrerStatus throws, the re-post is skipped and the loop stops.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    checkInstallReferrerStatus()
                    
                    // 每10秒检查一次
                    mainHandler.postDelayed(this, 10000)
                } catch (e: Exception) {
                    LogUtils.e("$TAG: InstallReferrer监控异常: ${e.message}")
                }
            }
        }, 10000)
    }
    
    /**
     * 优化InstallReferrer处理过程
     */
    private fun optimizeInstallReferrerProcess() {
        try {
            // 在主线程中执行最小化操作
            mainHandler.post {
                // 只做最基本的状态设置，避免在主线程中执行耗时操作
            }
            
            // 设置超时检查
            mainHandler.postDelayed({
                if (isGettingInstallReferrer.get()) {
                    LogUtils.w("$TAG: InstallReferrer获取超时，强制重置状态")
                    isGettingInstallReferrer.set(false)
                }
            }, 5000)
            
            LogUtils.d("$TAG: InstallReferrer优化完成")
        } catch (e: Exception) {
            LogUtils.e("$TAG: InstallReferrer优化失败: ${e.message}")
        }
    }
    
    /**
     * 预热主线程Handler
     */
    private fun warmupMainThreadHandler() {
        try {
            // 执行一些预热操作
            repeat(3) {
                mainHandler.post {
                    // 预热操作
                }
            }
            LogUtils.d("$TAG: 主线程Handler预热完成")
        } catch (e: Exception) {
            LogUtils.e("$TAG: Handler预热失败: ${e.message}")
        }
    }
    
    /**
     * 检查当前是否可以安全地执行InstallReferrer操作
     * @return true表示可以安全执行，false表示不建议执行
     */
    fun canSafelyExecuteInstallReferrer(): Boolean {
        return !isGettingInstallReferrer.get()
    }
    
    /**
     * 检查InstallReferrer是否正在进行中
     * @return true表示正在进行中，false表示未在进行中
     */
    fun isInstallReferrerInProgress(): Boolean {
        return isGettingInstallReferrer.get()
    }
    
    /**
     * 清理资源
     */
    fun cleanup() {
        try {
            isGettingInstallReferrer.set(false)
            // Null removes every pending runnable and message of this Handler, including the
            // monitor loop; isInitialized stays true, so a later initialize returns without
            // restarting the loop.
            mainHandler.removeCallbacksAndMessages(null)
            LogUtils.d("$TAG: 资源清理完成")
        } catch (e: Exception) {
            LogUtils.e("$TAG: 资源清理失败: ${e.message}")
        }
    }
}
