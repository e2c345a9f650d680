/*
 * Serves as a Firestore Function over a Cursor, choosing one of two static SQLitePersistence
 * readers by the variant number given at construction. It also serves as a Unity invocation
 * callback invoker that hands each invocation to a static SharedInstances method. Most of the
 * class is static helpers that either return a fixed platform value or build a message from a
 * prefix and values and throw a specific exception type. No throw helper returns normally.
 */
package unnamed;

import android.adservices.topics.TopicsManager;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.google.firebase.components.DependencyException;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.cookie.MalformedCookieException;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.local.SQLitePersistence;
import com.google.firebase.firestore.util.Function;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import java.io.FileNotFoundException;
import java.io.InvalidObjectException;

public final class CursorMapper implements Function, IInvocationCallbackInvoker {
    /**
     * Only apply reads this; the value 18 selects the first reader and every other value selects
     * the second.
     */
    public final int variant;

    public CursorMapper(int variant) {
        this.variant = variant;
    }

    public static TopicsManager castTopicsManager(Object obj) {
        return (TopicsManager) obj;
    }

    public static Bitmap.Config rgbaF16() {
        return Bitmap.Config.RGBA_F16;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwUnknownField(int index) {
        // The message comes from TextConcat.join with the index and the fixed text, and it is
        // thrown as a SerializationFailure.
        throw new SerializationFailure(TextConcat.join(index, "An unknown field for index "));
    }

    public static void throwDimensions(int width, int height, String prefix) {
        // Width and height are joined by an 'x', so prefix "Bad size " with 100 and 50 gives "Bad
        // size 100x50".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(width).append('x').append(height).toString());
    }

    public static void throwInvalidObject(int value, String prefix) throws InvalidObjectException {
        // A period is appended after the number, so prefix "Bad id " and 7 give "Bad id 7.".
        throw new InvalidObjectException(new StringBuilder(prefix).append(value).append('.').toString());
    }

    public static void throwIllegalArgumentValue(Object value) {
        // String.valueOf turns a null value into the text "null" rather than failing.
        throw new IllegalArgumentException(String.valueOf(value));
    }

    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        // Concatenation starting from the empty string writes each part in order, and a null part
        // appears as "null".
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwMalformedCookie(Object value, String prefix) throws MalformedCookieException {
        // value.toString() is called directly, so a null value raises NullPointerException before
        // the cookie exception is built.
        throw new MalformedCookieException(new StringBuilder(prefix).append(value.toString()).append("'")
                .toString());
    }

    public static void throwPartsMismatch(Object parts, String prefix, int count, Object source) {
        // For prefix "Expected ", count 3, parts "[a, b]" and source "x", the message is "Expected
        // 3 parts: [a, b] in x".
        String message = new StringBuilder(prefix).append(count).append(" parts: ").append(parts).append(" in ")
                .append(source).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwDatabaseException(String message) {
        throw new DatabaseException(message);
    }

    public static void throwFilterError(String prefix, FieldFilter.Operator operator, Object suffix) {
        // operator.toString() is called directly, so a null operator raises NullPointerException
        // before the intended exception.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(operator.toString()).append(suffix)
                .toString());
    }

    public static void throwIllegalStatePair(String prefix, Object first, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalStateTriple(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalStateAppended(StringBuilder builder, Object value) {
        // The caller's builder gets ", " and the value appended before the message is read from
        // it, so the builder is changed.
        builder.append(", ");
        builder.append(value);
        String message = builder.toString().toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgumentCause(Throwable cause) {
        // With only a cause given, IllegalArgumentException takes its message from
        // cause.toString().
        throw new IllegalArgumentException(cause);
    }

    public static Class topicsManagerClass() {
        return TopicsManager.class;
    }

    public static void throwIllegalArgumentSuffix(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwNullPointer(String prefix, Object first, Object second) {
        // Unlike the other helpers, this one throws NullPointerException with the prefix and both
        // parts joined without separators.
        throw new NullPointerException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalArgumentTriple(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwFileNotFound(Object value, String prefix) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwDependency(String prefix, Object first, Object second) {
        throw new DependencyException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalStateTripleDirect(String prefix, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalStateTripleString(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalStateException(message);
    }

    @Override // com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
    public void invokeCallback(Invocation invocation) {
        // The invocation is passed on unchanged to the static call.
        SharedInstances.a(invocation);
    }

    @Override // com.google.firebase.firestore.util.Function
    public Object apply(Object obj) {
        int i = this.variant;
        Cursor cursor = (Cursor) obj;
        switch (i) {
            case 18:
                return SQLitePersistence.a(cursor);
            default:
                return SQLitePersistence.b(cursor);
        }
    }
}
