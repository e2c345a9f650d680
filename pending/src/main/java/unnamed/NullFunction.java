package unnamed;

/**
 * Shared kd1 whose invoke always returns null; INSTANCE passes 0 to the ArityLambda constructor.
 */
public final class NullFunction extends ArityLambda implements kd1 {
    public static final NullFunction INSTANCE = new NullFunction(0);

    @Override
    public final Object invoke() {
        return null;
    }

    public NullFunction(int i) {
        super(i);
    }
}
