/*
 * Looks up the protobuf extension registry class by name once, at class initialization, and stores
 * null when the class is absent, so users must handle null.
 */
package unnamed;

public abstract class ReflectionCache {
    public static final Class extensionRegistryClass;

    static {
        Class<?> cls;
        try {
            cls = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException ignored) {
            cls = null;
        }
        extensionRegistryClass = cls;
    }
}
