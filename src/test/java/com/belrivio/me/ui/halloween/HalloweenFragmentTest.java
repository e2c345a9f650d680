/*
 * Starts the app to home and then pushes FaceHomeFragment onto MainActivity by hand. It picks a
 * face through rl_picture and expects HalloweenFragment's result picture to be grey at pixel (10,
 * 10).
 */
package com.belrivio.me.ui.halloween;

import static org.junit.Assert.assertTrue;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class HalloweenFragmentTest {

    /** The Halloween home has no home-screen entry; its picture goes the young face's way (type 11). */
    @Test
    public void halloweenMakeupShowsServerResult() throws Exception {
        AppStarter app = new AppStarter();
        ((MainActivity) app.startToHome()).start(FaceHomeFragment.newInstance());
        app.waitFor("Halloween home", () -> app.top() instanceof FaceHomeFragment);
        app.top().getView().findViewById(R.id.rl_picture).performClick();
        FacePictures.pickFromGallery(app, FacePictures.face());

        assertTrue(FacePictures.isGrey(FacePictures.resultPicture(app, HalloweenFragment.class).getPixel(10, 10)));
    }
}
