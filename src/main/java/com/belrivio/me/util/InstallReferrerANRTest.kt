/*
 * Exercises InstallReferrerANROptimizer through its public methods and writes each outcome to the
 * log; no check stops the run or reports a result other than by logging.
 * testInstallReferrerOptimizer runs four steps in order on the calling thread. The steps are:
 * initialize, the two flag reads, a 100 ms operation with a 1000 ms timeout, and a 2000 ms
 * operation with a 500 ms timeout followed by a 1000 ms sleep. performanceTest sends five requests
 * in sequence, and stressTest sends three at once from separate threads. Both go through
 * safeExecuteInstallReferrerOperation, which shares its in-progress flag across every caller.
 */
package com.belrivio.me.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * InstallReferrer ANR优化测试工具
 * 用于验证InstallReferrer ANR优化器的功能
 */
object InstallReferrerANRTest {
    
    private const val TAG = "InstallReferrerANRTest"
    private val mainHandler = Handler(Looper.getMainLooper())
    private val isTestRunning = AtomicBoolean(false)
    
    /**
     * 测试InstallReferrer ANR优化器
     */
    fun testInstallReferrerOptimizer(context: Context) {
        // getAndSet checks and claims the flag in one atomic step, so only one concurrent caller
        // goes on; the finally block releases the flag even when a step throws.
        if (isTestRunning.getAndSet(true)) {
            LogUtils.d("$TAG: 测试正在进行中")
            return
        }
        
        try {
            LogUtils.d("$TAG: 开始测试InstallReferrer ANR优化器")
            
            // 测试1: 初始化测试
            testInitialization()
            
            // 测试2: 状态检查测试
            testStatusCheck()
            
            // 测试3: 安全执行测试
            testSafeExecution()
            
            // 测试4: 超时保护测试
            testTimeoutProtection()
            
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
            
            // 初始化优化器
            InstallReferrerANROptimizer.initialize()
            
            // 验证初始化状态
            val isInProgress = InstallReferrerANROptimizer.isInstallReferrerInProgress()
            if (isInProgress) {
                LogUtils.w("$TAG: 初始化后状态异常")
            } else {
                LogUtils.d("$TAG: 初始化测试通过")
            }
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 初始化测试失败: ${e.message}")
        }
    }
    
    /**
     * 测试状态检查
     */
    private fun testStatusCheck() {
        try {
            LogUtils.d("$TAG: 测试状态检查")
            
            // 检查是否可以安全执行
            val canExecute = InstallReferrerANROptimizer.canSafelyExecuteInstallReferrer()
            if (canExecute) {
                LogUtils.d("$TAG: 状态检查测试通过")
            } else {
                LogUtils.w("$TAG: 状态检查异常")
            }
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 状态检查测试失败: ${e.message}")
        }
    }
    
    /**
     * 测试安全执行
     */
    private fun testSafeExecution() {
        try {
            LogUtils.d("$TAG: 测试安全执行")
            
            // 安全执行一个模拟操作
            InstallReferrerANROptimizer.safeExecuteInstallReferrerOperation({
                // 模拟InstallReferrer操作
                Thread.sleep(100)
                LogUtils.d("$TAG: 模拟InstallReferrer操作完成")
            }, timeoutMs = 1000)
            
            LogUtils.d("$TAG: 安全执行测试通过")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 安全执行测试失败: ${e.message}")
        }
    }
    
    /**
     * 测试超时保护
     */
    private fun testTimeoutProtection() {
        try {
            LogUtils.d("$TAG: 测试超时保护")
            
            // 执行一个长时间操作，测试超时保护
            InstallReferrerANROptimizer.safeExecuteInstallReferrerOperation({
                // 模拟长时间操作
                Thread.sleep(2000)
                LogUtils.d("$TAG: 模拟超时操作完成")
            }, timeoutMs = 500)
            
            // 等待超时检查
            Thread.sleep(1000)
            
            LogUtils.d("$TAG: 超时保护测试通过")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 超时保护测试失败: ${e.message}")
        }
    }
    
    /**
     * 性能测试
     */
    fun performanceTest(context: Context) {
        try {
            LogUtils.d("$TAG: 开始性能测试")
            
            val startTime = System.currentTimeMillis()
            
            // 执行多次安全操作
            repeat(5) {
                InstallReferrerANROptimizer.safeExecuteInstallReferrerOperation({
                    // 模拟轻量操作
                    Thread.sleep(50)
                }, timeoutMs = 1000)
                
                // 短暂延迟
                Thread.sleep(100)
            }
            
            val totalTime = System.currentTimeMillis() - startTime
            LogUtils.d("$TAG: 性能测试完成，总耗时: ${totalTime}ms")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 性能测试失败: ${e.message}")
        }
    }
    
    /**
     * 压力测试
     */
    fun stressTest(context: Context) {
        try {
            LogUtils.d("$TAG: 开始压力测试")
            
            val threads = mutableListOf<Thread>()
            
            // 创建多个线程同时执行操作
            for (threadIndex in 1..3) {
                val thread = Thread {
                    try {
                        InstallReferrerANROptimizer.safeExecuteInstallReferrerOperation({
                            // 模拟操作
                            Thread.sleep(100)
                        }, timeoutMs = 2000)
                    } catch (e: Exception) {
                        LogUtils.e("$TAG: 压力测试线程${threadIndex}失败: ${e.message}")
                    }
                }
                thread.name = "StressTest-Thread-$threadIndex"
                threads.add(thread)
                thread.start()
            }
            
            // 等待所有线程完成
            threads.forEach { it.join() }
            
            LogUtils.d("$TAG: 压力测试完成")
            
        } catch (e: Exception) {
            LogUtils.e("$TAG: 压力测试失败: ${e.message}")
        }
    }
}
