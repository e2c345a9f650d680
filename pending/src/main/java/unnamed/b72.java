/*
 * Value wrapper for a class name, whose equality and hash use only that string and which prints as
 * KClassValue(name).
 */
package unnamed;

public final class b72 extends KClassValueBase {
    public final String className;


    public b72(String str) {
        className = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof b72)) {
            return false;
        }
        // Equality is delegated to fu1.a on the two names, while the hash uses String.hashCode,
        // which throws on a null name.
        return fu1.a(this.className, ((b72) obj).className);
    }

    @Override
    public final int hashCode() {
        return this.className.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.appendWithSuffix(new StringBuilder("KClassValue("), this.className, ')');
    }
}
