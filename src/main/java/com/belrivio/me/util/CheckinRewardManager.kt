/*
 * Tracks free uses of app features earned by daily check-in, stored in shared preferences through
 * CommonUtils. Keys are built from a prefix, the feature's key and, for most calls, today's
 * yyyy-MM-dd date. grantFeatureAccess sets a dated flag plus an end-of-day expiry,
 * hasFeatureAccess checks both, and useFeatureAccess clears the flag and bumps a dated use count,
 * so each grant allows one use. A separate undated flag is read by hasCheckinReward,
 * useCheckinReward and getTodayCheckinRewards, and useCheckinReward bumps an undated count. The
 * list getters scan every FeatureType in declaration order.
 */
package com.belrivio.me.util

import android.content.Context
import com.belrivio.me.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CheckinRewardManager {

    // 签到奖励SharedPreferences键前缀
    private const val CHECKIN_REWARD_PREFIX = "checkin_reward_"
    /**
     * Expiry keys also begin with the CHECKIN_REWARD_PREFIX text, but "expiry_" before the feature
     * key keeps the full keys apart from the reward keys.
     */
    private const val CHECKIN_REWARD_EXPIRY_PREFIX = "checkin_reward_expiry_"
    private const val CHECKIN_REWARD_COUNT_PREFIX = "checkin_reward_count_"
    
    // 功能类型枚举
    enum class FeatureType(val key: String, val displayName: String) {
        /**
         * The key string is part of every preference key, so changing one detaches rewards already
         * stored. displayName is the fallback label when no context or string resource is
         * available.
         */
        HOROSCOPE("horoscope", "爱情占星"),
        OLD_PREDICTION("old", "老年预测（普通）"),
        AGE_PREDICTION("age", "年龄预测"),
        BABY_PREDICTION("baby", "宝宝预测"),
        BEAUTY_ENHANCEMENT("beauty", "美颜增强"),
        CARTOON_STYLE("cartoon", "卡通风格"),
        OLD_HD_PREDICTION("oldhd", "高清老年预测"),
        YOUNG_TRANSFORM("young", "变年轻"),
        CHRISTMAS_STYLE("christmas", "圣诞风格"),
        ETHNIC_STYLE("ethnic", "种族起源"),
        PALM_READING("palm", "手相占卜"),
        CHAT_AI("chat", "AI聊天"),
        PSYCHOLOGICAL_TEST("test", "心理测试"),
        BEAUTY_PAGEANT("beauty_pageant", "选美比赛"),
        FACE_SWAP("face_swap", "换脸")
    }
    
    /**
     * 签到日到功能的映射
     */
    fun getFeatureByCheckinDay(checkinDay: Int): FeatureType? {
        // Days outside 1..10 give null. HOROSCOPE, BEAUTY_ENHANCEMENT, CHAT_AI, PSYCHOLOGICAL_TEST
        // and FACE_SWAP are never returned here. Example: day 3 gives YOUNG_TRANSFORM, whose dated
        // reward key is "checkin_reward_young_" followed by today's date.
        return when (checkinDay) {
            1 -> FeatureType.PALM_READING      // 第一天：手相占卜
            2 -> FeatureType.OLD_PREDICTION    // 第二天：老年预测
            3 -> FeatureType.YOUNG_TRANSFORM   // 第三天：变年轻
            4 -> FeatureType.AGE_PREDICTION    // 第四天：年龄预测
            5 -> FeatureType.OLD_HD_PREDICTION // 第五天：高清老年预测
            6 -> FeatureType.BABY_PREDICTION   // 第六天：宝宝预测
            7 -> FeatureType.ETHNIC_STYLE      // 第七天：种族起源
            8 -> FeatureType.BEAUTY_PAGEANT    // 第八天：选美比赛
            9 -> FeatureType.CARTOON_STYLE     // 第九天：卡通风格
            10 -> FeatureType.CHRISTMAS_STYLE  // 第十天：圣诞风格
            else -> null
        }
    }
    
    /**
     * 获取功能的本地化显示名称
     */
    fun getLocalizedDisplayName(context: Context?, featureType: FeatureType): String? {
        if (context == null) return featureType.displayName
        
        // 各功能名称的字符串资源ID
        val resourceId = when (featureType) {
            FeatureType.HOROSCOPE -> R.string.feature_horoscope
            FeatureType.OLD_PREDICTION -> R.string.feature_old
            FeatureType.AGE_PREDICTION -> R.string.feature_age
            FeatureType.BABY_PREDICTION -> R.string.feature_baby
            FeatureType.BEAUTY_ENHANCEMENT -> R.string.feature_beauty
            FeatureType.CARTOON_STYLE -> R.string.feature_cartoon
            FeatureType.OLD_HD_PREDICTION -> R.string.feature_oldhd
            FeatureType.YOUNG_TRANSFORM -> R.string.feature_young
            FeatureType.CHRISTMAS_STYLE -> R.string.feature_christmas
            FeatureType.ETHNIC_STYLE -> R.string.feature_ethnic
            FeatureType.PALM_READING -> R.string.feature_palm
            FeatureType.CHAT_AI -> R.string.feature_chat
            FeatureType.PSYCHOLOGICAL_TEST -> R.string.feature_test
            FeatureType.BEAUTY_PAGEANT -> R.string.feature_beauty_pageant
            FeatureType.FACE_SWAP -> R.string.feature_face_swap
        }
        
        // A missing resource makes getString throw, and the Chinese displayName is returned
        // instead.
        return try {
            context.getString(resourceId)
        } catch (e: Exception) {
            featureType.displayName // 回退到默认名称
        }
    }
    
    /**
     * 获取当前日期字符串（yyyy-MM-dd格式）
     */
    private fun getTodayString(): String {
        // Formats in the default time zone, the same one Calendar.getInstance uses in
        // grantFeatureAccess, so the key's date and the end-of-day expiry describe the same day. A
        // new formatter is made per call because SimpleDateFormat is not thread-safe.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return formatter.format(Date())
    }
    
    /**
     * 检查是否有功能的签到奖励（不检查过期时间）
     */
    fun hasCheckinReward(featureType: FeatureType): Boolean {
        // Reads the undated flag, not the dated one that grantFeatureAccess writes.
        val rewardKey = CHECKIN_REWARD_PREFIX + featureType.key
        return CommonUtils.getSharedBoolean(rewardKey, false)
    }
    
    /**
     * 检查是否有功能的签到奖励访问权限（包含过期时间检查）
     */
    fun hasFeatureAccess(featureType: FeatureType): Boolean {
        val todayDate = getTodayString()
        val rewardKey = CHECKIN_REWARD_PREFIX + featureType.key + "_" + todayDate
        val expiryKey = CHECKIN_REWARD_EXPIRY_PREFIX + featureType.key + "_" + todayDate
        
        // 检查是否有今天的签到奖励
        val hasReward = CommonUtils.getSharedBoolean(rewardKey, false)
        // No flag means nothing was granted today, or the grant was already consumed by
        // useFeatureAccess.
        if (!hasReward) {
            return false
        }
        
        // 检查奖励是否在有效期内
        val expiryTime = CommonUtils.getSharedLong(expiryKey, 0)
        val currentTime = System.currentTimeMillis()
        
        return currentTime < expiryTime
    }

    /**
     * 使用功能的签到奖励（记录使用次数）
     */
    fun useCheckinReward(featureType: FeatureType): Boolean {
        // The undated flag is left set, so this can succeed repeatedly, each call adding one to
        // the undated count.
        if (!hasCheckinReward(featureType)) {
            return false
        }
        
        // 只记录使用计数，不删除奖励
        val countKey = CHECKIN_REWARD_COUNT_PREFIX + featureType.key
        val currentCount = CommonUtils.getSharedInt(countKey, 0)
        CommonUtils.setSharedInt(countKey, currentCount + 1)
        
        return true
    }

    /**
     * 使用功能访问权限（消耗权限）
     */
    fun useFeatureAccess(featureType: FeatureType): Boolean {
        // Because the flag is then set to false, a second call the same day returns false until
        // grantFeatureAccess runs again.
        if (!hasFeatureAccess(featureType)) {
            return false
        }
        
        val todayDate = getTodayString()
        val rewardKey = CHECKIN_REWARD_PREFIX + featureType.key + "_" + todayDate
        val countKey = CHECKIN_REWARD_COUNT_PREFIX + featureType.key + "_" + todayDate
        
        // 删除签到奖励，防止重复使用
        CommonUtils.setSharedBoolean(rewardKey, false)
        
        // 增加使用计数
        val currentCount = CommonUtils.getSharedInt(countKey, 0)
        // This dated count is what getTodayUsedFeatures reads.
        CommonUtils.setSharedInt(countKey, currentCount + 1)
        
        return true
    }
    
    /**
     * 授予功能访问权限
     */
    fun grantFeatureAccess(featureType: FeatureType) {
        // A second call the same day rewrites the flag and the same expiry, which restores a use
        // already consumed.
        val todayDate = getTodayString()
        val rewardKey = CHECKIN_REWARD_PREFIX + featureType.key + "_" + todayDate
        val expiryKey = CHECKIN_REWARD_EXPIRY_PREFIX + featureType.key + "_" + todayDate
        
        // 设置奖励
        CommonUtils.setSharedBoolean(rewardKey, true)
        
        // 设置过期时间（今天23:59:59）
        val calendar = Calendar.getInstance()
        // Keeps today's date and moves the time to the last millisecond of the day; a grant at
        // 10:00 expires at 23:59:59.999 the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val expiryTime = calendar.timeInMillis
        
        CommonUtils.setSharedLong(expiryKey, expiryTime)
    }
    
    /**
     * 清理过期的签到奖励
     */
    fun cleanupExpiredRewards() {
        val currentTime = System.currentTimeMillis()
        
        // Only today's dated keys are checked. An expiry of 0 (never granted) is skipped by the >
        // 0 test.
        for (featureType in FeatureType.values()) {
            val todayDate = getTodayString()
            val expiryKey = CHECKIN_REWARD_EXPIRY_PREFIX + featureType.key + "_" + todayDate
            val expiryTime = CommonUtils.getSharedLong(expiryKey, 0)
            
            if (expiryTime > 0 && currentTime > expiryTime) {
                // 清理过期奖励
                val rewardKey = CHECKIN_REWARD_PREFIX + featureType.key + "_" + todayDate
                val countKey = CHECKIN_REWARD_COUNT_PREFIX + featureType.key + "_" + todayDate
                
                // Resetting the dated count to 0 also drops the feature from getTodayUsedFeatures.
                CommonUtils.setSharedBoolean(rewardKey, false)
                CommonUtils.setSharedInt(countKey, 0)
            }
        }
    }
    
    /**
     * 获取今日有奖励的功能列表
     */
    fun getTodayCheckinRewards(): List<FeatureType> {
        val availableFeatures = mutableListOf<FeatureType>()
        
        // 获取签到奖励状态
        for (featureType in FeatureType.values()) {
            // 使用不带日期的key格式
            val rewardKey = CHECKIN_REWARD_PREFIX + featureType.key
            // Uses the same undated key as hasCheckinReward, so the result does not depend on
            // today's date.
            if (CommonUtils.getSharedBoolean(rewardKey, false)) {
                availableFeatures.add(featureType)
            }
        }
        
        return availableFeatures
    }
    
    /**
     * 获取今日已获得免费体验的功能列表
     */
    fun getTodayGrantedFeatures(): List<FeatureType> {
        val todayDate = getTodayString()
        val grantedFeatures = mutableListOf<FeatureType>()
        
        for (featureType in FeatureType.values()) {
            val rewardKey = CHECKIN_REWARD_PREFIX + featureType.key + "_" + todayDate
            // Lists features granted today and not yet consumed, since useFeatureAccess sets this
            // flag to false. Expiry is not checked here.
            if (CommonUtils.getSharedBoolean(rewardKey, false)) {
                grantedFeatures.add(featureType)
            }
        }
        
        return grantedFeatures
    }
    
    /**
     * 获取今日已使用过的功能列表（通过权限获得）
     */
    fun getTodayUsedFeatures(): List<FeatureType> {
        val todayDate = getTodayString()
        val usedFeatures = mutableListOf<FeatureType>()
        
        for (featureType in FeatureType.values()) {
            val countKey = CHECKIN_REWARD_COUNT_PREFIX + featureType.key + "_" + todayDate
            val usageCount = CommonUtils.getSharedInt(countKey, 0)
            // A feature used and then granted again the same day appears both here and in
            // getTodayGrantedFeatures.
            if (usageCount > 0) {
                usedFeatures.add(featureType)
            }
        }
        
        return usedFeatures
    }
}
