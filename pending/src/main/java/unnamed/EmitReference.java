/*
 * Callable reference to FlowCollector2.emit with arity 3; invoke treats its first argument as the
 * collector and passes the value and continuation to emit.
 */
package unnamed;

public final class EmitReference extends FunctionReference implements Function3 {
    public static final EmitReference EMIT = new EmitReference(3, FlowCollector2.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return ((FlowCollector2) p1).emit(p2, (Continuation2) p3);
    }
}
