/*
 * Checks the HD old-face feature: a picture picked on the feature's home yields a result picture
 * whose pixel at (10, 10) is grey. The second case checks in five days, keeps the first result and
 * watches the unlock ad. It then taps the style at adapter position 2 and waits for a different
 * result bitmap, which must be grey too.
 */
package com.belrivio.me.ui.oldhd;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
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
        AppStarter app = new AppStarter();
        FacePictures.pickOnFeatureHome(app, R.id.cv_oldmehd, FaceHomeFragment.class);

        assertTrue(FacePictures.isGrey(FacePictures.resultPicture(app, OldHDFragment.class).getPixel(10, 10)));
    }

    /** With the style unlocked by the fifth day's check-in, a style picked after the first result gets its own picture. */
    @Test
    public void pickedStyleGetsItsOwnPicture() throws Exception {
        AppStarter app = new AppStarter();
        FacePictures.checkIn(app, 5);
        FacePictures.pickOnFeatureHome(app, R.id.cv_oldmehd, FaceHomeFragment.class);
        Bitmap first = FacePictures.resultPicture(app, OldHDFragment.class);
        FacePictures.watchTheUnlockAd(app);
        View screen = app.top().requireView();

        RecyclerView styles = screen.findViewById(R.id.recyclerView);
        styles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivImage).performClick();

        // The != compares object identity, so the wait ends when the screen holds a new Bitmap
        // object, not when its pixels differ.
        app.waitFor("the style's own picture", () -> FacePictures.resultPicture(app, OldHDFragment.class) != first);
        assertTrue(FacePictures.isGrey(FacePictures.resultPicture(app, OldHDFragment.class).getPixel(10, 10)));
    }
}
