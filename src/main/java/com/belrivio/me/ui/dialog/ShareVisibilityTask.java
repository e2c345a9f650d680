/*
 * Hides the share dialog's Facebook, Ins and Twitter rows whose flag is false, on the dialog held
 * by the given holder. Rows whose flag is true are left as they are and are not made visible.
 */
package com.belrivio.me.ui.dialog;

import android.view.View;

import unnamed.ShareRunnable;

public final class ShareVisibilityTask implements Runnable {
	public final boolean showFacebook;
	public final boolean showIns;
	public final boolean showTwitter;

	public final ShareRunnable holder;

	public ShareVisibilityTask(ShareRunnable holder, boolean showFacebook, boolean showIns, boolean showTwitter) {
		this.showFacebook = showFacebook;
		this.showIns = showIns;
		this.showTwitter = showTwitter;
		this.holder = holder;
	}

	@Override
	public final void run() {
		// holder.target must be a ShareDialogFragment, or the cast throws ClassCastException.
		ShareDialogFragment dialog = (ShareDialogFragment) holder.target;
		if (!this.showFacebook) {
			dialog.rlFacebook.setVisibility(View.GONE);
		}
		if (!this.showIns) {
			dialog.rlIns.setVisibility(View.GONE);
		}
		if (!this.showTwitter) {
			dialog.rlTwitter.setVisibility(View.GONE);
		}
	}
}
