/*
 * Shows a centered, blurred feedback popup for one feature, offering either a rate button or like
 * and dislike buttons, chosen by remote config. The init block fixes gravity, blur and outside-tap
 * and back-press behaviour. onCreateContentView inflates the layout, and onViewCreated sets which
 * buttons show and attaches their listeners. dismiss and safeDismiss share the isDismissing flag
 * and the main-thread handler, so a close is queued at most once at a time. The companion writes
 * shown flags to app_feedback_prefs.
 */
package com.belrivio.me.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button

import com.belrivio.me.R
import com.belrivio.me.util.RemoteConfigManager
import com.belrivio.me.util.ScreenAdapterUtils
import com.belrivio.me.util.Utils

import java.util.Locale

import razerdp.basepopup.BasePopupWindow

import unnamed.FeedbackButtonListener

class AppFeedbackPopupWindow(context: Context, val featureName: String) :
    BasePopupWindow(context) {

    /**
     * Found in onViewCreated and used only through ?., so a layout lacking any of them still
     * loads.
     */
    var ivClose: View? = null
    var btnRate: Button? = null
    var btnLike: Button? = null
    var btnDislike: Button? = null

    // 使用 Handler 确保 dismiss 在主线程安全执行
    val handler = Handler(Looper.getMainLooper())
    /**
     * Set when a dismiss is queued and cleared in safeDismiss's finally block, so calls in between
     * are ignored.
     */
    var isDismissing = false
    @JvmField
    val TAG = "AppFeedbackPopupWindow"

    /**
     * Back press stays enabled except on Android 10 devices whose manufacturer contains tcl or
     * tct, or whose brand contains alcatel, compared in lower case.
     */
    init {
        Log.d(TAG, "AppFeedbackPopupWindow: 初始化弹窗，featureName = $featureName")
        setPopupGravity(Gravity.CENTER)
        setBlurBackgroundEnable(true)
        setOutSideDismiss(false)
        // Android 10 的 TCL / Alcatel 设备上特殊处理
        try {
            // Example: on SDK 29 with manufacturer TCL, the lowercased tcl matches, so back press
            // is disabled; the same device on SDK 30 keeps it. A null build string becomes empty
            // and matches nothing.
            setBackPressEnable(
                !(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                        && ((Build.MANUFACTURER ?: "").lowercase(Locale.ROOT)
                    .contains("tcl")
                        || (Build.MANUFACTURER ?: "").lowercase(Locale.ROOT)
                    .contains("tct")
                        || (Build.BRAND ?: "").lowercase(Locale.ROOT)
                    .contains("alcatel"))
                        ))
        } catch (e: Throwable) {
            // Any error while reading build fields falls back to an enabled back press.
            setBackPressEnable(true)
        }
        Log.d(TAG, "AppFeedbackPopupWindow: 弹窗配置完成")
    }

    override fun onViewCreated(contentView: View) {
        Log.d(TAG, "onViewCreated: 开始初始化弹窗视图")
        btnRate = contentView.findViewById(R.id.btnRate)
        btnLike = contentView.findViewById(R.id.btnLike)
        btnDislike = contentView.findViewById(R.id.btnDislike)
        ivClose = contentView.findViewById(R.id.iv_close)
        Log.d(TAG, "onViewCreated: 视图查找完成，btnRate = ${btnRate != null}, btnLike = ${btnLike != null}, btnDislike = ${btnDislike != null}, ivClose = ${ivClose != null}")

        try {
            // The default is api. Only like_dislike or ld show the like and dislike buttons; any
            // other value shows the rate button alone. If this throws, the visibilities stay as
            // the layout sets them.
            val flow = RemoteConfigManager.getString("review_flow_strategy", "api")
            val isLDFlow = flow == "like_dislike" || flow == "ld"
            if (isLDFlow) {
                btnRate?.visibility = View.GONE
                btnLike?.visibility = View.VISIBLE
                btnDislike?.visibility = View.VISIBLE
            } else {
                btnRate?.visibility = View.VISIBLE
                btnLike?.visibility = View.GONE
                btnDislike?.visibility = View.GONE
            }
        } catch (_: Exception) {
        }

        Log.d(TAG, "setupListeners: 开始设置按钮监听器")
        // All four controls share one listener class, told apart by index: 0 rate, 1 like, 2
        // dislike, 3 close.
        btnRate?.setOnClickListener(FeedbackButtonListener(this, 0))
        btnLike?.setOnClickListener(FeedbackButtonListener(this, 1))
        btnDislike?.setOnClickListener(FeedbackButtonListener(this, 2))
        ivClose?.setOnClickListener(FeedbackButtonListener(this, 3))
        Log.d(TAG, "setupListeners: 按钮监听器设置完成")
        Log.d(TAG, "onViewCreated: 弹窗视图初始化完成")
    }

    override fun onCreateContentView(): View {
        Log.d(TAG, "onCreateContentView: 开始创建弹窗内容视图")
        try {
            // Screen adaptation runs before the layout is inflated. A null context or any
            // exception skips it.
            context?.let { ScreenAdapterUtils.adapter(it) }
        } catch (_: Exception) {
        }
        val contentView = createPopupById(R.layout.popupwindow_app_feedback)
        Log.d(TAG, "onCreateContentView: 弹窗内容视图创建完成")
        return contentView
    }

    override fun showPopupWindow() {
        Log.d(TAG, "showPopupWindow: 开始显示弹窗")
        try {
            // An exception while showing is swallowed, so the caller gets no error and the success
            // log is skipped.
            super.showPopupWindow()
            Log.d(TAG, "showPopupWindow: 弹窗显示成功")
        } catch (_: Exception) {
        }
    }

    override fun dismiss() {
        // 防止重复调用
        if (isDismissing) {
            Log.d(TAG, "dismiss: 弹窗正在关闭中，跳过重复调用")
            return
        }

        // 检查 Activity 是否正在销毁
        val activity: Activity? = context
        // If the activity is finishing or destroyed, this returns before setting isDismissing, so
        // nothing is queued.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            Log.d(TAG, "dismiss: Activity 正在销毁，跳过关闭弹窗")
            return
        }

        isDismissing = true
        Log.d(TAG, "dismiss: 开始异步关闭弹窗")

        // 使用 Handler 在主线程异步执行
        handler.post {
            safeDismiss()
        }
    }

    /**
     * 安全地关闭弹窗，添加异常处理和状态检查
     */
    fun safeDismiss() {
        // The finally block resets isDismissing whether super.dismiss succeeds, throws or is
        // skipped, so a later dismiss is not blocked.
        try {
            // 使用 BasePopupWindow 的 isShowing() 方法检查状态
            // 如果 PopupWindow 未显示，不执行 dismiss 操作
            if (isShowing()) {
                super.dismiss()
                Log.d(TAG, "dismiss: 弹窗关闭成功")
            } else {
                Log.d(TAG, "dismiss: 弹窗未显示，无需关闭")
            }
        } catch (_: Exception) {
            // 捕获异常，避免应用崩溃
        } finally {
            isDismissing = false
        }
    }

    /**
     * 处理返回键按下事件
     */
    override fun onBackPressed(): Boolean {
        Log.d(TAG, "onBackPressed: 返回键被按下")
        // The event carries the feature name; for example, featureName christmas logs
        // feature:christmas.
        Utils.event(context, "app_feedback_dismissed", "feature:$featureName")
        Log.d(TAG, "onBackPressed: 记录弹窗关闭事件完成")

        // 记录反馈弹窗显示状态
        record(context)
        Log.d(TAG, "onBackPressed: 反馈弹窗显示状态已记录")

        // After recording, the base class decides whether the back press closes the popup.
        return super.onBackPressed()
    }

    companion object {
        private const val PREFS = "app_feedback_prefs"

        /** The popup was closed without feedback: it is not offered again. */
        @JvmStatic
        fun record(context: Context?) {
            // Sets one app-wide flag in app_feedback_prefs, and apply writes it asynchronously. A
            // null context writes nothing.
            context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putBoolean("has_shown_feedback", true)?.apply()
        }

        /** The popup has been shown for this feature: it is not offered there again. */
        @JvmStatic
        fun onFeedbackDismissed(context: Context, featureName: String) {
            // The key embeds the feature name, so christmas gives feature_shown_christmas and each
            // feature keeps its own flag.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("feature_shown_$featureName", true).apply()
        }
    }

}
