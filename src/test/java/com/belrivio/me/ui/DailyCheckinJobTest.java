/*
 * Drives the daily check-in screen through its finish button and checks the state it keeps in
 * shared preferences. The day counter ("current_checkin_day") and the last check-in stamp
 * ("last_checkin_timestamp") are what the screen reads, so tests write them beforehand to put it
 * on a chosen day or past its cooldown. Taking a day's reward moves the counter up by one and
 * disables the button until the cooldown is over.
 */
package com.belrivio.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.util.CheckinRewardManager;
import com.belrivio.me.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily check-in, opened from the home entry with no ad. */
@RunWith(RobolectricTestRunner.class)
public class DailyCheckinJobTest {

    /**
     * Taps the entry with no wait condition, then runs the looper 500 ms so the fragment
     * transaction commits before the top fragment is read; the cast fails if some other screen is
     * in front.
     */
    private DailyCheckinFragment openCheckin(AppStarter app) {
        app.tapHomeEntry(R.id.ll_checkin);
        app.run(500);
        return (DailyCheckinFragment) AppStarter.topFragment((MainActivity) app.activity());
    }

    @Test
    public void checkinUnlocksTheFirstDaysReward() {
        DailyCheckinFragment checkin = openCheckin(new AppStarter());
        Button watch = checkin.requireView().findViewById(R.id.btn_finish_set);
        assertTrue(watch.isEnabled());

        watch.performClick();
        AppStarter.idle(100);

        // From day 0 one check-in makes the counter 1, and that first day's reward is the palm
        // reading feature.
        assertEquals(1, DailyCheckinFragment.getCheckinDay());
        assertTrue(CheckinRewardManager.INSTANCE.hasCheckinReward(CheckinRewardManager.FeatureType.PALM_READING));
        // The time server of the tests (this machine) answers nothing: the device clock stands in.
        long stamp = CommonUtils.Companion.getSharedLong("last_checkin_timestamp", 0L);
        // The stored stamp must lie within a minute of now, which leaves room for the test's own
        // running time.
        assertTrue(Math.abs(System.currentTimeMillis() - stamp) < 60_000);
        assertFalse(watch.isEnabled());
        assertEquals(checkin.getString(R.string.checkin_cooldown), watch.getText().toString());
    }

    @Test
    public void theNextDayOpensOnlyAfterTheCooldown() {
        DailyCheckinFragment checkin = openCheckin(new AppStarter());
        Button watch = checkin.requireView().findViewById(R.id.btn_finish_set);
        watch.performClick();
        assertFalse(watch.isEnabled());

        // A day later the cooldown is over: the second day's reward can be taken.
        CommonUtils.Companion.setSharedLong("last_checkin_timestamp", System.currentTimeMillis() - 86_400_000L - 1000);
        // refreshUi rereads the stamp: set more than 86,400,000 ms (24 h) back, it enables the
        // button again and shows day 2's reward title.
        checkin.refreshUi();
        assertTrue(watch.isEnabled());
        assertEquals(checkin.getString(R.string.checkin_day2_reward), checkin.tvRewardTitle.getText().toString());
        watch.performClick();
        // The second check-in moves the counter to 2 and grants the OLD_PREDICTION reward.
        assertEquals(2, DailyCheckinFragment.getCheckinDay());
        assertTrue(CheckinRewardManager.INSTANCE.hasCheckinReward(CheckinRewardManager.FeatureType.OLD_PREDICTION));
    }

    @Test
    public void afterTheTenthDayNothingIsLeftToTake() {
        // Written before the screen opens, a counter of 10 puts it past the last day of the
        // series, so it shows the completed title and hides the button.
        CommonUtils.Companion.setSharedInt("current_checkin_day", 10);
        DailyCheckinFragment checkin = openCheckin(new AppStarter());

        assertEquals(View.GONE, checkin.btnWatchAd.getVisibility());
        assertEquals(checkin.getString(R.string.checkin_completed_title), checkin.tvRewardTitle.getText().toString());
    }
}
