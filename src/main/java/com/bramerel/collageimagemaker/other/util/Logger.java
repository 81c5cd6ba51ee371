/*
 * Error-level logging through android.util.Log, under the caller's tag.
 */
package com.bramerel.collageimagemaker.other.util;

import android.util.Log;

public class Logger {

    /**
     * Logs an error. A null msg is logged as "null".
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
