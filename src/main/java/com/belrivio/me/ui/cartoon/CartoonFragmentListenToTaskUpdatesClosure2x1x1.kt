/*
 * A suspend lambda object that, when run in a coroutine, passes its stored task to
 * fragment.updateTaskStatus. The scope argument is ignored.
 */
package com.belrivio.me.ui.cartoon

import com.belrivio.me.util.Task
import kotlinx.coroutines.CoroutineScope

internal class CartoonFragmentListenToTaskUpdatesClosure2x1x1(
    private val fragment: CartoonFragment,
    private val task: Task
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.updateTaskStatus(task)
    }
}
