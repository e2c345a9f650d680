package com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.FacePictures;
import com.belrivio.me.weight.radar_view.RadarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ethnic origin job: the camera's picture of a face, its shares on the radar and the likeliest one named. */
@RunWith(RobolectricTestRunner.class)
public class EthnicOriginFragmentTest {

    @Test
    public void aFaceGetsItsOriginOnTheRadar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppStarter app = new AppStarter();
        app.startToHome();
        app.openHomeEntry(R.id.cv_ethnic);

        FacePictures.takePicture(app, FacePictures.face());
        EthnicOriginFragment result = FacePictures.awaitScreen(app, EthnicOriginFragment.class, null);
        TextView named = (TextView) result.getBinding().resultText;
        app.waitFor("the likeliest origin", () -> named.getText().toString().endsWith("%"));

        assertEquals(1, ((RadarView) result.getBinding().windowLocation).getDataList().size());
        assertTrue(AppStarter.visibleTexts(app.activity()).contains(named.getText().toString()));
    }
}
