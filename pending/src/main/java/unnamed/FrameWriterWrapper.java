/*
 * Decorates a frame output by forwarding every call unchanged to a delegate while counting some
 * outgoing control frames on the shared connection object. The counter rises for settings
 * acknowledgements, stream resets and ping acknowledgements. It is always incremented before the
 * delegate is called, so a delegate that throws still leaves the count raised.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;

public final class FrameWriterWrapper implements FrameOutput
{
    public final Handshaker connection;
    public final FrameOutput delegate;
    
    public FrameWriterWrapper(Handshaker connection, DelegateFrameOutput delegate)
    {
        this.connection = connection;
        // Only the delegate is null-checked: a null delegate fails here with a
        // NullPointerException naming it. The connection is stored as given and is only touched by
        // the counting methods.
        this.delegate = Preconditions.checkNotNull(delegate, "delegate");
    }
    
    @Override
    public final void connectionPreface() throws IOException
    {
        delegate.connectionPreface();
    }
    
    @Override
    public final void synStream(boolean outFinished, int streamId, List headerBlock) throws IOException
    {
        delegate.synStream(outFinished, streamId, headerBlock);
    }
    
    @Override
    public final void data(boolean outFinished, int streamId, BufferSource source, int byteCount)
            throws IOException
    {
        delegate.data(outFinished, streamId, source, byteCount);
    }
    
    @Override
    public final void windowUpdate(int streamId, long windowSizeIncrement) throws IOException
    {
        delegate.windowUpdate(streamId, windowSizeIncrement);
    }
    
    @Override
    public final void settings(Settings settings) throws IOException
    {
        delegate.settings(settings);
    }
    
    @Override
    public final void ackSettings(Settings settings) throws IOException
    {
        // control frames are counted on the connection
        connection.controlFrameCount++;
        delegate.ackSettings(settings);
    }
    
    /**
     * The limit comes straight from the delegate, so callers sizing data frames see the delegate's
     * value.
     */
    @Override
    public final int maxDataLength()
    {
        return delegate.maxDataLength();
    }
    
    @Override
    public final void goAway(ErrorCode errorCode, byte[] debugData) throws IOException
    {
        delegate.goAway(errorCode, debugData);
    }
    
    @Override
    public final void rstStream(int streamId, ErrorCode errorCode) throws IOException
    {
        connection.controlFrameCount++;
        delegate.rstStream(streamId, errorCode);
    }
    
    @Override
    public final void ping(int payload1, int payload2, boolean ack) throws IOException
    {
        // Only ping replies count; a ping this side starts with ack false passes straight through.
        if (ack)
        {
            connection.controlFrameCount++;
        }
        delegate.ping(payload1, payload2, ack);
    }
    
    @Override
    public final void close() throws IOException
    {
        delegate.close();
    }
    
    @Override
    public final void flush() throws IOException
    {
        delegate.flush();
    }
}
