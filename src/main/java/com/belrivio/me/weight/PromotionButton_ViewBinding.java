/*
 * Binds PromotionButton's container, gift icon and red dot. btnPromotion, whose lookup description
 * names onPromotionClick, gets a PlamTipClickListener tagged 2. unbind clears the fields and that
 * listener.
 */
package com.belrivio.me.weight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;

import unnamed.PlamTipClickListener;

public class PromotionButton_ViewBinding implements Unbinder {
  public PromotionButton target;

  public View view;

  @UiThread
  public PromotionButton_ViewBinding(final PromotionButton target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPromotion, "field 'btnPromotion' and method 'onPromotionClick'");
    // One lookup serves both the RelativeLayout field and the stored view that carries the
    // listener.
    target.btnPromotion = Utils.castView(view, R.id.btnPromotion, "field 'btnPromotion'", RelativeLayout.class);
    this.view = view;
    view.setOnClickListener(new PlamTipClickListener(target, 2));
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.redDot = Utils.findRequiredView(source, R.id.redDot, "field 'redDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionButton target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPromotion = null;
    target.ivGift = null;
    target.redDot = null;

    // The listener is detached from the stored view before that reference is dropped.
    view.setOnClickListener(null);
    view = null;
  }
}
