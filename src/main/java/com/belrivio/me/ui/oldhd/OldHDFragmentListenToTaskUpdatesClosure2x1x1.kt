package com.belrivio.me.ui.oldhd

import com.belrivio.me.util.Task
import kotlinx.coroutines.CoroutineScope

// Applies a received task update to the fragment
internal class OldHDFragmentListenToTaskUpdatesClosure2x1x1(
    private val fragment: OldHDFragment,
    private val task: Task,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The task is captured when the closure is created, so the fragment receives that snapshot.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.updateTaskStatus(task)
    }
}
