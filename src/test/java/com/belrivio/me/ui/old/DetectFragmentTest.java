package com.belrivio.me.ui.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;

import com.belrivio.me.FaceJobs;
import com.belrivio.me.R;
import com.belrivio.me.ui.dialog.SaveDialogFragment;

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

        // Its save: the save dialog's picture entry writes the aged face to the gallery.
        result.binding.primaryButton.performClick();
        jobs.waitFor("save dialog", () -> result.getChildFragmentManager().findFragmentByTag("save") != null);
        jobs.app.run(1500); // the dialog's entry is behind the 1.5 s double-tap window of the gallery tap
        ((SaveDialogFragment) result.getChildFragmentManager().findFragmentByTag("save")).getDialog()
                .findViewById(R.id.rl_pic).performClick();
        jobs.waitFor("gallery insert", () -> shadowOf(jobs.main.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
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
