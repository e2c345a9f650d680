/*
 * Coroutine context element that carries a name, compares and hashes by that name alone, and
 * prints the name inside a CoroutineName( prefix closed by a parenthesis.
 */
package unnamed;

public final class NamedCoroutineContext extends ContextElementBase {
    public static final CompatHelper FACTORY = new CompatHelper(22);
    public final String name;

    public NamedCoroutineContext(String str) {
        super(FACTORY);
        this.name = str;
    }

    @Override
    public final boolean equals(Object other) {
        // Two instances built with the same name are equal, which matches hashCode.
        if (this != other) {
            return (other instanceof NamedCoroutineContext) && this.name.equals(((NamedCoroutineContext) other).name);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtil.closeWith(new StringBuilder("CoroutineName("), this.name, ')');
    }
}
