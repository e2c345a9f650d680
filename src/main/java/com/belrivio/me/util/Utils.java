/*
 * Collects static helpers for dp/px conversion, plane geometry on points, copying and unzipping an
 * asset archive, analytics events, ad revenue tier events, Play Store links, screen size, network
 * state and the version name. Every analytics method drops a null context, then returns at once
 * and does its work on a shared pool of five daemon threads, so events from one caller may run in
 * any order. onCallEcpm keeps a running revenue total and one-shot per-tier flags in shared
 * preferences through CommonUtils. It compares a stored sign-in time with today to decide which
 * tiers may still fire.
 */
package com.belrivio.me.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppHolder;
import unnamed.ErrorLogger2;

public class Utils {
    /**
     * Rounds to the nearest pixel for non-negative input by adding 0.5 before truncating; for
     * example, 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * The inverse of dip2px with the same rounding; for example, 30 px at density 2.75 gives about
     * 10.9 + 0.5, which truncates to 11.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }

    /**
     * 判断两点之间距离
     */
    public static int getDistanceOfTwoPoints(PointF p1, PointF p2) {
        float x = Math.abs(p1.x - p2.x);
        float y = Math.abs(p1.y - p2.y);
        return (int) Math.sqrt(x * x + y * y);
    }

    /**
     * 两点之间的度数
     */
    public static int getDegreesOfTwoPoints(PointF p1, PointF p2) {
        // atan2 gives -180 to 180 degrees, measured from the +x axis toward +y. The cast truncates
        // toward zero, so 44.9 becomes 44 and -44.9 becomes -44.
        double degrees = Math.atan2((p2.y - p1.y), (p2.x - p1.x)) * (180 / Math.PI);
        int dg = (int) degrees;
        return dg;
    }

    /**
     * 角度→弧度
     */
    private static float rad(int degrees) {
        // Degrees to radians; for example, 180 gives about 3.1416.
        return (float) (degrees * 1.0f * Math.PI / 180);
    }

    /**
     * 指定点，旋转指定的角度。得到新的点
     */
    private static PointF rotatePoint(PointF center, PointF p, int degrees) {
        // Standard 2D rotation about center; for example, center (0,0), p (1,0) and 90 degrees
        // give about (0,1).
        float tranX = (float) ((p.x - center.x) * Math.cos(rad(degrees))
                - (p.y - center.y) * Math.sin(rad(degrees)) + center.x);
        float tranY = (float) ((p.x - center.x) * Math.sin(rad(degrees))
                + (p.y - center.y) * Math.cos(rad(degrees)) + center.y);
        PointF newPoint = new PointF(tranX, tranY);
        return newPoint;
    }

    /**
     * @return 获取两点的中间点
     */
    public static Point getCenterPoint(Point p1, Point p2) {
        // Integer division truncates, so (0,0) and (3,5) give (1,2).
        return new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
    }

    /**
     * 获取angleRotation在CenterPoint与Points连线上的投影点
     *
     * @param CenterPoint   中心点
     * @param Points        确定连线方向的点
     * @param angleRotation 要投影的点
     * @return 投影点
     */
    public static PointF getPoint(PointF CenterPoint, PointF Points, PointF angleRotation) {
        // Rotates everything so the center-to-Points line is horizontal, moves the target onto the
        // center's y, then rotates back. For example, center (0,0), Points (10,0) and target (3,4)
        // give (3,0). The line used is the one at the whole-degree angle from
        // getDegreesOfTwoPoints.
        int angle = getDegreesOfTwoPoints(CenterPoint, Points);
        // Rotating the center about itself returns the center, so temp.y is the center's y.
        PointF temp = rotatePoint(CenterPoint, CenterPoint, -angle);
        PointF s = rotatePoint(CenterPoint, Points, -angle);
        PointF e = rotatePoint(CenterPoint, angleRotation, -angle);
        e = new PointF(e.x, temp.y);
        angleRotation = rotatePoint(CenterPoint, e, angle);
        return angleRotation;
    }

    /**
     * Copies the asset fileName into path, unzips it there and deletes the copied archive. It
     * returns false without copying when path + MACRO_VALUE already exists, and also on any
     * exception. path is concatenated directly with the names, so it needs a trailing separator.
     */
    public static boolean copyFileFromAssets(Context context, String fileName, String path,
            String MACRO_VALUE) {
        boolean copyIsFinish = false;
        try {
            File file = new File(path + MACRO_VALUE);
            if (file.exists()) return false;
            File macroAssets = new File(path);
            // mkdir creates only the last directory level, so the parent of path must already
            // exist.
            if (!macroAssets.exists()) {
                macroAssets.mkdir();
            }
            macroAssets = new File(path);
            if (!macroAssets.exists()) {
                macroAssets.mkdir();
            }
            try {
                InputStream is = context.getAssets().open(fileName);
                FileOutputStream fos = new FileOutputStream((path + fileName));
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
                // Extraction reads the copied archive, which is deleted only after upZipFile
                // returns. If unzipping throws, the archive stays and the method returns false.
                upZipFile(path + fileName, path);
                file = new File(path + fileName);
                if (file.exists()) {
                    file.delete();
                }
                copyIsFinish = true;
            } catch (Exception e) {
                e.printStackTrace();
                copyIsFinish = false;
            }
        } catch (Exception e) {
            copyIsFinish = false;
        }
        return copyIsFinish;
    }

    /**
     * Extracts every entry of the zip at zipFileString into outPathString. Directory names are
     * built by string concatenation and re-decoded from ISO-8859-1 bytes as GB2312 before mkdir.
     * File entries use the name as read, under outPathString as parent. A file's parent
     * directories must already exist or come from earlier directory entries.
     */
    public static void upZipFile(String zipFileString, String outPathString) throws IOException {
        java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(zipFileString);
        Enumeration<?> zipEntryEnumeration = zipFile.entries();
        byte[] buffer = new byte[1024];
        while (zipEntryEnumeration.hasMoreElements()) {
            java.util.zip.ZipEntry entry = (java.util.zip.ZipEntry) zipEntryEnumeration.nextElement();
            if (entry.isDirectory()) {
                String dirstr = outPathString + entry.getName();
                dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
                File f = new File(dirstr);
                f.mkdir();
                continue;
            }
            OutputStream os = new BufferedOutputStream(new FileOutputStream(
                    new File(outPathString, entry.getName())));
            InputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
            int readLen = 0;
            while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, readLen);
            }
            is.close();
            os.close();
        }
        zipFile.close();
    }

    public static String getLocaleString(Context context) {
        // Applies the stored language to the context first, so the returned string, such as en_US,
        // reflects the saved preference. As a side effect, this changes the context's
        // configuration.
        LanguageUtil.changeAppLanguage(context, PrefUtils.getLanguage(context));
        return context.getResources().getConfiguration().locale.toString();
    }

    // ---------------------------- 统计上报（异步） ----------------------------

    private static final ThreadFactory ANALYTICS_THREAD_FACTORY = new ThreadFactory() {
        // Numbers threads AnalyticsWorker-1, -2 and so on over the factory's lifetime.
        private final AtomicInteger threadIndex = new AtomicInteger(1);
        @Override public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AnalyticsWorker-" + threadIndex.getAndIncrement());
            // Daemon threads, so queued events don't keep the JVM alive at exit.
            t.setDaemon(true);
            // NORM_PRIORITY - 1 is 4, which is above MIN_PRIORITY, so reporting runs just below
            // normal priority.
            final int priority = Math.max(Thread.MIN_PRIORITY, Thread.NORM_PRIORITY - 1);
            t.setPriority(priority);
            return t;
        }
    };

    /**
     * Five worker threads with an unbounded queue; tasks submitted back to back may run
     * concurrently and finish in any order.
     */
    private static final ExecutorService executorService = java.util.concurrent.Executors
            .newFixedThreadPool(5, ANALYTICS_THREAD_FACTORY);

    public static void event(final Context context, final String key) {
        // A null context is dropped on the calling thread before anything is queued.
        if (context == null) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Umeng is called with the original context and Firebase with this application
                    // context; Firebase gets an empty parameter bundle.
                    Context appContext = context.getApplicationContext();

                    // 友盟
                    MobclickAgent.onEvent(context, key);
                    Logger.info(context.getClass().getSimpleName(), key);

                    // Firebase
                    Bundle params = new Bundle();
                    FirebaseAnalytics.getInstance(appContext).logEvent(key, params);
                } catch (Exception e) {
                    // Exceptions are printed and dropped; the caller has already returned by then.
                    String eValue = e.getMessage();
                    e.printStackTrace();
                }
            }
        });
    }

    public static void event(final Context context, final String key, final String value) {
        if (context == null) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context appContext = context.getApplicationContext();

                    // 友盟：直接携带 value
                    MobclickAgent.onEvent(context, key, value);
                    Logger.info(context.getClass().getSimpleName(), key, value);

                    // Firebase：以 value 作为一个参数上报
                    Bundle params = new Bundle();
                    // Firebase receives the value under the fixed parameter name value, while
                    // Umeng takes it as its third argument.
                    params.putString("value", value);
                    FirebaseAnalytics.getInstance(appContext).logEvent(key, params);
                } catch (Exception e) {
                    // Failures on this path are dropped without printing.
                    String eValue = e.getMessage();
                }
            }
        });
    }

    public static void eventLocale(final Context context, final String key) {
        if (context == null) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Reports only to Umeng, with a one-entry map holding the locale string; this path
                // sends nothing to Firebase.
                try {
                    // 友盟：使用带参的 key 上报，同时携带 locale
                    HashMap<String, String> locale = new HashMap<>();
                    String localeString = getLocaleString(context);
                    locale.put("locale", localeString);
                    MobclickAgent.onEvent(context, key, locale);
                    Logger.info(context.getClass().getSimpleName(), key, locale);
                } catch (Exception e) {
                    String eValue = e.getMessage();
                }
            }
        });
    }

    public static void eventLocaleMap(final Context context, final String key, final Map<String, String> value) {
        if (context == null) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context appContext = context.getApplicationContext();

                    // 统一准备参数 Map（注入 locale 并尽量避免原地修改）
                    Map<String, String> params = (value != null)
                            ? new HashMap<>(value)
                            : new HashMap<String, String>();
                    // Copying leaves the caller's map unchanged. The locale entry overwrites any
                    // locale key the caller supplied, and a null map sends just the locale.
                    params.put("locale", getLocaleString(context));

                    // 友盟
                    MobclickAgent.onEvent(context, key, params);
                    Logger.info(context.getClass().getSimpleName(), key, params);

                    // Firebase：复制同一份到 Bundle
                    Bundle bundle = new Bundle();
                    // Firebase gets the same keys and values as string parameters.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    FirebaseAnalytics.getInstance(appContext).logEvent(key, bundle);
                } catch (Exception e) {
                    String eValue = e.getMessage();
                }
            }
        });
    }

    public static void eventfb(final Context context, final String key) {
        if (context == null) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only Facebook is notified. The inner catch reports SDK failures through
                    // LogUtils, and the outer catch reports anything else through ErrorLogger2.
                    Context appContext = context.getApplicationContext();
                    
                    // Facebook AppEventsLogger上报
                    try {
                        AppEventsLogger logger = AppEventsLogger.newLogger(appContext);
                        logger.logEvent(key);
                    } catch (Exception e) {
                        LogUtils.e("Facebook事件记录失败: " + e.getMessage());
                    }
                    
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("Facebook事件记录异常: "));
                }
            }
        });
    }

    /**
     * 累计广告ECPM并按阈值上报事件
     * @param context   上下文
     * @param type      广告类型
     * @param name      广告名称
     * @param keyword   关键词
     * @param valueMicros ECPM金额（微单位）
     */
    public static void onCallEcpm(final Context context, final String type, final String name, final String keyword, final int valueMicros) {
        Log.d("onCallEcpm"," start");
        if (context == null) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context appContext = context.getApplicationContext();
                    AppEventsLogger logger = AppEventsLogger.newLogger(appContext);

                    // Thresholds in micro units, paired by index with the suffixes used in event
                    // keys. Both arrays need the same length, and the 48-hour loop relies on
                    // ascending threshold order.
                    final int[] ecpmlist = {10000, 20000, 30000, 40000, 50000, 60000, 70000,100000,200000,300000,400000,500000,600000,700000};
                    final String[] ecpmNamelist = {"001", "002", "003", "004", "005", "006", "007","01","02","03","04","05","06","07"};

                    // The total grows by valueMicros on every call and persists across launches;
                    // for example, a stored 8000 plus 5000 gives 13000, which crosses the first
                    // threshold of 10000.
                    int beforeAdCompleteEcpmTotal = CommonUtils.Companion.getSharedInt("AdCompleteEcpmTotal", 0);
                    int AdCompleteEcpmTotal = beforeAdCompleteEcpmTotal + valueMicros;
                    CommonUtils.Companion.setSharedInt("AdCompleteEcpmTotal", AdCompleteEcpmTotal);

                    long signInTime = CommonUtils.Companion.getSharedLong("signInTime", 0L);
                    // 0 means the same local calendar day as signInTime, and 1 the next day. A
                    // missing signInTime defaults to 0, giving a large day count, so no tier
                    // fires.
                    int differenceDays = getDifferenceDays(signInTime);

                    Log.d("onCallEcpm",  "type="+type + " name=" + name + " valueMicros="+valueMicros+" AdCompleteEcpmTotal="+AdCompleteEcpmTotal + " differenceDays=" + differenceDays);
                    // Each reached threshold fires its 24-hour event at most once, while
                    // differenceDays is 0, guarded by a per-tier flag.
                    for (int i=0;i<ecpmlist.length;i++){
                        if (AdCompleteEcpmTotal >= ecpmlist[i]) {
                            if(differenceDays<1&&!CommonUtils.Companion.getSharedBoolean("ad_value24_"+ecpmNamelist[i],false)){
                                // Each tier event goes through Utils.event, queued as its own task
                                // for Umeng and Firebase, and directly to the Facebook logger.
                                Utils.event(appContext, "ad_value24_"+ecpmNamelist[i]);
                                logger.logEvent("ad_value24_"+ecpmNamelist[i]);
                                Log.d("onCallEcpm",  "type="+type +" valueMicros="+valueMicros + " differenceDays=" + differenceDays  + " ad_value24_"+ecpmNamelist[i]);
                                CommonUtils.Companion.setSharedBoolean("ad_value24_"+ecpmNamelist[i],true);
                            }
                            // On days 0 and 1, the first time a tier is reached, the 48-hour
                            // events for that tier and all lower tiers are sent, but only this
                            // tier's flag is set. For example, crossing 10000 sends
                            // ad_value48_001; a later call reaching 20000 sends ad_value48_001 and
                            // ad_value48_002.
                            if(differenceDays<2&&!CommonUtils.Companion.getSharedBoolean("ad_value48_"+ecpmNamelist[i],false)){
                                for (int j=0;j<i+1;j++) {
                                    Utils.event(appContext, "ad_value48_"+ecpmNamelist[j]);
                                    logger.logEvent("ad_value48_"+ecpmNamelist[j]);
                                    Log.d("onCallEcpm", "type="+type +" valueMicros="+valueMicros + " differenceDays=" + differenceDays  + " j=" + j+" ad_value48_"+ecpmNamelist[j]);
                                }
                                CommonUtils.Companion.setSharedBoolean("ad_value48_"+ecpmNamelist[i],true);
                            }
                        }
                    }
                    // 区分广告类型打印日志
                    if ("AD_TYPE_BANNER".equals(type)) {
                        Log.d("onCallEcpm", "onShow AD_TYPE_BANNER " + valueMicros);
                    } else if ("AD_TYPE_VIDEO".equals(type)) {
                        Log.d("onCallEcpm", "onShow AD_TYPE_VIDEO " + valueMicros);
                    } else if ("AD_TYPE_INTERSTITIAL".equals(type)) {
                        Log.d("onCallEcpm", "onShow AD_TYPE_INTERSTITIAL " + valueMicros);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counts local calendar-day boundaries between timeMillS and now. Both instants are shifted by
     * the default time zone's current offset and divided by 86,400,000 ms. For example, 23:00
     * yesterday to 01:00 today gives 1, while 01:00 to 23:00 on the same day gives 0.
     */
    private static int getDifferenceDays(long timeMillS) {
        long timeMillE= System.currentTimeMillis();

        int OffsetS = TimeZone.getDefault().getOffset(timeMillE); //获取默认时区偏移

        Calendar calS = Calendar.getInstance();
        calS.setTimeInMillis(timeMillS + OffsetS);
        Calendar calE = Calendar.getInstance();
        calE.setTimeInMillis(timeMillE + OffsetS);

        long timeS = calS.getTimeInMillis()/(1000*3600*24);
        long timeE = calE.getTimeInMillis()/(1000*3600*24);

        int differenceDays = (int) (timeE - timeS);
        System.out.println("differenceDays --> "+differenceDays);
        return differenceDays;
    }

    /**
     * Opens the Play Store listing for packageName by sending an immutable PendingIntent for a
     * market: URI, restricted to the Play Store package. An empty name returns silently, and any
     * exception shows a toast instead.
     */
    public static void startAppDetailGooglePlay(Context mContext, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            browserIntent.setPackage("com.android.vending");
            // NEW_TASK lets a non-Activity context start the activity.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent.getActivity(mContext, 0, browserIntent,
                    PendingIntent.FLAG_IMMUTABLE).send();
        } catch (Exception e) {
            ToastUtils.showMsg("don't find Google play Store");
        }
    }

    // ==================== 屏幕尺寸获取方法 ====================
    /**
     * 获取屏幕尺寸（使用 Holder 获取 Application）
     * @return Map<String, Integer> { "width" to value, "height" to value }
     */
    public static Map<String, Integer> getScreenSize() {
        try {
            Context app = AppHolder.getApp();
            WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            // A missing WindowManager, or any exception below, yields width and height of 0 rather
            // than null.
            if (wm == null) {
                LogUtils.e("Utils: WindowManager is null, cannot get screen size");
                HashMap<String, Integer> map = new HashMap<>();
                map.put("width", 0);
                map.put("height", 0);
                return map;
            }

            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            // getRealSize reports the full display in pixels, including areas used by system bars.
            display.getRealSize(size);
            
            HashMap<String, Integer> map = new HashMap<>();
            map.put("width", size.x);
            map.put("height", size.y);
            return map;
            
        } catch (Exception e) {
            LogUtils.e("Utils: Error getting screen size: " + e.getMessage());
            HashMap<String, Integer> map = new HashMap<>();
            map.put("width", 0);
            map.put("height", 0);
            return map;
        }
    }

    /**
     * Returns true only when a context is given and the active network reports
     * NET_CAPABILITY_INTERNET. A missing service, no active network, no capabilities or any
     * exception yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            LogUtils.e("Utils: Context is null, cannot check network availability");
            return false;
        }
        
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) {
                Log.d("NetworkCheck", "ConnectivityManager is null.");
                return false;
            }

            // 获取当前活跃的网络
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null) return false;

            // 获取网络的能力信息
            NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);
            if (nc == null) return false;

            // 检查是否连接互联网
            return nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("Utils: Error checking network availability: "));
            return false;
        }
    }

    /**
     * 获取应用版本名称
     * @param context 上下文
     * @return 版本名称
     */
    public static String getVerName(Context context) {
        // Stays the empty string when the package lookup throws NameNotFoundException.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

}
