/*
 * Holds a message's default instance, info string and object table, and decodes an int flags value
 * from the start of the info string.
 */
package unnamed;

public final class RawMessageInfo
{
    public final ProtoDefault defaultInstance;
    public final String info;
    public final Object[] objects;
    /** Value decoded from the leading characters of {@link #info}, 13 bits per char. */
    public final int flags;
    
    public RawMessageInfo(GeneratedProto defaultInstance, String info, Object[] objects)
    {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        int position = 0;
        // An empty info string throws StringIndexOutOfBoundsException here.
        char c = info.charAt(position);
        // A char below 0xD800 holds the value directly. Otherwise each char from 0xD800 up
        // contributes its low 13 bits, and the first char below 0xD800 ends the run, shifted above
        // them. For example, 0xD801 followed by 0x0002 gives 1 | (2 << 13) = 16385.
        if (c < 0xd800)
        {
            this.flags = c;
            return;
        }

        int result = c & 0x1fff;
        int shift = 13;
        char c1;
        while((c1 = info.charAt(++position)) >= 55296) { result |= (c1 & 8191) << shift; shift += 13; }

        this.flags = result | (c1 << shift);
    }
}
