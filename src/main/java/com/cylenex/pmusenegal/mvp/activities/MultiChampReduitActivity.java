/*
 * Drives a betting screen where the player fills a row of slots with runner numbers or X from an
 * on-screen keypad, then taps runners in a grid to pick associates that stand in for the X slots.
 * The combination code from the launching intent sets the row size: 5, 4 or 3 slots, or typeMulti
 * of the seven multi slots. Nearly every method rereads that code together with the shared fields
 * positionCombinaison, associes, cc and coutTotal. Keypad taps go through onClick and addText,
 * grid taps through choixChevaux and choixCombinaison, and each path ends in calculCoutTotal so
 * the cost label follows the slots. The Valider button checks the counts, shows a summary and a
 * second confirmation, then hands the bet to QuinteChampReduitPresenter. jeuSuccess stores an
 * accepted bet in the local database and resets the screen through initialisation.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.cylenex.pmusenegal.mvp.presenter.QuinteChampReduitPresenter;
import com.cylenex.pmusenegal.mvp.view.QuinteChampReduitView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Implements the presenter's view contract and is also the listener for keypad clicks (onClick)
 * and slot touches (onTouch). onFocusChange is an empty implementation. A single instance holds
 * all selection state in fields, so every handler below reads and writes the same slots, cursor,
 * associate list and cc flag.
 */
public class MultiChampReduitActivity extends BaseApp implements QuinteChampReduitView, View.OnTouchListener, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Root background container; onCreate tints it with a colour resource chosen from the
     * combination code, one per variant.
     */
    private LinearLayout containJeuLinearLayout;

    /**
     * The three included slot rows. horses1 is always hidden. horses2 holds the five-slot row used
     * by quinte, quarte and tierce. The multi row replaces horses2 when the code is
     * ALR_MULTI_CHAMP_REDUIT.
     */
    private View includeChoiceHorses1, includeChoiceHorses2, includeChoiceHorses3;
    /**
     * choix1 to choix7 are the combination slots, and their texts are the only store of the chosen
     * numbers and X marks; the counting helpers, the summary dialog and the request all read them
     * back. choix6 and choix7 are bound only in multi mode.
     */
    private TextView hippodromeCourseTextView, dateCourseTextView, heureFermetureTextView, titreCourseTextView, titreChevauxTextView, titreJeuTextView,choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView, choix6TextView, choix7TextView;
    /**
     * Offer passed in the intent under Offre; it supplies the base price, its id and its name for
     * the stored record.
     */
    private OffreData offre;
    /**
     * Combination passed in the intent under Combinaison; its code selects the variant in almost
     * every method, and its id and name go into the request and the stored record.
     */
    private CombinaisonData combinaison;
    private Button validerButton;
    private ImageView ccImageView, programmeButton;
    /**
     * ccTextView toggles the cc option through a dialog. prixBaseTextView shows the base stake and
     * trades places with the keypad in enableKeyboard and disableKeyboard.
     */
    private TextView ccTextView, coutTotalTextView, prixBaseTextView;
    /**
     * Filled by getDeps().inject in onCreate and handed to each new presenter built in the
     * confirmation dialog.
     */
    @Inject
    public Service services;
    /**
     * Filled by splitting the session's semicolon lists in onCreate. The runner array labels the
     * keypad and the grid. The two non-runner arrays are checked in addText and choixChevaux to
     * refuse those numbers.
     */
    private String[] chevauxPartants, chevauxPartantsNonPartants, chevauxPartantsNonPartantsDeclares;
    /**
     * Bet count field. Its watcher turns 0, and over-limit multi counts, into 1, then recalculates
     * the cost.
     */
    private EditText nbreJeuEditText;
    /**
     * Grid cells that show the runners; tapping one toggles it as an associate through
     * choixChevaux. Only cheval1 to cheval23 are bound in onCreate.
     */
    private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView,
            cheval8TextView, cheval9TextView, cheval10TextView, cheval11TextView, cheval12TextView,alrTextView,
            cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView
            , cheval19TextView, cheval20TextView, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView;
    /**
     * dialog is reused for the summary, the cc prompt and the non-runner notices, so it always
     * points at the popup created last. dialogConfirmation is the second step, the only one that
     * sends the bet. removeWait dismisses both.
     */
    private Dialog dialog,dialogConfirmation, dialogConfirmationCC;


    /**
     * Grid cells in runner order, so index i shows chevauxPartants[i]. onCreate and initialisation
     * colour the non-runners through it.
     */
    TextView[] chevauxPartantTextView;
    /**
     * Keypad buttons. The first chevauxPartants.length carry runner numbers and the one right
     * after carries X, so the runner count has to stay below 24 for the X key to have a button.
     */
    private Button[] mB = new Button[24];
    private Button effacerButton, fermerButton;
    /**
     * Keypad containers shown by enableKeyboard and hidden by disableKeyboard. onBackPressed
     * checks mKLayout's visibility to decide whether back closes the keypad or leaves the screen.
     */
    private RelativeLayout mKLayout, mLayout;
    /**
     * positionCombinaison is the slot, 1 to 7, that the next keypad value is written into. cc is 0
     * or 1 and decides whether calculCoutTotal applies an order factor. coutTotal is the last
     * computed cost; it is shown in the summary, sent with the bet and stored.
     */
    private int nbreChevaux = 0, positionCombinaison = 1, cc = 0, coutTotal;

    /**
     * Raw semicolon-separated lists taken from the session in onCreate. They default to empty
     * strings when the session value is null.
     */
    private String listeChevauxNonPartantsDeclares = "", listeChevauxNonPartants = "";
    /**
     * msgSuccesJeu is the text jeuSuccess shows. onCreate sets it per variant, and in multi mode
     * the text includes typeMulti.
     */
    private String msgSuccesJeu = "", msgCombinaisonInvalide = "";
    /**
     * Base price parsed from the offer in onCreate; it multiplies every cost formula and is stored
     * with the bet.
     */
    private int prixBase = 0;
    private String titre = "";
    /**
     * Semicolon list of runner numbers read from the session; split into chevauxPartants.
     */
    private String listeChevauxPartants = "";
    /**
     * Number of slots played in multi mode, 4 to 7. It is read from the TypeMulti extra only when
     * the code is ALR_MULTI_CHAMP_REDUIT and stays 0 for the other variants.
     */
    private int typeMulti;

    /*
    * Different choix possible des combinaisons
     */
    private int nbreCase = 5;

    /**
     * Public void method taking a View, the shape Android needs for a layout onClick attribute. It
     * passes this activity to Configuration.ouvrirMenu.
     */
    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(MultiChampReduitActivity.this, this, view);
    }


    /**
     * Toggles a tapped grid runner as an associate, but only once the row is full. In multi mode
     * the numbers plus X must equal typeMulti with exactly one X; otherwise they must equal
     * nbreCase with at least one X. A runner already in associes is removed and its cell reset,
     * and a new one is added only when verifAssocies finds it in no slot. Example: quinte slots 4,
     * 7, X, X, 9 give 3 + 2 = 5 with 2 X, so tapping 12 adds it and tapping 7 is refused.
     */
    private void choixCombinaison(TextView valeurAjoute) {
        if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
            // Example: multi 5 with slots 3, 8, 12, 6 and X in slot 7 gives 4 numbers + 1 X = 5
            // and exactly one X, so associates can be picked.
            if ((getNbreChoisi() + getNbreChampX() == typeMulti) && (getNbreChampX() == 1)) {
                // Hides the keypad so the grid stays in view while associates are picked.
                disableKeyboard();
                String vrt = getListeVariable();
    
                // A second tap on the same runner removes it. The cell goes back to the base grid
                // colour that initialisation also uses.
                if (associes.contains(valeurAjoute.getText().toString())) {
                    associes.remove(valeurAjoute.getText().toString());
                    valeurAjoute.setBackgroundColor(Color.parseColor("#bbf3f3"));
                } else {
                    // A runner already placed in a slot cannot also be an associate. addText keeps
                    // the other direction through verifVariante.
                    if (verifAssocies(valeurAjoute.getText().toString())) {
                        associes.add(valeurAjoute.getText().toString());
                        valeurAjoute.setBackgroundColor(Color.parseColor("#fe8e04"));
                    } else {
                        Configuration.afficheMesssageDialog(this, "Validation Combinaison", "Le cheval " + valeurAjoute.getText().toString() + " figure dans votre base, impossible de le choisir comme associé.");
                    }
                }
    
            } else {
                // Row not full yet, or the X count is wrong for the mode; nothing changes in
                // associes.
                Configuration.afficheMesssageDialog(this, "Validation Combinaison", getString(R.string.error_validation_combinaison));
            }
            // Runs even after a refusal, so the label always matches the current slots and
            // associates.
            calculCoutTotal();
        } else {
    
            // Non-multi rule: the row must be full (numbers + X == nbreCase) and have at least one
            // X. Here several X are allowed, unlike multi mode.
            if ((getNbreChoisi() + getNbreChampX() == nbreCase) && (getNbreChampX() > 0)) {
                disableKeyboard();
                String vrt = getListeVariable();
    
                if (associes.contains(valeurAjoute.getText().toString())) {
                    associes.remove(valeurAjoute.getText().toString());
                    valeurAjoute.setBackgroundColor(Color.parseColor("#bbf3f3"));
                } else {
                    if (verifAssocies(valeurAjoute.getText().toString())) {
                        associes.add(valeurAjoute.getText().toString());
                        valeurAjoute.setBackgroundColor(Color.parseColor("#fe8e04"));
                    } else {
                        Configuration.afficheMesssageDialog(this, "Validation Combinaison", "Le cheval " + valeurAjoute.getText().toString() + " figure dans votre base, impossible de le choisir comme associé.");
                    }
                }
    
    
            } else {
                Configuration.afficheMesssageDialog(this, "Validation Combinaison", getString(R.string.error_validation_combinaison));
            }
            calculCoutTotal();
    
        }

    }

    /**
     * Associate runners in tap order. getListeVariable joins them for the request and the summary,
     * and calculCoutTotal uses their count as V. initialisation replaces the list with a new one.
     */
    private ArrayList<String> associes = new ArrayList<>();

    /**
     * Hides both keypad layers and shows the base price label in their place. It is called by the
     * close button, by back when the keypad is open, and by choixCombinaison when associate
     * picking starts.
     */
    private void disableKeyboard() {
            mLayout.setVisibility(View.INVISIBLE);
        mKLayout.setVisibility(View.INVISIBLE);
        prixBaseTextView.setVisibility(View.VISIBLE);
    }


    /**
     * Returns false when chars equals the text of any of the seven slots, true otherwise. It reads
     * choix6 and choix7 as well, so it expects all seven slot views to be bound.
     */
    public boolean verifAssocies(String chars) {
        if (choix1TextView.getText().toString().equals(chars)) {
            return false;
        } else {
            if (choix2TextView.getText().toString().equals(chars)) {
                return false;
            } else {
                if (choix3TextView.getText().toString().equals(chars)) {
                    return false;
                } else {
                    if (choix4TextView.getText().toString().equals(chars)) {
                        return false;
                    } else {
                        if (choix5TextView.getText().toString().equals(chars)) {
                            return false;
                        } else {
                            if (choix6TextView.getText().toString().equals(chars)) {
                                return false;
                            } else if (choix7TextView.getText().toString().equals(chars)) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears only the slot under the cursor. The cursor, the slot highlights and associes are left
     * as they are; onClick recalculates the cost right after.
     */
    private void effacer() {
        if (positionCombinaison == 1) {
            choix1TextView.setText("");
        } else if (positionCombinaison == 2) {
            choix2TextView.setText("");
        } else if (positionCombinaison == 3) {
            choix3TextView.setText("");
        } else if (positionCombinaison == 4) {
            choix4TextView.setText("");
            
        } else if (positionCombinaison == 5) {
            choix5TextView.setText("");
       
        } else if (positionCombinaison == 6) {
            choix6TextView.setText("");
          
        } else if (positionCombinaison == 7) {
            choix7TextView.setText("");
        
        }
    }

    /**
     * Shows the keypad and hides the cc controls and the base price label that share its space.
     * disableKeyboard brings back only the price label.
     */
    private void enableKeyboard() {
            mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
        ccImageView.setVisibility(View.INVISIBLE);
        ccTextView.setVisibility(View.INVISIBLE);
        prixBaseTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the combination string that is sent and stored, joining the played slots with
     * semicolons in slot order. The slots follow the cursor path in addText: quarte skips slot 4,
     * tierce uses 1, 2 and 5, and multi always ends on slot 7. Example: tierce slots 4, X, 9 give
     * 4;X;9. An unknown code, or a multi typeMulti outside 4 to 7, gives an empty string.
     */
    private String getChevauxChoisis() {
        String concat = "";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {
            concat = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix4TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        } else {
            if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                concat = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix5TextView.getText().toString();
            } else {
                if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                    concat = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix5TextView.getText().toString();
                } else if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
                    // Multi 4 uses slots 1, 2, 3 and 7, the ones still visible after onCreate
                    // hides slots 4 to 6.
                    if (typeMulti == 4) {
                        concat = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix7TextView.getText().toString();
                    } else {
                        if (typeMulti == 5) {
                            // Multi 5 adds slot 4. Multi 6 adds slot 5, and multi 7 uses all
                            // seven, matching the slots onCreate leaves visible.
                            concat = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix4TextView.getText().toString() + ";" + choix7TextView.getText().toString();
                        } else {
                            if (typeMulti == 6) {
                                concat = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix4TextView.getText().toString() + ";" + choix5TextView.getText().toString() + ";" + choix7TextView.getText().toString();
                            } else if (typeMulti == 7) {
                                concat = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix4TextView.getText().toString() + ";" + choix5TextView.getText().toString() + ";" + choix6TextView.getText().toString() + ";" + choix7TextView.getText().toString();
                            }
                        }
                    }
                }
            }
        }

        return concat;
    }

    /**
     * Joins associes with semicolons in insertion order; for example [3, 11] gives 3;11 and an
     * empty list gives an empty string. The same string goes into the request, the stored record
     * and the summary dialog.
     */
    private String getListeVariable() {
        String vrt = "";
        for (int i = 0; i < associes.size(); i++) {
            if (vrt.equals("")) vrt = associes.get(i);
            else vrt = vrt + ";" + associes.get(i);
        }

        return vrt;
    }

    /**
     * Counts slots whose text is exactly X. Slots 6 and 7 are counted only in multi mode, so in
     * the other modes only slots 1 to 5 matter.
     */
    private int getNbreChampX() {
        int nbre = 0;

        if (choix1TextView.getText().toString().equals("X")) {
            nbre++;
        }

        if (choix2TextView.getText().toString().equals("X")) {
            nbre++;
        }
        
        if (choix3TextView.getText().toString().equals("X")) {
            nbre++;
        }

        if (choix4TextView.getText().toString().equals("X")) {
            nbre++;
        }
    
        if (choix5TextView.getText().toString().equals("X")) {
            nbre++;
        }
    
        // Slots 6 and 7 belong to the multi row only.
        if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
            if (choix6TextView.getText().toString().equals("X")) {
                nbre++;
            }

            if (choix7TextView.getText().toString().equals("X")) {
                nbre++;
            }
        }

        return nbre;
    }

    /**
     * Counts slots holding a runner number, meaning text that is neither blank nor X. Example:
     * multi 5 with slots 3, X, 8, 12 and slot 7 blank gives 3 chosen and 1 X. With getNbreChampX
     * it drives every completeness check and every cost formula.
     */
    private int getNbreChoisi() {
        int nbre = 0;

        if (!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals("")) {
            nbre++;
        }

        if (!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals("")) {
            nbre++;
        }
        
        if (!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals("")) {
            nbre++;
        }
        
        if (!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals("")) {
            nbre++;
        }
        
        if (!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals("")) {
            nbre++;
        }
    
        // Same restriction as getNbreChampX: slots 6 and 7 are counted only in multi mode.
        if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
            if (!choix6TextView.getText().toString().equals("X") && !choix6TextView.getText().toString().equals("")) {
                nbre++;
            }
        
            if (!choix7TextView.getText().toString().equals("X") && !choix7TextView.getText().toString().equals("")) {
                nbre++;
            }
        }
        
        return nbre;
    }

    private void isBack(View view) {
        if (positionCombinaison == 1) {
            choix1TextView.setText("");
        } else if (positionCombinaison == 2) {
            choix2TextView.setText("");
        } else if (positionCombinaison == 3) {
            choix3TextView.setText("");
        } else if (positionCombinaison == 4) {
            choix4TextView.setText("");

        } else if (positionCombinaison == 5) {
            choix5TextView.setText("");
            
        }
    }

    /**
     * Binds the 24 keypad buttons, labels and tags them from chevauxPartants, puts the X key right
     * after the last runner, and routes slot touches to onTouch. It must run after onCreate has
     * split the runner list and bound the slot views. Example: with 16 runners, buttons 0 to 15
     * carry the numbers, button 16 carries X, and buttons 17 to 23 get no listener.
     */
    private void setKeys() {
            mLayout = (RelativeLayout) findViewById(R.id.rl_clavier);
            mKLayout = (RelativeLayout) findViewById(R.id.layout_clavier);
        
            mB[0] = (Button) findViewById(R.id.cheval1);
            mB[1] = (Button) findViewById(R.id.cheval2);
            mB[2] = (Button) findViewById(R.id.cheval3);
            mB[3] = (Button) findViewById(R.id.cheval4);
            mB[4] = (Button) findViewById(R.id.cheval5);
            mB[5] = (Button) findViewById(R.id.cheval6);
            mB[6] = (Button) findViewById(R.id.cheval7);
            mB[7] = (Button) findViewById(R.id.cheval8);
            mB[8] = (Button) findViewById(R.id.cheval9);
            mB[9] = (Button) findViewById(R.id.cheval10);
            mB[10] = (Button) findViewById(R.id.cheval11);
            mB[11] = (Button) findViewById(R.id.cheval12);
        
            mB[12] = (Button) findViewById(R.id.cheval13);
            mB[13] = (Button) findViewById(R.id.cheval14);
            mB[14] = (Button) findViewById(R.id.cheval15);
            mB[15] = (Button) findViewById(R.id.cheval16);
            mB[16] = (Button) findViewById(R.id.cheval17);
            mB[17] = (Button) findViewById(R.id.cheval18);
            mB[18] = (Button) findViewById(R.id.cheval19);
            mB[19] = (Button) findViewById(R.id.cheval20);
            mB[20] = (Button) findViewById(R.id.cheval21);
            mB[21] = (Button) findViewById(R.id.cheval22);
            mB[22] = (Button) findViewById(R.id.cheval23);
            mB[23] = (Button) findViewById(R.id.cheval24);
        
            effacerButton = (Button) findViewById(R.id.btn_effacer);
            fermerButton = (Button) findViewById(R.id.btn_fermer);
        
            // addText reads the tag, not the label, so each button needs both set to the same
            // runner number.
            for (int i = 0; i < chevauxPartants.length; i++) {
                mB[i].setOnClickListener(this);
                mB[i].setText(chevauxPartants[i]);
                mB[i].setTag(chevauxPartants[i]);
            }
        
        
            // The X key sits at index chevauxPartants.length. With 23 runners that is the last
            // button, mB[23].
            mB[chevauxPartants.length].setOnClickListener(this);
            mB[chevauxPartants.length].setText("X");
            mB[chevauxPartants.length].setTag("X");
        
            effacerButton.setOnClickListener(this);
            fermerButton.setOnClickListener(this);
            // Slot touches go to this class's onTouch, which moves the cursor to the touched slot
            // and opens the keypad.
            choix1TextView.setOnTouchListener(this);
            choix2TextView.setOnTouchListener(this);
            choix3TextView.setOnTouchListener(this);
            choix4TextView.setOnTouchListener(this);
            choix5TextView.setOnTouchListener(this);
            choix6TextView.setOnTouchListener(this);
            choix7TextView.setOnTouchListener(this);

    }

    /**
     * Handles one keypad value, a runner number or X read from the button tag. It refuses
     * non-runners, a second X in multi mode, a number already in a slot, and a number already
     * picked as associate. Otherwise it writes the value into the cursor slot and moves the cursor
     * along the path for the variant. After the write it prompts when the row holds only numbers,
     * or when it is full and needs associates.
     */
    private void addText(View v) {
        String toto = (String) v.getTag();
        if (toto == null) return;

        boolean isNonPartantsDeclares = false;
        // The value is flagged when it appears in the declared non-runner list; the scan stops at
        // the first match.
        for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
            if (chevauxPartantsNonPartantsDeclares[j].equals(toto)) {
                isNonPartantsDeclares = true;
                break;
            }
        }

        boolean isNonPartant = false;
        for (int i = 0; i < chevauxPartantsNonPartants.length; i++) {
            if (chevauxPartantsNonPartants[i].equals(toto)) {
                isNonPartant = true;
                break;
            }
        }


        // Multi mode allows a single X. A second X is refused before any slot changes, so the row
        // there never holds more than one X.
        if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT") && getNbreChampX() == 1 && toto.equals("X")) {
            Configuration.afficheMesssageDialog(this, getString(R.string.erreur_limitation_variante), getString(R.string.erreur_msg_limitation_variante));
            return;
        }


        if (isNonPartant == false && isNonPartantsDeclares == false) {
            // X may repeat in the other modes, so only runner numbers are refused as duplicates.
            if (choix1TextView.getText().toString().equals(toto) || choix2TextView.getText().toString().equals(toto) || choix3TextView.getText().toString().equals(toto) || choix4TextView.getText().toString().equals(toto) || choix5TextView.getText().toString().equals(toto) || choix6TextView.getText().toString().equals(toto) || choix7TextView.getText().toString().equals(toto)) {
                if (!toto.equals("X")) {
                    Configuration.afficheMesssageDialog(this, "Validation Jeu", "Le cheval " + toto + " est déjà choisi.");
                    return;
                }
            }
            // verifVariante checks associes, so an associate cannot also be put in a slot;
            // choixCombinaison keeps the two sets apart from the other side.
            if (verifVariante(toto)) {
                Configuration.afficheMesssageDialog(this, "Validation Jeu", "Le cheval " + toto + " est choisi comme associé.");
                return;
            }
            // Cursor path per variant: tierce 1, 2, 5; quarte 1, 2, 3, 5; quinte 1 to 5; multi 1,
            // 2, 3, then slots 4, 5 and 6 as typeMulti allows, always finishing on 7. Each step
            // writes the slot, gives the next slot the green shape and gives the other visible
            // slots a flat colour, which also clears their cursor shape.
            if (positionCombinaison == 1) {
                choix1TextView.setText(toto);
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 2;

            } else if (positionCombinaison == 2) {
                choix2TextView.setText(toto);
                // Tierce jumps from slot 2 straight to slot 5 because onCreate hides slots 3 and
                // 4.
                if (nbreCase == 3) {
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 5;
                } else if (nbreCase == 4 || nbreCase == 5 || nbreCase == 7) {
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 3;


                }
            } else if (positionCombinaison == 3) {
                choix3TextView.setText(toto);
                // Quarte skips slot 4, which onCreate hides, and continues on slot 5.
                if (nbreCase == 4) {
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 5;
                } else if (nbreCase == 5) {
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 4;
                } else if (nbreCase == 7) {
                    // Multi 4 has slots 4 to 6 hidden, so slot 3 leads straight to slot 7. Multi
                    // 5, 6 and 7 go on to slot 4.
                    if (typeMulti == 4) {
                        choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 7;

                    } else {
                        choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix7TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 4;
                    }
                }
            } else if (positionCombinaison == 4) {
                choix4TextView.setText(toto);
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                // Quinte continues to slot 5. In the other modes, multi 5 jumps to 7 because slots
                // 5 and 6 are hidden, and any other typeMulti moves on to slot 5.
                if (nbreCase == 5) {
                    positionCombinaison = 5;
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                } else {
                    if (typeMulti == 5) {
                        choix4TextView.setText(toto);
                        choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 7;
                    } else {
                        choix4TextView.setText(toto);
                        choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix7TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 5;
                    }
                }
            } else if (positionCombinaison == 5) {
                choix5TextView.setText(toto);
                // Multi 6 has slot 6 hidden, so slot 5 leads to 7. Any other value moves the
                // cursor to slot 6.
                if (typeMulti == 6) {
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 7;

                } else {
                    choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix7TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 6;
                }
            } else if (positionCombinaison == 6) {
                choix6TextView.setText(toto);
                // Only multi 7 moves on from slot 6; any other value leaves the cursor there.
                if (typeMulti == 7) {
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 7;
                }
            } else if (positionCombinaison == 7) {
                // Slot 7 is the end of the path. Later values overwrite it without moving the
                // cursor.
                choix7TextView.setText(toto);
            }
            // Post-write prompts. A row of only numbers leaves no X for associates; a full row
            // with X asks the player to pick associates next. Example: multi 4 with slots 3, 8, X
            // and 12 gives 3 + 1 = 4, so the associate prompt shows. The value written above stays
            // in its slot in both cases.
            if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
                if (getNbreChoisi() == typeMulti) {
                    Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.error_combinaison_multi_reduit));
                    return;
                }
                // Full row containing at least one X, since all-number rows returned just above.
                if ((getNbreChoisi() + getNbreChampX() == typeMulti) && !(getNbreChoisi() == typeMulti)) {
                    Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.action_choix_associes));
                    return;
                }
            } else {
                // Same two prompts for the other variants, measured against nbreCase instead of
                // typeMulti.
                if (getNbreChoisi() == nbreCase) {
                    Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.error_combinaison_reduit));
                    return;
                }

                if ((getNbreChoisi() + getNbreChampX() == nbreCase) && !(getNbreChoisi() == nbreCase)) {
                    Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.action_choix_associes));
                    return;
                }
            }


        } else {
            // Declared non-runners are checked first, so a number that is in both lists gets the
            // declared message.
            if (isNonPartantsDeclares) {
                Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + toto + " est un non partant déclaré vous ne pouvez pas le jouer.");
                return;
            } else if (isNonPartant) {
                Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + toto + " est un non partant vous ne pouvez pas le jouer.");
                return;
            }
        }
    }

    /**
     * Number of associates, the V in the cost formulas and in the checks that V covers every X.
     */
    private int getNbreVariable() {
        return associes.size();
    }

    /**
     * Together with cc it gates edits. A keypad, grid or cc tap is refused only when cc is 1 and
     * blocageCC is non-zero. Confirming cc while blocageCC is 1 also disables the bet count field.
     */
    private int blocageCC = 0;

    /**
     * Recomputes coutTotal and its label from the slots, associes, cc and the bet count. An amount
     * is shown only with at least one number, at least one open slot, and at least as many
     * associates as open slots. Otherwise the label drops its amount and coutTotal keeps its old
     * value. Multi mode charges prixBase × V × count. The other modes multiply V × (V − 1) × …,
     * one factor per open slot, by an order factor, prixBase and count.
     */
    public void calculCoutTotal() {

        // A count over the multi limit leaves both the label and coutTotal unchanged.
        if (!verifNbreJeu()) return;

        int nbreJeu = 1;
        // A blank count, or 0, is priced as one bet.
        if (!(nbreJeuEditText.getText().toString().equals("")) && !nbreJeuEditText.getText().toString().equals("0")) {
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }

        if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
            // Example: multi 5 with 4 numbers, associates 2, 9 and 14, base price 300 and count 2.
            // The open slots are 5 − 4 = 1 ≤ 3, so the cost is 300 × 3 × 2 = 1800. The X count
            // plays no part in this formula.
            if ((getNbreChoisi() > 0) && (getNbreChoisi() < typeMulti) && typeMulti - getNbreChoisi() <= getNbreVariable()) {
                coutTotal = prixBase * getNbreVariable() * nbreJeu;
                coutTotalTextView.setText("Coût Total : "+coutTotal+" "+getString(R.string.promt_devise));
            } else {
                coutTotalTextView.setText("Coût Total : ");
            }
        } else {
            // Example: quinte with 3 numbers and 4 associates has 5 − 3 = 2 open slots ≤ 4, so the
            // two-open-slot branch below applies.
            if ((getNbreChoisi() > 0) && (getNbreChoisi() < nbreCase) && (nbreCase - getNbreChoisi() <= getNbreVariable())) {
                // Order factor used only when cc is 1. Each branch sets it by variant and by
                // number of open slots, and cc 0 then resets it to 1.
                int ordre = 0;

                //CAS 1
                if ((nbreCase - getNbreChoisi()) == 1) {
                    // One open slot gives V combinations. Under cc they are multiplied by the
                    // order count for the variant: 120, 24 or 6.
                    if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {
                        //5x4x3x2x1
                        ordre = 120;
                    } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                        //4x3x2x1
                        ordre = 24;
                    } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                        //3x2x1
                        ordre = 6;
                    }

                    // cc 0 drops the order factor, so only the combinations themselves are priced.
                    if (cc == 0) {
                        ordre = 1;
                    }
                    // Example: tierce with 2 numbers, 3 associates, base 500 and count 1. cc 0
                    // gives 500 × 3 × 1 × 1 = 1500; cc 1 gives 500 × 3 × 6 × 1 = 9000.
                    coutTotal = prixBase * getNbreVariable() * ordre * nbreJeu;
                } else if ((nbreCase - getNbreChoisi()) == 2) {
                    // Two open slots give V × (V − 1) ordered picks of associates. The order
                    // factors under cc are 60 for quinte, 12 for quarte and 3 for tierce.
                    if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {
                        //5*4=20*3
                        ordre = 60;
                    } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                        //4*3
                        ordre = 12;
                    } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                        ordre = 3;
                    }

                    if (cc == 0) {
                        ordre = 1;
                    }
                    // Example: quinte with 3 numbers, 4 associates, base 200 and count 1. cc 0
                    // gives 200 × 4 × 3 = 2400; cc 1 gives 2400 × 60 = 144000.
                    coutTotal = prixBase * getNbreVariable() * (getNbreVariable() - 1) * ordre * nbreJeu;
                } else if ((nbreCase - getNbreChoisi()) == 3) {
                    // Three open slots: factor 20 for quinte and 4 for quarte. Tierce would need 0
                    // numbers to get here, which the guard above rules out.
                    if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {
                        ordre = 20;
                    } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                        ordre = 4;
                    }

                    if (cc == 0) {
                        ordre = 1;
                    }
                    // Example: quarte with 1 number, 5 associates, base 100, count 1 and cc 0
                    // gives 100 × 5 × 4 × 3 = 6000.
                    coutTotal = prixBase * getNbreVariable() * (getNbreVariable() - 1) * (getNbreVariable() - 2) * ordre * nbreJeu;
                } else if ((nbreCase - getNbreChoisi()) == 4) {
                    // Four open slots occur only in quinte with a single number.
                    ordre = 5;
                    if (cc == 0) {
                        ordre = 1;
                    }
                    // Example: quinte with 1 number, 4 associates, base 100, count 1 and cc 1
                    // gives 100 × 4 × 3 × 2 × 1 × 5 = 12000.
                    coutTotal = prixBase * getNbreVariable() * (getNbreVariable() - 1) * (getNbreVariable() - 2) * (getNbreVariable() - 3) * ordre * nbreJeu;

                }
                coutTotalTextView.setText("Coût Total : "+coutTotal+" "+getString(R.string.promt_devise));
            } else {
                coutTotalTextView.setText("Coût Total : ");;
            }
        }
    }

    /**
     * Resets the screen after an accepted bet. It empties associes, moves the cursor back to slot
     * 1, turns cc off, clears and reshapes all seven slots, sets the count to 1 and recolours the
     * grid. Setting the count to 1 fires the count watcher, which calls calculCoutTotal. With
     * every slot blank, that rewrites the label set just before to its no-amount form.
     */
    public void initialisation() {
        associes = new ArrayList<>();
        nbreJeuEditText.setEnabled(true);
        nbreChevaux = 0;
        positionCombinaison = 1;
        cc = 0;
        // coutTotal goes back to the base price. The watcher's calculCoutTotal leaves it there
        // because no slot holds a number.
        coutTotal = prixBase;


        // Slot 1 gets the green cursor shape to match positionCombinaison 1; the others get the
        // plain shape.
        choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
        choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        choix1TextView.setText("");
        choix2TextView.setText("");
        choix3TextView.setText("");
        choix4TextView.setText("");
        choix5TextView.setText("");
        choix6TextView.setText("");
        choix7TextView.setText("");
        validerButton.setEnabled(true);
        coutTotalTextView.setText("Coût Total : "+prixBase+" "+getString(R.string.promt_devise));
        nbreJeuEditText.setText("1");
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        ccImageView.setImageResource(R.drawable.ic_cc_not_checked);

        // Every runner cell first goes back to the base colour, then the non-runner shapes are
        // laid on top. Non-runners are applied last, so a number in both lists ends up with the
        // non-runner shape.
        for (int i = 0; i < chevauxPartants.length; i++) {
            chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#bbf3f3"));
        }

        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }

    }

    /**
     * Part of the view contract; this screen does nothing with a modification reply, and
     * onFailureModification is empty too.
     */
    @Override
    public void modificationSuccess(ResponseData data) {

    }

    @Override
    public void onFailureModification(String message) {

    }

    /**
     * Handles the reply to a bet. Status true shows the success text, writes the bet to the local
     * database from the current slots, associates and cost, then resets the screen. Status false
     * with newSession true closes this screen and opens ChargementActivity; status false otherwise
     * shows the server message. Any other status does nothing.
     */
    @Override
    public void jeuSuccess(JeuData data) {
        if (data.getStatus().equals("true")) {
            Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), msgSuccesJeu);

            // cc is stored as the text true or false, the same form that was sent with the
            // request.
            String cc_ = "false";
            if (cc == 1) cc_ = "true";
            else cc_ = "false";

            // The record reads the live slot views and associes, so it has to be built before
            // initialisation clears them.
            JeuSqlite jeuSqlite = new JeuSqlite();
            jeuSqlite.setId(data.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(combinaison.getId());;
            jeuSqlite.setName_combinaison(combinaison.getName());
            jeuSqlite.setNbreChevauxChoisis(getNbreChoisi() + "");
            jeuSqlite.setVariable(getListeVariable());
            // Every new record gets state 1 and an empty time; the date comes from the server
            // reply.
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(cc_);
            jeuSqlite.setCombinaison(getChevauxChoisis());
            jeuSqlite.setDate(data.getCreationDate());
            jeuSqlite.setHeure("");
            // Stores the coutTotal computed before sending, the same value passed to the
            // presenter.
            jeuSqlite.setMontantTotal(coutTotal + "");
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase(prixBase + "");

            // The database is opened, written and closed for each bet; insererUnJeu has to run
            // between ouvrir and fermer.
            BaseDeDonnees bd = new BaseDeDonnees(this);
            bd.ouvrir();
            bd.insererUnJeu(jeuSqlite);
            bd.fermer();


            // Reset comes last, after the record has read the slots.
            initialisation();
        } else {

            if (data.getStatus().equals("false")) {
                // A new session ends this screen before any message, so the player lands on the
                // loading screen instead.
                if (data.getNewSession().equals("true")) {
                    finish();
                    startActivity(new Intent(this, ChargementActivity.class));
                    return;
                }
                Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), data.getMessage());
            }
        }
    }

    @Override
    public void showWait() {

    }

    /**
     * Closes both confirmation steps. It expects both dialogs to exist; the Valider flow creates
     * both before the presenter is called.
     */
    @Override
    public void removeWait() {
        dialog.dismiss();
        dialogConfirmation.dismiss();
    }

    /**
     * Only shows a short toast; neither dialog is closed here.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Public void method taking a View, like ouvrirMenu; it passes this activity to
     * Configuration.partagerLe.
     */
    public void partagerLe(View view) {
        Configuration.partagerLe(MultiChampReduitActivity.this, this, view);
    }

    /**
     * Moves the cursor to the slot whose id matches the view and gives only that slot the green
     * shape. The five-slot ids reset slots 1 to 5; the multi ids reset all seven. The drag
     * listeners call it so the cursor follows a dragged or dropped slot.
     */
    public void modifChoix(View view) {
        switch (view.getId()) {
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
            case R.id.tv_choix_multi1:
                positionCombinaison = 1;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));


                break;
            case R.id.tv_choix_multi2:
                positionCombinaison = 2;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                break;
            case R.id.tv_choix_multi3:
                positionCombinaison = 3;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                break;
            case R.id.tv_choix_multi4:
                positionCombinaison = 4;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                break;
            case R.id.tv_choix_multi5:
                positionCombinaison = 5;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                break;
            case R.id.tv_choix_multi6:
                positionCombinaison = 6;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                break;
            case R.id.tv_choix_multi7:
                positionCombinaison = 7;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                break;

        }
    }

    /**
     * The first back press closes an open keypad; only a press with the keypad hidden leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
            if (mKLayout != null && mKLayout.getVisibility() == View.VISIBLE) {
                disableKeyboard();
            } else {
                finish();
                super.onBackPressed();
            }

    }

    /**
     * Keypad handler. The close button hides the keypad, the erase button clears the cursor slot,
     * and any other button goes to addText unless cc and blocageCC lock the row.
     */
    @Override
    public void onClick(View v) {

            if (v == fermerButton || v == effacerButton) {
                if (v == fermerButton) {
                    disableKeyboard();
                } else if (v == effacerButton) {
                    effacer();
                }
            } else {
            
                // Edits are refused only when cc is 1 and blocageCC is non-zero.
                if (cc == 0 || blocageCC == 0) {
                    addText(v);
                } else {
                    Configuration.afficheMesssageDialog(this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                }
            }

            // Runs after every keypad click, the close button included, so the cost follows each
            // slot change.
            calculCoutTotal();

    }

    /**
     * Asks the window to keep the system soft keyboard hidden, so only the custom keypad shows
     * over the slots.
     */
    private void hideDefaultKeyboard() {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Builds the screen in a fixed order: inject services, show session data, read the intent
     * extras, bind views and listeners, pick the variant, split the runner lists, fill and colour
     * the grid, then call setKeys. setKeys and the grid code need the split arrays and the slot
     * views from the earlier steps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu);
        // Fills services before any presenter is built.
        getDeps().inject(this);
        alrTextView = (TextView) findViewById(R.id.tv_alr);
        // The label changes only for ALR1, ALR2 or ALR3; any other value keeps the layout's text.
        if (Configuration.getSession(this).getAlr().equals("ALR1")) {
            alrTextView.setText("ALR 1");
        }
        if (Configuration.getSession(this).getAlr().equals("ALR2")) {
            alrTextView.setText("ALR 2");
        }
        if (Configuration.getSession(this).getAlr().equals("ALR3")) {
            alrTextView.setText("ALR 3");
        }
        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);
        titreChevauxTextView = (TextView) findViewById(R.id.tv_liste_chevaux);
        titreChevauxTextView.setText("Sélectionner les associés");

        // A null session list becomes an empty string, so the split further down always has a
        // string to work on.
        if(Configuration.getSession(this).getNonDeclared() == null){
            listeChevauxNonPartants = "";
        }else{
            listeChevauxNonPartants = Configuration.getSession(this).getNonDeclared();
        }

        if(Configuration.getSession(this).getNonRunner() == null){
            listeChevauxNonPartantsDeclares = "";
        }else{
            listeChevauxNonPartantsDeclares = Configuration.getSession(this).getNonRunner();
        }

        listeChevauxPartants = Configuration.getSession(this).getHorseNumbers();

        Intent intent = getIntent();

        // The intent has to carry the Offre and Combinaison extras. Almost every method reads
        // combinaison later, and prixBase comes from offre.
        offre = (OffreData) intent.getExtras().getSerializable("Offre");
        combinaison = (CombinaisonData) intent.getExtras().getSerializable("Combinaison");
        // Titre becomes the game title. Multi mode shows it again later; the other variants
        // overwrite it with a fixed title.
        titre = (String) intent.getExtras().getString("Titre");
        // TypeMulti is read only in multi mode; typeMulti stays 0 for the other variants.
        if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
            typeMulti = intent.getExtras().getInt("TypeMulti");
        }


        includeChoiceHorses1 = findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2 = findViewById(R.id.layout_content_choice_horses2);
        includeChoiceHorses3 = findViewById(R.id.layout_content_choice_multi);

        // The five-slot row is the default; the multi branch further down swaps in the multi row.
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);



        hippodromeCourseTextView = (TextView) findViewById(R.id.tv_titre_hippodrome);
        titreCourseTextView = (TextView) findViewById(R.id.tv_titre_course);
        titreJeuTextView = (TextView) findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText(titre);
        titreCourseTextView.setSelected(true);

        // Race name, venue, date and closing time are shown as given by the session.
        titreCourseTextView.setText(Configuration.getSession(this).getPriceName());
        hippodromeCourseTextView.setText(Configuration.getSession(this).getStadium());

        dateCourseTextView = (TextView) findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(Configuration.getSession(this).getGameDate());

        heureFermetureTextView = (TextView) findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(Configuration.getSession(this).getEndTime());
        // The offer's base price must be integer text, because parseInt throws on anything else.
        prixBase = Integer.parseInt(offre.getBasePrice());

        prixBaseTextView = (TextView)  findViewById(R.id.tv_mise_base);
        prixBaseTextView.setText("Mise de base : "+prixBase+" "+getString(R.string.promt_devise));
        validerButton = (Button) findViewById(R.id.btn_valider);

        // Valider runs the count check first, then validates the row before showing the summary.
        // Multi needs fewer numbers than typeMulti, numbers plus X equal to typeMulti, and at
        // least as many associates as X. The other modes also need at least one number and measure
        // against nbreCase. addText allows only one X in multi mode, so a valid multi row has
        // typeMulti − 1 numbers and one X. Every valid row has at least one X and so at least one
        // associate.
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count over the limit stops here after its toast.
                if(!verifNbreJeu()) return;

                // Example: multi 6 with 5 numbers, one X and 2 associates passes, since 5 < 6, 1 +
                // 5 = 6 and 1 ≤ 2. Quinte with 3 numbers, 2 X and 1 associate fails on 2 ≤ 1.
                if ((combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT") && ((getNbreChoisi() < typeMulti) && (getNbreChampX() + getNbreChoisi()) == typeMulti) && getNbreChampX() <= getNbreVariable()) || (!combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT") && (getNbreChoisi() > 0) && (getNbreChoisi() < nbreCase) && (getNbreChampX() + getNbreChoisi() == nbreCase) && (getNbreChampX() <= getNbreVariable()))) {

                    dialog = new Dialog(MultiChampReduitActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    // The summary cannot be dismissed by back or by outside taps; only its two
                    // buttons close it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                    View includeChoiceHorses1 = dialog.findViewById(R.id.layout_content_choice_horses1);
                    View includeChoiceHorses2 = dialog.findViewById(R.id.layout_content_choice_horses2);
                    View includeChoiceHorses3 = dialog.findViewById(R.id.layout_content_choice_multi);
                    TextView titreVarianteTextView = (TextView) dialog.findViewById(R.id.tv_liste_variante);
                    // The associate section is made visible in the summary for every variant.
                    titreVarianteTextView.setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.layout_content_variante).setVisibility(View.VISIBLE);


                    TextView tv_choixVar1 = (TextView) dialog.findViewById(R.id.tv_choix_elargi1);
                    TextView tv_choixVar2 = (TextView) dialog.findViewById(R.id.tv_choix_elargi2);
                    TextView tv_choixVar3 = (TextView) dialog.findViewById(R.id.tv_choix_elargi3);
                    TextView tv_choixVar4 = (TextView) dialog.findViewById(R.id.tv_choix_elargi4);
                    TextView tv_choixVar5 = (TextView) dialog.findViewById(R.id.tv_choix_elargi5);
                    TextView tv_choixVar6 = (TextView) dialog.findViewById(R.id.tv_choix_elargi6);
                    TextView tv_choixVar7 = (TextView) dialog.findViewById(R.id.tv_choix_elargi7);
                    TextView tv_choixVar8 = (TextView) dialog.findViewById(R.id.tv_choix_elargi8);
                    TextView tv_choixVar9 = (TextView) dialog.findViewById(R.id.tv_choix_elargi9);
                    TextView tv_choixVar10 = (TextView) dialog.findViewById(R.id.tv_choix_elargi10);
                    TextView tv_choixVar11 = (TextView) dialog.findViewById(R.id.tv_choix_elargi11);
                    TextView tv_choixVar12 = (TextView) dialog.findViewById(R.id.tv_choix_elargi12);
                    TextView tv_choixVar13 = (TextView) dialog.findViewById(R.id.tv_choix_elargi13);
                    TextView tv_choixVar14 = (TextView) dialog.findViewById(R.id.tv_choix_elargi14);
                    TextView tv_choixVar15 = (TextView) dialog.findViewById(R.id.tv_choix_elargi15);
                    TextView tv_choixVar16 = (TextView) dialog.findViewById(R.id.tv_choix_elargi16);
                    TextView tv_choixVar17 = (TextView) dialog.findViewById(R.id.tv_choix_elargi17);
                    TextView tv_choixVar18 = (TextView) dialog.findViewById(R.id.tv_choix_elargi18);
                    TextView tv_choixVar19 = (TextView) dialog.findViewById(R.id.tv_choix_elargi19);
                    TextView tv_choixVar20 = (TextView) dialog.findViewById(R.id.tv_choix_elargi20);
                    TextView tv_choixVar21 = (TextView) dialog.findViewById(R.id.tv_choix_elargi21);
                    TextView tv_choixVar22 = (TextView) dialog.findViewById(R.id.tv_choix_elargi22);
                    TextView tv_choixVar23 = (TextView) dialog.findViewById(R.id.tv_choix_elargi23);
                    TextView tv_choixVar24 = (TextView) dialog.findViewById(R.id.tv_choix_elargi24);


                    // Associate cells are filled in order from getListeVariable; the summary has
                    // 24 of them, one per associate.
                    TextView[] tv_choixVariables = {
                            tv_choixVar1,tv_choixVar2,tv_choixVar3,tv_choixVar4,tv_choixVar5,tv_choixVar6,tv_choixVar7,tv_choixVar8,tv_choixVar9,tv_choixVar10,
                            tv_choixVar11,tv_choixVar12,tv_choixVar13,tv_choixVar14,tv_choixVar15,tv_choixVar16,tv_choixVar17,tv_choixVar18,tv_choixVar19,tv_choixVar20,
                            tv_choixVar21,tv_choixVar22,tv_choixVar23,tv_choixVar24
                    };
                    String vrs = getListeVariable();
                    // A valid row always has at least one associate, so the split yields real
                    // runner numbers.
                    String[] chvs = vrs.split(";");
                    for (int i = 0; i < chvs.length; i++) {
                        // Each associate cell gets the same highlight colour that marks associates
                        // in the grid.
                        tv_choixVariables[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                        tv_choixVariables[i].setText(chvs[i]);
                    }

                    // The summary copies the slot texts and hides the same slots onCreate hid for
                    // the variant, so it mirrors the row on screen.
                    if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
                        includeChoiceHorses1.setVisibility(View.GONE);
                        includeChoiceHorses3.setVisibility(View.VISIBLE);

                        TextView tv_choix1 = (TextView) dialog.findViewById(R.id.tv_choix_multi1);
                        // Slot 1 loses its cursor shape in the summary copy.
                        tv_choix1.setBackground(ContextCompat.getDrawable(MultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                        TextView tv_choix2 = (TextView) dialog.findViewById(R.id.tv_choix_multi2);
                        TextView tv_choix3 = (TextView) dialog.findViewById(R.id.tv_choix_multi3);
                        TextView tv_choix4 = (TextView) dialog.findViewById(R.id.tv_choix_multi4);
                        TextView tv_choix5 = (TextView) dialog.findViewById(R.id.tv_choix_multi5);
                        TextView tv_choix6 = (TextView) dialog.findViewById(R.id.tv_choix_multi6);
                        TextView tv_choix7 = (TextView) dialog.findViewById(R.id.tv_choix_multi7);
                        ImageView img_effacer = (ImageView) dialog.findViewById(R.id.img_effacer_multi);
                        // The summary is read-only, so its erase icon is hidden.
                        img_effacer.setVisibility(View.GONE);

                        // Same hiding rule as onCreate: multi 4 shows slots 1, 2, 3 and 7, multi 5
                        // adds 4, multi 6 adds 5.
                        if (typeMulti == 4) {
                            tv_choix4.setVisibility(View.GONE);
                            tv_choix5.setVisibility(View.GONE);
                            tv_choix6.setVisibility(View.GONE);
                        } else if (typeMulti == 5) {
                            tv_choix5.setVisibility(View.GONE);
                            tv_choix6.setVisibility(View.GONE);
                        } else if (typeMulti == 6) {
                            tv_choix6.setVisibility(View.GONE);
                        }
                        tv_choix1.setText(choix1TextView.getText().toString());
                        tv_choix2.setText(choix2TextView.getText().toString());
                        tv_choix3.setText(choix3TextView.getText().toString());
                        tv_choix4.setText(choix4TextView.getText().toString());
                        tv_choix5.setText(choix5TextView.getText().toString());
                        tv_choix6.setText(choix6TextView.getText().toString());
                        tv_choix7.setText(choix7TextView.getText().toString());

                    } else {
                        TextView tv_choix1 = (TextView) dialog.findViewById(R.id.tv_choix1);
                        TextView tv_choix2 = (TextView) dialog.findViewById(R.id.tv_choix2);
                        TextView tv_choix3 = (TextView) dialog.findViewById(R.id.tv_choix3);
                        TextView tv_choix4 = (TextView) dialog.findViewById(R.id.tv_choix4);
                        TextView tv_choix5 = (TextView) dialog.findViewById(R.id.tv_choix5);

                        // Slot 1 loses its cursor shape here too.
                        tv_choix1.setBackground(ContextCompat.getDrawable(MultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                        final String ch1 = choix1TextView.getText().toString();
                        final String ch2 = choix2TextView.getText().toString();
                        final String ch3 = choix3TextView.getText().toString();
                        final String ch4 = choix4TextView.getText().toString();
                        final String ch5 = choix5TextView.getText().toString();
                        tv_choix1.setText(choix1TextView.getText().toString());
                        tv_choix2.setText(choix2TextView.getText().toString());
                        tv_choix3.setText(choix3TextView.getText().toString());
                        tv_choix4.setText(choix4TextView.getText().toString());
                        tv_choix5.setText(choix5TextView.getText().toString());
                        // Quarte hides slot 4, and tierce hides slots 3 and 4, matching the slots
                        // getChevauxChoisis sends.
                        if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                            tv_choix4.setVisibility(View.GONE);
                        } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                            tv_choix3.setVisibility(View.GONE);
                            tv_choix4.setVisibility(View.GONE);

                        }

                    }

                    TextView tv_nbreJeu = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                    tv_nbreJeu.setText(nbreJeuEditText.getText().toString());


                    TextView tv_montant = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                    // Shows the last coutTotal from calculCoutTotal, formatted with thousand
                    // separators.
                    tv_montant.setText(Configuration.separateurMillier(coutTotal+"")+" "+getString(R.string.promt_devise));

                    TextView tv_cc = (TextView) dialog.findViewById(R.id.tv_val_cc);
                    // cc is only ever 0 or 1, so exactly one of these labels is set.
                    if (cc == 0) tv_cc.setText("Non");
                    if (cc == 1) tv_cc.setText("Oui");


                    Button confirmer_button = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                    Button annuler_button = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                    // Confirming the summary opens a second dialog; the bet is sent only from that
                    // one.
                    confirmer_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialogConfirmation = new Dialog(MultiChampReduitActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                            // Declared final so the inner click listener can show it.
                            final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                            Button confirmer_jeu_Button = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            Button annuler_jeu_button = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                            confirmer_jeu_Button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Both buttons are disabled and the progress bar shown, so a
                                    // second tap on this dialog cannot send the bet again.
                                    confirmer_jeu_Button.setEnabled(false);
                                    annuler_jeu_button.setEnabled(false);
                                    jeuProgressBar.setVisibility(View.VISIBLE);

                                    confirmer_jeu_Button.setEnabled(false);
                                    annuler_jeu_button.setEnabled(false);

                                    String cc_ = "false";
                                    if (cc == 1) cc_ = "true";
                                    else cc_ = "false";

                                    // A new presenter is built for each submission. This activity
                                    // is passed as the QuinteChampReduitView, the contract that
                                    // includes jeuSuccess, onFailure and removeWait.
                                    QuinteChampReduitPresenter quinteChampReduitPresenter = new QuinteChampReduitPresenter(MultiChampReduitActivity.this, services, MultiChampReduitActivity.this);
                                    // Arguments in order: bearer token, phone, combination string,
                                    // count of numbers, associate list, bet count text, base price
                                    // as the offer gives it, computed cost, cc flag, session id
                                    // and combination id.
                                    quinteChampReduitPresenter.jeu("Bearer " + Configuration.getToken(MultiChampReduitActivity.this).getId_token(), Configuration.getAcces(MultiChampReduitActivity.this).getTelephone(), getChevauxChoisis(), getNbreChoisi() + "", getListeVariable(), nbreJeuEditText.getText().toString(), offre.getBasePrice(), coutTotal + "", cc_, Configuration.getSession(MultiChampReduitActivity.this).getId(), combinaison.getId());
                                }
                            });
                            // Cancelling the second step closes only that dialog; the summary
                            // beneath it stays open.
                            annuler_jeu_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogConfirmation.dismiss();
                                }
                            });

                            // Shown on top of the summary, which stays open underneath.
                            dialogConfirmation.show();

                        }
                    });
                    annuler_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    // The error chain reports the first rule that fails: no number, no open slot,
                    // no X, a row not full, then too few associates.
                    if (getNbreChoisi() == 0) {
                        Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Jeu", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + typeMulti + " variables.");
                    } else {
                        if (getNbreChoisi() == typeMulti) {
                            Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Jeu", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + typeMulti + " chevaux.");
                        } else {
                            if (getNbreChampX() == 0) {
                                Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Jeu", "Votre combinaison doit avoir au moins un X.");
                            } else {
                                if ((getNbreChampX() + getNbreChoisi()) != typeMulti) {
                                    Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Jeu", "Vous devez remplir les " + typeMulti + " cases de votre combinaison, avec des X ou des numéros de chevaux.");
                                } else {
                                    // The last rule: every X needs at least one associate to fill
                                    // it.
                                    if (getNbreChampX() > getNbreVariable()) {
                                        Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Jeu", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });


        programmeButton = (ImageView) findViewById(R.id.btn_programme);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the programme screen only when the session has a programme link; the extra
                // indice is set to 1.
                if (!Configuration.getSession(MultiChampReduitActivity.this).getProgrammeLink().equals("")) {
                    Intent intent = new Intent(MultiChampReduitActivity.this, ProgrammeActivity.class);
                    intent.putExtra("indice", "1");
                    startActivity(intent);
                } else {
                    Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");
                }

            }
        });


        // Grid cells tv1 to tv23; further down they are mapped to runners and given click
        // listeners.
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




        ccImageView = (ImageView) findViewById(R.id.img_imgb_choix_cc);
        ccTextView = (TextView) findViewById(R.id.tv_cc);
        // Toggles cc through a confirmation dialog. Turning it on needs a valid row, using the
        // Valider rules against nbreCase; turning it off is always offered. Multi mode hides these
        // controls, so cc stays 0 there.
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cc == 0 || blocageCC == 0) {

                    boolean oki = true;
                    // Any failure shows one message and sets oki to false. The dialog is still
                    // built, but it is shown only when cc is already on.
                    if ((getNbreChoisi() == 0) || (getNbreChoisi() == nbreCase) || ((getNbreChoisi() + getNbreChampX()) != nbreCase) || (getNbreChampX() > getNbreVariable())) {
                        if (getNbreChoisi() == 0) {
                            Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Combinaison", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir cinq variables.");
                        } else {
                            if (getNbreChoisi() == nbreCase) {
                                Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Combinaison", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir cinq chevaux.");
                            } else {
                                if (getNbreChampX() == 0) {
                                    Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Combinaison", "Votre combinaison doit avoir au moins un X.");
                                } else {
                                    if ((getNbreChampX() + getNbreChoisi()) != nbreCase) {
                                        Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Combinaison", "Vous devez remplir les 5 cases de votre combinaison, avec des X ou des numéros de chevaux.");
                                    } else {
                                        if (getNbreChampX() > getNbreVariable()) {
                                            Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Validation Combinaison", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                                        }
                                    }
                                }
                            }
                        }
                        oki = false;

                    }

                    // Reuses the shared dialog field, replacing whatever popup it held.
                    dialog = new Dialog(MultiChampReduitActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                    TextView edt_confirmationCC = (TextView) dialog.findViewById(R.id.edt_confirmation_cc);
                    // The message depends on whether cc is being turned on or off.
                    if (cc == 0) {
                        edt_confirmationCC.setText(getString(R.string.action_confirmer_cc_message));
                    } else {
                        edt_confirmationCC.setText(getString(R.string.action_desactive_cc_message));
                    }

                    Button confirmer_cc_button = (Button) dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    Button annuler_cc_button = (Button) dialog.findViewById(R.id.btn_dialog_annuler_cc);
                    confirmer_cc_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming flips cc and recalculates, so the cost switches between
                            // the plain and the ordered formulas.
                            if (cc == 0) {
                                if (blocageCC == 1) {
                                    // With blocageCC at 1, turning cc on also freezes the bet
                                    // count field; initialisation enables it again.
                                    nbreJeuEditText.setEnabled(false);
                                }

                                cc = 1;
                                ccImageView.setImageResource(R.drawable.ic_cc_checked);
                                calculCoutTotal();

                            } else if (cc == 1) {
                                cc = 0;
                                ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
                                calculCoutTotal();
                            }
                            dialog.dismiss();
                        }
                    });
                    annuler_cc_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    // Shown only when turning cc on for a valid row, or when turning it off.
                    if ((oki && (cc == 0)) || (cc == 1)) {
                        dialog.show();
                    }

                } else {
                    Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                }

            }
        });

        coutTotalTextView = (TextView) findViewById(R.id.cout_total);
        // No amount is shown until calculCoutTotal finds a row it can price.
        coutTotalTextView.setText("Coût Total : ");

        nbreJeuEditText = (EditText) findViewById(R.id.nb_jeux);
        // Puts the text cursor at the end of the count.
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        // Only afterTextChanged does work; the other two callbacks are empty.
        nbreJeuEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the count valid: 0, and any multi count over 20, become 1. setText runs
                // this watcher again with 1, which passes both checks, so the re-entry stops after
                // one round. Every pass ends with calculCoutTotal.
                if (nbreJeuEditText.getText().toString().equals("0")) {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                } else if(!verifNbreJeu()) {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }
                calculCoutTotal();
            }
        });

        // Binds the slot fields to either the multi row or the five-slot row. All later code reads
        // the slots only through these fields, so the same methods serve both rows.
        if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
            choix1TextView = (TextView) findViewById(R.id.tv_choix_multi1);
            choix2TextView = (TextView) findViewById(R.id.tv_choix_multi2);
            choix3TextView = (TextView) findViewById(R.id.tv_choix_multi3);
            choix4TextView = (TextView) findViewById(R.id.tv_choix_multi4);
            choix5TextView = (TextView) findViewById(R.id.tv_choix_multi5);
            choix6TextView = (TextView) findViewById(R.id.tv_choix_multi6);
            choix7TextView = (TextView) findViewById(R.id.tv_choix_multi7);

            // Multi 4 keeps slots 1, 2, 3 and 7; multi 5 adds 4, multi 6 adds 5, and multi 7 shows
            // all seven.
            if (typeMulti == 4) {
                choix4TextView.setVisibility(View.GONE);
                choix5TextView.setVisibility(View.GONE);
                choix6TextView.setVisibility(View.GONE);

            } else if (typeMulti == 5) {
                choix5TextView.setVisibility(View.GONE);
                choix6TextView.setVisibility(View.GONE);

            } else if (typeMulti == 6) {
                choix6TextView.setVisibility(View.GONE);

            }
        } else {
            choix1TextView = (TextView) findViewById(R.id.tv_choix1);
            choix2TextView = (TextView) findViewById(R.id.tv_choix2);
            choix3TextView = (TextView) findViewById(R.id.tv_choix3);
            choix4TextView = (TextView) findViewById(R.id.tv_choix4);
            choix5TextView = (TextView) findViewById(R.id.tv_choix5);

        }


        //CAS 1
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {


            // Each variant sets the row size, title, success text, error text and background.
            // Quarte and tierce also hide the slots that the cursor path in addText skips.
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quinte));
            nbreCase = 5;
            titreJeuTextView.setText("Quinté Champ réduit");
            msgSuccesJeu = "Votre jeu au quinté champ réduit est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else {
            //CAS 2
            if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {

                containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quarte));
                nbreCase = 4;
                titreJeuTextView.setText("Quarté Champ réduit");
                msgSuccesJeu = "Votre jeu au quarté champ réduit est enregistré avec succés !";
                // Quarte plays slots 1, 2, 3 and 5.
                choix4TextView.setVisibility(View.GONE);
                msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
            } else {
                //CAS 3
                if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.tierce));
                    nbreCase = 3;
                    titreJeuTextView.setText("Tiercé Champ réduit");
                    msgSuccesJeu = "Votre jeu au tiercé champ réduit est enregistré avec succés !";
                    // Tierce plays slots 1, 2 and 5.
                    choix4TextView.setVisibility(View.GONE);
                    choix3TextView.setVisibility(View.GONE);
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);

                } else {
                    //CAS 4
                    if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {

                        // Multi mode hides the cc controls, so cc stays 0 and the cost always uses
                        // the multi formula.
                        ccImageView.setVisibility(View.GONE);
                        ccTextView.setVisibility(View.GONE);

                        includeChoiceHorses1.setVisibility(View.GONE);
                        includeChoiceHorses2.setVisibility(View.GONE);
                        includeChoiceHorses3.setVisibility(View.VISIBLE);

                        containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));

                        // nbreCase 7 is the size of the multi row; the multi completeness checks
                        // use typeMulti instead.
                        nbreCase = 7;
                        titreJeuTextView.setText(titre);
                        msgSuccesJeu = "Votre jeu au multi " + typeMulti + " champ réduit est enregistré avec succés !";
                        msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                    }
                }
            }
        }


        /*
         * Chargement de la liste des chevaux partants
         * et des non partants déclarés
         */
        chevauxPartantsNonPartantsDeclares = listeChevauxNonPartantsDeclares.split(";");
        // An empty list splits into a single blank entry, which matches no numbered cell.
        chevauxPartantsNonPartants = listeChevauxNonPartants.split(";");
        chevauxPartants = listeChevauxPartants.split(";");

        // One grid cell per runner; the loop below binds up to 23 of them.
        chevauxPartantTextView = new TextView[chevauxPartants.length];

        for (int i = 0; i < chevauxPartants.length; i++) {
            if (i == 0) {
                chevauxPartantTextView[i] = cheval1TextView;
                cheval1TextView.setText(chevauxPartants[i]);
            }
            if (i == 1) {
                chevauxPartantTextView[i] = cheval2TextView;
                cheval2TextView.setText(chevauxPartants[i]);
            }
            if (i == 2) {
                chevauxPartantTextView[i] = cheval3TextView;
                cheval3TextView.setText(chevauxPartants[i]);
            }
            if (i == 3) {
                chevauxPartantTextView[i] = cheval4TextView;
                cheval4TextView.setText(chevauxPartants[i]);
            }
            if (i == 4) {
                chevauxPartantTextView[i] = cheval5TextView;
                cheval5TextView.setText(chevauxPartants[i]);
            }
            if (i == 5) {
                chevauxPartantTextView[i] = cheval6TextView;
                cheval6TextView.setText(chevauxPartants[i]);
            }
            if (i == 6) {
                chevauxPartantTextView[i] = cheval7TextView;
                cheval7TextView.setText(chevauxPartants[i]);
            }
            if (i == 7) {
                chevauxPartantTextView[i] = cheval8TextView;
                cheval8TextView.setText(chevauxPartants[i]);
            }
            if (i == 8) {
                chevauxPartantTextView[i] = cheval9TextView;
                cheval9TextView.setText(chevauxPartants[i]);
            }
            if (i == 9) {
                chevauxPartantTextView[i] = cheval10TextView;
                cheval10TextView.setText(chevauxPartants[i]);
            }
            if (i == 10) {
                chevauxPartantTextView[i] = cheval11TextView;
                cheval11TextView.setText(chevauxPartants[i]);
            }
            if (i == 11) {
                chevauxPartantTextView[i] = cheval12TextView;
                cheval12TextView.setText(chevauxPartants[i]);
            }
            if (i == 12) {
                chevauxPartantTextView[i] = cheval13TextView;
                cheval13TextView.setText(chevauxPartants[i]);
            }
            if (i == 13) {
                chevauxPartantTextView[i] = cheval14TextView;
                cheval14TextView.setText(chevauxPartants[i]);
            }
            if (i == 14) {
                chevauxPartantTextView[i] = cheval15TextView;
                cheval15TextView.setText(chevauxPartants[i]);
            }
            if (i == 15) {
                chevauxPartantTextView[i] = cheval16TextView;
                cheval16TextView.setText(chevauxPartants[i]);
            }
            if (i == 16) {
                chevauxPartantTextView[i] = cheval17TextView;
                cheval17TextView.setText(chevauxPartants[i]);
            }
            if (i == 17) {
                chevauxPartantTextView[i] = cheval18TextView;
                cheval18TextView.setText(chevauxPartants[i]);
            }
            if (i == 18) {
                chevauxPartantTextView[i] = cheval19TextView;
                cheval19TextView.setText(chevauxPartants[i]);
            }
            if (i == 19) {
                chevauxPartantTextView[i] = cheval20TextView;
                cheval20TextView.setText(chevauxPartants[i]);
            }
            if (i == 20) {
                chevauxPartantTextView[i] = cheval21TextView;
                cheval21TextView.setText(chevauxPartants[i]);
            }
            if (i == 21) {
                chevauxPartantTextView[i] = cheval22TextView;
                cheval22TextView.setText(chevauxPartants[i]);
            }
            if (i == 22) {
                chevauxPartantTextView[i] = cheval23TextView;
                cheval23TextView.setText(chevauxPartants[i]);
            }
        }

        // Declared non-runners are drawn first and non-runners second, so the second shape is the
        // one kept when a number is in both lists.
        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }


        /*
         * Choix des chevaux
         */
        cheval1TextView.setOnClickListener(choixChevaux(cheval1TextView));
        // Each grid cell gets its own listener that captures the cell, so the handler reads the
        // runner from that cell's text.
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

        // Last step, because it needs chevauxPartants and the slot views set above.
        setKeys();
    }

    /**
     * Drop handler that swaps the texts of two slots. The dragged slot arrives as the drag's local
     * state, which MyTouchListener supplies, and the target is the view that gets the drop. After
     * the swap, modifChoix moves the cursor to the target. Every event is accepted by returning
     * true.
     */
    private class MyDragListener implements View.OnDragListener {

        Drawable enterShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__blanc);

        @Override
        public boolean onDrag(View v, DragEvent event) {

            // Only DROP changes anything; the lifecycle events are accepted and left alone.
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                case DragEvent.ACTION_DRAG_ENTERED:
                case DragEvent.ACTION_DRAG_EXITED:
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                case DragEvent.ACTION_DROP:
                    // Swap the texts of the dragged cell and the target cell
                    TextView view = (TextView) event.getLocalState();
                    TextView dropTarget = (TextView) v;
                    String target = dropTarget.getText().toString();
                    dropTarget.setText(view.getText().toString());
                    view.setText(target);

                    // Makes the dragged slot visible again; the default branch does the same for
                    // other event types.
                    view.setVisibility(View.VISIBLE);

                    modifChoix(v);
                    break;
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }

    }

    /**
     * Starts a drag when the finger goes down, with the touched view as both shadow and local
     * state, and moves the cursor there. Other actions are not consumed.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The drop handler ignores the clip and reads the local state instead.
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);

                modifChoix(view);


                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Builds the click listener for one grid cell. Cells with blank text are ignored, and a locked
     * row shows the locked message. A non-runner gets a one-button notice in the shared dialog
     * field; any other runner goes to choixCombinaison.
     */
    View.OnClickListener choixChevaux(final TextView cheval) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cheval.getText().toString().equals("")) {

                    // The same lock rule as the keypad: refused only when cc is 1 and blocageCC is
                    // non-zero.
                    if (cc == 0 || blocageCC == 0) {

                        boolean isNonPartantsDeclares_ = false;
                        for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                            if (chevauxPartantsNonPartantsDeclares[j].equals(cheval.getText().toString())) {
                                isNonPartantsDeclares_ = true;
                                break;
                            }
                        }

                        boolean isNonPartant_ = false;
                        for (int i = 0; i < chevauxPartantsNonPartants.length; i++) {
                            if (chevauxPartantsNonPartants[i].equals(cheval.getText().toString())) {
                                isNonPartant_ = true;
                                break;
                            }
                        }

                        if ((isNonPartant_ == false) && (isNonPartantsDeclares_ == false)) {

                            choixCombinaison((TextView) cheval);


                        } else {
                            if (isNonPartantsDeclares_) {

                                // Non-runner notices reuse the shared dialog field with the
                                // single-button message layout; only that button closes it.
                                dialog = new Dialog(MultiChampReduitActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                TextView edt_confirmation = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button btn_dialog_confirm_jeu = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                                edt_confirmation.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");

                                btn_dialog_confirm_jeu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                    }
                                });
                                dialog.show();
                            } else if (isNonPartant_) {


                                dialog = new Dialog(MultiChampReduitActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                TextView edt_confirmation = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button btn_dialog_confirm_jeu = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);


                                edt_confirmation.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");

                                btn_dialog_confirm_jeu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                    }
                                });
                                dialog.show();

                            }
                        }

                    } else {
                        Configuration.afficheMesssageDialog(MultiChampReduitActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                    }
                }
            }
        };
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * True when chosen is already an associate; addText uses it to keep associates out of the
     * slots.
     */
    private boolean verifVariante(String chosen) {
        return associes.contains(chosen);
    }

    /**
     * Slot touch handler. It moves the cursor to the touched slot and highlights it, then keeps
     * the system keyboard hidden and shows the custom keypad. It returns true for every motion
     * event, so finger down, move and up all repeat this work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
                case R.id.tv_choix_multi1:
                    positionCombinaison = 1;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));


                    break;
                case R.id.tv_choix_multi2:
                    positionCombinaison = 2;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                    break;
                case R.id.tv_choix_multi3:
                    positionCombinaison = 3;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                    break;
                case R.id.tv_choix_multi4:
                    positionCombinaison = 4;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                    break;
                case R.id.tv_choix_multi5:
                    positionCombinaison = 5;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                    break;
                case R.id.tv_choix_multi6:
                    positionCombinaison = 6;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

                    break;
                case R.id.tv_choix_multi7:
                    positionCombinaison = 7;
                    choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    break;

            }
            // The keypad opens only for the slot views bound in the current mode, compared by
            // identity.
            if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
                if ((v == choix1TextView) || (v == choix2TextView) || (v == choix3TextView) || (v == choix4TextView) || (v == choix5TextView) || (v == choix6TextView) || (v == choix7TextView)) {
                    hideDefaultKeyboard();
                    enableKeyboard();
                }
            } else {
                if ((v == choix1TextView) || (v == choix2TextView) || (v == choix3TextView) || (v == choix4TextView) || (v == choix5TextView)) {

                    hideDefaultKeyboard();
                    enableKeyboard();
                }
            }
        return true;
    }

    /**
     * Returns false, with a toast, only in multi mode when the count is above 20; a blank field
     * counts as 1. The other modes have no cap here.
     */
    private boolean verifNbreJeu() {
        int nbre_jeu = (nbreJeuEditText.getText().toString().equals("")) ? 1 : Integer.parseInt(nbreJeuEditText.getText().toString());
        if (combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
            // The cap of 20 applies to multi mode only; callers stop, or reset the field to 1,
            // when it fails.
            if (nbre_jeu > 20) {
                Toast.makeText(this, "Le nbre de prises max autorisé pour multi champ réduit est : 20", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
