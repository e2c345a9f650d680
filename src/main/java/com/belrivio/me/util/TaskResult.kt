/*
 * Pairs a type string with optional AgeTaskResultData, both empty by default.
 */
package com.belrivio.me.util

data class TaskResult (
    val type: String = "",
    val data: AgeTaskResultData? = null,
)
