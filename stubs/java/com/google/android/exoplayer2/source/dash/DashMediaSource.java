/*
 * Stand-in for ExoPlayer 2's older API (the one the app was written against; the served 2.19
 * lacks it). Nothing is fetched, decoded or drawn: the player keeps what it is given.
 */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class DashMediaSource extends MediaSource {
    public DashMediaSource(Uri manifestUri, DefaultHttpDataSourceFactory manifestDataSourceFactory,
                           DashChunkSource.Factory chunkSourceFactory, Handler eventHandler, Object eventListener) {
        // Only the URI is passed on here; ExoPlayer's DashMediaSource loads the manifest with the
        // given factories.
        super(manifestUri);
    }
}
