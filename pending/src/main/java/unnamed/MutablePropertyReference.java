/*
 * Mutable property reference that forwards setter lookup and set calls to the reference returned
 * by getReference, which must implement MutablePropertyAccess.
 */
package unnamed;

public final class MutablePropertyReference extends LazyPropertyReference implements MutablePropertyAccess {
    public MutablePropertyReference(String data, Function0 function0) {
        super(data, function0);
    }

    @Override
    public final PropertySetter getSetter() {
        return ((MutablePropertyAccess)this.getReference()).getSetter();
    }

    @Override
    public final void set(Object receiver, Object game) {
        ((MutablePropertyAccess)this.getReference()).set(receiver, game);
    }
}
