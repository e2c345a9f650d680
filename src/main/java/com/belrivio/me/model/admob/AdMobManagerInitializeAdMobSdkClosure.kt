/*
 * Starts the AdMob SDK in stages: it warms up WebView, logs the user's consent state, then on the
 * main thread queues a one-shot idle task that starts MobileAds only if ConsentManager still
 * allows ads. When the SDK reports ready, the manager is marked initialized, its isInitializing
 * flag is cleared, and ad setup for the given AdMob config is launched on the main dispatcher. A
 * consent refusal and each caught exception also clear isInitializing.
 */
package com.belrivio.me.model.admob

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.UserMessagingPlatform
import com.belrivio.me.model.bean.AdMob
import com.belrivio.me.model.consent.ConsentManager
import com.belrivio.me.util.ANROptimizer
import com.belrivio.me.util.WebViewOptimizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SDK初始化核心逻辑
 */
internal class AdMobManagerInitializeAdMobSdkClosure(
    private val context: Context,
    private val manager: AdMobManager,
    private val adMob: AdMob
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // WebView预初始化，在AdMob初始化之前
            try {
                // A WebView failure is only logged, and SDK setup goes on regardless.
                WebViewOptimizer.preInitializeWebView(context.applicationContext)
                manager.log("WebView预初始化完成")
            } catch (e: Exception) {
                manager.log("WebView预初始化失败: ${e.message}")
            }

            try {
                // 获取同意状态
                val consentInformation = UserMessagingPlatform.getConsentInformation(context)
                manager.log("AdMob初始化 - 用户同意状态: canRequestAds=${consentInformation.canRequestAds()}")
                manager.log("AdMob初始化 - 同意状态: ${consentInformation.consentStatus}")

                withContext(Dispatchers.Main) {
                    val mainHandler = Handler(Looper.getMainLooper())
                    // 仅在允许请求广告时初始化 MobileAds
                    val initAction: () -> Unit = initAction@{
                        val consentManager = ConsentManager.getInstance()
                        // Without consent the SDK is not started, and the in-progress flag is
                        // cleared so the manager is not left marked as initializing.
                        if (!consentManager.canRequestAds()) {
                            manager.isInitializing.set(false)
                            return@initAction
                        }

                        MobileAds.initialize(context.applicationContext) { initializationStatus ->
                            manager.log("AdMob SDK 初始化完成")
                            manager.log("初始化状态: ${initializationStatus.adapterStatusMap}")
                            manager.isInitialized = true
                            manager.isInitializing.set(false)
                            // The SDK callback is a plain lambda, not part of this coroutine, so
                            // ad setup is launched on the manager's own scope; its errors are
                            // logged, not rethrown.
                            manager.coroutineScope.launch(Dispatchers.Main) {
                                try {
                                    manager.initializeAds(adMob)
                                } catch (e: Exception) {
                                    manager.log("广告初始化失败: " + e.message)
                                }
                            }
                        }
                    }
                    // IdleHandler 返回 false，只执行一次
                    if (ANROptimizer.isMainThreadResponsiveOptimized()) {
                        Looper.myQueue().addIdleHandler {
                            initAction()
                            false
                        }
                    } else {
                        mainHandler.postDelayed({
                            Looper.myQueue().addIdleHandler {
                                initAction()
                                false
                            }
                        }, 500)
                    }
                }
            } catch (e: Exception) {
                manager.log("AdMob SDK初始化异常: ${e.message}")
                manager.isInitializing.set(false)
            }
        } catch (e: Exception) {
            manager.log("Failed to initialize AdMob: " + e.message)
            manager.isInitializing.set(false)
        }
    }
}
