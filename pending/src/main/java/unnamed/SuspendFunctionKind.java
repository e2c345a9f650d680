package unnamed;

/**
 * Uses prefix "SuspendFunction" in the coroutines package, with its arity taken from the
 * registry's suspend kind.
 */
public final class SuspendFunctionKind extends FunctionClassKind {
    public static final SuspendFunctionKind SUSPEND_FUNCTION = new SuspendFunctionKind(
            BuiltInPackages.coroutinesPackage,
            "SuspendFunction",
            FunctionKindRegistry.suspendKind.arity
    );

    public SuspendFunctionKind(final ClassRef packageFqName, final String classNamePrefix, final int arity) {
        super(packageFqName, classNamePrefix, arity);
    }
}
