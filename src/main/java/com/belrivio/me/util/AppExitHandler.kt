/*
 * Shuts the app down in stages and ends by killing its own process. gracefulExit posts activity
 * finishing to the main thread, queues service shutdown and the app's onAppExit on a single daemon
 * thread, and posts a one-second main-thread watchdog. Each of those paths ends in
 * forceExitImmediate, which a compare-and-set gate lets through once before Process.killProcess.
 * resetExitState clears only the exiting flag, so the force-exit gate stays set after the first
 * kill attempt.
 */
package com.belrivio.me.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.belrivio.me.base.MyApp
import com.belrivio.me.model.admob.AdMobManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 应用退出处理器
 * 负责优雅地关闭所有资源，防止应用卡死在退出进程
 * 
 */
object AppExitHandler {

    private const val TAG = "AppExitHandler"
    
    /**
     * Set by the first gracefulExit and read by the watchdog; only resetExitState clears it.
     */
    private val isExiting = AtomicBoolean(false)

    // 强制退出进行中标记，避免重复 forceExit/killProcess
    private val isForceExiting = AtomicBoolean(false)
    
    // 单线程执行器，使用守护线程，避免阻塞进程退出
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        val thread = Thread(runnable, "App-Exit-Handler")
        // A daemon thread does not keep the process alive while it waits for work.
        thread.isDaemon = true
        thread
    }
    
    /**
     * 优雅退出应用
     * @param context 应用上下文
     */
    @JvmStatic
    fun gracefulExit(context: Context) {
        // getAndSet makes every later call, from any thread, return without scheduling a second
        // exit.
        if (isExiting.getAndSet(true)) {
            LogUtils.d("AppExitHandler: 应用已在退出过程中")
            return
        }
        
        try {
            LogUtils.d("AppExitHandler: 开始优雅退出应用")
            
            // 1. 首先关闭所有Activity
            Handler(Looper.getMainLooper()).post {
                try {
                    // Runs on the main thread because finishing activities must happen there.
                    safelyFinishAllActivities(context)
                } catch (e: Exception) {
                    LogUtils.e("AppExitHandler: 结束Activity失败: ${e.message}")
                }
            }
            
            // 2. 异步执行清理工作（避免主线程阻塞）
            executorService.execute {
                // Runs on the exit thread so slow cleanup does not block the main thread.
                try {
                    val startTime = System.currentTimeMillis()
                    
                    // 停止所有可能阻塞的服务
                    stopBlockingServices()

                    // 通知应用执行退出清理
                    try {
                        MyApp.instance.onAppExit()
                    } catch (e: Exception) {
                        LogUtils.e("AppExitHandler: onAppExit异常: ${e.message}")
                    }
                    
                    // If cleanup took 600ms the process is killed at once; if it took 200ms it is
                    // killed 300ms later on the main thread.
                    val elapsed = System.currentTimeMillis() - startTime
                    LogUtils.d("AppExitHandler: 清理完成，耗时: ${elapsed}ms")
                    
                    // 如果清理时间超过500ms，强制退出
                    if (elapsed > 500) {
                        LogUtils.w("AppExitHandler: 清理超时，强制退出")
                        forceExitImmediate()
                    } else {
                        // 正常清理完成后，短暂延迟后退出
                        Handler(Looper.getMainLooper()).postDelayed({
                            forceExitImmediate()
                        }, 300L)
                    }
                    
                } catch (e: Exception) {
                    LogUtils.e("AppExitHandler: 清理过程异常: ${e.message}")
                    forceExitImmediate()
                }
            }
            
            // 3. 设置超时强制退出
            Handler(Looper.getMainLooper()).postDelayed({
                // Fires one second after gracefulExit whatever cleanup did; if a kill was already
                // attempted, the gate makes this a no-op.
                if (isExiting.get()) {
                    LogUtils.w("AppExitHandler: 退出超时，强制退出进程")
                    forceExitImmediate()
                }
            }, 1000L) // 1秒后仍在退出则强制退出
            
        } catch (e: Exception) {
            LogUtils.e("AppExitHandler: 启动优雅退出失败: ${e.message}")
            forceExitImmediate()
        }
    }
    
    private fun safelyFinishAllActivities(context: Context) {
        try {
            // An application context skips finishAffinity and goes straight to cleanupActivities.
            if (context is Activity && !context.isFinishing) {
                try {
                    // finishAffinity 会结束整个任务栈
                    context.finishAffinity()
                } catch (e: Exception) {
                    LogUtils.e("AppExitHandler: finishAffinity调用失败: ${e.message}")
                }
            }
            // Still runs when finishAffinity threw, since that failure is caught inside.
            MyApp.instance.cleanupActivities()
            LogUtils.d("AppExitHandler: 已请求关闭所有Activity")
        } catch (e: Exception) {
            LogUtils.e("AppExitHandler: 关闭Activity失败: ${e.message}")
        }
    }
    
    /**
     * 立即强制退出 - 完全避免所有可能导致卡死的调用
     */
    private fun forceExitImmediate() {
        // 防止在退出过程中重复触发强制退出
        if (!isForceExiting.compareAndSet(false, true)) {
            // Covers the timeout path, the cleanup path and the watchdog racing each other.
            LogUtils.d("AppExitHandler: 强制退出已在执行中，跳过重复调用")
            return
        }

        try {
            LogUtils.d("AppExitHandler: 强制退出进程，避免主线程在DestroyJavaVM时等待非守护线程")
            
            // 使用Process.killProcess结束进程
            try {
                // Killing our own pid normally ends the process, so the code after it rarely runs.
                Process.killProcess(Process.myPid())
            } catch (e: Exception) {
                LogUtils.e("AppExitHandler: killProcess失败: ${e.message}")
            }
            
        } catch (e: Exception) {
            LogUtils.e("AppExitHandler: 强制退出异常: ${e.message}")
        }
    }
    
    /**
     * 停止所有可能阻塞的服务
     */
    private fun stopBlockingServices() {
        // The monitor and memory-manager calls share only this outer catch, so an exception from
        // either skips every later step, while the remaining steps each have their own catch.
        try {
            // 停止性能监控
            PerformanceMonitor.stopMonitoring()
            
            // 停止内存管理器
            ClickMemoryManager.stopAutoCleanup()
            
            // 清理AdMob资源
            try {
                AdMobManager.get().onDestroy()
            } catch (e: Exception) {
                LogUtils.e("AppExitHandler: AdMob清理失败: ${e.message}")
            }
            
            // 清理WebView资源
            try {
                WebViewOptimizer.cleanupWebViewResources()
            } catch (e: Exception) {
                LogUtils.e("AppExitHandler: WebView资源清理失败: ${e.message}")
            }
            
            // 刷新SharedPreferences（短超时，避免阻塞）
            try {
                // Bounded at 500ms, but that time counts toward the elapsed check, so a slow flush
                // alone can trigger the immediate kill.
                SharedPreferencesSyncHelper.flushPendingWrites(500L)
            } catch (e: Exception) {
                LogUtils.e("AppExitHandler: SharedPreferences刷新失败: ${e.message}")
            }
            
            LogUtils.d("AppExitHandler: 阻塞服务已停止")
        } catch (e: Exception) {
            LogUtils.e("AppExitHandler: 停止阻塞服务失败: ${e.message}")
        }
    }
    
    /**
     * 清理资源
     */
    fun cleanup() {
        try {
            // 安全关闭线程池，避免阻塞
            executorService.shutdown()
            // Waits up to two seconds for queued exit work, then interrupts it; afterwards a new
            // gracefulExit fails in execute, and the outer catch force-exits.
            if (!executorService.awaitTermination(2, TimeUnit.SECONDS)) {
                executorService.shutdownNow()
            }
        } catch (e: Exception) {
            LogUtils.e("AppExitHandler: 清理资源失败: ${e.message}")
        }
    }
    
    /**
     * 检查是否正在退出
     */
    fun isExiting(): Boolean = isExiting.get()
    
    /**
     * 重置退出状态
     */
    fun resetExitState() {
        // Does not reset the force-exit gate, so a later forced exit is skipped.
        isExiting.set(false)
    }
}
