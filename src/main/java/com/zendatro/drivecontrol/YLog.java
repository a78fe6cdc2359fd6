package com.zendatro.drivecontrol;

import android.util.Log;

/**
 * Error log of the library, written to android.util.Log.
 */
public class YLog {

    /**
     * Logs at error priority; tag and message are passed through unchanged.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Same as above, with the throwable's stack trace appended to the entry.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
