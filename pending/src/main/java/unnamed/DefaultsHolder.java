/*
 * Gives implementers the shared DefaultsProvider instance as an inherited constant.
 */
package unnamed;

public interface DefaultsHolder {
    DefaultsProvider DEFAULT_VALUE = DefaultsProvider.INSTANCE;
}
