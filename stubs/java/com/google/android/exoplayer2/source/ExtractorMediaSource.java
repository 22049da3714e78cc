/*
 * Stand-in for ExoPlayer 2's older API (the one the app was written against; the served 2.19
 * lacks it). Nothing is fetched, decoded or drawn: the player keeps what it is given.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/** A progressive file such as MP4. */
public class ExtractorMediaSource extends MediaSource {
    public ExtractorMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        super(uri);
    }
}
