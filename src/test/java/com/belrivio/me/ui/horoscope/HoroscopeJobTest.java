/*
 * Exercises the horoscope features from the home screen: picking a sign on the home card, opening
 * the sign's details list, and the love match of two signs. Every sign tap goes through pick,
 * which lays out the picker's grid so the wanted position has a view holder. One case edits the
 * documents map held inside the FirebaseFirestore instance, removing Leo's moodIndex, and puts the
 * original entry back in finally so later tests see it unchanged.
 */
package com.belrivio.me.ui.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.ui.HomeFragment;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The daily horoscope and the love match, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class HoroscopeJobTest {
    /**
     * Adapter positions of the signs in the picker grid, passed to
     * findViewHolderForAdapterPosition.
     */
    private static final int ARIES = 2, LEO = 6;

    private final AppStarter starter = new AppStarter();
    /**
     * Set by home() and read by the later visibleTexts and topFragment checks, so each test calls
     * home() first.
     */
    private FragmentActivity activity;

    private HomeFragment home() {
        activity = starter.startToHome();
        return starter.home();
    }

    /** Taps a sign in the sign picker shown by the given fragment manager. */
    private void pick(FragmentManager fragments, int sign) {
        // The first run lets the picker tagged "horoscope" appear before its grid is looked up,
        // and the last one lets the tap take effect.
        starter.run(500);
        RecyclerView grid = fragments.findFragmentByTag("horoscope").requireView().findViewById(R.id.recycler_view);
        // Measuring and laying out at the configured 360 by 800 size makes the RecyclerView bind
        // its rows; without a layout, findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 360, 800);
        grid.findViewHolderForAdapterPosition(sign).itemView.findViewById(R.id.iv_image).performClick();
        starter.run(500);
    }

    @Test
    public void pickedSignShowsOnTheCardAndInItsDetails() throws Exception {
        HomeFragment home = home();
        starter.tapHomeEntry(R.id.tv_horoscope_select, () -> home.getChildFragmentManager().findFragmentByTag("horoscope") != null);
        pick(home.getChildFragmentManager(), LEO);

        // The sign's horoscope is read in the background.
        starter.waitFor("Leo's rating", () -> (float) ReflectionHelpers.getField(home.starView, "starRating") == 4.0f);
        assertEquals("Leo", home.tvHoroscopeName.getText().toString());

        starter.run(2000);
        Fragment top = starter.openHomeEntry(R.id.cv_top);
        assertTrue(String.valueOf(top), top instanceof HoroscopeDetailsListFragment);
        starter.waitFor("Leo's text", () -> AppStarter.visibleTexts(activity).contains("Your warmth draws people in; lead the group gently."));
    }

    @Test
    public void aHoroscopeWithoutItsIndexesStillShows() throws Exception {
        // documents is a private map in the FirebaseFirestore instance keyed by document path;
        // Leo's entry is copied and changed rather than edited in place, so the original can be
        // restored.
        Map<String, Map<String, Object>> documents = ReflectionHelpers.getField(FirebaseFirestore.getInstance(), "documents");
        Map<String, Object> leo = documents.get("*/*/*/Leo");
        Map<String, Object> withoutIndexes = new HashMap<>(leo);
        withoutIndexes.remove("moodIndex");
        // generalMood now holds only a work text with no index value beside it.
        withoutIndexes.put("generalMood", Collections.singletonMap("work", "Work: no index today."));
        documents.put("*/*/*/Leo", withoutIndexes);
        try {
            HomeFragment home = home();
            // Waiting first for the starting sign's card to show a positive rating keeps the later
            // wait on zero from passing on a card not yet filled.
            starter.waitFor("the start's sign with its stars", () -> (float) ReflectionHelpers.getField(home.starView, "starRating") > 0f);
            starter.tapHomeEntry(R.id.tv_horoscope_select, () -> home.getChildFragmentManager().findFragmentByTag("horoscope") != null);
            pick(home.getChildFragmentManager(), LEO);
            // Without moodIndex, Leo's card shows a rating of 0, yet its details below still show
            // Leo's text.
            starter.waitFor("Leo's card, with no stars", () -> (float) ReflectionHelpers.getField(home.starView, "starRating") == 0f);

            starter.run(2000);
            starter.openHomeEntry(R.id.cv_top);
            starter.waitFor("Leo's text", () -> AppStarter.visibleTexts(activity).contains("Your warmth draws people in; lead the group gently."));
        } finally {
            documents.put("*/*/*/Leo", leo);
        }
    }

    @Test
    public void loveMatchShowsThePairFromTheDatabase() throws InterruptedException {
        home();
        ChooseHoroscopeFragment choose = (ChooseHoroscopeFragment) starter.openHomeEntry(R.id.cv_horoscope);
        choose.getBinding().secondButton.performClick();
        pick(choose.getChildFragmentManager(), ARIES);
        // With only the first sign picked, the confirm button is not yet clickable.
        assertFalse(choose.getBinding().confirmButton.isClickable());
        choose.getBinding().thirdButton.performClick();
        pick(choose.getChildFragmentManager(), LEO);
        choose.getBinding().confirmButton.performClick();
        starter.run(1000);

        HoroscopeResultFragment result = (HoroscopeResultFragment) AppStarter.topFragment(activity);
        // The pair is read from the database in the background.
        starter.waitFor("the pair", () -> result.getBinding().firstName.length() > 0);
        assertEquals("Aries", result.getBinding().firstName.getText().toString());
        assertEquals("Leo", result.getBinding().secondName.getText().toString());
        assertEquals("90%", result.getBinding().allIndex.getText().toString());
        assertEquals("55 : 45", result.getBinding().weights.getText().toString());
    }
}
