package unnamed

/**
 * Told by the billing repository whether the purchases it has processed entitle the user to VIP.
 */
interface SubscriptionStatusListener {
    /**
     * Only this method must be implemented; onNoConsumables has an empty default body.
     */
    fun onSubscriptionStatusChanged(isSubscribed: Boolean)

    /** No non-consumable purchase was among them. */
    fun onNoConsumables(sku: String, restored: Boolean) {}
}
