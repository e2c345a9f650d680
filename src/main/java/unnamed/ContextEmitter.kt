package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

internal class ContextEmitter(
    val source: SendChannel<IndexedValue<Any?>>,
    val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The index tells the receiver which flow produced the value.
        source.send(IndexedValue(index, value))
        // Gives the other collected flows a chance to emit
        yield()
    }
}
