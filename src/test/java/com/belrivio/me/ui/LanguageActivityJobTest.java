package com.belrivio.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The language picker, opened from settings: a confirmed choice is kept and the screen restarts in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityJobTest {

    @Test
    public void confirmedLanguageIsKeptAndShown() {
        AppStarter app = new AppStarter();
        InfoActivityJobTest.openInfo(app).findViewById(R.id.rl_set_multilingual).performClick();
        app.step();
        LanguageActivity language = (LanguageActivity) app.activity();

        language.findViewById(R.id.choose_fr).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.run(1000);

        assertEquals("fr", PrefUtils.getLanguage(app.activity()));
        assertEquals("fr", app.activity().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(app.activity() instanceof LanguageActivity);
        assertEquals(1f, ((LanguageActivity) app.activity()).frTextView.getAlpha(), 0f);
    }
}
