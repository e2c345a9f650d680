package com.belrivio.me.ui.palm.util

import java.io.Serializable

/**
 * 手相生命线/智慧线/情感线结果信息
 */
data class PalmResultBean(
    var heartScore: Float,
    var heartTip: String,
    var headScore: Float,
    var HeadTip: String,
    var lifeScore: Float,
    var lifeTip: String
) : Serializable
