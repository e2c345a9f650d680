/*
 * Adapts a Java collection for CollectionAdapterBase, with kind choosing the container: 0 builds
 * an ArrayList, 1 a HashSet and any other value a LinkedHashSet. The constructor derives a
 * CollectionDescriptor from the element codec's descriptor. The size, iteration, cast and insert
 * methods all work on the container that newContainer creates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;

public final class RepeatedFieldAdapter extends CollectionAdapterBase {
    public final int kind;
    public final BaseDescriptor descriptor;

    public RepeatedFieldAdapter(ElementCodec elementCodec, int i) {
        super(elementCodec);
        this.kind = i;
        Objects.requireNonNull(elementCodec);
        // The second descriptor argument follows kind: kind 1 gives 2, kind 2 gives 3 and every
        // other kind, including 0, gives 1. A null element descriptor throws NullPointerException.
        switch (i) {
            case 1:
                this.descriptor = new CollectionDescriptor(Objects.requireNonNull(elementCodec.getDescriptor()), 2);
                break;
            case 2:
                this.descriptor = new CollectionDescriptor(Objects.requireNonNull(elementCodec.getDescriptor()), 3);
                break;
            default:
                this.descriptor = new CollectionDescriptor(Objects.requireNonNull(elementCodec.getDescriptor()), 1);
                break;
        }
    }

    @Override // unnamed.CollectionAdapterBase
    public final int count(Object obj) {
        // Works on any Collection, so it accepts every container kind.
        Collection collection = (Collection) obj;
        // getClass() here and in the methods below serves only as a null check: a null argument
        // throws NullPointerException.
        collection.getClass();
        return collection.size();
    }

    @Override // unnamed.CollectionAdapterBase
    public final Object newContainer() {
        switch (this.kind) {
            case 0:
                return new ArrayList();
            case 1:
                return new HashSet();
            default:
                return new LinkedHashSet();
        }
    }

    @Override // unnamed.CollectionAdapterBase
    public final int sizeOf(Object obj) {
        // Unlike count, this casts to the concrete type for the kind, so passing a HashSet to a
        // kind 0 adapter throws ClassCastException.
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                arrayList.getClass();
                return arrayList.size();
            case 1:
                HashSet hashSet = (HashSet) obj;
                hashSet.getClass();
                return hashSet.size();
            default:
                LinkedHashSet linkedHashSet = (LinkedHashSet) obj;
                linkedHashSet.getClass();
                return linkedHashSet.size();
        }
    }

    @Override // unnamed.CollectionAdapterBase
    public final Iterator iterator(Object obj) {
        Collection collection = (Collection) obj;
        collection.getClass();
        return collection.iterator();
    }

    @Override // unnamed.CollectionAdapterBase
    public final TypeDescriptor getDescriptor() {
        // Every branch returns the same descriptor field.
        switch (this.kind) {
            case 0:
                return (CollectionDescriptor) this.descriptor;
            case 1:
                return (CollectionDescriptor) this.descriptor;
            default:
                return (CollectionDescriptor) this.descriptor;
        }
    }

    @Override // unnamed.CollectionAdapterBase
    public final Object asCollection(Object obj) {
        // Returns the argument itself after the type and null check; no copy is made.
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                arrayList.getClass();
                return arrayList;
            case 1:
                HashSet hashSet = (HashSet) obj;
                hashSet.getClass();
                return hashSet;
            default:
                LinkedHashSet linkedHashSet = (LinkedHashSet) obj;
                linkedHashSet.getClass();
                return linkedHashSet;
        }
    }

    @Override // unnamed.CollectionAdapterBase
    public final Object toMutable(Object obj) {
        switch (this.kind) {
            case 0:
                throw null;
            case 1:
                throw null;
            default:
                throw null;
        }
    }

    @Override // unnamed.CollectionAdapterBase
    public final void insertAt(int i, Object obj, Object obj2) {
        // Only the list uses the index: ArrayList.add(i, x) shifts later elements right and throws
        // IndexOutOfBoundsException when i is negative or larger than the size. The sets ignore i
        // and drop a duplicate element; HashSet keeps no order, while LinkedHashSet keeps
        // insertion order.
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                arrayList.getClass();
                arrayList.add(i, obj2);
                break;
            case 1:
                HashSet hashSet = (HashSet) obj;
                hashSet.getClass();
                hashSet.add(obj2);
                break;
            default:
                LinkedHashSet linkedHashSet = (LinkedHashSet) obj;
                linkedHashSet.getClass();
                linkedHashSet.add(obj2);
                break;
        }
    }
}
