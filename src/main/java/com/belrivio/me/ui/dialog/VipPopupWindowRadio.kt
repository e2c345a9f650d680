/*
 * Builds and runs a two-plan subscription chooser inside a razerdp BasePopupWindow.
 * onCreateContentView inflates the layout, keeps its views in fields, and gives each tappable view
 * a PlanClickListener. It then sets ad-dependent visibility and the main button text, and fills
 * the price texts from BillingRepository through refreshPriceTexts. A click goes through
 * PlanClickListener and its lastSelectedId guard to selectPlan, which restyles both plan cards
 * together so that one is checked and the other is not. A MessageEvent with what == 12 re-runs the
 * price fill on the main thread through a coroutine kept in pendingJob, and onDismiss cancels that
 * coroutine.
 */
package com.belrivio.me.ui.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.ImageView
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
import unnamed.BillingRepository
import unnamed.ErrorLogger2
import com.belrivio.me.event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VipPopupWindowRadio protected constructor() : BasePopupWindow(null) {

    companion object {
        var sFirstShown = false
    }

    private var tvOriginalPrice: AppCompatTextView? = null
    private var tvDiscountPrice: AppCompatTextView? = null
    /**
     * Only onEvent's coroutine sets this to true. onCreateContentView reads it to choose between
     * filling prices at once and showing placeholders first.
     */
    private var priceLoaded = false
    /**
     * Holds the coroutine launched by onEvent until it finishes. While it is non-null, later what
     * == 12 events launch nothing, and the job's finally block clears it so the next event can
     * launch again.
     */
    private var pendingJob: Job? = null
    /**
     * Stores the view id that the last applied click recorded, and is null until the first click,
     * so the first click always takes effect. Different sources can store different ids for the
     * same plan: after tv_title, a tap on image_badge still restyles, because the stored ids
     * differ.
     */
    private var lastSelectedId: Int? = null

     private var banner: Banner<*, *>? = null
    private var layoutMonthly: LinearLayout? = null
    private var radioMonthly: RadioButton? = null
    private var layoutYearly: LinearLayout ? = null
    private var layoutPlanB: LinearLayout? = null
    private var radioPlanB: RadioButton? = null

    private var imageBadge: AppCompatImageView? = null
    private var layoutAdContainer: LinearLayout? = null
    private var layoutAdFreeBadge: RelativeLayout? = null
    private var imageIcon: AppCompatImageView? = null
    private var tvTitle: AppCompatTextView? = null
    private var tvSubtitle: AppCompatTextView? = null
    private var tvTrialLabel: AppCompatTextView? = null
    private var tvPriceOne: AppCompatTextView? = null
    private var tvPriceTwo: AppCompatTextView? = null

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
        // Nulling the field lets a later event launch a fresh job.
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
            ErrorLogger2.logError(e, StringBuilder("VipPopupWindowRadio: 应用屏幕适配异常: "))
        }

         // Passes both store-click keys to Utils.eventfb and Utils.event each time the content
         // view is built.
         Utils.eventfb(this.context, "game_click_store")
        Utils.event(this.context, "game_click_storeradio")
        val rootView = createPopupById(R.layout.popupwindow_vip_radio)

        // Runs before the remote-config read of the trial-text flag further down in this method.
        RemoteConfigManager.initializeConfigForJava()

         banner                = rootView.findViewById(R.id.banner)
        // 第一个方案的卡片和单选按钮
        layoutMonthly         = rootView.findViewById(R.id.layout_monthly)
        radioMonthly          = rootView.findViewById(R.id.radio_monthly)
        layoutYearly          = rootView.findViewById(R.id.layout_yearly)
        // 第二个方案的卡片和单选按钮
        layoutPlanB           = rootView.findViewById(R.id.layout_plan_b)
        radioPlanB            = rootView.findViewById(R.id.radio_plan_b)
        imageBadge            = rootView.findViewById(R.id.image_badge)
        // 有广告时显示，无广告时隐藏，改用 layout_ad_free_badge 作为替代展示
        layoutAdContainer     = rootView.findViewById(R.id.layout_ad_container)
        layoutAdFreeBadge     = rootView.findViewById(R.id.layout_ad_free_badge)
        imageIcon             = rootView.findViewById(R.id.image_icon)
        tvTitle               = rootView.findViewById(R.id.tv_title)
        tvSubtitle            = rootView.findViewById(R.id.tv_subtitle)
        tvTrialLabel          = rootView.findViewById(R.id.tv_trial_label)
        tvPriceOne            = rootView.findViewById(R.id.tv_price_one)
        tvPriceTwo            = rootView.findViewById(R.id.tv_price_two)
        tvOriginalPrice       = rootView.findViewById(R.id.tv_original_price)
        tvDiscountPrice       = rootView.findViewById(R.id.tv_discount_price)

         // === 绑定单选按钮点击事件 ===
        radioMonthly?.setOnClickListener(PlanClickListener(3))
        // Sources 3 (radio_monthly) and 5 (layout_monthly) select the first plan. Every other
        // source bound here (4, 6, 7, 8, 9, 0, 1 and 2) selects the second, so the badge, icon,
        // yearly row and header texts all act as shortcuts to plan B.
        radioPlanB?.setOnClickListener(PlanClickListener(4))

        // === 绑定套餐卡片整体点击事件 ===
        layoutMonthly?.setOnClickListener(PlanClickListener(5))
        layoutPlanB?.setOnClickListener(PlanClickListener(6))

        imageBadge?.setOnClickListener(PlanClickListener(7))

        imageIcon?.setOnClickListener(PlanClickListener(8))

         layoutYearly?.setOnClickListener(PlanClickListener(9))
        tvTrialLabel?.setOnClickListener(PlanClickListener(0))
        tvTitle?.setOnClickListener(PlanClickListener(1))
        tvSubtitle?.setOnClickListener(PlanClickListener(2))

        // 左右轻微晃动，引起用户注意
        val iconImg = rootView.findViewById<ImageView>(R.id.image_arrow)
        if (iconImg != null) {
            // Moves the arrow 30 px to the right and back with REVERSE repeat. One out-and-back
            // swing takes 2 × 1000 ms = 2000 ms, and it repeats without end.
            val shakeAnimator = ObjectAnimator.ofFloat(iconImg, "translationX", 0f, 30f).apply {
                duration = 1000L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                interpolator = AccelerateDecelerateInterpolator()
            }
            shakeAnimator.start()
        }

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
            // label. Any exception in this block is swallowed, and the button keeps the text from
            // its layout.
            val showTrial = RemoteConfigManager.getBoolean("vip_continue_use_trial_text", false)
            tvBtnMain?.setText(
                if (showTrial) R.string.message_try_for_free else R.string.message_vip_continue_use
            )
        } catch (e: Exception) {
        }

        // Queues a refresh on the banner's message queue. It re-reads BillingRepository, so prices
        // that arrive while the popup is being built still appear. A null banner skips this post.
        banner?.post { refreshPriceTexts() }

        // Before prices have loaded, placeholder text is written and another refresh is posted.
        // refreshPriceTexts leaves the texts alone while either price is null, so the placeholders
        // stay until both prices exist.
        if (priceLoaded) {
            refreshPriceTexts()
        } else {
            tvPriceOne?.text = this.context.getString(R.string.message_value_get)
            tvPriceTwo?.text = ""
            tvOriginalPrice?.text = this.context.getString(R.string.message_value_get)
            tvDiscountPrice?.text = ""
            rootView.post { refreshPriceTexts() }
        }

        return rootView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: MessageEvent) {
        // Only event code 12 is handled, and every other what value is ignored. The annotation
        // makes EventBus deliver this on the main thread.
        if (eventMessage.what == 12) {
            priceLoaded = false
             // While a job is pending, this event is dropped, because that job will read the
             // current prices when it runs.
             if (pendingJob == null) {
                // Dispatching on Dispatchers.Main runs the body on a later main-loop turn rather
                // than inline, even though the event already arrives on main.
                pendingJob = GlobalScope.launch(Dispatchers.Main) {
                    try {
                        priceLoaded = true
                        refreshPriceTexts()
                     } finally {
                        pendingJob = null
                     }
                }
            }
        }
    }

    /**
     * Can be called many times from posts, onCreateContentView and onEvent. Each call simply
     * overwrites the four texts from the current BillingRepository state, so repeated calls give
     * the same result.
     */
    private fun refreshPriceTexts() {
        // 读取两套订阅的价格，任一为空则不更新
        val yearlyPrice  = BillingRepository.getInstance().pendingSubsSku?.price
        val originalYearlyPrice = BillingRepository.getInstance().pendingInAppSku?.price
        if (yearlyPrice == null || originalYearlyPrice == null) return

        // tvPriceOne and tvPriceTwo show the same subscription price with different prefixes,
        // while tvOriginalPrice and tvDiscountPrice both show the in-app price.
        tvPriceOne?.text        = "${this.context.getString(R.string.message_only1)} ${yearlyPrice}"
        tvPriceTwo?.text        = "${this.context.getString(R.string.message_pricing_price)} ${yearlyPrice}"
        tvOriginalPrice?.text = "${this.context.getString(R.string.message_original_price)} ${originalYearlyPrice}"
        tvDiscountPrice?.text = "${this.context.getString(R.string.message_discount_prices)} ${originalYearlyPrice}"

    }

    /**
     * planType 2 styles the second plan as selected and the first as unselected. Any other value,
     * including the 1 that the click handler passes, takes the else branch and does the reverse.
     * Both cards are set on every call, so the result does not depend on the previous state. For
     * example, selectPlan(1) gives layoutMonthly bg_vip_card_selected, checks radioMonthly and
     * unchecks radioPlanB.
     */
    private fun selectPlan(planType: Int) {
        when (planType) {
            // ---- 选中第二个方案（radio_plan_b）----
            2 -> {
                // 第一个方案：未选中样式
                layoutMonthly?.setBackgroundResource(R.drawable.bg_vip_card_unselected)
                radioMonthly?.buttonTintList = ColorStateList.valueOf(Color.parseColor("#adacc2"))
                tvPriceOne?.setTextColor(Color.parseColor("#adacc2"))
                tvPriceTwo?.setTextColor(Color.parseColor("#adacc2"))
                radioMonthly?.isChecked = false

                // 第二个方案：选中样式
                layoutPlanB?.setBackgroundResource(R.drawable.bg_vip_card_selected)
                radioPlanB?.buttonTintList   = ColorStateList.valueOf(Color.parseColor("#f0b33f"))

                tvOriginalPrice?.setTextColor(Color.parseColor("#f0b33f"))
                tvDiscountPrice?.setTextColor(Color.parseColor("#f0b33f"))

                radioPlanB?.isChecked = true
            }
            else -> {
                // ---- 其他：选中第一个方案（radio_monthly）----
                layoutMonthly?.setBackgroundResource(R.drawable.bg_vip_card_selected)
                radioMonthly?.buttonTintList = ColorStateList.valueOf(Color.parseColor("#f0b33f"))

                tvPriceOne?.setTextColor(Color.parseColor("#f0b33f"))
                tvPriceTwo?.setTextColor(Color.parseColor("#f0b33f"))
                radioMonthly?.isChecked = true

                layoutPlanB?.setBackgroundResource(R.drawable.bg_vip_card_unselected)
                radioPlanB?.buttonTintList  = ColorStateList.valueOf(Color.parseColor("#adacc2"))

                tvOriginalPrice?.setTextColor(Color.parseColor("#adacc2"))
                tvDiscountPrice?.setTextColor(Color.parseColor("#adacc2"))

                radioPlanB?.isChecked = false
            }
        }
    }

    /**
     * 各控件的点击处理，source 为绑定时传入的序号。
     */
    private inner class PlanClickListener(val source: Int): View.OnClickListener {

        /**
         * Each branch compares lastSelectedId with the id it would store and returns early on a
         * match, so a second tap on the same target does nothing. For example, radio_monthly
         * (source 3) and then layout_monthly (source 5) both store R.id.radio_monthly, so the
         * second tap returns. A source outside 0–9 matches no branch.
         */
        override fun onClick(v: View?) {
            when (source) {
                 3 -> {
                    if (lastSelectedId == R.id.radio_monthly) return
                    lastSelectedId = R.id.radio_monthly
                    selectPlan(1)              // 选中第一个方案（radio_monthly）
                }

                4 -> {
                    if (lastSelectedId == R.id.radio_plan_b) return
                    lastSelectedId = R.id.radio_plan_b
                    selectPlan(2)               // 选中第二个方案（radio_plan_b）
                }

                 5 -> {
                    if (lastSelectedId == R.id.radio_monthly) return
                    lastSelectedId = R.id.radio_monthly
                    selectPlan(1)              // 选中第一个方案（radio_monthly）
                }

                6-> {
                    if (lastSelectedId == R.id.radio_plan_b) return
                    lastSelectedId = R.id.radio_plan_b
                    selectPlan(2)               // 选中第二个方案（radio_plan_b）
                }

                7 -> {
                    if (lastSelectedId == R.id.radio_plan_b) return
                    lastSelectedId = R.id.radio_plan_b
                    selectPlan(2)               // 选中第二个方案（radio_plan_b）
                }

                8 -> {
                    if (lastSelectedId == R.id.radio_plan_b) return
                    lastSelectedId = R.id.radio_plan_b
                    selectPlan(2)               // 选中第二个方案（radio_plan_b）
                }
                // Sources 9, 0, 1 and 2 store their own view ids rather than R.id.radio_plan_b.
                // After one of them, a tap on a plan-B source still calls selectPlan(2) again.
                9 -> {
                    if (lastSelectedId == R.id.layout_yearly) return
                    lastSelectedId = R.id.layout_yearly
                    selectPlan(2)               // 选中第二个方案（radio_plan_b）
                }
                0 -> {
                    if (lastSelectedId == R.id.tv_trial_label) return
                    lastSelectedId = R.id.tv_trial_label
                    selectPlan(2)               // 选中第二个方案（radio_plan_b）
                }
                1 -> {
                    if (lastSelectedId == R.id.tv_title) return
                    lastSelectedId = R.id.tv_title
                    selectPlan(2)               // 选中第二个方案（radio_plan_b）
                }
                2 -> {
                    if (lastSelectedId == R.id.tv_subtitle) return
                    lastSelectedId = R.id.tv_subtitle
                    selectPlan(2)               // 选中第二个方案（radio_plan_b）
                }
            }
        }
    }

}
