/*
 * Turns counts into a single START signal: the first positive count sets the shared flag and emits
 * START. Nothing is emitted while the flag stays set.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Emits [StartSignal.START] once, on the first positive count. */
class OnceStartFlow(
    private val startFlag: Ref.BooleanRef,
    private val downstream: FlowCollector<StartSignal>
) : FlowCollector<Int> {

    suspend fun onCount(count: Int) {
        if (count > 0 && !startFlag.element) {
            // The flag is set before emitting, so a count arriving during the emit cannot fire
            // again.
            startFlag.element = true
            downstream.emit(StartSignal.START)
        }
    }

    override suspend fun emit(value: Int) {
        onCount(value)
    }
}
