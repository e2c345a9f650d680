package com.belrivio.me.ui.oldhd;

import static org.junit.Assert.assertTrue;

import com.belrivio.me.FaceJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class OldHDFragmentTest {

    @Test
    public void oldHdUploadsPictureAndShowsServerResult() throws Exception {
        FaceJobs jobs = new FaceJobs();
        jobs.pickOnFeatureHome(13, FaceHomeFragment.class, true);

        assertTrue(FaceJobs.isGrey(jobs.resultPicture(OldHDFragment.class).getPixel(10, 10)));
    }
}
