package com.belrivio.me.ui.dialog;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivio.me.base.BaseDialogFragment;

/**
 * Tip dialog with one OK button; the tip text view is bound but not filled here.
 */
public class PlamTipDialogFragment extends BaseDialogFragment {
    @Override
    public final int getLayoutId() {
        return 2131558478;
    }

    @BindView(2131363033)
    TextView tvTip;

    @Override
    public final void initView() {

    }

    @OnClick(2131361941)
    public void ok() {
        dismiss();
    }
}
