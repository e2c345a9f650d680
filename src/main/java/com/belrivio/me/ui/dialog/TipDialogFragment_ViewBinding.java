/*
 * Binds a TipDialogFragment's views found under the source view: it fills tvTip and puts a click
 * listener on the OK button. unbind reverses both, and it may run once per binding.
 */
package com.belrivio.me.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;

import unnamed.PlamTipClickListener;
import unnamed.ThrowHelper;

public class TipDialogFragment_ViewBinding implements Unbinder {
	public TipDialogFragment target;

	public View viewOk;

	public TipDialogFragment_ViewBinding(final TipDialogFragment target, View source) {
		this.target = target;

		View view;
		target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
		view = Utils.findRequiredView(source, R.id.bt_ok, "method 'ok'");
		viewOk = view;
		// The OK button keeps its own field, viewOk, so that unbind can detach this listener
		// later.
		view.setOnClickListener(new PlamTipClickListener(target, 4));
	}

	@Override
	public final void unbind() {
		final TipDialogFragment target = this.target;
		if (target == null) {
			ThrowHelper.throwIllegalState("Bindings already cleared.");
			return;
		}
		// target is cleared before anything else, so a second unbind reaches the null guard above
		// instead of touching the fields again.
		this.target = null;
		target.tvTip = null;

		viewOk.setOnClickListener(null);
		viewOk = null;
	}
}
