/*
 * Goes from settings to the language picker, chooses French and confirms, then waits for the home
 * screen to come back after the restart. The stored language preference and the locale of the
 * activity then in front must both read "fr".
 */
package com.belrivio.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The language picker, opened from settings: a confirmed choice is kept and the app starts again in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityJobTest {

    @Test
    public void aConfirmedLanguageRestartsTheAppInIt() {
        AppStarter app = new AppStarter();
        InfoActivityJobTest.openInfo(app).findViewById(R.id.rl_set_multilingual).performClick();
        // One looper step is enough for the picker activity to be in front before it is cast.
        app.step();
        LanguageActivity language = (LanguageActivity) app.activity();

        language.findViewById(R.id.choose_fr).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait is for home() to exist again, that is for the restarted app to reach its home
        // screen.
        app.waitFor("home again", () -> app.home() != null);

        assertNotNull("home again after the restart", app.home());
        assertEquals("fr", PrefUtils.getLanguage(app.activity()));
        // app.activity() is read after the wait, so this checks the activity created by the
        // restart, not the picker.
        assertEquals("fr", app.activity().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
