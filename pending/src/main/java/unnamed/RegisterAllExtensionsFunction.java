/*
 * Exposes the static registerAllExtensions method as a one-argument function object, shared
 * through a single instance.
 */
package unnamed;

public final class RegisterAllExtensionsFunction extends FunctionReference implements OneArgFunction
{
    public static final RegisterAllExtensionsFunction INSTANCE;
    
    static {
        INSTANCE = new RegisterAllExtensionsFunction(1, ProtoExtensions.class, "registerAllExtensions", "registerAllExtensions(Lorg/jetbrains/kotlin/protobuf/ExtensionRegistryLite;)V", 0);
    }
    
    public RegisterAllExtensionsFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    @Override
    public final Object invoke(final Object o) {
        // The argument must be a RegistryMap; Unit.INSTANCE is returned because the wrapped method
        // returns nothing.
        ProtoExtensions.registerAllExtensions((RegistryMap) o);
        return Unit.INSTANCE;
    }
}
