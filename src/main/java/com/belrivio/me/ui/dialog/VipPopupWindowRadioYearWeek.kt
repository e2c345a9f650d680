/*
 * Shows a bottom-anchored subscription paywall that offers two plans, year and week, chosen with
 * radio buttons. It fills in their prices from the BillingRepository product details:
 * pendingSubsSku for year and pendingSkuQuery for week. A subscribe tap records the chosen plan in
 * pendingPlan and calls subscribeSelected, which does nothing until that plan's product detail
 * exists. A MessageEvent with code 12 calls subscribeSelected again from a main-thread coroutine.
 * Once the product is there, subscribeSelected builds or reuses a PurchaseLaunchEvent, logs
 * analytics, clears the pending state and hands off to startPurchase, which posts a PurchaseTask
 * to the main looper; onDismiss cancels the coroutine scope and drops every view reference.
 */
package com.belrivio.me.ui.dialog

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.content.Intent
import com.belrivio.me.R
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.util.RemoteConfigManager
import com.belrivio.me.util.Utils
import com.belrivio.me.util.applyScreenAdapter
import com.youth.banner.Banner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import unnamed.AnalyticsTracker
import unnamed.AnimationFactory
import unnamed.AppHolder
import unnamed.BillingRepository
import com.belrivio.me.event.MessageEvent
import unnamed.ErrorLogger2
import unnamed.LabelNormalizer
import unnamed.PopupTask
import unnamed.ProductOffer
import unnamed.PurchaseLaunchEvent
import unnamed.PurchaseTask
import unnamed.ViewTask
import unnamed.elapsedSince
import unnamed.logEvent
import com.belrivio.me.ui.PrivacyActivity
import com.belrivio.me.ui.TermsActivity

/**
 * VIP付费弹窗 - 年度/周套餐单选按钮版本
 * 仅显示年度和周套餐，使用RadioButton进行套餐选择
 */
class VipPopupWindowRadioYearWeek(context: Context, private val source: String) : 
    BasePopupWindow(context) {

    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds the coroutine started by onEvent, so a second code-12 event does not launch another
     * one while this field is set. It is cleared when the coroutine body finishes and in
     * onDismiss.
     */
    private var purchaseJob: Job? = null
    
    // 等待商品详情就绪后继续购买的套餐与埋点对象
    private var pendingPlan: Int? = null
    /**
     * When non-null, subscribeSelected reuses this event instead of building a new
     * PurchaseLaunchEvent. It is nulled after each hand-off to startPurchase.
     */
    private var pendingSubscription: PurchaseLaunchEvent? = null
    
    // 等待标记，收到更新事件时复位
    private var awaitingResult = false
    
    // UI元素
    private var bannerView: Banner<*, *>? = null
    
    // 年度套餐相关UI
    private var yearPlanLayout: LinearLayout? = null
    /**
     * The year and week views are styled in mirror image by selectPlan, and their texts are
     * replaced only by refreshPriceTexts.
     */
    private var yearRadio: RadioButton? = null
    private var yearPriceText: AppCompatTextView? = null
    private var yearDescText: AppCompatTextView? = null
    
    // 周套餐相关UI
    private var weekPlanLayout: LinearLayout? = null
    private var weekRadio: RadioButton? = null
    private var weekPriceText: AppCompatTextView? = null
    private var weekDescText: AppCompatTextView? = null
    
    /**
     * Stays clickable at all times. refreshSubscribeButton only changes its alpha to signal
     * whether the chosen plan can be bought yet.
     */
    private var subscribeButton: LinearLayout? = null
    private var closeButton: AppCompatImageView? = null
    /**
     * Exactly one of these two layouts is visible, chosen in onCreateContentView by
     * AdMobManager.isRemoveAdMob.
     */
    private var adContainer: LinearLayout? = null
    private var noAdLayout: RelativeLayout? = null
    private var backButton: AppCompatImageView? = null
    private var textFooterA: AppCompatTextView? = null
    private var textFooterB: AppCompatTextView? = null
    private var textFooterC: AppCompatTextView? = null

    /**
     * If ads are already removed, the popup dismisses itself at once. Otherwise PopupTask is
     * posted to the main looper, so it runs in a later turn after this constructor has returned.
     */
    init {
        setPopupGravity(Gravity.BOTTOM)
        setBlurBackgroundEnable(true)
        setOutSideDismiss(false)
        // 已去广告时不继续后续流程
        if (AdMobManager.get().isRemoveAdMob) {
            dismiss()
        } else {
            Handler(Looper.getMainLooper()).post(PopupTask(this, 4))
        }
    }

    /**
     * Builds the view, logs the paywall-open events, starts a subscription query when neither
     * product is cached, binds every click listener and schedules two price refreshes. Failures in
     * screen adaptation and in the continue-text lookup are caught, so the popup still opens.
     */
    override fun onCreateContentView(): View {
        // 应用屏幕适配
        try {
            context?.applyScreenAdapter()
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("VipPopupWindowRadioYearWeek: 应用屏幕适配异常: "))
        }
        
        // 埋点：付费页面打开
        Utils.eventfb(safeContext, "game_click_store")
        Utils.event(safeContext, "game_click_storeradio")

        // 订阅商品均未加载时发起查询
        val syncStub = BillingRepository.getInstance()
        // The query starts only when both products are absent. If one of them is already cached,
        // no query starts here.
        if (syncStub.pendingSubsSku == null && syncStub.pendingSkuQuery == null) {
            syncStub.querySubscriptions()
        }
        
        // This is logged before the layout is inflated, so yearRadio is still null.
        // buildPlanParams therefore defaults to the week plan and its product.
        AnalyticsTracker.logEvent("f_paywall_show", null, buildPlanParams())
        
        val view = createPopupById(R.layout.popupwindow_vip_radio_year_week)
        RemoteConfigManager.initializeConfigForJava()

        // 初始化UI元素
        bannerView = view.findViewById(R.id.banner_sub_two)
        
        // 年度套餐UI
        yearPlanLayout = view.findViewById(R.id.login_no)
        yearRadio = view.findViewById(R.id.login_no_radio)
        yearPriceText = view.findViewById(R.id.login_no_price)
        yearDescText = view.findViewById(R.id.pay_gp_yiya_content)
        
        // 周套餐UI
        weekPlanLayout = view.findViewById(R.id.login_yes)
        weekRadio = view.findViewById(R.id.login_yes_radio)
        weekPriceText = view.findViewById(R.id.login_yes_price)
        weekDescText = view.findViewById(R.id.pay_gp_yiya_content2)
        
        subscribeButton = view.findViewById(R.id.start_btn_g)
        closeButton = view.findViewById(R.id.iv_close)
        adContainer = view.findViewById(R.id.layout_bottom)
        noAdLayout = view.findViewById(R.id.layout_bottom_no)
        backButton = view.findViewById(R.id.iv_back)
        textFooterA = view.findViewById(R.id.pay_gp_yiya_td_ys_el)
        textFooterB = view.findViewById(R.id.pay_gp_yiya_td_ys_no)
        textFooterC = view.findViewById(R.id.pay_gp_yiya_td_ys)

        // 设置点击监听器
        yearRadio?.setOnClickListener { selectPlan(1) }
        // The radio and its row both select the same plan, so a tap anywhere on the row updates
        // both radios, the colors and the button alpha together.
        yearPlanLayout?.setOnClickListener { selectPlan(1) }
        weekRadio?.setOnClickListener { selectPlan(2) }
        weekPlanLayout?.setOnClickListener { selectPlan(2) }
        
        closeButton?.setOnClickListener { 
            trackDismiss("close")
            dismiss() 
        }
        
        backButton?.setOnClickListener { 
            trackDismiss("back")
            dismiss() 
        }
        
        subscribeButton?.setOnClickListener {
            // The plan is read from the radio state at tap time. Anything other than a checked
            // year radio, including neither being checked, means week.
            pendingPlan = if (yearRadio?.isChecked == true) PLAN_YEAR else PLAN_WEEK
            // If that plan's product is not available, subscribeSelected returns and pendingPlan
            // stays set, so a later code-12 event can complete the purchase.
            subscribeSelected()
        }
        
        textFooterC?.setOnClickListener {
            safeContext.startActivity(Intent(safeContext, TermsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        
        textFooterA?.setOnClickListener {
            safeContext.startActivity(Intent(safeContext, PrivacyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        
        textFooterB?.setOnClickListener {
            // Sets isReleased on the shared repository before asking it to query purchases with
            // true. Nothing here reads the outcome.
            BillingRepository.getInstance().apply { isReleased = true }.queryPurchases(true)
        }

        // 延迟配置视图
        view.postDelayed(ViewTask(4, view), 200)

        // 根据是否去广告切换底部布局
        val emitter = AdMobManager.get().isRemoveAdMob

        // Removed ads hide the ad container and show the no-ad layout; otherwise it is the
        // reverse.
        adContainer?.visibility = if (emitter) View.GONE else View.VISIBLE
        noAdLayout?.visibility = if (emitter) View.VISIBLE else View.GONE

        // 设置继续使用文案
        try {
            val continueText = view.findViewById<AppCompatTextView>(R.id.button_g)
            // The remote flag defaults to false, which selects the vip_continue_use text. A failed
            // lookup keeps the layout's own text.
            val isCountryFeatureEnabled = RemoteConfigManager.getBoolean("vip_continue_use_trial_text", false)
            if (continueText != null) {
                continueText.setText(
                    if (isCountryFeatureEnabled) {
                        R.string.vip_continue_use_root_original
                    } else {
                        R.string.vip_continue_use
                    }
                )
            }
        } catch (ignored: Exception) {
            // 忽略异常，使用默认文案
        }

        // 刷新价格显示（兜底）
        view.post { refreshPriceTexts() }
        
        // 再次延迟刷新价格
        view.postDelayed({ refreshPriceTexts() }, 100)
        
        return view
    }

    /**
     * Dismissal uses AnimationFactory.showAnimation, while showing uses the default alpha
     * animator.
     */
    override fun onCreateDismissAnimation(): Animation = AnimationFactory.showAnimation()

    override fun onCreateShowAnimator(): Animator = getDefaultAlphaAnimator()

    /**
     * Cancels the purchase job and the whole scope, then nulls every view field. Callbacks that
     * still arrive, such as the delayed price refreshes, then fall through the safe calls without
     * touching views.
     */
    override fun onDismiss() {
        purchaseJob?.cancel(null)
        purchaseJob = null
        scope.cancel(null)

        bannerView?.stop()
        bannerView = null
        yearPlanLayout = null
        yearRadio = null
        yearPriceText = null
        yearDescText = null
        weekPlanLayout = null
        weekRadio = null
        weekPriceText = null
        weekDescText = null
        subscribeButton = null
        closeButton = null
        adContainer = null
        noAdLayout = null
        backButton = null
        textFooterA = null
        textFooterB = null
        textFooterC = null
        // Clears the flag shared by every instance each time any instance is dismissed.
        isDialogShown = false
        EventBus.getDefault().unregister(this)
        super.onDismiss()
    }

    /**
     * Overrides the base handling without calling dismiss, so the system back key alone does not
     * close the popup.
     */
    override fun onBackPressed(): Boolean = true

    // 获取当前可用的Activity，已结束或已销毁时返回null
    val hostActivity: Activity?
        get() = (contentView?.context as? Activity)?.takeIf { !it.isFinishing && !it.isDestroyed }

    /**
     * 安全获取字符串资源
     */
    fun getStringSafe(resId: Int): String {
        // Any lookup failure yields an empty string, so callers can assign the result as text
        // directly.
        return try {
            safeContext.resources.getString(resId)
        } catch (ignored: Throwable) {
            ""
        }
    }

    /**
     * 安全获取Context
     * 当i?.context为null时，使用Application Context作为安全兜底
     */
    val safeContext: Context
        get() = contentView?.context ?: AppHolder.getApp().applicationContext
    
    /**
     * 处理EventBus消息：code为12时复位等待标记，
     * 启动协程继续待处理的购买，并刷新订阅按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        // Every other code is ignored. Code 12 clears awaitingResult even when nothing is pending.
        if (message.what == 12) {
            awaitingResult = false
            // The launched body calls subscribeSelected, which does nothing unless a subscribe tap
            // left pendingPlan set. So an update with no prior tap only refreshes the button.
            if (purchaseJob == null) {
                purchaseJob = scope.launch {
                    subscribeSelected()
                    purchaseJob = null
                }
            }
            refreshSubscribeButton()
        }
    }

    /**
     * Logs f_paywall_dismiss with the reason stored under position_click, for example close gives
     * position_click=close, along with the selected plan's params.
     */
    fun trackDismiss(reason: String) {
        val fields = buildPlanParams(extraRef = reason)
        AnalyticsTracker.logEvent("f_paywall_dismiss", null, withEntry(fields))
    }

    /**
     * Logs the requested plan, then restyles both rows: the chosen one gets the corner drawable
     * and highlight colors, and the other turns grey. Any value other than PLAN_YEAR is handled as
     * week.
     */
    fun selectPlan(plan: Int) {
        AnalyticsTracker.logEvent("f_plan_select", null, buildPlanParams(plan))
        val orange = Color.parseColor("#f0b33f")
        val grey = Color.parseColor("#adacc2")
        
        if (plan == PLAN_YEAR) {
            yearPlanLayout?.setBackgroundResource(R.drawable.shape_plan_corner)
            yearRadio?.buttonTintList = ColorStateList.valueOf(orange)
            yearPriceText?.setTextColor(orange)
            yearDescText?.setTextColor(orange)
            // Both radios are set explicitly here so that only the chosen one stays checked.
            yearRadio?.isChecked = true
            
            weekPlanLayout?.setBackgroundResource(R.drawable.shape_plan_corners)
            weekRadio?.setTextColor(grey)
            weekPriceText?.setTextColor(grey)
            weekDescText?.setTextColor(grey)
            weekRadio?.isChecked = false
        } else {
            yearPlanLayout?.setBackgroundResource(R.drawable.shape_plan_corners)
            yearRadio?.buttonTintList = ColorStateList.valueOf(grey)
            yearPriceText?.setTextColor(grey)
            yearDescText?.setTextColor(grey)
            yearRadio?.isChecked = false
            
            weekPlanLayout?.setBackgroundResource(R.drawable.shape_plan_corner)
            weekRadio?.setTextColor(Color.parseColor("#f9b139"))
            weekPriceText?.setTextColor(orange)
            weekDescText?.setTextColor(orange)
            weekRadio?.isChecked = true
        }
        // Needed because the button alpha depends on whether the newly chosen plan's product is
        // available.
        refreshSubscribeButton()
    }

    /**
     * Returns silently while no plan is pending or the plan's product is null, leaving pendingPlan
     * for a retry from onEvent. Otherwise it logs sku_ready with the time elapsed since the launch
     * event started. It then clears pendingPlan before starting the purchase, so a repeated
     * code-12 event finds nothing pending and cannot start the same purchase twice.
     */
    fun subscribeSelected() {
        val plan = pendingPlan ?: return
        val product = planProduct(plan) ?: return
        val productId = product.productId
        // A new event takes the normalized source as its entry, the plan name (year or week) and
        // the product id.
        val placementLabel = pendingSubscription ?: run {
            val entryLabel1 = LabelNormalizer.nonBlankOrResult(source)
            val title = if (plan == PLAN_YEAR) PLAN_YEAR_NAME else PLAN_WEEK_NAME
            PurchaseLaunchEvent(entryLabel1, title, productId)
        }
        // The sku is written even on a reused event, so it always matches the product actually
        // passed to startPurchase.
        placementLabel.sku = productId
        placementLabel.logEvent("sku_ready", "success", elapsedMs = elapsedSince(placementLabel.startedAtMs))
        pendingPlan = null
        pendingSubscription = null
        refreshSubscribeButton()
        AnalyticsTracker.logEvent(
            "f_subscribe_click", null,
            withEntry(buildParams(plan, product, "subscribe"))
        )
        startPurchase(product, placementLabel)
    }

    /**
     * 刷新价格文本
     * 从BillingRepository获取年度和周套餐的价格并更新UI
     */
    fun refreshPriceTexts() {
        // 从BillingRepository获取最新的订阅商品详情
        val yearProduct = BillingRepository.getInstance().pendingSubsSku
        // Year reads pendingSubsSku and week reads pendingSkuQuery, the same mapping as
        // planProduct.
        val weekProduct = BillingRepository.getInstance().pendingSkuQuery
        
        val yearPrice = yearProduct?.price
        val weekPrice = weekProduct?.price

        // Texts change only when both prices are non-blank. If either one is missing, both rows
        // keep their current text.
        if (!yearPrice.isNullOrBlank() && !weekPrice.isNullOrBlank()) {
            yearPriceText?.text = getStringSafe(R.string.vip_tab_btn_text2_check)
            yearDescText?.text = try {
                // The price is formatted into the string resource, and any lookup or formatting
                // failure leaves the description empty.
                safeContext.resources.getString(R.string.vip_tab_btn_name2, yearPrice)
            } catch (ignored: Throwable) {
                ""
            }
            weekPriceText?.text = getStringSafe(R.string.vip_tab_btn_text2_check)
            weekDescText?.text = try {
                safeContext.resources.getString(R.string.vip_tab_btn_name1, weekPrice)
            } catch (ignored: Throwable) {
                ""
            }
        }
        // Runs whether or not prices were set, so the button alpha follows product availability.
        refreshSubscribeButton()
    }

    /**
     * 刷新订阅按钮状态
     * 根据当前选中的套餐和商品详情可用性更新按钮的透明度和可点击状态
     */
    fun refreshSubscribeButton() {
        // 是否有待处理的购买
        val pendingResult = pendingPlan != null
        
        // 当前选中的套餐
        val currentPlan = pendingPlan ?: if (yearRadio?.isChecked == true) PLAN_YEAR else PLAN_WEEK
        
        // 始终保持可点击
        subscribeButton?.isEnabled = true
        // Alpha is 0.65 while a tap is pending or the selected plan's product is null, and 1
        // otherwise. For example, with year checked and pendingSubsSku null, the result is 0.65.
        subscribeButton?.alpha = if (pendingResult) {
            0.65f
        } else {
            // 根据商品详情是否可用设置透明度（用于视觉反馈）
            val currentProduct = planProduct(currentPlan)
            if (currentProduct != null) 1f else 0.65f
        }
    }

    /**
     * 按套餐构建埋点参数，默认取当前选中的套餐及其商品
     */
    fun buildPlanParams(
        plan: Int = if (yearRadio?.isChecked == true) PLAN_YEAR else PLAN_WEEK,
        product: ProductOffer? = planProduct(plan),
        extraRef: String? = null
    ): LinkedHashMap<String, String> = buildParams(plan, product, extraRef)

    /**
     * 构建埋点基础参数
     */
    fun buildParams(
        plan: Int, 
        product: ProductOffer?, 
        extraRef: String?
    ): LinkedHashMap<String, String> {

        // A null product gives an empty sku, and price_ready then comes from
        // LabelNormalizer.hasTitle(null).
        val productId=product?.productId?: ""
        val entryLabel = LabelNormalizer.nonBlankOrResult(source)
        
        // linkedMapOf keeps insertion order, so entry comes first and position_click, when
        // present, comes last.
        val attrs = linkedMapOf(
            "entry" to entryLabel,
            "position" to "vip_radio_year_week",
            "adPosition" to "vip_radio_year_week",
            "plan" to if (plan == PLAN_YEAR) PLAN_YEAR_NAME else PLAN_WEEK_NAME,
            "sku" to productId,
            "price_ready" to LabelNormalizer.hasTitle(product).toString()
        )
        
        // 使用position_click字段记录按钮点击
        if (extraRef != null) {
            attrs["position_click"] = extraRef
        }

        return attrs
    }

    /**
     * 注入入口标签到参数中
     * 确保所有埋点事件都包含入口来源信息
     */
    fun withEntry(attrs: Map<String, String>): Map<String, String> {
        // Keeps an existing non-blank entry. Otherwise it adds the normalized source, and map plus
        // replaces a blank entry under the same key.
        val entryLabel = LabelNormalizer.nonBlankOrResult(source)
        
        if (attrs.containsKey("entry") && attrs["entry"]?.isNotBlank() == true) return attrs
        return attrs + ("entry" to entryLabel)
    }

    /**
     * 追踪购买结果事件（失败或取消）
     */
    fun trackPurchaseResult(
        result: String,
        baseAttrs: LinkedHashMap<String, String>,
        responseCode: Int?,
        debugMessage: String?
    ) {
        // Billing fields are added only when debugMessage is non-null. In that case responseCode
        // must also be non-null, and the message is cut to 100 characters.
        val extra = if (debugMessage == null) {
            emptyMap<String, String>()
        } else {
            mapOf(
                "billing_response_code" to responseCode!!.toString(),
                "billing_debug_message" to debugMessage.take(100)
            )
        }
        // On key clashes the right-hand map wins, so result always replaces any result already in
        // baseAttrs.
        val attrs = baseAttrs + extra + ("result" to result)
        AnalyticsTracker.logEvent("f_purchase_result", null, withEntry(attrs))
    }

    /**
     * 追踪购买取消事件
     */
    fun trackPurchaseCancel(baseAttrs: LinkedHashMap<String, String>) {
        // Reuses the f_purchase_result event name with the fixed code 1 and result cancel.
        AnalyticsTracker.logEvent(
            "f_purchase_result",
            null,
            withEntry(baseAttrs + mapOf("billing_response_code" to "1", "result" to "cancel"))
        )
    }

    /**
     * 追踪购买成功事件
     */
    fun trackPurchaseSuccess(baseAttrs: LinkedHashMap<String, String>, productId: String?) {
        // Overwrites the sku from baseAttrs with productId, or with an empty string when productId
        // is null.
        AnalyticsTracker.logEvent(
            "f_purchase_success",
            null,
            withEntry(baseAttrs + ("sku" to (productId ?: "")))
        )
    }

    /**
     * PLAN_YEAR maps to pendingSubsSku and any other value to pendingSkuQuery. Callers treat null
     * as not available yet.
     */
    private fun planProduct(plan: Int): ProductOffer? 
        = if (plan == PLAN_YEAR) BillingRepository.getInstance().pendingSubsSku 
            else BillingRepository.getInstance().pendingSkuQuery

    /**
     * 启动购买流程
     * 在主线程投递购买任务
     */
    fun startPurchase(product: ProductOffer, subscription: PurchaseLaunchEvent) {
        // Stops quietly when the content view's context is not a live Activity, for example when
        // the host is finishing or destroyed.
        val activity = hostActivity ?: return

        // Year is chosen when the id matches the year product, or when it matches neither product
        // and the year radio is checked. An id equal to the week product's id always gives week.
        val plan = if (product.productId == BillingRepository.getInstance().pendingSubsSku?.productId || product.productId != BillingRepository.getInstance().pendingSkuQuery?.productId && yearRadio?.isChecked == true) PLAN_YEAR else PLAN_WEEK
        
        val baseAttrs = buildParams(plan, product, "subscribe")
        // The analytics params built here travel with PurchaseTask, which runs in a later
        // main-looper turn.
        Handler(Looper.getMainLooper()).post(PurchaseTask(this, baseAttrs, activity, product, subscription, 4))
    }

    companion object {
        private const val PLAN_YEAR = 1
        private const val PLAN_WEEK = 2
        private const val PLAN_YEAR_NAME = "year"
        private const val PLAN_WEEK_NAME = "week"

        /**
         * JvmField exposes isDialogShown to Java as a static field shared by all instances.
         */
        @JvmField
        var isDialogShown = false
    }
}
