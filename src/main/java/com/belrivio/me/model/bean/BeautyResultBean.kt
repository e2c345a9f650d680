package com.belrivio.me.model.bean

import java.io.Serializable

/**
 * Serializable, so it can be passed between screens in an Intent or Bundle.
 */
data class BeautyResultBean(
    var nose: Double, // 鼻子
    var eye: Double,  // 眼睛
    var mouth: Double,// 嘴巴
    var smile: Int,   // 微笑
    var goldenRatio: Double, // 黄金比例
    var mark: Double  // 评分
) : Serializable
