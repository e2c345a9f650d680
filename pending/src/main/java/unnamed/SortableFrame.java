/*
 * Frames a payload behind three version numbers so it can be written to a data stream and sorted.
 * Each number is written as a 16-bit short ahead of the payload bytes, and ordering looks only at
 * the major and minor numbers.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class SortableFrame extends Packet implements Comparable {

	public final int major;
    public final DataWriter payload;
    public final int minor;
    public final int patch;

    public SortableFrame(int major, int minor, int patch, DataWriter payload) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.payload = payload;
    }

    @Override
    public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
        // `writeShort` keeps only the low 16 bits, so values outside the short range do not
        // survive a round trip.
        dataOutputStream.writeShort(this.major);
        dataOutputStream.writeShort(this.minor);
        dataOutputStream.writeShort(this.patch);
        this.payload.write(dataOutputStream);
    }

    @Override
    public final int compareTo(Object other) {
        SortableFrame sortableFrame = (SortableFrame) other;
        int otherMajor = sortableFrame.major;
        // Major numbers sort in descending order: with this major at 2 and the other at 3 the
        // result is 1, so this frame sorts after the other.
        int i = otherMajor - this.major;
        if (i == 0) {
            // On equal majors, minor numbers sort in ascending order; the patch number is ignored,
            // so frames that differ only in patch compare as equal.
            return this.minor - sortableFrame.minor;
        }
        return i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.major).append(" ").append(this.minor).append(" ").append(this.patch).append(" ").append(this.payload).append(".");
        return sb.toString();
    }
}
