/*
 * Picks a startup profile for the device from DevicePerformanceDetector's level, then uses it to
 * shape the splash view, cache sizes, deferred initialization, the OkHttp client and thread pools.
 * Each public method calls getOptimizedConfig again instead of holding a stored config, so the
 * level is re-read on every call. Memory cleanup is the only stateful path: an atomic flag blocks
 * overlapping runs while a single background thread clears caches. It then hands Glide's memory
 * trim back to the main thread. The thread-name counter is shared by the cleanup executor and
 * every pool from createOptimizedThreadPool.
 */
package com.belrivio.me.util

import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.belrivio.me.R
import com.belrivio.me.model.admob.AdMobManager
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import unnamed.AppHolder
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import unnamed.ErrorLogger2
import com.bumptech.glide.load.resource.gif.GifOptions
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions

/**
 * 低端设备优化类
 * 根据设备性能等级提供针对性的启动优化方案，同时优化内存使用
 */
object LowEndDeviceOptimizer {
    
    /**
     * 启动优化配置
     */
    data class StartupConfig(
        val enableLottieAnimation: Boolean = true,
        val enableHardwareAcceleration: Boolean = true,
        val enableParallelLoading: Boolean = true,
        val enablePreloading: Boolean = true,
        val animationSpeed: Float = 1.0f,
        val maxConcurrentTasks: Int = 4,
        val enableMemoryOptimization: Boolean = false,
        val enableStorageOptimization: Boolean = false
    )
    
    /**
     * 获取针对当前设备优化的启动配置
     */
    fun getOptimizedConfig(context: Context): StartupConfig {
        /**
         * Nothing in this object stores the result, so each caller pays for a fresh detection.
         */
        val performanceLevel = DevicePerformanceDetector.detectPerformanceLevel(context)
        
        /**
         * Used as an expression with no else branch, so these three branches must cover every
         * level. The chosen profile then drives every other method here, e.g. LOW gives
         * maxConcurrentTasks 1, which makes createOptimizedThreadPool build a single-thread
         * executor.
         */
        return when (performanceLevel) {
            // LOW is the only profile with storage optimization on, so it is the only one that
            // gets the tuned OkHttp client.
            DevicePerformanceDetector.PerformanceLevel.LOW -> StartupConfig(
                enableLottieAnimation = false,           // 低端设备禁用Lottie动画
                enableHardwareAcceleration = false,      // 禁用硬件加速
                enableParallelLoading = false,           // 串行加载
                enablePreloading = false,                // 禁用预加载
                animationSpeed = 3.0f,                   // 加快动画播放速度
                maxConcurrentTasks = 1,                  // 单线程处理
                enableMemoryOptimization = true,          // 启用内存优化
                enableStorageOptimization = true          // 启用存储优化
            )
            
            // MEDIUM keeps the animation but turns memory optimization on, so optimizeMemoryUsage,
            // the Glide setup and the deferred initialization also run on MEDIUM devices.
            DevicePerformanceDetector.PerformanceLevel.MEDIUM -> StartupConfig(
                enableLottieAnimation = true,            // 保留动画
                enableHardwareAcceleration = true,       // 启用硬件加速
                enableParallelLoading = true,            // 启用并行加载
                enablePreloading = true,                 // 启用预加载
                animationSpeed = 2.0f,                   // 适当加快动画速度
                maxConcurrentTasks = 2,                  // 减少并发任务
                enableMemoryOptimization = true,          // 启用内存优化
                enableStorageOptimization = false         // 不优化存储
            )
            
            // These values match StartupConfig's defaults.
            DevicePerformanceDetector.PerformanceLevel.HIGH -> StartupConfig(
                enableLottieAnimation = true,            // 启用完整体验
                enableHardwareAcceleration = true,       // 启用硬件加速
                enableParallelLoading = true,            // 启用并行加载
                enablePreloading = true,                 // 启用预加载
                animationSpeed = 1.0f,                   // 正常动画速度
                maxConcurrentTasks = 4,                  // 完整并发能力
                enableMemoryOptimization = false,         // 不启用内存优化
                enableStorageOptimization = false         // 不优化存储
            )
        }
    }
    
    /**
     * 创建优化的启动动画
     */
    fun createOptimizedSplashAnimation(context: Context): View {
        val config = getOptimizedConfig(context)
        
        // The return type is View, so a caller must check for LottieAnimationView before passing
        // the result to playOptimizedAnimation.
        return if (config.enableLottieAnimation) {
            LottieAnimationView(context).apply {
                setAnimation("anim/launching/launching.json")
                // Lottie divides playback time by speed, so 2.0f plays a 3-second animation in 1.5
                // seconds.
                speed = config.animationSpeed
                // Playing once lets onAnimationEnd fire, which is what drives the completion
                // callback in playOptimizedAnimation.
                repeatCount = 0 // 不重复播放
                
                if (!config.enableHardwareAcceleration) {
                    // Forces software rendering of the animation layer instead of the GPU.
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
            }
        } else {
            // 低端设备使用静态图片替代动画
            ImageView(context).apply {
                setImageResource(R.drawable.ic_default_avatar)
                // Fills the whole view, cropping the image edges if the aspect ratios differ.
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }
    
    /**
     * 播放优化的启动动画
     */
    fun playOptimizedAnimation(
        context: Context, 
        animationView: LottieAnimationView?,
        onComplete: () -> Unit
    ) {
        val config = getOptimizedConfig(context)
        
        // With animation off the passed view is ignored and onComplete runs on the main thread
        // after 500 ms.
        if (!config.enableLottieAnimation) {
            // 低端设备延迟一段时间后直接回调
            Handler(Looper.getMainLooper()).postDelayed({
                onComplete()
            }, 500)
            return
        }
        
        // This only attaches a listener and does not start playback. With a null view and
        // animation on, onComplete is never called.
        animationView?.addAnimatorListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {
                LogUtils.d("启动动画开始播放")
            }
            
            override fun onAnimationEnd(animation: android.animation.Animator) {
                LogUtils.d("启动动画播放完成")
                onComplete()
            }
            
            override fun onAnimationCancel(animation: android.animation.Animator) {
                LogUtils.d("启动动画被取消")
                // A cancelled animation still ends the splash, so the caller proceeds either way.
                onComplete()
            }
            
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
    }
    
    /**
     * 检查是否需要为当前设备应用优化
     */
    fun needsOptimization(context: Context): Boolean {
        val performanceLevel = DevicePerformanceDetector.detectPerformanceLevel(context)
        // MEDIUM and HIGH both return false, even though MEDIUM enables memory optimization.
        return performanceLevel == DevicePerformanceDetector.PerformanceLevel.LOW
    }
    
    /**
     * 获取启动优化建议
     */
    fun getOptimizationSuggestions(context: Context): List<String> {
        return DevicePerformanceDetector.getOptimizationSuggestions(context)
    }
    
    /**
     * 为低端设备优化启动流程
     */
    fun optimizeStartupFlow(context: Context) {
        val config = getOptimizedConfig(context)
        
        // Both flag checks here only log. The only real action in this method is the memory
        // cleanup below.
        if (!config.enableParallelLoading) {
            LogUtils.d("低端设备：使用串行加载模式")
        }
        
        if (!config.enablePreloading) {
            LogUtils.d("低端设备：禁用预加载功能")
        }
        
        // 内存优化
        if (config.enableMemoryOptimization) {
            optimizeMemoryUsage(context)
        }
    }
    
    /**
     * 优化内存使用
     */
    fun optimizeMemoryUsage(context: Context) {
        // The check is repeated here because the method is public; a direct call on a HIGH device
        // does nothing.
        if (!getOptimizedConfig(context).enableMemoryOptimization) {
            return
        }

        // 防止重复执行内存优化
        if (!memoryCleanupInProgress.compareAndSet(false, true)) {
            LogUtils.d("LowEndDeviceOptimizer: 内存优化任务正在执行，跳过重复调用")
            return
        }
        
        // 设置系统级别的内存优化
        System.setProperty("android.graphics.quality", "low")
        
        // The application context is captured so the background task and the posted block hold no
        // Activity.
        val appContext = context.applicationContext
        val mainHandler = Handler(Looper.getMainLooper())
        
        // 后台线程执行耗时的内存清理操作
        memoryOptimizationExecutor.execute {
            LogUtils.d("LowEndDeviceOptimizer: 启动后台内存优化任务")
            
            try {
                // 后台线程中执行耗时的清理操作 - 分别处理各个清理操作的异常
                try {
                    LottieOptimizer.clearCache()
                } catch (e: Exception) {
                    LogUtils.e("清理Lottie缓存失败: ${e.message}")
                }
                
                try {
                    // Glide requires clearDiskCache off the main thread, which is why it runs in
                    // this task.
                    Glide.get(appContext).clearDiskCache()
                } catch (e: Exception) {
                    LogUtils.e("清理Glide磁盘缓存失败: ${e.message}")
                }
                
                // 在主线程中通知Glide释放内存
                mainHandler.post {
                    try {
                        Glide.get(appContext).trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
                    } catch (e: Exception) {
                        ErrorLogger2.logError(e, StringBuilder("通知Glide释放内存失败: "))
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("LowEndDeviceOptimizer: 内存优化异常: ${e.message}")
            } finally {
                // 重置标志位，允许下次执行
                memoryCleanupInProgress.set(false)
            }
        }
    }
    
    /**
     * 为低端设备配置Glide
     */
    fun configureGlideForLowEndDevice(context: Context) {
        val config = getOptimizedConfig(context)
        // Only LOW and MEDIUM profiles reach this, since they are the ones with memory
        // optimization on.
        if (config.enableMemoryOptimization) {
            // 为低端设备配置Glide缓存
            val builder = GlideBuilder()
            // The disk cache, the one made with the context, holds 52428800 bytes, 50 MiB.
            builder.setDiskCache(InternalCacheDiskCacheFactory(context, 52428800L))
            // The memory cache holds 10485760 bytes, 10 MiB.
            builder.setMemoryCache(LruResourceCache(10485760L))

            val options = RequestOptions()
            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4. A 1080×1920 bitmap then
            // takes 4,147,200 bytes instead of 8,294,400, at the cost of alpha and colour depth.
            // The GIF option applies the same preference to GIF frames.
            options.set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            builder.setDefaultRequestOptions(options)
            
            // 用新配置重新初始化Glide
            Glide.init(context, builder)
        }
    }
    
    /**
     * 延迟初始化非关键组件
     */
    fun delayNonCriticalInitialization(context: Context) {
        val config = getOptimizedConfig(context)
        
        // The delay is only scheduled on LOW and MEDIUM. On HIGH, initializeNonCriticalComponents
        // is not called from here.
        if (config.enableMemoryOptimization) {
            // 延迟3秒初始化非关键服务
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    LogUtils.d("延迟初始化非关键组件")
                    // Runs on the main thread 3000 ms later, using the context passed in, which
                    // stays referenced until then.
                    initializeNonCriticalComponents(context)
                } catch (e: Exception) {
                    ErrorLogger2.logError(e, StringBuilder("延迟初始化失败: "))
                }
            }, 3000)
        }
    }
    
    /**
     * 初始化非关键组件
     */
    private fun initializeNonCriticalComponents(context: Context) {
        // 延迟广告服务初始化
        try {
            // Failures are caught here, so the outer catch in delayNonCriticalInitialization only
            // sees errors from the logging around it.
            AdMobManager.get().preloadAdConfig()
            LogUtils.d("非关键组件初始化完成")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("非关键组件初始化失败: "))
        }
    }
    
    /**
     * 为低端设备配置网络客户端
     */
    fun configureNetworkForLowEndDevice(): OkHttpClient {
        return try {
            // No context parameter is taken, so the global app context from AppHolder is used. Any
            // exception in detection or building falls back to a default client.
            val config = getOptimizedConfig(AppHolder.getAppContext())
            
            // Only LOW gets a pool keeping at most 2 idle connections for 5 minutes, plus a 10 s
            // connect timeout and 15 s read and write timeouts.
            if (config.enableStorageOptimization) {
                // 低端设备优化策略
                OkHttpClient.Builder()
                    .connectionPool(ConnectionPool(2, 5, TimeUnit.MINUTES))
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build()
            } else {
                // 默认配置
                OkHttpClient.Builder()
                    .build()
            }
        } catch (e: Exception) {
            LogUtils.e("LowEndDeviceOptimizer: 配置网络客户端失败: ${e.message}")
            // 返回默认配置
            OkHttpClient.Builder().build()
        }
    }
    
    /**
     * 优化的线程池配置
     */
    fun createOptimizedThreadPool(context: Context): java.util.concurrent.ExecutorService {
        val config = getOptimizedConfig(context)

        // Names combine the id of the thread that created the pooled thread with the shared
        // counter. The counter is also used by the cleanup executor, so numbers do not repeat
        // across pools.
        val threadFactory = ThreadFactory { runnable ->
            Thread(
                runnable,
                "LowEndPool-${Thread.currentThread().id}-${threadNameCounter.getAndIncrement()}"
            ).apply {
                // Daemon threads do not keep the process alive, and they run one step below normal
                // priority.
                isDaemon = true
                priority = Thread.NORM_PRIORITY - 1
            }
        }
        
        // The worker count follows the profile: 1 gives a single-thread executor, 2 (MEDIUM) or 4
        // (HIGH) gives a fixed pool of that size.
        return if (config.maxConcurrentTasks == 1) {
            // 单线程
            java.util.concurrent.Executors.newSingleThreadExecutor(threadFactory)
        } else {
            // 多线程，但数量受限
            java.util.concurrent.Executors.newFixedThreadPool(config.maxConcurrentTasks, threadFactory)
        }
    }
    
    /**
     * 线程名计数器
     */
    private val threadNameCounter = AtomicInteger(1)

    /**
     * 标记内存清理任务是否正在执行，防止重复执行
     */
    private val memoryCleanupInProgress = AtomicBoolean(false)

    /**
     * 后台线程执行器，用于执行内存优化等耗时操作
     */
    private val memoryOptimizationExecutor = java.util.concurrent.Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "LowEndMemoryOpt-${threadNameCounter.getAndIncrement()}").apply {
            // Daemon at lowered priority, like the pool threads, so cleanup does not hold up exit
            // or compete with foreground work.
            isDaemon = true
            priority = Thread.NORM_PRIORITY - 1
        }
    }

}
