/*
 * Wraps a DescribedItem and reports its description as the name, reading it once at construction
 * so later changes to the item are not seen.
 */
package unnamed;

public final class NamedDescriptor extends ExceptionReporter {
    public final DescribedItem source;
    public final String cachedName;

    @Override
    public String getName() {
        return cachedName;
    }

    public NamedDescriptor(DescribedItem source) {
        this.source = source;
        this.cachedName = source.getDescription();
    }
}
