// Stand-in for Google Play Billing's ProductDetails: each product is offered at a stand-in price chosen by the period its id names.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    /**
     * A fixed price picked by substring, with year tested first: an id holding both "year" and
     * "month" gets 29_990_000 micros, and one naming no period gets 4_990_000.
     */
    static long priceMicros(String productId) {
        return productId.contains("year") ? 29_990_000L : productId.contains("month") ? 9_990_000L
                : productId.contains("week") ? 3_990_000L : 4_990_000L;
    }

    /**
     * Always a dollar string, e.g. 9_990_000 gives $9.99, not the store's local currency.
     */
    static String formattedPrice(long micros) {
        return String.format(Locale.US, "$%.2f", micros / 1e6);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return productType.equals(BillingClient.ProductType.INAPP) ? new OneTimePurchaseOfferDetails(priceMicros(productId)) : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!productType.equals(BillingClient.ProductType.SUBS)) {
            return null;
        }
        PricingPhase phase = new PricingPhase(priceMicros(productId));
        // One offer, one phase, and a token built from the id.
        return Collections.singletonList(new SubscriptionOfferDetails(productId + ":base", new PricingPhases(Collections.singletonList(phase))));
    }

    public static class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;

        OneTimePurchaseOfferDetails(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice(priceAmountMicros);
        }
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        /** The base plan itself carries no offer id. */
        public String getOfferId() {
            return null;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static class PricingPhase {
        private final long priceAmountMicros;

        PricingPhase(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice(priceAmountMicros);
        }
    }
}
