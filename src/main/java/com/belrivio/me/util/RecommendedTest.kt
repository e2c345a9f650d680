package com.belrivio.me.util

/**
 * One recommended test entry.
 */
data class RecommendedTest(
    val file_name: String, // 文件名
    val priority: Int,     // 优先级
    val reason: String     // 推荐原因
)
