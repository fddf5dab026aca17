package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.JeuSqlite;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import com.pedro.vlc.VlcListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen for entering a bet on an offer: horses are picked into up to 24 choice cells, the total
 * cost is recomputed after every tap, and a server-accepted bet is also saved to the local SQLite
 * store.
 */
public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener
        , View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener{

    //les composants du layout
    private Button fermerButton, effacerButton;
    private RelativeLayout mKLayout;
    private EditText nbreJeuEditText;
    private Dialog dialog;

    private Dialog dialogConfirmation;

    private TextView choix1TextView,choix2TextView,choix3TextView,choix4TextView,choix5TextView;
    private TextView coutTotalTextView;

    /**
     * Meaning depends on the combination: 1 to 5 for the five position cells of
     * PLR_TRIO_CHAMP_TOTAL, otherwise the 0-based index of the last tapped cell in tvcs.
     */
    private int positionCombinaison = 1;

    /**
     * Nonzero marks the bet as cc; saved as the string "true" only when it equals 1, so any other
     * nonzero value is stored as "false".
     */
    private int cc = 0;

    //variable contenant l'offre
    private OffreData offre;

    //variable contenant la liste du combinaison
    private CombinaisonData combinaison;

    //variable contenant la liste des combinaisons choisies
    private String listeChevauxChoisi = "";

    //variable contenant le nombre de chevaux choisis
    private int nbreChevauxChoisi = 0;

    //le prix de base
    private int prixBase=0;

    //le cout total
    private int coutTotal;

    //le tableau des textView de choix des chevaux
    private TextView[] tvcs = new TextView[24];

    /**
     * Stays empty if the horse count is below the simple minimum or the code is not one of the
     * three ALR_*_ELARGI codes, so the success dialog then shows an empty message.
     */
    private String msgSuccesJeu="";

    /**
     * Traite la réponse du serveur après l'enregistrement d'un jeu
     */
    @Override
    public void jeuSuccess(ResponseData responseData) {
        // Compares with the string "true", not a boolean; any other status value, including a
        // different case, goes to the error branch.
        if(responseData.getStatus().equals("true")){

            // Simple versus widened wording depends only on the horse count: exactly 5 for quinté,
            // 4 for quarté, 3 for tiercé; more means widened.
            if(combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
                if(nbreChevauxChoisi==5){
                    msgSuccesJeu="Votre jeu au quinté simple est enregistré avec succés !";
                }else if(nbreChevauxChoisi>5){
                    msgSuccesJeu="Votre jeu au quinté élargi est enregistré avec succés !";
                }
            }else if(combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                if(nbreChevauxChoisi==4){
                    msgSuccesJeu="Votre jeu au quarté simple est enregistré avec succés !";
                }else if(nbreChevauxChoisi>4){
                    msgSuccesJeu="Votre jeu au quarté élargi est enregistré avec succés !";
                }
            }else if(combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                if(nbreChevauxChoisi==3){
                    msgSuccesJeu="Votre jeu au tiercé simple est enregistré avec succés !";
                }
                if(nbreChevauxChoisi>3){
                    msgSuccesJeu="Votre jeu au tiercé élargi est enregistré avec succés !";
                }
            }

            //enregistrement du jeu dans la bd sqlite
            String date =  new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            // Shown before the local insert, so the user sees success even if the SQLite write
            // then fails.
            Configuration.afficheMesssageDialog(this,getString(R.string.action_confirmer_jeu),msgSuccesJeu);

            String ccString = "";
            if(cc==1){
                ccString="true";
            }else {
                ccString = "false";
            }

            // The local record reuses the server id, so a second success for the same id would
            // insert a duplicate key into the local table.
            JeuSqlite jeuSqlite  = new JeuSqlite();
            jeuSqlite.setId(responseData.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());

            jeuSqlite.setId_combinaison(getIdCombinaison());
            jeuSqlite.setName_combinaison(getLibelleCombinaison());
            jeuSqlite.setNbreChevauxChoisis(nbreChevauxChoisi+"");
            jeuSqlite.setEtat("1");

            jeuSqlite.setCc(ccString);
            jeuSqlite.setCombinaison(listeChevauxChoisi);
            jeuSqlite.setDate(date);
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal(coutTotal+"");
            // Stored as raw text from the field, without parsing, so an empty or non-numeric entry
            // is saved as is.
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase(prixBase+"");

            BaseDeDonnees bd = new BaseDeDonnees(this);
            bd.ouvrir();
            bd.insererUnJeu(jeuSqlite);
            bd.fermer();

            // Reset only after the bet is recorded, so a server refusal keeps the current
            // selection for another attempt.
            initialisation();
        }else {
            Configuration.afficheMesssageDialog(this,getString(R.string.action_confirmer_jeu),responseData.getMessage());
        }
        // Both dialogs are closed on success and on refusal alike.
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    /**
     * Varibale permettant de connaitre le minimum de chevaux à choisir
     */
    private int minChevauxChoisi=6;
    /**
     * Permet le choix
     *
     */
    public void modifChoix(View v) {
        // Total field: the five cells only select which position the next horse fills; the
        // selected cell turns green and the other four white.
        if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
            switch (v.getId()) {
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

                default:
                    break;
            }
        }else {
            // Reduced trio field takes no action on a cell tap.
            if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
                //rien à faire pour le trio champ réduit
            }else {
                //le choix touché passe en vert, les autres reprennent le fond gris
                getChoix();
                // Below the minimum the cost label is cleared to its caption, so a stale amount is
                // not shown while the selection is incomplete.
                if(nbreChevauxChoisi<minChevauxChoisi){
                    coutTotalTextView.setText("Coût Total : ");
                }
                // Fixed at 24 to match the size of tvcs; every entry must be set before this runs
                // or setBackground throws on null.
                for(int i = 0;i < 24;i++){
                    if(v==tvcs[i]){
                        positionCombinaison = i;
                        tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));

                    }else {
                        tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                    }

                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first hides the custom keyboard if it is showing; only a second press, or when
        // there is no keyboard layout, leaves the screen.
        if(mKLayout!=null){
            if(mKLayout.getVisibility()==View.VISIBLE){
                disableKeyboard();
            }else {
                finish();
                super.onBackPressed();
            }
        }else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * With cc, the combination is locked once this is nonzero, blocking further horse entries but
     * still allowing close and erase.
     */
    private int blocageCC = 0;

    @Override
    public void onClick(View v) {
        if ((v == fermerButton) || (v == effacerButton)) {
            if (v == fermerButton) {
                disableKeyboard();
            } else if (v == effacerButton) {
                effacer();
            }
        } else {
            // Both flags must be nonzero to refuse the edit; either alone still lets addText run.
            if (cc != 0 && blocageCC != 0) {
                Configuration.afficheMesssageDialog(this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
            } else {
                addText(v);
            }
        }
        //effectuer le calcul en fonction de la combinaison choisie
        if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
            calculCoutTotalTrioChampTotal();
        }else if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            calculCoutTotalTrioChampReduit();
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")){
            calculCoutTotalJumeleChampTotal();
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")){
            calculCoutTotalJumeleChampReduit();
        }else {
            calculCoutTotal();
        }
    }
}
