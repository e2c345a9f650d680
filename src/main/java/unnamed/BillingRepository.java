/*
 * Wraps a Play Billing client in a repository that connects, queries in-app and subscription
 * product details and owned purchases, launches purchase flows, and routes each flow's result to a
 * callback and to analytics. Atomic flags guard the connection state, so concurrent callers start
 * at most one connection attempt or subscription query at a time. Failures feed two back-off
 * paths, handleConnectionFailure and scheduleReconnect, which post RetryRunnable tasks on a lazily
 * created Handler. initialize must run first, because most methods return early, or cannot work,
 * while billingClient is null. Purchases returned by a flow are handed off the main thread to
 * processPurchases.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Registered as the client's purchases listener in initialize and as its connection listener in
 * connectToPlayBillingService, so billing results arrive in the three override methods below.
 */
public final class BillingRepository implements PurchasesUpdatedListener, BillingClientStateListener {
    public static final BillingCompanion Companion = new BillingCompanion();
    /**
     * Volatile, so a reference published by one thread is visible to the others; getInstance
     * reaches it through Companion.
     */
    public static volatile BillingRepository instance;

    /**
     * Created once by initialize and reused on later calls; most billing calls check it for null
     * and readiness first.
     */
    public BillingClient billingClient;
    /**
     * The pending ten-minute timeout for the current purchase flow; it is cancelled and cleared
     * when onPurchasesUpdated finishes or when a new launch replaces it.
     */
    public HideBannerTask timeoutTask;
    /**
     * Analytics event of the launch in progress; set in launchBillingFlow, read by
     * onPurchasesUpdated to record the callback, and cleared when the launch fails or its callback
     * arrives.
     */
    public PurchaseLaunchEvent pendingLaunch;

    /**
     * initialize re-queries subscriptions on a ready client only while this field and
     * pendingSubsSku are both null.
     */
    public ProductOffer pendingSkuQuery;
    public ProductOffer pendingInAppSku;
    
    public ProductOffer pendingSubsSku;

    /**
     * Held weakly, so the repository does not keep the Activity reachable; maybeShowInAppMessage
     * gives up if the reference has been cleared.
     */
    public WeakReference<Activity> activityRef;
    public Context appContext;

    public volatile boolean isReleased;
    public SubscriptionStatusListener subscriptionListener;
    /**
     * True from the moment launchBillingFlow starts a flow until onPurchasesUpdated or a launch
     * failure resets it; while set, it blocks both a second launch and in-app messages.
     */
    public final AtomicBoolean isLaunching;
    public final CopyOnWriteArrayList pendingCallbacks;
    /**
     * Callback of the most recent started launch; it is kept after the flow ends, so a later
     * onPurchasesUpdated reports to the same callback.
     */
    public PurchaseFlowCallback launchCallback;
    /**
     * Gate for maybeShowInAppMessage; it is cleared as soon as a request is made, so each request
     * consumes it.
     */
    public boolean canShowInAppMessage;

    /**
     * Claimed with compareAndSet in querySubscriptions, so only one subscription details query
     * runs at a time; querySkuDetails releases it on its not-ready and exception paths.
     */
    public final AtomicBoolean isSubsQueryRunning;
    /**
     * Set when startConnection is called and cleared by the setup and disconnect callbacks, so
     * overlapping connect requests collapse into a single attempt.
     */
    public final AtomicBoolean isConnecting;
    /**
     * Builds the Handler on first use through FailureCallback(6); every user of getHandler checks
     * the result for null before posting.
     */
    public final Lazy handlerLazy;
    /**
     * elapsedRealtime of the last in-app message request, null until the first one; drives the
     * one-minute throttle.
     */
    public Long lastInAppRequestTime;

    /**
     * Reconnect attempts since the last successful setup; it selects the scheduleReconnect delay
     * and is reset to 0 in onBillingSetupFinished.
     */
    public int retryCount;
    /**
     * A single shared instance, so onBillingSetupFinished can remove an earlier posting before
     * posting it again.
     */
    public final CameraReleaseTask reconnectRunnable;

    /**
     * Marks that a subscription query still has to run once billing is reachable; failure paths
     * set it, and it is cleared when a query starts or setup succeeds.
     */
    public final AtomicBoolean isRetryPending;

    /**
     * Counts failures for the handleConnectionFailure back-off; it only ever increments here,
     * saturating at Integer.MAX_VALUE.
     */
    public int failureCount;
    /**
     * Keeps handleConnectionFailure to one posted retry at a time; it is cleared here only when no
     * Handler is available.
     */
    public final AtomicBoolean isRetryScheduled;

    /**
     * Limits reportSkuLoadFailure to one event per repository instance, since nothing here resets
     * it.
     */
    public final AtomicBoolean isLoadFailReported;

    /**
     * Creates only the flags, the lazy Handler and the reconnect task; the billing client waits
     * for initialize.
     */
    public BillingRepository() {
        this.isLaunching = new AtomicBoolean(false);
        this.pendingCallbacks = new CopyOnWriteArrayList<>();
        this.isSubsQueryRunning = new AtomicBoolean(false);
        this.isConnecting = new AtomicBoolean(false);
        this.isRetryPending = new AtomicBoolean(false);
        this.isRetryScheduled = new AtomicBoolean(false);
        this.isLoadFailReported = new AtomicBoolean(false);
        this.handlerLazy = LazyKt.lazy(new FailureCallback(6));
        this.reconnectRunnable = new CameraReleaseTask(this, 10);
    }

    /**
     * Starts a connection unless the client is already ready or another connect is in flight; the
     * outcome arrives in onBillingSetupFinished or onBillingServiceDisconnected. billingClient is
     * dereferenced without a null check, so initialize must have run.
     */
    public final void connectToPlayBillingService() {
        Log.d("BillingRepository", "connectToPlayBillingService");
        // compareAndSet runs only when the client is not ready, so a ready client never sets
        // isConnecting.
        if (this.billingClient.isReady() || !isConnecting.compareAndSet(false, true)) {
            return;
        }
        billingClient.startConnection(this);
    }

    /**
     * Synchronized, so two callers cannot both build a client. On repeat calls the existing client
     * is reused: a ready client re-queries subscriptions when no SKU query is pending, and an
     * unready one reconnects. The Context passed in is stored on every call.
     */
    public final synchronized void initialize(Context context) {
        this.appContext = context;
        if (this.billingClient != null) {
            if (billingClient.isReady()) {
                if (this.pendingSkuQuery == null && this.pendingSubsSku == null) {
                    this.querySubscriptions();
                }
            } else {
                this.connectToPlayBillingService();
            }
            return;
        }
        // First call: build a client that accepts pending one-time purchases, route purchase
        // updates to this listener, then connect.
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        PendingPurchasesParams.Builder ppBuilder = PendingPurchasesParams.newBuilder();
        PendingPurchasesParams.Builder oneTimeBuilder = ppBuilder.enableOneTimeProducts();
        PendingPurchasesParams params = oneTimeBuilder.build();

        builder.enablePendingPurchases(params);
        billingClient = builder.setListener(this).build();
        connectToPlayBillingService();
    }

    /**
     * Asks Play to show in-app messages over the current Activity. Off the main thread it only
     * posts a RetryRunnable and returns. On the main thread a chain of guards returns silently
     * unless the gate is open, the Activity is alive and focused with an attached window, no
     * purchase flow is running, the client is ready, and a minute has passed since the last
     * request.
     */
    public final void maybeShowInAppMessage() {
        // Compares loopers to find the main thread, so the Activity and window checks below always
        // run there.
        if (!(Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper()))) {
            Handler handler = this.getHandler();
            if (handler != null) {
                handler.post(new RetryRunnable(this, 4));
            }
            return;
        }
        if (!this.canShowInAppMessage) return;
        if (this.activityRef == null) return;
        Activity currentActivity = this.activityRef.get();
        if (currentActivity == null) return;
        if (currentActivity.isFinishing()) return;
        if (currentActivity.isDestroyed()) return;
        if (!currentActivity.hasWindowFocus()) return;
        Window window = currentActivity.getWindow();
        if (window == null) {
            return;
        }
        // peekDecorView does not create the decor view, so a window that is not set up yet yields
        // null and the request is skipped.
        View decorView = window.peekDecorView();
        if (decorView == null) return;
        if (!decorView.isAttachedToWindow()) return;
        if (decorView.getWindowToken() == null) return;
        if (isLaunching.get()) return;
        if (this.billingClient == null) return;
        // An unready client triggers a connect attempt instead of a request; the message is not
        // retried here.
        if (!(this.billingClient.isReady())) {
            try {
                this.connectToPlayBillingService();
                return;
            } catch (Exception e2) {
                // Clears isConnecting, so a failed connect attempt does not block later ones.
                this.isConnecting.set(false);
                return;
            }
        }
        // Example of the throttle: a request at 100000 ms blocks further requests until 160000 ms,
        // while a null timestamp means no request has been made yet.
        long now = SystemClock.elapsedRealtime();
        // Show in-app messages at most once per minute
        if (this.lastInAppRequestTime != null && now - this.lastInAppRequestTime < 60000L) {
            return;
        }
        // The gate is consumed and the time stamped before Play is called, so an exception below
        // still counts as this minute's attempt.
        this.canShowInAppMessage = false;
        this.lastInAppRequestTime = now;
        InAppMessageParams.Builder builder = InAppMessageParams.newBuilder();
        // Category 2 is the billing library's transactional message category.
        InAppMessageParams.Builder builder147 = builder.addInAppMessageCategoryToShow(2);
        InAppMessageParams params = builder147.build();
        // Recovery analytics log the request, then either its response code or the exception
        // stage.
        logBillingRecovery((Integer)null, "request");
        try {
            BillingResult billingResult = this.billingClient.showInAppMessages(currentActivity, params, new InAppMessageListener(this));
            Integer responseCode = billingResult.getResponseCode();
            logBillingRecovery(responseCode, "request_result");
        } catch (Exception e) {
            logBillingRecovery((Integer)null, "exception");
        }
    }

    /**
     * Fetches owned one-time purchases asynchronously; PurchaseQueryCallback receives the result
     * together with an empty set and the forceRefresh flag. Without a client it returns, an
     * unready client only reconnects, and any exception is ignored.
     */
    public final void queryPurchases(boolean forceRefresh) {
        Log.d("BillingRepository", "queryPurchasesAsync called");
        try {
            if (this.billingClient == null) {
                return;
            }
            if (!this.billingClient.isReady()) {
                this.connectToPlayBillingService();
                return;
            }
            Set<String> consumableProducts = new HashSet<>();
            QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
            QueryPurchasesParams.Builder productTypeBuilder = builder.setProductType("inapp");
            final QueryPurchasesParams queryParams = productTypeBuilder.build();
            BillingClient client = this.billingClient;
            client.queryPurchasesAsync(queryParams, new PurchaseQueryCallback(this, consumableProducts, forceRefresh, 1));
        } catch (Exception e) {
        }
    }

    /**
     * Requests product details for productIds of one type and hands the results to MultiCallback2.
     * Only the "subs" type reports failures, releases isSubsQueryRunning and calls
     * handleConnectionFailure; in-app requests that fail are only reconnected or dropped.
     */
    public final void querySkuDetails(String skuType, List<String> productIds) {
        if (this.billingClient == null) {
            // Without a client, in-app requests are dropped silently, while subscription requests
            // are reported and retried.
            if (skuType.equals("subs")) {
                this.reportSkuLoadFailure(skuType, productIds, "billing_client_not_initialized", (Integer)null, (String)null);
                this.handleConnectionFailure(-1);
            }
            return;
        }
        if (!(this.billingClient.isReady())) {
            if (skuType.equals("subs")) {
                // Release the flag claimed in querySubscriptions, so the retry can claim it again.
                this.isSubsQueryRunning.set(false);
                this.isRetryPending.set(true);
                this.connectToPlayBillingService();
                this.handleConnectionFailure(-1);
            } else {
                this.connectToPlayBillingService();
            }
            return;
        }
        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        // Each id becomes a Product of the same type; for example, ids [a, b] with "subs" give two
        // subscription products in one request.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>(productIds.size());
        for (final String productId : productIds) {
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            QueryProductDetailsParams.Product.Builder bodyBuilder = builder.setProductId(productId);
            QueryProductDetailsParams.Product.Builder typeBuilder = bodyBuilder.setProductType(skuType);
            QueryProductDetailsParams.Product product = typeBuilder.build();
            productList.add(product);
        }
        paramsBuilder.setProductList(productList);
        final QueryProductDetailsParams queryParams = paramsBuilder.build();
        Log.d("BillingRepository", "queryProductDetailsAsync for ".concat(skuType));
        try {
            BillingClient client = this.billingClient;
            client.queryProductDetailsAsync(queryParams, new MultiCallback2(skuType, 2, this, productIds));
        } catch (Exception e) {
            if (skuType.equals("subs")) {
                this.isSubsQueryRunning.set(false);
                this.reportSkuLoadFailure(skuType, productIds, "exception", (Integer)null, e.getMessage());
                this.handleConnectionFailure(6);
            }
            e.getMessage();
        }
    }

    /**
     * Starts the subscription details query for a fixed set of product ids, one query at a time. A
     * missing or unready client goes to handleConnectionFailure, and isRetryPending stays set
     * until a query actually starts; an exception releases the running flag and reports code 6.
     */
    public final void querySubscriptions() {
        try {
            if (this.billingClient == null) {
                this.handleConnectionFailure(-1);
                return;
            }
            if (!(this.billingClient.isReady())) {
                this.isRetryPending.set(true);
                this.connectToPlayBillingService();
                this.handleConnectionFailure(-1);
                return;
            }
            if (!this.isSubsQueryRunning.compareAndSet(false, true)) {
                Log.d("BillingRepository", "subscription SKU query already running");
                return;
            }
            this.isRetryPending.set(false);
            // The fixed subscription product ids, passed to querySkuDetails as a single list.
            List<String> subsSkus = Arrays.asList("vip_year_three", "vip_month_three", "vip_week_five_15");
            this.querySkuDetails("subs", subsSkus);
        } catch (Exception e) {
            this.isSubsQueryRunning.set(false);
            e.getMessage();
            this.handleConnectionFailure(6);
        }
    }

    /**
     * Records a failure, reconnects when needed, and posts one RetryRunnable after a delay that
     * grows with failureCount. errorCode -1 always forces a connect attempt, while other codes
     * reconnect only when the client is not ready. If a retry is already scheduled, only the
     * counter and isRetryPending change.
     */
    public final void handleConnectionFailure(int errorCode) {
        if (this.failureCount < Integer.MAX_VALUE) {
            this.failureCount = this.failureCount + 1;
        }
        this.isRetryPending.set(true);
        if (this.billingClient != null) {
            if (errorCode == -1 || !(this.billingClient.isReady())) {
                this.connectToPlayBillingService();
            }
        }
        if (!this.isRetryScheduled.compareAndSet(false, true)) return;
        Handler handler = this.getHandler();
        if (handler == null) {
            // Release the flag, so a later failure can try to schedule again.
            this.isRetryScheduled.set(false);
            return;
        }
        RetryRunnable retry = new RetryRunnable(this, 1);
        // Back off with the number of failures, capped at the fourth step
        int failureCount = this.failureCount;
        if (failureCount > 4) {
            failureCount = 4;
        }
        // Delays: first failure 1000 ms, second 2500 ms, third 5000 ms, fourth and later 10000 ms;
        // for example, failureCount 7 is capped to 4 and waits 10000 ms.
        long delay;
        if (failureCount == 1) {
            delay = 1000L;
        } else if (failureCount == 2) {
            delay = 2500L;
        } else if (failureCount == 3) {
            delay = 5000L;
        } else {
            delay = 10000L;
        }
        handler.postDelayed(retry, delay);
    }

    /**
     * Posts a RetryRunnable after a back-off based on retryCount, then increments the count.
     * Unlike handleConnectionFailure it has no scheduled-retry guard, so each call posts its own
     * task. Without a Handler it does nothing and retryCount stays unchanged.
     */
    public final void scheduleReconnect() {
        Handler handler = this.getHandler();
        if (handler == null) return;
        RetryRunnable retry = new RetryRunnable(this, 0);
        // Back off with the number of reconnect attempts, capped at the fifth step
        int count = this.retryCount;
        int step = count > 4 ? 4 : count;
        // Example: retryCount 0 waits 1000 ms, 1 waits 2000, 2 waits 5000, 3 waits 10000, and 4 or
        // more waits 30000; the count keeps growing past 4 while the delay stays capped.
        long delay;
        if (step == 0) {
            delay = 1000L;
        } else if (step == 1) {
            delay = 2000L;
        } else if (step == 2) {
            delay = 5000L;
        } else if (step == 3) {
            delay = 10000L;
        } else {
            delay = 30000L;
        }
        this.retryCount = count + 1;
        handler.postDelayed(retry, delay);
    }

    /**
     * Logs one f_subscribe_sku_load_fail event per repository instance and ignores later failures.
     * The product ids are joined with commas and cut to 100 characters, a null error code becomes
     * an empty string, and a null message becomes empty before it is cut to 100 characters.
     */
    public final void reportSkuLoadFailure(String skuType, List<String> productIds, String reason, Integer errorCode, String errorMsg) {
        if (!(isLoadFailReported.compareAndSet(false, true))) return;
        Pair pair = new Pair("stage", "load_fail");
        Pair pair2 = new Pair("reason", reason);
        Pair pair3 = new Pair("sku_type", skuType);
        String truncated = StringsKt.take(String.join(",", productIds), 100);
        Pair pair4 = new Pair("sku_list", truncated);
        String str = errorCode != null ? String.valueOf(errorCode.intValue()) : "";
        Pair pair5 = new Pair("billing_response_code", str);
        String truncatedErrorMsg = StringsKt.take(errorMsg == null ? "" : errorMsg, 100);
        AnalyticsTracker.logEvent("f_subscribe_sku_load_fail", null, MapsKt.mapOf(pair, pair2, pair3, pair4, pair5, new Pair("billing_debug_message", truncatedErrorMsg)));
    }

    /**
     * Receives purchase results. When a launch is pending, it first records analytics for it. It
     * then maps the response code: 0 hands purchases to processPurchases and reports the last SKU
     * of the first purchase, 1 cancels, -1 reconnects and fails, 3 fails, 7 re-queries purchases
     * and reports the item as already owned, and other codes may schedule a reconnect and report
     * an error. The finally block cancels the timeout and clears the launch state.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PurchaseLaunchEvent pendingLaunch2 = this.pendingLaunch;
        try {
            try {
                if (pendingLaunch2 != null) {
                    int code = billingResult.getResponseCode();
                    // Analytics outcome: code 0 is success, 1 is cancel, and anything else is
                    // failure; the "callback" reason is attached only to non-zero codes.
                    String str = code != 0 ? (code != 1 ? "failure" : "cancel") : "success";
                    Integer responseCodeInt = billingResult.getResponseCode();
                    String str4 = billingResult.getResponseCode() == 0 ? null : "callback";
                    Long elapsedSince = PurchaseAnalytics.elapsedSince(pendingLaunch2.launchStartedAtMs);
                    String purchaseCount = String.valueOf(purchases != null ? purchases.size() : 0);
                    PurchaseAnalytics.recordEvent(pendingLaunch2, "purchase_callback", str, responseCodeInt, str4, elapsedSince, MapsKt.mapOf(new Pair("purchase_count", purchaseCount)));
                }
                switch (billingResult.getResponseCode()) {
                    case -1: {
                        this.connectToPlayBillingService();
                        PurchaseFlowCallback callback3 = this.launchCallback;
                        if (callback3 != null) {
                            callback3.onFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        }
                        break;
                    }
                    case 0: {
                        if (purchases != null) {
                            // The list becomes a set before processing; the callback fires as soon
                            // as the job is launched, not after it completes.
                            this.processPurchases(CollectionsKt.toSet(purchases), false, pendingLaunch2);
                            PurchaseFlowCallback callback = this.launchCallback;
                            if (callback != null) {
                                // Takes the SKU list of the first purchase and reports its last
                                // entry.
                                ArrayList<String> skus = CollectionsKt.first(purchases).getSkus();
                                callback.onSuccess(CollectionsKt.last(skus));
                            }
                        }
                        break;
                    }
                    case 1: {
                        billingResult.getDebugMessage();
                        PurchaseFlowCallback callback2 = this.launchCallback;
                        if (callback2 != null) {
                            callback2.onCancel();
                        }
                        break;
                    }
                    case 3: {
                        billingResult.getDebugMessage();
                        PurchaseFlowCallback callback4 = this.launchCallback;
                        if (callback4 != null) {
                            callback4.onFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        }
                        break;
                    }
                    case 7: {
                        Log.d("BillingRepository", billingResult.getDebugMessage());
                        // Refreshes owned purchases; the already-owned callback fires only when
                        // purchases is non-null.
                        this.queryPurchases(false);
                        if (purchases != null) {
                            PurchaseFlowCallback callback5 = this.launchCallback;
                            if (callback5 != null) {
                                ArrayList<String> skus = CollectionsKt.first(purchases).getSkus();
                                String sku2 = CollectionsKt.last(skus);
                                callback5.onItemAlreadyOwned();
                            }
                        }
                        break;
                    }
                    default: {
                        billingResult.getDebugMessage();
                        // isRecoverableCode accepts -1, 2, 6 and 12, but only 2, 6 and 12 can
                        // reach this branch, because -1 has its own case.
                        if (isRecoverableCode(billingResult.getResponseCode())) {
                            this.scheduleReconnect();
                        }
                        PurchaseFlowCallback callback6 = this.launchCallback;
                        if (callback6 != null) {
                            String errorMsg2 = billingResult.getDebugMessage();
                            callback6.onError(billingResult.getResponseCode(), errorMsg2, billingResult.getDebugMessage());
                        }
                        break;
                    }
                }
            } catch (Exception e2) {
                // Any exception during handling is reported as code 6 with its message, or
                // "Unknown error" when it has none.
                String message = e2.getMessage();
                if (message == null) {
                    message = "Unknown error";
                }
                PurchaseFlowCallback callback7 = this.launchCallback;
                if (callback7 != null) {
                    callback7.onError(6, message, message);
                }
            }
        } finally {
            // Runs on success, failure and exception alike, so a new launch is unblocked and the
            // timeout cannot fire after the callback.
            HideBannerTask task = this.timeoutTask;
            if (task != null) {
                Handler handler = this.getHandler();
                if (handler != null) {
                    handler.removeCallbacks(task);
                }
            }
            this.timeoutTask = null;
            this.isLaunching.set(false);
            this.pendingLaunch = null;
        }
    }

    /**
     * Handles the connection result. On success it resets retryCount, queries in-app and
     * subscription details and owned purchases, schedules reconnectRunnable for five minutes
     * later, and posts a RetryRunnable. Any other code, or an exception, schedules a back-off
     * reconnect. isConnecting is cleared first, so later connect calls are not blocked.
     */
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        try {
            this.isConnecting.set(false);
            int localResponseCode = billingResult.getResponseCode();
            switch (localResponseCode) {
                case 0:
                    this.retryCount = 0;
                    Log.d("BillingRepository", "onBillingSetupFinished successfully");
                    this.querySkuDetails("inapp", SkuCatalog.inAppSkus);
                    // Cleared before querySubscriptions, which sets it again if the client turns
                    // out not to be ready.
                    this.isRetryPending.set(false);
                    this.querySubscriptions();
                    this.queryPurchases(false);
                    CameraReleaseTask localReconnectRunnable = this.reconnectRunnable;
                    Handler handler = this.getHandler();
                    if (handler != null) {
                        // Removing before posting leaves at most one pending copy of
                        // reconnectRunnable, 300000 ms (five minutes) out.
                        handler.removeCallbacks(localReconnectRunnable);
                    }
                    Handler handler2 = this.getHandler();
                    if (handler2 != null) {
                        handler2.postDelayed(localReconnectRunnable, 300000L);
                    }
                    Handler handler3 = this.getHandler();
                    if (handler3 != null) {
                        RetryRunnable retry = new RetryRunnable(this, 2);
                        handler3.post(retry);
                    }
                    return;
                // Code 3 is retried the same way as other failures; only the log lines differ.
                case 3:
                    String debugMessage3 = billingResult.getDebugMessage();
                    Log.d("BillingRepository", debugMessage3);
                    this.scheduleReconnect();
                    return;
                default:
                    String debugMessage = billingResult.getDebugMessage();
                    Log.d("BillingRepository", debugMessage);
                    String available = "onBillingSetupFinished failed: " + billingResult.getDebugMessage();
                    Log.d("BillingRepository", available);
                    this.scheduleReconnect();
                    return;
            }
        } catch (Exception e) {
            this.isConnecting.set(false);
            this.scheduleReconnect();
        }
    }

    /**
     * Clears isConnecting, so the retry can start a new connection, then schedules a back-off
     * reconnect.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        this.isConnecting.set(false);
        this.scheduleReconnect();
    }

    public static BillingRepository getInstance() {
        return Companion.getInstance();
    }

    public final Handler getHandler() {
        return (Handler)this.handlerLazy.getValue();
    }

    /**
     * Response codes -1, 2, 6 and 12, which the billing library defines as service disconnected,
     * service unavailable, error and network error; launchBillingFlow and onPurchasesUpdated use
     * this test to decide whether to call scheduleReconnect.
     */
    public static boolean isRecoverableCode(int code) {
        return code == -1 || code == 2 || code == 12 || code == 6;
    }

    /**
     * Sends an f_billing_recovery event under "subscription" with the stage and, when given, the
     * response code as a string.
     */
    public static void logBillingRecovery(Integer responseCode, String stage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("stage", stage);
        if (responseCode != null) {
            params.put("response_code", String.valueOf(responseCode.intValue()));
        }
        AnalyticsTracker.logEvent("f_billing_recovery", "subscription", params);
    }

    /**
     * Checks that the purchase's signature is a SHA1withRSA signature over its original JSON, made
     * with the RSA key embedded here in Base64 X.509 form. Returns false for an empty JSON or
     * signature, a key that cannot be parsed, malformed signature Base64, or a verification error;
     * it returns true only when verify succeeds.
     */
    public static boolean isPurchaseSignatureValid(Purchase purchase) {
        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjQXjA/nnMiP1NFQxvMoNUk4wazwIsvmgLajFYCz/rb6bnftWtg94rsCf1DhmObdJMC8pvIoFxlf7tpMs3b/kDzrGwMbPC/wer/pLuAmJ7cy+EnkFTj8xBOkNPuZL9Ibou1TLZPKRIznlbcCqsy7BnuQwDWsYx1LKuBxdsxArKWiYHzB58vIo8/ZcO1C8bGEjkxcRHeDtBk2z9gxIXrUC4YkA3u9jTsCKL7rfc9pcw0hL+QJxMejQ7f7jAnEiyGYh9Nekb5dYVAYlocCzU8WBON7Fg6KuOQ/IvJRLRbnKv334vzSAc+HJjKJ54BEF3M5tgd/N9V9Xia3JZSTy9TqcjwIDAQAB") && !TextUtils.isEmpty(signature)) {
            PublicKey publicKey;
            try {
                // Flag 0 is Base64.DEFAULT; the decoded bytes are parsed as an X.509 public key.
                byte[] decode = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjQXjA/nnMiP1NFQxvMoNUk4wazwIsvmgLajFYCz/rb6bnftWtg94rsCf1DhmObdJMC8pvIoFxlf7tpMs3b/kDzrGwMbPC/wer/pLuAmJ7cy+EnkFTj8xBOkNPuZL9Ibou1TLZPKRIznlbcCqsy7BnuQwDWsYx1LKuBxdsxArKWiYHzB58vIo8/ZcO1C8bGEjkxcRHeDtBk2z9gxIXrUC4YkA3u9jTsCKL7rfc9pcw0hL+QJxMejQ7f7jAnEiyGYh9Nekb5dYVAYlocCzU8WBON7Fg6KuOQ/IvJRLRbnKv334vzSAc+HJjKJ54BEF3M5tgd/N9V9Xia3JZSTy9TqcjwIDAQAB", 0);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decode));
            } catch (NoSuchAlgorithmException e) {
                ErrorLogger2.logError(e, "");
                return false;
            } catch (InvalidKeySpecException e) {
                ErrorLogger2.logError(e, "Invalid key specification: ");
                return false;
            }
            byte[] decoded;
            try {
                // Malformed Base64 in the signature throws IllegalArgumentException, which counts
                // as invalid instead of propagating.
                decoded = Base64.decode(signature, 0);
            } catch (IllegalArgumentException e) {
                return false;
            }
            try {
                Signature signatureInstance = Signature.getInstance("SHA1withRSA");
                signatureInstance.initVerify(publicKey);
                // The JSON is signed as UTF-8 bytes, exactly as getOriginalJson returns it.
                byte[] bytes = originalJson.getBytes(StandardCharsets.UTF_8);
                signatureInstance.update(bytes);
                if (signatureInstance.verify(decoded)) {
                    return true;
                }
            } catch (NoSuchAlgorithmException e) {
                ErrorLogger2.logError(e, "");
                return false;
            } catch (InvalidKeyException | SignatureException e) {
            }
        }
        // Reached for empty inputs, a failed verify, or an InvalidKeyException or
        // SignatureException.
        return false;
    }

    /**
     * Sends one acknowledge request per purchase token, each with its own AcknowledgeListener that
     * also receives the purchase. The raw List is cast to Purchase elements, and billingClient is
     * used without a null check, so initialize must have run.
     */
    public final void acknowledgePurchases(List purchases) {
        for (Purchase purchase : (List<Purchase>) purchases) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            AcknowledgePurchaseParams.Builder tokenBuilder = builder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams params = tokenBuilder.build();
            BillingClient client = this.billingClient;
            AcknowledgeListener callback = new AcknowledgeListener(1, this, purchase);
            client.acknowledgePurchase(params, callback);
        }
    }

    /**
     * Starts the Play purchase screen for one product offer. A launch already in flight is refused
     * with analytics only, and a missing or unready client fails the callback with -1. After a
     * successful launch it arms a ten-minute timeout and waits for onPurchasesUpdated; a non-zero
     * launch result is mapped to the callback, and isLaunching and pendingLaunch are cleared.
     */
    public final void launchBillingFlow(Activity activity, ProductOffer skuDetails, PurchaseLaunchEvent event, PurchaseFlowCallback callback) {
        // -1 is the response code recorded for the two unavailable cases below.
        Integer valueOf = -1;
        // Refused without touching the callback or pendingLaunch, which still belong to the
        // running flow.
        if (this.isLaunching.get()) {
            PurchaseAnalytics.recordEvent(event, "launch_result", "failure", null, "flow_active", null, null);
            return;
        }
        // The SKU and pending event are set before the client checks, so even unavailable launches
        // are logged against the product.
        event.sku = skuDetails.productId;
        this.pendingLaunch = event;
        PurchaseAnalytics.recordEvent(event, "launch_attempt", "attempt", null, null, null, null);
        if (this.billingClient == null) {
            PurchaseAnalytics.recordEvent(event, "launch_result", "unavailable", valueOf, "client_not_initialized", null, null);
            callback.onFailure(-1, "Billing service not initialized");
            this.pendingLaunch = null;
            return;
        }
        if (!(this.billingClient.isReady())) {
            this.connectToPlayBillingService();
            PurchaseAnalytics.recordEvent(event, "launch_result", "unavailable", valueOf, "client_not_ready", null, null);
            callback.onFailure(-1, "Billing service disconnected");
            this.pendingLaunch = null;
            return;
        }
        // Set only when the flow really starts, so the earlier failures leave the previous
        // callback in place.
        this.launchCallback = callback;
        this.isLaunching.set(true);
        // Start time for the elapsed value that onPurchasesUpdated reports.
        event.launchStartedAtMs = SystemClock.elapsedRealtime();
        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails.productDetails);
        String token = skuDetails.offerToken;
        if (token != null) {
            // A blank offer token is dropped; for example, "  " leaves the builder without
            // setOfferToken, exactly as null does.
            String trimmedToken = StringsKt.isBlank(token) ? null : token;
            if (trimmedToken != null) {
                paramsBuilder.setOfferToken(trimmedToken);
            }
        }
        BillingFlowParams.ProductDetailsParams itemParams = paramsBuilder.build();
        BillingFlowParams billingParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(CollectionsKt.listOf(itemParams)).build();
        BillingClient client = this.billingClient;
        BillingResult result = client.launchBillingFlow(activity, billingParams);
        PurchaseAnalytics.recordEvent(event, "launch_result", result.getResponseCode() == 0 ? "success" : "failure", result.getResponseCode(), result.getResponseCode() == 0 ? null : "launch", null, null);
        // Mapping: -1 reconnects and fails, 2, 6 and 12 schedule a reconnect and report an error,
        // 3 fails, and any other code reports an error.
        if (result.getResponseCode() != 0) {
            try {
                int code = result.getResponseCode();
                if (code == -1) {
                    this.connectToPlayBillingService();
                    PurchaseFlowCallback launchCallback = this.launchCallback;
                    if (launchCallback != null) {
                        launchCallback.onFailure(result.getResponseCode(), result.getDebugMessage());
                    }
                } else if (code == 6 || code == 12 || code == 2) {
                    if (isRecoverableCode(result.getResponseCode())) {
                        this.scheduleReconnect();
                    }
                    PurchaseFlowCallback launchCallback2 = this.launchCallback;
                    if (launchCallback2 != null) {
                        launchCallback2.onError(result.getResponseCode(), result.getDebugMessage(), result.getDebugMessage());
                    }
                } else if (code != 3) {
                    PurchaseFlowCallback launchCallback3 = this.launchCallback;
                    if (launchCallback3 != null) {
                        launchCallback3.onError(result.getResponseCode(), result.getDebugMessage(), result.getDebugMessage());
                    }
                } else {
                    PurchaseFlowCallback launchCallback4 = this.launchCallback;
                    if (launchCallback4 != null) {
                        launchCallback4.onFailure(result.getResponseCode(), result.getDebugMessage());
                    }
                }
            } finally {
                // The finally block resets isLaunching even if a callback throws, while
                // pendingLaunch is cleared only after normal completion.
                this.isLaunching.set(false);
            }
            this.pendingLaunch = null;
            return;
        }
        // Cancel any leftover timeout, so only one is pending.
        HideBannerTask existing = this.timeoutTask;
        if (existing != null) {
            Handler handler = this.getHandler();
            if (handler != null) {
                handler.removeCallbacks(existing);
            }
        }
        // Give up on the purchase flow after ten minutes without a callback
        HideBannerTask timeoutNew = new HideBannerTask(22, this, event);
        this.timeoutTask = timeoutNew;
        Handler handler = this.getHandler();
        if (handler != null) {
            // Without a Handler no timeout is armed, although timeoutTask still holds the new
            // task.
            handler.postDelayed(timeoutNew, 600000L);
        }
    }

    /**
     * Derives a period label from the product id prefix, ignoring case, then launches with a
     * PurchaseLaunchEvent built from "unknown", the period and the id. Example: "Year_pro" gives
     * year, "month_basic" gives month, "week_x" gives week, and an id starting with none of these
     * gives one_time.
     */
    public final void launchWithDerivedPeriod(Activity activity, ProductOffer skuDetails, PurchaseFlowCallback callback) {
        String productId = skuDetails.productId;
        String period = "year";
        if (!StringsKt.startsWith(productId, "year", true)) {
            period = "month";
            if (!StringsKt.startsWith(productId, "month", true)) {
                period = "week";
                if (!StringsKt.startsWith(productId, "week", true)) {
                    period = "one_time";
                }
            }
        }
        PurchaseLaunchEvent purchaseEvent = new PurchaseLaunchEvent("unknown", period, productId);
        this.launchBillingFlow(activity, skuDetails, purchaseEvent, callback);
    }

    /**
     * Runs ProcessPurchasesJob for the given purchases on the IO dispatcher in a new scope and
     * returns its Job at once, so callers continue before processing finishes. isRestore and
     * launchEvent are passed through unchanged.
     */
    public final Job processPurchases(Set<Purchase> purchasesNew, boolean isRestore, PurchaseLaunchEvent launchEvent) {
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            new ProcessPurchasesJob(purchasesNew, this, launchEvent, isRestore).processPurchases();
            return Unit.INSTANCE;
        });
    }
}
