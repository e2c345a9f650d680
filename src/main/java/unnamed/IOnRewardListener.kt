package unnamed

/** Told when the user may use the feature: the rewarded ad was watched, or the user is VIP. */
fun interface IOnRewardListener {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onComplete()
}
