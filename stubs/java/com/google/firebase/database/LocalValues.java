// Stand-in helper for the Firebase clients in stubs/: turns app objects into plain values (maps, lists, strings, numbers, booleans) and back.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalValues {
    private LocalValues() {
    }

    /** Plain form of a value as the database keeps it; null for null. */
    public static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = toPlain(e.getValue());
                // Keys become strings through String.valueOf, where the real mapper rejects maps
                // whose keys are not strings.
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) value) out.add(toPlain(o));
            return out;
        }
        // Any other object, an array included, becomes a map of its instance fields, read directly
        // with private ones too. This ignores getters, @Exclude and @PropertyName, which the real
        // mapper honours, and the real mapper rejects arrays.
        Map<String, Object> out = new LinkedHashMap<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
                try {
                    f.setAccessible(true);
                    Object v = toPlain(f.get(value));
                    if (v != null && !out.containsKey(f.getName())) out.put(f.getName(), v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    /** Reads a plain value into the given type: a bean or Kotlin data class is made with its no-argument constructor and its fields set by name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object fromPlain(Object value, Type type) {
        if (value == null) return null;
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return value;
        // Scalars are coerced through their text, so a number read as String or "true" read as
        // Boolean succeeds; the real mapper throws a DatabaseException on such mismatches.
        if (raw == String.class) return value.toString();
        if (raw == Boolean.class || raw == boolean.class) return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        if (Number.class.isAssignableFrom(box(raw))) return number(value, box(raw));
        if (raw.isEnum()) return Enum.valueOf((Class) raw, value.toString());
        if (Map.class.isAssignableFrom(raw)) {
            Type vt = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) out.put(e.getKey(), fromPlain(e.getValue(), vt));
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Type et = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            Collection<?> in = value instanceof Map ? ((Map<?, ?>) value).values() : (Collection<?>) value;
            List<Object> out = new ArrayList<>();
            for (Object o : in) out.add(fromPlain(o, et));
            return out;
        }
        if (!(value instanceof Map)) {
            // Failures here are IllegalArgumentException, not the real client's DatabaseException.
            throw new IllegalArgumentException("Can't convert " + value.getClass().getSimpleName() + " to " + raw.getName());
        }
        try {
            java.lang.reflect.Constructor<?> ctor = raw.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            Map<String, Object> map = (Map<String, Object>) value;
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || !map.containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    f.set(bean, fromPlain(map.get(f.getName()), f.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + raw.getName() + ": " + e);
        }
    }

    private static Object number(Object value, Class<?> target) {
        Number n = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
        if (target == Integer.class) return n.intValue();
        if (target == Long.class) return n.longValue();
        if (target == Float.class) return n.floatValue();
        if (target == Double.class) return n.doubleValue();
        if (target == Short.class) return n.shortValue();
        if (target == Byte.class) return n.byteValue();
        return n;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return c;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return Object.class;
    }
}
