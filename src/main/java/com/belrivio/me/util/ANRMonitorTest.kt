/*
 * Runs a fixed series of manual checks against ANRMonitor and logs the outcomes instead of
 * asserting them. testANRMonitor blocks re-entry with an atomic flag and then runs four steps in
 * order: start monitoring, read the blocked flag, run a task through safeExecuteOnMainThread with
 * a 1 s timeout, and post a delayed no-op before reading the flag again. Each step catches its own
 * exceptions, so a failing step does not stop the ones after it. performanceTest and stressTest
 * only call isMainThreadBlocked repeatedly, from the caller and from five threads. No method here
 * reads its context argument.
 */
package com.belrivio.me.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * ANR监控器测试类
 * 
 * 用于验证ANR监控功能是否正常工作
 * 可以在开发阶段调用进行测试
 */
object ANRMonitorTest {
    
    private const val TAG = "ANRMonitorTest"
    
    private val mainHandler = Handler(Looper.getMainLooper())
    private val isTestRunning = AtomicBoolean(false)
    
    /**
     * 测试ANR监控器的基本功能
     * 注意：这个方法只是验证ANRMonitor可用，不会实际上报ANR
     */
    fun testANRMonitor(context: Context) {
        // A second call made while a run is in progress logs and returns. The finally block resets
        // the flag, so the test can be run again afterwards.
        if (isTestRunning.getAndSet(true)) {
            LogUtils.d("$TAG: 测试正在进行中")
            return
        }
        
        try {
            LogUtils.d("$TAG: 开始测试ANR监控器")
            
            // 测试1：基本初始化
            testInitialization()
            
            // 测试2：主线程响应性检查
            testMainThreadResponsiveness()
            
            // 测试3：安全主线程执行
            testSafeExecution()
            
            // 测试4：模拟阻塞检测
            testBlockDetection()
            
            LogUtils.d("$TAG: 测试完成")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 测试失败: ${e.message}")
        } finally {
            isTestRunning.set(false)
        }
    }
    
    /**
     * 测试初始化
     */
    private fun testInitialization() {
        try {
            LogUtils.d("$TAG: 测试初始化")
            
            // 初始化监控
            ANRMonitor.startMonitoring()
            
            // 检查主线程状态
            val isBlocked = ANRMonitor.isMainThreadBlocked()
            if (isBlocked) {
                LogUtils.w("$TAG: 初始化后主线程阻塞状态异常")
            } else {
                LogUtils.d("$TAG: 初始化测试通过")
            }
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 初始化测试失败: ${e.message}")
        }
    }
    
    /**
     * 测试主线程响应性
     */
    private fun testMainThreadResponsiveness() {
        try {
            LogUtils.d("$TAG: 测试主线程响应性检查")
            
            // 通过isMainThreadBlocked验证监控器工作
            // ANRMonitor每5秒检查一次，会自动检测主线程阻塞
            val isBlocked = ANRMonitor.isMainThreadBlocked()
            // Logs the inverse of the flag, so true here means the main thread is responsive.
            LogUtils.d("$TAG: 主线程响应性检查结果: ${!isBlocked}")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 主线程响应性检查测试失败: ${e.message}")
        }
    }
    
    /**
     * 测试安全主线程执行
     */
    private fun testSafeExecution() {
        try {
            LogUtils.d("$TAG: 测试安全执行")
            
            // Called from the main thread, the lambda runs inline at once. From any other thread,
            // this call blocks for up to 1000 ms while the main thread runs it.
            ANRMonitor.safeExecuteOnMainThread({
                // 这个任务会在主线程中执行
                LogUtils.d("$TAG: 安全执行测试任务")
            }, timeoutMs = 1000L)
            
            LogUtils.d("$TAG: 安全执行测试通过")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 安全执行测试失败: ${e.message}")
        }
    }
    
    /**
     * 测试阻塞检测功能
     */
    private fun testBlockDetection() {
        try {
            LogUtils.d("$TAG: 测试阻塞检测")
            
            // 发布一个延迟任务
            mainHandler.postDelayed({
                // 模拟轻量任务
            }, 100L)
            
            // 检查阻塞状态
            val isBlocked = ANRMonitor.isMainThreadBlocked()
            LogUtils.d("$TAG: 阻塞检测结果: $isBlocked")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 阻塞检测测试失败: ${e.message}")
        }
    }
    
    /**
     * 性能测试 - 重复检查
     */
    fun performanceTest(context: Context) {
        try {
            LogUtils.d("$TAG: 开始性能测试")
            
            // The measured span covers only ten reads of an atomic flag, timed with the wall
            // clock.
            val startTime = System.currentTimeMillis()
            val iterations = 10
            
            for (i in 1..iterations) {
                // 执行一些检查操作
                ANRMonitor.isMainThreadBlocked()
            }
            
            val endTime = System.currentTimeMillis()
            val totalTime = endTime - startTime
            
            LogUtils.d("$TAG: 性能测试完成，耗时: ${totalTime}ms")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 性能测试失败: ${e.message}")
        }
    }
    
    /**
     * 压力测试 - 多次调用
     */
    fun stressTest(context: Context) {
        try {
            LogUtils.d("$TAG: 开始压力测试")
            
            val threads = mutableListOf<Thread>()
            
            for (i in 1..5) {
                val thread = Thread {
                    try {
                        // 模拟多线程同时检查
                        for (j in 1..10) {
                            ANRMonitor.isMainThreadBlocked()
                        }
                    } catch (e: Exception) {
                        LogUtils.e("$TAG: 压力测试线程异常: ${e.message}")
                    }
                }
                threads.add(thread)
                thread.start()
            }
            
            // join blocks the caller until all five threads have finished their ten reads each,
            // which is 50 reads in total.
            threads.forEach { it.join() }
            
            LogUtils.d("$TAG: 压力测试完成")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 压力测试失败: ${e.message}")
        }
    }
}
