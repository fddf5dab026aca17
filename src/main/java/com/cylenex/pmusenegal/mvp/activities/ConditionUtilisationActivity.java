/*
 * Shows the terms of use that the user must accept before registering. The field indice picks how
 * they are displayed: "1" loads a web page in the WebView, "2" downloads a PDF from the link
 * stored in Configuration through the RetrievePDFStream task, and "3" renders the bundled
 * reglement.pdf asset. onCreate makes that choice once. The refresh button repeats it, and it
 * appears only when a download yields no stream. Ticking the checkbox reveals and enables the next
 * button, which opens RegisterActivity and finishes this screen.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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

public class ConditionUtilisationActivity extends AppCompatActivity {

    private CheckBox accepteCheckBox;
    private Button suivantButton;
    private WebView webView;
    private ProgressBar attenteProgressBar;
    private ImageView menuImageView;
    /**
     * Display mode, compared against "1", "2" and "3" both in onCreate and in the refresh
     * listener. Any other value shows no document.
     */
    private  String indice;
    /**
     * Page loaded by the WebView in mode "1".
     */
    private  String url;
    private PDFView pdfView;
    private Button refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_utilisation);
        menuImageView=findViewById(R.id.img_menu);
        // INVISIBLE still keeps the view's layout space, so its size is also cut to 1x1 pixel to
        // take the menu icon out of the layout visually.
        menuImageView.setVisibility(View.INVISIBLE);
        menuImageView.getLayoutParams().height=1;
        menuImageView.getLayoutParams().width=1;

        getIntent();
        // Mode is fixed here to "3", the bundled PDF asset.
        indice="3";
        url = "http://203.0.113.10/app/condition.html";

        refreshButton=findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides itself first, so it reappears only if this new download attempt
                // also returns no stream.
                refreshButton.setVisibility(View.GONE);
                if(indice.equals("1")){
                    // attenteProgressBar is assigned further down in onCreate, which has returned
                    // before any click can arrive.
                    attenteProgressBar.setVisibility(View.VISIBLE);
                    webView = findViewById(R.id.webview);
                    webView.setVisibility(View.VISIBLE);
                    webView.setWebViewClient(new MyBrowser());
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    webView.loadUrl(url);
                }else if(indice.equals("2")){
                    attenteProgressBar.setVisibility(View.VISIBLE);
                    String[] tabLienAnnonce = new String[2];
                    tabLienAnnonce[0] = Configuration.getLienAnnonce(ConditionUtilisationActivity.this);
                    // The link is split on "/" and the last piece is kept as a file name. For
                    // "host/docs/annonce.pdf" that gives "annonce.pdf". String.split drops
                    // trailing empty strings, so a link ending in "/" yields the segment before
                    // it.
                    String[] lienParts = Configuration.getLienAnnonce(ConditionUtilisationActivity.this).split("/");
                    tabLienAnnonce[1] = lienParts[lienParts.length-1];

                    pdfView=findViewById(R.id.pdfview);
                    pdfView.setVisibility(View.VISIBLE);
                    // Runs the download off the main thread. The task's onPostExecute then either
                    // loads the stream or shows the refresh button again.
                    new RetrievePDFStream().execute(tabLienAnnonce);
                }else if(indice.equals("3")){
                    attenteProgressBar.setVisibility(View.VISIBLE);
                    pdfView=findViewById(R.id.pdfview);
                    pdfView.setVisibility(View.VISIBLE);
                    // Rendering the asset needs no network, so no background task is started for
                    // this mode.
                    pdfView.fromAsset("reglement.pdf").load();
                }
            }
        });


        // Must be assigned before the mode block below, which shows it for modes "1" and "2".
        // MyBrowser and RetrievePDFStream hide it later.
        attenteProgressBar=findViewById(R.id.progress);
        if(indice.equals("1")){
            attenteProgressBar.setVisibility(View.VISIBLE);
            webView=findViewById(R.id.webview);
            webView.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new MyBrowser());
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.loadUrl(url);
        }else if(indice.equals("2")){
            attenteProgressBar.setVisibility(View.VISIBLE);
            String[] tabLienAnnonce = new String[2];
            tabLienAnnonce[0] = Configuration.getLienAnnonce(this);
            String[] lienParts = Configuration.getLienAnnonce(this).split("/");
            tabLienAnnonce[1] = lienParts[lienParts.length-1];
            pdfView=findViewById(R.id.pdfview);
            pdfView.setVisibility(View.VISIBLE);
            new RetrievePDFStream().execute(tabLienAnnonce);
        }else if(indice.equals("3")){
            pdfView=findViewById(R.id.pdfview);
            pdfView.setVisibility(View.VISIBLE);
            pdfView.fromAsset("reglement.pdf").load();
        }


        accepteCheckBox=findViewById(R.id.cb_accepte);
        // suivantButton is assigned a few lines below. This listener reads it only when the user
        // toggles the box, after onCreate has returned.
        accepteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking disables and hides the next button again, so registration can be
                // reached only while the box is ticked.
                if(isChecked){
                    suivantButton.setEnabled(true);
                    suivantButton.setVisibility(View.VISIBLE);
                }else{
                    suivantButton.setEnabled(false);
                    suivantButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        suivantButton=findViewById(R.id.btn_suivant);
        suivantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes the terms screen, so going back from registration does not
                // return here.
                Intent intent=new Intent(ConditionUtilisationActivity.this,RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Delegates to Configuration, passing this activity twice along with the clicked view.
     */
    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(this,this,view);
    }
    public void partagerLe(View view){
        Configuration.partagerLe(this,this,view);
    }

    /**
     * Keeps navigation inside the WebView and hides the spinner once a page begins loading.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Hides the spinner as soon as loading starts, not when the page has finished.
            attenteProgressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every followed link in this same WebView. Returning true tells the WebView the
            // app has handled the URL, so no external browser is opened.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Opens an HTTP connection to strings[0] on a background thread and hands the response body
     * stream to onPostExecute on the main thread.
     */
    private class RetrievePDFStream extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // Only status 200 produces a stream. Any other status, a malformed URL or an I/O
                // error leaves inputStream null.
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            // a null result shows the refresh button
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream result) {
            if (result != null) {
                // The PDF view consumes the stream. The progress bar is hidden in both branches.
                pdfView.fromStream(result).load();
                attenteProgressBar.setVisibility(View.GONE);
            }else {
                refreshButton.setVisibility(View.VISIBLE);
                attenteProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
