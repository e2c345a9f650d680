package unnamed;

import android.graphics.RectF;

/** One palm that PalmHandTracker found: its box in the bitmap's pixels and its confidence. */
public final class PalmDetection {
    public final RectF box;
    public final float confidence;

    /**
     * Holds the RectF passed in, not a copy, so later changes to it show here.
     */
    public PalmDetection(RectF box, float confidence) {
        this.box = box;
        this.confidence = confidence;
    }
}
