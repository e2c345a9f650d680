/*
 * A suspend block that hands one updated task to the fragment's updateTaskStatus, running in
 * whichever coroutine context launches it.
 */
package com.belrivio.me.ui.young

import com.belrivio.me.util.Task
import kotlinx.coroutines.CoroutineScope

/**
 * Passes an updated task to the fragment.
 */
internal class YoungFragmentListenToTaskUpdatesClosure2x1x1(
    private val fragment: YoungFragment,
    private val task: Task
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.updateTaskStatus(task)
    }
}
