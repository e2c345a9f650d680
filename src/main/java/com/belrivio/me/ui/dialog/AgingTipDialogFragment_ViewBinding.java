/*
 * Binder for AgingTipDialogFragment that attaches AgingTipClickListener to the confirm and cancel
 * buttons and detaches both in unbind. It binds no fields, so only the two clicked views are
 * stored.
 */
package com.belrivio.me.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import unnamed.AgingTipClickListener;
import unnamed.ThrowHelper;

public class AgingTipDialogFragment_ViewBinding implements Unbinder {
  public AgingTipDialogFragment target;

  public View firstClickView;

  public View secondClickView;

  public AgingTipDialogFragment_ViewBinding(final AgingTipDialogFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the error raised if bt_confirm is missing from the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'click'");
    firstClickView = view;
    // Codes 0 and 1 distinguish the confirm view from the cancel view within the shared listener
    // class.
    view.setOnClickListener(new AgingTipClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'click'");
    secondClickView = view;
    view.setOnClickListener(new AgingTipClickListener(target, 1));
  }

  @Override
  public final void unbind() {
    AgingTipDialogFragment target = this.target;
    if (target == null) {
      ThrowHelper.throwIllegalState("Bindings already cleared.");
      return;
    }
    // Nulling target first turns a second unbind into the guarded error path.
    this.target = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }


}
