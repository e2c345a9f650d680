/*
 * Callbacks reporting a purchase outcome: unavailable, success or already owned for a SKU,
 * cancelled, or failed with a message.
 */
package com.belrivio.me.googlepay.pay;

public interface PayCallback {

    void payUnAvailable();

    void onSuccess(String sku);

    void onOwned(String sku);

    void onCancel();

    void onFailure(String error);
}
