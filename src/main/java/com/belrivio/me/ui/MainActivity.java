package com.belrivio.me.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseMvpActivity;
import com.belrivio.me.contract.MainContract;
import com.belrivio.me.presenter.MainPresenter;
import com.belrivio.me.ui.age.AgeResultFragment;
import com.belrivio.me.ui.beauty.BeautySelectFragment;
import com.belrivio.me.ui.cartoon.CartoonFragment;
import com.belrivio.me.ui.dialog.LoadingDialogFragment;
import com.belrivio.me.ui.dialog.TipDialogFragment;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.ui.halloween.HalloweenFragment;
import com.belrivio.me.ui.young.YoungFragment;
import com.belrivio.me.util.BitmapUtils2;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.PhotoHistoryManager;
import com.belrivio.me.util.RemoteConfigManager;
import com.belrivio.me.util.ToastUtils;
import com.belrivio.me.weight.PromotionButton;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.BeautySelectFactory;
import unnamed.ConfigUpdateTask;
import unnamed.MainActivityTask;
import unnamed.MultiCallback;
import unnamed.MultiCallback2;
import unnamed.SwitchRunnable;

/**
 * The one activity that hosts every screen: HomeFragment is its root, and each feature is started
 * over it. pendingType tells which feature the next picture (camera, gallery or photo history) is
 * for: 1 old, 2 and 3 baby, 5 and 6 beauty, 7 cartoon, 8 ethnic origin, 9 age, 10 old HD, 11 young.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {

    /** A screen of the same name is not started again within this many ms. */
    private static final long FRAGMENT_LOAD_INTERVAL_MS = 800;
    private static final int REQUEST_GALLERY = 1001;

    /** The last start time of each screen, by name, for allowFragmentLoad. */
    public static final ConcurrentHashMap<String, Long> fragmentLaunchTimes = new ConcurrentHashMap<>();

    public RelativeLayout rlHome;
    public PromotionButton promotionButton;

    public int pendingType;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public long createdAtMillis;
    public final AtomicBoolean initViewInProgress = new AtomicBoolean(false);
    public final AtomicBoolean initViewDone = new AtomicBoolean(false);
    private Runnable pendingLoading;
    private Runnable loadingCheck;

    /** False when a screen of that name was started less than FRAGMENT_LOAD_INTERVAL_MS ago. */
    public static boolean allowFragmentLoad(String name) {
        long now = System.currentTimeMillis();
        Long last = fragmentLaunchTimes.get(name);
        if (last != null && now - last < FRAGMENT_LOAD_INTERVAL_MS) {
            return false;
        }
        fragmentLaunchTimes.put(name, now);
        return true;
    }

    /** Xiaomi's and the other makers' own systems, which need the window focus set by hand. */
    public static boolean isCustomOemDevice() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("xiaomi") || maker.contains("redmi") || maker.contains("oppo")
                || maker.contains("vivo") || maker.contains("huawei") || maker.contains("honor")
                || maker.contains("realme") || maker.contains("oneplus");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter initInject() {
        return new MainPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        createdAtMillis = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    /** Loads the home screen, then the rest of the start in steps (MainActivityTask codes). */
    @Override
    public void initView() {
        if (!initViewInProgress.compareAndSet(false, true)) {
            return;
        }
        mainHandler.post(new MainActivityTask(this, 12));
        mainHandler.post(new MainActivityTask(this, 0));
        mainHandler.post(new MainActivityTask(this, 22));
        mainHandler.post(new MainActivityTask(this, 13));
        if (isCustomOemDevice()) {
            mainHandler.post(new MainActivityTask(this, 14));
            getWindow().getDecorView().post(new MainActivityTask(this, 3));
            mainHandler.post(new MainActivityTask(this, 9));
            mainHandler.postDelayed(new MainActivityTask(this, 10), 500);
        }
    }

    /** The part of the start that can wait for the home screen: the ad manager's banner host. */
    public void initSecondaryUi() {
        rlHome.setVisibility(View.VISIBLE);
        hideLifeGuideButton();
    }

    public void applyOemSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setFocusable(true);
        decorView.setFocusableInTouchMode(true);
        decorView.requestFocus();
    }

    /** Shows the settings cached from the last fetch at once; loadRemoteConfig applies the fetched ones. */
    public void prepareRemoteConfig() {
        mainHandler.post(new ConfigUpdateTask(this, RemoteConfigManager.INSTANCE.getRewardAdButtonsConfig(), 1));
    }

    public void loadRemoteConfig() {
        mainHandler.post(new ConfigUpdateTask(this, RemoteConfigManager.INSTANCE.getRewardAdButtonsConfig(), 0));
    }

    /** AdRouter reads the reward-button settings from the app's shared settings. */
    public void updateHomeUi(String config) {
        CommonUtils.Companion.setSharedString("reward_ad_buttons_config", config);
    }

    /** The life guide entry is hidden on the first launch when the remote config says so. */
    public void hideLifeGuideButton() {
        HomeFragment home = findFragment(HomeFragment.class);
        View entry = home == null || home.getView() == null ? null : home.getView().findViewById(R.id.ll_life_guide);
        if (entry == null) {
            return;
        }
        boolean firstLaunch = CommonUtils.Companion.getSharedInt("taskCounter", 0) <= 1;
        boolean hide = firstLaunch && RemoteConfigManager.INSTANCE.getBoolean("life_guide_hide_on_first_launch", false);
        entry.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only once the start is done, so that it does not race the home screen of code 12.
        if (hasFocus && initViewDone.get() && findFragment(HomeFragment.class) == null) {
            mainHandler.post(new MainActivityTask(this, 21));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainHandler.post(new MainActivityTask(this, 4));
    }

    @Override
    public void onPause() {
        super.onPause();
        mainHandler.post(new MainActivityTask(this, 2));
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        backgroundExecutor.shutdownNow();
        super.onDestroy();
    }

    public boolean isExecutorAlive() {
        return !backgroundExecutor.isShutdown();
    }

    public void submitBackground(Runnable task) {
        backgroundExecutor.submit(task);
    }

    /** Opens the in-app camera for the feature of that type. */
    public void openCamera(int type) {
        pendingType = type;
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                mainHandler.post(new MainActivityTask(this, 8));
            } else {
                ToastUtils.showMsg(getString(R.string.permission_denied_feature));
            }
        });
    }

    /** Lets the user pick a picture for the feature of that type. */
    public void openGallery(int type) {
        pendingType = type;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY || resultCode != RESULT_OK || data == null) {
            return;
        }
        if (pendingType == 1) {
            mPresenter.importImageFromGallery(data);
        } else if (pendingType == 9) {
            mPresenter.importImageFromGalleryAge(data);
        } else {
            mPresenter.importImageFromGalleryTwo(data);
        }
    }

    /** The picture the camera screen took, turned by degree and mirrored for the front camera. */
    public void onPictureTaken(byte[] data, int degree, boolean isFront) {
        if (pendingType == 1) {
            mPresenter.importImageFromCamera(data, degree, isFront);
        } else if (pendingType == 9) {
            mPresenter.importImageFromCameraAge(data, degree, isFront);
        } else {
            mPresenter.importImageFromCameraTwo(data, degree, isFront);
        }
    }

    /** A picture from the photo history, for the feature of that type. */
    public void loadBitmapFromPath(int type, String path) {
        Observable.fromCallable(() -> BitmapFactory.decodeFile(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCallback(this, type),
                        e -> ToastUtils.showMsg(getString(R.string.get_recyle_error)));
    }

    /** Makes the HD version of an old-face result; MultiCallback2 shows it. */
    public void openOldHd(Bitmap source, String mode) {
        Observable.fromCallable(() -> BitmapUtils2.Companion.getImageScale(source, 768, 768))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCallback2(this, 0, mode, source),
                        e -> ToastUtils.showMsg(getString(R.string.please_try_again)));
    }

    /** The home screen shows under the feature screens; the camera wants a black one. */
    public void setHomeBackground(boolean home) {
        if (rlHome != null) {
            rlHome.setBackgroundColor(getResources().getColor(home ? R.color.colorffffff : R.color.color000000, getTheme()));
        }
    }

    @Override
    public void setDetectImage(Bitmap srcBitmap, Bitmap dstBitmap) {
        PhotoHistoryManager.addBitmap(this, srcBitmap);
        updateDetectFragment(srcBitmap, dstBitmap);
    }

    @Override
    public void setDetectImageAge(Bitmap bitmap) {
        PhotoHistoryManager.addBitmap(this, bitmap);
        updateAgeResult(bitmap);
    }

    @Override
    public void setDetectImageTwo(Bitmap bitmap) {
        if (pendingType == 7 || pendingType == 8 || pendingType == 10 || pendingType == 11) {
            PhotoHistoryManager.addBitmap(this, bitmap);
        }
        dispatchBitmapToFragment(bitmap);
    }

    @Override
    public void setDetectError() {
        showNoFaceDialog();
    }

    public void showNoFaceDialog() {
        TipDialogFragment dialog = new TipDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.cannot_find_faces));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "no_face");
    }

    /** The old-face result (the picture and its aged version) goes to the old DetectFragment. */
    public void updateDetectFragment(Bitmap srcBitmap, Bitmap dstBitmap) {
        closeCamera();
        DetectFragment detectFragment = findFragment(DetectFragment.class);
        if (detectFragment != null) {
            detectFragment.setFaceBitmap(srcBitmap, dstBitmap);
        } else if (allowFragmentLoad("DetectFragment")) {
            detectFragment = new DetectFragment();
            detectFragment.sourceBitmap = srcBitmap;
            detectFragment.dstBitmap = dstBitmap;
            start(detectFragment);
        }
    }

    /** The age screen's picture, handed over as its "bitmap" argument. */
    public void updateAgeResult(Bitmap bitmap) {
        closeCamera();
        if (!allowFragmentLoad("AgeResultFragment")) {
            return;
        }
        AgeResultFragment fragment = new AgeResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("bitmap", bitmap);
        fragment.setArguments(args);
        start(fragment);
    }

    /** Hands a picture with a face to the screen of pendingType. */
    public void dispatchBitmapToFragment(Bitmap bitmap) {
        closeCamera();
        switch (pendingType) {
            case 2:
            case 3: {
                BabyPredictionFragment previous = findFragment(BabyPredictionFragment.class);
                BabyPredictionFragment fragment = new BabyPredictionFragment();
                fragment.pictureType = pendingType;
                fragment.sourceBitmap = bitmap;
                if (previous != null) {
                    fragment.firstPhoto = previous.firstPhoto;
                    fragment.secondPhoto = previous.secondPhoto;
                    popTo(BabyPredictionFragment.class, true);
                }
                start(fragment);
                return;
            }
            case 5:
            case 6: {
                BeautySelectFragment previous = findFragment(BeautySelectFragment.class);
                Bitmap first = pendingType == 5 ? bitmap : previous == null ? null : previous.getFirstBitmap();
                Bitmap second = pendingType == 6 ? bitmap : previous == null ? null : previous.getSecondBitmap();
                if (previous != null) {
                    popTo(BeautySelectFragment.class, true);
                }
                start(BeautySelectFactory.create(first, second));
                return;
            }
            case 7:
                start(CartoonFragment.Companion.newInstance(bitmap, bitmap));
                return;
            case 8: {
                EthnicOriginFragment fragment = new EthnicOriginFragment();
                fragment.setBitmap(bitmap);
                start(fragment);
                return;
            }
            case 10:
                openOldHd(bitmap, findFragment(com.belrivio.me.ui.christmas.FaceHomeFragment.class) != null
                        ? "christmas" : "oldhd");
                return;
            case 11:
                start(findFragment(com.belrivio.me.ui.halloween.FaceHomeFragment.class) != null
                        ? HalloweenFragment.Companion.newInstance(bitmap, null)
                        : YoungFragment.Companion.newInstance(bitmap, bitmap));
                return;
            default:
                LogUtils.e("MainActivity dispatchBitmapToFragment: no screen for type " + pendingType);
        }
    }

    /** The camera screen goes away once its picture has arrived. */
    private void closeCamera() {
        if (findFragment(CameraFragment.class) != null) {
            popTo(CameraFragment.class, true);
        }
    }

    public void showLoading() {
        showLoadingDialogFragment();
    }

    public void dismissLoadingDialog2() {
        dismissLoadingDialogFragment();
    }

    /** Shows the loading dialog once the window has focus, and checks 10 s later that it did not stick. */
    @Override
    public void showLoadingDialogFragment() {
        pendingLoading = new MainActivityTask(this, 1);
        mainHandler.post(pendingLoading);
        loadingCheck = new SwitchRunnable(this, 1);
        mainHandler.postDelayed(loadingCheck, 10000);
    }

    @Override
    public void dismissLoadingDialogFragment() {
        mainHandler.removeCallbacks(pendingLoading);
        mainHandler.removeCallbacks(loadingCheck);
        LoadingDialogFragment loading = (LoadingDialogFragment) getSupportFragmentManager().findFragmentByTag("loading");
        if (loading != null) {
            LoadingDialogFragment.dismissImmediately(loading);
        }
    }
}
