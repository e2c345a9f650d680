/*
 * Passes the class straight to ClassAdapter, whose constructor may throw NoSuchMethodException.
 */
package unnamed;

public final class ConstructorAdapter extends ClassAdapter {
    public ConstructorAdapter(Class type) throws NoSuchMethodException {
        super(type);
    }
}
