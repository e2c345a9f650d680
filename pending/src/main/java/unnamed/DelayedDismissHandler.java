package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.DialogFragment;

/**
 * A main-thread handler for a screen's delayed messages; kind 2 closes the "done" dialog when its
 * message comes.
 */
public final class DelayedDismissHandler extends Handler {
    public final Object target;
    public final int kind;

    public DelayedDismissHandler(Object target, int kind) {
        super(Looper.getMainLooper());
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 2) {
            ((DialogFragment) target).dismissAllowingStateLoss();
        }
    }
}
