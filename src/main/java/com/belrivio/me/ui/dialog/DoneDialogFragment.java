/*
 * Short-lived confirmation dialog. initView queues message 0 on a DelayedDismissHandler built with
 * code 2, due 1500 ms later, and onDestroy removes that message if it has not yet been handled.
 */
package com.belrivio.me.ui.dialog;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;

import unnamed.DelayedDismissHandler;

public class DoneDialogFragment extends BaseDialogFragment {


    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_done;
    }


    public final DelayedDismissHandler dismissHandler = new DelayedDismissHandler(this, 2);

    @Override
    public final void initView() {
        dismissHandler.sendEmptyMessageDelayed(0,1500);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (dismissHandler != null) {
            dismissHandler.removeMessages(0);
        }

    }
}
