/*
 * A property reference that binds the name flags to field a of p72. get reads the field; set
 * stores the intValue() of a Number, so any non-Number value throws.
 */
package unnamed;

public final class FlagsPropertyReference2 extends qu2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new FlagsPropertyReference2(p72.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);
    }

    @Override
    public final Object get(final Object receiver) {
        return ((p72) receiver).a;
    }

    @Override
    public final void set(final Object receiver, final Object value) {
        ((p72) receiver).a = ((Number) value).intValue();
    }

    public FlagsPropertyReference2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
