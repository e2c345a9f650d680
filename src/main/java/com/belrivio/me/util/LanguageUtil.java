package com.belrivio.me.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Applies the language code the user chose (the codes of PrefUtils and LanguageActivity: "en",
 * "zh_rCN", "zh_rTW", "ar_rSA", "vn", "in", ...) to a context's resources.
 */
public class LanguageUtil {

    /**
     * The codes the app offers, in the form PrefUtils stores; getSupportLanguage maps every other
     * language to "en".
     */
    private static final List<String> SUPPORTED = Arrays.asList(
            "en", "zh_rCN", "zh_rTW", "fr", "de", "hi", "vn", "ko", "ja", "it", "ru", "es", "pt",
            "th", "in", "tr", "ar_rSA");

    public static Locale getLocale(String language) {
        // Null or empty means no language was chosen, and the default locale is used.
        if (language == null || language.isEmpty()) {
            return Locale.getDefault();
        }
        // The app's codes are not all ISO codes: "vn" stands for "vi", and the Chinese and Arabic
        // codes carry a resource-style region.
        switch (language) {
            case "zh_rCN":
                return Locale.SIMPLIFIED_CHINESE;
            case "zh_rTW":
                return Locale.TRADITIONAL_CHINESE;
            case "ar":
            case "ar_rSA":
                return LanguageLocal.Arabic;
            case "vn":
                return new Locale("vi");
            default:
                return new Locale(language);
        }
    }

    /** The context to attach, with its configuration set to the language. */
    public static Context attachBaseContext(Context context, String language) {
        // A copy is changed, so the context's own configuration stays as it is.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(language));
        return context.createConfigurationContext(configuration);
    }

    /** Switches the context's resources (and the default locale) to the language. */
    public static void changeAppLanguage(Context context, String language) {
        Locale locale = getLocale(language);
        // Unlike attachBaseContext, this changes the process-wide default locale and the
        // resources' own configuration object.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The app's code for the locale (the system's when null), in the form PrefUtils stores, or
     * "en" when the app does not offer that language.
     */
    public static String getSupportLanguage(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage();
        // Only a country of CN selects zh_rCN; every other zh locale, with any other country or
        // none, maps to zh_rTW.
        if (language.equals("zh")) {
            language = locale.getCountry().equalsIgnoreCase("cn") ? "zh_rCN" : "zh_rTW";
        } else if (language.equals("ar")) {
            language = "ar_rSA";
        } else if (language.equals("vi")) {
            language = "vn";
        } else if (language.equals("id")) {
            language = "in";
        }
        return SUPPORTED.contains(language) ? language : "en";
    }
}
