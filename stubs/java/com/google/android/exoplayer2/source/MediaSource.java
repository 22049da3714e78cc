/*
 * Stand-in for ExoPlayer 2's older API (the one the app was written against; the served 2.19
 * lacks it). Nothing is fetched, decoded or drawn: the player keeps what it is given.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** A source of media; each kept with the Uri it plays. */
public abstract class MediaSource {
    private final Uri uri;

    protected MediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
