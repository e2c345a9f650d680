/*
 * Singleton property reference that reads and writes the int flags field of a FlagsHolder
 * receiver.
 */
package unnamed;

public final class FlagsPropertyReference extends PropertyReferenceBase
{
    public static final FlagsPropertyReference INSTANCE =
            new FlagsPropertyReference(FlagsHolder.class, "flags",
            "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);
    
    @Override
    public final Object get(Object receiver)
    {
        return Integer.valueOf(((FlagsHolder) receiver).flags);
    }
    
    /**
     * The receiver must be a FlagsHolder and the value a Number, otherwise a ClassCastException is
     * thrown. intValue narrows wider numbers, so 2.9 becomes 2.
     */
    @Override
    public final void set(Object receiver, Object value)
    {
        ((FlagsHolder) receiver).flags = ((Number) value).intValue();
    }
    
    public FlagsPropertyReference(Class cls, String str, String str2, int i)
    {
        super(cls, str, str2, i);
    }
}
