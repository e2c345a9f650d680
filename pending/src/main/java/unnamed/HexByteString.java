/*
 * Renders the bytes inherited from ByteSequence as colon-separated hexadecimal groups, reading two
 * bytes per group.
 */
package unnamed;

public final class HexByteString extends ByteSequence {
    public HexByteString(byte[] data) {
        super(data);
    }

    @Override
    public String toString() {
        byte[] data;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (true) {
            data = this.bytes;
            if (i >= data.length) {
                break;
            }
            // A colon goes before every group except the first; bytes 20 01 00 0a print as
            // "2001:a", because toHexString drops leading zeros.
            if (i != 0) {
                sb.append(':');
            }
            // Two bytes per group, written as one hex number
            sb.append(Integer.toHexString(((data[i] & 255) << 8) + (data[i + 1] & 255)));
            i += 2;
        }
        return sb.toString();
    }
}
