/*
 * A single-method contract for types that can produce an as1 through toInstant.
 */
package unnamed;

public interface InstantConvertible {
   as1 toInstant();
}
