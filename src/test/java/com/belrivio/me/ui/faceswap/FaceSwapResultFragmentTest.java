package com.belrivio.me.ui.faceswap;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import com.belrivio.me.FaceJobs;
import com.belrivio.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class FaceSwapResultFragmentTest {

    @Test
    public void faceSwapOfTwoPickedFacesShowsServerResult() throws Exception {
        FaceJobs jobs = new FaceJobs();
        jobs.openHomeEntry(11);
        jobs.waitFor("face swap picker", () -> jobs.top() instanceof ChooseFaceSwapFragment);
        ChooseFaceSwapFragment picker = (ChooseFaceSwapFragment) jobs.top();

        picker.getView().findViewById(R.id.left_image_capture_rl).performClick();
        jobs.pickFromGallery(true);
        jobs.waitFor("face", () -> picker.getMLeftBitmap() != null);
        picker.getView().findViewById(R.id.right_image_capture_rl).performClick();
        jobs.pickFromGallery(true);
        jobs.waitFor("target", () -> picker.getMRightBitmap() != null);
        picker.getView().findViewById(R.id.next).performClick();

        jobs.waitFor("swap result", () -> jobs.top() instanceof FaceSwapResultFragment
                && jobs.top().getView().findViewById(R.id.ivImage).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) jobs.top().getView().findViewById(R.id.ivImage)).getDrawable());
    }
}
