/*
 * Builds the launcher activity from the package's launch intent and runs the looper in 100 ms
 * steps until it finishes, giving up after 10 s. It must then have started MainActivity, and the
 * time waited must stay under 2 s.
 */
package com.belrivio.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.belrivio.me.AppStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The launcher's error path: with no app-open ad to show, the start goes on at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class SplashActivityTest {

    @Test
    public void startGoesOnWithoutWaitingWhenNoAdShows() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        long waited = 0;
        // waited counts only the looper time handed out in 100 ms steps, so it measures the
        // splash's own delay rather than wall time; the 10,000 cap stops a splash that never
        // finishes from hanging the test.
        while (!splash.get().isFinishing() && waited < 10_000) {
            AppStarter.idle(100);
            waited += 100;
        }
        assertTrue("splash still waits after " + waited + " ms", splash.get().isFinishing());
        // The start the splash made before finishing is read back from the application's record of
        // started activities.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The app-open ad had 5 s (SplashActivity.AD_TIMEOUT_MS); its failure ends the wait long before.
        assertTrue("waited " + waited + " ms", waited < 2_000);
    }
}
