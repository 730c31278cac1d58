/*
 * Forwards error messages unchanged to android.util.Log at error level.
 */
package com.raldevex.bian1001.utility;

import android.util.Log;

public class LogUtils {

    private LogUtils() {}

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
