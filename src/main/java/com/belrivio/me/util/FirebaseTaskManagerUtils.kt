/*
 * Classifies task statuses: isTerminal treats COMPLETED, FAILED and VIOLATION as final, and
 * normalizedForViolation relabels FAILED tasks as VIOLATION when the failure looks like a
 * content-policy rejection.
 */
@file:JvmName("FirebaseTaskManagerKt")

package com.belrivio.me.util

internal fun Task.isTerminal(): Boolean =
    taskStatus == TaskStatus.COMPLETED ||
        taskStatus == TaskStatus.FAILED ||
        taskStatus == TaskStatus.VIOLATION

internal fun Task.normalizedForViolation(): Task {
    if (taskStatus == TaskStatus.VIOLATION) return this
    if (taskStatus != TaskStatus.FAILED) return this
    val reason = failureReason.normalizedReason()
    if (reason.isContentViolationReason()) {
        return copy(taskStatus = TaskStatus.VIOLATION)
    }
    // A non-blank reason other than the violation code keeps the task FAILED; only an absent
    // reason falls back to scanning the error and remark text.
    if (!failureReason.isNullOrBlank()) return this
    val isViolationText = listOf(error, remark).any { it.isViolationText() }
    return if (isViolationText) {
        copy(taskStatus = TaskStatus.VIOLATION)
    } else {
        this
    }
}

private fun String?.isViolationText(): Boolean {
    val text = this?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return false
    val keywords = listOf(
        "违规",
        "内容违规",
        "禁止执行",
        "violation",
        "content_violation",
        "policy_violation",
        "moderation",
        "forbidden",
        "blocked",
        "rejected",
        "nsfw"
    )
    // Matching is a case-insensitive substring search, so a remark of "Blocked by filter" matches
    // "blocked".
    return keywords.any { text.contains(it) }
}

private fun String?.normalizedReason(): String? {
    return this?.trim()?.uppercase()
}

private fun String?.isContentViolationReason(): Boolean {
    return this.normalizedReason() == "CONTENT_VIOLATION"
}
