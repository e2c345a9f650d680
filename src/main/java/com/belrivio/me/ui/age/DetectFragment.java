/*
 * Shows the age-detection result screen and connects its buttons, save and share dialogs, banner
 * area and ad callbacks. onViewCreated looks up the required views and builds the binding. init
 * then starts loading the face detector on the helper's coroutine scope, registers on EventBus and
 * sizes the banner. EventBus messages 6 and 7 show or hide the banner, each save or share choice
 * requests storage permission before acting, and AdManager state callbacks come here while the
 * page is visible. onDestroyView drops the binding so later callbacks see null, and onDestroy
 * unregisters and releases the detector on an IO coroutine.
 */
package com.belrivio.me.ui.age;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.base.BaseMvpFragment;
import com.belrivio.me.model.ad.AdRouter;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.dialog.SaveDialogFragment;
import com.belrivio.me.ui.dialog.ShareDialogFragment;
import com.belrivio.me.util.AppFeedbackManager;
import com.belrivio.me.util.CheckinRewardManager;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.FloatingAdView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.ThreadMode;
import org.tensorflow.lite.Interpreter;

import com.ad.manager.model.ad.AdListener;
import com.ad.manager.AdManager;
import unnamed.AnalyticsTracker;
import kotlinx.coroutines.BuildersKt;
import unnamed.ButtonTouchListener;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.DetectBinding;
import unnamed.DetectClickListener;
import unnamed.DialogClickListener;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.ErrorLogger2;
import unnamed.ErrorUtils;
import org.greenrobot.eventbus.EventBus;
import com.belrivio.me.event.MessageEvent;
import unnamed.FaceDetectorInitTask;
import unnamed.FaceDetectorOpt;
import unnamed.FaceDetectorReleaseTask;
import unnamed.AgeResultAdCallback;
import unnamed.ProxyTarget;
import unnamed.SaveVideoAction;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewFinder;
import com.belrivio.me.base.BasePresenter;
import com.belrivio.me.presenter.DetectPresenter;

public class DetectFragment extends BaseMvpFragment<DetectPresenter> implements TabLayout.BaseOnTabSelectedListener, DialogClickListener, AdListener {

    /**
     * The init task loads the detector into this helper, and onDestroy hands the same instance to
     * the release task, so both tasks act on one detector.
     */
    public final FaceDetectorOpt detectHelper = new FaceDetectorOpt();
    /**
     * Set in onViewCreated and cleared in onDestroyView. Handlers that touch views check it for
     * null first, because EventBus and ad callbacks can arrive when no view exists.
     */
    public DetectBinding binding;

    /**
     * Both static accessors return the same mPresenter field to callers that hold only the
     * fragment instance.
     */
    public static BasePresenter presenterOf(DetectFragment fragment) {
        return fragment.mPresenter;
    }

    public static BasePresenter presenterOfFragment(DetectFragment fragment) {
        return fragment.mPresenter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_age_detect;
    }

    @Override
    public final BasePresenter initInject() {
        return new DetectPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent message) {
        if (binding != null) {
            View mBannerContainer = binding.bannerContainer;
            // 6 显示Banner广告条，7 隐藏
            if (message.what == 6) {
                ViewGroup.LayoutParams lp = mBannerContainer.getLayoutParams();
                lp.height = AdMobManager.Companion.get().getBannerHeight();
                mBannerContainer.setLayoutParams(lp);
                mBannerContainer.setVisibility(View.VISIBLE);
            } else if (message.what == 7) {
                mBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    public final void camera() {
        // Passes request code 9 to MainActivity, the same code FaceHomeFragment uses for its
        // camera, gallery and path loads.
        Utils.event(getContext(), "user_view", "age_detect_camera");
        ((MainActivity) _mActivity).openCamera(9);
    }

    /**
     * 更新Banner广告条的显示状态
     */
    public final void updateBannerVisibility() {
        // This method only ever makes the banner visible. Hiding happens only through message 7,
        // so calling it on resume never collapses a banner that is already shown.
        if (binding == null) return;

        AdMobManager.Companion companion = AdMobManager.Companion;
        // 当广告配置允许显示时显示Banner广告条
        if (companion.get().isBanner()) {
            View mBannerContainer = binding.bannerContainer;
            ViewGroup.LayoutParams lp = mBannerContainer.getLayoutParams();
            lp.height = companion.get().getBannerHeight();
            mBannerContainer.setLayoutParams(lp);
            mBannerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示返回反馈弹窗
     */
    public final void showBackFeedback() {
        // Any exception from the feedback dialog is logged and swallowed, so the delayed pop
        // scheduled by onBackPressedSupport still runs.
        try {
            if (getContext() != null) {
                AppFeedbackManager.INSTANCE.showFeedbackDialogOnBack(getContext(), "age");
            }
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("Age DetectFragment: 显示返回反馈弹窗失败: "));
        }
    }

    @Override
    public final void init() {
        if (binding == null) {
            return;
        }
        binding.tvInfoDes.setText("");
        Utils.event(getContext(), "user_view", "age_detect");
        AnalyticsTracker.logEvent("f_result_show", "age", null);
        // The application context, not the fragment's activity, goes to the detector init task.
        Context context = getContext().getApplicationContext();
        // 启动人脸检测器初始化任务
        Interpreter.Options options = new Interpreter.Options();
        // launch returns at once. The detector loads asynchronously on the helper's own scope with
        // default Interpreter options, so init does not wait for it.
        BuildersKt.launch(detectHelper.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FaceDetectorInitTask(detectHelper, context, options));
        LogUtils.d("Age DetectFragment init");
        // This registration pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        binding.btnOk.setOnTouchListener(new ButtonTouchListener(binding, 3));

        // 更新Banner广告条显示状态
        updateBannerVisibility();
    }

    @Override
    public final boolean onBackPressedSupport() {
        // 在返回主页面前显示反馈弹窗
        showBackFeedback();
        // 延迟100毫秒处理回退
        new Handler().postDelayed(() -> {
            pop();
        }, 100L);
        return true;
    }

    @Override
    public final void onClick(BaseDialogFragment dialogFragment, View view) {
        // Branches first on the dialog's class and then on the clicked view id. Ids not listed do
        // nothing.
        if (dialogFragment instanceof SaveDialogFragment) {
            switch (view.getId()) {
                case R.id.rl_pic:
                    Utils.event(getContext(), "user_view", "age_detect_pic");
                    // The picture row sends the permission result to ProxyTarget with code 13,
                    // while the video row goes through saveVideo with platform code 0.
                    new RxPermissions(this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new ProxyTarget(this, 13));
                    break;
                case R.id.rl_video:
                    Utils.event(getContext(), "user_view", "age_detect_video");
                    saveVideo(0);
                    break;
            }
        } else if (dialogFragment instanceof ShareDialogFragment) {
            // Each share row passes its own platform code to saveVideo: facebook 1, instagram 2,
            // twitter 3 and others 4.
            switch (view.getId()) {
                case R.id.rl_facebook:
                    Utils.event(getContext(), "user_view", "age_detect_facebook");
                    saveVideo(1);
                    break;
                case R.id.rl_twitter:
                    Utils.event(getContext(), "user_view", "age_detect_twitter");
                    saveVideo(3);
                    break;
                case R.id.rl_ins:
                    Utils.event(getContext(), "user_view", "age_detect_ins");
                    saveVideo(2);
                    break;
                case R.id.rl_other:
                    Utils.event(getContext(), "user_view", "age_detect_others");
                    saveVideo(4);
                    break;
            }
        }
    }

    /**
     * Requests write-storage permission and hands the result to SaveVideoAction with the platform
     * code and a fixed 2. Code 0 comes from the save dialog and codes 1 to 4 come from the share
     * dialog.
     */
    public final void saveVideo(int sharePlatform) {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new SaveVideoAction(this, sharePlatform, 2));
    }

    @Override
    public final void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        CheckinRewardManager.INSTANCE.hasCheckinReward(CheckinRewardManager.FeatureType.AGE_PREDICTION);
        // 检查用户是否已被移除广告，如果是，则不显示广告弹窗
        if (AdMobManager.Companion.get().isRemoveAdMob()) {
            return;
        }
        AdRouter.getInstance().showAwardPopupwindowAdComplete(_mActivity, "age", new AgeResultAdCallback(this));
    }

    @Override
    public final void onSuccess() {
        // This AdManager callback stops when the view is gone or the floating ad view has been
        // dismissed. Otherwise it asks for one random ad and handles the result in
        // AgeResultAdCallback.
        if (binding == null || binding.layoutAd.dismissed)
            return;
        AdManager.getInstance();
        AdManager.getInstance().getRandomAdList(1, new AgeResultAdCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The banner is checked again on every resume, not only in init.
        updateBannerVisibility();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AdManager.getInstance();
        // Clearing the state listener stops AdManager from calling onSuccess on this destroyed
        // fragment. onSupportVisible sets the listener again.
        AdManager.getInstance().setOnStateListener(null);
        if (detectHelper != null) {
            // 释放人脸检测器
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FaceDetectorReleaseTask(detectHelper));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Clearing the image removes the view's reference to the result bitmap before the
            // binding is dropped.
            binding.ivBitmap.setImageBitmap(null);
        }
        binding = null;
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        ((MainActivity) _mActivity).setHomeBackground(true);
        AdManager.getInstance();
        AdManager.getInstance().setOnStateListener(this);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // i always holds the id being looked up. When a lookup returns null, the failure message
        // at the end names that view. Views that are only checked, such as bt_secondary, ll_tabs,
        // tableLayout and toolbar, must still exist.
        int i = R.id.bt_compare;
        Button btnOk = (Button) ViewFinder.findById(R.id.bt_compare, rootView);
        if (btnOk != null) {
            i = R.id.bt_secondary;
            if ((Button) ViewFinder.findById(R.id.bt_secondary, rootView) != null) {
                i = R.id.color_image_view;
                ImageView ivBitmap = (ImageView) ViewFinder.findById(R.id.color_image_view, rootView);
                if (ivBitmap != null) {
                    i = R.id.floatingAdView;
                    FloatingAdView layoutAd = (FloatingAdView) ViewFinder.findById(R.id.floatingAdView, rootView);
                    if (layoutAd != null) {
                        i = R.id.ivToolbarLeft;
                        ImageView navBack = (ImageView) ViewFinder.findById(R.id.ivToolbarLeft, rootView);
                        if (navBack != null) {
                            i = R.id.ivToolbarRight;
                            ImageView navRight = (ImageView) ViewFinder.findById(R.id.ivToolbarRight, rootView);
                            if (navRight != null) {
                                i = R.id.ll_tabs;
                                if ((LinearLayout) ViewFinder.findById(R.id.ll_tabs, rootView) != null) {
                                    i = R.id.tableLayout;
                                    if ((TabLayout) ViewFinder.findById(R.id.tableLayout, rootView) != null) {
                                        i = R.id.tmp_view;
                                        View tabResultLine = ViewFinder.findById(R.id.tmp_view, rootView);
                                        if (tabResultLine != null) {
                                            i = R.id.toolbar;
                                            if ((RelativeLayout) ViewFinder.findById(R.id.toolbar, rootView) != null) {
                                                i = R.id.tv_year;
                                                TextView infoDes = (TextView) ViewFinder.findById(R.id.tv_year, rootView);
                                                if (infoDes != null) {
                                                    // 根布局必须是 RelativeLayout
                                                    RelativeLayout root = (RelativeLayout) rootView;
                                                    // Codes 0 and 1 tell DetectClickListener which
                                                    // action to run for the left and right toolbar
                                                    // icons.
                                                    binding = new DetectBinding(btnOk, ivBitmap, layoutAd, navBack, navRight, tabResultLine, infoDes);
                                                    navBack.setOnClickListener(new DetectClickListener(this, 0));
                                                    binding.navRight.setOnClickListener(new DetectClickListener(this, 1));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns the id in i
        // into a readable resource name for the message.
        ErrorUtils.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * The tab callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
    }

}
