/*
 * A flow source that runs a transform block first, then collects its upstream.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class TransformFlow(val block: suspend FlowCollector2.() -> Unit, val upstream: FlowSource) : FlowSource {
    suspend override fun collect(collector: FlowCollector2) {
        val safeCollector = CollectorWrapper(collector, coroutineContext)
        try {
            this.block(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
        // Reached only if the block finished without throwing; upstream emits into the original
        // collector, not the wrapper.
        upstream.collect(collector)
    }
}
