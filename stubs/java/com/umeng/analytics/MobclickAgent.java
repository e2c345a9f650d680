// Stand-in for Umeng's MobclickAgent: records the events, page views and errors it is given in the log (tag "Umeng") instead of sending them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static void record(String what) {
        Log.i("Umeng", what);
    }

    /**
     * The mode is only written to the log, so page tracking works the same for every mode here,
     * whereas Umeng switches between automatic and manual page collection.
     */
    public static void setPageCollectionMode(PageMode mode) {
        record("page mode " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("event " + eventId + " " + attributes);
    }

    public static void onPageStart(String page) {
        record("page start " + page);
    }

    public static void onPageEnd(String page) {
        record("page end " + page);
    }

    public static void reportError(Context context, String error) {
        record("error " + error);
    }

    public static void reportError(Context context, Throwable error) {
        record("error " + Log.getStackTraceString(error));
    }
}
