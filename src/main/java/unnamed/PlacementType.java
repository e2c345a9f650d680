/*
 * Enum-like type with five fixed instances labelled P, B, I, SP and SI. Each instance registers
 * itself in VALUES at its ordinal while the class initialises, so VALUES must be declared before
 * the constants.
 */
package unnamed;

public final class PlacementType
{
    public static final PlacementType[] VALUES = new PlacementType[5];
    public static final PlacementType TYPE_P = new PlacementType("P", 0);
    public static final PlacementType TYPE_B = new PlacementType("B", 1);
    public static final PlacementType TYPE_I = new PlacementType("I", 2);
    public static final PlacementType TYPE_SP = new PlacementType("SP", 3);
    public static final PlacementType TYPE_SI = new PlacementType("SI", 4);

    public final String label;

    public final int ordinal;

    public PlacementType(final String label, final int ordinal) {
        this.label = label;
        this.ordinal = ordinal;
        // An ordinal outside 0 to 4 throws ArrayIndexOutOfBoundsException, and a repeated ordinal
        // overwrites the earlier slot.
        VALUES[ordinal] = this;
    }

    /**
     * Returns the shared array itself, so a caller that writes to it changes it for every other
     * caller.
     */
    public static PlacementType[] values() {
        return VALUES;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
