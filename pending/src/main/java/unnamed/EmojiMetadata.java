/*
 * Reads one emoji's entry from a binary metadata buffer laid out as tables with vtables and
 * offset-addressed vectors. getMetadataTable follows field 6 of the source table to the index-th
 * entry and points a per-thread TableState at it. getCodepoint and toString then read fields 16
 * and 4 through that state.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
  public static final ThreadLocal<TableState> threadLocalReader = new ThreadLocal<>();

  public final int index;
  public final HoroscopeDetailsListBinding source;
  public volatile int cachedPosition = 0;

  public EmojiMetadata(HoroscopeDetailsListBinding source, int index) {
    this.source = source;
    this.index = index;
  }

  public final TableState getMetadataTable() {
    // The reader is reused per thread and repositioned on each call, so a caller must not keep it
    // across another call on the same thread.
    TableState reader = threadLocalReader.get();
    if (reader == null) {
      reader = new TableState();
      threadLocalReader.set(reader); // per-thread object
    }
    Table ft = (MetadataList) source.payload;
    int offset = ft.getFieldOffset(6);
    // Without field 6, the reader keeps whatever position it last had.
    if (offset != 0) {
      int vecStartPos = offset + ft.position;
      // Vector data starts 4 bytes past its length word: a field at 100 holding 20 puts the length
      // at 120 and element 0 at 124, so index 2 reads the offset at 132.
      int vecPos = ((ByteBuffer) ft.buffer).getInt(vecStartPos) + vecStartPos + 4;
      int emojiPos = vecPos + index * 4;
      int tablePos = ((ByteBuffer) ft.buffer).getInt(emojiPos) + emojiPos;

      ByteBuffer buffer = (ByteBuffer) ft.buffer;
      reader.buffer = buffer;
      if (buffer != null) {
        reader.position = tablePos;
        // The vtable lies at the table position minus the signed int stored there, and its first
        // short is read as the entry size.
        reader.vtableOffset = tablePos - buffer.getInt(tablePos);
        reader.entrySize = ((ByteBuffer) reader.buffer).getShort(reader.vtableOffset);
      } else {
        reader.position = 0;
        reader.vtableOffset = 0;
        reader.entrySize = 0;
      }
    }
    return reader;
  }

  public final int getCodepoint(int index) {
    TableState table = getMetadataTable();

    int offset = table.getFieldOffset(16);
    if (offset != 0) {
      ByteBuffer buffer = (ByteBuffer) table.buffer;
      int vecStartPos = offset + table.position;
      return buffer.getInt(index * 4 + (buffer.getInt(vecStartPos) + vecStartPos + 4));
    }
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(super.toString());
    sb.append(", id:");

    TableState table = getMetadataTable();
    int offset = table.getFieldOffset(4);
    int id = offset != 0 ? ((ByteBuffer) table.buffer).getInt(offset + table.position) : 0;
    sb.append(Integer.toHexString(id));

    sb.append(", codepoints:");
    TableState table2 = getMetadataTable();
    int offset2 = table2.getFieldOffset(16);
    int length;
    if (offset2 != 0) {
      int vecStartPos = offset2 + table2.position;
      // There is no +4 here, because this position is the length word itself.
      int vecPos = ((ByteBuffer) table2.buffer).getInt(vecStartPos) + vecStartPos;
      length = ((ByteBuffer) table2.buffer).getInt(vecPos);
    } else {
      length = 0;
    }
    for (int i = 0; i < length; ++i) {
      sb.append(Integer.toHexString(getCodepoint(i)));
      sb.append(" ");
    }
    return sb.toString();
  }
}
