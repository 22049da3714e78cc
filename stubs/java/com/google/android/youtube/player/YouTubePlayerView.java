/*
 * Stand-in for the YouTube Android Player API, which is not served here: no video is fetched or
 * drawn. The player keeps the id it is asked to load and reports the loading steps.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null or empty key fails; any other key succeeds with a new player. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
        } else {
            // The callback runs at once here; the YouTube API reports later, after it connects to
            // the YouTube service.
            listener.onInitializationSuccess(this, new Player(), false);
        }
    }

    /** The id of the video the player was last asked to load. */
    public String getVideoId() {
        return videoId;
    }

    private class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
        }

        @Override
        public void loadVideo(String id) {
            videoId = id;
            if (stateListener != null) {
                // All three callbacks run at once inside loadVideo, unlike the YouTube API.
                stateListener.onLoading();
                stateListener.onLoaded(id);
                stateListener.onVideoStarted();
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }
    }
}
