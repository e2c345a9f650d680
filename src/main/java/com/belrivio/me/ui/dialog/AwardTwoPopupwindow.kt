/*
 * Shows a centered popup with a blurred background before a feature is entered, offering a
 * continue button and, for some features, an ad button container. showPopupWindow turns the
 * position string into a CheckinRewardManager.FeatureType, asks whether a check-in reward exists,
 * and then picks which buttons are visible. For VIP users it calls rewardListener.onComplete at
 * once and never shows the popup. The companion's static showing flag and pending queue let other
 * code hold work back through runAfterDismiss until onDismiss calls notifyDismissed. The view
 * fields are null until onCreateContentView has run, and updateUnlockTip only shows a tip after
 * resolveFeatureType has set featureType and hasCheckinReward.
 */
package com.belrivio.me.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.belrivio.me.R
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.util.CheckinRewardManager
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.ScreenAdapterUtils
import java.util.concurrent.CopyOnWriteArrayList
import razerdp.basepopup.BasePopupWindow
import unnamed.DailyCheckinPopupLifecycle
import unnamed.ButtonPositionTask
import unnamed.MarginAdjuster
import unnamed.IOnClickListener
import unnamed.IOnRewardListener
import unnamed.IOnShowADListener
import unnamed.PopupShowRunnable

/**
 * 功能介绍选择弹窗 - 继续按钮版本
 *
 * 当用户点击功能时，先显示此弹窗，用户可以选择：
 * 1. 看广告免费使用
 * 2. 点击继续直接使用
 */
class AwardTwoPopupwindow(context: Context?, position: String) : BasePopupWindow(context) {

    /**
     * Static state shared by every instance, so showing and the pending queue belong to whichever
     * popup last set the flag, not to one instance.
     */
    companion object {
        @JvmField
        val registry = CopyOnWriteArrayList<AwardTwoPopupwindow>()

        /**
         * Set to true in showPopupWindow only for non-VIP users with a non-empty position, and
         * reset only by notifyDismissed; an empty position shows the popup without setting it.
         */
        @JvmField
        var showing: Boolean = false

        /**
         * 判断用户是否为VIP（包括内购VIP和去除广告用户）
         */
        @JvmStatic
        fun isVip(): Boolean {
            // Either the ad-removal flag in AdMobManager or the stored "is_vip" boolean, which
            // defaults to false, is enough to count as VIP.
            return AdMobManager.get().isRemoveAdMob || CommonUtils.getSharedBoolean("is_vip", false)
        }

        /**
         * A copy-on-write list, so runAfterDismiss can add entries while notifyDismissed takes its
         * snapshot, without a ConcurrentModificationException.
         */
        private val pendingActions = CopyOnWriteArrayList<Runnable>()

        /** Runs [action] once the popup now showing has closed, or at once when none shows. */
        @JvmStatic
        fun runAfterDismiss(action: Runnable) {
            // When nothing is showing, the action runs synchronously on the caller's thread.
            if (showing) pendingActions.add(action) else action.run()
        }

        // 标记弹窗不再显示
        fun notifyDismissed() {
            // The flag is cleared first, so an action that calls runAfterDismiss again runs at
            // once instead of being queued again.
            showing = false
            // The queue is copied and then cleared before anything runs, so actions queued during
            // the loop are not run by this call. If one action throws, the rest are skipped, and
            // they have already been removed from the queue.
            val actions = pendingActions.toList()
            pendingActions.clear()
            actions.forEach { it.run() }
        }
    }

    /**
     * Null until onCreateContentView and null again after onDismiss, so every use goes through a
     * safe call.
     */
    @JvmField
    var continueButton: AppCompatTextView? = null
    /**
     * True only from a successful view setup until onDismiss; hideButtonAD does nothing while it
     * is false.
     */
    @JvmField
    var initialized = false
    /**
     * Written by resolveFeatureType only when the position maps to a feature type; otherwise it
     * keeps its previous value, which starts as false.
     */
    @JvmField
    var hasCheckinReward = false
    @JvmField
    var tipText: AppCompatTextView? = null
    @JvmField
    var tipContainer: LinearLayout? = null

    // 添加adButtonContainer作为类变量以便全局操作
    @JvmField
    var adButtonContainer: LinearLayout? = null

    // 添加iconView作为类变量以便全局操作
    @JvmField
    var iconView: ImageView? = null

    // 点击事件监听器 - 继续按钮
    @JvmField
    var clickListener: IOnClickListener = IOnClickListener {
    }

    // 奖励监听器 - 继续按钮
    @JvmField
    var rewardListener: IOnRewardListener = IOnRewardListener {
    }

    // 当前功能类型 - 用于显示广告配置
    @JvmField
    val position: String

    /**
     * Kept from the constructor for screen adaptation and string lookup, and set to null in
     * onDismiss.
     */
    @JvmField
    var context: Context? = null

    init {
        // 设置位置参数
        this.position = position

        // 设置布局参数
        setPopupGravity(17)
        setBlurBackgroundEnable(true)
        setOutSideDismiss(false)
        setBackPressEnable(true)

        // 设置Activity生命周期监听器
        this.context = context
        // The lifecycle callbacks are registered on the Application, so no listener is added when
        // context is null or its application context is not an Application.
        val application = this.context?.applicationContext as? Application
        if (application != null) {
            application.registerActivityLifecycleCallbacks(DailyCheckinPopupLifecycle(this))
            Log.d("AwardTwoPopupwindow", "Activity生命周期监听器已设置")
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Inflates the layout, hides the continue button for VIP users and marks the popup
     * initialized. The tip update is posted to the view rather than run during inflation.
     */
    override fun onCreateContentView(): View {
        val position = this.position
        Log.d("AwardTwoPopupwindow", "onCreateContentView被调用，position: $position")

        // 应用屏幕适配
        try {
            // Runs before createPopupById; any exception it throws is swallowed and inflation
            // still happens.
            context?.let { ctx ->
                ScreenAdapterUtils.adapter(ctx)
            }
        } catch (e: Exception) {
        }

        val view = createPopupById(R.layout.popupwind_award_two)

        // If a lookup throws, initialized stays false and some fields may be unset, but the
        // inflated view is still returned.
        try {
            // 初始化UI组件
            continueButton = view.findViewById(R.id.tv_continue)
            adButtonContainer = view.findViewById(R.id.button_ad_container)
            iconView = view.findViewById<ImageView>(R.id.iv_icon)
            // 初始化提示控件
            tipText = view.findViewById(R.id.tv_unlock_tip)
            tipContainer = view.findViewById(R.id.unlock_tip_container)

            // 检查VIP用户 - 如果是VIP，隐藏继续按钮
            if (isVip()) {
                Log.d("AwardTwoPopupwindow", "VIP用户检测到，隐藏继续按钮")
                continueButton?.visibility = View.GONE
            }

            // Set only after all lookups have succeeded, so hideButtonAD can rely on
            // adButtonContainer having been looked up.
            initialized = true
            Log.d("AwardTwoPopupwindow", "视图初始化完成，position: $position")

            // 视图准备完成后立即更新提示
            view.post {
                updateUnlockTip()
            }
            // Posted after the tip update on the same queue, so it runs after that update.
            view.post(PopupShowRunnable(this, 0))
        } catch (e: Exception) {
        }

        return view
    }

    /**
     * Slides the content view 200 px down while fading it out, with both parts lasting 300 ms.
     */
    override fun onCreateDismissAnimator(): Animator? {
        // 创建自定义动画
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(displayAnimateView, "translationY", 0f, 200f).setDuration(300),
            ObjectAnimator.ofFloat(displayAnimateView, "alpha", 1f, 0f).setDuration(300)
        )
        return animatorSet
    }

    /**
     * The reverse of the dismiss animation: the view starts 200 px lower and transparent, and ends
     * in place and opaque.
     */
    override fun onCreateShowAnimator(): Animator? {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(displayAnimateView, "translationY", 200f, 0f).setDuration(300),
            ObjectAnimator.ofFloat(displayAnimateView, "alpha", 0f, 1f).setDuration(300)
        )
        return animatorSet
    }

    /**
     * View references are dropped before notifyDismissed, so queued actions run after the popup
     * has let go of its buttons and icon.
     */
    override fun onDismiss() {
        // 清除引用，防止内存泄漏
        context = null
        continueButton = null
        adButtonContainer = null
        iconView = null
        initialized = false

        try {
            // Wrapped so that a queued action that throws cannot stop super.onDismiss from
            // running.
            notifyDismissed()
        } catch (_: Throwable) {
        }

        super.onDismiss()
    }

    fun setIOnClickListener(listener: IOnClickListener) {
        clickListener = listener
    }

    fun setIOnRewardListener(listener: IOnRewardListener) {
        rewardListener = listener
    }

    fun setIOnShowADListener(listener: IOnShowADListener) {
    }

    /**
     * Order matters here: resolveFeatureType must set hasCheckinReward before the branch reads it,
     * visibility is set before super.showPopupWindow, and the tip is refreshed last. Example: a
     * non-VIP user with position "old" and no reward takes the last branch, so the ad container is
     * hidden and a MarginAdjuster is posted for the continue button.
     */
    override fun showPopupWindow() {
        val position = this.position
        Log.d("AwardTwoPopupwindow", "showPopupWindow被调用，position: $position")

        // 根据功能类型更新广告配置
        if (position.isNotEmpty()) {
            // 重新识别 featureType 与 hasCheckinReward，确保UI准确
            resolveFeatureType()
            // 检查VIP用户
            val isVipUser = isVip()
            Log.d("AwardTwoPopupwindow", "showPopupWindow中重新检查: isVip=$isVipUser, hasCheckinReward=$hasCheckinReward, position=$position")

            // VIP users return before super.showPopupWindow(), so the popup never appears. The reward callback
            // fires at once instead.
            if (isVipUser) {
                // VIP用户，直接进入功能，不显示弹窗
                Log.d("AwardTwoPopupwindow", "VIP用户，直接进入功能")
                // The showing flag is not set on this path, so callers of runAfterDismiss are not
                // held back.
                rewardListener.onComplete()
                return
            } else if (hasCheckinReward || position == "horoscope" || position == "face_swap") {
                // 每日签到或星座或换脸功能，立即标记为正在显示
                try {
                    // Set before super.showPopupWindow(), so showing is already true while the popup is being
                    // opened.
                    showing = true
                    Log.d("AwardTwoPopupwindow", "notifyShown: 标记为正在显示")
                } catch (_: Throwable) {
                }
                // Only chooses the wording of the log; horoscope takes precedence over a check-in
                // reward when both apply.
                val reason = when {
                    position == "horoscope" -> "星座功能"
                    position == "face_swap" -> "换脸功能"
                    else -> "有签到奖励"
                }
                Log.d("AwardTwoPopupwindow", "${reason}，显示广告按钮和继续按钮")

                // 显示广告按钮容器
                adButtonContainer?.visibility = View.VISIBLE
                continueButton?.visibility = View.VISIBLE

                // Posted rather than run now, so it runs on a later pass of the main loop.
                continueButton?.let { button ->
                    button.post(ButtonPositionTask(button, 0))
                }
            } else {
                // 没有签到奖励且不是星座功能，立即标记为正在显示，然后只显示继续按钮
                try {
                    showing = true
                    Log.d("AwardTwoPopupwindow", "notifyShown: 标记为正在显示")
                } catch (_: Throwable) {
                }
                Log.d("AwardTwoPopupwindow", "没有签到奖励且不是星座功能，只显示继续按钮")

                // 显式隐藏广告容器
                adButtonContainer?.visibility = View.GONE

                // 显示继续按钮
                continueButton?.visibility = View.VISIBLE

                continueButton?.let { button ->
                    button.post(MarginAdjuster(button, this, 0))
                }
            }

            // 更新解锁提示
            updateUnlockTip()
        }

        // Also reached for an empty position, which skips every branch above and leaves showing
        // false.
        super.showPopupWindow()

        Log.d("AwardTwoPopupwindow", "showPopupWindow调用完成，position: $position")
    }

    // 解析 position -> featureType 与 hasCheckinReward
    fun resolveFeatureType() {
        val position = this.position
        // An empty position returns without touching featureType or hasCheckinReward.
        if (position.isEmpty()) return

        // Unknown strings map to null. For example, "love" gives null, so featureType becomes null
        // and hasCheckinReward keeps its old value.
        val type: CheckinRewardManager.FeatureType? = when (position) {
            "horoscope" -> CheckinRewardManager.FeatureType.HOROSCOPE
            "age" -> CheckinRewardManager.FeatureType.AGE_PREDICTION
            "young" -> CheckinRewardManager.FeatureType.YOUNG_TRANSFORM
            "old" -> CheckinRewardManager.FeatureType.OLD_PREDICTION
            "oldhd" -> CheckinRewardManager.FeatureType.OLD_HD_PREDICTION
            "baby" -> CheckinRewardManager.FeatureType.BABY_PREDICTION
            "ethnic" -> CheckinRewardManager.FeatureType.ETHNIC_STYLE
            "beauty" -> CheckinRewardManager.FeatureType.BEAUTY_PAGEANT
            "chat" -> CheckinRewardManager.FeatureType.CHAT_AI
            "palm" -> CheckinRewardManager.FeatureType.PALM_READING
            "test" -> CheckinRewardManager.FeatureType.PSYCHOLOGICAL_TEST
            "cartoon" -> CheckinRewardManager.FeatureType.CARTOON_STYLE
            "christmas" -> CheckinRewardManager.FeatureType.CHRISTMAS_STYLE
            "beauty_enhancement" -> CheckinRewardManager.FeatureType.BEAUTY_ENHANCEMENT
            "face_swap" -> CheckinRewardManager.FeatureType.FACE_SWAP
            else -> null
        }
        this.featureType = type
        if (type != null) {
            hasCheckinReward = CheckinRewardManager.hasCheckinReward(type)
            Log.d(
                "AwardTwoPopupwindow",
                "检查签到奖励: position=$position, featureType=${type.displayName}, hasCheckinReward=$hasCheckinReward"
            )

            // 调试：直接检查SharedPreferences中的实际值
            val rewardKey = "checkin_reward_${type.key}"
            // Read only for the log; hasCheckinReward comes from CheckinRewardManager, not from
            // this value.
            val actualValue = CommonUtils.getSharedBoolean(rewardKey, false)
            Log.d("AwardTwoPopupwindow", "详细调试: rewardKey=$rewardKey, rewardValue=$actualValue")
        }
    }

    /**
     * Does nothing before onCreateContentView has finished or after onDismiss, because it checks
     * initialized first.
     */
    fun hideButtonAD() {
        Log.d("AwardTwoPopupwindow", "hideButtonAD被调用，position: $position, isInitialized: $initialized")
        if (initialized) {
            // 隐藏广告按钮容器（保留占位）
            adButtonContainer?.let {
                it.visibility = View.INVISIBLE
                Log.d("AwardTwoPopupwindow", "hideButtonAD: 广告按钮已隐藏")
            }
        }
    }

    /**
     * Set by resolveFeatureType and read by updateUnlockTip; stays null until showPopupWindow
     * resolves a known position.
     */
    @JvmField
    var featureType: CheckinRewardManager.FeatureType? = null

    /**
     * 更新解锁提示UI
     */
    fun updateUnlockTip() {
        // Returns quietly while the tip views have not been found yet.
        val container = tipContainer ?: return
        val textView = tipText ?: return

        // Horoscope is hidden by position here, even though its entry in the table below is 1.
        if (position == "horoscope") {
            container.visibility = View.GONE
            return
        }
        // 有签到奖励时不显示
        if (hasCheckinReward) {
            container.visibility = View.GONE
            return
        }

        // 读取总签到天数
        val currentDay = CommonUtils.getSharedInt("current_checkin_day", 0)

        // 根据功能类型查表得到 required
        val type = featureType
        // The number of check-in days each feature needs. Features not listed, such as FACE_SWAP,
        // CHAT_AI or BEAUTY_ENHANCEMENT, get 0, which hides the tip.
        val required = when (type) {
            CheckinRewardManager.FeatureType.PALM_READING -> 1
            CheckinRewardManager.FeatureType.HOROSCOPE -> 1
            CheckinRewardManager.FeatureType.OLD_PREDICTION -> 2
            CheckinRewardManager.FeatureType.YOUNG_TRANSFORM -> 3
            CheckinRewardManager.FeatureType.AGE_PREDICTION -> 4
            CheckinRewardManager.FeatureType.OLD_HD_PREDICTION -> 5
            CheckinRewardManager.FeatureType.BABY_PREDICTION -> 6
            CheckinRewardManager.FeatureType.ETHNIC_STYLE -> 7
            CheckinRewardManager.FeatureType.BEAUTY_PAGEANT -> 8
            CheckinRewardManager.FeatureType.CARTOON_STYLE -> 9
            CheckinRewardManager.FeatureType.CHRISTMAS_STYLE -> 10
            else -> 0
        }
        if (type == null || required == 0) {
            container.visibility = View.GONE
            return
        }
        // Example: OLD_PREDICTION needs 2. With current_checkin_day at 0, remaining is 2 and the
        // tip is shown; at 2 or more days, remaining is at most 0 and the tip is hidden.
        val remaining = required - currentDay

        // 尚未设置奖励内容或已完成
        if (required <= 0 || remaining <= 0) {
            container.visibility = View.GONE
            return
        }

        // 显示提示
        val featureName = CheckinRewardManager.getLocalizedDisplayName(context, type)
        // The message is given the feature name and the total number of days required, not the
        // days remaining; with a null context the text is set to null.
        val tipMessage = context?.getString(R.string.dia_awardtwo_unlock_tip, featureName, required)
        textView.text = tipMessage
        container.visibility = View.VISIBLE

        Log.d("AwardTwoPopupwindow", "显示解锁信息: $tipMessage, 当前签到天数: $currentDay, 需要天数: $required")
    }
}
