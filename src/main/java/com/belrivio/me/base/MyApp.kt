/*
 * Sets up process-wide services when the app process starts and records install attribution from
 * the Google Play Install Referrer API. onCreate assigns the singleton and analytics. It queues
 * the referrer request and then the default-attribution write on one single-thread executor, so
 * the defaults task never starts before the referrer task has returned. A background thread then
 * picks the low-end or standard init path and posts it to the main thread, where database,
 * billing, monitoring and config work are staggered with delayed posts onto worker threads.
 * Referrer data flows from prewarmInstallReferrer through processInstallReferrer,
 * parseReferrerParams and buildInstallAttribution into sendReferrerToFirebaseAnalytics, which sets
 * user properties, logs events and saves the result to the attribution preferences that later
 * launches read back. The class also keeps a list of activities for callers to finish, and clears
 * the main Looper's message printer at startup and again one second later.
 */
package com.belrivio.me.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrivio.me.R
import com.belrivio.me.database.AppDatabase
import com.belrivio.me.database.repository.HoroscopeRepository
import com.belrivio.me.util.ClickMemoryManager
import com.belrivio.me.util.CortexA53PerformanceMonitor
import com.belrivio.me.util.DevicePerformanceDetector
import com.belrivio.me.util.LanguageUtil
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.Logger
import com.belrivio.me.util.LowEndDeviceOptimizer
import com.belrivio.me.util.NTPTimeChecker
import com.belrivio.me.util.PerformanceMonitor
import com.belrivio.me.util.PrefUtils
import com.belrivio.me.util.SharedPreferencesSyncHelper
import com.belrivio.me.util.TencentCloudUploader
import com.belrivio.me.util.WebViewOptimizer
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.ad.manager.AdManager
import unnamed.BillingRepository
import unnamed.ErrorLogger2
import unnamed.AnalyticsTracker
import io.reactivex.plugins.RxJavaPlugins
import unnamed.Reporter
import unnamed.ReporterConfig
import unnamed.SubscriptionStatusListener

class MyApp : Application() {

    /**
     * Assigned to this in onCreate and returned by customApplicationContext, so that getter yields
     * null only before onCreate has run.
     */
    private var mContext: Context? = null

    /**
     * Created in onCreate; addActivity, removeActivity and removeALLActivity dereference it with
     * !!, so they throw NullPointerException if called before onCreate.
     */
    private var oList: MutableList<Activity>? = null

    /**
     * Lazy, so the preferences file is first opened by whichever thread touches it first, often
     * the InstallReferrer-Warmup thread. The presence of KEY_INSTALL_SOURCE in this file is what
     * every "saved attribution" check tests.
     */
    private val attributionPrefs: SharedPreferences by lazy {
        applicationContext.getSharedPreferences(ATTRIBUTION_PREFS, Context.MODE_PRIVATE)
    }

    /**
     * One daemon thread that runs the referrer request, the default-attribution write and the
     * timeout logging in submission order. Because it is single-threaded, tasks queued from
     * onCreate never overlap each other.
     */
    val installReferrerWarmupExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "InstallReferrer-Warmup").apply {
                isDaemon = true
                priority = Thread.NORM_PRIORITY
            }
        }
    }

    /**
     * Used only by preloadSubscriptionServiceAsync; minimum priority and daemon, so
     * BillingRepository.initialize runs off the main thread and does not keep the process alive.
     */
    private val billingPreloadExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "Billing-Preload").apply {
                isDaemon = true
                priority = Thread.MIN_PRIORITY
            }
        }
    }

    /**
     * Assigned by initDatabase on a worker thread 50 ms (low-end path) or 100 ms (standard path)
     * after the init path starts; reading it earlier, or after HoroscopeRepository.getInstance
     * threw, raises UninitializedPropertyAccessException.
     */
    lateinit var horoscopeRepository: HoroscopeRepository

    // 单例实例
    companion object {
        /**
         * Assigned as the first app-specific step of onCreate; any access before that throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: MyApp

        const val ATTRIBUTION_PREFS = "install_attribution"
        /**
         * These key names serve both as keys in the ATTRIBUTION_PREFS file and as Firebase user
         * property names and Crashlytics keys; KEY_INSTALL_RAW_REFERRER is only ever written to
         * preferences.
         */
        const val KEY_INSTALL_SOURCE = "install_source"
        const val KEY_INSTALL_MEDIUM = "install_medium"
        const val KEY_INSTALL_CAMPAIGN = "install_campaign"
        const val KEY_INSTALL_CAMPAIGN_ID = "install_campaign_id"
        const val KEY_INSTALL_CHANNEL = "install_channel"
        const val KEY_INSTALL_RAW_REFERRER = "install_raw_referrer"
    }

    // Firebase Analytics 引用
    private lateinit var firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics

    override fun attachBaseContext(base: Context) {
        // super.attachBaseContext must run first so that packageName and getSystemService, which
        // getAppProcessName uses below, have a base context to work with.
        super.attachBaseContext(LanguageUtil.attachBaseContext(base, PrefUtils.getLanguage(base)))
        // 非主进程使用独立的 WebView 数据目录后缀（仅限 API 28+），后缀取自进程名。
        try {
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                val process = getAppProcessName()
                if (process != null && process != packageName) {
                    // The suffix is the process name with the package name removed, e.g. a process
                    // named packageName + ":web" gets ":web"; a name that does not contain the
                    // package name is used whole. WebView only accepts a suffix before it is first
                    // used in the process, which is why this runs this early; any exception is
                    // swallowed.
                    val suffix = process.replace(packageName, "").ifEmpty { "remote" }
                    WebView.setDataDirectorySuffix(suffix)
                }
            }
        } catch (t: Throwable) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        PerformanceMonitor.startStep("基础组件初始化")
        // Set before everything else so code reached from the later steps and posted tasks can
        // read MyApp.instance.
        instance = this
        Logger.Setup(this)
        mContext = this
        oList = ArrayList()
        // Firestore settings can only be changed before the instance is otherwise used, so this
        // must precede any Firestore access in the process.
        configureFirestorePersistence()

        // 初始化 Firebase Analytics 并启用收集
        try {
            val analytics = FirebaseAnalytics.getInstance(applicationContext)
            // Stored here so later methods reuse it; several of them still check isInitialized and
            // call getInstance themselves, because they may run on other threads or after this
            // block threw.
            firebaseAnalytics = analytics
            analytics.setAnalyticsCollectionEnabled(true)
            // First diagnostic event of the launch; building it reads the saved-attribution
            // snapshot, which opens attributionPrefs on the main thread.
            logAttributionDiagnostic("install_attr_startup", mapOf("stage" to "analytics_ready"))
            LogUtils.d("MyApp: Firebase Analytics 初始化完成，收集已启用")
        } catch (e: Exception) {
            LogUtils.e("MyApp: Firebase Analytics 初始化异常: ${e.message}")
            e.printStackTrace()
        }

        // 预热 Install Referrer 连接，提前进入 GP 归因查询队列
        prewarmInstallReferrer()

        // 在同一单线程后台队列中设置默认归因属性，确保数据看板中不出现空属性
        try {
            // Submitted after prewarmInstallReferrer's task on the same single thread, so the
            // stored or fallback properties are written only once the referrer task has finished
            // its start-up work or bailed out.
            installReferrerWarmupExecutor.execute {
                setDefaultAttributionProperties()
            }
        } catch (t: Throwable) {
        }

        // 初始化 SharedPreferences
        sharedPreferences = applicationContext.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

        // 启动时记录语言匹配状态
        try {
            // Runs after the Firebase block above; if that block failed, firebaseAnalytics is not
            // initialized and only the log line is produced.
            checkLanguageMatchOnStartup()
        } catch (t: Throwable) {
        }


        PerformanceMonitor.endStep("基础组件初始化")

        // 启动性能监控
        PerformanceMonitor.startAppMonitoring()
        PerformanceMonitor.startStep("Application.onCreate开始")

        // 启动Cortex-A53性能监控
        CortexA53PerformanceMonitor.startAppMonitoring()

        // 异步初始化设备性能检测，避免阻塞主线程
        DevicePerformanceDetector.initializeAsync(this)

        // The device performance check runs on a background thread; the chosen
        // initialization flow is then posted back to the main thread.
        Thread {
            try {
                // Whatever needsOptimization returns, the chosen path runs in one main-thread
                // post, so the low-end and standard paths never both run from here.
                val needsOpt = LowEndDeviceOptimizer.needsOptimization(this)
                LogUtils.d("MyApp: 设备需要优化: $needsOpt")
                // 在主线程执行相应的初始化流程
                Handler(Looper.getMainLooper()).post {
                    if (needsOpt) {
                        PerformanceMonitor.startStep("低端设备优化初始化")
                        initializeForLowEndDevice()
                        PerformanceMonitor.endStep("低端设备优化初始化")
                    } else {
                        PerformanceMonitor.startStep("标准设备初始化")
                        initializeForStandardDevice()
                        PerformanceMonitor.endStep("标准设备初始化")
                    }
                }
            } catch (e: Exception) {
                // Any exception from the check or from posting falls back to the standard path,
                // also on the main thread.
                LogUtils.e("MyApp: 设备性能检测失败: ${e.message}")
                // Fallback: initialize on main thread
                Handler(Looper.getMainLooper()).post {
                    initializeForStandardDevice()
                }
            }
        }.apply {
            // Daemon thread so it never keeps the process from exiting; it ends as soon as it has
            // posted the init path.
            name = "Device-Performance-Check"
            isDaemon = true
            priority = Thread.NORM_PRIORITY
        }.start()

        // 禁用主 Looper 日志打印
        try {
            // Clears the printer through the public API first; disableHeavyLooperLogging below
            // clears the same field through reflection, and the guard repeats the check one second
            // later.
            Looper.getMainLooper().setMessageLogging(null)
        } catch (t: Throwable) {
        }

        try {
            disableHeavyLooperLogging()
            // 安排一个延迟检查来再次清理 looper 日志
            scheduleLooperLoggingGuard()
        } catch (t: Throwable) {
        }

        // 预热 NTP 时间同步
        try { 
            // The result callback ignores its argument; only the side effect of starting the time
            // request is wanted here, and any exception is dropped.
            NTPTimeChecker.getNetworkTimeAsync { _ -> } 
        } catch (t: Throwable) { }

        // 预热 TencentCloudUploader 线路探测
        try {
            TencentCloudUploader.scheduleLineProbeIfNeeded(applicationContext)
        } catch (t: Throwable) { }

    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            LogUtils.d("MyApp: 收到onLowMemory回调，执行内存清理")
            // cleanupResources only stops the click memory manager's auto cleanup, so a low-memory
            // signal frees nothing else here.
            cleanupResources()
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: onLowMemory处理异常: "))
        }
    }
    
    override fun onTerminate() {
        // super.onTerminate may throw; the preference flush and the process kill still run.
        try {
            super.onTerminate()
        } catch (t: Throwable) {
        }

        try {
            LogUtils.d("MyApp: onTerminate被调用，强制退出进程避免ANR")
            // 刷新SharedPreferences待写入数据
            try {
                // 使用有限超时刷新待写入的偏好设置
                SharedPreferencesSyncHelper.flushPendingWrites(300L)
            } catch (e: Exception) {
                LogUtils.e("MyApp: SharedPreferences刷新失败: ${e.message}")
            }
            try {
                // 直接杀死当前进程
                android.os.Process.killProcess(android.os.Process.myPid())
            } catch (e: Exception) {
                LogUtils.e("MyApp: 退出进程失败: ${e.message}")
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: onTerminate异常: "))
            // 最后兜底：强制杀掉进程
            try {
                // Reached only if logging or the inner blocks threw outside their own catches; the
                // process is killed in every path through this method.
                android.os.Process.killProcess(android.os.Process.myPid())
            } catch (_: Exception) { }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        try {
            LogUtils.d("MyApp: 收到onTrimMemory回调，level=$level")
            // 根据内存压力级别进行资源清理
            if (level >= TRIM_MEMORY_RUNNING_CRITICAL) {
                cleanupResources()
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: onTrimMemory处理异常: "))
        }
    }
    
    /**
     * 获取应用进程名称
     */
    private fun getAppProcessName(): String {
        val pid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        // Matches the running process entry whose pid equals this process; runningAppProcesses can
        // be null, in which case no entry is checked.
        runningAppProcesses?.forEach { appProcess ->
            if (appProcess.pid == pid) return appProcess.processName
        }
        // Falling back to packageName means a failed lookup is treated as the main process:
        // isMainProcess returns true and attachBaseContext sets no WebView suffix.
        return packageName
    }

    /**
     * 清理其他资源
     */
    private fun cleanupResources() {
        try {

            // 停止点击内存管理器的自动清理
            ClickMemoryManager.stopAutoCleanup()

            LogUtils.d("其他资源清理完成")

        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("其他资源清理失败: "))
        }
    }

    /**
     * 配置Firestore持久化设置
     */
    private fun configureFirestorePersistence() {
        try {
            // 非主进程禁用持久化，避免与主进程竞争写入导致 SQLite 锁冲突
            if (!isMainProcess()) {
                // Only non-main processes get persistence turned off; the main process returns
                // from the try with Firestore settings left unchanged.
                val settings = com.google.firebase.firestore.FirebaseFirestoreSettings.Builder()
                    .setPersistenceEnabled(false)
                    .build()
                com.google.firebase.firestore.FirebaseFirestore.getInstance().firestoreSettings = settings
                LogUtils.d("MyApp: 非主进程禁用Firestore离线缓存，避免SQLite锁冲突")
                return
            }
            // 主进程保持默认设置
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: Firestore离线缓存配置失败: "))
        }
    }

    /**
     * 判断当前是否运行在主进程（进程名等于包名）
     */
    private fun isMainProcess(): Boolean {
        val process = getAppProcessName()
        // getAppProcessName never returns null here, so the result depends only on the name
        // comparison; e.g. a ":remote" process gives false.
        return process != null && process == packageName
    }

    /**
     * 通过反射清空主 Looper 的 mLogging，禁用消息日志打印（包括监控 SDK 安装的 printer）。
     * 反射失败时退回到 setMessageLogging(null)。
     */
    fun disableHeavyLooperLogging() {
        try {
            val main = Looper.getMainLooper()
            // mLogging is a private field of Looper; if it is missing or reflective access is
            // refused, the catch below falls back to setMessageLogging(null).
            val field = Looper::class.java.getDeclaredField("mLogging")
            field.isAccessible = true
            val printerObj = field.get(main)
            val printerClass = printerObj?.javaClass?.name ?: ""
            // Both branches clear the field; the printer's class name only decides which log
            // message is written.
            val isWatchdogPrinter = printerObj != null && (
                printerClass.startsWith("com.ralnevan.insight") || printerClass.contains("LooperPrinterUtils", ignoreCase = true)
            )
            if (isWatchdogPrinter) {
                field.set(main, null)
                LogUtils.d("MyApp: 已禁用ApmInsight Looper日志打印")
            } else {
                field.set(main, null)
                LogUtils.d("MyApp: Release禁用Looper日志打印")
            }
        } catch (e: Throwable) {
            try {
                // 兜底：直接置空 looper 日志
                Looper.getMainLooper().setMessageLogging(null)
            } catch (_: Throwable) { }
        }
    }

    /**
     * 为低端设备初始化
     */
    private fun initializeForLowEndDevice() {
        LogUtils.d("MyApp: 使用低端设备优化初始化")

        // Apply low-end optimizations
        LowEndDeviceOptimizer.configureGlideForLowEndDevice(this)
        LowEndDeviceOptimizer.optimizeStartupFlow(this)
        LowEndDeviceOptimizer.delayNonCriticalInitialization(this)

        // 延迟初始化非关键组件
        val mainHandler = Handler(Looper.getMainLooper())

        // 第一阶段：立即初始化核心组件（高优先级）
        try {
            PerformanceMonitor.startStep("核心组件初始化")
            // Runs synchronously on the main thread; initEssentialComponents catches its own
            // errors, so this outer catch sees only failures from the PerformanceMonitor calls.
            initEssentialComponents()
            PerformanceMonitor.endStep("核心组件初始化")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("初始化核心组件失败: "))
        }

        // 预热订阅服务（避免首次使用延迟）
        preloadSubscriptionServiceAsync(mainHandler)

        // 第三阶段：延迟一段时间后初始化核心业务组件（低端设备）
        mainHandler.postDelayed({
            // Unlike the standard path, this path schedules only the database stage, after 50 ms
            // instead of 100 ms; the subscription check, performance monitor, remote config and
            // Lottie steps are not scheduled here.
            Thread {
                try {
                    PerformanceMonitor.startStep("数据库初始化")
                    // 初始化Room数据库
                    AppDatabase.getDatabase(this)
                    LogUtils.d("Room数据库初始化完成")
                    
                    initDatabase()
                    PerformanceMonitor.endStep("数据库初始化")
                    LogUtils.d("数据库初始化完成")
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("数据库初始化失败: "))
                }
            }.start()
        }, 50)
    }

    /**
     * 为标准设备初始化
     */
    private fun initializeForStandardDevice() {
        LogUtils.d("MyApp: 使用标准设备初始化")

        // 主线程延迟初始化（统一调度）
        val mainHandler = Handler(Looper.getMainLooper())

        // 第一阶段：立即初始化核心组件（高优先级）
        try {
            PerformanceMonitor.startStep("核心组件初始化")
            initEssentialComponents()
            PerformanceMonitor.endStep("核心组件初始化")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("初始化核心组件失败: "))
        }

        // 预热订阅服务（避免首次使用延迟）
        preloadSubscriptionServiceAsync(mainHandler)

        // 第三阶段：延迟一段时间后初始化核心业务组件
        mainHandler.postDelayed({
            Thread {
                try {
                    PerformanceMonitor.startStep("数据库初始化")
                    // 初始化Room数据库
                    AppDatabase.getDatabase(this)
                    LogUtils.d("Room数据库初始化完成")
                    
                    initDatabase()
                    PerformanceMonitor.endStep("数据库初始化")
                    LogUtils.d("数据库初始化完成")
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("数据库初始化失败: "))
                }
            }.start()
        }, 100)

        // 第三阶段：延迟初始化订阅状态检查（避免阻塞启动）
        mainHandler.postDelayed({
            Thread {
                try {
                    PerformanceMonitor.startStep("订阅状态检查")
                    // 确保单例已初始化
                    instance
                    checkSubscriptionStatusOnStartup()
                    PerformanceMonitor.endStep("订阅状态检查")
                    LogUtils.d("启动时订阅状态检查完成")
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("启动时订阅状态检查失败: "))
                }
            }.start()
        }, 250)

        // 第四阶段：延迟初始化性能监控
        mainHandler.postDelayed({
            Thread {
                try {
                    PerformanceMonitor.startStep("性能监控初始化")
                    // The call is timed by PerformanceMonitor steps on a thread started 300 ms
                    // after the standard path began.
                    initPerformanceMonitor()
                    PerformanceMonitor.endStep("性能监控初始化")
                    LogUtils.d("性能监控初始化完成")
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("性能监控初始化失败: "))
                }
            }.start()
        }, 300)

        // 第五阶段：延迟初始化远程配置
        mainHandler.postDelayed({
            Thread {
                try {
                    PerformanceMonitor.startStep("远程配置初始化")
                    // Launches on Dispatchers.IO and returns at once, so the end step here marks
                    // only the launch, not any completed work.
                    initRemoteConfigAsync()
                    PerformanceMonitor.endStep("远程配置初始化")
                    LogUtils.d("远程配置初始化完成")
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("远程配置初始化失败: "))
                }
            }.start()
        }, 350)

        // 主线程快速阶段：预热 Lottie 动画
        preloadLottieAnimations()
    
    }

    private fun initPerformanceMonitor() {
    }

    /**
     * 初始化数据库仓库（仅创建 Repository 实例）
     */
    private fun initDatabase() {
        try {
            // If getInstance throws, the error is logged and horoscopeRepository stays
            // uninitialized.
            horoscopeRepository = HoroscopeRepository.getInstance(this)
            LogUtils.d("Room数据库仓库初始化完成")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("Room数据库仓库初始化失败: "))
        }
    }

    /**
     * 启动时记录应用语言与系统语言是否一致
     */
    private fun checkLanguageMatchOnStartup() {
        try {
            val appLanguage = PrefUtils.getLanguage(applicationContext)
            val systemLanguage = LanguageUtil.getSupportLanguage(null)
            // Plain String equality of the two values; any difference in spelling or form counts
            // as a mismatch.
            val match = appLanguage == systemLanguage
            try {
                if (::firebaseAnalytics.isInitialized) {
                    val bundle = Bundle()
                    bundle.putString("app_language", appLanguage)
                    bundle.putString("system_language", systemLanguage)
                    // Logged as the strings "yes" or "no" rather than a boolean.
                    bundle.putString("language_match", if (match) "yes" else "no")
                    firebaseAnalytics.logEvent("language_match_startup", bundle)
                }
            } catch (_: Throwable) {
            }
            LogUtils.d("语言匹配检测: app=$appLanguage, system=$systemLanguage, match=$match")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("语言匹配检测失败: "))
        }
    }

    /**
     * 启动时检查订阅状态；SharedPreferences 未就绪时 1 秒后重试
     */
    private fun checkSubscriptionStatusOnStartup() {
        try {
            LogUtils.d("应用启动时检查订阅状态")
            // 确保单例已初始化
            instance
            // onCreate assigns sharedPreferences before either init path is posted, so this is
            // normally non-null. A retry is posted to the main looper, so the repeated check runs
            // on the main thread rather than the worker thread, once per second until the field is
            // set.
            if (sharedPreferences == null) {
                LogUtils.e("SharedPreferences未初始化，延迟订阅状态检查")
                Handler(Looper.getMainLooper()).postDelayed({ checkSubscriptionStatusOnStartup() }, 1000L)
                return
            }
            val billingRepository = BillingRepository.getInstance()
            billingRepository.subscriptionListener = object : SubscriptionStatusListener {
                override fun onSubscriptionStatusChanged(isSubscribed: Boolean) {
                }
            }
            // Runs on the calling thread right after the listener is set;
            // BillingRepository.initialize is submitted on the billing executor 200 ms earlier in
            // the standard path, and nothing here waits for it.
            billingRepository.queryPurchases(false)
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("启动时订阅状态检查失败: "))
        }
    }

    /**
     * 初始化订阅检查；SharedPreferences 未就绪时 1 秒后重试
     */
    private fun initializeSubscriptionCheck() {
        try {
            if (sharedPreferences == null) {
                LogUtils.e("SharedPreferences未初始化，延迟订阅检查初始化")
                // Same one-second retry on the main looper as checkSubscriptionStatusOnStartup,
                // until sharedPreferences is set.
                Handler(Looper.getMainLooper()).postDelayed({ initializeSubscriptionCheck() }, 1000L)
                return
            }
            Thread {
                try {
                    val billingRepository = BillingRepository.getInstance()
                    billingRepository.initialize(applicationContext)
                    billingRepository.subscriptionListener = object : SubscriptionStatusListener {
                        override fun onSubscriptionStatusChanged(isSubscribed: Boolean) {
                        }
                    }
                    // initialize and the listener are set on this worker thread; the purchase
                    // query is then posted to the main thread 3000 ms later.
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            billingRepository.queryPurchases(false)
                        } catch (e: Exception) {
                            ErrorLogger2.logError(e, StringBuilder("Error querying purchases: "))
                        }
                    }, 3000L)
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("初始化订阅服务失败: "))
                }
            }.start()
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("初始化订阅检查失败: "))
        }
    }

    private fun initEssentialComponents() {
        try {
            // RxJava 全局错误上报
            val rxErrorHandler: (Throwable) -> Unit = { e ->
                MobclickAgent.reportError(this, "rxjava error ==" + e.message)
            }
            // RxJava passes errors it cannot deliver to this global handler instead of rethrowing
            // them, so such errors are reported through MobclickAgent instead of crashing the
            // thread.
            RxJavaPlugins.setErrorHandler(rxErrorHandler)

            val reporterConfig = ReporterConfig()
            // The Reporter gets a config whose error listener ignores every error, and is stored
            // in the static Reporter.instance for other code to use.
            reporterConfig.setErrorListener { _ -> }
            Reporter.instance = Reporter(reporterConfig)

            // 设置全局异常处理
            val defHandler = Thread.getDefaultUncaughtExceptionHandler()
            // On background threads, SQLite disk I/O errors and "No space left on device" are logged
            // and reported only. On the main thread they also go to the previous handler, or the
            // process is killed when there is none. Other exceptions go to the previous handler.
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                val msg = e.message ?: ""
                // 捕获Room SQLite数据库错误，防止崩溃
                if (e is android.database.sqlite.SQLiteDiskIOException ||
                    (e is android.database.sqlite.SQLiteException && 
                     (msg.contains("SQLITE_IOERR_SHMSIZE") || msg.contains("disk I/O error"))) ||
                    msg.contains("No space left on device")) {
                    // The message checks apply to any exception type, e.g. an IOException whose
                    // message contains "No space left on device" also takes this branch. On a
                    // worker thread the handler then returns after reporting, so that thread ends
                    // while the process keeps running.
                    LogUtils.e("Uncaught Exception: ${e.message}")
                    MobclickAgent.reportError(this, "Uncaught Exception: ${e.message}")
                    // 后台线程的已知 I/O 异常只记录上报；主线程上的交给默认处理器或结束进程
                    if (t === Looper.getMainLooper().thread) {
                        if (defHandler != null) defHandler.uncaughtException(t, e)
                        else android.os.Process.killProcess(android.os.Process.myPid())
                    }
                } else if (defHandler != null) {
                    // All other exceptions go to the previous handler, which keeps the platform's
                    // normal crash behavior.
                    defHandler.uncaughtException(t, e)
                } else {
                    // With no previous handler, the exception is only logged, reported and
                    // printed, and the process is not killed.
                    LogUtils.e("Uncaught Exception: ${e.message}")
                    MobclickAgent.reportError(this, "Uncaught Exception: ${e.message}")
                    e.printStackTrace()
                }
            }

            // 预热WebView，避免首次使用时的加载阻塞
            try {
                // 预热颜色资源，避免首次访问时的加载延迟
                try {
                    val resources = resources
                    // The returned colors are discarded; the calls only load the values once
                    // before first use.
                    resources.getColor(R.color.colorPrimary, theme)
                    resources.getColor(R.color.colorPrimaryDark, theme)
                    resources.getColor(R.color.colorAccent, theme)
                } catch (e: Exception) {
                    LogUtils.e("MyApp: 颜色资源预热失败: ${e.message}")
                }
                
                // attachBaseContext has already set the WebView data directory suffix, which must
                // happen before WebView is first initialized in the process.
                WebViewOptimizer.preInitializeWebView(this)
            } catch (e: Exception) {
                LogUtils.e("MyApp: WebView预初始化失败: ${e.message}")
            }

            // 设置 Firebase Analytics 同意状态
            // 注意：Firebase Analytics 已在应用启动时初始化（见 onCreate 方法开始处）
            try {
                // Runs after the uncaught-exception handler is installed, and synchronously, so
                // consent is applied before the background UMeng init starts.
                setupConsent()
            } catch (e: Exception) {
                LogUtils.e("MyApp: 设置 Firebase Analytics 同意状态失败: ${e.message}")
            }

            // 后台初始化其他非关键组件
            Thread {
                try {
                    // 初始化UMeng统计
                    UMConfigure.setLogEnabled(false)  // 关闭SDK日志
                    // Runs on the Essential-Background-Init thread with the app key from
                    // resources, the channel fixed to "google_play" and a null push secret.
                    UMConfigure.init(
                        this,
                        resources.getString(R.string.umeng_app_id),
                        "google_play",
                        UMConfigure.DEVICE_TYPE_PHONE,
                        null
                    )

                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

                    // 初始化内推广告管理器
                    initAdManager()

                    LogUtils.d("后台组件初始化完成")
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("后台组件初始化失败: "))
                }
            }.apply {
                name = "Essential-Background-Init"
                isDaemon = true
                priority = Thread.NORM_PRIORITY
            }.start()

        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("初始化核心组件失败: "))
        }
    }

    /**
     * 初始化内推广告管理器
     */
    private fun initAdManager() {
        try {
                AdManager.getInstance()
                
                // 设置应用选择监听器
                AdManager.getInstance().init(this, packageName)
                
                LogUtils.d("内推广告管理器初始化完成")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("初始化内推广告管理器失败: "))
        }
    }

    /**
     * 将 assets 中的字体替换为系统 SERIF 字体
     */
    private fun initTypefaces() {
        try {
            val typeface = Typeface.createFromAsset(assets, "fonts/PingFangSCMedium.ttf")
            val field = Typeface::class.java.getDeclaredField("SERIF")
            field.isAccessible = true
            // Setting the static SERIF field through reflection makes every later Typeface.SERIF
            // lookup in the process return the asset font.
            field.set(null, typeface)
            LogUtils.d("字体初始化完成")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("字体初始化失败: "))
        }
    }


    /**
     * 预加载 Lottie 动画
     * 在应用启动时异步加载，提升首次进入各个页面的体验
     */
    private fun preloadLottieAnimations() {
        try {
            LogUtils.d("开始预加载Lottie动画")
            CoroutineScope(Dispatchers.IO).launch {
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("预加载Lottie动画失败: "))
        }
    }

    // SharedPreferences 引用
    var sharedPreferences: SharedPreferences? = null

    /**
     * 预初始化订阅服务
     */
    private fun preInitializeSubscriptionService() {
        try {
            val repository = BillingRepository.getInstance()
            // Runs BillingRepository.initialize on the calling thread, unlike
            // preloadSubscriptionServiceAsync, which moves it to billingPreloadExecutor.
            repository.initialize(applicationContext)
            LogUtils.d("预初始化订阅服务成功")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("预初始化订阅服务失败: "))
        }
    }

    /**
     * 预热订阅服务（异步，不阻塞主线程）
     */
    private fun preloadSubscriptionServiceAsync(mainHandler: Handler) {
        // 延迟预热，让核心组件初始化完成后再执行
        mainHandler.postDelayed({
            try {
                // Only the submit happens on the main looper after the 50 ms delay; initialize and
                // its PerformanceMonitor steps run on the Billing-Preload thread.
                billingPreloadExecutor.execute {
                    try {
                        PerformanceMonitor.startStep("订阅服务预加载")
                        
                        // 预初始化订阅管理器
                        val repository = BillingRepository.getInstance()
                        repository.initialize(applicationContext)
                        
                        PerformanceMonitor.endStep("订阅服务预加载")
                        LogUtils.d("订阅服务预加载完成")
                    } catch (e: Exception) {
                        ErrorLogger2.logError(e, StringBuilder("订阅服务预加载失败: "))
                    }
                }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("提交订阅服务预加载失败: "))
            }
        }, 50) // 使用单线程队列提交预加载
    }

    // ========== 异步预热方法 ==========

    /**
     * 异步初始化远程配置
     */
    private fun initRemoteConfigAsync() {
        GlobalScope.launch(Dispatchers.IO) {
        }
    }

    /**
     * 将 Install Referrer 返回码转换成容易读取的状态名。
     * response_name 比单独看 0/1/2/3 更方便在 Firebase 里筛选失败原因。
     */
    fun installReferrerResponseName(responseCode: Int): String = when (responseCode) {
        InstallReferrerClient.InstallReferrerResponse.OK -> "OK"
        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
        // Maps the library's response codes to names, e.g. 1 gives SERVICE_UNAVAILABLE; any code
        // not listed gives UNKNOWN.
        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
        InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
        InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
        else -> "UNKNOWN"
    }

    /**
     * 轻量归因诊断事件，参数值截断到 100 个字符。
     */
    fun logAttributionDiagnostic(eventName: String, params: Map<String, String?> = emptyMap()) {
        try {
            // Falls back to getInstance without storing the result, so calling this never assigns
            // firebaseAnalytics.
            val analytics = if (::firebaseAnalytics.isInitialized) firebaseAnalytics
                else com.google.firebase.analytics.FirebaseAnalytics.getInstance(applicationContext)
            val bundle = Bundle().apply {
                // The saved snapshot goes into the bundle first, so a caller param with the same
                // key, such as has_saved_attr, overwrites the snapshot value.
                appendSavedAttributionSnapshot(this)
            }
            params.forEach { (key, value) ->
                if (value != null) {
                    // Null values are skipped and the rest are cut to 100 characters, e.g. a
                    // 150-character error message keeps its first 100; keys are not shortened.
                    bundle.putString(key, value.take(100))
                }
            }
            analytics.logEvent(eventName, bundle)
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: 记录归因诊断事件失败: "))
        }
    }

    /**
     * 本地是否已保存安装归因。
     */
    private fun hasSavedInstallAttribution(): Boolean = try {
        // Only the source key is checked; any exception while reading counts as no saved
        // attribution.
        attributionPrefs.contains(KEY_INSTALL_SOURCE)
    } catch (_: Exception) {
        false
    }

    /**
     * Google Ads 标准化点击 ID 存在时，优先归为 Google Ads 来源。
     */
    private fun hasGoogleAdsClickId(params: Map<String, String>): Boolean =
        "gclid" in params || "gbraid" in params || "wbraid" in params

    /**
     * 把本地已保存的归因快照追加到事件参数中。
     */
    private fun appendSavedAttributionSnapshot(bundle: Bundle) {
        try {
            // has_saved_attr is the string "true" or "false". Missing keys are omitted, but a
            // saved empty campaign ID is still added as an empty saved_campaign_id.
            bundle.putString("has_saved_attr", hasSavedInstallAttribution().toString())
            attributionPrefs.getString(KEY_INSTALL_SOURCE, null)?.let {
                bundle.putString("saved_source", it.take(100))
            }
            attributionPrefs.getString(KEY_INSTALL_MEDIUM, null)?.let {
                bundle.putString("saved_medium", it.take(100))
            }
            attributionPrefs.getString(KEY_INSTALL_CAMPAIGN, null)?.let {
                bundle.putString("saved_campaign", it.take(100))
            }
            attributionPrefs.getString(KEY_INSTALL_CAMPAIGN_ID, null)?.let {
                bundle.putString("saved_campaign_id", it.take(100))
            }
        } catch (_: Exception) {
        }
    }

    /**
     * 记录 Install Referrer 链路状态。
     */
    private fun logInstallReferrerStatus(
        status: String,
        responseCode: Int? = null,
        responseName: String? = null,
        rawReferrer: String? = null,
        referrerClickTimestamp: Long? = null,
        installBeginTimestamp: Long? = null,
        googlePlayInstantParam: Boolean? = null,
        errorMessage: String? = null
    ) {
        try {
            if (!::firebaseAnalytics.isInitialized) {
                // Unlike logAttributionDiagnostic, this stores the fetched instance in
                // firebaseAnalytics for later callers.
                firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(applicationContext)
            }
            val bundle = Bundle().apply {
                putString("status", status)
                // Only non-null arguments are added; response_code is stored as a long and
                // error_message is cut to 100 characters, while raw_referrer is kept whole.
                responseCode?.let { putLong("response_code", it.toLong()) }
                responseName?.let { putString("response_name", it) }
                rawReferrer?.let { putString("raw_referrer", it) }
                referrerClickTimestamp?.let { putLong("referrer_click_timestamp", it) }
                installBeginTimestamp?.let { putLong("install_begin_timestamp", it) }
                googlePlayInstantParam?.let {
                    putString("google_play_instant", it.toString())
                }
                errorMessage?.let { putString("error_message", it.take(100)) }
                appendSavedAttributionSnapshot(this)
            }
            // sendReferrerToFirebaseAnalytics also logs an event with this name, carrying status
            // "ok", on the success path.
            firebaseAnalytics.logEvent("install_referrer_status", bundle)
            LogUtils.d("MyApp: Firebase 事件 install_referrer_status 已记录: $status")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: 记录 Install Referrer 状态失败: "))
        }
    }

    /**
     * Install Referrer 采用后台线程预热：
     * Application.onCreate() 只负责在后台发起连接，不等待 Google Play 响应。
     * 连接 5 秒内没有结束时按超时处理。
     */
    private fun prewarmInstallReferrer() {
        try {
            // The whole request runs on the warmup thread, so onCreate returns without waiting for
            // Google Play.
            installReferrerWarmupExecutor.execute {
                logAttributionDiagnostic(
                    "install_referrer_request",
                    mapOf("stage" to "start", "has_saved_attr" to hasSavedInstallAttribution().toString())
                )

                // Building the client can fail on devices without Google Play; skip in that case.
                val client = try {
                    InstallReferrerClient.newBuilder(applicationContext).build()
                } catch (t: Throwable) {
                    logAttributionDiagnostic(
                        "install_referrer_request",
                        mapOf("stage" to "client_build_error", "error_message" to t.message)
                    )
                    // Leaves only this task; the default-attribution task queued behind it on the
                    // same executor still runs.
                    return@execute
                }

                // compareAndSet lets only the first caller remove the timeout and end the
                // connection, whichever of timeout, error or result arrives first.
                val finishing = AtomicBoolean(false)
                val mainHandler = Handler(Looper.getMainLooper())
                var timeoutRunnable: Runnable? = null

                // Ends the connection once and removes the pending timeout.
                val finishWithoutInstallReferrer: () -> Unit = {
                    if (finishing.compareAndSet(false, true)) {
                        // timeoutRunnable is assigned before startConnection is called, so every
                        // finish path can remove the pending timeout from the main handler.
                        timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
                        try { client.endConnection() } catch (_: Throwable) { }
                    }
                }

                // Timeout guard in case the service never responds.
                val timeout = Runnable {
                    // The timeout fires on the main looper but moves its logging and finishing
                    // back onto the warmup thread.
                    installReferrerWarmupExecutor.execute {
                        logAttributionDiagnostic("install_referrer_request", mapOf("stage" to "timeout"))
                        logInstallReferrerStatus("timeout")
                        finishWithoutInstallReferrer()
                    }
                }
                timeoutRunnable = timeout
                // Posted before startConnection, so the 5000 ms limit covers the whole connection
                // setup.
                mainHandler.postDelayed(timeout, 5000)

                try {
                    // startConnection returns at once; the outcome arrives later through this
                    // listener.
                    client.startConnection(object : InstallReferrerStateListener {
                        override fun onInstallReferrerSetupFinished(responseCode: Int) {
                            val responseName = installReferrerResponseName(responseCode)
                            logAttributionDiagnostic(
                                "install_referrer_request",
                                mapOf(
                                    "stage" to "setup_finished",
                                    "response_code" to responseCode.toString(),
                                    "response_name" to responseName
                                )
                            )
                            // A non-OK code is logged as setup_error and ends the connection
                            // without reading referrer details.
                            if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                                logInstallReferrerStatus(
                                    status = "setup_error",
                                    responseCode = responseCode,
                                    responseName = responseName
                                )
                                finishWithoutInstallReferrer()
                                return
                            }
                            try {
                                // Reading the details can throw after a successful setup; the
                                // catch below logs it as read_after_connection_error.
                                val response = client.installReferrer
                                val referrer = response.installReferrer
                                logInstallReferrerStatus(
                                    status = "setup_ok",
                                    responseCode = responseCode,
                                    responseName = responseName,
                                    rawReferrer = referrer,
                                    googlePlayInstantParam = response.googlePlayInstantParam
                                )
                                // A null referrer becomes an empty string, which parses to an
                                // empty map and takes the parse_empty path in
                                // processInstallReferrer.
                                processInstallReferrer(
                                    referrerUrl = referrer ?: "",
                                    clickTimestamp = response.referrerClickTimestampServerSeconds,
                                    installTimestamp = response.installBeginTimestampServerSeconds,
                                    instantParam = response.googlePlayInstantParam
                                )
                            } catch (t: Throwable) {
                                logAttributionDiagnostic(
                                    "install_referrer_request",
                                    mapOf("stage" to "read_after_connection_error", "error_message" to t.message)
                                )
                                logInstallReferrerStatus(
                                    status = "read_after_connection_error",
                                    errorMessage = t.message
                                )
                            }
                            // Ends the connection after both a successful read and a read error,
                            // which also cancels the pending timeout.
                            finishWithoutInstallReferrer()
                        }

                        override fun onInstallReferrerServiceDisconnected() {
                        }
                    })
                } catch (t: Throwable) {
                    logAttributionDiagnostic(
                        "install_referrer_request",
                        mapOf("stage" to "start_connection_error", "error_message" to t.message)
                    )
                    // A throwing startConnection ends the attempt at once and cancels the timeout,
                    // so no later timeout event is logged for it.
                    logInstallReferrerStatus("start_connection_error", errorMessage = t.message)
                    finishWithoutInstallReferrer()
                }
            }
        } catch (t: Throwable) {
            // Reached only if submitting the task to the executor throws.
            logInstallReferrerStatus("executor_error", errorMessage = t.message)
        }
    }

    /**
     * 处理从 Google Play Install Referrer 获取的参数。
     * 除保存归因字段和转发到各平台外，还额外写 Firebase 状态事件，便于验证归因到达情况。
     *
     * @param referrerUrl 原始 referrer 字符串
     * @param clickTimestamp 点击时间（服务端时间）
     * @param installTimestamp 安装开始时间（服务端时间）
     * @param instantParam GP即时体验参数标识
     */
    fun processInstallReferrer(
        referrerUrl: String,
        clickTimestamp: Long,
        installTimestamp: Long,
        instantParam: Boolean
    ) {
        try {
            val referrerParams = parseReferrerParams(referrerUrl)
            
            // An empty map comes from a blank referrer or one with no usable key=value pair, e.g.
            // "utm_source=" alone; raw_present then tells those two cases apart.
            if (referrerParams.isEmpty()) {
                LogUtils.w("MyApp: Install Referrer 未解析到参数")
                logAttributionDiagnostic(
                    "install_referrer_parse",
                    mapOf(
                        "result" to "empty",
                        "raw_present" to referrerUrl.isNotBlank().toString()
                    )
                )
                logInstallReferrerStatus(
                    status = "parse_empty",
                    rawReferrer = referrerUrl,
                    referrerClickTimestamp = clickTimestamp,
                    installBeginTimestamp = installTimestamp,
                    googlePlayInstantParam = instantParam
                )
                return
            }
            
            // Reports which known keys are present as "true"/"false" strings plus param_count,
            // e.g. "utm_source=a&gclid=b" gives param_count "2".
            logAttributionDiagnostic(
                "install_referrer_parse",
                mapOf(
                    "result" to "ok",
                    "param_count" to referrerParams.size.toString(),
                    "has_utm_source" to referrerParams.containsKey("utm_source").toString(),
                    "has_utm_campaign" to referrerParams.containsKey("utm_campaign").toString(),
                    "has_utm_id" to referrerParams.containsKey("utm_id").toString(),
                    "has_gclid" to referrerParams.containsKey("gclid").toString(),
                    "has_gbraid" to referrerParams.containsKey("gbraid").toString(),
                    "has_wbraid" to referrerParams.containsKey("wbraid").toString(),
                    "has_campaignid" to referrerParams.containsKey("campaignid").toString()
                )
            )
            // After the logging below, the parsed map goes to sendReferrerToFirebaseAnalytics,
            // which sets user properties, saves attribution and logs the install events.
            LogUtils.d("MyApp: Install Referrer 解析成功: $referrerParams")
            
            // 验证关键参数是否存在
            if (referrerParams.containsKey("utm_source")) {
                LogUtils.d("MyApp: Install Referrer utm_source 存在: ${referrerParams["utm_source"]}")
            } else {
                LogUtils.w("MyApp: Install Referrer utm_source 不存在")
            }
            
            // 发送到 GA4
            sendReferrerToFirebaseAnalytics(
                params = referrerParams,
                rawReferrer = referrerUrl,
                referrerClickTimestamp = clickTimestamp,
                installBeginTimestamp = installTimestamp,
                googlePlayInstantParam = instantParam
            )

        } catch (e: Exception) {
            // Any exception from parsing, logging or sending is reported as process_error with the
            // raw referrer.
            LogUtils.e("MyApp: 处理 Install Referrer 失败: ${e.message}")
            logAttributionDiagnostic(
                "install_referrer_parse",
                mapOf("result" to "error", "error_message" to e.message)
            )
            logInstallReferrerStatus(
                status = "process_error",
                rawReferrer = referrerUrl,
                errorMessage = e.message
            )
        }
    }

    /**
     * 解析 Install Referrer 参数字符串（URL 解码后以 & 分隔，键值以 = 分隔）。
     * 键或值为空的参数会被忽略。
     */
    private fun parseReferrerParams(referrerUrl: String): Map<String, String> {
        val params = mutableMapOf<String, String>()
        try {
            // The whole string is decoded before splitting, so an encoded separator inside a value
            // also splits, e.g. "utm_campaign=a%26b" decodes to "utm_campaign=a&b" and yields only
            // utm_campaign=a, with "b" dropped. A malformed escape such as a trailing "%" makes
            // decode throw, and the result is an empty map.
            var decoded = URLDecoder.decode(referrerUrl, StandardCharsets.UTF_8.name())
            if (decoded.contains("?")) {
                // Only the part after the first "?" is kept, e.g. "path?a=1&b=2" becomes
                // "a=1&b=2".
                decoded = decoded.substringAfter("?")
            }
            val pairs = decoded.split("&")
            for (pair in pairs) {
                // limit = 2 keeps later "=" signs in the value, e.g. "a=b=c" gives key "a" and
                // value "b=c"; a piece with no "=" is skipped.
                val keyValue = pair.split("=", limit = 2)
                if (keyValue.size == 2) {
                    val key = keyValue[0].trim()
                    val value = keyValue[1].trim()
                    if (key.isNotEmpty() && value.isNotEmpty()) {
                        // Keys and values are trimmed and empty ones dropped; a repeated key keeps
                        // its last value in its first position, since mutableMapOf keeps insertion
                        // order.
                        params[key] = value
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: 解析 Referrer 参数失败: "))
        }
        return params
    }

    /**
     * 发送 Install Referrer 参数到 Firebase Analytics 并写入 UserProperty。
     * UserProperty 用于后续事件继续归因，事件参数用于单次到达诊断。
     */
    private fun sendReferrerToFirebaseAnalytics(
        params: Map<String, String>,
        rawReferrer: String,
        referrerClickTimestamp: Long,
        installBeginTimestamp: Long,
        googlePlayInstantParam: Boolean
    ) {
        try {
            if (!::firebaseAnalytics.isInitialized) {
                firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(applicationContext)
            }

            // 设置标准 Campaign 字段到 UserProperty
            val utmKeys = listOf("utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content", "utm_id")
            // Google Ads 点击 ID 及广告参数
            val googleAdsKeys = listOf(
                "gclid",
                "gbraid",
                "wbraid",
                "aclid",
                "campaignid",
                "adgroupid",
                "creative",
                "keyword",
                "matchtype",
                "network",
                "placement"
            )
            // Only UTM keys present in the parsed map are set; absent keys leave any earlier value
            // of that user property unchanged.
            utmKeys.forEach { key ->
                params[key]?.let { value ->
                    firebaseAnalytics.setUserProperty(key, value)
                    LogUtils.d("MyApp: Firebase UserProperty 设置: $key = $value")
                }
            }

            // 设置安装来源标识
            val attribution = buildInstallAttribution(params)
            // Source and medium come from buildInstallAttribution and are never empty; campaign
            // and campaign ID are cut to 36 characters, the user property value length limit of
            // Firebase Analytics.
            firebaseAnalytics.setUserProperty(KEY_INSTALL_SOURCE, attribution.source)
            firebaseAnalytics.setUserProperty(KEY_INSTALL_MEDIUM, attribution.medium)
            firebaseAnalytics.setUserProperty(KEY_INSTALL_CAMPAIGN, attribution.campaign.take(36))
            // An empty campaign ID is skipped rather than written, so any earlier value of that
            // property stays as it was.
            if (attribution.campaignId.isNotEmpty()) {
                firebaseAnalytics.setUserProperty(KEY_INSTALL_CAMPAIGN_ID, attribution.campaignId.take(36))
            }
            LogUtils.d("MyApp: Firebase UserProperty 设置: install_source = ${attribution.source}")
            
            // 设置渠道属性（区分 Google Play 渠道）
            firebaseAnalytics.setUserProperty(KEY_INSTALL_CHANNEL, "google_play")
            LogUtils.d("MyApp: Firebase UserProperty 设置: install_channel = google_play")
            
            // 同时更新 Crashlytics 自定义属性，确保崩溃报告也能包含归因信息
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(KEY_INSTALL_SOURCE, attribution.source)
            } catch (_: Exception) {
            }

            // Preferences keep the full campaign rather than the 36-character cut, and the raw
            // referrer cut to 500 characters.
            saveInstallAttribution(
                installSource = attribution.source,
                installMedium = attribution.medium,
                installCampaign = attribution.campaign,
                installCampaignId = attribution.campaignId,
                rawReferrer = rawReferrer
            )
            logAttributionDiagnostic(
                "install_attr_saved",
                mapOf(
                    "source" to attribution.source,
                    "medium" to attribution.medium,
                    "campaign" to attribution.campaign,
                    "campaign_id" to attribution.campaignId,
                    "has_gclid" to ("gclid" in params).toString(),
                    "has_gbraid" to ("gbraid" in params).toString(),
                    "has_wbraid" to ("wbraid" in params).toString()
                )
            )
            
            // 记录 Install Referrer 事件
            val bundle = Bundle().apply {
                putString("status", "ok")
                putString("raw_referrer", rawReferrer)
                // Rebuilt from the parsed map, so dropped pairs are missing and keys appear in
                // parse order, e.g. "utm_source=a&x=" yields "utm_source=a".
                putString("referrer_url", params.entries.joinToString("&") { "${it.key}=${it.value}" })
                // 添加常用参数到 bundle
                putString("utm_source", params["utm_source"] ?: "unknown")
                putString("utm_medium", params["utm_medium"] ?: "unknown")
                putString("utm_campaign", params["utm_campaign"] ?: "unknown")
                putString("utm_term", params["utm_term"] ?: "")
                putString("utm_content", params["utm_content"] ?: "")
                putString("utm_id", params["utm_id"] ?: "")
                // Google Ads 参数：存在的都写入事件 bundle
                googleAdsKeys.forEach { key ->
                    params[key]?.let { value ->
                        putString(key, value.take(100))
                    }
                }
                // The three has_* flags are always present, even when the Google Ads loop above
                // added no click ID.
                putString("has_gclid", ("gclid" in params).toString())
                putString("has_gbraid", ("gbraid" in params).toString())
                putString("has_wbraid", ("wbraid" in params).toString())
                putLong("referrer_click_timestamp", referrerClickTimestamp)
                putLong("install_begin_timestamp", installBeginTimestamp)
                putString("google_play_instant", googlePlayInstantParam.toString())
            }
            // The same bundle is logged under three event names; the third shares its name with
            // logInstallReferrerStatus events but carries status "ok".
            firebaseAnalytics.logEvent("install_referrer", bundle)
            firebaseAnalytics.logEvent("install_referrer_received", bundle)
            firebaseAnalytics.logEvent("install_referrer_status", bundle)
            
            LogUtils.d("MyApp: Firebase 事件 install_referrer 已记录")
            LogUtils.d("MyApp: Firebase 事件 install_referrer_received 已记录")
            // After these logs, an f_app_install event with the normalized fields and channel
            // "google_play" goes through AnalyticsTracker.
            LogUtils.d("MyApp: Firebase 事件 install_referrer_status 已记录: ok")
            
            // 发送安装归因事件
            AnalyticsTracker.logEvent(
                "f_app_install",
                params = mapOf(
                    "source" to attribution.source,
                    "medium" to attribution.medium,
                    "campaign" to attribution.campaign,
                    "campaign_id" to attribution.campaignId,
                    "channel" to "google_play",
                    "has_gclid" to ("gclid" in params).toString(),
                    "has_gbraid" to ("gbraid" in params).toString(),
                    "has_wbraid" to ("wbraid" in params).toString()
                )
            )
            
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: 发送 Referrer 到 Firebase Analytics 失败: "))
        }
    }

    /**
     * Normalized install attribution: buildInstallAttribution always fills source, medium and
     * campaign with non-empty strings, while campaignId may be empty.
     */
    private data class InstallAttribution(
        val source: String,
        val medium: String,
        val campaign: String,
        val campaignId: String
    )

    /**
     * 根据 Install Referrer 参数归一化安装来源字段。
     * `google_play`、`google_play_organic` 和 `google-play` 视为同义的自然搜索标识，这里统一。
     *
     * 当 referrer 中带 gclid/gbraid/wbraid 等 Google Ads 点击 ID 时，把 source 收敛到
     * `google_ads`、空白或 organic 的 medium 收敛为 `cpc`。
     */
    private fun buildInstallAttribution(params: Map<String, String>): InstallAttribution {
        val hasGoogleAdsClickId = hasGoogleAdsClickId(params)
        val rawSource = params["utm_source"]?.trim().orEmpty()
        val rawMedium = params["utm_medium"]?.trim().orEmpty()
        val rawCampaign = params["utm_campaign"]?.trim().orEmpty()
        /**
         * utm_id wins over campaignid when both are present; the parser has already trimmed both
         * and dropped empty values.
         */
        val rawCampaignId = params["utm_id"] ?: params["campaignid"].orEmpty()

        val source = when {
            // With a click ID, a blank or Play-style source becomes google_ads, e.g. {gclid=x}
            // gives source google_ads, medium cpc, campaign google_ads and an empty campaignId.
            hasGoogleAdsClickId && rawSource.isGooglePlayOrganicSource() -> "google_ads"
            // Without a click ID, only the exact lowercase "google-play" is rewritten;
            // "google_play" or "GOOGLE-PLAY" pass through unchanged by the next branch.
            rawSource == "google-play" -> "google_play_organic"
            // A non-Play source is kept even with a click ID, e.g. {utm_source=newsletter,
            // gclid=x} keeps source newsletter.
            rawSource.isNotEmpty() -> rawSource
            // utm_source 缺失但有 Google Ads 点击 ID：仍归为 Google Ads
            hasGoogleAdsClickId -> "google_ads"
            else -> "google_play_organic"
        }
        // Google Ads 点击来的用户，空白或 organic 的 medium 归为 cpc
        val medium = when {
            // With a click ID, a medium of "Organic" or blank becomes cpc, while "email" stays
            // email; without any data the medium is organic.
            hasGoogleAdsClickId && rawMedium.isOrganicOrBlank() -> "cpc"
            rawMedium.isNotEmpty() -> rawMedium
            else -> "organic"
        }
        val campaign = when {
            rawCampaign.isNotEmpty() -> rawCampaign
            // With a click ID and no utm_campaign, the campaign ID stands in, e.g.
            // {utm_source=google_play, gclid=x, campaignid=123} gives campaign "123" and
            // campaignId "123".
            hasGoogleAdsClickId && rawCampaignId.isNotEmpty() -> rawCampaignId
            hasGoogleAdsClickId -> "google_ads"
            else -> "organic"
        }

        return InstallAttribution(
            source = source,
            medium = medium,
            campaign = campaign,
            campaignId = rawCampaignId
        )
    }

    /**
     * 空白、`google_play_organic`、`google-play` 和 `google_play` 统一识别为自然搜索来源。
     */
    private fun String.isGooglePlayOrganicSource(): Boolean {
        // Blank counts as organic here, which is how a click ID with no utm_source reaches the
        // google_ads branch first.
        return isBlank() ||
            equals("google_play_organic", ignoreCase = true) ||
            equals("google-play", ignoreCase = true) ||
            equals("google_play", ignoreCase = true)
    }

    /**
     * medium 为空白或 `organic`（忽略大小写）时视为自然流量。
     */
    private fun String.isOrganicOrBlank(): Boolean {
        // Case-insensitive, so "ORGANIC" also counts as organic.
        return isBlank() || equals("organic", ignoreCase = true)
    }

    /**
     * 把安装来源持久化到本地。
     */
    private fun saveInstallAttribution(
        installSource: String,
        installMedium: String,
        installCampaign: String,
        installCampaignId: String,
        rawReferrer: String
    ) {
        try {
            // apply() writes asynchronously. After this, KEY_INSTALL_SOURCE exists, so
            // hasSavedInstallAttribution returns true, and setDefaultAttributionProperties
            // restores these values on later launches.
            attributionPrefs.edit()
                .putString(KEY_INSTALL_SOURCE, installSource)
                .putString(KEY_INSTALL_MEDIUM, installMedium)
                .putString(KEY_INSTALL_CAMPAIGN, installCampaign)
                .putString(KEY_INSTALL_CAMPAIGN_ID, installCampaignId)
                .putString(KEY_INSTALL_CHANNEL, "google_play")
                .putString(KEY_INSTALL_RAW_REFERRER, rawReferrer.take(500))
                .apply()
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: 保存安装归因失败: "))
        }
    }

    /**
     * 设置默认的归因属性
     * 确保在数据看板中不会出现空属性
     */
    private fun setDefaultAttributionProperties() {
        try {
            // Runs on the warmup thread; like logAttributionDiagnostic, the fallback instance is
            // not stored in firebaseAnalytics.
            val analytics = if (::firebaseAnalytics.isInitialized) firebaseAnalytics
                else com.google.firebase.analytics.FirebaseAnalytics.getInstance(applicationContext)

            // 优先使用本地保存的归因值
            val source = attributionPrefs.getString(KEY_INSTALL_SOURCE, null) ?: "google_play_organic"
            // The fallbacks match what buildInstallAttribution returns for an empty map:
            // google_play_organic, organic and organic.
            val medium = attributionPrefs.getString(KEY_INSTALL_MEDIUM, null) ?: "organic"
            val campaign = attributionPrefs.getString(KEY_INSTALL_CAMPAIGN, null) ?: "organic"
            val campaignId = attributionPrefs.getString(KEY_INSTALL_CAMPAIGN_ID, null).orEmpty()
            // restore_saved means a previous launch's saved values are reapplied; fallback_default
            // means the defaults above are sent.
            val mode = if (hasSavedInstallAttribution()) "restore_saved" else "fallback_default"

            // 设置安装来源相关属性
            analytics.setUserProperty(KEY_INSTALL_SOURCE, source)
            analytics.setUserProperty(KEY_INSTALL_MEDIUM, medium)
            // The same 36-character cut as sendReferrerToFirebaseAnalytics, and an empty campaign
            // ID is likewise not written.
            analytics.setUserProperty(KEY_INSTALL_CAMPAIGN, campaign.take(36))
            if (campaignId.isNotEmpty()) {
                analytics.setUserProperty(KEY_INSTALL_CAMPAIGN_ID, campaignId.take(36))
            }
            // The channel property is always google_play, whether values came from saved data or
            // defaults.
            analytics.setUserProperty(KEY_INSTALL_CHANNEL, "google_play")
            
            // 同步设置到 Crashlytics
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(KEY_INSTALL_SOURCE, source)
            } catch (_: Exception) {
            }
            
            // Reports which mode was used along with the values just applied.
            logAttributionDiagnostic(
                "install_attr_default",
                mapOf(
                    "mode" to mode,
                    "source" to source,
                    "medium" to medium,
                    "campaign" to campaign,
                    "campaign_id" to campaignId
                )
            )
            LogUtils.d("MyApp: 默认归因属性已设置: install_source=$source")
            
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("MyApp: 设置默认归因属性失败: "))
        }
    }

    /**
     * 设置 Firebase Analytics 同意状态
     * 将 Analytics 存储和广告存储都设为已授权
     */
    private fun setupConsent() {
        try {
            // 确保 Firebase Analytics 已初始化
            if (!::firebaseAnalytics.isInitialized) {
                LogUtils.w("MyApp: Firebase Analytics 未初始化，尝试获取实例")
                try {
                    firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                } catch (e: Exception) {
                    LogUtils.e("MyApp: 获取 Firebase Analytics 实例失败: ${e.message}")
                    // If no instance can be obtained, consent is left unset and the method
                    // returns.
                    return
                }
            }
            
            val consentSettings = mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
            // Both analytics storage and ad storage are set to GRANTED on every call; no stored
            // preference or other input is read.
            consentSettings[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] =
                FirebaseAnalytics.ConsentStatus.GRANTED
            consentSettings[FirebaseAnalytics.ConsentType.AD_STORAGE] =
                FirebaseAnalytics.ConsentStatus.GRANTED

            firebaseAnalytics.setConsent(consentSettings)
            LogUtils.d("MyApp: Firebase Analytics 同意设置已应用")
        } catch (e: Exception) {
            LogUtils.e("MyApp: 设置 Firebase Analytics 同意状态异常: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 1 秒后再次检查主 Looper 的 printer，清除后台安装的非监控 printer。
     */
    private fun scheduleLooperLoggingGuard() {
        try {
            val h = Handler(Looper.getMainLooper())
        // Runs 1000 ms after onCreate. Unlike disableHeavyLooperLogging, which clears any printer,
        // this check keeps monitoring printers, and its LooperPrinterUtils match is
        // case-sensitive.
        h.postDelayed({
                try {
                    val main = Looper.getMainLooper()
                    // If the field cannot be found, field is null and nothing is changed.
                    val field = try { Looper::class.java.getDeclaredField("mLogging") } catch (_: Throwable) { null }
                    if (field != null) {
                        field.isAccessible = true
                        val printer = field.get(main)
                        val cls = printer?.javaClass?.name ?: ""
                        // The later check keeps monitoring printers (LooperPrinterUtils or
                        // com.ralnevan.insight) and clears any other printer installed after startup.
                        if (printer != null && !cls.contains("LooperPrinterUtils") && !cls.startsWith("com.ralnevan.insight")) {
                            // 未知的 printer 被后台安装，清除它
                            field.set(main, null)
                        }
                    }
                } catch (t: Throwable) { }
            }, 1000)
        } catch (t: Throwable) { }
    }

    /**
     * 添加Activity到列表中
     */
    fun addActivity(activity: Activity) {
        // contains uses equals, which for Activity is identity, so adding the same activity twice
        // leaves one entry.
        if (!oList!!.contains(activity)) {
            oList!!.add(activity)
        }
    }

    /**
     * 移除指定的Activity
     */
    fun removeActivity(activity: Activity) {
        // Only a listed activity is finished; calling this with an unlisted activity does nothing.
        if (oList!!.contains(activity)) {
            oList!!.remove(activity)
            activity.finish()
        }
    }

    /**
     * 移除所有Activity
     */
    @SuppressLint("StaticFieldLeak")
    fun removeALLActivity() {
        try {
            // finish calls and clear run on a new thread, so the method returns before any
            // activity has been asked to finish.
            Thread {
                try {
                    oList!!.forEach { activity ->
                        try {
                            // 仅请求 Activity 结束
                            activity.finish()
                        } catch (e: Exception) {
                            LogUtils.e("结束Activity失败: ${e.message}")
                        }
                    }
                    oList!!.clear()
                    LogUtils.d("所有Activity已清理")
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("清理所有Activity失败: "))
                }
            }.start()
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("removeALLActivity异常: "))
        }

    }


    /**
     * 清理所有Activity
     */
    fun cleanupActivities() {
        try {
            // Iterates a snapshot copy, so finishing activities cannot change the list being
            // looped over; a null oList gives an empty snapshot.
            val activitiesToFinish = oList?.toList() ?: emptyList()
            val cleanupTask = Runnable {
                // 先结束所有Activity
                for (activity in activitiesToFinish) {
                    try {
                        // Activities already finishing are skipped, so finish is not requested
                        // twice.
                        if (!activity.isFinishing) {
                            activity.finish()
                        }
                    } catch (e: Exception) {
                        ErrorLogger2.logError(e, StringBuilder("结束Activity失败: "))
                    }
                }
                // 清空列表
                oList?.clear()
                LogUtils.d("Activity清理完成")
            }

            // Runs inline on the main thread; from any other thread the cleanup is posted and may
            // run after this method returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cleanupTask.run()
            } else {
                Handler(Looper.getMainLooper()).post(cleanupTask)
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("Activity清理失败: "))
        }
    }

    /**
     * 应用退出时的清理工作（快速执行，避免阻塞UI）
     */
    fun onAppExit() {
        try {
            LogUtils.d("应用开始退出，执行快速清理工作")
            
            try {
                // 停止性能监控
                PerformanceMonitor.stopMonitoring()
            } catch (e: Exception) {
                LogUtils.e("停止性能监控失败: ${e.message}")
            }

            // 清理所有Activity
            try {
                // When called off the main thread, cleanupActivities only posts its work, so
                // cleanupResources may run before the activities finish.
                cleanupActivities()

                // 清理其他资源
                cleanupResources()

                LogUtils.d("应用快速清理完成")
            } catch (e: Exception) {
                LogUtils.e("应用退出清理失败: ${e.message}")
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("应用退出处理异常: "))
        }
    }

    /**
     * 获取自定义的Application Context
     */
    val customApplicationContext: Context?
        get() = mContext

}
