/*
 * Stand-in for the utilslib library, which can't be had here: writes to the Android log.
 */
package utilslib;

import android.util.Log;

public class LogHelper {


    private static final String TAG = "LogHelper";


    public static void debug(String message) {
        Log.d(TAG, message);
    }


    public static void warn(String message) {
        Log.w(TAG, message);
    }


    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
