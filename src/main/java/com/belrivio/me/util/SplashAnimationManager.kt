/*
 * Plays the splash Lottie animation at most once until reset, using two atomic flags shared by
 * both play entry points. The finished flag makes later calls invoke their callback at once. The
 * playing flag makes overlapping calls return without any callback. playSplashAnimation hands
 * playback to LottieOptimizer, while playSplashAnimationAfterLoad uses a cached composition on the
 * main thread, or loads the asset on a background coroutine with a two-second wait, then plays it
 * and attaches an end listener. Failure paths clear the playing flag and invoke the callback but
 * leave finished false, so a later call tries again.
 */
package com.belrivio.me.util

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 启动动画管理器
 * 用于管理启动动画的播放状态，避免重复播放动画
 */
object SplashAnimationManager {
    
    private const val TAG = "SplashAnimationManager"
    
    // 动画播放状态标志
    private val isAnimationPlaying = AtomicBoolean(false)
    /**
     * Set only when playback reaches its end, and true until resetAnimationState, so later play
     * requests skip straight to their callback.
     */
    private val isAnimationFinished = AtomicBoolean(false)
    /**
     * Returns to the UI thread from the cached branch and from the background error path.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope; nothing here cancels the
     * scope, so a load can outlive the calling screen.
     */
    private val backgroundScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    /**
     * 设置动画监听器
     */
    private fun setupAnimationListener(
        animationView: LottieAnimationView,
        onComplete: (() -> Unit)?
    ) {
        // Each call adds another listener to the view; the end event marks the animation finished
        // and only then runs onComplete.
        val animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // 动画开始，保持播放状态
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimationPlaying.set(false)
                isAnimationFinished.set(true)
                onComplete?.invoke()
            }

            // Clears only the playing flag; finished is left as it was.
            override fun onAnimationCancel(animation: Animator) {
                isAnimationPlaying.set(false)
            }

            override fun onAnimationRepeat(animation: Animator) {
                // 不处理重复
            }
        }
        animationView.addAnimatorListener(animatorListener)
    }
    
    
    /**
     * 检查动画是否已经播放完成
     */
    fun isAnimationFinished(): Boolean {
        return isAnimationFinished.get()
    }
    
    /**
     * 检查动画是否正在播放
     */
    fun isAnimationPlaying(): Boolean {
        return isAnimationPlaying.get()
    }
    
    /**
     * 播放启动动画（如果动画未播放完成的话）
     * @param context 上下文
     * @param animationView 动画视图
     * @param onComplete 动画播放完成回调
     */
    fun playSplashAnimation(
        context: Context,
        animationView: LottieAnimationView,
        onComplete: (() -> Unit)? = null
    ) {
        // 如果动画已经播放完成，直接调用回调
        if (isAnimationFinished.get()) {
            LogUtils.d("SplashAnimationManager: 动画已播放完成，跳过重复播放")
            onComplete?.invoke()
            return
        }
        
        // 如果动画正在播放中，不重复播放
        if (isAnimationPlaying.get()) {
            LogUtils.d("SplashAnimationManager: 动画正在播放中，跳过重复播放")
            // The overlapping request returns without invoking its own onComplete; only the first
            // caller's callback is wired to the animation.
            return
        }
        
        // The flag is set before handing off, so a second call that arrives during playback takes
        // the early return above.
        try {
            // 标记开始播放
            isAnimationPlaying.set(true)
            LogUtils.d("SplashAnimationManager: 开始播放启动动画")
            
            // 使用LottieOptimizer快速播放动画
            LottieOptimizer.playAnimationQuickly(
                context, 
                animationView, 
                "anim/launching/launching.json",
                {
                    // 动画播放结束
                    LogUtils.d("SplashAnimationManager: 启动动画播放完成")
                    isAnimationPlaying.set(false)
                    isAnimationFinished.set(true)
                    onComplete?.invoke()
                }
            )
            
        } catch (e: Exception) {
            // The callback still runs when an exception is thrown, so the caller is not left
            // waiting, but finished stays false.
            LogUtils.e("SplashAnimationManager: 播放启动动画失败: ${e.message}")
            isAnimationPlaying.set(false)
            onComplete?.invoke()
        }
    }
    
    /**
     * 异步加载并播放启动动画
     * @param context 上下文
     * @param animationView 动画视图
     * @param onComplete 动画播放完成回调
     */
    fun playSplashAnimationAfterLoad(
        context: Context,
        animationView: LottieAnimationView,
        onComplete: (() -> Unit)? = null
    ) {
        // 如果动画已经播放完成，直接调用回调
        if (isAnimationFinished.get()) {
            LogUtils.d("SplashAnimationManager: 动画已播放完成，跳过重复播放")
            onComplete?.invoke()
            return
        }
        
        // 如果动画正在播放中，不重复播放
        if (isAnimationPlaying.get()) {
            LogUtils.d("SplashAnimationManager: 动画正在播放中，跳过重复播放")
            return
        }
        
        // 标记开始播放
        isAnimationPlaying.set(true)
        LogUtils.d("SplashAnimationManager: 开始异步加载并播放启动动画")
        
        // 先查LottieOptimizer缓存的动画
        val cachedComposition = LottieOptimizer.getCachedComposition("anim/launching/launching.json")
        if (cachedComposition != null) {
            LogUtils.d("SplashAnimationManager: 从缓存加载动画，立即播放")
            // View calls are posted to the main looper because this method can be reached from any
            // thread.
            mainHandler.post {
                // 应用缓存的动画组合
                try {
                    animationView.setComposition(cachedComposition)
                    // A repeat count of 0 plays a single pass at 80% speed, so the end event that
                    // sets finished fires once.
                    animationView.setRepeatCount(0)
                    animationView.setSpeed(0.8f)
                    animationView.playAnimation()
                    setupAnimationListener(animationView, onComplete)
                } catch (e: Exception) {
                    LogUtils.e("SplashAnimationManager: 从缓存播放动画失败: ${e.message}")
                    isAnimationPlaying.set(false)
                    onComplete?.invoke()
                }
            }
            return
        }
        
        // 异步加载动画
        backgroundScope.launch {
            try {
                val composition = withContext(Dispatchers.IO) {
                    var loadedComposition: LottieComposition? = null
                    val latch = CountDownLatch(1)
                    
                    // The task reports through callbacks, and the latch turns them into a blocking
                    // wait inside the IO context.
                    val compositionTask = LottieCompositionFactory.fromAsset(context, "anim/launching/launching.json")
                    compositionTask.addListener { result ->
                        loadedComposition = result
                        latch.countDown()
                    }
                    compositionTask.addFailureListener { e ->
                        LogUtils.e("SplashAnimationManager: 启动动画加载失败: " + e.message)
                        latch.countDown()
                    }
                    
                    // 等待加载完成或超时
                    latch.await(2, TimeUnit.SECONDS)
                    // Null here means the load failed or the two-second await timed out; a result
                    // that arrives later is dropped, and the else branch reports the failure.
                    loadedComposition
                }
                
                // 在主线程更新UI
                withContext(Dispatchers.Main) {
                    if (composition != null) {
                        // 设置动画并播放
                        try {
                            // 缓存加载的动画
                            LottieOptimizer.cacheComposition("anim/launching/launching.json", composition)
                            
                            // The composition is cached before playback, so the next call takes
                            // the immediate cached branch.
                            animationView.setComposition(composition)
                            animationView.setRepeatCount(0)
                            animationView.setSpeed(0.8f)
                            animationView.playAnimation()
                            
                            // 设置动画监听器
                            setupAnimationListener(animationView, onComplete)
                            
                        } catch (e: Exception) {
                            LogUtils.e("SplashAnimationManager: 设置动画失败: ${e.message}")
                            isAnimationPlaying.set(false)
                            onComplete?.invoke()
                        }
                    } else {
                        LogUtils.e("SplashAnimationManager: 动画加载超时或失败")
                        isAnimationPlaying.set(false)
                        onComplete?.invoke()
                    }
                }
                
            } catch (e: Exception) {
                // This catches exceptions from the load or from the main-thread block. It runs on
                // the IO dispatcher, so the callback is posted to the main looper.
                LogUtils.e("SplashAnimationManager: 加载启动动画异常: ${e.message}")
                isAnimationPlaying.set(false)
                // 即使加载失败，也要调用回调
                mainHandler.post { onComplete?.invoke() }
            }
        }
    }
    
    /**
     * 重置动画状态
     */
    fun resetAnimationState() {
        // Clears both flags, so the next play call loads and plays again.
        isAnimationPlaying.set(false)
        isAnimationFinished.set(false)
        LogUtils.d("SplashAnimationManager: 动画状态已重置")
    }
    
    /**
     * 停止动画播放
     */
    fun stopSplashAnimation(animationView: LottieAnimationView?) {
        try {
            // A null view is tolerated; the playing flag is cleared either way, and finished is
            // left unchanged.
            animationView?.cancelAnimation()
            isAnimationPlaying.set(false)
            LogUtils.d("SplashAnimationManager: 启动动画已停止")
        } catch (e: Exception) {
            LogUtils.e("SplashAnimationManager: 停止启动动画失败: ${e.message}")
        }
    }
}
