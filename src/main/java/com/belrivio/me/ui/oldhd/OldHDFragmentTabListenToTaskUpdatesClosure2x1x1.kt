package com.belrivio.me.ui.oldhd

import com.belrivio.me.util.Task
import kotlinx.coroutines.CoroutineScope

// Applies a received task update to the tab
internal class OldHDFragmentTabListenToTaskUpdatesClosure2x1x1(
    private val tab: OldHDFragmentTab,
    private val task: Task,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The task is captured when the closure is created, so the tab receives that snapshot.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        tab.updateTaskStatus(task)
    }
}
