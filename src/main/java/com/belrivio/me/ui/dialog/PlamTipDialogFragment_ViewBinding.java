/*
 * Binder for PlamTipDialogFragment that fills its tvTip field and attaches a PlamTipClickListener
 * with code 0 to the OK button. unbind clears the field and the listener once, and a second call
 * goes to the guarded error path.
 */
package com.belrivio.me.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import unnamed.PlamTipClickListener;
import unnamed.ThrowHelper;

public class PlamTipDialogFragment_ViewBinding implements Unbinder {
  public PlamTipDialogFragment target;

  public View okView;

  public PlamTipDialogFragment_ViewBinding(final PlamTipDialogFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if tv_tip is missing or is not a TextView.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'ok'");
    okView = view;
    view.setOnClickListener(new PlamTipClickListener(target, 0));
  }

  @Override
  public final void unbind() {
    PlamTipDialogFragment target = this.target;
    if (target == null) {
      ThrowHelper.throwIllegalState("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.tvTip = null;

    okView.setOnClickListener(null);
    okView = null;
  }


}
