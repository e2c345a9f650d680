/*
 * A singleton mask spec whose getMask returns BASE_FLAGS with both excluded flag values masked
 * out, computed once when the class loads.
 */
package unnamed;

public final class ComposedMask extends MaskSpec {
    public static final ComposedMask INSTANCE = new ComposedMask();
    // Base flags with both excluded flags cleared
    public static final int COMPOSED_MASK =
            ~(MaskFlags.SECOND_EXCLUDED_FLAG | MaskFlags.FIRST_EXCLUDED_FLAG) & MaskFlags.BASE_FLAGS;

    @Override
    public final int getMask() {
        return COMPOSED_MASK;
    }
}
