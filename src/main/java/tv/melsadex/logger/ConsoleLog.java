/*
 * Static pass-throughs to android.util.Log at debug, error and verbose level, with tag and message
 * unchanged.
 */
package tv.melsadex.logger;

import android.util.Log;

/**
 * The library's logging, written to android.util.Log.
 */
public class ConsoleLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
