/*
 * Callback is a marker interface adding no members beyond BaseCallback.
 */
package unnamed;

public interface Callback extends BaseCallback {}
