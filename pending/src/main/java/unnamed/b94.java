/*
 * Checked exception carrying an a94 status and trailer metadata, with the message from
 * a94.c(status) and the cause from status.c.
 */
package unnamed;

public final class b94 extends Exception {
    private final a94 status;
    private final TrailerMetadata trailers;
    private final boolean fillInStackTrace;
    private static final long serialVersionUID = -660954903976144640L;


    public b94(a94 status) {
        super(a94.c(status), status.c);
        this.status = status;
        this.trailers = null;
        // During super construction this flag is still false, so the overridden fillInStackTrace
        // skips capture; setting it and calling again records the trace.
        this.fillInStackTrace = true;
        fillInStackTrace();
    }

    public final a94 getStatus() {
        return this.status;
    }

    public final TrailerMetadata getTrailers() {
        return this.trailers;
    }


    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this.fillInStackTrace ? super.fillInStackTrace() : this;
    }


}
