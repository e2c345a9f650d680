/*
 * Bundles the recommended test list with its update time and version.
 */
package com.belrivio.me.util

data class RecommendedTestsConfig(
    val recommended_tests: List<RecommendedTest>, // 推荐的测试数组
    val update_time: String,                     // 更新时间
    val version: String                          // 配置版本号
)
