/*
 * Value key wrapping one TypeReference, with its equality, hash and text all taken from that type.
 */
package unnamed;

public final class LocalClassType extends ValueKey {
    public final TypeReference type;

    public LocalClassType(TypeReference type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalClassType)) {
            return false;
        }
        // Two keys with equal types are equal, so either one finds the same map entry.
        return this.type.equals(((LocalClassType) other).type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        // For example, a type that prints as Foo gives LocalClass(type=Foo).
        return "LocalClass(type=" + this.type + ')';
    }
}
