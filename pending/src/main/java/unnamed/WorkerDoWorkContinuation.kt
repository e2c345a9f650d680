package unnamed

import androidx.work.CoroutineWorker

/**
 * Executes the default WorkManager CoroutineWorker path and mirrors the result into the future.
 */
suspend fun CoroutineWorker.executeDoWorkInWorkerContext() {
    // Any Throwable, including cancellation, is routed to the future so its waiters always
    // complete.
    try {
        future.set(doWork())
    } catch (throwable: Throwable) {
        future.setException(throwable)
    }
}
