package unnamed

/** Told when the user leaves the feature popup with its back button. */
fun interface IOnClickListener {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onBack()
}
