/*
 * NamedVisibility with one shared instance named "local", built with isPublicApi false.
 */
package unnamed;

public final class LocalDispatcher extends NamedVisibility {
    public static final LocalDispatcher LOCAL = new LocalDispatcher("local", false);

    public LocalDispatcher(String name, boolean isPublicApi) {
        super(name, isPublicApi);
    }
}
