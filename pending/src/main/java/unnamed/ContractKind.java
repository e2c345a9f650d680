/*
 * Enumerates four contract kinds, each carrying a fixed number returned by getNumber that matches
 * its declared position, 0 to 3.
 */
package unnamed;

public enum ContractKind implements NumberedEnum
{
    /** <code>RETURNS_CONSTANT = 0;</code> */
    RETURNS_CONSTANT(0),
    /** <code>CALLS = 1;</code> */
    CALLS(1),
    /** <code>RETURNS_NOT_NULL = 2;</code> */
    RETURNS_NOT_NULL(2),
    /** <code>RETURNS_RESULT_OF = 3;</code> */
    RETURNS_RESULT_OF(3);
    
    private final int value;
    
    private ContractKind(final int value)
    {
        this.value = value;
    }
    
    @Override
    public final int getNumber()
    {
        return value;
    }
}
