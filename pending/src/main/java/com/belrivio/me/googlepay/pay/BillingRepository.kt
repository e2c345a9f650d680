/*
 * Wraps the Play Billing client as one shared instance that connects, loads product details for
 * one-time and subscription products, and keeps purchase state in sync. Once
 * startDataSourceConnections has built the client and connected, a successful setup triggers both
 * detail queries, a purchase query and a five-minute recheck loop on the main looper. Failed
 * setups and disconnects schedule a reconnect after one second. Purchases from the purchase flow
 * or from queries are signature-checked on an IO coroutine and handed to PurchaseProcessingTask
 * together with this repository, and acknowledged items go to NonConsumableDisburseTask. The
 * outcome of a purchase flow goes to the PayCallback stored by the latest launchBillingFlow call.
 */
package com.belrivio.me.googlepay.pay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.belrivio.me.event.MessageEvent
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Registers itself as both the purchase-update listener and the connection-state listener of the
 * client it builds, so every billing callback arrives here.
 */
class BillingRepository :
    PurchasesUpdatedListener, BillingClientStateListener {
    
    // 统一内购与订阅查询与监听
    companion object {
        private const val LOG_TAG = "BillingRepository"

        @Volatile
        private var INSTANCE: BillingRepository? = null

        /**
         * Double-checked locking: the volatile field makes the unlocked read see a fully built
         * instance, and the second check inside the lock stops two racing threads from each
         * creating one.
         */
        fun getInstance(): BillingRepository {
              return INSTANCE ?: synchronized(this) {
                  INSTANCE ?: BillingRepository().also { INSTANCE = it }
              }
        }
    }

    /**
     * Assigned only in startDataSourceConnections; reading it before that throws.
     */
    private lateinit var mContext:Context
    private var payCallback: PayCallback? = null
    /**
     * These four detail fields change only through the public setters, so each getter returns null
     * until someone outside sets it.
     */
    private var yearSkuDetails: SkuDetails? = null
    private var monthSkuDetails: SkuDetails? = null
    private var weekSkuDetails: SkuDetails? = null
    private var removeAdSkuDetails: SkuDetails? = null
    
    /**
     * Methods that may run before startDataSourceConnections guard with isInitialized. The
     * periodic runnable and connectToPlayBillingService do not, so they require the client to
     * exist.
     */
    private lateinit var playStoreBillingClient: BillingClient
    
    /**
     * The Handler is created on first use and bound to the main looper, so every delayed runnable
     * posted through it runs on the main thread.
     */
    private val handlerLazy = lazy<Handler?> { Handler(Looper.getMainLooper()) }
    /**
     * 5 × 60 × 1000 = 300000 ms between periodic purchase checks.
     */
    private val checkInterval = 5 * 60 * 1000L // 5分钟检查一次
    
    /**
     * Re-posts itself only after a query on a ready client. When the client is not ready it
     * reconnects instead and stops the chain; startPeriodicCheck restarts it from a successful
     * setup. On an exception it re-posts so the loop keeps going.
     */
    private val periodicCheckRunnable = object : Runnable {
        override fun run() {
            try {
                if (playStoreBillingClient.isReady) {
                    queryPurchasesAsync(false)
                    handlerLazy?.value?.postDelayed(this, checkInterval)
                } else {
                    connectToPlayBillingService()
                }
            } catch (e: Exception) {
                "Error in periodic check: ${e.message}"
                handlerLazy?.value?.postDelayed(this, checkInterval)
            }
        }
    }
    

    private   var listener: QueryListener? = null

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnQuerySubListener(listener: QueryListener) {
        this.listener = listener
    }

    /**
     * Must run before any other public method. enablePendingPurchases lets purchases still in the
     * pending state reach onPurchasesUpdated.
     */
    fun startDataSourceConnections(context:Context) {
        mContext = context
        playStoreBillingClient = BillingClient.newBuilder(mContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        connectToPlayBillingService()
    }

    /**
     * Does nothing if the client was never built. The recheck is stopped first so the runnable
     * cannot start a new connection after this one ends.
     */
    fun endDataSourceConnections() {
        if (::playStoreBillingClient.isInitialized) {
            stopPeriodicCheck()
            playStoreBillingClient.endConnection()
        }
    }

   

    /**
     * Returns true when a connection attempt was started and false when the client is already
     * ready. The attempt's outcome arrives in onBillingSetupFinished or
     * onBillingServiceDisconnected.
     */
    private fun connectToPlayBillingService(): Boolean {
        Log.d(LOG_TAG, "connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * On OK, product details for both types are requested, current purchases are synced and the
     * recheck loop starts. BILLING_UNAVAILABLE only logs and never retries. Any other code goes
     * through the disconnect path, so a setup that keeps failing retries every second. Exceptions
     * are swallowed.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        try {
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    Log.d(LOG_TAG, "onBillingSetupFinished successfully")
                    querySkuDetailsAsync(BillingClient.SkuType.INAPP, SkuIds.inAppSkus)
                    querySkuDetailsAsync(BillingClient.SkuType.SUBS, SkuIds.subsSkus)
                    queryPurchasesAsync(false)
                    startPeriodicCheck()
                }
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    Log.d(LOG_TAG, billingResult.debugMessage)
                }
                else -> {
                    Log.d(LOG_TAG, billingResult.debugMessage)
                    Log.d(LOG_TAG, "onBillingSetupFinished failed: ${billingResult.debugMessage}")
                    onBillingServiceDisconnected()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onBillingServiceDisconnected() {
        // Waits 1000 ms. It rechecks isReady so no second connection starts if another attempt
        // already succeeded.
        handlerLazy?.value?.postDelayed({
            try {
                if (!playStoreBillingClient.isReady) {
                    connectToPlayBillingService()
                }
            } catch (e: Exception) {
                "Error reconnecting billing service: ${e.message}"
            }
        }, 1000L)
    }

    /**
     * Each returned SkuDetails gets its own SkuDetailsTask on a fresh IO scope. MessageEvent(12)
     * is posted right after those launches, possibly before the tasks finish. For example, one
     * in-app ID gives one task and one event. The in-app and subscription queries each post their
     * own event.
     */
    private fun querySkuDetailsAsync(skuType: String, skuList: List<String>) {
        if (!::playStoreBillingClient.isInitialized) return
        
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()
            
        Log.d(LOG_TAG, "querySkuDetailsAsync for $skuType")
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                !(list ?: emptyList<SkuDetails?>()).isNullOrEmpty()
            ) {
                list?.forEach { skuDetails ->
                    CoroutineScope(Job() + Dispatchers.IO).launch {
                        SkuDetailsTask(skuDetails,this@BillingRepository)
                    }
                }
                EventBus.getDefault().post(MessageEvent(12))
            } else {
                billingResult.debugMessage
            }
        }
    }

    /**
     * Stores the callback before launching, overwriting any earlier one. The flow's result arrives
     * later in onPurchasesUpdated. An unbuilt client fails at once through the callback.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails,payCallback: PayCallback) {
        if (!::playStoreBillingClient.isInitialized) {
            payCallback.onFailure("Billing service not initialized")
            return
        }
        
        this.payCallback = payCallback
        
        val purchaseParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
            
        playStoreBillingClient.launchBillingFlow(activity, purchaseParams)
          
    }

    /**
     * On OK, every delivered purchase goes to processPurchases, but the callback hears only about
     * the last purchase's first SKU after its own signature check. For example, purchases [A, B]
     * are both processed, and onSuccess gets B's first SKU. ITEM_ALREADY_OWNED resyncs and reports
     * onOwned. SERVICE_DISCONNECTED reconnects and reports payUnAvailable. Other codes pass the
     * debug message to onFailure, and an exception passes its message or "Unknown error".
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        try {
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    purchases?.let {
                         processPurchases(purchases.toSet(),false)
                        val lastPurchase = purchases.last()
                        if (hasValidSignature(lastPurchase)) {
                            payCallback?.onSuccess(lastPurchase.skus.first())
                        } else {
                            payCallback?.onFailure("Purchase signature verification failed")
                        }
                    }

                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    Log.d(LOG_TAG, billingResult.debugMessage)
                    queryPurchasesAsync(false)
                    purchases?.let {
                        payCallback?.onOwned(purchases.last().skus.first())
                    }
                }
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                    connectToPlayBillingService()
                    payCallback?.payUnAvailable()
                }
                else -> {
                    billingResult.debugMessage
                    payCallback?.onFailure(billingResult.debugMessage)
                }
            }
        } catch (e: Exception) {
            payCallback?.onFailure(e.message ?: "Unknown error")
        }
    }

    /**
     * Issues two independent async queries, so processPurchases may run twice, once per product
     * type, each with the same flag. restorePurchase passes true, and the setup and periodic paths
     * pass false.
     */
    fun queryPurchasesAsync(isNeedUpdateToPref:Boolean) {
        Log.d(LOG_TAG, "queryPurchasesAsync called")
        try {
            if (!::playStoreBillingClient.isInitialized) return
            
            val inAppParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.INAPP)
                .build()
                
            playStoreBillingClient.queryPurchasesAsync(inAppParams) { billingResult, purchases ->
                val validPurchases = HashSet<Purchase>()
                validPurchases.addAll(purchases!!)
                processPurchases(validPurchases,isNeedUpdateToPref)
                Log.d(LOG_TAG, "queryPurchasesAsync INAPP results: ${purchases.size}")
            }

            // The subscription query is skipped when the feature check does not return OK.
            if (isSubscriptionSupported()) {
                val subsParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.SkuType.SUBS)
                    .build()
                    
                playStoreBillingClient.queryPurchasesAsync(subsParams) { billingResult, purchases ->
                    val validPurchases = HashSet<Purchase>()
                    validPurchases.addAll(purchases!!)
                    processPurchases(validPurchases,isNeedUpdateToPref)
                    Log.d(LOG_TAG, "queryPurchasesAsync SUBS results: ${purchases.size}")
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * In BillingResponseCode, -1 is SERVICE_DISCONNECTED, which triggers a reconnect and yields
     * false, and 0 is OK. Every other code yields false.
     */
    private fun isSubscriptionSupported(): Boolean {
        if (!::playStoreBillingClient.isInitialized) return false
        val billingResult = playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        var success = false
        when (billingResult.responseCode) {
            -1 -> connectToPlayBillingService()
            0 -> success = true
            else -> "isSubscriptionSupported() error: ${billingResult.debugMessage}"
        }
        return success
    }

    /**
     * Verification runs on the IO thread. Purchases that fail it are dropped without notice, so
     * PurchaseProcessingTask only sees verified ones. No caller waits on the returned Job.
     */
    private fun processPurchases(purchasesResult: Set<Purchase>,isNeedUpdateToPref:Boolean): Job {
        return CoroutineScope(Job() + Dispatchers.IO).launch {
            val verifiedPurchases = purchasesResult.filter { hasValidSignature(it) }.toSet()
            PurchaseProcessingTask(verifiedPurchases,this@BillingRepository,isNeedUpdateToPref)
        }
    }

    /**
     * Only IOException is turned into false; any other exception from verification propagates to
     * the caller.
     */
    private fun hasValidSignature(purchase: Purchase): Boolean {
        return try {
            isSignatureValid(purchase)
        } catch (e: IOException) {
            Log.d(LOG_TAG, "Signature check failed: ${e.message}")
            false
        }
    }

    /**
     * Runs ConsumablePurchaseTask on its own IO scope, and the caller does not wait for it.
     */
    private fun handleConsumablePurchasesAsync(consumables: List<Purchase>) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            ConsumablePurchaseTask(consumables,this@BillingRepository)
        }
    }

    /**
     * Internal so tasks in the package can call it. Each purchase is acknowledged separately, and
     * entitlement is granted only after an OK response. A failed acknowledgement is only logged,
     * with nothing retried here.
     */
    internal fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: List<Purchase>) {
        nonConsumables.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
                
            playStoreBillingClient.acknowledgePurchase(params) {
                if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                    // 确认成功后发放权限
                   disburseNonConsumableEntitlement(purchase)
                } else {
                    Log.d(LOG_TAG, "acknowledgeNonConsumablePurchasesAsync response is ${it.debugMessage}  ${it.responseCode}")
                }
            }
        }
    }

    private fun disburseNonConsumableEntitlement(purchase: Purchase): Job {
        return CoroutineScope(Job() + Dispatchers.IO).launch {
            NonConsumableDisburseTask(purchase,this@BillingRepository)
        }
    }

    private fun disburseConsumableEntitlements(purchase: Purchase): Job {
        return CoroutineScope(Job() + Dispatchers.IO).launch {
        }
    }

    /**
     * Checks the purchase's original JSON against its signature with the key held in Security.
     */
    @Throws(IOException::class)
    private fun isSignatureValid(purchase: Purchase): Boolean {
        return Security.verifyPurchase(
            Security.BASE_64_ENCODED_PUBLIC_KEY, purchase.originalJson, purchase.signature)
    }

    /**
     * Same as the routine sync, except the true flag is passed down to PurchaseProcessingTask.
     */
    fun restorePurchase() {
        queryPurchasesAsync(true)
    }

    fun setYearSkuDetails(yearSkuDetails: SkuDetails?) {
        this.yearSkuDetails = yearSkuDetails
    }

    fun setMonthSkuDetails(monthSkuDetails: SkuDetails?) {
        this.monthSkuDetails = monthSkuDetails
    }

    fun setWeekSkuDetails(weekSkuDetails: SkuDetails?) {
        this.weekSkuDetails = weekSkuDetails
    }

    fun setRemoveAdSkuDetails(removeAdSkuDetails: SkuDetails?) {
        this.removeAdSkuDetails = removeAdSkuDetails
    }

    private fun getHandler(): Handler? = handlerLazy.value

    /**
     * Removing first keeps repeated successful setups from stacking several recheck chains. The
     * first run comes 300000 ms after this call.
     */
    private fun startPeriodicCheck() {
        getHandler()?.removeCallbacks(periodicCheckRunnable)
        getHandler()?.postDelayed(periodicCheckRunnable, checkInterval)
    }

    private fun stopPeriodicCheck() {
        getHandler()?.removeCallbacks(periodicCheckRunnable)
    }

    fun getYearSkuDetails(): SkuDetails? = yearSkuDetails
    fun getMonthSkuDetails(): SkuDetails? = monthSkuDetails
    fun getWeekSkuDetails(): SkuDetails? = weekSkuDetails
    fun getRemoveAdSkuDetails(): SkuDetails? = removeAdSkuDetails

    object SkuIds {
        const val YEAR_SKU = "vip_year_three"
        const val MONTH_SKU = "vip_month_three"
        const val REMOVE_AD_SKU = "remove_ad"

        /**
         * 获取周卡产品ID
         * 优先从 SharedPreferences 中获取签到订阅ID，如果没有则使用默认值 "vip_week_four"
         */
        val SKU_WEEK: String
            get() {
                // Recomputed on every read, in this order: a non-empty stored check-in
                // subscription ID, then the stored week SKU defaulting to "vip_week_four", then
                // that same default on null or any exception.
                try {
                    // 优先从签到订阅ID中获取
                    val subscriptionId = com.belrivio.me.util.CommonUtils.getSharedString(
                        "checkin_subscription_id",
                        ""
                    )
                    if (!subscriptionId.isNullOrEmpty()) {
                        Log.d(BillingRepository.LOG_TAG, "获取签到订阅ID: $subscriptionId")
                        return subscriptionId
                    }

                    // 其次从周卡SKU中获取
                    val weekSku = com.belrivio.me.util.CommonUtils.getSharedString(
                        "vip_week_sku",
                        "vip_week_four"
                    )
                    Log.d(BillingRepository.LOG_TAG, "获取默认 SKU_WEEK: $weekSku")
                    return weekSku ?: "vip_week_four"
                } catch (e: Exception) {
                    "获取 SKU_WEEK 失败: ${e.message}"
                    return "vip_week_four" // 失败时返回默认值
                }
            }

        /**
         * Fixed when the object is initialised, unlike subsSkus.
         */
        val inAppSkus = listOf(REMOVE_AD_SKU)
        /**
         * A getter, so SKU_WEEK is read again each time. A stored preference change therefore
         * takes effect at the next subscription details query.
         */
        val subsSkus : List<String>
            get() = listOf(YEAR_SKU, MONTH_SKU, SKU_WEEK)

        val noSkus:List<String>
            get() {
               return emptyList()
            }
    }
}
