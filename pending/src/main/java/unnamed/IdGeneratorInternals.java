/*
 * Stateless static helpers. Three map small int codes to names, returning the string "null" for
 * unknown codes. dataTypeSize returns a size for a data-type code, and throws through ErrorUtils
 * for codes it does not handle, naming the type with dataTypeName. The remaining helpers fill a
 * two-entry record builder, wrap a HashMap for synchronized use, and join two strings into one log
 * line for an SDK logger.
 */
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

/**
 * Library internals (kotlinx.serialization, TensorFlow Lite, ad SDK loggers) that were merged into
 * IdGenerator; no app code calls them and they do not compile here.
 */
public abstract class IdGeneratorInternals {
    /**
     * Maps token codes 1 to 10 to their names; every other code, including 0, returns the
     * four-letter string "null", not a null reference.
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

    public static final int dataTypeSize(int i) {
        // The code is first converted by ErrorLogger.ordinal, and the switch runs on that ordinal,
        // not on the raw code. For example, ordinals 0 and 1 give 4, and ordinals 4 and 5 give -1
        // because no fixed size applies to them.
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
                // Builds the error text from the name of the raw code; the return of 0 is reached
                // only if throwUnsupported returns instead of throwing.
                ErrorUtils.throwUnsupported("DataType error: DataType ", dataTypeName(i), " is not supported yet");
                return 0;
        }
    }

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
     * Writes both key/value pairs into the caller's builder, so the builder is changed, and then
     * returns its built record.
     */
    public static RecordData buildRecord(HoroscopeDetailsListBinding horoscopeDetailsListBinding, int i, String horoscopesModel, int secondKey, String secondValue) {
        horoscopeDetailsListBinding.put(i, horoscopesModel);
        horoscopeDetailsListBinding.put(secondKey, secondValue);
        return horoscopeDetailsListBinding.build();
    }

    public static HoroscopeDetailsListBinding newRecordBuilder(int moodName, int secondKey, String firstValue, String secondValue) {
        // Creates a builder with the constructor argument 26 and stores the first pair, then the
        // second. If both keys are equal, the result depends on how put treats duplicate keys.
        HoroscopeDetailsListBinding builder = new HoroscopeDetailsListBinding(26);
        builder.put(moodName, firstValue);
        builder.put(secondKey, secondValue);
        return builder;
    }

    public static Map newSynchronizedMap() { return DesugarCollections.synchronizedMap(new HashMap());  }

    /**
     * A null argument is a no-op; for any other object the release helper is called, and the
     * object itself is not passed to it.
     */
    public static void releaseIfNotNull(Object object) {
        if (object == null) {
            return;
        }
        ReleaseHelper.release();
    }

    public static boolean equalsLabel(OY score, String expectedLabel) {
        // TextUtils.equals treats two null strings as equal and one null as unequal, so a null
        // label can match a null expectedLabel.
        return TextUtils.equals(score.nBu().LD(), expectedLabel);
    }

    public static void logMessage(String 打印, String optional, String type) {
        // The two parts are joined with no separator; type is passed as the logger's first
        // argument.
        com.mbridge.msdk.foundation.tools.o0.b(type, new StringBuilder(打印).append(optional).toString());
    }

    public static void logVerbose(StringBuilder stringBuilder, String 打印, String optional, IronLog log) {
        // Appends both parts to the caller's builder, which keeps the text afterwards, and logs
        // the whole builder contents, including anything already in it.
        stringBuilder.append(打印);
        stringBuilder.append(optional);
        log.verbose(stringBuilder.toString());
    }
}
