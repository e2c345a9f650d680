/*
 * Stores the chosen app language code in the private "spf" SharedPreferences file. When none is
 * saved, it derives a code from the default Locale on each call without saving it.
 */
package com.belrivio.me.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

public class PrefUtils {

    private static final String PREF = "spf";
    private static final String KEY_LANGUAGE = "app_language";

    public static String getLanguage(Context context) {
        // Fallback when nothing is stored: zh with country CN gives "zh_rCN", every other zh
        // locale gives "zh_rTW", any ar gives "ar_rSA", and other languages return the bare code
        // such as "fr".
        if (TextUtils.isEmpty(getSpf(context, KEY_LANGUAGE))) {
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();

            if (language.equals("zh")) {
                if (country.toLowerCase(Locale.ROOT).equals("cn")) {
                    language = "zh_rCN";
                } else {
                    language = "zh_rTW";
                }
            } else if (language.equals("ar")) {
                // 阿拉伯语统一使用 ar_rSA
                language = "ar_rSA";
            }
            return language;
        }
        return getSpf(context, KEY_LANGUAGE);
    }

    private static String getSpf(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String value = sp.getString(key, "");
        return value;
    }

    public static void setLanguage(Context context, String language) {
        // A null argument stores "en", and a value equal to the stored one skips the write.
        if (language == null) {
            language = "en";
        }
        if (TextUtils.equals(getSpf(context, KEY_LANGUAGE), language)) {
            return;
        }
        setSpf(context, KEY_LANGUAGE, language);
    }

    private static void setSpf(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        editor.apply();
    }
}
