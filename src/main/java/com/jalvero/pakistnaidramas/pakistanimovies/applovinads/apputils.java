/*
 * Reads the DISPLAY_ADS flag from the default SharedPreferences and hands it to the consumer right
 * away, on the caller's thread. A missing key reads as false.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.applovinads;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.util.Consumer;

public class apputils {

    public static void displayAds(Context context, Consumer<Boolean> consumer) {
        consumer.accept(getBooleanPrefs(context, Key.DISPLAY_ADS.name()));
    }

    public static Boolean getBooleanPrefs(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public enum Key {
        START_APP_DATE,
        DISPLAY_ADS,
        SHOW_RATING_2_DAYS,
        SHOW_RATING_5_DAYS
    }
}
