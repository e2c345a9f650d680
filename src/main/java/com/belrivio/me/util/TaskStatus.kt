/*
 * States a Task's taskStatus can take; a Task starts as PENDING by default.
 */
package com.belrivio.me.util

enum class TaskStatus {
    PENDING,
    UPLOADED,
    PROGRESS,
    COMPLETED,
    FAILED,
    VIOLATION
}
