package com.eltenix.core.utils.log;

import android.util.Log;

/**
 * The SDK's log: messages below the configured priority (android.util.Log's levels) are dropped.
 */
public class CoreLog {
    private static int level = Log.INFO;

    public static void setLevel(int priority) {
        level = priority;
    }

    public static void i(String tag, String message) {
        if (level <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (level <= Log.ERROR) {
            Log.e(tag, message, throwable);
        }
    }
}
