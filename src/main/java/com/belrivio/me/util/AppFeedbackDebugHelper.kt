/*
 * Debug tooling for the feedback popup: it logs what AppFeedbackManager reports, then reads the
 * same preference file and keys directly to print the raw stored values. The test trigger goes
 * through the manager's normal gated show path. The reset clears the stored state and then prints
 * the status again, so the log shows the state before and after.
 */
package com.belrivio.me.util

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment

/**
 * 反馈弹窗调试助手类
 */
object AppFeedbackDebugHelper {
    
    private const val TAG = "AppFeedbackDebugHelper"
    
    /**
     * 测试显示返回反馈弹窗
     */
    fun testShowFeedbackDialog(context: Context, featureName: String = "test") {
        Log.d(TAG, "测试显示反馈弹窗，featureName: $featureName")
        
        // 打印当前状态
        printFeedbackStatus(context)
        
        // 尝试显示返回反馈弹窗
        Log.d(TAG, "调用AppFeedbackManager.showFeedbackDialogOnBack")
        // All of the manager's checks still apply, so with the default featureName "test" nothing
        // is shown: only "horoscope_details" passes canShowFeedbackForFeature.
        AppFeedbackManager.showFeedbackDialogOnBack(context, featureName)
        Log.d(TAG, "测试调用完成")
    }
    
    /**
     * 检查Fragment状态
     */
    fun checkFragmentState(fragment: Any, context: Context?) {
        Log.d(TAG, "=== Fragment状态检查 ===")
        Log.d(TAG, "Fragment类名: ${fragment.javaClass.simpleName}")
        Log.d(TAG, "Context: $context")
        if (context != null) {
            Log.d(TAG, "Context包名: ${context.packageName}")
            Log.d(TAG, "Context类名: ${context.javaClass.simpleName}")
        }
        
        // The parameter is typed Any, so for objects that are not a Fragment only the class name
        // is logged.
        if (fragment is Fragment) {
            Log.d(TAG, "Fragment已添加: ${fragment.isAdded}")
            Log.d(TAG, "Fragment可见: ${fragment.isVisible}")
        }
        
        Log.d(TAG, "=== Fragment状态检查结束 ===")
    }
    
    /**
     * 强制重置反馈状态
     */
    fun forceResetFeedbackState(context: Context) {
        Log.d(TAG, "强制重置反馈状态")
        // Only the preference file is cleared; the manager's in-memory display lock is left as it
        // was.
        AppFeedbackManager.resetFeedbackState(context)
        Log.d(TAG, "反馈状态重置完成")
        
        // 重新检查状态
        printFeedbackStatus(context)
    }
    
    /**
     * 打印反馈状态
     */
    fun printFeedbackStatus(context: Context) {
        Log.d(TAG, "=== 反馈弹窗状态调试信息 ===")
        
        // 打印反馈状态
        val status = AppFeedbackManager.getFeedbackStatus(context)
        Log.d(TAG, "状态: $status")
        
        // 检查是否可以显示反馈弹窗
        val canShow = AppFeedbackManager.canShowFeedbackOnBack(context)
        Log.d(TAG, "是否可以显示反馈弹窗: $canShow")
        
        // 打印SharedPreferences详细信息
        val prefs = context.getSharedPreferences("app_feedback_prefs", Context.MODE_PRIVATE)
        val feedbackCount = prefs.getInt("feedback_count", 0)
        val lastFeedbackTime = prefs.getLong("last_feedback_time", 0)
        val hasShownFeedback = prefs.getBoolean("has_shown_feedback", false)
        
        Log.d(TAG, "SharedPreferences详细信息:")
        Log.d(TAG, "  feedback_count: $feedbackCount")
        Log.d(TAG, "  last_feedback_time: $lastFeedbackTime")
        Log.d(TAG, "  has_shown_feedback: $hasShownFeedback")
        
        // Zero is the default for a missing key, so the elapsed time is printed only when a time
        // was actually stored.
        if (lastFeedbackTime > 0) {
            // Integer division by 3,600,000 ms truncates to whole hours: 90 minutes ago prints 1,
            // and 59 minutes ago prints 0.
            Log.d(TAG, "  距离上次显示时间: ${(System.currentTimeMillis() - lastFeedbackTime) / (1000 * 60 * 60)}小时")
        }
        
        Log.d(TAG, "=== 调试信息结束 ===")
    }
}
