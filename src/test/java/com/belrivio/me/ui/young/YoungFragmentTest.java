/*
 * Three tests of the young-face result screen, each driven through a fresh AppStarter. The first
 * checks the picture the server returns. The second makes the stored previous upload URL point to
 * an object the cloud does not hold, and checks that picking a style shows the failure text. The
 * third unlocks the result through the day-3 check-in and its ad, then checks that saving inserts
 * into the gallery and that sharing sends an ACTION_SEND intent.
 */
package com.belrivio.me.ui.young;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.ui.dialog.ShareDialogFragment;
import com.belrivio.me.util.CommonUtils;

import localcloud.ObjectStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class YoungFragmentTest {
    /**
     * JUnit builds a new instance for each test, so no test sees another's app state.
     */
    private final AppStarter app = new AppStarter();

    @Test
    public void youngFaceUploadsPictureAndShowsServerResult() throws Exception {
        FacePictures.pickOnFeatureHome(app, R.id.cv_young, FaceHomeFragment.class);

        // Reads pixel (10, 10) of the result and passes only if the helper judges it grey.
        assertTrue(FacePictures.isGrey(FacePictures.resultPicture(app, YoungFragment.class).getPixel(10, 10)));
    }

    /** A style that a VIP user picks from an upload the cloud no longer holds: the server fails the task. */
    @Test
    public void regenerateFromLostUploadShowsFailure() throws Exception {
        CommonUtils.Companion.setSharedBoolean("is_vip", true);
        FacePictures.pickOnFeatureHome(app, R.id.cv_young, FaceHomeFragment.class);
        FacePictures.resultPicture(app, YoungFragment.class);
        YoungFragment result = (YoungFragment) app.top();
        // Set after the first result, so a style picked next starts from this stored URL rather
        // than from the real upload.
        CommonUtils.Companion.setSharedString("previousImageUrl", ObjectStore.url("uploads", "images/expired.jpg"));

        RecyclerView styles = result.getView().findViewById(R.id.recyclerView);
        // Position 1 is the second style in the list; the tap goes to its image view.
        styles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();

        TextView status = result.getView().findViewById(R.id.statusText);
        String failed = result.getString(R.string.ai_processing_failed_retry);
        // contentEquals compares against the CharSequence that getText returns, which need not be
        // a String.
        app.waitFor("failure", () -> failed.contentEquals(status.getText()));
        assertEquals(View.GONE, result.getView().findViewById(R.id.resultImage).getVisibility());
    }

    @Test
    public void savedResultGoesToGalleryAndShareOpensDialog() throws Exception {
        YoungFragment result = unlockedResult();

        result.getView().findViewById(R.id.saveButton).performClick();
        // The save is seen through the shadow content resolver's recorded inserts into the
        // external images URI.
        app.waitFor("gallery insert", () -> shadowOf(app.activity().getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));

        result.getView().findViewById(R.id.shareButton).performClick();
        app.waitFor("share dialog", () -> result.getChildFragmentManager().findFragmentByTag("share") instanceof ShareDialogFragment);
        Dialog dialog = ((ShareDialogFragment) result.getChildFragmentManager().findFragmentByTag("share")).getDialog();
        // The "other" target must start an activity; the shadow hands back the next started intent
        // for the action check.
        dialog.findViewById(R.id.rl_other).performClick();
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    /** The young result, unlocked by the third day's check-in reward and its ad. */
    private YoungFragment unlockedResult() throws Exception {
        FacePictures.checkIn(app, 3);
        FacePictures.pickOnFeatureHome(app, R.id.cv_young, FaceHomeFragment.class);
        FacePictures.resultPicture(app, YoungFragment.class);
        FacePictures.watchTheUnlockAd(app);
        return (YoungFragment) app.top();
    }
}
