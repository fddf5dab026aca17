/*
 * Plays one fixed YouTube video in the same layout as the journal screen. onCreate creates a
 * YouTubePlayerView, starts its initialization and places it over the layout. On success the
 * player is kept in mYouTubePlayer, this activity becomes its state listener, and the video is
 * cued only for a fresh player. When the cued video has loaded, onLoaded starts playback, and menu
 * and share clicks are handed to Configuration.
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

public class VideoPlrActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener{

    private YouTubePlayerView mPlayerView;

    private YouTubePlayer mYouTubePlayer;

    private String mVideoId = "Rq-V_Q1flZQ";

    private String mApiKey = "YOUR_YOUTUBE_API_KEY";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_journal);

        mPlayerView = new YouTubePlayerView(this);
        // Initialization runs asynchronously, and its result arrives later through
        // onInitializationSuccess or onInitializationFailure.
        mPlayerView.initialize(mApiKey, this);

        addContentView(mPlayerView, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        youTubePlayer.setPlayerStateChangeListener(this);

        mYouTubePlayer = youTubePlayer;

        // Cueing happens only when the player was not restored from saved state (b false).
        if(!b){
            youTubePlayer.cueVideo(mVideoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // A failure only shows a toast, and the player view stays on screen with no video.
        Toast.makeText(this,"Error While initializing", Toast.LENGTH_LONG).show();
    }

    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(this, this, view);
    }

    public void partagerLe(View view){
        Configuration.partagerLe(this, this, view);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {
        // This is the same guard as on the journal screen: the player must exist, an id must be
        // set, and the activity must not be finishing.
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

}
