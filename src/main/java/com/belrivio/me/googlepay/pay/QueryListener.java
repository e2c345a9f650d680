/*
 * Receives a purchase state for each token, and a single subscription state.
 */
package com.belrivio.me.googlepay.pay;

public interface QueryListener {

    void updatePurchaseState(String purchaseToken, boolean state);

    void updateSubState(boolean state);
}
