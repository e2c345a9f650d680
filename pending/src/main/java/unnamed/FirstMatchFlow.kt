package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Forwards the first [Item] found in each incoming batch, if there is one. */
class FirstMatchFlow(
    private val downstream: FlowCollector<Item>,
    private val source: FirstItemFlow
) : FlowCollector<ItemBatch> {
    override suspend fun emit(value: ItemBatch) {
        // A batch with no Item emits nothing, and any Items after the first in a batch are
        // dropped.
        value.items.filterIsInstance<Item>()
            .firstOrNull()
            ?.let { downstream.emit(it) }
    }
}
