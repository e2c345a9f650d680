/*
 * Counts the calendar days since the app was first opened. The single instance reads the
 * first-open timestamp from shared storage when it is built, and stores the current time if none
 * is saved. getDateAndDayTag then joins that first-open date with the day count from getDay.
 */
package com.belrivio.me.model.day;

import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DayManager {

    /**
     * Storage key for the first-open time, in epoch milliseconds.
     */
    private final String KEY_FirstOpenTime = "first_open_time";

    private DayManager() {
        // Runs once per instance, so firstOpenTime is set before getDay can use it.
        getFirstOpenTime();
    }

    // 单例
    private static DayManager instance;

    /**
     * Stays -1 until the constructor loads it.
     */
    long firstOpenTime = -1;

    /**
     * 天数
     */
    private int getDay() {
        long currentTime = System.currentTimeMillis();
        LogUtils.d("首次打开时间: " + firstOpenTime);
        LogUtils.d("当前时间: " + currentTime);

        // 基准日期：2000年1月1日 0点（UTC+8）
        long baseTime = 946656000000L;
        LogUtils.d("基准时间: " + baseTime);

        // 计算首次打开时间距离基准时间的天数（整数除法）
        double firstOpenDays = Math.ceil((firstOpenTime - baseTime) / (1000 * 60 * 60 * 24));
        // 计算当前时间距离基准时间的天数（整数除法）
        double currentDays = Math.ceil((currentTime - baseTime) / (1000 * 60 * 60 * 24));
        LogUtils.d("首次打开距2000年天数: " + firstOpenDays);
        LogUtils.d("当前距2000年天数: " + currentDays);

        // 相差天数
        double result = currentDays - firstOpenDays;
        LogUtils.d("相差天数: " + result);
        // 加1天是为了包含首次打开当天
        int dayDiff = (int) (result + 1);
        LogUtils.d("✓ 最终计算天数: " + dayDiff);
        return dayDiff;
    }

    // 首次打开时间
    private void getFirstOpenTime() {
        long ff = CommonUtils.Companion.getSharedLong(KEY_FirstOpenTime, -1);
        LogUtils.d("已存储的首次打开时间: " + ff);
        // -1 is the default when nothing is stored, so this branch runs only on the first launch.
        if (ff == -1) {
            // 首次打开，保存当前时间
            ff = new Date().getTime();
            CommonUtils.Companion.setSharedLong(KEY_FirstOpenTime, ff);
            LogUtils.d("⭐ 设置新的首次打开时间: " + ff);
        }
        firstOpenTime = ff;
        LogUtils.d("最终首次打开时间: " + firstOpenTime);
    }

    public static DayManager getInstance() {
        // The first call builds the instance, which loads the stored time.
        if (instance == null) {
            instance = new DayManager();
        }
        return instance;
    }

    /**
     * 获取首次打开日期和天数标签
     */
    public String getDateAndDayTag() {
        int day = getDay();
        // Formats in the device's default time zone, not the fixed UTC+8 base used in getDay.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date(firstOpenTime);
        String dateStr = sdf.format(date.getTime());
        LogUtils.d("日期和天数标签: " + dateStr + "-" + day);
        // The result looks like yyyyMMdd-N, for example with N = 3.
        return dateStr + "-" + day;
    }

}
