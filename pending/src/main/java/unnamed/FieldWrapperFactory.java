/*
 * Function reference that turns a reflected Field into a new FieldWrapper. The one shared WRAPPER
 * is built in the static initializer with arity 1 and the FieldWrapper constructor's name and
 * descriptor. invoke fails with ClassCastException on any argument that is not a Field.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldWrapperFactory extends FunctionRef implements SingleArgFunction {
    public static final FieldWrapperFactory WRAPPER;

    static {
        FieldWrapperFactory factory = new FieldWrapperFactory(1, FieldWrapper.class, "<init>",
                "<init>(Ljava/lang/reflect/Field;)V", 0);
        WRAPPER = factory;
    }

    @Override
    public final Object invoke(Object obj) {
        Field field = (Field) obj;
        return new FieldWrapper(field);
    }

    public FieldWrapperFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
