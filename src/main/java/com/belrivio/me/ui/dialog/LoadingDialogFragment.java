/*
 * Loading dialog that chooses between a Lottie layout and a plain progress layout from device
 * checks made in onAttach, and may force software rendering for its view tree. onStart marks the
 * dialog as fully shown and posts a LoadingTimeoutRunnable 6000 ms later. onStop and onDestroy
 * remove that runnable, and onStop also cancels any collected Lottie animations. dismiss closes
 * only once onStart has run; otherwise it posts a retry task after 200 ms, and dismissImmediately
 * skips that check.
 */
package com.belrivio.me.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.LowEndDeviceOptimizer;

import unnamed.BackKeyListener;
import unnamed.ErrorLogger2;
import unnamed.LoadingTimeoutRunnable;
import com.airbnb.lottie.RenderMode;

public class LoadingDialogFragment extends BaseDialogFragment {

    /**
     * Created on the first onStart and then reused, so stopTimeoutTimer removes exactly the
     * runnable that onStart posted.
     */
    public Handler handler3;
    public LoadingTimeoutRunnable timeoutRunnable;
    /**
     * Set true in onStart and never reset in this class; dismiss reads it to choose between
     * closing now and deferring.
     */
    public boolean fullyShown = false;
    /**
     * Filled by collectLottieViews in onCreateView and read by onStop to cancel animations. It is
     * cleared before each collection, so a recreated view does not keep entries from the old one.
     */
    public final java.util.ArrayList<com.airbnb.lottie.LottieAnimationView> lottieViews = new java.util.ArrayList<>();
    /**
     * Starts true and is rewritten by onAttach; getLayoutId reads it, so its value at inflation
     * time picks the layout.
     */
    public boolean enableLottie = true;
    /**
     * Decided in onAttach; when true it also turns enableLottie off and gives the root view a
     * software layer.
     */
    public boolean forceSoftwareRendering = false;

    // 跳过 fullyShown 检查，直接关闭对话框
    public static void dismissImmediately(LoadingDialogFragment fragment) {
        // Static entry that calls the private superDismiss, reaching BaseDialogFragment.dismiss
        // without stopping the timer or checking fullyShown.
        fragment.superDismiss();
    }

    /**
     * Depth-first walk that adds the view itself if it is a LottieAnimationView and then recurses
     * into every child of a ViewGroup; a null view is ignored.
     */
    public final void collectLottieViews(@Nullable View view) {
        if (view == null) return;
        if (view instanceof com.airbnb.lottie.LottieAnimationView) {
            lottieViews.add((com.airbnb.lottie.LottieAnimationView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup vg = (android.view.ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectLottieViews(vg.getChildAt(i));
            }
        }
    }

    @Override
    public final int getLayoutId() {
        // Uses the Lottie layout when enableLottie is true, otherwise the simpler progress layout.
        return enableLottie ? R.layout.dialog_fragment_loading : R.layout.dialog_fragment_loading_progress;
    }

    /**
     * 停止超时定时器
     */
    public final void stopTimeoutTimer() {
        // Does nothing before the first onStart, since both fields are still null then.
        if (handler3 != null && timeoutRunnable != null) {
            handler3.removeCallbacks(timeoutRunnable);
            LogUtils.d("LoadingDialogFragment stopTimeoutTimer: 停止超时定时器");
        }
    }

    @Override
    public final void dismiss() {
        LogUtils.d("LoadingDialogFragment dismiss: 开始关闭loading对话框, isFullyShown=" + fullyShown);
        // 停止超时定时器
        stopTimeoutTimer();
        // 只有在完全显示后才允许关闭
        if (fullyShown) {
            super.dismiss();
            LogUtils.d("LoadingDialogFragment dismiss: loading对话框关闭完成");
        } else {
            // 如果还没完全显示，延迟关闭
            LogUtils.d("LoadingDialogFragment dismiss: 对话框未完全显示，延迟关闭");
            // The retry posts a LoadingTimeoutRunnable built with code 0 on a fresh main-looper
            // handler. It is not the stored timeoutRunnable, so stopTimeoutTimer does not remove
            // it.
            new Handler(Looper.getMainLooper()).postDelayed(new LoadingTimeoutRunnable(this, 0), 200);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Prefers the application context for the config lookup and falls back to the given
            // context when that is null.
            Context appCtx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            LowEndDeviceOptimizer.StartupConfig cfg = LowEndDeviceOptimizer.INSTANCE.getOptimizedConfig(appCtx);
            // Lottie stays on only if the config allows both Lottie and hardware acceleration and
            // the device is not MediaTek. An exception while reading the config leaves Lottie on.
            if (cfg.getEnableLottieAnimation() && cfg.getEnableHardwareAcceleration()) {
                if (!isMediaTekDevice()) {
                    enableLottie = true;
                } else {
                    LogUtils.d("LoadingDialogFragment: MediaTek设备，禁用Lottie动画以规避ged_cond_lock问题");
                    enableLottie = false;
                }
            } else {
                enableLottie = false;
            }
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("LoadingDialogFragment: 检测Lottie支持失败: "));
            enableLottie = true;
        }

        try {
            Context appCtx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            LowEndDeviceOptimizer.StartupConfig cfg = LowEndDeviceOptimizer.INSTANCE.getOptimizedConfig(appCtx);
            // Software rendering is forced when hardware acceleration is off in the config or the
            // device matches the MediaTek or Oppo-family checks. If the config lookup throws, only
            // the device checks decide.
            forceSoftwareRendering = !cfg.getEnableHardwareAcceleration() || isMediaTekDevice() || isOppoFamilyDevice();
        } catch (Exception e) {
            LogUtils.e("LoadingDialogFragment: 检测软件渲染需求失败: " + e.getMessage());
            // 无法检测时，在已知有GPU问题的设备上使用软件渲染
            forceSoftwareRendering = isMediaTekDevice() || isOppoFamilyDevice();
        }

        // 使用软件渲染时禁用Lottie
        if (forceSoftwareRendering && enableLottie) {
            // For example, on an Oppo device whose config enables both features, the first block
            // sets enableLottie true, the second sets forceSoftwareRendering true, and this step
            // turns Lottie off, so the progress layout is used.
            LogUtils.d("LoadingDialogFragment onAttach: 检测到需要使用软件渲染，禁用Lottie动画以避免GPU阻塞");
            enableLottie = false;
        }

        LogUtils.d("LoadingDialogFragment onAttach: enableLottieAnimation=" + enableLottie + ", forceSoftwareRendering=" + forceSoftwareRendering);
    }

    public static boolean isMediaTekDevice() {
        try {
            // Each Build field is null-guarded and lowercased with Locale.ROOT, so the substring
            // checks ignore case and locale. For example, a HARDWARE value of "MT6765" becomes
            // "mt6765" and matches "mt".
            String hardware = android.os.Build.HARDWARE == null ? "" : android.os.Build.HARDWARE.toLowerCase(java.util.Locale.ROOT);
            String board = android.os.Build.BOARD == null ? "" : android.os.Build.BOARD.toLowerCase(java.util.Locale.ROOT);
            String manufacturer = android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
            return hardware.contains("mt") ||
                    hardware.contains("mediatek") ||
                    board.contains("mt") ||
                    manufacturer.contains("mediatek");
        } catch (Throwable ignore) {
            // Any Throwable from reading the Build fields is treated as not MediaTek.
            return false;
        }
    }

    public static boolean isOppoFamilyDevice() {
        try {
            String manufacturer = android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
            String brand = android.os.Build.BRAND == null ? "" : android.os.Build.BRAND.toLowerCase(java.util.Locale.ROOT);
            // Manufacturer is checked for oppo and realme, and brand for those two plus oneplus,
            // all as substrings of the lowercased values.
            return manufacturer.contains("oppo") ||
                    manufacturer.contains("realme") ||
                    brand.contains("oppo") ||
                    brand.contains("realme") ||
                    brand.contains("oneplus");
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public final android.view.View onCreateView(@NonNull android.view.LayoutInflater inflater,
                                          @androidx.annotation.Nullable android.view.ViewGroup container,
                                          @androidx.annotation.Nullable Bundle savedInstanceState) {
        LogUtils.d("LoadingDialogFragment onCreateView: 创建loading对话框视图");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The key listener uses BackKeyListener code 1 and is set before the base inflates the
            // view; when there is no dialog yet, none is set here.
            dialog.setOnKeyListener(new BackKeyListener(1));
        }
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Lottie tuning runs only for the Lottie layout. Each step sits in its own try, so one
        // failing view or call does not stop the rest.
        if (enableLottie && root != null) {
            try {
                lottieViews.clear();
                collectLottieViews(root);

                boolean isOppoFamily = isOppoFamilyDevice();
                // The Oppo-family check and forceSoftwareRendering each switch every collected
                // Lottie view to software render mode, ignoring per-view failures.
                if (isOppoFamily) {
                    for (com.airbnb.lottie.LottieAnimationView lv : lottieViews) {
                        try {
                            lv.setRenderMode(RenderMode.SOFTWARE);
                        } catch (Throwable ignore) {
                        }
                    }
                }

                if (forceSoftwareRendering) {
                    for (com.airbnb.lottie.LottieAnimationView lv : lottieViews) {
                        try {
                            lv.setRenderMode(RenderMode.SOFTWARE);
                        } catch (Throwable ignore) {
                        }
                    }
                }

                try {
                    String model = android.os.Build.MODEL == null ? "" : android.os.Build.MODEL.trim();
                    String brand = android.os.Build.BRAND == null ? "" : android.os.Build.BRAND.toLowerCase(java.util.Locale.ROOT);
                    // Requires both a brand containing realme and a trimmed MODEL equal to
                    // REE2ADL1, ignoring case; then the whole root gets a software layer.
                    boolean isRealMe = brand.contains("realme");
                    boolean isBadReEModel = "REE2ADL1".equalsIgnoreCase(model);
                    if (isRealMe && isBadReEModel) {
                        root.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                } catch (Throwable ignore) {
                }
            } catch (Throwable e) {
                LogUtils.e("LoadingDialogFragment: 配置Lottie失败: " + e.getMessage());
            }
        } else {
            LogUtils.d("LoadingDialogFragment onCreateView: 使用简化版loading视图");
        }

        // Applies to either layout, so the plain progress view also gets a software layer when
        // software rendering is required.
        if (forceSoftwareRendering && root != null) {
            try {
                root.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } catch (Throwable e) {
                LogUtils.e("LoadingDialogFragment: 设置软件渲染失败: " + e.getMessage());
            }
        }
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 停止超时定时器
        stopTimeoutTimer();
        LogUtils.d("LoadingDialogFragment onDestroy: 清理资源");
    }

    @Override
    public final void onStart() {
        super.onStart();
        LogUtils.d("LoadingDialogFragment onStart: loading对话框开始显示");
        // Set before the timer starts, so any dismiss from here on closes at once.
        fullyShown = true;
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window w = dialog.getWindow();
                if (w != null) {
                    // Stretches the dialog window to fill the screen with centred content; a
                    // missing dialog or window is skipped.
                    w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    w.setGravity(Gravity.CENTER);
                }
            }
        } catch (Exception ignore) {
        }

        // 启动超时定时器
        if (handler3 == null) {
            handler3 = new Handler(Looper.getMainLooper());
        }
        if (timeoutRunnable == null) {
            timeoutRunnable = new LoadingTimeoutRunnable(this, 1);
        }
        // Runs 6 seconds after each start; it is posted on every start because onStop removes it
        // on each stop.
        handler3.postDelayed(timeoutRunnable, 6000);
        LogUtils.d("LoadingDialogFragment startTimeoutTimer: 启动15秒超时定时器");
    }

    @Override
    public final void onStop() {
        super.onStop();
        LogUtils.d("LoadingDialogFragment onStop: loading对话框停止显示");
        // 停止超时定时器
        stopTimeoutTimer();
        try {
            // Cancels every collected animation; each cancel is wrapped so one failure does not
            // skip the rest.
            for (com.airbnb.lottie.LottieAnimationView lv : lottieViews) {
                try {
                    lv.cancelAnimation();
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable e) {
            LogUtils.e("LoadingDialogFragment: 停止Lottie失败: " + e.getMessage());
        }
    }

    /**
     * Private bridge to BaseDialogFragment.dismiss, letting the static dismissImmediately bypass
     * this class's dismiss override.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
