/*
 * Binds FloatingAdView's icon and name fields and puts click listeners on rlAd and ivClose. It
 * keeps both views so unbind can detach the listeners and drop every reference.
 */
package com.belrivio.me.weight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;

import unnamed.ClickDispatcher;

public class FloatingAdView_ViewBinding implements Unbinder {
  public FloatingAdView target;

  public View view;

  public View view2;

  @UiThread
  public FloatingAdView_ViewBinding(final FloatingAdView target, View source) {
    this.target = target;

    View view;
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAd, "method 'clickAd'");
    this.view = view;
    // rlAd, whose lookup description names clickAd, gets a dispatcher tagged 0; ivClose, described
    // as close, gets tag 1 below.
    view.setOnClickListener(new ClickDispatcher(target, 0));
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'close'");
    view2 = view;
    view.setOnClickListener(new ClickDispatcher(target, 1));
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatingAdView target = this.target;
    // unbind can run once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.tvName = null;

    // Listeners are detached from both stored views before those references are dropped.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
