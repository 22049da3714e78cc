package com.jalvero.pakistnaidramas.pakistanimovies.utils;

import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Setting;

/**
 * App-wide state shared between screens: the stream chosen for the players and the settings
 * fetched by the splash screen.
 */
public class Constant {
    /**
     * Address of the content server; every request URL starts with it.
     */
    public static String BASE_URL = "https://dramas.example/";
    /**
     * Set before a player opens; the players read it on start rather than from an intent extra.
     */
    public static String STREAM_URL;
    /**
     * 1 plays in the YouTube player, 0 in the stream player.
     */
    public static int STREAM_TYPE;
    /**
     * When true, the home and favourites screens open the player for STREAM_URL and STREAM_TYPE as
     * soon as they are created.
     */
    public static boolean FROM_NOTIFICATION;
    public static Setting SETTINGS;
    public static int STREAM_COUNT;
}
