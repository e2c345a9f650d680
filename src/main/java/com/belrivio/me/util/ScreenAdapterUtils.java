/*
 * Overrides the density values of an activity's display metrics so that layouts scale with the
 * screen's shortest pixel side instead of the device's own dpi. adapter(Context) finds an Activity
 * behind the context and hands it to adapter(Activity). That method first classifies the device
 * with isTabletDevice, then writes a new densityDpi, density and scaledDensity from a 240 dpi base
 * for tablets or 320 dpi for phones. The classification has to come before the write, because it
 * reads density from the display metrics that the write changes.
 */
package com.belrivio.me.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import unnamed.ErrorLogger2;

public class ScreenAdapterUtils {
    
    /**
     * 统一的屏幕适配方法：同时处理手机和平板的屏幕适配
     * 通过检测设备类型来应用不同的适配策略
     * 
     * @param activity Activity 对象
     */
    public static void adapter(Activity activity) {
        if (activity == null) {
            LogUtils.e("ScreenAdapterUtils: activity is null");
            return;
        }
        
        try {
            // 判断是否为平板设备
            boolean isTablet = isTabletDevice(activity);
            LogUtils.d("ScreenAdapterUtils: 是否为平板设备: " + isTablet);
            
            // 获取屏幕的实际尺寸（像素）
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // Only the shorter side drives scaling, so portrait and landscape give the same dpi.
            int shortestSide = Math.min(widthPixels, heightPixels);
            int longestSide = Math.max(widthPixels, heightPixels);
            
            LogUtils.d("ScreenAdapterUtils: 屏幕尺寸 - 宽度: " + widthPixels + ", 高度: " + heightPixels);
            LogUtils.d("ScreenAdapterUtils: 最小边: " + shortestSide + ", 最大边: " + longestSide);
            
            // 根据设备类型计算 dpi 缩放比例
            float designDpi;  // 平板和手机的设计基准dpi
            
            if (isTablet) {
                // 平板设备：使用更大的设计基准dpi（240），这样dpi更大，UI元素显示更大
                designDpi = 240f;
                
                // 对于平板，放宽缩放范围限制（1.0-2.5），允许更大的缩放
                float scaleFactor = shortestSide / 720f;
                // Tablet example: a shortest side of 1600 px gives 2.222, newDpi (int)(240 × 2.222
                // + 0.5) = 533 and density 3.33. Anything under 720 px is raised to factor 1.0,
                // which gives 240 dpi.
                if (scaleFactor < 1.0f) {
                    scaleFactor = 1.0f;
                } else if (scaleFactor > 2.5f) {
                    scaleFactor = 2.5f;
                }
                
                LogUtils.d("ScreenAdapterUtils: 平板设备 - designDpi: " + designDpi + ", 缩放比例: " + scaleFactor);
                
                // 计算新的 dpi（平板使用更大的 dpi）
                int newDpi = (int) (designDpi * scaleFactor + 0.5f);
                // Dividing by 160, the Android baseline dpi, turns the dpi into the multiplier
                // used to convert dp to pixels.
                float newDensity = newDpi / 160.0f;
                
                // 应用新的 dpi 和 density
                metrics.densityDpi = newDpi;
                metrics.density = newDensity;
                // scaledDensity is set equal to density, so sp text sizes no longer include the
                // user's font scale after adaptation.
                metrics.scaledDensity = newDensity;
                
                LogUtils.d("ScreenAdapterUtils: 适配完成 - densityDpi: " + metrics.densityDpi + ", density: " + metrics.density);
            } else {
                // 手机设备：使用设计基准dpi（320）
                designDpi = 320f;
                
                // 计算缩放比例：保持在 0.5-2.0 范围内，确保 UI 元素不会太大或太小
                float scaleFactor = shortestSide / 720f;  // 以 720p 为基准
                // Phone example: a 1080 px shortest side gives 1.5, newDpi 480 and density 3.0. A
                // 300 px side is raised to 0.5, giving 160 dpi, and sides over 1440 px are capped
                // at 2.0, giving 640 dpi.
                if (scaleFactor < 0.5f) {
                    scaleFactor = 0.5f;
                } else if (scaleFactor > 2.0f) {
                    scaleFactor = 2.0f;
                }
                
                LogUtils.d("ScreenAdapterUtils: 手机设备 - designDpi: " + designDpi + ", 缩放比例: " + scaleFactor);
                
                // 计算新的 dpi
                int newDpi = (int) (designDpi * scaleFactor + 0.5f);
                float newDensity = newDpi / 160.0f;
                
                // 应用新的 dpi 和 density
                metrics.densityDpi = newDpi;
                metrics.density = newDensity;
                metrics.scaledDensity = newDensity;
                
                LogUtils.d("ScreenAdapterUtils: 适配完成 - densityDpi: " + metrics.densityDpi + ", density: " + metrics.density);
            }
        } catch (Exception e) {
            LogUtils.e("ScreenAdapterUtils: 适配异常: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * 判断是否为平板设备
     * 通过以下几个条件判断：
     * 1. 屏幕尺寸是否足够大（使用 screenLayout 检测）
     * 2. 最小边长是否超过 600dp（平板通常宽度大于等于 600dp）
     * 3. 屏幕的物理尺寸是否足够大（对角线长度）
     * 
     * @param context Context 对象
     * @return true 如果是平板设备，false 如果是手机设备
     */
    private static boolean isTabletDevice(Context context) {
        if (context == null) {
            return false;
        }
        
        try {
            // 方法 1：使用 screenLayout 检测
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            // Masking keeps only the size bits of screenLayout; because the size constants are
            // ordered, isLarge is also true for XLARGE.
            int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            
            // SCREENLAYOUT_SIZE_LARGE (3) 或 SCREENLAYOUT_SIZE_XLARGE (4) 表示可能是平板
            // SCREENLAYOUT_SIZE_XLARGE 主要用于平板
            boolean isXLarge = screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
            boolean isLarge = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            
            // 方法 2：检查最小边长（平板通常宽度大于等于 600dp）
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            float density = metrics.density;
            int shortestSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            // Converts the short side to dp with the current density, e.g. 1200 px at density 2.0
            // is 600 dp.
            float shortestSideDp = shortestSide / density;
            
            // 方法 3：计算屏幕对角线尺寸（英寸），更宽松的标准
            int longestSide = Math.max(metrics.widthPixels, metrics.heightPixels);
            float widthInches = shortestSideDp / 160f;
            float heightInches = (longestSide / density) / 160f;
            // dp divided by 160 approximates inches: 1200×1920 px at density 2.0 gives 3.75 by
            // 6.0, a diagonal of about 7.08, so with 600 dp the third rule marks it a tablet.
            double diagonalInches = Math.sqrt(Math.pow(widthInches, 2.0) + Math.pow(heightInches, 2.0));
            
            LogUtils.d("ScreenAdapterUtils: 屏幕信息 - screenLayout: " + screenSize + 
                       ", minWidthDp: " + shortestSideDp + 
                       ", diagonalInches: " + diagonalInches);
            
            // 判断为平板的条件：
            // 1. 明确是 XLARGE 尺寸 → 平板
            // 2. 是 LARGE 尺寸 且 最小边长 >= 600dp → 平板
            // 3. 最小边长 >= 600dp 且 对角线 >= 7 英寸 → 小平板
            return isXLarge || 
                   (isLarge && shortestSideDp >= 600) ||
                   (shortestSideDp >= 600 && diagonalInches >= 7.0);
        } catch (Exception e) {
            // If the metric-based checks throw, falls back to screenLayout alone, counting LARGE
            // or bigger as a tablet, and to phone if that also fails.
            ErrorLogger2.logError(e, new StringBuilder("ScreenAdapterUtils: 判断平板设备异常: "));
            // 如果判断失败，使用简单的方法作为后备方案
            try {
                int screenLayout = context.getResources().getConfiguration().screenLayout;
                int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            } catch (Exception ex) {
                return false;
            }
        }
    }
    
    /**
     * 统一的屏幕适配方法：同时处理手机和平板的屏幕适配
     * 通过检测设备类型来应用不同的适配策略
     * 
     * @param context Context 对象（会尝试获取 Activity）
     */
    public static void adapter(Context context) {
        if (context == null) {
            LogUtils.e("ScreenAdapterUtils: context is null");
            return;
        }
        
        // 尝试从 Context 获取 Activity
        Activity activity = null;
        // An Activity is itself a ContextWrapper, so it is tested first. Only one level of
        // wrapping is removed, so a context wrapped twice around an activity is skipped with a
        // warning.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        }
        
        if (activity != null) {
            adapter(activity);
        } else {
            LogUtils.w("ScreenAdapterUtils: 无法从 Context 中获取 Activity，跳过适配");
        }
    }
}
