/*
 * Zero-argument function object bound to jn2's javaTypeNotSupported; invoking it throws ad0 every
 * time, so it never returns a value.
 */
package unnamed;

public final class UnsupportedCapturedTypeFunction extends ge1 implements kd1 {
    public static final UnsupportedCapturedTypeFunction INSTANCE = new UnsupportedCapturedTypeFunction(0, jn2.class, "javaTypeNotSupported", "javaTypeNotSupported()Ljava/lang/Void;", 1);

    public UnsupportedCapturedTypeFunction(int arity, Class ownerClass, String name, String signature, int flags) {
        super(arity, ownerClass, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        throw new ad0("javaType for captured types is not supported");
    }
}
