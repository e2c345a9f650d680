/*
 * Calls the transform with the first two elements of args, so args needs at least two, and emits
 * the result to the given collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class FlowTransformLambda(
    private val transform: suspend (Any?, Any?) -> Any?
) {
    suspend operator fun invoke(
        eventEmitter: FlowCollector<Any?>,
        args: Array<Any?>
    ) {
        val result = transform(args[0], args[1])
        eventEmitter.emit(result)
    }
}
