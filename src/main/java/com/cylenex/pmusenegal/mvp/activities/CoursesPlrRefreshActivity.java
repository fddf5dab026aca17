/*
 * Lists PLR game sessions fetched from the server and highlights the row the user taps. onCreate
 * first injects the Service. It then asks ChargementPresenter to load the sessions, using the
 * stored token as a Bearer header together with the stored phone number. The presenter answers
 * through this ChargementView: success fills the list through CoursesPlrRefreshAdapter, and
 * failure shows a refresh button that repeats the same request. The progress dialog is a static
 * field that is created in onCreate, shown by the static loader() and dismissed in onResume.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.ChargementPlrData;
import com.cylenex.pmusenegal.mvp.adapter.CoursesPlrRefreshAdapter;
import com.cylenex.pmusenegal.mvp.presenter.ChargementPresenter;
import com.cylenex.pmusenegal.mvp.view.ChargementView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

public class CoursesPlrRefreshActivity extends BaseApp implements ChargementView {

    private ListView coursesListView;
    /**
     * Static so that loader() can reach it without an instance. It holds the dialog of the most
     * recently created instance, and loader() throws a NullPointerException if called before any
     * onCreate has run.
     */
    private static ProgressDialog dialogProgress;
    private CoursesPlrRefreshAdapter adapter;
    private Button mActualiserButton;
    private ProgressBar mProgressBar;
    private Dialog dialog;
    private Dialog dialogAnnulation;
    private Dialog dialogConfirmationAnnulation;
    @Inject
    public Service services;
    /**
     * Read from the "indice" intent extra and passed unchanged to the adapter. It is null if the
     * extra is absent.
     */
    private String indice;

    public static void loader(){
        dialogProgress.setMessage("Chargement en cours...");
        dialogProgress.setCancelable(false);
        dialogProgress.setInverseBackgroundForced(false);
        dialogProgress.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_plr);

        coursesListView=findViewById(R.id.lv_courses);
        coursesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares the clicked position with the index of each row currently attached to
                // the ListView. The matching row is painted blue and the others are cleared.
                for(int i=0;i<coursesListView.getChildCount();i++){
                    if(position == i ){
                        coursesListView.getChildAt(i).setBackgroundColor(Color.BLUE);
                    }else{
                        coursesListView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    }
                }

            }
        });

        Intent intent = getIntent();
        indice = intent.getStringExtra("indice");

        dialogProgress=new ProgressDialog(CoursesPlrRefreshActivity.this);
        // Injection must run before either presenter call below, since both of them pass the
        // services field.
        getDeps().inject(this);
        Configuration.effacerNotification(this,1818);

        mProgressBar=findViewById(R.id.progress);
        mActualiserButton=findViewById(R.id.btn_refresh);
        mActualiserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden while the retry runs. onFailurePlr makes it visible again if this attempt
                // fails too.
                mActualiserButton.setVisibility(View.INVISIBLE);
                new ChargementPresenter(CoursesPlrRefreshActivity.this,services,CoursesPlrRefreshActivity.this).
                        chargementPlr("Bearer "+Configuration.getToken(CoursesPlrRefreshActivity.this).getId_token(),Configuration.getAcces(CoursesPlrRefreshActivity.this).getTelephone());
            }
        });

        // The header is built by prefixing the stored token, so a token "abc" is sent as "Bearer
        // abc".
        new ChargementPresenter(this,services,this).
                chargementPlr("Bearer "+Configuration.getToken(this).getId_token(),Configuration.getAcces(this).getTelephone());
    }

    @Override
    protected void onResume() {
        // Closes any dialog that loader() showed before this activity came back to the foreground.
        dialogProgress.dismiss();

        if(adapter!=null) {
            // Redraws the rows from whatever data the adapter currently holds.
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    @Override
    public void chargementSuccess(ChargementData chargementData) {

    }

    @Override
    public void chargementPlrSuccess(ChargementPlrData chargementPlrData) {
        // Each success builds a fresh adapter from the returned array, so a successful retry
        // replaces the previous list instead of appending to it.
        mActualiserButton.setVisibility(View.GONE);
        ArrayList gameSessionPlrs=new ArrayList<>();
        Collections.addAll(gameSessionPlrs,chargementPlrData.getGameSessionPlrs());
        adapter = new CoursesPlrRefreshAdapter(CoursesPlrRefreshActivity.this,gameSessionPlrs,indice);
        coursesListView.setAdapter(adapter);
    }


    @Override
    public void showWait() {
    }

    @Override
    public void removeWait() {
    }

    @Override
    public void onFailure(String appErrorMessage) {
        mActualiserButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailurePlr(String appErrorMessage) {
        mActualiserButton.setVisibility(View.VISIBLE);
    }

    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(this,this,view);
    }
    public void partagerLe(View view){
        Configuration.partagerLe(this,this,view);
    }
}
