/*
 * Takes a camera picture of a face from the home entry and waits for EthnicOriginFragment's text
 * to end with a percent sign. It then rebuilds the expected shares itself: faceContrast repeats
 * the face detection and palette work on the screen's bitmap, and raceToPredict turns that
 * contrast into a value per race. Those values are compared with the radar's single data series in
 * the order of the ethnic_origin_races array, and the text is compared with the largest share.
 * Finally the radar is drawn onto a canvas that records the bounds of every text, and each box
 * must stay inside the view and clear of the others.
 */
package com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.FacePictures;
import com.belrivio.me.util.BitmapUtils2;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.weight.radar_view.RadarView;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
        // The percent appears only once the prediction has been written, so this wait orders every
        // read below after it.
        app.waitFor("the likeliest origin", () -> named.getText().toString().endsWith("%"));

        RadarView radar = (RadarView) result.getBinding().windowLocation;
        // One data series is expected, holding one value per race.
        assertEquals(1, radar.getDataList().size());
        assertTrue(AppStarter.visibleTexts(app.activity()).contains(named.getText().toString()));

        // The radar shows, in the race list's order, what raceToPredict gives for the face's
        // colour between the left eye and the nose, and the text names the largest.
        Map<String, Integer> predicted = CommonUtils.Companion.raceToPredict(faceContrast(result.getBitmap()));
        // The run comes after the expectation is computed and before the radar's values are read,
        // letting posted work on the screen finish.
        app.run(2500);
        String[] races = result.getResources().getStringArray(R.array.ethnic_origin_races);
        for (int i = 0; i < races.length; i++) {
            // intValue drops any fraction of the radar's value, so a stored 23.9 compares as 23.
            // The Integer cast selects assertEquals' object form, which matches the boxed map
            // value.
            assertEquals(races[i], predicted.get(races[i]), (Integer) radar.getDataList().get(0).getValueList().get(i).intValue());
        }
        // When two shares tie, Collections.max keeps the first maximal entry in the map's
        // iteration order.
        Map.Entry<String, Integer> most = Collections.max(predicted.entrySet(), Map.Entry.comparingByValue());
        // Two spaces separate the name from the number; a largest share of 42 is written as the
        // race's name, two spaces, then "42%".
        assertEquals(most.getKey() + "  " + most.getValue() + "%", named.getText().toString());

        // Every label, vertex or value, lies inside the view and clear of the others.
        List<RectF> labels = new ArrayList<>();
        // Only text drawn through this drawText overload is recorded. The bitmap behind the canvas
        // just gives it the radar's size.
        radar.draw(new Canvas(Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Each box treats x as the text's centre, with half the measured width on either
                // side. The top and bottom come from the baseline y plus ascent, which is
                // negative, and descent.
                float half = paint.measureText(text) / 2;
                labels.add(new RectF(x - half, y + paint.ascent(), x + half, y + paint.descent()));
            }
        });
        // The radar must draw exactly 12 texts, so a change in that number fails here before the
        // overlap check runs.
        assertEquals(12, labels.size());
        for (RectF label : labels) {
            assertTrue(label.toString(), new RectF(0, 0, radar.getWidth(), radar.getHeight()).contains(label));
            for (RectF other : labels) {
                // label == other skips a box's comparison with itself by identity, and every pair
                // is checked once in each order.
                assertTrue(label + " " + other, label == other || !RectF.intersects(label, other));
            }
        }
    }

    /** The contrast against white of the palette's dominant colour in the face's crop, as the screen reads it. */
    private static float faceContrast(Bitmap picture) {
        // Task.getResult throws unless detection has already completed, so this relies on the
        // detector finishing synchronously here. get(0) takes the first face found and throws when
        // there is none.
        Face face = FaceDetection.getClient(new FaceDetectorOptions.Builder().setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL).setMinFaceSize(0.15f).build())
                .process(InputImage.fromBitmap(picture, 0)).getResult().get(0);
        PointF eye = face.getLandmark(FaceLandmark.LEFT_EYE).getPosition();
        PointF other = face.getLandmark(FaceLandmark.RIGHT_EYE).getPosition();
        // Point 2 of the nose-bottom contour supplies the y at which the crop stops.
        float nose = face.getContour(FaceContour.NOSE_BOTTOM).getPoints().get(2).y;
        // The crop starts at the left eye, is as wide as the eye-to-eye distance and as tall as
        // the eye-to-nose height. For example, eyes at (100, 120) and (160, 120) with a nose y of
        // 170 give a 60 by 50 crop from (100, 120). A zero size or an edge past the picture makes
        // createBitmap throw.
        Bitmap crop = Bitmap.createBitmap(picture, (int) eye.x, (int) eye.y,
                (int) Math.hypot(eye.x - other.x, eye.y - other.y), (int) Math.abs(eye.y - nose));
        // -1 is 0xFFFFFFFF, opaque white as an ARGB int. The palette is capped at 24 colours
        // before its dominant swatch is taken.
        return BitmapUtils2.computeContrastBetweenColors(Palette.from(crop).maximumColorCount(24).generate().getDominantSwatch().getRgb(), -1);
    }
}
