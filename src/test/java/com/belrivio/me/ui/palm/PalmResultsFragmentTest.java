package com.belrivio.me.ui.palm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.FacePictures;
import com.belrivio.me.ui.palm.util.PalmResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The palm job: the camera screen, a picked picture of a palm, the reading of its lines. */
@RunWith(RobolectricTestRunner.class)
public class PalmResultsFragmentTest {

    @Test
    public void aPickedPalmGetsItsReading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        AppStarter app = new AppStarter();
        FacePictures.checkIn(app, 1);
        PalmCameraFragment camera = (PalmCameraFragment) app.openHomeEntry(R.id.cv_plam);

        camera.getBinding().getGalleryButton().performClick();
        Bitmap palm = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        palm.eraseColor(Color.WHITE);
        Paint skin = new Paint();
        skin.setColor(Color.rgb(224, 172, 140));
        new Canvas(palm).drawOval(100, 200, 380, 600, skin);
        FacePictures.pickFromGallery(app, palm);
        PalmResultsFragment result = FacePictures.awaitScreen(app, PalmResultsFragment.class, null);

        PalmResultBean reading = (PalmResultBean) result.getArguments().getSerializable("result");
        assertTrue(AppStarter.visibleTexts(app.activity()).contains(reading.getHeartTip()));
        // The first day's check-in reward unlocks the reading with an ad. Share saves the reading as
        // a picture and hands it to the share sheet.
        FacePictures.watchTheUnlockAd(app);
        result.requireView().findViewById(R.id.palm_share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Back on the camera, the picked picture is gone and the live preview is read again.
        app.activity().onBackPressed();
        app.waitFor("the palm camera", () -> app.top() == camera);
        assertFalse(camera.isProcessing());
    }
}
