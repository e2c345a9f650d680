// Stand-in for ML Kit's Face: landmarks and contours are placed at the usual proportions of a frontal face inside the bounding box.
package com.google.mlkit.vision.face;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class Face {
    /** Landmark type, then x and y as fractions of the box. */
    private static final float[][] LANDMARKS = {
            {FaceLandmark.MOUTH_BOTTOM, .5f, .85f}, {FaceLandmark.LEFT_CHEEK, .25f, .6f},
            {FaceLandmark.LEFT_EAR, 0f, .45f}, {FaceLandmark.LEFT_EYE, .3f, .4f},
            {FaceLandmark.MOUTH_LEFT, .35f, .78f}, {FaceLandmark.NOSE_BASE, .5f, .62f},
            {FaceLandmark.RIGHT_CHEEK, .75f, .6f}, {FaceLandmark.RIGHT_EAR, 1f, .45f},
            {FaceLandmark.RIGHT_EYE, .7f, .4f}, {FaceLandmark.MOUTH_RIGHT, .65f, .78f}};

    /**
     * Contour type, point count, then an arc of an ellipse in fractions of the box: centre x and
     * y, radii x and y, first and last angle in degrees (y grows downwards), and 1 for a closed
     * loop, whose last point does not repeat the first.
     */
    private static final float[][] CONTOURS = {
            {FaceContour.FACE, 36, .5f, .5f, .5f, .5f, -90, 270, 1},
            {FaceContour.LEFT_EYEBROW_TOP, 5, .3f, .36f, .13f, .06f, 200, 340, 0},
            {FaceContour.LEFT_EYEBROW_BOTTOM, 5, .3f, .36f, .13f, .03f, 200, 340, 0},
            {FaceContour.RIGHT_EYEBROW_TOP, 5, .7f, .36f, .13f, .06f, 340, 200, 0},
            {FaceContour.RIGHT_EYEBROW_BOTTOM, 5, .7f, .36f, .13f, .03f, 340, 200, 0},
            {FaceContour.LEFT_EYE, 16, .3f, .4f, .09f, .04f, 180, 540, 1},
            {FaceContour.RIGHT_EYE, 16, .7f, .4f, .09f, .04f, 180, 540, 1},
            {FaceContour.UPPER_LIP_TOP, 11, .5f, .78f, .16f, .04f, 180, 360, 0},
            {FaceContour.UPPER_LIP_BOTTOM, 9, .5f, .78f, .15f, .01f, 180, 360, 0},
            {FaceContour.LOWER_LIP_TOP, 9, .5f, .78f, .15f, .01f, 360, 180, 0},
            {FaceContour.LOWER_LIP_BOTTOM, 9, .5f, .78f, .16f, .06f, 360, 180, 0},
            {FaceContour.NOSE_BRIDGE, 2, .5f, .49f, 0f, .09f, 270, 450, 0},
            {FaceContour.NOSE_BOTTOM, 3, .5f, .62f, .08f, .02f, 180, 0, 0},
            {FaceContour.LEFT_CHEEK, 1, .25f, .6f, 0f, 0f, 0, 0, 0},
            {FaceContour.RIGHT_CHEEK, 1, .75f, .6f, 0f, 0f, 0, 0, 0}};

    private final Rect boundingBox;
    private final Float smilingProbability;
    private final SparseArray<FaceLandmark> landmarks = new SparseArray<>();
    private final SparseArray<FaceContour> contours = new SparseArray<>();

    Face(Rect box, FaceDetectorOptions options, Float smilingProbability) {
        this.boundingBox = box;
        this.smilingProbability = options.classification ? smilingProbability : null;
        if (options.landmarks) {
            for (float[] l : LANDMARKS) {
                landmarks.put((int) l[0], new FaceLandmark(at(l[1], l[2])));
            }
        }
        if (options.contours) {
            for (float[] c : CONTOURS) {
                int count = (int) c[1];
                float step = (c[7] - c[6]) / (c[8] == 1 ? count : Math.max(1, count - 1));
                List<PointF> points = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    double angle = Math.toRadians(c[6] + step * i);
                    points.add(at(c[2] + c[4] * (float) Math.cos(angle), c[3] + c[5] * (float) Math.sin(angle)));
                }
                contours.put((int) c[0], new FaceContour(points));
            }
        }
    }

    private PointF at(float fx, float fy) {
        return new PointF(boundingBox.left + fx * boundingBox.width(), boundingBox.top + fy * boundingBox.height());
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public FaceLandmark getLandmark(int type) {
        return landmarks.get(type);
    }

    public FaceContour getContour(int type) {
        return contours.get(type);
    }

    public Float getSmilingProbability() {
        return smilingProbability;
    }
}
