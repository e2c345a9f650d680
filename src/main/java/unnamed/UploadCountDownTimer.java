package unnamed;

import android.os.CountDownTimer;

import com.belrivio.me.R;
import com.belrivio.me.ui.age.AgeResultFragment;

/** The age result screen's wait for its upload and task: a minute without an answer fails it. */
public final class UploadCountDownTimer extends CountDownTimer {
    public final AgeResultFragment fragment;
    public final int kind;

    public UploadCountDownTimer(AgeResultFragment fragment, int kind) {
        // 60 000 ms in ticks of 1 000 ms. The ticks do nothing; only the finish acts.
        super(60_000L, 1_000L);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The timer can outlive the screen. After detach getString would throw, so nothing is
        // shown.
        if (fragment.isAdded()) {
            fragment.showTaskFailed(fragment.getString(R.string.task_failed));
        }
    }
}
