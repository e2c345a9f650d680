/*
 * Scalar field types, each paired with a default value; enum and message types have none, so
 * theirs is null.
 */
package unnamed;

public enum ScalarJavaType {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(UnknownFieldSet.EMPTY),
    ENUM(null),
    MESSAGE(null);

    private final Object defaultDefault;

    ScalarJavaType(Object defaultDefault) {
        this.defaultDefault = defaultDefault;
    }
}
