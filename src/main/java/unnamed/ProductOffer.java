package unnamed;

import com.android.billingclient.api.ProductDetails;

/**
 * One product the store offers: its id, formatted price and type, the details a purchase flow
 * needs, and for a subscription the token of the chosen offer.
 */
public final class ProductOffer {
    public final String productId;
    /**
     * Already formatted for display, so it is shown as it is, not parsed.
     */
    public final String price;
    public final String productType;
    public final ProductDetails productDetails;
    /**
     * Only a subscription's chosen offer supplies this token.
     */
    public final String offerToken;

    public ProductOffer(String productId, String price, String productType, ProductDetails productDetails, String offerToken) {
        this.productId = productId;
        this.price = price;
        this.productType = productType;
        this.productDetails = productDetails;
        this.offerToken = offerToken;
    }
}
