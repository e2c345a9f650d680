/*
 * Single-method contract that maps a q10 task to an h10 result.
 */
package unnamed;

public interface ResultTransformer {

  h10 transform(q10 task);
}
