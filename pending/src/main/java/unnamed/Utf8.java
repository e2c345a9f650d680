/*
 * Computes how many bytes a string takes in UTF-8, and packs the trailing bytes of an unfinished
 * multi-byte sequence into one int. A shared codec variant is chosen once at class load.
 */
package unnamed;

public abstract class Utf8 {
    public static final Utf8Codec processor;

    static {
        Utf8Codec selected;
        // Variant 1 needs unsafe array and buffer support on a non-Android platform; any other
        // case gets variant 0.
        if (UnsafeAccess.arrayOperationsSupported && UnsafeAccess.bufferOperationsSupported && !Platform.isAndroid()) {
            selected = new Utf8CodecVariant(1);
        } else {
            selected = new Utf8CodecVariant(0);
        }
        processor = selected;
    }

    public static int encodedLength(String sequence) {
        int length = sequence.length();
        int index = 0;
        while (index < length && sequence.charAt(index) < '\u0080') {
            index++;
        }
        int utf8Length = length;
        while (index < length) {
            char ch = sequence.charAt(index);
            if (ch < '\u0800') {
                // (127 - ch) >>> 31 is 1 only when ch is above 127, so chars 128 to 2047 add one
                // extra byte; for example, "é" gives 2.
                utf8Length += (127 - ch) >>> 31;
                index++;
            } else {
                int end = sequence.length();
                int extraBytes = 0;
                while (index < end) {
                    char next = sequence.charAt(index);
                    if (next < '\u0800') {
                        extraBytes += (127 - next) >>> 31;
                    } else {
                        // Chars from 2048 up add two extra bytes. A valid surrogate pair adds two
                        // for both chars together, giving 4 bytes, because the low half is
                        // skipped.
                        extraBytes += 2;
                        if ('\ud800' <= next && next <= '\udfff') {
                            if (Character.codePointAt(sequence, index) < 65536) {
                                // A surrogate that does not pair into a supplementary code point
                                // is rejected.
                                throw new InvalidSurrogateException(index, end);
                            }
                            index++;
                        }
                    }
                    index++;
                }
                utf8Length += extraBytes;
            }
        }
        // A total below the char count means the int wrapped; adding 2^32 reports the true length.
        if (utf8Length < length) {
            ExceptionUtils.raise("UTF-8 length does not fit in int: ", utf8Length + 4294967296L);
            return 0;
        }
        return utf8Length;
    }

    public static int twoByteSequence(int a, int b) {
        if (a <= -12 && b <= -65) {
            return a ^ (b << 8);
        }
        return -1;
    }

    public static int threeByteSequence(int a, int b, int c) {
        if (a <= -12 && b <= -65 && c <= -65) {
            return a ^ ((b << 8) ^ (c << 16));
        }
        return -1;
    }

    /**
     * Expects index to point just past the first byte, with at most two bytes left before limit.
     */
    public static int incompleteSequence(byte[] bytes, int index, int limit) {
        final int first = bytes[index - 1];
        final int remaining = limit - index;
        if (remaining == 0) {
            if (first > -12) {
                return -1;
            }
            return first;
        } else if (remaining == 1) {
            return twoByteSequence(first, bytes[index]);
        } else {
            if (remaining == 2) {
                return threeByteSequence(first, bytes[index], bytes[index + 1]);
            }
            AssertionHelper.fail();
            return 0;
        }
    }
}
