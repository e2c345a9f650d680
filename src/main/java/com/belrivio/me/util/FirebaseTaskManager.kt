/*
 * Reads and writes task records under tasks/<taskId> in the default Firebase Realtime Database,
 * and watches a single task for changes. Writes are a full key map (addTask), a whole serialized
 * Task (updateTask) or partial field merges; every read normalizes the Task with
 * normalizedForViolation. A watch starts with a one-off get. Unless the task has ended and is
 * unviewed, it then registers a value listener plus main-thread callbacks that start polling at 30
 * s and time out at 60 s. The latest listener sits in one shared field, which removeTaskListener
 * and the cleanup helper both read.
 */
package com.belrivio.me.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.getValue
import java.util.concurrent.atomic.AtomicReference

/**
 * Firebase 任务管理器，用于管理任务的增删改查和监听
 */
class FirebaseTaskManager {
    internal val database = FirebaseDatabase.getInstance().reference
    /**
     * Holds only the listener from the most recent listenToTaskUpdatesDoListen call; a later watch
     * replaces it.
     */
    private var taskListener: ValueEventListener? = null
    /**
     * Maps a taskId to its buildStatusKey string, filled after the initial fetch in
     * listenToTaskUpdates.
     */
    internal val taskStatusCache = HashMap<String, String>()

    /**
     * Any change of status, image URL or result yields a different key; task a1 with null URL and
     * result gives a1_<status>_null_null, since templates print null as the word null.
     */
    internal fun buildStatusKey(task: Task): String {
        // 构造状态组合键：taskId + taskStatus + generatedImageUrl + taskResult
        return "${task.taskId}_${task.taskStatus}_${task.generatedImageUrl}_${task.taskResult}"
    }

    /**
     * 添加任务到 Firebase
     * @param task 要添加的任务对象
     * @param onSuccess 添加成功时的回调
     * @param onFailure 添加失败时的回调
     */
    fun addTask(task: Task, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        // Enums are stored by name, and created_at is the server timestamp placeholder that the
        // database replaces with its own epoch milliseconds.
        val taskData = mapOf(
            "taskId" to task.taskId,
            "userImageUrl" to task.userImageUrl,
            "generatedImageUrl" to task.generatedImageUrl,
            "taskStatus" to task.taskStatus.name,
            "userViewStatus" to task.userViewStatus.name,
            "userId" to task.userId,
            "timestamp" to task.timestamp,
            "other" to task.other,
            "taskName" to task.taskName.name,
            "version" to task.version,
            "denoisingStrength" to task.denoisingStrength,
            "server" to task.server,
            "opJson" to task.opJson,
            "remark" to task.remark,
            "error" to task.error,
            "failureReason" to task.failureReason,
            "country" to task.country,
            "source" to task.source,
            "appVersionCode" to task.app_versionCode,
            "appVersionName" to task.app_versionName,
            "created_at" to ServerValue.TIMESTAMP
        )

        // setValue replaces the whole node, so a task with the same id is overwritten, not merged.
        database.child("tasks").child(task.taskId)
            .setValue(taskData)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    /**
     * 删除指定的任务
     * @param taskId 要删除的任务ID
     * @param onSuccess 删除成功时的回调
     * @param onFailure 删除失败时的回调
     */
    fun deleteTask(taskId: String, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        database.child("tasks").child(taskId)
            .removeValue()
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    /**
     * 获取任务
     * @param taskId 要获取的任务ID
     * @param onSuccess 获取成功时的回调，返回任务对象
     * @param onFailure 获取失败时的回调
     */
    fun getTask(taskId: String, onSuccess: (Task?) -> Unit, onFailure: (DatabaseError) -> Unit) {
        database.child("tasks").child(taskId).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing node yields null, which is passed to onSuccess unchanged.
                val task = snapshot.getValue<Task>()?.normalizedForViolation()
                onSuccess(task)
            }

            override fun onCancelled(error: DatabaseError) {
                onFailure(error)
            }
        })
    }

    /**
     * 判断任务是否完成
     * @param taskId 要查询的任务ID
     * @param onResult 查询结果回调，返回任务是否完成
     * @param onFailure 查询失败时的回调
     */
    fun isTaskCompleted(taskId: String, onResult: (Boolean) -> Unit, onFailure: (Exception) -> Unit) {
        getTask(taskId, {
            // A missing task counts as not completed; the read error is rewrapped so only its
            // message reaches onFailure.
            task -> onResult(task?.normalizedForViolation()?.isTerminal() ?: false)
        }, { error ->
            onFailure(Exception(error.message))
        })
    }

    /**
     * 监听单个任务的更新
     * @param taskId 要监听的任务ID
     * @param onUpdate 任务更新时的回调
     * @param onTimeout 超时时的回调
     * @param onError 错误时的回调
     */
    fun listenToTaskUpdates(
        taskId: String,
        onUpdate: (Task?) -> Unit,
        onTimeout: () -> Unit,
        onError: (DatabaseError) -> Unit
    ) {
        val taskRef = database.child("tasks").child(taskId)
        // A new Handler per call means removeCallbacksAndMessages(null) in cleanup clears only
        // this watch's callbacks.
        val handler = Handler(Looper.getMainLooper())
        val timeoutMs = 30_000L
        // Polling starts at initialDelay (30 s); the timeout fires at timeoutMs + initialDelay,
        // i.e. 60 s, unless the watch has finished.
        val initialDelay = 30_000L

        // Shared with the listener and polling closures; the delayed poll start and the timeout
        // both do nothing once it holds true.
        val isFinished = AtomicReference<Boolean?>(false)
        val retryCount = AtomicReference<Int?>(0)
        val pollingRunnable = FirebaseTaskManagerListenToTaskUpdatesPollingRunnableClosure(
            isFinished, taskRef, onUpdate, handler, 10_000L, this
        )

        // 先尝试一次手动获取
        taskRef.get()
            .addOnSuccessListener { snapshot ->
                val task = snapshot.getValue<Task>()?.normalizedForViolation()
                // A null task skips the cache and onUpdate but still goes on to the live listener.
                if (task != null) {
                    val newKey = buildStatusKey(task)
                    taskStatusCache[task.taskId] = newKey
                    // An ended task with userViewStatus NO is delivered once, and no listener,
                    // poll or timeout is set up.
                    if (task.isTerminal()&&task.userViewStatus==UserViewStatus.NO) {
                        Log.d("FirebaseTaskManager", "任务已结束，无需监听")
                        onUpdate(task)
                        return@addOnSuccessListener
                    }
                    onUpdate(task)
                }
                // The value listener also delivers the current value right away, so onUpdate can
                // receive the same state twice.
                listenToTaskUpdatesDoListen(
                    taskRef, this, handler, initialDelay, timeoutMs, isFinished, onUpdate,
                    retryCount, 3, onError, pollingRunnable, onTimeout
                )
            }
            .addOnFailureListener { e ->
                // 手动获取失败仍继续常规监听流程
                listenToTaskUpdatesDoListen(
                    taskRef, this, handler, initialDelay, timeoutMs, isFinished, onUpdate,
                    retryCount, 3, onError, pollingRunnable, onTimeout
                )
            }
    }

    /**
     * 移除对某个任务的监听
     * @param taskId 要移除监听的任务ID
     */
    fun removeTaskListener(taskId: String) {
        val taskRef = database.child("tasks").child(taskId)
        // Detaches the stored listener from this task's path only; the queued poll and timeout
        // callbacks are cleared by listenToTaskUpdatesCleanup, not here.
        taskListener?.let { taskRef.removeEventListener(it) }
    }

    /**
     * 更新任务信息
     * @param taskId 要更新的任务ID
     * @param updatedTask 更新后的任务对象
     * @param onSuccess 更新成功时的回调
     * @param onFailure 更新失败时的回调
     */
    fun updateTask(
        taskId: String,
        updatedTask: Task,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        val taskRef = database.child("tasks").child(taskId)
        // Serializes the Task object itself, so stored field names follow the Task class mapping
        // rather than addTask's key map, and the whole node is replaced.
        taskRef.setValue(updatedTask)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    /**
     * 更新任务的 taskStatus字段
     * @param taskId 要更新的任务ID
     * @param status 新的任务状态
     * @param generatedImageUrl 生成的图像URL（可选）
     */
    fun updateTaskStatus(
        taskId: String,
        status: TaskStatus,
        generatedImageUrl: String? = null
    ) {
        // The caller receives no result; only success is logged.
        try {
            // This writes to the task's own taskStatus field.
            val taskRef = database.child("tasks").child(taskId)

            Log.d("FirebaseTaskManager", "更新任务状态，任务ID：$taskId，状态：$status")

            // 构建更新对象
            val updates = mutableMapOf<String, Any>(
                "taskStatus" to status.name
            )

            // 如果提供了图像URL，同时更新图像URL
            if (generatedImageUrl != null && generatedImageUrl.isNotEmpty()) {
                // Null or empty URLs are left out, so the stored URL is kept.
                updates["generatedImageUrl"] = generatedImageUrl
            }

            // updateChildren merges only the listed keys and leaves the other task fields
            // untouched.
            taskRef.updateChildren(updates)
                .addOnSuccessListener {
                    Log.d("FirebaseTaskManager", "任务状态更新成功")
                }
                .addOnFailureListener { e ->
                    e.toString()
                }
        } catch (e: Exception) {
        }
    }

    /**
     * 更新任务的 userViewStatus字段
     * @param taskId 要更新的任务ID
     * @param userViewStatus 新的查看状态
     */
    fun updateTaskUserViewStatus(
        taskId: String,
        userViewStatus: UserViewStatus
    ) {
        try {
            val taskRef = database.child("tasks").child(taskId)

            Log.d("FirebaseTaskManager", "更新任务状态，任务ID：$taskId，状态：${userViewStatus.name}")

            // 构建更新对象
            val updates = mutableMapOf<String, Any>(
                "userViewStatus" to userViewStatus.name
            )

            taskRef.updateChildren(updates)
                .addOnSuccessListener {
                    Log.d("FirebaseTaskManager", "任务状态更新成功")
                }
                .addOnFailureListener { e ->
                    e.toString()
                }
        } catch (e: Exception) {
        }
    }

    companion object {
        internal fun listenToTaskUpdatesCleanup(
            manager: FirebaseTaskManager,
            handler: Handler,
            taskRef: DatabaseReference
        ) {
            // Removes whichever listener the manager last stored, then drops every pending
            // runnable on this handler, including the delayed poll start and the timeout.
            manager.taskListener?.let { taskRef.removeEventListener(it) }
            handler.removeCallbacksAndMessages(null)
        }

        internal fun listenToTaskUpdatesDoListen(
            taskRef: DatabaseReference,
            manager: FirebaseTaskManager,
            handler: Handler,
            initialDelay: Long,
            timeoutMs: Long,
            isFinished: AtomicReference<Boolean?>,
            onUpdate: (Task) -> Unit,
            retryCount: AtomicReference<Int?>,
            maxRetries: Int,
            onError: (DatabaseError) -> Unit,
            pollingRunnable: FirebaseTaskManagerListenToTaskUpdatesPollingRunnableClosure,
            onTimeout: () -> Unit
        ) {
            val listener = taskRef.addValueEventListener(
                FirebaseTaskManagerListenToTaskUpdatesDoListenListenerClosure(
                    manager, isFinished, onUpdate, handler, taskRef, retryCount, maxRetries, onError,
                    initialDelay, timeoutMs, pollingRunnable, onTimeout
                )
            )

            // Stored so cleanup and removeTaskListener can detach it later.
            manager.taskListener = listener

            handler.postDelayed({
                // Checked when the 30 s delay ends, so a watch finished before then never starts
                // polling.
                if (isFinished.get() != true) {
                    handler.post(pollingRunnable)
                }
            }, initialDelay)

            handler.postDelayed({
                if (isFinished.get() != true) {
                    // Cleanup runs before onTimeout, so the listener and polling are already
                    // stopped when the caller is told.
                    listenToTaskUpdatesCleanup(manager, handler, taskRef)
                    onTimeout()
                }
            }, timeoutMs + initialDelay)
        }
    }
}
