/*
 * Starts the app through AppStarter as its launcher would, then reports and checks what the home
 * screen shows. The texts from AppStarter.visibleTexts are printed one per line and the screen is
 * drawn to a PNG file before any assertion runs, so the printed list and the picture are there to
 * inspect even when a check below fails.
 */
package com.belrivio.me;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrivio.me.base.MyApp;
import com.belrivio.me.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * The start command: starts the app from its launcher to the home screen, prints the texts that
 * screen shows and draws it into target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class StartAppTest {

    @Test
    public void startReachesHomeScreen() throws Exception {
        Activity home = new AppStarter().startToHome();

        List<String> texts = AppStarter.visibleTexts(home);
        System.out.println("Home screen (" + home.getClass().getSimpleName() + "):");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File png = new File("target/home.png");
        AppStarter.writePng(home, png);
        System.out.println("Drawn to " + png.getAbsolutePath());

        // Robolectric must have built MyApp from the manifest as the application, and the screen
        // AppStarter reached must be MainActivity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(home instanceof MainActivity);
        // Both texts are looked up as string resources through the activity, so the checks follow
        // whatever locale the resources resolve to rather than fixed wording.
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.feature_old)));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.home_see_details)));
    }
}
