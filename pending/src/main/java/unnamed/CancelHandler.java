/*
 * Releases the wrapped Releasable whenever a cancel is reported, ignoring the cause.
 */
package unnamed;

public final class CancelHandler extends CancelHandlerBase {
    public final Releasable releasable;

    public CancelHandler(Releasable releasable) {
        this.releasable = releasable;
    }

    @Override
    public final void onCancel(Throwable cause) {
        this.releasable.release();
    }
}
