/*
 * Shows a home screen with gallery and camera entries, an ad slot, and a spacer that makes room
 * for a banner. init registers with EventBus, logs a view event, sets the title, sizes the spacer
 * and installs adListener on AdManager. onSupportVisible installs adListener again, and onDestroy
 * removes it and the EventBus registration. Each success reported through adListener runs loadAd,
 * which fills the ad views or an error placeholder. adPackageName carries the shown ad from that
 * callback to the click handler.
 */
package com.belrivio.me.ui.halloween;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.belrivio.me.R;
import com.belrivio.me.base.BaseMvpFragment;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.Utils;

import org.greenrobot.eventbus.ThreadMode;

import com.ad.manager.AdManager;
import com.ad.manager.model.ad.AdListener;
import org.greenrobot.eventbus.EventBus;
import com.belrivio.me.event.MessageEvent;
import org.greenrobot.eventbus.Subscribe;
import com.belrivio.me.weight.GlideRequests;
import com.ad.manager.model.ad.AdCallback;
import com.belrivio.me.presenter.FaceHomePresenter;

public class FaceHomeFragment extends BaseMvpFragment<FaceHomePresenter> {

	@BindView(R.id.tmp_view)
	View tmpView;
	@BindView(R.id.animationView)
	LottieAnimationView animationView;
	@BindView(R.id.iv_tick_error)
	ImageView ivTickError;
	@BindView(R.id.iv_ad)
	ImageView ivAd;
	@BindView(R.id.tv_ad_name)
	TextView tvAdName;
	@BindView(R.id.tv_ad_desc)
	TextView tvAdDesc;
	@BindView(R.id.tv_ad_tag)
	TextView tvAdTag;
	@BindView(R.id.rl_picture)
	RelativeLayout rlPicture;
	@BindView(R.id.rl_camera)
	RelativeLayout rlCamera;
	@BindView(R.id.tv_title)
	TextView tv_title;
	/**
	 * Holds the package of the ad shown now. It is null before any ad and empty after a failure,
	 * and ad() checks it to choose between a click-through and a plain log event.
	 */
	private String adPackageName;

	/**
	 * AdManager calls this state listener, and every onSuccess starts a new loadAd, so the ad slot
	 * is refilled each time.
	 */
	private AdListener adListener = new AdListener() {
		@Override
		public void onSuccess() {
			loadAd();
		}
	};

	public static FaceHomeFragment newInstance() {
		return new FaceHomeFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_young_home;
	}

	@Override
	public FaceHomePresenter initInject() {
		return new FaceHomePresenter();
	}

	@Override
	public void init() {
		super.init();
		// This is paired with unregister in onDestroy; without it onEventMessage never receives
		// banner events.
		EventBus.getDefault().register(this);
		Utils.event(getContext(), "user_view", "young_home");
		tv_title.setText(getString(R.string.young_pic));
		checkBanner();
		AdManager.getInstance().setOnStateListener(adListener);
	}

	private void checkBanner() {
		// The spacer is sized to the banner height and shown only when a banner is on; otherwise
		// it keeps its layout's visibility.
		if (AdMobManager.Companion.get().isBanner()) {
			ViewGroup.LayoutParams lp = tmpView.getLayoutParams();
			lp.height = AdMobManager.Companion.get().getBannerHeight();
			tmpView.setLayoutParams(lp);
			tmpView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		AdManager.getInstance().setOnStateListener(null);
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		((MainActivity) _mActivity).setHomeBackground(true);
		AdManager.getInstance().setOnStateListener(adListener);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMessage(MessageEvent event) {
		// A what of 6 sizes and shows the spacer as checkBanner does, and 7 hides it; any other
		// value is ignored.
		if (event.what == 6) {
			ViewGroup.LayoutParams lp = tmpView.getLayoutParams();
			lp.height = AdMobManager.Companion.get().getBannerHeight();
			tmpView.setLayoutParams(lp);
			tmpView.setVisibility(View.VISIBLE);
		} else if (event.what == 7) {
			tmpView.setVisibility(View.GONE);
		}
	}


	private void loadAd() {
		AdManager.getInstance();
		AdCallback adCallback = new AdCallback() {
			@Override
			public void onFailure() {
				// An empty package makes a later tap on the ad log "home_pic" "2" instead of a
				// click-through.
				adPackageName = "";
				ivTickError.setVisibility(View.VISIBLE);
				tvAdTag.setVisibility(View.GONE);
				ivAd.setImageResource(R.drawable.corner_solid_picture_error);
				tvAdName.setText(R.string.common_error);
				tvAdDesc.setText(R.string.common_no_picture_free);
			}

			@Override
			public void onSuccess(String pkg, String name, String desc, String path) {
				// The answer may come after the screen has gone; Glide takes no load then.
				if (!isAdded()) {
					return;
				}
				adPackageName = pkg;
				ivTickError.setVisibility(View.GONE);
				tvAdTag.setVisibility(View.VISIBLE);
				tvAdName.setText(name);
				tvAdDesc.setText(desc);
				// A solid white background sits behind the image while Glide loads it.
				ivAd.setBackgroundColor(0xffffffff);
				// The path is resolved in the Firebase app that AdManager supplies, and Glide
				// loads that storage reference into ivAd.
				StorageReference pathReference = FirebaseStorage
					.getInstance(AdManager.getInstance().getFirebaseApp())
					.getReference().child(path);
				((GlideRequests) Glide.with(FaceHomeFragment.this)).load(pathReference).into(ivAd);
			}
		};
		AdManager.getInstance().showRandomAd(false, adCallback);
	}

    @OnClick({R.id.iv_ad})
    public void ad() {
	    // TextUtils.isEmpty covers both null (no ad loaded yet) and empty (load failed).
	    if (!TextUtils.isEmpty(adPackageName)) {
		    Utils.event(getContext(), "home_ad", "packageName:" + adPackageName);
		    AdManager.getInstance().clickAd(adPackageName);
	    } else {
		    Utils.event(getContext(), "home_pic", "2");
	    }
    }

	/**
	 * These two pictures only log an event, "0" for the first and "1" for the second.
	 */
	@OnClick({R.id.iv_pic1, R.id.iv_pic2})
	public void cardView(View v) {
		if (v.getId() == R.id.iv_pic1) {
			Utils.event(getContext(), "home_pic", "0");
		} else if (v.getId() == R.id.iv_pic2) {
			Utils.event(getContext(), "home_pic", "1");
		}
	}

	@OnClick(R.id.rl_picture)
	public void picture() {
		// A tap that ClickUtil reports as a fast double click within 1500 is dropped. The camera
		// and back handlers use the same check.
		if (ClickUtil.isFastDoubleClick(1500)) {
			return;
		}
		Utils.event(getContext(), "user_view", "young_home_picture");
		((MainActivity) _mActivity).openGallery(11);
	}

	@OnClick(R.id.rl_camera)
	public void camera() {
		if (ClickUtil.isFastDoubleClick(1500)) {
			return;
		}
		Utils.event(getContext(), "user_view", "young_home_camera");
		((MainActivity) _mActivity).openCamera(11);
	}


	@OnClick(R.id.backImg)
	public void back() {
		if (ClickUtil.isFastDoubleClick(1500)) {
			return;
		}
		Utils.event(getContext(), "user_view", "young_home_back");
		// The event is logged first, then the fragment is popped.
		pop();
	}
}
