/*
 * Shows a YouTube player for the video whose id is the "v" query parameter of Constant.STREAM_URL,
 * using the API key from Constant.SETTINGS. onCreate builds both listener objects before calling
 * initialize, so the success callback can attach them to the player. Leaving the screen, by Back
 * or when the video ends, checks the shared FROM_NOTIFICATION flag. When it is set, the flag is
 * cleared, MainActivity is started and this activity finishes; otherwise normal back handling
 * runs. Every touch is reported to DetectTouchUtils before normal dispatch.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

public class YoutubePlayerActivity extends YouTubeBaseActivity {

    YouTubePlayerView playerView;
    /**
     * Set in onCreate and read later by the initialization callback. A query such as "v=abc123"
     * yields "abc123", and a URL with no "v" parameter leaves it null.
     */
    String videoId;
    /**
     * Both listeners are created once in onCreate and attached to the player on each successful
     * initialization.
     */
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        playerView = findViewById(R.id.youtubePlayerView);

        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();

        Uri uri = Uri.parse(Constant.STREAM_URL);
        videoId = uri.getQueryParameter("v");

        playerView.initialize(Constant.SETTINGS.getYtApiKey(), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
                youTubePlayer.setPlaybackEventListener(playbackEventListener);
                // A restored player keeps the state it already had, and loading again would
                // replace it. So only a fresh player loads the id and gets the default style.
                if (!wasRestored) {
                    youTubePlayer.loadVideo(videoId);
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // Only a toast is shown: the activity stays open and its player view stays empty.
                Toast.makeText(YoutubePlayerActivity.this, "Player Initialization Failed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When the shared flag is set, Back opens a new MainActivity instead of the previous
        // screen. The flag is cleared first, so later back presses take the normal path.
        if(Constant.FROM_NOTIFICATION) {
            Constant.FROM_NOTIFICATION = false;
            safedkStartActivity(this, new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Logs the call and returns early on a null intent. Otherwise it reports the intent to
     * BrandSafetyUtils under the YouTube player package name, then starts it from the given
     * activity.
     */
    public static void safedkStartActivity(YoutubePlayerActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/jalvero/pakistnaidramas/pakistanimovies/YoutubePlayerActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.google.android.youtube.player");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is passed to DetectTouchUtils first; the return value is still the one from
        // the normal dispatch.
        DetectTouchUtils.activityOnTouch("com.google.android.youtube.player", event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Ignores every playback callback. It is static because it never touches the activity.
     */
    private static final class MyPlaybackEventListener  implements YouTubePlayer.PlaybackEventListener {
        @Override
        public void onPlaying() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onBuffering(boolean isBuffering) {
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
        }
    }

    /**
     * Not static, because onVideoEnded needs the enclosing activity to start MainActivity, finish,
     * and call its super back handling.
     */
    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {
        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String id) {
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoEnded() {
            // When the video ends, the same flag check as onBackPressed runs, so the player does
            // not stay open on a finished video.
            if(Constant.FROM_NOTIFICATION) {
                Constant.FROM_NOTIFICATION = false;
                safedkStartActivity(YoutubePlayerActivity.this, new Intent(YoutubePlayerActivity.this, MainActivity.class));
                finish();
            } else {
                // The qualified super call runs the base back handling directly and skips this
                // activity's onBackPressed override. In this branch the flag is already false
                // anyway.
                YoutubePlayerActivity.super.onBackPressed();
            }
        }

        // Same as the outer launcher but without ad click detection
        public void safedkStartActivity(YoutubePlayerActivity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/jalvero/pakistnaidramas/pakistanimovies/YoutubePlayerActivity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
        }
    }
}
