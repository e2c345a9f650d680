/*
 * Groups static one-line helpers that read or write Configuration.colorMode, cast an object to
 * OnBackInvokedDispatcher, or build a message from a prefix plus values and throw a chosen
 * exception type. None of the throw helpers returns normally. The class also serves as a
 * ValueMapper whose apply forwards to a static method on the imported native ad class, and as an
 * AutoCloser.Watch whose clock reading comes from AutoCloser.
 */
package unnamed;

import android.content.res.Configuration;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.Fragment;
import androidx.room.support.AutoCloser;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.io.BaseEncoding;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.ParseException;

import java.io.IOException;
import java.util.ConcurrentModificationException;

public final class ConfigurationHelper implements ValueMapper, AutoCloser.Watch {
    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static OnBackInvokedDispatcher castBackDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwDecoding(int value, String prefix) throws BaseEncoding.DecodingException {
        // The message is the prefix followed by the number with no separator, so prefix "Bad
        // value: " and 5 give "Bad value: 5".
        String message = new StringBuilder(prefix).append(value).toString();
        throw new BaseEncoding.DecodingException(message);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void throwAlreadyAttached(Fragment fragment, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(fragment.toString())
                .append(" is already attached to a FragmentManager.").toString());
    }

    public static void throwIllegalStateQuoted(Object value, String prefix) {
        // A single quote is appended after the value; for prefix "Unknown key '" and value x the
        // message is "Unknown key 'x'".
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append('\'').toString().toString());
    }

    public static void throwIllegalArgumentParts(Object first, String prefix, Object second, Object third, Object fourth, Object fifth) {
        // The five parts are joined with no separators, so callers must put any spaces or
        // punctuation inside the parts themselves.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).append(fifth)
                .toString());
    }

    public static void throwIO(String prefix, Object value, Throwable cause) throws IOException {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IOException(message, cause);
    }

    /**
     * The index is appended to the caller's own builder, so that builder is changed before the
     * exception is thrown.
     */
    public static void throwIndexOutOfBounds(StringBuilder builder, int index) {
        builder.append(index);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalStateSuffix(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString().toString();
        throw new IllegalStateException(message);
    }

    public static void throwParse(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new ParseException(message);
    }

    @Override
    public Object apply(Object obj) {
        return AppLovinNativeAdImpl.u((com.applovin.impl.y4) obj);
    }

    @Override // androidx.room.support.AutoCloser.Watch
    public long getMillis() {
        return AutoCloser.a();
    }
}
