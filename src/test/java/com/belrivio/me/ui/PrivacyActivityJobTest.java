/*
 * Opens the privacy policy from settings and checks its WebView page, goes back, and does the same
 * for the terms. assertShowsPage checks that the WebView was told to load the asset URL and that
 * the asset file itself exists and holds HTML, so a wrong path or a missing or non-HTML asset each
 * fail.
 */
package com.belrivio.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** The privacy policy and the terms, opened from settings, each show their page from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityJobTest {

    private static void assertShowsPage(Activity screen, String page) throws Exception {
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/" + page, shadowOf(web).getLastLoadedUrl());
        // Opening the asset directly proves it is packaged, since open throws when the file is
        // missing.
        try (InputStream in = screen.getAssets().open("html/" + page)) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html"));
        }
    }

    @Test
    public void privacyAndTermsShowTheirPages() throws Exception {
        AppStarter app = new AppStarter();
        InfoActivityJobTest.openInfo(app).findViewById(R.id.rl_privacy_policy).performClick();
        // 1200 ms of looper time lets the move from settings to the privacy screen complete before
        // the front activity is checked.
        app.run(1200);
        assertTrue(String.valueOf(app.activity()), app.activity() instanceof PrivacyActivity);
        assertShowsPage(app.activity(), "privacy.html");

        // back() returns to settings, and the terms row is clicked on the activity then in front.
        app.back();
        app.activity().findViewById(R.id.rl_service).performClick();
        app.step();
        assertTrue(String.valueOf(app.activity()), app.activity() instanceof TermsActivity);
        assertShowsPage(app.activity(), "terms.html");
    }
}
