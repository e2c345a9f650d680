package unnamed

/**
 * The store products the billing repository asks for and how their purchases count.
 */
object SkuCatalog {
    /** One-time products. */
    @JvmField
    val inAppSkus = listOf("remove_ad")

    /** Products that are consumed after purchase: none. */
    @JvmField
    val emptyPurchases = emptyList<String>()

    /** Products that make the user VIP. */
    @JvmField
    val vipSkus = listOf("vip_year_three", "vip_month_three", "vip_week_five_15", "remove_ad")
}
