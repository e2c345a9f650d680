/*
 * Builds a single-plan weekly subscription popup on a razerdp BasePopupWindow. onCreateContentView
 * inflates the layout, keeps its views, binds eight tappable views to WeekClickListener, sets
 * ad-dependent visibility and the main button text, and schedules price fills. Every bound click
 * ends in selectPlanA, which applies the selected style to the one plan card. refreshPriceText
 * reads one price from BillingRepository and writes it through getSafeContext and getStringSafe,
 * which fall back to the application context or an empty string. A MessageEvent with what == 12
 * re-runs the fill through a coroutine in pendingJob, and onDismiss cancels that coroutine.
 */
package com.belrivio.me.ui.dialog

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.belrivio.me.R
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.util.RemoteConfigManager
import com.belrivio.me.util.Utils
import com.belrivio.me.util.applyScreenAdapter
import com.youth.banner.Banner

import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

import unnamed.AnimationFactory
import unnamed.AppHolder
import unnamed.BillingRepository
import unnamed.ErrorLogger2
import com.belrivio.me.event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VipPopupWindowRadioWeek protected constructor() : BasePopupWindow(null) {

    companion object {
        var sShownOnce = false
    }

    /**
     * Non-null while the refresh launched by onEvent is queued or running. It blocks duplicate
     * launches and is cleared in the job's finally block.
     */
    private var pendingJob: Job? = null
    private var priceLoaded = false
    private var trialActive = false

     private var banner: Banner<*, *>? = null
    private var layoutYearly: LinearLayout ? = null

    private var imageBadge: AppCompatImageView? = null
    private var layoutAdContainer: LinearLayout? = null
    private var layoutAdFreeBadge: RelativeLayout? = null
    private var imageIcon: AppCompatImageView? = null
    private var tvTitle: AppCompatTextView? = null
    private var tvSubtitle: AppCompatTextView? = null
    private var tvTrialLabel: AppCompatTextView? = null
    private var layoutPlanA: LinearLayout? = null        // 唯一的一个计划就是planA了
    private var radioPlanA: RadioButton? = null          // 唯一选项按钮
    private var tvPriceLabel: AppCompatTextView? = null
    private var tvPriceDetail: AppCompatTextView? = null

    // 优先使用内容视图的 Context，否则退回到应用 Context
    fun getSafeContext(): Context {
        // While contentView is null, the application context from AppHolder is returned instead.
        val context = this.contentView?.context
        if (context != null) {
            return context
        }
        return AppHolder.get().applicationContext
    }

    /**
     * Returns true without calling dismiss, so this popup treats the back key as consumed.
     */
    override fun onBackPressed(): Boolean = true

    override fun onCreateShowAnimator(): Animator = getDefaultAlphaAnimator()

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.createPopupAnimation()
    }

    override fun onDismiss() {
        // Cancels before super.onDismiss, so a price refresh that has not started yet is dropped.
        pendingJob?.cancel(null)
        pendingJob = null
        super.onDismiss()
    }

    override fun onCreateContentView(): View {
         // A screen-adaptation failure is only logged, and building the view goes on.
         try {
            this.context?.let { act ->
                // 应用屏幕适配
                act.applyScreenAdapter()
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("VipPopupWindowRadioWeek: 应用屏幕适配异常: "))
        }

         // Uses getSafeContext, so if contentView is still null the event calls get the
         // application context.
         Utils.eventfb(getSafeContext(), "game_click_store")
        Utils.event(getSafeContext(), "game_click_storeradio")
        val rootView = createPopupById(R.layout.popupwindow_vip_radio_week)

        RemoteConfigManager.initializeConfigForJava()

        banner                = rootView.findViewById(R.id.banner)
        layoutYearly          = rootView.findViewById(R.id.layout_yearly)

        imageBadge            = rootView.findViewById(R.id.image_badge)
        // 有广告时显示，无广告时隐藏，改用 layout_ad_free_badge 作为替代展示
        layoutAdContainer     = rootView.findViewById(R.id.layout_ad_container)
        layoutAdFreeBadge     = rootView.findViewById(R.id.layout_ad_free_badge)
        imageIcon             = rootView.findViewById(R.id.image_icon)
        tvTitle               = rootView.findViewById(R.id.tv_title)
        tvSubtitle            = rootView.findViewById(R.id.tv_subtitle)
        tvTrialLabel          = rootView.findViewById(R.id.tv_trial_label)
        layoutPlanA           = rootView.findViewById(R.id.layout_plan_a)
        radioPlanA            = rootView.findViewById(R.id.radio_plan_a)
        tvPriceLabel          = rootView.findViewById(R.id.tv_price_label)
        tvPriceDetail         = rootView.findViewById(R.id.tv_price_detail)

        // === 绑定单选按钮和卡片点击事件 ===
        radioPlanA?.setOnClickListener(WeekClickListener(3))
        // Every source bound here, from 0 to 7, leads to the same selectPlanA call, so the badge,
        // icon, yearly row and header texts all act as shortcuts to the one plan.
        layoutPlanA?.setOnClickListener(WeekClickListener(4))

        imageBadge?.setOnClickListener(WeekClickListener(5))

        imageIcon?.setOnClickListener(WeekClickListener(6))

        layoutYearly?.setOnClickListener(WeekClickListener(7))
        tvTrialLabel?.setOnClickListener(WeekClickListener(0))
        tvTitle?.setOnClickListener(WeekClickListener(1))
        tvSubtitle?.setOnClickListener(WeekClickListener(2))

        // Asks for one more layout pass 200 ms after creation, later than both price refreshes
        // queued below.
        rootView.postDelayed({ rootView.requestLayout() }, 200)

        val isRemoveAds = AdMobManager.get().isRemoveAdMob
        if (isRemoveAds) {
            // 已去广告时：隐藏广告容器，显示替代标签
            layoutAdContainer?.visibility = View.GONE
            layoutAdFreeBadge?.visibility = View.VISIBLE
        } else {
            // 有广告时：显示广告容器，隐藏无广告替代标签
            layoutAdContainer?.visibility = View.VISIBLE
            layoutAdFreeBadge?.visibility = View.GONE
        }

        try {
            val tvBtnMain = rootView.findViewById<AppCompatTextView>(R.id.tv_btn_main)
            // The flag defaults to false when the key is absent, which picks the continue-use
            // label. Any exception here is swallowed, and the button keeps its layout text.
            val showTrial = RemoteConfigManager.getBoolean("vip_continue_use_trial_text", false)
            tvBtnMain?.setText(
                if (showTrial) R.string.message_try_for_free else R.string.message_vip_continue_use
            )
        } catch (e: Exception) {
        }

        // Makes two attempts, one on the next message-queue turn and one 100 ms later. Each
        // returns early while the price is null, so the second catches a price that arrives in
        // between.
        rootView.post { refreshPriceText() }
        rootView.postDelayed({ refreshPriceText() }, 100)

        return rootView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: MessageEvent) {
        if (eventMessage.what == 12) {
            priceLoaded = false
            // While a job is pending, this event is dropped, because that job will read the
            // current price when it runs.
            if (pendingJob == null) {
                pendingJob = GlobalScope.launch(Dispatchers.Main) {
                    try {
                        priceLoaded = true
                        refreshPriceText()
                    } finally {
                        pendingJob = null
                    }
                }
            }
        }
    }

    // 仅在内容视图所属 Activity 仍然有效时返回它
    fun getSafeActivity(): Activity? {
        val context = this.contentView?.context
        val activity = context as? Activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            return activity
        }
        return null
    }

    /**
     * Any Throwable from the resource lookup yields "", so a failed lookup leaves the text blank
     * rather than propagating.
     */
    fun getStringSafe(resId: Int): String {
        return try {
            getSafeContext().resources.getString(resId)
        } catch (e: Throwable) {
            ""
        }
    }

    private fun refreshPriceText() {
        // Returns before touching either view if pendingSkuQuery or its price is null.
        val vipSub      = BillingRepository.getInstance().pendingSkuQuery?.price ?: return
        tvPriceLabel?.text  = getStringSafe(R.string.message_only_week)

        // The price string is passed as the format argument of message_vip_into. If formatting
        // throws, the detail text becomes empty.
        tvPriceDetail?.text = try {
            getSafeContext().resources.getString(R.string.message_vip_into, vipSub)
        } catch (e: Throwable) {
            ""
        }

    }

    /**
     * There is only one plan, so there is nothing to deselect, and repeated calls just reapply the
     * same style.
     */
    private fun selectPlanA() {
        layoutPlanA?.setBackgroundResource(R.drawable.bg_vip_card_selected)
        radioPlanA?.setTextColor(Color.parseColor("#f9b139"))

        tvPriceLabel?.setTextColor(Color.parseColor("#f0b33f"))
        tvPriceDetail?.setTextColor(Color.parseColor("#f0b33f"))
        radioPlanA?.isChecked = true
    }

    /**
     * 各控件的点击处理，source 为绑定时传入的序号。
     */
    private inner class WeekClickListener(val source: Int): View.OnClickListener {
        /**
         * Every bound source from 0 to 7 calls selectPlanA. A source outside that range matches no
         * branch, and the click does nothing.
         */
        override fun onClick(v: View?) {
            when (source) {
                3 -> { selectPlanA() }

                4 -> { selectPlanA() }

                5 -> { selectPlanA() }

                6 -> { selectPlanA() }

                7 -> { selectPlanA() }

                0 -> { selectPlanA() }

                1 -> { selectPlanA() }

                2 -> { selectPlanA() }
            }
        }
    }
}
