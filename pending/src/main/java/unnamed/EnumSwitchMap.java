/*
 * Builds a lookup table sized to OptionKind's constant count that maps slot 0 to case label 1; a
 * NoSuchFieldError during the store is caught and leaves that slot at 0.
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$OptionKind;

    static {
        int[] ordinals = new int[OptionKind.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$OptionKind = ordinals;
    }
}
