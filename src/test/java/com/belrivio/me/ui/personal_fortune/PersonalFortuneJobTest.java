package com.belrivio.me.ui.personal_fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.ui.chatai.ChatHoroscopeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The AI fortune: a birthday and a question from the home screen's entry give a personal report,
 * which stays locked for an unpaid user until a reward ad has been watched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class PersonalFortuneJobTest {
    private final AppStarter starter = new AppStarter();

    @Test
    public void reportStaysLockedUntilARewardAdIsWatched() throws Exception {
        FragmentActivity activity = starter.startToHome();
        Fragment form = starter.openHomeEntry(R.id.ll_chat_horoscope);
        assertTrue(String.valueOf(form), form instanceof ChatHoroscopeFragment);

        Fragment details = askAndWatchTheAd(activity, form);
        TextView report = details.requireView().findViewById(R.id.tv_report);
        starter.waitFor("the report", () -> report.getText().length() > 0);
        assertEquals(View.GONE, details.requireView().findViewById(R.id.ad_view).getVisibility());
        assertTrue(report.getText().toString(), report.getText().toString().startsWith(
                "Born on 1990-08-01, a wednesday: your sun sign is Leo and your life-path number is 1."));

        // With the day's report made, the entry opens its screen in the form's place.
        activity.onBackPressed();
        activity.onBackPressed();
        starter.waitFor("home", () -> starter.home() != null);
        // A user's next tap comes later, on the simulated clock (tap debounce) and on the wall clock (screen launch debounce).
        starter.run(2000);
        Thread.sleep(1000);
        starter.tapHomeEntry(R.id.ll_chat_horoscope, () -> starter.top() instanceof DetailsFragment);
    }

    @Test
    public void leavingBeforeTheReportArrivesKeepsTheAppRunning() throws Exception {
        FragmentActivity activity = starter.startToHome();
        Fragment form = starter.openHomeEntry(R.id.ll_chat_horoscope);
        askAndWatchTheAd(activity, form);
        // Back before the report has come in: the report then arrives for a screen that is gone.
        activity.onBackPressed();
        Thread.sleep(1000);
        starter.run(1000);

        assertEquals(form, AppStarter.topFragment(activity));
    }

    /**
     * Sends a birthday and a question from the form, sees the report locked, and watches the reward
     * ad to its end; returns the report's screen.
     */
    private Fragment askAndWatchTheAd(FragmentActivity activity, Fragment form) {
        form.requireView().findViewById(R.id.ai_birthday_input).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(1990);
        ((NumberPicker) picker.findViewById(R.id.month_picker)).setValue(8);
        ((NumberPicker) picker.findViewById(R.id.day_picker)).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStarter.idle(100);
        EditText question = form.requireView().findViewById(R.id.request_input);
        question.setText("Should I move abroad");
        question.onEditorAction(EditorInfo.IME_ACTION_SEND);
        starter.run(2000);

        Fragment details = AppStarter.topFragment(activity);
        assertTrue(String.valueOf(details), details instanceof DetailsFragment);
        assertEquals(View.VISIBLE, details.requireView().findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, details.requireView().findViewById(R.id.e_r).getVisibility());

        // A reward ad may show once its interval (rewarded_ad_offset_time, 60 s) since the start has passed.
        AppStarter.idle(60_000);
        details.requireView().findViewById(R.id.iv_rewarded).performClick();
        AppStarter.idle(100);
        // The ad covers the screen; a tap on it watches it to the end.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View ad = content.getChildAt(content.getChildCount() - 1);
        assertEquals("Ad", ((TextView) ad).getText().toString());
        ad.performClick();
        return details;
    }
}
