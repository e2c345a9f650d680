/*
 * Shared zero-length slice over an empty byte array, with offset 0 and length 0.
 */
package unnamed;

public abstract class EmptyBuffers {
    public static final ByteArraySlice EMPTY = new ByteArraySlice(new byte[0], 0, 0);
}
