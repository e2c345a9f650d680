/*
 * Tagged logging in which only d reaches Log, and only while the private DEBUG flag, false unless
 * assigned, is set.
 */
package com.belrivio.me.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "dree";

    public static void v(String msg){
    }

    public static void d(String msg){
        if(DEBUG)
            Log.d(TAG, msg);
    }

    public static void i(String msg){
    }

    public static void e(String msg){
    }

    public static void w(String msg){
    }

    private static boolean DEBUG;
}
