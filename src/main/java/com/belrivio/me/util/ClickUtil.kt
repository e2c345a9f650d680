/*
 * Debounces clicks by comparing SystemClock.elapsedRealtime with the last accepted times held in
 * one singleton, and returns true when a click should be ignored. Every check shares four stores:
 * a global time, a per-View map keyed by hashCode, a strict payment time, and a map keyed by
 * Activity class simple name plus a suffix. Each check reads its stores in turn and returns true
 * at the first window still open. In general, times are written only after a click passes, so
 * rejected clicks do not extend a window; isPaymentFastClick writes a View time before its last
 * check. Because the View map is shared, a View accepted by one check is also blocked in the
 * others for their own intervals. Two functions reset the stores, and the rest only log them when
 * DEBUG_LOG is set.
 */
package com.belrivio.me.util

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import android.view.View
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

object ClickUtil {
    
    private const val TAG = "ClickUtil"
    
    /**
     * This compile-time constant gates every Log.d here; set to false, the diagnostic functions do
     * nothing and the checks skip all logging.
     */
    private const val DEBUG_LOG = true

    /**
     * 默认快速点击间隔（毫秒）
     */
    private const val DEFAULT_FAST_CLICK_INTERVAL = 1500L
    
    /**
     * 全局点击防抖记录
     */
    private val lastClickTime = AtomicLong(0)
    
    /**
     * 当前View点击防抖记录
     */
    private val viewClickTimes = ConcurrentHashMap<Int, Long>()
    
    /**
     * 支付操作专用防抖 - 使用更严格的防抖机制
     */
    private val globalStrictClickTime = AtomicLong(0)
    
    /**
     * 按Activity窗口独立的防抖记录 - 实现当前窗口防抖不影响其他窗口
     * 键格式: "ActivityClassName_operationType"
     */
    private val activityWindowClickTimes = ConcurrentHashMap<String, Long>()
    
    /**
     * 防止快速重复点击(全局)
     * @param intervalMillis 防抖间隔，默认1.5秒
     * @return true表示是快速重复点击，应该忽略
     */
    @JvmStatic
    fun isFastDoubleClick(intervalMillis: Long = DEFAULT_FAST_CLICK_INTERVAL): Boolean {
        // A stored 0 means no accepted click, so the difference is the whole uptime. Example:
        // accepted at 10000, then a click at 11000 gives 1000 < 1500 and is ignored; the stored
        // time stays 10000, so a click at 11600 (1600) is accepted and becomes the new base.
        val currentTime = SystemClock.elapsedRealtime()
        val lastTime = lastClickTime.get()
        val timeDiff = abs(currentTime - lastTime)
        
        return if (timeDiff < intervalMillis) {
            true
        } else {
            // Only an accepted click moves the base, so rapid repeated taps cannot keep pushing
            // the window forward.
            lastClickTime.set(currentTime)
            false
        }
    }

    /**
     * 防止特定View的快速重复点击
     * @param view 要检查的View
     * @param intervalMillis 防抖间隔，默认1.5秒
     * @return true表示是快速重复点击，应该忽略
     */
    @JvmStatic
    fun isFastDoubleClick(view: View?, intervalMillis: Long = DEFAULT_FAST_CLICK_INTERVAL): Boolean {
        // A null View falls back to the single global time, so it debounces against every other
        // caller that has no View.
        if (view == null) {
            return isFastDoubleClick(intervalMillis)
        }
        
        val currentTime = SystemClock.elapsedRealtime()
        // The key is whatever hashCode returns for this View, and that entry is shared with the
        // payment, strict and subscription checks.
        val viewId = view.hashCode()
        // A View with no entry, or one dropped by clearExpiredClickTimes, reads as 0 and passes.
        val lastTime = viewClickTimes.get(viewId) ?: 0L
        val timeDiff = abs(currentTime - lastTime)
        
        return if (timeDiff < intervalMillis) {
            true
        } else {
            // Entries are never removed here; they stay until clearExpiredClickTimes or
            // forceClearAllClickTimes.
            viewClickTimes[viewId] = currentTime
            false
        }
    }
    
    /**
     * 针对支付操作的超严格防抖检查 - 支持Activity窗口独立防抖
     * @param activity 当前Activity，用于窗口独立防抖
     * @param view 当前点击的View
     * @return true表示应该阻止操作
     */
    @JvmStatic
    fun isPaymentFastClick(activity: Activity?, view: View?): Boolean {
        // 如果没有Activity，回退到原有逻辑
        if (activity == null) {
            // Without an Activity, this behaves exactly like isStrictFastDoubleClick: 2000 ms per
            // View plus the 2000 ms strict global time.
            return isStrictFastDoubleClick(view)
        }
        
        val currentTime = SystemClock.elapsedRealtime()
        // The key uses only the class simple name, so all instances of one Activity class share a
        // window. isActivityWindowFastClick with operationKey "operation" on that class reads and
        // writes the same entry.
        val activityKey = "${activity.javaClass.simpleName}_operation"
        
        // 检查Activity窗口级别防抖
        val lastActivityTime = activityWindowClickTimes[activityKey] ?: 0L
        // The first window is 2000 ms per Activity class, checked before the View or the global
        // time is consulted.
        if (abs(currentTime - lastActivityTime) < 2000) { // Activity窗口防抖
            return true
        }
        
        // 检查View级别防抖
        if (view != null) {
            val viewId = view.hashCode()
            // This reads the shared View map, so a View accepted within 1500 ms by any other check
            // is blocked here.
            val lastViewTime = viewClickTimes[viewId] ?: 0L
            if (abs(currentTime - lastViewTime) < 1500) { // View级别防抖
                return true
            }
            // 更新View记录
            viewClickTimes[viewId] = currentTime
        }
        
        // 检查支付操作的全局严格防抖
        val lastGlobalTime = globalStrictClickTime.get()
        // This View's time was already stored above, so a click stopped here still restarts its
        // 1500 ms window. Example: with the strict time at 5000, a new View clicked at 6000
        // returns true yet stores 6000 for that View.
        if (abs(currentTime - lastGlobalTime) < 2000) { // 2s全局严格防抖
            return true
        }
        
        // 更新记录
        activityWindowClickTimes[activityKey] = currentTime
        // The Activity and strict times are set together only after all three checks pass. The
        // strict time is shared with isStrictFastDoubleClick, so a payment accepted in any
        // Activity blocks both paths for 2000 ms.
        globalStrictClickTime.set(currentTime)
        
        return false
    }
    
    /**
     * 针对订阅操作的独立防抖检查 - 按Activity窗口独立
     * @param activity 当前窗口，用于独立防抖
     * @param view 当前点击的View
     * @return true表示是快速重复点击，应该阻止操作
     */
    @JvmStatic
    fun isSubscriptionFastClick(activity: Activity?, view: View?): Boolean {
        // 如果没有Activity，回退到View级别防抖
        if (activity == null) {
            if (DEBUG_LOG) {
                Log.d(TAG, "Activity为空，使用View级别防抖")
            }
            // This falls back to the default 1500 ms View check, or to the global time if view is
            // also null.
            return isFastDoubleClick(view)
        }
        
        val currentTime = SystemClock.elapsedRealtime()
        val activityName = activity.javaClass.simpleName
        // The 0 for a null View only feeds the logs; the View step below runs only when view is
        // non-null.
        val viewId = view?.hashCode() ?: 0
        
        if (DEBUG_LOG) {
            Log.d(TAG, "=== 订阅防抖检查开始 ===")
            Log.d(TAG, "Activity: $activityName, ViewId: $viewId")
            Log.d(TAG, "当前时间: $currentTime")
        }
        
        // 订阅操作使用全局防抖，在任意Activity中都生效
        val globalKey = "global_subscription"
        // The global key lives in the same map as the per-Activity keys, so clearExpiredClickTimes
        // drops it after 8000 ms and getActivityWindowCount includes it.
        val globalLastTime = activityWindowClickTimes.get(globalKey) ?: 0L
        val globalTimeDiff = abs(currentTime - globalLastTime)
        
        if (DEBUG_LOG) {
            Log.d(TAG, "全局防抖检查: 上次时间=${globalLastTime}, 时间差=${globalTimeDiff}ms, 阈值=900ms")
        }
        
        // Example: last accepted at 20000 and a click at 20500 gives 500 < 900, so it is blocked
        // and the log shows 400 ms remaining.
        if (globalTimeDiff < 900) { // 订阅操作全局900ms防抖
            if (DEBUG_LOG) {
                Log.d(TAG, "Activity: $activityName, 剩余防抖时间: ${900 - globalTimeDiff}ms")
            }
            return true
        }
        
        // 检查当前Activity窗口的订阅防抖
        val activityKey = "${activityName}_subscription"
        // This key is per Activity class with the suffix _subscription, so it never collides with
        // the payment key, which ends in _operation.
        val lastActivityTime = activityWindowClickTimes[activityKey] ?: 0L
        val activityTimeDiff = abs(currentTime - lastActivityTime)
        
        if (DEBUG_LOG) {
            Log.d(TAG, "Activity窗口防抖检查: 键值=$activityKey, 上次时间=${lastActivityTime}, 时间差=${activityTimeDiff}ms, 阈值=600ms")
        }
        
        if (activityTimeDiff < 600) { // 订阅操作Activity窗口600ms防抖
            if (DEBUG_LOG) {
                Log.d(TAG, "Activity: $activityName, 剩余防抖时间: ${600 - activityTimeDiff}ms")
            }
            return true
        }
        
        // 检查当前View的订阅防抖
        if (view != null) {
            val lastViewTime = viewClickTimes[viewId] ?: 0L
            val viewTimeDiff = abs(currentTime - lastViewTime)
            
            if (DEBUG_LOG) {
                Log.d(TAG, "View防抖检查: ViewId=$viewId, 上次时间=${lastViewTime}, 时间差=${viewTimeDiff}ms, 阈值=600ms")
            }
            
            // The 600 ms window reads the same entries as the 1500 ms checks. A View accepted by
            // isFastDoubleClick 700 ms ago passes here and overwrites its time.
            if (viewTimeDiff < 600) { // 订阅操作View级别600ms防抖
                if (DEBUG_LOG) {
                    Log.d(TAG, "ViewId: $viewId, 剩余防抖时间: ${600 - viewTimeDiff}ms")
                }
                return true
            }
            // 更新View记录
            viewClickTimes[viewId] = currentTime
            if (DEBUG_LOG) {
                Log.d(TAG, "✅ 更新View防抖记录: ViewId=$viewId, 时间=$currentTime")
            }
        }
        
        // 更新全局和Activity窗口的防抖记录
        activityWindowClickTimes[activityKey] = currentTime
        // Both keys get the same time, and only after every check has passed.
        activityWindowClickTimes[globalKey] = currentTime
        
        if (DEBUG_LOG) {
            Log.d(TAG, "✅ 订阅操作通过防抖检查！")
            Log.d(TAG, "更新Activity窗口防抖: $activityKey = $currentTime")
            Log.d(TAG, "更新全局防抖: $globalKey = $currentTime")
            Log.d(TAG, "当前防抖记录统计:")
            // Both counts include entries written by the other checks, because the maps are
            // shared.
            Log.d(TAG, "  - Activity窗口记录数: ${activityWindowClickTimes.size}")
            Log.d(TAG, "  - View记录数: ${viewClickTimes.size}")
            Log.d(TAG, "=== 订阅防抖检查结束 ===")
        }
        
        return false
    }
    
    /**
     * 按Activity窗口独立的防抖检查 - 当前窗口防抖不影响其他窗口
     * @param activity 当前Activity窗口
     * @param operationKey 操作类型键（如"payment", "submit"等）
     * @param intervalMillis 防抖间隔，默认3秒
     * @return true表示是快速重复点击，应该阻止操作
     */
    @JvmStatic
    fun isActivityWindowFastClick(
        activity: Activity?, 
        operationKey: String, 
        intervalMillis: Long = 3000L
    ): Boolean {
        // Without an Activity there is no key to track, so this check never blocks.
        if (activity == null) {
            return false
        }
        
        val currentTime = SystemClock.elapsedRealtime()
        val activityName = activity.javaClass.simpleName
        // Each operationKey gets its own window per Activity class; the same class and key from
        // different instances share one entry.
        val windowKey = "${activityName}_${operationKey}"
        
        val lastClickTime = activityWindowClickTimes[windowKey] ?: 0L
        val timeDiff = abs(currentTime - lastClickTime)
        
        // Example with the default 3000 ms: last accepted at 1000 and a click at 3500 gives 2500,
        // so it is blocked and the time stays 1000.
        return if (timeDiff < intervalMillis) {
            true
        } else {
            // 只更新当前Activity窗口的防抖记录
            activityWindowClickTimes[windowKey] = currentTime
            false
        }
    }
    
    /**
     * 支付操作专用的严格防抖检查
     * @param view 要检查的View
     * @return true表示是快速重复点击，应该阻止操作
     */
    @JvmStatic
    fun isStrictFastDoubleClick(view: View?): Boolean {
        if (view == null) {
            // A null View uses the plain global time (not the strict one) with 2000 ms, so it
            // shares state with isFastDoubleClick(interval).
            return isFastDoubleClick(2000) // 支付操作更长的防抖时间
        }
        
        val currentTime = SystemClock.elapsedRealtime()
        val viewId = view.hashCode()
        val lastViewTime = viewClickTimes[viewId] ?: 0L
        // Both times are read before either comparison, and neither is written unless both checks
        // pass.
        val lastGlobalTime = globalStrictClickTime.get()
        
        // 检查View级别防抖
        val viewTimeDiff = abs(currentTime - lastViewTime)
        if (viewTimeDiff < 2000) { // 支付操作需要2秒防抖
            return true
        }
        
        // 检查全局严格防抖
        val globalTimeDiff = abs(currentTime - lastGlobalTime)
        if (globalTimeDiff < 2000) { // 全局2秒防抖
            return true
        }
        
        // 更新记录
        viewClickTimes[viewId] = currentTime
        // The View and strict times are updated together, so a click blocked at either step leaves
        // both unchanged.
        globalStrictClickTime.set(currentTime)
        
        return false
    }
    
    /**
     * 清除过期的点击记录
     */
    @JvmStatic
    fun clearExpiredClickTimes() {
        // Periodic callers keep the maps bounded. A dropped or zeroed record reads as "no earlier
        // click", so removal only matters for windows longer than the ages used below.
        val currentTime = SystemClock.elapsedRealtime()
        
        if (DEBUG_LOG) {
            Log.d(TAG, "=== 开始清理过期防抖记录 ===")
            Log.d(TAG, "清理前统计:")
            Log.d(TAG, "  - View记录数: ${viewClickTimes.size}")
            Log.d(TAG, "  - Activity窗口记录数: ${activityWindowClickTimes.size}")
        }
        
        // 清理过期的View点击记录 (超过5秒)
        val viewIterator = viewClickTimes.iterator()
        var clearedViewCount = 0
        while (viewIterator.hasNext()) {
            val entry = viewIterator.next()
            // The age is taken without abs. Records up to 5000 ms old stay, which is longer than
            // the fixed View windows here (600 to 2000 ms).
            if (currentTime - entry.value > 5000) {
                if (DEBUG_LOG) {
                    Log.d(TAG, "🗑️ 清理过期View记录: ViewId=${entry.key}, 时间=${entry.value}")
                }
                // ConcurrentHashMap iterators allow remove and are weakly consistent, so checks
                // running on other threads do not cause ConcurrentModificationException.
                viewIterator.remove()
                clearedViewCount++
            }
        }
        
        // 清理过期的Activity窗口记录 (超过8秒)
        val activityWindowIterator = activityWindowClickTimes.iterator()
        var clearedActivityCount = 0
        while (activityWindowIterator.hasNext()) {
            val entry = activityWindowIterator.next()
            // 8000 ms is longer than every fixed Activity window here, including the 3000 ms
            // default of isActivityWindowFastClick.
            if (currentTime - entry.value > 8000) {
                if (DEBUG_LOG) {
                    Log.d(TAG, "🗑️ 清理过期Activity记录: 键值=${entry.key}, 时间=${entry.value}")
                }
                activityWindowIterator.remove()
                clearedActivityCount++
            }
        }
        
        // 清理全局点击时间戳
        if (currentTime - lastClickTime.get() > 3000) {
            if (DEBUG_LOG) {
                Log.d(TAG, "🗑️ 清理全局点击时间戳")
            }
            // Zero is the same "never clicked" value the fresh state starts with.
            lastClickTime.set(0)
        }
        
        // The strict time is kept for 8000 ms, well past its 2000 ms window.
        if (currentTime - globalStrictClickTime.get() > 8000) {
            if (DEBUG_LOG) {
                Log.d(TAG, "🗑️ 清理全局严格防抖时间戳")
            }
            globalStrictClickTime.set(0)
        }
        
        if (DEBUG_LOG) {
            Log.d(TAG, "清理后统计:")
            Log.d(TAG, "  - 清理View记录数: $clearedViewCount")
            Log.d(TAG, "  - 清理Activity记录数: $clearedActivityCount")
            Log.d(TAG, "  - 剩余View记录数: ${viewClickTimes.size}")
            Log.d(TAG, "  - 剩余Activity窗口记录数: ${activityWindowClickTimes.size}")
            Log.d(TAG, "=== 清理过期防抖记录完成 ===")
        }
    }
    
    /**
     * 强制清除所有防抖记录
     */
    @JvmStatic
    fun forceClearAllClickTimes() {
        if (DEBUG_LOG) {
            Log.d(TAG, "清理前统计:")
            Log.d(TAG, "  - View记录数: ${viewClickTimes.size}")
            Log.d(TAG, "  - Activity窗口记录数: ${activityWindowClickTimes.size}")
        }
        
        // After this, every check starts from an empty state, and the next click of each kind is
        // accepted.
        viewClickTimes.clear()
        activityWindowClickTimes.clear()
        lastClickTime.set(0)
        globalStrictClickTime.set(0)
        
        if (DEBUG_LOG) {
            Log.d(TAG, "✅ 强制清理完成！")
            Log.d(TAG, "清理后统计:")
            Log.d(TAG, "  - View记录数: ${viewClickTimes.size}")
            Log.d(TAG, "  - Activity窗口记录数: ${activityWindowClickTimes.size}")
        }
    }
    
    /**
     * 获取当前Activity窗口记录数量
     */
    @JvmStatic
    fun getActivityWindowCount(): Int {
        // The count covers every key in that map, including global_subscription and keys from
        // isActivityWindowFastClick.
        val count = activityWindowClickTimes.size
        if (DEBUG_LOG) {
            Log.d(TAG, "📊 当前Activity窗口记录数: $count")
        }
        return count
    }
    
    /**
     * 获取当前View记录数量
     */
    @JvmStatic
    fun getViewClickCount(): Int {
        val count = viewClickTimes.size
        if (DEBUG_LOG) {
            Log.d(TAG, "📊 当前View记录数: $count")
        }
        return count
    }
    
    /**
     * 调试信息 - 输出当前防抖状态
     */
    @JvmStatic
    fun debugClickUtil() {
        // The whole body is gated, so this function has no effect when DEBUG_LOG is false.
        if (DEBUG_LOG) {
            Log.d(TAG, "🔍 === ClickUtil 调试信息 ===")
            Log.d(TAG, "当前时间: ${SystemClock.elapsedRealtime()}")
            Log.d(TAG, "防抖记录统计:")
            Log.d(TAG, "  - Activity窗口记录数: ${activityWindowClickTimes.size}")
            Log.d(TAG, "  - View记录数: ${viewClickTimes.size}")
            Log.d(TAG, "全局时间戳:")
            Log.d(TAG, "  - lastClickTime: ${lastClickTime.get()}")
            Log.d(TAG, "  - globalStrictClickTime: ${globalStrictClickTime.get()}")
            
            if (activityWindowClickTimes.isNotEmpty()) {
                Log.d(TAG, "Activity窗口记录详情:")
                activityWindowClickTimes.forEach { (key, time) ->
                    val timeDiff = SystemClock.elapsedRealtime() - time
                    // The age is computed at log time, so it grows slightly across entries.
                    Log.d(TAG, "  - $key: ${time}ms (${timeDiff}ms前)")
                }
            }
            
            if (viewClickTimes.isNotEmpty()) {
                Log.d(TAG, "View记录详情:")
                viewClickTimes.forEach { (viewId, time) ->
                    val timeDiff = SystemClock.elapsedRealtime() - time
                    Log.d(TAG, "  - ViewId=$viewId: ${time}ms (${timeDiff}ms前)")
                }
            }
            Log.d(TAG, "🔍 === ClickUtil 调试信息结束 ===")
        }
    }
    
    /**
     * 测试订阅防抖功能
     */
    @JvmStatic
    fun testSubscriptionDebounce() {
        // This only reads the stores, using the fixed keys TestActivity_subscription and view id
        // 999999. It never calls isSubscriptionFastClick and computes its printed flags with its
        // own fixed thresholds.
        if (DEBUG_LOG) {
            Log.d(TAG, "🧪 === 订阅防抖测试开始 ===")
            Log.d(TAG, "当前时间: ${SystemClock.elapsedRealtime()}")
            Log.d(TAG, "防抖记录统计:")
            Log.d(TAG, "  - Activity窗口记录数: ${activityWindowClickTimes.size}")
            Log.d(TAG, "  - View记录数: ${viewClickTimes.size}")
            
            // 测试全局防抖
            val globalKey = "global_subscription"
            val globalLastTime = activityWindowClickTimes[globalKey] ?: 0L
            val globalTimeDiff = abs(SystemClock.elapsedRealtime() - globalLastTime)
            Log.d(TAG, "全局防抖测试:")
            Log.d(TAG, "  - 键值: $globalKey")
            Log.d(TAG, "  - 上次时间: $globalLastTime")
            Log.d(TAG, "  - 时间差: ${globalTimeDiff}ms")
            Log.d(TAG, "  - 是否触发: ${globalTimeDiff < 1500}")
            
            // 测试Activity窗口防抖
            val testActivityKey = "TestActivity_subscription"
            val lastActivityTime = activityWindowClickTimes[testActivityKey] ?: 0L
            val activityTimeDiff = abs(SystemClock.elapsedRealtime() - lastActivityTime)
            Log.d(TAG, "Activity窗口防抖测试:")
            Log.d(TAG, "  - 键值: $testActivityKey")
            Log.d(TAG, "  - 上次时间: $lastActivityTime")
            Log.d(TAG, "  - 时间差: ${activityTimeDiff}ms")
            Log.d(TAG, "  - 是否触发: ${activityTimeDiff < 1000}")
            
            // 测试View防抖
            val testViewId = 999999
            val lastViewTime = viewClickTimes[testViewId] ?: 0L
            val viewTimeDiff = abs(SystemClock.elapsedRealtime() - lastViewTime)
            Log.d(TAG, "View防抖测试:")
            Log.d(TAG, "  - ViewId: $testViewId")
            Log.d(TAG, "  - 上次时间: $lastViewTime")
            Log.d(TAG, "  - 时间差: ${viewTimeDiff}ms")
            Log.d(TAG, "  - 是否触发: ${viewTimeDiff < 1000}")
            
            Log.d(TAG, "🧪 === 订阅防抖测试结束 ===")
        }
    }
    
    /**
     * 输出所有防抖记录的详细信息
     */
    @JvmStatic
    fun printAllClickTimes() {
        // Unlike debugClickUtil, this prints raw stored times without ages.
        if (DEBUG_LOG) {
            Log.d(TAG, "=== 防抖记录详情 ===")
            Log.d(TAG, "Activity窗口记录:")
            activityWindowClickTimes.forEach { (key, time) ->
                Log.d(TAG, "  - $key: $time")
            }
            Log.d(TAG, "View记录:")
            viewClickTimes.forEach { (viewId, time) ->
                Log.d(TAG, "  - ViewId=$viewId: $time")
            }
            Log.d(TAG, "全局时间戳:")
            Log.d(TAG, "  - lastClickTime: ${lastClickTime.get()}")
            Log.d(TAG, "  - globalStrictClickTime: ${globalStrictClickTime.get()}")
            Log.d(TAG, "=== 防抖记录详情结束 ===")
        }
    }
}
