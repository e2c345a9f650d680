package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.DialogFragment;

import com.belrivio.me.ui.old.DetectFragment;

/**
 * A main-thread handler for a screen's delayed messages; kind 1 steps the old-age result's age one
 * year per message toward the chosen age (0 up, 1 down), delayMillis apart; kind 2 closes the
 * "done" dialog when its message comes.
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
            return;
        }
        DetectFragment fragment = (DetectFragment) target;
        if (fragment.faceView == null || fragment.faceView.getYear() == fragment.years) {
            return;
        }
        int year = fragment.faceView.getYear() + (msg.what == 0 ? 1 : -1);
        fragment.faceView.setYear(year);
        fragment.updateYearText(year);
        if (msg.what == 0 ? year < fragment.years : year > fragment.years) {
            sendEmptyMessageDelayed(msg.what, fragment.delayMillis);
        }
    }
}
