package unnamed

import kotlin.jvm.internal.Ref

/**
 * Wrapper class for a FlowCollector that saves any Throwables thrown in emit to [error].
 */
internal class CatchingFlowCollector<U>(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<U>,
    private val error: Ref.ObjectRef<Throwable?>
) : kotlinx.coroutines.flow.FlowCollector<U> {
    /**
     * Records what the downstream threw before rethrowing, so the caller can tell a downstream
     * failure apart from an upstream one.
     */
    override suspend fun emit(value: U) {
        try {
            downstream.emit(value)
        } catch (throwable: Throwable) {
            error.element = throwable
            throw throwable
        }
    }
}
