/*
 * Views are found by id in onViewCreated. Each clickable view gets a HomeClickListener with its
 * own int code; both sample images share code 0. init registers this fragment on EventBus and sets
 * adListener on the ad manager. onSupportVisible sets the listener again each time the screen
 * shows, and onDestroy undoes both. Gallery, camera and history picks all reach MainActivity with
 * page mode 1.
 */
package com.belrivio.me.ui.old;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.manager.AdManager;
import com.ad.manager.model.ad.AdListener;
import com.belrivio.me.R;
import com.belrivio.me.base.BaseMvpFragment;
import com.belrivio.me.event.MessageEvent;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.presenter.FaceHomePresenter;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.dialog.AgingTipDialogFragment;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.PhotoHistoryManager;
import com.belrivio.me.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.HomeClickListener;
import unnamed.TaggedWrapper2;

/**
 * Home screen of the old-age face: picks a photo from the camera, the gallery or the photo history
 * (page mode 1), and shows one ad card. Clicks go through HomeClickListener.
 */
public class FaceHomeFragment extends BaseMvpFragment<FaceHomePresenter> {

    /**
     * Spacer under the content whose height is set to the banner height while a banner is shown.
     */
    public View tmpView;
    public ImageView tickErrorView;
    public ImageView adImageView;
    public TextView adNameView;
    public TextView adDescView;
    public TextView adTagView;
    public ImageButton btPhotoHistory;

    /** Package of the shown ad; empty when no ad card could be loaded. */
    public String adPackageName;

    /** Each success of the ad manager loads the ad card again. */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onSuccess() {
            // The card is reloaded through TaggedWrapper2, which holds this fragment and the code
            // 12.
            AdManager.getInstance().showRandomAd(false, new TaggedWrapper2(FaceHomeFragment.this, 12));
        }
    };

    /**
     * A static bridge for the history result. It casts the host to MainActivity, so this fragment
     * must run inside MainActivity. It passes page mode 1, the same mode used for the camera and
     * the gallery.
     */
    public static void forwardPhotoHistoryResult(FaceHomeFragment fragment, String path) {
        ((MainActivity) fragment._mActivity).loadBitmapFromPath(1, path);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_home;
    }

    @Override
    public FaceHomePresenter initInject() {
        return new FaceHomePresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tmpView = view.findViewById(R.id.tmp_view);
        tickErrorView = view.findViewById(R.id.iv_tick_error);
        adImageView = view.findViewById(R.id.iv_ad);
        adNameView = view.findViewById(R.id.tv_ad_name);
        adDescView = view.findViewById(R.id.tv_ad_desc);
        adTagView = view.findViewById(R.id.tv_tag);
        btPhotoHistory = view.findViewById(R.id.bt_photo_history);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.feature_old);
        view.findViewById(R.id.iv_old_test_image_one).setOnClickListener(new HomeClickListener(this, 0));
        view.findViewById(R.id.iv_old_test_image_two).setOnClickListener(new HomeClickListener(this, 0));
        adImageView.setOnClickListener(new HomeClickListener(this, 1));
        view.findViewById(R.id.rl_picture).setOnClickListener(new HomeClickListener(this, 2));
        view.findViewById(R.id.rl_camera).setOnClickListener(new HomeClickListener(this, 3));
        view.findViewById(R.id.tv_examples).setOnClickListener(new HomeClickListener(this, 4));
        btPhotoHistory.setOnClickListener(new HomeClickListener(this, 5));
        view.findViewById(R.id.iv_back).setOnClickListener(new HomeClickListener(this, 6));
    }

    @Override
    public void init() {
        super.init();
        // Registered here and unregistered in onDestroy. onEventMessage uses tmpView, which is
        // only set once onViewCreated has run.
        EventBus.getDefault().register(this);
        Utils.event(getContext(), "user_view", "old_home");
        btPhotoHistory.bringToFront();
        PhotoHistoryManager.updateButton(this, btPhotoHistory);
        // If a banner is already up at start, a locally built event 6 sizes the spacer through the
        // same handler, without waiting for a posted event.
        if (AdMobManager.Companion.get().isBanner()) {
            onEventMessage(new MessageEvent(6));
        }
        // The same listener is set again in onSupportVisible, so the card follows ad manager
        // successes each time the screen comes back.
        AdManager.getInstance().setOnStateListener(adListener);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The history button is refreshed on every return to this screen, not only in init.
        PhotoHistoryManager.updateButton(this, btPhotoHistory);
        ((MainActivity) _mActivity).setHomeBackground(true);
        AdManager.getInstance().setOnStateListener(adListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AdManager.getInstance().setOnStateListener(null);
    }

    /** 6 reserves room for the banner, 7 releases it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        if (event.what == 6) {
            ViewGroup.LayoutParams params = tmpView.getLayoutParams();
            // The spacer takes the banner height as reported by AdMobManager; for example, a
            // banner of 150 px gives a spacer 150 px tall.
            params.height = AdMobManager.Companion.get().getBannerHeight();
            tmpView.setLayoutParams(params);
            tmpView.setVisibility(View.VISIBLE);
        } else if (event.what == 7) {
            // Only the visibility changes here; the next event 6 sets the height again.
            tmpView.setVisibility(View.GONE);
        }
    }

    public void picture() {
        // Returns early when ClickUtil reports a fast double click for 1500 ms, before any event
        // is logged.
        if (ClickUtil.isFastDoubleClick(1500)) {
            return;
        }
        Utils.event(getContext(), "user_view", "old_home_picture");
        ((MainActivity) _mActivity).openGallery(1);
    }

    public void camera() {
        // The same 1500 ms guard as for the gallery. The camera opens in page mode 1, like the
        // gallery and the history pick.
        if (ClickUtil.isFastDoubleClick(1500)) {
            return;
        }
        Utils.event(getContext(), "user_view", "old_home_camera");
        ((MainActivity) _mActivity).openCamera(1);
    }

    /** Shows the tip with example photos of good and bad faces for the ageing. */
    public void openUsageExamples() {
        // With no child fragment manager, no dialog is shown. The manager is read a second time
        // for show.
        if (getSafeChildFragmentManager() == null) {
            return;
        }
        // The dialog is tagged "aging_tip" in the child fragment manager.
        new AgingTipDialogFragment().show(getSafeChildFragmentManager(), "aging_tip");
    }
}
