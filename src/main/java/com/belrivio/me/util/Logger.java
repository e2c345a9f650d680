/*
 * Level-filtered logging that prefixes each message with the calling class's simple name and
 * method, read from the current thread's stack trace. Setup or setLevel sets a shared threshold
 * that debug, info, warn and error compare against before formatting.
 */
package com.belrivio.me.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.text.MessageFormat;
import java.util.Arrays;

public class Logger{

    public static void Setup(Context context){
        ApplicationInfo info = context.getApplicationInfo();
        if(info != null && ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)){
            setLevel(Log.DEBUG);
        }
    }

    private static int LEVEL = Log.DEBUG;

    public static void setLevel(int level){
        LEVEL = level;
    }

    private static void log(int level, Object... args){
        // index 4 is the caller of debug/info/warn/error
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        String className = element.getClassName();
        // For args ("x", 1) called from MainActivity.onCreate, the line reads
        // [MainActivity#onCreate] [x, 1].
        Log.println(level, "WindHunter",
                MessageFormat.format("[{0}#{1}] {2}", className.substring(className.lastIndexOf('.') + 1),
                element.getMethodName(), Arrays.toString(args)));
    }

    public static void debug(Object... args){
        // Log priorities rise from DEBUG to ERROR, so after setLevel(Log.WARN) debug and info
        // return here while warn and error still print.
        if(LEVEL > Log.DEBUG) return;
        log(Log.DEBUG, args);
    }

    public static void error(Object... args){
        if(LEVEL > Log.ERROR) return;
        log(Log.ERROR, args);
    }

    public static void info(Object... args){
        if(LEVEL > Log.INFO) return;
        log(Log.INFO, args);
    }

    public static void warn(Object... args){
        if(LEVEL > Log.WARN) return;
        log(Log.WARN, args);
    }
}
