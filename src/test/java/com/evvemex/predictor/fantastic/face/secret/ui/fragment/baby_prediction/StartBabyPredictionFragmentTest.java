package com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.FacePictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The baby prediction job: both parents' faces from the camera, an origin chosen, the baby's picture. */
@RunWith(RobolectricTestRunner.class)
public class StartBabyPredictionFragmentTest {

    @Test
    public void twoParentsGetTheirBaby() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppStarter app = new AppStarter();
        app.startToHome();
        BabyPredictionFragment parents = (BabyPredictionFragment) app.openHomeEntry(R.id.cv_baby);

        parents.binding.firstPhotoContainer.performClick();
        app.run(500);
        FacePictures.takePicture(app, FacePictures.face());
        parents = FacePictures.awaitScreen(app, BabyPredictionFragment.class, parents);
        parents.binding.secondPhotoContainer.performClick();
        app.run(500);
        FacePictures.takePicture(app, FacePictures.face());
        BabyPredictionFragment both = FacePictures.awaitScreen(app, BabyPredictionFragment.class, parents);
        both.binding.nextButton.performClick();
        app.waitFor("the baby overlay", () -> both.binding.overlayLayout.getVisibility() == View.VISIBLE);
        // With the white group open, tapping the asian title switches to the asian group.
        both.binding.whiteTitle.performClick();
        both.binding.asianTitle.performClick();
        assertEquals(View.VISIBLE, both.binding.asianOptions.getVisibility());
        assertEquals(View.GONE, both.binding.whiteOptions.getVisibility());
        // Back to the white group to pick its first option.
        both.binding.whiteTitle.performClick();
        both.getCaucasianLabel().performClick();
        both.binding.okButton.performClick();
        StartBabyPredictionFragment baby = FacePictures.awaitScreen(app, StartBabyPredictionFragment.class, null);

        assertEquals(1, baby.getArguments().getInt("006"));
        // The picture is loaded once the screen's enter animation ends.
        app.waitFor("the baby's picture", () -> ((ImageView) baby._binding.first).getDrawable() != null);
    }
}
