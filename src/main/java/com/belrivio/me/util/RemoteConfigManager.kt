/*
 * Serves feature flags and settings from Firebase Remote Config, and falls back to a private
 * SharedPreferences cache until a fetch in the current process has succeeded. initializeConfig, or
 * its Java wrapper, runs on the IO dispatcher and picks a path. The first-launch path uses a zero
 * fetch interval and retries. Otherwise it skips fetching for a logged-in reviewer, or retries
 * with a 30-minute interval. Each successful fetchConfigOnce activates the values, and
 * cacheAllConfigs then copies the known keys into the cache. The getters check the shared
 * isConfigFetched flag to choose between live values and the cached copy.
 */
package com.belrivio.me.util

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.belrivio.me.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import unnamed.AppHolder
import unnamed.BillingRepository
import unnamed.ErrorLogger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/**
 * As an object, every field here is process-wide state, shared by all callers and every coroutine
 * that runs initialization.
 */
object RemoteConfigManager {

    /**
     * Both are lazy, so the Firebase instance and the preferences file are obtained on first use,
     * which needs AppHolder to already hold the application.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy { getRemoteConfigInstance() }
    /**
     * The file holds the values copied by cacheAllConfigs, the values written through the set
     * methods, and the is_first_launch flag read by initializeConfig.
     */
    private val prefs: SharedPreferences by lazy { getCachePrefs() }
    private var lastFetchTime = 0L
    private const val FETCH_INTERVAL = 30 * 60 * 1000L

    /**
     * Each key constant below is also copied in cacheAllConfigs. A new key must be added to that
     * map as well, or before a fetch it reads only its default.
     */
    private const val KEY_INSERT_AD_OFFSET_TIME = "insert_ad_offset_time"
    private const val KEY_REWARD_AD_BUTTONS_CONFIG = "reward_ad_buttons_config"
    private const val KEY_APP_FEEDBACK_ENABLED = "app_feedback_enabled"
    private const val KEY_APP_FEEDBACK_DISLIKE_EMAIL_ENABLED = "app_feedback_dislike_email_enabled"
    private const val KEY_HOROSCOPE_SOURCE = "horoscope_source"
    private const val KEY_REVIEW_FLOW_STRATEGY = "review_flow_strategy"
    private const val KEY_REVIEW_DOUBLE_CONFIRM_ENABLED = "review_double_confirm_enabled"
    private const val KEY_HOROSCOPE_FEEDBACK_TRIGGER = "horoscope_feedback_trigger"
    private const val KEY_LIFE_GUIDE_HIDE_ON_FIRST_LAUNCH = "life_guide_hide_on_first_launch"
    private const val KEY_COS_BUCKET_ROUTE = "cos_bucket_route"
    private var isFirstLaunch = true
    /**
     * Only ever set to true, after a successful fetch or for a reviewer login. Because it lives in
     * memory, each new process reads the cache until it fetches again.
     */
    private var isConfigFetched = false
    /**
     * Guards the first-launch loop against running again in the same process. resetFirstLaunchFlag
     * clears it.
     */
    private var isFirstLaunchConfigFetched = false

    private fun getRemoteConfigInstance(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }

    private fun getCachePrefs(): SharedPreferences {
        return AppHolder.getApp().getSharedPreferences("remote_config_cache", Context.MODE_PRIVATE)
    }

    /**
     * The defaultValue applies only on the cache path. After a fetch, Firebase answers with its
     * XML default or its static false. For example, getBoolean("x", true) returns true before any
     * fetch but false afterwards if "x" is in neither the remote values nor the defaults.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return try {
            val value = if (isConfigFetched) {
                remoteConfig.getBoolean(key)
            } else {
                prefs.getBoolean(key, defaultValue)
            }
            LogUtils.d("RemoteConfig: 获取配置 $key = $value (isConfigFetched: $isConfigFetched)")
            value
        } catch (e: Exception) {
            // The exception path reads the cache again, and this local shadows the parameter.
            val defaultValue = prefs.getBoolean(key, defaultValue)
            LogUtils.e("RemoteConfig: 获取配置 $key 异常，使用默认值: $defaultValue")
            defaultValue
        }
    }
    /**
     * Reads Firebase whatever the state of isConfigFetched and never consults the cache. Before
     * activation it therefore yields the value from setDefaultsAsync, or false.
     */
    @JvmStatic
    fun getBooleanImmediate(key: String, defaultValue: Boolean = false): Boolean {
        return try {
            val value = remoteConfig.getBoolean(key)
            value
        } catch (e: Exception) {
            LogUtils.e("RemoteConfig: 直接读取 $key 异常，使用默认值: $defaultValue")
            defaultValue
        }
    }
    /**
     * The remote Long is narrowed with toInt, so values outside the Int range wrap. For example,
     * 3000000000 becomes -1294967296.
     */
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return try {
            if (isConfigFetched) {
                remoteConfig.getLong(key).toInt()
            } else {
                prefs.getInt(key, defaultValue)
            }
        } catch (e: Exception) {
            prefs.getInt(key, defaultValue)
        }
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return try {
            val value = if (isConfigFetched) {
                remoteConfig.getLong(key)
            } else {
                prefs.getLong(key, defaultValue)
            }
            LogUtils.d("RemoteConfig: 获取配置 $key = $value (isConfigFetched: $isConfigFetched)")
            value
        } catch (e: Exception) {
            val defaultValue = prefs.getLong(key, defaultValue)
            LogUtils.e("RemoteConfig: 获取配置 $key 异常，使用默认值: $defaultValue")
            defaultValue
        }
    }

    /**
     * Returns an empty string when nothing was cached and no fetch has happened yet.
     */
    fun getRewardAdButtonsConfig(): String {
        return try {
            val value = if (isConfigFetched) {
                remoteConfig.getString(KEY_REWARD_AD_BUTTONS_CONFIG)
            } else {
                prefs.getString(KEY_REWARD_AD_BUTTONS_CONFIG, "") ?: ""
            }
            LogUtils.d("RemoteConfig: 获取配置 $KEY_REWARD_AD_BUTTONS_CONFIG = $value (isConfigFetched: $isConfigFetched)")
            value
        } catch (e: Exception) {
            val defaultValue = prefs.getString(KEY_REWARD_AD_BUTTONS_CONFIG, "") ?: ""
            LogUtils.e("RemoteConfig: 获取配置 $KEY_REWARD_AD_BUTTONS_CONFIG 异常，使用默认值: $defaultValue")
            defaultValue
        }
    }

    /**
     * The defaultValue is used only when reading from the cache. After a fetch, Firebase's own
     * string value is returned instead.
     */
    fun getString(key: String, defaultValue: String = ""): String {
        return try {
            val value = if (isConfigFetched) {
                remoteConfig.getString(key)
            } else {
                prefs.getString(key, defaultValue) ?: defaultValue
            }
            LogUtils.d("RemoteConfig: 获取配置 $key = $value (isConfigFetched: $isConfigFetched)")
            
            // 对需要标准化的键记录规范化后的值（horoscope_feedback_trigger / review_flow_strategy），返回原值
            val isNormalizable = key == KEY_HOROSCOPE_FEEDBACK_TRIGGER || key == KEY_REVIEW_FLOW_STRATEGY
            if (isNormalizable) {
                val normalizedValue = value.trim().lowercase(Locale.ROOT)
                LogUtils.d("RemoteConfig: 规范化 $key = $normalizedValue (raw=$value)")
                value
            } else {
                value
            }
        } catch (e: Exception) {
            val defaultValue = prefs.getString(key, defaultValue) ?: defaultValue
            LogUtils.e("RemoteConfig: 获取配置 $key 异常，使用默认值: $defaultValue")
            defaultValue
        }
    }

    /**
     * Runs on IO in a fixed order: the first-launch path first, then the reviewer check, then the
     * regular retry loop. The local isFirstLaunch comes from preferences and shadows the field.
     */
    suspend fun initializeConfig() = withContext(Dispatchers.IO) {
            val isFirstLaunch = prefs.getBoolean("is_first_launch", true)

            // If the first-launch attempts all fail, the stored flag has already been cleared
            // there, and control falls through to the regular loop below for up to 20 more
            // attempts.
            if (isFirstLaunch) {
                val firstLaunchResult = initializeConfigForFirstLaunch()
                if (firstLaunchResult) {
                    return@withContext
                }
            }

            // A reviewer login marks the config as fetched without fetching. From then on, getters
            // read Firebase's activated or default values rather than the cache.
            if (ReviewerAccess.isLoggedIn()) {
                isConfigFetched = true
                LogUtils.d("RemoteConfig: 审核用户，使用默认配置")
                return@withContext
            }

            val remoteConfig = FirebaseRemoteConfig.getInstance()

            // With a 30-minute minimum interval, Firebase may answer fetchAndActivate from its own
            // cache instead of the server when it is called again inside that window.
            remoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(30 * 60L)
                    .build()
            )

            try {
                remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("RemoteConfig: setDefaultsAsync failed: "))
            }

            // Each attempt waits up to 8 s inside fetchConfigOnce and then delays 8 s after a
            // failure. So 20 attempts take about 20 × 16 s = 320 s in the worst case.
            val maxRetries = 20
            val retryDelay = 8000L
            var retryCount = 0

            while (retryCount < maxRetries) {
                LogUtils.d("RemoteConfig: 第${retryCount + 1}次尝试获取配置")
                
                try {
                    val fetchResult = fetchConfigOnce()
                    
                    if (fetchResult) {
                        isConfigFetched = true
                        // The flag is cleared on success, so later launches skip the zero-interval
                        // first-launch path.
                        prefs.edit().putBoolean("is_first_launch", false).apply()
                        LogUtils.d("RemoteConfig: 配置获取成功，共尝试${retryCount + 1}次，保持启动图")
                        return@withContext
                    } else {
                        LogUtils.w("RemoteConfig: 第${retryCount + 1}次尝试失败，${retryDelay}ms后重试")
                        delay(retryDelay)
                        retryCount++
                    }
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("RemoteConfig: 第${retryCount + 1}次尝试异常: "))
                    delay(retryDelay)
                    retryCount++
                }
            }
            
            LogUtils.e("RemoteConfig: 配置获取失败，已达到最大重试次数，保持启动图")
            // The flag is also cleared after the retries run out, so the slow first-launch loop
            // happens at most once until resetFirstLaunchFlag is called.
            prefs.edit().putBoolean("is_first_launch", false).apply()
    }

    /**
     * The completion listener sets a flag, and this method polls that flag instead of suspending
     * on the Task. 80 polls of 100 ms give an 8-second limit. A result arriving later still runs
     * the listener and its caching, but this call has already returned false.
     */
    private suspend fun fetchConfigOnce(): Boolean {
        return try {
            val fetchTask = remoteConfig.fetchAndActivate()

            var fetchCompleted = false
            var fetchSuccess = false

            fetchTask.addOnCompleteListener { task ->
                fetchCompleted = true
                fetchSuccess = task.isSuccessful

                if (task.isSuccessful) {
                    // The success branch records the time and refreshes the cache from the freshly
                    // activated values.
                    lastFetchTime = System.currentTimeMillis()
                    
                    ReviewerAccess.isLoggedIn()
                    cacheAllConfigs()
                    
                    LogUtils.d("RemoteConfig: 配置获取成功")
                } else {
                    LogUtils.e("RemoteConfig: 配置获取失败")
                }
            }

            var waitCount = 0
            val maxWaitCount = 80
            
            while (!fetchCompleted && waitCount < maxWaitCount) {
                delay(100)
                waitCount++
            }
            
            if (!fetchCompleted) {
                LogUtils.w("RemoteConfig: 配置获取超时")
                false
            } else {
                fetchSuccess
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("RemoteConfig单次获取异常: "))
            false
        }
    }

    /**
     * A zero minimum interval makes each attempt go to the server. After a success the 30-minute
     * interval is restored. A false return after 20 failures lets initializeConfig continue with
     * its regular loop.
     */
    private suspend fun initializeConfigForFirstLaunch(): Boolean {
        LogUtils.d("RemoteConfig: 第一次启动，开始持续尝试获取配置")

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)

        try {
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        } catch (e: Exception) {
        }

        val maxRetries = 20
        val retryDelay = 8000L
        var retryCount = 0

        // If an earlier call in this process already succeeded, the loop is skipped and true is
        // returned without fetching.
        while (retryCount < maxRetries && !isFirstLaunchConfigFetched) {
            LogUtils.d("RemoteConfig: 第一次启动第${retryCount + 1}次尝试获取配置")

            try {
                val fetchResult = fetchConfigOnce()

                if (fetchResult) {
                    isFirstLaunchConfigFetched = true
                    isConfigFetched = true
                    prefs.edit().putBoolean("is_first_launch", false).apply()

                    val configSettings = FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(30 * 60L)
                        .build()
                    remoteConfig.setConfigSettingsAsync(configSettings)

                    LogUtils.d("RemoteConfig: 第一次启动配置获取成功，共尝试${retryCount + 1}次")
                    return true
                } else {
                    LogUtils.w("RemoteConfig: 第一次启动第${retryCount + 1}次尝试失败，${retryDelay}ms后重试")
                    delay(retryDelay)
                    retryCount++
                }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("RemoteConfig: 第一次启动第${retryCount + 1}次尝试异常: "))
                delay(retryDelay)
                retryCount++
            }
        }

        if (!isFirstLaunchConfigFetched) {
            LogUtils.e("RemoteConfig: 第一次启动配置获取失败，已达到最大重试次数")
            prefs.edit().putBoolean("is_first_launch", false).apply()
        }
        return isFirstLaunchConfigFetched
    }

    /**
     * Reads the activated Firebase values and stores each one by its runtime type. Longs go
     * through putLong, and no Int entries are written here.
     */
    private fun cacheAllConfigs() {
            try {
                val editor = prefs.edit()

                val configs = mapOf(
                    "is_ai_show_fortune" to remoteConfig.getBoolean("is_ai_show_fortune"),
                    "is_ai_show" to remoteConfig.getBoolean("is_ai_show"),
                    "is_show_week_vip" to remoteConfig.getBoolean("is_show_week_vip"),
                    "vip_continue_use_trial_text" to remoteConfig.getBoolean("vip_continue_use_trial_text"),
                    "subscribeVersion" to remoteConfig.getLong("subscribeVersion"),
                    "vip_week_sku" to remoteConfig.getString("vip_week_sku"),
                    "vip_month_sku" to remoteConfig.getString("vip_month_sku"),
                    "vip_year_sku" to remoteConfig.getString("vip_year_sku"),
                    KEY_INSERT_AD_OFFSET_TIME to remoteConfig.getLong(KEY_INSERT_AD_OFFSET_TIME),
                    "show_app_open_ad" to remoteConfig.getBoolean("show_app_open_ad"),
                    "vip_confirm_use_alternative_text" to remoteConfig.getBoolean("vip_confirm_use_alternative_text"),
                    KEY_REWARD_AD_BUTTONS_CONFIG to remoteConfig.getString(KEY_REWARD_AD_BUTTONS_CONFIG),
                    KEY_APP_FEEDBACK_ENABLED to remoteConfig.getBoolean(KEY_APP_FEEDBACK_ENABLED),
                    KEY_APP_FEEDBACK_DISLIKE_EMAIL_ENABLED to remoteConfig.getBoolean(KEY_APP_FEEDBACK_DISLIKE_EMAIL_ENABLED),
                    KEY_HOROSCOPE_SOURCE to remoteConfig.getString(KEY_HOROSCOPE_SOURCE),
                    KEY_REVIEW_FLOW_STRATEGY to remoteConfig.getString(KEY_REVIEW_FLOW_STRATEGY),
                    KEY_REVIEW_DOUBLE_CONFIRM_ENABLED to remoteConfig.getBoolean(KEY_REVIEW_DOUBLE_CONFIRM_ENABLED),
                    KEY_HOROSCOPE_FEEDBACK_TRIGGER to remoteConfig.getString(KEY_HOROSCOPE_FEEDBACK_TRIGGER),
                    KEY_LIFE_GUIDE_HIDE_ON_FIRST_LAUNCH to remoteConfig.getBoolean(KEY_LIFE_GUIDE_HIDE_ON_FIRST_LAUNCH),
                    KEY_COS_BUCKET_ROUTE to remoteConfig.getString(KEY_COS_BUCKET_ROUTE)
                )

                configs.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> editor.putBoolean(key, value)
                        is Long -> editor.putLong(key, value)
                        is String -> editor.putString(key, value)
                    }
                }

                // apply() writes to disk asynchronously, and the in-memory preferences are updated
                // at once.
                editor.apply()
                
                // The bucket sync runs after the cache is written. Its failure is only logged and
                // does not stop the subscription query that follows.
                try {
                    TencentCloudUploader.syncBucketSelectionWithRemoteConfig(AppHolder.getApp())
                } catch (e: Exception) {
                    LogUtils.e("RemoteConfig: 同步COS桶配置失败: ${e.message}")
                }
                LogUtils.d("RemoteConfig: 配置已缓存到本地")
                try {
                    BillingRepository.getInstance().querySubscriptions()
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                // An exception from any Firebase read before the editor is applied leaves the
                // cache unchanged.
                ErrorLogger2.logError(e, StringBuilder("缓存配置失败: "))
            }
    }

    /**
     * These setters write into the same cache file the getters fall back on. They take effect only
     * while isConfigFetched is false, and the next cacheAllConfigs overwrites any key it lists.
     */
    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun setInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun setLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun setString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Launches on GlobalScope, tied to no lifecycle, and returns at once. A Java caller gets no
     * signal of completion, and any exception is logged rather than thrown.
     */
    @JvmStatic
    fun initializeConfigForJava() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                initializeConfig()
                LogUtils.d("RemoteConfig: Java调用初始化完成")
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("RemoteConfig: Java调用初始化失败: "))
            }
        }
    }

    /**
     * The next initializeConfig then takes the first-launch path again. isConfigFetched is left
     * untouched, so getters keep reading live values.
     */
    @JvmStatic
    fun resetFirstLaunchFlag() {
        prefs.edit().putBoolean("is_first_launch", true).apply()
        isFirstLaunchConfigFetched = false
        LogUtils.d("RemoteConfig: 已重置第一次启动标志")
    }
    
    /**
     * Behaves like getBoolean(KEY_APP_FEEDBACK_ENABLED, false): live value after a fetch, cached
     * value or false before one and on error.
     */
    fun isAppFeedbackEnabled(): Boolean {
        return try {
            val value = if (isConfigFetched) {
                remoteConfig.getBoolean(KEY_APP_FEEDBACK_ENABLED)
            } else {
                prefs.getBoolean(KEY_APP_FEEDBACK_ENABLED, false)
            }
            LogUtils.d("RemoteConfig: 获取配置 $KEY_APP_FEEDBACK_ENABLED = $value (isConfigFetched: $isConfigFetched)")
            value
        } catch (e: Exception) {
            val defaultValue = prefs.getBoolean(KEY_APP_FEEDBACK_ENABLED, false)
            LogUtils.e("RemoteConfig: 获取配置 $KEY_APP_FEEDBACK_ENABLED 异常，使用默认值: $defaultValue")
            defaultValue
        }
    }
}
