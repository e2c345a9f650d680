/*
 * Forces pending SharedPreferences disk writes by invoking the non-public QueuedWork.waitToFinish
 * through reflection, with a bounded wait. The method is looked up once, lazily. If the lookup
 * fails, it stays null and flushPendingWrites does nothing. The call runs on a separate daemon
 * thread while the caller blocks on a latch for at most timeoutMs.
 */
package com.belrivio.me.util

import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object SharedPreferencesSyncHelper {
    
    private const val TAG = "SPFlushHelper"
    
    // 默认等待超时时间（毫秒）
    private const val DEFAULT_TIMEOUT_MS = 1500L
    
    // 通过反射获取的QueuedWork.waitToFinish方法
    private val waitToFinishMethod: Method? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        try {
            val clazz = Class.forName("android.app.QueuedWork")
            val method = clazz.getDeclaredMethod("waitToFinish")
            method.isAccessible = true
            method
        } catch (e: Throwable) {
            LogUtils.e("$TAG: 反射QueuedWork失败: ${e.message}")
            null
        }
    }

    // 通过反射调用QueuedWork.waitToFinish()强制刷新SharedPreferences写入。
    fun flushPendingWrites(timeoutMs: Long = DEFAULT_TIMEOUT_MS) {
        waitToFinishMethod?.let { method ->
            // 使用CountDownLatch等待方法执行完成
            val latch = CountDownLatch(1)
            var t: Thread? = null
            try {
                val thread = Thread({
                    try {
                        method.invoke(null)
                        LogUtils.d("$TAG: queued-work队列写入完成")
                    } catch (e: Throwable) {
                        LogUtils.e("$TAG: 等待SharedPreferences写入失败: ${e.message}")
                    } finally {
                        latch.countDown()
                    }
                }, "SP-Flush")
                // Daemon so that a worker still stuck in waitToFinish after the timeout cannot
                // keep the process's JVM alive.
                thread.isDaemon = true
                thread.start()
                t = thread

                if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                    LogUtils.w("$TAG: SharedPreferences写入等待超时${timeoutMs}ms")
                    // The interrupt only asks the worker to stop. The caller returns after at most
                    // timeoutMs, 1500 ms by default, and writes may still be pending.
                    thread.interrupt()
                }
            } catch (e: Throwable) {
                LogUtils.e("$TAG: 刷新SharedPreferences异常: ${e.message}")
                // 在异常情况下确保latch被释放
                latch.countDown()
                // 尝试中断线程
                t?.interrupt()
            }
        }
    }
}
