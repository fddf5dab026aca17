// Stand-in for YouTubePlayerView of the YouTube Android Player API (a jar bound to the YouTube app
// on a device; it can't be had here). initialize hands the listener a player that records the id it
// is asked to cue and whether it plays; no video is shown.
package com.google.android.youtube.player;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private Player player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = player != null;
        if (!restored) {
            player = new Player();
            if (getContext() instanceof YouTubeBaseActivity) {
                ((YouTubeBaseActivity) getContext()).addPlayer(player);
            }
        }
        initialize(this, player, restored, developerKey, listener);
    }

    /**
     * The listener is called before initialize returns, unlike the library, which reports the
     * outcome later, once the YouTube service answers.
     */
    static void initialize(YouTubePlayer.Provider provider, Player player, boolean restored,
                           String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (TextUtils.isEmpty(developerKey)) {
            listener.onInitializationFailure(provider, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        } else {
            listener.onInitializationSuccess(provider, player, restored);
        }
    }

    static final class Player implements YouTubePlayer {

        private PlayerStateChangeListener listener;
        private String videoId;
        private boolean playing;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            // No controls are drawn here, so the style changes nothing.
        }

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
            if (listener == null) {
                return;
            }
            listener.onLoading();
            if (TextUtils.isEmpty(videoId)) {
                listener.onError(ErrorReason.NOT_PLAYABLE);
            } else {
                listener.onLoaded(videoId);
            }
        }

        @Override
        public void play() {
            if (playing || TextUtils.isEmpty(videoId)) {
                return;
            }
            playing = true;
            if (listener != null) {
                listener.onVideoStarted();
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public String getVideoId() {
            return videoId;
        }

        void release() {
            playing = false;
            listener = null;
        }
    }
}
