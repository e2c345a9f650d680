package unnamed

/**
 * Matches only while [value] is the very same instance as the captured downstream state and that
 * state is neither a value nor an error.
 */
private class FlowStateMatcher(
    private val currentDownStreamFlowState: DataStoreResult
) {
    fun matches(value: DataStoreResult): Boolean {
        return when {
            // Value and error states never match, even when the same instance is passed, because
            // these checks come before the identity test.
            currentDownStreamFlowState is DataStoreValue -> false
            currentDownStreamFlowState is DataStoreError -> false
            value === currentDownStreamFlowState -> true
            else -> false
        }
    }
}
