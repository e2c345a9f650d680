/*
 * Unwraps StateValue items for a downstream collector: plain values are forwarded, failure and
 * error states are rethrown as their stored throwables, and a null item ends in
 * NoWhenBranchMatchedException.
 */
package unnamed

internal class ExceptionHandlingCollector<T : Any>(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<T>
) : kotlinx.coroutines.flow.FlowCollector<StateValue<T>?> {
    override suspend fun emit(value: StateValue<T>?) {
        when (value) {
            is StateValue.Failure -> throw value.throwable
            is StateValue.Error -> throw value.exception
            is StateValue.Value -> downstream.emit(value.value)
            is LegacyDataStoreBug -> {
                error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
