/*
 * Walks the home screen's entries in one run against a single started MainActivity. Each row of a
 * table of view id and expected fragment class is tapped until the home screen leaves the front,
 * the top fragment's class is compared, and the activity is popped back to HomeFragment so every
 * entry is tapped from the same home screen. The settings entry is checked by the activity it
 * starts instead, and the life-guide, tip and horoscope-picker controls by the dialog or view
 * state they change, with dialogs looked up by tag.
 */
package com.belrivio.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.ui.chatai.ChatHomeFragment;
import com.belrivio.me.ui.dialog.LifeGuideDialogFragment;
import com.belrivio.me.ui.dialog.SeleteHoroscopeDialogFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home screen as the app reaches it from its launcher: each entry (a HomeItemClickListener
 * position) opens the screen its HomeAdRouter destination names, after its ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class HomeFragmentTest {
    private final AppStarter starter = new AppStarter();

    /**
     * Looks in the activity's fragment manager first and falls back to the home fragment's child
     * manager, so the check holds whichever one the home screen uses for the dialog; null when
     * neither holds the tag.
     */
    private static Fragment dialog(HomeFragment home, String tag) {
        Fragment f = home.requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
        return f != null ? f : home.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // Granted up front, since several entries in the table lead to camera screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = (MainActivity) starter.startToHome();
        // Several ids map to the same class: the cartoon and ethnic entries both land on
        // CameraFragment and all five chat topics on ChatHomeFragment, so for those rows only the
        // screen type is checked, not which topic opened.
        Object[][] screens = {
                {R.id.cv_beauty, com.belrivio.me.ui.beauty.BeautySelectFragment.class},
                {R.id.cv_cartoon, CameraFragment.class},
                {R.id.cv_christmas, com.belrivio.me.ui.christmas.FaceHomeFragment.class},
                {R.id.cv_plam, com.belrivio.me.ui.palm.PalmCameraFragment.class},
                {R.id.cv_top, com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment.class},
                {R.id.cv_test, com.belrivio.me.ui.test.TestListFragment.class},
                {R.id.ll_checkin, DailyCheckinFragment.class},
                {R.id.ll_history, com.belrivio.me.ui.works.WorksFragment.class},
                {R.id.cv_faceswap, com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment.class},
                {R.id.cv_oldme, com.belrivio.me.ui.old.FaceHomeFragment.class},
                {R.id.cv_oldmehd, com.belrivio.me.ui.oldhd.FaceHomeFragment.class},
                {R.id.cv_young, com.belrivio.me.ui.young.FaceHomeFragment.class},
                {R.id.iv_chat_more, com.belrivio.me.ui.chatai.ChatHomeListFragment.class},
                {R.id.ll_chat_horoscope, com.belrivio.me.ui.chatai.ChatHoroscopeFragment.class},
                {R.id.ll_chat_love, ChatHomeFragment.class},
                {R.id.ll_chat_careeradvisor, ChatHomeFragment.class},
                {R.id.ll_chat_fitness, ChatHomeFragment.class},
                {R.id.ll_chat_psychological, ChatHomeFragment.class},
                {R.id.ll_chat_healthy, ChatHomeFragment.class},
                {R.id.cv_age, com.belrivio.me.ui.age.FaceHomeFragment.class},
                {R.id.cv_horoscope, com.belrivio.me.ui.horoscope.ChooseHoroscopeFragment.class},
                {R.id.cv_ethnic, CameraFragment.class},
                {R.id.cv_baby, BabyPredictionFragment.class},
        };
        for (Object[] screen : screens) {
            // The wait condition is home() returning null, which is how the loop knows the tap has
            // moved away from the home screen.
            starter.tapHomeEntry((Integer) screen[0], () -> starter.home() == null);
            Fragment top = AppStarter.topFragment(main);
            // The id's resource entry name labels a failure, and a missing top fragment compares
            // as null, so an entry that opened nothing fails with a message instead of throwing.
            assertEquals(main.getResources().getResourceEntryName((Integer) screen[0]), screen[1],
                    top == null ? null : top.getClass());
            // Popping back to HomeFragment and then giving the looper 500 ms means each entry is
            // tapped from the home screen rather than from the previous entry's screen.
            main.popTo(HomeFragment.class, false);
            starter.run(500);
        }

        // Settings is a separate activity, so this wait is for the front activity to change away
        // from main.
        starter.tapHomeEntry(R.id.ll_more, () -> starter.activity() != main);
        assertTrue(starter.activity() instanceof InfoActivity);
        // Returning to main lets home() find the home screen again for the taps that follow.
        starter.back();

        // The life guide opens as a dialog tagged "life_guide"; it is dismissed, with 300 ms of
        // looper time, before the tip is checked.
        starter.tapHomeEntry(R.id.ll_life_guide, () -> dialog(starter.home(), "life_guide") != null);
        assertTrue(dialog(starter.home(), "life_guide") instanceof LifeGuideDialogFragment);
        ((LifeGuideDialogFragment) dialog(starter.home(), "life_guide")).dismiss();
        starter.run(300);

        HomeFragment home = starter.home();
        // home is taken once here so the conditions below test the same fragment's tip card.
        assertTrue(home.cvHoroscopeTip.isShown());
        starter.tapHomeEntry(R.id.iv_close_tip, () -> !home.cvHoroscopeTip.isShown());
        assertFalse(home.cvHoroscopeTip.isShown());

        // The horoscope selector is found by its tag, "horoscope", through the same two fragment
        // managers.
        starter.tapHomeEntry(R.id.tv_horoscope_select, () -> dialog(home, "horoscope") != null);
        assertTrue(dialog(home, "horoscope") instanceof SeleteHoroscopeDialogFragment);
    }
}
