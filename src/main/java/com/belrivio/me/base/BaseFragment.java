/*
 * Base fragment that builds each screen's view and manages lifecycle side work for its subclasses.
 * In onCreateView it reapplies the host activity's screen adaptation, inflates the layout from
 * getLayoutId, calls initPresenter, binds views with ButterKnife, and on OPPO, Realme or OnePlus
 * devices switches every Lottie view to software rendering. onPause records the Lottie animations
 * it pauses in pausedLottieViews, and onResume resumes exactly those. Disposables passed to
 * addDisposable are disposed in onDestroy. The dialog and tip methods forward to the host
 * BaseActivity, and visibility changes are reported as analytics page start and end events.
 */
package com.belrivio.me.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Logger;
import com.belrivio.me.util.NameUtil;
import com.belrivio.me.util.ScreenAdapterUtils;
import com.belrivio.me.util.Utils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.yokeyword.fragmentation.SupportFragment;

import unnamed.ErrorLogger2;

public abstract class BaseFragment extends SupportFragment implements BaseView {

    private boolean isViewInitialized = false; // 标记View是否初始化
    // 当前创建的rootView
    private View rootView = null;

    /**
     * Created on the first addDisposable call, then disposed and set back to null in onDestroy, so
     * a later addDisposable starts a new list.
     */
    private List<Disposable> mDisposableList;
    // onPause时被暂停、onResume时需要恢复的Lottie动画
    private final List<LottieAnimationView> pausedLottieViews = new ArrayList<>();

    /**
     * Return 0 to skip inflation and use SupportFragment's own onCreateView result as the root
     * view.
     */
    public abstract int getLayoutId();

    /**
     * 对Fragment子树内Lottie统一切换为软件渲染。
     */
    public static void applySoftwareRenderMode(View root) {
        // Walks the whole subtree depth first by recursion. A failure on one view is swallowed so
        // the walk carries on; being static, it works on any view tree.
        if (root instanceof LottieAnimationView) {
            try {
                ((LottieAnimationView) root).setRenderMode(RenderMode.SOFTWARE);
            } catch (Throwable ignored) {
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySoftwareRenderMode(group.getChildAt(i));
            }
        }
    }

    /**
     * Both fields are lowercased with Locale.US so locale-specific casing rules cannot break the
     * match, and a null field is treated as empty and matches nothing. The test is a substring
     * match, so for example a brand of "realme" or "oneplus" returns true; OnePlus is checked
     * against the brand only.
     */
    public static boolean isOppoOrRealmeDevice() {
        try {
            String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
            String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
            return manufacturer.contains("oppo")
                    || manufacturer.contains("realme")
                    || brand.contains("oppo")
                    || brand.contains("realme")
                    || (brand.contains("oneplus"));
        } catch (Throwable ignored) {
            // Any throwable while reading the build fields yields false, which leaves rendering
            // unchanged.
            return false;
        }
    }

    /**
     * Hook run from onEnterAnimationEnd, so subclass setup placed here waits until the enter
     * transition has finished; it does nothing by default.
     */
    public void init() {
    }

    /**
     * These delegates cast getActivity() to BaseActivity, so they require the fragment to be
     * attached to a BaseActivity host; another host throws ClassCastException, and no host gives a
     * NullPointerException.
     */
    @Override
    public void showProgressDialog(int string) {
        ((BaseActivity) getActivity()).showProgressDialog(string);
    }

    @Override
    public void setProgress(int progress, int total) {
        ((BaseActivity) getActivity()).setProgress(progress, total);
    }

    @Override
    public void dismissProgressDialog() {
        ((BaseActivity) getActivity()).dismissProgressDialog();
    }

    @Override
    public void showLoadingDialog(int string, boolean clear) {
        ((BaseActivity) getActivity()).showLoadingDialog(string, clear);
    }

    @Override
    public void dismissLoadingDialog() {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    public void showTips(String msg) {
        ((BaseActivity) getActivity()).showTips(msg);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        if (null == mDisposableList) {
            mDisposableList = new ArrayList<>();
        }
        mDisposableList.add(disposable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(NameUtil.get(this));
        // Logs and records an analytics event under the fragment's name each time an instance is
        // created.
        Utils.event(_mActivity, "show_fragment", NameUtil.get(this));

        // 确保Fragment创建时Activity的屏幕适配已经应用
        try {
            FragmentActivity activity = getActivity();
            // Adaptation is applied only when the host is a BaseActivity; exceptions are logged
            // and not rethrown, so fragment creation continues.
            if (activity != null && activity instanceof BaseActivity) {
                // 应用屏幕适配到Activity
                ScreenAdapterUtils.adapter(activity);
                LogUtils.d("BaseFragment: 已确保Activity屏幕适配已应用");
            }
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("BaseFragment: 应用屏幕适配异常: "));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 确保在创建View时屏幕适配已经应用
        try {
            FragmentActivity activity = getActivity();
            // Runs again here so the adaptation is in effect while the layout's dimensions are
            // inflated.
            if (activity != null && activity instanceof BaseActivity) {
                // 再次应用屏幕适配
                ScreenAdapterUtils.adapter(activity);
                LogUtils.d("BaseFragment: onCreateView时确保屏幕适配已应用");
            }
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("BaseFragment: onCreateView应用屏幕适配异常: "));
        }

        // The order is inflate, then initPresenter, then ButterKnife.bind, so MVP subclasses have
        // their presenter attached before views are bound.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }

        // 初始化Presenter
        initPresenter();
        // 绑定控件
        ButterKnife.bind(this, rootView);

        // OPPO/Realme/OnePlus设备：将Lottie切换为软件渲染
        try {
            // The Lottie walk is skipped when there is no root view or the device does not match;
            // any failure is only logged.
            if (rootView != null && isOppoOrRealmeDevice()) {
                applySoftwareRenderMode(rootView);
            }
        } catch (Throwable e) {
            LogUtils.e("BaseFragment: 设置Lottie软件渲染失败: " + e.getMessage());
        }

        return rootView;
    }

    /**
     * Returns null when the fragment is not added, has no activity, or getChildFragmentManager
     * throws IllegalStateException, so callers must check for null.
     */
    public FragmentManager getSafeChildFragmentManager() {
        try {
            // 检查Fragment是否已添加到Activity
            if (!isAdded() || getActivity() == null) {
                return null;
            }
            return getChildFragmentManager();
        } catch (IllegalStateException e) {
            LogUtils.e("BaseFragment getChildFragmentManager 异常: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        this.init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // 未添加到Activity时不继续处理
        if (!isAdded()) {
            // When the fragment is not added, the super call is skipped entirely and only a
            // warning and an analytics event are recorded.
            Logger.warn("非正常操作,取消onHiddenChanged", hidden, NameUtil.get(this));
            Utils.event(getContext(), "exception_ignore_host", NameUtil.get(this));
            return;
        }

        try {
            // IllegalStateException and any other throwable from the parent are logged and
            // swallowed, so a hide or show cannot crash the app.
            super.onHiddenChanged(hidden);
        } catch (IllegalStateException e) {
            LogUtils.e("BaseFragment onHiddenChanged 异常: " + e.getMessage());
            // 不要抛出异常，避免崩溃
        } catch (Throwable e) {
            LogUtils.e("BaseFragment onHiddenChanged 未知异常: " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 恢复onPause时暂停的Lottie动画
        try {
            // Resumes only the views recorded by the last onPause, then clears the list so a later
            // onResume cannot resume them a second time.
            if (!pausedLottieViews.isEmpty()) {
                for (LottieAnimationView v : pausedLottieViews) {
                    try {
                        // Each view is tried separately so one failure does not stop the rest.
                        v.resumeAnimation();
                    } catch (Throwable ignored) {
                    }
                }
                LogUtils.d("BaseFragment: 恢复Lottie数量=" + pausedLottieViews.size());
                pausedLottieViews.clear();
            }
        } catch (Throwable e) {
            LogUtils.e("BaseFragment: 恢复Lottie失败: " + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 暂停当前正在播放的Lottie动画
        try {
            // Cleared first so the list holds only the animations paused by this pause, not stale
            // entries from an earlier one.
            pausedLottieViews.clear();
            if (rootView != null) {
                pauseLottieAnimations(rootView);
                if (!pausedLottieViews.isEmpty()) {
                    LogUtils.d("BaseFragment: 暂停Lottie数量=" + pausedLottieViews.size());
                }
            }
        } catch (Throwable e) {
            LogUtils.e("BaseFragment: 暂停Lottie失败: " + e.getMessage());
        }
    }

    /**
     * Only views that report isAnimating are paused and recorded, so an animation that was already
     * stopped stays stopped after onResume.
     */
    public final void pauseLottieAnimations(View root) {
        if (root instanceof LottieAnimationView) {
            LottieAnimationView v = (LottieAnimationView) root;
            try {
                if (v.isAnimating()) {
                    v.pauseAnimation();
                    pausedLottieViews.add(v); // 记录暂停对象
                }
            } catch (Throwable ignored) {
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                pauseLottieAnimations(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitialized = false;
        // With no root view, any later onPause skips the Lottie walk.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each task that is not yet disposed is disposed. The list is then dropped, which also
        // keeps a second onDestroy from disposing anything again.
        if (mDisposableList != null) {
            for (Disposable pendingTask : mDisposableList) {
                if (!pendingTask.isDisposed()) {
                    pendingTask.dispose();
                }
            }
            mDisposableList = null;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Uses the class's simple name, the same key that onPageEnd receives in
        // onSupportInvisible, so the start and end events pair up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Called from onCreateView after inflation and before ButterKnife binding.
     */
    public abstract void initPresenter();
}
