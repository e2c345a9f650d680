/*
 * Listens for realtime Task updates at one database reference and forwards each new status to the
 * caller, with retry on cancellation. onDataChange drops duplicate snapshots by checking the
 * manager's per-task status cache, and the first terminal snapshot ends listening through the
 * shared cleanup. The AtomicReference values are shared with the polling runnable, so whichever
 * path sees completion first sets isTaskCompleted and the other stops delivering.
 */
package com.belrivio.me.util

import android.os.Handler
import android.util.Log

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

import java.util.concurrent.atomic.AtomicReference

class FirebaseTaskManagerListenToTaskUpdatesDoListenListenerClosure(
    private val manager: FirebaseTaskManager,
    private val isTaskCompleted: AtomicReference<Boolean?>,
    private val onUpdate: (Task) -> Unit,
    private val handler: Handler,
    private val taskRef: DatabaseReference,
    private val retryCount: AtomicReference<Int?>,
    private val maxRetries: Int,
    private val onError: (DatabaseError) -> Unit,
    private val pollingDelay: Long,
    private val timeoutDuration: Long,
    private val pollingRunnable: FirebaseTaskManagerListenToTaskUpdatesPollingRunnableClosure,
    private val onTimeout: () -> Unit
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val status = snapshot.getValue(FirebaseTaskManagerListenToTaskUpdatesDoListenListenerOnDataChangeInlinedGetValueClosure1x1())
        status?.let { task ->
            val normalized = task.normalizedForViolation()
            val newKey = manager.buildStatusKey(normalized)
            val oldKey = manager.taskStatusCache[normalized.taskId]
            // An unchanged status key means a duplicate snapshot, so the callback is skipped; the
            // cache is written only after this check.
            if (oldKey == newKey) return
            manager.taskStatusCache[normalized.taskId] = newKey
            Log.d(
                "FirebaseTaskManager",
                "任务状态: ${normalized.taskStatus}"
            )
            if (normalized.isTerminal() &&
                normalized.userViewStatus == UserViewStatus.NO &&
                isTaskCompleted.get() != true
            ) {
                // The flag is set before cleanup and the callback so the polling runnable, which
                // checks the same flag, does not deliver the terminal task a second time.
                isTaskCompleted.set(true)
                FirebaseTaskManager.listenToTaskUpdatesCleanup(manager, handler, taskRef)
                onUpdate(normalized)
                return
            }
            if (normalized.userViewStatus == UserViewStatus.NO) {
                onUpdate(normalized)
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // A null count counts as zero; with maxRetries of zero the error path runs at once.
        val retries = retryCount.get() ?: 0
        if (retries < maxRetries) {
            retryCount.set(retries + 1)
            Log.d(
                "FirebaseTaskManager",
                "第${retryCount.get()}次重试..."
            )
            manager.database.database.goOnline()
            // The delay grows linearly with the new count: the first retry waits 5000 ms and the
            // third 15000 ms, and each retry re-registers through listenToTaskUpdatesDoListen with
            // the same shared state.
            handler.postDelayed(
                object : Runnable {
                    override fun run() {
                        FirebaseTaskManager.listenToTaskUpdatesDoListen(
                            taskRef,
                            manager,
                            handler,
                            pollingDelay,
                            timeoutDuration,
                            isTaskCompleted,
                            onUpdate,
                            retryCount,
                            maxRetries,
                            onError,
                            pollingRunnable,
                            onTimeout
                        )
                    }
                },
                (retryCount.get() ?: 0) * 5000L
            )
        } else {
            FirebaseTaskManager.listenToTaskUpdatesCleanup(manager, handler, taskRef)
            onError(error)
        }
    }
}
