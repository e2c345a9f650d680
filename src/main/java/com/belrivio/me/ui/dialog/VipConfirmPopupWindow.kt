/*
 * Shows a popup asking the user to confirm a VIP purchase; remote config flags choose its texts,
 * and BillingRepository supplies the price. The constructor configures the popup and writes the
 * texts. onCreateContentView inflates the layout, looks up the views and attaches
 * PopupClickListener to the close button and the confirm area. onDismiss clears all view
 * references before the base class finishes dismissing.
 */
package com.belrivio.me.ui.dialog

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.belrivio.me.R
import com.belrivio.me.util.RemoteConfigManager
import com.belrivio.me.util.applyScreenAdapter
import razerdp.basepopup.BasePopupWindow
import unnamed.BillingRepository
import unnamed.ErrorLogger2
import unnamed.AnimationFactory
import unnamed.PopupClickListener

class VipConfirmPopupWindow(context: Context) : BasePopupWindow(context) {
    var closeButton: AppCompatImageView? = null
    var confirmLayout: LinearLayout? = null
    var primaryTextView: TextView? = null
    var descriptionView: TextView? = null
    var actionTextView: TextView? = null
    var headerTextView: TextView? = null
    var closeAction: (() -> Unit)? = null
    var confirmAction: (() -> Unit)? = null
    var cancelAction: (() -> Unit)? = null
    companion object {
        const val DEFAULT_FLAG = 0
    }
    init {
        // The background is blurred, and touches outside the popup do not dismiss it.
        setPopupGravity(17)
        setBlurBackgroundEnable(true)
        setOutSideDismiss(false)
        // The "is_show_week_vip" flag picks the product and string. True uses pendingSkuQuery with
        // the weekly description, and false uses pendingInAppSku with the monthly one. A null
        // product leaves the description unset, and each text write is a safe call that is skipped
        // while its view field is null.
        if (RemoteConfigManager.getBoolean("is_show_week_vip", false)) {
            BillingRepository.getInstance().pendingSkuQuery?.let { product ->
                descriptionView?.text = context.getString(R.string.vip_confirm_desc_week, product.price)
            }
        } else {
            BillingRepository.getInstance().pendingInAppSku?.let { product ->
                descriptionView?.text = context.getString(R.string.vip_confirm_desc_month, product.price)
            }
        }
        val useAlternative = RemoteConfigManager.getBoolean("vip_confirm_use_alternative_text", false)
        val titleText = context.getString(R.string.vip_confirm_title)
        val primaryText = context.getString(R.string.vip_confirm_text)
        // When "vip_confirm_use_alternative_text" is true, the action label uses the free-trial
        // string; otherwise it uses the standard confirm string.
        var actionText = if (useAlternative) context.getString(R.string.free_trial_start) else context.getString(R.string.vip_confirm_action)
        primaryTextView?.text = primaryText
        headerTextView?.text = titleText
        actionTextView?.text = actionText
    }
    override fun onCreateContentView(): View {
        try {
            // A failure in screen adaptation is logged, and inflation still goes ahead.
            context?.applyScreenAdapter()
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("VipConfirmPopupWindow: 应用屏幕适配异常: "))
        }
        val view = createPopupById(R.layout.popupwindow_vip_confirm)
        closeButton = view.findViewById(R.id.iv_close)
        confirmLayout = view.findViewById(com.belrivio.me.R.id.layout_ok)
        primaryTextView = view.findViewById(com.belrivio.me.R.id.tv_basic)
        descriptionView = view.findViewById(com.belrivio.me.R.id.tv_describe)
        headerTextView = view.findViewById(com.belrivio.me.R.id.tv_title)
        actionTextView = view.findViewById(com.belrivio.me.R.id.tv_ok)
        primaryTextView?.setTextColor(Color.parseColor("#FFFFFF"))
        // Both clicks go to PopupClickListener with this window; the close button passes 0 and the
        // confirm area passes 1.
        closeButton?.setOnClickListener(PopupClickListener(this, 0))
        confirmLayout?.setOnClickListener(PopupClickListener(this, 1))
        return view
    }
    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.createAnimation()
    }
    override fun onBackPressed(): Boolean {
        return true
    }
    override fun onCreateShowAnimator(): Animator {
        return getDefaultAlphaAnimator()
    }
    override fun onDismiss() {
        // The views are nulled before super.onDismiss, so the popup keeps no view references after
        // it is dismissed.
        closeButton = null;confirmLayout = null
        primaryTextView = null;descriptionView = null
        actionTextView = null;headerTextView = null
        super.onDismiss()
    }
}
