/*
 * Binds FaceHomeFragment's fields to views found under the source view, and wires clicks on the
 * ad, picture, camera, both cards and back to the fragment's handlers through ButterKnife's
 * DebouncingOnClickListener. Each clickable view is kept in its own field so unbind can detach its
 * listener. unbind nulls the fragment's fields and these views, and a second call reaches the
 * guard at its top.
 */
package com.belrivio.me.ui.halloween;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrivio.me.R;

import unnamed.ThrowHelper;

public class FaceHomeFragment_ViewBinding implements Unbinder {
	/**
	 * This is set in the constructor and stays non-null until unbind clears it. unbind's guard
	 * depends on that.
	 */
	private FaceHomeFragment target;

  private View viewCamera;
	private View viewAd;
	private View viewCard1;
	private View viewCard2;

	private View viewPicture;

  private View viewBack;

	public FaceHomeFragment_ViewBinding(final FaceHomeFragment target, View source) {
		this.target = target;

		View view;
		target.tmpView = Utils.findRequiredView(source, R.id.tmp_view, "field 'tmpView'");
		target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
		target.ivTickError = Utils.findRequiredViewAsType(source, R.id.iv_tick_error, "field 'ivTickError'", ImageView.class);
		// The ad view is found once as a plain View and serves both as the field, after the cast,
		// and as the click target. The description string names both uses for the error message.
		view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'ad'");
		target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
	      target.ad();
      }
    });
		target.tvAdName = Utils.findRequiredViewAsType(source, R.id.tv_ad_name, "field 'tvAdName'", TextView.class);
		target.tvAdDesc = Utils.findRequiredViewAsType(source, R.id.tv_ad_desc, "field 'tvAdDesc'", TextView.class);
		target.tvAdTag = Utils.findRequiredViewAsType(source, R.id.tv_ad_tag, "field 'tvAdTag'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_picture, "field 'rlPicture' and method 'picture'");
		target.rlPicture = Utils.castView(view, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
	      target.picture();
      }
    });
		view = Utils.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'camera'");
		target.rlCamera = Utils.castView(view, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
	      target.camera();
      }
    });
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		// Neither card picture has a field in the fragment, only a listener. Both pass the clicked
		// view, so cardView tells them apart by id.
		view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'cardView'");
    viewCard1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
	      target.cardView(p0);
      }
    });
		view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'cardView'");
		viewCard2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
	      target.cardView(p0);
      }
    });
		// backImg also gets only a listener, which calls back().
		view = Utils.findRequiredView(source, R.id.backImg, "method 'back'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
	      target.back();
      }
    });
	}

	@Override
	public void unbind() {
		final FaceHomeFragment target = this.target;
		if (target == null) {
			ThrowHelper.throwIllegalState("Bindings already cleared.");
			return;
		}
		// target is cleared first, so a repeated unbind stops at the guard.
		this.target = null;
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

    // The listeners are removed so these views no longer call into the fragment after unbind.
    viewAd.setOnClickListener(null);
		viewAd = null;
		viewPicture.setOnClickListener(null);
		viewPicture = null;
    viewCamera.setOnClickListener(null);
		viewCamera = null;
		viewCard1.setOnClickListener(null);
    viewCard1 = null;
		viewCard2.setOnClickListener(null);
    viewCard2 = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
	}
}
