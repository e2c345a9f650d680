/*
 * Static helpers that turn strings which may be null or blank into canonical labels or a fixed
 * fallback.
 */
package unnamed;

import kotlin.text.StringsKt;

import java.util.Locale;

public final class LabelNormalizer {
    /**
     * Null or blank input, including whitespace only, gives "result"; any other text is returned
     * untrimmed.
     */
    public static String nonBlankOrResult(String value) {
        if (value != null) {
            if (StringsKt.isBlank(value)) {
                value = null;
            }
            if (value != null) return value;
        }
        return "result";
    }

    /**
     * True only for a non-null offer whose price is non-null and not blank.
     */
    public static boolean hasTitle(ProductOffer offer) {
        if (offer == null) return false;
        String title = offer.price;
        if (title == null) return false;
        if (StringsKt.isBlank(title)) return false;
        return true;
    }

    /**
     * Trims the input and compares it in lower case under the root locale, mapping old-hd
     * spellings to "old-hd" and work or works to "works". The Chinese aliases must match the
     * trimmed text exactly. Null or empty text gives "result", and other text comes back trimmed
     * with its case kept, so " Foo " gives "Foo".
     */
    public static String normalizeCategory(String value) {
        String trimmed = value != null ? value.trim() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        String lower = trimmed.toLowerCase(Locale.ROOT);
        if (lower.equals("oldhd")) return "old-hd";
        if (lower.equals("old_hd")) return "old-hd";
        // Lowercasing "old-hd" leaves it unchanged, so this check catches input such as "OLD-HD".
        String oldHd = "old-hd".toLowerCase(Locale.ROOT);
        if (lower.equals(oldHd)) return "old-hd";
        if (lower.equals("work")) return "works";
        if (lower.equals("works")) return "works";
        switch (trimmed) {
            case "作品": 
            case "作品列表": {
                return "works";
            }
            case "变老HD": 
            case "高清变老": {
                return "old-hd";
            }
            default: {
                break;
            }
        }
        return trimmed.length() == 0 ? "result" : trimmed;
    }
}
