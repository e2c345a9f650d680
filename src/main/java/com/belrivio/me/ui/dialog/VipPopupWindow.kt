/*
 * Shows a VIP popup offering week, month and year plans. Prices come from BillingRepository, a
 * rotating image banner sits at the top, and AdMobManager decides whether the ad panel or the
 * ad-free panel is visible. The constructor finds the views, registers with EventBus, sets
 * visibility, starts the banner, attaches click listeners and fills in prices. onCreateContentView
 * records analytics, starts two background tasks and inflates the layout. A main-thread
 * MessageEvent with the matching code re-reads the prices, and onDismiss stops the banner, clears
 * the view fields and unregisters from EventBus.
 */
package com.belrivio.me.ui.dialog

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.belrivio.me.R
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.util.RemoteConfigManager
import com.belrivio.me.util.Utils
import com.belrivio.me.util.applyScreenAdapter
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.BillingRepository
import org.greenrobot.eventbus.EventBus
import com.belrivio.me.event.MessageEvent
import unnamed.PlanClickListener
import unnamed.PopupCloseListener
import unnamed.PopupTask
import unnamed.PurchaseCallback
import unnamed.ButtonClickListener
import org.greenrobot.eventbus.Subscribe
import unnamed.ProductOffer

class VipPopupWindow(context: Context) : BasePopupWindow(context) {
    /**
     * These fields are filled by findViewById during construction, in declaration order, before
     * the init block runs. The price and date fields cannot be reassigned afterwards.
     */
    var bannerView: Banner<*, *>? = findViewById(R.id.banner) as Banner<*, *>?
    var weekVipLayout: LinearLayout? = findViewById(R.id.layout_week) as LinearLayout?
    var monthVipLayout: LinearLayout? = findViewById(R.id.layout_month) as LinearLayout?
    var yearVipLayout: LinearLayout? = findViewById(R.id.layout_year) as LinearLayout?
    var closeButton: AppCompatImageView? = findViewById(R.id.iv_close) as AppCompatImageView?
    @JvmField
    var adContainer: LinearLayout? = findViewById(R.id.layout_ad) as LinearLayout?
    @JvmField
    var adFreeBanner: RelativeLayout? = findViewById(R.id.rl_ad_banner) as RelativeLayout?
    var backButton: AppCompatImageView? = findViewById(R.id.iv_back) as AppCompatImageView?
    val weekPriceTextView = findViewById(R.id.tv_price_week) as AppCompatTextView?
    val weekDateTextView = findViewById(R.id.tv_date_week) as AppCompatTextView?
    val monthPriceTextView = findViewById(R.id.tv_price_month) as AppCompatTextView?
    val monthDateTextView = findViewById(R.id.tv_date_month) as AppCompatTextView?
    val yearPriceTextView = findViewById(R.id.tv_price_year) as AppCompatTextView?
    val yearDateTextView = findViewById(R.id.tv_date_year) as AppCompatTextView?
    companion object {
        const val DEFAULT_FLAG = 0
        // Builds "prefix price" texts for one plan and posts them to the views' message queues, so
        // the writes happen on the UI thread. Example: a prefix "Weekly" with price "$1.99" gives
        // "Weekly $1.99"; a null product, null price or empty price gives only the prefix. Both
        // the price text and the date text append the product's price.
        fun bindVipTexts(
            window: VipPopupWindow,
            product: ProductOffer?,
            priceResId: Int,
            dateResId: Int,
            priceView: AppCompatTextView?,
            dateView: AppCompatTextView?
        ) {
            val pricePrefix = window.context.resources.getString(priceResId)
            val priceValue = product?.price?.takeIf { it.isNotEmpty() }?.let { " $it" } ?: ""
            val priceText = pricePrefix + priceValue

            val datePrefix = window.context.resources.getString(dateResId)
            val dateValue = product?.price?.takeIf { it.isNotEmpty() }?.let { " $it" } ?: ""
            val dateText = datePrefix + dateValue

            // A null view is skipped by the safe call, so a missing view does not raise an error.
            priceView?.post { priceView.text = priceText }
            dateView?.post { dateView.text = dateText }
        }
    }
    init {
        // The EventBus registration below is undone in onDismiss; Event receives messages between
        // the two.
        val privacyPolicyView = findViewById(R.id.tv_privacy_policy) as AppCompatTextView?
        val termsOfUseView = findViewById(R.id.tv_terms_of_use) as AppCompatTextView?
        EventBus.getDefault().register(this)
        setPopupGravity(80)
        setBlurBackgroundEnable(true)
        setOutSideDismiss(false)

        // Exactly one of the two panels is visible: the ad-free banner when ads are removed, and
        // the ad container otherwise.
        if (AdMobManager.get().isRemoveAdMob) {
            adContainer?.visibility = View.GONE
            adFreeBanner?.visibility = View.VISIBLE
        } else {
            adContainer?.visibility = View.VISIBLE
            adFreeBanner?.visibility = View.GONE
        }

        // The banner starts only when the context is an Activity that is neither destroyed nor
        // finishing; with any other context it stays unstarted.
        if (context is Activity) {
            context.takeUnless { it.isDestroyed || it.isFinishing }
                ?.let { startBannerAutoPlay() }
        }
        // Each plan listener gets the context, this window and an index: week 0, year 1 and month
        // 2.
        weekVipLayout?.setOnClickListener(PlanClickListener(context, this, 0))
        yearVipLayout?.setOnClickListener(PlanClickListener(context, this, 1))
        monthVipLayout?.setOnClickListener(PlanClickListener(context, this, 2))
        closeButton?.setOnClickListener(PopupCloseListener(this, 0))
        backButton?.setOnClickListener(PopupCloseListener(this, 1))
        privacyPolicyView?.setOnClickListener(ButtonClickListener(context, 1))
        termsOfUseView?.setOnClickListener(ButtonClickListener(context, 0))
        // Fills in the prices right away from whatever products BillingRepository holds now; later
        // updates arrive through Event.
        refreshPrices()
    }
    override fun onBackPressed(): Boolean {
        return true
    }
    override fun onCreateContentView(): View {
        try {
            // Exceptions from screen adaptation are swallowed, and inflation continues.
            context?.applyScreenAdapter()
        } catch (e: java.lang.Exception) {
            e.message
        }
        Utils.eventfb(context, "game_click_store")
        Utils.event(context, "game_click_store")
        // AsyncTask.execute sends both PopupTask runnables to the shared serial executor, so they
        // run one after the other, off the main thread.
        AsyncTask.execute(PopupTask(this, 0))
        AsyncTask.execute(PopupTask(this, 1))
        val view = createPopupById(R.layout.popupwindow_vip)
        RemoteConfigManager.initializeConfigForJava()
        return view
    }
    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.createAnimation()
    }
    override fun onCreateShowAnimator(): Animator {
        return getDefaultAlphaAnimator()
    }
    override fun onDismiss() {
        // Stops auto-looping before the reference is dropped.
        bannerView?.stop(); bannerView = null
        weekVipLayout = null; monthVipLayout = null; yearVipLayout = null
        closeButton = null; adContainer = null; adFreeBanner = null; backButton = null
        EventBus.getDefault().unregister(this)
        super.onDismiss()
    }
    fun startBannerAutoPlay() {
        bannerView?.let { banner ->
            val images = listOf(R.drawable.vip_banner_1, R.drawable.vip_banner_2, R.drawable.vip_banner_3)
            // The field holds a Banner with wildcard types, so it is cast to the concrete Int
            // image-adapter type to accept the adapter below.
            @Suppress("UNCHECKED_CAST")
            (banner as Banner<Int, BannerImageAdapter<Int>>).setAdapter(object : BannerImageAdapter<Int>(images) {
                override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
                    holder.imageView.setImageResource(data)
                }
            }).isAutoLoop(true).setLoopTime(2000).start()
        }
    }
    fun purchaseProduct(product: ProductOffer) {
        // Throws if the popup has no context; the purchase result goes to a PurchaseCallback that
        // holds this window.
        BillingRepository.getInstance().launchWithDerivedPeriod(context!!, product, PurchaseCallback(this))
    }
    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the posted text updates start from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(message: MessageEvent) {
        // Only a message whose what equals 12 triggers a refresh; all other messages are ignored.
        if (message.what == 12) refreshPrices()
    }
    fun refreshPrices() {
        // The week plan reads pendingSubsSku, the month plan pendingInAppSku and the year plan
        // pendingSkuQuery.
        bindVipTexts(this, BillingRepository.getInstance().pendingSubsSku, R.string.vip_week_price, R.string.vip_week_billing, weekPriceTextView, weekDateTextView)
        bindVipTexts(this, BillingRepository.getInstance().pendingInAppSku, R.string.vip_month_price, R.string.vip_month_billing, monthPriceTextView, monthDateTextView)
        bindVipTexts(this, BillingRepository.getInstance().pendingSkuQuery, R.string.vip_year_price, R.string.vip_year_billing, yearPriceTextView, yearDateTextView)
    }
}
