/*
 * A contract for supplying a property's value from its owner object and property reference.
 */
package unnamed;

public interface PropertyDelegate {
    public abstract Object getValue(Object thisRef, PropertyRef property);
}
