package unnamed;

/** A palm found by PalmHandTracker together with the key points of the hand around it. */
public final class TrackedHand {
    public final PalmDetection detection;
    public final HandLandmarks landmarks;

    /**
     * Keeps one palm and its landmarks together as a single tracker result.
     */
    public TrackedHand(PalmDetection detection, HandLandmarks landmarks) {
        this.detection = detection;
        this.landmarks = landmarks;
    }
}
