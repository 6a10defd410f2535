/*
 * Stand-in for the utilslib library, which can't be had here: writes to the Android log.
 */
package utilslib;

import android.util.Log;

public class LogUtils {


    private static final String TAG = "LogUtils";


    public static void error(String message) {
        Log.e(TAG, message);
    }


    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
