/*
 * Opens the beauty entry, hands a face picture to each of the two slots through MainActivity's
 * camera callback, and goes on to the details screen. Each picture brings up a new
 * BeautySelectFragment, so the test carries on with the screen awaitScreen returns before tapping
 * the next slot. The next button is pressed only once both results are present.
 */
package com.belrivio.me.ui.beauty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.FacePictures;
import com.belrivio.me.model.bean.BeautyResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The beauty score job: two faces from the camera, their scores side by side. */
@RunWith(RobolectricTestRunner.class)
public class BeautyDetailsFragmentTest {

    @Test
    public void twoFacesGetTheirScores() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppStarter app = new AppStarter();
        app.startToHome();
        BeautySelectFragment select = (BeautySelectFragment) app.openHomeEntry(R.id.cv_beauty);

        select.getBinding().firstLayout.performClick();
        app.run(500);
        FacePictures.takePicture(app, FacePictures.face());
        // awaitScreen waits for a BeautySelectFragment other than the one passed in, since handing
        // on a picture replaces the select screen.
        select = FacePictures.awaitScreen(app, BeautySelectFragment.class, select);
        select.getBinding().secondLayout.performClick();
        app.run(500);
        FacePictures.takePicture(app, FacePictures.face());
        select = FacePictures.awaitScreen(app, BeautySelectFragment.class, select);
        // A final copy of select for the lambda below.
        BeautySelectFragment both = select;
        app.waitFor("both scores", () -> both.getFirstResult() != null && both.getSecondResult() != null);
        select.getBinding().nextButton.performClick();
        BeautyDetailsFragment details = FacePictures.awaitScreen(app, BeautyDetailsFragment.class, null);

        // The first score reaches the details screen as the "beauty1" argument; it must be
        // positive and appear among the visible texts as its whole part followed by two spaces, so
        // a mark of 87.6 is looked for as "87  ".
        BeautyResultBean first = (BeautyResultBean) details.getArguments().getSerializable("beauty1");
        assertTrue(first.toString(), first.getMark() > 0);
        assertTrue(AppStarter.visibleTexts(app.activity()).contains((int) first.getMark() + "  "));
    }
}
