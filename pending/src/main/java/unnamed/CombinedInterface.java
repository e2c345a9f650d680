/*
 * Joins the Readable and Writable contracts into one type, adding nothing.
 */
package unnamed;

public interface CombinedInterface extends Readable, Writable {
}
