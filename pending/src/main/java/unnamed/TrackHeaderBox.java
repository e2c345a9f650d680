/*
 * Reads and writes the body of an ISO base media track header box after the FullBox part. readFrom
 * handles version 0, with 32-bit times and duration, and version 1, with 64-bit ones, while
 * writeTo always emits the 32-bit layout that the fixed size from getSize matches. Volume is
 * stored as 8.8 fixed point and width and height as 16.16, while the matrix ints pass through
 * unchanged. readFrom must run, or matrix be set, before writeTo, since the matrix array is
 * indexed directly.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TrackHeaderBox extends FullBox {
    public long creationTime;
    public long modificationTime;
    public int trackId;
    public long duration;
    public short layer;
    public long alternateGroup;
    public float volume;
    public int[] matrix;
    public float width;
    public float height;

    @Override
    public final void writeTo(ByteBuffer byteBuffer) {
        super.writeTo(byteBuffer);
        byteBuffer.putInt(BoxTimes.encode(this.creationTime));
        byteBuffer.putInt(BoxTimes.encode(this.modificationTime));
        byteBuffer.putInt(this.trackId);
        // Reserved fields are written as zero: one int here, two after duration, and a short after
        // volume.
        byteBuffer.putInt(0);
        byteBuffer.putInt((int) this.duration);
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);
        byteBuffer.putShort(this.layer);
        byteBuffer.putShort((short) this.alternateGroup);
        // 8.8 fixed point: 1.0 becomes 256 and 0.5 becomes 128.
        byteBuffer.putShort((short) (int) (this.volume * 256.0));
        byteBuffer.putShort((short) 0);
        for (int i = 0; i < 9; i++) {
            byteBuffer.putInt(this.matrix[i]);
        }
        // 16.16 fixed point: 1920.0 becomes 1920 × 65536 = 125829120.
        byteBuffer.putInt((int) (this.width * 0x10000));
        byteBuffer.putInt((int) (this.height * 0x10000));
    }

    @Override
    public final int getSize() {
        // writeTo puts 80 bytes after the FullBox part, so 92 leaves 12 bytes for that part.
        return 0x5c;
    }

    @Override
    public final void readFrom(ByteBuffer byteBuffer) {
        super.readFrom(byteBuffer);
        // The version read by FullBox selects field widths: times and duration take 4 bytes in
        // version 0 and 8 in version 1.
        if (super.version == 0) {
            this.creationTime = BoxTimes.decode(byteBuffer.getInt());
            this.modificationTime = BoxTimes.decode(byteBuffer.getInt());
        } else {
            this.creationTime = BoxTimes.decode((int) byteBuffer.getLong());
            this.modificationTime = BoxTimes.decode((int) byteBuffer.getLong());
        }
        this.trackId = byteBuffer.getInt();
        // Skips the reserved int; the two getInt calls and one getShort call below skip the other
        // reserved fields.
        byteBuffer.getInt();
        if (super.version == 0) {
            this.duration = (long) byteBuffer.getInt();
        } else {
            this.duration = byteBuffer.getLong();
        }
        byteBuffer.getInt();
        byteBuffer.getInt();
        this.layer = byteBuffer.getShort();
        this.alternateGroup = (long) byteBuffer.getShort();
        // Reverses the 8.8 encoding: a raw 256 reads back as 1.0.
        this.volume = (float) (byteBuffer.getShort() / 256.0);
        byteBuffer.getShort();
        this.matrix = new int[9];
        for (int i = 0; i < 9; i++) {
            // Each matrix entry is kept raw, as it is written back raw, so a read then write
            // round-trips.
            this.matrix[i] = byteBuffer.getInt();
        }
        // Reverses the 16.16 encoding: a raw 125829120 reads back as 1920.0.
        this.width = ((float) byteBuffer.getInt()) / 65536;
        this.height = ((float) byteBuffer.getInt()) / 65536;
    }

    public TrackHeaderBox(BoxSource boxSource) {
        super(boxSource);
    }
}
