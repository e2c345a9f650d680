/*
 * Runs the face swap from its home entry. A face is picked for the left slot and then for the
 * right slot, and "next" must lead to FaceSwapResultFragment with a drawable in ivImage. Each pick
 * is awaited through the picker's bitmap getters before the next tap, because the gallery result
 * arrives later.
 */
package com.belrivio.me.ui.faceswap;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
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
        AppStarter app = new AppStarter();
        ChooseFaceSwapFragment picker = (ChooseFaceSwapFragment) app.openHomeEntry(R.id.cv_faceswap);

        picker.getView().findViewById(R.id.left_image_capture_rl).performClick();
        FacePictures.pickFromGallery(app, FacePictures.face());
        // The test waits on getMLeftBitmap rather than a fixed time, so the right slot is tapped
        // only after the left face has landed.
        app.waitFor("face", () -> picker.getMLeftBitmap() != null);
        picker.getView().findViewById(R.id.right_image_capture_rl).performClick();
        FacePictures.pickFromGallery(app, FacePictures.face());
        app.waitFor("target", () -> picker.getMRightBitmap() != null);
        picker.getView().findViewById(R.id.next).performClick();

        // The wait needs both the screen and a visible ivImage, because the image can become
        // visible after the fragment is already on top.
        app.waitFor("swap result", () -> app.top() instanceof FaceSwapResultFragment
                && app.top().getView().findViewById(R.id.ivImage).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) app.top().getView().findViewById(R.id.ivImage)).getDrawable());
    }
}
