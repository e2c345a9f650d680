/*
 * Opens a mail composer with a feedback subject and a diagnostics body holding the app name,
 * hard-coded version fields, language, Android release, brand and model, which come from the small
 * Locale and Build getters below.
 */
package com.belrivio.me.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

import com.belrivio.me.R;

public class EmailUtils {

    public static void sendEmail(Context context) {
        try {
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setType("text/plain");
            // setData clears the type set just above, so the intent resolves by the mailto scheme
            // alone.
            it.setData(uri);
            it.putExtra(Intent.EXTRA_CC, "feedback@mail.example");
            it.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + context.getString(R.string.app_name));
            it.putExtra(Intent.EXTRA_TEXT,
                    "AppName:" + context.getString(R.string.app_name) +
                            "\nVerName:1.12.26" +
                            "\nVerCode:369" +
                            "\nLanguage:" + getSystemLanguage() +
                            "\nAndroid:" + getSystemVersion() +
                            "\nDevice:" + getDeviceBrand() + "-" + getSystemModel() +
                            "\n\n--------------------\n\nFeedback:"
            );
            // The composer is started through a PendingIntent; FLAG_IMMUTABLE is set because
            // recent Android versions require a mutability flag. Any failure, such as no mail app,
            // is silently ignored.
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (Exception e) {
            // IGNORE
        }
    }

    public static String getSystemLanguage() {
        // Only the language code, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
