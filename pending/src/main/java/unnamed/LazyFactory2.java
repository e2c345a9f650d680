/*
 * Builds a value for a LazyPropertyReference on each invoke, chosen by kind: kind 0 returns a new
 * PropertyAccessor, and any other kind calls CacheStrategy2.create with the reference, its target
 * and null.
 */
package unnamed;

public final class LazyFactory2 implements ValueFactory {
    public final LazyPropertyReference owner;
    public final int kind;

    public LazyFactory2(LazyPropertyReference lazyPropertyReference, int i) {
        this.kind = i;
        this.owner = lazyPropertyReference;
    }

    @Override
    public final Object invoke() {
        LazyPropertyReference lazyPropertyReference = this.owner;
        switch (this.kind) {
            case 0:
                return new PropertyAccessor(lazyPropertyReference);
            default:
                return CacheStrategy2.create(lazyPropertyReference, lazyPropertyReference.getTarget(), null);
        }
    }
}
