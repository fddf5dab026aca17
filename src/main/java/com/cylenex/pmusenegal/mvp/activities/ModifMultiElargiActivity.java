/*
 * Lets the user change the horses of an already placed bet and submit the new selection. onCreate
 * reads the bet from the intent, fills the runner cells and the choice slots (seven for the multi
 * code, twelve otherwise), marks non-runners, and sets the minimum count and texts for each
 * combination code. A runner tap goes through choixChevaux and choixCombinaison into the slot
 * indexed by positionCombinaison; getChoix then rebuilds the count and semicolon list that
 * calculCoutTotal and validation read. Validation opens a recap dialog, then a confirmation dialog
 * whose confirm button asks QuinteElargiPresenter to modify the combination; modificationSuccess
 * closes the screen on success.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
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
import com.cylenex.pmusenegal.mvp.presenter.QuinteElargiPresenter;
import com.cylenex.pmusenegal.mvp.view.QuinteElargiView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import javax.inject.Inject;

/**
 * Implements QuinteElargiView so the presenter can report back through modificationSuccess,
 * jeuSuccess, the two failure callbacks and showWait/removeWait; BaseApp supplies the getDeps()
 * used for injection in onCreate.
 */
public class ModifMultiElargiActivity extends BaseApp implements QuinteElargiView {

    /**
     * Filled by getDeps().inject(this) in onCreate and handed to each QuinteElargiPresenter
     * created on confirmation, so it is null before that call.
     */
    @Inject
    public  Service services;

    /**
     * The bet being edited, read from the "InfosCombinaison" extra. Its combination code drives
     * every per-game branch in this class, and its selected horses are the baseline that
     * validation compares the new list against.
     */
    private InfosCombinaisonData infosCombinaisonData;

    /**
     * Read by getIdCombinaison when no simple variant applies; offre is read by jeuSuccess when a
     * bet is stored locally.
     */
    private CombinaisonData combinaison;
    private OffreData offre;


    private ImageView programmeButton;
    private LinearLayout indicationLinearLayout;
    private TextView alrTextView;

    private TextView hippodromeCourseTextView;
    private TextView titreCourseTextView;
    private TextView nomCourseTextView;
    private TextView lieuCourseTextView;
    private TextView dateCourseTextView;
    private TextView heureFermetureTextView;
    private TextView titreJeuTextView;
    private TextView prixBaseTextView;

    private ImageView effacerImageView;
    private TextView coutTotalTextView;
    /**
     * Game count field, hidden on this screen; a blank or "0" value is priced as one game, and
     * verifNbreJeu caps it at 20 for the multi code.
     */
    private EditText nbreJeuEditText;
    private View includeChoiceHorses1;
    private View includeChoiceHorses2;
    private View includeChoiceHorses3;
    private TextView cheval1TextView;
    private TextView cheval2TextView;
    private TextView cheval3TextView;
    private TextView cheval4TextView;
    private TextView cheval5TextView;
    private TextView cheval6TextView;
    private TextView cheval7TextView;
    private TextView cheval8TextView;
    private TextView cheval9TextView;
    private TextView cheval10TextView;
    private TextView cheval11TextView;
    private TextView cheval12TextView;
    private TextView cheval13TextView;
    private TextView cheval14TextView;
    private TextView cheval15TextView;
    private TextView cheval16TextView;
    private TextView cheval17TextView;
    private TextView cheval18TextView;
    private TextView cheval19TextView;
    private TextView cheval20TextView;
    private TextView cheval21TextView;
    private TextView cheval22TextView;
    private TextView cheval23TextView;
    private TextView cheval24TextView;


    private ImageView ccImageView;
    private TextView ccTextView;
    private Button validerButton;

    /**
     * Choice slots holding the chosen horse numbers. Only indexes 0 to 6 (multi) or 0 to 11 (other
     * codes) are filled and the rest stay null, so every loop over this array must stop at
     * nbreChevauxBase.
     */
    private TextView[] tvcs;
    private RelativeLayout nbjRelativeLayout;
    private LinearLayout containJeuLinearLayout;

    /**
     * The success text is set per code in onCreate, then refined by horse count in jeuSuccess
     * before it is shown.
     */
    private String msgCombinaisonInvalide = "";
    private String msgSuccesJeu = "";

    /**
     * Unit stake used by every price formula and by initialisation. Nothing in this class changes
     * it after this line, so each formula in calculCoutTotal multiplies by 0 here.
     */
    private int prixBase = 0;
    private int coutTotal;

    /**
     * Runner numbers parsed from the game session list; chevauxPartantTextView is sized to match,
     * and index i of one pairs with index i of the other for the first 24 runners.
     */
    private String[]chevauxPartants;
    TextView[]chevauxPartantTextView;
    /**
     * Both non-runner arrays come from splitting strings that default to "", and "".split(";")
     * yields one empty element, so these arrays always hold at least one entry.
     */
    private String[]chevauxPartantsNonPartants;
    private String[]chevauxPartantsNonPartantsDeclares;
    private String listeChevauxPartants = "";
    private String listeChevauxNonPartantsDeclares = "";
    private String listeChevauxNonPartants = "";
    private String titre = "";

    /**
     * Rebuilt by getChoix from the non-empty slots, in slot order, as numbers joined by ';';
     * nbreChevauxChoisi holds their count. Both are stale until getChoix runs again after a slot
     * changes.
     */
    private String listeChevauxChoisi = "";
    private int nbreChevauxChoisi = 0;

    private int nbreChevaux = 0;
    /**
     * Index in tvcs of the active slot: the one choixCombinaison writes into and the erase button
     * clears.
     */
    private int positionCombinaison = 0;

    /**
     * cc is a 0/1 flag toggled from the tv_cc dialog; at 1 it multiplies the price by
     * nbreCombinaisonSimple. When blocageCC is also 1, the slots, runner cells and erase button
     * refuse edits.
     */
    private int cc = 0;
    /**
     * Minimum horses needed before pricing or validation; onCreate overrides it per combination
     * code, and it stays 6 for any code that none of those branches match.
     */
    private int minChevauxChoisi = 6;

    /**
     * Number of usable slots: 12 by default, set to 7 for the multi code late in onCreate, after
     * the slot listeners are bound. Listeners read it at click time, so they see the final value.
     */
    private int nbreChevauxBase = 12;
    /**
     * Count of horses in the original selection. For the multi code it is both the exact number
     * required and the selector of which slots are shown.
     */
    private int typeMulti;
    private int blocageCC = 0;

    /**
     * dialog is reused by the recap, CC and non-runner popups, so it refers to whichever of them
     * was created last; removeWait dismisses whatever it holds at that moment.
     */
    private Dialog dialog;
    private Dialog dialogConfirmation;
    private Dialog dialogConfirmationCC;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu);
        getDeps().inject(this);
        indicationLinearLayout = findViewById(R.id.ll_indication);
        alrTextView = findViewById(R.id.tv_alr);
        nomCourseTextView = findViewById(R.id.tv_nom_course);
        nomCourseTextView.setVisibility(View.GONE);
        lieuCourseTextView = findViewById(R.id.tv_lieu_course);
        lieuCourseTextView.setVisibility(View.GONE);

        // getSelectedHorse() is split on ';', so a value such as "3;8;11;14" gives four entries
        // and typeMulti 4.
        infosCombinaisonData= (InfosCombinaisonData) getIntent().getExtras().getSerializable("InfosCombinaison");
        String[] selectedHorse = infosCombinaisonData.getSelectedHorse().split(";");
        typeMulti = selectedHorse.length;

        // Only these three exact codes produce a label; any other value leaves tv_alr with its
        // layout text.
        if(infosCombinaisonData.getAlr().equals("ALR1") ){
            alrTextView.setText("ALR 1");
        }
        if(infosCombinaisonData.getAlr().equals("ALR2") ){
            alrTextView.setText("ALR 2");
        }
        if(infosCombinaisonData.getAlr().equals("ALR3") ){
            alrTextView.setText("ALR 3");
        }

        containJeuLinearLayout = findViewById(R.id.ll_back_jeu_contain);

        effacerImageView = findViewById(R.id.img_effacer);

        // Clears only the active slot and reprices. positionCombinaison stays where it is, so the
        // next runner tapped refills the same slot. Edits are allowed while cc or blocageCC is 0;
        // with both at 1 a dialog refuses the change.
        effacerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cc == 0 || blocageCC == 0){
                    tvcs[positionCombinaison].setText("");
                    calculCoutTotal();
                }
                else{
                    Configuration.afficheMesssageDialog(ModifMultiElargiActivity.this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
                }
            }
        });
        includeChoiceHorses1 = findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2 = findViewById(R.id.layout_content_choice_horses2);
        includeChoiceHorses3 = findViewById(R.id.layout_content_choice_multi);
        // The second horse panel is shown and the first hidden; for the multi code the branch
        // further down hides both and shows the multi panel.
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);
        // Null lists become "" so the split calls below never run on null. getNonDeclared() feeds
        // listeChevauxNonPartants and getNonRunners() feeds listeChevauxNonPartantsDeclares.
        if(infosCombinaisonData.getNonDeclared()==null){
            listeChevauxNonPartants = "";
        }else {
            listeChevauxNonPartants = infosCombinaisonData.getNonDeclared();
        }
        if(infosCombinaisonData.getNonRunners()==null){
            listeChevauxNonPartantsDeclares = "";
        }
        else{
            listeChevauxNonPartantsDeclares = infosCombinaisonData.getNonRunners();
        }
        listeChevauxPartants = infosCombinaisonData.getGameSessionHorses();
        // titre is used as the screen title only by the multi branch further down; the other codes
        // set fixed titles.
        titre = infosCombinaisonData.getCombinationName();
        hippodromeCourseTextView = findViewById(R.id.tv_titre_hippodrome);
        hippodromeCourseTextView.setVisibility(View.GONE);
        titreCourseTextView = findViewById(R.id.tv_titre_course);
        titreCourseTextView.setVisibility(View.GONE);
        titreCourseTextView.setSelected(true);
        dateCourseTextView = findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(infosCombinaisonData.getGameDate());
        heureFermetureTextView = findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(infosCombinaisonData.getClosedHorse());

        titreJeuTextView = findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText(infosCombinaisonData.getCombinationName());

        nbjRelativeLayout = findViewById(R.id.nbj);
        nbjRelativeLayout.setVisibility(View.GONE);

        // The price label, game-count row and total are hidden on this screen, yet calculCoutTotal
        // keeps writing to them.
        prixBaseTextView = findViewById(R.id.tv_mise_base);
        prixBaseTextView.setVisibility(View.GONE);
        prixBaseTextView.setText("Mise de base : "+prixBase+" "+getString(R.string.promt_devise));
        coutTotal = prixBase;

        validerButton = findViewById(R.id.btn_valider);
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // verifNbreJeu runs first so an over-limit game count stops validation here;
                // getChoix runs next so the count and list reflect the slots before the checks
                // below.
                if(!verifNbreJeu()){
                    return;
                }

                getChoix();

                // && binds tighter than ||, so this reads: multi with exactly typeMulti horses and
                // a list that differs from the original, OR (non-multi with at least
                // minChevauxChoisi horses and a non-empty id from getIdCombinaison).
                // getIdCombinaison is evaluated only on that second path. Example: multi with
                // typeMulti 4 and original "3;8;11;14"; slots giving "3;8;11;15" open the recap,
                // while unchanged slots reach the "modify first" toast below.
                if(((infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")) && (nbreChevauxChoisi == typeMulti) && (!listeChevauxChoisi.equals(infosCombinaisonData.getSelectedHorse()))) ||
                        ((!infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")) && (nbreChevauxChoisi >= minChevauxChoisi)) && (!getIdCombinaison().equals(""))) {

                    dialog = new Dialog(ModifMultiElargiActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_validation_modification)+"</font>"));

                    ProgressBar jeuProgressBar = dialog.findViewById(R.id.jeu_progress);

                    View includeHorses1 = dialog.findViewById(R.id.layout_content_choice_horses1);
                    View includeHorses2 = dialog.findViewById(R.id.layout_content_choice_horses2);
                    View includeHorses3 = dialog.findViewById(R.id.layout_content_choice_multi);


                    if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")){
                        includeHorses1.setVisibility(View.GONE);
                        includeHorses3.setVisibility(View.VISIBLE);

                        // The seven recap cells mirror the seven multi slots one to one, with the
                        // same indexes hidden for each typeMulti, so copying index i to index i
                        // leaves hidden positions empty.
                        TextView[] textViewMultis = new TextView[7];
                        textViewMultis[0] = dialog.findViewById(R.id.tv_choix_multi1);
                        textViewMultis[0].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this, R.drawable.forme_choix_combinaison__blanc));
                        textViewMultis[1] = dialog.findViewById(R.id.tv_choix_multi2);
                        textViewMultis[2] = dialog.findViewById(R.id.tv_choix_multi3);
                        textViewMultis[3] = dialog.findViewById(R.id.tv_choix_multi4);
                        textViewMultis[4] = dialog.findViewById(R.id.tv_choix_multi5);
                        textViewMultis[5] = dialog.findViewById(R.id.tv_choix_multi6);
                        textViewMultis[6] = dialog.findViewById(R.id.tv_choix_multi7);
                        dialog.findViewById(R.id.img_effacer_multi).setVisibility(View.GONE);

                        if(typeMulti == 4){
                            textViewMultis[3].setVisibility(View.GONE);
                            textViewMultis[4].setVisibility(View.GONE);
                            textViewMultis[5].setVisibility(View.GONE);

                        }
                        else if(typeMulti == 5){
                            textViewMultis[4].setVisibility(View.GONE);
                            textViewMultis[5].setVisibility(View.GONE);
                        }
                        else if(typeMulti == 6){
                            textViewMultis[5].setVisibility(View.GONE);
                        }

                        // nbreChevauxBase is 7 on this path, matching the length of
                        // textViewMultis.
                        for (int i = 0; i < nbreChevauxBase ; i++) {
                            textViewMultis[i].setText(tvcs[i].getText().toString());
                        }

                    }
                    else{
                        TextView[] textViews = {
                                dialog.findViewById(R.id.tv_dialog_choix_elargi1),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi2),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi3),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi4),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi5),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi6),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi7),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi8),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi9),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi10),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi11),
                                dialog.findViewById(R.id.tv_dialog_choix_elargi12)};

                        // Compacts the twelve slots into the dialog cells: pas counts the empty
                        // slots seen so far and shifts later numbers left. Example: slots
                        // "5","","9","2" put 5, 9 and 2 into cells 0, 1 and 2.
                        int pas = 0;
                        for (int i = 0; i < nbreChevauxBase; i++) {
                            if(!tvcs[i].getText().toString().equals("")){
                                textViews[(i-pas)].setText(tvcs[i].getText().toString());
                            }
                            else{
                                pas++;
                            }
                        }
                    }

                    // The game count, total and CC value are filled in but hidden, so the recap
                    // shows only the horses.
                    TextView nbJeuTextView = dialog.findViewById(R.id.tv_val_nbre_jeu);
                    ((TextView)dialog.findViewById(R.id.tv_nbre_jeu)).setVisibility(View.INVISIBLE);
                    nbJeuTextView.setVisibility(View.INVISIBLE);
                    nbJeuTextView.setText(nbreJeuEditText.getText().toString());

                    ((TextView)dialog.findViewById(R.id.tv_montant_total)).setVisibility(View.GONE);
                    TextView montantTotalTextView =  dialog.findViewById(R.id.tv_val_montant_total);
                    montantTotalTextView.setText(Configuration.separateurMillier(coutTotal+"")+" "+getString(R.string.promt_devise));
                    montantTotalTextView.setVisibility(View.GONE);

                    ((TextView)dialog.findViewById(R.id.tv_cc)).setVisibility(View.GONE);
                    TextView ccTextView =  dialog.findViewById(R.id.tv_val_cc);

                    // cc values 0 and 1 map to "Non" and "Oui"; any other value leaves the layout
                    // text.
                    if(cc == 0){
                        ccTextView.setText("Non");
                    }
                    if(cc == 1){
                        ccTextView.setText("Oui");
                    }
                    ccTextView.setVisibility(View.GONE);

                    Button confirmerJeuButton = dialog.findViewById(R.id.btn_dialog_confirm);
                    Button annulerJeuButton = dialog.findViewById(R.id.btn_dialog_annuler);

                    confirmerJeuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Second step: a separate confirmation dialog. Cancelling it returns
                            // to the recap, which stays open underneath.
                            dialogConfirmation = new Dialog(ModifMultiElargiActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);

                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_modification)+"</font>"));

                            TextView textView = dialogConfirmation.findViewById(R.id.edt_confirmation_jeu);
                            textView.setText(getString(R.string.msg_confirmation_modification));

                            ProgressBar jeuProgressBar = dialogConfirmation.findViewById(R.id.jeu_progress);
                            Button confirmerModifButton = dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            Button annulerModifButton = dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                            confirmerModifButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Every button of both dialogs is disabled and the spinner
                                    // shown before the request, so it cannot be sent twice while
                                    // pending.
                                    confirmerModifButton.setEnabled(false);
                                    annulerModifButton.setEnabled(false);
                                    jeuProgressBar.setVisibility(View.VISIBLE);
                                    confirmerJeuButton.setEnabled(false);
                                    annulerJeuButton.setEnabled(false);
                                    int currentCC = cc;
                                    // Sends the bearer token, the edited bet's id, the new
                                    // semicolon list, an empty string and the account phone
                                    // number; the result comes back through the QuinteElargiView
                                    // callbacks.
                                    new QuinteElargiPresenter(ModifMultiElargiActivity.this,services,ModifMultiElargiActivity.this)
                                            .modifCombinaison(
                                                    "Bearer "
                                                            + Configuration.getToken(ModifMultiElargiActivity.this).getId_token(),
                                                    infosCombinaisonData.getId(),
                                                    listeChevauxChoisi,
                                                    "",
                                                    Configuration.getAcces(ModifMultiElargiActivity.this).getTelephone());
                                }
                            });
                            annulerModifButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogConfirmation.dismiss();
                                }
                            });
                            dialogConfirmation.show();
                        }
                    });

                    annulerJeuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
                else if(listeChevauxChoisi.equals(infosCombinaisonData.getSelectedHorse())){
                    Toast.makeText(ModifMultiElargiActivity.this,"Vous devez dabord modifier votre combinaisaon!",Toast.LENGTH_SHORT).show();
                }
                else{
                    // The multi code demands an exact count and the others a minimum;
                    // minChevauxChoisi of 1 only switches to the singular wording.
                    if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")){
                        Toast.makeText(ModifMultiElargiActivity.this,"Vous devez choisir "+typeMulti+" chevaux.",Toast.LENGTH_SHORT).show();
                    }
                    else if(minChevauxChoisi == 1){
                        Toast.makeText(ModifMultiElargiActivity.this,"Vous devez choisir "+minChevauxChoisi+" cheval au minimum.",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(ModifMultiElargiActivity.this,"Vous devez choisir "+minChevauxChoisi+" chevaux au minimum.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Hidden on this screen; when shown, it opens the programme only if the session holds a
        // non-empty link, and shows a message otherwise.
        programmeButton = findViewById(R.id.btn_programme);
        programmeButton.setVisibility(View.GONE);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Configuration.getSession(ModifMultiElargiActivity.this).getProgrammeLink().equals("")){
                    Intent intent = new Intent(ModifMultiElargiActivity.this, ProgrammeActivity.class);
                    intent.putExtra("indice","1");
                    startActivity(intent);
                }
                else{
                    Configuration.afficheMesssageDialog(ModifMultiElargiActivity.this,"Programme Jeu","Le programme du jeu n'est pas encore disponible");
                }
            }
        });

        cheval1TextView = findViewById(R.id.tv1);
        cheval2TextView = findViewById(R.id.tv2);
        cheval3TextView = findViewById(R.id.tv3);
        cheval4TextView = findViewById(R.id.tv4);
        cheval5TextView = findViewById(R.id.tv5);
        cheval6TextView = findViewById(R.id.tv6);
        cheval7TextView = findViewById(R.id.tv7);
        cheval8TextView = findViewById(R.id.tv8);
        cheval9TextView = findViewById(R.id.tv9);
        cheval10TextView = findViewById(R.id.tv10);
        cheval11TextView = findViewById(R.id.tv11);
        cheval12TextView = findViewById(R.id.tv12);
        cheval13TextView = findViewById(R.id.tv13);
        cheval14TextView = findViewById(R.id.tv14);
        cheval15TextView = findViewById(R.id.tv15);
        cheval16TextView = findViewById(R.id.tv16);
        cheval17TextView = findViewById(R.id.tv17);
        cheval18TextView = findViewById(R.id.tv18);
        cheval19TextView = findViewById(R.id.tv19);
        cheval20TextView = findViewById(R.id.tv20);
        cheval21TextView = findViewById(R.id.tv21);
        cheval22TextView = findViewById(R.id.tv22);
        cheval23TextView = findViewById(R.id.tv23);
        cheval24TextView = findViewById(R.id.tv24);

        ccImageView = findViewById(R.id.img_imgb_choix_cc);
        ccImageView.setVisibility(View.GONE);

        ccTextView = findViewById(R.id.tv_cc);
        ccTextView.setVisibility(View.GONE);
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turning CC on needs at least minChevauxChoisi horses, but turning it off is
                // always offered: the dialog shows when voirPopUp is true and cc is 0, or whenever
                // cc is 1. The dialog is built even when it will not be shown, and the local
                // ccTextView below shadows the field and holds the dialog message.
                if(cc == 0 || blocageCC == 0){
                    boolean voirPopUp = true;
                    if (nbreChevauxChoisi < minChevauxChoisi){
                        Toast.makeText(ModifMultiElargiActivity.this,"Vous devez dabord valider votre combinaison. Veuillez choisir au minimum "+minChevauxChoisi+" chevaux.",Toast.LENGTH_SHORT).show();
                        voirPopUp = false;
                    }

                    dialog = new Dialog(ModifMultiElargiActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));

                    TextView ccTextView = dialog.findViewById(R.id.edt_confirmation_cc);
                    if(cc == 0){
                        ccTextView.setText(getString(R.string.action_confirmer_cc_message));
                    }
                    else{
                        ccTextView.setText(getString(R.string.action_desactive_cc_message));
                    }

                    Button confirmerCCButton = dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    Button annulerCCButton = dialog.findViewById(R.id.btn_dialog_annuler_cc);

                    confirmerCCButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles the flag, swaps the icon and reprices so the label follows
                            // the flag; switching on with blocageCC at 1 also locks the game count
                            // field.
                            if(cc == 0){
                                cc = 1;
                                if(blocageCC == 1){
                                    nbreJeuEditText.setEnabled(false);
                                }
                                ccImageView.setImageResource(R.drawable.ic_cc_checked);
                                calculCoutTotal();
                            }
                            else if(cc == 1){
                                cc = 0;
                                ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
                                calculCoutTotal();
                            }
                            dialog.dismiss();
                        }
                    });
                    annulerCCButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    if((voirPopUp && cc == 0) || cc == 1){
                        dialog.show();
                    }
                }
                else{
                    Configuration.afficheMesssageDialog(ModifMultiElargiActivity.this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
                }
            }
        });

        coutTotalTextView = findViewById(R.id.cout_total);
        coutTotalTextView.setVisibility(View.GONE);
        coutTotalTextView.setText("Coût Total : ");

        nbreJeuEditText = findViewById(R.id.nb_jeux);
        nbreJeuEditText.setVisibility(View.GONE);

        // afterTextChanged resets "0" and any count that verifNbreJeu rejects to "1". The setText
        // inside the watcher fires it once more, but "1" passes both checks, so it settles after
        // that extra pass; the cursor is moved to the end each time.
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        nbreJeuEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(nbreJeuEditText.getText().toString().equals("0")){
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }
                else if(!verifNbreJeu()){
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }

                calculCoutTotal();
            }
        });

        // Sized for 20 but filled only up to the slot count; which layout ids are used depends on
        // whether the code is the multi one.
        tvcs = new TextView[20];
        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")){
            tvcs[0] = findViewById(R.id.tv_choix_multi1);
            tvcs[1] = findViewById(R.id.tv_choix_multi2);
            tvcs[2] = findViewById(R.id.tv_choix_multi3);
            tvcs[3] = findViewById(R.id.tv_choix_multi4);
            tvcs[4] = findViewById(R.id.tv_choix_multi5);
            tvcs[5] = findViewById(R.id.tv_choix_multi6);
            tvcs[6] = findViewById(R.id.tv_choix_multi7);

            // Index 6 always takes the last horse of the original selection and the unused middle
            // slots are hidden. Example typeMulti 4 with "3;8;11;14": slots 0, 1 and 2 get 3, 8
            // and 11, slots 3 to 5 are hidden, slot 6 gets 14. Only counts 4 to 7 are laid out
            // here.
            if(typeMulti == 4){
                tvcs[3].setVisibility(View.GONE);
                tvcs[4].setVisibility(View.GONE);
                tvcs[5].setVisibility(View.GONE);

                tvcs[0].setText(selectedHorse[0]);
                tvcs[1].setText(selectedHorse[1]);
                tvcs[2].setText(selectedHorse[2]);
                tvcs[6].setText(selectedHorse[3]);
            }
            else if(typeMulti == 5){
                tvcs[4].setVisibility(View.GONE);
                tvcs[5].setVisibility(View.GONE);

                tvcs[0].setText(selectedHorse[0]);
                tvcs[1].setText(selectedHorse[1]);
                tvcs[2].setText(selectedHorse[2]);
                tvcs[3].setText(selectedHorse[3]);
                tvcs[6].setText(selectedHorse[4]);
            }
            else if(typeMulti == 6){
                tvcs[5].setVisibility(View.GONE);

                tvcs[0].setText(selectedHorse[0]);
                tvcs[1].setText(selectedHorse[1]);
                tvcs[2].setText(selectedHorse[2]);
                tvcs[3].setText(selectedHorse[3]);
                tvcs[4].setText(selectedHorse[4]);
                tvcs[6].setText(selectedHorse[5]);
            }
            else if(typeMulti == 7){
                tvcs[0].setText(selectedHorse[0]);
                tvcs[1].setText(selectedHorse[1]);
                tvcs[2].setText(selectedHorse[2]);
                tvcs[3].setText(selectedHorse[3]);
                tvcs[4].setText(selectedHorse[4]);
                tvcs[5].setText(selectedHorse[5]);
                tvcs[6].setText(selectedHorse[6]);
            }

            // Seven slot listeners, each capturing its own slot and index.
            for (int i = 0; i < 7 ; i++) {
                tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i],i));
            }
        }
        else{
            tvcs[0] = findViewById(R.id.tv_choix_elargi1);
            tvcs[1] = findViewById(R.id.tv_choix_elargi2);
            tvcs[2] = findViewById(R.id.tv_choix_elargi3);
            tvcs[3] = findViewById(R.id.tv_choix_elargi4);
            tvcs[4] = findViewById(R.id.tv_choix_elargi5);
            tvcs[5] = findViewById(R.id.tv_choix_elargi6);
            tvcs[6] = findViewById(R.id.tv_choix_elargi7);
            tvcs[7] = findViewById(R.id.tv_choix_elargi8);
            tvcs[8] = findViewById(R.id.tv_choix_elargi9);
            tvcs[9] = findViewById(R.id.tv_choix_elargi10);
            tvcs[10] = findViewById(R.id.tv_choix_elargi11);
            tvcs[11] = findViewById(R.id.tv_choix_elargi12);

            for (int i = 0; i < nbreChevauxBase  ; i++) {
                tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i],i));
            }
        }

        // Split here, after the null defaults, so each array is ready for the highlighting passes
        // below and for choixChevaux.
        chevauxPartantsNonPartantsDeclares = listeChevauxNonPartantsDeclares.split(";");
        chevauxPartantsNonPartants = listeChevauxNonPartants.split(";");
        chevauxPartants = listeChevauxPartants.split(";");
        chevauxPartantTextView = new TextView[chevauxPartants.length];

        // Each code sets the background colour, title, minimum count and success text; the couplé,
        // pari simple and multi codes also hide the CC controls. The multi branch switches to the
        // seven-slot panel and requires exactly typeMulti horses.
        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.quinte));
            minChevauxChoisi = 5;
            titreJeuTextView.setText("Quinté Simple & Élargi");
            msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.quarte));
            minChevauxChoisi = 4;
            titreJeuTextView.setText("Quarté Simple & Élargi");
            msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.tierce));
            minChevauxChoisi = 3;
            titreJeuTextView.setText("Tiercé Simple & Élargi");
            msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.couple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 2;
            titreJeuTextView.setText("Couplé Gagnant");
            msgSuccesJeu = "Votre jeu au couplé gagnant est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.couple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 2;
            titreJeuTextView.setText("Couplé Placé");
            msgSuccesJeu = "Votre jeu au couplé placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.couple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 2;
            titreJeuTextView.setText("Couplé Gagnant Placé");
            msgSuccesJeu = "Votre jeu au couplé gagnant placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.pari_simple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 1;
            titreJeuTextView.setText("Pari Simple Gagnant");
            msgSuccesJeu = "Votre jeu au pari simple gagnant est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.pari_simple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 1;
            titreJeuTextView.setText("Pari Simple Placé");
            msgSuccesJeu = "Votre jeu au pari simple placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.pari_simple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 1;
            titreJeuTextView.setText("Pari Simple Gagnant Placé");
            msgSuccesJeu = "Votre jeu au pari simple gagnant placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")){
            nbreChevauxBase = 7;
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            includeChoiceHorses1.setVisibility(View.GONE);
            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses3.setVisibility(View.VISIBLE);

            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this,R.color.multi));
            minChevauxChoisi = typeMulti;
            titreJeuTextView.setText(titre);
            msgSuccesJeu = "Votre jeu au multi simple est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }

        // Up to 24 runners are mapped to cells. Indexes past 23 leave null entries in
        // chevauxPartantTextView, which the passes below skip.
        for (int i = 0; i < chevauxPartants.length; i++) {
            if(i==0){
                chevauxPartantTextView[i] = cheval1TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==1){
                chevauxPartantTextView[i] = cheval2TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==2){
                chevauxPartantTextView[i] = cheval3TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==3){
                chevauxPartantTextView[i] = cheval4TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==4){
                chevauxPartantTextView[i] = cheval5TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==5){
                chevauxPartantTextView[i] = cheval6TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==6){
                chevauxPartantTextView[i] = cheval7TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==7){
                chevauxPartantTextView[i] = cheval8TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==8){
                chevauxPartantTextView[i] = cheval9TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==9){
                chevauxPartantTextView[i] = cheval10TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==10){
                chevauxPartantTextView[i] = cheval11TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==11){
                chevauxPartantTextView[i] = cheval12TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==12){
                chevauxPartantTextView[i] = cheval13TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==13){
                chevauxPartantTextView[i] = cheval14TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==14){
                chevauxPartantTextView[i] = cheval15TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==15){
                chevauxPartantTextView[i] = cheval16TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==16){
                chevauxPartantTextView[i] = cheval17TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==17){
                chevauxPartantTextView[i] = cheval18TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==18){
                chevauxPartantTextView[i] = cheval19TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==19){
                chevauxPartantTextView[i] = cheval20TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==20){
                chevauxPartantTextView[i] = cheval21TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==21){
                chevauxPartantTextView[i] = cheval22TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==22){
                chevauxPartantTextView[i] = cheval23TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==23){
                chevauxPartantTextView[i] = cheval24TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

        }

        // Declared non-runners are painted first and plain non-runners second, so a number present
        // in both lists ends with the forme_non_partant background. Null cells past index 23 are
        // skipped.
        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                if (chevauxPartantTextView[i] != null && chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {

                if (chevauxPartantTextView[i] != null && chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this, R.drawable.forme_non_partant));
                }
            }
        }

        // Every runner cell gets its own listener capturing that cell, including cells left
        // without a runner; choixChevaux ignores cells with empty text.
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

        Configuration.fermerClavier(ModifMultiElargiActivity.this,nbreJeuEditText);
    }

    /**
     * Builds the runner-cell handler. When edits are allowed, a non-empty cell is checked against
     * both non-runner lists and, if in neither, passed to choixCombinaison; declared non-runners
     * are tested first and get their own message. The cap of 12 relies on nbreChevauxChoisi as
     * last refreshed by getChoix inside the previous calculCoutTotal.
     */
    View.OnClickListener choixChevaux(final TextView cheval){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(cc == 0 || blocageCC == 0){
                    // Empty cells are rejected first, so the single empty entry a blank non-runner
                    // list splits into never matches.
                    if ((!cheval.getText().toString().equals("")) && (nbreChevauxChoisi < 12)) {
                        boolean isCheckedChevauxPartantsNonPartantsDeclares = false;
                        for (int i = 0; i < chevauxPartantsNonPartantsDeclares.length; i++) {
                            if (chevauxPartantsNonPartantsDeclares[i].equals(cheval.getText().toString())) {
                                isCheckedChevauxPartantsNonPartantsDeclares = true;
                                break;
                            }
                        }

                        boolean isCheckedChevauxPartantsNonPartants = false;
                        for (int i = 0; i < chevauxPartantsNonPartants.length; i++) {
                            if (chevauxPartantsNonPartants[i].equals(cheval.getText().toString())) {
                                isCheckedChevauxPartantsNonPartants = true;
                                break;
                            }
                        }

                        if (isCheckedChevauxPartantsNonPartants || isCheckedChevauxPartantsNonPartantsDeclares) {
                            if (isCheckedChevauxPartantsNonPartantsDeclares) {
                                dialog = new Dialog(ModifMultiElargiActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);

                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                TextView textView = dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button button = dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                                textView.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            } else if (isCheckedChevauxPartantsNonPartants) {
                                dialog = new Dialog(ModifMultiElargiActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);

                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                TextView textView = dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button button = dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                                textView.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        } else {
                            choixCombinaison(cheval.getText().toString());
                        }
                    } else if (nbreChevauxChoisi == 12) {
                        Toast.makeText(ModifMultiElargiActivity.this, "Votre combinaison ne doit pas d&passer 12 chevaux.", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every permitted tap, including refused ones, to refresh
                    // nbreChevauxChoisi and the cost label.
                    calculCoutTotal();
                }
                else{
                    Configuration.afficheMesssageDialog(ModifMultiElargiActivity.this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
                }
            }
        };
    }

    /**
     * Slot handler: makes slot i the active one, refreshes the count, blanks the cost label under
     * the minimum, and paints slot i green and the other slots #ececec. Tapping a filled slot and
     * then a runner replaces that slot's number, unless the number is already in another slot.
     */
    View.OnClickListener ecouteurCombinaison(final TextView tvc, final int i){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                positionCombinaison = i;

                getChoix();

                // Under the minimum the amount is blanked so an older price is not left on screen.
                if(nbreChevauxChoisi < minChevauxChoisi){
                    coutTotalTextView.setText("Coût Total : ");
                }
                for (int j = 0; j < nbreChevauxBase; j++) {
                    if(j == i){
                        tvc.setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                    }
                    else{
                        tvcs[j].setBackgroundColor(Color.parseColor("#ececec"));
                    }
                }
            }
        };
    }

    /**
     * On finger down, starts a drag whose local state is the touched view itself, which
     * MyDragListener reads on drop, and makes that view the active slot through modifChoix. Other
     * touch actions return false and are not consumed.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);
                view.startDrag(data, shadowBuilder, view, 0);
                modifChoix(view);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Drop handler that swaps slot contents: on ACTION_DROP it exchanges the texts of the dragged
     * view and the target, makes the source visible again and marks the target active. Actions not
     * listed in the switch, such as location updates, also restore the source's visibility.
     * Returning true for every event keeps this view receiving the drag.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__blanc);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // échange des numéros entre la case source et la case cible
                    TextView view = (TextView) event.getLocalState();
                    TextView target = (TextView) v;

                    String tmp = target.getText().toString();
                    target.setText(view.getText().toString());
                    view.setText(tmp);

                    view.setVisibility(View.VISIBLE);
                    modifChoix(v);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // do nothing
                    break;
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    /**
     * Same effect as the slot listener, but it finds the slot by identity in tvcs; if the view is
     * not one of the first nbreChevauxBase slots, all slots are greyed and positionCombinaison
     * keeps its old value.
     */
    public void modifChoix(View view){
        getChoix();

        if(nbreChevauxChoisi < minChevauxChoisi){
            coutTotalTextView.setText("Coût Total : ");
        }
        for (int i = 0; i < nbreChevauxBase; i++) {
            if(view == tvcs[i]){
                positionCombinaison = i;
                tvcs[i].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
            }
            else{
                tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
            }
        }
    }

    /**
     * Resets, then rebuilds the count and list from slots 0 to nbreChevauxBase-1, skipping empty
     * ones. Example with slots "4","","9","12": count 3, list "4;9;12". For the multi code this
     * walks 0, 1, 2 up to 6, the order onCreate filled them, so an untouched selection rebuilds
     * the exact original string that validation compares against. Both branches perform the same
     * walk.
     */
    private void getChoix(){

        nbreChevauxChoisi = 0;
        listeChevauxChoisi = "";

        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")){
            for (int i = 0; i < nbreChevauxBase; i++) {
                if(!tvcs[i].getText().toString().equals("")){
                    nbreChevauxChoisi++;

                    // The first number starts the list so no leading ';' appears.
                    if(listeChevauxChoisi.equals("")){
                        listeChevauxChoisi = tvcs[i].getText().toString();
                    }
                    else{
                        listeChevauxChoisi = listeChevauxChoisi +";"+tvcs[i].getText().toString();
                    }
                }
            }
        }
        else{
            for (int i = 0; i < nbreChevauxBase; i++) {
                if(!tvcs[i].getText().toString().equals("")){
                    nbreChevauxChoisi++;

                    if(listeChevauxChoisi.equals("")){
                        listeChevauxChoisi = tvcs[i].getText().toString();
                    }
                    else{
                        listeChevauxChoisi = listeChevauxChoisi +";"+tvcs[i].getText().toString();
                    }
                }
            }
        }
    }

    // Nombre d'arrangements ordonnés des chevaux choisis selon le type de pari
    private int getFactoriel(int entier){
        // Multiplies n by n-1 and onward, with as many factors as places in the bet: five for
        // quinté, four for quarté, three for tiercé, two for the couplé codes, and 0 for any other
        // code. Example quinté with n=6: 6·5·4·3·2 = 720. At the 12-horse cap the largest value,
        // 95040, fits easily in an int.
        int resultat = 0;
        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            resultat = ((entier -1)*entier*(entier -2)*(entier -3))*(entier -4);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            resultat = ((entier -1)*entier*(entier -2))*(entier -3);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            resultat = ((entier -1)*entier)*(entier -2);
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")){
            resultat = entier*(entier-1);
        }

        return resultat;
    }

    /**
     * When an élargi code has exactly its simple count (5, 4 or 3), the id of the matching simple
     * combination is read from the local database; every other case returns combinaison's id. If
     * the query finds no row the result is "", which makes validation refuse the non-multi path.
     */
    private String getIdCombinaison(){
        String idCombinaison = "";
        String codeCombinaison = "";

        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if(nbreChevauxChoisi == 5){
                codeCombinaison = "ALR_QUINTE_SIMPLE";
            }
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if(nbreChevauxChoisi == 4){
                codeCombinaison = "ALR_QUARTE_SIMPLE";
            }
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI") && nbreChevauxChoisi == 3){
            codeCombinaison = "ALR_TIERCE_SIMPLE";
        }

        if(!codeCombinaison.equals("")){
            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(this);
            baseDeDonnees.ouvrir();
            // Takes column 1 of the first row; the cursor and database are closed before
            // returning.
            Cursor cursor = baseDeDonnees.getInfosCombinaison(new String[]{codeCombinaison});
            cursor.moveToFirst();
            if(!cursor.isAfterLast()){
                idCombinaison = cursor.getString(1);
            }
            cursor.close();
            baseDeDonnees.fermer();
        }
        else{
            idCombinaison = combinaison.getId();
        }
        return idCombinaison;
    }

    /**
     * Label stored with a local bet: "Quinté Simple" at exactly 5 horses, the élargi labels above
     * 5, 4 and 3 horses, and "" for every other count or code.
     */
    private String getLibelleCombinaison(){
        String libelle = "";
        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if(nbreChevauxChoisi == 5){
                libelle = "Quinté Simple";
            }
            else if(nbreChevauxChoisi > 5){
                libelle = "Quinté Elargi";
            }
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if(nbreChevauxChoisi > 4){
                libelle = "Quarté Elargi";
            }
        }
        else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            if(nbreChevauxChoisi > 3){
                libelle = "Tiercé Elargi";
            }
        }
        return libelle;
    }

    /**
     * Prices the selection. With at least minChevauxChoisi horses, a line bet costs (arrangements
     * ÷ nbreCombinaisonSimple) × games × prixBase, where an empty or "0" game count means one
     * game. Pari simple codes use horses × games × prixBase, and the multi code with exactly
     * typeMulti horses uses games × prixBase. With cc at 1 the result is also multiplied by
     * nbreCombinaisonSimple. Below the minimum the label loses its amount.
     */
    public void calculCoutTotal(){

        if(!verifNbreJeu()){
            return;
        }

        getChoix();

        if(nbreChevauxChoisi >= minChevauxChoisi){
            // nbreCombinaisonSimple is k! for a k-place bet, so arrangements ÷ it counts unordered
            // combinations and the integer division is exact. Example quinté with 6 horses and 2
            // games: 720/120 = 6, then 6 × 2 × prixBase. Couplé gagnant and placé use 2, gagnant
            // placé 1, and other codes keep 0.
            int nbreCombinaisonSimple = 0;

            if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
                nbreCombinaisonSimple = 120;
            }
            else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                nbreCombinaisonSimple = 24;
            }
            else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                nbreCombinaisonSimple = 6;
            }
            else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")){
                nbreCombinaisonSimple = 1;
            }
            else if(infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE") || infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT")){
                nbreCombinaisonSimple = 2;
            }

            // An empty or "0" field is priced as a single game, matching verifNbreJeu's blank-as-1
            // rule.
            if(cc == 0){
                if (nbreJeuEditText.getText().toString().equals("") || (nbreJeuEditText.getText().toString().equals("0"))) {
                    if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE") || infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT") || infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {
                        coutTotal = (nbreChevauxChoisi * prixBase);
                    }
                    else if ((infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")) && (nbreChevauxChoisi== typeMulti)) {
                        coutTotal = prixBase;
                    }
                    else {
                        // Example tiercé with 4 horses and a blank count: 24/6 = 4 lines, times
                        // prixBase.
                        coutTotal = ((getFactoriel(nbreChevauxChoisi) / nbreCombinaisonSimple) * prixBase);
                    }
                } else {
                    if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE") || infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT") || infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {
                        coutTotal = (nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString())) * prixBase;
                    }
                    else if ((infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")) && (nbreChevauxChoisi== typeMulti)) {
                        coutTotal = Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                    }
                    else {
                        coutTotal = (((getFactoriel(nbreChevauxChoisi) / nbreCombinaisonSimple) * Integer.parseInt(nbreJeuEditText.getText().toString())) * prixBase);
                    }
                }
            }
            else if(cc == 1){
                if (nbreJeuEditText.getText().toString().equals("") || (nbreJeuEditText.getText().toString().equals("0"))) {
                    // With CC, each combination is charged nbreCombinaisonSimple times; for
                    // example quarté with 5 horses gives 120/24 = 5, then × prixBase × 24.
                    coutTotal = (((getFactoriel(nbreChevauxChoisi) / nbreCombinaisonSimple)) * prixBase * nbreCombinaisonSimple);
                }
                else {
                    coutTotal = (((getFactoriel(nbreChevauxChoisi) / nbreCombinaisonSimple) * Integer.parseInt(nbreJeuEditText.getText().toString())) * prixBase * nbreCombinaisonSimple);
                }
            }

            // The amount is printed raw here, while the recap dialog formats coutTotal through
            // Configuration.separateurMillier.
            coutTotalTextView.setText("Coût Total : "+coutTotal+" "+getString(R.string.promt_devise));
        }
        else{
            coutTotalTextView.setText("Coût Total : ");
        }
    }

    /**
     * Writes num into the active slot unless any slot already holds it, then moves the active slot
     * forward and repaints. Non-multi codes step by one and stop at slot 11. The multi code
     * follows the visible slots: typeMulti 4 goes 0,1,2,6; 5 goes 0,1,2,3,6; 6 goes 0,1,2,3,4,6; 7
     * takes all seven in order. Once the last slot is active it stays active, so further picks
     * overwrite it.
     */
    private void choixCombinaison(String num){
        boolean dejaChoisi = false;
        // The duplicate scan covers hidden multi slots too; a repeated number leaves every slot
        // and the active index unchanged and only shows a toast.
        for(int i = 0; i < nbreChevauxBase; i++){
            if(tvcs[i].getText().toString().equals(num)){
                dejaChoisi = true;
            }
        }
        if(!dejaChoisi){
            tvcs[positionCombinaison].setText(num);
            // The active slot advances only while it is not the last one.
            if(positionCombinaison < (nbreChevauxBase -1)){
                if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")){
                    // En multi, les cases masquées sont sautées et la dernière case (indice 6) est toujours utilisée
                    if(positionCombinaison == 2){
                        if(typeMulti == 4){
                            tvcs[6].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));

                            positionCombinaison=6;
                        }
                        else{
                            tvcs[3].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[6].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison=3;
                        }
                    }
                    else if(positionCombinaison == 3){
                        if(typeMulti == 5){
                            tvcs[3].setText(num);
                            tvcs[6].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison=6;
                        }
                        else{
                            tvcs[3].setText(num);
                            tvcs[4].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[6].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison=4;
                        }
                    }
                    else if(positionCombinaison == 4){
                        if(typeMulti == 6){
                            tvcs[6].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison=6;
                        }
                        else{
                            tvcs[5].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[6].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison=5;
                        }
                    }
                    else if(positionCombinaison == 5){
                        if(typeMulti == 7){
                            tvcs[6].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison=6;
                        }
                    }
                    else if(positionCombinaison == 6){
                        tvcs[6].setText(num);
                    }
                    else{
                        // Slots 0 and 1 are visible for every typeMulti, so a plain increment is
                        // enough from there.
                        positionCombinaison++;
                        for(int h = 0; h < nbreChevauxBase; h++){
                            if(h == positionCombinaison){
                                tvcs[positionCombinaison].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                            }
                            else{
                                tvcs[h].setBackgroundColor(Color.parseColor("#ececec"));
                            }
                        }
                    }
                }else{
                    positionCombinaison++;
                    for(int h = 0; h < nbreChevauxBase; h++){
                        if(h == positionCombinaison){
                            tvcs[positionCombinaison].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
                        }
                        else{
                            tvcs[h].setBackgroundColor(Color.parseColor("#ececec"));
                        }
                    }
                }
            }
        }
        else{
            Toast.makeText(ModifMultiElargiActivity.this,"Le cheval numéro "+num+" est déjà choisi.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the game count, treating a blank field as 1, and fails only for the multi code above
     * 20, showing a toast when it does. Every other code passes. It runs from the watcher,
     * calculCoutTotal and the validate button.
     */
    private boolean verifNbreJeu(){
        int nbJeu = 1;
        boolean allCorrect = true;
        if(!(nbreJeuEditText.getText().toString().equals(""))){
            nbJeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }

        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")){
            if(nbJeu > 20){
                allCorrect = false;
                Toast.makeText(ModifMultiElargiActivity.this,"Le nbre de prises max autorisé pour multi élargi est : 20",Toast.LENGTH_SHORT).show();
            }
        }
        return allCorrect;
    }

    /**
     * Copies the original selection into slots 0, 1, 2 and onward, without the jump to index 6
     * that onCreate applies for the multi code.
     */
    private void setChoix(){
        String[] listeChevauxTab = infosCombinaisonData.getSelectedHorse().split(";");
        for (int i = 0; i < listeChevauxTab.length; i++) {
            tvcs[i].setText(listeChevauxTab[i]);
        }
    }

    /**
     * Resets selection state, CC and slots after a stored bet: slot 0 becomes active and green,
     * slot 10 gets the left-and-right border and the others the right border. Setting the count to
     * "1" fires the watcher, which reprices.
     */
    public void initialisation(){

        nbreJeuEditText.setEnabled(true);
        nbreChevaux = 0;
        positionCombinaison = 0;
        cc = 0;
        coutTotal = prixBase;
        nbreChevauxChoisi = 0;
        listeChevauxChoisi = "";

        for (int i = 0; i < nbreChevauxBase; i++) {
            tvcs[i].setText("");
            if(i == 0){
                tvcs[0].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_choix_combinaison__vert));
            }
            else if((i == 0) || (i == 10)){
                tvcs[i].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_font_gris_bordure_gauche_droit_noir));
            }
            else{
                tvcs[i].setBackground(ContextCompat.getDrawable(ModifMultiElargiActivity.this,R.drawable.forme_font_gris_bordure_droit_noir));
            }
        }

        validerButton.setEnabled(true);

        coutTotalTextView.setText("Coût Total : ");

        nbreJeuEditText.setText("1");
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
    }

    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(ModifMultiElargiActivity.this,ModifMultiElargiActivity.this,view);
    }

    public void partagerLe(View view){
        Configuration.partagerLe(this,this,view);
    }

    /**
     * Shows the server message in every case and closes the screen only when the status is the
     * string "true".
     */
    @Override
    public void modificationSuccess(ResponseData responseData) {
        Configuration.afficheMesssageDialog(ModifMultiElargiActivity.this,getString(R.string.action_confirmer_jeu),responseData.getMessage());
        if(responseData.getStatus().equals("true")){
            finish();
        }
    }

    /**
     * Handles a placed-bet response. On "true" it picks the success text by horse count, shows it,
     * stores the bet in the local database with ids, labels, count, CC flag, list, date, total,
     * game count and base price, then resets the form. On "false" with newSession "true" it closes
     * and opens ChargementActivity; otherwise it shows the server message. Any other status does
     * nothing.
     */
    @Override
    public void jeuSuccess(JeuData jeuData) {
        if(jeuData.getStatus().equals("true")){
            if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
                if(nbreChevauxChoisi == 5){
                    msgSuccesJeu = "Votre jeu au quinté simple est enregistré avec succés !";
                }
                else if(nbreChevauxChoisi > 5){
                    msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";
                }
            }
            else if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                if(nbreChevauxChoisi == 4){
                    msgSuccesJeu = "Votre jeu au quarté simple est enregistré avec succés !";
                }
                else if(nbreChevauxChoisi > 4){
                    msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
                }
            }
            else if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                if(nbreChevauxChoisi == 3){
                    msgSuccesJeu = "Votre jeu au tiercé simple est enregistré avec succés !";
                }
                if(nbreChevauxChoisi > 3){
                    msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
                }
            }

            Configuration.afficheMesssageDialog(ModifMultiElargiActivity.this,getString(R.string.action_confirmer_jeu),msgSuccesJeu);

            // The local record keeps CC as the strings "true" or "false" rather than the 0/1
            // field.
            String ccJeu = (cc == 1) ? "true" : "false";

            JeuSqlite jeuSqlite = new JeuSqlite();
            jeuSqlite.setId(jeuData.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(getIdCombinaison());
            jeuSqlite.setName_combinaison(getLibelleCombinaison());
            jeuSqlite.setNbreChevauxChoisis(""+nbreChevauxChoisi);
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(ccJeu);
            jeuSqlite.setCombinaison(listeChevauxChoisi);
            jeuSqlite.setDate(jeuData.getCreationDate());
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal(""+coutTotal);
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase(""+prixBase);

            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(this);
            baseDeDonnees.ouvrir();
            baseDeDonnees.insererUnJeu(jeuSqlite);
            baseDeDonnees.fermer();

            // Clears the slots so the next bet starts again from slot 0.
            initialisation();
        }
        else if(jeuData.getStatus().equals("false")){
            if(jeuData.getNewSession().equals("true")){
                finish();
                startActivity(new Intent(ModifMultiElargiActivity.this, ChargementActivity.class));
            }
            else{
                Configuration.afficheMesssageDialog(ModifMultiElargiActivity.this,getString(R.string.action_confirmer_jeu),jeuData.getMessage());
            }
        }
    }

    /**
     * finish() and then the default back handling; either one ends this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void showWait() {

    }

    /**
     * Closes the confirmation dialog and whatever dialog the shared field holds at that point,
     * normally the recap that opened it.
     */
    @Override
    public void removeWait() {
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    /**
     * Both failure paths only show a toast; the screen and any open dialogs stay as they were.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailureModification(String appErrorMessage) {
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }
}
