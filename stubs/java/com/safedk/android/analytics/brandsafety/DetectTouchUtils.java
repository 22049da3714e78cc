/*
 * Stand-in for the SafeDK ad-monitoring SDK, which is not served here: a plain replacement that
 * lets the app's code run.
 */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    /** Does nothing. */
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
