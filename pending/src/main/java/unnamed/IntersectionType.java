/*
 * Key for an intersection of types, built from a duplicate-free, insertion-ordered set of ba2
 * types whose hash is computed once. createType builds a type from empty attributes, this
 * constructor, the same empty aw0.b list that getParameters returns, and a member scope made from
 * the set. toString and toDebugString sort the types with a comparator built from a callback and
 * join them with " & " inside braces.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public final class IntersectionType implements TypeConstructorKey, ek4 {
    public ba2 type;
    public final LinkedHashSet types;
    public final int cachedHashCode;

    public IntersectionType(AbstractCollection abstractCollection) {
        abstractCollection.isEmpty();
        // LinkedHashSet drops duplicate types and keeps first-seen order; the hash is taken right
        // after, so it reflects the set as built here.
        this.types = new LinkedHashSet(abstractCollection);
        this.cachedHashCode = this.types.hashCode();
    }

    public final h34 createType() {
        yj4.c.getClass();
        yj4 typeAttributes = yj4.d;
        DescriptorProvider descriptorProvider = AnnotationUtils.d("member scope for intersection type", this.types);
        Action action = new Action(this, 12);
        return AnalyticsTracker.R(typeAttributes, this, aw0.b, false, descriptorProvider, action);
    }

    @Override
    public final ClassDescriptorRef b() {
        // Uses the first type in insertion order, so an empty set makes next() throw
        // NoSuchElementException.
        ClassDescriptorRef descriptor = ((ba2) this.types.iterator().next()).a0().b();
        descriptor.getClass();
        return descriptor;
    }

    @Override
    public final Collection c() {
        return this.types;
    }

    public final String toDebugString(BooleanCallback callback) {
        callback.getClass();
        ProviderPriorityComparator comparator = new ProviderPriorityComparator(callback, 1);
        return ListUtils.v0((Iterable) ListUtils.N0(this.types, comparator), " & ", "{", "}", new Action(callback, 11), 24);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntersectionType)) {
            return false;
        }
        // Equality compares set contents only, so the same types in a different order are equal,
        // which is consistent with the cached Set hash because that hash sums the element hashes.
        return this.types.equals(((IntersectionType) obj).types);
    }

    @Override
    public final List getParameters() {
        return aw0.b;
    }

    @Override
    public final int hashCode() {
        return this.cachedHashCode;
    }

    @Override
    public final TypeWithBounds t() {
        return null;
    }

    @Override
    public final String toString() {
        return toDebugString(jx0.i);
    }

    @Override
    public final boolean v() {
        return false;
    }
}
