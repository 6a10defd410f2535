/*
 * Static helpers that write error-level log lines, either under a fixed tag with a stack trace or
 * under the caller's tag.
 */
package com.dorsavia.passenger.util;

import android.util.Log;

/** Writes errors to the Android log.
 */
public class ErrorLogger {


    private static final String TAG = "ErrorLogger";


    public static void log(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }


    public static void log(String tag, String message) {
        Log.e(tag, message);
    }
}
