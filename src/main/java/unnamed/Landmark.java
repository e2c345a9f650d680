package unnamed;

/** One of a hand's 21 key points, as fractions of the landmark model's input. */
public final class Landmark {
    /**
     * Nothing here keeps x and y within 0 to 1.
     */
    public final float x;
    public final float y;
    public final float z;

    public Landmark(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
