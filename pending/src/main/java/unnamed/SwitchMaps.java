/*
 * Builds a lookup table with one slot per SwitchKind constant, mapping slot 0 to case 1 and
 * leaving every other slot at 0.
 */
package unnamed;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$unnamed$SwitchKind;

    static {
        int[] mapping = new int[SwitchKind.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$SwitchKind = mapping;
    }
}
