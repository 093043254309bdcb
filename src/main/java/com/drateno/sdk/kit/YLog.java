/*
 * Thin wrappers over android.util.Log. The two-argument forms keep the fixed tag and put their own
 * tag in brackets at the start of the message.
 */
package com.drateno.sdk.kit;

import android.util.Log;

/**
 * The SDK's log, written to logcat under one tag.
 */
public class YLog {
    private static final String TAG = "Yodo1SDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, "[" + tag + "] " + msg);
    }

    /**
     * e.getMessage() may be null, which the concatenation prints as "null"; the stack trace is
     * still logged.
     */
    public static void d(String tag, Throwable e) {
        Log.d(TAG, "[" + tag + "] " + e.getMessage(), e);
    }
}
