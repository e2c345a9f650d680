/*
 * A single context element that is its own key, handing lookup, key removal and combination to the
 * shared CoroutineContexts helpers.
 */
package unnamed;

public final class EmptyContext implements ContextElement, ContextKey {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, Function2 operation) {
        Object r = initial;
        return operation.invoke(r, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return CoroutineContexts.get(this, key);
    }

    @Override
    public final ContextKey getKey() {
        // Returning itself makes INSTANCE both the element and the key used to find it.
        return this;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return CoroutineContexts.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext other) {
        CoroutineContext context = other;
        return CoroutineContexts.plus(this, context);
    }
}
