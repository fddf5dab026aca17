// Stand-in for YouTubePlayerSupportFragmentX, the androidx port of the YouTube Android Player API's
// player fragment (bound to the YouTube app on a device; it can't be had here). initialize hands the
// listener a player that records the id it is asked to cue; onDestroy releases it.
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayerView.Player player;

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = player != null;
        if (!restored) {
            player = new YouTubePlayerView.Player();
        }
        YouTubePlayerView.initialize(this, player, restored, developerKey, listener);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
