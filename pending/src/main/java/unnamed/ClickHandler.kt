/*
 * One listener class serves many views of the VIP popup, and the action code given at construction
 * picks the branch in onClick. Most branches are debounced through ClickUtil before doing
 * anything. Several codes end in radio.purchase(); others restore purchases, open the privacy or
 * terms screen, select a plan, or start a billing flow for the offer matching the checked radio
 * button. Codes 0, 1, 2 and 9 debounce by view, 7 and 8 by a 300 ms window, and 10 and unknown
 * codes by 500 ms.
 */
package unnamed

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.belrivio.me.model.VipConfirmConfig
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.PrivacyActivity
import com.belrivio.me.ui.TermsActivity
import com.belrivio.me.ui.dialog.VipConfirmPopupWindow
import com.belrivio.me.ui.dialog.VipPopupWindowRadio
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.Utils

/**
 * Click listener for the views of [VipPopupWindowRadio]; [action] selects which view's handling runs.
 */
class ClickHandler(private val radio: VipPopupWindowRadio, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val radio = this.radio
        when (action) {
            10 -> {
                // Code 10 and any unknown code behave the same way: a purchase after a 500 ms
                // debounce.
                if (!ClickUtil.isFastDoubleClick(500)) radio.purchase()
            }
            0 -> {
                if (!ClickUtil.isFastDoubleClick(v)) {
                    Utils.event(radio.activity, "pay_click_restore")
                    Utils.eventfb(radio.activity, "pay_click_restore")
                    // The repository is flagged isReleased before queryPurchases(true) runs the
                    // restore.
                    val billingRepository = BillingRepository.getInstance().apply { isReleased = true }
                    billingRepository.queryPurchases(true)
                }
            }
            1 -> if (!ClickUtil.isFastDoubleClick(v)) {
                // The !! throws if the popup has no activity at click time; the same holds for the
                // terms branch.
                radio.activity!!.startActivity(Intent(radio.activity, PrivacyActivity::class.java))
            }
            2 -> if (!ClickUtil.isFastDoubleClick(v)) {
                radio.activity!!.startActivity(Intent(radio.activity, TermsActivity::class.java))
            }
            // Codes 3 and 5 both select plan 1, and codes 4 and 6 both select plan 2.
            3 -> radio.selectPlan(1)
            4 -> radio.selectPlan(2)
            7 -> {
                if (!ClickUtil.isFastDoubleClick(300)) {
                    // A confirm popup appears only when sFirstShown is false, the config still
                    // allows a popup and ads have not been removed; in every other case the
                    // purchase starts directly.
                    if (!VipPopupWindowRadio.sFirstShown) {
                        val fc = VipConfirmConfig
                        if (!fc.canShowPopup() || AdMobManager.get().isRemoveAdMob) {
                            radio.purchase()
                        } else {
                            // The show is recorded before the popup opens. Both confirm and cancel
                            // lead to a purchase, while close does nothing.
                            fc.recordShow()
                            val confirmPopup = VipConfirmPopupWindow(radio.activity!!)
                            confirmPopup.confirmAction = { radio.purchase() }
                            confirmPopup.closeAction = { }
                            confirmPopup.cancelAction = { radio.purchase() }
                            confirmPopup.showPopupWindow()
                        }
                    } else {
                        radio.purchase()
                    }
                }
            }
            8 -> if (!ClickUtil.isFastDoubleClick(300)) {
                Utils.event(radio.activity, "pay_click_vipcontinue")
                Utils.eventfb(radio.activity, "pay_click_vipcontinue")
                radio.purchase()
            }
            9 -> {
                if (!ClickUtil.isSubscriptionFastClick(radio.activity, v)) {
                    Utils.event(radio.activity, "pay_click_vipradio")
                    Utils.eventfb(radio.activity, "pay_click_vipradio")
                    // Monthly maps to 1. Plan B, and also the case where neither radio is checked,
                    // map to 2.
                    val i = if (radio.radioMonthly?.isChecked == true) 1 else if (radio.radioPlanB?.isChecked == true) 2 else 2
                    // Plan 1 buys the pending subscription SKU and plan 2 the pending in-app SKU.
                    val offer = if (i == 1) BillingRepository.getInstance().pendingSubsSku else BillingRepository.getInstance().pendingInAppSku
                    // If that offer is not loaded yet, the choice is remembered, a toast is shown
                    // and subscriptions are queried again; no purchase flow starts on this click.
                    if (offer == null) {
                        radio.lastSelectedId = i
                        val activity = radio.activity!!
                        android.widget.Toast.makeText(activity, activity.getString(2131886527), android.widget.Toast.LENGTH_SHORT).show()
                        BillingRepository.getInstance().querySubscriptions()
                        return
                    }
                    // The billing flow is posted to the main looper so it is launched on the main
                    // thread.
                    Handler(Looper.getMainLooper()).post { BillingRepository.getInstance().initiatePurchaseFlow(radio.activity, offer) }
                }
            }
            5 -> radio.selectPlan(1)
            6 -> radio.selectPlan(2)
            else -> {
                if (!ClickUtil.isFastDoubleClick(500)) radio.purchase()
            }
        }
    }
}
