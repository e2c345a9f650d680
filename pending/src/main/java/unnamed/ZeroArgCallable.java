/*
 * Adapts a bound property into a callable that takes no parameters. Calling it with zero arguments
 * returns the property's receiver. Its return type comes from the property, it has no reflective
 * member and it is never vararg.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public final class ZeroArgCallable implements CallableInvoker {
    public final BoundProperty source;

    public ZeroArgCallable(BoundProperty property) {
        this.source = property;
    }

    @Override // unnamed.CallableInvoker
    public List getParameters() {
        return EmptyLists.EMPTY;
    }

    @Override // unnamed.CallableInvoker
    public Type getReturnType() {
        // Prefers the Java type that a LazyTypeRef supplies through its provider. When there is no
        // provider, the provider yields null, or the type isn't lazy, the TypeRef is converted
        // instead.
        final TypeRef returnType = this.source.getReturnType();
        if (returnType instanceof LazyTypeRef) {
            LazyTypeRef lazyType = (LazyTypeRef) returnType;
            final Type type = (Type) (lazyType.javaTypeProvider != null ? lazyType.javaTypeProvider.invoke() : null);
            if (type != null) {
                return type;
            }
        }
        return TypeConverter.toJavaType(returnType, false);
    }

    @Override // unnamed.CallableInvoker
    public boolean isVararg() {
        return false;
    }

    @Override // unnamed.CallableInvoker
    public Member getMember() {
        return null;
    }

    @Override // unnamed.CallableInvoker
    public Object call(Object[] args) {
        // A null args array throws NullPointerException here.
        args.getClass();
        final ReceiverValue thisRef = this.source.receiver;
        int length = args.length;
        if (length == 0) {
            return thisRef;
        }
        // Any other argument count is rejected, with a message built from that count; e.g. 2
        // arguments puts 2 into the message.
        ThrowHelper.throwWithMessage(CodeHelpers.numberMessage(length, "Callable expects 0 arguments, but ", " were provided."));
        return null;
    }
}
