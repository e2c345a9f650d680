/*
 * Three nullability states declared in the order NOT_NULL, NULLABLE, FLEXIBLE, which fixes their
 * ordinals at 0, 1 and 2.
 */
package unnamed;

public enum Nullability {
    NOT_NULL,
    NULLABLE,
    FLEXIBLE;

    private Nullability() {
    }
}
