package unnamed;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Logs the store's answer to the acknowledgement of one purchase; when the owner is a purchase
 * flow's trace, the answer is also reported as that flow's "ack_result" step.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final int kind;
    /**
     * owner has type Object; only a PurchaseLaunchEvent owner is reported to analytics.
     */
    public final Object owner;
    public final Purchase purchase;

    public AcknowledgeListener(int kind, Object owner, Purchase purchase) {
        this.kind = kind;
        this.owner = owner;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        Log.d("BillingRepository", "acknowledgePurchase " + this.purchase.getSkus() + " response " + code + " " + billingResult.getDebugMessage());
        // Other owners are only logged.
        if (this.owner instanceof PurchaseLaunchEvent) {
            // Response code 0 is BillingResponseCode.OK; any other code is reported as a failure
            // of the "acknowledge" step, together with the code.
            PurchaseAnalytics.recordEvent((PurchaseLaunchEvent) this.owner, "ack_result", code == 0 ? "success" : "failure", code, code == 0 ? null : "acknowledge", null, null);
        }
    }
}
