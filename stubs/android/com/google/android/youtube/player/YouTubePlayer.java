// Stand-in for YouTubePlayer of the YouTube Android Player API (a jar bound to the YouTube app on a
// device; it can't be had here). Only the members the app uses; the player is
// YouTubePlayerView.Player, which records the video id and the playing state.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlayerStyle(PlayerStyle style);

    void cueVideo(String videoId);

    void play();

    boolean isPlaying();

    /** Not in the library: the id last cued, for tests. */
    String getVideoId();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        NOT_PLAYABLE
    }

    enum PlayerStyle {
        DEFAULT
    }
}
