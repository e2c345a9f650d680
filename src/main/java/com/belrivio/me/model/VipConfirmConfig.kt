/*
 * Decides whether a VIP confirmation popup may be shown, using a JSON config read from remote
 * config and counters kept in shared preferences. Callers are expected to call canShowPopup before
 * showing the popup and recordShow after it is shown. canShowPopup first stores the install time
 * if none is stored and clears today's count when the epoch day changes. It then matches the days
 * since install against showDays, and finally applies the daily-count and interval limits in
 * checkLimits.
 */
package com.belrivio.me.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.RemoteConfigManager

/**
 * In showDays, each positive value is a days-since-install number to show on. A list of only -1
 * means every day. A -1 alongside positive days also allows every day after the largest positive
 * one.
 */
data class VipConfirmConfig(
    @SerializedName("enabled")
    val enabled: Boolean = true,
    @SerializedName("show_days")
    val showDays: List<Int> = listOf(),
    @SerializedName("max_shows_per_day")
    val maxShowsPerDay: Int = 3,

    @SerializedName("min_interval_minutes")
    val minIntervalMinutes: Int = 30     // 最小显示间隔（分钟）
) {
    /**
     * These keys persist in shared preferences across launches. The count stored under
     * TODAY_SHOW_COUNT_KEY is only meaningful together with LAST_RESET_DAY_KEY.
     */
    companion object {
        private const val CONFIG_KEY = "vip_confirm_config"
        private const val INSTALL_DATE_KEY = "app_install_date"
        private const val LAST_SHOW_TIME_KEY = "last_vip_confirm_show_time"
        private const val TODAY_SHOW_COUNT_KEY = "today_vip_confirm_show_count"
        private const val LAST_RESET_DAY_KEY = "last_vip_confirm_reset_day"

        /**
         * 获取配置
         */
        fun getConfig(): VipConfirmConfig? {
            val configStr = RemoteConfigManager.getString(CONFIG_KEY)
            // Any parse exception yields null, and canShowPopup then returns false.
            return try {
                Gson().fromJson(configStr, VipConfirmConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 获取应用安装时间
         */
        fun recordInstallDate(): Long {
            // Only reads the stored value and never writes it. It returns 0 until
            // ensureInstallDateRecorded has run.
            val installDate = CommonUtils.getSharedLong(INSTALL_DATE_KEY, 0)
            return installDate
        }

        /**
         * 确保记录安装时间
         */
        private fun ensureInstallDateRecorded() {
            // Writes only while the value is still 0, so the first canShowPopup call with an
            // enabled config fixes the install time.
            if (CommonUtils.getSharedLong(INSTALL_DATE_KEY, 0) == 0L) {
                val currentTime = System.currentTimeMillis()
                CommonUtils.setSharedLong(INSTALL_DATE_KEY, currentTime)
                LogUtils.d("记录首次安装时间: $currentTime")
            }
        }

        /**
         * 检查是否应该显示弹窗
         */
        fun canShowPopup(): Boolean {
            val config = getConfig() ?: return false

            LogUtils.d("配置信息: $config")

            if (!config.enabled) {
                LogUtils.d("弹窗未启用")
                return false
            }

            // 确保安装时间已记录
            ensureInstallDateRecorded()

            // 每天重置检查
            checkAndResetDailyCount()

            // 获取安装天数
            val installDate = recordInstallDate()
            val currentTime = System.currentTimeMillis()
            // Integer division floors the result: 36 hours after the recorded time gives day 1,
            // and the first 24 hours are day 0.
            val daysSinceInstall = ((currentTime - installDate) / (24 * 60 * 60 * 1000)).toInt()

            LogUtils.d("安装时间: $installDate")
            LogUtils.d("当前时间: $currentTime")
            LogUtils.d("安装天数: $daysSinceInstall")

            // 检查是否在显示天数列表中
            if (config.showDays.contains(daysSinceInstall)) {
                LogUtils.d("✓ 匹配到指定天数: $daysSinceInstall")
                return checkLimits(config, currentTime)
            }

            // 处理 -1 表示所有天数的情况
            if (config.showDays.size == 1 && config.showDays.contains(-1)) {
                LogUtils.d("✓ 配置为所有天数显示")
                return checkLimits(config, currentTime)
            }

            // 检查是否超过最大天数
            if (config.showDays.contains(-1)) {
                // If there are no positive entries, the -1 fallback lets every day pass. For
                // example, [0, -1] allows all days. With [1, 3, -1], day 2 fails while day 4
                // passes because 4 > 3; day 3 has already matched above.
                val maxSpecificDay = config.showDays
                    .filter { it > 0 }
                    .maxOrNull() ?: -1

                LogUtils.d("最大指定天数: $maxSpecificDay")
                if (maxSpecificDay == -1 || daysSinceInstall > maxSpecificDay) {
                    LogUtils.d("✓ 已超过最大指定天数")
                    return checkLimits(config, currentTime)
                }
            }

            LogUtils.d("× 不满足显示条件")
            return false
        }

        /**
         * 检查显示限制
         */
        private fun checkLimits(config: VipConfirmConfig, currentTime: Long): Boolean {

            // 检查每日最大显示次数
            val todayShowCount = CommonUtils.getSharedInt(TODAY_SHOW_COUNT_KEY, 0)
            LogUtils.d("今日已显示次数: $todayShowCount")
            // A maxShowsPerDay of 0 blocks every show.
            if (todayShowCount >= config.maxShowsPerDay) {
                LogUtils.d("× 已达到今日最大显示次数")
                return false
            }

            // 检查最小显示间隔
            val lastShowTime = CommonUtils.getSharedLong(LAST_SHOW_TIME_KEY, 0)
            // A value of 0 means no show has been recorded yet, so the interval check is skipped.
            if (lastShowTime > 0) {
                // Whole minutes are truncated, so 29 min 59 s is 29, which is below a limit of 30
                // and blocks the show. A stored time later than now gives a negative value, which
                // also blocks.
                val timeSinceLastShow = (currentTime - lastShowTime) / (60 * 1000)
                LogUtils.d("距离上次显示间隔: ${timeSinceLastShow}分钟")
                if (timeSinceLastShow < config.minIntervalMinutes) {
                    LogUtils.d("× 未达到最小显示间隔")
                    return false
                }
            }

            LogUtils.d("✓ 满足所有显示条件")
            return true
        }

        /**
         * 记录显示
         */
        fun recordShow() {
            val currentTime = System.currentTimeMillis()

            // 记录显示时间
            CommonUtils.setSharedLong(LAST_SHOW_TIME_KEY, currentTime)
            LogUtils.d("记录显示时间: $currentTime")

            // 增加今日显示次数
            val todayCount = CommonUtils.getSharedInt(TODAY_SHOW_COUNT_KEY, 0)
            // The count is incremented here, but the last reset day is not checked. Any reset
            // depends on canShowPopup having run checkAndResetDailyCount first.
            CommonUtils.setSharedInt(TODAY_SHOW_COUNT_KEY, todayCount + 1)
            LogUtils.d("更新显示次数: ${todayCount + 1}")
        }

        /**
         * 检查并重置每日计数
         */
        private fun checkAndResetDailyCount() {
            val lastResetDay = CommonUtils.getSharedLong(LAST_RESET_DAY_KEY, 0)
            // This is the day number since the epoch, so it changes at UTC midnight rather than at
            // local midnight. Because the stored default is 0, the first call always resets.
            val currentDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000)

            // The reset happens only when the day moves forward, so setting the clock back never
            // clears the count.
            if (currentDay > lastResetDay) {
                resetDailyCount()
                CommonUtils.setSharedLong(LAST_RESET_DAY_KEY, currentDay)
                LogUtils.d("重置每日显示次数 - 当前日期: $currentDay, 上次重置日期: $lastResetDay")
            }
        }

        /**
         * 重置每日计数
         */
        fun resetDailyCount() {
            // This clears only the count and leaves LAST_RESET_DAY_KEY unchanged.
            CommonUtils.setSharedInt(TODAY_SHOW_COUNT_KEY, 0)
            LogUtils.d("重置每日显示次数")
        }
    }
}
