/*
 * Predicate that returns true when the given FilterItem matches.
 */
package unnamed;

public interface ItemFilter {
    boolean matches(FilterItem item);
}
