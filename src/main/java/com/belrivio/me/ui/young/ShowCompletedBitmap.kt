/*
 * Displays a finished task's bitmap and records it: the result views become visible, a mutable
 * copy is kept on the fragment and sent to the list adapter, and the original is saved in the
 * background and to private storage. The task is then marked as viewed, both in memory and through
 * the task manager. It touches views, so its caller runs it on the main thread.
 */
package com.belrivio.me.ui.young

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.Task
import com.belrivio.me.util.UserViewStatus
import unnamed.AsyncBitmapSaver

/**
 * Shows the completed bitmap, updates the adapter, marks the task as viewed and stores the image in the history.
 */
internal fun showCompletedBitmap(
    fragment: YoungFragment,
    bitmap: Bitmap,
    task: Task
) {
    // Without a binding the view is gone, so nothing is shown, saved or marked as viewed.
    val binding = fragment._binding ?: return
    val youngView = binding.youngView
    val resultImage = binding.resultImage
    resultImage.visibility = View.VISIBLE
    resultImage.setImageBitmap(bitmap)
    youngView.visibility = View.VISIBLE
    val config = bitmap.config ?: Bitmap.Config.ARGB_8888
    fragment.firstBitmap = bitmap.copy(config, true)
    val ctx: Context? = fragment.context
    ctx?.let { AsyncBitmapSaver.save(it, bitmap, "young") }
    val adapter = (binding.recyclerView.adapter as YoungAdapter)
    adapter.updateImage(fragment.currentTaskItemId, fragment.firstBitmap!!)
    adapter.setSelectedPosition(fragment.currentTaskItemId)
    val bmp = fragment.firstBitmap!!
    // Scaled size, e.g. an 800-pixel width with mFaceScaleX 0.5 gives 400; toInt truncates toward
    // zero.
    val w = (bmp.width * youngView.mFaceScaleX).toInt()
    val h = (bmp.height * youngView.mFaceScaleY).toInt()
    // A zero product means one dimension truncated to 0, which createScaledBitmap would reject.
    if (w * h != 0) {
        val matrix = Matrix()
        val resized = Bitmap.createScaledBitmap(bmp, w, h, true)
        matrix.postRotate(youngView.mDegrees.toFloat(), resized.width / 2f, resized.height / 2f)
        val rotated = Bitmap.createBitmap(resized, 0, 0, resized.width, resized.height, matrix, false)
        if (rotated != resized) {
            resized.recycle()
        }
    }
    task.userViewStatus = UserViewStatus.YES
    fragment.taskManager.updateTaskUserViewStatus(fragment.taskId, UserViewStatus.YES)
    val imagePath = BitmapUtils2.saveBitmapToPrivateStorage(fragment._mActivity, bitmap)
    fragment.imageHistory.put(fragment.historyId + fragment.currentTaskItemId, imagePath)
    fragment.saveImageHistory()
}
