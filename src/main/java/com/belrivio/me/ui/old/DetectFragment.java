/*
 * Shows an aged-face result and lets the user switch between three target ages, compare against
 * the original, and save or share the result. A source and a destination bitmap go to the face
 * view, and hair segmentation runs on an IO thread while the face is shown. Tab selections pass
 * through the ad router. Age changes become messages on yearHandler, and a separate HandlerThread
 * persists a tab-switch counter with a short delay. Views are bound in onViewCreated, and init
 * reads those fields, so it depends on binding having run first. Segmentation is cancelled when
 * the fragment is hidden and restarted when it is shown again, and onDestroy commits the counter,
 * stops the thread and recycles the bitmaps.
 */
package com.belrivio.me.ui.old;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.base.BaseMvpFragment;
import com.belrivio.me.model.ad.AdRouter;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.dialog.DoneDialogFragment;
import com.belrivio.me.ui.dialog.SaveDialogFragment;
import com.belrivio.me.ui.dialog.ShareDialogFragment;
import com.belrivio.me.util.AppFeedbackManager;
import com.belrivio.me.util.CheckinRewardManager;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.InsertGalleryUtils;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.ShareUtils;
import com.belrivio.me.util.ToastUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.util.tensorflow.ColorImageView;
import com.belrivio.me.util.tensorflow.DeeplabModel;
import com.belrivio.me.util.tensorflow.SegmentLoader;
import com.belrivio.me.weight.FloatingAdView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapCallable;
import unnamed.AdShowRunnable;
import unnamed.AnalyticsTracker;
import unnamed.ViewFinder;
import unnamed.DetectConsumer;
import unnamed.RewardUnlockCallback;
import unnamed.DialogClickListener;
import unnamed.DetectRunnable;
import unnamed.TabAdCallback;
import unnamed.PendingTask;
import unnamed.SegmentFallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageLoaderHelper;
import unnamed.PermissionConsumer;
import unnamed.OldDetectBinding;
import com.ad.manager.model.ad.AdListener;
import com.ad.manager.AdManager;
import unnamed.DelayedDismissHandler;
import unnamed.ErrorUtils;
import unnamed.DetectClickListener;
import com.belrivio.me.event.MessageEvent;
import com.belrivio.me.base.BasePresenter;
import com.belrivio.me.contract.DetectContract;
import com.belrivio.me.presenter.DetectPresenter;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

/**
 * Acts as the MVP view for DetectPresenter, as the tab listener, as the click listener for its
 * save and share dialogs, and as the ad state listener it registers while visible.
 */
public class DetectFragment extends BaseMvpFragment<DetectPresenter> implements TabLayout.BaseOnTabSelectedListener, DetectContract.View, DialogClickListener, AdListener {

    public OldDetectBinding binding;

    public TabLayout tabLayout;
    public Button compareButton;

    /**
     * Both sourceBitmap and dstBitmap must be assigned before init runs; if either is missing,
     * init pops the fragment.
     */
    public Bitmap sourceBitmap;
    public Bitmap dstBitmap;
    public Bitmap hairBitmap;
    public ColorImageView faceView;
    public TextView yearText;
    public View bannerContainer;
    /**
     * Target age from the latest setYears call; it is stored even when the face view is already
     * gone.
     */
    public int years;
    public FloatingAdView floatingAd;
    /**
     * Set on each setFaceBitmap call and returned unchanged by getUpdateTime.
     */
    public long updateTime;
    public SegmentLoader segmentLoader;
    /**
     * Handle to the running hair-segmentation pipeline; null when none is running or after it is
     * disposed.
     */
    public Disposable segmentTask;
    /**
     * Set only when onSupportInvisible disposes a running segmentation, so onSupportVisible
     * restarts it once and clears the flag.
     */
    private boolean segmentInterrupted;
    public SharedPreferences sp;

    public AppCompatImageView animationAnchor;

    // 调试：描述 Bitmap 基本信息，便于确认是否真的释放
    public static String describeBitmap(Bitmap bitmap) {
        // For example, a 1080x1920 ARGB_8888 bitmap gives "size=1080x1920, config=ARGB_8888,
        // recycled=false". A null bitmap is checked first, so describing it never throws.
        if (bitmap == null) return "null";
        if (bitmap.isRecycled()) return "recycled=true";
        return "size=" + bitmap.getWidth() + "x" + bitmap.getHeight()
                + ", config=" + bitmap.getConfig()
                + ", recycled=false";
    }

    /**
     * Returns the given fragment's presenter, so code that holds only a fragment reference can
     * call it.
     */
    public static DetectPresenter presenterOf(DetectFragment fragment) {
        return fragment.mPresenter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_detect;
    }

    @Override
    public final BasePresenter initInject() {
        return new DetectPresenter();
    }

    @Override
    public final void init() {
        // Reads tabLayout, compareButton and bannerContainer, which only onViewCreated assigns, so
        // the views must be bound before this runs.
        LogUtils.d("Old DetectFragment init");
        Utils.event(getContext(), "user_view", "old_detect");
        AnalyticsTracker.logEvent("f_result_show", "old", null);
        AnalyticsTracker.logEvent("f_gen_start", "old", null);
        
        // 标记用户使用了变老应用
        CommonUtils.Companion.setSharedBoolean("is_use_old", true);
        
        EventBus.getDefault().register(this);
        // 初始化异步 SP 提交器
        sp = _mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Resumes the persisted tab-switch count, which is 0 on first use, so changeTab keeps
        // adding to the stored total.
        tabChangeCount = sp.getInt("tablayout_count", 0);
        // Counter writes run on their own looper thread. The same handler and runnable are reused
        // by changeTab and onDestroy.
        spCommitThread = new HandlerThread("sp-commit");
        spCommitThread.start();
        spCommitHandler = new Handler(spCommitThread.getLooper());
        spCommitRunnable = new DetectRunnable(this, 1);
        if (isAdded()) {
            // Adds one tab per years_name entry. getYear and changeTab assume that positions 0, 1
            // and 2 stand for 20, 40 and 60.
            String[] data = _mActivity.getResources().getStringArray(R.array.years_name);
            for (String title : data) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
            }
        }
        if (sourceBitmap != null && dstBitmap != null) {
            setFaceBitmap(sourceBitmap, dstBitmap);
        } else {
            pop();
        }
        
        // Returning true consumes every touch, so the button never fires a click; press and
        // release are handled in onCompareTouch instead.
        compareButton.setOnTouchListener((View view, MotionEvent event) -> {
            onCompareTouch(event);
            return true;
        });
        // Reserves banner space at the ad's height only when banners are enabled; onMessage can
        // show or hide it later.
        if (AdMobManager.Companion.get().isBanner()) {
            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
            layoutParams.height = AdMobManager.Companion.get().getBannerHeight();
            bannerContainer.setLayoutParams(layoutParams);
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void camera() {
        // Ignores a second tap within 1500 ms.
        if (ClickUtil.isFastDoubleClick(1500L)) {
            return;
        }
        Utils.event(getContext(), "user_view", "old_detect_camera");
        ((MainActivity) _mActivity).openCamera(1);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Every tab selection goes through the ad router. The placement name ends with the tab
        // position, for example "…2" for the third tab, and the tab itself travels with the
        // TabAdCallback.
        AdRouter.getInstance().showAdAlways(
            "变老页面点击tab切换不同年龄" + tab.getPosition(), getFragmentManager(),
            new TabAdCallback(this, tab));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    public final void showHomeFallback() {
        // Does nothing once the fragment is detached. Otherwise it replaces this screen with
        // FaceHomeFragment and asks the user to try another photo.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        startWithPop(new FaceHomeFragment());
        ToastUtils.showMsg(getString(R.string.retry_another_photo));
    }


    @Override
    public final void onSuccess() {
        // Skips showing the ad when the floating ad was permanently dismissed, a flag
        // setFaceBitmap loads from preferences. runOnUiThread keeps the view work on the main
        // thread whichever thread calls this.
        if (floatingAd.dismissed) return;
        AdManager.getInstance();
        _mActivity.runOnUiThread(new AdShowRunnable(this, 12));
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        ((MainActivity) _mActivity).setHomeBackground(true);
        AdManager.getInstance();
        // Registers as the ad state listener each time the fragment becomes visible; onDestroy
        // unregisters it.
        AdManager.getInstance().setOnStateListener(this);
        // Restarts segmentation only if it was interrupted, nothing is running, and both the
        // source bitmap and face view still exist. onErrorReturn turns a failure into a fallback
        // item, so DetectConsumer receives a value instead of an error.
        if (segmentInterrupted && segmentTask == null && sourceBitmap != null && faceView != null) {
            segmentInterrupted = false;
            segmentTask = Observable.fromCallable(new BitmapCallable(sourceBitmap, 1))
                    .map(new RewardUnlockCallback(this, 16)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(new SegmentFallback(1))
                    .subscribe(new DetectConsumer(this, 1));
        }
    }

    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();
        // Also drops the delayed task scheduled after the enter animation, so it does not fire
        // while the fragment is hidden.
        cancelPendingHide();
        // Segmentation is cancelled whenever the fragment is hidden, so its result is not applied
        // while the fragment is not visible; onSupportVisible starts it again.
        if (segmentTask != null && !segmentTask.isDisposed()) {
            segmentInterrupted = true;
            segmentTask.dispose();
            segmentTask = null;
        }
    }

    @Override
    public final boolean onBackPressedSupport() {
        Log.d("OldDetectFragment", "onBackPressedSupport: 返回按钮被按下");
        
        Log.d("OldDetectFragment", "onBackPressedSupport: 准备显示应用反馈弹窗");
        // Shows the feedback dialog first. A DetectRunnable is then posted 100 ms later, and
        // returning true consumes the back press, so no default pop happens here.
        showFeedbackOnBack();
        Log.d("OldDetectFragment", "onBackPressedSupport: 应用反馈弹窗显示完成");
        
        new Handler().postDelayed(new DetectRunnable(this, 3), 100L);
        
        return true;
    }

    @Override
    public final void onDestroy() {
        // Captures yearHandler before super.onDestroy so its messages can still be cleared
        // afterwards.
        DelayedDismissHandler local = yearHandler;
        super.onDestroy();

        if (spCommitHandler != null && spCommitRunnable != null) {
            // Replaces any delayed counter commit with an immediate one. quitSafely still delivers
            // messages already due, so this final commit runs before the thread ends. The null
            // assignments make later changeTab calls skip scheduling.
            spCommitHandler.removeCallbacks(spCommitRunnable);
            // 退出前把计数提交一次
            spCommitHandler.post(spCommitRunnable);
            spCommitHandler.getLooper().quitSafely();
            spCommitHandler = null;
            spCommitThread = null;
        }

        EventBus.getDefault().unregister(this);
        // 0 and 1 are MSG_ANIM_YEAR and MSG_AXIS_YEAR; removing them stops year animation steps
        // from running after destruction.
        local.removeMessages(0);
        local.removeMessages(1);
        AdManager.getInstance();
        AdManager.getInstance().setOnStateListener(null);
        
        // 取消正在进行的分割任务
        if (segmentTask != null && !segmentTask.isDisposed()) {
            segmentTask.dispose();
            segmentTask = null;
        }
        
        // 释放 Bitmap 资源，避免内存泄漏
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (dstBitmap != null && !dstBitmap.isRecycled()) {
            dstBitmap.recycle();
            dstBitmap = null;
            if (faceView != null) {
                faceView.setFaceBitmap(null, null);
            }
        }
        if (hairBitmap != null && !hairBitmap.isRecycled()) {
            hairBitmap.recycle();
            hairBitmap = null;
            if (faceView != null) {
                faceView.setHairBitmap(null);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 绑定视图，缺少必需视图时报错
        int missingId = R.id.bt_compare;
        Button compare = (Button) ViewFinder.findById(R.id.bt_compare, view);
        if (compare != null) {
            missingId = R.id.bt_primary;
            Button primaryButton = (Button) ViewFinder.findById(R.id.bt_primary, view);
            if (primaryButton != null) {
                missingId = R.id.bt_secondary;
                Button secondaryButton = (Button) ViewFinder.findById(R.id.bt_secondary, view);
                if (secondaryButton != null) {
                    missingId = R.id.color_image_view;
                    ColorImageView colorImageView = (ColorImageView) ViewFinder.findById(R.id.color_image_view, view);
                    if (colorImageView != null) {
                        missingId = R.id.floatingAdView;
                        FloatingAdView floatingAdView = (FloatingAdView) ViewFinder.findById(R.id.floatingAdView, view);
                        if (floatingAdView != null) {
                            missingId = R.id.ivHeaderIcon;
                            AppCompatImageView iconImage = (AppCompatImageView) ViewFinder.findById(R.id.ivHeaderIcon, view);
                            if (iconImage != null) {
                                missingId = R.id.ivToolbarLeft;
                                ImageView firstImage = (ImageView) ViewFinder.findById(R.id.ivToolbarLeft, view);
                                if (firstImage != null) {
                                    missingId = R.id.ivToolbarRight;
                                    ImageView secondImage = (ImageView) ViewFinder.findById(R.id.ivToolbarRight, view);
                                    if (secondImage != null) {
                                        missingId = R.id.ll_tabs;
                                        // ll_tabs and the toolbar are only checked for presence;
                                        // neither is kept.
                                        if ((LinearLayout) ViewFinder.findById(R.id.ll_tabs, view) != null) {
                                            missingId = R.id.tableLayout;
                                            TabLayout tabs = (TabLayout) ViewFinder.findById(R.id.tableLayout, view);
                                            if (tabs != null) {
                                                missingId = R.id.tmp_view;
                                                View banner = ViewFinder.findById(R.id.tmp_view, view);
                                                if (banner != null) {
                                                    missingId = R.id.toolbar;
                                                    if ((RelativeLayout) ViewFinder.findById(R.id.toolbar, view) != null) {
                                                        missingId = R.id.tv_year;
                                                        TextView yearLabel = (TextView) ViewFinder.findById(R.id.tv_year, view);
                                                        if (yearLabel != null) {
                                                            RelativeLayout rootView = (RelativeLayout) view;
                                                            // The binding and the shortcut fields point to the
                                                            // same view instances. onDestroyView nulls both
                                                            // sets.
                                                            binding = new OldDetectBinding(compare, primaryButton,
                                                                    secondaryButton, colorImageView, floatingAdView,
                                                                    iconImage, firstImage, secondImage, tabs, banner,
                                                                    yearLabel);
                                                            faceView = colorImageView;
                                                            tabLayout = tabs;
                                                            yearText = yearLabel;
                                                            compareButton = compare;
                                                            bannerContainer = banner;
                                                            floatingAd = floatingAdView;
                                                            animationAnchor = iconImage;
                                                            // Each DetectClickListener gets a distinct index, 0
                                                            // to 4, so one listener class can serve all five
                                                            // views.
                                                            primaryButton.setOnClickListener(new DetectClickListener(this, 0));
                                                            binding.iconImage
                                                                    .setOnClickListener(new DetectClickListener(this, 1));
                                                            binding.firstImage
                                                                    .setOnClickListener(new DetectClickListener(this, 2));
                                                            binding.secondImage
                                                                    .setOnClickListener(new DetectClickListener(this, 3));
                                                            binding.secondaryButton
                                                                    .setOnClickListener(new DetectClickListener(this, 4));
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
            }
        }
        // Reached only when one of the lookups above returned null.
        ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final void openHdComparison() {
        // Debounced by 1500 ms. The analytics parameters record the move from the old module to
        // the HD module, and the current source bitmap is handed to the activity.
        if (ClickUtil.isFastDoubleClick(1500L)) {
            return;
        }
        Utils.event(getContext(), "user_view", "old_detect_hd");
        HashMap<String, String> params = new HashMap<>();
        params.put("from_module", "old");
        params.put("to_module", "oldhd");
        params.put("entry", "old_to_oldhd");
        AnalyticsTracker.logEvent("f_old_to_hdold_click", "old", params);
        ((MainActivity) _mActivity).openOldHd(sourceBitmap, "old_to_oldhd");
    }

    public final void showSaveDialog() {
        // Dialogs are not shown while the fragment is detached or after its state has been saved,
        // because committing a fragment transaction after onSaveInstanceState throws.
        if (getActivity() == null || !isAdded()) return;
        FragmentManager fm = getSafeChildFragmentManager();
        if (fm == null || fm.isStateSaved()) return;
        Utils.event(_mActivity, "detect_show_dialog_save");
        SaveDialogFragment dialog = (SaveDialogFragment) fm.findFragmentByTag("save");
        // A new dialog is shown only when none with this tag exists or the existing one is not
        // showing.
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            dialog = new SaveDialogFragment();
            dialog.show(fm, "save");
            // The click listener is attached to each new dialog, and dialog clicks reach onClick
            // below.
            dialog.setOnClickListener(this);
        }
    }

    @Override
    public final void saveComplete(String videoPath) {
        AnalyticsTracker.logEvent("f_save_success", "old", null);
        if (getActivity() == null || !isAdded()) return;
        FragmentManager fm = getSafeChildFragmentManager();
        if (fm == null || fm.isStateSaved()) return;
        Utils.event(_mActivity, "detect_show_dialog_done");
        DoneDialogFragment dialog = (DoneDialogFragment) fm.findFragmentByTag("done");
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            dialog = new DoneDialogFragment();
            dialog.show(fm, "done");
        }
    }

    @Override
    public final void onClick(BaseDialogFragment dialog, View view) {
        // Dispatches by dialog type and clicked view. Save dialog video becomes saveVideo(0).
        // Share codes are 2 Instagram, 1 Facebook, 3 Twitter and 4 other, matching shareVideo. Any
        // other view ID is ignored.
        if (dialog instanceof SaveDialogFragment) {
            switch (view.getId()) {
                case R.id.rl_video:
                    Utils.event(_mActivity, "detect_save_video", "years:" + getYear());
                    saveVideo(0);
                    return;
                case R.id.rl_pic:
                    Utils.event(_mActivity, "detect_save_pic", "years:" + getYear());
                    // The picture path needs its own debounce; the video paths are debounced
                    // inside saveVideo.
                    if (ClickUtil.isFastDoubleClick(1500L))
                        return;
                    // Storage permission is requested only when saving images needs it. The
                    // permission result goes to DetectConsumer.
                    if (InsertGalleryUtils.needsStoragePermissionForSavingImages()) {
                        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE")
                                .subscribe(new DetectConsumer(this, 0));
                    } else {
                        // Android 10+ 直接保存，不需要权限
                        LogUtils.d("DetectFragment: Android 10+，直接保存图片，不需要权限");
                        mPresenter.savePicture();
                    }
                    return;
            }
        } else if (dialog instanceof ShareDialogFragment) {
            switch (view.getId()) {
                case R.id.rl_ins:
                    Utils.event(_mActivity, "detect_share_ins", "years:" + getYear());
                    saveVideo(2);
                    return;
                case R.id.rl_facebook:
                    Utils.event(_mActivity, "detect_share_facebook", "years:" + getYear());
                    saveVideo(1);
                    return;
                case R.id.rl_twitter:
                    Utils.event(_mActivity, "detect_share_twitter", "years:" + getYear());
                    saveVideo(3);
                    return;
                case R.id.rl_other:
                    Utils.event(_mActivity, "detect_share_others", "years:" + getYear());
                    saveVideo(4);
                    return;
            }
        }
    }

    public final void saveVideo(int shareTo) {
        // shareTo reaches the presenter unchanged, either directly or through PermissionConsumer.
        // shareVideo has no case for 0, so the save dialog's 0 selects no share target there.
        if (ClickUtil.isFastDoubleClick(1500L))
            return;
        if (InsertGalleryUtils.needsStoragePermissionForSavingImages()) {
            new RxPermissions(this)
                    .request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new PermissionConsumer(this, shareTo, 3));
        } else {
            // Android 10+ 直接保存，不需要权限
            LogUtils.d("DetectFragment: Android 10+，直接保存视频，不需要权限");
            mPresenter.saveVideo(shareTo);
        }
    }

    @Override
    public final void shareVideo(int shareTo, String videoPath) {
        // Maps share codes to target app packages. Code 4 passes null, so no specific app is
        // chosen, and other codes do nothing.
        switch (shareTo) {
            case 1:
                ShareUtils.shareVideo(_mActivity, videoPath, "com.facebook.katana");
                break;
            case 2:
                ShareUtils.shareVideo(_mActivity, videoPath, "com.instagram.android");
                break;
            case 3:
                ShareUtils.shareVideo(_mActivity, videoPath, "com.twitter.android");
                break;
            case 4:
                ShareUtils.shareVideo(_mActivity, videoPath, null);
                break;
        }
    }

    @Override
    public final void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // 静默检查是否给予变老抵用券
        CheckinRewardManager.INSTANCE.hasCheckinReward(CheckinRewardManager.FeatureType.OLD_PREDICTION);
        // With ads removed, a DetectRunnable runs 2000 ms after the enter animation and the award
        // popup is skipped by the return. Otherwise the router shows the award popup for the "old"
        // module.
        if (AdMobManager.Companion.get().isRemoveAdMob()) {
            if (isAdded() && animationAnchor != null) {
                // 在重新调度前先取消之前的 pending 任务，避免堆叠
                cancelPendingHide();
                hideRunnable = new DetectRunnable(this, 0);
                animationAnchor.postDelayed(hideRunnable, 2000L);
            }
            return;
        }
        AdRouter.getInstance().showAwardPopupwindowAdComplete(_mActivity, "old",
                new ImageLoaderHelper(this, 14));
    }

    /**
     * Background thread for counter commits; created in init and quit in onDestroy.
     */
    public HandlerThread spCommitThread;
    public Handler spCommitHandler;
    public DetectRunnable spCommitRunnable;
    /**
     * Count of tab switches, including earlier runs, because init loads it from "tablayout_count".
     */
    public int tabChangeCount;

    /**
     * 切换年龄 Tab
     *
     * @param position：tab 位置
     */
    public final void changeTab(int position) {
        // The counter is incremented before the position check, so even an unknown position
        // counts. Each call cancels the pending commit and reposts it 300 ms later, which
        // coalesces bursts: switches at 0, 100 and 200 ms give one commit at about 500 ms.
        tabChangeCount++;
        // 更新计数并在后台线程提交
        if (spCommitHandler != null && spCommitRunnable != null) {
            spCommitHandler.removeCallbacks(spCommitRunnable);
            spCommitHandler.postDelayed(spCommitRunnable, 300L);
        }
        // Positions 0, 1 and 2 map to 20, 40 and 60 years; any other position changes nothing.
        switch (position) {
            case 0:
                Utils.event(_mActivity, "detect_tab", "20");
                setYears(20);
                break;
            case 1:
                Utils.event(_mActivity, "detect_tab", "40");
                setYears(40);
                break;
            case 2:
                Utils.event(_mActivity, "detect_tab", "60");
                setYears(60);
                break;
            default:
                break;
        }
    }

    public final void onCompareTouch(MotionEvent event) {
        // Holding the button shows the original face and hides the year label. Release restores
        // both. ACTION_CANCEL is handled too, so a gesture taken over by a parent view does not
        // leave the original showing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utils.event(_mActivity, "detect_touch_compare", "years:" + getYear());
                faceView.showOld(false);
                compareButton.setSelected(true);
                yearText.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                compareButton.setSelected(false);
                faceView.showOld(true);
                yearText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public final void setYears(int y) {
        // Pending steps of both kinds are removed first, so only the newest target drives the
        // handler.
        years = y;
        Handler handler = yearHandler;
        handler.removeMessages(MSG_ANIM_YEAR);
        handler.removeMessages(MSG_AXIS_YEAR);
        if (faceView == null) return;
        // Chooses the message by comparing the face view's current year with the target. A face at
        // 20 with a target of 60 sends MSG_ANIM_YEAR. A face at 60 with a target of 40, or equal
        // years, sends MSG_AXIS_YEAR.
        if (faceView.getYear() < years) {
            handler.sendEmptyMessage(MSG_ANIM_YEAR);
        } else {
            handler.sendEmptyMessage(MSG_AXIS_YEAR);
        }
    }

    public final void setFaceBitmap(Bitmap source, Bitmap destination) {
        // Entry point for a new result. It stores the bitmaps, makes sure the model is ready,
        // restarts segmentation, shows the face, and resets the year UI to the 40-year tab.
        sourceBitmap = source;
        dstBitmap = destination;
        updateTime = System.currentTimeMillis();
        LogUtils.d("OldDetectFragment#getHair start, source bitmap " + describeBitmap(sourceBitmap));
        segmentLoader = new SegmentLoader();

        // 安全初始化 DeeplabModel
        try {
            // Initializes the shared model only once; later calls see isInitialized and skip this.
            // On failure the user is sent home.
            if (!DeeplabModel.getInstance().isInitialized()) {
                boolean initialized = DeeplabModel.getInstance().initialize(_mActivity);
                if (!initialized) {
                    LogUtils.e("Failed to initialize DeeplabModel");
                    showHomeFallback();
                }
            }
        } catch (UnsatisfiedLinkError e) {
            LogUtils.e("Failed to initialize model due to native library error: " + e.getMessage());
            MobclickAgent.reportError(_mActivity, e);
            showHomeFallback();
        } catch (Exception e) {
            LogUtils.e("Failed to initialize model: " + e.getMessage());
            MobclickAgent.reportError(_mActivity, e);
            showHomeFallback();
        }

        // 若已有正在进行的发丝分割任务，先取消
        if (segmentTask != null && !segmentTask.isDisposed()) {
            segmentTask.dispose();
            segmentTask = null;
        }

        // 清理现有发丝图层
        faceView.setHairBitmap(null);
        LogUtils.d("OldDetectFragment#getHair cleared existing hair layer on faceView");

        // 异步进行发丝分割
        final Bitmap localSource = sourceBitmap;
        segmentTask = Observable.fromCallable(new BitmapCallable(localSource, 1))
                .map(new RewardUnlockCallback(this, 16)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(new SegmentFallback(1))
                .subscribe(new DetectConsumer(this, 1));
        
        // 设置人脸（不包含发丝图层）
        faceView.setFaceBitmap(source, destination);
        
        // 直接发送完成通知
        AnalyticsTracker.logEvent("f_gen_complete", "old", null);

        updateYearText(0);
        faceView.setYear(0);
        if (tabLayout != null) {
            // The listener is detached while the default tab is selected, so this programmatic
            // selection does not trigger onTabSelected and its ad. Index 1 is the 40-year tab when
            // at least two tabs exist; otherwise index 0 is used.
            tabLayout.removeOnTabSelectedListener(this);
            int count = tabLayout.getTabCount();
            TabLayout.Tab target = null;
            if (count > 1) {
                target = tabLayout.getTabAt(1);
            } else if (count > 0) {
                target = tabLayout.getTabAt(0);
            }
            if (target != null) {
                target.select();
            }
            tabLayout.addOnTabSelectedListener(this);
        }
        // 默认落在 40 岁
        setYears(40);
        // 如果用户已永久关闭广告，隐藏悬浮广告
        if ((floatingAd.dismissed = floatingAd.getContext().getSharedPreferences("floating_ad_preferences", Context.MODE_PRIVATE).getBoolean("permanently_closed", false))) {
            floatingAd.hide();
        }
        // When no floating ad is loaded yet, onSuccess is called directly instead of waiting for
        // the ad listener.
        if (floatingAd.ad == null) {
            onSuccess();
        }

    }

    public final void cancelPendingHide() {
        // Can be called repeatedly: both references are set to null, so a second call does
        // nothing. It runs on hide, on view destruction and before rescheduling.
        if (animationAnchor != null && hideRunnable != null) {
            animationAnchor.removeCallbacks(hideRunnable);
        }
        hideRunnable = null;
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }

    @Override
    public final void onDestroyView() {
        // Segmentation is disposed before super.onDestroyView, so its result never reaches a view
        // that is being torn down.
        cancelPendingHide();
        // 取消正在进行的分割任务
        if (segmentTask != null && !segmentTask.isDisposed()) {
            segmentTask.dispose();
            segmentTask = null;
        }
        super.onDestroyView();
        // Clears every pending year message, because its targets become null just below.
        if (yearHandler != null) {
            yearHandler.removeCallbacksAndMessages(null);
        }
        // The view references are nulled so they are not held beyond the view's lifetime. setYears
        // and onSupportVisible check faceView for null because of this.
        binding = null;
        faceView = null;
        tabLayout = null;
        yearText = null;
        compareButton = null;
        bannerContainer = null;
        floatingAd = null;
        animationAnchor = null;
    }

    public long delayMillis = 120L;
    /**
     * Message codes for yearHandler that setYears chooses between; onDestroy clears the same
     * values as 0 and 1.
     */
    private static final int MSG_ANIM_YEAR = 0;
    private static final int MSG_AXIS_YEAR = 1;
    /**
     * 年龄变化延迟展示
     */
    public DelayedDismissHandler yearHandler = new DelayedDismissHandler(this, 1);

    public final void updateYearText(int year) {
        // For example, 40 gives "40 " followed by the localized years string. Does nothing once
        // the view is destroyed.
        if (yearText != null) {
            yearText.setText(year + " " + _mActivity.getString(R.string.years));
        }
    }

    @Override
    public final int getYear() {
        // Tab position 0 gives 20, 1 gives 40 and 2 gives 60; with no tab selected, position -1
        // gives 0. It needs tabLayout, so it must not be called after onDestroyView.
        return (tabLayout.getSelectedTabPosition() + 1) * 20;
    }

    @Override
    public final long getUpdateTime() {
        return updateTime;
    }

    @Override
    public final Bitmap getDstBitmap() {
        return dstBitmap;
    }

    @Override
    public final Bitmap getSrcBitmap() {
        return sourceBitmap;
    }

    @Override
    public final Bitmap getHairBitmap() {
        // Returns the bitmap currently displayed by the face view, not the hairBitmap field.
        return faceView.getDisplayBitmap();
    }

    // 入场动画结束后延迟执行的任务
    public DetectRunnable hideRunnable;
    // 可取消的挂起任务
    public PendingTask pendingTask;

    public final void showFeedbackOnBack() {
        AnalyticsTracker.logEvent("f_feedback_show", "old", null);
        Log.d("OldDetectFragment", "showAppFeedbackDialogOnBack: 开始显示返回反馈弹窗");
        // Exceptions are swallowed so the back-press handling continues even if the dialog cannot
        // be shown. Without a context, nothing is shown.
        try {
            Context ctx = getContext();
            if (ctx != null) {
                Log.d("OldDetectFragment", "showAppFeedbackDialogOnBack: 调用AppFeedbackManager.showFeedbackDialogOnBack");
                AppFeedbackManager.INSTANCE.showFeedbackDialogOnBack(ctx, "old");
                Log.d("OldDetectFragment", "showAppFeedbackDialogOnBack: AppFeedbackManager.showFeedbackDialogOnBack调用完成");
            }
        } catch (Exception e) {
        }
        Log.d("OldDetectFragment", "showAppFeedbackDialogOnBack: 方法执行完成");
    }

    public final void share() {
        // Debounced by 1500 ms. It uses the same guards and duplicate check as showSaveDialog,
        // keyed by the "share" tag.
        if (ClickUtil.isFastDoubleClick(1500L))
            return;
        AnalyticsTracker.logEvent("f_share_click", "old", null);
        if (getActivity() == null || !isAdded()) return;
        FragmentManager fm = getSafeChildFragmentManager();
        if (fm == null || fm.isStateSaved()) return;
        Utils.event(_mActivity, "detect_show_dialog_share");
        ShareDialogFragment dialog = (ShareDialogFragment) fm.findFragmentByTag("share");
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            dialog = new ShareDialogFragment();
            dialog.show(fm, "share");
            dialog.setOnClickListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Delivered on the main thread. Message 6 shows the banner area at the current ad height,
        // message 7 hides it, and other messages are ignored.
        if (event.what == 6) {
            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
            layoutParams.height = AdMobManager.Companion.get().getBannerHeight();
            bannerContainer.setLayoutParams(layoutParams);
            bannerContainer.setVisibility(View.VISIBLE);
        } else if (event.what == 7) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

}
