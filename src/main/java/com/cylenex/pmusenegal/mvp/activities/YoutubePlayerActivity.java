/*
 * Shows a fixed YouTube video full screen using a different player library. onCreate removes the
 * title bar, sets the window to full screen, inflates the layout and hides the action bar. It then
 * ties the player view to the activity lifecycle and registers a listener whose onReady loads the
 * video from the start.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cylenex.pmusenegal.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubePlayerActivity extends AppCompatActivity {

    String video_id="Rq-V_Q1flZQ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, which is why these window
        // calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_youtube_player);
        // The support action bar is hidden as well, leaving only the player on screen.
        getSupportActionBar().hide();

        YouTubePlayerView youTubePlayerView = findViewById(R.id.videoPlayer);
        youTubePlayerView.enterFullScreen();
        youTubePlayerView.toggleFullScreen();
        // Registered as a lifecycle observer, the view follows the activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.enterFullScreen();
        youTubePlayerView.toggleFullScreen();

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // Loads the video and starts it at 0 seconds.
                youTubePlayer.loadVideo(video_id,0);
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
            }
        });
    }
}
