/*
 * Handles every tap on the yearly/weekly VIP popup, with the action number set at construction
 * deciding whether to close, subscribe, restore purchases, open the privacy or terms pages, or
 * switch the selected plan. Closing may first show a confirmation popup wired with three
 * callbacks. Subscribing records a PurchaseTrace and either launches the purchase at once or, when
 * product details are missing, parks the chosen plan in popup.pendingPlan and waits for the
 * billing repository through a VipPopupCallback2. Most paths pass a click guard before doing
 * anything, and analytics events go out through Utils and AnalyticsTracker.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import com.belrivio.me.model.VipConfirmConfig
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.PrivacyActivity
import com.belrivio.me.ui.TermsActivity
import com.belrivio.me.ui.dialog.VipConfirmPopupWindow
import com.belrivio.me.ui.dialog.VipPopupWindowRadioYearWeek
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.Utils

class VipPopupClickListener(
    private val popup: VipPopupWindowRadioYearWeek,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Actions 6 and 7 both select plan 1, and 8 and 9 both select plan 2; any number above 9
        // or below 0 continues past the popup.
        when (action) {
            0 -> close()
            1 -> continueWithLess()
            2 -> subscribe(v)
            3 -> restore(v)
            4 -> openPrivacy(v)
            5 -> openTerms(v)
            6 -> popup.selectPlan(1)
            7 -> popup.selectPlan(1)
            8 -> popup.selectPlan(2)
            9 -> popup.selectPlan(2)
            else -> vipContinue()
        }
    }

    private fun close() {
        // This guard and those in continueWithLess and vipContinue take a time window instead of
        // the view, so they are not tied to one button.
        if (ClickUtil.isFastDoubleClick(300)) return
        // When the shared dialog flag is set, the popup closes at once and no confirmation is
        // offered.
        if (isDialogShown) {
            popup.trackDismiss("back_direct")
            popup.dismissPopup()
            return
        }
        if (VipConfirmConfig.canShowPopup() && AdMobManager.get().isRemoveAdMob.not()) {
            // The show is recorded before the confirmation popup is built, so it counts toward
            // canShowPopup even if building or showing throws.
            VipConfirmConfig.recordShow()
            // Throws if the popup is no longer attached to a context.
            val popupWindow = VipConfirmPopupWindow(popup.context!!)
                .apply { firstTextHolder = VipPopupCallback2(popup, 0) }
                .also { it.secondTextHolder = VipPopupDismissListener2(9) }
                .also { it.thirdTextHolder = AppOpenShowTask2(8, popup, it) }
            popupWindow.show()
        } else {
            popup.trackDismiss("back")
            popup.dismissPopup()
        }
    }

    private fun continueWithLess() {
        if (ClickUtil.isFastDoubleClick(300)) return
        popup.trackDismiss("continue")
        Utils.event(popup.requireContext(), "pay_click_vipcontinue")
        Utils.eventfb(popup.requireContext(), "pay_click_vipcontinue")

        popup.dismissPopup()
    }

    private fun subscribe(v: View) {
        if (ClickUtil.isSubscriptionFastClick(popup.clickOwner(), v)) return
        Utils.event(popup.requireContext(), "pay_click_vipradio")
        Utils.eventfb(popup.requireContext(), "pay_click_vipradio")
        // 1 = 年订阅，2 = 周订阅
        val plan = if (popup.yearlyRadio?.isChecked == true) 1 else 2
        // While an earlier tap still waits for product details, further taps only show a toast and
        // return before any new trace is made.
        if (popup.pendingPlan != null) {
            Toast.makeText(popup.requireContext(), popup.stringOf(2131886527), Toast.LENGTH_SHORT).show()
            return
        }
        // An unchecked or absent yearly radio gives plan 2, which reads weeklyProduct.
        val product = when (plan) {
            1 -> BillingRepository.getInstance().yearlyProduct
            2 -> BillingRepository.getInstance().weeklyProduct
            else -> BillingRepository.getInstance().weeklyProduct
        }
        val source = VipPopupWindowRadioYearWeek.resolveSource(popup.source)
        val planName = if (plan == 1) "year" else "week"
        // The trace carries an empty product id when details are not loaded yet.
        val trace = PurchaseTrace(source, planName, product?.productId ?: "")
        popup.pendingTrace = trace
        trackPurchaseStep(
            trace, "subscribe_click", "success",
            extras = mapOf("price_ready" to (product != null).toString())
        )
        if (product == null) {
            // 商品信息未就绪：记录待购方案并等待加载
            if (popup.pendingPlan == null) {
                popup.pendingPlan = plan
                AnalyticsTracker.logEvent(
                    "f_subscribe_wait_sku", null,
                    popup.withCommonParams(
                        popup.buildPlanParams(plan, null, "subscribe") + ("stage" to "wait") + ("reason" to "sku_not_ready")
                    )
                )
                trace.waitStartMs = SystemClock.elapsedRealtime()
                trackPurchaseStep(trace, "sku_wait_start", "waiting", reason = "sku_not_ready")
                popup.showLoading()
                Toast.makeText(popup.requireContext(), popup.stringOf(2131886527), Toast.LENGTH_SHORT).show()
                val billingRepository = BillingRepository.getInstance()
                val callback = VipPopupCallback2(popup, 1)
                // With neither product loaded, the callback is queued on skuReadyListeners before
                // the query starts. With one loaded, no query is made, and the callback runs on
                // the repository's main handler, or directly when there is none.
                if (billingRepository.yearlyProduct == null && billingRepository.weeklyProduct == null) {
                    billingRepository.skuReadyListeners.add(callback)
                    billingRepository.querySkuDetails()
                } else {
                    val handler: Handler? = billingRepository.mainHandler()
                    if (handler != null) {
                        handler.post { callback.invoke() }
                    } else {
                        callback.invoke()
                    }
                }
            }
        } else {
            AnalyticsTracker.logEvent(
                "f_subscribe_click", null,
                popup.withCommonParams(popup.buildPlanParams(plan, product, "subscribe"))
            )
            // The trace goes straight to launchPurchase, so the popup no longer keeps it as
            // pending.
            popup.pendingTrace = null
            popup.launchPurchase(product, trace)
        }
    }

    private fun restore(v: View) {
        if (ClickUtil.isFastDoubleClick(v)) return
        f_restore()
        Utils.event(popup.requireContext(), "pay_click_restore")
        Utils.eventfb(popup.requireContext(), "pay_click_restore")

        val billingRepository = BillingRepository.getInstance()
        billingRepository.isReleased = true
        billingRepository.queryPurchases(true)
    }

    private fun openPrivacy(v: View) {
        if (ClickUtil.isFastDoubleClick(v)) return
        val context = popup.requireContext()
        val privacyIntent = Intent(context, PrivacyActivity::class.java).apply {
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires the new-task flag.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        context.startActivity(privacyIntent)
    }

    private fun openTerms(v: View) {
        if (ClickUtil.isFastDoubleClick(v)) return
        val context = popup.requireContext()
        val termsIntent = Intent(context, TermsActivity::class.java).apply {
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        context.startActivity(termsIntent)
    }

    private fun vipContinue() {
        // Uses a 500 ms window, longer than the 300 ms used by close and continueWithLess.
        if (ClickUtil.isFastDoubleClick(500)) return
        popup.trackDismiss("vip_continue")
        popup.dismissPopup()
    }

    private val isDialogShown: Boolean
        get() = VipPopupWindowRadioYearWeek.isDialogShown

    private fun f_restore() {
        AnalyticsTracker.logEvent("f_restore", null, null)
    }
}
