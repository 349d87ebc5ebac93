/*
 * Wraps android.util.Log behind a DEBUG switch; each of the four methods, whatever its name,
 * writes at debug level.
 */
package com.torribex.guessword.util;

import android.util.Log;

public class  MyLog {


    /**
     * A compile-time constant, so setting it to false lets the compiler drop every logging body.
     */
    public static final boolean DEBUG=true;   //todo 设置为false

    public static void d(String tag, String message) {
        if (DEBUG)
            Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        if (DEBUG)
            Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        if (DEBUG)
            Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        if (DEBUG)
            Log.d(tag, message);
    }

}
