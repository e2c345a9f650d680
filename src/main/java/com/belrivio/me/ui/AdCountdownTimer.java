package com.belrivio.me.ui;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Counts the in-app ad's seconds down on its timer text, then swaps the timer for the close button.
 */
public final class AdCountdownTimer extends CountDownTimer {
    public final InternalAdActivity activity;

    public AdCountdownTimer(InternalAdActivity activity, long millis) {
        // Ticks once a second for the given millis.
        super(millis, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up, so 4001 ms left shows 5 and 1 ms left shows 1.
        activity.tvTimer.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
    }

    @Override
    public void onFinish() {
        activity.tvTimer.setVisibility(View.GONE);
        activity.btClose.setVisibility(View.VISIBLE);
    }
}
