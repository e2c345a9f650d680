/*
 * Two-button tip dialog in which confirm and cancel both pass the tapped view to the base class's
 * clickListener, if one is set, and then dismiss. Its dialog gets a BackKeyListener built with
 * code 0.
 */
package com.belrivio.me.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;

import unnamed.BackKeyListener;

public class AgingTipDialogFragment extends BaseDialogFragment {


    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_aging_tip;
    }


    @OnClick({R.id.bt_confirm, R.id.bt_cancel})
    public void click(View view) {
        // The listener is optional, and dismiss runs either way; the view's id tells confirm from
        // cancel.
        if (clickListener != null) {
            clickListener.onClick(this,view);
        }
        dismiss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new BackKeyListener(0));

        return dialog;
    }
}
