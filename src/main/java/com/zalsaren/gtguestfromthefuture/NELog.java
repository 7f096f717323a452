package com.zalsaren.gtguestfromthefuture;

import android.util.Log;

/**
 * The game's log, written to the Android log.
 */
public class NELog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
