/*
 * Offers null-tolerant helpers for view visibility and layout parameters. Each catches exceptions
 * and reports them through ErrorLogger2 rather than throwing. Setters log and return early on a
 * null view, while getters return null or false. Visibility is written only when it differs. The
 * banner helper applies a height before showing the view and falls back to hiding it when an
 * exception is thrown.
 */
package com.belrivio.me.util

import android.view.View
import android.view.ViewGroup
import unnamed.ErrorLogger2

/**
 * 布局辅助类
 */
object LayoutHelper {
    private const val TAG = "LayoutHelper"

    /**
     * 批量设置视图可见性，减少布局操作
     */
    fun batchSetVisibility(views: List<View>, visibility: Int) {
        try {
            for (view in views) {
                // setViewVisibility catches its own errors, so one failing view does not stop the
                // loop; the count logged below is the list size, not how many views changed.
                setViewVisibility(view, visibility)
            }
            LogUtils.d("$TAG batchSetVisibility: 批量设置 ${views.size} 个视图的可见性为 $visibility")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG batchSetVisibility error: "))
        }
    }

    /**
     * 设置视图的可见性，带有错误检查
     */
    fun setViewVisibility(view: View?, visibility: Int) {
        try {
            if (view == null) {
                LogUtils.e("$TAG setViewVisibility: view is null")
                return
            }

            // Skipping an unchanged value avoids a redundant write and log.
            if (view.visibility != visibility) {
                view.visibility = visibility
                LogUtils.d("$TAG setViewVisibility: 视图可见性设置为 $visibility")
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG setViewVisibility error: "))
        }
    }

    /**
     * 设置Banner广告的可见性和高度
     */
    fun setBannerVisibility(bannerView: View?, isVisible: Boolean, height: Int = 0) {
        try {
            if (bannerView == null) {
                LogUtils.e("$TAG setBannerVisibility: bannerView is null")
                return
            }

            // Showing needs both isVisible and a positive height; setBannerVisibility(v, true)
            // keeps the default height 0 and therefore hides the banner.
            if (isVisible && height > 0) {
                // 设置广告高度并显示
                val layoutParams = bannerView.layoutParams
                // With null layout params nothing changes, and the banner keeps its current
                // visibility.
                if (layoutParams != null) {
                    layoutParams.height = height
                    // Assigning the params back lets the view pick up the changed height.
                    bannerView.layoutParams = layoutParams
                    bannerView.visibility = View.VISIBLE
                    bannerView.requestLayout()
                    LogUtils.d("$TAG setBannerVisibility: Banner显示成功，高度: $height")
                } else {
                    LogUtils.e("$TAG setBannerVisibility: layoutParams is null")
                }
            } else {
                // 隐藏Banner
                bannerView.visibility = View.GONE
                LogUtils.d("$TAG setBannerVisibility: Banner隐藏")
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG setBannerVisibility error: "))

            // 确保视图至少被隐藏
            try {
                // Hiding is attempted again after any failure so a half-configured banner is not
                // left showing.
                bannerView?.visibility = View.GONE
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("$TAG setBannerVisibility: 隐藏banner时出错: "))
            }
        }
    }

    /**
     * 安全地获取视图布局参数
     */
    fun getLayoutParams(view: View?): ViewGroup.LayoutParams? {
        // A null view returns null without logging, unlike the setters.
        if (view == null) return null

        return try {
            view.layoutParams
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG getLayoutParams error: "))
            null
        }
    }

    /**
     * 安全地设置视图布局参数
     */
    fun setLayoutParams(view: View?, layoutParams: ViewGroup.LayoutParams?): Boolean {
        return try {
            // This return leaves the whole function with false, skipping the assignment.
            if (view == null || layoutParams == null) {
                LogUtils.e("$TAG setLayoutParams: view or layoutParams is null")
                return false
            }

            view.layoutParams = layoutParams
            true
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG setLayoutParams error: "))
            false
        }
    }

    /**
     * 检查视图是否已正确附加到父布局
     */
    fun isViewValid(view: View?): Boolean {
        if (view == null) return false

        return try {
            val parent = view.parent
            // Valid here means only that the view has a parent; it does not check window
            // attachment or visibility.
            parent != null
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG isViewValid error: "))
            false
        }
    }
}
