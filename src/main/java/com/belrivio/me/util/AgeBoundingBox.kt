package com.belrivio.me.util

/**
 * 年龄检测边界框信息
 */
data class AgeBoundingBox(
    val x1: Double = 0.0,
    val y1: Double = 0.0,
    val x2: Double = 0.0,
    val y2: Double = 0.0,
    val width: Double = 0.0,
    val height: Double = 0.0
)
