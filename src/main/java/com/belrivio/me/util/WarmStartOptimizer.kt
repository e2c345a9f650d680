/*
 * Schedules work on the main looper to run once the activity's decor view reaches pre-draw, with
 * an optional delay. It also reports whether onResume work should be deferred. runAfterFirstFrame
 * registers a one-shot OnPreDrawListener that removes itself and posts the task. When there is no
 * decor view, or registration throws, it posts the task directly. shouldDeferOnResumeTasks returns
 * true only when DevicePerformanceDetector reports LOW.
 */
package com.belrivio.me.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver

/**
 * 暖启动优化器：统一“首帧之后再执行”与“旧机型 onResume 延后执行”
 */
object WarmStartOptimizer {
    /**
     * 将任务延后到首帧之后执行，可选再延后一个延迟（毫秒）
     */
    @JvmStatic
    fun runAfterFirstFrame(activity: Activity, delayMs: Long = 0L, task: Runnable) {
        // Negative delays are clamped to 0 on every path, for example -5 becomes 0.
        val decor = activity.window?.decorView ?: run {
            Handler(Looper.getMainLooper()).postDelayed(task, if (delayMs < 0) 0 else delayMs)
            return
        }
        val handler = Handler(Looper.getMainLooper())
        val vto = decor.viewTreeObserver
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            // This flag stops a second onPreDraw, arriving before removal takes effect, from
            // posting the task again.
            var fired = false
            override fun onPreDraw(): Boolean {
                if (fired) return true
                fired = true
                try {
                    if (vto.isAlive) vto.removeOnPreDrawListener(this)
                } catch (_: Throwable) { }
                handler.postDelayed({
                    try {
                        task.run()
                    } catch (throwable: Throwable) {
                        LogUtils.e("WarmStartOptimizer: task run error: ${throwable.message}")
                    }
                }, if (delayMs < 0) 0 else delayMs)
                // Returning true lets the pending draw go ahead unchanged.
                return true
            }
        }
        try {
            vto.addOnPreDrawListener(listener)
        } catch (_: Throwable) {
            handler.postDelayed(task, if (delayMs < 0) 0 else delayMs)
        }
    }

    /**
     * 旧机型（LOW 档）在 onResume 阶段延后后台/重任务
     * @return true 表示应当延后，调用方可选择只执行延后路径
     */
    @JvmStatic
    fun shouldDeferOnResumeTasks(activity: Activity): Boolean {
        return try {
            val level = DevicePerformanceDetector.detectPerformanceLevel(activity.applicationContext)
            level == DevicePerformanceDetector.PerformanceLevel.LOW
        } catch (t: Throwable) {
            LogUtils.e("WarmStartOptimizer: detect performance failed: ${t.message}")
            // A failed detection counts as not LOW, so callers do not defer.
            false
        }
    }
}
