/*
 * Holds one shared DefaultProvider, built with 0 at class load.
 */
package unnamed;

public final class DefaultHolder
{
    public static final DefaultProvider defaultValue;
    
    static {
        defaultValue = new DefaultProvider(0);
    }
}
