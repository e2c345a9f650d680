package com.belrivio.me.ui.age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The age job: home entry, a picture from the gallery, the result screen with the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class AgeResultFragmentTest {

    @Test
    public void aPictureWithAFaceGetsItsAgeResult() throws Exception {
        AppStarter app = new AppStarter();
        app.startToHome();
        FaceHomeFragment home = (FaceHomeFragment) FacePictures.openFromHome(app, 24);

        home.binding.pictureEntry.performClick();
        FacePictures.pickFromGallery(app, FacePictures.face());
        AgeResultFragment result = FacePictures.awaitScreen(app, AgeResultFragment.class, null);
        FacePictures.await(app, () -> result.binding.resultHeader.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.binding.statusText.getVisibility());
        assertTrue(result.binding.resultImage.getDrawable() != null);
    }
}
