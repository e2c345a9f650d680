package unnamed;

import android.view.View;

import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;

/**
 * Runs after a short delay or animation: 7 brings a pressed view back to full opacity, 8 leaves the
 * love match result through its ad.
 */
public final class ViewEndAction implements Runnable {
    public final Object target;
    public final int action;

    public ViewEndAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        // 7 fades back to alpha 1 over 100 ms. Any other action is taken as the love match result,
        // and the target must match or the cast throws.
        if (action == 7) {
            ((View) target).animate().alpha(1.0f).setDuration(100).start();
            return;
        }
        HoroscopeResultFragment.Companion.showAdThenBack((HoroscopeResultFragment) target);
    }
}
