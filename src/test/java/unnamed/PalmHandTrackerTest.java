package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The palm reading's tracker: the box decoding with overlap suppression, the open-palm rule. */
@RunWith(RobolectricTestRunner.class)
public class PalmHandTrackerTest {

    @Test
    public void decodeMapsBoxesToTheBitmapAndDropsOverlapsAndLowScores() {
        float[][] anchors = {{0.5f, 0.5f, 1f, 1f}, {0.5f, 0.5f, 1f, 1f}, {0.25f, 0.25f, 1f, 1f}};
        float[][] boxes = new float[3][18];
        // The model's offsets and sizes are pixels of its 256 input; the anchors' centres are fractions of it.
        boxes[0][2] = boxes[0][3] = 64f;
        boxes[1][0] = 5f;
        boxes[1][2] = boxes[1][3] = 64f;
        boxes[2][2] = boxes[2][3] = 64f;
        float[][] scores = {{5f}, {3f}, {-5f}};

        List<?> found = PalmHandTracker.decodeDetections(boxes, scores, anchors, 512, 256);

        assertEquals(1, found.size());
        PalmDetection palm = (PalmDetection) found.get(0);
        // 256 input px are 2 bitmap px, and the 512x256 bitmap sits 128 px down in the padded square.
        assertEquals(new RectF(192f, 64f, 320f, 192f), palm.box);
        assertEquals(1f / (1f + (float) Math.exp(-5f)), palm.confidence, 1e-6f);
    }

    @Test
    public void anOpenPalmFacingTheCameraIsToldFromAFist() {
        assertTrue(PalmHandTracker.isOpenPalmFacing(Collections.singletonList(hand(0.1f))));
        assertFalse(PalmHandTracker.isOpenPalmFacing(Collections.singletonList(hand(0f))));
        assertFalse(PalmHandTracker.isOpenPalmFacing(Collections.emptyList()));
    }

    /** A right hand, wrist down: each finger's three joints go out from its knuckle by step. */
    private static TrackedHand hand(float step) {
        float[][] thumb = {{0.5f, 1f}, {0.42f, 0.93f}, {0.33f, 0.85f}, {0.24f, 0.77f}, {0.15f, 0.69f}};
        float[][] knuckles = {{0.35f, 0.6f}, {0.45f, 0.55f}, {0.55f, 0.55f}, {0.65f, 0.6f}};
        float[] slant = {-0.3f, -0.1f, 0.1f, 0.3f};
        ArrayList<Landmark> points = new ArrayList<>();
        for (float[] p : thumb) {
            points.add(new Landmark(p[0], p[1], 0f));
        }
        for (int finger = 0; finger < 4; finger++) {
            float length = (float) Math.hypot(slant[finger], 1);
            for (int joint = 0; joint < 4; joint++) {
                points.add(new Landmark(knuckles[finger][0] + slant[finger] / length * step * joint,
                        knuckles[finger][1] - step * joint / length, 0f));
            }
        }
        return new TrackedHand(new PalmDetection(new RectF(), 1f), new HandLandmarks(points, 1f));
    }
}
