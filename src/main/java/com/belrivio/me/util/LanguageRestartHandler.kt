/*
 * Restarts the app after a language change by stopping background helpers, flushing pending
 * preference writes, then launching SplashActivity in a new cleared task and closing the old
 * Activities. An AtomicBoolean gate drops overlapping calls. It is set on entry and cleared once
 * the launch is attempted, or if preparing the restart throws. The launch runs 100 ms later on the
 * main looper, and cleanup of the old stack is posted after startActivity, so the new task is
 * requested before the old one is closed.
 */
package com.belrivio.me.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.belrivio.me.ui.SplashActivity
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppHolder
import unnamed.ErrorLogger2

/**
 * 语言切换与重启处理器
 * 专门处理语言切换后的应用重启逻辑
 */
object LanguageRestartHandler {
    private const val TAG = "LanguageRestartHandler"

    // 重启标志，防止并发重启
    private val isRestarting = AtomicBoolean(false)

    /**
     * 重置重启状态
     */
    fun resetRestartState() {
        isRestarting.set(false)
    }

    /**
     * 语言切换后重启应用
     */
    fun restartAppAfterLanguageChange(context: Context) {
        // 防止重复调用
        if (isRestarting.getAndSet(true)) {
            // getAndSet returns the old value atomically, so a caller arriving while a restart is
            // pending returns here.
            LogUtils.d("$TAG: 应用已在重启过程中")
            return
        }

        // Step 1 catches its own errors, so the relaunch goes ahead even if stopping a helper
        // fails.
        try {
            LogUtils.d("$TAG: 开始语言切换重启流程")

            // 1. 停止可能阻止重启的后台服务
            stopBlockingServices()

            // 2. 创建新的启动Intent - 只需重启SplashActivity
            val intent = Intent(context, SplashActivity::class.java).apply {
                // 清除任务栈并创建新任务
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Unlike LanguageChangeHandler's intents, no language code is attached; the new
                // instance gets only this marker.
                putExtra("language_changed", true)
            }

            // 3. 延迟启动新的应用实例
            Handler(Looper.getMainLooper()).postDelayed({
                // The flag stays set through the 100 ms wait, so calls made then are ignored.
                launchNewAppInstance(context, intent)
            }, 100)

        } catch (e: Exception) {
            // When preparing the restart fails, the existing stack is still finished and the flag
            // cleared, though no new instance was started.
            ErrorLogger2.logError(e, StringBuilder("$TAG: 重启流程失败: "))
            // 清理现有Activity栈
            safelyFinishExistingStacks(context)
            isRestarting.set(false)
        }
    }

    /**
     * 安全地关闭现有Activity栈
     */
    private fun safelyFinishExistingStacks(context: Context) {
        try {
            // 使用finishAffinity()关闭当前Activity所在的栈
            if (context is Activity && !context.isFinishing) {
                // finishAffinity finishes this Activity and those below it in the task with the
                // same affinity; it only runs for an Activity that is not already finishing.
                context.finishAffinity()
            }

            // 清理应用中所有活动的Activity
            AppHolder.getInstance().cleanupActivities()

            LogUtils.d("$TAG: 已尝试清理现有Activity栈")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: 清理Activity栈失败: "))
        }
    }

    /**
     * 启动新的应用实例
     */
    private fun launchNewAppInstance(context: Context, intent: Intent) {
        try {
            LogUtils.d("$TAG: 启动新的应用实例")
            context.startActivity(intent)

            // 清理现有Activity栈
            Handler(Looper.getMainLooper()).post {
                // Posted so the old stack is closed after this callback returns; the flag is
                // cleared before that cleanup runs.
                safelyFinishExistingStacks(context)
            }

            // 重置重启标志
            isRestarting.set(false)
        } catch (e: Exception) {
            // 处理异常，防止应用崩溃
            ErrorLogger2.logError(e, StringBuilder("$TAG: 启动新实例失败: "))
            // 使用备用方案：关闭当前应用
            safelyFinishExistingStacks(context)
            // Cleared on failure too, so a later restart attempt is not blocked.
            isRestarting.set(false)
        }
    }

    /**
     * 停止可能阻止重启的后台服务
     */
    private fun stopBlockingServices() {
        // All steps share one try, so an exception in one skips the rest, and the caller still
        // proceeds to the relaunch.
        try {
            // 停止可能阻止应用关闭的服务
            PerformanceMonitor.stopMonitoring()
            ClickMemoryManager.stopAutoCleanup()

            // 刷新未完成的SharedPreferences写入
            SharedPreferencesSyncHelper.flushPendingWrites()

            // 清理可能的Activity引用
            AppHolder.getInstance().cleanupActivities()

            LogUtils.d("$TAG: 阻塞服务已停止")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: 停止阻塞服务失败: "))
        }
    }
}
