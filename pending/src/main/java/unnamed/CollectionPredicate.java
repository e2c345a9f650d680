/*
 * Tests whether an object is in a held collection, with kind choosing the lookup: kind 0 calls
 * contains on it as a Collection, and any other kind casts it to Set first. The and, negate and or
 * methods pass to the static default helpers in Predicate$_CC.
 */
package unnamed;

import j$.util.function.Predicate$_CC;

import java.util.Collection;
import java.util.Set;
import java.util.function.Predicate;

public final class CollectionPredicate implements Predicate {
    public final int kind;
    public final Collection collection;

    public CollectionPredicate(final int kind, final Collection collection) {
        this.kind = kind;
        this.collection = collection;
    }

    public Predicate and(final Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(final Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(final Object o) {
        switch (this.kind) {
            default: {
                // Any kind other than 0 casts the collection to Set, so a collection that is not a
                // Set throws ClassCastException here.
                return ((Set)this.collection).contains(o);
            }
            case 0: {
                return this.collection.contains(o);
            }
        }
    }
}
