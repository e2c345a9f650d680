/*
 * Singleton that loads and shows four Google Mobile Ads formats (banner, interstitial, rewarded
 * and app-open) under a configuration that can be changed remotely. getAdConfig reads an AdMob
 * document from Firestore, first from the local cache and then from the server within a 5-second
 * limit. If that fails, it uses the JSON copy in shared preferences or a built-in default, and
 * fetchRemoteConfig overlays remote-config values on whichever it gets. Every path ends in
 * setAdMob, which starts SDK initialization or, once the SDK is ready, initializeAds.
 * initializeAds requests each format's unit IDs one after another, starts the cool-down timers and
 * starts a retry-count reset that runs once a minute. Loaded ads wait in per-unit
 * ConcurrentHashMaps until a show method takes one out. When no network ad is ready, an
 * interstitial or rewarded request falls back to an in-house ad from AdManager, and each format
 * reports back through one stored callback that is cleared after it fires.
 */
package com.belrivio.me.model.admob

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.gson.Gson
import com.belrivio.me.model.bean.AdMob
import com.belrivio.me.model.consent.ConsentManager
import com.belrivio.me.model.day.DayManager
import com.belrivio.me.ui.InternalAdActivity
import com.belrivio.me.util.ANROptimizer
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.RemoteConfigManager
import com.belrivio.me.util.ReviewerAccess
import com.belrivio.me.util.Utils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import com.ad.manager.AdManager
import com.ad.manager.model.ad.AdCallback
import org.greenrobot.eventbus.EventBus
import com.belrivio.me.event.MessageEvent

/**
 * Built only through the companion's instance getter, so every caller of get() shares this one
 * object and all of the state below, whichever Activity last called init.
 */
@Suppress("DEPRECATION")
class AdMobManager private constructor() {
    companion object {
        // 是否移除激励广告
        private const val PAY_REMOVE_REWARDED = false
        private const val failedDelayLoad = 3

        /**
         * The custom getter builds the manager the first time the field is read, so the first
         * get() call creates it.
         */
        private var instance: AdMobManager? = null
            get() {
                if (field == null) {
                    field = AdMobManager()
                }
                return field
            }

        // 内部激励广告间隔时间（秒）
        private const val internalWithinRewardedAdOffsetTime = 10

        /**
         * Each banner unit gets its own AdView from initBanner; the list order is the order in
         * which the views are created and loaded.
         */
        private val adUnitIdBannerList = listOf(
            "YOUR_BANNER_AD_UNIT_ID_1",
            "YOUR_BANNER_AD_UNIT_ID_2",
            "YOUR_BANNER_AD_UNIT_ID_3",
        )
        /**
         * Loaded one after another by initializeAds, about 300 ms apart, while holding
         * videoAdLoadMutex.
         */
        private val adUnitIdInterstitialList = listOf(
            "YOUR_INTERSTITIAL_AD_UNIT_ID_1",
            "YOUR_INTERSTITIAL_AD_UNIT_ID_2",
            "YOUR_INTERSTITIAL_AD_UNIT_ID_3",
        )
        /**
         * Loaded in the same sequential, mutex-guarded loop as the interstitial units.
         */
        private val adUnitIdRewardedList = listOf(
            "YOUR_REWARDED_AD_UNIT_ID_1",
            "YOUR_REWARDED_AD_UNIT_ID_2",
            "YOUR_REWARDED_AD_UNIT_ID_3",
        )
        /**
         * Loaded by initializeAds, or later by executeInit if no Activity was available at that
         * time (see pendingAppOpenAds).
         */
        private val adUnitIdAppOpenList = listOf(
            "YOUR_APP_OPEN_AD_UNIT_ID_1",
            "YOUR_APP_OPEN_AD_UNIT_ID_2",
            "YOUR_APP_OPEN_AD_UNIT_ID_3",
        )

        /**
         * The !! cannot fail, because reading instance constructs the manager when the field is
         * still null.
         */
        fun get(): AdMobManager = instance!!
    }

    /**
     * Wraps a loaded RewardedAd with a micros value. _isReadyRewarded treats an entry whose inner
     * rewardedAd is null as not ready, even though the map holds an entry for that unit.
     */
    class CustomRewardedAd {
        var rewardedAd: RewardedAd? = null
        var valueMicros: Long = 0
    }

    /**
     * Used for the lifecycle hops and the cool-down timers; the shown code switches to Main itself
     * wherever it touches views.
     */
    private val adIODispatcher = Dispatchers.IO

    // 专用单线程执行器，供 Firebase SDK 使用，避免占用主线程
    private val firestoreExecutor: ExecutorService =
        Executors.newSingleThreadExecutor(AdMobManagerFirestoreExecutorClosure())

    // 协程作用域：SupervisorJob + 主线程
    internal val coroutineScope: CoroutineScope by lazy {
        // SupervisorJob means a failing child coroutine does not cancel its siblings or the scope.
        // Main is the dispatcher for every launch that names none, including the retry jobs, the
        // banner setup and _showRewarded.
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Set to true only in notifySDKInitialized. While it is false, initializeAds logs and returns
     * without loading anything.
     */
    internal var isInitialized = false // SDK是否已初始化
    /**
     * The active configuration. It stays null until the cache, the server, the local JSON or the
     * default supplies one, and every readiness check returns false while it is null. The
     * cool-down timers read it with !!, so they depend on a configuration having been set first.
     */
    private var adMob: AdMob? = null
    /**
     * The unit whose banner is currently visible, or null when none is. updateBanner shows a
     * banner only while this is null.
     */
    private var curShowBannerAdId: String? = null // 当前显示的banner ID
    /**
     * One pending caller per format. Each show call replaces it, and the close, no-ad and failure
     * helpers invoke it once and then set it back to null.
     */
    private var mInsertCallback: AdMobCallback.insertCallback? = null
    private var mRewardedCallback: AdMobCallback.rewardedCallback? = null
    private var mAppOpenCallback: AdMobCallback.appOpenCallback? = null
    /**
     * Interstitial cool-down gate. It is false for insert_ad_offset_time seconds after
     * initializeAds, a closed interstitial or a completed reward. interstitialReady and
     * interstitialInternalReady both require it to be true.
     */
    private var isShowInterstitial = false
    /**
     * The running cool-down timer. It is cancelled before a new one starts, so only the most
     * recent timer sets the flag back to true.
     */
    private var interstitialShowJob: Job? = null // 使用延迟任务处理器
    /**
     * Rewarded cool-down gate, driven by rewarded_ad_offset_time. closeRewarded clears it at once,
     * and every rewarded readiness check requires it.
     */
    private var isShowRewarded = false
    private var rewardedShowJob: Job? = null // 使用延迟任务处理器
    /**
     * Extra 10-second gate that only rewardedInternalReady checks, on top of isShowRewarded.
     */
    private var isShowRewardedInternal = false
    private var rewardedInternalShowJob: Job? = null // 使用延迟任务处理器
    /**
     * The Activity from init, used to load ads, show full-screen ads and start InternalAdActivity.
     * Most load and show paths return early when it is null.
     */
    internal var mContext: Activity? = null // 使用 Activity 而非 ApplicationContext
    /**
     * Set when initializeAds wants app-open ads but has no Activity. executeInit loads them on a
     * later init and clears the flag.
     */
    private var pendingAppOpenAds = false // 标记是否有待处理的开屏广告
    /**
     * The container that initBanner adds each AdView to; createLayoutParams pins the views to its
     * bottom centre.
     */
    internal var mContentView: RelativeLayout? = null // 内容视图

    /**
     * Banner height in pixels. createAdView sets it before a banner is shown, so a non-zero value
     * alone does not mean a banner is visible.
     */
    private var bannerHeight = 0
    /**
     * Volatile so that reads from other threads see the latest value. showBanner sets it to true
     * only when the computed height is above zero.
     */
    @Volatile
    private var bannerVisible = false

    /**
     * Keyed by rewarded unit ID. _showRewarded removes an entry before showing it, so a loaded ad
     * is shown at most once.
     */
    internal var rewardedAdMap = ConcurrentHashMap<String, CustomRewardedAd?>()
    /**
     * Keyed by interstitial unit ID. showInterstitialAndClear removes an entry once show has been
     * attempted, whether or not the call threw.
     */
    internal var interstitialAdMap = ConcurrentHashMap<String, InterstitialAd?>()
    /**
     * Keyed by banner unit ID; _isReadyBanner counts any non-null view in it as ready.
     */
    internal var bannerAdMap = ConcurrentHashMap<String, AdView?>()
    /**
     * Keyed by app-open unit ID. An entry stays until its dismissed or failed callback removes it,
     * or until a reload fails.
     */
    private var appOpenAdMap = ConcurrentHashMap<String, AppOpenAd?>()

    /**
     * Master switch. isRemoveAdMob returns true straight away only when this is false.
     */
    private val showAd = true // 是否显示广告
    /**
     * The placement label from the latest show call. It is attached to every analytics event and
     * reused by closeRewarded and _showInternal.
     */
    private var adPosition = "unknown" // 广告展示位置
    /**
     * setAdMob claims this with compareAndSet, so only one caller at a time starts SDK
     * initialization. notifySDKInitialized clears it.
     */
    internal val isInitializing = AtomicBoolean(false) // 是否正在初始化

    /**
     * A key that is present means a retry is pending for that unit, and the retry methods return
     * early while it is there. retryLoadAppOpenAd's job removes its own key in finally; for the
     * other formats the jobs come from the closures.
     */
    internal val bannerRetryJobs = ConcurrentHashMap<String, Job?>() // Banner重试任务
    internal val interstitialRetryJobs = ConcurrentHashMap<String, Job?>() // 插屏广告重试任务
    internal val rewardedRetryJobs = ConcurrentHashMap<String, Job?>() // 激励广告重试任务
    private val appOpenRetryJobs = ConcurrentHashMap<String, Job?>() // 开屏广告重试任务

    /**
     * Attempt counts per unit. The app-open count is removed when a load succeeds, and all of them
     * are cleared every RESET_RETRY_COUNT_INTERVAL and in onDestroy.
     */
    internal val bannerRetryCounts = ConcurrentHashMap<String, Int>() // Banner重试次数
    internal val interstitialRetryCounts = ConcurrentHashMap<String, Int>() // 插屏广告重试次数
    internal val rewardedRetryCounts = ConcurrentHashMap<String, Int>() // 激励广告重试次数
    private val appOpenRetryCounts = ConcurrentHashMap<String, Int>() // 开屏广告重试次数
    private val MAX_AD_RETRY_COUNT = Int.MAX_VALUE // 最大广告重试次数
    /**
     * One minute. This is the period of the loop in startRetryCountResetTimer.
     */
    private val RESET_RETRY_COUNT_INTERVAL = 60_000L // 重置重试次数的间隔时间（毫秒）
    /**
     * Cancelled before a restart, so repeated initializeAds calls leave only one reset loop
     * running.
     */
    private var retryCountResetJob: Job? = null // 重试计数重置任务

    /**
     * Cleared when a rewarded ad appears on screen. Its value when the ad is dismissed picks
     * closeRewarded's complete or fail branch.
     */
    internal var rewardState = false

    // 广告加载互斥锁，防止并发加载视频广告
    private val videoAdLoadMutex = Mutex()

    // 配置获取相关的常量
    private val MAX_RETRIES = 20
    /**
     * Base delay for the configuration retries, which is doubled on each attempt. Counts 0, 1 and
     * 2 give 10000, 20000 and 40000 ms. Retries stop once the count reaches MAX_RETRIES, which is
     * 20.
     */
    private val RETRY_DELAY_MILLIS = 10000
    /**
     * Shared-preferences key that holds the JSON copy of the last saved configuration.
     */
    private val ADMOB_CONFIG_CACHE_KEY = "admob_config_cache"

    /**
     * Serializes AdMob for saveAdMobConfigToLocal and parses it back in loadAdMobConfigFromLocal.
     */
    private val gson = Gson()

    /**
     * Public form of resetBannerState, with the event post wrapped in try. Only references are
     * dropped: views already added to mContentView are not detached here.
     */
    fun forceResetBannerState() {
        log("强制重置banner状态")
        // 清理所有banner广告
        curShowBannerAdId = null
        bannerHeight = 0
        bannerVisible = false
        bannerAdMap.clear()
        // 通知相关组件移除Banner（事件 7）
        try {
            // Posted even when no banner was showing, so listeners must accept a removal event
            // with nothing to remove.
            EventBus.getDefault().post(MessageEvent(7))
        } catch (e: Exception) {
            log("发送REMOVE_BANNER事件失败: ${e.message}")
        }
        log("强制重置banner状态完成")
    }

    fun getBannerHeight(): Int = bannerHeight

    fun getCurShowBannerAdId(): String? = curShowBannerAdId

    /**
     * Both parts are needed: bannerHeight is already set when createAdView builds a view, and
     * bannerVisible becomes true only in showBanner.
     */
    fun hasValidBanner(): Boolean = bannerVisible && bannerHeight > 0

    fun isBanner(): Boolean = bannerVisible

    /**
     * 初始化广告
     * 在主线程中直接执行；否则主线程响应不及时时延迟执行。
     */
    fun init(context: Activity?, contentView: RelativeLayout) {
        // Stored before the thread check, so a deferred retry and later show calls use this
        // Activity. A null Activity is accepted here, and executeInit then stops at its context
        // check.
        mContext = context
        mContentView = contentView

        // On the main thread the responsiveness probe is skipped, because initialization is
        // already on the thread it would protect.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            log("在主线程中初始化广告，跳过响应性检查")
            executeInit()
        } else if (ANROptimizer.isMainThreadResponsiveOptimized()) {
            executeInit()
        } else {
            log("主线程响应缓慢，延迟广告初始化")
            // The retry is posted to the main looper, so after 1000 ms the repeated init takes the
            // first branch. For example, a call from a worker thread while the main thread is slow
            // runs executeInit roughly one second later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                init(context, contentView)
            }, 1000)
        }
    }

    /**
     * 实际执行初始化逻辑
     */
    private fun executeInit() {
        // 首先检查同意状态
        if (!ConsentManager.getInstance().canRequestAds()) {
            // Without consent nothing else happens, not even the banner reset. A later init call
            // is needed once consent is granted.
            return
        }

        val context = mContext
        // A finishing or destroyed Activity is not used to create views or load ads.
        if (context == null || context.isFinishing || context.isDestroyed) {
            return
        }

        // 每次进入应用都重置 Banner 状态
        resetBannerState()

        // 获取广告配置
        if (adMob == null) {
            // Without a configuration, the fetch runs asynchronously and the rest of this method
            // continues at once. On this first pass adMob is still null, so the pending app-open
            // block below does not run.
            log("配置未获取，重新获取广告配置")
            getAdConfig()
        } else {
            // 配置已存在，检查SDK是否已初始化
            if (isInitialized) {
                log("SDK和配置都已就绪，直接初始化广告")
                // With the SDK and a configuration both ready, every init call restarts the load
                // loops and the cool-down timers.
                initializeAds(adMob!!)
            } else {
                log("配置已存在但SDK未初始化，尝试初始化SDK")
                // setAdMob starts SDK initialization now that mContext is set, unless
                // initialization is already in progress or this app version is blocked.
                setAdMob(adMob)
            }
        }

        // 加载待处理的开屏广告
        if (pendingAppOpenAds && mContext != null && adMob != null && adMob!!.isShow_app_open_ad) {
            // Runs only when an earlier initializeAds had no Activity and the configuration still
            // allows app-open ads.
            log("init: Loading pending app open ads")
            // Same pattern as initializeAds: one unit at a time under the shared mutex, 300 ms
            // apart.
            coroutineScope.launch(Dispatchers.Main) {
                for (adUnitId in adUnitIdAppOpenList) {
                    videoAdLoadMutex.withLock {
                        loadAppOpenAd(adUnitId)
                    }
                    delay(300)
                }
            }
            // Cleared as soon as the loop is launched, before any load completes; failures then go
            // through retryLoadAppOpenAd.
            pendingAppOpenAds = false
        }
    }

    /**
     * 加载远程配置
     */
    internal fun fetchRemoteConfig(adMob: AdMob?) {
        // Nothing to overlay when no configuration was parsed.
        if (adMob == null) { return }
        log("AdMobManager: [Firestore] 原始 insert_ad_offset_time = ${adMob.insert_ad_offset_time}")
        val oldInsertAdOffset = adMob.insert_ad_offset_time
        // The value already in the configuration is passed as the default. For example, a
        // configuration value of 20 with a remote value of 45 ends as 45, and without a remote
        // value it stays 20.
        adMob.insert_ad_offset_time = RemoteConfigManager.getLong("insert_ad_offset_time", oldInsertAdOffset)
        log("AdMobManager: insert_ad_offset_time 从 $oldInsertAdOffset 更新为 ${adMob.insert_ad_offset_time} (远程配置覆盖)")
        val oldShowAppOpen = adMob.isShow_app_open_ad
        // Overlays the app-open switch in the same way, keeping the incoming value as the default.
        adMob.isShow_app_open_ad = RemoteConfigManager.getBoolean("show_app_open_ad", adMob.isShow_app_open_ad)
        log("AdMobManager: show_app_open_ad 从 $oldShowAppOpen 更新为 ${adMob.isShow_app_open_ad}")
        log("adMob.insert_ad_offset_time: ${adMob.insert_ad_offset_time}")
        log("adMob.isShow_app_open_ad: ${adMob.isShow_app_open_ad}")
        log("AdMobManager: 远程配置获取完成")
        // The configuration object is changed in place and then applied, so every path through
        // here also runs setAdMob.
        setAdMob(adMob)
    }

    /**
     * retryCount is passed to every fallback block, so handleAdConfigFailure can size the backoff
     * for the next attempt.
     */
    internal fun getAdConfig(retryCount: Int = 0) {
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // 先尝试从 Firestore 本地缓存快速获取
                var fastFetchSuccess = false
                try {
                    // Cache-only read of the ad/admob document, with no network round trip.
                    val task = FirebaseFirestore
                        .getInstance()
                        .collection("ad")
                        .document("admob")
                        .get(Source.CACHE)
                    // Waits at most 1 second. A timeout or a task failure throws here and falls
                    // through to the server read.
                    val snapshot = Tasks.await(task, 1L, TimeUnit.SECONDS)
                    // A cache miss gives no snapshot or one that does not exist, and
                    // fastFetchSuccess stays false.
                    if (snapshot != null && snapshot.exists()) {
                        try {
                            // toObject maps the document fields onto AdMob. A mapping failure is
                            // caught just below and also leads to the server read.
                            val cachedAdMob = snapshot.toObject(AdMob::class.java)
                            if (cachedAdMob != null) {
                                log("从Firestore缓存快速获取AdMob配置成功")
                                // The cached configuration is handed to the block, which runs on
                                // the main thread; this coroutine waits for it to finish.
                                withContext(
                                    Dispatchers.Main,
                                    AdMobManagerSaveAndApplyAdConfigClosure(this@AdMobManager, cachedAdMob),
                                )
                                fastFetchSuccess = true
                            }
                        } catch (e: Exception) {
                            log("解析缓存配置失败: ${e.message}")
                        }
                    }
                } catch (e: Exception) {
                    log("从缓存获取配置失败，尝试从服务器获取: ${e.message}")
                }

                // The server read runs only when the cache step did not produce a configuration.
                if (!fastFetchSuccess) {
                    try {
                        // The whole server fetch is limited to 5 seconds.
                        withTimeout(5000L, AdMobManagerFetchAdConfigFromFirestoreClosure(this@AdMobManager, retryCount))
                    } catch (e: TimeoutCancellationException) {
                        // This catch must stay before the RuntimeException one, because
                        // TimeoutCancellationException is itself a RuntimeException.
                        log("Firestore operation timeout after 5 seconds")
                        withContext(Dispatchers.Main, AdMobManagerLoadLocalAdConfigOnTimeoutClosure(this@AdMobManager, retryCount))
                    } catch (e: RuntimeException) {
                        // Other runtime failures from Firestore take their own fallback block on
                        // the main thread.
                        log("Firestore 内部错误: ${e.message}")
                        withContext(Dispatchers.Main, AdMobManagerLoadLocalAdConfigOnFirestoreErrorClosure(this@AdMobManager, retryCount))
                    }
                }
            } catch (e: Exception) {
                // Catches anything the inner handlers let through, including a failure thrown by
                // one of the fallback blocks.
                log("getAdConfig异常: ${e.message}")
                withContext(Dispatchers.Main, AdMobManagerLoadLocalAdConfigOnErrorClosure(this@AdMobManager, retryCount))
            }
        }
    }

    /**
     * Fallback order after a failed fetch: the local JSON cache, otherwise the built-in default,
     * then another fetch scheduled with backoff. Returning straight after a successful cache load
     * schedules no retry, while the default path goes on retrying.
     */
    internal fun handleAdConfigFailure(retryCount: Int) {
        // 如果没有缓存的配置，尝试加载本地缓存
        if (adMob == null) {
            // Only consulted while no configuration is active. Once one is set, a failure goes
            // straight to scheduling a retry.
            val loadedFromCache = loadAdMobConfigFromLocal()
            if (loadedFromCache) {
                log("已从本地缓存加载AdMob配置（失败降级）")
                return
            } else {
                // 本地缓存也没有，设置默认配置
                val defaultAdMob = AdMob(
                    true,
                    true,
                    true,
                    true,
                    20,
                    0,
                    ArrayList<String>(),
                    0
                )
                // Lets ads start with the default values; a later successful fetch replaces them.
                setAdMob(defaultAdMob)
            }
        }

        // Counts 0 through 19 schedule a retry, and 20 stops.
        if (retryCount < MAX_RETRIES) {
            // Doubles the base delay for each attempt. For example, a count of 3 gives 10000 × 8 =
            // 80000 ms.
            val delay = RETRY_DELAY_MILLIS * (1 shl retryCount)
            // The block receives the computed delay and the current count, and runs on IO.
            coroutineScope.launch(
                Dispatchers.IO,
                block = AdMobManagerHandleAdConfigFailureClosure(delay, this, retryCount),
            )
        } else {
            // Past the limit no further fetch is scheduled. Only the local cache is tried again,
            // and only if nothing is active.
            log("达到最大重试次数")
            // 达到最大重试次数后，确保有配置可用
            if (adMob == null) {
                val loadedFromCache = loadAdMobConfigFromLocal()
                if (loadedFromCache) {
                    log("达到最大重试次数，已从本地缓存加载AdMob配置")
                }
            }
        }
    }

    /**
     * 保存AdMob配置到本地（通过SharedPreferences）
     */
    internal fun saveAdMobConfigToLocal(adMob: AdMob) {
        // Failures are only logged; the in-memory configuration is unaffected either way.
        try {
            val adMobJson = gson.toJson(adMob)
            CommonUtils.setSharedString(ADMOB_CONFIG_CACHE_KEY, adMobJson)
            log("AdMob配置已保存到本地缓存")
        } catch (e: Exception) {
            log("保存AdMob配置到本地失败: ${e.message}")
        }
    }

    /**
     * 从本地加载AdMob配置
     */
    internal fun loadAdMobConfigFromLocal(): Boolean {
        // Returns true only when a parsed configuration was handed to fetchRemoteConfig.
        try {
            // A missing key gives the empty default, which counts as having no cache.
            val json = CommonUtils.getSharedString(ADMOB_CONFIG_CACHE_KEY, "")
            if (!TextUtils.isEmpty(json)) {
                val config = gson.fromJson(json, AdMob::class.java)
                if (config != null) {
                    log("从本地缓存加载AdMob配置成功: $config")
                    // Passes through the remote overlay, so the local copy gets the same overrides
                    // and is applied by setAdMob.
                    fetchRemoteConfig(config)
                    // True means the configuration was applied, not that ads loaded: setAdMob can
                    // still stop on consent or the version block.
                    return true
                } else {
                    log("本地缓存的AdMob配置解析失败")
                }
            } else {
                log("本地没有AdMob配置缓存")
            }
        } catch (e: Exception) {
            log("从本地缓存加载AdMob配置失败: ${e.message}")
        }
        return false
    }

    /**
     * The configuration is stored before any check, so readiness methods can use it even when
     * consent or the version block stops everything below.
     */
    private fun setAdMob(adMob: AdMob?) {
        if (adMob == null) {
            return
        }

        this.adMob = adMob
        log("setAdMob AdConfig 成功：$adMob")

        // 首先检查同意状态
        if (ConsentManager.getInstance().canRequestAds()) {
            // 该版本屏蔽广告时不加载任何广告
            if (adMob.block_ad_version_name.contains(CommonUtils.getSystemVersion())) {
                // A system version listed in block_ad_version_name stops the SDK from starting,
                // and with it every load.
                log("该版本不显示广告")
                return
            }

            // 检查SDK是否已经初始化
            if (isInitialized) {
                // A configuration that arrives after the SDK is ready goes straight to the loading
                // step.
                log("AdMob SDK 已初始化，直接初始化广告")
                initializeAds(adMob)
                return
            }

            // 检查是否正在初始化
            if (isInitializing.compareAndSet(false, true)) {
                // 如果有上下文，则自行初始化
                val context = mContext
                // With an Activity available, this manager starts the SDK itself, and
                // isInitializing stays set until notifySDKInitialized.
                if (context != null) {
                    initializeAdMobSdk(context, adMob)
                } else {
                    // 否则，认为Application将稍后初始化SDK并通知我们
                    log("上下文为空，SDK可能在Application中初始化，等待通知")
                    // Released at once, so a later setAdMob or notifySDKInitialized can move
                    // forward.
                    isInitializing.set(false) // 重置标志，等待Application通知
                }
            } else {
                // A second caller during initialization only logs. notifySDKInitialized later runs
                // initializeAds with the stored configuration.
                log("AdMob SDK 正在初始化，等待完成")
            }
        }
    }

    /**
     * Needs consent and an initialized SDK. Each enabled format starts loading, then the cool-down
     * timers and the retry-count reset loop start. Calling it again restarts all of these.
     */
    internal fun initializeAds(adMob: AdMob) {
        // 如果应用程序处于不同意状态，跳过广告初始化
        if (!ConsentManager.getInstance().canRequestAds()) {
            return
        }

        // 检查SDK状态
        if (!isInitialized) {
            log("AdMob SDK 未初始化，无法加载广告")
            return
        }

        log("开始初始化广告 - 插屏:${adMob.isShow_insert_ad}, 激励:${adMob.isShow_rewarded_ad}, Banner:${adMob.isShow_banner}")

        // The mutex is held only while loadInterstitialAd launches its request, which returns
        // quickly. So it serializes the start of requests, not their completion. Three units start
        // about 300 ms apart.
        if (adMob.isShow_insert_ad) {
            // 使用顺序加载方式，一个接一个地加载插屏广告
            coroutineScope.launch(Dispatchers.Main) {
                for (adUnitId in adUnitIdInterstitialList) {
                    videoAdLoadMutex.withLock {
                        loadInterstitialAd(adUnitId)
                    }
                    delay(300)
                }
            }
            log("开始顺序加载 ${adUnitIdInterstitialList.size} 个插屏广告")
        }
        // Uses the same mutex as the interstitial and app-open loops, so request starts from
        // different formats interleave rather than overlap.
        if (adMob.isShow_rewarded_ad) {
            // 使用顺序加载方式，一个接一个地加载激励广告
            coroutineScope.launch(Dispatchers.Main) {
                for (adUnitId in adUnitIdRewardedList) {
                    videoAdLoadMutex.withLock {
                        loadRewardedAd(adUnitId)
                    }
                    delay(300)
                }
            }
            log("开始顺序加载 ${adUnitIdRewardedList.size} 个激励广告")
        }
        // Banners are created right away, with no mutex or delay; each initBanner call schedules
        // its own view creation.
        if (adMob.isShow_banner) {
            for (adUnitId in adUnitIdBannerList) {
                initBanner(adUnitId)
            }
            log("开始加载 ${adUnitIdBannerList.size} 个Banner广告")
        }
        if (adMob.isShow_app_open_ad) {
            // 检查Context是否可用
            if (mContext == null) {
                // Without an Activity the load is postponed instead of skipped.
                log("initializeAds: mContext is null, will load app open ads when context is available")
                // 标记需要加载开屏广告，等待Context可用时再加载
                pendingAppOpenAds = true
            } else {
                // 使用顺序加载方式，一个接一个地加载开屏广告
                coroutineScope.launch(Dispatchers.Main) {
                    for (adUnitId in adUnitIdAppOpenList) {
                        videoAdLoadMutex.withLock {
                            loadAppOpenAd(adUnitId)
                        }
                        delay(300)
                    }
                }
                log("开始顺序加载 ${adUnitIdAppOpenList.size} 个开屏广告")
            }
        }

        // Starts the rewarded cool-down at once, so a rewarded ad cannot show until
        // rewarded_ad_offset_time seconds after this call.
        delayChangeShowRewarded()

        // 初始化时启动插屏广告时间间隔控制
        log("初始化时启动插屏广告间隔控制")
        // For example, with insert_ad_offset_time set to 20, the first interstitial can show no
        // sooner than 20 s after initialization.
        delayChangeShowInterstitial()

        // The 10-second gate for internal rewarded ads also starts here.
        delayChangeShowRewardedInternal()

        // 启动重试计数重置任务
        startRetryCountResetTimer()

        log("广告初始化设置完成")
    }

    /**
     * 初始化AdMob SDK
     */
    private fun initializeAdMobSdk(context: Context, adMob: AdMob) {
        // Runs on IO through a block that receives the context, this manager and the
        // configuration. notifySDKInitialized is where isInitialized is set in the shown code.
        coroutineScope.launch(
            Dispatchers.IO,
            block = AdMobManagerInitializeAdMobSdkClosure(context, this, adMob),
        )
    }

    private fun initBanner(adUnitId: String) {
        // Units with empty IDs are skipped.
        if (TextUtils.isEmpty(adUnitId)) {
            return
        }

        // 检查Context是否可用
        if (mContext == null) {
            // Without an Activity no AdView can be built, so this unit is skipped until initBanner
            // runs again.
            log("initBanner: mContext is null, skipping banner initialization for $adUnitId")
            return
        }

        // 检查contentView是否可用
        val contentView = mContentView
        if (contentView != null) {
            // Runs on the scope's Main dispatcher, because adding a view must happen on the UI
            // thread.
            coroutineScope.launch {
                try {
                    // createAdView throws if mContext became null before this block ran; the catch
                    // below logs that.
                    val adView = createAdView(adUnitId)
                    val layoutParams = createLayoutParams()
                    contentView.addView(adView, layoutParams)
                    // The view is added hidden before loading starts; showBanner makes it visible
                    // later.
                    loadBannerAd(adView)
                } catch (e: Exception) {
                    log("initBanner: Error creating banner ad: ${e.message}")
                }
            }
        } else {
            log("initBanner: mContentView is null, skipping banner initialization for $adUnitId")
        }
    }

    /**
     * 创建AdView的辅助方法
     */
    internal fun createAdView(adUnitId: String): AdView {
        // Captured once, so the null check and the use see the same Activity.
        val context = mContext
        if (context != null) {
            val adView = AdView(context)
            adView.adUnitId = adUnitId
            // Fixed 320x50 dp size. getAdSize is not used here.
            adView.setAdSize(AdSize(320, 50))

            // 设置 banner 高度
            val size = adView.adSize
            if (size != null) {
                val height = size.height
                // Converts dp to px with half-up rounding. At density 2.75, 50 dp gives 137.5 +
                // 0.5 = 138 px.
                bannerHeight =
                    (
                        height * context.resources.displayMetrics.density + 0.5f
                    ).toInt()
            }

            // Stays hidden until showBanner chooses this unit.
            adView.visibility = View.GONE
            return adView
        }
        log("createAdView: mContext is null, cannot create ad view")
        // Throws IllegalStateException; initBanner catches and logs it.
        error("Context is not available")
    }

    /**
     * 创建布局参数的辅助方法
     */
    internal fun createLayoutParams(): RelativeLayout.LayoutParams {
        // Content-sized, so the ad's own size decides how much of the container it covers.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        )
        // Together with CENTER_HORIZONTAL, this places every banner at the bottom centre of
        // mContentView.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        return layoutParams
    }

    /**
     * 加载开屏广告
     */
    private fun loadAppOpenAd(adUnitId: String) {
        // 参数验证
        if (!ConsentManager.getInstance().canRequestAds() || TextUtils.isEmpty(adUnitId)) {
            // Without consent or with an empty ID the load is skipped, and no retry is scheduled.
            return
        }

        // 检查Context是否可用
        if (mContext == null) {
            // Skipped without an Activity. initializeAds and executeInit handle the postponed case
            // through pendingAppOpenAds.
            log("loadAppOpenAd: mContext is null, skipping ad load for $adUnitId")
            return
        }

        log("loadAppOpenAd $adUnitId")

        val adRequest: AdRequest = AdRequest.Builder().build()

        // Portrait orientation is requested for every app-open unit.
        AppOpenAd.load(
            mContext!!,
            adUnitId,
            adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                // Stores the ad, clears the unit's retry count and attaches the full-screen
                // callback before any show, so dismissal and failure handling is in place.
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    log("AppOpenAd onAdLoaded $adUnitId")
                    try {
                        appOpenAdMap[adUnitId] = appOpenAd
                        // 重置重试计数
                        appOpenRetryCounts.remove(adUnitId)
                        setAppOpenCallback(appOpenAd)
                    } catch (e: Exception) {
                        log("Error in app open onAdLoaded callback: ${e.message}")
                    }
                }

                // The stale entry is removed first, so appOpenReady cannot report an ad that
                // failed to reload.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    log("AppOpenAd onAdFailedToLoad $adUnitId: $loadAdError")
                    try {
                        appOpenAdMap.remove(adUnitId)

                        // 重试加载广告
                        retryLoadAppOpenAd(adUnitId)
                    } catch (e: Exception) {
                        log("Error in app open onAdFailedToLoad callback: ${e.message}")
                    }
                }
            },
        )
    }

    /**
     * 获取自适应广告大小
     */
    private fun getAdSize(adViewContainer: AdView): AdSize {
        // Without an Activity this falls back to the fixed 320x50 size.
        if (mContext == null) {
            log("getAdSize: mContext is null, using default ad size")
            return AdSize(320, 50) // 返回默认大小
        }

        val display = mContext!!.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        // A view that has not been laid out yet reports a width of 0, so the screen width is used
        // instead.
        var adWidthPixels = adViewContainer.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val density = outMetrics.density
        // Converts px to dp. For example, 1080 px at density 2.625 gives 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        // Returns the anchored adaptive size for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext!!, adWidth)
    }

    /**
     * Hands the view to a block on IO that receives this manager.
     */
    internal fun loadBannerAd(adView: AdView) {
        log("loadBannerAd ${adView.adUnitId}")
        coroutineScope.launch(Dispatchers.IO, block = AdMobManagerLoadBannerAdClosure(adView, this))
    }

    /**
     * Logs before the empty-ID check, so a skipped unit still shows up in the log.
     */
    internal fun loadInterstitialAd(adUnitId: String) {
        log("loadInterstitialAd $adUnitId")
        if (TextUtils.isEmpty(adUnitId)) {
            return
        }
        coroutineScope.launch(Dispatchers.IO) {
            val adRequest = AdRequest.Builder().build()
            // The request is built on IO, and the load runs in the block on the main thread.
            withContext(
                Dispatchers.Main,
                AdMobManagerLoadInterstitialAdClosure1x1(this@AdMobManager, adUnitId, adRequest),
            )
        }
    }

    /**
     * Same flow as loadInterstitialAd, but for rewarded units.
     */
    internal fun loadRewardedAd(adUnitId: String) {
        log("loadRewardedAd $adUnitId")
        if (TextUtils.isEmpty(adUnitId)) {
            return
        }
        coroutineScope.launch(Dispatchers.IO) {
            val adRequest = AdRequest.Builder().build()
            withContext(
                Dispatchers.Main,
                AdMobManagerLoadRewardedAdClosure1x1(this@AdMobManager, adUnitId, adRequest),
            )
        }
    }

    /**
     * 激励广告重试
     */
    internal fun retryLoadRewardedAd(adUnitId: String) {
        // The guards below prevent two retry jobs from running for one unit.
        Log.d("AdMobManager", "Attempting to retry loading rewarded ad for adUnitId: $adUnitId")

        if (rewardedAdMap == null) {
            Log.d("AdMobManager", "AdMobManager has been destroyed, skipping retry for rewarded adUnitId: $adUnitId")
            return
        }

        // 检查是否已经有重试任务在运行
        if (rewardedRetryJobs.containsKey(adUnitId)) {
            // While a retry is pending, further failures for that unit add no second job.
            Log.d("AdMobManager", "Rewarded ad for adUnitId $adUnitId is already retrying.")
            return
        }

        // The count is read now and passed to the job, which handles the delay and the reload.
        val currentRetry = rewardedRetryCounts[adUnitId] ?: 0

        val retryJob = coroutineScope.launch(
            block = AdMobManagerRetryLoadRewardedAdJobClosure(adUnitId, currentRetry, this),
        )

        // Recorded after launch. When this runs on the main thread, the Main-dispatched job starts
        // only after this returns, so the entry exists before the job can clear it.
        rewardedRetryJobs[adUnitId] = retryJob
    }

    /**
     * 开屏广告重试
     */
    private fun retryLoadAppOpenAd(adUnitId: String) {
        // App-open retries use a fixed 3000 ms delay, and the shown code places no limit on
        // attempts.
        log("Attempting to retry loading app open ad for adUnitId: $adUnitId")

        if (appOpenAdMap == null) {
            log("AdMobManager has been destroyed, skipping retry for app open adUnitId: $adUnitId")
            return
        }

        // 检查是否已经有重试任务在运行
        if (appOpenRetryJobs.containsKey(adUnitId)) {
            // While a retry is pending, further failures for that unit are ignored.
            log("App open ad for adUnitId $adUnitId is already retrying.")
            return
        }

        // For example, after three failed retries the count is 3, so this job logs attempt 4 and
        // stores 4.
        val currentRetry = appOpenRetryCounts[adUnitId] ?: 0

        // 使用协程来处理重试延迟
        val retryJob = coroutineScope.launch {
            try {
                // 重试延迟：3000ms
                val retryDelay = 3000L

                // 延迟重试
                delay(retryDelay)

                log("Retrying to load app open ad for adUnitId: $adUnitId (attempt ${currentRetry + 1})")
                // 更新重试计数
                appOpenRetryCounts[adUnitId] = currentRetry + 1
                // 重试加载广告
                loadAppOpenAd(adUnitId)
            } catch (e: Exception) {
                // A cancellation during the delay, such as from onDestroy, also lands here and is
                // only logged.
                log("Error while retrying to load app open ad: $e")
            } finally {
                // 重试完成后移除任务
                appOpenRetryJobs.remove(adUnitId)
            }
        }

        // While this entry exists, a new failure for the unit schedules nothing. The finally block
        // above removes it even when the job is cancelled.
        appOpenRetryJobs[adUnitId] = retryJob
    }

    /**
     * 插屏广告重试
     */
    internal fun retryLoadInterstitial(adUnitId: String) {
        // Same guard-and-record pattern as the rewarded retry.
        Log.d("AdMobManager", "Attempting to retry loading interstitial ad for adUnitId: $adUnitId")

        if (interstitialAdMap == null) {
            Log.d("AdMobManager", "AdMobManager has been destroyed, skipping retry for adUnitId: $adUnitId")
            return
        }

        // 检查是否已经有重试任务在运行
        if (interstitialRetryJobs.containsKey(adUnitId)) {
            Log.d("AdMobManager", "Interstitial ad for adUnitId $adUnitId is already retrying.")
            return
        }

        val currentRetry = interstitialRetryCounts[adUnitId] ?: 0

        val retryJob = coroutineScope.launch(
            block = AdMobManagerRetryLoadInterstitialJobClosure(adUnitId, currentRetry, this),
        )

        // Registered after launch, so a retry already in progress blocks duplicate jobs.
        interstitialRetryJobs[adUnitId] = retryJob
    }

    /**
     * Interstitials also serve as the fallback for rewarded requests. isRewarded decides which
     * caller is notified when the ad closes or fails.
     */
    private fun setInterstitialCallback(interstitialAd: InterstitialAd, isRewarded: Boolean) {
        val adUnitId = interstitialAd.adUnitId
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            // An interstitial shown in place of a rewarded ad counts as a completed reward
            // whenever it is dismissed.
            override fun onAdDismissedFullScreenContent() {
                log("InterstitialAd FullScreenContentCallback onAdDismissedFullScreenContent")
                // 广告关闭，重新加载广告
                if (isRewarded) {
                    closeRewarded(true)
                } else {
                    closeInterstitial()
                }
                // Reloads the same unit, because showInterstitialAndClear has already removed it
                // from the map.
                loadInterstitialAd(adUnitId)
            }

            // A show failure reports no ad to whichever caller is waiting, then reloads.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                log("InterstitialAd FullScreenContentCallback onAdFailedToShowFullScreenContent $adUnitId: $adError")
                // 广告展示失败，重新加载广告
                if (isRewarded) {
                    noRewardedAd()
                } else {
                    noInterstitial()
                }
                loadInterstitialAd(adUnitId)
            }

            override fun onAdShowedFullScreenContent() {
                log("InterstitialAd FullScreenContentCallback onAdShowedFullScreenContent")
            }

            override fun onAdImpression() {
                log("InterstitialAd FullScreenContentCallback onAdImpression")
            }
        }
    }

    /**
     * Attached just before showing. On dismissal, rewardState decides whether the caller hears
     * complete or failure.
     */
    private fun setRewardedCallback(rewardedAd: RewardedAd) {
        val adUnitId = rewardedAd.adUnitId
        rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                log("RewardedAd FullScreenContentCallback onAdDismissedFullScreenContent")
                // The ad source name is used only in the log line below.
                val adapterResponses = rewardedAd.responseInfo.adapterResponses
                val adSourceName = adapterResponses.first().adSourceName
                // For example, dismissing while rewardState is false goes through closeRewarded's
                // fail branch and calls rewardedFailure.
                closeRewarded(rewardState)
                log("RewardedAd setRewardedCallback adSourceName : $adSourceName rewardState : $rewardState")

                // 广告关闭，重新加载广告
                loadRewardedAd(adUnitId)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                log("RewardedAd FullScreenContentCallback onAdFailedToShowFullScreenContent $adUnitId: $adError")
                // 广告展示失败，重新加载广告
                noRewardedAd()
                loadRewardedAd(adUnitId)
            }

            // Cleared when the ad appears, so an earlier reward does not carry over to this
            // viewing.
            override fun onAdShowedFullScreenContent() {
                log("RewardedAd FullScreenContentCallback onAdShowedFullScreenContent")
                rewardState = false
            }

            override fun onAdImpression() {
                log("RewardedAd FullScreenContentCallback onAdImpression")
            }
        }
    }

    /**
     * Removes the shown ad before reloading, so the next showAppOpen does not find the ad that was
     * just used.
     */
    private fun setAppOpenCallback(appOpenAd: AppOpenAd) {
        val adUnitId = appOpenAd.adUnitId
        appOpenAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                log("AppOpenAd FullScreenContentCallback onAdDismissedFullScreenContent")
                // 广告关闭，重新加载广告
                appOpenAdMap.remove(adUnitId)
                loadAppOpenAd(adUnitId)
                // The caller is told about the dismissal after the reload has been started.
                mAppOpenCallback?.appOpenAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                log("AppOpenAd FullScreenContentCallback onAdFailedToShowFullScreenContent $adUnitId: $adError")
                // 广告展示失败，重新加载广告
                appOpenAdMap.remove(adUnitId)
                loadAppOpenAd(adUnitId)
                mAppOpenCallback?.appOpenAdFailed()
            }

            override fun onAdShowedFullScreenContent() {
                log("AppOpenAd FullScreenContentCallback onAdShowedFullScreenContent")
            }

            override fun onAdImpression() {
                log("AppOpenAd FullScreenContentCallback onAdImpression")
            }
        }
    }

    /**
     * Writes the purchase flag and passes the same value on as the VIP flag, which also hides the
     * banner when ads end up removed.
     */
    fun updateRemoveAdMob(remove: Boolean) {
        CommonUtils.setSharedBoolean("remove_ad_new", remove)
        updateVipRemoveAdState(remove)
    }

    /**
     * Reads a separate legacy key that isRemoveAdMob does not consult.
     */
    open fun isOldRemoveAd(): Boolean = CommonUtils.getSharedBoolean("remove_ad", false)

    /**
     * True when ads are switched off, removal was purchased or VIP status applies. Interstitial,
     * banner and app-open checks honour it. The rewarded checks pair it with PAY_REMOVE_REWARDED,
     * so while that is false, removal does not block rewarded ads.
     */
    val isRemoveAdMob: Boolean
        get() {
            // 首先检查是否显示广告
            if (!showAd) {
                return true
            }

            return CommonUtils.getSharedBoolean("remove_ad_new", false) || isVipRemoveAdMob
        }

    /**
     * 刷新审核者访问权限
     * 当用户登录/登出时重新检查权限并更新广告显示状态
     */
    fun refreshReviewerAccess() {
        // Only hides the banner. Nothing here brings it back when access stops removing ads.
        if (isRemoveAdMob) {
            // 隐藏当前Banner广告
            hideBanner()
        }
    }

    /**
     * Sets the purchase flag and hides the banner. hideBanner posts event 7 only when a banner was
     * showing.
     */
    fun removeAdMob() {
        CommonUtils.setSharedBoolean("remove_ad_new", true)
        hideBanner()
    }

    /**
     * A signed-in reviewer or the stored VIP flag turns ads off.
     */
    val isVipRemoveAdMob: Boolean
        get() = ReviewerAccess.isLoggedIn() || CommonUtils.getSharedBoolean("vip_remove_ad", false)

    /**
     * 更新 VIP 移除广告状态，需要时隐藏 Banner。
     * @param vipRemovedAd 是否移除 VIP 广告
     */
    fun updateVipRemoveAdState(vipRemovedAd: Boolean) {
        // Written before the check below, so isRemoveAdMob already sees the new value.
        CommonUtils.setSharedBoolean("vip_remove_ad", vipRemovedAd)

        // When a banner was showing, hideBanner posts event 7 and this method posts it again, so
        // listeners can receive it twice.
        if (isRemoveAdMob) {
            hideBanner()
            // 通知其他组件 Banner 已被移除（事件 7）
            EventBus.getDefault().post(MessageEvent(7))
        }
    }

    /**
     * The entry point once the SDK has finished initializing. It marks the SDK ready, releases the
     * initialization claim and clears banner state. Loading starts only if a configuration already
     * exists; otherwise setAdMob calls initializeAds later.
     */
    fun notifySDKInitialized() {
        isInitialized = true
        isInitializing.set(false)
        log("SDK已在Application中初始化完成")
        resetBannerState()
        val currentAdMob = adMob
        if (currentAdMob != null) {
            initializeAds(currentAdMob)
        }
    }

    /**
     * The loop runs until onDestroy's cancelChildren or a restart cancels it.
     */
    private fun startRetryCountResetTimer() {
        retryCountResetJob?.cancel()
        retryCountResetJob = coroutineScope.launch {
            while (true) {
                delay(RESET_RETRY_COUNT_INTERVAL)
                resetAllRetryCounts()
                log("重置所有广告重试计数")
            }
        }
    }

    /**
     * Only the counts are cleared. A pending retry job keeps its own copy of the count it was
     * launched with.
     */
    private fun resetAllRetryCounts() {
        bannerRetryCounts.clear()
        interstitialRetryCounts.clear()
        rewardedRetryCounts.clear()
        appOpenRetryCounts.clear()
        log("所有广告重试计数已重置")
    }

    /**
     * Runs on every init, so banners are rebuilt from scratch each time the app is entered.
     */
    private fun resetBannerState() {
        log("重置banner状态")
        curShowBannerAdId = null
        bannerHeight = 0
        bannerVisible = false
        bannerAdMap.clear()
        // 通知移除Banner（事件 7）
        EventBus.getDefault().post(MessageEvent(7))
        log("banner状态重置完成")
    }

    /**
     * Tries a loaded network interstitial first, then an internal ad from AdManager, and reports
     * no ad only when neither is available.
     */
    fun showInterstitial(adPosition: String, callback: AdMobCallback.insertCallback?) {
        log("showInterstitial: 开始显示插屏广告，位置=$adPosition")

        // 检查Context是否可用
        if (mContext == null) {
            // Returns before the callback is stored, so the caller receives no result at all here.
            log("showInterstitial: mContext为null，无法显示广告")
            return
        }

        // Replaces any earlier pending callback, which will then never be invoked.
        mInsertCallback = callback
        this.adPosition = adPosition

        log("showInterstitial: 检查广告状态 - adMob: ${adMob != null}, isShow_insert_ad: ${adMob?.isShow_insert_ad}, isRemoveAdMob: $isRemoveAdMob, isShowInterstitial: $isShowInterstitial, _isReadyInterstitial: ${_isReadyInterstitial()}")
        log("showInterstitial: 插屏广告Map大小: ${interstitialAdMap.size}, 内容: ${interstitialAdMap.keys}")
        log("showInterstitial: 时间间隔状态 - isShowInterstitial: $isShowInterstitial, 间隔时间: ${adMob?.insert_ad_offset_time}秒")

        // Requires a configuration, an unblocked version, interstitials enabled, ads not removed,
        // the cool-down finished and at least one loaded ad.
        if (interstitialReady()) {
            log("showInterstitial: 插屏广告已准备好，开始显示")
            try {
                // false selects the plain interstitial path in the callbacks.
                _showInterstitial(false)
                val countParams = HashMap<String, String>()
                countParams["day"] = DayManager.getInstance().getDateAndDayTag()
                countParams["adPosition"] = adPosition
                // Recorded as soon as the show has been dispatched, before the ad is actually seen
                // or closed.
                Utils.eventLocaleMap(mContext, "showad_success", countParams)
                Utils.eventLocaleMap(mContext, "showad_complete", countParams)
                Utils.eventLocaleMap(mContext, "showInterstitial_success", countParams)
            } catch (e: Exception) {
                // 展示异常时不做处理
            }
        } else {
            log("showInterstitial: 插屏广告未准备好，尝试显示内推广告")
            val countParams = HashMap<String, String>()
            countParams["day"] = DayManager.getInstance().getDateAndDayTag()
            countParams["adPosition"] = adPosition
            Utils.eventLocaleMap(mContext, "showInterstitial_fail", countParams)

            // 插屏广告未准备好时，尝试显示内推广告
            if (interstitialInternalReady()) {
                log("showInterstitial: 内推广告已准备好，显示内推广告")
                _showInternal(false)
            } else {
                log("showInterstitial: 内推广告也未准备好，调用noInterstitial")
                // Tells the caller no ad was available and clears the callback.
                noInterstitial()
            }
        }
    }

    fun showRewarded(adPosition: String, callback: AdMobCallback.rewardedCallback?) {
        if (mContext == null) {
            // Returns silently, leaving the callback unset and unused.
            return
        }
        mRewardedCallback = callback
        this.adPosition = adPosition
        try {
            val countParams = HashMap<String, String>()
            countParams["day"] = DayManager.getInstance().getDateAndDayTag()
            countParams["adPosition"] = adPosition

            Utils.eventLocaleMap(mContext, "showRewarded_all", countParams)

            // Requires the same configuration gates as interstitials, the rewarded cool-down and a
            // loaded RewardedAd.
            if (rewardedReady()) {
                try {
                    // Exceptions are swallowed, so the success events below are still recorded.
                    _showRewarded()
                } catch (e: Exception) {
                }
                Utils.eventLocaleMap(mContext, "showad_success", countParams)
                Utils.eventLocaleMap(mContext, "showRewarded_success", countParams)
            } else {
                Utils.eventLocaleMap(mContext, "showRewarded_fail", countParams)
                // rewardedReady is already false here, so this passes only when a loaded
                // interstitial or an internal ad can stand in.
                if (rewardedComposeReady()) {
                    if (rewardedInterstitialReady()) {
                        // A loaded interstitial is preferred over the internal ad, and this
                        // fallback does not check the interstitial cool-down.
                        _showInterstitial(true)
                    } else if (rewardedInternalReady()) {
                        _showInternal(true)
                    }
                } else {
                    noRewardedAd()
                }
            }
        } catch (e: Exception) {
            // Any failure in this flow tells the caller no ad was available.
            noRewardedAd()
        }
    }

    /**
     * A null mContext makes the !! throw, which the catch turns into an appOpenAdFailed report.
     */
    private fun showAppOpenAd(ad: AppOpenAd, manager: AdMobManager) {
        try {
            ad.show(manager.mContext!!)
        } catch (e: Exception) {
            manager.log("AppOpenAd show error: ${e.message}")
            val callback = manager.mAppOpenCallback
            callback?.appOpenAdFailed()
        }
    }

    /**
     * The callback is stored before the context check, so unlike showInterstitial, every early
     * exit here is reported as a failure.
     */
    fun showAppOpen(position: String, callback: AdMobCallback.appOpenCallback) {
        adPosition = position
        mAppOpenCallback = callback

        log("showAppOpen called with position: $position")
        log("AdMob config: $adMob")
        log("isRemoveAdMob: $isRemoveAdMob")
        log("appOpenAdMap size: ${appOpenAdMap.size}")
        log("appOpenAdMap content: $appOpenAdMap")

        // 检查Context是否可用
        if (mContext == null) {
            log("showAppOpen: mContext is null, cannot show ad")
            mAppOpenCallback?.appOpenAdFailed()
            return
        }

        // Not ready when the configuration is missing, the version is blocked, app-open ads are
        // off, ads were removed or nothing is loaded.
        if (!appOpenReady()) {
            log("AppOpenAd not ready - reasons:")
            log("  adMob != null: ${adMob != null}")
            if (adMob != null) {
                log("  block_ad_version_name.contains(systemVersion): ${adMob!!.block_ad_version_name.contains(CommonUtils.getSystemVersion())}")
                log("  isShow_app_open_ad: ${adMob!!.isShow_app_open_ad}")
            }
            log("  isRemoveAdMob: $isRemoveAdMob")
            log("  _isReadyAppOpen(): ${_isReadyAppOpen()}")
            mAppOpenCallback?.appOpenAdFailed()
            return
        }

        // Shows the first loaded ad in the map's iteration order, which need not match the order
        // of adUnitIdAppOpenList.
        for (ad in appOpenAdMap.values) {
            if (ad != null) {
                log("AppOpenAd showing with adUnitId: ${ad.adUnitId}")
                // 确保在主线程中执行广告显示操作
                val showTask = { showAppOpenAd(ad, this) }
                // Runs directly on the main thread, or is posted there from any other thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showTask()
                } else {
                    Handler(Looper.getMainLooper()).post { showTask() }
                }
                // The ad stays in the map until its dismissed or failed callback removes it.
                return
            }
        }

        log("AppOpenAd no ad available in map")
        // Reached when every map entry is null.
        mAppOpenCallback?.appOpenAdFailed()
    }

    private fun showBannerAfterLayout(manager: AdMobManager) {
        // 发送显示Banner事件（事件 6），让界面添加到布局中
        manager.log("banner视图已添加到布局中，发送SHOW_BANNER事件")
        // Posted from view.post after the banner becomes visible, so listeners handle it after the
        // next layout pass.
        EventBus.getDefault().post(MessageEvent(6))
    }

    /**
     * Any non-null view counts as ready; the shown code does not check whether its load finished.
     */
    private fun _isReadyBanner(): Boolean {
        for (adView in bannerAdMap.values) {
            if (adView != null) {
                return true
            }
        }
        return false
    }

    internal fun updateBanner() {
        // Shows a banner only while none is displayed, so a visible banner is never swapped here.
        if (bannerReady() && curShowBannerAdId == null) {
            showBanner()
        }
    }

    private fun hideBanner() {
        // Does nothing when no banner is showing.
        val adUnitId = curShowBannerAdId ?: return
        // Runs on the UI thread of the current Activity. If mContext is null, nothing is hidden.
        mContext?.runOnUiThread {
            try {
                val adView = bannerAdMap[adUnitId]
                adView?.visibility = View.GONE
                // The hidden view stays in mContentView, but the map no longer offers it to
                // showBanner.
                bannerAdMap.remove(adUnitId)
                curShowBannerAdId = null
                bannerVisible = false
                bannerHeight = 0
                // 通知移除Banner（事件 7）
                EventBus.getDefault().post(MessageEvent(7))
            } catch (e: Exception) {
                log("Error hiding banner: ${e.message}")
            }
        }
    }

    /**
     * Shows the first loaded interstitial in map order. When none is loaded, it returns without
     * calling any callback, so callers check readiness first.
     */
    private fun _showInterstitial(isRewarded: Boolean) {
        for (adUnitId in interstitialAdMap.keys) {
            val interstitialAd = interstitialAdMap[adUnitId]
            if (interstitialAd != null) {
                val context = mContext
                if (context == null) {
                    log("mContext 为 null，无法展示插屏广告")
                    continue
                }

                // 设置回调
                setInterstitialCallback(interstitialAd, isRewarded)

                // 设置付费事件监听器
                interstitialAd.setOnPaidEventListener { adValue ->
                    val valueMicros = adValue.valueMicros
                    val interstitialAdUnitId = interstitialAd.adUnitId
                    val mediationAdapterClassName = interstitialAd.responseInfo?.mediationAdapterClassName
                    // Revenue is reported only when the mediation adapter class name is known.
                    if (mediationAdapterClassName != null) {
                        coroutineScope.launch(
                            Dispatchers.IO,
                            block = AdMobManagerReportInterstitialEcpmClosure(
                                this@AdMobManager,
                                mediationAdapterClassName,
                                interstitialAdUnitId,
                                valueMicros,
                                context,
                            ),
                        )
                    }
                }

                // 展示广告必须在主线程执行
                val showTask = { showInterstitialAndClear(interstitialAd, context, this, adUnitId) }
                // The show must run on the main thread; from other threads it is posted there.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showTask()
                } else {
                    Handler(Looper.getMainLooper()).post { showTask() }
                }
                // Stops after the first ad is dispatched, so one call shows at most one
                // interstitial.
                return
            }
        }
    }

    private fun showInterstitialAndClear(
        interstitialAd: InterstitialAd,
        context: Activity,
        manager: AdMobManager,
        adUnitId: String,
    ) {
        // A throw from show is only logged; the callbacks then handle any failure the SDK reports.
        try {
            interstitialAd.show(context)
        } catch (e: Exception) {
            manager.log("展示Interstitial广告时发生异常: $e")
        }
        try {
            // The entry is removed whether or not show threw, so the same ad object is never
            // offered twice.
            manager.interstitialAdMap.remove(adUnitId)
            manager.log("展示Interstitial成功 $adUnitId")
        } catch (e: Exception) {
            manager.log("Error clearing interstitial ad map: ${e.message}")
        }
    }

    private fun _showRewarded() {
        // Runs on Main, so the show call below is already on the UI thread.
        coroutineScope.launch {
            for (adUnitId in rewardedAdMap.keys) {
                val customRewardedAd = rewardedAdMap[adUnitId]
                if (customRewardedAd != null) {
                    val context = mContext
                    if (context == null) {
                        log("mContext 为 null，无法展示激励广告")
                        // Other entries are still tried when this one cannot be used.
                        continue
                    }
                    val rewardedAd = customRewardedAd.rewardedAd
                    if (rewardedAd == null) {
                        log("RewardedAd 为 null，无法展示广告 $adUnitId")
                        continue
                    }

                    // 设置回调
                    setRewardedCallback(rewardedAd)

                    // 移除广告缓存
                    rewardedAdMap.remove(adUnitId)

                    // 展示广告
                    try {
                        // The reward listener receives this manager, the wrapper, the ad and the
                        // Activity.
                        rewardedAd.show(
                            context,
                            AdMobManagerRewardEarnedListener(
                                this@AdMobManager,
                                customRewardedAd,
                                rewardedAd,
                                context,
                            ),
                        )
                    } catch (e: Exception) {
                        log("展示Rewarded广告时发生异常: $e")
                    }
                    try {
                        rewardedAdMap.remove(adUnitId)
                        log("展示Rewarded成功 $adUnitId")
                    } catch (e: Exception) {
                        log("Error clearing rewarded ad map: ${e.message}")
                    }
                    // Only the first usable rewarded ad is shown.
                    return@launch
                }
            }
        }
    }

    /**
     * Picks the first loaded banner in map order and makes it visible. It records the unit ID and
     * the pixel height, attaches a revenue listener and posts the show event after layout.
     */
    internal fun showBanner() {
        if (!_isReadyBanner()) {
            log("showBanner: 没有可用的banner广告")
            return
        }

        // 检查Context是否可用
        if (mContext == null) {
            log("showBanner: mContext为空，无法显示banner")
            return
        }

        for (adUnitId in bannerAdMap.keys) {
            // If the visible unit comes up first in iteration, the method returns and no other
            // banner is considered.
            if (curShowBannerAdId != null && adUnitId == curShowBannerAdId) {
                log("showBanner: 当前banner已显示，跳过 $adUnitId")
                return
            }

            val adView = bannerAdMap[adUnitId]
            if (adView != null) {
                // Replacing a different visible banner: the old view is hidden and reloaded but
                // taken out of the map, so it cannot be picked again.
                if (curShowBannerAdId != null && bannerAdMap[curShowBannerAdId!!] != null) {
                    log("移除之前已展示的Banner $curShowBannerAdId")
                    try {
                        val adViewToRemove = bannerAdMap[curShowBannerAdId!!]
                        if (adViewToRemove != null) {
                            adViewToRemove.visibility = View.GONE
                            loadBannerAd(adViewToRemove)
                            bannerAdMap.remove(curShowBannerAdId!!)
                        }
                        curShowBannerAdId = null
                    } catch (e: Exception) {
                        log("Error removing previous banner: ${e.message}")
                    }
                }
                // The revenue listener is attached on Main and reports on IO only while an
                // Activity is available.
                coroutineScope.launch {
                    bannerAdMap[adUnitId]?.setOnPaidEventListener { adValue ->
                        val paidAdView = adView
                        val paidAdUnitId = paidAdView?.adUnitId
                        val mediationAdapterClassName = paidAdView?.responseInfo?.mediationAdapterClassName
                        val valueMicros = adValue.valueMicros
                        val context = mContext
                        if (context != null) {
                            coroutineScope.launch(
                                Dispatchers.IO,
                                block = AdMobManagerReportBannerEcpmClosure(
                                    this@AdMobManager,
                                    mediationAdapterClassName,
                                    paidAdUnitId,
                                    valueMicros,
                                    context,
                                ),
                            )
                        }
                    }
                }
                log("展示Banner成功 $adUnitId")

                // 直接显示banner视图
                val bannerAdView = bannerAdMap[adUnitId]!!
                // Made visible before the unit ID and height are recorded.
                bannerAdView.visibility = View.VISIBLE
                curShowBannerAdId = adUnitId

                // Set banner height
                if (bannerAdView.adSize != null) {
                    // Uses the view's actual size. A 50 dp banner at density 3.0 gives 150 + 0.5 =
                    // 150 px after truncation.
                    val adSize = bannerAdView.adSize
                    val height = adSize!!.height
                    val context = mContext ?: return

                    bannerHeight = (
                        height * context.resources.displayMetrics.density + 0.5f
                    ).toInt()
                    log("设置banner高度: ${height}dp -> ${bannerHeight}px")
                } else {
                    // Without a size, the height falls back to 50 dp converted the same way.
                    val context = mContext ?: return
                    bannerHeight = (50 * context.resources.displayMetrics.density + 0.5f).toInt()
                    log("使用默认banner高度: 50dp -> ${bannerHeight}px")
                }

                // hasValidBanner and isBanner depend on this flag. A zero height leaves it false.
                bannerVisible = bannerHeight > 0

                // 布局完成后发送显示Banner事件
                bannerAdView.post { showBannerAfterLayout(this) }
                return
            }
        }
        log("showBanner: 没有找到可用的banner广告")
    }

    fun onPause() {
        // Starts on IO, then switches to Main for the pause work, which runs in a block that
        // receives this manager.
        coroutineScope.launch(adIODispatcher) {
            try {
                withContext(Dispatchers.Main, AdMobManagerOnPauseClosure1x1(this@AdMobManager))
            } catch (e: Exception) {
                log("Error during onPause: ${e.message}")
            }
        }
    }

    fun onResume() {
        // Same hop as onPause, for resuming.
        coroutineScope.launch(adIODispatcher) {
            try {
                withContext(Dispatchers.Main, AdMobManagerOnResumeClosure1x1(this@AdMobManager))
            } catch (e: Exception) {
                log("Error during onResume: ${e.message}")
            }
        }
    }

    fun onDestroy() {
        // 使用IO线程避免阻塞UI
        coroutineScope.launch(adIODispatcher) {
            try {
                // The Main-thread teardown block runs first; the clearing below waits for it to
                // finish.
                withContext(Dispatchers.Main, AdMobManagerOnDestroyClosure1x1(this@AdMobManager))

                // 取消协程作用域中的任务
                coroutineScope.coroutineContext.cancelChildren()

                // 清理所有Job
                bannerRetryJobs.clear()
                // The retry jobs are already cancelled by cancelChildren; clearing the maps lets
                // new retries be scheduled later.
                interstitialRetryJobs.clear()
                rewardedRetryJobs.clear()
                appOpenRetryJobs.clear()

                // 清理所有计数Map
                bannerRetryCounts.clear()
                interstitialRetryCounts.clear()
                rewardedRetryCounts.clear()
                appOpenRetryCounts.clear()

                // 清理重试计数重置任务
                retryCountResetJob?.cancel()

                // 清理广告Map
                bannerAdMap.clear()
                // Dropping the loaded ads means the next init has to load everything again.
                interstitialAdMap.clear()
                rewardedAdMap.clear()
                appOpenAdMap.clear()
            } catch (e: Exception) {
                log("Error during cleanup: ${e.message}")
            }
        }
    }

    /**
     * A rewarded close counts as success and restarts both rewarded gates. Any other close is
     * handled as an interstitial close.
     */
    fun onInternalCloseCallback(isRewarded: Boolean) {
        if (isRewarded) {
            rewardedSuccess()
            delayChangeShowRewarded()
            delayChangeShowRewardedInternal()
            return
        }
        closeInterstitial()
    }

    fun setCurShowBannerAdId(adUnitId: String?) {
        curShowBannerAdId = adUnitId
    }

    /**
     * Same guard-and-record pattern as the other formats' retries, for banner units.
     */
    internal fun retryLoadBanner(adUnitId: String) {
        Log.d("AdMobManager", "Attempting to retry loading banner ad for adUnitId: $adUnitId")

        if (bannerAdMap == null) {
            Log.d("AdMobManager", "AdMobManager has been destroyed, skipping retry for banner adUnitId: $adUnitId")
            return
        }

        // 检查是否已经有重试任务在运行
        if (bannerRetryJobs.containsKey(adUnitId)) {
            Log.d("AdMobManager", "Banner ad for adUnitId $adUnitId is already retrying.")
            return
        }

        val currentRetry = bannerRetryCounts[adUnitId] ?: 0

        val retryJob = coroutineScope.launch(
            block = AdMobManagerRetryLoadBannerJobClosure(adUnitId, currentRetry, this),
        )

        bannerRetryJobs[adUnitId] = retryJob
    }

    /**
     * Closes the interstitial gate, cancels the previous timer and starts a new one. For example,
     * an offset of 20 reopens the gate 20000 ms later.
     */
    private fun delayChangeShowInterstitial() {
        isShowInterstitial = false
        interstitialShowJob?.cancel()

        log("delayChangeShowInterstitial: 开始插屏广告间隔控制，间隔时间: ${adMob!!.insert_ad_offset_time}秒")

        // 使用协程延迟任务处理器
        interstitialShowJob = coroutineScope.launch(adIODispatcher) {
            // Read again when the timer runs, so a configuration swapped in before then changes
            // the delay.
            val delayTime = adMob!!.insert_ad_offset_time * 1000L
            delay(delayTime)
            isShowInterstitial = true

            log("delayChangeShowInterstitial: 插屏广告间隔结束，可以显示广告")
        }
    }

    /**
     * Restarted by initializeAds, closeRewarded and onInternalCloseCallback; it uses the
     * configuration's rewarded_ad_offset_time.
     */
    private fun delayChangeShowRewarded() {
        isShowRewarded = false
        rewardedShowJob?.cancel()

        // 使用协程延迟任务处理器
        rewardedShowJob = coroutineScope.launch {
            val delayTime = adMob!!.rewarded_ad_offset_time * 1000L
            delay(delayTime)
            isShowRewarded = true
        }
    }

    /**
     * The gate is opened internalWithinRewardedAdOffsetTime × 1000 = 10000 ms after each restart.
     */
    private fun delayChangeShowRewardedInternal() {
        isShowRewardedInternal = false
        rewardedInternalShowJob?.cancel()

        // 使用协程延迟任务处理器
        rewardedInternalShowJob = coroutineScope.launch {
            // 内部激励广告间隔时间固定为10秒
            val delayTime = internalWithinRewardedAdOffsetTime * 1000L
            delay(delayTime)
            isShowRewardedInternal = true
        }
    }

    /**
     * True when any app-open entry holds a loaded ad.
     */
    private fun _isReadyAppOpen(): Boolean {
        for (ad in appOpenAdMap.values) {
            if (ad != null) {
                log("_isReadyAppOpen true")
                return true
            }
        }
        log("_isReadyAppOpen false")
        return false
    }

    /**
     * Either a network interstitial or an internal ad would satisfy an interstitial request.
     */
    private fun interstitialComposeReady(): Boolean {
        return interstitialReady() || interstitialInternalReady()
    }

    /**
     * The version check comes first, so a blocked version never reports a ready interstitial.
     */
    private fun interstitialReady(): Boolean {
        if (adMob != null) {
            if (!adMob!!.block_ad_version_name.contains(CommonUtils.getSystemVersion())) {
                if (adMob!!.isShow_insert_ad && !isRemoveAdMob && isShowInterstitial && _isReadyInterstitial()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The same gates as interstitialReady except the loaded-ad check, plus
     * AdManager.isShowAd(false).
     */
    private fun interstitialInternalReady(): Boolean {
        if (adMob != null && !adMob!!.block_ad_version_name.contains(
                CommonUtils.getSystemVersion(),
            ) && adMob!!.isShow_insert_ad && !isRemoveAdMob && isShowInterstitial
        ) {
            AdManager.getInstance()
            if (AdManager.getInstance().isShowAd(false)) {
                return true
            }
        }
        return false
    }

    /**
     * True when any interstitial entry holds a loaded ad.
     */
    private fun _isReadyInterstitial(): Boolean {
        for (interstitialAd in interstitialAdMap.values) {
            if (interstitialAd != null) {
                return true
            }
        }
        return false
    }

    /**
     * Asks AdManager for a random in-house ad and opens InternalAdActivity with its details. On
     * failure, the waiting caller is told no ad was available.
     */
    private fun _showInternal(isRewarded: Boolean) {
        AdManager.getInstance()
        AdManager.getInstance().showRandomAd(true, object : AdCallback {
            override fun onSuccess(packageName: String, name: String, desc: String, icon: String) {
                val context = mContext
                val manager = this@AdMobManager
                if (context != null) {
                    // 统计内部广告展示成功
                    val countParams = HashMap<String, String>()
                    countParams["type"] = "internal"
                    countParams["day"] = DayManager.getInstance().getDateAndDayTag()
                    countParams["adPosition"] = manager.adPosition
                    Utils.eventLocaleMap(
                        context,
                        if (isRewarded) "showRewarded_compose_success" else "showInterstitial_compose_success",
                        countParams,
                    )
                    val intent = Intent(context, InternalAdActivity::class.java)
                    intent.putExtra("packageName", packageName)
                    intent.putExtra("name", name)
                    intent.putExtra("desc", desc)
                    intent.putExtra("icon", icon)
                    // Passes 10 when the ad stands in for a rewarded ad, and -1 otherwise.
                    intent.putExtra("time", if (isRewarded) internalWithinRewardedAdOffsetTime else -1)
                    // Started from the stored Activity; the result reaches this manager through
                    // onInternalCloseCallback.
                    context.startActivity(intent)
                } else {
                    manager.log("mContext 为 null，无法启动 InternalAdActivity")
                }
            }

            override fun onFailure() {
                if (isRewarded) {
                    noRewardedAd()
                } else {
                    noInterstitial()
                }
            }
        })
    }

    /**
     * Any of the three rewarded paths would satisfy a rewarded request.
     */
    private fun rewardedComposeReady(): Boolean {
        return rewardedReady() || rewardedInterstitialReady() || rewardedInternalReady()
    }

    /**
     * Requires both the rewarded cool-down and the 10-second internal gate, plus AdManager's
     * agreement.
     */
    private fun rewardedInternalReady(): Boolean {
        if (adMob != null && !adMob!!.block_ad_version_name.contains(
                CommonUtils.getSystemVersion(),
            ) && adMob!!.isShow_rewarded_ad && (!isRemoveAdMob || !PAY_REMOVE_REWARDED) &&
            isShowRewarded && isShowRewardedInternal
        ) {
            AdManager.getInstance()
            if (AdManager.getInstance().isShowAd(false)) {
                return true
            }
        }
        return false
    }

    private fun rewardedInterstitialReady(): Boolean {
        if (adMob != null && !adMob!!.block_ad_version_name.contains(
                CommonUtils.getSystemVersion(),
            ) && adMob!!.isShow_rewarded_ad && (!isRemoveAdMob || !PAY_REMOVE_REWARDED) &&
            isShowRewarded && _isReadyInterstitial()
        ) {
            return true
        }
        return false
    }

    /**
     * With PAY_REMOVE_REWARDED false, the removal term is always true, so purchased ad removal
     * does not block rewarded ads.
     */
    private fun rewardedReady(): Boolean {
        if (adMob != null && !adMob!!.block_ad_version_name.contains(
                CommonUtils.getSystemVersion(),
            ) && adMob!!.isShow_rewarded_ad && (!isRemoveAdMob || !PAY_REMOVE_REWARDED) &&
            isShowRewarded && _isReadyRewarded()
        ) {
            return true
        }
        return false
    }

    /**
     * An entry only counts when its wrapped RewardedAd is non-null.
     */
    private fun _isReadyRewarded(): Boolean {
        for (customRewardedAd in rewardedAdMap.values) {
            if (customRewardedAd?.rewardedAd != null) {
                log(" _isReadyRewarded true")
                return true
            }
        }

        log(" _isReadyRewarded false")
        return false
    }

    /**
     * Invokes the rewarded callback once and clears it, so later events do not reach this caller.
     */
    private fun noRewardedAd() {
        if (mRewardedCallback != null) {
            (mRewardedCallback as AdMobCallback.rewardedCallback).noRewardedAd()
            mRewardedCallback = null
        }
    }

    /**
     * Invokes the interstitial callback once and clears it.
     */
    private fun noInterstitial() {
        log("noInterstitial: 调用noInsertAd回调")
        if (mInsertCallback != null) {
            (mInsertCallback as AdMobCallback.insertCallback).noInsertAd()
            mInsertCallback = null
        } else {
            log("noInterstitial: mInsertCallback为null")
        }
    }

    /**
     * Reports a rewarded failure once and clears the callback.
     */
    private fun rewardedCancel() {
        if (mRewardedCallback != null) {
            (mRewardedCallback as AdMobCallback.rewardedCallback).rewardedFailure()
            mRewardedCallback = null
        }
    }

    /**
     * Notifies the caller and then restarts the interstitial cool-down.
     * delayChangeShowInterstitial launches its own timer job.
     */
    private fun closeInterstitial() {
        log("closeInterstitial: 插屏广告关闭，调用closeInsertAd回调")
        if (mInsertCallback != null) {
            log("closeInterstitial: 执行closeInsertAd回调")
            (mInsertCallback as AdMobCallback.insertCallback).closeInsertAd()
            mInsertCallback = null
        } else {
            log("closeInterstitial: mInsertCallback为null，无法执行回调")
        }
        log("closeInterstitial: 启动插屏广告时间间隔控制")
        coroutineScope.launch(adIODispatcher) {
            delayChangeShowInterstitial()
        }
    }

    /**
     * Closes the rewarded gate at once. The complete branch calls rewardedSuccess, and the fail
     * branch calls rewardedCancel; the cool-down timer then restarts.
     */
    private fun closeRewarded(isRewardState: Boolean) {
        isShowRewarded = false
        if (isRewardState) {
            val countParams = HashMap<String, String>()
            countParams["day"] = DayManager.getInstance().getDateAndDayTag()
            countParams["adPosition"] = adPosition

            Utils.eventLocaleMap(mContext, "showad_complete", countParams)
            Utils.eventLocaleMap(mContext, "showRewarded_complete", countParams)

            rewardedSuccess()
        } else {
            val countParams = hashMapOf("fail_status" to "close")
            countParams["day"] = DayManager.getInstance().getDateAndDayTag()
            countParams["adPosition"] = adPosition

            Utils.eventLocaleMap(mContext, "showRewarded_fail", countParams)
            rewardedCancel()
        }
        coroutineScope.launch(adIODispatcher) {
            delayChangeShowRewarded()
        }
    }

    /**
     * Also restarts the interstitial cool-down, so an interstitial cannot follow a completed
     * reward straight away.
     */
    private fun rewardedSuccess() {
        if (mRewardedCallback != null) {
            (mRewardedCallback as AdMobCallback.rewardedCallback).rewardedComplete()
            mRewardedCallback = null
        }

        // 激励广告完成后，启动插屏广告时间间隔控制
        delayChangeShowInterstitial()
    }

    /**
     * Requires a configuration, an unblocked version, banners enabled, ads not removed and at
     * least one banner view.
     */
    private fun bannerReady(): Boolean {
        if (adMob != null) {
            if (!adMob!!.block_ad_version_name.contains(CommonUtils.getSystemVersion())) {
                if (adMob!!.isShow_banner && !isRemoveAdMob) {
                    return _isReadyBanner()
                }
            }
        }
        return false
    }

    /**
     * Requires a configuration, an unblocked version, app-open ads enabled, ads not removed and at
     * least one loaded ad.
     */
    private fun appOpenReady(): Boolean {
        if (adMob != null) {
            if (!adMob!!.block_ad_version_name.contains(CommonUtils.getSystemVersion())) {
                if (adMob!!.isShow_app_open_ad && !isRemoveAdMob) {
                    return _isReadyAppOpen()
                }
            }
        }
        return false
    }

    /**
     * Returns false when there is no active network or when the lookup throws.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = connectivityManager?.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Can run before init. setAdMob then stores the configuration and, with no Activity yet,
     * releases the initialization claim while it waits for notifySDKInitialized.
     */
    fun preloadAdConfig() {
        log("开始提前加载广告配置")
        getAdConfig()
    }

    /**
     * Every message goes to the debug log under the AdMobManager tag.
     */
    fun log(message: String) {
        Log.d("AdMobManager", message)
    }
}
