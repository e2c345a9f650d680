package com.belrivio.me.ui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A personality test from the asset json, opened from the home screen and answered to its result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class PersonalityTestJobTest {

    private final AppStarter starter = new AppStarter();

    @Test
    public void answeredTestShowsTheResultOfItsScore() {
        FragmentActivity activity = starter.startToHome();
        answerFirstTest(activity).findViewById(R.id.btn_next).performClick();
        starter.run(2000);

        Fragment result = AppStarter.topFragment(activity);
        assertTrue(String.valueOf(result), result instanceof TestResultFragment);
        assertEquals("People recharge you: keep regular time with friends in your week.",
                ((TextView) result.requireView().findViewById(R.id.result_text)).getText().toString());

        // The result's unlock popup (no check-in day unlocks tests): its corner icon pops the answered
        // test's screens down to the list, and back from the list goes home.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_icon).performClick();
        starter.run(1000);
        assertEquals(TestListFragment.class, AppStarter.topFragment(activity).getClass());
        activity.onBackPressed();
        starter.run(1000);
        assertTrue(starter.home() != null);
    }

    @Test
    public void resultButtonTappedTwiceCountsTheLastAnswerOnce() {
        FragmentActivity activity = starter.startToHome();
        View questions = answerFirstTest(activity);
        questions.findViewById(R.id.btn_next).performClick();
        questions.findViewById(R.id.btn_next).performClick();
        starter.run(2000);

        assertEquals("People recharge you: keep regular time with friends in your week.",
                ((TextView) AppStarter.topFragment(activity).requireView().findViewById(R.id.result_text)).getText().toString());
    }

    /**
     * Opens the first listed test from home and answers its five questions, all but the last sent
     * on; returns the questions' view, whose "next" button then shows the result.
     */
    private View answerFirstTest(FragmentActivity activity) {
        Fragment list = starter.openHomeEntry(R.id.cv_test);
        assertTrue(String.valueOf(list), list instanceof TestListFragment);
        RecyclerView tests = list.requireView().findViewById(R.id.recycler_view);
        // The list and the questions are read from the assets in the background.
        starter.waitFor("the tests", () -> tests.findViewHolderForAdapterPosition(0) != null);
        tests.findViewHolderForAdapterPosition(0).itemView.performClick();
        starter.run(2000);

        Fragment detail = AppStarter.topFragment(activity);
        assertTrue(String.valueOf(detail), detail instanceof TestDetailFragment);
        detail.requireView().findViewById(R.id.start_button).performClick();
        starter.run(2000);

        View questions = AppStarter.topFragment(activity).requireView();
        TextView question = questions.findViewById(R.id.tv_question);
        starter.waitFor("a question", () -> question.getText().length() > 0);
        for (int i = 0; i < 5; i++) {
            ((RadioGroup) questions.findViewById(R.id.rg_options)).check(1);
            if (i < 4) {
                questions.findViewById(R.id.btn_next).performClick();
                starter.run(200);
            }
        }
        return questions;
    }

    @Test
    public void everyOfferedCategoryListsATest() {
        starter.startToHome();
        View list = starter.openHomeEntry(R.id.cv_test).requireView();
        ViewGroup chips = list.findViewById(R.id.category_container);
        for (int i = 1; i < chips.getChildCount(); i++) {
            starter.run(400); // past the chips' 300 ms debounce
            chips.getChildAt(i).performClick();
            starter.waitFor("category " + i, () -> list.findViewById(R.id.loading_view).getVisibility() == View.GONE);
            assertEquals("category " + i, View.GONE, list.findViewById(R.id.empty_view).getVisibility());
        }
    }
}
