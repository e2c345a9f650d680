/*
 * Single-method callback that takes a ur2 value and returns nothing.
 */
package unnamed;

public interface ResultAcceptor {
    void accept(ur2 scope);
}
