/*
 * Wraps ListRecord serialization with a per-kind prefix chosen by the kind field. write,
 * getSerializedSize and read branch on the same kinds, so the byte layout and the reported size
 * stay in step. Any kind other than 1 and 5, including unknown values, behaves exactly like the
 * base ListRecord.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public final class SizedListRecord extends ListRecord {

    public final int kind;

    public SizedListRecord(BoxSource source, int kind) {
        super(source);
        this.kind = kind;
    }

    // Kinds 1 and 5 carry an 8-byte header: a zero int and the item count.
    @Override
    public void write(ByteBuffer buf) {
        LinkedList items = this.items;
        switch (kind) {
            case 0:
                super.write(buf);
                break;
            case 1:
                buf.putInt(0);
                buf.putInt(items.size());
                super.write(buf);
                break;
            case 2:
                super.write(buf);
                break;
            case 3:
                super.write(buf);
                break;
            case 4:
                super.write(buf);
                break;
            case 5:
                buf.putInt(0);
                // Kind 5 never records a count below 1, so an empty list still stores 1.
                buf.putInt(Math.max(1, items.size()));
                super.write(buf);
                break;
            default:
                super.write(buf);
                break;
        }
    }

    @Override
    public int getSerializedSize() {
        int size;
        switch (kind) {
            case 0:
                size = super.getSerializedSize();
                break;
            case 1:
                // The extra 8 bytes match the two ints that write puts before the items; a base
                // size of 24 gives 32.
                size = (super.getSerializedSize() + 8);
                break;
            case 2:
                size = super.getSerializedSize();
                break;
            case 3:
                size = super.getSerializedSize();
                break;
            case 4:
                size = super.getSerializedSize();
                break;
            case 5:
                size = (super.getSerializedSize() + 8);
                break;
            default:
                size = super.getSerializedSize();
        }

        return size;
    }

    @Override
    public void read(ByteBuffer buf) {
        switch (kind) {
            case 0:
                super.read(buf);
                break;
            case 1:
                // Both header ints are read and discarded, so the stored count does not limit how
                // many items super.read takes.
                buf.getInt();
                buf.getInt();
                super.read(buf);
                break;
            case 2:
                super.read(buf);
                break;
            case 3:
                super.read(buf);
                break;
            case 4:
                super.read(buf);
                break;
            case 5:
                buf.getInt();
                buf.getInt();
                super.read(buf);
                break;
            default:
                super.read(buf);
                break;
        }
    }
}
