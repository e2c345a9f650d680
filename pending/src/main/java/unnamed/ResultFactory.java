/*
 * Declares a single call turning a ResolveRequest into a ResolvedResult.
 */
package unnamed;

public interface ResultFactory {
    ResolvedResult resolve(ResolveRequest request);
}
