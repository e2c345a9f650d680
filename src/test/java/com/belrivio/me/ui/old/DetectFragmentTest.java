/*
 * Runs the old-face feature from its home entry. A gallery face picture gives a DetectFragment
 * whose aged bitmap keeps the source's width; once unlocked, it can be saved to the gallery
 * through the save dialog. A camera picture reaches the same result screen. A picture without a
 * face brings up the dialog tagged "no_face" while the face home stays on top.
 */
package com.belrivio.me.ui.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.MediaStore;
import android.widget.TextView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.dialog.SaveDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class DetectFragmentTest {

    @Test
    public void oldFaceFromGalleryShowsAgedResult() throws Exception {
        AppStarter app = new AppStarter();
        FacePictures.checkIn(app, 2);
        // The condition passed to tapHomeEntry ends its wait once FaceHomeFragment is the top
        // screen.
        app.tapHomeEntry(R.id.cv_oldme, () -> app.top() instanceof FaceHomeFragment);
        assertEquals("Old Face", ((TextView) app.top().getView().findViewById(R.id.tv_title)).getText().toString());

        app.top().getView().findViewById(R.id.rl_picture).performClick();
        FacePictures.pickFromGallery(app, FacePictures.face());
        app.waitFor("old result", () -> app.top() instanceof DetectFragment);

        DetectFragment result = (DetectFragment) app.top();
        assertNotNull(result.dstBitmap);
        // Equal widths show the aged bitmap is drawn at the source picture's size.
        assertEquals(result.sourceBitmap.getWidth(), result.dstBitmap.getWidth());

        // Its save, once the second day's check-in reward has unlocked it: the save dialog's
        // picture entry writes the aged face to the gallery.
        FacePictures.watchTheUnlockAd(app);
        result.binding.primaryButton.performClick();
        // The save dialog is a child of the result fragment, looked up by its "save" tag.
        app.waitFor("save dialog", () -> result.getChildFragmentManager().findFragmentByTag("save") != null);
        app.run(1500); // the dialog's entry is behind the 1.5 s double-tap window of the gallery tap
        ((SaveDialogFragment) result.getChildFragmentManager().findFragmentByTag("save")).getDialog()
                .findViewById(R.id.rl_pic).performClick();
        // Robolectric's shadow content resolver records inserts, and the wait ends on one into the
        // external images URI, which is where the gallery save writes.
        app.waitFor("gallery insert", () -> shadowOf(app.activity().getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
    }

    @Test
    public void oldFaceFromCameraShowsAgedResult() throws Exception {
        // The camera permission is granted before the app starts, so tapping the camera entry
        // finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppStarter app = new AppStarter();
        app.tapHomeEntry(R.id.cv_oldme, () -> app.top() instanceof FaceHomeFragment);

        app.top().getView().findViewById(R.id.rl_camera).performClick();
        // The 500 ms run lets the camera screen open before takePicture answers it.
        app.run(500);
        FacePictures.takePicture(app, FacePictures.face());
        app.waitFor("old result", () -> app.top() instanceof DetectFragment);
    }

    @Test
    public void pictureWithoutFaceShowsNoFaceDialog() throws Exception {
        AppStarter app = new AppStarter();
        app.tapHomeEntry(R.id.cv_oldme, () -> app.top() instanceof FaceHomeFragment);

        app.top().getView().findViewById(R.id.rl_picture).performClick();
        FacePictures.pickFromGallery(app, FacePictures.plain());
        app.waitFor("no-face dialog", () -> ((MainActivity) app.activity()).getSupportFragmentManager().findFragmentByTag("no_face") != null);

        // The face home is still on top, so the no-face picture opened no result screen.
        assertTrue(app.top() instanceof FaceHomeFragment);
    }
}
