/*
 * Stand-in for the SafeDK ad-monitoring SDK, which is not served here: a plain replacement that
 * lets the app's code run.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
