/*
 * Key pairing a type parameter with type attributes. Both must be non-null, and equals and
 * hashCode use both fields, so keys with equal fields behave as one key in a map.
 */
package unnamed;

public final class EraseUpperBoundKey {
    public final TypeParameterRef typeParameter;
    public final TypeAttributes typeAttr;

    public EraseUpperBoundKey(TypeParameterRef typeParameter, TypeAttributes typeAttr) {
        typeParameter.getClass();
        typeAttr.getClass();
        this.typeParameter = typeParameter;
        this.typeAttr = typeAttr;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof EraseUpperBoundKey)) {
            return false;
        }
        EraseUpperBoundKey obj2 = (EraseUpperBoundKey) other;
        return NullCheckUtils.areEqual(obj2.typeParameter, typeParameter) && NullCheckUtils.areEqual(obj2.typeAttr, typeAttr);
    }

    @Override
    public final int hashCode() {
        int hash = typeParameter.hashCode();
        // The parameter hash is counted 32 times in total; for example, parameter hash 2 and
        // attribute hash 5 give 5 + 62 + 2 = 69.
        return typeAttr.hashCode() + (hash * 31) + hash;
    }

    @Override
    public final String toString() {
        return "DataToEraseUpperBound(typeParameter=" + typeParameter + ", typeAttr=" + typeAttr + ')';
    }
}
