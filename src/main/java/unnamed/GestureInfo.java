package unnamed;

/** How open a tracked hand is: fingers out, fingertip spread, the verdict and the thumb. */
public final class GestureInfo {
    public final int extendedCount;
    public final float spread;
    /**
     * open is stored as given, not worked out here from the count or the spread.
     */
    public final boolean open;
    public final boolean thumbOpen;

    public GestureInfo(int extendedCount, float spread, boolean open, boolean thumbOpen) {
        this.extendedCount = extendedCount;
        this.spread = spread;
        this.open = open;
        this.thumbOpen = thumbOpen;
    }
}
