/*
 * A suspend block that fetches the task's generated image by its URL and then passes it to
 * showCompletedBitmap on the main thread.
 */
package com.belrivio.me.ui.young

import com.belrivio.me.util.BitmapUtils
import com.belrivio.me.util.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the generated image and shows it on the main thread.
 */
internal class YoungFragmentShowTaskCompletedClosure(
    private val task: Task,
    private val fragment: YoungFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null result ends the block silently: nothing is shown and the task is not marked as
        // viewed.
        val bitmap = BitmapUtils.getBitmapCOSFromURL(task.generatedImageUrl) ?: return
        withContext(Dispatchers.Main) {
            showCompletedBitmap(fragment, bitmap, task)
        }
    }
}
