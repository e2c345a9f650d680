/*
 * Handles one batch of billing purchases. Each purchase is traced by state, and unacknowledged
 * purchased ones are acknowledged. Purchased ones that pass the signature check are kept and split
 * by first SKU into consumables and non-consumables. Entitlement is computed from the kept
 * purchases and reported to the repository's listener. Consumables then go to ConsumePurchases on
 * an IO coroutine and non-consumables to acknowledgePurchases. The entitlement, consume and
 * acknowledge stages each have their own try block, so an exception in one does not skip the next.
 */
package unnamed

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch

class ProcessPurchasesJob(
    private val purchasesResult: Set<Purchase>,
    private val repository: BillingRepository,
    private val trace: PurchaseLaunchEvent?,
    private val restore: Boolean
) {

    fun processPurchases() {
        try {
            android.util.Log.d("BillingRepository", "processPurchases called")
            // Sized to the batch, since at most every purchase is kept.
            val validPurchases = HashSet<Purchase>(purchasesResult.size)
            android.util.Log.d("BillingRepository", "processPurchases newBatch content $purchasesResult")
            purchasesResult.forEach { purchase ->
                trace?.logEvent(
                    "purchase_state",
                    when (purchase.purchaseState) {
                        // Only PURCHASED and PENDING get their own labels; any other state is
                        // traced as "unspecified".
                        Purchase.PurchaseState.PURCHASED -> "purchased"
                        Purchase.PurchaseState.PENDING -> "pending"
                        else -> "unspecified"
                    },
                    attrs = mapOf(
                        "is_acknowledged" to purchase.isAcknowledged.toString(),
                        "is_auto_renewing" to purchase.isAutoRenewing.toString()
                    )
                )
                // IMPORTANT: Acknowledge the purchase if it's not acknowledged yet.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    !purchase.isAcknowledged) {
                    // 确认购买
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    // The acknowledge result is delivered to an AcknowledgeListener built with 7,
                    // the trace and this purchase.
                    repository.billingClient.acknowledgePurchase(acknowledgePurchaseParams, AcknowledgeListener(7, trace, purchase))
                } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && trace != null) {
                    // Already-acknowledged purchases are only traced, and only when a trace
                    // exists.
                    trace.logEvent(
                        "ack_result",
                        status = "already_acknowledged",
                        attrs = mapOf("ack_path" to "purchase_state")
                    )
                }
                // The signature check covers every PURCHASED purchase, acknowledged or not. A
                // purchase whose acknowledgement was just requested can still be kept.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val signatureValid = BillingRepository.isPurchaseSignatureValid(purchase)
                    trace?.logEvent(
                        "signature_result",
                        status = if (signatureValid) "valid" else "invalid",
                        errorCategory = if (signatureValid) null else "signature"
                    )
                    if (signatureValid) {
                        validPurchases.add(purchase)
                    }
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    // Pending purchases are only logged by their first SKU and never kept, so they
                    // reach neither the listener nor consumption.
                    android.util.Log.d("BillingRepository", "Received a pending purchase of SKU: ${purchase.skus.first()}")
                }
            }
            // The split uses only the first SKU: if it is in SkuCatalog.emptyPurchases the
            // purchase is a consumable, otherwise a non-consumable.
            val (consumables, nonConsumables) = validPurchases.partition {
                android.util.Log.d("BillingRepository", "processPurchases validPurchases.partition content ${it.skus.first()}")
                it.skus.first() in SkuCatalog.emptyPurchases
            }
            android.util.Log.d("BillingRepository", "processPurchases consumables content $consumables")
            android.util.Log.d("BillingRepository", "processPurchases non-consumables content $nonConsumables")
            try {
                // True when any kept purchase's first SKU is in SkuCatalog.vipSkus, or the
                // purchase auto-renews and that SKU starts with "vip_". For example, an
                // auto-renewing "vip_month" absent from vipSkus still counts. A purchase with no
                // SKUs yields false via firstOrNull.
                val hasEntitlement = !validPurchases.isEmpty() &&
                    validPurchases.any { purchase ->
                        purchase.skus.firstOrNull()?.let { sku ->
                            sku in SkuCatalog.vipSkus ||
                                (purchase.isAutoRenewing && sku.startsWith("vip_"))
                        } == true
                    }
                val listener = repository.subscriptionListener
                if (listener != null) {
                    // Status is reported even when false, so a batch with no VIP purchase reports
                    // false.
                    listener.onSubscriptionStatusChanged(hasEntitlement)
                    if (hasEntitlement) {
                        trace?.logEvent("entitlement_result", "success", attrs = mapOf("restore_flow" to restore.toString()))
                    }
                    if (nonConsumables.isEmpty()) {
                        android.util.Log.d("BillingRepository", "noConsumables is Empty")
                        // Runs whenever no non-consumable was kept, including for an empty batch.
                        listener.onNoConsumables("", false)
                    }
                } else {
                    // Without a listener the status is dropped; only a positive entitlement is
                    // traced, as a failure.
                    if (hasEntitlement) {
                        trace?.logEvent("entitlement_result", "failure", errorCategory = "listener_not_initialized")
                    }
                }
            } catch (e: Exception) {
                e.message
                trace?.logEvent("entitlement_result", "failure", errorCategory = "entitlement_exception")
            }
            try {
                // A fresh SupervisorJob scope on IO means processPurchases returns without waiting
                // for consumption.
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO).launch {
                    ConsumePurchases(consumables, repository).run()
                }
            } catch (e: Exception) {
                e.message
            }
            try {
                // Runs right after the consume coroutine is launched, so both may be in progress
                // at once.
                repository.acknowledgePurchases(nonConsumables)
            } catch (e: Exception) {
                e.message
            }
            // NonConsumablesJob is launched on a new main-thread scope only when the repository
            // reports isReleased.
            if (repository.isReleased) {
                val job = kotlinx.coroutines.SupervisorJob()
                kotlinx.coroutines.CoroutineScope(job + kotlinx.coroutines.Dispatchers.Main).launch {
                    NonConsumablesJob(nonConsumables, repository).invoke()
                }
            }
        } catch (e: Exception) {

        }
    }
}
