package com.belrivio.me.ui.cartoon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.belrivio.me.FaceJobs;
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
        FaceJobs jobs = new FaceJobs();
        jobs.openHomeEntry(1);
        jobs.waitFor("camera", () -> jobs.top() instanceof CameraFragment);

        jobs.top().getView().findViewById(R.id.album).performClick();
        jobs.pickFromGallery(true);

        assertTrue(FaceJobs.isGrey(jobs.resultPicture(CartoonFragment.class).getPixel(10, 10)));
    }
}
