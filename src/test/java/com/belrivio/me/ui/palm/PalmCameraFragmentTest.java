/*
 * Feeds the palm camera a picked picture with no palm and checks the refusal. The child fragment
 * tagged "palm_tip" is absent before the pick and present after it. PalmCameraFragment also stays
 * the top fragment, so no result screen opened. Camera and image-reading permissions are granted
 * before the app starts.
 */
package com.belrivio.me.ui.palm;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A picked picture with no palm in it: the user is told, and the camera stays. */
@RunWith(RobolectricTestRunner.class)
public class PalmCameraFragmentTest {

    @Test
    public void aPictureWithoutAPalmIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        AppStarter app = new AppStarter();
        app.startToHome();
        PalmCameraFragment camera = (PalmCameraFragment) app.openHomeEntry(R.id.cv_plam);
        assertNull("no hand tip before a picture is read", camera.getChildFragmentManager().findFragmentByTag("palm_tip"));

        camera.getBinding().getGalleryButton().performClick();
        // A new ARGB_8888 bitmap has every pixel zero, fully transparent black, so the picture is
        // one uniform dark area.
        Bitmap dark = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        FacePictures.pickFromGallery(app, dark);
        app.waitFor("the no-hand tip", () -> camera.getChildFragmentManager().findFragmentByTag("palm_tip") != null);

        // assertSame requires the very same fragment instance on top, not merely one of the same
        // class.
        assertSame(camera, AppStarter.topFragment((MainActivity) app.activity()));
    }
}
