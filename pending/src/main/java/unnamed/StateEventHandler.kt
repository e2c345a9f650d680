/*
 * Value events reload data on a bug state, or on a failure identical to the event's previousState;
 * a null state is ignored and retry events go to retry.
 */
package unnamed

internal suspend fun FortuneViewModel.handleStateEvent(event: StateEvent) {
    when (event) {
        is ValueEvent -> {
            val uiState = state.value ?: return
            when (uiState) {
                is DataStoreValue<*> -> {}
                is DataStoreFailure<*> -> if (uiState === event.previousState) loadData()
                DataStoreBug -> loadData()
                is DataStoreError -> error("Can't read in final state.")
                else -> {}
            }
        }
        is RetryEvent -> retry(event)
    }
}
