/*
 * Reaches the cartoon job through the camera screen's album button instead of its camera: a face
 * picture is handed back as the gallery result, and the result view must then show a picture whose
 * pixel at (10, 10) is grey, as the task server's answers are.
 */
package com.belrivio.me.ui.cartoon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.ui.CameraFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class CartoonFragmentTest {

    @Test
    public void cartoonFromCameraScreenAlbumShowsServerResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppStarter app = new AppStarter();
        // The camera permission granted first lets the camera screen open, and the tap waits until
        // CameraFragment is in front.
        app.tapHomeEntry(R.id.cv_cartoon, () -> app.top() instanceof CameraFragment);

        // The album button asks for a gallery pick, which pickFromGallery answers with a file
        // holding the face.
        app.top().getView().findViewById(R.id.album).performClick();
        FacePictures.pickFromGallery(app, FacePictures.face());

        assertTrue(FacePictures.isGrey(FacePictures.resultPicture(app, CartoonFragment.class).getPixel(10, 10)));
    }
}
