package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.component.adexpress.dynamic.ZU.OY;
import com.ironsource.mediationsdk.logger.IronLog;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.ToastUtils;

import j$.util.DesugarCollections;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

public abstract class IdGenerator {

    /**
     * Maps a 1-based JSON token code to its name; unknown codes give the string "null", never a
     * null reference.
     */
    public static String jsonTokenName(int i) {
        switch (i) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    /**
     * Byte width per data type; -1 marks variable-width types, and unknown types raise an
     * unsupported error.
     */
    public static final int dataTypeSize(int i) {
        switch (ErrorLogger.ordinal(i)) {
            case 0:
            case 1:
                return 4;
            case 2:
            case 7:
                return 1;
            case 3:
                return 8;
            case 4:
            case 5:
                return -1;
            case 6:
                return 2;
            default:
                ErrorUtils.throwUnsupported("DataType error: DataType ", dataTypeName(i), " is not supported yet");
                return 0;
        }
    }

    /**
     * Names for data type codes 1 to 8; these follow a different numbering from the ordinals
     * switched on above.
     */
    public static String dataTypeName(int i) {
        switch (i) {
            case 1:
                return "FLOAT32";
            case 2:
                return "INT32";
            case 3:
                return "UINT8";
            case 4:
                return "INT64";
            case 5:
                return "STRING";
            case 6:
                return "BOOL";
            case 7:
                return "INT16";
            case 8:
                return "INT8";
            default:
                return "null";
        }
    }

    /**
     * Names for stage codes 1 to 6, with "null" for anything else.
     */
    public static String stageName(int i) {
        switch (i) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
            default:
                return "null";
        }
    }

    /**
     * Puts both pairs into the given builder and builds it; the builder is changed in place.
     */
    public static RecordData buildRecord(HoroscopeDetailsListBinding horoscopeDetailsListBinding, int i, String horoscopesModel, int secondKey, String secondValue) {
        horoscopeDetailsListBinding.put(i, horoscopesModel);
        horoscopeDetailsListBinding.put(secondKey, secondValue);
        return horoscopeDetailsListBinding.build();
    }

    public static HoroscopeDetailsListBinding newRecordBuilder(int moodName, int secondKey, String firstValue, String secondValue) {
        // Starts a builder created with capacity argument 26 and two entries.
        HoroscopeDetailsListBinding builder = new HoroscopeDetailsListBinding(26);
        builder.put(moodName, firstValue);
        builder.put(secondKey, secondValue);
        return builder;
    }

    public static String randomUuid() {
        String uuid = UUID.randomUUID().toString();
        // Null check only; it never fails for a UUID string.
        uuid.getClass();
        return uuid;
    }

    public static String concatFile(File base, String prefix) {
        // The prefix comes first, then the file's path.
        return new StringBuilder(prefix).append(base).toString();
    }

    public static String concatFragment(String 声音列表_加载, Fragment text4, String suffix) {
        return new StringBuilder(声音列表_加载).append(text4).append(suffix).toString();
    }

    public static String numberClassName(String plist, Number index) {
        // Gives the runtime class name of index with the suffix appended; a null index throws.
        return index.getClass().getName().concat(plist);
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String   concat4(String  success, String text1, String  text2, String text3) {
        return new StringBuilder(success).append(text1).append(text2).append(text3).toString();
    }

    public static String concat5(String sign, String message, String delimiter, String text2, String text3) {
        return new StringBuilder(sign).append(message).append(delimiter).append(text2).append(text3).toString();
    }

    /**
     * Appends to the caller's builder, which keeps the added text.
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
        return new StringBuilder(firstPart).append(age).append(middlePart).append(columnIndex).append(secondPart);
    }

    /**
     * Every access to the map is synchronized on a single lock.
     */
    public static Map newSynchronizedMap() { return DesugarCollections.synchronizedMap(new HashMap());  }

    public static void logDebug(int i, String message, String basicTag) {
        // The number goes after the message.
        Log.d(basicTag, new StringBuilder(message).append(i).toString());
    }

    /**
     * Stores two entries; the integers are boxed.
     */
    public static void putPair(int aesKeySize, HashMap cache, String algorithm, int check, String aesTransmissionCheck) {
        cache.put(algorithm, aesKeySize);
        cache.put(aesTransmissionCheck, check);
    }

    /**
     * Writes the text and closes the tag, so the matching startTag must already be written.
     */
    public static void writeTextTag(int value, XmlSerializer serializer, String namespace, String tagName) throws IOException {
        serializer.text(String.valueOf(value));
        serializer.endTag(namespace, tagName);
    }

    /**
     * Logs the exception message after the builder's existing contents, then shows the resource
     * string as a toast.
     */
    public static void showErrorToast(Exception exception, StringBuilder errorBuilder, HomeFragment fragment, int messageResId) {
        errorBuilder.append(exception.getMessage());
        LogUtils.e(errorBuilder.toString());
        ToastUtils.showMsg(fragment.getString(messageResId));
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * The argument is only used for the null check; it is not passed to release.
     */
    public static void releaseIfNotNull(Object object) {
        if (object == null) {
            return;
        }
        ReleaseHelper.release();
    }

    public static boolean equalsLabel(OY score, String expectedLabel) {
        return TextUtils.equals(score.nBu().LD(), expectedLabel);
    }

    public static void logMessage(String 打印, String optional, String type) {
        com.mbridge.msdk.foundation.tools.o0.b(type, new StringBuilder(打印).append(optional).toString());
    }

    public static void logDebugBuilder(StringBuilder stringBuilder, String 打印, String optional) {
        stringBuilder.append(打印);
        stringBuilder.append(optional);
        LogUtils.d(stringBuilder.toString());
    }

    public static void logVerbose(StringBuilder stringBuilder, String 打印, String optional, IronLog log) {
        stringBuilder.append(打印);
        stringBuilder.append(optional);
        log.verbose(stringBuilder.toString());
    }
}
