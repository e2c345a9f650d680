/*
 * ButterKnife binds the views and click handlers. init registers this fragment for EventBus
 * messages and sets adListener on the ad manager, whose success callback fills the ad card through
 * loadAd; onDestroy clears both. isChristmasMode reads the entry-mode argument and changes only
 * the analytics name and the title. Gallery, camera and history picks all use page mode 10 and go
 * to MainActivity. The banner spacer is sized once by checkBanner and afterwards by events 6 and
 * 7. adPackageName is filled by loadAd and decides what a tap on the ad does.
 */
package com.belrivio.me.ui.oldhd;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.belrivio.me.util.PhotoHistoryManager;
import com.belrivio.me.util.Utils;

import org.greenrobot.eventbus.ThreadMode;

import com.ad.manager.model.ad.AdListener;
import com.ad.manager.AdManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.AnalyticsTracker;
import unnamed.PhotoHistoryPicker;
import com.belrivio.me.event.MessageEvent;
import org.greenrobot.eventbus.Subscribe;
import com.belrivio.me.weight.GlideRequests;
import com.ad.manager.model.ad.AdCallback;
import com.belrivio.me.presenter.FaceHomePresenter;

/**
 * Home screen of the HD ageing, and of the Christmas look (its subclass, opened with the
 * "christmas" entry mode): picks an image from the gallery, the camera or the photo history (page
 * mode 10) and shows one ad card. The image goes on to the HD result screen.
 */
public class FaceHomeFragment extends BaseMvpFragment<FaceHomePresenter> {

   /**
    * Spacer whose height follows the banner height while a banner is shown.
    */
   @BindView(R.id.tmp_view)
   View tmpView;

   @BindView(R.id.animation_view)
   LottieAnimationView animationView;
   @BindView(R.id.iv_tick_error)
   ImageView ivTickError;

   @BindView(R.id.iv_ad)
   ImageView ivAd;
   @BindView(R.id.tv_ad_name)
   TextView tvAdName;
   @BindView(R.id.tv_ad_desc)
   TextView tvAdDesc;
   @BindView(R.id.tv_tag)
   TextView tvAdTag;
   @BindView(R.id.rl_picture)
   RelativeLayout rlPicture;
   @BindView(R.id.rl_camera)
   RelativeLayout rlCamera;
   @BindView(R.id.tv_title)
   TextView tv_title;
   @BindView(R.id.bt_photo_history)
   ImageButton btPhotoHistory;

   /**
    * 广告 包名
    */
   private String adPackageName;
   /**
    * Each success reported by the ad manager loads a new random ad into the card.
    */
   private AdListener adListener = new AdListener() {

      @Override
      public void onSuccess() {
         loadAd();
      }
   };

   /**
    * Created without arguments, so isChristmasMode is false and the screen opens as the HD ageing.
    */
   public static FaceHomeFragment newInstance() {
      return new FaceHomeFragment();
   }

   /** The arguments that open this screen, or the HD result, in the given entry mode. */
   public static Bundle createArguments(String entryMode) {
      // Builds the arguments through OldHDFragment, so this screen and the HD result share one
      // argument format.
      return OldHDFragment.Companion.createArguments(entryMode);
   }

   private boolean isChristmasMode() {
      // equals is called on the constant, so a missing or null mode gives false instead of an
      // exception.
      return getArguments() != null
         && OldHDFragment.ENTRY_MODE_CHRISTMAS.equals(getArguments().getString(OldHDFragment.ARG_ENTRY_MODE));
   }

   /**
    * The camera page mode of the HD ageing, also for Christmas: the main activity tells the two
    * apart by the Christmas home on its stack.
    */
   private int getPageMode() {
      return 10;
   }

   public static void forwardPhotoHistoryResult(FaceHomeFragment agingTestFragment, String path) {
      // A static bridge used by the history picker callback in photoHistory.
      agingTestFragment.handlePhotoHistoryResult(path);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void Fragment(MessageEvent message) {
      // 6 reserves room for the banner, 7 releases it
      if (message.what == 6) {
         ViewGroup.LayoutParams params = tmpView.getLayoutParams();
         params.height = AdMobManager.Companion.get().getBannerHeight();
         tmpView.setLayoutParams(params);
         tmpView.setVisibility(View.VISIBLE);
      } else if (message.what == 7) {
         tmpView.setVisibility(View.GONE);
      }
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_facehd_home;
   }

   @Override
   public FaceHomePresenter initInject() {
      return new FaceHomePresenter();
   }

   @Override
   public void init() {
      super.init();
      EventBus.getDefault().register(this);

      // The view event is logged as "christmas_home" or "oldhd_home". The later picture, camera
      // and back events always use the oldhd names.
      Utils.event(getContext(), "user_view", isChristmasMode() ? "christmas_home" : "oldhd_home");

      tv_title.setText(getString(isChristmasMode() ? R.string.name_christmas : R.string.old_hd));

      btPhotoHistory.bringToFront();
      PhotoHistoryManager.updateButton(this, btPhotoHistory);

      // Sizes the spacer at start when a banner is already up, before any event 6 arrives.
      checkBanner();

      AdManager.getInstance();
      AdManager.getInstance().setOnStateListener(adListener);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);

      AdManager.getInstance();
      AdManager.getInstance().setOnStateListener(null);
   }

   @Override
   public void onSupportVisible() {
      super.onSupportVisible();
      // The history button is refreshed on every return to the screen as well as in init.
      PhotoHistoryManager.updateButton(this, btPhotoHistory);
      ((MainActivity) _mActivity).setHomeBackground(true);
      AdManager.getInstance();
      // The listener is set again each time the screen shows, matching the null set in onDestroy.
      AdManager.getInstance().setOnStateListener(adListener);
   }

   @OnClick(R.id.bt_photo_history)
   public void photoHistory() {
      // This button uses 500 ms with ClickUtil, while the other buttons here use 1500.
      if (ClickUtil.isFastDoubleClick(500)) {
         return;
      }
      // The history key comes from page mode 10. The chosen path goes through
      // forwardPhotoHistoryResult to loadBitmapFromPath with that same mode.
      PhotoHistoryPicker.showPhotoHistory(this, AnalyticsTracker.getHistoryKey(getPageMode()),
         path -> FaceHomeFragment.forwardPhotoHistoryResult(FaceHomeFragment.this, path));
   }

   @OnClick(R.id.iv_back)
   public void back() {
      if (ClickUtil.isFastDoubleClick(1500)) {
         return;
      }
      Utils.event(getContext(), "user_view", "oldhd_home_back");
      // pop removes only this fragment. The event name stays the oldhd one in both entry modes.
      pop();
   }

   @OnClick({R.id.iv_old_test_image_one, R.id.iv_old_test_image_two})
   public void cardView(View view) {
      // A tap on a sample image is only logged, as "0" or "1"; nothing else happens.
      switch (view.getId()) {
         case R.id.iv_old_test_image_one:
            Utils.event(getContext(), "home_pic", "0");
            break;
         case R.id.iv_old_test_image_two:
            Utils.event(getContext(), "home_pic", "1");
            break;
         default:
            break;
      }
   }

   @OnClick(R.id.rl_picture)
   public void picture() {
      if (ClickUtil.isFastDoubleClick(1500)) {
         return;
      }
      Utils.event(getContext(), "user_view", "oldhd_home_picture");
      ((MainActivity) _mActivity).openGallery(getPageMode());
   }

   @OnClick(R.id.rl_camera)
   public void camera() {
      if (ClickUtil.isFastDoubleClick(1500)) {
         return;
      }
      Utils.event(getContext(), "user_view", "oldhd_home_camera");
      ((MainActivity) _mActivity).openCamera(getPageMode());
   }

   @OnClick(R.id.iv_ad)
   public void ad() {
      // A null or empty package means no ad was loaded or the last load failed. The tap is then
      // logged as home_pic "2" instead of opening an ad.
      if (!TextUtils.isEmpty(adPackageName)) {
         Utils.event(getContext(), "home_ad", "packageName:" + adPackageName);
         AdManager.getInstance();
         AdManager.getInstance().clickAd(adPackageName);
      } else {
         Utils.event(getContext(), "home_pic", "2");
      }
   }

   private void checkBanner() {
      // Without a banner the spacer keeps its layout state; with one it takes the banner height.
      if (AdMobManager.Companion.get().isBanner()) {
         ViewGroup.LayoutParams params = tmpView.getLayoutParams();
         params.height = AdMobManager.Companion.get().getBannerHeight();
         tmpView.setLayoutParams(params);
         tmpView.setVisibility(View.VISIBLE);
      }
   }

   private void handlePhotoHistoryResult(String imagePath) {
      ((MainActivity) _mActivity).loadBitmapFromPath(getPageMode(), imagePath);
   }

   private void loadAd() {
      AdManager.getInstance();
      AdManager.getInstance().showRandomAd(false, new AdCallback() {

         @Override
         public void onFailure() {
            // Resetting to empty makes ad() treat later taps as plain picture taps. The card falls
            // back to the default icon, texts and error tick.
            adPackageName = "";
            ivTickError.setVisibility(View.VISIBLE);
            tvAdTag.setVisibility(View.GONE);
            ivAd.setImageResource(R.drawable.ic_ad_no_default);

            tvAdName.setText(R.string.ad_banner_title_default);
            tvAdDesc.setText(R.string.ad_banner_scription_default);
         }

         @Override
         public void onSuccess(String packageName, String adName, String adDesc, String adIcon) {
            // The answer may come after the screen has gone; Glide takes no load then.
            if (!isAdded()) {
               return;
            }
            // Stored so that ad() can open this ad on a tap.
            adPackageName = packageName;
            ivTickError.setVisibility(View.GONE);
            tvAdTag.setVisibility(View.VISIBLE);
            tvAdName.setText(adName);
            tvAdDesc.setText(adDesc);

            // White is drawn behind the icon while it loads.
            ivAd.setBackgroundColor(Color.WHITE);
            AdManager.getInstance();
            // adIcon is used as a child path in the Firebase Storage of the app returned by the ad
            // manager, and Glide loads that reference into the card.
            StorageReference gsReference = FirebaseStorage.getInstance(AdManager.getInstance().getFirebaseApp()).getReference().child(adIcon);
            ((GlideRequests) Glide.with(FaceHomeFragment.this)).load(gsReference).into(ivAd);
         }
      });
   }
}
