/*
 * Polls the task reference with one-shot reads as a fallback to the realtime listener, sharing its
 * isTaskCompleted flag. Each run reads once: a terminal task with userViewStatus NO completes the
 * flow through cleanup and onUpdate, and any other result reschedules the same runnable after
 * pollingInterval. A failed read posts nothing, so polling stops there.
 */
package com.belrivio.me.util

import android.os.Handler

import com.google.firebase.database.DatabaseReference

import java.util.concurrent.atomic.AtomicReference

class FirebaseTaskManagerListenToTaskUpdatesPollingRunnableClosure(
    private val isTaskCompleted: AtomicReference<Boolean?>,
    private val taskRef: DatabaseReference,
    private val onUpdate: (Task) -> Unit,
    private val handler: Handler,
    private val pollingInterval: Long,
    private val manager: FirebaseTaskManager
) : Runnable {
    override fun run() {
        // Stops without reading once either path has marked completion.
        if (isTaskCompleted.get() == true) return
        taskRef
            .get()
            .addOnSuccessListener { snapshot ->
                val status = snapshot.getValue(PollTaskTypeToken())?.normalizedForViolation()
                if (status != null &&
                    status.isTerminal() &&
                    status.userViewStatus == UserViewStatus.NO &&
                    isTaskCompleted.get() != true
                ) {
                    isTaskCompleted.set(true)
                    FirebaseTaskManager.listenToTaskUpdatesCleanup(manager, handler, taskRef)
                    onUpdate(status)
                } else if (isTaskCompleted.get() != true) {
                    handler.postDelayed(this, pollingInterval)
                }
            }
            .addOnFailureListener { }
    }
}
