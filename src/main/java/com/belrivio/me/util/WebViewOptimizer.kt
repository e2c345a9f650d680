/*
 * Warms up the platform WebView machinery ahead of first use, and wraps the creation, tuning and
 * teardown of WebView instances so heavy work stays off a busy main thread. Both warmup paths set
 * the shared volatile initStatus to IN_PROGRESS, and a background coroutine later moves it to
 * SUCCESS or FAILED. The atomic warmupInProgress flag stops a second startWarmup attempt from
 * launching while one is running. Callers read that status through the query methods, or block on
 * it from a worker thread with waitForInitialization. Creation only succeeds on the main thread,
 * and teardown is always run there.
 */
package com.belrivio.me.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebViewDatabase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppHolder
import unnamed.ErrorLogger2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * WebView性能优化工具类
 *
 * 主要解决WebView创建导致的ANR问题
 * 通过预初始化策略，避免在用户界面响应时创建WebView
 */
object WebViewOptimizer {
    /**
     * Prefixed to every log and error message so that entries from this object can be filtered
     * together.
     */
    private const val TAG = "WebViewOptimizer"

    /**
     * 初始化状态枚举
     */
    enum class InitStatus {
        NOT_STARTED,  // 未开始
        IN_PROGRESS,  // 进行中
        SUCCESS,      // 成功
        FAILED        // 失败
    }

    // 初始化状态跟踪
    @Volatile
    var initStatus: InitStatus = InitStatus.NOT_STARTED
        private set

    // 主线程处理器
    private val mainHandler = Handler(Looper.getMainLooper())

    // 延迟初始化注册标记
    private val deferredInitRegistered = AtomicBoolean(false)

    // 预热进行中标记，避免重复初始化
    private val warmupInProgress = AtomicBoolean(false)

    // 重试计数
    private var retryCount = 0
    private const val MAX_RETRY_COUNT = 2  // 总共3次尝试（0, 1, 2）

    /**
     * 开始预初始化WebView
     * @param context 应用上下文
     */
    private fun startWarmup(context: Context) {
        // 检查是否已成功初始化
        if (initStatus == InitStatus.SUCCESS) {
            LogUtils.d("$TAG: WebView已预初始化成功，跳过")
            return
        }

        // 检查是否正在初始化中
        if (initStatus == InitStatus.IN_PROGRESS) {
            LogUtils.d("$TAG: WebView预初始化正在进行中，跳过")
            return
        }

        // 重置延迟初始化注册状态
        deferredInitRegistered.set(false)

        // 检查主线程响应性（使用ANROptimizer的方法）
        if (!ANROptimizer.isMainThreadResponsiveOptimized()) {
            // When the main thread is judged busy, the whole call is posted back to the main
            // looper. The check then repeats on later turns until the thread is responsive or the
            // status has changed.
            LogUtils.w("$TAG: 主线程繁忙，延迟预初始化WebView")
            // 主线程繁忙时延后重新尝试
            mainHandler.post { startWarmup(context) }
            return
        }

        // 原子性标记预热状态
        if (!warmupInProgress.compareAndSet(false, true)) {
            LogUtils.d("$TAG: WebView预初始化正在进行中")
            return
        }

        // The compare-and-set above is what stops two callers that both passed the status checks.
        // The status is set only by the caller that won it.
        initStatus = InitStatus.IN_PROGRESS
        // The coroutine keeps only the application context, so an Activity passed in is not held
        // beyond this call.
        val appContext = context.applicationContext

        // 使用协程管理WebView初始化任务
        try {
            LogUtils.d("$TAG: 开始预初始化WebView (尝试 ${retryCount + 1}/3)")

            // This is a fresh, unscoped IO coroutine. Nothing cancels it, and its outcome is
            // visible only through initStatus.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // 预热Android WebView底层服务
                    val cookieManager = withContext(Dispatchers.IO) { CookieManager.getInstance() }
                    // Getting the CookieManager and WebViewDatabase instances here does that part
                    // of the setup on an IO thread, before the main-thread step runs.
                    cookieManager.setAcceptCookie(true)

                    // 预热数据库连接（WebView需要数据库支持）
                    withContext(Dispatchers.IO) { WebViewDatabase.getInstance(appContext) }

                    LogUtils.d("$TAG: 后台预设置完成，准备主线程WebView初始化")

                    val initCompleted = CompletableDeferred<Unit>()
                    // This is the main-thread part of the warmup. It completes initCompleted
                    // whether or not the UserAgent lookup throws, so the waiting coroutine resumes
                    // once the task has run.
                    val initTask: () -> Unit = {
                        LogUtils.d("$TAG: 主线程已空闲，执行WebView初始化")

                        // 获取默认UserAgent（这会初始化部分WebView内部组件）
                        try {
                            val defaultUA = WebSettings.getDefaultUserAgent(appContext)
                            LogUtils.d("$TAG: 初始化WebView UserAgent: ${defaultUA.take(50)}...")
                        } catch (e: Exception) {
                            LogUtils.w("$TAG: 获取UserAgent失败: ${e.message}")
                        }
                        initCompleted.complete(Unit)
                    }

                    // 使用IdleHandler延迟到主线程空闲时再执行初始化
                    withContext(Dispatchers.Main) {
                        // Looper.myQueue() here is the main queue, because this block runs on
                        // Dispatchers.Main. initTask therefore runs the next time that queue goes
                        // idle, and returning false removes the handler after a single run.
                        Looper.myQueue().addIdleHandler {
                            initTask()
                            false // 只执行一次
                        }
                    }

                    // Suspends until initTask has run on the main thread. warmupInProgress stays
                    // set until then, because the finally block is reached only after this wait.
                    val completed = coroutineScope {
                        initCompleted.await()
                        true
                    }

                    retryCount = 0  // 重置重试计数

                    // A second UserAgent lookup on an IO thread decides the result. If it throws,
                    // the status becomes FAILED even though the idle task finished.
                    val success = completed && withContext(Dispatchers.IO) {
                        // 验证WebView是否正常初始化
                        try {
                            WebSettings.getDefaultUserAgent(appContext)
                            true
                        } catch (e: Exception) {
                            LogUtils.w("$TAG: WebView验证失败: ${e.message}")
                            false
                        }
                    }

                    if (success) {
                        initStatus = InitStatus.SUCCESS
                        LogUtils.d("$TAG: WebView预初始化成功：底层资源已预热（避免ANR风险）")
                    } else {
                        initStatus = InitStatus.FAILED
                        LogUtils.e("$TAG: WebView预初始化失败: 预热验证不通过")
                    }
                } catch (e: Exception) {
                    // Any exception from the background setup or the wait ends the attempt as
                    // FAILED.
                    LogUtils.e("$TAG: 后台预设置失败: ${e.message}")
                    e.printStackTrace()
                    initStatus = InitStatus.FAILED
                } finally {
                    // Cleared on every exit from the coroutine, so a later call can start a new
                    // attempt.
                    warmupInProgress.set(false)
                }
            }
        } catch (e: Exception) {
            // Reached only if launching the coroutine itself throws. The flag and the status are
            // reset here because the coroutine's finally block will not run.
            warmupInProgress.set(false)
            initStatus = InitStatus.FAILED
            LogUtils.e("$TAG: 启动WebView预初始化失败: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 清理WebView相关资源（Cookie、数据库）
     */
    fun cleanupWebViewResources() {
        // removeAllCookies with a null callback gives no completion signal. flush then writes the
        // cookie store to persistent storage.
        try {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            // Database clearing runs only on API 28 and later. On older versions only the cookies
            // are cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // If AppHolder cannot supply an application, the context becomes null and the
                // database step is skipped with a warning.
                val context: Context? = try {
                    AppHolder.getApp().applicationContext
                } catch (e: Throwable) {
                    null
                }
                try {
                    if (context != null) {
                        val database = WebViewDatabase.getInstance(context)
                        database.clearHttpAuthUsernamePassword()
                        database.clearFormData()
                        LogUtils.d("$TAG: WebView数据库清理完成")
                    } else {
                        LogUtils.w("$TAG: WebView数据库清理跳过: 上下文为空")
                    }
                } catch (e: Exception) {
                    LogUtils.e("$TAG: WebView数据库清理失败: ${e.message}")
                }
            }
            LogUtils.d("$TAG: WebView资源清理完成")
        } catch (e: Exception) {
            // Cookie-step failures go to ErrorLogger2, while database-step failures are only
            // logged above.
            ErrorLogger2.logError(e, StringBuilder("$TAG: WebView资源清理失败: "))
        }
    }

    /**
     * 等待WebView预初始化完成
     * @param timeoutMs 超时时间(毫秒)
     * @return 是否初始化成功
     */
    fun waitForInitialization(timeoutMs: Long): Boolean {
        // 在主线程调用时不等待，直接返回当前状态（避免ANR）
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread it never waits: it returns true only if warmup has already
            // succeeded.
            LogUtils.w("$TAG: waitForInitialization在主线程调用，直接返回以避免阻塞")
            return initStatus == InitStatus.SUCCESS
        }
        
        val startTime = SystemClock.uptimeMillis()
        // Polls every 25 ms, so a timeoutMs of 100 gives about four checks before giving up. A
        // status that is still NOT_STARTED or IN_PROGRESS keeps it waiting for the full timeout.
        while (initStatus != InitStatus.SUCCESS && 
               initStatus != InitStatus.FAILED && 
               SystemClock.uptimeMillis() - startTime < timeoutMs) {
            SystemClock.sleep(25L)
        }
        return initStatus == InitStatus.SUCCESS
    }

    /**
     * 安全创建WebView的包装方法
     * 确保在主线程且不会阻塞
     */
    fun createWebViewSafely(context: Context): WebView? {
        // On the main thread, isMainThreadResponsive returns true at once. On any other thread,
        // one of the two checks returns null, so a WebView is only ever built on the main thread.
        return try {
            // 检查主线程响应性
            if (!isMainThreadResponsive()) {
                return null
            }

            // 检查是否在主线程
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return null
            }

            // The new view gets JavaScript, DOM storage and database storage, file and content
            // access, autoplay without a user gesture, and mixed content in compatibility mode.
            WebView(context).apply {
                settings?.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    databaseEnabled = true
                    cacheMode = WebSettings.LOAD_DEFAULT
                    allowFileAccess = true
                    allowContentAccess = true
                    mediaPlaybackRequiresUserGesture = false
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
        } catch (e: Exception) {
            // Any exception from the constructor or from applying the settings yields null, so
            // callers must handle a null result.
            null
        }
    }

    /**
     * 是否初始化失败
     */
    fun isInitializationFailed(): Boolean {
        return initStatus == InitStatus.FAILED
    }

    /**
     * 是否已初始化成功
     */
    fun isInitialized(): Boolean {
        return initStatus == InitStatus.SUCCESS
    }

    /**
     * 检查主线程是否能在500ms内响应
     */
    fun isMainThreadResponsive(): Boolean {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Checking from the main thread would mean sleeping on the very queue that has to run
            // the probe, so this case reports true without posting.
            return true
        }
        // Posts a marker runnable, then sleeps in 25 ms steps. If the runnable has not run after
        // 20 steps (500 ms), the result is false. The posted runnable is not removed and still
        // runs later.
        val responded = AtomicBoolean(false)
        mainHandler.post { responded.set(true) }
        var waited = 0L
        while (!responded.get() && waited < 500L) {
            SystemClock.sleep(25L)
            waited += 25L
        }
        return responded.get()
    }

    /**
     * 优化WebView性能设置
     */
    fun optimizeWebViewSettings(webView: WebView) {
        try {
            // Applied to an existing view. textZoom = 100 keeps page text at its own size,
            // whatever the system font scale. Any exception is reported rather than thrown.
            webView.settings.apply {
                setRenderPriority(WebSettings.RenderPriority.HIGH)
                cacheMode = WebSettings.LOAD_DEFAULT
                javaScriptEnabled = true
                domStorageEnabled = true
                mediaPlaybackRequiresUserGesture = false
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                textZoom = 100
                pluginState = WebSettings.PluginState.ON
            }
            LogUtils.d("$TAG: WebView性能设置优化完成")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: WebView性能设置优化失败: "))
        }
    }

    /**
     * 在后台预初始化WebView（获取默认UserAgent）
     */
    fun preInitializeWebView(context: Context) {
        // This path takes neither the responsiveness check nor warmupInProgress; only the status
        // check guards it.
        if (initStatus == InitStatus.SUCCESS || initStatus == InitStatus.IN_PROGRESS) {
            return
        }
        initStatus = InitStatus.IN_PROGRESS
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                WebSettings.getDefaultUserAgent(appContext)
            } catch (e: Throwable) {
            }
            try {
                initStatus = InitStatus.SUCCESS
            } catch (e: Throwable) {
                initStatus = InitStatus.FAILED
            } finally {
                // Also cleared here, so a later startWarmup call is not blocked by the flag.
                warmupInProgress.set(false)
            }
        }
    }

    /**
     * 安全销毁WebView，销毁操作始终在主线程执行
     */
    fun safeDestroyWebView(webView: WebView?) {
        if (webView == null) {
            return
        }
        // Each step has its own try, so a step that throws does not skip the rest. The view is
        // stopped and paused, and its clients are replaced with empty ones so later callbacks
        // reach default handlers rather than the caller's. It is then blanked, its history cleared
        // and it is detached from its parent before destroy is queued.
        val destroyAction = {
            try { webView.stopLoading() } catch (e: Throwable) {}
            try { webView.onPause() } catch (e: Throwable) {}
            try { webView.webViewClient = object : WebViewClient() {} } catch (e: Throwable) {}
            try { webView.webChromeClient = object : WebChromeClient() {} } catch (e: Throwable) {}
            try { webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null) } catch (e: Throwable) {}
            try { webView.visibility = View.GONE } catch (e: Throwable) {}
            try { webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null) } catch (e: Throwable) {}
            try { webView.clearHistory() } catch (e: Throwable) {}
            try {
                (webView.parent as? ViewGroup)?.removeView(webView)
            } catch (e: Throwable) {}
            try {
                // 延后到下一帧再真正销毁
                webView.post {
                    // Child views are removed just before destroy, inside the same queued
                    // runnable.
                    try { webView.removeAllViews() } catch (e: Throwable) {}
                    try { webView.destroy() } catch (e: Throwable) {}
                }
            } catch (e: Exception) {
                // Only a failure to queue the destroy runnable is reported. Errors in every other
                // step are swallowed.
                ErrorLogger2.logError(e, StringBuilder("$TAG: 安全销毁WebView失败: "))
                Unit
            }
        }
        // On the main thread the teardown runs synchronously. From any other thread it is posted
        // to the main looper, and this method returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            destroyAction()
            return
        }
        mainHandler.post { destroyAction() }
    }

    /**
     * 空白的Activity生命周期回调适配器
     */
    open class LifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {
        /**
         * Every callback is an empty no-op, so a subclass overrides only the events it needs.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
