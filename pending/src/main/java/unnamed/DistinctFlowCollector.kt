package unnamed

import kotlin.jvm.internal.Ref.ObjectRef

class DistinctFlowCollector(
    @JvmField val ref: ObjectRef<Any?>,
    @JvmField val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ref.downstream(value)
    }

    private suspend fun ObjectRef<Any?>.downstream(value: Any?) {
        // Forward the value only if none was seen yet or it differs from the previous one
        if (element === Symbols.NO_VALUE || element != value) {
            element = value
            collector.emit(value)
        }
    }
}
