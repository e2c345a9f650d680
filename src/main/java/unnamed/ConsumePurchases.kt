/*
 * Requests asynchronous consumption of each purchase by its token, with a fresh
 * InAppMessageListener per purchase receiving the result. An exception stops the loop and is
 * swallowed, so later purchases in the list are not consumed.
 */
package unnamed

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase

/**
 * Consumes each purchase through the store billing client; any failure is ignored.
 */
class ConsumePurchases(
    private val consumables: List<Purchase>,
    private val owner: BillingRepository
) {

    fun run() {
        try {
            consumables.forEach { purchase ->
                val build = ConsumeParams.newBuilder().apply {
                    setPurchaseToken(purchase.purchaseToken)
                }.build()
                val client = owner.billingClient
                client.consumeAsync(build, InAppMessageListener(owner, purchase))
            }
        } catch (ignored: Exception) {
        }
    }
}
