/*
 * Message dialog that shows the "title" argument in its tip text and closes when OK is tapped.
 */
package com.belrivio.me.ui.dialog;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;

public class TipDialogFragment extends BaseDialogFragment {
    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_tip;
    }

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    public final void initView() {
        // Reads the arguments directly, so the dialog must be created with an arguments Bundle; a
        // missing "title" key shows empty text.
        String title = getArguments().getString("title");
        tvTip.setText(title);
    }

    @OnClick(R.id.bt_ok)
    public void ok(){
        dismiss();
    }

}
