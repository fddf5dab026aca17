/*
 * The URL to play is kept in mFilePath, filled either at once from the intent or later by the
 * server answer. demarrage starts playback once both a URL and a player exist. onResume builds a
 * new VlcVideoLibrary each time and tries to play, and getUrlVideosSuccess tries again if a player
 * already exists, so whichever of the two comes last starts the video. An empty or failed answer
 * shows the refresh button, which repeats the request through chargerUrl.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.VideoUrlsData;
import com.cylenex.pmusenegal.mvp.presenter.LecteurRtmlPresenter;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;

import org.videolan.libvlc.MediaPlayer;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Race video player. Plays the stream given in the "url" extra; without one it asks the server
 * for the stream URL, and a failed request shows a refresh button that asks again.
 */
public class LecteurRtmlActivity extends BaseApp implements LecteurRtmlView, VlcListener {

    @Inject
    public Service services;

    private VlcVideoLibrary vlcVideoLibrary;
    private SurfaceView surfaceView;
    private ProgressBar progressBar;
    private Button refreshButton;
    /**
     * Given to each new player in onResume.
     */
    private String[] options = {":fullscreen"};
    /**
     * The empty string means no URL yet; demarrage plays nothing while it stays empty.
     */
    private String mFilePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecteur);
        // Injection must come before chargerUrl below, which passes services to the presenter.
        getDeps().inject(this);

        surfaceView = findViewById(R.id.surfaceView);
        progressBar = findViewById(R.id.progress);
        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargerUrl();
            }
        });

        // With a url extra no request is made; playback waits for onResume.
        if (getIntent().getStringExtra("url") != null) {
            mFilePath = getIntent().getStringExtra("url");
        } else {
            // The "indice" extra ("1" evening PLR, "2" main races) does not reach the request: the
            // server answers the one URL of the current race.
            chargerUrl();
        }
    }

    private void chargerUrl() {
        // Hides the refresh button and shows the spinner before every attempt, so a retry looks
        // the same as the first load.
        refreshButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // A new presenter per attempt; getToken's result is read directly, so a token must already
        // have been stored, as LoginActivity does.
        new LecteurRtmlPresenter(this, services, this)
                .getUrlVideos("Bearer " + Configuration.getToken(this).getId_token());
    }

    /**
     * The player is rebuilt on each resume, as it is stopped when the screen stops.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The surface size is read at resume time; before the first layout pass a view's width and
        // height are still 0.
        vlcVideoLibrary = new VlcVideoLibrary(this, this, surfaceView, surfaceView.getWidth(), surfaceView.getHeight(), 0);
        vlcVideoLibrary.setOptions(Arrays.asList(options));
        // Plays now if the URL is already known, from the intent or from an answer that came
        // before this resume.
        demarrage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // vlcVideoLibrary stays null until the first onResume builds it.
        if (vlcVideoLibrary != null && vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.stop();
        }
    }

    private void demarrage() {
        // No second play call while one runs, and nothing while no URL is known.
        if (!vlcVideoLibrary.isPlaying() && !mFilePath.equals("")) {
            vlcVideoLibrary.play(mFilePath);
        }
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitUrlVideos() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void getUrlVideosSuccess(VideoUrlsData videoUrlsData) {
        // A null or empty URL is handled as a failure, so the refresh button appears instead of an
        // empty player.
        if (videoUrlsData.getUrl() == null || videoUrlsData.getUrl().equals("")) {
            onFailureUrlVideos("");
            return;
        }
        mFilePath = videoUrlsData.getUrl();
        // Before the first onResume there is no player; onResume will then start playback from
        // mFilePath.
        if (vlcVideoLibrary != null) {
            demarrage();
        }
    }

    @Override
    public void onFailureUrlVideos(String appErrorMessage) {
        // Only the button changes here; the spinner is hidden by removeWaitUrlVideos.
        refreshButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        // VlcListener callback; it shows only a short toast.
        Toast.makeText(this, "Lecture en cours...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        // The player is not restarted here; the next onResume or a new URL answer calls demarrage
        // again.
        vlcVideoLibrary.stop();
    }

    @Override
    public void onBuffering(MediaPlayer.Event event) {

    }
}
