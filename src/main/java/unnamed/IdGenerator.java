/*
 * Static helpers for building strings, logging, filling maps, writing XML text and showing error
 * toasts; the StringBuilder variants append to the caller's builder rather than to a copy.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

public abstract class IdGenerator {
    public static String randomUuid() {
        String uuid = UUID.randomUUID().toString();
        // getClass() throws NullPointerException if uuid were null; its result is unused.
        uuid.getClass();
        return uuid;
    }

    public static String concatFile(File base, String prefix) {
        // The prefix comes first, then the File's toString(), so "log:" and /tmp/a give
        // "log:/tmp/a".
        return new StringBuilder(prefix).append(base).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String numberClassName(String suffix, Number index) {
        // Only the number's runtime class is used, not its value: an Integer with suffix "#" gives
        // "java.lang.Integer#", and a null index throws.
        return index.getClass().getName().concat(suffix);
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String   concat4(String  a, String b, String  c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * The builder is changed in place, so repeated calls on one builder accumulate; a builder
     * holding "a" with 5 and ',' returns "a5,".
     */
    public static String appendIntAndChar(StringBuilder stringBuilder, int value, char delimiter) {
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        return stringBuilder.toString();
    }

    public static String appendFour(StringBuilder stringBuilder, String textWord, String includeColon, String colon, String text1) {
        stringBuilder.append(textWord);
        stringBuilder.append(includeColon);
        stringBuilder.append(colon);
        stringBuilder.append(text1);
        return stringBuilder.toString();
    }

    public static StringBuilder buildStringBuilder(int age, int columnIndex, String firstPart, String middlePart, String secondPart) {
        // The builder is returned unfinished so callers can keep appending.
        return new StringBuilder(firstPart).append(age).append(middlePart).append(columnIndex).append(secondPart);
    }

    public static void logDebug(int i, String message, String basicTag) {
        // The third argument is the log tag, and the int is appended after the message.
        Log.d(basicTag, new StringBuilder(message).append(i).toString());
    }

    public static void putPair(int firstValue, HashMap cache, String firstKey, int secondValue, String secondKey) {
        // Both ints are boxed; if the two keys are equal, the second value replaces the first.
        cache.put(firstKey, firstValue);
        cache.put(secondKey, secondValue);
    }

    /**
     * Only writes the text and closes the element, so the caller must already have opened a tag
     * with the same namespace and name.
     */
    public static void writeTextTag(int value, XmlSerializer serializer, String namespace, String tagName) throws IOException {
        serializer.text(String.valueOf(value));
        serializer.endTag(namespace, tagName);
    }

    public static void showErrorToast(Exception exception, StringBuilder errorBuilder, Fragment fragment, int messageResId) {
        // An exception with no message appends the text "null".
        errorBuilder.append(exception.getMessage());
        LogUtils.e(errorBuilder.toString());
        ToastUtils.showMsg(fragment.getString(messageResId));
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static void logDebugBuilder(StringBuilder stringBuilder, String tag, String message) {
        stringBuilder.append(tag);
        stringBuilder.append(message);
        LogUtils.d(stringBuilder.toString());
    }
}
