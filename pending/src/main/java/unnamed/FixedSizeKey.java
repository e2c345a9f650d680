/*
 * AttributeKeys subtype with two shared instances, both constructed with size 19.
 */
package unnamed;

public final class FixedSizeKey extends AttributeKeys {
	public static final FixedSizeKey DEFAULT_SIZE = new FixedSizeKey(19);
	public static final FixedSizeKey ALTERNATE_SIZE = new FixedSizeKey(19);

	public FixedSizeKey(int size) {
		super(size);
	}
}
