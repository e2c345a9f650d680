/*
 * Collects the owner's upstream through a UiCollector sharing a new reference cell, this scope,
 * the owner and the downstream collector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * 收集上游 Flow，并交给 [UiCollector] 处理。
 */
internal suspend fun CoroutineScope.collectUiFlow(
    owner: UiFlowOwner,
    collector: FlowCollector<Any?>
) {
    val ref = ObjectRef<Any?>()
    owner.upstream.collect(UiCollector(ref, this, owner, collector))
}
