/*
 * Forwards transport events to a ChannelImpl: in-use changes update its in-use state for the
 * delayed transport, and shutdown or termination first require the channel's shutdown flag.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class TransportListener implements ManagedTransportListener {
    public final ChannelImpl transport;

    public TransportListener(ChannelImpl transport) {
        this.transport = transport;
    }

    @Override
    public final void transportReady() {}

    @Override
    public final void transportInUse(boolean inUse) {
        transport.inUseState.updateObjectInUse(transport.delayedTransport, inUse);
    }

    @Override
    public final void transportTerminated() {
        // Throws IllegalStateException unless shutdown is set; then marks terminating and shuts
        // down resolver, balancer and subchannels before maybeTerminate.
        Preconditions.checkState(transport.shutdown.get(), "Channel must have been shut down");
        transport.terminating = true;
        transport.shutdownResolverAndBalancer(false);
        transport.shutdownSubchannels();
        transport.maybeTerminate();
    }

    @Override
    public final void transportShutdown(Status status) {
        Preconditions.checkState(transport.shutdown.get(), "Channel must have been shut down");
    }
}
