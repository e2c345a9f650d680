/*
 * Runs one MainActivity startup, resume, focus or fragment step, chosen by the action code given
 * at construction, so a single Runnable type can be posted to mainHandler, executors, idle queues
 * or delayed handlers. Steps chain by creating new instances: 0 sends 15 to backgroundExecutor and
 * posts 7, 4 posts 5 and a delayed 6, 8 falls back to 17 or 18, 13 to 16, and 22 to 11. The steps
 * share state through the activity: initViewInProgress and initViewDone, createdAtMillis for
 * timing, and pendingType for the camera screen. Many steps recheck isFinishing and isDestroyed,
 * and most log their own exceptions.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.belrivio.me.R;
import com.belrivio.me.ui.CameraFragment;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.IdleAdInitializer;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.dialog.LoadingDialogFragment;
import com.belrivio.me.util.ANROptimizer;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.PerformanceMonitor;
import com.belrivio.me.util.RemoteConfigManager;
import com.belrivio.me.util.tensorflow.DeepLabLite4;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.atomic.AtomicBoolean;

import me.yokeyword.fragmentation.SupportFragment;

public final class MainActivityTask implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 to 22 each have a case, and any other value, such as 23
     * or -1, falls to the default that calls initView.
     */
    public final int action;
    /**
     * The activity that every action reads or changes; actions that chain to other actions pass
     * this same instance on.
     */
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Delay in milliseconds, used only by action 4 to schedule action 6; it drops to 500 once
        // the activity is old enough.
        long j = 1000;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                ConcurrentHashMap concurrentHashMap = MainActivity.fragmentLaunchTimes;
                try {
                    PerformanceMonitor.startStep("MainActivity后台任务初始化");
                    // 必要的后台任务交给线程池执行
                    mainActivity.backgroundExecutor.execute(new MainActivityTask(mainActivity, 15));
                    PerformanceMonitor.endStep("MainActivity后台任务初始化");
                    // 剩余UI初始化放到主线程消息队列中执行
                    mainActivity.mainHandler.post(new MainActivityTask(mainActivity, 7));
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("后台任务初始化异常: "));
                    // Action 7 normally clears this flag, but on this path it may never have been
                    // posted, so the flag is released here instead.
                    mainActivity.initViewInProgress.set(false);
                }
                return;
            case 1:
                ConcurrentHashMap concurrentHashMap2 = MainActivity.fragmentLaunchTimes;
                try {
                    // 再次检查Activity生命周期和Fragment状态
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        // Without window focus the dialog is skipped rather than retried, because
                        // nothing in this action reschedules it.
                        if (!mainActivity.hasWindowFocus()) {
                            LogUtils.w(
                                    "MainActivity showLoadingDialogFragment: 延后后仍未获得焦点，暂缓显示");
                        } else {
                            androidx.fragment.app.FragmentManager fm2 =
                                    mainActivity.getSupportFragmentManager();
                            // DialogFragment.show commits a fragment transaction, and a commit
                            // after state is saved throws IllegalStateException, so the dialog is
                            // skipped instead.
                            if (fm2.isStateSaved()) {
                                LogUtils.w(
                                        "MainActivity showLoadingDialogFragment: FragmentManager状态已保存，跳过显示loading以避免事务阻塞");
                            } else {
                                // 检查Fragment是否已经存在或正在显示
                                DialogFragment existingFragment =
                                        (LoadingDialogFragment)
                                                fm2.findFragmentByTag("loading");
                                // A fragment under the tag whose dialog is missing or hidden does
                                // not block a new one; only a visible dialog does. If a fragment
                                // of another type holds the tag, the cast throws and the outer
                                // catch logs it.
                                if (existingFragment != null && existingFragment.getDialog() != null && existingFragment.getDialog().isShowing()) {
                                    LogUtils.d(
                                            "MainActivity showLoadingDialogFragment: loading对话框已存在且正在显示");
                                } else if (MainActivity.allowFragmentLoad("LoadingDialogFragment")) {
                                    LoadingDialogFragment loadingFragment =
                                            new LoadingDialogFragment();
                                    // The new instance registers under the same "loading" tag that
                                    // the lookup above checks on later calls.
                                    loadingFragment.show(fm2, "loading");
                                    LogUtils.d(
                                            "MainActivity showLoadingDialogFragment: loading对话框延后显示成功");
                                } else {
                                    LogUtils.d(
                                            "MainActivity showLoadingDialogFragment: LoadingDialogFragment加载被防抖拦截");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger2.logError(e,
                            new StringBuilder("MainActivity showLoadingDialogFragment: 延后显示loading异常: "));
                }
                return;
            case 2:
                ConcurrentHashMap concurrentHashMap24 = MainActivity.fragmentLaunchTimes;
                try {
                    // Posts a DeveloperEngagementConfig built with code 19 to the main thread.
                    // Only a failure to post is caught here, not a failure of that task when it
                    // runs.
                    mainActivity.mainHandler.post(new DeveloperEngagementConfig(19));
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("onPause后台任务异常: "));
                }
                return;
            case 3:
                ConcurrentHashMap concurrentHashMap3 = MainActivity.fragmentLaunchTimes;
                try {
                    // 再次检查Activity生命周期
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        // 检查窗口焦点，如果失去焦点，尝试重新获取（小米等定制系统可能需要主动请求焦点）
                        if (!mainActivity.hasWindowFocus()) {
                            LogUtils.w("MainActivity: 视图树准备好后窗口仍无焦点，强制设置");
                            // 尝试通过DecorView获取焦点（兼容小米等定制系统）
                            View mDecorView = mainActivity.getWindow().getDecorView();
                            if (mDecorView != null) {
                                // Only the decor view is asked for focus; whether the request
                                // succeeds is neither checked nor logged.
                                mDecorView.requestFocus();
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("MainActivity: post中检查焦点失败: "));
                }
                return;
            case 4:
                ConcurrentHashMap concurrentHashMap4 = MainActivity.fragmentLaunchTimes;
                Handler handler = mainActivity.mainHandler;
                try {
                    // 小米设备适配：onResume中也需要检测定制系统设备并应用特殊设置
                    if (MainActivity.isCustomOemDevice()) {
                        // On such devices action 5 reapplies the OEM system UI, and it is queued
                        // so it runs after the messages already on mainHandler.
                        Log.d(
                                "MainActivity",
                                "onResume检测到定制系统设备，重新应用特殊设置");
                        // 使用post确保在UI稳定后应用（兼容小米等定制系统）
                        handler.post(new MainActivityTask(mainActivity, 5));
                    }
                    // Posted after action 5 on the same handler with no delay, so when both are
                    // queued it runs after the OEM setup.
                    handler.post(new DeveloperEngagementConfig(mainActivity, 16));

                    // 创建超过5秒后缩短延迟
                    long createdAtMillis = System.currentTimeMillis() - mainActivity.createdAtMillis;
                    // Example: 3200 ms after creation the delay stays 1000; at 7000 ms it becomes
                    // 500. Exactly 5000 ms already counts as old.
                    if (createdAtMillis >= 5000) {
                        j = 500;
                    }
                    // Action 6 runs after this delay and checks the lifecycle again itself, since
                    // the activity may finish during the wait.
                    handler.postDelayed(new MainActivityTask(mainActivity, 6), j);
                    // The logged time is measured from creation again, so it covers the scheduling
                    // above and not the delayed work.
                    LogUtils.d(
                            "MainActivity AdMob and Billing resume time: "
                                    + (System.currentTimeMillis() - mainActivity.createdAtMillis)
                                    + "ms");
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("MainActivity onResume后台任务异常: "));
                }
                return;
            case 5:
                ConcurrentHashMap concurrentHashMap5 = MainActivity.fragmentLaunchTimes;
                try {
                    // Errors are caught here, whereas action 14 calls the same method with no
                    // catch and lets its exceptions reach whoever runs that task.
                    mainActivity.applyOemSystemUi();
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("应用定制系统设置失败: "));
                }
                return;
            case 6:
                ConcurrentHashMap concurrentHashMap6 = MainActivity.fragmentLaunchTimes;
                try {
                    // The step is skipped when the activity is finishing or destroyed by the time
                    // the delay ends.
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        // 安全地提交任务到后台线程池
                        if (mainActivity.isExecutorAlive()) {
                            // 异步执行，避免阻塞
                            mainActivity.submitBackground(new DeveloperEngagementConfig(20));
                        } else {
                            LogUtils.e("ExecutorService已关闭，无法执行账单查询");
                        }
                    } else {
                        LogUtils.d("Activity已销毁，不执行账单查询");
                    }
                    return;
                } catch (Exception unused) {
                    // Any exception in this action is dropped without being logged.
                    return;
                }
            case 7:
                ConcurrentHashMap concurrentHashMap7 = MainActivity.fragmentLaunchTimes;
                // This flag is shared with action 0 and is cleared whether initSecondaryUi returns
                // normally or throws an Exception.
                AtomicBoolean initViewInProgress = mainActivity.initViewInProgress;
                try {
                    // 再初始化剩余UI
                    mainActivity.initSecondaryUi();
                    // initViewDone is set only on success, so a failed secondary init leaves it
                    // false while the in-progress flag is still released.
                    mainActivity.initViewDone.set(true);
                    initViewInProgress.set(false);
                } catch (Exception e2) {
                    LogUtils.e("剩余UI初始化异常: " + e2.getMessage());
                    initViewInProgress.set(false);
                }
                return;
            case 8:
                ConcurrentHashMap concurrentHashMap8 = MainActivity.fragmentLaunchTimes;
                // 再次检查Activity生命周期和Fragment状态
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    try {
                        // 确保FragmentManager状态正常
                        mainActivity.getSupportFragmentManager().executePendingTransactions();

                        // 使用Fragmentation start方法显示CameraFragment
                        if (!mainActivity
                                .getSupportFragmentManager()
                                .isStateSaved()) {
                            // CameraFragment receives pendingType as it reads at this moment, not
                            // as it was when the task was posted.
                            mainActivity.start(new CameraFragment(mainActivity.pendingType));
                            LogUtils.d("MainActivity: 成功启动CameraFragment");
                        } else {
                            LogUtils.e(
                                    "MainActivity: FragmentManager状态已保存，延迟启动CameraFragment");

                            // First retry path: action 17 runs after 200 ms and starts the
                            // fragment only if state is no longer saved. It posts no further
                            // retry.
                            new Handler(android.os.Looper.getMainLooper())
                                    .postDelayed(
                                            new MainActivityTask(mainActivity, 17),
                                            200);
                        }
                    } catch (IllegalStateException e3) {
                        // Second retry path: action 18 runs after 300 ms, repeats the flush and
                        // the saved-state check, and also posts no further retry.
                        LogUtils.e(
                                "MainActivity: FragmentManager正在执行事务，延迟启动CameraFragment: "
                                        + e3.getMessage());
                        // 使用Handler延迟再试一次
                        new Handler(android.os.Looper.getMainLooper())
                                .postDelayed(
                                        new MainActivityTask(mainActivity, 18),
                                        300);
                    } catch (Exception e4) {
                        ErrorLogger2.logError(e4,
                                new StringBuilder("MainActivity: 启动CameraFragment失败: "));
                    }
                } else {
                    LogUtils.e("MainActivity: 延迟后Activity已销毁，取消启动CameraFragment");
                }
                return;
            case 9:
                ConcurrentHashMap concurrentHashMap9 = MainActivity.fragmentLaunchTimes;
                try {
                    // 再次检查Activity生命周期
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        // 检查窗口焦点
                        if (!mainActivity.hasWindowFocus()) {
                            // 尝试通过DecorView获取焦点（兼容小米等定制系统）
                            View decorView = mainActivity.getWindow().getDecorView();
                            // hasFocus is true when the view or any descendant holds focus, so a
                            // focused child stops the decor view from taking focus.
                            if (decorView != null && !decorView.hasFocus()) {
                                decorView.requestFocus();
                            }
                        }
                        // 再次尝试设置焦点（兼容小米等定制系统，某些定制系统需要多次设置）
                        View rootView = mainActivity.getWindow().getDecorView().getRootView();
                        if (rootView != null) {
                            // A view that is not focusable in touch mode cannot take focus while
                            // the device is in touch mode, so both flags are set before the
                            // request below.
                            rootView.setFocusable(true);
                            rootView.setFocusableInTouchMode(true);
                            // 如果无焦点，再次尝试（兼容小米等定制系统）
                            if (!rootView.hasFocus() && !mainActivity.hasWindowFocus()) {
                                rootView.requestFocus();
                            }
                        }
                    }
                } catch (Exception e5) {
                    ErrorLogger2.logError(e5, new StringBuilder("MainActivity: post中设置焦点失败: "));
                }
                return;
            case 10:
                ConcurrentHashMap concurrentHashMap10 = MainActivity.fragmentLaunchTimes;
                // 再次检查Activity生命周期
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    try {
                        // 再次尝试获取焦点（兼容小米等定制系统，使用多种方式确保获取成功）
                        View view = mainActivity.getWindow().getDecorView();
                        // Unlike action 9, this decor-view request ignores window focus and runs
                        // whenever the view lacks focus.
                        if (view != null && !view.hasFocus()) {
                            view.requestFocus();
                        }
                        // 检查是否获得焦点
                        if (!mainActivity.hasWindowFocus()) {
                            // 尝试通过根视图获取焦点（兼容小米等定制系统）
                            View rootView = mainActivity.getWindow().getDecorView().getRootView();
                            // The root view is tried only if the window still lacks focus after
                            // the decor-view request.
                            if (rootView != null && !rootView.hasFocus()) {
                                rootView.requestFocus();
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger2.logError(e, new StringBuilder("MainActivity: 延迟重试获取焦点失败: "));
                    }
                }
                return;
            case 11:
                ConcurrentHashMap concurrentHashMap11 = MainActivity.fragmentLaunchTimes;
                try {
                    // Action 22 posts this action 1000 ms after it starts the remote config
                    // initialization.
                    mainActivity.loadRemoteConfig();
                } catch (Exception e5) {
                    ErrorLogger2.logError(e5, new StringBuilder("应用远程配置失败: "));
                }
                return;
            case 12:
                ConcurrentHashMap concurrentHashMap12 = MainActivity.fragmentLaunchTimes;
                // When the activity is gone the whole action is skipped, including its performance
                // step.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    try {
                        PerformanceMonitor.startStep("MainActivity HomeFragment异步挂载");

                        // 检查是否已经加载HomeFragment
                        SupportFragment existingHome =
                                (SupportFragment)
                                        mainActivity.findFragment(HomeFragment.class);

                        // HomeFragment is loaded only when none is found and allowFragmentLoad
                        // permits it; neither skip case is logged.
                        if (existingHome == null) {
                            // 检查防抖
                            if (MainActivity.allowFragmentLoad("HomeFragment")) {
                                // 使用 loadRootFragment 作为根 Fragment
                                mainActivity.loadRootFragment(
                                        R.id.fragment_container, new HomeFragment());
                                // The enter event is logged only when a fragment is actually
                                // loaded.
                                AnalyticsTracker.logEvent("f_home_enter", null, null);
                                LogUtils.d("MainActivity: HomeFragment已加载");
                            }
                        }
                    } catch (Exception e5) {
                        LogUtils.e("HomeFragment挂载异常: " + e5.getMessage());
                    } finally {
                        // endStep sits in finally, so the step started above is closed even when
                        // loading throws.
                        PerformanceMonitor.endStep("MainActivity HomeFragment异步挂载");
                    }
                }
                return;
            case 13:
                ConcurrentHashMap concurrentHashMap13 = MainActivity.fragmentLaunchTimes;
                try {
                    // A responsive main thread gets an IdleAdInitializer with code 1 added at
                    // once. Otherwise the work waits 100 ms and goes through action 16 instead.
                    if (ANROptimizer.INSTANCE.isMainThreadResponsiveOptimized()) {
                        // Looper.myQueue uses the current thread's queue, so this action must run
                        // on a thread that has a Looper. The handler runs when that queue next
                        // goes idle.
                        android.os.Looper.myQueue()
                                .addIdleHandler(new IdleAdInitializer(mainActivity, 1));
                    } else {
                        LogUtils.w("主线程仍然响应缓慢，进一步延迟广告初始化");
                        // Action 16 adds an IdleAdInitializer with code 2 instead of 1 and does
                        // not check responsiveness again.
                        mainActivity.mainHandler.postDelayed(
                                new MainActivityTask(mainActivity, 16), 100);
                    }
                } catch (Exception e5) {
                    ErrorLogger2.logError(e5, new StringBuilder("延迟广告初始化失败: "));
                }
                return;
            case 14:
                ConcurrentHashMap concurrentHashMap14 = MainActivity.fragmentLaunchTimes;
                // There is no try/catch here, unlike action 5, so an exception propagates to the
                // code running this task.
                mainActivity.applyOemSystemUi();
                return;
            // Action 0 hands this action to backgroundExecutor. Each step below has its own try,
            // so one failing step does not skip the others.
            case 15:
                ConcurrentHashMap concurrentHashMap15 = MainActivity.fragmentLaunchTimes;
                try {
                    long currentTimeMillis = System.currentTimeMillis();

                    try {
                        BillingRepository.Companion.getInstance().initialize(mainActivity.getApplication());

                        LogUtils.d("订阅服务初始化成功");

                    } catch (Exception e5) {
                        LogUtils.e("订阅服务初始化失败: " + e5.getMessage());

                    }

                    try {
                        android.content.SharedPreferences mainPrefs =
                                mainActivity.getSharedPreferences("config", Context.MODE_PRIVATE);

                        // Resets tablayout_count in the config prefs to 0. apply updates the
                        // in-memory value at once and writes to disk asynchronously, so the write
                        // is not confirmed here.
                        mainPrefs.edit().putInt("tablayout_count", 0).apply();

                    } catch (Exception e5) {
                        LogUtils.e("初始化其他配置失败: " + e5.getMessage());

                    }

                    // The elapsed time covers only the two steps above.
                    LogUtils.d(
                            "必要任务初始化完成，耗时: "
                                    + (System.currentTimeMillis() - currentTimeMillis)
                                    + "ms");

                    // 分离非必要的后台任务
                    try {
                        LogUtils.d("初始化非必要任务完成");

                    } catch (Exception e6) {
                        try {
                            LogUtils.e("初始化非必要后台任务失败: " + e6.getMessage());

                        } catch (Exception e7) {
                            LogUtils.e("非必要任务初始化异常: " + e7.getMessage());

                        }

                    }

                    LogUtils.d("后台任务初始化完成");

                } catch (Exception e8) {
                    ErrorLogger2.logError(e8, new StringBuilder("后台任务初始化异常: "));
                }
                return;
            case 16:
                ConcurrentHashMap concurrentHashMap16 = MainActivity.fragmentLaunchTimes;
                try {
                    android.os.Looper.myQueue()
                            .addIdleHandler(new IdleAdInitializer(mainActivity, 2));
                } catch (Exception e9) {
                    ErrorLogger2.logError(e9, new StringBuilder("安排进一步延迟广告初始化失败: "));
                }
                return;
            case 17:
                ConcurrentHashMap concurrentHashMap17 = MainActivity.fragmentLaunchTimes;
                // 再次检查Activity生命周期和FragmentManager状态
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()
                        && !mainActivity.getSupportFragmentManager().isStateSaved()) {
                    try {
                        mainActivity.start(new CameraFragment(mainActivity.pendingType));
                        LogUtils.d("MainActivity: 二次延迟后成功启动CameraFragment");
                    } catch (Exception e10) {
                        ErrorLogger2.logError(e10, new StringBuilder("MainActivity: 二次延迟后启动CameraFragment失败: "));
                    }
                }
                return;
            case 18:
                ConcurrentHashMap concurrentHashMap18 = MainActivity.fragmentLaunchTimes;
                // 再次检查Activity生命周期
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    try {
                        // 再次确保FragmentManager状态正常
                        mainActivity.getSupportFragmentManager().executePendingTransactions();

                        // 再次尝试使用Fragmentation start方法显示CameraFragment
                        if (!mainActivity
                                .getSupportFragmentManager()
                                .isStateSaved()) {
                            mainActivity.start(new CameraFragment(mainActivity.pendingType));
                            LogUtils.d("MainActivity: 延迟后成功启动CameraFragment");
                        }
                    } catch (Exception e11) {
                        ErrorLogger2.logError(e11, new StringBuilder("MainActivity: 延迟后启动CameraFragment失败: "));
                    }
                }
                return;
            case 19:
                ConcurrentHashMap concurrentHashMap19 = MainActivity.fragmentLaunchTimes;
                try {
                    mainActivity.hideLifeGuideButton();
                } catch (Exception e12) {
                    ErrorLogger2.logError(e12, new StringBuilder("更新人生轨迹按钮显隐失败: "));
                }
                return;
            case 20:
                ConcurrentHashMap concurrentHashMap20 = MainActivity.fragmentLaunchTimes;
                try {
                    // The steps are nested: the outer step spans both inner ones, and each inner
                    // step ends before the next one starts.
                    PerformanceMonitor.startStep("MainActivity后台初始化");
                    PerformanceMonitor.startStep("MainActivity远程配置初始化");
                    try {
                        LogUtils.d("MainActivity: 远程配置初始化完成（使用RemoteConfigManager）");
                    } catch (Exception e13) {
                        LogUtils.e("MainActivity: 远程配置初始化失败: " + e13.getMessage());
                    }
                    PerformanceMonitor.endStep("MainActivity远程配置初始化");

                    PerformanceMonitor.startStep("MainActivity TensorFlow模型初始化");
                    try {
                        // 注意：这里只是创建实例，如果需要初始化模型，需要调用相应方法
                        new DeepLabLite4();
                        LogUtils.d("MainActivity: TensorFlow模型初始化完成");
                    } catch (Exception e14) {
                        LogUtils.e("MainActivity: TensorFlow模型初始化失败: " + e14.getMessage());
                    }
                    PerformanceMonitor.endStep("MainActivity TensorFlow模型初始化");

                    PerformanceMonitor.endStep("MainActivity后台初始化");
                    // The time is measured from activity creation, not from the start of this
                    // action, so it includes any wait before this task ran.
                    LogUtils.d(
                            "MainActivity: 后台初始化完成，耗时: "
                                    + (System.currentTimeMillis() - mainActivity.createdAtMillis)
                                    + "ms");
                } catch (Exception e15) {
                    ErrorLogger2.logError(e15, new StringBuilder("MainActivity: 后台初始化失败: "));
                }
                return;
            case 21:
                ConcurrentHashMap concurrentHashMap21 = MainActivity.fragmentLaunchTimes;
                // 再次检查Activity生命周期
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    // Loads a new HomeFragment without the existing-fragment check and the
                    // allowFragmentLoad debounce that action 12 applies.
                    try {

                        // Fragmentation 会自动管理 Fragment 的添加和显示
                        mainActivity.loadRootFragment(R.id.fragment_container, new HomeFragment());
                        AnalyticsTracker.logEvent("f_home_enter", null, null);
                        LogUtils.d("MainActivity: 窗口获得焦点后加载HomeFragment");
                    } catch (Exception e16) {
                        ErrorLogger2.logError(e16,
                                new StringBuilder("MainActivity: 窗口获得焦点后加载HomeFragment失败: "));
                    }
                }
                return;
            case 22:
                ConcurrentHashMap concurrentHashMap23 = MainActivity.fragmentLaunchTimes;
                LogUtils.d("开始获取远程配置");
                // prepareRemoteConfig is outside the try, so its exceptions reach the caller and
                // skip both the initialization and the delayed action 11.
                mainActivity.prepareRemoteConfig();
                try {
                    RemoteConfigManager.initializeConfigForJava();
                    LogUtils.d("远程配置初始化调用完成");
                    // The logged flag reads is_first_launch from remote_config_cache and shows
                    // true when the key is absent. The delay itself is fixed at 1000 ms either
                    // way.
                    LogUtils.d(
                            "远程配置应用延迟: 1000ms (第一次启动: "
                                    + mainActivity.getSharedPreferences("remote_config_cache", Context.MODE_PRIVATE)
                                            .getBoolean("is_first_launch", true)
                                    + ")");
                    // 延迟应用远程配置
                    mainActivity.mainHandler.postDelayed(new MainActivityTask(mainActivity, 11), 1000);
                } catch (Exception e17) {
                    ErrorLogger2.logError(e17, new StringBuilder("远程配置初始化异常: "));
                }
                return;
            default:
                ConcurrentHashMap concurrentHashMap22 = MainActivity.fragmentLaunchTimes;
                // Reached by any action not listed above, such as 23; initView runs here with no
                // catch.
                mainActivity.initView();
                return;
        }
    }
}
