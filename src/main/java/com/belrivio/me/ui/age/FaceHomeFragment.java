/*
 * Shows the age feature's home page, where the user picks a photo by camera, from the gallery or
 * from history. onViewCreated finds the required views, builds the binding and attaches
 * FaceHomeClickListener codes 0 to 5. init registers on EventBus, sets the toolbar title and sizes
 * the banner. camera, picture and openPage all forward to MainActivity with code 9. While the page
 * is visible, AdManager state callbacks go to detectCallback and the history button is refreshed,
 * and onDestroy undoes both registrations.
 */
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
import com.belrivio.me.R;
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

public class FaceHomeFragment extends BaseMvpFragment<FaceHomePresenter> {

    /**
     * Non-null only between onViewCreated and onDestroyView, and checked before any view access.
     */
    public FaceHomeBinding binding;
    public String photoPath;
    /** The package of the app that the cross-promotion card shows. */
    public String title;
    /**
     * Created once per fragment with code 15, so init and onSupportVisible install the same
     * listener object on AdManager.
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
        // Taps within 1500 ms of the previous accepted tap, as judged by ClickUtil, are dropped,
        // so one quick double tap opens the camera once.
        if (ClickUtil.isFastDoubleClick(1500L)) {
            return;
        }
        Utils.event(getContext(), "user_view", "age_home_camera");
        ((MainActivity) _mActivity).openCamera(9);
    }

    public final void picture() {
        // Uses the same 1500 ms guard as camera before opening the gallery.
        if (ClickUtil.isFastDoubleClick(1500L)) {
            return;
        }
        Utils.event(getContext(), "user_view", "age_home_picture");
        ((MainActivity) _mActivity).openGallery(9);
    }

    /**
     * Loads an existing file path instead of capturing a new photo, using the same code 9 as
     * camera and gallery.
     */
    public final void openPage(String path) {
        ((MainActivity) _mActivity).loadBitmapFromPath(9, path);
    }

    @Override
    public final void init() {
        super.init();
        // Registration happens before the binding check, so it takes place even when no view was
        // bound. onDestroy unregisters.
        EventBus.getDefault().register(this);

        Utils.event(getContext(), "user_view", "age_home");
        if (binding == null) {
            return;
        }
        ((TextView) binding.toolbar.fourth).setText(getString(R.string.camera_age_title));

        // 检查并更新Banner广告状态
        if (binding != null) {
            // This block only shows the banner. Hiding is left to message 7.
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
        // Makes detectCallback AdManager's state listener. onDestroy sets it back to null.
        AdManager.getInstance().setOnStateListener(detectCallback);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_age_home;
    }

    @Override
    public final BasePresenter initInject() {
        return new FaceHomePresenter();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets later event and ad callbacks see that no view exists.
        binding = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This pairs with the register call at the start of init.
        EventBus.getDefault().unregister(this);
        AdManager.getInstance();
        AdManager.getInstance().setOnStateListener(null);
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes the history button every time the page becomes visible again, not only when
        // the view is created.
        if (binding != null)
            PhotoHistoryManager.updateButton(this, binding.btnHistory);
        ((MainActivity) _mActivity).setHomeBackground(true);
        AdManager.getInstance();
        // Takes back AdManager's state listener, because DetectFragment sets itself as listener in
        // its own onSupportVisible.
        AdManager.getInstance().setOnStateListener(detectCallback);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // i tracks the id being looked up, so the failure message at the end names the first
        // missing view. Views that are only checked still have to exist.
        int i = R.id.animation_view;
        if ((LottieAnimationView) ViewFinder.findById(R.id.animation_view, rootView) != null) {
            i = R.id.bt_photo_history;
            ImageButton btnHistory = (ImageButton) ViewFinder.findById(R.id.bt_photo_history, rootView);
            if (btnHistory != null) {
                i = R.id.ivCamera;
                CardView cardCamera = (CardView) ViewFinder.findById(R.id.ivCamera, rootView);
                if (cardCamera != null) {
                    i = R.id.ivPicture;
                    CardView cardPicture = (CardView) ViewFinder.findById(R.id.ivPicture, rootView);
                    if (cardPicture != null) {
                        i = R.id.iv_avatar;
                        ImageView ivAvatar = (ImageView) ViewFinder.findById(R.id.iv_avatar, rootView);
                        if (ivAvatar != null) {
                            i = R.id.tv_avatar_hint;
                            if ((TextView) ViewFinder.findById(R.id.tv_avatar_hint, rootView) != null) {
                                i = R.id.iv_background;
                                if ((ImageView) ViewFinder.findById(R.id.iv_background, rootView) != null) {
                                    i = R.id.iv_main;
                                    ImageView ivMain = (ImageView) ViewFinder.findById(R.id.iv_main, rootView);
                                    if (ivMain != null) {
                                        i = R.id.top_bar;
                                        View toolbarView = ViewFinder.findById(R.id.top_bar, rootView);
                                        if (toolbarView != null) {
                                            // The top bar is an included layout. It is bound with
                                            // its own binding class before the remaining lookups
                                            // continue.
                                            HoroscopeDetailsListBinding toolbar = HoroscopeDetailsListBinding.bind(toolbarView);
                                            i = R.id.rl_content;
                                            RelativeLayout rlContent = (RelativeLayout) ViewFinder.findById(R.id.rl_content, rootView);
                                            if (rlContent != null) {
                                                i = R.id.rl_camera;
                                                if ((RelativeLayout) ViewFinder.findById(R.id.rl_camera, rootView) != null) {
                                                    i = R.id.rl_picture;
                                                    RelativeLayout rlPicture = (RelativeLayout) ViewFinder.findById(R.id.rl_picture, rootView);
                                                    if (rlPicture != null) {
                                                        i = R.id.tmp_view;
                                                        View bannerView = ViewFinder.findById(R.id.tmp_view, rootView);
                                                        if (bannerView != null) {
                                                            i = R.id.tv_ok;
                                                            TextView tvOk = (TextView) ViewFinder.findById(R.id.tv_ok, rootView);
                                                            if (tvOk != null) {
                                                                i = R.id.tv_ok_des;
                                                                TextView tvOkDes = (TextView) ViewFinder.findById(R.id.tv_ok_des, rootView);
                                                                if (tvOkDes != null) {
                                                                    i = R.id.tv_pic_des;
                                                                    TextView tvPicDes = (TextView) ViewFinder.findById(R.id.tv_pic_des, rootView);
                                                                    if (tvPicDes != null) {
                                                                        i = R.id.tv_home_tip;
                                                                        if ((TextView) ViewFinder.findById(R.id.tv_home_tip, rootView) != null) {
                                                                            // 根布局必须是 RelativeLayout
                                                                            RelativeLayout root = (RelativeLayout) rootView;
                                                                            // The binding keeps only the views used later, and
                                                                            // views that were only checked for presence are not
                                                                            // stored.
                                                                            binding = new FaceHomeBinding(btnHistory, cardCamera, cardPicture, ivAvatar, ivMain, toolbar, rlContent, rlPicture, bannerView, tvOk, tvOkDes, tvPicDes);
                                                                            // cardCamera and binding.cameraEntry each get code
                                                                            // 0. Codes 1 to 5 go to the picture entry, picture
                                                                            // layout, content layout, history button and the
                                                                            // toolbar's first view.
                                                                            cardCamera.setOnClickListener(new FaceHomeClickListener(this, 0));
                                                                            binding.cameraEntry.setOnClickListener(new FaceHomeClickListener(this, 0));
                                                                            binding.pictureEntry.setOnClickListener(new FaceHomeClickListener(this, 1));
                                                                            binding.pictureLayout.setOnClickListener(new FaceHomeClickListener(this, 2));
                                                                            binding.contentLayout.setOnClickListener(new FaceHomeClickListener(this, 3));
                                                                            // Raises the history button above its siblings in
                                                                            // z-order, so overlapping views do not cover it or
                                                                            // take its taps.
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
        // This line is reached only when a lookup returned null, and getResourceName turns the id
        // in i into a readable name for the message.
        ErrorUtils.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
