/*
 * One object can serve either callback. The one-argument constructor leaves purchase null, and
 * neither callback reads it, so a consume answer logs only the token the billing library passes
 * back.
 */
package unnamed;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.Purchase;

/**
 * The billing repository's answer listener for an in-app message (a subscription whose status the
 * user updated is queried again) and for the consumption of one purchase (logged).
 */
public final class InAppMessageListener implements InAppMessageResponseListener, ConsumeResponseListener {
    public final BillingRepository repository;
    public final Purchase purchase;

    public InAppMessageListener(BillingRepository repository) {
        this(repository, null);
    }

    public InAppMessageListener(BillingRepository repository, Purchase purchase) {
        this.repository = repository;
        this.purchase = purchase;
    }

    @Override
    public final void onInAppMessageResponse(InAppMessageResult result) {
        // The response code is logged before anything acts on it, so a message that changed no
        // subscription still leaves a log entry.
        BillingRepository.logBillingRecovery(result.getResponseCode(), "message_result");
        // Only SUBSCRIPTION_STATUS_UPDATED leads to a fresh purchase query, with the same false
        // argument the resume path passes. Any other code is only logged.
        if (result.getResponseCode() == InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED) {
            this.repository.queryPurchases(false);
        }
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // The response code is logged whether it reports success or failure, and nothing is
        // retried.
        Log.d("BillingRepository", "consumeAsync " + purchaseToken + " response " + billingResult.getResponseCode());
    }
}
