/*
 * Declares a keyed context element supporting lookup, folding over its entries, key removal and
 * combination with another element.
 */
package unnamed;

public interface ContextElement {
    ContextEntry get(ContextKey key);

    Object fold(Object initial, Function2 operation);

    ContextElement minusKey(ContextKey key);

    ContextElement plus(ContextElement context);
}
