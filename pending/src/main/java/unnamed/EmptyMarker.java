/*
 * Empty implementation of mm3 with no state or methods.
 */
package unnamed;

public final class EmptyMarker implements mm3 {}
