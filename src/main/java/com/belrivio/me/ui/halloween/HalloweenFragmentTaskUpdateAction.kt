/*
 * Hands a task to the fragment's updateTaskStatus without changing it.
 */
package com.belrivio.me.ui.halloween

import com.belrivio.me.util.Task

internal fun HalloweenFragment.runTaskStatusUpdate(task: Task) {
    updateTaskStatus(task)
}
