package com.belrivio.me.model.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.model.bean.AdMob;
import com.belrivio.me.ui.InfoActivity;
import com.belrivio.me.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** A feature behind showAdAlways opens once the ad step ends, whether an ad was shown or not. */
@RunWith(RobolectricTestRunner.class)
public class AdRouterTest {

    @Test
    public void theFeatureOpensWhenTheInterstitialEnds() throws Exception {
        AppStarter app = new AppStarter();
        app.startToHome();
        // The ad config as the server would send it with no wait between interstitials; the
        // interval starts again when the ad SDK reports itself ready.
        Field field = AdMobManager.class.getDeclaredField("adMob");
        // The config is a private field of the manager, so it is read and changed by reflection.
        field.setAccessible(true);
        AdMob config = null;
        // Polls up to 100 times, each a 100 ms run of the main looper and a 20 ms sleep, until the
        // config arrives.
        for (int i = 0; i < 100 && config == null; i++) {
            app.run(100); // the config is read on a background thread
            Thread.sleep(20);
            config = (AdMob) field.get(AdMobManager.Companion.get());
        }
        // Kept so the finally block puts the config object back as it came.
        long interval = config.getInsert_ad_offset_time();
        config.setInsert_ad_offset_time(0);
        try {
            AdMobManager.Companion.get().notifySDKInitialized();
            app.run(500);
            Thread.sleep(1000); // the interval runs on a background thread

            app.tapHomeEntry(R.id.ll_more);
            app.run(1000);
            assertTrue("the ad is in front", app.activity() instanceof MainActivity);
            ViewGroup content = app.activity().findViewById(android.R.id.content);
            // The last child of the content view is the one drawn on top of the others.
            View front = content.getChildAt(content.getChildCount() - 1);
            assertEquals("Ad", ((TextView) front).getText().toString());
            // The ad covers the whole content height, not just part of the screen.
            assertEquals(content.getHeight(), front.getHeight());
            // Once the ad's time is over, the feature behind the entry must be in front.
            app.run(3000);
            assertTrue(String.valueOf(app.activity()), app.activity() instanceof InfoActivity);
        } finally {
            config.setInsert_ad_offset_time(interval);
        }
    }

    @Test
    public void withNoAdReadyTheFeatureOpensAtOnce() {
        AppStarter app = new AppStarter();
        app.tapHomeEntry(R.id.ll_more);
        app.run(300);
        assertTrue(String.valueOf(app.activity()), app.activity() instanceof InfoActivity);
    }
}
