/*
 * Reacts to one task status update on the age result screen by reading and changing the fragment's
 * own fields and views. It drops the update if the fragment is detached or has no binding.
 * Otherwise it logs a summary, the full task and result JSON and one line per detection, then
 * branches on the status. Pending and progress show a title and hide the back button, and failed
 * and violation show failure messages. Completed tears down the waiting machinery, fits the source
 * bitmap to the root view and starts LoadBitmapTask on the IO dispatcher.
 */
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.belrivio.me.ui.age.AgeResultFragment
import com.belrivio.me.util.Task
import com.belrivio.me.util.TaskStatus
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * Applies an AGE task update to the result screen: logs the task details, shows the
 * pending/progress state and, once the task is completed, starts loading the result
 * for the source bitmap scaled to fit the view.
 */
class AgeTaskUpdate(private val fragment: AgeResultFragment, private val task: Task) {

    fun run() {
        fragment.run {
            // An update that arrives after the fragment is detached, or before its view binding
            // exists, is ignored so the views below are never touched without a context.
            if (!isAdded || getContext() == null || binding == null) return

            // A missing result, data or detection list counts as empty, so the count logs as 0 and
            // the per-detection loop runs zero times.
            val detections = task.taskResult?.data?.detections ?: emptyList()

            android.util.Log.d("AgeResultFragment", "AGE task update: taskId=${task.taskId}, status=${task.taskStatus}, " +
                "userViewStatus=${task.userViewStatus}, userImageUrl=${task.userImageUrl}, " +
                "taskResultType=${task.taskResult?.type ?: "null"}, " +
                "detections=${detections.size}")

            android.util.Log.d("AgeResultFragment", "AGE task json:\n${AgeResultFragment.GSON.toJson(task)}")
            android.util.Log.d("AgeResultFragment", "AGE taskResult json:\n${AgeResultFragment.GSON.toJson(task.taskResult)}")

            // The box line prints x1, y1, x2, y2, width and height in that order, or "bbox=null"
            // when a detection has no box.
            for (index in detections.indices) {
                val detection = detections[index]
                val bbox = detection.bbox
                android.util.Log.d("AgeResultFragment", "AGE taskResult[$index]: age=${detection.age}, " +
                    "ageRange=${detection.ageRange}, " +
                    if (bbox != null) "bbox=(${bbox.x1},${bbox.y1},${bbox.x2},${bbox.y2},${bbox.width},${bbox.height})" else "bbox=null")
            }

            // Any status not listed here falls through to the else branch and is only logged.
            when (task.taskStatus) {
                TaskStatus.PENDING -> binding?.apply {
                    titleText.text = getString(2131886896)
                    titleText.visibility = View.VISIBLE
                    backButton.visibility = View.GONE
                }
                TaskStatus.PROGRESS -> binding?.apply {
                    titleText.text = getString(2131886897)
                    titleText.visibility = View.VISIBLE
                    backButton.visibility = View.GONE
                }
                TaskStatus.COMPLETED -> {
                    // Completed ends the wait: the countdown is cancelled and the task listener
                    // removed so no further updates arrive. The connectivity watcher is stopped
                    // with any error swallowed and then cleared so it is not stopped again.
                    countDownTimer?.cancel()
                    taskManager.removeTaskListener(taskListener)
                    try {
                        connectivityWatcher?.stop()
                    } catch (e: Throwable) {}
                    connectivityWatcher = null

                    // A missing binding or bitmap returns without loading, but the cleanup above
                    // has already happened.
                    val bindingLocal = binding ?: return
                    val backButton = bindingLocal.backButton
                    val bitmap = sourceBitmap ?: return

                    // The root view's size is the area the bitmap is fitted into.
                    val viewWidth = bindingLocal.root.width
                    val viewHeight = bindingLocal.root.height
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height
                    // Fit the bitmap inside the view while keeping its aspect ratio
                    val viewResolution = if (viewWidth > 0 && viewHeight > 0 && bitmapWidth > 0 && bitmapHeight > 0) {
                        val width = bitmapWidth.toFloat()
                        val height = bitmapHeight.toFloat()
                        val scale = min(viewWidth / width, viewHeight / height)
                        Resolution(max(1, (width * scale).toInt()), max(1, (height * scale).toInt()))
                    } else {
                        Resolution(bitmapWidth, bitmapHeight)
                    }

                    // The load runs off the main thread in the fragment's lifecycle scope, so it
                    // is cancelled if that lifecycle is destroyed.
                    lifecycleScope.launch(DispatcherProvider.io) {
                        LoadBitmapTask(fragment, task, viewResolution, bitmap).run()
                    }
                }
                TaskStatus.FAILED -> AgeResultFragment.showTaskFailedMessage(this)
                TaskStatus.VIOLATION -> showTaskFailed(getString(2131886364))
                else -> android.util.Log.d("AgeResultFragment", "Unknown task status: ${task.taskStatus}")
            }
        }
    }
}
