/*
 * Opens the settings activity through the home entry and checks what its rows start or show,
 * reading Robolectric's record of started intents, the latest dialog and the latest toast instead
 * of running other apps. openInfo is also the way the language and privacy tests get into
 * settings.
 */
package com.belrivio.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, opened from the home entry after the ad step: feedback by mail, rating in the store,
 * the reviewer sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityJobTest {

    /** Opens the settings screen as the home entry does. */
    static InfoActivity openInfo(AppStarter app) {
        // Waits until InfoActivity is in front; the assert then names the actual activity in its
        // message if it is not.
        app.tapHomeEntry(R.id.ll_more, () -> app.activity() instanceof InfoActivity);
        assertTrue(String.valueOf(app.activity()), app.activity() instanceof InfoActivity);
        return (InfoActivity) app.activity();
    }

    /**
     * Takes the oldest intent the application recorded as started and not yet read, or null when
     * none is left; each call consumes one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void feedbackWritesAMailAndRateOpensTheStore() {
        InfoActivity info = openInfo(new AppStarter());

        info.findViewById(R.id.rl_feedback).performClick();
        AppStarter.idle(100); // ButterKnife takes the next click once the main looper has run
        // Feedback starts an ACTION_SENDTO intent on a mailto address, and also stores the "rate"
        // flag in the "config" preferences.
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(info.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("rate", false));

        info.findViewById(R.id.tv_rate).performClick();
        AppStarter.idle(100);
        Intent store = nextStarted();
        // Rating opens the store page for this app's own package id.
        assertEquals("market://details?id=" + info.getPackageName(), store.getDataString());
    }

    @Test
    public void aReviewerSignInThatTheConfigDoesNotKnowIsRefused() {
        InfoActivity info = openInfo(new AppStarter());
        TextView login = info.findViewById(R.id.tv_google_login);
        login.performClick();
        // The sign-in row opens an AlertDialog with account and password fields, taken here as the
        // latest dialog Robolectric saw.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_account)).setText("reviewer@mail.example");
        ((EditText) form.findViewById(R.id.et_password)).setText("secret");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStarter.idle(100);

        // An account the config does not list leaves the user signed out: the failure toast shows
        // and the row still reads the sign-in text.
        assertEquals(info.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(info.getString(R.string.login_google), login.getText().toString());
    }
}
