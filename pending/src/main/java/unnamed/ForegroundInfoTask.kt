package unnamed

import androidx.work.CoroutineWorker

/**
 * Completes the job future with the worker's foreground info.
 */
private suspend fun CoroutineWorker.foregroundInfoTask(jobFuture: ResultFuture) {
    val foregroundInfo = getForegroundInfo()
    // Hands the suspend result to a future-based caller through its completer.
    jobFuture.completer.set(foregroundInfo)
}
