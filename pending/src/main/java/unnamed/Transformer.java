/*
 * Turns an Upstream into a Result through one apply call.
 */
package unnamed;

public interface Transformer {
    Result apply(Upstream upstream);
}
