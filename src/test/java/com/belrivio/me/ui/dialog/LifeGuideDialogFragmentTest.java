/*
 * Drives the home screen's life guide on a 360 by 800 dp mdpi screen. The home entry opens the
 * guide, and its astro card's first child must read the horoscope title. Tapping the aging card
 * then opens an options dialog, and tapping the feature's option must close that dialog and the
 * guide and leave FaceHomeFragment on top. The guide helper finds the dialog by its fragment tag,
 * so a null result means the guide is no longer shown.
 */
package com.belrivio.me.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.old.FaceHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The life guide of the home screen: its aging card offers two versions, and the one picked opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class LifeGuideDialogFragmentTest {

    @Test
    public void cardOpensItsScreen() {
        AppStarter starter = new AppStarter();
        starter.startToHome();
        HomeFragment home = starter.home();
        // The condition passed with the tap is that the guide is found under its tag, which is the
        // state the next line reads.
        starter.tapHomeEntry(R.id.ll_life_guide, () -> guide(home) != null);
        LifeGuideDialogFragment guide = guide(home);
        assertEquals("Today's horoscope", ((TextView) ((ViewGroup) guide.requireView().findViewById(R.id.card_astro)).getChildAt(0)).getText().toString());
        assertEquals(320, guide.getDialog().getWindow().getDecorView().getWidth()); // the layout's 320 dp at mdpi

        guide.requireView().findViewById(R.id.card_old).performClick();
        AppStarter.idle(100);
        Dialog options = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects every view whose text contains the feature's name, and the
        // last view found is the one tapped.
        options.getWindow().getDecorView().findViewsWithText(found, home.getString(R.string.feature_old), View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        starter.run(500);

        assertFalse(options.isShowing());
        // Null means the tag lookup no longer finds the guide, so picking an option dismissed the
        // guide as well as the options dialog.
        assertEquals(null, guide(home));
        Fragment top = AppStarter.topFragment(home.requireActivity());
        assertEquals(FaceHomeFragment.class, top.getClass());
    }

    private static LifeGuideDialogFragment guide(HomeFragment home) {
        // Returns null when no fragment carries the "life_guide" tag.
        return (LifeGuideDialogFragment) home.requireActivity().getSupportFragmentManager().findFragmentByTag("life_guide");
    }
}
