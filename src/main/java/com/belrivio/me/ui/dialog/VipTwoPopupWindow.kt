/*
 * Shows a bottom-anchored popup with a single price taken from BillingRepository.pendingInAppSku.
 * Its close, subscribe and two policy-text clicks are handled by separate listener objects. The
 * init block looks up the views, registers with EventBus and fills in the price once. After that,
 * each MessageEvent with code 12 refreshes the price on the main thread until onDismiss
 * unregisters.
 */
package com.belrivio.me.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.belrivio.me.R
import com.belrivio.me.util.ScreenAdapterUtils
import com.belrivio.me.util.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import unnamed.BillingRepository
import unnamed.ButtonClickListener
import unnamed.ClickListenerWithBinding
import unnamed.DialogClickListener2
import com.belrivio.me.event.MessageEvent

class VipTwoPopupWindow(context: Context) : BasePopupWindow(context) {

    private val priceText: AppCompatTextView

    /**
     * Only code 12 triggers a refresh. The subscription lasts from registration in init until
     * onDismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(message: MessageEvent) {
        if (message.what == 12) refreshPrice()
    }
    override fun onCreateContentView(): View {
        try {
            context?.let { activity ->
                ScreenAdapterUtils.adapter(activity)
            }
        } catch (e: Exception) {
            // 适配异常
        }
        // Both trackers get the same event name each time the content view is created.
        Utils.eventfb(context, "game_click_storetwo")
        Utils.event(context, "game_click_storetwo")
        val view = createPopupById(R.layout.popupwindow_vip_two)
        return view
    }

    /**
     * Unregistering before the base dismissal stops later code-12 events from reaching a closed
     * popup.
     */
    override fun onDismiss() {
        EventBus.getDefault().unregister(this)
        super.onDismiss()

    }

    init {
        // The first three casts are non-null, so those views must exist in the layout. The two
        // policy views may be absent, in which case their listeners are skipped.
        val closeTag = findViewById(R.id.iv_close) as AppCompatImageView
        val subscribeButton = findViewById(R.id.button_g) as AppCompatTextView
        priceText = findViewById(R.id.tv_text_price) as AppCompatTextView
        val privatePolicy = findViewById(R.id.pay_gp_yiya_td_ys_el) as AppCompatTextView?
        val privacyPolicy = findViewById(R.id.pay_gp_yiya_td_ys_no) as AppCompatTextView?

        EventBus.getDefault().register(this)
        setPopupGravity(Gravity.BOTTOM)
        setBlurBackgroundEnable(true)
        setOutSideDismiss(false)
        closeTag.setOnClickListener(DialogClickListener2(this, 9))
        subscribeButton.setOnClickListener(ClickListenerWithBinding(7,context,this))
        privatePolicy?.setOnClickListener(ButtonClickListener(context, 2))
        privacyPolicy?.setOnClickListener(ButtonClickListener(context, 3))
            // Fills the price once at construction, so it shows before any update event arrives.
            refreshPrice()
    }


    private fun refreshPrice() {
        priceText?.let {
            val resources = context.resources
            val product = BillingRepository.getInstance().pendingInAppSku
            // product?.price can be null, and it is passed to the format string as is.
            priceText.text = resources.getString(R.string.pay_gp_yiya_td_get, product?.price)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
