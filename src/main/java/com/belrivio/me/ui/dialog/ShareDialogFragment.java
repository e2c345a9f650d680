/*
 * Share-target dialog with rows for several services plus an "other" row. Any row tap goes to the
 * base class's clickListener, if one is set, then dismisses, and a tap outside cancels it.
 * initView starts a background thread running a ShareRunnable given code 22, this fragment and the
 * context.
 */
package com.belrivio.me.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;

import unnamed.ShareRunnable;

public class ShareDialogFragment extends BaseDialogFragment {

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_share;
    }

    @BindView(R.id.rl_facebook)
    RelativeLayout rlFacebook;
    @BindView(R.id.rl_ins)
    RelativeLayout rlIns;
    @BindView(R.id.rl_twitter)
    RelativeLayout rlTwitter;


    @OnClick({R.id.rl_ins, R.id.rl_facebook, R.id.rl_twitter, R.id.rl_other})
    public void click(View view) {
        if (clickListener != null) {
            clickListener.onClick(this,view);
        }
        dismiss();
    }

    @Override
    public final void initView() {
        Context context = getContext();

        // getContext returns null when the fragment is not attached, and in that case no thread is
        // started.
        if (context == null) {
            return;
        }

        new Thread(new ShareRunnable(22, this, context)).start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
    }


}
