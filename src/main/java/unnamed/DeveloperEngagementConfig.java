package unnamed;

import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.MainActivity;

/**
 * MainActivity's pause and resume steps for the ad manager and billing, chosen by action: 16 resumes
 * the ads (on the main thread), 19 pauses them, 20 queries the user's purchases (off the main
 * thread).
 */
public final class DeveloperEngagementConfig implements Runnable {
    public final int action;
    public final MainActivity activity;

    /**
     * For the ad actions, which need no activity; the activity stays null.
     */
    public DeveloperEngagementConfig(int action) {
        this(null, action);
    }

    public DeveloperEngagementConfig(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 16:
                AdMobManager.Companion.get().onResume();
                return;
            case 19:
                AdMobManager.Companion.get().onPause();
                return;
            // Any action besides 16 and 19 queries the purchases; the activity is not read for it.
            default:
                BillingRepository.Companion.getInstance().queryPurchases(false);
        }
    }
}
