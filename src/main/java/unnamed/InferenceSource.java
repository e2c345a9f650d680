/*
 * Enumerates three inference sources: subtyping, incorporation and expressions.
 */
package unnamed;

public enum InferenceSource {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    private InferenceSource() {
    }
}
