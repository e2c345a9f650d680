/*
 * Simple tip dialog whose tip text view is bound but left as laid out by initView; its OK button
 * just dismisses it.
 */
package com.belrivio.me.ui.dialog;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;

public class PlamTipDialogFragment extends BaseDialogFragment {
    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_plam_tip;
    }

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    public final void initView() {

    }

    @OnClick(R.id.bt_ok)
    public void ok() {
        dismiss();
    }
}
