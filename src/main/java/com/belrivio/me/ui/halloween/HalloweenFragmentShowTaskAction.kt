/*
 * Downloads the task's generated image on the caller's dispatcher, then switches to the main
 * thread to show it and record the viewed status.
 */
package com.belrivio.me.ui.halloween

import com.belrivio.me.util.BitmapUtils
import com.belrivio.me.util.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HalloweenFragment.showTaskCompletedAsync(task: Task) {
    // A null download ends the call with no UI change and no status update.
    val bitmap = BitmapUtils.getBitmapCOSFromURL(task.generatedImageUrl) ?: return
    withContext(Dispatchers.Main) {
        showCompletedBitmap(bitmap, task)
    }
}
