/*
 * Finishes the age-result screen after generation: with both bitmaps present it logs completion,
 * replaces the progress view with the display image, stores a copy of the saved bitmap, passes the
 * saved bitmap to AsyncBitmapSaver and marks the task viewed. If either bitmap is null, it shows
 * the fragment's failure message.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import com.belrivio.me.ui.age.AgeResultFragment
import com.belrivio.me.util.Task
import com.belrivio.me.util.UserViewStatus

class AgeResultSaveJob(
    private val fragment: AgeResultFragment,
    private val displayBitmap: Bitmap?,
    private val savedBitmap: Bitmap?,
    private val task: Task
) {

    fun saveResult() {
        // Returns without effect when the fragment has no binding.
        val binding = fragment.binding ?: return

        if (displayBitmap != null && savedBitmap != null) {
            AnalyticsTracker.logEvent("f_gen_complete", "age", null)
            binding.progressView.visibility = View.GONE
            binding.backButton.visibility = View.VISIBLE
            binding.backButton.setImageBitmap(displayBitmap)
            binding.titleText.visibility = View.GONE
            // The copy is mutable and falls back to ARGB_8888 when the source config is null.
            fragment.resultBitmap = savedBitmap.copy(savedBitmap.config ?: Bitmap.Config.ARGB_8888, true)
            fragment.context?.let { ctx ->
                AsyncBitmapSaver.save(ctx, savedBitmap, "age")
            }
            // Updates the in-memory task and the stored status together.
            task.userViewStatus = UserViewStatus.YES
            fragment.taskManager.updateTaskUserViewStatus(fragment.taskId, UserViewStatus.YES)
        } else {
            AgeResultFragment.showTaskFailedMessage(fragment)
        }
    }
}
