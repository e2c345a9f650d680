/*
 * Picks a picture from the face home's Christmas card and checks the result screen's picture. The
 * check samples one pixel, at (10, 10), and passes when that pixel's colour is judged grey.
 */
package com.belrivio.me.ui.christmas;

import static org.junit.Assert.assertTrue;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class ChristmasOldHDFragmentTest {

    @Test
    public void christmasLookUploadsPictureAndShowsServerResult() throws Exception {
        AppStarter app = new AppStarter();
        FacePictures.pickOnFeatureHome(app, R.id.cv_christmas, FaceHomeFragment.class);

        // resultPicture is given ChristmasOldHDFragment, so the pixel is read from that screen's
        // picture and not from the picked input.
        assertTrue(FacePictures.isGrey(FacePictures.resultPicture(app, ChristmasOldHDFragment.class).getPixel(10, 10)));
    }
}
