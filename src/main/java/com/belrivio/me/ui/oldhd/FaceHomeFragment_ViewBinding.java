/*
 * Connects a FaceHomeFragment to the views of its inflated layout. The constructor looks up each
 * required view under source by id, casts it into the matching target field, and gives clickable
 * views a debouncing listener that calls the target's handler. Views that carry a handler are also
 * kept in this object's own fields so that unbind can detach their listeners later. unbind
 * reverses the constructor: it drops the target, nulls every view field it set on the target and
 * clears each stored listener, and it is meant to run once per binding.
 */
package com.belrivio.me.ui.oldhd;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrivio.me.R;

import unnamed.ThrowHelper;

/**
 * One instance is created per layout inflation and holds the target until unbind, so the
 * fragment's view fields are valid only between construction and unbind.
 */
public class FaceHomeFragment_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind; a null value marks the binding as already released.
    */
   private FaceHomeFragment target;

   /**
    * Each of these View fields keeps one view whose click listener the constructor set, so that
    * unbind can remove it; unbind is the only code that reads them.
    */
   private View view2131362212;

   private View view2131362778;

   private View view2131362752;

   private View view2131361942;

   private View view2131362054;

   private View view2131362055;

   private View view2131362282;

   public FaceHomeFragment_ViewBinding(final FaceHomeFragment target, View source) {
      this.target = target;

      View view;
      // findRequiredView fails with an exception naming the quoted field when the id is absent
      // from source, so a layout missing any of these ids cannot be bound; castView fails in the
      // same way when the view is not of the given class.
      view = Utils.findRequiredView(source, R.id.tmp_view, "field 'tmpView'");
      target.tmpView = Utils.castView(view, R.id.tmp_view, "field 'tmpView'", View.class);
      view = Utils.findRequiredView(source, R.id.animation_view, "field 'animationView'");
      target.animationView = Utils.castView(view, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
      view = Utils.findRequiredView(source, R.id.iv_tick_error, "field 'ivTickError'");
      target.ivTickError = Utils.castView(view, R.id.iv_tick_error, "field 'ivTickError'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'ad'");
      target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
      view2131362212 = view;
      // ButterKnife's debouncing listener ignores a click that comes right after another bound
      // click, before the main thread has moved on, and this is on top of any checks inside the
      // handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.ad();
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_ad_name, "field 'tvAdName'");
      target.tvAdName = Utils.castView(view, R.id.tv_ad_name, "field 'tvAdName'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_ad_desc, "field 'tvAdDesc'");
      target.tvAdDesc = Utils.castView(view, R.id.tv_ad_desc, "field 'tvAdDesc'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvAdTag'");
      target.tvAdTag = Utils.castView(view, R.id.tv_tag, "field 'tvAdTag'", TextView.class);
      view = Utils.findRequiredView(source, R.id.rl_picture, "field 'rlPicture' and method 'picture'");
      target.rlPicture = Utils.castView(view, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
      view2131362778 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.picture();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'camera'");
      target.rlCamera = Utils.castView(view, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
      view2131362752 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.camera();
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
      target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
      view = Utils.findRequiredView(source, R.id.bt_photo_history, "field 'btPhotoHistory' and method 'photoHistory'");
      target.btPhotoHistory = Utils.castView(view, R.id.bt_photo_history, "field 'btPhotoHistory'", ImageButton.class);
      view2131361942 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.photoHistory();
         }
      });
      // These two image views get only a listener and no target field; both go to the same
      // cardView handler, which receives the clicked view so it can tell them apart.
      view = Utils.findRequiredView(source, R.id.iv_old_test_image_one, "method 'cardView'");
      view2131362054 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.cardView(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_old_test_image_two, "method 'cardView'");
      view2131362055 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.cardView(v);
         }
      });
      // The back button is also bound only for its click, so nothing on the target refers to it.
      view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
      view2131362282 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.back();
         }
      });
   }

   @Override
   public void unbind() {
      // Copying target into a local lets the binding null its own field before clearing the views,
      // so a second unbind call sees null and stops at this check.
      FaceHomeFragment target = this.target;
      if (target == null) {
         ThrowHelper.throwIllegalState("Bindings already cleared.");
         return;
      }
      this.target = null;

      // Nulling the target's fields keeps the fragment from holding on to views of a layout that
      // is being torn down.
      target.tmpView = null;
      target.animationView = null;
      target.ivTickError = null;
      target.ivAd = null;
      target.tvAdName = null;
      target.tvAdDesc = null;
      target.tvAdTag = null;
      target.rlPicture = null;
      target.rlCamera = null;
      target.tv_title = null;
      target.btPhotoHistory = null;

      // Removing each listener releases the anonymous listener, which captures target, so the
      // views no longer reach the fragment.
      view2131362212.setOnClickListener(null);
      view2131362212 = null;
      view2131362778.setOnClickListener(null);
      view2131362778 = null;
      view2131362752.setOnClickListener(null);
      view2131362752 = null;
      view2131361942.setOnClickListener(null);
      view2131361942 = null;
      view2131362054.setOnClickListener(null);
      view2131362054 = null;
      view2131362055.setOnClickListener(null);
      view2131362055 = null;
      view2131362282.setOnClickListener(null);
      view2131362282 = null;
   }
}
