package com.cylenex.pmusenegal.mvp.activities;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.JeuSqlite;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Single screen for one betting offer and combination: horse selection through the tvcs grid or
 * the five choice tabs, cost display, and replay of a race video through VlcVideoLibrary.
 */
public class JeuPlrActivity extends BaseApp implements JeuPlrView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {

    private OffreData offre;
    private CombinaisonData combinaison;
    private Dialog dialog;
    private Dialog dialogConfirmation;
    //Positionnement dans la liste des combinaison
    private int positionCombinaison = 1;
    private VlcVideoLibrary vlcVideoLibrary;
    private TextView choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
    /**
     * Stays 0 or 1; onClick blocks further edits only when both cc and blocageCC are non-zero, and
     * jeuSuccess stores cc as the text "true" or "false".
     */
    private int cc = 0;
    private String listeChevauxChoisi = "";
    private int nbreChevauxChoisi = 0;
    private EditText nbreJeuEditText;
    private RelativeLayout mKLayout;
    private int prixBase = 0;
    private int coutTotal;
    private TextView coutTotalTextView;
    private Button fermerButton, effacerButton;
    /**
     * Index 0..23 matches the loop bound in modifChoix; a view outside this array never turns
     * green there.
     */
    private TextView[] tvcs = new TextView[24];
    private String msgSuccesJeu = "";
    /**
     * modifChoix clears the cost label while fewer horses than this are chosen.
     */
    private int minChevauxChoisi = 6;
    private int blocageCC = 0;
    private String mFilePath = "http://streaming.lescourseshippiques.com/videos/OUT_2019/Course_172890_hq.mp4";
    /**
     * Latch for onComplete so the video is restarted at most once per instance.
     */
    private int initialisation = 0;

    @Override
    public void jeuSuccess(ResponseData result) {
        // Compared as the text "true", so any other value, including a different case, takes the
        // error branch.
        String status = result.getStatus();
        if (status.equals("true")){

            // The message depends on the number of horses: the exact base count (5, 4 or 3) is a
            // simple bet, more is an extended one. Fewer, or any other code, leaves msgSuccesJeu
            // with its previous value, which may be empty.
            if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
                if (nbreChevauxChoisi == 5){
                    msgSuccesJeu = "Votre jeu au quinté simple est enregistré avec succés !";
                }else if (nbreChevauxChoisi > 5){
                    msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";
                }
            }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                if (nbreChevauxChoisi == 4){
                    msgSuccesJeu = "Votre jeu au quarté simple est enregistré avec succés !";
                }else if (nbreChevauxChoisi > 4){
                    msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
                }
            }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                if (nbreChevauxChoisi == 3){
                    msgSuccesJeu = "Votre jeu au tiercé simple est enregistré avec succés !";
                }
                if (nbreChevauxChoisi > 3){
                    msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
                }
            }
            // Timestamp such as 20240131143005, in the device locale; setHeure below stays empty
            // because the time is already in this field.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());

            // Shown before the local save, so the player sees success even if the SQLite insert
            // fails.
            Configuration.afficheMesssageDialog(JeuPlrActivity.this, getString(R.string.action_confirmer_jeu), msgSuccesJeu);
            String cc_result = "false";
            if (cc == 1){
                cc_result = "true";
            }

            JeuSqlite jeuSqlite = new JeuSqlite();
            jeuSqlite.setId(result.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(getIdCombinaison());
            jeuSqlite.setName_combinaison(getLibelleCombinaison());
            // Counts and amounts are saved as strings, for example 7 horses becomes "7".
            jeuSqlite.setNbreChevauxChoisis(nbreChevauxChoisi+"");
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(cc_result);
            jeuSqlite.setCombinaison(listeChevauxChoisi);
            jeuSqlite.setDate(currentDateandTime);
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal(coutTotal+"");
            // Taken straight from the field with no parsing, so whatever the user typed is saved,
            // including an empty string.
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase(prixBase+"");

            BaseDeDonnees bd = new BaseDeDonnees(JeuPlrActivity.this);
            // Open, insert and close must stay in this order on a fresh BaseDeDonnees; an
            // exception in insererUnJeu skips fermer.
            bd.ouvrir();
            bd.insererUnJeu(jeuSqlite);
            bd.fermer();

            // Resets the selection only after the bet is saved, because the record reads
            // nbreChevauxChoisi, listeChevauxChoisi and coutTotal.
            initialisation();
        }else {
            Configuration.afficheMesssageDialog(JeuPlrActivity.this, getString(R.string.action_confirmer_jeu), result.getMessage());
        }
        // Both dialogs are dismissed on success and on failure, so both must have been created
        // before the request was sent.
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

//        --------------------------------CHOIX MULTIPLE-----------------------------------------------------------
    public void modifChoix(View view){
        // Here positionCombinaison is 1..5 for the five tabs, while the grid branch below uses
        // 0..23, so its meaning depends on the combination code.
        if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
            switch (view.getId()){
                case R.id.tv_choix1:
                    positionCombinaison = 1;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    break;
                case R.id.tv_choix2:
                    positionCombinaison = 2;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    break;
                case R.id.tv_choix3:
                    positionCombinaison = 3;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    break;
                case R.id.tv_choix4:
                    positionCombinaison = 4;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    break;
                case R.id.tv_choix5:
                    positionCombinaison = 5;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    break;
            }
        }else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){

        }else {
            // Recounts the selection before the cost label is checked.
            getChoix();
            if (nbreChevauxChoisi < minChevauxChoisi) {
                coutTotalTextView.setText("Coût Total : ");
            }

            for (int i = 0; i<24; i++) {
                if (view == tvcs[i]){
                    // Zero-based here, unlike the 1-based tab positions above.
                    positionCombinaison = i;
                    tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                }else {
                    // The fixed grey replaces any drawable background on every cell that was not
                    // tapped.
                    tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the on-screen number pad; the activity closes only once the pad is
        // hidden or was never set.
        if (mKLayout != null && mKLayout.getVisibility() == View.VISIBLE){
            disableKeyboard();
        }else {
            // finish followed by super.onBackPressed both end the activity; the second call has no
            // further visible effect.
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fermerButton || v == effacerButton){
            if (v == fermerButton){
                disableKeyboard();
            }else if (v == effacerButton){
                effacer();
            }
        }else {
            // Blocks changes only when both flags are set; the cost is still recalculated below.
            if (cc != 0 && blocageCC != 0){
                Configuration.afficheMesssageDialog(this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
            }else {
                addText(v);
            }
        }

        // The cost is recalculated after every click, including close and clear, with the formula
        // chosen by combination code; any code not listed falls back to calculCoutTotal.
        if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
            calculCoutTotalTrioChampTotal();
        }else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            calculCoutTotalTrioChampReduit();
        }else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")){
            calculCoutTotalJumeleChampTotal();
        }else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")){
            calculCoutTotalJumeleChampReduit();
        }else {
            calculCoutTotal();
        }
    }


    @Override
    public void onComplete() {
        Toast.makeText(this, "Lecture en cours...", Toast.LENGTH_SHORT).show();
        // Playing again from this callback would raise onComplete again; the latch stops that loop
        // after the first restart.
        if (initialisation == 0){
            initialisation = 1;
            vlcVideoLibrary.stop();
            vlcVideoLibrary.play(mFilePath);
        }
    }
}
