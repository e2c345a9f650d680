package com.belrivio.me.ui.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrivio.me.FaceJobs;
import com.belrivio.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class DetectFragmentTest {

    @Test
    public void oldFaceFromGalleryShowsAgedResult() throws Exception {
        FaceJobs jobs = new FaceJobs();
        jobs.openHomeEntry(12);
        jobs.waitFor("old home", () -> jobs.top() instanceof FaceHomeFragment);

        jobs.top().getView().findViewById(R.id.rl_picture).performClick();
        jobs.pickFromGallery(true);
        jobs.waitFor("old result", () -> jobs.top() instanceof DetectFragment);

        DetectFragment result = (DetectFragment) jobs.top();
        assertNotNull(result.dstBitmap);
        assertEquals(result.sourceBitmap.getWidth(), result.dstBitmap.getWidth());
    }

    @Test
    public void pictureWithoutFaceShowsNoFaceDialog() throws Exception {
        FaceJobs jobs = new FaceJobs();
        jobs.openHomeEntry(12);
        jobs.waitFor("old home", () -> jobs.top() instanceof FaceHomeFragment);

        jobs.top().getView().findViewById(R.id.rl_picture).performClick();
        jobs.pickFromGallery(false);
        jobs.waitFor("no-face dialog", () -> jobs.main.getSupportFragmentManager().findFragmentByTag("no_face") != null);

        assertTrue(jobs.top() instanceof FaceHomeFragment);
    }
}
