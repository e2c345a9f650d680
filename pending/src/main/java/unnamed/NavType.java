/*
 * Base for typed navigation arguments. Each type reads, writes and parses values in an Android
 * Bundle by key, and records whether null is allowed. Shared built-in instances are created once
 * as static constants.
 */
package unnamed;

import android.os.Bundle;

public abstract class NavType {
    /**
     * Each constant passes a nullable flag and an int code to BuiltInNavType.
     */
    public static final BuiltInNavType BOOL_NON_NULL = new BuiltInNavType(false, 5);
    public static final BuiltInNavType STRING_NON_NULL = new BuiltInNavType(false, 8);
    public static final BuiltInNavType BOOL_NULLABLE = new BuiltInNavType(true, 4);
    public static final BuiltInNavType LONG_NON_NULL = new BuiltInNavType(false, 7);
    public static final BuiltInNavType LONG_NULLABLE = new BuiltInNavType(true, 6);
    public static final BuiltInNavType INT_NON_NULL = new BuiltInNavType(false, 3);
    public static final BuiltInNavType INT_NULLABLE = new BuiltInNavType(true, 2);
    public static final BuiltInNavType INT_ARRAY_NON_NULL = new BuiltInNavType(false, 1);
    public static final BuiltInNavType BOOL_ARRAY_NULLABLE = new BuiltInNavType(true, 0);
    public static final BuiltInNavType FLOAT_NULLABLE = new BuiltInNavType(true, 10);
    public static final BuiltInNavType FLOAT_ARRAY_NULLABLE = new BuiltInNavType(true, 9);
    public final boolean isNullableAllowed;

    public NavType(boolean z) {
        this.isNullableAllowed = z;
    }

    public abstract Object get(Bundle bundle, String str);

    public abstract String getTypeName();

    public abstract Object parseValue(String str);

    public abstract void put(Bundle bundle, String str, Object obj);

    @Override
    public final String toString() {
        return getTypeName();
    }

    /**
     * The base version ignores defaultValue and returns parseValue(value); the method is not
     * final, so a subtype may override it to use the default.
     */
    public Object parseValueOrDefault(String value, Object defaultValue) {
        return parseValue(value);
    }
}
