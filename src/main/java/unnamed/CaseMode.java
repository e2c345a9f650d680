/*
 * Declares three constants with no fields or behaviour of their own.
 */
package unnamed;

public enum CaseMode {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE;

    CaseMode() {
    }
}
