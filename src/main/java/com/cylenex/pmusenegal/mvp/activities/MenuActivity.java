/*
 * Shows the main menu and turns each button press into navigation to a feature screen. Apart from
 * the bets button, which picks its target from the two stored ALR session slots, every button
 * opens a fixed screen, some of them with string extras.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.utils.Configuration;

public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    /**
     * Dispatches on the pressed view's id; an id not listed here falls through the switch and the
     * press does nothing.
     */
    public void choixMenu(View v){
        switch (v.getId()){
            case R.id.btn_mes_paris:
                // If both slots hold their labels, the session chooser opens. If only one does,
                // that session is stored as the current one and the bets menu opens directly. If
                // neither does, nothing happens.
                if(Configuration.getSession1(MenuActivity.this).getAlr().equals("ALR1") && Configuration.getSession2(MenuActivity.this).getAlr().equals("ALR2")){
                    startActivity(new Intent(MenuActivity.this, MenuSessionActivity.class));
                }
                else if(Configuration.getSession1(MenuActivity.this).getAlr().equals("ALR1")){
                    Configuration.setSession(MenuActivity.this, Configuration.getSession1(MenuActivity.this));
                    startActivity(new Intent(MenuActivity.this, MenuParisActivity.class));
                }
                else if(Configuration.getSession2(MenuActivity.this).getAlr().equals("ALR2")){
                    Configuration.setSession(MenuActivity.this, Configuration.getSession2(MenuActivity.this));
                    startActivity(new Intent(MenuActivity.this, MenuParisActivity.class));
                }
                break;
            case R.id.btn_cagnotes:
                Intent intent = new Intent(MenuActivity.this, CagnottesActivity.class);
                intent.putExtra("indice", "");
                startActivity(intent);
                break;

            case R.id.btn_programme:
                Intent intentProgramme = new Intent(MenuActivity.this, ProgrammeActivity.class);
                intentProgramme.putExtra("indice", "");
                startActivity(intentProgramme);
                break;

            case R.id.btn_resultats:
                startActivity(new Intent(MenuActivity.this, ResultatsRapportsActivity.class));
                break;

            case R.id.btn_journal:
                startActivity(new Intent(MenuActivity.this, MenuJournalActivity.class));
                break;

            case R.id.btn_img_course:
                // The player receives a stream address under "url" and an "indice" of "2".
                Intent intentLecture = new Intent(MenuActivity.this, LecteurRtmlActivity.class);
                intentLecture.putExtra("url", "rtsp://203.0.113.10:1935/srv-plr/srv-plr");
                intentLecture.putExtra("indice", "2");
                startActivity(intentLecture);
                break;

            case R.id.btn_mes_combinaison:
                startActivity(new Intent(MenuActivity.this, MesParisActivity.class));
                break;
        }
    }


    /**
     * Opening the side menu and sharing are both delegated to Configuration, with this activity
     * passed as both context and host.
     */
    public void ouvrirMenu(View v){ Configuration.ouvrirMenu(MenuActivity.this, MenuActivity.this, v); }

    public void partagerLe(View v){ Configuration.partagerLe(MenuActivity.this, MenuActivity.this, v); }
}
