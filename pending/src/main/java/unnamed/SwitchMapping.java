/*
 * Builds a table sized to ErrorLogger.values(3), with slot 0 mapped to 1, and ignores
 * NoSuchFieldError while filling it.
 */
package unnamed;

public abstract class SwitchMapping {
    public static final int[] enumSwitchMapping;

    static {
        int[] mapping = new int[ErrorLogger.values(3).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        enumSwitchMapping = mapping;
    }
}
