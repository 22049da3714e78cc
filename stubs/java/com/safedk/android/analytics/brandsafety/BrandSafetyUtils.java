/*
 * Stand-in for the SafeDK ad-monitoring SDK, which is not served here: a plain replacement that
 * lets the app's code run.
 */
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    /** Does nothing. */
    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
