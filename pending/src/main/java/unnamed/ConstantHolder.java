package unnamed;

public abstract class ConstantHolder {
    /**
     * Assigned in the static block, so reads are not inlined as a constant and trigger class
     * initialization.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        // Reading nv1.a makes sure nv1 is initialized together with this class.
        Integer val = nv1.a;
    }
}
