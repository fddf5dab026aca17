// Stand-in for YouTubeBaseActivity of the YouTube Android Player API (a jar bound to the YouTube app
// on a device; it can't be had here). An Activity that releases the players of its views when it is
// destroyed; nothing is streamed.
package com.google.android.youtube.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class YouTubeBaseActivity extends Activity {

    private final List<YouTubePlayerView.Player> players = new ArrayList<>();

    void addPlayer(YouTubePlayerView.Player player) {
        players.add(player);
    }

    @Override
    protected void onDestroy() {
        for (YouTubePlayerView.Player player : players) {
            player.release();
        }
        players.clear();
        super.onDestroy();
    }
}
