/*
 * Wraps a raw byte array that writeTo emits verbatim. toString parses the array into
 * length-prefixed parts, decodes each part as UTF-8, and joins them with " / " inside quotes. Both
 * the part list and the joined string are cached, so parsing happens only on the first call.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a sequence of length-prefixed byte strings; toString shows them as UTF-8 text joined by " / ".
 */
public final class LengthPrefixedBytes extends Packet {


    public LengthPrefixedBytes(byte[] data) {
        this.data = data;
    }

    public final byte[] data;
    /**
     * The caches are transient, so they are not serialized and are rebuilt on the first toString
     * after deserialization.
     */
    public transient String cachedString;
    public transient List<String> cachedParts;

    @Override
    public final void writeTo(DataOutputStream out) throws IOException {
        out.write(data);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('\"');
        if (cachedString == null) {
            if (cachedParts == null) {
                ArrayList<byte[]> parts = new ArrayList<>();
                int i = 0;
                while (i < data.length) {
                    // Each part begins with one unsigned length byte, so masking gives 0 to 255.
                    // For example, bytes 02 'h' 'i' 01 'x' yield the parts "hi" and "x".
                    int partLen = data[i] & 0xFF;
                    int partStart = i + 1;
                    // If a length byte runs past the end of the array, copyOfRange pads that part
                    // with zero bytes instead of throwing.
                    parts.add(Arrays.copyOfRange(data, partStart, partStart + partLen));
                    i = partStart + partLen;
                }
                ArrayList<String> list = new ArrayList<>(parts.size());
                for (byte[] a : parts) {
                    //  noinspection UnsupportedCharset
                    try {
                        list.add(new String(a, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        ThrowHelper.throwAssertion(e);
                        // Every Java platform must support UTF-8, so this branch is not expected
                        // to run; the null return only follows the assertion call.
                        return null;
                    }
                }
                // The list is wrapped as unmodifiable so the cached parts cannot be altered
                // through the field.
                cachedParts = Collections.unmodifiableList(list);
            }
            StringBuilder sb2 = new StringBuilder();
            Iterator<String> iterator = cachedParts.iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                if (!hasNext) {
                    break;
                }
                sb2.append((String) iterator.next());
                if (iterator.hasNext()) {
                    sb2.append(" / ");
                }
            }
            cachedString = sb2.toString();
        }
        // Wraps the cached text in quotes; the parts "hi" and "x" give "hi / x" with surrounding
        // quotes.
        return StringBuilderUtils.appendAndBuild(sb, cachedString, "\"");
    }
}
