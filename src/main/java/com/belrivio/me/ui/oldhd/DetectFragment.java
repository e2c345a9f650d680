/*
 * Shows an aging result by handing a source and a destination bitmap to a ColorImageView and
 * stepping its displayed year, one year per handler message, toward a target picked from the age
 * tabs. Each new pair of bitmaps also starts hair segmentation on an io thread and lays the result
 * over the face. Tab changes, the save dialog and the share dialog pass through the ad router or
 * permission requests before DetectPresenter is called. The presenter reads the bitmaps and year
 * back through the contract getters and answers with saveComplete or shareVideo. onDestroy undoes
 * what init and onSupportVisible set up: listeners, the preference thread, pending year steps and
 * the owned bitmaps.
 */
package com.belrivio.me.ui.oldhd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ad.manager.model.bean.AdDetail;
import com.google.android.material.tabs.TabLayout;
import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.base.BaseMvpFragment;
import com.belrivio.me.model.ad.AdRouter;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.dialog.DoneDialogFragment;
import com.belrivio.me.ui.dialog.SaveDialogFragment;
import com.belrivio.me.ui.dialog.ShareDialogFragment;
import com.belrivio.me.util.AppFeedbackManager;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.ConnectivityWatcher;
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

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.ad.manager.model.ad.AdListCallback;
import com.ad.manager.model.ad.AdListener;
import com.ad.manager.AdManager;
import unnamed.AnalyticsTracker;
import unnamed.DialogClickListener;
import unnamed.ErrorLogger2;
import org.greenrobot.eventbus.EventBus;
import com.belrivio.me.event.MessageEvent;
import org.greenrobot.eventbus.Subscribe;
import com.belrivio.me.contract.DetectContract;
import com.belrivio.me.presenter.DetectPresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

/**
 * 变老详情
 */
public class DetectFragment extends BaseMvpFragment<DetectPresenter> implements DetectContract.View, TabLayout.BaseOnTabSelectedListener, DialogClickListener, AdListener {

    /**
     * Draws the face and takes the current year and the hair overlay; the year stepping below
     * reads its year back from here on every message.
     */
    @BindView(R.id.faceView)
    ColorImageView faceView;
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.bt_compare)
    Button btCompare;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.floatingAdView)
    FloatingAdView floatingAdView;
    @BindView(R.id.tmp_view)
    View tmpView;

    /**
     * Owned by this fragment: recycled in onDestroy and setBitmap, and read by the presenter
     * through getSrcBitmap and getDstBitmap.
     */
    private Bitmap srcBitmap, dstBitmap;

    /**
     * Message codes for mHandler; each message moves the shown year by exactly one.
     */
    private static final int ADD_YEAR = 0;
    private static final int LESS_YEAR = 1;

    /**
     * Year where stepping stops; only setYears writes it.
     */
    private int targetYears;
    /**
     * Milliseconds between year steps; going from 0 to 40 takes 40 messages, about 3.2 seconds.
     */
    private long delayTime = 80;

    private Bitmap hairBitmap;
    private SegmentLoader segmentLoader;

    /**
     * The hair segmentation subscription; disposed before a new one starts and in onDestroy.
     */
    private Disposable subscribe;
    /**
     * Set on every setFaceBitmap call and returned through getUpdateTime.
     */
    private long updateTime;
    /**
     * Background looper so the synchronous SharedPreferences commit in spCommitRunnable stays off
     * the main thread.
     */
    private HandlerThread spThread;
    private Handler spHandler;
    private SharedPreferences mSp;
    /**
     * Tab change counter: loaded from "tablayout_count" in init, raised by changeTab and written
     * back by spCommitRunnable.
     */
    private int tablayoutCount;
    private Runnable spCommitRunnable;
    /**
     * Created lazily in onSupportVisible and stopped in onDestroy.
     */
    private ConnectivityWatcher connectivityWatcher;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detecthd;
    }

    /**
     * With the no-arg constructor both bitmaps stay null, and init then pops this fragment instead
     * of showing anything.
     */
    public DetectFragment(Bitmap srcBitmap, Bitmap dstBitmap) {
        this.srcBitmap = srcBitmap;
        this.dstBitmap = dstBitmap;
    }

    public DetectFragment() {
    }

    /**
     * Bound to the looper of the thread that builds the fragment. Each message moves one year and
     * posts itself again until the target is reached; for example, year 38 with target 40 goes to
     * 39, is posted again, goes to 40 and stops.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads from the view each time, so a new animation continues from wherever an
            // interrupted one left off.
            int year = faceView.getYear();
            switch (msg.what) {
                case ADD_YEAR: {
                    year++;
                    faceView.setYear(year);
                    updateYearText(faceView.getYear());

                    // Compares the value read back from the view after setYear, not the local
                    // count.
                    if (faceView.getYear() < targetYears) {
                        mHandler.sendEmptyMessageDelayed(ADD_YEAR, delayTime);
                    }
                    break;
                }

                case LESS_YEAR: {
                    year--;
                    faceView.setYear(year);
                    updateYearText(faceView.getYear());
                    if (faceView.getYear() > targetYears) {
                        mHandler.sendEmptyMessageDelayed(LESS_YEAR, delayTime);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Tabs must be added before setFaceBitmap, because setFaceBitmap selects one of them; the
     * EventBus registration here is undone in onDestroy.
     */
    @Override
    public void init() {
        LogUtils.d("Old DetectFragment init");
        Utils.event(getContext(), "user_view", "oldhd_detect");
        AnalyticsTracker.logEvent("f_result_show", "oldhd", null);
        //埋点
        CommonUtils.Companion.setSharedBoolean("is_use_old", true);
        EventBus.getDefault().register(this);
        mSp = _mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
        tablayoutCount = mSp.getInt("tablayout_count", 0);
        spThread = new HandlerThread("sp-commit");
        spThread.start();
        spHandler = new Handler(spThread.getLooper());
        // Reads tablayoutCount when it runs, not when it is posted, so it always stores the latest
        // count.
        spCommitRunnable = new Runnable() {
            @Override
            public void run() {
                mSp.edit().putInt("tablayout_count", tablayoutCount).commit();
            }
        };

        // Tab positions come from the age_select array; changeTab maps positions 0 to 2 to 20, 40
        // and 60 and ignores any further tab.
        if (isAdded()) {
            String[] years = _mActivity.getResources().getStringArray(R.array.age_select);
            for (String year : years) {
                tableLayout.addTab(tableLayout.newTab().setText(year));
            }
        }
        // Both bitmaps are required; if either is missing the fragment removes itself.
        if (srcBitmap != null && dstBitmap != null) {
            setFaceBitmap(srcBitmap, dstBitmap);
        } else {
            pop();
        }

        // The listener returns compareTouch's result, which is always true, so the button consumes
        // the whole gesture.
        btCompare.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return compareTouch(v, event);
            }
        });

        // Check banner
        checkBanner();
    }

    /**
     * Reserves an empty view as tall as the banner so the banner does not cover content;
     * onEventMessage changes this later.
     */
    private void checkBanner() {
        // Check banner
        if (AdMobManager.Companion.get().isBanner()) {
            ViewGroup.LayoutParams layoutParams = tmpView.getLayoutParams();
            layoutParams.height = AdMobManager.Companion.get().getBannerHeight();
            tmpView.setLayoutParams(layoutParams);
            tmpView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The commit is debounced: each call cancels the pending write and reschedules it 300 ms out,
     * so three switches within 300 ms produce one commit of the final count.
     */
    private void changeTab(int position) {
        tablayoutCount++;
        if (spHandler != null && spCommitRunnable != null) {
            spHandler.removeCallbacks(spCommitRunnable);
            spHandler.postDelayed(spCommitRunnable, 300);
        }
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

    /**
     * The final post runs before the thread ends, because quitSafely still handles messages
     * already due; spHandler is then nulled so changeTab stops posting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (connectivityWatcher != null) {
                connectivityWatcher.stop();
            }
        } catch (Throwable t) {
        }
        connectivityWatcher = null;
        if (spHandler != null && spCommitRunnable != null) {
            spHandler.removeCallbacks(spCommitRunnable);
            spHandler.post(spCommitRunnable);
            spHandler.getLooper().quitSafely();
            spHandler = null;
            spThread = null;
        }
        EventBus.getDefault().unregister(this);
        // Drops pending year steps so mHandler does not touch faceView after destruction.
        mHandler.removeMessages(ADD_YEAR);
        mHandler.removeMessages(LESS_YEAR);
        AdManager.getInstance();
        // Clears the listener that onSupportVisible set.
        AdManager.getInstance().setOnStateListener(null);

        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
        // Recycled bitmaps are also removed from faceView so it does not draw recycled memory.
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
            srcBitmap = null;
        }

        if (dstBitmap != null && !dstBitmap.isRecycled()) {
            dstBitmap.recycle();
            dstBitmap = null;
            faceView.setFaceBitmap(null, null);
        }

        if (hairBitmap != null && !hairBitmap.isRecycled()) {
            hairBitmap.recycle();
            hairBitmap = null;
            faceView.setHairBitmap(null);

        }
    }

    /**
     * Banner events from the bus: code 6 shows the spacer at banner height, and code 7 removes it
     * from the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent message) {
        if (message.what == 6) {
            ViewGroup.LayoutParams layoutParams = tmpView.getLayoutParams();
            layoutParams.height = AdMobManager.Companion.get().getBannerHeight();
            tmpView.setLayoutParams(layoutParams);
            tmpView.setVisibility(View.VISIBLE);
        } else if (message.what == 7) {
            tmpView.setVisibility(View.GONE);
        }
    }

    /**
     * Pressing the button shows the un-aged image and hides the year label; releasing or
     * cancelling brings both back. Returning true on ACTION_DOWN is what makes the view receive
     * the later UP or CANCEL.
     */
    private boolean compareTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                Utils.event(_mActivity, "detect_touch_compare", "years:" + getYear());
                faceView.showOld(false);
                btCompare.setSelected(true);
                tvYear.setVisibility(View.GONE);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                btCompare.setSelected(false);
                faceView.showOld(true);
                tvYear.setVisibility(View.VISIBLE);
                break;
            }
        }

        return true;
    }

    public static DetectFragment newInstance(Bitmap origin, Bitmap dstBitmap) {
        return new DetectFragment(origin, dstBitmap);
    }

    /**
     * The tab switch is held back until the ad router calls onNext; the position is read again at
     * that time.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AdRouter.getInstance().showAdAlways("变老页面点击tab切换不同年龄" + tab.getPosition(), getFragmentManager(), new AdRouterCallback() {
            @Override
            public void onNext() {
                changeTab(tab.getPosition());
            }
        });
    }

    /**
     * Callback of the ad manager listener. It does nothing once the floating ad is closed;
     * otherwise it asks for one random ad and hides the view on an empty list or on failure.
     */
    @Override
    public void onSuccess() {
        if (floatingAdView.dismissed) {
            return;
        }
        AdManager.getInstance();
        AdManager.getInstance().getRandomAdList(1, new AdListCallback() {
            @Override
            public void onSuccess(List<AdDetail> ads) {
                if (ads.size() > 0) {
                    floatingAdView.setAd(ads.get(0));
                } else {
                    floatingAdView.hide();
                }
            }

            @Override
            public void onFailure() {
                floatingAdView.hide();
            }
        });
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Ignores taps within 1500 ms of the last one. The 100 ms delay lets the feedback dialog start
     * first, and the isAdded check covers the fragment being detached by then.
     */
    @OnClick(R.id.bt_back)
    public void back() {
        if (ClickUtil.isFastDoubleClick(1500)) {
            return;
        }
        Utils.event(getContext(), "user_view", "old_detect_back");
        // 显示返回反馈弹窗
        showAppFeedbackDialogOnBack();
        
        new Handler().postDelayed(() -> {
            if (isAdded() && getActivity() != null) {
                // 从变老结果页面返回，跳转到首页
                popTo(HomeFragment.class, false);
            }
        }, 100);
    }

    @OnClick(R.id.bt_camare)
    public void camera() {
        if (ClickUtil.isFastDoubleClick(1500)) {
            return;
        }
        Utils.event(getContext(), "user_view", "old_detect_camera");
        ((MainActivity) _mActivity).openCamera(1);
    }

    /**
     * Has no double-click guard of its own; savePicture and saveVideo check it after a dialog
     * choice.
     */
    @OnClick(R.id.bt_save)
    public void save() {
        AnalyticsTracker.logEvent("f_save_click", "oldhd", null);
        AdRouter.getInstance().showAdAlways("变老页面点击保存", getFragmentManager(), new AdRouterCallback() {
            @Override
            public void onNext() {
                showSaveDialog();
            }
        });
    }

    @OnClick(R.id.bt_share)
    public void share() {
        if (ClickUtil.isFastDoubleClick(1500)) {
            return;
        }
        AnalyticsTracker.logEvent("f_share_click", "oldhd", null);
        showShareDialog();
    }

    /**
     * 显示对应年龄段的image
     */
    private void setFaceBitmap(final Bitmap srcBitmap, final Bitmap dstBitmap) {
        // Order matters: segmentation starts, the view gets the bitmaps, the year resets to 0, the
        // tab is selected, and then stepping toward 40 begins.
        this.srcBitmap = srcBitmap;
        this.dstBitmap = dstBitmap;
        updateTime = System.currentTimeMillis();

        getHair(this.srcBitmap);

        faceView.setFaceBitmap(srcBitmap, dstBitmap);
        updateYearText(0);
        faceView.setYear(0);

        if (tableLayout != null) {
            // The listener is removed during this programmatic select so it does not go through
            // the ad router or count a tab change.
            tableLayout.removeOnTabSelectedListener(this);
            TabLayout.Tab first = null;
            int count = tableLayout.getTabCount();
            if (count > 1) {
                // Index 1 is the 40 tab under changeTab's mapping, matching the setYears(40)
                // below; a single tab falls back to index 0.
                first = tableLayout.getTabAt(1);
            } else {
                if (count > 0) {
                    first = tableLayout.getTabAt(0);
                }
            }
            if (first != null) first.select();
            tableLayout.addOnTabSelectedListener(this);
        }

        setYears(40);

        // 隐藏或显示悬浮广告
        floatingAdView.dismissed = floatingAdView.getContext()
                .getSharedPreferences("floating_ad_preferences", Context.MODE_PRIVATE)
                .getBoolean("permanently_closed", false);
        if (floatingAdView.dismissed) {
            floatingAdView.hide();
        }
        // Loads an ad only when the view holds none yet.
        if (floatingAdView.ad == null) {
            onSuccess();
        }
    }

    @Override
    public DetectPresenter initInject() {
        return new DetectPresenter();
    }

    /**
     * 设置年龄（20岁、40岁、60岁）
     */
    private void setYears(int years) {
        // Pending steps are cancelled first so two animations never run at once; the direction
        // comes from comparing the view's current year with the target.
        targetYears = years;
        mHandler.removeMessages(ADD_YEAR);
        mHandler.removeMessages(LESS_YEAR);
        if (faceView.getYear() < targetYears) {
            mHandler.sendEmptyMessage(ADD_YEAR);
        } else {
            mHandler.sendEmptyMessage(LESS_YEAR);
        }
    }

    private void updateYearText(int year) {
        // tvYear can be null when the view is not bound.
        if (tvYear != null) {
            tvYear.setText(year + " " + _mActivity.getString(R.string.years));
        }
    }
    public void setBitmap(Bitmap srcBitmap, Bitmap dstBitmap) {
        // Earlier bitmaps are recycled before the new pair is shown, so callers must stop using
        // any bitmaps they got from earlier getters.
        if (this.srcBitmap != null && !this.srcBitmap.isRecycled()) {
            this.srcBitmap.recycle();
            this.srcBitmap = null;
        }
        if (this.dstBitmap != null && !this.dstBitmap.isRecycled()) {
            this.dstBitmap.recycle();
            this.dstBitmap = null;
        }
        if (this.hairBitmap != null && !this.hairBitmap.isRecycled()) {
            this.hairBitmap.recycle();
            this.hairBitmap = null;
        }
        setFaceBitmap(srcBitmap, dstBitmap);
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    public Bitmap getDisplayBitmap() {
        return faceView.getDisplayBitmap();
    }

    @Override
    public int getYear() {
        // Maps tab position to age: 0 to 20, 1 to 40, 2 to 60; with no tab selected the position
        // is -1 and the result is 0.
        return (tableLayout.getSelectedTabPosition() + 1) * 20;
    }



    @Override
    public void onSupportVisible() {
        // Runs each time the fragment becomes visible; the ad listener is set again every time,
        // but the watcher is built only once.
        super.onSupportVisible();
        ((MainActivity) _mActivity).setHomeBackground(true);
        
        // 设置广告监听器
        AdManager.getInstance();
        AdManager.getInstance().setOnStateListener(this);
        
        // 启动网络连接监听器
        if (connectivityWatcher == null) {
            // If the watcher cancels, the fragment returns to the home screen, and any exception
            // from that pop is swallowed.
            connectivityWatcher = new ConnectivityWatcher(this, "oldhd_detect", new ConnectivityWatcher.OnCancelListener() {
                @Override
                public void onCancel() {
                    try {
                        // 网络连接取消时，回到首页
                        popTo(HomeFragment.class, false);
                    } catch (Exception e) {
                        // 忽略异常
                    }
                }
            });
            connectivityWatcher.start();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Leaving through the award popup's onNext also returns to the home screen.
        AdRouter.getInstance().showAwardPopupwindow(_mActivity, "oldhd", new AdRouterCallback() {
            @Override
            public void onNext() {
                // 回到首页
                popTo(HomeFragment.class, false);
            }
        });
    }

    @Override
    public void saveComplete(String filePath) {
        // Presenter callback after a successful save; it opens the done dialog.
        AnalyticsTracker.logEvent("f_save_success", "oldhd", null);
        showDoneDialog();
    }

    @Override
    public boolean onBackPressedSupport() {
        // 统一处理：无论从哪里进入，返回时都回到HomeFragment
        // 显示返回反馈弹窗，然后跳转到首页
        showAppFeedbackDialogOnBack();
        
        // Same exit path as back(), but without the double-click guard; returning true keeps the
        // default back handling from also running.
        new Handler().postDelayed(() -> {
            // 统一处理：从变老结果页面返回，跳转到首页
            if (isAdded() && getActivity() != null) {
                popTo(HomeFragment.class, false);
            }
        }, 100);
        return true;
    }

    @Override
    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    @Override
    public Bitmap getDstBitmap() {
        return dstBitmap;
    }

    @Override
    public void onClick(BaseDialogFragment dialog, View view) {
        // The two dialogs are told apart by type. Save gives picture or video (type 0), and share
        // gives types 1, 3, 2 and 4, which are the codes shareVideo switches on.
        if (dialog instanceof SaveDialogFragment) {
            switch (view.getId()) {
                case R.id.rl_pic: {
                    Utils.event(_mActivity, "detect_save_pic", "years:" + getYear());
                    savePicture();
                    break;
                }
                case R.id.rl_video: {
                    Utils.event(_mActivity, "detect_save_video", "years:" + getYear());
                    saveVideo(0);
                    break;
                }
            }
        } else if (dialog instanceof ShareDialogFragment) {
            switch (view.getId()) {
                case R.id.rl_facebook: {
                    Utils.event(_mActivity, "detect_share_facebook", "years:" + getYear());
                    saveVideo(1);
                    break;
                }
                case R.id.rl_twitter: {
                    Utils.event(_mActivity, "detect_share_twitter", "years:" + getYear());
                    saveVideo(3);
                    break;
                }
                case R.id.rl_ins: {
                    Utils.event(_mActivity, "detect_share_ins", "years:" + getYear());
                    saveVideo(2);
                    break;
                }
                case R.id.rl_other: {
                    Utils.event(_mActivity, "detect_share_others", "years:" + getYear());
                    saveVideo(4);
                    break;
                }
            }
        }
    }

    public void onBack(BaseDialogFragment dialog) {
        Utils.event(getContext(), "user_view", "old_detect_back");
    }

    @Override
    public void shareVideo(int videoType, String uri) {
        // Each known type passes its own target package to ShareUtils; type 4 passes null, and any
        // other type shares nothing.
        switch (videoType) {
            case 1: {
                ShareUtils.shareVideo(_mActivity, uri, "com.facebook.katana");
                break;
            }
            case 3: {
                ShareUtils.shareVideo(_mActivity, uri, "com.twitter.android");
                break;
            }
            case 2: {
                ShareUtils.shareVideo(_mActivity, uri, "com.instagram.android");
                break;
            }
            case 4: {
                ShareUtils.shareVideo(_mActivity, uri, null);
                break;
            }
        }
    }

    public Bitmap getHairBitmap() {
        return faceView.getHairBitmap();
    }

    private void getHair(Bitmap srcBitmap) {
        // A new loader is built for each image. The earlier subscription is disposed so a late
        // result from an old bitmap cannot overwrite the new overlay, and the overlay is cleared
        // until the new result arrives.
        segmentLoader = new SegmentLoader();
        initModel();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
        faceView.setHairBitmap(null);
        // Emit the source bitmap, segment the hair off the main thread, deliver on the main thread
        Observable<Bitmap> observable = Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> emitHair(srcBitmap, emitter))
                .map(bitmap1 -> loadHairBitmap(bitmap1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("error==" + throwable.toString());
                    }
                });
        Disposable observer = observable.subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                hairBitmap = bitmap;
                faceView.setHairBitmap(DetectFragment.this.hairBitmap);
            }
        }, throwable -> { });
        subscribe = observer;
    }

    private static void emitHair(Bitmap srcBitmap, ObservableEmitter<Bitmap> emitter) throws Exception {
        emitter.onNext(srcBitmap);
    }

    private void initModel() {
        try {
            // A missing native library is reported, this screen is replaced with FaceHomeFragment,
            // and a message is shown.
            DeeplabModel.getInstance().initialize(_mActivity);
        } catch (UnsatisfiedLinkError exception) {
            MobclickAgent.reportError(_mActivity, exception);
            startWithPop(FaceHomeFragment.newInstance());
            ToastUtils.showMsg(getString(R.string.soulmate_error_model));
            return;
        }
    }

    private Bitmap loadHairBitmap(Bitmap origin) throws Exception {
        return segmentLoader.load(origin);
    }

    private void savePicture() {
        // Ignores a repeat within 1500 ms. Storage permission is requested each time, and only a
        // grant reaches the presenter, which answers through saveComplete.
        if (ClickUtil.isFastDoubleClick(1500)) {
            return;
        }
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            mPresenter.savePicture();
                        } else {
                            ToastUtils.showMsg("don't have permission!");
                        }
                    }
                });
    }

    private void saveVideo(final int type) {
        // Same permission flow as savePicture; type is passed through unchanged, 0 for save and 1
        // to 4 for share targets.
        if (ClickUtil.isFastDoubleClick(1500)) {
            return;
        }
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            mPresenter.saveVideo(type);
                        } else {
                            ToastUtils.showMsg("don't have permission!");
                        }
                    }
                });
    }

    private void showSaveDialog() {
        // Both the activity and the child FragmentManager must be usable; showing a dialog after
        // state is saved would throw from the fragment transaction.
        if (getActivity() == null || !isAdded()) return;
        FragmentManager fragmentManager = getSafeChildFragmentManager();
        if (fragmentManager == null || fragmentManager.isStateSaved()) return;
        Utils.event(_mActivity, "detect_show_dialog_save");
        SaveDialogFragment dialogFragment = (SaveDialogFragment) fragmentManager.findFragmentByTag("save");
        // The "save" tag keeps a second copy from opening while one is on screen.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing())
            return;
        SaveDialogFragment saveDialog = new SaveDialogFragment();
        saveDialog.show(fragmentManager, "save");
        // The listener is set after show, so clicks come back to onClick.
        saveDialog.setOnClickListener(this);
    }

    private void showShareDialog() {
        // Same checks as showSaveDialog, using the "share" tag.
        if (getActivity() == null || !isAdded()) return;
        FragmentManager fragmentManager = getSafeChildFragmentManager();
        if (fragmentManager == null || fragmentManager.isStateSaved()) return;
        Utils.event(_mActivity, "detect_show_dialog_share");
        ShareDialogFragment dialogFragment = (ShareDialogFragment) fragmentManager.findFragmentByTag("share");
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing())
            return;
        ShareDialogFragment shareDialog = new ShareDialogFragment();
        shareDialog.show(fragmentManager, "share");
        shareDialog.setOnClickListener(this);
    }

    private void showDoneDialog() {
        // Same checks again, using the "done" tag; no click listener is set on this dialog.
        if (getActivity() == null || !isAdded()) return;
        FragmentManager fragmentManager = getSafeChildFragmentManager();
        if (fragmentManager == null || fragmentManager.isStateSaved()) return;
        Utils.event(_mActivity, "detect_show_dialog_done");
        DoneDialogFragment dialogFragment = (DoneDialogFragment) fragmentManager.findFragmentByTag("done");
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing())
            return;
        new DoneDialogFragment().show(fragmentManager, "done");
    }
    
    /**
     * 显示返回反馈弹窗
     */
    private void showAppFeedbackDialogOnBack() {
        // Any failure is logged and swallowed, so the back navigation posted by the callers still
        // runs.
        try {
            if (getContext() != null) {
                AppFeedbackManager.INSTANCE.showFeedbackDialogOnBack(getContext(), "old_hd");
            }
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("OldHD DetectFragment: 显示返回反馈弹窗失败: "));
        }
    }
}
