/*
 * Shows short messages as standard toasts, as toasts centered on an anchor view, or as a rounded
 * popup centered on an anchor that dismisses itself after 1.5 s. Methods without Now post to a
 * main-looper handler, so they can be called from a background thread; the Now methods act at once
 * and expect the main thread. Toast paths share one static toast slot and cancel the old toast
 * first. Anchor paths fall back to a plain posted toast when the anchor is null or its screen
 * position can't be read.
 */
package com.belrivio.me.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivio.me.base.MyApp;

import unnamed.AppHolder;

/**
 * Toast工具类
 *
 */
public class ToastUtils {
    
    /**
     * Bound to the main looper, so posted work runs on the UI thread; it also drives the delayed
     * popup dismissal.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The most recent toast, kept so that the next one can cancel it rather than queue behind it.
     */
    private static Toast sToast;

    /**
     * 显示字符串Toast
     *
     * @param msg 消息内容
     */
    public static void showMsg(final String msg) {
        // Posts even when already on the main thread, so the toast appears on a later pass of the
        // looper, after this call returns.
        mainHandler.post(() -> showMsgNow(msg));
    }

    /**
     * 立即显示字符串Toast（需在主线程调用）
     *
     * @param msg 消息内容
     */
    public static void showMsgNow(final String msg) {
        MyApp app = AppHolder.getApp();
        // Returns silently when the check fails; only a finishing or destroyed Activity can fail
        // it.
        if (!isValidContext(app)) return;

        cancelExistingToast();
        sToast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * 显示Toast
     */
    public static void showMsg(final int msg) {
        // msg is a string resource id, resolved by the int overload of Toast.makeText.
        mainHandler.post(() -> {
            MyApp app = AppHolder.getApp();
            if (!isValidContext(app)) return;
            
            cancelExistingToast();
            sToast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
            sToast.show();
        });
    }

    /**
     * 在锚点View的中心位置显示Toast
     *
     * @param anchorView 锚点View
     * @param message   消息内容
     */
    public static void showMsgAtView(final View anchorView, final String message) {
        mainHandler.post(() -> showMsgAtViewNow(anchorView, message));
    }

    /**
     * 立即在锚点View的中心位置显示Toast（同步，需在主线程调用）
     */
    public static void showMsgAtViewNow(final View anchorView, final String message) {
        final Context ctx = (anchorView != null) ? anchorView.getContext() : AppHolder.getApp();
        // With no anchor, or if its screen position can't be read, this falls back to a plain
        // posted toast.
        if (anchorView == null) {
            showMsg(message);
            return;
        }
        final int[] loc = new int[2];
        try {
            anchorView.getLocationOnScreen(loc);
        } catch (Throwable t) {
            showMsg(message);
            return;
        }
        // Screen-space vertical center of the anchor; for example, a top at 400 px and a height of
        // 200 px give 500.
        final int viewCenterY = loc[1] + anchorView.getHeight() / 2;

        cancelExistingToast();
        sToast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        View v = sToast.getView();
        int toastHeight;
        try {
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            toastHeight = v.getMeasuredHeight();
        } catch (Throwable e) {
            // If measuring the toast view throws for any reason, a third of the anchor's height is
            // used as the toast height.
            toastHeight = anchorView.getHeight() / 3;
        }
        // Subtracting half the toast height centers the toast on the anchor: a center of 500 and a
        // toast height of 100 give a y of 450. The value is clamped to 0 for anchors near the top.
        final int finalY = Math.max(0, viewCenterY - toastHeight / 2);
        sToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, finalY);
        sToast.show();
    }

    /**
     * 居中展示文本
     */
    public static void showCenterOverlay(final View anchorView, final String message) {
        mainHandler.post(() -> showCenterOverlayNow(anchorView, message));
    }

    /**
     * 立即在锚点View的中心位置展示浮层文本（同步，需在主线程调用）
     */
    public static void showCenterOverlayNow(final View anchorView, final String message) {
        if (anchorView == null) {
            showMsg(message);
            return;
        }
        final Context ctx = anchorView.getContext();
        final int[] loc = new int[2];
        try {
            anchorView.getLocationOnScreen(loc);
        } catch (Throwable t) {
            showMsg(message);
            return;
        }
        // Captured now, so the popup is placed where the anchor was at call time, even though it
        // is shown later.
        final int centerY = loc[1] + anchorView.getHeight() / 2;

        TextView tv = new TextView(ctx);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = dp(ctx, 12);
        int padV = dp(ctx, 8);
        tv.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(ctx, 18));
        tv.setBackground(bg);

        final PopupWindow popupWindow = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup are allowed, so it may already be gone when the timed
        // dismissal runs.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setClippingEnabled(true);

        final View root = anchorView.getRootView();
        // Showing is deferred through the root view's queue instead of done inline;
        // showOverlayAtPosition measures and places the popup.
        root.post(() -> showOverlayAtPosition(tv, centerY, popupWindow, root, message));
    }

    /**
     * 在指定Y位置显示PopupWindow
     *
     * @param tv               要显示的TextView
     * @param targetCenterY    目标中心Y坐标（像素）
     * @param popupWindow      PopupWindow实例
     * @param root             根View
     * @param originalMessage  原始消息（用于降级）
     */
    public static void showOverlayAtPosition(TextView tv, int targetCenterY, PopupWindow popupWindow, 
                                             View root, String originalMessage) {
        try {
            tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int popupHeight = tv.getMeasuredHeight();
            // Centers the popup on targetCenterY; for example, 500 with a measured height of 60
            // gives a top of 470. It is never placed above 0.
            final int finalY = Math.max(0, targetCenterY - popupHeight / 2);
            popupWindow.showAtLocation(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, finalY);
            // Dismisses after 1.5 s only if the popup is still showing, since an outside tap may
            // have closed it already.
            mainHandler.postDelayed(() -> {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }, 1500L);
        } catch (Throwable t) {
            // Any failure while measuring or showing falls back to a plain toast with the same
            // text.
            showMsg(originalMessage);
        }
    }

    /**
     * 取消并清理现有Toast
     */
    private static void cancelExistingToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static int dp(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 18 dp at density
        // 2.5 gives 45.5, which becomes 45.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 检查Activity是否有效（可用Toast）
     *
     * @param context 上下文
     * @return Activity是否可用
     */
    private static boolean isValidContext(Context context) {
        // Only Activity contexts can be rejected; any other context, including the application,
        // passes.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
