/*
 * Displays a PDF fetched from the URL in the "programme" intent extra. onCreate shows the progress
 * bar and PDF view, then starts RetrievePDFStream. Its background step opens the connection. Its
 * UI-thread step then either hands the stream to the PDFView or hides the spinner and shows the
 * refresh button, whose click repeats the same start.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

public class ProgramPlrActivity extends AppCompatActivity {

    private ProgressBar attenteProgressBar;
    private WebView webView;
    private String programme;
    private PDFView pdfView;
    private Button refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal);

        programme = getIntent().getStringExtra("programme");

        refreshButton = findViewById(R.id.btn_refresh);
        // The listener uses attenteProgressBar, which is assigned further down; this works because
        // a click can only arrive after onCreate has returned.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshButton.setVisibility(View.GONE);
                attenteProgressBar.setVisibility(View.VISIBLE);
                pdfView = findViewById(R.id.pdfview);
                pdfView.setVisibility(View.VISIBLE);
                // The second argument is the last "/" segment of getLienAnnonce: "a/b/c.pdf"
                // splits into three parts and index 2 gives "c.pdf". String.split drops trailing
                // empty parts, so "a/b/" yields "b".
                new RetrievePDFStream().execute(new String[]{programme, Configuration.getLienAnnonce(ProgramPlrActivity.this).split("/")[Configuration.getLienAnnonce(ProgramPlrActivity.this).split("/").length - 1]});
            }
        });

        attenteProgressBar = findViewById(R.id.progress);
        attenteProgressBar.setVisibility(View.VISIBLE);
        pdfView = findViewById(R.id.pdfview);
        pdfView.setVisibility(View.VISIBLE);
        // Same launch as the refresh button, so the first load and every retry go through one
        // path.
        new RetrievePDFStream().execute(new String[]{programme, Configuration.getLienAnnonce(ProgramPlrActivity.this).split("/")[Configuration.getLienAnnonce(ProgramPlrActivity.this).split("/").length - 1]});

    }

    /**
     * Hides the progress bar as soon as a page starts loading. Followed links stay in the same
     * WebView because it loads them itself and returns true.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            attenteProgressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Does the network read off the UI thread and returns null for any failure, which
     * onPostExecute turns into the retry button.
     */
    private class RetrievePDFStream extends AsyncTask<String, Void, InputStream> {

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            URL url;
            try {
                // The URL comes from strings[0]; a malformed value ends the task with a null
                // result.
                url = new URL(strings[0]);
            } catch (MalformedURLException e) {
                url = null;
            }
            if (url == null) {
                return null;
            }
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only an HTTP 200 yields a stream; any other status, like an IOException below,
                // leaves inputStream null.
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {

            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            if (inputStream != null) {
                // On success the stream goes to the PDFView and the spinner is hidden, while the
                // refresh button stays hidden.
                pdfView.fromStream(inputStream).load();
                attenteProgressBar.setVisibility(View.GONE);
            } else {
                refreshButton.setVisibility(View.VISIBLE);
                attenteProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delegates to Configuration with this activity in both of the first two arguments.
     */
    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(this, this, view);
    }

    public void partagerLe(View view) {
        Configuration.partagerLe(this, this, view);
    }
}
