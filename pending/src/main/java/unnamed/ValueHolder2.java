/*
 * Combines ReflectedProperty and ValueFunction, adding accessors for a getter, a delegate and the
 * value.
 */
package unnamed;

public interface ValueHolder2 extends ReflectedProperty, ValueFunction {
    Getter getGetter();

    Object getDelegate();

    Object get();
}
