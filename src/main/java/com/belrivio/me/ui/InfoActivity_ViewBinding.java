/*
 * Connects InfoActivity's two text fields and six click handlers to an inflated layout. tvRate is
 * both a field and a click target; the other five views get only an InfoClickListener, whose index
 * follows the order of installation, 0 through 5. unbind clears the fields, detaches each listener
 * and nulls its view reference, and treats a second call as an error.
 */
package com.belrivio.me.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;

import unnamed.InfoClickListener;
import unnamed.ThrowHelper;

public class InfoActivity_ViewBinding implements Unbinder {
  public InfoActivity target;

  /**
   * Views kept only so unbind can detach their listeners.
   */
  public View rateView;
  public View backView;
  public View privacyView;
  public View serviceView;
  public View feedbackView;
  public View multilingualView;

  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    target.tvVerName = Utils.findRequiredViewAsType(source, R.id.tv_ver_name, "field 'tvVerName'", TextView.class);
    // A single lookup serves both the tvRate field and its click listener.
    View view = Utils.findRequiredView(source, R.id.tv_rate, "field 'tvRate' and method 'rate'");
    target.tvRate = Utils.castView(view, R.id.tv_rate, "field 'tvRate'", TextView.class);
    rateView = view;
    view.setOnClickListener(new InfoClickListener(target, 0));
    // The back, privacy, service, feedback and language rows have no field, only a listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new InfoClickListener(target, 1));
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'privacy'");
    privacyView = view;
    view.setOnClickListener(new InfoClickListener(target, 2));
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'service'");
    serviceView = view;
    view.setOnClickListener(new InfoClickListener(target, 3));
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'feedback'");
    feedbackView = view;
    view.setOnClickListener(new InfoClickListener(target, 4));
    view = Utils.findRequiredView(source, R.id.rl_set_multilingual, "method 'setMultilingual'");
    multilingualView = view;
    view.setOnClickListener(new InfoClickListener(target, 5));
  }

  @Override
  public final void unbind() {
    InfoActivity target = this.target;
    // A second unbind reaches this branch because the first one nulled target.
    if (target == null) {
      ThrowHelper.throwIllegalState("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.tvVerName = null;
    target.tvRate = null;

    // Detaching listeners stops the views from holding a reference to the activity after
    // unbinding.
    rateView.setOnClickListener(null);
    rateView = null;
    backView.setOnClickListener(null);
    backView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    multilingualView.setOnClickListener(null);
    multilingualView = null;
  }
}
