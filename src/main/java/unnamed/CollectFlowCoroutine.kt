/*
 * Coroutine body that collects the given flow into the collector, suspending until the flow
 * completes or fails.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectFlowCoroutine(val flow: Flow<*>, val collector: FlowCollector<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(collector)
    }
}
