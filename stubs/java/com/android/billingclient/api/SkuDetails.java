// Stand-in for Google Play Billing's SkuDetails: the product at the stand-in store's price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return ProductDetails.formattedPrice(ProductDetails.priceMicros(sku));
    }
}
