/*
 * Callback that receives a p65 source and an integer code.
 */
package unnamed;

public interface Listener2
{
    void onEvent(final p65 source, final int code);
}
