package unnamed

/** Told when the feature popup shows its ad. */
fun interface IOnShowADListener {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onShowAD()
}
