/*
 * Opens the horoscope list from its home entry and drives its banner slot without a real banner:
 * it posts the show event on the default EventBus itself, then clears the banner state through
 * AdMobManager. After each step the looper runs for 100 ms so the subscriber's change lands before
 * the slot is read.
 */
package com.belrivio.me.model.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.event.MessageEvent;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner events that AdMobManager posts on EventBus reach the screens that subscribe to them. */
@RunWith(RobolectricTestRunner.class)
public class AdMobManagerTest {

    @Test
    public void bannerSlotFollowsTheShowAndRemoveEvents() {
        AppStarter starter = new AppStarter();
        Fragment top = starter.openHomeEntry(R.id.cv_top);
        assertTrue(String.valueOf(top), top instanceof HoroscopeDetailsListFragment);
        View slot = top.requireView().findViewById(R.id.tmp_view);

        // Event code 6 is the one the slot answers by becoming visible at the height AdMobManager
        // reports.
        EventBus.getDefault().post(new MessageEvent(6));
        starter.run(100);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(AdMobManager.Companion.get().getBannerHeight(), slot.getLayoutParams().height);

        // The reset must reach the same subscriber, which hides the slot again.
        AdMobManager.Companion.get().forceResetBannerState();
        starter.run(100);
        assertEquals(View.GONE, slot.getVisibility());
    }
}
