/*
 * Collects the upstream into the same collector; when catchUpstream returns a throwable, the
 * handler then receives both that collector and the throwable.
 */
package unnamed

/**
 * 捕获上游异常的 [FlowSource] 包装器
 */
class CatchingFlow(
    @JvmField val upstream: FlowSource,
    @JvmField val exceptionHandler: suspend (FlowCollector<Any?>, Throwable) -> Unit
) : FlowSource {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val e = catchUpstream(upstream, collector)
        if (e != null) {
            exceptionHandler(collector, e)
        }
    }
}
