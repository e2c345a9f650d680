/*
 * Serializes char arrays element by element: write encodes the first n chars, and decoding goes
 * through a growable CharArrayBuilder to which read appends each decoded char.
 */
package unnamed;

public final class CharArrayAdapter extends PrimitiveArraySerializer {
	public static final CharArrayAdapter INSTANCE = new CharArrayAdapter(CharSerializer.INSTANCE);

	public CharArrayAdapter(ElementSerializer primitiveSerializer) {
		super(primitiveSerializer);
	}

	@Override
	public final void read(CompositeDecoder decoder, int index, Object builder) {
		CharArrayBuilder value = (CharArrayBuilder) builder;
		value.getClass();
		char c = decoder.decodeCharElement(descriptor, index);
		// Grows the buffer before the store so the slot at position exists.
		Builder.ensureCapacityDefault(value);
		char[] cArray = value.buffer;
		int n = value.position;
		value.position = n + 1;
		cArray[n] = c;
	}

	@Override
	public final int getSize(Object obj) {
		char[] chars = (char[]) obj;
		chars.getClass();
		return chars.length;
	}

	@Override
	public final void write(CompositeEncoder p, Object obj, int n) {
		char[] content = (char[]) obj;
		p.getClass();
		content.getClass();

		int index = 0;
		while (index < n) {
			p.encodeCharElement(descriptor, index, content[index]);
			index++;
		}
	}

	@Override
	public final Object empty() {
		return new char[0];
	}

	@Override
	public final Object toBuilder(Object obj) {
		char[] chars = (char[]) obj;
		chars.getClass();

		CharArrayBuilder builder = new CharArrayBuilder();
		builder.buffer = chars;
		// Position starts at the wrapped array's length so later reads append after its chars, and
		// ensureCapacity(10) then makes room to grow.
		builder.position = chars.length;
		builder.ensureCapacity(10);
		return builder;
	}
}
