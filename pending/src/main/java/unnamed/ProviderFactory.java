/*
 * Creates a ProviderInstance by name, or throws CreationException when creation fails.
 */
package unnamed;

public interface ProviderFactory {
    ProviderInstance create(String name) throws CreationException;
}
