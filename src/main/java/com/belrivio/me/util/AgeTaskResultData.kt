package com.belrivio.me.util

/**
 * 年龄检测任务结果数据类
 */
data class AgeTaskResultData(
    val detections: List<AgeDetection> = emptyList(),
    val imageWidth: Int = 0,
    val imageHeight: Int = 0
)
