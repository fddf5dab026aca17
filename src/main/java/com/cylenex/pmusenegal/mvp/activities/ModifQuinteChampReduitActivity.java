/*
 * Lets the user change a saved reduced-field bet and send the change through
 * QuinteChampReduitPresenter. The bet can be a quinté, quarté, tiercé, multi or one of the couplé
 * variants, chosen by the combination code in the InfosCombinaison extra. onCreate sets the slot
 * count nbreCase from that code, fills the slots from the saved selection and rebuilds the
 * associate list from the saved X horses. A custom keypad then writes horse numbers or X into the
 * slot held in positionCombinaison, taps on the runner grid toggle entries in associes, and
 * calculCoutTotal reprices from that shared state after each such edit. The validate button
 * accepts only a changed combination that keeps the saved X count and associate count; two dialogs
 * lead to the presenter call, whose result comes back through modificationSuccess,
 * onFailureModification and removeWait.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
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
import com.cylenex.pmusenegal.models.Data.InfosCombinaisonData;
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
 * Serves as its own QuinteChampReduitView callback target, as the touch listener of the five slot
 * views and as the click listener of the keypad buttons; the focus callback is empty.
 */
public class ModifQuinteChampReduitActivity extends BaseApp implements QuinteChampReduitView,View.OnTouchListener,View.OnClickListener,View.OnFocusChangeListener {
    private EditText nbreJeuEditText ;
    private Button validerButton,effacerButton,fermerButton;
    private ImageView programmeButton;
    private TextView titreJeuTextView,nomCourseTextView,lieuCourseTextView,coutTotalTextView,dateCourseTextView,heureFermetureTextView,hippodromeCourseTextView,titreCourseTextView;
    private TextView choix1TextView,choix2TextView,choix3TextView,choix4TextView,choix5TextView,prixBaseTextView;
    /**
     * Keypad buttons. setKeys labels one per runner and turns the button right after the last
     * runner into the X key, so the runner count has to stay below 24 for that index to exist.
     */
    private Button[] mB=new Button[24];
    private int nbreChevaux=0;
    /**
     * Slot, always 1 to 5, that the next keypad entry writes into. addText advances it past slots
     * hidden for the current game type, touching a slot sets it directly, and effacer clears the
     * slot it points at.
     */
    private int positionCombinaison=1;
    /**
     * Toggle that the cc dialog keeps at 0 or 1. At 1, calculCoutTotal multiplies the price by the
     * per-game factor, and the summary dialog shows Oui instead of Non.
     */
    private int cc=0;
    /**
     * Last price from calculCoutTotal. It keeps its previous value whenever the combination cannot
     * be priced, and the summary dialog and jeuSuccess read it as it stands.
     */
    private int coutTotal;
    private RelativeLayout mLayout,nbjRelativeLayout;
    private RelativeLayout mKLayout;
    private LinearLayout containJeuLinearLayout;
    private String[] chevauxPartantsNonPartants;
    private TextView titreChevauxTextView;
    private TextView cheval1TextView,cheval2TextView,cheval3TextView,cheval4TextView,cheval5TextView,cheval6TextView,cheval7TextView,cheval8TextView,cheval9TextView,cheval10TextView,cheval11TextView,cheval12TextView;
    private TextView cheval13TextView,cheval14TextView,cheval15TextView,cheval16TextView,cheval17TextView,cheval18TextView,cheval19TextView,cheval20TextView,cheval21TextView,cheval22TextView,cheval23TextView,cheval24TextView;
    private CombinaisonData combinaison;
    private OffreData offre;
    private String listeChevauxNonPartantsDeclares="";
    private String listeChevauxNonPartants="";
    /**
     * Base stake, used as the unit price P in calculCoutTotal; initialisation also copies it into
     * coutTotal and the cost label.
     */
    private int prixBase=0;
    private String listeChevauxPartants="";
    private Dialog dialog,dialogConfirmation,dialogConfirmationCC;
    private ImageView ccImageView;
    private TextView ccTextView;
    /**
     * Filled in onCreate by splitting ';'-separated lists. An empty list splits into a single
     * empty string, which can only match an empty text.
     */
    private String [] chevauxPartantsNonPartantsDeclares;
    private String [] chevauxPartants;
    private String msgCombinaisonInvalide="";
    private String msgSuccesJeu="";
    /**
     * Number of slots the game type uses: 5 for quinté, 4 for quarté and multi, 3 for tiercé, 2
     * for the couplé codes. onCreate sets it from the combination code, and it stays 5 for any
     * other code.
     */
    private int nbreCase=5;
    private TextView alrTextView;
   /**
    * Runner grid cells in runner order, so index i shows the i-th runner. onCreate fills it, and
    * displaySelectedXHorse and initialisation reuse it to recolour cells.
    */
   TextView chevauxPartantTextView[] ;
    /**
     * Current associate horse numbers. choixCombinaison toggles entries, so a tap never adds a
     * duplicate. Before submitting, its size has to equal the saved associate count.
     */
    private ArrayList<String> associes =new ArrayList<>();
    /**
     * Saved combination read from the InfosCombinaison extra. Its combination code selects the
     * branch in most methods here.
     */
    private InfosCombinaisonData infosCombinaisonData;
    /**
     * Lock flag. When it and cc are both non-zero, the keypad, the grid and the cc control refuse
     * input. If it is 1 when cc is switched on, the play-count field is disabled.
     */
    private int blocageCC=0;
    /**
     * Saved associates that displaySelectedXHorse found among the runners, joined with ';' in
     * runner order. compareAssocies checks the current list against it.
     */
    private String listeAssociesCombinaison="";


    /**
     * Handles one keypad press. It reads the button tag, which is a runner number or X, and
     * refuses it if the horse is on either non-runner list, already fills a slot or is an
     * associate. Otherwise it writes the tag into the current slot, moves positionCombinaison to
     * the next visible slot and tells the user whether the combination still needs X or
     * associates.
     */
    private void addText(View view) {
        String listeBTag=(String)view.getTag();
        boolean nonDeclare=false;
        boolean nonPartant=false;
        if(listeBTag !=null){

            // Both scans only set flags. The flags decide between accepting the horse and the two
            // refusal messages further down.
            for(int i=0;i<chevauxPartantsNonPartantsDeclares.length;i++){
                if(chevauxPartantsNonPartantsDeclares[i].equals(listeBTag)){
                    nonDeclare=true;
                    break;
                }
            }
            for(int i=0;i<chevauxPartantsNonPartants.length;i++){
                if(chevauxPartantsNonPartants[i].equals(listeBTag)){
                    nonPartant=true;
                    break;
                }
            }
            // Both flags false means the horse may be played. The slot test below groups as "in no
            // slot" OR "is X", because && binds tighter than ||. So X is accepted even when other
            // slots already hold X, while a number can appear only once.
            if(nonPartant==false && nonDeclare==false) {
                if (!choix1TextView.getText().toString().equals(listeBTag)
                        && !choix2TextView.getText().toString().equals(listeBTag)
                        && !choix3TextView.getText().toString().equals(listeBTag)
                        && !choix4TextView.getText().toString().equals(listeBTag)
                        && !choix5TextView.getText().toString().equals(listeBTag)
                        || listeBTag.equals("X")) {

                    // A horse cannot be both a fixed slot entry and an associate. Here an
                    // associate is kept out of the slots; choixCombinaison applies the reverse
                    // rule through verifAssocies.
                    if (verifVariante(listeBTag)) {
                        Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Jeu", "Le cheval " + listeBTag + " est choisi comme associé.");

                    } else {
                        // Each branch writes the current slot, then moves to the next slot that is
                        // shown for nbreCase and paints it green while flattening the others. The
                        // order is 1,2,3,4,5 for nbreCase 5; 1,2,3,5 for 4; 1,2,5 for 3; and 1,5
                        // for 2. Slot 5 is always last, which matches where setChevauxChoisis puts
                        // the final saved entry.
                        if (positionCombinaison == 1) {
                            // With two slots, as in the couplé codes, slots 2 to 4 are hidden, so
                            // the next entry goes straight to slot 5.
                            if (nbreCase == 2) {
                                choix1TextView.setText(listeBTag);
                                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 5;
                            } else {
                                choix1TextView.setText(listeBTag);
                                choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 2;
                            }
                        } else if (positionCombinaison == 2) {
                            choix2TextView.setText(listeBTag);
                            // Tiercé and couplé jump from slot 2 to slot 5; quarté, multi and
                            // quinté go on to slot 3.
                            if (nbreCase == 2 || nbreCase == 3) {
                                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 5;
                            } else if (nbreCase == 4 || nbreCase == 5) {
                                choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 3;

                            }
                        } else if (positionCombinaison == 3) {
                            choix3TextView.setText(listeBTag);
                            // Only a quinté uses slot 4. A four-slot game goes from slot 3 to slot
                            // 5.
                            if (nbreCase == 4) {
                                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 5;
                            } else if (nbreCase == 5) {
                                choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 4;
                            }
                        } else if (positionCombinaison == 4) {
                            choix4TextView.setText(listeBTag);
                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            // Slot 4 is current only when nbreCase is 5 or the user touched it.
                            // For other counts the position stays at 4 after the write, so the
                            // next press overwrites the same slot.
                            if (nbreCase == 5) {
                                positionCombinaison = 5;
                                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                            }
                        } else if (positionCombinaison == 5) {
                            // Slot 5 is last: the position stays at 5, and further presses
                            // overwrite it until another slot is touched.
                            choix5TextView.setText(listeBTag);
                        }

                        // Feedback after the write. Slots filled entirely with horse numbers are
                        // refused as a reduced-field combination. Slots that are all filled with
                        // at least one X ask for associates. For nbreCase 5, three horses and two
                        // X give 3 + 2 = 5 and the associate prompt; five horses give the error
                        // message.
                        if (getNbreChoisi() == nbreCase) {
                            Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Jeu", getString(R.string.error_combinaison_reduit));
                        } else {
                            if (getNbreChoisi() + getNbreChampX() == nbreCase && getNbreChoisi() != nbreCase) {
                                Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Jeu", getString(R.string.action_choix_associes));
                            }
                        }


                    }
                } else {
                    // Reached when a horse number, not X, already sits in one of the slots.
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Jeu", "Le cheval " + listeBTag + " est déjà choisi.");
                }

            }else{
                // The declared list is tested first, so a horse on both lists gets the declared
                // message.
                if(nonDeclare==true){
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + listeBTag + " est un non partant déclaré vous ne pouvez pas le jouer.");

                }else if(nonPartant==true){
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + listeBTag + " est un non partant vous ne pouvez pas le jouer.");
                }
            }

        }

    }

    /**
     * True when s is currently in associes; addText uses it to keep associates out of the slots.
     */
    private boolean verifVariante(String s) {
        boolean resultat=false;
        if(associes.contains(s)){
            resultat=true;
        }
        return  resultat;
    }

    /**
     * Toggles a runner-grid horse as an associate. This is allowed only once every slot holds a
     * horse or X and at least one slot is X; the keypad is then hidden so the grid becomes the
     * active input. A horse already in associes is removed and reset to the plain grid colour.
     * Otherwise it is added and painted orange, unless it already fills a slot. The price is
     * recomputed afterwards, even when the tap was refused.
     */
    private void choixCombinaison(TextView nombre) {

        if(getNbreChampX()+getNbreChoisi()==nbreCase && getNbreChampX()>0) {

            disableKeyboard();
            getListeVariable();
            if(associes.contains(nombre.getText().toString())){
               associes.remove(nombre.getText().toString());
                nombre.setBackgroundColor(Color.parseColor("#bbf3f3"));
            }else {
                if (verifAssocies(nombre.getText().toString())) {
                    associes.add(nombre.getText().toString());
                    nombre.setBackgroundColor(Color.parseColor("#fe8e04"));
                } else {
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Combinaison", "Le cheval " + nombre.getText().toString() + " figure dans votre base, impossible de le choisir comme associé.");

                }
            }

        }else{
            Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Combinaison", getString(R.string.error_validation_combinaison));

        }
        calculCoutTotal();


    }



    /**
     * Counts slot views whose text is exactly X. All five views are read whatever nbreCase is;
     * hidden slots never become current through the keypad or touch.
     */
    private int getNbreChampX() {

        int n=0;
        if(choix1TextView.getText().toString().equals("X")){
            n++;
        }
        if(choix2TextView.getText().toString().equals("X")){
            n++;
        }
        if(choix3TextView.getText().toString().equals("X")){
            n++;
        }
        if ( choix4TextView.getText().toString().equals("X")){
            n++;
        }
        if(choix5TextView.getText().toString().equals("X")){
            n++;
        }
        return  n;
    }

    /**
     * Counts slots holding a horse number, meaning text that is neither empty nor X. With
     * getNbreChampX it gives the filled-slot count: for 3,X,7,X in a quarté this returns 2 and
     * getNbreChampX returns 2, which together match nbreCase 4.
     */
    private int getNbreChoisi() {

        int n=0;
        if(!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals("")){
            n++;
        }
        if(!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals("")){
            n++;
        }
        if(!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals("")){
            n++;
        }
        if(!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals("")){
            n++;
        }
        if(!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals("")){
            n++;
        }
        return  n;
    }

    /**
     * Associate count, the V of calculCoutTotal.
     */
    private int getNbreVariable() {

        return associes.size();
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
        }else if (positionCombinaison == 5) {
            choix5TextView.setText("");
        }

    }

    /**
     * Loads the saved selection into the slots. getSelectedHorse is split on ';' and written onto
     * the visible slots in order, with the last entry always in slot 5: quinté uses 1 to 5, quarté
     * 1,2,3,5, tiercé 1,2,5 and the couplé codes 1,5. The split has to yield at least as many
     * parts as the code reads. Codes not listed leave the slots unchanged. The returned re-joined
     * string has the same layout that getChevauxChoisis builds.
     */
    private String setChevauxChoisis() {


        String listeChevauxChoisis="";
        String chevauxRecuperer[]=infosCombinaisonData.getSelectedHorse().split(";");
        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")){
            choix1TextView.setText(chevauxRecuperer[0]);
            choix2TextView.setText(chevauxRecuperer[1]);
            choix3TextView.setText(chevauxRecuperer[2]);
            choix4TextView.setText(chevauxRecuperer[3]);
            choix5TextView.setText(chevauxRecuperer[4]);

            listeChevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"+choix4TextView.getText().toString()+";"+choix5TextView.getText().toString();

        }else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
            // Example: a quarté saved as "3;X;7;X" gives slot 1 = 3, slot 2 = X, slot 3 = 7 and
            // slot 5 = X.
            choix1TextView.setText(chevauxRecuperer[0]);
            choix2TextView.setText(chevauxRecuperer[1]);
            choix3TextView.setText(chevauxRecuperer[2]);
            choix5TextView.setText(chevauxRecuperer[3]);

            listeChevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
            choix1TextView.setText(chevauxRecuperer[0]);
            choix2TextView.setText(chevauxRecuperer[1]);
            choix5TextView.setText(chevauxRecuperer[2]);



            listeChevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT")|| infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
            choix1TextView.setText(chevauxRecuperer[0]);
            choix5TextView.setText(chevauxRecuperer[1]);

            listeChevauxChoisis=choix1TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }


        return listeChevauxChoisis;

    }

    /**
     * Serialises the current slots back into the saved format. It reads only the slots the game
     * type uses, in the same order setChevauxChoisis wrote them, so an untouched selection
     * reproduces getSelectedHorse exactly. The validate handler relies on that string comparison
     * to detect a change, and the same string goes to the presenter. Codes without a branch give
     * an empty string.
     */
    private String getChevauxChoisis() {

        String listeChevauxChoisis="";
        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")){
            listeChevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"+choix4TextView.getText().toString()+";"+choix5TextView.getText().toString();

        }else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
            listeChevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
            listeChevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
            listeChevauxChoisis=choix1TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }


        return listeChevauxChoisis;

    }

    /**
     * True when s is in none of the five slots; the else-if chain stops at the first matching
     * slot. It serves both to refuse grid taps on fixed horses and to drop saved associates that
     * already sit in a slot.
     */
    public boolean verifAssocies(String s){
        boolean verifAssocies=true;
        if(choix1TextView.getText().toString().equals(s)){
            verifAssocies=false;
        }else if(choix2TextView.getText().toString().equals(s)){
            verifAssocies=false;
        }else if(choix3TextView.getText().toString().equals(s)){
            verifAssocies=false;
        }else if(choix4TextView.getText().toString().equals(s)){
            verifAssocies=false;
        }else if(choix5TextView.getText().toString().equals(s)){
            verifAssocies=false;
        }

        return verifAssocies;
    }

    /**
     * Joins associes with ';' in list order, so [4, 9] gives "4;9" and an empty list gives an
     * empty string. This string is sent to the presenter as the associate list, and the summary
     * dialog splits it back into cells.
     */
    private String getListeVariable() {
        String lsiteAssocies="";
        for (int i=0;i<associes.size();i++){
            if(lsiteAssocies.equals("")){
                lsiteAssocies=associes.get(i);
            }else{
                lsiteAssocies=lsiteAssocies+";"+associes.get(i);
            }
        }
        return lsiteAssocies;
    }

    /**
     * Clears only the slot at positionCombinaison and leaves the position unchanged, so the next
     * keypad press rewrites that same slot. onClick reprices right after.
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

        }else if (positionCombinaison == 5) {
            choix5TextView.setText("");

        }


    }


    /**
     * Prices the combination from V (the associate count), k (nbreCase minus the horse count, that
     * is the open slots), J (the play count) and P (the base stake). It prices only when at least
     * one horse and at least one open slot exist and V is at least k; otherwise the label shows no
     * amount and coutTotal is left as it was. A play count over the cap returns before the label
     * is touched.
     */
    public void calculCoutTotal() {
        int nbreJeu=1;

        if(!verifNbreJeu()){
            return;
        }
        // An empty field or "0" counts as one play.
        if(!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0")){
            nbreJeu=Integer.parseInt(nbreJeuEditText.getText().toString());
        }

        // k counts every slot that is not a horse. It equals the X count only when all slots are
        // filled, which validation checks separately.
        if(getNbreChoisi()>0 && getNbreChoisi()<nbreCase && nbreCase-getNbreChoisi()<=getNbreVariable()){

            // k = 1: there are V ways to fill the one open slot.
            if((nbreCase-getNbreChoisi())==1){
                int nb=0;
                // nb is the factor that applies only when cc is 1: 120 for quinté, 24 for quarté,
                // 6 for tiercé; other codes keep 0.
                if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")){
                    nb=120;
                }else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
                    nb=24;
                }else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
                    nb=6;
                }

                int nb2=1;
                if(cc==1){
                    nb2=nb;
                }

                // Couplé gagnant placé is charged twice. Example: V = 3 and J = 1 give 3P for the
                // other codes and 6P for this one.
                if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
                    coutTotal=(getNbreVariable()* prixBase*nb2 )*nbreJeu*2;
                }else{
                    coutTotal=(getNbreVariable()* prixBase*nb2 )*nbreJeu;
                }
            }else if((nbreCase-getNbreChoisi())==2){
                int nb=0;
                //si la combinaison est un quinté
                if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")){
                    nb=60;
                }else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
                    nb=12;
                }else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
                    nb=3;
                }
                int nb2=1;
                if(cc==1){
                    nb2=nb;
                }
                coutTotal=(getNbreVariable()*(getNbreVariable()-1)* prixBase*nb2 )*nbreJeu;
            }else if((nbreCase-getNbreChoisi())==3){
                int nb=0;
                //si la combinaison est un quinté
                if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")){
                    nb=20;
                }else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
                    nb=4;
                }
                int nb2=1;
                if(cc==1){
                    nb2=nb;
                }
                coutTotal=(getNbreVariable()*(getNbreVariable()-1)*(getNbreVariable()-2)* prixBase*nb2 )*nbreJeu;

            }else if((nbreCase-getNbreChoisi())==4){
                int nb2=1;
                if(cc==1){
                    nb2=5;
                }
                coutTotal=(getNbreVariable()*(getNbreVariable()-1)*(getNbreVariable()-2)*(getNbreVariable()-3)* prixBase*nb2 )*nbreJeu;

            }

            coutTotalTextView.setText("Coût Total : "+coutTotal + " "+getString(R.string.promt_devise));
        }else {
            coutTotalTextView.setText("Coût Total : ");
        }

    }

    /**
     * On touch-down, starts a drag that carries the touched view as local state and makes that
     * slot current through modifChoix. Other touch actions are not consumed.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            if(e.getAction() ==MotionEvent.ACTION_DOWN){

                ClipData data =ClipData.newPlainText("","");
                View.DragShadowBuilder shadowBuilder=new View.DragShadowBuilder(v);
                v.startDrag(data,shadowBuilder,v,0);
                modifChoix(v);
                return true;
            }else{

                return  false;
            }

        }

    }

    /**
     * On drop, swaps the texts of the dragged view and the target, so dragging one slot onto
     * another exchanges their entries, then makes the target current. Any action the switch does
     * not list makes the dragged view visible again.
     */
    private class MyDragListener implements View.OnDragListener {

        Drawable enterShape=getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape=getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);

        @Override
        public boolean onDrag(View v, DragEvent e) {
            int action=e.getAction();

            switch (action){
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:

                    // The local state is the view passed to startDrag, so both casts expect
                    // TextViews.
                    TextView view=(TextView)  e.getLocalState();
                    TextView n=(TextView)  v;

                    String temp=n.getText().toString();

                    n.setText(""+view.getText().toString());
                    view.setText(temp);
                    view.setVisibility(View.VISIBLE);
                    modifChoix(v);
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                default:
                    ((View) e.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    /**
     * Hides the custom keypad. For the couplé codes it also hides the cc controls.
     * choixCombinaison and the back button use it to switch from keypad input to grid input.
     */
    private void disableKeyboard() {
        mLayout.setVisibility(View.INVISIBLE);
        mKLayout.setVisibility(View.INVISIBLE);
        if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
        }


    }
    /**
     * Shows the keypad again; onTouch calls it whenever a slot is touched.
     */
    private void enableKeyboard() {
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Keeps the system soft keyboard hidden so the custom keypad is the only input for the slots.
     */
    private void hideDefaultKeyboard() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Binds the 24 keypad buttons and the clear and close buttons, then wires the slots. It needs
     * chevauxPartants and the slot views, so onCreate calls it after both are set.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setKeys() {
        mLayout = findViewById(R.id.rl_clavier);
        mKLayout=findViewById(R.id.layout_clavier);
        mB[0]=findViewById(R.id.cheval1);
        mB[1]=findViewById(R.id.cheval2);
        mB[2]=findViewById(R.id.cheval3);
        mB[3]=findViewById(R.id.cheval4);
        mB[4]=findViewById(R.id.cheval5);
        mB[5]=findViewById(R.id.cheval6);
        mB[6]=findViewById(R.id.cheval7);
        mB[7]=findViewById(R.id.cheval8);
        mB[8]=findViewById(R.id.cheval9);
        mB[9]=findViewById(R.id.cheval10);
        mB[10]=findViewById(R.id.cheval11);
        mB[11]=findViewById(R.id.cheval12);
        mB[12]=findViewById(R.id.cheval13);
        mB[13]=findViewById(R.id.cheval14);
        mB[14]=findViewById(R.id.cheval15);
        mB[15]=findViewById(R.id.cheval16);
        mB[16]=findViewById(R.id.cheval17);
        mB[17]=findViewById(R.id.cheval18);
        mB[18]=findViewById(R.id.cheval19);
        mB[19]=findViewById(R.id.cheval20);
        mB[20]=findViewById(R.id.cheval21);
        mB[21]=findViewById(R.id.cheval22);
        mB[22]=findViewById(R.id.cheval23);
        mB[23]=findViewById(R.id.cheval24);
        effacerButton=findViewById(R.id.btn_effacer);
        fermerButton=findViewById(R.id.btn_fermer);

        // Each runner button carries its number as both text and tag; addText reads the tag, not
        // the text.
        for(int i=0;i<chevauxPartants.length;i++){
            mB[i].setOnClickListener(this);
            mB[i].setText(chevauxPartants[i]);
            mB[i].setTag(chevauxPartants[i]);
        }
        // The button right after the last runner becomes the X key. Buttons past it keep their
        // layout state and get no listener.
        mB[chevauxPartants.length].setOnClickListener(this);
        mB[chevauxPartants.length].setText("X");
        mB[chevauxPartants.length].setTag("X");

        effacerButton.setOnClickListener(this);
        fermerButton.setOnClickListener(this);
        // The slots route touches to this activity's onTouch, which makes the touched slot current
        // and opens the keypad.
        choix1TextView.setOnTouchListener(this);
        choix2TextView.setOnTouchListener(this);
        choix3TextView.setOnTouchListener(this);
        choix4TextView.setOnTouchListener(this);
        choix5TextView.setOnTouchListener(this);


    }

    /**
     * Filled by getDeps().inject(this) in onCreate and handed to every presenter built on submit.
     */
    @Inject
    public Service services;

    /**
     * Builds the screen in a fixed order: injection, reading the extra, header views, handlers for
     * validate, programme and cc, the play-count field, per-code slot layout, splitting the runner
     * and non-runner lists, the runner grid, and finally setKeys, setChevauxChoisis and
     * displaySelectedXHorse. The last three depend on the split arrays and slot views.
     * displaySelectedXHorse has to follow setChevauxChoisis because it skips saved associates that
     * already sit in a slot.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu);
        // Injection must come before any presenter is created, since each presenter receives
        // services.
        getDeps().inject(this);

        alrTextView=findViewById(R.id.tv_alr);
        nomCourseTextView=findViewById(R.id.tv_nom_course);
        nomCourseTextView.setVisibility(View.GONE);
        lieuCourseTextView=findViewById(R.id.tv_lieu_course);
        lieuCourseTextView.setVisibility(View.GONE);
        // The screen needs this extra to be present; every later step reads the saved combination
        // from it.
        infosCombinaisonData= (InfosCombinaisonData) getIntent().getExtras().getSerializable("InfosCombinaison");

        // Values other than ALR1, ALR2 and ALR3 leave the label as laid out.
        if(infosCombinaisonData.getAlr().equals("ALR1")){
            alrTextView.setText("ALR 1");
        }
        if(infosCombinaisonData.getAlr().equals("ALR2")){
            alrTextView.setText("ALR 2");
        }
        if(infosCombinaisonData.getAlr().equals("ALR3")){
            alrTextView.setText("ALR 3");
        }


        containJeuLinearLayout=findViewById(R.id.ll_back_jeu_contain);
        titreChevauxTextView =findViewById(R.id.tv_liste_chevaux);
        titreChevauxTextView.setText("Sélectionner les associés");
        if(infosCombinaisonData.getNonDeclared()==null){
            listeChevauxNonPartants="";
        }else {
            listeChevauxNonPartants = infosCombinaisonData.getNonDeclared();
        }
        if(infosCombinaisonData.getNonRunners()==null){
            listeChevauxNonPartantsDeclares="";
        }else {
            listeChevauxNonPartantsDeclares = infosCombinaisonData.getNonRunners();

        }
        listeChevauxPartants=infosCombinaisonData.getGameSessionHorses();
        hippodromeCourseTextView=findViewById(R.id.tv_titre_hippodrome);
        titreCourseTextView=findViewById(R.id.tv_titre_course);
        titreJeuTextView=findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText("Quinté Champ Réduit");
        titreCourseTextView.setSelected(true);
        dateCourseTextView=findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(infosCombinaisonData.getGameDate());
        heureFermetureTextView=findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(infosCombinaisonData.getClosedHorse());
        nbjRelativeLayout=findViewById(R.id.nbj);
        nbjRelativeLayout.setVisibility(View.GONE);
        prixBaseTextView=findViewById(R.id.tv_mise_base);
        prixBaseTextView.setText("Mise de base : "+prixBase + " "+getString(R.string.promt_devise));
        prixBaseTextView.setVisibility(View.GONE);
        validerButton=findViewById(R.id.btn_valider);
        // Submit flow: validate the edit, show a summary dialog, then a confirmation dialog whose
        // confirm button calls the presenter.
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!verifNbreJeu()){
                    return;
                }

                // All conditions must hold: at least one horse and one open slot; all slots
                // filled; at least as many associates as X; something changed, meaning the slot
                // string differs or an associate is not among the saved ones; and the X count and
                // associate count equal the saved ones. Example: saved "3;X;7;X" with associates
                // 4;9. Changing slot 1 to 5 keeps 2 X and 2 associates and passes. Adding a third
                // associate fails the count check.
                if(getNbreChoisi()>0 && getNbreChoisi()<nbreCase
                        && getNbreChampX()+getNbreChoisi()==nbreCase
                        && getNbreChampX()<=getNbreVariable()
                        && (!getChevauxChoisis().equals(infosCombinaisonData.getSelectedHorse()) || !compareAssocies())
                        && getNbreChampXCombinaison()==getNbreChampX()
                        && getNbreAssocieCombinaison()==associes.size()) {


                    dialog= new Dialog(ModifQuinteChampReduitActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_validation_modification)+"</font>"));

                    TextView varianteTextView=(TextView)dialog.findViewById(R.id.tv_liste_variante);
                    varianteTextView.setVisibility(View.VISIBLE);

                    View chevauxRelativeLayout=dialog.findViewById(R.id.layout_content_variante);
                    chevauxRelativeLayout.setVisibility(View.VISIBLE);



                    // The dialog has 24 associate cells, so the associate list must not split into
                    // more than 24 entries.
                    TextView cheval[] = {dialog.findViewById(R.id.tv_choix_elargi1),dialog.findViewById(R.id.tv_choix_elargi2),dialog.findViewById(R.id.tv_choix_elargi3),dialog.findViewById(R.id.tv_choix_elargi4),dialog.findViewById(R.id.tv_choix_elargi5),
                            dialog.findViewById(R.id.tv_choix_elargi6),dialog.findViewById(R.id.tv_choix_elargi7),dialog.findViewById(R.id.tv_choix_elargi8),dialog.findViewById(R.id.tv_choix_elargi9),dialog.findViewById(R.id.tv_choix_elargi10),
                            dialog.findViewById(R.id.tv_choix_elargi11),dialog.findViewById(R.id.tv_choix_elargi12),dialog.findViewById(R.id.tv_choix_elargi13),dialog.findViewById(R.id.tv_choix_elargi14),dialog.findViewById(R.id.tv_choix_elargi15),
                            dialog.findViewById(R.id.tv_choix_elargi16),dialog.findViewById(R.id.tv_choix_elargi17),dialog.findViewById(R.id.tv_choix_elargi18),dialog.findViewById(R.id.tv_choix_elargi19),dialog.findViewById(R.id.tv_choix_elargi20),
                            dialog.findViewById(R.id.tv_choix_elargi21),dialog.findViewById(R.id.tv_choix_elargi22),dialog.findViewById(R.id.tv_choix_elargi23),dialog.findViewById(R.id.tv_choix_elargi24)
                    };
                    // Reaching this branch guarantees at least one X and therefore at least one
                    // associate, so the split yields real horse numbers.
                    String[] varianteR = getListeVariable().split(";");
                    for (int j = 0; j < varianteR.length; j++) {
                        Log.i("i==", "" + j);
                        cheval[j].setBackgroundColor(Color.parseColor("#fe8e04"));
                        cheval[j].setText(varianteR[j]);
                    }
                    TextView cheval1TextView = dialog.findViewById(R.id.tv_choix1);
                    TextView cheval2TextView = dialog.findViewById(R.id.tv_choix2);
                    TextView cheval3TextView = dialog.findViewById(R.id.tv_choix3);
                    TextView cheval4TextView = dialog.findViewById(R.id.tv_choix4);
                    TextView cheval5TextView = dialog.findViewById(R.id.tv_choix5);

                    cheval1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));

                    String n1=choix1TextView.getText().toString();
                    String n2=choix2TextView.getText().toString();
                    String n3=choix3TextView.getText().toString();
                    String n4=choix4TextView.getText().toString();
                    String n5=choix5TextView.getText().toString();
                    cheval1TextView.setText(choix1TextView.getText().toString());
                    cheval2TextView.setText(choix2TextView.getText().toString());
                    cheval3TextView.setText(choix3TextView.getText().toString());
                    cheval4TextView.setText(choix4TextView.getText().toString());
                    cheval5TextView.setText(choix5TextView.getText().toString());


                    // Hides the dialog's slots the same way onCreate hides the screen's slots for
                    // each game type.
                    if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                        cheval4TextView.setVisibility(View.GONE);

                    }else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                        cheval3TextView.setVisibility(View.GONE);
                        cheval4TextView.setVisibility(View.GONE);

                    }else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                        cheval2TextView.setVisibility(View.GONE);
                        cheval3TextView.setVisibility(View.GONE);
                        cheval4TextView.setVisibility(View.GONE);

                    }

                    // The play-count, cost and cc rows are filled but kept hidden.
                    TextView nbJeuTextView = dialog.findViewById(R.id.tv_nbre_jeu);
                    TextView val_nbrejeuTextView = dialog.findViewById(R.id.tv_val_nbre_jeu);
                    nbJeuTextView.setVisibility(View.INVISIBLE);
                    val_nbrejeuTextView.setVisibility(View.INVISIBLE);
                    val_nbrejeuTextView.setText(nbreJeuEditText.getText().toString());

                    TextView montantTotalTextView = dialog.findViewById(R.id.tv_montant_total);
                    montantTotalTextView.setVisibility(View.GONE);
                    TextView coutTotalTextView = dialog.findViewById(R.id.tv_val_montant_total);
                    coutTotalTextView.setText(Configuration.separateurMillier("" + coutTotal) + " " + getString(R.string.promt_devise));
                    coutTotalTextView.setVisibility(View.GONE);

                    TextView cctTextView = dialog.findViewById(R.id.tv_cc);
                    cctTextView.setVisibility(View.GONE);
                    TextView valCCTextView = dialog.findViewById(R.id.tv_val_cc);
                    if (cc == 0) {
                        valCCTextView.setText("Non");
                    }
                    if (cc == 1) {
                        valCCTextView.setText("Oui");
                    }
                    valCCTextView.setVisibility(View.GONE);

                    Button confirmButton = dialog.findViewById(R.id.btn_dialog_confirm);
                    Button annulerButton = dialog.findViewById(R.id.btn_dialog_annuler);
                    // The summary's confirm button opens a second dialog; only that second
                    // confirmation sends the request.
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogConfirmation = new Dialog(ModifQuinteChampReduitActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_modification) + "</font>"));

                            // init the layout views
                            TextView  messageConfirmationJeuTextView = dialogConfirmation.findViewById(R.id.edt_confirmation_jeu);
                            messageConfirmationJeuTextView.setText(getString(R.string.msg_confirmation_modification));
                            final ProgressBar mProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                            final Button confirmButtonDialog = dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            final Button annulerButtonDialog = dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                            confirmButtonDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Both buttons are disabled and the progress bar is shown
                                    // before the request. Nothing in this handler enables them
                                    // again; removeWait dismisses the dialogs.
                                    confirmButtonDialog.setEnabled(false);
                                    annulerButtonDialog.setEnabled(false);

                                    mProgressBar.setVisibility(View.VISIBLE);
                                    confirmButtonDialog.setEnabled(false);
                                    annulerButtonDialog.setEnabled(false);

                                    //call api
                                    QuinteChampReduitPresenter presenter = new QuinteChampReduitPresenter(ModifQuinteChampReduitActivity.this, services, ModifQuinteChampReduitActivity.this);
                                    presenter.modifCombinaison("Bearer " + Configuration.getToken(ModifQuinteChampReduitActivity.this).getId_token(),infosCombinaisonData.getId(),getChevauxChoisis(),getListeVariable(),Configuration.getAcces(ModifQuinteChampReduitActivity.this).getTelephone());

                                }

                            });

                            annulerButtonDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogConfirmation.dismiss();

                                }

                            });
                            dialogConfirmation.show();

                        }
                    });

                    annulerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();
                }else if(getChevauxChoisis().equals(infosCombinaisonData.getSelectedHorse()) && compareAssocies()){
                    Toast.makeText(ModifQuinteChampReduitActivity.this, "Vous devez dabord modifier votre combinaisaon!", Toast.LENGTH_SHORT).show();

                }else if(getNbreChampXCombinaison()!=getNbreChampX()){
                    Toast.makeText(ModifQuinteChampReduitActivity.this, "Vous devez avoir "+getNbreChampXCombinaison()+ " X dans votre combinaison !", Toast.LENGTH_SHORT).show();
                }else if(getNbreAssocieCombinaison()!=associes.size()){

                    // Singular or plural wording, depending on the saved associate count.
                    if(getNbreAssocieCombinaison()==1){
                        Toast.makeText(ModifQuinteChampReduitActivity.this, "Vous devez avoir "+getNbreAssocieCombinaison()+ " associé dans votre combinaison !", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ModifQuinteChampReduitActivity.this, "Vous devez avoir "+getNbreAssocieCombinaison()+ " associés dans votre combinaison !", Toast.LENGTH_SHORT).show();
                    }
                }else if(getNbreChoisi()==0) {
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Jeu", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir "+nbreCase+" variables." );
                }else  if(getNbreChoisi()==nbreCase){
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Jeu", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir "+nbreCase+" chevaux.");

                }else if(getNbreChampX()==0) {
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Jeu", "Votre combinaison doit avoir au moins un X.");
                }else if(getNbreChampX()+getNbreChoisi()!=nbreCase){
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Jeu", "Vous devez remplir les "+nbreCase+" cases de votre combinaison, avec des X ou des numéros de chevaux.");
                }else  if(!(getNbreChampX()<=getNbreVariable())){
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Jeu", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                }
            }
        });

        // The programme button is hidden. Its handler opens ProgrammeActivity with indice "1" when
        // the session has a programme link, and otherwise shows a not-available message.
        programmeButton = (ImageView) findViewById(R.id.btn_programme);
        programmeButton.setVisibility(View.GONE);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Configuration.getSession(ModifQuinteChampReduitActivity.this).getProgrammeLink().equals("")) {
                    Intent intent = new Intent(ModifQuinteChampReduitActivity.this, ProgrammeActivity.class);
                    intent.putExtra("indice", "1");
                    startActivity(intent);
                } else {
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");

                }
            }
        });
        // Runner grid cells. Only 23 are bound, so only the first 23 runners get a cell.
        cheval1TextView =findViewById(R.id.tv1);
        cheval2TextView =findViewById(R.id.tv2);
        cheval3TextView =findViewById(R.id.tv3);
        cheval4TextView =findViewById(R.id.tv4);
        cheval5TextView =findViewById(R.id.tv5);
        cheval6TextView =findViewById(R.id.tv6);
        cheval7TextView =findViewById(R.id.tv7);
        cheval8TextView =findViewById(R.id.tv8);
        cheval9TextView =findViewById(R.id.tv9);
        cheval10TextView =findViewById(R.id.tv10);
        cheval11TextView =findViewById(R.id.tv11);
        cheval12TextView =findViewById(R.id.tv12);
        cheval13TextView =findViewById(R.id.tv13);
        cheval14TextView =findViewById(R.id.tv14);
        cheval15TextView =findViewById(R.id.tv15);
        cheval16TextView =findViewById(R.id.tv16);
        cheval17TextView =findViewById(R.id.tv17);
        cheval18TextView =findViewById(R.id.tv18);
        cheval19TextView =findViewById(R.id.tv19);
        cheval20TextView =findViewById(R.id.tv20);
        cheval21TextView =findViewById(R.id.tv21);
        cheval22TextView =findViewById(R.id.tv22);
        cheval23TextView =findViewById(R.id.tv23);


        // The cc controls start hidden; their handler below only matters if they are shown.
        ccImageView=findViewById(R.id.img_imgb_choix_cc);
        ccImageView.setVisibility(View.GONE);
        ccTextView =findViewById(R.id.tv_cc);
        ccTextView.setVisibility(View.GONE);
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same lock rule as the keypad and the grid: cc and blocageCC both non-zero freeze
                // the combination.
                if(cc!=0 && blocageCC!=0){
                    Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");

                }else {
                    // b records whether the combination passes the same shape checks as submit,
                    // without the change and count checks.
                    boolean b = false;
                    if (getNbreChoisi() == 0) {
                        Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Combinaison", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir cinq variables.");
                    } else if (getNbreChoisi() == nbreCase) {
                        Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Combinaison", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir cinq chevaux.");

                    } else if (getNbreChampX() == 0) {
                        Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Combinaison", "Votre combinaison doit avoir au moins un X.");
                    } else if (getNbreChampX() + getNbreChoisi() != nbreCase) {
                        Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Combinaison", "Vous devez remplir les 5 cases de votre combinaison, avec des X ou des numéros de chevaux.");
                    } else if (!(getNbreChampX() <= getNbreVariable())) {
                        Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Validation Combinaison", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                    } else {
                        b = true;
                    }

                    // The dialog is built before deciding whether to show it, and it is stored in
                    // the shared dialog field, so removeWait and other handlers see this latest
                    // instance.
                    dialog = new Dialog(ModifQuinteChampReduitActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                    // init the layout views
                    TextView messageCCTextView = dialog.findViewById(R.id.edt_confirmation_cc);
                    if (cc == 0) {
                        messageCCTextView.setText(getString(R.string.action_confirmer_cc_message));
                    } else {
                        messageCCTextView.setText(getString(R.string.action_desactive_cc_message));

                    }
                    Button confirmButton = dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    Button annulerButton = dialog.findViewById(R.id.btn_dialog_annuler_cc);

                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Switching on. When blocageCC is 1, the play-count field is disabled
                            // at its current value. Both directions reprice right away.
                            if (cc == 0) {
                                //bloquer le nombre de prises lorsque le cc est choisi
                                if(blocageCC==1){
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

                    annulerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });

                    // && binds before ||. Switching on, with cc at 0, needs b; switching off, with
                    // cc at 1, always shows the dialog.
                    if (b == true && cc == 0 || cc == 1) {
                        dialog.show();

                    }


                }
            }
        });


        // The cost label and play-count field start hidden, but calculCoutTotal still reads the
        // field and writes the label.
        coutTotalTextView=findViewById(R.id.cout_total);
        coutTotalTextView.setText("Coût Total : ");
        coutTotalTextView.setVisibility(View.GONE);
        nbreJeuEditText=findViewById(R.id.nb_jeux);
        nbreJeuEditText.setVisibility(View.GONE);
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        nbreJeuEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Replaces "0" or an over-cap count with "1" and reprices. The setText call fires this
            // watcher again; the second pass sees "1", which passes, so it stops there. An empty
            // field is left as is and counts as one play.
            @Override
            public void afterTextChanged(Editable s) {
                if(nbreJeuEditText.getText().toString().equals("0")){
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }else {
                    if (!verifNbreJeu()) {
                        nbreJeuEditText.setText("1");
                        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                    }
                }
                calculCoutTotal();
            }
        });

        // Slots are bound here, before the per-code block hides the unused ones and before setKeys
        // attaches their touch listener.
        choix1TextView =findViewById(R.id.tv_choix1);
        choix2TextView =findViewById(R.id.tv_choix2);
        choix3TextView =findViewById(R.id.tv_choix3);
        choix4TextView =findViewById(R.id.tv_choix4);
        choix5TextView =findViewById(R.id.tv_choix5);

        // Per-code setup: colour, title, success and error texts, nbreCase and which slots are
        // hidden. The hidden slots match the slot mapping in setChevauxChoisis and
        // getChevauxChoisis.
        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.color.quinte));
            nbreCase=5;
            titreJeuTextView.setText("Quinté Champ réduit");
            msgSuccesJeu="Votre jeu au quinté champ réduit est enregistré avec succés !";
            msgCombinaisonInvalide= getString(R.string.error_combinaison_quinte);
        }else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.color.quarte));
            nbreCase=4;
            titreJeuTextView.setText("Quarté Champ réduit");
            msgSuccesJeu="Votre jeu au quarté champ réduit est enregistré avec succés !";
            choix4TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide=getString(R.string.error_combinaison_quarte);
        }else  if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.color.tierce));
            nbreCase=3;
            titreJeuTextView.setText("Tiercé Champ réduit");
            msgSuccesJeu="Votre jeu au tiercé champ réduit est enregistré avec succés !";
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide=getString(R.string.error_combinaison_tierce);

        }else  if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.color.multi));
            nbreCase=4;
            titreJeuTextView.setText("Multi Champ réduit");
            msgSuccesJeu="Votre jeu au quinté champ réduit est enregistré avec succés !";
            msgCombinaisonInvalide=getString(R.string.error_combinaison_quinte);
        }else  if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT")|| infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT")|| infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
            if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT")){
                titreJeuTextView.setText("Couplé Gagnant Champ Réduit");
                msgSuccesJeu="Votre jeu au couplé gagnant champ réduit est enregistré avec succés !";
            }else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT")){
                titreJeuTextView.setText("Couplé Placé Champ Réduit");
                msgSuccesJeu="Votre jeu au couplé placé champ réduit est enregistré avec succés !";
            }else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
                titreJeuTextView.setText("Couplé Gagnant Placé Champ Réduit");
                msgSuccesJeu="Votre jeu au couplé gagnant placé champ réduit est enregistré avec succés !";
            }
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.color.couple));
            nbreCase=2;
            choix2TextView.setVisibility(View.GONE);
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide=getString(R.string.error_combinaison_couple);
        }


        // Each list splits on ';'. An empty list becomes one empty entry, which matches only a
        // cell or tag with empty text.
        chevauxPartantsNonPartantsDeclares=listeChevauxNonPartantsDeclares.split(";");
        chevauxPartantsNonPartants=listeChevauxNonPartants.split(";");
        chevauxPartants=listeChevauxPartants.split(";");
        chevauxPartantTextView=new TextView[chevauxPartants.length];
        // Maps runner i to grid cell i+1 and writes its number. The if chain stops at index 22, so
        // a runner list longer than 23 leaves the later entries of chevauxPartantTextView null,
        // while the loops below read every entry.
        for(int i=0;i<chevauxPartants.length;i++){

            if(i==0){
                chevauxPartantTextView[i]=cheval1TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==1){
                chevauxPartantTextView[i]=cheval2TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==2){
                chevauxPartantTextView[i]=cheval3TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==3){
                chevauxPartantTextView[i]=cheval4TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==4){
                chevauxPartantTextView[i]=cheval5TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==5){
                chevauxPartantTextView[i]=cheval6TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }if(i==6){
                chevauxPartantTextView[i]=cheval7TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }if(i==7){
                chevauxPartantTextView[i]=cheval8TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }if(i==8){
                chevauxPartantTextView[i]=cheval9TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }if(i==9){
                chevauxPartantTextView[i]=cheval10TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==10){
                chevauxPartantTextView[i]=cheval11TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==11){
                chevauxPartantTextView[i]=cheval12TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==12){
                chevauxPartantTextView[i]=cheval13TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==13){
                chevauxPartantTextView[i]=cheval14TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==14){
                chevauxPartantTextView[i]=cheval15TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }if(i==15){
                chevauxPartantTextView[i]=cheval16TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }if(i==16){
                chevauxPartantTextView[i]=cheval17TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }if(i==17){
                chevauxPartantTextView[i]=cheval18TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }if(i==18){
                chevauxPartantTextView[i]=cheval19TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }if(i==19){
                chevauxPartantTextView[i]=cheval20TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==20){
                chevauxPartantTextView[i]=cheval21TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==21){
                chevauxPartantTextView[i]=cheval22TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==22){
                chevauxPartantTextView[i]=cheval23TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

        }
        // Declared non-runners are painted first, then plain non-runners, so a horse on both lists
        // ends with the non-runner drawable.
        for(int i=0;i<chevauxPartants.length;i++){
            for(int j=0;j<chevauxPartantsNonPartantsDeclares.length;j++){
                if(chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        for(int i=0;i<chevauxPartants.length;i++){
            for(int j=0;j<chevauxPartantsNonPartants.length;j++){
                if(chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_non_partant));
                }
            }
        }


        // Each grid cell gets its own listener bound to that cell, so the handler reads the tapped
        // cell's current text.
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

        setKeys();
        setChevauxChoisis();
        displaySelectedXHorse();

    }

    /**
     * Rebuilds associes and listeAssociesCombinaison from the saved X horses. Because runners are
     * the outer loop, both end in runner order. Saved entries that are not runners, or that
     * already fill a slot, are left out. Example: runners 1 to 16, slots 3,X,7,X and saved "9;4;7"
     * give associes [4, 9] and listeAssociesCombinaison "4;9", with cells 4 and 9 painted orange;
     * 7 is skipped because it sits in slot 3.
     */
    private void displaySelectedXHorse() {


        String listeChevauxChoisis[]=infosCombinaisonData.getSelectedXHorse().split(";");
        for(int i=0;i<chevauxPartants.length;i++){
            for(int j=0;j<listeChevauxChoisis.length;j++){
                if(verifAssocies(listeChevauxChoisis[j])){
                    if(chevauxPartants[i].equals(listeChevauxChoisis[j])){
                                associes.add(listeChevauxChoisis[j]);
                                if(listeAssociesCombinaison.equals("")){
                                   listeAssociesCombinaison=listeChevauxChoisis[j];
                                }else {
                                    listeAssociesCombinaison=listeAssociesCombinaison+";"+listeChevauxChoisis[j];
                                }
                                // The chain covers indices 0 to 22 and reassigns the same cells
                                // onCreate mapped; only the orange colour changes.
                                if (i == 0) {
                                    chevauxPartantTextView[i] = cheval1TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 1) {
                                    chevauxPartantTextView[i] = cheval2TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 2) {
                                    chevauxPartantTextView[i] = cheval3TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 3) {
                                    chevauxPartantTextView[i] = cheval4TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 4) {
                                    chevauxPartantTextView[i] = cheval5TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 5) {
                                    chevauxPartantTextView[i] = cheval6TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 6) {
                                    chevauxPartantTextView[i] = cheval7TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 7) {
                                    chevauxPartantTextView[i] = cheval8TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 8) {
                                    chevauxPartantTextView[i] = cheval9TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 9) {
                                    chevauxPartantTextView[i] = cheval10TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 10) {
                                    chevauxPartantTextView[i] = cheval11TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 11) {
                                    chevauxPartantTextView[i] = cheval12TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 12) {
                                    chevauxPartantTextView[i] = cheval13TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 13) {
                                    chevauxPartantTextView[i] = cheval14TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 14) {
                                    chevauxPartantTextView[i] = cheval15TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 15) {
                                    chevauxPartantTextView[i] = cheval16TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 16) {
                                    chevauxPartantTextView[i] = cheval17TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 17) {
                                    chevauxPartantTextView[i] = cheval18TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 18) {
                                    chevauxPartantTextView[i] = cheval19TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 19) {
                                    chevauxPartantTextView[i] = cheval20TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 20) {
                                    chevauxPartantTextView[i] = cheval21TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 21) {
                                    chevauxPartantTextView[i] = cheval22TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }
                                if (i == 22) {
                                    chevauxPartantTextView[i] = cheval23TextView;
                                    chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                                }

                    }
                }
            }

        }

        }

    /**
     * Keypad handler shared by every runner button, the X key and the clear and close buttons.
     * Close hides the keypad, clear empties the current slot, and any other button passes the lock
     * check before addText. The price is recomputed after every press, including refused ones.
     */
    @Override
    public void onClick(View v) {
        if(v == fermerButton || v==effacerButton){

            if(v==fermerButton){
                disableKeyboard();
            }else if(v==effacerButton){
                effacer();
            }
        }else{

           if((cc!=0 && blocageCC!=0)){
                Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");

            }else {
                addText(v);

            }

        }

        calculCoutTotal();

    }


    /**
     * Public handlers taking a View that pass the work to Configuration with this activity as
     * context.
     */
    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(ModifQuinteChampReduitActivity.this,this,view);
    }




    public void partagerLe(View view) {
        Configuration.partagerLe(ModifQuinteChampReduitActivity.this,this,view);
    }

    /**
     * Caps the play count by game type: 20 for quinté, quarté, tiercé and multi, and 200 for the
     * couplé codes. An empty field counts as 1, and codes not listed have no cap. Over the cap it
     * shows a toast and returns false. Example: 25 plays in a tiercé returns false; 25 in a couplé
     * placé returns true.
     */
    private boolean verifNbreJeu() {

        int nbreJeu = 1;
        boolean leveNbreJeu = true;
        if (!nbreJeuEditText.getText().toString().equals("")) {
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }

        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT") ){
            if(nbreJeu>20){
                Toast.makeText(ModifQuinteChampReduitActivity.this,"Le nbre de prises max autorisé pour quinté champ réduit est : 20",Toast.LENGTH_SHORT).show();

                leveNbreJeu=false;
            }
        }else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT") ){
            if(nbreJeu> 20){
                Toast.makeText(ModifQuinteChampReduitActivity.this,"Le nbre de prises max autorisé pour quarté champ réduit est : 20",Toast.LENGTH_SHORT).show();

                leveNbreJeu=false;
            }
        }else  if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
            if(nbreJeu>20){
                Toast.makeText(ModifQuinteChampReduitActivity.this,"Le nbre de prises max autorisé pour tiercé champ réduit est : 20",Toast.LENGTH_SHORT).show();

                leveNbreJeu=false;
            }
        }else  if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")){
            if(nbreJeu>20){
                Toast.makeText(ModifQuinteChampReduitActivity.this,"Le nbre de prises max autorisé pour multi champ réduit est : 20",Toast.LENGTH_SHORT).show();

                leveNbreJeu=false;
            }
        }else  if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT")|| infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT")|| infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
            if(nbreJeu>200){
                if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT")){
                    Toast.makeText(ModifQuinteChampReduitActivity.this,"Le nbre de prises max autorisé pour couplé gagnant champ réduit est : 200",Toast.LENGTH_SHORT).show();
                }else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT")){
                    Toast.makeText(ModifQuinteChampReduitActivity.this,"Le nbre de prises max autorisé pour couplé placé champ réduit est : 200",Toast.LENGTH_SHORT).show();
                }else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
                    Toast.makeText(ModifQuinteChampReduitActivity.this,"Le nbre de prises max autorisé pour couplé gagnant placé champ réduit est : 200",Toast.LENGTH_SHORT).show();
                }
                leveNbreJeu=false;
            }
        }

        return leveNbreJeu;

    }
    /**
     * Presenter callback for the modification request. The server message is always shown, and the
     * screen closes only when the status is the string "true".
     */
    @Override
    public void modificationSuccess(ResponseData responseData) {
        Toast.makeText(ModifQuinteChampReduitActivity.this,""+responseData.getMessage(),Toast.LENGTH_SHORT).show();
        if(responseData.getStatus().equals("true")) {
            finish();
        }
    }

    /**
     * Callback for a newly placed bet. On status "true" it shows the success text and stores a
     * JeuSqlite row with the offre and combinaison ids and names, the slot string, the associates,
     * cc as "true" or "false", the cost and the play count; it then resets through initialisation.
     * On "false", a new-session flag closes this screen and starts ChargementActivity; otherwise
     * the server message is shown.
     */
    @Override
    public void jeuSuccess(JeuData jeuData) {
        if(jeuData.getStatus().equals("true")) {
            Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, ModifQuinteChampReduitActivity.this.getString(R.string.action_confirmer_jeu), msgSuccesJeu);
            String cc1 = "false";
            if (cc == 1) {
                cc1 = "true";
            }
            JeuSqlite jeuSqlite = new JeuSqlite();
            jeuSqlite.setId(jeuData.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());

            jeuSqlite.setId_combinaison(combinaison.getId());
            jeuSqlite.setName_combinaison(combinaison.getName());

            jeuSqlite.setNbreChevauxChoisis("" + getNbreChoisi());
            jeuSqlite.setVariable(getListeVariable());
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(cc1);
            jeuSqlite.setCombinaison(getChevauxChoisis());
            jeuSqlite.setDate(jeuData.getCreationDate());
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal("" + coutTotal);
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase("" + prixBase);

            // The local database is opened, written once and closed, in that order.
            BaseDeDonnees bd = new BaseDeDonnees(ModifQuinteChampReduitActivity.this);
            bd.ouvrir();
            bd.insererUnJeu(jeuSqlite);
            bd.fermer();

            initialisation();

        }else if(jeuData.getStatus().equals("false")) {
            if (jeuData.getNewSession().equals("true")) {
                ModifQuinteChampReduitActivity.this.finish();
                startActivity(new Intent(ModifQuinteChampReduitActivity.this, ChargementActivity.class));
            } else {
                Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, ModifQuinteChampReduitActivity.this.getString(R.string.action_confirmer_jeu), jeuData.getMessage());
            }
        }

    }

    /**
     * Returns the screen to an empty combination: a fresh associate list, slot 1 current and
     * green, all slots cleared, cc off, one play, and the cost label and coutTotal at the base
     * stake. Grid cells go back to the plain colour, and the non-runner drawables are then painted
     * again in the same order as in onCreate.
     */
    public void initialisation(){
        associes =new ArrayList<>();

        nbreJeuEditText.setEnabled(true);
        nbreChevaux=0;
        positionCombinaison=1;
        cc=0;
        coutTotal=prixBase;
        choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));

        choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix1TextView.setText("");
        choix2TextView.setText("");
        choix3TextView.setText("");
        choix4TextView.setText("");
        choix5TextView.setText("");
        validerButton.setEnabled(true);

        coutTotalTextView.setText("Coût Total : "+prixBase + " "+getString(R.string.promt_devise));
        nbreJeuEditText.setText("1");
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        ccImageView.setImageResource(R.drawable.ic_cc_not_checked);


        //réinitialisation des couleurs des différents chevaux qui ont été sélectionnés
        for(int i=0;i<chevauxPartants.length;i++){
            chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#bbf3f3"));
        }

        for(int i=0;i<chevauxPartants.length;i++){

            for(int j=0;j<chevauxPartantsNonPartantsDeclares.length;j++){
                if(chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_non_partant_declare));


                }

            }
        }


        for(int i=0;i<chevauxPartants.length;i++){
            for(int j=0;j<chevauxPartantsNonPartants.length;j++){



                if(chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_non_partant));


                }

            }
        }
    }

    /**
     * Builds the click listener for one grid cell. Empty cells do nothing. Otherwise the lock is
     * checked, then the declared and plain non-runner lists; each refusal opens its own message
     * dialog stored in the shared dialog field. A runnable horse goes to choixCombinaison.
     */
    View.OnClickListener choixChevaux(TextView cheval){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cheval.getText().toString().equals("")) {
                    if (cc != 0 && blocageCC != 0) {
                        Configuration.afficheMesssageDialog(ModifQuinteChampReduitActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");

                    } else {
                        boolean nonDeclare = false;
                        boolean nonPartant = false;

                        for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                            if (chevauxPartantsNonPartantsDeclares[j].equals(cheval.getText().toString())) {
                                nonDeclare = true;
                                break;
                            }
                        }
                        for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                            if (chevauxPartantsNonPartants[j].equals(cheval.getText().toString())) {
                                nonPartant = true;
                                break;
                            }
                        }
                        if (nonPartant == false && nonDeclare == false) {
                            choixCombinaison(cheval);
                        } else {
                            // The declared list wins when a horse is on both lists, matching the
                            // order used by addText.
                            if(nonDeclare==true){
                                dialog = new Dialog(ModifQuinteChampReduitActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                TextView messageConfirmationJeuTextView = dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button confirmButton = dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                                messageConfirmationJeuTextView.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");
                                confirmButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();

                                    }

                                });

                                dialog.show();
                            }else if(nonPartant==true){
                                dialog = new Dialog(ModifQuinteChampReduitActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                TextView messageConfirmationJeuTextView = dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button confirmButton = dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                                messageConfirmationJeuTextView.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");
                                confirmButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();

                                    }

                                });

                                dialog.show();
                            }



                        }
                    }
                }
            }
        };
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Both presenter failure callbacks only show the given text as a toast; any dialog that is
     * open stays open.
     */
    @Override
    public void onFailure(String s) {
        Toast.makeText(ModifQuinteChampReduitActivity.this, s, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailureModification(String s) {
        Toast.makeText(ModifQuinteChampReduitActivity.this, s, Toast.LENGTH_SHORT).show();

    }

    /**
     * Dismisses the summary and confirmation dialogs, so both fields must already be set, which
     * the submit path ensures. The dialog field is shared with the cc and message dialogs, so the
     * one dismissed is whichever was assigned last.
     */
    @Override
    public void removeWait() {
        dialog.dismiss();
        dialogConfirmation.dismiss();

    }

    @Override
    public void showWait() {

    }

    /**
     * Touching a slot makes it current, paints it green and the others white, hides the system
     * keyboard and shows the custom keypad. It returns true for every event, so the slots consume
     * all touches, and each event of a gesture repeats the same idempotent selection.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tv_choix1) {
            positionCombinaison = 1;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));


        } else if (v.getId() == R.id.tv_choix2) {
            positionCombinaison = 2;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));


        } else if (v.getId() == R.id.tv_choix3) {
            positionCombinaison = 3;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));


        } else if (v.getId() == R.id.tv_choix4) {
            positionCombinaison = 4;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));


        } else if (v.getId() == R.id.tv_choix5) {
            positionCombinaison = 5;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));

        }

        if (v == choix1TextView || v == choix2TextView
                || v == choix3TextView || v == choix4TextView || v == choix5TextView ) {
            hideDefaultKeyboard();
            enableKeyboard();
        }

        return true;
    }

    /**
     * Same slot selection and highlighting as onTouch, without opening the keypad; the drag
     * listeners call it for the dragged or drop-target slot.
     */
    public void modifChoix(View v) {

        if (v.getId() == R.id.tv_choix1) {
            positionCombinaison = 1;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));


        } else if (v.getId() == R.id.tv_choix2) {
            positionCombinaison = 2;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));


        } else if (v.getId() == R.id.tv_choix3) {
            positionCombinaison = 3;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));


        } else if (v.getId() == R.id.tv_choix4) {
            positionCombinaison = 4;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));


        } else if (v.getId() == R.id.tv_choix5) {
            positionCombinaison = 5;
            choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));

        }

    }

    /**
     * Counts X entries in the saved selection; submit requires the edited slots to keep this
     * count. Example: "3;X;7;X" gives 2.
     */
    private int getNbreChampXCombinaison() {
        int n=0;
        String[] chevauxCombinaison=infosCombinaisonData.getSelectedHorse().split(";");

        for(int i=0;i<chevauxCombinaison.length;i++){
            if(chevauxCombinaison[i].equals("X")){
                n++;
            }
        }
        return n;

    }

    /**
     * Number of saved associates, from splitting getSelectedXHorse on ';'. An empty string still
     * splits into one entry, so it counts as 1.
     */
    private int getNbreAssocieCombinaison() {
        String[] combinaisonCode=infosCombinaisonData.getSelectedXHorse().split(";");

        return combinaisonCode.length;
    }

    /**
     * Back first closes the custom keypad if it is showing. Only a back press with the keypad
     * hidden finishes the screen.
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


    // true when every current associate is among the combination's original associates
    private boolean compareAssocies(){
        boolean resultat=true;
        // Submit also requires equal counts, and associes holds no duplicates, so passing this
        // check means the two sets match. Example: saved 4;9 and current [9, 4] give true; current
        // [4, 11] stops at 11 and gives false.
        String[] associesCombinaison=listeAssociesCombinaison.split(";");
        for(int i=0;i<associes.size();i++){
            boolean verifAssocie=false;
            for(int j=0;j<associesCombinaison.length;j++){
                if(associes.get(i).equals(associesCombinaison[j])){
                    verifAssocie=true;
                    break;
                }
            }
            if(verifAssocie==true){
                resultat=true;
            }else{
                resultat=false;
                break;
            }

        }


        return resultat;
    }

}
