package com.belrivio.me.ui.christmas;

import static org.junit.Assert.assertTrue;

import com.belrivio.me.FaceJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class ChristmasOldHDFragmentTest {

    @Test
    public void christmasLookUploadsPictureAndShowsServerResult() throws Exception {
        FaceJobs jobs = new FaceJobs();
        jobs.pickOnFeatureHome(2, FaceHomeFragment.class, true);

        assertTrue(FaceJobs.isGrey(jobs.resultPicture(ChristmasOldHDFragment.class).getPixel(10, 10)));
    }
}
