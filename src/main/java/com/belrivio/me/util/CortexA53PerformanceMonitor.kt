/*
 * Measures app start-up phases and heap use, compares them with fixed thresholds, and logs
 * warnings and report maps when a threshold is exceeded. Each start method stores
 * `SystemClock.elapsedRealtime()` in its own `AtomicLong`. The matching end or record method
 * subtracts that value and writes the difference under a fixed key in `performanceData`.
 * `startAppMonitoring` also schedules `recordDeviceInfo`, which fills `deviceInfo` from a
 * background thread. `needsOptimization`, `getOptimizationRecommendations` and
 * `printPerformanceReport` read the stored figures later and treat absent keys as 0, and `reset`
 * clears every map and start time.
 */
package com.belrivio.me.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.belrivio.me.base.MyApp
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import unnamed.ErrorLogger2

object CortexA53PerformanceMonitor {
    /**
     * Milliseconds, compared with the splash duration, so a 3,001 ms splash triggers the warning
     * and the slow-splash report.
     */
    private const val SLOW_ANIMATION_THRESHOLD = 3_000L
    private const val SLOW_STARTUP_THRESHOLD = 8_000L
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, compared with used heap bytes and not with the stored
     * percentage.
     */
    private const val SLOW_MEMORY_THRESHOLD = 200 * 1024 * 1024L

    private const val TAG = "CortexA53PerformanceMonitor"

    /**
     * Values are milliseconds or bytes, except memory_usage_percentage, which is a whole-number
     * percentage. Readers default missing keys to 0, so a metric that was never recorded never
     * counts as slow.
     */
    private val performanceData = ConcurrentHashMap<String, Long>()
    /**
     * Zero until `startAppMonitoring` runs; if `recordTotalStartupTime` is called first, it
     * measures the whole time since boot.
     */
    private val appStartTime = AtomicLong(0L)
    private val splashStartTime = AtomicLong(0L)
    private val mainActivityStartTime = AtomicLong(0L)
    private val deviceInfo = ConcurrentHashMap<String, String>()

    fun startAppMonitoring() {
        appStartTime.set(SystemClock.elapsedRealtime())
        LogUtils.d("$TAG: 开始ARM Cortex-A53设备性能监控")
        // Posted 100 ms later on the main looper; `recordDeviceInfo` then moves the detector work
        // to a new thread.
        Handler(Looper.getMainLooper()).postDelayed({ recordDeviceInfo() }, 100)
    }

    fun startSplashMonitoring() {
        splashStartTime.set(SystemClock.elapsedRealtime())
        LogUtils.d("$TAG: 开始SplashActivity性能监控")
    }

    fun endSplashMonitoring() {
        val endTime = SystemClock.elapsedRealtime()
        // If `startSplashMonitoring` was not called, or `reset` ran since, the start value is 0
        // and the duration equals the time since boot.
        val duration = endTime - splashStartTime.get()
        performanceData["splash_duration"] = duration

        LogUtils.d("$TAG: SplashActivity耗时: ${duration}ms")

        if (duration > SLOW_ANIMATION_THRESHOLD) {
            LogUtils.w("$TAG: SplashActivity耗时过长: ${duration}ms")
            reportSlowSplash(duration)
        }
    }

    fun startMainActivityMonitoring() {
        mainActivityStartTime.set(SystemClock.elapsedRealtime())
        LogUtils.d("$TAG: 开始MainActivity性能监控")
    }

    fun endMainActivityMonitoring() {
        val endTime = SystemClock.elapsedRealtime()
        // Unlike the splash phase, this duration is stored and logged but never checked against a
        // threshold.
        val duration = endTime - mainActivityStartTime.get()
        performanceData["main_activity_duration"] = duration

        LogUtils.d("$TAG: MainActivity耗时: ${duration}ms")
    }

    fun recordMemoryUsage() {
        val runtime = Runtime.getRuntime()
        // `totalMemory` minus `freeMemory` is the heap this runtime currently uses, and
        // `maxMemory` is the heap limit.
        val usedMemory = runtime.totalMemory() - runtime.freeMemory()
        val maxMemory = runtime.maxMemory()

        performanceData["used_memory"] = usedMemory
        performanceData["max_memory"] = maxMemory
        // Multiplies before dividing, with integer division: 157,286,400 bytes used of 268,435,456
        // max gives 58.
        performanceData["memory_usage_percentage"] = (usedMemory * 100) / maxMemory

        LogUtils.d(
            "$TAG: 内存使用: ${usedMemory / 1024 / 1024}MB / ${maxMemory / 1024 / 1024}MB"
        )

        if (usedMemory > SLOW_MEMORY_THRESHOLD) {
            LogUtils.w("$TAG: 内存使用过高: ${usedMemory / 1024 / 1024}MB")
            reportHighMemoryUsage(usedMemory)
        }
    }

    fun recordTotalStartupTime() {
        // Measured from `startAppMonitoring`; after `reset`, the start value is 0, so the total
        // becomes the time since boot.
        val totalTime = SystemClock.elapsedRealtime() - appStartTime.get()
        performanceData["total_startup_time"] = totalTime

        LogUtils.d("$TAG: 总启动时间: ${totalTime}ms")

        if (totalTime > SLOW_STARTUP_THRESHOLD) {
            LogUtils.w("$TAG: 启动时间过长: ${totalTime}ms")
            reportSlowStartup(totalTime)
        }
    }

    fun recordCpuUsage() {
        LogUtils.d("$TAG: CPU使用情况监控")
    }

    /**
     * The live `deviceInfo` and `performanceData` maps are placed in the result, so writes made
     * after this call show through.
     */
    fun getPerformanceStats(): Map<String, Any?> {
        return try {
            mapOf(
                "device_info" to deviceInfo,
                "performance_data" to performanceData,
                "is_cortex_a53" to DevicePerformanceDetector.isCortexA53Device(MyApp.instance),
                "optimization_suggestions" to DevicePerformanceDetector.getOptimizationSuggestions(MyApp.instance)
            )
        } catch (e: Exception) {
            // If the detector throws, the fallback still returns the collected maps but reports
            // false and an empty suggestion list.
            ErrorLogger2.logError(e, StringBuilder("$TAG: 获取性能统计失败: "))
            mapOf(
                "device_info" to deviceInfo,
                "performance_data" to performanceData,
                "is_cortex_a53" to false,
                "optimization_suggestions" to emptyList<String>()
            )
        }
    }

    fun needsOptimization(): Boolean {
        val startupTime = performanceData["total_startup_time"] ?: 0L
        val splashDuration = performanceData["splash_duration"] ?: 0L
        val memoryUsage = performanceData["used_memory"] ?: 0L

        // The checks short-circuit, so the detector is consulted only when no stored figure is
        // over its threshold; with a 9,000 ms startup it is never called.
        return startupTime > SLOW_STARTUP_THRESHOLD ||
               splashDuration > SLOW_ANIMATION_THRESHOLD ||
               memoryUsage > SLOW_MEMORY_THRESHOLD ||
               try {
                   DevicePerformanceDetector.isCortexA53Device(MyApp.instance)
               } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("$TAG: 检查是否需要优化失败: "))
                    false
               }
    }

    fun getOptimizationRecommendations(): List<String> {
        val recommendations = mutableListOf<String>()

        val startupTime = performanceData["total_startup_time"] ?: 0L
        val splashDuration = performanceData["splash_duration"] ?: 0L
        val memoryUsage = performanceData["used_memory"] ?: 0L

        if (startupTime > SLOW_STARTUP_THRESHOLD) {
            recommendations.add("启动时间过长(${startupTime}ms)，建议禁用非必要初始化")
        }

        if (splashDuration > SLOW_ANIMATION_THRESHOLD) {
            recommendations.add("启动动画耗时过长(${splashDuration}ms)，建议使用静态启动画面")
        }

        if (memoryUsage > SLOW_MEMORY_THRESHOLD) {
            recommendations.add("内存使用过高(${memoryUsage / 1024 / 1024}MB)，建议优化内存使用")
        }

        try {
            // Detector failures are logged and swallowed, so the threshold-based recommendations
            // gathered above are still returned.
            if (DevicePerformanceDetector.isCortexA53Device(MyApp.instance)) {
                recommendations.add("检测到ARM Cortex-A53设备，建议启用低端设备优化")
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: 检查设备类型失败: "))
        }

        return recommendations
    }

    private fun recordDeviceInfo() {
        // A new thread is started on every call, including each retry, so the detector work stays
        // off the main looper.
        Thread {
            try {
                val context = MyApp.instance.applicationContext
                val details = DevicePerformanceDetector.getDeviceDetails(context)
                // Clearing and filling are two separate steps, so a concurrent reader can briefly
                // see an empty or partial map.
                deviceInfo.clear()
                deviceInfo.putAll(details)
                LogUtils.d("$TAG: 设备信息: $details")
            } catch (e: Exception) {
                LogUtils.e("$TAG: 记录设备信息失败: ${e.message}")
                // The application instance may not be set yet; retry shortly on the main thread.
                if (e.message?.contains("lateinit") == true) {
                    LogUtils.w("$TAG: MyApp.instance 尚未初始化，延迟记录设备信息")
                    Handler(Looper.getMainLooper()).postDelayed({ recordDeviceInfo() }, 200)
                } else {
                    // Any other failure leaves this single error entry in place of the device
                    // details.
                    deviceInfo["error"] = "设备信息获取失败"
                }
            }
        }.start()
    }

    private fun reportHighMemoryUsage(memoryUsage: Long) {
        val report = buildPerformanceReport("high_memory_usage", memoryUsage)
        LogUtils.e("$TAG: 高内存使用报告: $report")
    }

    private fun reportSlowSplash(duration: Long) {
        val report = buildPerformanceReport("slow_splash", duration)
        LogUtils.e("$TAG: 慢Splash报告: $report")
    }

    private fun reportSlowStartup(startupTime: Long) {
        val report = buildPerformanceReport("slow_startup", startupTime)
        LogUtils.e("$TAG: 慢启动报告: $report")
    }

    /**
     * The detector call here is not wrapped in try/catch, so an exception from it propagates out
     * of the end or record method that triggered the report.
     */
    private fun buildPerformanceReport(type: String, value: Long): Map<String, Any?> {
        return mapOf(
            "type" to type,
            "value" to value,
            "device_info" to deviceInfo,
            "performance_data" to performanceData,
            "timestamp" to System.currentTimeMillis(),
            "is_cortex_a53" to DevicePerformanceDetector.isCortexA53Device(MyApp.instance)
        )
    }

    fun printPerformanceReport() {
        LogUtils.d("$TAG: === ARM Cortex-A53 设备性能报告 ===")
        LogUtils.d("$TAG: 设备信息: $deviceInfo")
        LogUtils.d("$TAG: 性能数据: $performanceData")
        // `needsOptimization` and `getOptimizationRecommendations` each run their own detector
        // check and each read the current map values.
        LogUtils.d("$TAG: 是否需要优化: ${needsOptimization()}")
        LogUtils.d("$TAG: 优化建议: ${getOptimizationRecommendations()}")
        LogUtils.d("$TAG: =================================")
    }

    /**
     * With the start times zeroed, later end calls measure from boot until the matching start
     * method runs again.
     */
    fun reset() {
        performanceData.clear()
        deviceInfo.clear()
        appStartTime.set(0L)
        splashStartTime.set(0L)
        mainActivityStartTime.set(0L)
        LogUtils.d("$TAG: 性能监控数据已重置")
    }
}
