/*
 * Runnable whose behaviour is fixed by the constructor used. The delay constructor sets type 0,
 * for which run does nothing. The exception constructor sets type 1, for which run shuts down the
 * connection's transport handler with an UNAVAILABLE status.
 */
package unnamed;

public final class KeepAliveTask implements Runnable {
    public final int type;
    public final TransportConnection connection;

    public KeepAliveTask(TransportConnection connection, long delay) {
        this.type = 0;
        this.connection = connection;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                break;
            default:
                this.connection.transport.handler.shutdown(CallStatus.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone"));
                break;
        }
    }

    public KeepAliveTask(TransportConnection connection, CallStatusException exception) {
        this.type = 1;
        this.connection = connection;
    }
}
