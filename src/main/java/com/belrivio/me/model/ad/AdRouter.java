/*
 * Shows an interstitial before a caller-supplied next step, falls back to a house ad shown in a
 * dialog, and otherwise moves straight on. It also opens reward popups and rewarded ads, and reads
 * a per-page JSON switch that decides whether reward buttons appear. For interstitials,
 * showAdAlways schedules a loading dialog to appear after 300 ms and an automatic hide after 6 s.
 * It then asks AdMobManager for an interstitial, and each outcome calls onNext and routes through
 * hideLoadingDialogSmart. Pending show and hide tasks live in shared fields of the single instance
 * and are posted on a main-looper Handler, so all dialog work runs on the main thread.
 */
package com.belrivio.me.model.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrivio.me.R;
import com.belrivio.me.model.admob.AdMobCallback;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.dialog.AdDialogFragment;
import com.belrivio.me.ui.dialog.AwardTwoPopupwindow;
import com.belrivio.me.ui.dialog.LoadingDialogFragment;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

import com.ad.manager.AdManager;
import unnamed.ErrorLogger2;
import com.ad.manager.model.ad.AdCallback;

/**
 * 广告路由类
 * 
 * 功能：
 * - 显示插屏广告，插屏广告不可用时改为显示内推广告
 * - 显示激励广告弹窗
 * - 调度loading对话框的显示与隐藏
 */
public class AdRouter {

    /**
     * Lazily created shared instance, so every caller works with the same pending-task fields and
     * flags.
     */
    private static AdRouter instance;
    /**
     * Kept so cancelScheduledLoadingDialog can remove exactly this Runnable from uiHandler; each
     * new schedule replaces it after cancelling the old one.
     */
    private Runnable pendingShowLoading; // 待执行的loading显示任务
    /**
     * Replaced on each scheduleAutoHideLoadingDialog call after the previous one is cancelled; its
     * run clears autoHideLoadingScheduled before hiding.
     */
    private Runnable pendingAutoHideLoading; // 待执行的自动隐藏loading任务
    /**
     * removeCallbacks only removes Runnables from the Handler they were posted to, so the delayed
     * show and auto-hide must both be posted here to stay cancellable.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * True from postDelayed until the task runs or is cancelled; the cancel method checks it so it
     * skips removeCallbacks when nothing is pending.
     */
    private volatile boolean loadingScheduled = false; // 标记是否已经调度了loading显示
    /**
     * Same lifecycle as loadingScheduled, but for the 6-second auto-hide task.
     */
    private volatile boolean autoHideLoadingScheduled = false; // 标记是否已经调度了自动隐藏

    /**
     * 获取单例实例
     */
    public static AdRouter getInstance() {
        // The first call creates the instance; later calls return the same object.
        if (instance == null) {
            instance = new AdRouter();
        }
        return instance;
    }

    // ==================== 插屏广告 ====================

    /**
     * 显示插屏广告，插屏广告不可用时尝试显示内推广告，完成后执行callback.onNext()
     * 
     * @param positionName 广告位置名称
     * @param fragmentManager 用于显示对话框的FragmentManager
     * @param callback 广告完成回调
     */
    public void showAdAlways(String positionName, FragmentManager fragmentManager, AdRouterCallback callback) {
        // Each path ends in callback.onNext(): an unusable manager, a closed interstitial, a
        // dismissed house-ad dialog, or a failed house-ad fetch. An exception thrown by onNext is
        // logged and never reaches the ad SDK callback.
        LogUtils.d("AdRouter showAdAlways: 开始显示广告，位置=" + positionName + ", FragmentManager状态=" + (fragmentManager != null ? (fragmentManager.isDestroyed() ? "已销毁" : "有效") : "无效"));
        
        // 检查FragmentManager是否有效，避免在已销毁的Fragment中操作
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            // With no usable manager, no loading is scheduled and no ad is requested; the caller
            // simply continues.
            LogUtils.e("AdRouter showAdAlways: FragmentManager无效或已销毁，无法显示广告");
            if (callback != null) {
                try {
                    callback.onNext(); // 直接跳转，不显示广告
                    LogUtils.d("AdRouter showAdAlways: FragmentManager无效，直接执行callback.onNext()");
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("AdRouter showAdAlways: callback执行异常: "));
                }
            }
            return;
        }
        
        // 安排延迟loading显示
        scheduleShowLoadingDialog(fragmentManager);
        
        // Loading is scheduled before the ad request. If the interstitial closes or fails within
        // 300 ms, hideLoadingDialogSmart cancels the pending show and no spinner appears.
        AdMobManager.Companion.get().showInterstitial(positionName, new AdMobCallback.insertCallback() {
                @Override
                public void closeInsertAd() {
                    // onNext runs before the loading dialog is hidden. The hide is given null, so
                    // hideLoadingDialogSmart looks up MainActivity's manager by reflection instead
                    // of using the caller's.
                    LogUtils.d("AdRouter closeInsertAd: 插屏广告关闭，准备执行跳转");
                    
                    // 执行跳转回调
                    if (callback != null) {
                        LogUtils.d("AdRouter closeInsertAd: 执行callback.onNext()");
                        try {
                            callback.onNext();
                            LogUtils.d("AdRouter closeInsertAd: callback.onNext()执行成功");
                        } catch (Exception e) {
                            ErrorLogger2.logError(e, new StringBuilder("AdRouter closeInsertAd: callback.onNext()执行异常: "));
                        }
                    } else {
                        LogUtils.e("AdRouter closeInsertAd: callback为null，无法执行跳转");
                    }
                    
                    // 隐藏loading对话框
                    hideLoadingDialogSmart(null);
                }

                @Override
                public void noInsertAd() {
                    // The house-ad fetch runs on a new thread. Both its results are posted back to
                    // the main looper, because fragment transactions and dialogs must be handled
                    // there.
                    LogUtils.d("AdRouter noInsertAd: 插屏广告不可用，尝试显示内推广告");
                    
                    // 在后台线程中获取内推广告
                    Thread thread = new Thread(() -> {
                        AdManager.getInstance();
                        AdManager.getInstance().showRandomAd(true, new AdCallback() {
                            @Override
                            public void onSuccess(String packageName, String name, String desc, String icon) {
                                // 在主线程中显示广告
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    // The target is MainActivity's manager when that is live,
                                    // otherwise the caller's. If both are unusable,
                                    // showAdDialogFragment still calls onNext and skips the
                                    // dialog.
                                    LogUtils.d("AdRouter noInsertAd onSuccess: 内推广告显示成功");
                                    
                                    // 优先使用MainActivity的FragmentManager来显示广告
                                    FragmentManager mainActivityFragmentManager = getMainActivityFragmentManager();
                                    FragmentManager targetFragmentManager = (mainActivityFragmentManager != null && !mainActivityFragmentManager.isDestroyed()) 
                                        ? mainActivityFragmentManager : fragmentManager;
                                    
                                    // 显示广告对话框
                                    showAdDialogFragment(targetFragmentManager, callback, packageName, name, desc, icon);
                                });
                            }

                            @Override
                            public void onFailure() {
                                // 在主线程中处理失败情况
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    // A failed fetch behaves like a closed interstitial: continue
                                    // first, then hide loading through the MainActivity lookup.
                                    LogUtils.d("AdRouter noInsertAd onFailure: 内推广告显示失败，直接执行跳转");
                                    
                                    // 广告显示失败，直接执行跳转
                                    if (callback != null) {
                                        LogUtils.d("AdRouter noInsertAd onFailure: 执行callback.onNext()");
                                        try {
                                            callback.onNext();
                                            LogUtils.d("AdRouter noInsertAd onFailure: callback.onNext()执行成功");
                                        } catch (Exception e) {
                                            ErrorLogger2.logError(e, new StringBuilder("AdRouter noInsertAd onFailure: callback.onNext()执行异常: "));
                                        }
                                    } else {
                                        LogUtils.e("AdRouter noInsertAd onFailure: callback为null，无法执行跳转");
                                    }
                                    
                                    // 隐藏loading弹窗
                                    hideLoadingDialogSmart(null);
                                });
                            }
                        });
                    });
                    // Marked daemon and started without a join, so showAdAlways returns as soon as
                    // the interstitial call has been made.
                    thread.setDaemon(true);
                    thread.start();
                }
            });
    }

    // ==================== 广告组件方法 ====================

    /**
     * 显示广告组件弹窗
     * 
     * @param context 上下文
     * @param positionName 广告位置名称
     * @param callback 广告完成回调
     */
    public void showAwardPopupwindow(Context context, String positionName, AdRouterCallback callback) {
        // VIP用户或已移除广告时不显示弹窗
        if (AdMobManager.Companion.get().isRemoveAdMob() || 
            CommonUtils.Companion.getSharedBoolean("is_vip", false)) {
            // This early return does not call callback, so callers must not rely on onNext for VIP
            // or ad-removed users.
            LogUtils.d("AdRouter showAwardPopupwindow: VIP用户，不显示弹窗");
            return;
        }
        
        // The popup's click listener forwards to onNext; what triggers that click is decided
        // inside AwardTwoPopupwindow.
        AwardTwoPopupwindow popupwindow = new AwardTwoPopupwindow(context, positionName);
        popupwindow.setIOnClickListener(() -> callback.onNext());
        popupwindow.showPopupWindow();
    }

    /**
     * 显示广告组件弹窗，并回调广告显示与奖励完成
     * 
     * @param context 上下文
     * @param positionName 广告位置名称
     * @param callback 广告完成回调
     */
    public void showAwardPopupwindowAdComplete(Context context, String positionName, AdCompleteRouterCallback callback) {
        // VIP用户或已移除广告时不显示弹窗
        if (AdMobManager.Companion.get().isRemoveAdMob() || 
            CommonUtils.Companion.getSharedBoolean("is_vip", false)) {
            // As in showAwardPopupwindow, none of onNext, onShowAD or onComplete is called when
            // this returns early.
            LogUtils.d("AdRouter showAwardPopupwindowAdComplete: VIP用户，不显示弹窗");
            return;
        }
        
        // Three listeners map the popup's click, ad-shown and reward events to onNext, onShowAD
        // and onComplete. They are set before showPopupWindow.
        AwardTwoPopupwindow popupwindow = new AwardTwoPopupwindow(context, positionName);
        popupwindow.setIOnClickListener(() -> callback.onNext());
        popupwindow.setIOnShowADListener(() -> callback.onShowAD());
        popupwindow.setIOnRewardListener(() -> callback.onComplete());
        popupwindow.showPopupWindow();
    }

    /**
     * 显示隐藏按钮广告的广告组件弹窗
     * 
     * @param context 上下文
     * @param positionName 广告位置名称
     * @param callback 广告完成回调
     */
    public void showAwardPopupwindowHideButtonAD(Context context, String positionName, AdRouterCallback callback) {
        // VIP用户或已移除广告时不显示弹窗
        if (AdMobManager.Companion.get().isRemoveAdMob() || 
            CommonUtils.Companion.getSharedBoolean("is_vip", false)) {
            // Skipped for VIP or ad-removed users without calling callback.
            LogUtils.d("AdRouter showAwardPopupwindowHideButtonAD: VIP用户，不显示弹窗");
            return;
        }
        
        AwardTwoPopupwindow popupwindow = new AwardTwoPopupwindow(context, positionName);
        // hideButtonAD is applied before the listener is set and before the popup is shown.
        popupwindow.hideButtonAD();
        popupwindow.setIOnClickListener(() -> callback.onNext());
        popupwindow.showPopupWindow();
    }

    /**
     * 显示隐藏按钮广告的广告组件弹窗，并回调广告显示与奖励完成
     * 
     * @param context 上下文
     * @param positionName 广告位置名称
     * @param callback 广告完成回调
     */
    public void showAwardPopupwindowHideButtonADAdComplete(Context context, String positionName, AdCompleteRouterCallback callback) {
        // VIP用户或已移除广告时不显示弹窗
        if (AdMobManager.Companion.get().isRemoveAdMob() || 
            CommonUtils.Companion.getSharedBoolean("is_vip", false)) {
            // Early return leaves all three callback methods uncalled.
            LogUtils.d("AdRouter showAwardPopupwindowHideButtonADAdComplete: VIP用户，不显示弹窗");
            return;
        }
        
        // Combines hideButtonAD with the three listener mappings from
        // showAwardPopupwindowAdComplete.
        AwardTwoPopupwindow popupwindow = new AwardTwoPopupwindow(context, positionName);
        popupwindow.hideButtonAD();
        popupwindow.setIOnClickListener(() -> callback.onNext());
        popupwindow.setIOnShowADListener(() -> callback.onShowAD());
        popupwindow.setIOnRewardListener(() -> callback.onComplete());
        popupwindow.showPopupWindow();
    }

    /**
     * 显示激励广告
     * 
     * @param context 上下文
     * @param positionName 广告位置名称
     * @param callback 广告完成回调
     */
    public void showReward(Context context, String positionName, AdRouterCallback callback) {
        // No loading dialog is involved. Only a completed reward calls onNext, so callback must be
        // non-null here. A failure does nothing, and a missing ad shows a short toast.
        LogUtils.d("IsLoaded");
        AdMobManager.Companion.get().showRewarded(positionName,new AdMobCallback.rewardedCallback() {
            @Override
            public void rewardedFailure() {
            }

            @Override
            public void rewardedComplete() {
                // Invoked only on rewardedComplete; neither the failure path nor the no-ad path
                // continues the flow.
                callback.onNext(); // 调用回调中的 onNext 方法
            }

            @Override
            public void noRewardedAd() {
                // Uses the passed context for both the string lookup and the toast, so it needs a
                // context still able to show a toast.
                Toast.makeText(context, context.getString(R.string.rewarded_none_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ==================== 辅助方法 ====================

    /**
     * 根据reward_ad_buttons_config配置判断是否显示激励按钮
     */
    public boolean shouldShowRewardButton(String positionName) {
        // 从position名称中提取页面名
        String pageName = getPageNameFromPosition(positionName);
        
        // 读取reward_ad_buttons_config配置
        String configJson = CommonUtils.Companion.getSharedString("reward_ad_buttons_config", "{}");
        // Example: config {"baby":false} with position "baby_reward" gives pageName "baby" and
        // returns false. Position "chat_x" has no "chat" key, so it returns true. The default "{}"
        // makes every page true.
        LogUtils.d("AdRouter shouldShowRewardButton position: " + positionName + ", pageName: " + pageName + ", configJson: " + configJson);
        try {
            JSONObject configObj = new JSONObject(configJson);
            // optBoolean falls back to true when the key is missing or its value is not a boolean,
            // so a page is hidden only when it is explicitly false.
            boolean result = configObj.optBoolean(pageName, true);
            LogUtils.d("AdRouter shouldShowRewardButton result: " + result);
            return result;
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("Parse reward_ad_buttons_config error: "));
            // Malformed stored JSON shows the button rather than hiding it. A null positionName
            // fails earlier, in getPageNameFromPosition outside this try, and that exception
            // propagates.
            return true;
        }
    }

    // 使用传入的配置JSON判断是否显示激励按钮
    public boolean shouldShowRewardButtonJson(String configJson, String positionName) {
        // Same lookup as shouldShowRewardButton, but on JSON supplied by the caller instead of the
        // stored "reward_ad_buttons_config".
        String pageName = getPageNameFromPosition(positionName);
        LogUtils.d("AdRouter shouldShowRewardButton position: " + positionName + ", pageName: " + pageName + ", configJson: " + configJson);
        try {
            JSONObject configObj = new JSONObject(configJson);
            boolean result = configObj.optBoolean(pageName, true);
            LogUtils.d("AdRouter shouldShowRewardButton result: " + result);
            return result;
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("Parse reward_ad_buttons_config error: "));
            return true;
        }
    }

    /**
     * 从广告位置名称中提取页面名称
     * 
     * @param positionName 广告位置名称
     * @return 页面名称，如 "old", "baby" 等
     */
    private String getPageNameFromPosition(String positionName) {
        // The first substring match wins, so order matters. "oldhd" is tested before "old" because
        // "x_oldhd" also contains "old". Likewise "page_home" contains "age" and returns "age",
        // and a name matching none of these returns "default".
        if (positionName.contains("oldhd")) return "oldhd";
        if (positionName.contains("old")) return "old";
        if (positionName.contains("baby")) return "baby";
        if (positionName.contains("age")) return "age";
        if (positionName.contains("beauty")) return "beauty";
        if (positionName.contains("cartoon")) return "cartoon";
        if (positionName.contains("young")) return "young";
        if (positionName.contains("horoscope")) return "horoscope";
        if (positionName.contains("christmas")) return "christmas";
        if (positionName.contains("ethnic")) return "ethnic";
        if (positionName.contains("palm")) return "palm";
        if (positionName.contains("chat")) return "chat";
        
        // 默认返回"default"作为fallback
        return "default";
    }
    
    /**
     * 调度延迟显示loading对话框
     * 如果广告在300ms内完成，就不显示loading
     */
    private void scheduleShowLoadingDialog(FragmentManager fragmentManager) {
        // Any earlier pending show is cancelled first, so at most one delayed show is queued.
        // Every step is wrapped in a try, and failures are only logged.
        try {
            // 首先取消可能存在的pending loading显示任务
            cancelScheduledLoadingDialog();
            
            // 检查FragmentManager是否有效
            if (fragmentManager == null || fragmentManager.isDestroyed()) {
                LogUtils.w("AdRouter scheduleShowLoadingDialog: FragmentManager无效或已销毁，跳过loading");
                return;
            }
            
            // 检查FragmentManager是否处于状态保存中
            try {
                // DialogFragment.show commits a transaction, which throws once the manager has
                // saved its state, so loading is skipped then. If the check itself throws, the
                // error is logged and scheduling continues.
                if (fragmentManager.isStateSaved()) {
                    LogUtils.w("AdRouter scheduleShowLoadingDialog: FragmentManager状态已保存，跳过loading");
                    return;
                }
            } catch (Exception e) {
                LogUtils.e("AdRouter scheduleShowLoadingDialog: 检查状态异常: " + e.getMessage());
            }
            
            // 创建新的loading显示任务
            pendingShowLoading = new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared before showing, so a later cancel does not try to remove
                    // a task that has already run.
                    loadingScheduled = false;
                    showLoadingDialog(fragmentManager);
                }
            };
            
            // 标记已调度并延迟300ms显示
            loadingScheduled = true;
            // The 300 ms delay means a quick ad result, which cancels this task, never shows the
            // spinner.
            uiHandler.postDelayed(pendingShowLoading, 300);
            // The 6 s auto-hide is scheduled only when the delayed show was scheduled. The early
            // returns above skip it too.
            LogUtils.d("AdRouter scheduleShowLoadingDialog: 已调度loading显示 (300ms)");
            
            // 安排一个安全机制：6秒后自动隐藏loading对话框，防止卡住
            scheduleAutoHideLoadingDialog(fragmentManager);
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("AdRouter scheduleShowLoadingDialog: 调度异常: "));
        }
    }
    
    /**
     * 调度自动隐藏loading对话框
     */
    private void scheduleAutoHideLoadingDialog(FragmentManager fragmentManager) {
        // Cancels the previous auto-hide so only the newest one, tied to the newest manager, is
        // queued.
        try {
            // 首先取消可能存在的auto hide loading任务
            cancelAutoHideLoadingDialog();
            
            // 创建新的自动隐藏loading任务
            pendingAutoHideLoading = new Runnable() {
                @Override
                public void run() {
                    // Hides against the manager captured at scheduling time; if that is gone,
                    // hideLoadingDialogSmart falls back to MainActivity's.
                    autoHideLoadingScheduled = false;
                    hideLoadingDialogSmart(fragmentManager);
                }
            };
            
            // 标记已调度并设置6秒后自动隐藏
            autoHideLoadingScheduled = true;
            // Fires 6000 ms after scheduling unless cancelled by a successful dismiss in
            // hideLoadingDialogSmart, by showAdDialogFragment, or by hideLoadingDialog.
            uiHandler.postDelayed(pendingAutoHideLoading, 6000);
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("AdRouter scheduleAutoHideLoadingDialog: 调度异常: "));
        }
    }
    
    /**
     * 取消pending的loading显示任务
     */
    private void cancelScheduledLoadingDialog() {
        try {
            // Both the flag and a non-null Runnable are required, so calling this repeatedly or
            // before any schedule does nothing.
            if (loadingScheduled && pendingShowLoading != null) {
                uiHandler.removeCallbacks(pendingShowLoading);
                loadingScheduled = false;
                LogUtils.d("AdRouter cancelScheduledLoadingDialog: 已取消待显示的loading");
            }
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("AdRouter cancelScheduledLoadingDialog: 取消异常: "));
        }
    }
    
    /**
     * 取消pending的自动隐藏loading任务
     */
    private void cancelAutoHideLoadingDialog() {
        try {
            // Mirrors cancelScheduledLoadingDialog for the auto-hide task.
            if (autoHideLoadingScheduled && pendingAutoHideLoading != null) {
                uiHandler.removeCallbacks(pendingAutoHideLoading);
                autoHideLoadingScheduled = false;
            }
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("AdRouter cancelAutoHideLoadingDialog: 取消异常: "));
        }
    }
    
    /**
     * 显示loading对话框
     */
    private void showLoadingDialog(FragmentManager fragmentManager) {
        // Runs from the delayed task on the main thread. It gives up quietly when the manager is
        // null, destroyed or has saved state.
        LogUtils.d("AdRouter showLoadingDialog: 开始显示loading对话框");
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            // A saved-state check that throws is logged, and the method goes on to try showing
            // anyway.
            try {
                // 检查FragmentManager是否处于状态保存中
                if (fragmentManager.isStateSaved()) {
                    LogUtils.w("AdRouter showLoadingDialog: FragmentManager状态已保存，跳过显示loading以避免事务阻塞");
                    return;
                }
            } catch (Exception e) {
                ErrorLogger2.logError(e, new StringBuilder("AdRouter showLoadingDialog: 检查FragmentManager状态异常: "));
            }
            
            // A fragment tagged "loading" blocks a new one only while its dialog is showing. A
            // leftover fragment with no dialog, or a hidden one, gets a second "loading" fragment
            // added next to it.
            LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) fragmentManager.findFragmentByTag("loading");
            if (loadingDialogFragment == null || loadingDialogFragment.getDialog() == null || !loadingDialogFragment.getDialog().isShowing()) {
                LoadingDialogFragment newFragment = new LoadingDialogFragment();
                newFragment.show(fragmentManager, "loading");
                LogUtils.d("AdRouter showLoadingDialog: loading对话框显示成功");
            } else {
                LogUtils.d("AdRouter showLoadingDialog: loading对话框已存在且正在显示");
            }
        } else {
            LogUtils.e("AdRouter showLoadingDialog: FragmentManager无效或已销毁，无法显示loading");
        }
    }

    /**
     * 显示内推广告对话框
     */
    private void showAdDialogFragment(FragmentManager fragmentManager, AdRouterCallback callback, String packageName, String name, String desc, String icon) {
        // On the main thread this either shows a house-ad dialog whose dismissal continues the
        // flow, or continues at once when no manager is usable.
        LogUtils.d("AdRouter showAdDialogFragment: 显示内推广告对话框");
        
        // 检查 FragmentManager 是否可用
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            // The callback runs immediately and loading is hidden. Passing the dead manager makes
            // hideLoadingDialogSmart switch to MainActivity's.
            LogUtils.e("AdRouter showAdDialogFragment: FragmentManager已销毁，无法显示广告");
            // 直接执行回调
            if (callback != null) {
                try {
                    callback.onNext();
                    LogUtils.d("AdRouter showAdDialogFragment: FragmentManager已销毁，直接执行callback.onNext()");
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("AdRouter showAdDialogFragment: callback执行异常: "));
                }
            }
            // 隐藏loading对话框
            hideLoadingDialogSmart(fragmentManager);
            return;
        }
        
        // 取消可能存在的loading显示任务
        cancelScheduledLoadingDialog();
        cancelAutoHideLoadingDialog(); // 同时取消自动隐藏任务
        
        // 检查是否已经存在广告对话框
        AdDialogFragment existingFragment = (AdDialogFragment) fragmentManager.findFragmentByTag("ad");
        // If an "ad" dialog is already showing, only loading is hidden; this call does not invoke
        // callback and adds no dismiss listener.
        if (existingFragment != null && existingFragment.getDialog() != null && existingFragment.getDialog().isShowing()) {
            LogUtils.d("AdRouter showAdDialogFragment: 广告对话框已存在且正在显示");
            hideLoadingDialogSmart(fragmentManager);
            return;
        }
        
        // 创建并显示广告对话框
        AdDialogFragment newFragment = new AdDialogFragment();
        // The four house-ad fields travel to the dialog as Bundle arguments under these keys, so
        // AdDialogFragment must read the same keys.
        Bundle args = new Bundle();
        args.putString("packageName", packageName);
        args.putString("name", name);
        args.putString("desc", desc);
        args.putString("icon", icon);
        newFragment.setArguments(args);
        newFragment.show(fragmentManager, "ad");
        // Loading is hidden right after show; the hide's 100 ms delay lets the asynchronous show
        // commit run first.
        LogUtils.d("AdRouter showAdDialogFragment: 已显示内推广告对话框，尝试立即隐藏loading");
        
        // 显示广告后立即隐藏loading对话框
        hideLoadingDialogSmart(fragmentManager);
        
        // 设置广告关闭监听器
        newFragment.setOnDismissListener(dialog -> onAdDialogFragmentClosed(callback, fragmentManager));
    }

    /**
     * 内推广告对话框关闭回调
     */
    private void onAdDialogFragmentClosed(AdRouterCallback callback, FragmentManager fragmentManager) {
        // Reached from the ad dialog's dismiss listener. It continues the flow, then hides loading
        // on the same manager the ad used.
        LogUtils.d("AdRouter showAdDialogFragment: 内推广告对话框关闭，准备执行跳转");
        if (callback != null) {
            LogUtils.d("AdRouter showAdDialogFragment: 执行callback.onNext()");
            try {
                callback.onNext(); // 执行跳转
                LogUtils.d("AdRouter showAdDialogFragment: callback.onNext()执行成功");
            } catch (Exception e) {
                ErrorLogger2.logError(e, new StringBuilder("AdRouter showAdDialogFragment: callback.onNext()执行异常: "));
            }
        } else {
            LogUtils.e("AdRouter showAdDialogFragment: callback为null，无法执行跳转");
        }
        // 关闭内推广告对话框时也要隐藏loading对话框
        hideLoadingDialogSmart(fragmentManager);
    }

    /**
     * 隐藏加载对话框
     */
    private void hideLoadingDialog(FragmentManager fragmentManager) {
        // 首先取消任何待显示的loading任务
        cancelScheduledLoadingDialog();
        
        // 取消自动隐藏任务
        cancelAutoHideLoadingDialog();
        
        // Cancels both the pending show and the auto-hide before hiding; hideLoadingDialogSmart
        // alone cancels only the pending show.
        hideLoadingDialogSmart(fragmentManager);
    }
    
    /**
     * 智能隐藏loading对话框
     * 传入的FragmentManager无效时改用MainActivity的FragmentManager
     */
    private void hideLoadingDialogSmart(FragmentManager fragmentManager) {
        // 首先取消任何待显示的loading任务
        cancelScheduledLoadingDialog();
        
        // Cancels the pending show right away, then after 100 ms on a separate main-looper Handler
        // finds the "loading" fragment and dismisses it. That 100 ms task is not tracked, so the
        // cancel methods cannot remove it.
        LogUtils.d("AdRouter hideLoadingDialogSmart: 开始智能隐藏loading对话框");
        LogUtils.d("AdRouter hideLoadingDialogSmart: FragmentManager状态 - null=" + (fragmentManager == null) + ", destroyed=" + (fragmentManager != null ? fragmentManager.isDestroyed() : "N/A"));
        
        // 使用Handler延迟执行
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The manager is checked when the task runs, not when it is posted, so one
                // destroyed during the 100 ms wait still triggers the MainActivity fallback.
                FragmentManager targetFragmentManager = fragmentManager;
                
                // 如果传入的FragmentManager无效，尝试获取新的
                if (targetFragmentManager == null || targetFragmentManager.isDestroyed()) {
                    LogUtils.w("AdRouter hideLoadingDialogSmart: ⚠️ 传入的FragmentManager无效或已销毁，尝试从MainActivity获取新的FragmentManager");
                    LogUtils.w("AdRouter hideLoadingDialogSmart: FragmentManager状态 - null=" + (targetFragmentManager == null) + ", destroyed=" + (targetFragmentManager != null ? targetFragmentManager.isDestroyed() : "N/A"));
                    
                    // 尝试通过反射从MainActivity获取FragmentManager
                    targetFragmentManager = getMainActivityFragmentManager();
                    // With neither the passed manager nor MainActivity's usable, the task ends
                    // without touching any dialog; the auto-hide, if pending, stays queued.
                    if (targetFragmentManager == null || targetFragmentManager.isDestroyed()) {
                        LogUtils.w("AdRouter hideLoadingDialogSmart: 未找到有效的FragmentManager，跳过反射强关以避免主线程阻塞");
                        return;
                    } else {
                        LogUtils.d("AdRouter hideLoadingDialogSmart: ✅ 成功获取新的FragmentManager");
                    }
                }
                
                try {
                    // The "loading" tag matches the one used by showLoadingDialog and
                    // tryForceCloseAllLoadingDialogs.
                    LoadingDialogFragment existingFragment = (LoadingDialogFragment) targetFragmentManager.findFragmentByTag("loading");
                    if (existingFragment != null) {
                        boolean isShowing = (((DialogFragment)existingFragment).getDialog() != null && ((DialogFragment)existingFragment).getDialog().isShowing());
                        LogUtils.d("AdRouter hideLoadingDialogSmart: 找到loading对话框 - isShowing=" + isShowing + ", isAdded=" + existingFragment.isAdded());
                        // A dismissal counts as done only if dismiss or dismissAllowingStateLoss
                        // returns normally; only then is the 6 s auto-hide cancelled.
                        if (isShowing) {
                            try {
                                ((DialogFragment)existingFragment).dismiss();
                                LogUtils.d("AdRouter hideLoadingDialogSmart: ✅ loading对话框隐藏成功");
                                
                                // 对话框关闭成功后，取消自动隐藏任务
                                cancelAutoHideLoadingDialog();
                            } catch (Exception e) {
                                // dismiss can throw after state is saved; the fallback
                                // dismissAllowingStateLoss is tried only while the fragment is
                                // still added.
                                LogUtils.e("AdRouter hideLoadingDialogSmart: ❌ 隐藏loading对话框异常: " + e.getMessage());
                                e.printStackTrace();
                                
                                // 尝试其他方式关闭对话框
                                try {
                                    if (existingFragment.isAdded()) {
                                        ((DialogFragment)existingFragment).dismissAllowingStateLoss();
                                        LogUtils.d("AdRouter hideLoadingDialogSmart: ✅ 使用dismissAllowingStateLoss强制关闭成功");
                                        
                                        // 强制关闭成功后也要取消自动隐藏任务
                                        cancelAutoHideLoadingDialog();
                                    }
                                } catch (Exception ex) {
                                    LogUtils.e("AdRouter hideLoadingDialogSmart: ❌ 强制关闭也失败: " + ex.getMessage());
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            LogUtils.d("AdRouter hideLoadingDialogSmart: loading对话框未显示，无需关闭");
                        }
                    } else {
                        LogUtils.d("AdRouter hideLoadingDialogSmart: loading对话框不存在");
                    }
                } catch (Exception e) {
                    // Errors from the lookup or cast are logged and swallowed, so a failed hide
                    // never throws into the Handler.
                    LogUtils.e("AdRouter hideLoadingDialogSmart: ❌ 查找loading对话框异常: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, 100); // 延迟100ms执行
    }
    
    /**
     * 通过反射获取MainActivity的FragmentManager
     */
    private FragmentManager getMainActivityFragmentManager() {
        // Reflects into ActivityThread to reach the map of live activity records. It returns the
        // first FragmentActivity whose class name contains "MainActivity" and has a live support
        // manager, or null.
        try {
            // 使用反射获取当前Activity
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = currentActivityThreadMethod.invoke(null);
            
            if (activityThread != null) {
                // mActivities and each record's "activity" field are framework internals reached
                // via setAccessible. If either is missing or not accessible, the outer catch ends
                // the whole search with null.
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Object activities = activitiesField.get(activityThread);
                
                if (activities instanceof Map) {
                    Map<?, ?> activitiesMap = (Map<?, ?>) activities;
                    // With several matching activities, the map's iteration order decides which
                    // one is returned.
                    for (Object activityRecord : activitiesMap.values()) {
                        Field activityField = activityRecord.getClass().getDeclaredField("activity");
                        activityField.setAccessible(true);
                        Object activityObj = activityField.get(activityRecord);
                        
                        if (activityObj instanceof Activity) {
                            Activity activity = (Activity) activityObj;
                            if (activity instanceof FragmentActivity) {
                                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                                // The match is by substring of the fully qualified class name, so
                                // any activity class whose name contains "MainActivity" qualifies.
                                if (activity.getClass().getName().contains("MainActivity")) {
                                    FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                                    if (fm != null && !fm.isDestroyed()) {
                                        LogUtils.d("AdRouter getMainActivityFragmentManager: 成功获取MainActivity的FragmentManager");
                                        return fm;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Every reflection or cast failure lands here, so callers only ever see a manager or
            // null.
            ErrorLogger2.logError(e, new StringBuilder("AdRouter getMainActivityFragmentManager: 获取FragmentManager失败: "));
        }
        return null;
    }
    
    /**
     * 尝试强制关闭所有Activity中的loading对话框
     */
    private void tryForceCloseAllLoadingDialogs() {
        // Walks the same activity map as getMainActivityFragmentManager but checks every
        // FragmentActivity. It dismisses each showing "loading" dialog with
        // dismissAllowingStateLoss, which also works after state is saved.
        try {
            LogUtils.w("AdRouter tryForceCloseAllLoadingDialogs: 尝试强制关闭所有loading对话框");
            
            // 遍历所有Activity，查找并关闭loading对话框
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = currentActivityThreadMethod.invoke(null);
            
            if (activityThread != null) {
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Object activities = activitiesField.get(activityThread);
                
                if (activities instanceof Map) {
                    Map<?, ?> activitiesMap = (Map<?, ?>) activities;
                    // Counts only dismiss calls that returned normally; the total is logged at the
                    // end.
                    int closedCount = 0;
                    
                    for (Object activityRecord : activitiesMap.values()) {
                        Field activityField = activityRecord.getClass().getDeclaredField("activity");
                        activityField.setAccessible(true);
                        Object activityObj = activityField.get(activityRecord);
                        
                        if (activityObj instanceof Activity) {
                            Activity activity = (Activity) activityObj;
                            if (activity instanceof FragmentActivity) {
                                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                                FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                                
                                // Activities whose manager is destroyed are skipped rather than
                                // aborting the loop.
                                if (fm != null && !fm.isDestroyed()) {
                                    LoadingDialogFragment loadingFragment = (LoadingDialogFragment) fm.findFragmentByTag("loading");
                                    if (loadingFragment != null && loadingFragment.getDialog() != null && loadingFragment.getDialog().isShowing()) {
                                        try {
                                            // A failure here is logged for this activity alone,
                                            // and the loop moves on to the rest.
                                            loadingFragment.dismissAllowingStateLoss();
                                            closedCount++;
                                            LogUtils.d("AdRouter tryForceCloseAllLoadingDialogs: 成功关闭 " + activity.getClass().getSimpleName() + " 中的loading对话框");
                                        } catch (Exception e) {
                                            LogUtils.e("AdRouter tryForceCloseAllLoadingDialogs: 关闭失败: " + e.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    
                    // The count covers every activity record reached. An exception while reading a
                    // record's field exits the loop, and this line is then skipped.
                    LogUtils.d("AdRouter tryForceCloseAllLoadingDialogs: 总共关闭了 " + closedCount + " 个loading对话框");
                }
            }
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("AdRouter tryForceCloseAllLoadingDialogs: 强制关闭失败: "));
        }
    }
}
