/*
 * Refreshes the weekly VIP popup's price text. While a trial is active and product details are
 * loaded, it posts a show runnable for the popup's activity to the main looper.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.belrivio.me.ui.dialog.VipPopupWindowRadioWeek
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.runVipPopupWindowRadioWeekShow(week: VipPopupWindowRadioWeek) {
    week.refreshPriceText()
    if (week.trialActive) {
        val productDetails = BillingRepository.getInstance().productDetails
        if (productDetails != null) {
            val midActivity = week.getActivity()
            if (midActivity != null) {
                Handler(Looper.getMainLooper()).post(
                    VipShowRunnable(
                        midActivity,
                        1,
                        productDetails,
                        week
                    )
                )
            }
            // Cleared whenever product details exist, even when no activity was found, so a
            // missing activity still ends the trial flag.
            week.trialActive = false
        }
    }
}
