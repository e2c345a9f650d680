/*
 * Listener for a store purchase query: on a success response it copies the returned purchases into
 * a new HashSet and passes them to the repository's processPurchases with the restore flag; any
 * other response is only logged with its debug message.
 */
package unnamed;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands the purchases the store holds to the billing repository for processing; with the
 * restore flag they are processed as a restore.
 */
public final class PurchaseQueryCallback implements PurchasesResponseListener {
    public final BillingRepository repository;
    public final Set<String> consumableProducts;
    public final boolean isRestore;
    public final int kind;

    public PurchaseQueryCallback(BillingRepository repository, Set<String> consumableProducts, boolean isRestore, int kind) {
        this.repository = repository;
        this.consumableProducts = consumableProducts;
        this.isRestore = isRestore;
        this.kind = kind;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Code 0 is BillingResponseCode.OK in Play Billing; any other code returns before
        // processing.
        if (billingResult.getResponseCode() != 0) {
            Log.d("BillingRepository", "queryPurchasesAsync failed: " + billingResult.getDebugMessage());
            return;
        }
        this.repository.processPurchases(new HashSet<>(purchases), this.isRestore, null);
    }
}
