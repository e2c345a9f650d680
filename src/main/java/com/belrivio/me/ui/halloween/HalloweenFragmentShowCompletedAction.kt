/*
 * Shows the downloaded result image and copies the bitmap into firstBitmap, then marks the task as
 * viewed, both on the task and through taskManager.
 */
package com.belrivio.me.ui.halloween

import android.graphics.Bitmap
import android.view.View
import com.belrivio.me.util.Task
import com.belrivio.me.util.UserViewStatus

internal fun HalloweenFragment.showCompletedBitmap(bitmap: Bitmap, task: Task) {
    
    // If the view is gone, _binding is null, so the image is not shown but the copy and the viewed
    // status are still recorded.
    val reBinding = _binding
    if (reBinding != null) {
        val imageView = reBinding.resultImage
        imageView.visibility = View.VISIBLE
        imageView.setImageBitmap(bitmap)
    }
    // Bitmap.config can be null for unknown formats, so ARGB_8888 is the fallback. The copy is
    // mutable and separate from the displayed bitmap.
    firstBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
    val status = UserViewStatus.YES
    task.userViewStatus = status
    taskManager.updateTaskUserViewStatus(taskId, status)
}
