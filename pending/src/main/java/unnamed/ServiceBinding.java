/*
 * Holds a class together with a ServiceFactory; both are fixed at construction.
 */
package unnamed;

public final class ServiceBinding {
    public final Class type;
    public final ServiceFactory factory;

    public ServiceBinding(Class type, ServiceFactory factory) {
        this.type = type;
        this.factory = factory;
    }
}
