/*
 * Wraps common View layout operations so each call first checks that the view exists and is
 * attached to a parent, then applies the change inside a try block that logs any exception instead
 * of throwing it. Every setter and getter gates on isViewValid, so a null or detached view is
 * skipped with an error log. batchSetVisibility simply repeats setViewVisibility for each element.
 */
package com.belrivio.me.utils

import android.view.View
import android.view.ViewGroup
import com.belrivio.me.util.LogUtils

/**
 * 布局帮助类
 * 提供布局相关的工具方法
 */
object LayoutHelper {
    
    /**
     * 批量设置视图可见性
     */
    fun batchSetVisibility(views: List<View?>, visibility: Int) {
        // Each element is handled on its own: a null or detached entry only logs an error, and the
        // loop continues with the rest.
        views.forEach { view ->
            setViewVisibility(view, visibility)
        }
    }
    
    /**
     * 强制重新布局
     */
    fun forceLayout(view: View?) {
        // requestLayout schedules a new measure and layout pass, and invalidate also asks for the
        // view itself to be redrawn.
        if (isViewValid(view)) {
            try {
                view?.requestLayout()
                view?.invalidate()
            } catch (e: Exception) {
                LogUtils.e("LayoutHelper: forceLayout error: ${e.message}")
            }
        } else {
            LogUtils.e("LayoutHelper: view is null or invalid")
        }
    }
    
    /**
     * 获取布局参数
     */
    fun getLayoutParams(view: View?): ViewGroup.LayoutParams? {
        // Returns null both when the view is invalid and when reading the params throws, so a
        // caller cannot tell those cases apart from a view that simply has no params.
        return if (isViewValid(view)) {
            try {
                view?.layoutParams
            } catch (e: Exception) {
                LogUtils.e("LayoutHelper: getLayoutParams error: ${e.message}")
                null
            }
        } else {
            null
        }
    }
    
    /**
     * 设置布局参数
     */
    fun setLayoutParams(view: View?, layoutParams: ViewGroup.LayoutParams?) {
        // A null layoutParams is refused rather than assigned, and it logs the same message as a
        // null or detached view.
        if (isViewValid(view) && layoutParams != null) {
            try {
                view?.layoutParams = layoutParams
            } catch (e: Exception) {
                LogUtils.e("LayoutHelper: setLayoutParams error: ${e.message}")
            }
        } else {
            LogUtils.e("LayoutHelper: view or layoutParams is null")
        }
    }
    
    /**
     * 设置视图可见性
     */
    fun setViewVisibility(view: View?, visibility: Int) {
        if (isViewValid(view)) {
            try {
                view?.visibility = visibility
            } catch (e: Exception) {
                LogUtils.e("LayoutHelper: setViewVisibility error: ${e.message}")
            }
        } else {
            LogUtils.e("LayoutHelper: view is null or invalid")
        }
    }
    
    /**
     * 设置卡片最小高度
     */
    fun setCardMinHeight(cardView: View?, minHeight: Int) {
        if (isViewValid(cardView)) {
            try {
                val layoutParams = cardView?.layoutParams
                if (layoutParams != null) {
                    // maxOf only raises the height and never lowers it: height 80 with minHeight
                    // 120 becomes 120, while height 200 stays 200. MATCH_PARENT (-1) and
                    // WRAP_CONTENT (-2) are negative, so either one is replaced by the fixed
                    // minHeight.
                    layoutParams.height = maxOf(layoutParams.height, minHeight)
                    // Reassigning the params object is what makes the view request a new layout
                    // with the changed height.
                    cardView?.layoutParams = layoutParams
                    LogUtils.d("LayoutHelper: 设置卡片最小高度: $minHeight")
                }
            } catch (e: Exception) {
                LogUtils.e("LayoutHelper: setCardMinHeight error: ${e.message}")
            }
        } else {
            LogUtils.e("LayoutHelper: cardView is null or invalid")
        }
    }
    
    /**
     * 设置横幅可见性
     */
    fun setBannerVisibility(bannerView: View?, isBannerVisible: Boolean, bannerHeight: Int = 35) {
        if (isViewValid(bannerView)) {
            try {
                val layoutParams = bannerView?.layoutParams
                if (layoutParams != null) {
                    // A bannerHeight of zero or less is treated like a hidden banner, so
                    // setBannerVisibility(v, true, 0) hides it. The height is written straight
                    // into LayoutParams, which counts in pixels, so the default 35 means 35 px.
                    if (isBannerVisible && bannerHeight > 0) {
                        // 显示横幅
                        layoutParams.height = bannerHeight
                        bannerView?.layoutParams = layoutParams
                        bannerView?.visibility = View.VISIBLE
                        LogUtils.d("LayoutHelper: Banner显示，高度: $bannerHeight")
                    } else {
                        // 隐藏横幅
                        bannerView?.visibility = View.GONE
                        LogUtils.d("LayoutHelper: Banner隐藏")
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("LayoutHelper: setBannerVisibility error: ${e.message}")
                // Any failure while showing or hiding falls back to hiding the banner.
                bannerView?.visibility = View.GONE
            }
        } else {
            LogUtils.e("LayoutHelper: bannerView is null or invalid")
        }
    }

    /**
     * 检查视图是否有效
     */
    fun isViewValid(view: View?): Boolean {
        // Having a parent is the only test, so a view that is not yet added to a hierarchy, or has
        // already been removed, counts as invalid.
        return view != null && view.parent != null
    }
}
