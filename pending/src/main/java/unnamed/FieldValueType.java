package unnamed;

import java.io.Serializable;

/** Kinds of values a field can hold, each with its default value. */
public enum FieldValueType {
    INT(0),
    LONG(0L),
    FLOAT(0F),
    DOUBLE(0D),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ns.b),
    ENUM(null),
    MESSAGE(null);

    /**
     * The value a field of this kind holds when nothing is set; null for ENUM and MESSAGE.
     */
    private final Object defaultDefault;

    FieldValueType(Serializable defaultDefault) {
        this.defaultDefault = defaultDefault;
    }
}
