/*
 * Suspending UI step that shows a face-swap task's status on the result fragment, and does so only
 * while the fragment is still attached. Pending and in-progress states show a status text and hide
 * the image. Completion with a result URL stops the countdown, the task listener and the
 * connectivity watcher, then downloads the result bitmap. Failure and violation both go through
 * the fragment's failure handler with different messages.
 */
package unnamed

import android.util.Log
import android.view.View
import com.belrivio.me.R
import com.belrivio.me.ui.faceswap.FaceSwapResultFragment
import com.belrivio.me.util.FeatureCloudImageHelper
import com.belrivio.me.util.Task
import com.belrivio.me.util.TaskStatus
import kotlinx.coroutines.CoroutineScope

class FaceSwapTaskStatusLambda(
    private val fragment: FaceSwapResultFragment,
    private val task: Task
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The fragment may already be detached when the status update arrives
        if (fragment.isAdded && fragment.context != null) {
            // Any status outside the five handled ones is only logged and leaves the UI as it is.
            when (task.taskStatus) {
                TaskStatus.PENDING -> {
                    Log.d("FaceSwapFragment", "TaskStatus.PENDING \u5f85\u5b9a")
                    // The same text view serves each non-final state; only its string changes.
                    fragment.tvProcessingStatus.text = fragment.getString(R.string.task_queued)
                    fragment.tvProcessingStatus.visibility = View.VISIBLE
                    fragment.ivImage.visibility = View.GONE
                }
                TaskStatus.PROGRESS -> {
                    Log.d("FaceSwapFragment", "TaskStatus.PROGRESS \u8fdb\u884c\u4e2d")
                    fragment.tvProcessingStatus.text = fragment.getString(R.string.task_running)
                    fragment.tvProcessingStatus.visibility = View.VISIBLE
                    fragment.ivImage.visibility = View.GONE
                }
                TaskStatus.COMPLETED -> {
                    Log.d("FaceSwapFragment", "TaskStatus.COMPLETED \u5b8c\u6210")
                    // A completed task with an empty URL changes nothing, so the status text stays
                    // visible.
                    if (task.generatedImageUrl.isNotEmpty()) {
                        AnalyticsTracker.logEvent("f_gen_complete", "faceswap", null)
                        Log.d("FaceSwapFragment", "\u6362\u8138\u7ed3\u679c\u56fe\u7247\u66f4\u65b0\u4e86")
                        fragment.tvProcessingStatus.visibility = View.GONE
                        fragment.countdownTimer.cancel()
                        fragment.taskManager.removeTaskListener(fragment.taskId)
                        // Stopping the watcher is best-effort; failures are ignored
                        try {
                            fragment.connectivityWatcher?.stop()
                        } catch (e: Throwable) {
                        }
                        // Clearing the field means a later stop attempt finds nothing to stop.
                        fragment.connectivityWatcher = null
                        FeatureCloudImageHelper.downloadBitmap(
                            fragment,
                            task.generatedImageUrl,
                            FaceSwapBitmapCallback(2, fragment, task)
                        )
                    }
                }
                TaskStatus.FAILED -> {
                    // FAILED and VIOLATION share one handler and differ only in the message
                    // string.
                    fragment.onTaskFailed(fragment.getString(R.string.task_failed))
                }
                TaskStatus.VIOLATION -> {
                    fragment.onTaskFailed(fragment.getString(R.string.content_violation))
                }
                else -> {
                    Log.d("FaceSwapFragment", "Unknown task status: " + task.taskStatus)
                }
            }
        }
    }
}
