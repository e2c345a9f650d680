package com.belrivio.me.ui.oldhd;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
public class OldHDFragmentTest {

    @Test
    public void oldHdUploadsPictureAndShowsServerResult() throws Exception {
        FaceJobs jobs = new FaceJobs();
        jobs.openHomeEntry(13);
        jobs.waitFor("old HD home", () -> jobs.top() instanceof FaceHomeFragment);

        jobs.top().getView().findViewById(R.id.rl_picture).performClick();
        jobs.pickFromGallery(true);
        jobs.waitFor("old HD result", () -> jobs.top() instanceof OldHDFragment
                && jobs.top().getView().findViewById(R.id.resultImage).getVisibility() == View.VISIBLE);

        // The task server's answer is a greyscale copy of the uploaded picture.
        ImageView result = jobs.top().getView().findViewById(R.id.resultImage);
        int pixel = ((BitmapDrawable) result.getDrawable()).getBitmap().getPixel(10, 10);
        assertEquals(Color.red(pixel), Color.blue(pixel), 2);
    }
}
