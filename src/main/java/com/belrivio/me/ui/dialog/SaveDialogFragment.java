/*
 * Save-choice dialog in which tapping the video or picture row passes the view to the base class's
 * clickListener, if one is set, and then dismisses. onStart lets a tap outside the dialog cancel
 * it.
 */
package com.belrivio.me.ui.dialog;

import android.view.View;

import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;

public class SaveDialogFragment extends BaseDialogFragment {


    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_save;
    }


    @OnClick({R.id.rl_video, R.id.rl_pic})
    public void click(View view) {
        if (clickListener != null) {
            clickListener.onClick(this,view);
        }
        dismiss();
    }

    @Override
    public final void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
    }


}
