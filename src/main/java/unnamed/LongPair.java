package unnamed;

/**
 * Represents a pair of longs (signed 64-bit).
 */
public final class LongPair {
    /**
     * Both fields are public and mutable, and start at zero.
     */
    public long first;
    public long second;
}
