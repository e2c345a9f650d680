/*
 * Wraps a byte array as a packet: writeTo emits the bytes unchanged, and toString encodes them
 * once through CloseableUtil.encode, then returns the cached text on later calls.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class BytesContent extends Packet {
    public final byte[] bytes;

    public transient String cachedString;

    public BytesContent(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.write(bytes);
    }

    @Override
    public final String toString() {
        String result = cachedString;
        if (result == null) {
            result = CloseableUtil.encode(bytes);
            cachedString = result;
        }
        return result;
    }
}
