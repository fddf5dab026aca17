/*
 * Plays one YouTube video whose id is taken from a link stored by Configuration. onCreate extracts
 * the id, creates a YouTubePlayerView, starts its initialization with the API key and places it
 * over the activity layout. The library then calls onInitializationSuccess, which registers this
 * activity as the state listener and cues the video, and onLoaded starts playback once the cued
 * video is ready. mVideoId and mYouTubePlayer are the state these callbacks share, and ouvrirMenu
 * and partagerLe hand view clicks to Configuration.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.utils.Configuration;

public class VideoJournalActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener{

    private YouTubePlayerView mPlayerView;

    private YouTubePlayer mYouTubePlayer;

    /**
     * Filled in onCreate before initialize is called, so it already holds the id when the player
     * callbacks read it.
     */
    private String mVideoId = "";

    private String mApiKey = "YOUR_YOUTUBE_API_KEY";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_journal);

        mPlayerView = new YouTubePlayerView(this);

        Log.i("URL : ", Configuration.getLienAnnonce(this));

        // Video id is the part after "v=", cut at the next "&"
        String[] parts = Configuration.getLienAnnonce(this).split("v=");
        String code = parts[parts.length - 1  ];
        mVideoId = code;
        // Example: a link ending in "watch?v=abc&t=5" splits into "watch?" and "abc&t=5", and the
        // last part is kept; it has "&" at index 3, so it is cut to "abc". A link with no "v=" is
        // kept whole, and an "&" at index 0 is not cut because the test is > 0.
        if(mVideoId.indexOf("&") > 0){

            parts = mVideoId.split("&");
            code = parts[0];
            mVideoId = code;

        }

        Log.i("mVideoId : ", mVideoId);

        mPlayerView.initialize(mApiKey, this);

        // Added after setContentView so the player sits on top of the inflated layout and fills
        // the parent.
        addContentView(mPlayerView, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        youTubePlayer.setPlayerStateChangeListener(this);
        mYouTubePlayer = youTubePlayer;

        // b is true when the player was restored from saved state, so the default style is set
        // only for a fresh player.
        if(!b){
            mYouTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }

        // cueVideo loads the video without playing it, and playback starts in onLoaded.
        youTubePlayer.cueVideo(mVideoId);
    }

    @Override
    public void onLoaded(String videoId) {
        // Plays only when an id is set and the activity is not finishing, so a late callback does
        // not start video on a closing screen.
        if (!TextUtils.isEmpty(mVideoId) && !isFinishing()) {
            if (mYouTubePlayer != null) {
                mYouTubePlayer.play();
            }
        }
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        Log.e("onError", "onError : " + errorReason.name());
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(this, "Error While initializing", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoading() {

    }

    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(this, this, view);
    }

    public void partagerLe(View view){
        Configuration.partagerLe(this, this, view);
    }
}
