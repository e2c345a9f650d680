/*
 * Decides whether the feedback popup may appear and keeps at most one on screen at a time.
 * showFeedbackDialogOnBack runs canShowFeedbackForFeature, which checks the feature name, the
 * in-memory lock, the remote switch and the stored preference flags. It then takes the
 * AtomicBoolean lock through beginShowingIfAvailable and shows the popup; the dismiss listener
 * releases the lock with finishShowing. showFeedbackBottomSheet is a second path with optional
 * checks, and its dismissal also calls finishShowing. The state shared across calls is the lock,
 * the holder's tag and the visibility flag in memory, plus counters and flags in the
 * "app_feedback_prefs" file.
 */
package com.belrivio.me.util

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.belrivio.me.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belrivio.me.ui.dialog.AppFeedbackPopupWindow
import java.util.concurrent.atomic.AtomicBoolean
import razerdp.basepopup.BasePopupWindow

/**
 * 应用反馈管理器
 */
object AppFeedbackManager {
    
    private const val PREF_NAME = "app_feedback_prefs"
    private const val KEY_LAST_FEEDBACK_TIME = "last_feedback_time"
    private const val KEY_FEEDBACK_COUNT = "feedback_count"
    private const val KEY_HAS_SHOWN_FEEDBACK = "has_shown_feedback" // 是否已经显示过反馈窗口
    /**
     * Read only by recordFeedbackShown: when the count reaches 999, for example 998 + 1, the
     * permanent has-shown flag is written.
     */
    private const val MAX_FEEDBACK_COUNT = 999 // 最大显示次数
    private const val MIN_INTERVAL = 0L // 最小间隔
    private const val TAG = "AppFeedbackManager"

    // 全局显示锁，确保任意时刻只展示一个反馈弹窗
    private val isShowing = AtomicBoolean(false)
    // The tag of the dialog that holds the lock.
    @Volatile
    private var currentDialogId: String? = null
    // Whether a feedback dialog is on screen; the lock is taken before it shows.
    @Volatile
    private var dialogVisible = false

    /**
     * compareAndSet makes the test and the set one step, so of two racing callers exactly one gets
     * true. A caller that gets true must later call finishShowing, otherwise every later
     * canShowFeedbackForFeature returns false.
     */
    fun beginShowingIfAvailable(tag: String = "unknown"): Boolean {
        val acquired = isShowing.compareAndSet(false, true)
        if (acquired) {
            currentDialogId = tag
            Log.d(TAG, "beginShowingIfAvailable: 设置为显示中 tag=$tag")
        } else {
            Log.d(TAG, "beginShowingIfAvailable: 已在显示中，拒绝 tag=$tag")
        }
        return acquired
    }

    /**
     * 结束显示状态，重置全局锁。
     * 必须在 PopupWindow dismiss 后调用，否则后续反馈弹窗将被拦截。
     */
    fun finishShowing(tag: String = "unknown") {
        // The release is unconditional: it clears the lock whatever tag holds it, and the tag
        // argument is only logged.
        isShowing.set(false)
        currentDialogId = null
        dialogVisible = false
        Log.d(TAG, "finishShowing: 重置显示中状态 tag=$tag")
    }
    
    /**
     * 检查特定功能是否可以显示反馈弹窗
     * @param context 上下文
     * @param featureName 功能名称
     * @return 是否可以显示反馈弹窗
     */
    fun canShowFeedbackForFeature(context: Context, featureName: String): Boolean {
        Log.d(TAG, "canShowFeedbackForFeature: 开始检查功能 $featureName 是否可以显示反馈弹窗")
        
        // 只允许horoscope_details模块显示
        if (featureName != "horoscope_details") {
            Log.d(TAG, "canShowFeedbackForFeature: 非 horoscope_details 模块，返回false")
            return false
        }
        
        // 检查是否已经在显示
        if (isShowing.get()) {
            Log.d(TAG, "canShowFeedbackForFeature: 已有反馈弹窗正在显示或队列中，返回false")
            return false
        }

        if (!RemoteConfigManager.isAppFeedbackEnabled()) {
            Log.d(TAG, "canShowFeedbackForFeature: 远程配置未开启反馈弹窗，返回false")
            return false
        }
        
        Log.d(TAG, "canShowFeedbackForFeature: 远程配置已开启反馈弹窗")
        
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // This key is a literal that is not among the constants, and resetFeedbackState clears it
        // along with the rest of the file.
        val userLiked = prefs.getBoolean("user_liked_app", false)
        Log.d(TAG, "canShowFeedbackForFeature: 用户喜欢状态: $userLiked")
        
        if (userLiked) {
            Log.d(TAG, "canShowFeedbackForFeature: 用户已经喜欢过应用，不再显示弹窗")
            return false
        }
        
        // 检查是否已经显示过反馈窗口（全局状态）
        val hasShownFeedback = prefs.getBoolean(KEY_HAS_SHOWN_FEEDBACK, false)
        Log.d(TAG, "canShowFeedbackForFeature: 是否已显示过反馈弹窗: $hasShownFeedback")
        
        if (hasShownFeedback) {
            Log.d(TAG, "canShowFeedbackForFeature: 反馈弹窗已经显示过，不再显示弹窗")
            return false
        }
        
        // 检查该功能是否已经显示过反馈弹窗
        val featureShownKey = "feature_shown_$featureName"
        val featureShown = prefs.getBoolean(featureShownKey, false)
        Log.d(TAG, "canShowFeedbackForFeature: 功能已显示状态: $featureShown")
        
        if (featureShown) {
            Log.d(TAG, "canShowFeedbackForFeature: 功能 $featureName 已经显示过反馈弹窗，不再重复显示")
            return false
        }
        
        Log.d(TAG, "canShowFeedbackForFeature: 远程配置、用户状态、弹窗状态和功能状态都通过，功能 $featureName 可以显示反馈弹窗")
        return true
    }
    
    /**
     * 显示返回时的反馈弹窗
     */
    fun showFeedbackDialogOnBack(context: Context, featureName: String) {
        Log.d(TAG, "showFeedbackDialogOnBack: 开始显示返回反馈弹窗，featureName = $featureName")
        
        // On refusal, getFeedbackStatus is called only for its log line, and its return value is
        // discarded.
        if (!canShowFeedbackForFeature(context, featureName)) {
            getFeedbackStatus(context)
            return
        }
        
        Log.d(TAG, "showFeedbackDialogOnBack: 检查通过，准备显示弹窗")
        
        // 在真正开始显示前尝试获取全局显示锁
        if (!beginShowingIfAvailable("show_on_back:$featureName")) {
            return
        }
        
        try {
            // 创建反馈弹窗
            val feedbackWindow = AppFeedbackPopupWindow(context, featureName)
            
            // 设置消失监听器
            feedbackWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                // Dismissal state is written before the lock is released. This keeps a new popup
                // from starting while that write is outstanding.
                override fun onDismiss() {
                    // 标记反馈弹窗已消失
                    AppFeedbackPopupWindow.onFeedbackDismissed(context, featureName)
                    // 释放全局显示锁，允许后续反馈弹窗展示
                    finishShowing("show_on_back:$featureName")
                }
            })
            
            // 显示弹窗
            feedbackWindow.showPopupWindow()
            // This flag is set only after showPopupWindow returns. If constructing or showing the
            // popup throws, the catch releases the lock and clears this flag.
            dialogVisible = true
        } catch (e: Exception) {
            // 异常时确保释放锁
            finishShowing("show_on_back:$featureName")
        }
    }
    
    /**
     * 检查是否可以显示反馈弹窗（返回时专用）
     */
    fun canShowFeedbackOnBack(context: Context): Boolean {
        // Unlike canShowFeedbackForFeature, this skips the feature name, lock and per-feature
        // checks; it is used by the debug helper.
        Log.d(TAG, "canShowFeedbackOnBack: 开始检查是否可以显示反馈弹窗")
        
        // 检查远程配置是否开启反馈弹窗
        if (!RemoteConfigManager.isAppFeedbackEnabled()) {
            Log.d(TAG, "canShowFeedbackOnBack: 远程配置未开启反馈弹窗，返回false")
            return false
        }
        
        Log.d(TAG, "canShowFeedbackOnBack: 远程配置已开启反馈弹窗")
        
        // 检查用户是否已经喜欢过应用
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val userLiked = prefs.getBoolean("user_liked_app", false)
        if (userLiked) {
            Log.d(TAG, "canShowFeedbackOnBack: 用户已经喜欢过应用，不再显示弹窗")
            return false
        }
        
        // 检查是否已经显示过反馈窗口（全局状态）
        val hasShownFeedback = prefs.getBoolean(KEY_HAS_SHOWN_FEEDBACK, false)
        if (hasShownFeedback) {
            Log.d(TAG, "canShowFeedbackOnBack: 反馈弹窗已经显示过，不再显示弹窗")
            return false
        }
        
        Log.d(TAG, "canShowFeedbackOnBack: 远程配置、用户状态和弹窗状态都通过，返回true")
        return true
    }
    
    /**
     * 记录反馈弹窗显示
     */
    private fun recordFeedbackShown(context: Context) {
        Log.d(TAG, "recordFeedbackShown: 开始记录反馈弹窗显示")
        
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        
        // The count is read and written back, starting from 0 when the key is absent.
        val currentCount = prefs.getInt(KEY_FEEDBACK_COUNT, 0)
        val newCount = currentCount + 1
        
        Log.d(TAG, "recordFeedbackShown: currentCount = $currentCount, newCount = $newCount")
        
        editor.putInt(KEY_FEEDBACK_COUNT, newCount)
        // The time is stored in milliseconds since the epoch, which the debug helper converts to
        // hours.
        editor.putLong(KEY_LAST_FEEDBACK_TIME, System.currentTimeMillis())
        
        
        // 如果达到最大次数，设置永久限制
        if (newCount >= MAX_FEEDBACK_COUNT) {
            Log.d(TAG, "recordFeedbackShown: 达到最大显示次数，设置永久限制")
            editor.putBoolean(KEY_HAS_SHOWN_FEEDBACK, true)
        }
        
        // apply commits to memory at once and writes to disk asynchronously.
        editor.apply()
        Log.d(TAG, "recordFeedbackShown: 保存设置完成")
    }
    
    /**
     * 获取反馈状态信息
     */
    fun getFeedbackStatus(context: Context): String {
        // Apart from logging, this only reads.
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val feedbackCount = prefs.getInt(KEY_FEEDBACK_COUNT, 0)
        val lastFeedbackTime = prefs.getLong(KEY_LAST_FEEDBACK_TIME, 0)
        val hasShownFeedback = prefs.getBoolean(KEY_HAS_SHOWN_FEEDBACK, false)
        
        val remoteEnabled = RemoteConfigManager.isAppFeedbackEnabled()
        val status = "Remote Config: $remoteEnabled, " +
                "User Liked: ${prefs.getBoolean("user_liked_app", false)}, " +
                "Feedback Count: $feedbackCount, " +
                "Last Time: $lastFeedbackTime, " +
                "Has Shown: $hasShownFeedback, " +
                "Max Count: $MAX_FEEDBACK_COUNT"
        
        Log.d(TAG, "getFeedbackStatus: $status")
        return status
    }
    
    /**
     * 重置反馈状态
     */
    fun resetFeedbackState(context: Context) {
        Log.d(TAG, "resetFeedbackState: 重置反馈状态")
        
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // clear removes every key in the file, including user_liked_app and every feature_shown_
        // flag. The in-memory lock is not touched, so a held lock stays held.
        editor.clear()
        editor.apply()
        
        Log.d(TAG, "resetFeedbackState: 重置完成")
    }
    
    /**
     * 检查远程配置状态
     */
    fun isRemoteConfigEnabled(): Boolean {
        return RemoteConfigManager.isAppFeedbackEnabled()
    }
    /**
     * Forwards to the overload with the feature name "unknown".
     */
    fun showFeedbackDialog(context: Context) { showFeedbackDialog(context, "unknown") }
    // 不执行任何操作
    fun showFeedbackDialog(context: Context, featureName: String) { }

    /**
     * This reports the visibility flag, not the lock: between beginShowingIfAvailable and the end
     * of showPopupWindow the lock is held while this still returns false.
     */
    fun isAnyAppFeedbackDialogShowing(): Boolean = dialogVisible

    /**
     * This is null whenever finishShowing has run last.
     */
    fun getCurrentDialogId(): String? = currentDialogId

    /** Releases the lock a dialog took that could not be shown. */
    fun onBubbleDialogDismissed() {
        // The "bubble" tag is only logged; whatever tag holds the lock, it is released.
        finishShowing("bubble")
    }

    /**
     * The first-visit feedback sheet of a feature: either answer marks the feature as asked and
     * tells the callback; closing releases the lock taken for "bottomsheet:<feature>".
     */
    fun showFeedbackBottomSheet(context: Context, featureName: String, callback: FeedbackDialogCallback?, checkVisibility: Boolean) {
        // With checkVisibility false, every check is skipped, including the horoscope_details
        // restriction and the lock test.
        if (checkVisibility && !canShowFeedbackForFeature(context, featureName)) return
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_horoscope_first_feedback, null, false)
        // Both buttons share this listener, so like and dislike have the same effect here; neither
        // one writes user_liked_app in this code.
        val answer = View.OnClickListener {
            AppFeedbackPopupWindow.onFeedbackDismissed(context, featureName)
            callback?.onFeedbackSubmitted()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.btnLike).setOnClickListener(answer)
        view.findViewById<View>(R.id.btnDislike).setOnClickListener(answer)
        dialog.setContentView(view)
        // This listener runs on any dismissal, whether by a button, back or swipe. After a button
        // press the callback therefore gets onFeedbackSubmitted first, then onDialogDismissed.
        dialog.setOnDismissListener {
            callback?.onDialogDismissed()
            finishShowing("bottomsheet:$featureName")
        }
        dialog.show()
        // As in the popup path, the flag is set after show returns and cleared by finishShowing on
        // dismissal.
        dialogVisible = true
    }
}
