/*
 * Bet-type menu for the current session. onCreate labels the screen from the session's ALR value
 * and swaps in the "plus" images for the quinte and quarte buttons. choixJeu maps the tapped
 * button to an offer code, checks the runner count, looks the offer up in the local database and
 * passes it to MenuQuinteActivity. The session read through Configuration.getSession is the shared
 * state; MenuSessionActivity sets it before starting this screen.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

public class MenuParisActivity extends AppCompatActivity {

    /**
     * Keeps the last chosen code across taps, because a view id with no case leaves the previous
     * value in place.
     */
    private String code = "";

    private ImageButton quinteButton;
    private ImageButton quarteButton;

    private TextView alrTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_paris);

        alrTextView = (TextView) findViewById(R.id.tv_alr);
        // An ALR value other than these three leaves the layout's default text; getAlr must not
        // return null or equals throws.
        if (Configuration.getSession(this).getAlr().equals("ALR1"))
            alrTextView.setText("ALR 1");
        if (Configuration.getSession(this).getAlr().equals("ALR2"))
            alrTextView.setText("ALR 2");
        if (Configuration.getSession(this).getAlr().equals("ALR3"))
            alrTextView.setText("ALR 3");

        quinteButton    = (ImageButton) findViewById(R.id.btn_qt);
        quarteButton    = (ImageButton) findViewById(R.id.btn_qrt);

        if (Configuration.getSession(this).getQuintePlus().equals("true"))
            quinteButton.setImageResource(R.drawable.btn_qt_plus);
        if (Configuration.getSession(this).getQuartePlus().equals("true"))
            quarteButton.setImageResource(R.drawable.btn_qrt_plus);
    }

    public void choixJeu(View v) {
        switch (v.getId()) {
            case R.id.btn_couple:
                code = "ALR_COUPLE";
                break;
            case R.id.btn_tierce:
                code = "ALR_TIERCE";
                break;
            case R.id.btn_pari_simple:
                code = "ALR_PARI_SIMPLE";
                break;
            case R.id.btn_multi:
                code = "ALR_MULTI";
                break;
            case R.id.btn_qt:
                code = "ALR_QUINTE";
                break;
            case R.id.btn_qrt:
                code = "ALR_QUARTE";
                break;
            case R.id.btn_deux_sur_quatre:
                code = "INDISPONIBLE";
                break;
        }

        // Runner count is the number of ';'-separated horse numbers minus the non-runners, e.g.
        // "1;2;...;16" with non-runners "3;7" gives 16 - 2 = 14, enough for multi but not for
        // quinte. The empty check matters because "".split(";") yields one element and would
        // subtract one runner.
        int nombreChevaux = Configuration.getSession(this).getHorseNumbers().split(";").length;
        if (!Configuration.getSession(MenuParisActivity.this).getNonRunner().equals("")) {
            nombreChevaux = nombreChevaux - Configuration.getSession(MenuParisActivity.this).getNonRunner().split(";").length;
        }

        // Checks run in order: the unavailable code first, then the 15-runner minimum for quinte,
        // then the 14-runner minimum for multi; any other code goes straight to the database
        // lookup.
        if (code.equals("INDISPONIBLE")) {
            Toast.makeText(MenuParisActivity.this, "Disponible très prochainement.", Toast.LENGTH_SHORT).show();
        }
        else if ((code.equals("ALR_QUINTE") && nombreChevaux < 15) ) {
            Toast.makeText(MenuParisActivity.this, "Pas de quinté pour les courses de moins de 15 chevaux.", Toast.LENGTH_SHORT).show();
        }
        else if ((code.equals("ALR_MULTI") && nombreChevaux < 14) ) {
            Toast.makeText(MenuParisActivity.this, "Pas de multi pour les courses de moins de 14 chevaux.", Toast.LENGTH_SHORT).show();
        }
        else {
            BaseDeDonnees bd = new BaseDeDonnees(MenuParisActivity.this);
            bd.ouvrir();
            Cursor offreCursor  = bd.getInfosOffre(new String[] {code});

            // Only the first matching row is used, and columns 1 to 7 are read by position, so the
            // query's column order must match these setters; with no row, nothing opens.
            offreCursor.moveToFirst();
            if(!offreCursor.isAfterLast()) {
                OffreData offre     = new OffreData();

                offre.setId(offreCursor.getString(1));
                offre.setName(offreCursor.getString(2));
                offre.setDescription(offreCursor.getString(3));
                offre.setHorseCount(offreCursor.getString(4));
                offre.setBasePrice(offreCursor.getString(5));
                offre.setOfferType(offreCursor.getString(6));
                offre.setOfferCode(offreCursor.getString(7));

                bd.fermer();

                Intent intent = new Intent(MenuParisActivity.this, MenuQuinteActivity.class);
                // An object passed as an intent extra must be Parcelable or Serializable, so
                // OffreData has to be one of them.
                intent.putExtra("Offre", offre);
                startActivity(intent);
            }
        }
    }

    public void ouvrirMenu(View v){
        Configuration.ouvrirMenu(this, MenuParisActivity.this, v);
    }

    public void partagerLe (View v) {
        Configuration.partagerLe(this, MenuParisActivity.this, v);
    }

    @Override
    public void onBackPressed(){
        finish();
        super.onBackPressed();
    }
}
