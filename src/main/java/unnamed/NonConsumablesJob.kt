package unnamed

import com.android.billingclient.api.Purchase
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.util.CommonUtils
import com.ad.manager.AdManager

/**
 * Ends a restore on the main thread: a valid non-consumable purchase makes the user VIP again.
 */
class NonConsumablesJob(private val nonConsumables: List<Purchase>, private val repository: BillingRepository) {

    operator fun invoke() {
        // Cleared whatever the outcome, even for an empty list.
        repository.isReleased = false
        // Only the first sku of each purchase is checked; with no VIP purchase nothing is changed
        // here.
        if (nonConsumables.any { it.skus.firstOrNull() in SkuCatalog.vipSkus }) {
            CommonUtils.setSharedBoolean("is_vip", true)
            AdMobManager.get().updateVipRemoveAdState(true)
            AdManager.getInstance().updateVipRemoveAdState(true)
        }
    }
}
