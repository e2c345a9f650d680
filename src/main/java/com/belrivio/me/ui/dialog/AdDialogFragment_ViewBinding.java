/*
 * ButterKnife-style binder for AdDialogFragment. The constructor looks up the image and tip views
 * into the fragment and attaches AdClickListener instances to the install and close views, and
 * unbind undoes all of it once.
 */
package com.belrivio.me.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;

import unnamed.AdClickListener;
import unnamed.ThrowHelper;

public class AdDialogFragment_ViewBinding implements Unbinder {
  public AdDialogFragment target;

  public View installView;

  public View closeView;

  public AdDialogFragment_ViewBinding(final AdDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the layout lacks the id or the
    // view has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_install, "method 'installAd'");
    installView = view;
    // Code 0 marks the install view and code 1 the close view, so one listener class serves both.
    view.setOnClickListener(new AdClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new AdClickListener(target, 1));
  }

  @Override
  public final void unbind() {
    AdDialogFragment target = this.target;
    if (target == null) {
      ThrowHelper.throwIllegalState("Bindings already cleared.");
      return;
    }
    // Clearing target first makes any later unbind hit the guard above instead of touching views
    // already set to null.
    this.target = null;

    target.ivImage = null;
    target.tvTip = null;

    installView.setOnClickListener(null);
    installView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }


}
