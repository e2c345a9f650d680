// Stand-in for Google Play Billing's QueryProductDetailsResult.
package com.android.billingclient.api;

import java.util.List;

/**
 * Lacks Play Billing's list of unfetched products.
 */
public class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
