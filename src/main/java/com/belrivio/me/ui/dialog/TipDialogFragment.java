package com.belrivio.me.ui.dialog;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivio.me.base.BaseDialogFragment;

/**
 * Shows the "title" argument as its tip and closes on OK.
 */
public class TipDialogFragment extends BaseDialogFragment {
    @Override
    public final int getLayoutId() {
        return 2131558483;
    }

    @BindView(2131363033)
    TextView tvTip;

    @Override
    public final void initView() {
        // Needs arguments; a missing bundle throws here.
        String title = getArguments().getString("title");
        tvTip.setText(title);
    }

    @OnClick(2131361941)
    public void ok(){
        dismiss();
    }

}
