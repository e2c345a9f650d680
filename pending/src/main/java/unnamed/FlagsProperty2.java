/*
 * Singleton property reference to the int flags field of FlagsHolder: get returns the field boxed,
 * and set accepts any Number and stores its intValue, so wider values are truncated.
 */
package unnamed;

public final class FlagsProperty2 extends MutablePropertyRef {

	public static final FlagsProperty2 INSTANCE = new FlagsProperty2(FlagsHolder.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

	@Override
	public final Object get(Object arg) {
		return ((FlagsHolder)arg).flags;
	}

	@Override
	public final void set(Object arg, Object value) {
		((FlagsHolder)arg).flags = ((Number)value).intValue();
	}

	public FlagsProperty2(Class owner, String name, String signature, int flags) {
		super(owner, name, signature, flags);
	}

}
