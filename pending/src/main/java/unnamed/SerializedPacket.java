/*
 * Packet holding a short code, a version byte, a kind byte with its DataType lookup, and a raw
 * payload; it writes these fields in that order and computes a cached 16-bit checksum over the
 * packet's serialized bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SerializedPacket extends Packet {

    public final short code;
    public final byte version;
    public final byte kind;
    public final DataType kindInfo;
    public final byte[] payload;
    public transient Integer cachedChecksum;

    public SerializedPacket(short code, byte version, byte kind, byte[] payload) {
        super();
        DataType type = DataType.fromKind(kind);
        this.code = code;
        this.version = version;
        this.kind = kind;
        if (type == null) {
            type = DataType.fromKind(kind);
        }
        this.kindInfo = type;
        this.payload = payload;
    }

    /**
     * The sum is computed once, then served from cachedChecksum on later calls.
     */
    public final int checksum() {
        Integer sum=cachedChecksum;
        if(sum!=null)
            return sum.intValue();
        ensureBytes();
        byte[] data = (byte[])bytes.clone();
        int index = 0;
        long total = 0;
        // Sum big-endian 16-bit words, then fold the carry back into the low 16 bits
        while (index < data.length) {
            total += ((index & 1) > 0) ? (data[index] & 255) : ((data[index] & 255) << 8);
            index++;
        }
        // Example: bytes FF FF FF FF give (0xFF00 + 0xFF) twice = 131070, which is 0x1FFFE; adding
        // the carry 1 and masking to 16 bits gives 0xFFFF.
        int calculatedSum = (int) ((total + ((total >> 16) & 65535)) & 65535);
        cachedChecksum = calculatedSum;
        return calculatedSum;
    }

    public final DataInputStream openInputStream() {
        return new DataInputStream(new ByteArrayInputStream(payload));
    }

    @Override
    public final String toString() {
        return (int) code + " " + (int) version + " " + kindInfo + " " + CloseableUtil.toHex(payload);
    }

    @Override
    public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
        // Writes 2 + 1 + 1 header bytes, then the payload with no length prefix, so a reader must
        // know where the payload ends.
        dataOutputStream.writeShort(code);
        dataOutputStream.writeByte(version);
        dataOutputStream.writeByte(kind);
        dataOutputStream.write(payload);
    }
}
