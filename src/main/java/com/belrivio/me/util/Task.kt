/*
 * Describes one image task record: input and generated image URLs, classification ids, status,
 * optional result and request metadata, with a default for every property so an instance can be
 * built with no arguments.
 */
package com.belrivio.me.util

/**
 * Only userViewStatus is a var and can change in place; any other field changes only by creating a
 * new instance through copy().
 */
data class Task(
    val taskId: String = "",
    val taskClassId: Int = 0,     // 模板分类id
    val taskItemId: Int = 0,

    val userImageUrl: String = "",
    val generatedImageUrl: String = "",

    val taskResult: TaskResult? = null,
    val taskStatus: TaskStatus = TaskStatus.PENDING,
    var userViewStatus: UserViewStatus = UserViewStatus.NO,

    val userId: String = "",
    val timestamp: Long = 0L,
    val other: String = "",
    val taskName: TaskName = TaskName.UNSET,
    val version: Int = 1,

    val denoisingStrength: Float = 0.5f,

    val server: String = "",
    val opJson: String = "",
    val remark: String = "",
    val error: String = "",                  // 报错信息

    val failureReason: String = "",
    val country: String = "",

    val source: String = "old me",
    val app_versionName: String = "1.12.26",
    val app_versionCode: Int = 369,
)
