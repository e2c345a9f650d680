package unnamed;

/**
 * The outcome of one purchase flow started through the billing repository.
 */
public interface PurchaseFlowCallback {
    void onSuccess(String sku);

    void onCancel();

    void onFailure(int responseCode, String debugMessage);

    /**
     * Carries a detail beyond onFailure's code and message.
     */
    void onError(int responseCode, String debugMessage, String detail);

    void onItemAlreadyOwned();
}
