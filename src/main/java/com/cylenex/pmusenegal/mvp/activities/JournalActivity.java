/*
 * onCreate picks the link from Configuration before inflating anything, then starts a background
 * download whose result decides between loading the PDF viewer and showing the refresh button. The
 * refresh button starts the same download again with the link saved in lien. Each download uses a
 * new RetrievePDFStream, because an AsyncTask instance can be executed only once.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.utils.Configuration;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows the newspaper ("indice" "1") or the announcement ("indice" "2") stored by the loading
 * screen. Both are PDF links, downloaded and shown as in ProgramPlrActivity; an announcement of
 * the video type is played by VideoJournalActivity instead.
 */
public class JournalActivity extends AppCompatActivity {

    private ProgressBar attenteProgressBar;
    private PDFView pdfView;
    private Button refreshButton;
    /**
     * Set once in onCreate and reused by every retry.
     */
    private String lien;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives null, and "2".equals(null) is false, so any value other than "2"
        // falls to the newspaper link.
        String indice = getIntent().getStringExtra("indice");
        if ("2".equals(indice)) {
            // equals is called on the returned type, so Configuration must hand back a non-null
            // string here.
            if (Configuration.getTypeAnnonce(this).equals("VIDEO")) {
                // VideoJournalActivity reads the video id from the announcement link itself.
                startActivity(new Intent(this, VideoJournalActivity.class));
                // finish and return come before setContentView, so for a video announcement this
                // screen never shows and no download starts.
                finish();
                return;
            }
            lien = Configuration.getLienAnnonce(this);
        } else {
            lien = Configuration.getJournal(this);
        }

        setContentView(R.layout.activity_journal);

        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click can only come after onCreate ends, so attenteProgressBar is already
                // assigned even though it is looked up below this listener.
                refreshButton.setVisibility(View.GONE);
                attenteProgressBar.setVisibility(View.VISIBLE);
                // A new task on each click, with the same link as the first load.
                new RetrievePDFStream().execute(lien);
            }
        });

        attenteProgressBar = findViewById(R.id.progress);
        attenteProgressBar.setVisibility(View.VISIBLE);
        pdfView = findViewById(R.id.pdfview);
        pdfView.setVisibility(View.VISIBLE);
        new RetrievePDFStream().execute(lien);
    }

    /**
     * Hands back a buffered stream only for an HTTP 200 answer; any other result yields null.
     */
    private class RetrievePDFStream extends AsyncTask<String, Void, InputStream> {

        @Override
        protected InputStream doInBackground(String... strings) {
            // Stays null unless the server answers 200.
            InputStream inputStream = null;
            URL url;
            try {
                url = new URL(strings[0]);
            } catch (MalformedURLException e) {
                // A malformed link ends the task with null, and so does a null link, because new
                // URL(null) also throws MalformedURLException.
                url = null;
            }
            if (url == null) {
                return null;
            }
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Any other status, such as 404 or 500, leaves inputStream null, and onPostExecute
                // then offers the refresh button.
                if (urlConnection.getResponseCode() == 200) {
                    // The stream is not read here; it is passed to onPostExecute for the viewer to
                    // consume.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {

            }
            // An IOException also ends here with null, so onPostExecute cannot tell network
            // failures from bad status codes.
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Runs on the main thread, so it may touch the views; the spinner is hidden in both
            // branches.
            if (inputStream != null) {
                pdfView.fromStream(inputStream).load();
                attenteProgressBar.setVisibility(View.GONE);
            } else {
                // Only the failure branch brings back the refresh button that the click handler
                // hid.
                refreshButton.setVisibility(View.VISIBLE);
                attenteProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public void ouvrirMenu(View view) {
        // Public with a single View parameter, the form Android needs for a handler named in a
        // layout onClick attribute.
        Configuration.ouvrirMenu(this, this, view);
    }

    public void partagerLe(View view) {
        Configuration.partagerLe(this, this, view);
    }
}
