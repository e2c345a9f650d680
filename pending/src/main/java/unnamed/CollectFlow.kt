package unnamed

import kotlin.jvm.internal.Ref

/**
 * Passes items downstream while the shared counter stays below one; from then on each item
 * goes through [Emitter.emitValue] together with [value].
 */
class CollectFlow(
    private val counter: Ref.IntRef,
    private val downstream: FlowCollector2,
    private val value: Any?
) : FlowCollector2 {

    override suspend fun emit(item: Any?) {
        // The counter is raised before the test. An item goes downstream directly only when the
        // counter started below zero.
        counter.element++
        if (counter.element < 1) downstream.emit(item) else Emitter.emitValue(downstream, item, this.value)
    }
}
