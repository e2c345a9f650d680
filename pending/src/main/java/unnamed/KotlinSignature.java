/*
 * A stateless singleton built with AnimationFactory(0). Any two KotlinSignature objects are equal
 * and share one fixed hash code, so separate instances work interchangeably as keys.
 */
package unnamed;

public final class KotlinSignature extends AnimationFactory {
    public static final KotlinSignature INSTANCE = new KotlinSignature();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KotlinSignature)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -773436692;
    }

    @Override
    public final String toString() {
        return "KotlinSignature";
    }

    public KotlinSignature() {
        super(0);
    }
}
