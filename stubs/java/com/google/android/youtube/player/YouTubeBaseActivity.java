/*
 * Stand-in for the YouTube Android Player API, which is not served here: no video is fetched or
 * drawn. The player keeps the id it is asked to load and reports the loading steps.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
