package com.belrivio.me.ui.age;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrivio.me.base.BaseMvpFragment;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.PhotoHistoryManager;
import com.belrivio.me.util.Utils;

import org.greenrobot.eventbus.ThreadMode;

import com.ad.manager.AdManager;
import unnamed.ErrorUtils;
import org.greenrobot.eventbus.EventBus;
import com.belrivio.me.event.MessageEvent;
import unnamed.FaceHomeBinding;
import unnamed.FaceHomeClickListener;
import unnamed.HoroscopeDetailsListBinding;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaggedWrapper;
import unnamed.ViewFinder;
import com.belrivio.me.base.BasePresenter;
import com.belrivio.me.presenter.FaceHomePresenter;

/**
 * Age feature entry screen: choose camera or gallery, view history, and show the banner.
 */
public class FaceHomeFragment extends BaseMvpFragment<FaceHomePresenter> {

    public FaceHomeBinding binding;
    public String photoPath;
    /** The package of the app that the cross-promotion card shows. */
    public String title;
    /**
     * One callback instance is reused so the same object is set as ad listener in init and
     * onSupportVisible.
     */
    public final TaggedWrapper detectCallback = new TaggedWrapper(this, 15);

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
        // Taps within 1500 ms of the previous one are dropped to avoid opening the camera twice.
        if (ClickUtil.isFastDoubleClick(1500L)) {
            return;
        }
        Utils.event(getContext(), "user_view", "age_home_camera");
        ((MainActivity) _mActivity).openCamera(9);
    }

    public final void picture() {
        // Same 1500 ms guard as camera, so double taps do not open the gallery twice.
        if (ClickUtil.isFastDoubleClick(1500L)) {
            return;
        }
        Utils.event(getContext(), "user_view", "age_home_picture");
        ((MainActivity) _mActivity).openGallery(9);
    }

    public final void openPage(String path) {
        ((MainActivity) _mActivity).loadBitmapFromPath(9, path);
    }

    @Override
    public final void init() {
        super.init();
        // Registered before the binding check, so the subscription exists even when the view is
        // not yet bound; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        Utils.event(getContext(), "user_view", "age_home");
        if (binding == null) {
            return;
        }
        ((TextView) binding.toolbar.fourth).setText(getString(2131886170));

        // 检查并更新Banner广告状态
        if (binding != null) {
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
        AdManager.getInstance();
        AdManager.getInstance().setOnStateListener(detectCallback);
    }

    @Override
    public final int getLayoutId() {
        return 2131558488;
    }

    @Override
    public final BasePresenter initInject() {
        return new FaceHomePresenter();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        EventBus.getDefault().unregister(this);
        AdManager.getInstance();
        // Clears the shared ad listener so ad callbacks stop reaching this fragment.
        AdManager.getInstance().setOnStateListener(null);
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // History button state is refreshed each time the page becomes visible again, as history
        // may change elsewhere.
        if (binding != null)
            PhotoHistoryManager.updateButton(this, binding.btnHistory);
        ((MainActivity) _mActivity).setHomeBackground(true);
        AdManager.getInstance();
        // Reclaims the shared ad listener, which another fragment may have replaced while this one
        // was hidden.
        AdManager.getInstance().setOnStateListener(detectCallback);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // i tracks the id being checked so the failure message names the first missing view.
        int i = 2131361876;
        if ((LottieAnimationView) ViewFinder.findById(2131361876, rootView) != null) {
            i = 2131361942;
            ImageButton btnHistory = (ImageButton) ViewFinder.findById(2131361942, rootView);
            if (btnHistory != null) {
                i = 2131362054;
                CardView cardCamera = (CardView) ViewFinder.findById(2131362054, rootView);
                if (cardCamera != null) {
                    i = 2131362055;
                    CardView cardPicture = (CardView) ViewFinder.findById(2131362055, rootView);
                    if (cardPicture != null) {
                        i = 2131362212;
                        ImageView ivAvatar = (ImageView) ViewFinder.findById(2131362212, rootView);
                        if (ivAvatar != null) {
                            i = 2131362223;
                            if ((TextView) ViewFinder.findById(2131362223, rootView) != null) {
                                i = 2131362266;
                                if ((ImageView) ViewFinder.findById(2131362266, rootView) != null) {
                                    i = 2131362280;
                                    ImageView ivMain = (ImageView) ViewFinder.findById(2131362280, rootView);
                                    if (ivMain != null) {
                                        i = 2131362303;
                                        View toolbarView = ViewFinder.findById(2131362303, rootView);
                                        if (toolbarView != null) {
                                            // The toolbar is an included layout, bound separately
                                            // before being passed to the page binding.
                                            HoroscopeDetailsListBinding toolbar = HoroscopeDetailsListBinding.bind(toolbarView);
                                            i = 2131362752;
                                            RelativeLayout rlContent = (RelativeLayout) ViewFinder.findById(2131362752, rootView);
                                            if (rlContent != null) {
                                                i = 2131362754;
                                                if ((RelativeLayout) ViewFinder.findById(2131362754, rootView) != null) {
                                                    i = 2131362778;
                                                    RelativeLayout rlPicture = (RelativeLayout) ViewFinder.findById(2131362778, rootView);
                                                    if (rlPicture != null) {
                                                        i = 2131362919;
                                                        View bannerView = ViewFinder.findById(2131362919, rootView);
                                                        if (bannerView != null) {
                                                            i = 2131362941;
                                                            TextView tvOk = (TextView) ViewFinder.findById(2131362941, rootView);
                                                            if (tvOk != null) {
                                                                i = 2131362942;
                                                                TextView tvOkDes = (TextView) ViewFinder.findById(2131362942, rootView);
                                                                if (tvOkDes != null) {
                                                                    i = 2131362943;
                                                                    TextView tvPicDes = (TextView) ViewFinder.findById(2131362943, rootView);
                                                                    if (tvPicDes != null) {
                                                                        i = 2131362992;
                                                                        if ((TextView) ViewFinder.findById(2131362992, rootView) != null) {
                                                                            // 根布局必须是 RelativeLayout
                                                                            RelativeLayout root = (RelativeLayout) rootView;
                                                                            binding = new FaceHomeBinding(btnHistory, cardCamera, cardPicture, ivAvatar, ivMain, toolbar, rlContent, rlPicture, bannerView, tvOk, tvOkDes, tvPicDes);
                                                                            cardCamera.setOnClickListener(new FaceHomeClickListener(this, 0));
                                                                            // Camera card and camera entry share handler 0, so
                                                                            // both open the camera.
                                                                            binding.cameraEntry.setOnClickListener(new FaceHomeClickListener(this, 0));
                                                                            binding.pictureEntry.setOnClickListener(new FaceHomeClickListener(this, 1));
                                                                            binding.pictureLayout.setOnClickListener(new FaceHomeClickListener(this, 2));
                                                                            binding.contentLayout.setOnClickListener(new FaceHomeClickListener(this, 3));
                                                                            // Brought to front so the history button stays
                                                                            // clickable above overlapping content.
                                                                            binding.btnHistory.bringToFront();
                                                                            PhotoHistoryManager.updateButton(this, binding.btnHistory);
                                                                            binding.btnHistory.setOnClickListener(new FaceHomeClickListener(this, 4));
                                                                            ((ImageView) binding.toolbar.first).setOnClickListener(new FaceHomeClickListener(this, 5));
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
                    }
                }
            }
        }
        // Reached only when a required view is missing from the layout.
        ErrorUtils.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
