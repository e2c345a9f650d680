/*
 * Collects view tuning helpers: layer-type selection with a fresh mutated background, visibility
 * batching, staged display of view groups, deferred measurement, and a lifecycle observer that
 * clears memory on destroy. batchOptimizeViews hands each view to optimizeViewForPerformance, and
 * delayedBatchShow runs batchSetVisibility for each batch on the main dispatcher, suspending
 * between batches. The object holds no state of its own.
 */
package com.belrivio.me.util

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.AppHolder
import unnamed.ErrorLogger2

/**
 * 性能优化工具类
 */
object PerformanceOptimizer {
    
    /**
     * 批量优化View属性，减少单独的属性设置
     */
    fun batchOptimizeViews(views: List<View>) {
        // Iterates a snapshot made by toList(), so edits to the caller's list during the loop do
        // not change which views are processed.
        views.toList().forEach { view -> // 使用toList()避免并发修改
            optimizeViewForPerformance(view)
        }
    }
    
    /**
     * 批量设置View可见性，优化显示顺序
     */
    fun batchSetVisibility(views: List<View>, visibility: Int) {
        views.toList().forEach { view ->
            if (view.visibility != visibility) {
                // Only writes visibility when it differs from the current value.
                view.visibility = visibility
            }
        }
    }
    
    /**
     * 延迟批量显示控件，优化渲染性能
     */
    suspend fun delayedBatchShow(
        batches: List<List<View>>,
        delayBetweenBatches: Long = 100L
    ) {
        // Each batch is switched to Dispatchers.Main, so this may be called from any coroutine
        // context.
        batches.forEach { batch ->
            withContext(Dispatchers.Main) {
                batchSetVisibility(batch, View.VISIBLE)
            }
            
            // 除了最后一组，其他组之间添加延迟
            if (batch != batches.last()) {
                // Suspends rather than blocks; with three distinct batches and the default, two
                // 100 ms pauses separate them.
                delay(delayBetweenBatches)
            }
        }
    }
    
    /**
     * 优化View属性，减少不必要的重绘
     */
    fun optimizeViewForPerformance(view: View) {
        // 检查设备是否支持硬件加速，不支持则不使用图层
        val layerType = try {
            // A hardware layer is considered only on API 30 (R) and above, and only when the
            // config enables hardware acceleration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val config = LowEndDeviceOptimizer.getOptimizedConfig(view.context)
                if (config.enableHardwareAcceleration) {
                    // 排除 Lottie 动画视图，不为其使用硬件图层
                    if (view is LottieAnimationView) {
                        View.LAYER_TYPE_NONE
                    } else {
                        View.LAYER_TYPE_HARDWARE
                    }
                } else {
                    View.LAYER_TYPE_NONE
                }
            } else {
                View.LAYER_TYPE_NONE
            }
        } catch (e: Exception) {
            // Any exception while reading the config falls back to no layer.
            View.LAYER_TYPE_NONE
        }
        view.setLayerType(layerType, null)
        
        // 优化背景绘制
        if (view.background != null) {
            // Replacing the background with a mutated copy from its constant state keeps later
            // changes from reaching other views that share that drawable state.
            view.background = view.background.constantState?.newDrawable()?.mutate()
        }
    }
    
    /**
     * 预加载关键视图
     */
    fun preloadViews(container: ViewGroup) {
        // 在下一次主线程循环中预先测量容器
        container.post {
            // Passing the bare UNSPECIFIED mode as each spec gives size 0 with no constraint, so
            // the container is measured at its natural size.
            container.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
        }
    }
    
    /**
     * 简单的内存监控
     */
    class MemoryMonitor : LifecycleObserver {
        /**
         * Takes effect only once added to a Lifecycle; pause does nothing.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
        }
        
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // 应用销毁时，进一步清理内存
            clearMemoryCache()
        }

        
        /**
         * Glide's clearMemory is required to run on the main thread, which is where lifecycle
         * callbacks arrive; any failure is logged, not rethrown.
         */
        private fun clearMemoryCache() {
            try {
                // 清理 Glide 内存缓存
                Glide.get(AppHolder.getContext()).clearMemory()
                // 触发垃圾回收
                System.gc()
                LogUtils.d("MemoryMonitor: 内存清理完成")
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("内存清理失败: "))
            }
        }
    }
}
