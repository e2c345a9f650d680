package com.belrivio.me.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivio.me.base.BaseDialogFragment;

import unnamed.ShareRunnable;

/**
 * Share target picker; every option notifies clickListener and then closes.
 */
public class ShareDialogFragment extends BaseDialogFragment {

    @Override
    public final int getLayoutId() {
        return 2131558481;
    }

    @BindView(2131362756)
    RelativeLayout rlFacebook;
    @BindView(2131362769)
    RelativeLayout rlIns;
    @BindView(2131362784)
    RelativeLayout rlTwitter;


    /**
     * The fourth id has no field and is only clickable.
     */
    @OnClick({2131362769, 2131362756, 2131362784, 2131362776})
    public void click(View view) {
        if (clickListener != null) {
            clickListener.onClick(this,view);
        }
        dismiss();
    }

    @Override
    public final void initView() {
        Context context = getContext();

        // Without a context no background work starts.
        if (context == null) {
            return;
        }

        // ShareRunnable with mode 22 runs off the main thread and receives both fragment and
        // context.
        new Thread(new ShareRunnable(22, this, context)).start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog must not be null when onStart runs.
        getDialog().setCanceledOnTouchOutside(true);
    }


}
