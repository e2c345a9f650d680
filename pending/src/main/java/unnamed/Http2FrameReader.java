/*
 * Reads the payload of a header block that continues over several frames from source, as one
 * stream. remaining counts the unread bytes of the current frame; when it reaches zero the reader
 * skips any padding, returns -1 if the last frame had flag bit 4 set, and otherwise parses the
 * next frame header, which must be type 9 on the same stream id.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2FrameReader implements DataSource {
   public final BufferHolder source;
   public int remaining;
   public byte flags;
   public int previousStreamId;
   public int payloadLength;
   public short padding;

   public Http2FrameReader(BufferHolder source) {
      this.source = source;
   }

   @Override
   public long read(BufferSource sink, long byteCount) {
      while(this.remaining == 0) {
         this.source.skip((long)this.padding);
         this.padding = 0;
         if ((this.flags & 4) != 0) {
            return -1L;
         }

         int previousStreamId = this.previousStreamId;
         this.payloadLength = this.remaining = FrameReaderSupport.readMedium(this.source);
         byte type = (byte)(this.source.readByte() & 255);
         this.flags = (byte)(this.source.readByte() & 255);
         Logger logger = FrameReaderSupport.logger;
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(FrameLogger.formatHeader(true, this.previousStreamId, this.payloadLength, type, this.flags));
         }

         // Clears the top bit of the id read, so it is never negative.
         this.previousStreamId = this.source.readInt() & Integer.MAX_VALUE;
         if (type != 9) {
            FrameReaderSupport.fail("%s != TYPE_CONTINUATION", new Object[]{type});
            throw null;
         }

         if (this.previousStreamId != previousStreamId) {
            FrameReaderSupport.fail("TYPE_CONTINUATION streamId changed");
            throw null;
         }
      }

      // Reads no further than the current frame: with 6 bytes left and byteCount 100, at most 6
      // are read and remaining drops by the count actually read.
      long read = this.source.read(sink, Math.min(byteCount, (long)this.remaining));
      if (read != -1L) {
         this.remaining -= (int)read;
         return read;
      } else {
         return -1L;
      }
   }

   @Override
   public IoTimeout timeout() {
      return this.source.upstream.timeout();
   }

   @Override
   public void close() {
   }
}
