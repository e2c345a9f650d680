package unnamed;

import com.belrivio.me.ui.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when the start-up animation ends: 500 ms later the splash offers its ad or goes on
 * (SwitchRunnable 16).
 */
public final class SplashCallback implements Function0<Unit> {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // The delay is posted on the activity's main handler, the same handler that holds the ad
        // timeout.
        activity.mainHandler.postDelayed(new SwitchRunnable(this, 16), 500);
        return Unit.INSTANCE;
    }
}
