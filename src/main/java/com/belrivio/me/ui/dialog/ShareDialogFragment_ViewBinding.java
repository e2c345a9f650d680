/*
 * Binder for ShareDialogFragment covering four clickable rows. Three rows are also stored in the
 * fragment's RelativeLayout fields, while the rl_other row is only clicked. Each row gets a
 * ShareDialogClickListener whose code, 0 to 3, identifies which row was bound, and unbind clears
 * the fields and all four listeners once.
 */
package com.belrivio.me.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import unnamed.ShareDialogClickListener;
import unnamed.ThrowHelper;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  public ShareDialogFragment target;

  public View facebookView;

  public View insView;

  public View twitterView;

  public View extraClickView;

  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // Rows that are both a field and a click target are found once with findRequiredView and then
    // cast with castView, which fails with the quoted description if the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_facebook, "field 'rlFacebook' and method 'click'");
    target.rlFacebook = Utils.castView(view, R.id.rl_facebook, "field 'rlFacebook'", RelativeLayout.class);
    facebookView = view;
    view.setOnClickListener(new ShareDialogClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.rl_ins, "field 'rlIns' and method 'click'");
    target.rlIns = Utils.castView(view, R.id.rl_ins, "field 'rlIns'", RelativeLayout.class);
    insView = view;
    view.setOnClickListener(new ShareDialogClickListener(target, 1));
    view = Utils.findRequiredView(source, R.id.rl_twitter, "field 'rlTwitter' and method 'click'");
    target.rlTwitter = Utils.castView(view, R.id.rl_twitter, "field 'rlTwitter'", RelativeLayout.class);
    twitterView = view;
    view.setOnClickListener(new ShareDialogClickListener(target, 2));
    // rl_other has no field in the fragment, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_other, "method 'click'");
    extraClickView = view;
    view.setOnClickListener(new ShareDialogClickListener(target, 3));
  }

  @Override
  public final void unbind() {
    ShareDialogFragment target = this.target;
    if (target == null) {
      ThrowHelper.throwIllegalState("Bindings already cleared.");
      return;
    }
    // Nulling target first means a second unbind reaches the guard instead of the already-cleared
    // views.
    this.target = null;

    target.rlFacebook = null;
    target.rlIns = null;
    target.rlTwitter = null;

    facebookView.setOnClickListener(null);
    facebookView = null;
    insView.setOnClickListener(null);
    insView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }


}
