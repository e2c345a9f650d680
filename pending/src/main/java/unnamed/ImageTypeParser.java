/*
 * Each query comes in two forms, one reading header bytes from an InputStream and one from a
 * ByteBuffer. The orientation queries also take a BufferPool.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Reads the image type and orientation from image headers. */
public interface ImageTypeParser {
  ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

  ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) throws IOException;

  int getOrientation(InputStream is, BufferPool byteArrayPool) throws IOException;

  int getOrientation(ByteBuffer byteBuffer, BufferPool byteArrayPool)
      throws IOException;
}
