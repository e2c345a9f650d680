/*
 * Binder for SaveDialogFragment that attaches SaveClickListener to the rl_video and rl_pic rows,
 * using codes 0 and 1 to tell them apart, and removes both listeners in unbind. It binds no
 * fields, so only the two clicked views are kept.
 */
package com.belrivio.me.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import unnamed.SaveClickListener;
import unnamed.ThrowHelper;

public class SaveDialogFragment_ViewBinding implements Unbinder {
  public SaveDialogFragment target;

  public View firstClickView;

  public View secondClickView;

  public SaveDialogFragment_ViewBinding(final SaveDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'click'");
    firstClickView = view;
    view.setOnClickListener(new SaveClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.rl_pic, "method 'click'");
    secondClickView = view;
    view.setOnClickListener(new SaveClickListener(target, 1));
  }

  @Override
  public final void unbind() {
    SaveDialogFragment target = this.target;
    if (target == null) {
      ThrowHelper.throwIllegalState("Bindings already cleared.");
      return;
    }
    // Clearing target first makes a repeat unbind hit the guard instead of dereferencing the
    // nulled views.
    this.target = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }


}
