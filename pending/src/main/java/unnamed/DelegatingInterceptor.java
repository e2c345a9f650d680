/*
 * Presents either a plain Channel (kind 0) or a ChannelWrapper (kind 1) as a Channel, with the
 * constructor overload fixing the kind. getName reads the name from whichever delegate is held.
 * For kind 1, newStream builds a ClientCallImpl from the wrapped channel's executor, proxy,
 * scheduler, tracer and codec registries.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class DelegatingInterceptor extends Channel {
    // 0: wraps a plain channel, 1: wraps a ChannelWrapper
    public final int kind;
    public final Channel delegate;

    public DelegatingInterceptor(final Channel delegate) {
        this.kind = 0;
        this.delegate = delegate;
        // checkNotNull throws NullPointerException with message "interceptor" when delegate is
        // null, so a kind 0 instance cannot finish construction around a null delegate.
        if (Preconditions.checkNotNull(delegate, "interceptor") == null) {
            InterceptorSupport.fail();
            throw null;
        }
    }

    public DelegatingInterceptor(final ChannelWrapper delegate) {
        this.kind = 1;
        this.delegate = delegate;
    }

    @Override
    public String getName() {
        final int kind = this.kind;
        final Object delegate = this.delegate;
        // Every kind other than 0 is treated as the wrapper case, so the cast relies on the
        // constructor having set kind together with a matching delegate.
        switch (kind) {
            default: {
                return ((ChannelWrapper)delegate).name;
            }
            case 0: {
                return ((Channel)delegate).getName();
            }
        }
    }

    @Override
    public Call newStream(final MethodDescriptor methodDescriptor, final CallOptions callOptions) {
        final int kind = this.kind;
        switch (kind) {
            default: {
                // The call options' executor takes precedence over the channel's own executor, and
                // the scheduler is passed as null whenever the channel uses a shared scheduler.
                final ClientCallImpl clientCallImpl = new ClientCallImpl(methodDescriptor, (callOptions.executor != null) ? callOptions.executor : ((ChannelWrapper)this.delegate).channel.executor, callOptions, ((ChannelWrapper)this.delegate).channel.proxy, (((ChannelWrapper)this.delegate).channel.useSharedScheduler ? null : ((ChannelWrapper)this.delegate).channel.transports.factory.getScheduledExecutorService()), ((ChannelWrapper)this.delegate).channel.callTracer);
                // Both registries are assigned after construction, so every new call picks up the
                // channel's current decompressor and compressor registries.
                clientCallImpl.decompressorRegistry = ((ChannelWrapper)this.delegate).channel.decompressorRegistry;
                clientCallImpl.compressorRegistry = ((ChannelWrapper)this.delegate).channel.compressorRegistry;
                return clientCallImpl;
            }
            case 0: {
                throw null;
            }
        }
    }
}
