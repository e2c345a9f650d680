/*
 * Serialized form of a Uuid: writeExternal stores its two halves as longs, readExternal reads them
 * back in the same order, and readResolve swaps this object for a Uuid on deserialization.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class SerializedUuid implements Externalizable {
    private static final long serialVersionUID = 0;
    private long mostSignificantBits;
    private long leastSignificantBits;

    /**
     * Public no-argument constructor that Externalizable needs to create the instance before
     * readExternal fills it.
     */
    public SerializedUuid() {
        this(0L, 0L);
    }

    public SerializedUuid(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    private final Object readResolve() {
        long mostSignificantBits = this.mostSignificantBits;
        long leastSignificantBits = this.leastSignificantBits;
        // Both halves zero yields the shared Uuid.NIL rather than a new instance; e.g. (0, 5)
        // still builds a new Uuid.
        return (mostSignificantBits == 0 && leastSignificantBits == 0) ? Uuid.NIL
                : new Uuid(mostSignificantBits, leastSignificantBits);
    }

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException {
        objectInput.getClass();
        this.mostSignificantBits = objectInput.readLong();
        this.leastSignificantBits = objectInput.readLong();
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.getClass();
        objectOutput.writeLong(this.mostSignificantBits);
        objectOutput.writeLong(this.leastSignificantBits);
    }
}
