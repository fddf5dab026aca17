/*
 * Activity screen where the user builds a "champ total" bet on one race and sends it. Horse
 * numbers and X placeholders go into up to five slots, the cost is recomputed after each change,
 * and a confirmed bet is sent through QuinteChampTotalPresenter and then saved to the local
 * database. onCreate reads the race from the session and the offer and combination from the intent
 * extras. It sets nbreCase and hides unused slots according to the combination code, then fills
 * the 24 horse cells and attaches their click listeners. The slot TextViews hold the combination
 * itself, and calculCoutTotal, the validate button, getChevauxChoisis and jeuSuccess all read
 * their texts directly.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.JeuSqlite;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.presenter.QuinteChampTotalPresenter;
import com.cylenex.pmusenegal.mvp.view.QuinteChampTotalView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import javax.inject.Inject;

/**
 * An instance of this activity is passed to QuinteChampTotalPresenter when a bet is confirmed.
 * jeuSuccess, onFailure and removeWait handle the outcome of that request, and BaseApp supplies
 * the getDeps() used for injection in onCreate.
 */
public class QuinteChampTotalActivity extends BaseApp implements QuinteChampTotalView{

    /**
     * The five combination slots. Which ones are used depends on nbreCase: all five for quinté,
     * slots 1, 2, 3 and 5 for quarté and multi, slots 1, 2 and 5 for tiercé, and slots 1 and 5 for
     * the couplés. Slot 5 is the last in the fill order for every code.
     */
    private TextView choix1TextView, choix2TextView, choix3TextView;
    private TextView choix4TextView, choix5TextView;
    /**
     * The 24 fixed horse cells of the layout. onCreate writes the runner numbers into the first
     * cells in list order and puts X into the first still-empty cell from the tenth cell on.
     */
    private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView;
    private TextView cheval7TextView, cheval8TextView, cheval9TextView, cheval10TextView, cheval11TextView, cheval12TextView;
    private TextView cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView;
    private TextView cheval19TextView, cheval20TextView, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView;
    private TextView baseCombinaisonTextView, titreCourseTextView, hippodromeCourseTextView, dateCourseTextView;
    private TextView heureFermetureTextView, ccTextView, alrTextView;
    private TextView prixBaseTextView, coutTotalTextView, titreJeuTextView;
    /**
     * positionCombinaison is the slot, from 1 to 5, that the next pick is written to. choix
     * advances it along the fill order and modifChoix sets it directly.
     */
    private int nbreChevaux = 0, positionCombinaison = 1;
    /**
     * cc is 1 when the cc option is on and 0 otherwise. It changes the cost multiplier in
     * calculCoutTotal, is sent as "true" or "false" with the bet and is stored with the saved
     * record.
     */
    private int cc = 0;
    private ImageView ccImageView, programmeButton;
    private Button validerButton;
    private EditText nbreJeuEditText;
    /**
     * Maps each runner index to its horse cell. It is filled in onCreate and used there to paint
     * the non-runner backgrounds.
     */
    TextView chevauxPartantTextView[];
    /**
     * Semicolon-separated horse numbers read from the session. onCreate replaces a null session
     * value with an empty string before splitting.
     */
    private String listeChevauxNonPartantsDeclares = "", listeChevauxNonPartants = "";
    /**
     * Split forms of the three lists. An empty list splits to an array holding one empty string,
     * and calculCoutTotal has to allow for this.
     */
    private String chevauxPartants[], chevauxPartantsNonPartantsDeclares[], chevauxPartantsNonPartants[];
    /**
     * coutTotal is the last total computed by calculCoutTotal and starts at prixBase. The
     * validation dialog, the request and the stored record all reuse this value instead of
     * recomputing it. prixBase is parsed from the offer's base price.
     */
    private int coutTotal, prixBase = 0;
    /**
     * msgCombinaisonInvalide starts as a string resource chosen per combination code, and the
     * validate button overwrites it with the first rule the combination breaks. msgSuccesJeu is
     * the text shown after a successful play.
     */
    private String listeChevauxPartants = "", msgCombinaisonInvalide = "", msgSuccesJeu ="";
    private OffreData offre;
    private CombinaisonData combinaison;
    /**
     * dialog is reused for every single-step dialog (non-runner notice, cc toggle, validation), so
     * it always refers to the one created most recently. dialogConfirmation is the second-step
     * dialog whose button sends the bet.
     */
    private Dialog dialog, dialogConfirmation, dialogConfirmationCC;
    /**
     * nbreCase is the number of slots the combination uses, from 2 to 5. onCreate sets it from the
     * combination code, and choix, calculCoutTotal and the validation checks all read it.
     */
    private int nbreCase = 5, blocageCC = 0;
    private LinearLayout containJeuLinearLayout;

    /**
     * Filled by getDeps().inject(this) in onCreate and passed to each presenter that is created
     * when a bet is sent.
     */
    @Inject
    public Service services;
    

    /**
     * Writes value into the slot at positionCombinaison, then moves the pointer to the next slot
     * the combination uses, highlights that slot in green and greys the others. The fill order
     * depends on nbreCase: 2 goes 1→5, 3 goes 1→2→5, 4 goes 1→2→3→5 and 5 goes 1→2→3→4→5. Once the
     * pointer is on slot 5 it stays there. Further picks then overwrite slot 5 until modifChoix
     * selects another slot.
     */
    private void choix(String value){

        if (positionCombinaison == 1){
            choix1TextView.setText(value);
            // A couplé uses only slots 1 and 5, so the pointer goes straight from 1 to 5.
            if (nbreCase == 2){
                positionCombinaison = 5;
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));

                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
            }else {
                positionCombinaison = 2;
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));

                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
            }
        }else if (positionCombinaison == 2){
            choix2TextView.setText(value);

            // nbreCase 2 or 3 finishes with slot 5 after slot 2. nbreCase 4 or 5 continues to slot
            // 3.
            if (nbreCase == 2 || nbreCase == 3){
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));

                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 5;
            }else if (nbreCase == 4 || nbreCase == 5) {
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));

                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 3;
            }

        }else if (positionCombinaison == 3){
            choix3TextView.setText(value);

            // nbreCase 4 skips slot 4 and goes to 5. Quinté (5) moves on to slot 4.
            if (nbreCase == 4) {
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 5;
            }else if (nbreCase == 5){
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 4;
            }

        }else if (positionCombinaison == 4){
            // Slot 4 is in the fill order only when nbreCase is 5. For any other value the pointer
            // stays on 4 after the write.
            choix4TextView.setText(value);
            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
            if (nbreCase == 5){
                positionCombinaison = 5;
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            }
        }else if (positionCombinaison == 5){
            // Slot 5 ends every fill order, so the pointer does not move here.
            choix5TextView.setText(value);
        }
    }

    /**
     * Refuses a horse number that is already in any of the five slots and shows a toast. X is
     * exempt, so several slots can hold it. Hidden slots keep empty text, which never equals the
     * clicked value because choixChevaux only calls this for non-empty cells.
     */
    private void choixCombinaison(String value){
        if (!(value.equals(choix1TextView.getText().toString()) || value.equals(choix2TextView.getText().toString()) || value.equals(choix3TextView.getText().toString())
                || value.equals(choix4TextView.getText().toString()) || value.equals(choix5TextView.getText().toString())))  {
                choix(value);
        }else {
            if (value.equals("X")){
                choix(value);

            }else {
                Toast.makeText(this, "Le cheval numéro "+value+" est déjà choisi.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Joins the used slots with ";" in fill order. For example, a quarté with slots 1, 2, 3 and 5
     * holding 7, X, 12 and X gives "7;X;12;X". Codes not listed here give an empty string. The
     * result is sent with the bet and saved in the local record.
     */
    private String getChevauxChoisis(){
        String combinaisonChoiseString = "";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")){
            combinaisonChoiseString = choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"
                    +choix4TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")){
            combinaisonChoiseString = choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"
                    +choix5TextView.getText().toString();
        }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")){
            combinaisonChoiseString = choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }else if ( combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")){
            combinaisonChoiseString = choix1TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }
        return combinaisonChoiseString;
    }

    /**
     * Counts the slots holding X across all five slots, hidden ones included. Hidden slots stay
     * empty, so they add nothing to the count.
     */
    private int getNbreChampX(){
        int nbr = 0;
        if (choix1TextView.getText().toString().equals("X")){nbr++;}
        if (choix2TextView.getText().toString().equals("X")){nbr++;}
        if (choix3TextView.getText().toString().equals("X")){nbr++;}
        if (choix4TextView.getText().toString().equals("X")){nbr++;}
        if (choix5TextView.getText().toString().equals("X")){nbr++;}
        return nbr;
    }

    /**
     * Counts the slots holding a horse number, meaning neither X nor empty. Together with
     * getNbreChampX it drives the validity test shared by calculCoutTotal and the validate button:
     * at least one horse, at least one X, fewer horses than nbreCase, and horses plus X equal to
     * nbreCase.
     */
    private int getNbreChoisi(){
        int nbreChoisi = 0;
        if (!(choix1TextView.getText().toString().equals("X") || choix1TextView.getText().toString().equals(""))){nbreChoisi++;}
        if (!(choix2TextView.getText().toString().equals("X") || choix2TextView.getText().toString().equals(""))){nbreChoisi++;}
        if (!(choix3TextView.getText().toString().equals("X") || choix3TextView.getText().toString().equals(""))){nbreChoisi++;}
        if (!(choix4TextView.getText().toString().equals("X") || choix4TextView.getText().toString().equals(""))){nbreChoisi++;}
        if (!(choix5TextView.getText().toString().equals("X") || choix5TextView.getText().toString().equals(""))){nbreChoisi++;}
        return nbreChoisi;
    }

    ////vérifier le nombre de prise
    private boolean verifNbreJeu(){
        // An empty field counts as one stake. The count is then checked against a cap per
        // combination: 20 for quinté, quarté, tiercé and multi, and 200 for the three couplés.
        // Going over the cap shows a toast naming it and returns false, which stops
        // calculCoutTotal and the validate button and makes the TextWatcher reset the field to 1.
        // Codes not listed here have no cap.
        int nbreJeu = 1;
        if (!nbreJeuEditText.getText().toString().equals("")){
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL") && nbreJeu > 20){
            Toast.makeText(this, "Le nbre de prises max autorisé pour quinté champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL") && nbreJeu > 20){
            Toast.makeText(this, "Le nbre de prises max autorisé pour quarté champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL") && nbreJeu > 20){
            Toast.makeText(this, "Le nbre de prises max autorisé pour tiercé champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        }else if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL") && nbreJeu > 20){
            Toast.makeText(this, "Le nbre de prises max autorisé pour multi champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        }else if ((combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")) && nbreJeu > 200){
            if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL")){
                Toast.makeText(this, "Le nbre de prises max autorisé pour couplé gagnant champ total est : 200", Toast.LENGTH_SHORT).show();
            }else if (combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL")){
                Toast.makeText(this, "Le nbre de prises max autorisé pour couplé placé champ total est : 200", Toast.LENGTH_SHORT).show();
            }else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")){
                Toast.makeText(this, "Le nbre de prises max autorisé pour couplé gagnant placé champ total est : 200", Toast.LENGTH_SHORT).show();
            }

            return false;
        }else{
            return true;
        }
    }

    /**
     * Recomputes coutTotal and the cost label from the slots, the stake count and cc. It first
     * runs verifNbreJeu and changes nothing if the count is over the cap. While the combination is
     * not valid, the label loses its amount but coutTotal keeps its previous value. It runs after
     * each horse click, each edit of the count field and each cc toggle.
     */
    public void calculCoutTotal(){
        if (!verifNbreJeu()) return;
        int nbreJeu = 1;
        // Both an empty field and "0" count as one stake. The TextWatcher also rewrites "0" to
        // "1".
        if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")){
            nbreJeu = 1;
        }else{
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }
        int nbreChevauxNonPartantsDeclaresFinal = 0;
        // "".split(";") returns one empty string, so without this guard one phantom entry would be
        // subtracted from the runners.
        if (!listeChevauxNonPartantsDeclares.equals("")){
            nbreChevauxNonPartantsDeclaresFinal = chevauxPartantsNonPartantsDeclares.length;
        }
        // nbreChevEstime is the number of runners left to fill the X slots: runners, minus the
        // entries of listeChevauxNonPartantsDeclares, minus the horses already placed. For
        // example, 16 runners, 1 such entry and 3 placed horses give 16 − 1 − 3 = 12. Only that
        // one list is subtracted here.
        int nbreChevEstime = (chevauxPartants.length - nbreChevauxNonPartantsDeclaresFinal) - getNbreChoisi();
        // This is the same validity test as the validate button's. The number of X slots, nbreCase
        // − getNbreChoisi(), then selects the formula.
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && ((getNbreChoisi() + getNbreChampX()) == nbreCase) && getNbreChampX() > 0){
            // One X slot: cost = n × prixBase × multiplier × stakes. For a tiercé with n = 12,
            // prixBase 500, one stake and cc on, the cost is 12 × 500 × 6 × 1 = 36000; with cc off
            // the multiplier is 1, giving 6000.
            if ((nbreCase - getNbreChoisi()) == 1){
                // The couplé codes match none of the branches below, so coeff stays 0 for them.
                // Their cc controls are hidden in onCreate, so cc stays 0 and factCC evaluates to
                // 1.
                int coeff = 0;
                if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")) {
                    coeff = 120;
                }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")){
                    coeff = 24;
                }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")){
                    coeff = 6;
                }else if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
                    coeff = 1;
                }

                // With the cc option on (cc == 1), the multiplier is the per-bet coefficient for
                // this X count. With cc off it is cc+1, which equals 1. A multi has no order, so
                // its coefficient is 1.
                int factCC = cc == 1 ? coeff : cc+1;
                // Couplé gagnant placé costs twice as much as the other couplés; the formula is
                // otherwise the same.
                if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                    coutTotal = nbreChevEstime * prixBase * (factCC) * nbreJeu * 2;
                }else {
                    coutTotal = nbreChevEstime * prixBase * (factCC) * nbreJeu;
                }

            }else if ((nbreCase - getNbreChoisi()) == 2){
                int coeff = 0;
                if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")) {
                    coeff = 60;
                }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")){
                    coeff = 12;
                }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")){
                    coeff = 3;
                }else if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
                    coeff = 1;
                }

                int factCC = cc == 1 ? coeff : cc+1;
                coutTotal = nbreChevEstime * (nbreChevEstime -1 ) * prixBase * (factCC) * nbreJeu;

            }else if ((nbreCase - getNbreChoisi()) == 3){
                int coeff = 0;
                if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")) {
                    coeff = 20;
                }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")){
                    coeff = 4;
                }else if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
                    coeff = 1;
                }
                int factCC = cc == 1 ? coeff : cc+1;
                coutTotal = (nbreChevEstime-1)*nbreChevEstime*(nbreChevEstime -2 ) * prixBase * (factCC) * nbreJeu;

            }else if ((nbreCase - getNbreChoisi()) == 4){
                int factCC = cc == 1 ? 5 : cc+1;
                coutTotal = (nbreChevEstime-1)*nbreChevEstime*(nbreChevEstime -2)*(nbreChevEstime -3) * prixBase * (factCC) * nbreJeu;

            }

            // The amount is shown unformatted here. The validation dialog shows the same coutTotal
            // through Configuration.separateurMillier.
            coutTotalTextView.setText("Coût Total : "+coutTotal+" "+getString(R.string.promt_devise));
        }else{
            coutTotalTextView.setText("Coût Total : ");
        }
    }

    /**
     * Returns the screen to its starting state after a recorded bet: slot 1 selected, all slots
     * empty, cc off and stake count 1. Setting the count field to "1" fires the TextWatcher
     * registered in onCreate. That watcher calls calculCoutTotal with every slot empty, so the
     * label ends as "Coût Total : " with no amount.
     */
    public void initialisation(){
        nbreJeuEditText.setEnabled(true);
        nbreChevaux = 0;
        positionCombinaison = 1;
        cc = 0;
        // coutTotal goes back to prixBase, the value it gets in onCreate.
        coutTotal = prixBase;

        choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
        choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

        choix1TextView.setText("");
        choix2TextView.setText("");
        choix3TextView.setText("");
        choix4TextView.setText("");
        choix5TextView.setText("");
        validerButton.setEnabled(true);
        coutTotalTextView.setText("Coût Total : "+prixBase+" "+getString(R.string.promt_devise));
        nbreJeuEditText.setText("1");
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
    }

    @Override
    public void showWait() {

    }

    /**
     * Closes both the validation dialog and the second-step confirmation dialog. Both fields must
     * hold dialogs, which is the case once a bet has been sent from the confirmation button.
     */
    @Override
    public void removeWait() {
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    /**
     * Only shows the error text in a short toast. This method does not close the dialogs or
     * re-enable their buttons.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jeuSuccess(JeuData jeuData) {
        // Handles the server reply by its status string. On "true" it shows msgSuccesJeu, saves a
        // JeuSqlite copy of the bet, then calls initialisation. The record must be built first,
        // because initialisation clears the slots, cc and count that it reads. On "false", a
        // newSession of "true" closes this screen and opens ChargementActivity; otherwise the
        // server message is shown. Any other status does nothing.
        if (jeuData.getStatus().equals("true")) {
            Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), msgSuccesJeu);
            String cc1 = cc == 1 ? "true" : "false";

            // The record takes its id and creation date from the reply and everything else from
            // the current screen state. etat is set to "1" and heure is left empty.
            JeuSqlite jeuSqlite = new JeuSqlite();
            jeuSqlite.setId(jeuData.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(combinaison.getId());
            jeuSqlite.setName_combinaison(combinaison.getName());
            jeuSqlite.setNbreChevauxChoisis(""+getNbreChoisi());
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(cc1);
            jeuSqlite.setCombinaison(getChevauxChoisis());
            jeuSqlite.setDate(jeuData.getCreationDate());
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal(""+coutTotal);
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase(""+prixBase);

            // The database is opened, written and closed around this single insert.
            BaseDeDonnees bd = new BaseDeDonnees(this);
            bd.ouvrir();
            bd.insererUnJeu(jeuSqlite);
            bd.fermer();
            initialisation();
        }else if (jeuData.getStatus().equals("false")){
            if (jeuData.getNewSession().equals("true")){
                finish();
                startActivity(new Intent(QuinteChampTotalActivity.this, ChargementActivity.class));
            }else{
                Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), jeuData.getMessage());
            }
        }
    }

    @Override
    public void modificationSuccess(ResponseData responseData) {
    }

    @Override
    public void onFailureModification(String appErrorMessage) {
    }

    /**
     * Makes the tapped slot the current one, matched by view id. positionCombinaison points at it,
     * it alone gets the green shape and the others get the white shape. Ids other than the five
     * slot ids change nothing. The next pick through choix then writes into this slot and
     * continues the fill order from there.
     */
    public void modifChoix(View view){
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
    }

    @Override
    public void onBackPressed() {
        // The activity is finished before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    public void partagerLe(View view){
        // Delegates sharing to Configuration.partagerLe, passing this activity twice and the
        // clicked view; ouvrirMenu below follows the same pattern.
        Configuration.partagerLe(this, this, view);
    }

    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(this, this, view);
    }

    /**
     * On a finger press, starts a drag of the touched view and carries that view as the local
     * state, which MyDragListener reads on drop. It then makes the view the current slot through
     * modifChoix. Returning true claims the press; every other action returns false.
     */
    private final class MyTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                // The clip data is empty because the drop handler uses only the local state.
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                modifChoix(v);
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Drop handler for the slots. On a drop it swaps the texts of the dragged view and the target,
     * then makes the target the current slot. A swap keeps the same set of texts, so the counts
     * that calculCoutTotal reads do not change.
     */
    private class MyDragListener implements View.OnDragListener{
        Drawable enterShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (event.getAction()){
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                case DragEvent.ACTION_DROP:
                    // Both the dragged view and the target are cast to TextView, so only text
                    // views can take part in a drag.
                    View view = (View)event.getLocalState();
                    TextView textView = (TextView) view;
                    TextView target = (TextView) v;

                    // swap the texts of the dragged view and the drop target
                    String temp = target.getText().toString();
                    target.setText(textView.getText().toString());
                    textView.setText(""+temp);


                    view.setVisibility(View.VISIBLE);
                    modifChoix(v);
                    break;
                default:
                    // For every other action the dragged view is made visible again.
                    if (action != DragEvent.ACTION_DRAG_ENTERED || action != DragEvent.ACTION_DRAG_EXITED || action != DragEvent.ACTION_DRAG_ENDED){
                        View view1 = (View) event.getLocalState();
                        view1.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Builds the click listener for one horse cell. A cell with empty text only triggers a cost
     * refresh. Otherwise, while edits are allowed, the cell text is looked up in both non-runner
     * lists. A match opens a notice dialog and nothing is placed; no match passes the text to
     * choixCombinaison. calculCoutTotal runs after every click, whichever branch was taken.
     */
    View.OnClickListener choixChevaux(final TextView textView){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!textView.getText().toString().equals("")){

                    // Edits are refused only when cc is 1 and blocageCC is nonzero.
                    if (cc == 0 || blocageCC == 0) {

                        boolean nonPartantDeclare = false, nonPartant = false;

                        // The entries are strings, so the cell text must match an entry exactly;
                        // the empty entry produced by an empty list never matches a non-empty
                        // cell.
                        for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                            if (chevauxPartantsNonPartantsDeclares[j].equals(textView.getText().toString())) {
                                nonPartantDeclare = true;
                                break;
                            }
                        }
                        for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                            if (chevauxPartantsNonPartants[j].equals(textView.getText().toString())) {
                                nonPartant = true;
                                break;
                            }
                        }


                        if (!nonPartant && !nonPartantDeclare) {
                            choixCombinaison(textView.getText().toString());
                        } else {
                            // When a number appears in both lists, the
                            // listeChevauxNonPartantsDeclares notice is the one shown.
                            if (nonPartantDeclare) {
                                // The shared dialog field is replaced by this notice, and its OK
                                // button only dismisses it.
                                dialog = new Dialog(QuinteChampTotalActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                TextView tv = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button btnOK = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                                tv.setText("Le cheval numéro " + textView.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");

                                btnOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } else if (nonPartant) {
                                dialog = new Dialog(QuinteChampTotalActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                TextView tv = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button btnOK = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                                tv.setText("Le cheval numéro " + textView.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");

                                btnOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }

                    }else{
                        Configuration.afficheMesssageDialog(QuinteChampTotalActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                    }
                }
                calculCoutTotal();
            }
        };
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen in a fixed order: session and intent data, then button and field
        // listeners, then slot setup per combination code, then the horse cells. chevauxPartants
        // and the non-runner arrays are assigned near the end. This works because they are read
        // only from listeners, which fire after onCreate returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu);
        // Injection has to run before any bet is sent, since services is handed to the presenter.
        getDeps().inject(this);
        alrTextView = (TextView) findViewById(R.id.tv_alr);

        // Shows the session's ALR label; any other value leaves the layout's text as it is.
        if (Configuration.getSession(this).getAlr().equals("ALR1")) alrTextView.setText("ALR 1");
        if (Configuration.getSession(this).getAlr().equals("ALR2")) alrTextView.setText("ALR 2");
        if (Configuration.getSession(this).getAlr().equals("ALR3")) alrTextView.setText("ALR 3");

        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);

        baseCombinaisonTextView = (TextView) findViewById(R.id.tv_base_combinaison);
        baseCombinaisonTextView.setText(getString(R.string.base));

        // Session lists may be null and are turned into empty strings before splitting. Note the
        // pairing: listeChevauxNonPartants comes from getNonDeclared, and
        // listeChevauxNonPartantsDeclares comes from getNonRunner.
        if (Configuration.getSession(this).getNonDeclared() == null){
            listeChevauxNonPartants = "";
        }else{
            listeChevauxNonPartants = Configuration.getSession(this).getNonDeclared();
        }
        if (Configuration.getSession(this).getNonRunner() == null){
            listeChevauxNonPartantsDeclares = "";
        }else{
            listeChevauxNonPartantsDeclares = Configuration.getSession(this).getNonRunner();
        }

        // The horse number list is used without a null check. Its length decides how many cells
        // receive numbers and the runner count used in calculCoutTotal.
        listeChevauxPartants = Configuration.getSession(this).getHorseNumbers();

        Intent intent = getIntent();
        // Both the "Offre" and the "Combinaison" serializable extras are required by the code
        // below.
        offre = (OffreData) intent.getExtras().getSerializable("Offre");
        combinaison = (CombinaisonData) intent.getExtras().getSerializable("Combinaison");

        hippodromeCourseTextView = (TextView)findViewById(R.id.tv_titre_hippodrome);
        titreCourseTextView = (TextView)findViewById(R.id.tv_titre_course);
        titreJeuTextView = (TextView)findViewById(R.id.tv_titre_jeu);
        // This title is overwritten further down for every known combination code.
        titreJeuTextView.setText("Quinté Champ Total");
        titreCourseTextView.setSelected(true);
        titreCourseTextView.setText(Configuration.getSession(this).getPriceName());
        hippodromeCourseTextView.setText(Configuration.getSession(this).getStadium());
        dateCourseTextView = (TextView)findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(Configuration.getSession(this).getGameDate());
        heureFermetureTextView = (TextView)findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(Configuration.getSession(this).getEndTime());



        // Integer.parseInt requires the offer's base price to be a plain integer string.
        prixBase = Integer.parseInt(offre.getBasePrice());
        prixBaseTextView = (TextView)findViewById(R.id.tv_mise_base);
        prixBaseTextView.setText("Mise de base : "+prixBase+" "+getString(R.string.promt_devise));
        coutTotal = prixBase;
        validerButton = (Button)findViewById(R.id.btn_valider);

        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the cap check, the same validity test as calculCoutTotal's decides between
                // the two-step confirmation and an explanatory message.
                if (!verifNbreJeu()) return;
                if ((getNbreChoisi() > 0 && getNbreChoisi() < nbreCase) && (getNbreChampX() > 0) && ((getNbreChampX() + getNbreChoisi()) == nbreCase)){
                    dialog = new Dialog(QuinteChampTotalActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                    final ProgressBar jeuProgress = (ProgressBar) dialog.findViewById(R.id.jeu_progress);
                    TextView choix1 = (TextView) dialog.findViewById(R.id.tv_choix1);
                    TextView choix2 = (TextView) dialog.findViewById(R.id.tv_choix2);
                    TextView choix3 = (TextView) dialog.findViewById(R.id.tv_choix3);
                    TextView choix4 = (TextView) dialog.findViewById(R.id.tv_choix4);
                    TextView choix5 = (TextView) dialog.findViewById(R.id.tv_choix5);

                    // Only the first copied slot in the dialog gets an explicit white shape.
                    choix1.setBackground(ContextCompat.getDrawable(QuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));

                    String one = choix1TextView.getText().toString();
                    String two = choix2TextView.getText().toString();
                    String three = choix3TextView.getText().toString();
                    String four = choix4TextView.getText().toString();
                    String five = choix5TextView.getText().toString();

                    choix1.setText(choix1TextView.getText().toString());
                    choix2.setText(choix2TextView.getText().toString());
                    choix3.setText(choix3TextView.getText().toString());
                    choix4.setText(choix4TextView.getText().toString());
                    choix5.setText(choix5TextView.getText().toString());

                    // Hides the same slots that onCreate hides for each code, so the dialog shows
                    // only the used ones.
                    if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")){
                        choix4.setVisibility(View.GONE);
                    }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")){
                        choix3.setVisibility(View.GONE);
                        choix4.setVisibility(View.GONE);
                    }else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")){
                        choix2.setVisibility(View.GONE);
                        choix3.setVisibility(View.GONE);
                        choix4.setVisibility(View.GONE);
                    }

                    TextView nbJeux = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                    nbJeux.setText(nbreJeuEditText.getText().toString());

                    TextView montantT = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                    // Shows the stored coutTotal with thousand separators; the total is not
                    // recomputed here.
                    montantT.setText(Configuration.separateurMillier(""+coutTotal)+" "+getString(R.string.promt_devise));

                    TextView ccTV = (TextView) dialog.findViewById(R.id.tv_val_cc);
                    if (cc == 0) ccTV.setText("Non");
                    if (cc == 1) ccTV.setText("Oui");

                    final Button confirmDButton = (Button)dialog.findViewById(R.id.btn_dialog_confirm);
                    final Button cancelDButton = (Button)dialog.findViewById(R.id.btn_dialog_annuler);

                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Second step: a separate confirmation dialog whose confirm button
                            // sends the bet.
                            dialogConfirmation = new Dialog(QuinteChampTotalActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                            final ProgressBar jeuProgress = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                            final Button confirmcJDButton = (Button)dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            final Button cancelcJDButton = (Button)dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                            confirmcJDButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // All four buttons of both dialogs are disabled and the
                                    // progress bar is shown, so the bet cannot be sent again from
                                    // these dialogs while the request runs.
                                    confirmcJDButton.setEnabled(false);
                                    cancelcJDButton.setEnabled(false);
                                    jeuProgress.setVisibility(View.VISIBLE);
                                    confirmDButton.setEnabled(false);
                                    cancelDButton.setEnabled(false);
                                    String cc1 = cc == 1 ? "true" : "false";

                                    // A new presenter is built for each send. The arguments, in
                                    // order, are: the bearer token, the account phone,
                                    // getChevauxChoisis(), the number of horses placed, the stake
                                    // count text, the offer base price, coutTotal, cc as "true" or
                                    // "false", the session id and the combination id.
                                    new QuinteChampTotalPresenter(QuinteChampTotalActivity.this, services, QuinteChampTotalActivity.this).jeu("Bearer "+Configuration.getToken(QuinteChampTotalActivity.this).getId_token(), Configuration.getAcces(QuinteChampTotalActivity.this).getTelephone(), getChevauxChoisis(), ""+getNbreChoisi(), nbreJeuEditText.getText().toString(), offre.getBasePrice(), ""+coutTotal, cc1, Configuration.getSession(QuinteChampTotalActivity.this).getId(), combinaison.getId());
                                }
                            });
                            cancelcJDButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogConfirmation.dismiss();
                                }
                            });
                            dialogConfirmation.show();
                        }
                    });

                    cancelDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    // The rules are checked in order, so the message names the first rule the
                    // combination breaks.
                    if (getNbreChoisi() == 0){
                        msgCombinaisonInvalide = "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir "+nbreCase+" variables.";
                    }else if(getNbreChoisi() == nbreCase){
                        msgCombinaisonInvalide = "Vous devez au moins choisir une  variable, Vous ne pouvez avoir "+nbreCase+" chevaux.";
                    }else if (getNbreChampX() == 0){
                        msgCombinaisonInvalide = "Votre combinaison doit avoir au moins un X.";
                    }else if ((getNbreChampX() + getNbreChoisi() != nbreCase)){
                        msgCombinaisonInvalide = "Vous devez remplir les "+nbreCase+" cases de votre combinaison, avec des X ou des numéros de chevaux.";
                    }
                    Configuration.afficheMesssageDialog(QuinteChampTotalActivity.this, "Validation Jeu", msgCombinaisonInvalide);
                }
            }
        });


        programmeButton = (ImageView)findViewById(R.id.btn_programme);
        // Opens ProgrammeActivity with the extra "indice" set to "1" when the session has a
        // programme link. An empty link shows a notice instead.
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Configuration.getSession(QuinteChampTotalActivity.this).getProgrammeLink().equals("")){
                    Configuration.afficheMesssageDialog(QuinteChampTotalActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");
                }else{
                    Intent intent = new Intent(QuinteChampTotalActivity.this, ProgrammeActivity.class);
                    intent.putExtra("indice", "1");
                    startActivity(intent);
                }
            }
        });


        cheval1TextView = (TextView) findViewById(R.id.tv1);
        cheval2TextView = (TextView) findViewById(R.id.tv2);
        cheval3TextView = (TextView) findViewById(R.id.tv3);
        cheval4TextView = (TextView) findViewById(R.id.tv4);
        cheval5TextView = (TextView) findViewById(R.id.tv5);
        cheval6TextView = (TextView) findViewById(R.id.tv6);
        cheval7TextView = (TextView) findViewById(R.id.tv7);
        cheval8TextView = (TextView) findViewById(R.id.tv8);
        cheval9TextView = (TextView) findViewById(R.id.tv9);
        cheval10TextView = (TextView) findViewById(R.id.tv10);
        cheval11TextView = (TextView) findViewById(R.id.tv11);
        cheval12TextView = (TextView) findViewById(R.id.tv12);
        cheval13TextView = (TextView) findViewById(R.id.tv13);
        cheval14TextView = (TextView) findViewById(R.id.tv14);
        cheval15TextView = (TextView) findViewById(R.id.tv15);
        cheval16TextView = (TextView) findViewById(R.id.tv16);
        cheval17TextView = (TextView) findViewById(R.id.tv17);
        cheval18TextView = (TextView) findViewById(R.id.tv18);
        cheval19TextView = (TextView) findViewById(R.id.tv19);
        cheval20TextView = (TextView) findViewById(R.id.tv20);
        cheval21TextView = (TextView) findViewById(R.id.tv21);
        cheval22TextView = (TextView) findViewById(R.id.tv22);
        cheval23TextView = (TextView) findViewById(R.id.tv23);
        cheval24TextView = (TextView) findViewById(R.id.tv24);

        ccImageView = (ImageView) findViewById(R.id.img_imgb_choix_cc);
        ccTextView = (TextView) findViewById(R.id.tv_cc);
        // Tapping the cc label opens a confirm dialog whose text depends on whether cc is about to
        // be turned on or off. Confirming flips cc between 0 and 1, swaps the icon and recomputes
        // the cost; cancelling leaves cc unchanged. The couplé codes hide this label, so it cannot
        // be tapped for them.
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cc == 0 || blocageCC == 0) {
                    boolean verif = true;
                    if (getNbreChoisi() == 0 && getNbreChoisi() == 5 && getNbreChampX() == 0 && ((getNbreChampX() + getNbreChoisi()) != 5)){
                        Toast.makeText(QuinteChampTotalActivity.this, "Vous devez dabord valider votre combinaison.", Toast.LENGTH_SHORT).show();
                        verif =false;
                    }

                    dialog = new Dialog(QuinteChampTotalActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                    TextView tv = (TextView) dialog.findViewById(R.id.edt_confirmation_cc);
                    if (cc == 0){
                        tv.setText(getString(R.string.action_confirmer_cc_message));
                    }else{
                        tv.setText(getString(R.string.action_desactive_cc_message));
                    }

                    final Button dialogCCbutton = (Button) dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    final Button annulDialogCCbutton = (Button) dialog.findViewById(R.id.btn_dialog_annuler_cc);

                    dialogCCbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cc == 0){
                                if (blocageCC == 1) nbreJeuEditText.setEnabled(false);
                                cc = 1;
                                ccImageView.setImageResource(R.drawable.ic_cc_checked);
                                calculCoutTotal();
                            }else if (cc == 1){
                                cc = 0;
                                ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
                                calculCoutTotal();
                            }
                            dialog.dismiss();
                        }
                    });

                    annulDialogCCbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    if ((verif && cc == 0) || cc == 1) dialog.show();
                }else{
                    Configuration.afficheMesssageDialog(QuinteChampTotalActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                }
            }
        });

        coutTotalTextView = (TextView) findViewById(R.id.cout_total);
        coutTotalTextView.setText("Coût Total : ");

        // The stake count field. Its watcher below keeps the value in range and refreshes the cost
        // after each edit.
        nbreJeuEditText = (EditText)findViewById(R.id.nb_jeux);
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        nbreJeuEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // "0" and values over the cap are replaced by "1". The setText call re-enters this
                // watcher with "1", which passes the checks and recalculates the cost, and the
                // outer call then recalculates once more. An empty field is left empty and is
                // costed as one stake.
                if (nbreJeuEditText.getText().toString().equals("0")){
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }else{
                    if (!verifNbreJeu()){
                        nbreJeuEditText.setText("1");
                        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                    }
                }
                calculCoutTotal();
            }
        });

        // The slot views are looked up here, after the listeners that read them were registered.
        // Those listeners fire only after onCreate returns, so they see the assigned views.
        choix1TextView = (TextView) findViewById(R.id.tv_choix1);
        choix2TextView = (TextView) findViewById(R.id.tv_choix2);
        choix3TextView = (TextView) findViewById(R.id.tv_choix3);
        choix4TextView = (TextView) findViewById(R.id.tv_choix4);
        choix5TextView = (TextView) findViewById(R.id.tv_choix5);

        // For each combination code this sets the background colour, nbreCase, the title, the
        // success text, the default invalid message and the slots to hide. Multi uses four slots
        // but hides none of them. An unmatched code keeps nbreCase 5 and the quinté title.
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quinte));
            nbreCase = 5;
            titreJeuTextView.setText("Quinté Champ Total");
            msgSuccesJeu = "Votre jeu au quinté champ total est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quarte));
            nbreCase = 4;
            titreJeuTextView.setText("Quarté Champ Total");
            msgSuccesJeu = "Votre jeu au quarté champ total est enregistré avec succés !";
            choix4TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
        }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.tierce));
            nbreCase = 3;
            titreJeuTextView.setText("Tiercé Champ Total");
            msgSuccesJeu = "Votre jeu au tiercé champ total est enregistré avec succés !";
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
        }else if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));
            nbreCase = 4;
            titreJeuTextView.setText("Multi Champ Total");
            msgSuccesJeu = "Votre jeu au multi champ total est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")){

            if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL")){
                titreJeuTextView.setText("Couplé Gagnant Champ Total");
                msgSuccesJeu = "Votre jeu au couplé gagnant champ total est enregistré avec succés !";
            }else if (combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL")){
                titreJeuTextView.setText("Couplé Placé Champ Total");
                msgSuccesJeu = "Votre jeu au couplé placé champ total est enregistré avec succés !";
            }else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")){
                titreJeuTextView.setText("Couplé Gagnant Placé Champ Total");
                msgSuccesJeu = "Votre jeu au couplé gagnant placé champ total est enregistré avec succés !";
            }

            // The couplés also hide the cc controls, so cc stays 0 for them and their cost uses a
            // multiplier of 1.
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);

            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.couple));
            nbreCase = 2;
            choix2TextView.setVisibility(View.GONE);
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide = getString(R.string.error_combinaison_couple);
        }

        chevauxPartantsNonPartantsDeclares = listeChevauxNonPartantsDeclares.split(";");
        chevauxPartantsNonPartants = listeChevauxNonPartants.split(";");
        chevauxPartants = listeChevauxPartants.split(";");
        // The array has one entry per runner, and indexes 0 to 23 are assigned below.
        chevauxPartantTextView = new TextView[chevauxPartants.length];

        // Cell k + 1 receives runner k of the session list, so numbers appear in list order rather
        // than sorted by value.
        for (int k = 0; k < chevauxPartants.length; k++){
            if (k == 0){
                chevauxPartantTextView[k] = cheval1TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 1){
                chevauxPartantTextView[k] = cheval2TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 2){
                chevauxPartantTextView[k] = cheval3TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 3){
                chevauxPartantTextView[k] = cheval4TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 4){
                chevauxPartantTextView[k] = cheval5TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 5){
                chevauxPartantTextView[k] = cheval6TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 6){
                chevauxPartantTextView[k] = cheval7TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 7){
                chevauxPartantTextView[k] = cheval8TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 8){
                chevauxPartantTextView[k] = cheval9TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 9){
                chevauxPartantTextView[k] = cheval10TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 10){
                chevauxPartantTextView[k] = cheval11TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 11){
                chevauxPartantTextView[k] = cheval12TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 12){
                chevauxPartantTextView[k] = cheval13TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 13){
                chevauxPartantTextView[k] = cheval14TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 14){
                chevauxPartantTextView[k] = cheval15TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 15){
                chevauxPartantTextView[k] = cheval16TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 16){
                chevauxPartantTextView[k] = cheval17TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 17){
                chevauxPartantTextView[k] = cheval18TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 18){
                chevauxPartantTextView[k] = cheval19TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 19){
                chevauxPartantTextView[k] = cheval20TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 20){
                chevauxPartantTextView[k] = cheval21TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 21){
                chevauxPartantTextView[k] = cheval22TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 22){
                chevauxPartantTextView[k] = cheval23TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if (k == 23){
                chevauxPartantTextView[k] = cheval24TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
        }

        // The listeChevauxNonPartantsDeclares matches are painted first and the
        // listeChevauxNonPartants matches second. A number found in both lists therefore ends up
        // with the forme_non_partant shape.
        for (int i = 0; i < chevauxPartants.length; i++){

            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++){
                if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        for (int k = 0; k < chevauxPartants.length ; k++){
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++){
                if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[k].getText().toString())) {
                    chevauxPartantTextView[k].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }

        // Puts X in the first of cells 10 to 24 whose text is still empty after the runner numbers
        // were written. That cell is how the user places an X, since choixCombinaison lets X
        // repeat. Cells 1 to 9 are not checked, so with fewer than ten runners cell 10 is the
        // first candidate.
        if (cheval10TextView.getText().equals("")) cheval10TextView.setText("X");
        else if (cheval11TextView.getText().equals("")) cheval11TextView.setText("X");
        else if (cheval12TextView.getText().equals("")) cheval12TextView.setText("X");
        else if (cheval13TextView.getText().equals("")) cheval13TextView.setText("X");
        else if (cheval14TextView.getText().equals("")) cheval14TextView.setText("X");
        else if (cheval15TextView.getText().equals("")) cheval15TextView.setText("X");
        else if (cheval16TextView.getText().equals("")) cheval16TextView.setText("X");
        else if (cheval17TextView.getText().equals("")) cheval17TextView.setText("X");
        else if (cheval18TextView.getText().equals("")) cheval18TextView.setText("X");
        else if (cheval19TextView.getText().equals("")) cheval19TextView.setText("X");
        else if (cheval20TextView.getText().equals("")) cheval20TextView.setText("X");
        else if (cheval21TextView.getText().equals("")) cheval21TextView.setText("X");
        else if (cheval22TextView.getText().equals("")) cheval22TextView.setText("X");
        else if (cheval23TextView.getText().equals("")) cheval23TextView.setText("X");
        else if (cheval24TextView.getText().equals("")) cheval24TextView.setText("X");

        // Every cell gets a listener, including cells with no runner. choixChevaux ignores empty
        // cells but still refreshes the cost.
        cheval1TextView.setOnClickListener(choixChevaux(cheval1TextView));
        cheval2TextView.setOnClickListener(choixChevaux(cheval2TextView));
        cheval3TextView.setOnClickListener(choixChevaux(cheval3TextView));
        cheval4TextView.setOnClickListener(choixChevaux(cheval4TextView));
        cheval5TextView.setOnClickListener(choixChevaux(cheval5TextView));
        cheval6TextView.setOnClickListener(choixChevaux(cheval6TextView));
        cheval7TextView.setOnClickListener(choixChevaux(cheval7TextView));
        cheval8TextView.setOnClickListener(choixChevaux(cheval8TextView));
        cheval9TextView.setOnClickListener(choixChevaux(cheval9TextView));
        cheval10TextView.setOnClickListener(choixChevaux(cheval10TextView));
        cheval11TextView.setOnClickListener(choixChevaux(cheval11TextView));
        cheval12TextView.setOnClickListener(choixChevaux(cheval12TextView));
        cheval13TextView.setOnClickListener(choixChevaux(cheval13TextView));
        cheval14TextView.setOnClickListener(choixChevaux(cheval14TextView));
        cheval15TextView.setOnClickListener(choixChevaux(cheval15TextView));
        cheval16TextView.setOnClickListener(choixChevaux(cheval16TextView));
        cheval17TextView.setOnClickListener(choixChevaux(cheval17TextView));
        cheval18TextView.setOnClickListener(choixChevaux(cheval18TextView));
        cheval19TextView.setOnClickListener(choixChevaux(cheval19TextView));
        cheval20TextView.setOnClickListener(choixChevaux(cheval20TextView));
        cheval21TextView.setOnClickListener(choixChevaux(cheval21TextView));
        cheval22TextView.setOnClickListener(choixChevaux(cheval22TextView));
        cheval23TextView.setOnClickListener(choixChevaux(cheval23TextView));
        cheval24TextView.setOnClickListener(choixChevaux(cheval24TextView));

        Configuration.fermerClavier(this, nbreJeuEditText);
    }
}
