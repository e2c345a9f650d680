package unnamed

/**
 * What the home screen knows of the user at its start: the launch count and the two VIP flags.
 */
data class VipState(val counter: Int, val isVip: Boolean, val isRemoveAd: Boolean)
