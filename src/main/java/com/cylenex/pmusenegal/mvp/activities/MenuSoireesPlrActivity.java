/*
 * Evening PLR menu in which each button opens one screen, adding an "indice" string extra where
 * the target takes one. Six button ids lead to five target screens; the journal and programme
 * buttons both open ProgramPlrActivity with the stored PLR programme, and any other id only shows
 * a toast.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.utils.Configuration;

public class MenuSoireesPlrActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_soirees_plr);
    }

    public void choixMenu(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_resultats:
                intent   = new Intent(MenuSoireesPlrActivity.this, RapportResultatPlrActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_mes_paris:
                intent   = new Intent(MenuSoireesPlrActivity.this, CoursesPlrRefreshActivity.class);
                // The "indice" values differ per target ("1" here, "4" for MesParisPlrActivity)
                // and are put as strings, so receivers read them with getStringExtra.
                intent.putExtra("indice", "1");
                startActivity(intent);
                break;
            case R.id.btn_mes_combinaison:
                intent   = new Intent(MenuSoireesPlrActivity.this, MesParisPlrActivity.class);
                intent.putExtra("indice", "4");
                startActivity(intent);
                break;
            // The journal button opens ProgramPlrActivity without the empty-programme check used
            // below and forwards whatever getProgram returns, null included.
            case R.id.btn_journal:
                intent   = new Intent(MenuSoireesPlrActivity.this, ProgramPlrActivity.class);
                intent.putExtra("programme", Configuration.getProgrammePlr(this).getProgram());
                startActivity(intent);
                break;
            case R.id.btn_programme:
                // The null test comes first so equals is never called on null; a missing or empty
                // programme shows a toast and opens nothing.
                if(Configuration.getProgrammePlr(this).getProgram() == null || Configuration.getProgrammePlr(this).getProgram().equals("")) {
                    Toast.makeText(MenuSoireesPlrActivity.this, "Aucune session de jeu plr soir disponible.", Toast.LENGTH_SHORT).show();
                }else {
                    intent = new Intent(MenuSoireesPlrActivity.this, ProgramPlrActivity.class);
                    intent.putExtra("programme", Configuration.getProgrammePlr(this).getProgram());
                    startActivity(intent);
                }
                break;
            case R.id.btn_img_course:
                intent   = new Intent(MenuSoireesPlrActivity.this, LecteurRtspActivity.class);
                intent.putExtra("indice", "1");
                startActivity(intent);
                break;
            // Reached by any view wired to choixMenu whose id matches no case above.
            default:
                Toast.makeText(MenuSoireesPlrActivity.this, "Disponible très prochainnement.", Toast.LENGTH_SHORT).show();
        }
    }

    public void ouvrirMenu(View v) {
        Configuration.ouvrirMenu(this, MenuSoireesPlrActivity.this, v);
    }

    public void partagerLe (View v) {
        Configuration.partagerLe(this, MenuSoireesPlrActivity.this, v);
    }
}
