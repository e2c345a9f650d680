/*
 * Limits style-reuse tip rounds to two, using a persisted count.
 */
package com.belrivio.me.util

/**
 * 风格复用说明弹窗展示次数限制。
 */
object StyleReuseTipLimiter {
    private const val MAX_SHOW_COUNT = 2
    private const val SHOW_COUNT_KEY = "style_reuse_tip_show_count"

    fun canShowNextRound(): Boolean = CommonUtils.getSharedInt(SHOW_COUNT_KEY, 0) < MAX_SHOW_COUNT

    fun markRoundCompleted() {
        val current = CommonUtils.getSharedInt(SHOW_COUNT_KEY, 0)
        // Once the count reaches two it stays there: 0, 1, 2, then no further writes.
        if (current >= MAX_SHOW_COUNT) return
        CommonUtils.setSharedInt(SHOW_COUNT_KEY, current + 1)
    }
}
