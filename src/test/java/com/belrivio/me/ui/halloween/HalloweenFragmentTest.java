package com.belrivio.me.ui.halloween;

import static org.junit.Assert.assertTrue;

import com.belrivio.me.FaceJobs;
import com.belrivio.me.R;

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
        FaceJobs jobs = new FaceJobs();
        jobs.main.start(FaceHomeFragment.newInstance());
        jobs.waitFor("Halloween home", () -> jobs.top() instanceof FaceHomeFragment);
        jobs.top().getView().findViewById(R.id.rl_picture).performClick();
        jobs.pickFromGallery(true);

        assertTrue(FaceJobs.isGrey(jobs.resultPicture(HalloweenFragment.class).getPixel(10, 10)));
    }
}
