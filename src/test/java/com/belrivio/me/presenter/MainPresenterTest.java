/*
 * Drives the whole app under Robolectric through AppStarter on a 360 by 800 dp screen, feeding a
 * plain picture, which has no face, through two entry paths. The camera test enters by the beauty
 * entry and hands the picture to MainActivity as the camera screen does; the gallery test enters
 * by the age entry and answers the gallery pick. Both wait for a fragment tagged no_face, then
 * check that no other screen took the picture.
 */
package com.belrivio.me.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.FacePictures;
import com.belrivio.me.ui.age.FaceHomeFragment;
import com.belrivio.me.ui.beauty.BeautySelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A picture without a face, from the camera or the gallery: the user is told, and no screen takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class MainPresenterTest {

    @Test
    public void aCameraPictureWithoutAFaceIsRefused() throws Exception {
        // The camera path needs the camera permission; the gallery test grants none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppStarter app = new AppStarter();
        app.startToHome();
        BeautySelectFragment select = (BeautySelectFragment) app.openHomeEntry(R.id.cv_beauty);

        select.getBinding().firstLayout.performClick();
        // Five looper steps of 100 ms open any activity the click started before the picture is
        // handed on.
        app.run(500);
        FacePictures.takePicture(app, FacePictures.plain());
        FragmentActivity activity = (FragmentActivity) app.activity();
        app.waitFor("the no-face dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("no_face") != null);

        for (Fragment screen : activity.getSupportFragmentManager().getFragments()) {
            // Only the original select screen may exist; a second BeautySelectFragment would mean
            // the faceless picture was accepted.
            assertFalse("a new beauty screen took the picture", screen instanceof BeautySelectFragment && screen != select);
        }
    }

    @Test
    public void aGalleryPictureWithoutAFaceIsRefused() throws Exception {
        AppStarter app = new AppStarter();
        app.startToHome();
        FaceHomeFragment home = (FaceHomeFragment) app.openHomeEntry(R.id.cv_age);

        home.binding.pictureEntry.performClick();
        FacePictures.pickFromGallery(app, FacePictures.plain());
        FragmentActivity activity = (FragmentActivity) app.activity();
        app.waitFor("the no-face dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("no_face") != null);

        // The age home must still be the top screen; topFragment skips dialog fragments, so the
        // no_face dialog does not count.
        assertSame(home, AppStarter.topFragment(activity));
    }
}
