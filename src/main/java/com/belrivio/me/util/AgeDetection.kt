package com.belrivio.me.util

/**
 * 年龄检测结果数据类
 */
data class AgeDetection(
    val age: Double = 0.0,
    val ageRange: String = "",
    val bbox: AgeBoundingBox? = null
)
