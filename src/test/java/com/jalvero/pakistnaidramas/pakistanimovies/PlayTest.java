/*
 * Checks how taps turn into playback. Video rows, stream rows and the slider each start either the
 * YouTube player or the stream player. The stream player picks an ExoPlayer media source from the
 * form of the URL. youTubeId and streamSource first assert which player opened, then read what it
 * was given. The tests also cover the wait before a row plays, opening from a notification, and an
 * empty YouTube key. AppTestBase does not reset STREAM_URL or STREAM_TYPE, so tests that depend on
 * them set them before launching.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.FavouriteActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class PlayTest extends AppTestBase {

    private static String youTubeId(Activity player) {
        assertEquals(YoutubePlayerActivity.class, player.getClass());
        return ((YouTubePlayerView) player.findViewById(R.id.youtubePlayerView)).getVideoId();
    }

    private static MediaSource streamSource(Activity player) {
        assertEquals(CustomVideoPlayerActivity.class, player.getClass());
        SimpleExoPlayer exoPlayer = ((SimpleExoPlayerView) player.findViewById(R.id.exoPlayerView)).getPlayer();
        // playWhenReady being true shows the player was told to start, not only prepared.
        assertTrue(exoPlayer.getPlayWhenReady());
        return exoPlayer.getMediaSource();
    }

    @Test
    public void videoRowPlaysAfterItsWaitAndInterstitial() throws Exception {
        TrendingVideosActivity trending = launch(TrendingVideosActivity.class);
        RecyclerView list = filledList(trending, R.id.trendingVideosRecyclerView);

        // Tapping the row does not open the player at once: nothing is requested after one second,
        // but the player is after two.
        row(list, 0).performClick();
        idleFor(1_000);
        assertNull(nextStarted(trending));
        idleFor(1_000);
        // follow launches the requested player so the YouTube id it was given can be read.
        assertEquals("familyTies01", youTubeId(follow(trending)));

        // That interstitial is spent; the next tap plays at once and loads the next ad.
        row(list, 1).performClick();
        // Two seconds are idled in one go to cover the same wait as before.
        idleFor(2_000);
        MediaSource source = streamSource(follow(trending));
        // A URL ending in .ism/manifest must be treated as Smooth Streaming.
        assertTrue(source instanceof SsMediaSource);
        assertEquals(Uri.parse("https://media.example/videos/harbour-lights.ism/manifest"), source.getUri());
    }

    @Test
    public void liveStreamRowAndVideoSlidePlay() throws Exception {
        MainActivity home = launch(MainActivity.class);
        RecyclerView streams = filledList(home, R.id.recyclerViewStreams);

        row(streams, 0).performClick();
        // Stream 0 carries a YouTube link and stream 1 an HLS URL, so each row goes to a different
        // player.
        assertEquals("liveNews001", youTubeId(follow(home)));
        row(streams, 1).performClick();
        assertTrue(streamSource(follow(home)) instanceof HlsMediaSource);

        // The looper is idled three seconds before the slide is tapped through its parent view.
        idleFor(3_000);
        ((View) home.findViewById(R.id.slideImage).getParent()).performClick();
        assertEquals("slideVideo01", youTubeId(follow(home)));
    }

    @Test
    public void streamPlayerPicksTheSourceByTheUrlsKindAndReleasesOnPause() {
        // Each URL form should map to one source type: .mpd to DASH, .m3u8 to HLS, .isml/Manifest
        // to Smooth Streaming, and a plain .mp4 to the extractor source.
        Map<String, Class<?>> kinds = Map.of(
                "https://media.example/a/manifest.mpd", DashMediaSource.class,
                "https://media.example/b/index.m3u8", HlsMediaSource.class,
                "https://media.example/c.isml/Manifest", SsMediaSource.class,
                "https://media.example/d.mp4", ExtractorMediaSource.class);
        for (Map.Entry<String, Class<?>> kind : kinds.entrySet()) {
            Constant.STREAM_URL = kind.getKey();
            MediaSource source = streamSource(launch(CustomVideoPlayerActivity.class));
            assertEquals(kind.getValue(), source.getClass());
            assertEquals(Uri.parse(kind.getKey()), source.getUri());
        }

        // The controller is kept so the activity can be paused. Pausing must both release the
        // player and finish the screen.
        ActivityController<CustomVideoPlayerActivity> controller =
                Robolectric.buildActivity(CustomVideoPlayerActivity.class).setup();
        SimpleExoPlayer exoPlayer = ((SimpleExoPlayerView) controller.get().findViewById(R.id.exoPlayerView)).getPlayer();
        controller.pause();
        assertTrue(exoPlayer.isReleased());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void notificationOpenClosesTheLoadingDialogWhetherItPlaysOrNot() {
        // With FROM_NOTIFICATION set, launching either screen should forward straight to a player.
        // STREAM_TYPE 1 selects the YouTube player, and the screen finishes itself.
        Constant.FROM_NOTIFICATION = true;
        for (Class<? extends Activity> screen : List.of(MainActivity.class, FavouriteActivity.class)) {
            Constant.STREAM_TYPE = 1;
            Activity playing = launch(screen);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(playing.isFinishing());
            assertEquals("YoutubePlayerActivity", nextStarted(playing));

            // Type 2 matches neither player, so nothing is requested, yet the loading dialog must
            // still be dismissed.
            Constant.STREAM_TYPE = 2;
            Activity unknown = launch(screen);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(nextStarted(unknown));
        }
    }

    @Test
    public void youTubePlayerWithoutKeyReportsFailure() {
        // An empty API key makes initialisation fail: the player shows a toast, is given no video
        // id and stays open.
        Constant.SETTINGS.setYtApiKey("");
        Constant.STREAM_URL = "https://www.youtube.com/watch?v=familyTies01";
        Activity player = launch(YoutubePlayerActivity.class);
        assertEquals("Player Initialization Failed", toast());
        assertNull(youTubeId(player));
        assertFalse(player.isFinishing());
    }
}
