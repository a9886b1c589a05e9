package com.beltara.android.immersive.util;

import android.util.Log;

import com.beltara.android.BuildConfig;

/**
 * Logging for the immersive helpers, on only when BuildConfig.LOG_ON is.
 */
public final class LOG {
    private static final String TAG = "Immersive";

    private LOG() {
    }

    public static void e(String msg, Exception e) {
        // With LOG_ON false both the message and the exception are dropped, and callers still get
        // their fallback values.
        if (BuildConfig.LOG_ON) {
            Log.e(TAG, msg, e);
        }
    }
}
