/*
 * Holds a byte array, a separately stored length and a boolean flag, all fixed at construction.
 */
package unnamed;

public final class EncodedBytes {
    public final byte[] bytes;
    public final int length;
    public final boolean flag;

    public EncodedBytes(byte[] bytes, int length, boolean flag) {
        this.bytes = bytes;
        this.length = length;
        this.flag = flag;
    }
}
