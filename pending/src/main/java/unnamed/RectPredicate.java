/*
 * A check applied to one cell together with its x and y coordinates.
 */
package unnamed;

public interface RectPredicate {
   boolean test(Cell cell, int x, int y);
}
