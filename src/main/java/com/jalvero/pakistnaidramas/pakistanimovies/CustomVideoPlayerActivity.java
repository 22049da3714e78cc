/*
 * Plays the stream address stored in Constant.STREAM_URL full screen with ExoPlayer. onCreate
 * builds a bandwidth-driven track selector and a player, then asks buildMediaSource for a source
 * matched to the URL's content type. It attaches the player to the view, prepares it and starts
 * playback. Any failure during this setup is only logged, so the screen stays open. onPause
 * releases the player and finishes the activity, so leaving the screen ends playback for good.
 * Back navigation is redirected when the screen was reached from a notification.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class CustomVideoPlayerActivity extends AppCompatActivity {
    SimpleExoPlayerView exoPlayerView;
    String streamUrl;
    SimpleExoPlayer exoPlayer;

    String TAG = "ExoActivty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_video_player);
        exoPlayerView = findViewById(R.id.exoPlayerView);
        Log.i(TAG, "onCreate: 1");
        setStatusBarTransparent();
        // The URL is read once from the shared Constant field, so whatever value was stored there
        // before launch is what plays.
        streamUrl = Constant.STREAM_URL;

        Log.i(TAG, "onCreate: 2");


        try {
            Log.i(TAG, "onCreate: 3");
            // The bandwidth meter feeds the adaptive selection factory, which picks video track
            // quality from measured throughput.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            // The player is created before the media source is built, so if buildMediaSource
            // throws, the player exists but is never attached or prepared; onPause still releases
            // it.
            exoPlayer =
                    ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            MediaSource mediaSource = buildMediaSource(Uri.parse(streamUrl));
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            // Playback begins on its own once enough is buffered, with no tap needed.
            exoPlayer.setPlayWhenReady(true);

        } catch (Exception e) {
            // Exceptions are logged and swallowed, including the IllegalStateException from
            // buildMediaSource, leaving an empty player view.
            Log.e(TAG, "Exo Player "+e.toString());
            Log.i(TAG, "onCreate: 4");
        }
        Log.i(TAG, "onCreate: 5");
    }

    /**
     * Picks the source class from Util.inferContentType, which classifies by the URI's file
     * extension. For example, a path ending in .m3u8 goes to the HLS branch, .mpd to DASH, and an
     * unrecognised extension to TYPE_OTHER for progressive extractor playback.
     */
    private MediaSource buildMediaSource(Uri uri) {
        Log.i(TAG, "onCreate: 6");
        // One HTTP data source factory, with user agent "exoplayer_video", serves both manifests
        // and media segments in every branch.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                Log.i(TAG, "onCreate: 7");
                DashChunkSource.Factory dashChunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactory);
                // The two trailing nulls supply no event handler and no listener, so source events
                // are not reported back here.
                return new DashMediaSource(uri, dataSourceFactory, dashChunkSourceFactory, null, null);
            case C.TYPE_SS:
                Log.i(TAG, "onCreate: 8");
                SsChunkSource.Factory ssChunkSourceFactory = new DefaultSsChunkSource.Factory(dataSourceFactory);
                return new SsMediaSource(uri, dataSourceFactory, ssChunkSourceFactory, null, null);
            case C.TYPE_HLS:
                Log.i(TAG, "onCreate: 9");
                return new HlsMediaSource(uri, dataSourceFactory, null, null);
            case C.TYPE_OTHER:
                Log.i(TAG, "onCreate: 10");
                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            // Reached only for a type value outside the four handled constants; the thrown
            // exception ends up in onCreate's catch.
            default: {
                Log.i(TAG, "onCreate: 11");
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }
    private void setStatusBarTransparent() {
        Log.i(TAG, "onCreate: 12");
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the video
        // can draw behind the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    @Override
    protected void onPause() {

        // Releasing frees the decoder and network resources, and finish() makes sure no later
        // resume reaches a released player.
        exoPlayer.release();
        finish();
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Constant.FROM_NOTIFICATION is static shared state. It is cleared before MainActivity is
        // started so that later back presses take the normal path; otherwise back would keep
        // reopening MainActivity.
        if (Constant.FROM_NOTIFICATION){
            Constant.FROM_NOTIFICATION = false;
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }else {
            super.onBackPressed();
        }

    }
}
