/*
 * Sends the view model's current state as a StateUpdate event unless it is a DataStoreValue, then
 * collects the state flow through a StateChangeCollector. That collector gets an empty ValueRef, a
 * wrapper around the given collector and a FlowStateMatcher seeded with that first state.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class CollectStateLambda(
    private val viewModel: FortuneViewModel
) {
    suspend operator fun invoke(eventHandler: FlowCollector<Any?>) {
        val initialState = viewModel.state.value
        if (initialState !is DataStoreValue) {
            viewModel.events.send(StateUpdate(initialState))
        }

        val state = viewModel.state
        val matcher = FlowStateMatcher(initialState, null)
        // A collector that has already failed rethrows its error instead of collecting
        if (eventHandler is AbortedCollector) {
            throw eventHandler.error
        }
        val downstream = DownstreamCollector(eventHandler)
        val lastValue = ValueRef()
        state.collect(StateChangeCollector(lastValue, downstream, matcher))
    }
}
