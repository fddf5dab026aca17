/*
 * Lets the user edit a saved champ-réduit bet combination and send the edited version back through
 * QuinteChampReduitPresenter. onCreate reads an InfosCombinaisonData from the intent, writes the
 * saved slots into the choix TextViews, builds the runner grid and the custom keypad, and preloads
 * the saved associates into the associes list. Slots are filled through the keypad: onTouch or
 * modifChoix pick positionCombinaison, and addText writes the tapped key there and advances it.
 * Tapping grid cells toggles associates once every slot holds a horse or an X. The validate button
 * compares the edit with the saved bet and, after two confirmation dialogs, calls
 * modifCombinaison; modificationSuccess closes the screen when the server answers status true.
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

public class ModifMultiChampReduitActivity extends BaseApp implements QuinteChampReduitView, View.OnTouchListener, View.OnClickListener, View.OnFocusChangeListener{

    /**
     * Keypad keys. setKeys gives the first keys the runner numbers as both text and tag, and the
     * key right after the last runner the tag X. addText reads the tag, not the text, so a key
     * whose tag is null is ignored even if it shows a label.
     */
    private Button[] mB=new Button[24];
    private Button validerButton, effacerButton, fermerButton;
    private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView, cheval8TextView, cheval9TextView,
            cheval10TextView,cheval11TextView, cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView,
            cheval19TextView,cheval20TextView, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView, choix7TextView, alrTextView,nomCourseTextView, lieuCourseTextView, hippodromeCourseTextView, titreCourseTextView, titreJeuTextView, dateCourseTextView, heureFermetureTextView,
            ccTextView, coutTotalTextView, prixBaseTextView, titreChevauxTextView;
    private TextView choix1TextView,choix2TextView,choix3TextView, choix4TextView, choix5TextView, choix6TextView;
    private RelativeLayout mLayout, nbjRelativeLayout, mKLayout;
    private View includeChoiceHorses1, includeChoiceHorses2, includeChoiceHorses3;
    private CombinaisonData combinaison;
    private OffreData offre;
    private Dialog dialog, dialogConfirmation, dialogConfirmationCC;
    private EditText nbreJeuEditText;
    private ImageView ccImageView, programmeButton;
    private LinearLayout containJeuLinearLayout;
    /**
     * typeMulti is the number of slots in the saved combination, taken in onCreate from the count
     * of ;-separated entries in getSelectedHorse; for example 5;X;8;2 gives 4. coutTotal holds the
     * last amount computed by calculCoutTotal, or prixBase after initialisation.
     */
    private int coutTotal, typeMulti;
    private int nbreChevaux = 0;
    /**
     * Slot number, 1 to 7, that the next keypad key writes into. onTouch and modifChoix set it
     * directly, addText moves it on to the next visible slot after each write, and effacer clears
     * whichever slot it points to without moving it.
     */
    private int positionCombinaison = 1;
    /**
     * Flag switched between 0 and 1 by the confirmation dialog behind ccTextView. When it is 1,
     * calculCoutTotal applies its per-code multipliers, and together with blocageCC it decides
     * whether slots and associates may still be changed.
     */
    private int cc = 0;
    /**
     * Raw ;-separated horse numbers. listeChevauxNonPartantsDeclares is filled from
     * getNonRunners() and listeChevauxNonPartants from getNonDeclared(). Each defaults to an empty
     * string when its source is null, so the later split never receives null.
     */
    private String listeChevauxNonPartantsDeclares="", listeChevauxNonPartants="";
    /**
     * Grid cells in runner order: index i is the cell that shows chevauxPartants[i], so every loop
     * over the runners can reach the matching cell by index.
     */
    TextView[] chevauxPartantTextView;
    /**
     * Split forms of the lists above. A list that was empty splits into a single empty string,
     * which never equals a horse number read from a cell that holds text.
     */
    private String[] chevauxPartants, chevauxPartantsNonPartants, chevauxPartantsNonPartantsDeclares;
    /**
     * Base stake. It is a factor in every cost formula and is the amount that initialisation shows
     * after a reset.
     */
    private int prixBase=0;
    private String listeChevauxPartants="", titre="";
    private String msgCombinaisonInvalide="", msgSuccesJeu="";
    /**
     * Slot count used by addText and calculCoutTotal: 5, 4 or 3 for quinté, quarté and tiercé. It
     * is 7 for the multi code, where typeMulti gives the real number of slots.
     */
    private int nbreCase = 5;
    /**
     * Horse numbers currently picked as associates, in the order they were picked.
     * choixCombinaison toggles entries, displaySelectedXHorse preloads the saved ones, and
     * getListeVariable joins them for the server.
     */
    private ArrayList<String> associes = new ArrayList<>();
    private InfosCombinaisonData infosCombinaisonData;
    @Inject
    public Service services;
    /**
     * Second lock flag, read together with cc: slot and associate edits stay allowed while either
     * of the two is 0. When it is 1 and cc is switched on, the game-count field is disabled.
     */
    private int blocageCC=0;
    /**
     * Snapshot of the saved associates, ;-joined by displaySelectedXHorse at start-up.
     * compareAssocies checks the live associes list against it to tell whether the associates were
     * edited.
     */
    private String listeAssociesCombinaison = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu);
        // Injection has to happen before any click can reach the presenter, because the
        // modification request is built with the injected services field.
        getDeps().inject(this);

        alrTextView = (TextView)findViewById(R.id.tv_alr);
        nomCourseTextView = (TextView)findViewById(R.id.tv_nom_course);
        nomCourseTextView.setVisibility(View.GONE);
        lieuCourseTextView =  (TextView)findViewById(R.id.tv_lieu_course);
        lieuCourseTextView.setVisibility(View.GONE);

        // The extras must carry an InfosCombinaisonData under the key InfosCombinaison. Every
        // later step reads from it, so the screen cannot be built without it.
        Bundle bundle = getIntent().getExtras();
        infosCombinaisonData = (InfosCombinaisonData)bundle.getSerializable("InfosCombinaison");
        // Each ;-separated entry is one slot of the saved combination, either a horse number or X.
        // The entry count becomes typeMulti, which decides which multi slots are shown and how
        // addText moves between them.
        String[] selectedHorse = infosCombinaisonData.getSelectedHorse().split(";");
        typeMulti = selectedHorse.length;

        // Only the three exact values ALR1, ALR2 and ALR3 change the label; any other value leaves
        // the layout's own text in place.
        if(infosCombinaisonData.getAlr().equals("ALR1"))
        {
            alrTextView.setText("ALR 1");
        }
        if(infosCombinaisonData.getAlr().equals("ALR2"))
        {
            alrTextView.setText("ALR 2");
        }
        if(infosCombinaisonData.getAlr().equals("ALR3"))
        {
            alrTextView.setText("ALR 3");
        }

        // The container's background is set later, per combination code, so the colour follows the
        // game being edited.
        containJeuLinearLayout = (LinearLayout)findViewById(R.id.ll_back_jeu_contain);
        titreChevauxTextView = (TextView)findViewById(R.id.tv_liste_chevaux);
        // The grid on this screen is used to pick associates, since the base horses are entered
        // through the keypad.
        titreChevauxTextView.setText("Sélectionner les associés");
        listeChevauxPartants = infosCombinaisonData.getGameSessionHorses();
        // Null lists from the server become empty strings so that the split calls further down
        // always get a string to work on.
        if(infosCombinaisonData.getNonDeclared()==null)
        {
            listeChevauxNonPartants="";
        }else
        {
            listeChevauxNonPartants=infosCombinaisonData.getNonDeclared();
        }

        if(infosCombinaisonData.getNonRunners()==null)
        {
            listeChevauxNonPartantsDeclares="";
        }else
        {
            listeChevauxNonPartantsDeclares =infosCombinaisonData.getNonRunners();
        }

        // The combination name becomes the screen title; the multi branch below sets the same
        // value again, while the other codes replace it with a fixed game title.
        titre = infosCombinaisonData.getCombinationName();

        // Three slot layouts exist: horses1 is hidden, horses2 holds the five-slot row, and the
        // multi row is switched on later in the code-specific block.
        includeChoiceHorses1 = findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2 = findViewById(R.id.layout_content_choice_horses2);
        includeChoiceHorses3 = findViewById(R.id.layout_content_choice_multi);
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);

        hippodromeCourseTextView = (TextView)findViewById(R.id.tv_titre_hippodrome);
        hippodromeCourseTextView.setVisibility(View.GONE);
        titreCourseTextView = (TextView)findViewById(R.id.tv_titre_course);
        titreCourseTextView.setVisibility(View.GONE);

        titreJeuTextView = (TextView) findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText(titre);

        titreCourseTextView.setSelected(true);

        dateCourseTextView = (TextView) findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(infosCombinaisonData.getGameDate());

        heureFermetureTextView = (TextView) findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(infosCombinaisonData.getClosedHorse());

        // The game-count row, base stake, cost and cc controls are all hidden on this screen, so
        // only the combination and its associates can be edited.
        nbjRelativeLayout = (RelativeLayout) findViewById(R.id.nbj);
        nbjRelativeLayout.setVisibility(View.GONE);

        prixBaseTextView = (TextView) findViewById(R.id.tv_mise_base);
        prixBaseTextView.setText("Mise de base : "+prixBase+" "+getString(R.string.promt_devise));
        prixBaseTextView.setVisibility(View.GONE);

        // Validation runs entirely in this listener. The first branch opens the review dialog only
        // when every rule holds, and each else branch reports the first rule that fails, in a
        // fixed order of priority.
        validerButton = (Button) findViewById(R.id.btn_valider);
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // verifNbreJeu shows its own toast when it rejects the game count, so a rejected
                // count simply stops validation here.
                if(!verifNbreJeu())
                {
                    return;
                }

                // All of these must hold: multi code, fewer horses than slots, horses plus X
                // filling every slot, no more X than associates, a change in slots or associates,
                // and the same X and associate counts as the saved bet. Example: saved 5;X;8;2
                // with associates 3;7, edited to 5;X;9;2, gives 3 horses, 1 X, 2 associates,
                // typeMulti 4 and a changed slot string, so the dialog opens.
                if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT") && getNbreChoisi()<typeMulti && (getNbreChampX()+getNbreChoisi()==typeMulti)
                        && getNbreChampX() <= getNbreVariable() && (!getChevauxChoisis().equals(infosCombinaisonData.getSelectedHorse()) || !compareAssocies())
                        && getNbreChampXCombinaison() == getNbreChampX() && getNbreAssocieCombinaison() == associes.size()) {

                    // The review dialog cannot be cancelled by back or by an outside touch; only
                    // its own buttons close it.
                    dialog = new Dialog(ModifMultiChampReduitActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>".concat(getString(R.string.action_validation_modification)).concat("</font>")));

                    View includeChoiceHorses1 = dialog.findViewById(R.id.layout_content_choice_horses1);
                    View includeChoiceHorses2 = dialog.findViewById(R.id.layout_content_choice_horses2);
                    View includeChoiceMulti = dialog.findViewById(R.id.layout_content_choice_multi);

                    TextView titreListeVariante = (TextView) dialog.findViewById(R.id.tv_liste_variante);
                    titreListeVariante.setVisibility(View.VISIBLE);

                    View includeVariante = dialog.findViewById(R.id.layout_content_variante);
                    includeVariante.setVisibility(View.VISIBLE);

                    // The review dialog has 24 associate cells, and the loop below fills one cell
                    // per associate, so it relies on there being at most 24 associates.
                    TextView[] ELR_Variante = new TextView[24];
                    ELR_Variante[0] = (TextView) dialog.findViewById(R.id.tv_choix_elargi1);
                    ELR_Variante[1] = (TextView) dialog.findViewById(R.id.tv_choix_elargi2);
                    ELR_Variante[2] = (TextView) dialog.findViewById(R.id.tv_choix_elargi3);
                    ELR_Variante[3] = (TextView) dialog.findViewById(R.id.tv_choix_elargi4);
                    ELR_Variante[4] = (TextView) dialog.findViewById(R.id.tv_choix_elargi5);
                    ELR_Variante[5] = (TextView) dialog.findViewById(R.id.tv_choix_elargi6);
                    ELR_Variante[6] = (TextView) dialog.findViewById(R.id.tv_choix_elargi7);
                    ELR_Variante[7] = (TextView) dialog.findViewById(R.id.tv_choix_elargi8);
                    ELR_Variante[8] = (TextView) dialog.findViewById(R.id.tv_choix_elargi9);
                    ELR_Variante[9] = (TextView) dialog.findViewById(R.id.tv_choix_elargi10);
                    ELR_Variante[10] = (TextView) dialog.findViewById(R.id.tv_choix_elargi11);
                    ELR_Variante[11] = (TextView) dialog.findViewById(R.id.tv_choix_elargi12);
                    ELR_Variante[12] = (TextView) dialog.findViewById(R.id.tv_choix_elargi13);
                    ELR_Variante[13] = (TextView) dialog.findViewById(R.id.tv_choix_elargi14);
                    ELR_Variante[14] = (TextView) dialog.findViewById(R.id.tv_choix_elargi15);
                    ELR_Variante[15] = (TextView) dialog.findViewById(R.id.tv_choix_elargi16);
                    ELR_Variante[16] = (TextView) dialog.findViewById(R.id.tv_choix_elargi17);
                    ELR_Variante[17] = (TextView) dialog.findViewById(R.id.tv_choix_elargi18);
                    ELR_Variante[18] = (TextView) dialog.findViewById(R.id.tv_choix_elargi19);
                    ELR_Variante[19] = (TextView) dialog.findViewById(R.id.tv_choix_elargi20);
                    ELR_Variante[20] = (TextView) dialog.findViewById(R.id.tv_choix_elargi21);
                    ELR_Variante[21] = (TextView) dialog.findViewById(R.id.tv_choix_elargi22);
                    ELR_Variante[22] = (TextView) dialog.findViewById(R.id.tv_choix_elargi23);
                    ELR_Variante[23] = (TextView) dialog.findViewById(R.id.tv_choix_elargi24);

                    // getListeVariable joins associes with ;, so the cells list the associates in
                    // pick order. An empty list still splits into one empty string, which fills a
                    // single cell with no text.
                    String[] listeVariables = getListeVariable().split(";");

                    for (int j = 0; j < listeVariables.length; j++) {
                        ELR_Variante[j].setBackgroundColor(Color.parseColor("#fe8e04"));
                        ELR_Variante[j].setText(listeVariables[j]);
                    }

                    TextView choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView, choix6TextView, choix7TextView;

                    // The dialog copies the activity's own slot texts. The fields are reached
                    // through ModifMultiChampReduitActivity.this because local variables with the
                    // same names shadow them inside this block.
                    if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT"))
                    {
                        includeChoiceHorses1.setVisibility(View.GONE);
                        includeChoiceMulti.setVisibility(View.VISIBLE);

                        choix1TextView = (TextView)dialog.findViewById(R.id.tv_choix_multi1);
                        choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this,R.drawable.forme_choix_combinaison__blanc));
                        choix2TextView = (TextView)dialog.findViewById(R.id.tv_choix_multi2);
                        choix3TextView = (TextView)dialog.findViewById(R.id.tv_choix_multi3);
                        choix4TextView = (TextView)dialog.findViewById(R.id.tv_choix_multi4);
                        choix5TextView = (TextView)dialog.findViewById(R.id.tv_choix_multi5);
                        choix6TextView = (TextView)dialog.findViewById(R.id.tv_choix_multi6);
                        choix7TextView = (TextView)dialog.findViewById(R.id.tv_choix_multi7);
                        ImageView imageView = (ImageView)dialog.findViewById(R.id.img_effacer_multi);
                        imageView.setVisibility(View.GONE);

                        // The dialog's unused multi slots are hidden the same way onCreate hides
                        // the screen's, so the review shows slot 7 as the last entry; typeMulti 7
                        // keeps all seven slots.
                        if(typeMulti==4) {
                            choix4TextView.setVisibility(View.GONE);
                            choix5TextView.setVisibility(View.GONE);
                            choix6TextView.setVisibility(View.GONE);
                        }
                        else if(typeMulti==5) {
                            choix5TextView.setVisibility(View.GONE);
                            choix6TextView.setVisibility(View.GONE);
                        }
                        else if(typeMulti==6) {
                            choix6TextView.setVisibility(View.GONE);
                        }
                        // else typeMulti==7

                        choix1TextView.setText(ModifMultiChampReduitActivity.this.choix1TextView.getText().toString());
                        choix2TextView.setText(ModifMultiChampReduitActivity.this.choix2TextView.getText().toString());
                        choix3TextView.setText(ModifMultiChampReduitActivity.this.choix3TextView.getText().toString());
                        choix4TextView.setText(ModifMultiChampReduitActivity.this.choix4TextView.getText().toString());
                        choix5TextView.setText(ModifMultiChampReduitActivity.this.choix5TextView.getText().toString());
                        choix6TextView.setText(ModifMultiChampReduitActivity.this.choix6TextView.getText().toString());
                        choix7TextView.setText(ModifMultiChampReduitActivity.this.choix7TextView.getText().toString());
                    }
                    else
                    {
                        choix1TextView=(TextView)dialog.findViewById(R.id.tv_choix1);
                        choix2TextView=(TextView)dialog.findViewById(R.id.tv_choix2);
                        choix3TextView=(TextView)dialog.findViewById(R.id.tv_choix3);
                        choix4TextView=(TextView)dialog.findViewById(R.id.tv_choix4);
                        choix5TextView=(TextView)dialog.findViewById(R.id.tv_choix5);
                        choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this,R.drawable.forme_choix_combinaison__blanc));

                        String chx1 = ModifMultiChampReduitActivity.this.choix1TextView.getText().toString();
                        String chx2 = ModifMultiChampReduitActivity.this.choix2TextView.getText().toString();
                        String chx3 = ModifMultiChampReduitActivity.this.choix3TextView.getText().toString();
                        String chx4 = ModifMultiChampReduitActivity.this.choix4TextView.getText().toString();
                        String chx5 = ModifMultiChampReduitActivity.this.choix5TextView.getText().toString();

                        choix1TextView.setText(chx1);
                        choix2TextView.setText(chx2);
                        choix3TextView.setText(chx3);
                        choix4TextView.setText(chx4);
                        choix5TextView.setText(chx5);

                        if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                            choix4TextView.setVisibility(View.GONE);
                        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                            choix3TextView.setVisibility(View.GONE);
                            choix4TextView.setVisibility(View.GONE);
                        }
                    }

                    // The count, amount and cc rows are filled but not shown. INVISIBLE keeps the
                    // count rows' space in the layout, while GONE removes the amount and cc rows
                    // entirely.
                    TextView nbreJeuTextView = (TextView) dialog.findViewById(R.id.tv_nbre_jeu);
                    nbreJeuTextView.setVisibility(View.INVISIBLE);

                    TextView valNbreJeuTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                    valNbreJeuTextView.setVisibility(View.INVISIBLE);
                    // The game-count text is copied even though the row is invisible, so the
                    // dialog holds the same value as the hidden field.
                    valNbreJeuTextView.setText(nbreJeuEditText.getText().toString());

                    TextView montantTotalTextView = (TextView) dialog.findViewById(R.id.tv_montant_total);
                    montantTotalTextView.setVisibility(View.GONE);

                    TextView valMontantTotalTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                    // The amount is passed through Configuration.separateurMillier before the
                    // currency string is appended.
                    valMontantTotalTextView.setText(Configuration.separateurMillier(""+coutTotal) + " " + getString(R.string.promt_devise));
                    valMontantTotalTextView.setVisibility(View.GONE);

                    TextView ccTextView = (TextView) dialog.findViewById(R.id.tv_cc);
                    ccTextView.setVisibility(View.GONE);

                    TextView valCCTextView = (TextView) dialog.findViewById(R.id.tv_val_cc);
                    // cc is written as Non for 0 and Oui for 1; any other value would leave the
                    // layout's own text.
                    if (cc == 0) {
                        valCCTextView.setText("Non");
                    }
                    if (cc == 1) {
                        valCCTextView.setText("Oui");
                    }
                    valCCTextView.setVisibility(View.GONE);

                    Button confirmerButton, annulerButton;
                    confirmerButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                    annulerButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                    // Confirming the review opens a second dialog, and the request is sent only
                    // from that one, so two confirmations are needed to modify a bet.
                    confirmerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This second dialog is stored in dialogConfirmation, separate from
                            // dialog, so removeWait can close both the review and the
                            // confirmation.
                            dialogConfirmation = new Dialog(ModifMultiChampReduitActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>".concat(getString(R.string.action_confirmer_modification)).concat("</font>")));

                            TextView confirmationText = (TextView) dialogConfirmation.findViewById(R.id.edt_confirmation_jeu);
                            confirmationText.setText(getString(R.string.msg_confirmation_modification));

                            // The progress bar starts in whatever state the layout gives it and is
                            // made visible only when the request starts.
                            final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);

                            final Button confirmerButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            final Button annulerButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                            confirmerButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Both buttons are disabled and the progress bar shown before
                                    // the request starts, so further taps cannot send a second
                                    // modification while the first one is pending.
                                    confirmerButton.setEnabled(false);
                                    annulerButton.setEnabled(false);
                                    jeuProgressBar.setVisibility(View.VISIBLE);
                                    confirmerButton.setEnabled(false);
                                    annulerButton.setEnabled(false);

                                    // A new presenter is built for each request, with this
                                    // activity passed as its view; the activity is the object that
                                    // implements the QuinteChampReduitView callbacks further down.
                                    QuinteChampReduitPresenter quinteChampReduitPresenter = new QuinteChampReduitPresenter(ModifMultiChampReduitActivity.this, services, ModifMultiChampReduitActivity.this);
                                    // Sends the bearer token, the saved combination id, the slot
                                    // string from getChevauxChoisis, the ;-joined associates and
                                    // the stored phone number. Example values are the slots
                                    // 5;X;9;2 with the associates 3;7.
                                    quinteChampReduitPresenter.modifCombinaison("Bearer " + Configuration.getToken(ModifMultiChampReduitActivity.this).getId_token(), infosCombinaisonData.getId(), getChevauxChoisis(), getListeVariable(), Configuration.getAcces(ModifMultiChampReduitActivity.this).getTelephone());
                                }
                            });

                            annulerButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogConfirmation.dismiss();
                                }
                            });
                            dialogConfirmation.show();
                        }
                    });

                    // Cancelling the review only closes it; the slots and associates stay as
                    // edited, so the user can keep working on them.
                    annulerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // The dialog is shown only after every listener is attached, so no button can
                    // be tapped before it has a handler.
                    dialog.show();

                } else if (getChevauxChoisis().equals(infosCombinaisonData.getSelectedHorse()) && compareAssocies()) {
                    // An unchanged bet is reported first: the same slot string and associates that
                    // are all in the saved list mean there is nothing to send.
                    Toast.makeText(ModifMultiChampReduitActivity.this, "Vous devez dabord modifier votre combinaisaon!", Toast.LENGTH_SHORT).show();
                } else if (getNbreChampXCombinaison() != getNbreChampX()) {
                    // The X count must match the saved combination's; for example, a saved 5;X;8;2
                    // requires exactly one X in the edited slots.
                    Toast.makeText(ModifMultiChampReduitActivity.this, "Vous devez avoir " + getNbreChampXCombinaison() + " X dans votre combinaison !", Toast.LENGTH_SHORT).show();
                } else if (getNbreAssocieCombinaison() != associes.size()) {

                    // Singular or plural wording is chosen from the expected count, and that count
                    // comes from the saved associate list, not from the live one.
                    if(getNbreAssocieCombinaison()==1)
                    {
                        Toast.makeText(ModifMultiChampReduitActivity.this, "Vous devez avoir "+getNbreAssocieCombinaison()+" associé dans votre combinaison !", Toast.LENGTH_SHORT).show();
                    }else
                    {
                        Toast.makeText(ModifMultiChampReduitActivity.this, "Vous devez avoir "+getNbreAssocieCombinaison()+" associés dans votre combinaison !", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Reached only when the counts match the saved bet but a filling rule fails.
                    // The nested checks name the first broken rule: no horse, no associate slot,
                    // no X, unfilled slots, then too many X for the associates. If none of them
                    // applies, nothing is shown.
                    if(getNbreChoisi()==0)
                    {
                        Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir "+typeMulti+" variables.");
                    }else
                    {
                        if(getNbreChoisi()==typeMulti)
                        {
                            Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir "+typeMulti+" chevaux.");
                        }else
                        {
                            if(getNbreChampX()==0)
                            {
                                Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", "Votre combinaison doit avoir au moins un X.");
                            }else
                            {
                                if((getNbreChampX()+getNbreChoisi())!=typeMulti)
                                {
                                    Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", "Vous devez remplir les "+typeMulti+" cases de votre combinaison, avec des X ou des numéros de chevaux.");
                                }else
                                {
                                    if (getNbreChampX() > getNbreVariable()) {
                                        Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });

        // The programme button is hidden here but keeps its handler: an empty programme link in
        // the session shows a notice, and any other value opens ProgrammeActivity with indice 1.
        programmeButton = (ImageView) findViewById(R.id.btn_programme);
        programmeButton.setVisibility(View.GONE);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The session's programme link is compared with an empty string, so the notice
                // appears only for exactly empty text.
                if(Configuration.getSession(ModifMultiChampReduitActivity.this).getProgrammeLink().equals(""))
                {
                    Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");
                    return;
                }

                Intent intent = new Intent(ModifMultiChampReduitActivity.this, ProgrammeActivity.class);
                intent.putExtra("indice" ,"1");
                startActivity(intent);
            }
        });

        // Grid cells for up to 23 runners; the loop further down fills them in runner order.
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

        // The cc controls are hidden on this screen, but their handler is still attached below.
        ccImageView = (ImageView) findViewById(R.id.img_imgb_choix_cc);
        ccImageView.setVisibility(View.GONE);
        ccTextView = (TextView) findViewById(R.id.tv_cc);
        ccTextView.setVisibility(View.GONE);

        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle is refused with the combination-complete message once cc is 1 and
                // blocageCC is not 0.
                if(cc==0 || blocageCC==0) {

                    boolean valider = true;
                    // Turning cc on needs nbreCase slots filled with at least one horse and at
                    // least one X, and no more X than associates. Each failing case shows its own
                    // message and clears valider, which stops the dialog from being shown for
                    // switching on.
                    if ((getNbreChoisi()==0) || (getNbreChoisi()==nbreCase) || (!((getNbreChampX()+getNbreChoisi()==nbreCase) && (getNbreChampX()<=getNbreVariable()))) ) {
                        valider = false;
                        if(getNbreChoisi()==0)
                        {
                            Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Combinaison", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir cinq variables.");
                        }else
                        {
                            if(getNbreChoisi()==nbreCase)
                            {
                                Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Combinaison", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir cinq chevaux.");
                            }else
                            {
                                if(getNbreChampX()==0)
                                {
                                    Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Combinaison", "Votre combinaison doit avoir au moins un X.");
                                }else
                                {
                                    if((getNbreChampX()+getNbreChoisi())!=nbreCase)
                                    {
                                        Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Combinaison", "Vous devez remplir les 5 cases de votre combinaison, avec des X ou des numéros de chevaux.");
                                    }else
                                    {
                                        if (getNbreChampX() > getNbreVariable()) {
                                            Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Combinaison", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // The cc dialog reuses the shared dialog field, so later calls to
                    // dialog.dismiss refer to it until another dialog replaces it.
                    dialog = new Dialog(ModifMultiChampReduitActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>".concat(getString(R.string.action_confirmer_jeu)).concat("</font>")));

                    TextView confirmationText = (TextView)dialog.findViewById(R.id.edt_confirmation_cc);
                    // The message depends on the current state: the enable text when cc is 0 and
                    // the disable text otherwise.
                    if(cc==0) {
                        confirmationText.setText(getString(R.string.action_confirmer_cc_message));
                    }else
                    {
                        confirmationText.setText(getString(R.string.action_desactive_cc_message));
                    }

                    Button confirmerButton, annulerButton;
                    confirmerButton=(Button)dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    annulerButton=(Button)dialog.findViewById(R.id.btn_dialog_annuler_cc);

                    confirmerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Confirming flips cc and its icon. Turning it on while blocageCC is 1
                            // also disables the game-count field.
                            if(cc==0)
                            {
                                if(blocageCC==1)
                                {
                                    nbreJeuEditText.setEnabled(false);
                                }

                                cc = 1;
                                ccImageView.setImageResource(R.drawable.ic_cc_checked);
                            }else
                                if(cc==1)
                                {
                                    cc=0;
                                    ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
                                }
                            // The dialog closes after either direction of the toggle.
                            dialog.dismiss();
                        }
                    });

                    annulerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // The dialog is shown when switching on with a valid bet, or whenever cc is
                    // already 1, so switching off never depends on the checks.
                    if((valider && cc==0) || cc==1) {
                        dialog.show();
                    }
                }else {
                    Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                }
            }
        });

        // The cost label starts with no amount; calculCoutTotal or initialisation fill it in
        // later.
        coutTotalTextView=(TextView)findViewById(R.id.cout_total);
        coutTotalTextView.setVisibility(View.GONE);
        coutTotalTextView.setText("Coût Total : ");

        // The game-count field is hidden on this screen, but its watcher still guards any text
        // written to it, including the reset done by initialisation.
        nbreJeuEditText=(EditText)findViewById(R.id.nb_jeux);
        nbreJeuEditText.setVisibility(View.GONE);
        // Moves the cursor to the end of the current text.
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        nbreJeuEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Bad counts are reset to 1. Writing the field again re-enters this watcher, but 1
            // passes both checks, so the second pass changes nothing and the recursion stops.
            @Override
            public void afterTextChanged(Editable editable) {

                // A literal 0 is replaced by 1 so the game count never reaches zero.
                if (nbreJeuEditText.getText().toString().equals("0"))
                {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }else
                if(!verifNbreJeu())
                {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }
            }
        });


        // The multi code uses the seven-slot row and always puts the last saved entry in slot 7.
        // Example: typeMulti 4 with 5;X;8;2 sets slots 1 to 3 to 5, X and 8, slot 7 to 2, and
        // hides slots 4 to 6.
        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")){
            choix1TextView=(TextView)findViewById(R.id.tv_choix_multi1);
            choix2TextView=(TextView)findViewById(R.id.tv_choix_multi2);
            choix3TextView=(TextView)findViewById(R.id.tv_choix_multi3);
            choix4TextView=(TextView)findViewById(R.id.tv_choix_multi4);
            choix5TextView=(TextView)findViewById(R.id.tv_choix_multi5);
            choix6TextView=(TextView)findViewById(R.id.tv_choix_multi6);
            choix7TextView=(TextView)findViewById(R.id.tv_choix_multi7);

            // A typeMulti outside 4 to 7 matches none of these branches, so the slots stay empty
            // and none are hidden.
            if(typeMulti==4)
            {
                choix4TextView.setVisibility(View.GONE);
                choix5TextView.setVisibility(View.GONE);
                choix6TextView.setVisibility(View.GONE);

                choix1TextView.setText(selectedHorse[0]);
                choix2TextView.setText(selectedHorse[1]);
                choix3TextView.setText(selectedHorse[2]);
                choix7TextView.setText(selectedHorse[3]);
            }else
                if(typeMulti==5)
                {
                    choix5TextView.setVisibility(View.GONE);
                    choix6TextView.setVisibility(View.GONE);

                    choix1TextView.setText(selectedHorse[0]);
                    choix2TextView.setText(selectedHorse[1]);
                    choix3TextView.setText(selectedHorse[2]);
                    choix4TextView.setText(selectedHorse[3]);
                    choix7TextView.setText(selectedHorse[4]);
                }else
                    if(typeMulti==6)
                    {
                        choix6TextView.setVisibility(View.GONE);

                        choix1TextView.setText(selectedHorse[0]);
                        choix2TextView.setText(selectedHorse[1]);
                        choix3TextView.setText(selectedHorse[2]);
                        choix4TextView.setText(selectedHorse[3]);
                        choix5TextView.setText(selectedHorse[4]);
                        choix7TextView.setText(selectedHorse[5]);
                    }else
                        if(typeMulti==7)
                        {
                            choix1TextView.setText(selectedHorse[0]);
                            choix2TextView.setText(selectedHorse[1]);
                            choix3TextView.setText(selectedHorse[2]);
                            choix4TextView.setText(selectedHorse[3]);
                            choix5TextView.setText(selectedHorse[4]);
                            choix6TextView.setText(selectedHorse[5]);
                            choix7TextView.setText(selectedHorse[6]);
                        }

        }else{
            // The other codes bind only the five-slot row; choix6TextView and choix7TextView are
            // left unassigned for them.
            choix1TextView=(TextView)findViewById(R.id.tv_choix1);
            choix2TextView=(TextView)findViewById(R.id.tv_choix2);
            choix3TextView=(TextView)findViewById(R.id.tv_choix3);
            choix4TextView=(TextView)findViewById(R.id.tv_choix4);
            choix5TextView=(TextView)findViewById(R.id.tv_choix5);
        }

        // Code-specific set-up: nbreCase decides how addText advances and how calculCoutTotal
        // counts, and the quarté and tiercé branches hide the slots those games do not use.
        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quinte));
            nbreCase = 5;
            titreJeuTextView.setText("Quinté Champ réduit");
            msgSuccesJeu = "Votre jeu au quinté champ réduit est enregistré avec succés !";
            // The invalid-combination message is stored per code; the multi code reuses the quinté
            // text.
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }else
            if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quarte));
                nbreCase = 4;
                titreJeuTextView.setText("Quarté Champ réduit");
                msgSuccesJeu = "Votre jeu au quarté champ réduit est enregistré avec succés !";
                choix4TextView.setVisibility(View.GONE);
                msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
            }else
                if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.tierce));
                    nbreCase = 3;
                    titreJeuTextView.setText("Tiercé Champ réduit");
                    msgSuccesJeu = "Votre jeu au tiercé champ réduit est enregistré avec succés !";
                    choix4TextView.setVisibility(View.GONE);
                    choix3TextView.setVisibility(View.GONE);
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
                }else
                if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
                    // The multi code swaps in the seven-slot row and sets nbreCase to 7, so the
                    // nbreCase 7 branches in addText defer to typeMulti for the real layout.
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);

                    includeChoiceHorses1.setVisibility(View.GONE);
                    includeChoiceHorses2.setVisibility(View.GONE);
                    includeChoiceHorses3.setVisibility(View.VISIBLE);

                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));
                    nbreCase = 7;
                    titreJeuTextView.setText(titre);
                    // The success message includes typeMulti, for example multi 5 for a five-slot
                    // saved combination.
                    msgSuccesJeu = "Votre jeu au multi "+typeMulti+" champ réduit est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }

        // The lists are split here, after the null checks above, so each array has at least one
        // element.
        chevauxPartantsNonPartantsDeclares = listeChevauxNonPartantsDeclares.split(";");
        chevauxPartantsNonPartants = listeChevauxNonPartants.split(";");

        chevauxPartants = listeChevauxPartants.split(";");
        // One cell reference per runner; the loop below binds cell i to runner i for i from 0 to
        // 22.
        chevauxPartantTextView = new TextView[chevauxPartants.length];

        for(int i=0;i<chevauxPartants.length;i++){

            // Each index sets both the cell reference and its text, so the array and the visible
            // grid stay in the same order.
            if(i==0){chevauxPartantTextView[i]=cheval1TextView; cheval1TextView.setText(chevauxPartants[i]);}
            if(i==1){chevauxPartantTextView[i]=cheval2TextView; cheval2TextView.setText(chevauxPartants[i]);}
            if(i==2){chevauxPartantTextView[i]=cheval3TextView; cheval3TextView.setText(chevauxPartants[i]);}
            if(i==3){chevauxPartantTextView[i]=cheval4TextView; cheval4TextView.setText(chevauxPartants[i]);}
            if(i==4){chevauxPartantTextView[i]=cheval5TextView; cheval5TextView.setText(chevauxPartants[i]);}
            if(i==5){chevauxPartantTextView[i]=cheval6TextView; cheval6TextView.setText(chevauxPartants[i]);}
            if(i==6){chevauxPartantTextView[i]=cheval7TextView; cheval7TextView.setText(chevauxPartants[i]);}
            if(i==7){chevauxPartantTextView[i]=cheval8TextView; cheval8TextView.setText(chevauxPartants[i]);}
            if(i==8){chevauxPartantTextView[i]=cheval9TextView; cheval9TextView.setText(chevauxPartants[i]);}

            if(i==9){chevauxPartantTextView[i]=cheval10TextView; cheval10TextView.setText(chevauxPartants[i]);}
            if(i==10){chevauxPartantTextView[i]=cheval11TextView; cheval11TextView.setText(chevauxPartants[i]);}
            if(i==11){chevauxPartantTextView[i]=cheval12TextView; cheval12TextView.setText(chevauxPartants[i]);}
            if(i==12){chevauxPartantTextView[i]=cheval13TextView; cheval13TextView.setText(chevauxPartants[i]);}
            if(i==13){chevauxPartantTextView[i]=cheval14TextView; cheval14TextView.setText(chevauxPartants[i]);}
            if(i==14){chevauxPartantTextView[i]=cheval15TextView; cheval15TextView.setText(chevauxPartants[i]);}
            if(i==15){chevauxPartantTextView[i]=cheval16TextView; cheval16TextView.setText(chevauxPartants[i]);}
            if(i==16){chevauxPartantTextView[i]=cheval17TextView; cheval17TextView.setText(chevauxPartants[i]);}
            if(i==17){chevauxPartantTextView[i]=cheval18TextView; cheval18TextView.setText(chevauxPartants[i]);}

            if(i==18){chevauxPartantTextView[i]=cheval19TextView; cheval19TextView.setText(chevauxPartants[i]);}
            if(i==19){chevauxPartantTextView[i]=cheval20TextView; cheval20TextView.setText(chevauxPartants[i]);}
            if(i==20){chevauxPartantTextView[i]=cheval21TextView; cheval21TextView.setText(chevauxPartants[i]);}
            if(i==21){chevauxPartantTextView[i]=cheval22TextView; cheval22TextView.setText(chevauxPartants[i]);}
            if(i==22){chevauxPartantTextView[i]=cheval23TextView; cheval23TextView.setText(chevauxPartants[i]);}

        }

        // Non-runners are marked in two passes: the getNonRunners() list first and the
        // getNonDeclared() list second, so a horse in both lists ends up with the second shape.
        for(int i=0;i<chevauxPartants.length;i++){
            for(int j=0;j<chevauxPartantsNonPartantsDeclares.length;j++){
                if(chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this,R.drawable.forme_non_partant_declare));
                }
            }
        }

        // Second pass, run after the first so its shape is the one that stays for a horse found in
        // both lists.
        for(int i=0;i<chevauxPartants.length;i++){
            for(int j=0;j<chevauxPartantsNonPartants.length;j++){
                if(chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this,R.drawable.forme_non_partant));
                }
            }
        }

        // Every cell gets a listener, including cells past the runner count; choixChevaux ignores
        // cells with empty text.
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

        // setKeys reads chevauxPartants and attaches listeners to the bound choix slots, so it
        // must run after both are set up.
        setKeys();

        // Preloading the saved associates needs chevauxPartantTextView and the slot texts, which
        // are ready only at this point.
        displaySelectedXHorse();
    }

    /**
     * Builds the click handler for one grid cell. Empty cells do nothing, a locked bet shows the
     * combination-complete message, horses in either non-runner list get a blocking message
     * dialog, and any other horse goes on to choixCombinaison.
     */
    View.OnClickListener choixChevaux(final TextView cheval){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A cell without a runner has empty text and the tap is ignored.
                if(cheval.getText().toString().equals("")){

                }else {

                    // Same lock rule as the keypad: edits are allowed while cc or blocageCC is 0.
                    if(cc==0 || blocageCC==0) {

                        boolean partant = false;
                        boolean nonPartantDeclare = false;

                        // nonPartantDeclare marks a horse found in the list split from
                        // getNonRunners().
                        for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                            if (chevauxPartantsNonPartantsDeclares[j].equals(cheval.getText().toString())) {
                                nonPartantDeclare = true;
                                break;
                            }
                        }

                        // partant is set when the horse is in the list split from
                        // getNonDeclared(); here true blocks the horse.
                        for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                            if (chevauxPartantsNonPartants[j].equals(cheval.getText().toString())) {
                                partant = true;
                                break;
                            }
                        }

                        // Only a horse absent from both lists can be toggled as an associate.
                        if (partant == false && nonPartantDeclare==false)
                            {
                                choixCombinaison(cheval);

                            } else {

                                // The getNonRunners() case takes precedence when a horse is in
                                // both lists. Both message dialogs reuse the shared dialog field,
                                // so it then refers to this message dialog.
                                if(nonPartantDeclare)
                                {
                                    dialog = new Dialog(ModifMultiChampReduitActivity.this, R.style.Dialog);
                                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setContentView(R.layout.dialog_message);
                                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                    TextView message = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                                    Button confirmationButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                                    message.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");

                                    confirmationButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();

                                }else
                                if(partant)
                                    {
                                        dialog = new Dialog(ModifMultiChampReduitActivity.this, R.style.Dialog);
                                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setContentView(R.layout.dialog_message);
                                        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                        TextView message = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                                        Button confirmationButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                                        message.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");

                                        confirmationButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                            }


                    }else
                    {
                        Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                    }
                }

            }
        };
    }

    /**
     * Toggles a grid horse in or out of associes, but only once the combination is full. For the
     * multi code every typeMulti slot must hold a horse or X, with exactly one X; for the other
     * codes every nbreCase slot must be filled, with at least one X. Otherwise
     * error_validation_combinaison is shown.
     */
    private void choixCombinaison(TextView currentCheval)
    {
        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT"))
        {
            if((getNbreChampX()+getNbreChoisi()==typeMulti) && getNbreChampX()==1){

                // Closing the keypad here means a grid tap always ends slot editing.
                disableKeyboard();

                getListeVariable();
                // A second tap on an associate removes it and restores the plain cell colour; a
                // first tap adds it with the same highlight colour that displaySelectedXHorse uses
                // at start-up.
                if(associes.contains(currentCheval.getText().toString())){
                    associes.remove(currentCheval.getText().toString());
                    currentCheval.setBackgroundColor(Color.parseColor("#bbf3f3"));
                }else{

                    // verifAssocies refuses a horse that is already in a slot, so a number cannot
                    // be both a base horse and an associate; verifVariante in addText guards the
                    // opposite direction.
                    if(verifAssocies(currentCheval.getText().toString())) {
                        associes.add(currentCheval.getText().toString());
                        currentCheval.setBackgroundColor(Color.parseColor("#fe8e04"));
                    }else
                    {
                        // The message names the refused horse by its grid number.
                        Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Combinaison", "Le cheval "+currentCheval.getText().toString()+" figure dans votre base, impossible de le choisir comme associé.");
                    }
                }

            }else {
                // Reached while slots are still empty, or for the multi code when the X count is
                // not exactly one.
                Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Combinaison", getString(R.string.error_validation_combinaison));
            }

        }else
        {

            // The other codes accept any number of X as long as every slot is filled.
            if((getNbreChampX()+getNbreChoisi()==nbreCase) && getNbreChampX()>0){

                disableKeyboard();

                getListeVariable();
                if(associes.contains(currentCheval.getText().toString())){
                    associes.remove(currentCheval.getText().toString());
                    currentCheval.setBackgroundColor(Color.parseColor("#bbf3f3"));
                }else{

                    if(verifAssocies(currentCheval.getText().toString())) {
                        associes.add(currentCheval.getText().toString());
                        currentCheval.setBackgroundColor(Color.parseColor("#fe8e04"));
                    }else
                    {
                        Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Combinaison", "Le cheval "+currentCheval.getText().toString()+" figure dans votre base, impossible de le choisir comme associé.");
                    }
                }

            }else {
                Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Combinaison", getString(R.string.error_validation_combinaison));
            }
        }


    }

    /**
     * Returns true when every live associate appears in the saved snapshot
     * listeAssociesCombinaison; an empty associes list gives true. Example: saved 3;7 and live [3,
     * 9] gives false because 9 is missing. The validate button pairs it with an equal-count check,
     * so together they detect a changed set of associates.
     */
    private boolean compareAssocies()
    {
        boolean resultatAssocies = true;

        // The snapshot is split on each call, so it always reflects what displaySelectedXHorse
        // stored.
        String[] listeAssociesCombinaisons = listeAssociesCombinaison.split(";");

        // The outer loop stops at the first associate that is missing, since one miss already
        // decides the result.
        for(int i=0; i<associes.size();i++)
        {
            boolean trouve = false;
            for (int j=0; j<listeAssociesCombinaisons.length; j++)
            {
                if(associes.get(i).equals(listeAssociesCombinaisons[j]))
                {
                    trouve = true;
                    break;
                }
            }

            // trouve stays false only if no saved entry equals the current associate.
            if(trouve==false)
            {
                resultatAssocies = false;
                break;
            }
        }

        return resultatAssocies;
    }

    /**
     * Keeps the system soft keyboard hidden so only the custom keypad appears when a slot is
     * touched.
     */
    private void hideDefaultKeyboard(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Touching a slot makes it the active one: positionCombinaison is set, the slot gets the
     * selected shape and the others the plain one, then the custom keypad opens. The event's
     * action is not checked, so this runs for every event of a touch, and repeating it has the
     * same result. Returning true consumes the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Ids from both layouts are handled here because the same listener serves the five-slot
        // row and the multi row.
        switch (v.getId()) {
            case R.id.tv_choix1:
                positionCombinaison = 1;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix2:
                positionCombinaison = 2;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix3:
                positionCombinaison = 3;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix4:
                positionCombinaison = 4;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix5:
                positionCombinaison = 5;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                break;
            // The multi cases reset all seven slots, since choix6 and choix7 are bound only in the
            // multi layout.
            case R.id.tv_choix_multi1:
                positionCombinaison = 1;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi2:
                positionCombinaison = 2;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi3:
                positionCombinaison = 3;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi4:
                positionCombinaison = 4;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi5:
                positionCombinaison = 5;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi6:
                positionCombinaison = 6;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi7:
                positionCombinaison = 7;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                break;
        }

        // Only the slot views open the keypad; a touch on any other view passes through the switch
        // without effect.
        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")){
            if (v==choix1TextView || v==choix2TextView || v==choix3TextView || v==choix4TextView || v==choix5TextView || v==choix6TextView || v==choix7TextView) {
                hideDefaultKeyboard();
                enableKeyboard();
            }
        }else {
            if (v==choix1TextView || v==choix2TextView || v==choix3TextView || v==choix4TextView || v==choix5TextView) {
                hideDefaultKeyboard();
                enableKeyboard();
            }
        }

        return true;
    }

    /**
     * Writes the tapped keypad key into the active slot. Non-runners are refused with a message, a
     * second X is refused for the multi code, and a horse already in a slot or already an
     * associate is refused. On success positionCombinaison moves to the next visible slot and the
     * fill state is checked.
     */
    private void addText(View view) {

        // The key's tag carries the value, either a runner number or X, as set by setKeys.
        String valeur = (String) view.getTag();

        // Keys without a tag are ignored.
        if (valeur != null) {

            boolean nonPartantDeclare = false;
            boolean nonPartant = false;

            // The same two non-runner lists as the grid are checked, so a horse blocked there is
            // blocked on the keypad too.
            for(int j=0;j<chevauxPartantsNonPartantsDeclares.length;j++){
                if(chevauxPartantsNonPartantsDeclares[j].equals(valeur)){
                    nonPartantDeclare=true;
                    break;
                }
            }

            for(int j=0;j<chevauxPartantsNonPartants.length;j++){
                if(chevauxPartantsNonPartants[j].equals(valeur)){
                    nonPartant=true;
                    break;
                }
            }

            // The multi code allows a single X: once one is placed, another X key is rejected,
            // even when the active slot is the one that holds the X.
            if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT") && getNbreChampX()==1){
                if(valeur.equals("X")) {
                    Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, getString(R.string.erreur_limitation_variante), getString(R.string.erreur_msg_limitation_variante));
                    return;
                }
            }

            if(nonPartant==false && nonPartantDeclare==false) {
                // Duplicates are checked across all seven slots; X is exempt, so the other codes
                // can take several X.
                if((choix1TextView.getText().toString().equals(valeur) || choix2TextView.getText().toString().equals(valeur) || choix3TextView.getText().toString().equals(valeur)
                        || choix4TextView.getText().toString().equals(valeur) || choix5TextView.getText().toString().equals(valeur) || choix6TextView.getText().toString().equals(valeur)
                        || choix7TextView.getText().toString().equals(valeur)) && !valeur.equals("X")){
                    Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", "Le cheval "+valeur+" est déjà choisi.");
                    return;
                }else
                {

                    // A horse already picked as an associate cannot also be a base horse; remove
                    // it from the associates first.
                    if(verifVariante(valeur))
                    {
                        Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", "Le cheval "+valeur+" est choisi comme associé.");
                        return;
                    }

                    // Slot order per layout: quinté 1,2,3,4,5; quarté 1,2,3,5; tiercé 1,2,5; multi
                    // 1,2,3, then 4, 5 and 6 as typeMulti allows, and finally 7. Example typeMulti
                    // 5: 1,2,3,4,7. Once slot 7 is reached the position stays there, so further
                    // keys overwrite it.
                    if (positionCombinaison == 1) {
                        choix1TextView.setText(valeur);
                        choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                        // After a write the next slot gets the selected shape and the others a
                        // flat background colour, so exactly one slot looks active.
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 2;

                    } else if (positionCombinaison == 2) {
                        choix2TextView.setText(valeur);
                        // Tiercé skips slots 3 and 4, which onCreate hid, and goes straight to
                        // slot 5.
                        if (nbreCase == 3) {
                            choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 5;
                        } else if (nbreCase == 4 || nbreCase == 5 || nbreCase == 7) {
                            choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 3;

                        }
                    } else if (positionCombinaison == 3) {
                        choix3TextView.setText(valeur);

                        // Quarté skips the hidden slot 4 and goes to slot 5; quinté continues to
                        // slot 4.
                        if (nbreCase == 4) {
                            choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 5;
                        } else if (nbreCase == 5) {
                            choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 4;
                        } else if (nbreCase == 7) {
                            // typeMulti 4 has no slots 4 to 6, so slot 7 comes right after slot 3.
                            if (typeMulti == 4) {
                                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 7;
                            } else {
                                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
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
                        // The value goes into slot 4 before the next slot is chosen.
                        choix4TextView.setText(valeur);

                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));

                        // Quinté ends at slot 5; multi 5 jumps to slot 7, and multi 6 or 7
                        // continue to slot 5.
                        if (nbreCase == 5) {
                            positionCombinaison = 5;
                            choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                        } else if (typeMulti == 5) {
                            choix4TextView.setText(valeur);
                            choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));

                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 7;
                        } else {
                            choix4TextView.setText(valeur);
                            choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));

                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix7TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 5;
                        }


                    } else if (positionCombinaison == 5) {
                        choix5TextView.setText(valeur);
                        // Multi 6 ends at slot 5 and then jumps to 7; multi 7 continues to slot 6.
                        if (typeMulti == 6) {
                            choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));

                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 7;
                        } else {
                            choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));

                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix7TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 6;
                        }
                    } else if (positionCombinaison == 6) {
                        choix6TextView.setText(valeur);
                        // Only multi 7 uses slot 6, and slot 7 comes after it.
                        if (typeMulti == 7) {
                            choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));

                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 7;
                        }
                    } else if (positionCombinaison == 7) {
                        // Slot 7 is always the last slot of a multi combination, so the position
                        // is not advanced further.
                        choix7TextView.setText(valeur);
                    }

                    // After each write, all slots holding horses is an error, because at least one
                    // X is needed; slots filled with at least one X bring up the associate prompt.
                    // Example typeMulti 4 with 5, X, 8, 2 gives 3 horses plus 1 X, so the prompt
                    // is shown.
                    if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
                        if (getNbreChoisi() == typeMulti) {
                            Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", getString(R.string.error_combinaison_multi_reduit));
                            return;
                        }

                        // The second test already implies the first one failed, so the prompt
                        // appears exactly when the last empty slot gets filled and an X is
                        // present.
                        if ((getNbreChoisi()+getNbreChampX()) == typeMulti && getNbreChoisi()!=typeMulti) {
                            Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", getString(R.string.action_choix_associes));
                        }

                    }else {

                        // Same pair of checks for the other codes, measured against nbreCase
                        // instead of typeMulti.
                        if (getNbreChoisi() == nbreCase) {
                            Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", getString(R.string.error_combinaison_reduit));
                            return;
                        }

                        if ((getNbreChoisi() + getNbreChampX()) == nbreCase && getNbreChoisi() != nbreCase) {
                            Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Validation Jeu", getString(R.string.action_choix_associes));
                        }
                    }
                }
            }else
            if(nonPartantDeclare)
                {
                    // Non-runner keys are reported with the same wording as the grid, the
                    // getNonRunners() case first.
                    Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, getString(R.string.action_confirmer_jeu), "Le cheval numéro "+ valeur +" est un non partant déclaré vous ne pouvez pas le jouer.");
                }
            else
                if(nonPartant)
                {
                    Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, getString(R.string.action_confirmer_jeu), "Le cheval numéro "+ valeur +" est un non partant vous ne pouvez pas le jouer.");
                }

        }
    }

    /**
     * Reads the game count from nbreJeuEditText, treating empty as 1, and for the multi code
     * rejects more than 20 with a toast. The other codes accept any count.
     */
    private boolean verifNbreJeu() {

        boolean verifJeu = true;
        int nbreJeu = 1;

        if (nbreJeuEditText.getText().toString().equals(""))
        {
            nbreJeu = 1;
        }else {
            // Integer.parseInt throws NumberFormatException for text that is not a whole number.
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }

        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT"))
        {
            // Example: 21 for the multi code returns false and shows the toast; 20 passes.
            if(nbreJeu > 20)
            {
                verifJeu = false;
                Toast.makeText(ModifMultiChampReduitActivity.this, "Le nbre de prises max autorisé pour multi champ réduit est : 20", Toast.LENGTH_SHORT).show();
            }
        }

        return verifJeu;
    }

    /**
     * Computes coutTotal and writes it to coutTotalTextView. The number of gaps is the slot count
     * minus the horses; the non-multi formula multiplies ordered picks of the associates into
     * those gaps by prixBase, a per-code multiplier when cc is 1, and the game count. A bet that
     * cannot be priced shows only the label prefix.
     */
    public void calculCoutTotal()
    {
        if(!verifNbreJeu())
            return;

        int nbreJeu = 1;

        // Empty or 0 counts are priced as a single game.
        if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0"))
        {
            nbreJeu = 1;
        }else {
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }

        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")){

            // Multi pricing ignores the gap count: associates times prixBase times games. Example:
            // 3 associates, prixBase 500 and 2 games give 3000.
            if((getNbreChoisi() > 0) && (getNbreChoisi() < typeMulti) && ((typeMulti - getNbreChoisi()) <= getNbreVariable())){
                coutTotal = getNbreVariable() * prixBase * nbreJeu;
                coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
            }else {
                coutTotalTextView.setText("Coût Total : ");
            }

        }else{

            if((getNbreChoisi() > 0) && (getNbreChoisi() < nbreCase) && ((nbreCase - getNbreChoisi()) <= getNbreVariable())){

                // One gap: associates × prixBase × multiplier × games, where the multiplier is
                // 120, 24 or 6 per code when cc is 1 and 1 otherwise. Example: quinté, 4
                // associates, prixBase 500, 1 game and cc 0 give 2000; with cc 1 the result is
                // 240000.
                if((nbreCase-getNbreChoisi())==1){

                    int variante = 0;
                    if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {
                        variante = 120;
                    }
                    else{
                        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                            variante = 24;
                        }else{
                            if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                                variante = 6;
                            }
                        }
                    }

                    // Without cc the per-code multiplier is discarded and every branch prices with
                    // 1.
                    if(cc!=1)
                        variante = 1;

                    coutTotal = getNbreVariable() * prixBase * variante * nbreJeu;

                }else {

                    // Two gaps use n(n−1) ordered picks of the n associates. Example: quinté, 4
                    // associates, prixBase 500 and 1 game give 4×3×500 = 6000, or 360000 with the
                    // factor 60 when cc is 1.
                    if ((nbreCase - getNbreChoisi()) == 2) {

                        int variante = 0;
                        if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {
                            variante = 60;
                        } else {
                            if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                                variante = 12;
                            }else {
                                if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {
                                    variante = 3;
                                }
                            }
                        }
                        if (cc != 1)
                            variante = 1;

                        // The gap check above guarantees at least two associates here, so neither
                        // factor is zero.
                        coutTotal = getNbreVariable() * (getNbreVariable() - 1) * prixBase * variante * nbreJeu;
                    } else {
                        // Three gaps use n(n−1)(n−2), with the factor 20 for quinté or 4 for
                        // quarté when cc is 1. Example: 5 associates give 5×4×3 = 60 times
                        // prixBase.
                        if ((nbreCase - getNbreChoisi()) == 3) {

                            int variante = 0;
                            if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {
                                variante = 20;
                            } else {
                                if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {
                                    variante = 4;
                                }
                            }
                            if (cc != 1)
                                variante = 1;
                            coutTotal = getNbreVariable() * (getNbreVariable() - 1) * (getNbreVariable() - 2) * prixBase * variante * nbreJeu;
                        } else {

                            // Four gaps, reached with nbreCase 5 and one horse, use
                            // n(n−1)(n−2)(n−3) and the factor 5 when cc is 1. Example: 4
                            // associates give 24 times prixBase.
                            if ((nbreCase - getNbreChoisi()) == 4) {
                                int variante = 1;
                                if (cc == 1)
                                    variante = 5;

                                coutTotal = getNbreVariable() * (getNbreVariable() - 1) * (getNbreVariable() - 2) * (getNbreVariable() - 3) * prixBase * variante * nbreJeu;
                            }
                        }
                    }
                }
                // The label is updated once after whichever branch set coutTotal.
                coutTotalTextView.setText("Coût Total : "+coutTotal+" "+ getString(R.string.promt_devise));

            }else {
                coutTotalTextView.setText("Coût Total : ");
            }
        }
    }

    /**
     * Resets the screen to an empty combination: clears associes, the slots, cc and the position,
     * makes slot 1 active, sets the count to 1 and the cost label to prixBase, then repaints the
     * grid and reapplies both non-runner shapes in the same order as onCreate.
     * listeAssociesCombinaison keeps its saved snapshot.
     */
    public void initialisation() {

        // A fresh list replaces the old one, so any associate highlight left on the grid is
        // cleared by the repaint below.
        associes = new ArrayList<>();
        nbreJeuEditText.setEnabled(true);
        nbreChevaux=0;
        positionCombinaison = 1;
        cc = 0;
        coutTotal = prixBase;

        // Slot 1 gets the selected shape to match positionCombinaison 1.
        choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
        choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));

        choix1TextView.setText("");
        choix2TextView.setText("");
        choix3TextView.setText("");
        choix4TextView.setText("");
        choix5TextView.setText("");
        choix6TextView.setText("");
        choix7TextView.setText("");

        validerButton.setEnabled(true);
        coutTotalTextView.setText("Coût Total : "+prixBase+" "+getString(R.string.promt_devise));
        // Setting the text fires the game-count watcher, which accepts 1 without changing it.
        nbreJeuEditText.setText("1");
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());

        ccImageView.setImageResource(R.drawable.ic_cc_not_checked);

        // All runner cells first get the plain colour, which also removes associate highlights;
        // the non-runner passes then override it where needed.
        for(int i=0;i<chevauxPartants.length;i++){
            chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#bbf3f3"));
        }

        // Same two-pass order as onCreate, so a horse in both lists ends with the getNonDeclared()
        // shape.
        for(int i=0;i<chevauxPartants.length;i++){
            for(int j=0;j<chevauxPartantsNonPartantsDeclares.length;j++){
                if(chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this,R.drawable.forme_non_partant_declare));
                }
            }
        }

        for(int i=0;i<chevauxPartants.length;i++){
            for(int j=0;j<chevauxPartantsNonPartants.length;j++){
                if(chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this,R.drawable.forme_non_partant));
                }
            }
        }

    }

    /**
     * Clears only the active slot. positionCombinaison does not move, so the next key fills the
     * same slot again.
     */
    private void effacer() {

        if (positionCombinaison == 1){
            choix1TextView.setText("");
        }else if (positionCombinaison == 2){
            choix2TextView.setText("");
        }else if (positionCombinaison == 3){
            choix3TextView.setText("");
        }else if (positionCombinaison == 4){
            choix4TextView.setText("");
        }else if (positionCombinaison == 5){
            choix5TextView.setText("");
        }else if (positionCombinaison == 6){
            choix6TextView.setText("");
        }else if (positionCombinaison == 7){
            choix7TextView.setText("");
        }
    }

    /**
     * Clears the active slot for positions 1 to 5; positions 6 and 7 are left untouched.
     */
    private void isBack(View view) {

        if (positionCombinaison == 1){
            choix1TextView.setText("");
        }else if (positionCombinaison == 2){
            choix2TextView.setText("");
        }else if (positionCombinaison == 3){
            choix3TextView.setText("");
        }else if (positionCombinaison == 4){
            choix4TextView.setText("");
        }else if (positionCombinaison == 5){
            choix5TextView.setText("");
        }
    }

    /**
     * Preloads the saved associates from getSelectedXHorse. Each one that matches a runner and is
     * not already in a slot is added to associes in runner order, appended to
     * listeAssociesCombinaison, and highlighted on the grid. Example: runners 1 to 10 and saved
     * 7;3 give associes [3, 7] and the snapshot 3;7. Saved entries that match no runner are
     * dropped.
     */
    private void displaySelectedXHorse()
    {
        String[] listeAssociesCombinaisons = infosCombinaisonData.getSelectedXHorse().split(";");

        // Runners drive the outer loop, which is why associes ends up in runner order rather than
        // saved order.
        for(int i=0; i<chevauxPartants.length; i++)
        {
            for (int j=0; j<listeAssociesCombinaisons.length; j++)
            {
                // verifAssocies rejects a saved associate that already appears in a slot, so it is
                // neither added nor highlighted.
                if(verifAssocies(listeAssociesCombinaisons[j]) && chevauxPartants[i].equals(listeAssociesCombinaisons[j]))
                {
                    associes.add(listeAssociesCombinaisons[j]);

                    // The first entry is stored as is and later ones are prefixed with ;, giving
                    // the same form as getListeVariable.
                    if(listeAssociesCombinaison.equals(""))
                    {
                        listeAssociesCombinaison = listeAssociesCombinaisons[j];
                    }else
                    {
                        listeAssociesCombinaison = listeAssociesCombinaison+";"+listeAssociesCombinaisons[j];
                    }

                    // The cell reference repeats the binding onCreate made for index i; only the
                    // highlight is new.
                    if(i == 0){chevauxPartantTextView[i]=cheval1TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 1){chevauxPartantTextView[i]=cheval2TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 2){chevauxPartantTextView[i]=cheval3TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 3){chevauxPartantTextView[i]=cheval4TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 4){chevauxPartantTextView[i]=cheval5TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 5){chevauxPartantTextView[i]=cheval6TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 6){chevauxPartantTextView[i]=cheval7TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 7){chevauxPartantTextView[i]=cheval8TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 8){chevauxPartantTextView[i]=cheval9TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}

                    if(i == 9){chevauxPartantTextView[i]=cheval10TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 10){chevauxPartantTextView[i]=cheval11TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 11){chevauxPartantTextView[i]=cheval12TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 12){chevauxPartantTextView[i]=cheval13TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 13){chevauxPartantTextView[i]=cheval14TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 14){chevauxPartantTextView[i]=cheval15TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 15){chevauxPartantTextView[i]=cheval16TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 16){chevauxPartantTextView[i]=cheval17TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 17){chevauxPartantTextView[i]=cheval18TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}

                    if(i == 18){chevauxPartantTextView[i]=cheval19TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 19){chevauxPartantTextView[i]=cheval20TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 20){chevauxPartantTextView[i]=cheval21TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 21){chevauxPartantTextView[i]=cheval22TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                    if(i == 22){chevauxPartantTextView[i]=cheval23TextView; chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#fe8e04"));}
                }
            }

        }
    }

    /**
     * Joins the active slots with ; in the layout's own order: quarté reads slots 1,2,3,5, tiercé
     * 1,2,5, and multi always ends with slot 7. Example: multi 4 with slots 5, X, 9 and slot 7 set
     * to 2 gives 5;X;9;2, the same form as getSelectedHorse, so the validate button can compare
     * the two as strings.
     */
    private String getChevauxChoisis(){

        // An unknown combination code leaves this empty string as the result.
        String choix = "";

        if(infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")){
            choix = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() +
                    ";" + choix4TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        }else{
            if(infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
                choix = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() +
                        ";" + choix5TextView.getText().toString();
            }else{
                if(infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
                    choix = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" +choix5TextView.getText().toString();
                }else{
                    if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")){
                        // The typeMulti branches mirror the slot layout onCreate used, so the
                        // string has exactly typeMulti entries.
                        if(typeMulti==4)
                        {
                            choix = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() +
                                    ";" +  choix7TextView.getText().toString();
                        }
                        else
                            if(typeMulti==5)
                            {
                                choix = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() +
                                        ";" +  choix4TextView.getText().toString()+ ";" +  choix7TextView.getText().toString();
                            }
                            else
                                if(typeMulti==6)
                                {
                                    choix = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() +
                                            ";" +  choix4TextView.getText().toString()+ ";" + choix5TextView.getText().toString() + ";" + choix7TextView.getText().toString();
                                }
                                else
                                    if(typeMulti==7)
                                    {
                                        choix = choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() +
                                                ";" +  choix4TextView.getText().toString()+ ";" + choix5TextView.getText().toString() + ";" + choix6TextView.getText().toString() + ";" + choix7TextView.getText().toString();
                                    }
                    }
                }
            }
        }

        return choix;
    }

    /**
     * Returns false when the horse is already in one of the seven slots and true otherwise; the
     * else chain stops at the first match.
     */
    public boolean verifAssocies(String currentCheval) {

        boolean result = true;
        if(choix1TextView.getText().toString().equals(currentCheval)){
            result = false;
        }else
            if(choix2TextView.getText().toString().equals(currentCheval)){
                result = false;
            }else
            if(choix3TextView.getText().toString().equals(currentCheval)){
                result = false;
            }else
            if(choix4TextView.getText().toString().equals(currentCheval)){
                result = false;
            }else
            if(choix5TextView.getText().toString().equals(currentCheval)){
                result = false;
            }else
            if(choix6TextView.getText().toString().equals(currentCheval)){
                result = false;
            }else
            if(choix7TextView.getText().toString().equals(currentCheval)){
                result = false;
            }

        return result;
    }

    /**
     * Counts X entries in the saved combination; for example 5;X;8;2 gives 1. The validate button
     * requires the edit to keep this count.
     */
    private int getNbreChampXCombinaison() {

        String[] viewListe = infosCombinaisonData.getSelectedHorse().split(";");

        int cpt = 0;
        for (int i = 0; i < viewListe.length; i++) {
            if((viewListe[i]).equals("X")){
                cpt=cpt+1;
            }
        }
        return cpt;
    }

    /**
     * Counts the saved associates by splitting getSelectedXHorse. An empty string still splits
     * into one element, so the count is 1 in that case.
     */
    private int getNbreAssocieCombinaison() {

        String[] viewListe = infosCombinaisonData.getSelectedXHorse().split(";");

        return viewListe.length;
    }

    /**
     * Counts X in the live slots; slots 6 and 7 count only for the multi code.
     */
    private int getNbreChampX() {

        int cpt = 0;
        if(choix1TextView.getText().toString().equals("X")){
            cpt=cpt+1;
        }
        if(choix2TextView.getText().toString().equals("X")){
            cpt=cpt+1;
        }
        if(choix3TextView.getText().toString().equals("X")){
            cpt=cpt+1;
        }
        if(choix4TextView.getText().toString().equals("X")){
            cpt=cpt+1;
        }
        if(choix5TextView.getText().toString().equals("X")){
            cpt=cpt+1;
        }

        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
            if (choix6TextView.getText().toString().equals("X")) {
                cpt = cpt + 1;
            }
            if (choix7TextView.getText().toString().equals("X")) {
                cpt = cpt + 1;
            }
        }
        return cpt;
    }

    /**
     * Counts live slots holding a horse, meaning neither empty nor X. Together with getNbreChampX
     * it tells whether every slot is filled; for example slots 5, X, 9, 2 give 3 horses and 1 X.
     */
    private int getNbreChoisi() {

        int cpt = 0;
        if(!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals("")){
            cpt=cpt+1;
        }
        if(!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals("")){
            cpt=cpt+1;
        }
        if(!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals("")){
            cpt=cpt+1;
        }
        if(!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals("")){
            cpt=cpt+1;
        }
        if(!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals("")){
            cpt=cpt+1;
        }

        // Slots 6 and 7 are read only for the multi code, the one layout that binds them.
        if(infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {
            if (!choix6TextView.getText().toString().equals("X") && !choix6TextView.getText().toString().equals("")) {
                cpt = cpt + 1;
            }
            if (!choix7TextView.getText().toString().equals("X") && !choix7TextView.getText().toString().equals("")) {
                cpt = cpt + 1;
            }
        }

        return cpt;
    }

    /**
     * Shows both keypad layouts and hides the cc and base-stake views with INVISIBLE, which keeps
     * their space so the rest of the layout does not shift.
     */
    private void enableKeyboard() {

        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
        ccImageView.setVisibility(View.INVISIBLE);
        ccTextView.setVisibility(View.INVISIBLE);
        prixBaseTextView.setVisibility(View.INVISIBLE);

    }

    /**
     * Hides only the two keypad layouts; the views enableKeyboard hid stay hidden.
     */
    private void disableKeyboard() {

        mLayout.setVisibility(View.INVISIBLE);
        mKLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Joins associes with ; in pick order, and an empty list gives an empty string. Example: [3,
     * 7] gives 3;7, the form sent to the server and shown in the review dialog.
     */
    private String getListeVariable() {

        String listeVariable = "";
        for(int i = 0; i < associes.size(); i++){

            // The first entry is stored as is so the result never starts with a separator.
            if(listeVariable.equals("")){
                listeVariable = associes.get(i);
            }else {
                listeVariable = listeVariable + ";" +associes.get(i);
            }
        }
        return listeVariable;
    }

    /**
     * True when the horse is already an associate; addText uses it to keep associates out of the
     * slots.
     */
    private boolean verifVariante(String cheval) {

        boolean result = false;
        if(associes.contains(cheval)){
            result = true;
        }
        return result;
    }

    /**
     * The associate count, used as n in calculCoutTotal and as the upper limit on the number of X.
     */
    private int getNbreVariable() {
        return associes.size();
    }

    /**
     * Binds the keypad: the first keys get runner numbers as text and tag, the next key becomes X,
     * and the slots get this activity as their touch listener. With 24 keys the keypad holds up to
     * 23 runners plus X. Keys after X get no listener here.
     */
    private void setKeys() {

        mLayout=(RelativeLayout)findViewById(R.id.rl_clavier);

        mKLayout=(RelativeLayout)findViewById(R.id.layout_clavier);

        mB[0] = (Button) findViewById(R.id.cheval1);
        mB[1] = (Button) findViewById(R.id.cheval2);
        mB[2] = (Button) findViewById(R.id.cheval3);
        mB[3] = (Button) findViewById(R.id.cheval4);
        mB[4] = (Button) findViewById(R.id.cheval5);
        mB[5] = (Button) findViewById(R.id.cheval6);
        mB[6] = (Button) findViewById(R.id.cheval7);
        mB[7] =(Button) findViewById(R.id.cheval8);
        mB[8] =(Button) findViewById(R.id.cheval9);
        mB[9] =(Button) findViewById(R.id.cheval10);
        mB[10] =(Button) findViewById(R.id.cheval11);
        mB[11] =(Button) findViewById(R.id.cheval12);
        mB[12] =(Button) findViewById(R.id.cheval13);
        mB[13] =(Button) findViewById(R.id.cheval14);
        mB[14] =(Button) findViewById(R.id.cheval15);
        mB[15] =(Button) findViewById(R.id.cheval16);
        mB[16] =(Button) findViewById(R.id.cheval17);
        mB[17] =(Button) findViewById(R.id.cheval18);
        mB[18] =(Button) findViewById(R.id.cheval19);
        mB[19] =(Button) findViewById(R.id.cheval20);
        mB[20] =(Button) findViewById(R.id.cheval21);
        mB[21] =(Button) findViewById(R.id.cheval22);
        mB[22] =(Button) findViewById(R.id.cheval23);
        mB[23] =(Button) findViewById(R.id.cheval24);

        effacerButton=(Button) findViewById(R.id.btn_effacer);
        fermerButton=(Button) findViewById(R.id.btn_fermer);

        // Text and tag are set to the same runner number; addText reads only the tag.
        for(int j=0;j<chevauxPartants.length;j++){
            mB[j].setOnClickListener(this);
            mB[j].setText(chevauxPartants[j]);
            mB[j].setTag(chevauxPartants[j]);
        }

        // The X key sits directly after the last runner key.
        mB[chevauxPartants.length].setOnClickListener(this);
        mB[chevauxPartants.length].setText("X");
        mB[chevauxPartants.length].setTag("X");

        effacerButton.setOnClickListener(this);
        fermerButton.setOnClickListener(this);

        // Slot touches are routed to onTouch, which selects the slot and opens the keypad.
        choix1TextView.setOnTouchListener(this);
        choix2TextView.setOnTouchListener(this);
        choix3TextView.setOnTouchListener(this);
        choix4TextView.setOnTouchListener(this);
        choix5TextView.setOnTouchListener(this);
        choix6TextView.setOnTouchListener(this);
        choix7TextView.setOnTouchListener(this);
    }

    /**
     * On a press, starts a drag with the touched slot as local state, which MyDragListener reads
     * on drop, and selects that slot through modifChoix; other actions are not consumed.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                // The view itself is passed as local state, so the drop handler can swap its text
                // without looking it up.
                view.startDrag(data, shadowBuilder, view, 0);
                modifChoix(view);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Shared click handler for the keypad. The clear key empties the active slot, the close key
     * hides the keypad, and any other key goes to addText while cc or blocageCC allows edits.
     */
    @Override
    public void onClick(View view) {

        if(view==fermerButton || view==effacerButton){
            if (view == effacerButton){
                effacer();
            }
            if (view == fermerButton){
                disableKeyboard();
            }
        }else {

            // Same lock rule as the grid and the cc toggle, so a locked bet refuses keypad input
            // too.
            if(cc==0 || blocageCC==0) {
                addText(view);
            }else
            {
                Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
            }
        }
    }

    @Override
    public void showWait() {

    }

    /**
     * Dismisses both the review dialog and its confirmation; both fields must already hold
     * dialogs, as they do once the modification request has been sent. dialog refers to whichever
     * dialog was stored in it last.
     */
    @Override
    public void removeWait() {
        dialog.dismiss();
        dialogConfirmation.dismiss();
    }

    /**
     * Reports the error as a short toast; nothing on the screen is reset.
     */
    @Override
    public void onFailure(String appErrorMessage) {

        Toast.makeText(ModifMultiChampReduitActivity.this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the result of placing a game. Status true shows the success message, stores the game
     * locally through BaseDeDonnees and resets the screen. Status false with newSession true
     * restarts at ChargementActivity, and status false otherwise shows the server message. Any
     * other status does nothing.
     */
    @Override
    public void jeuSuccess(JeuData jeuData) {

        // The status is compared as the string true, not as a boolean.
        if(jeuData.getStatus().equals("true")) {

            Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, getString(R.string.action_confirmer_jeu), msgSuccesJeu);

            String automatique = "false";
            // The local record stores cc as the string true or false.
            if (cc == 1)
                automatique = "true";

            JeuSqlite jeu = new JeuSqlite();
            jeu.setId(jeuData.getId());
            jeu.setId_offre(offre.getId());
            jeu.setName_offre(offre.getName());
            jeu.setId_combinaison(combinaison.getId());
            jeu.setName_combinaison(combinaison.getName());
            // The stored values come from the live screen at the moment of success, so they must
            // be read before initialisation clears it.
            jeu.setNbreChevauxChoisis("" + getNbreChoisi());
            jeu.setVariable(getListeVariable());
            jeu.setEtat("1");
            jeu.setCc(automatique);
            jeu.setCombinaison(getChevauxChoisis());
            jeu.setDate(jeuData.getCreationDate());
            jeu.setHeure("");
            jeu.setMontantTotal("" + coutTotal);
            jeu.setNbreJeu(nbreJeuEditText.getText().toString());
            jeu.setPrixBase("" + prixBase);

            // The database is opened, written to once and closed again around the single insert.
            BaseDeDonnees bd = new BaseDeDonnees(ModifMultiChampReduitActivity.this);
            bd.ouvrir();
            bd.insererUnJeu(jeu);
            bd.fermer();

            // The reset comes last because every record field above reads the current slots and
            // associates.
            initialisation();

        }else
        {
            if(jeuData.getStatus().equals("false")) {

                // With newSession true the screen is finished and ChargementActivity is started
                // from this instance.
                if(jeuData.getNewSession().equals("true")) {
                    finish();
                    Intent intent = new Intent(ModifMultiChampReduitActivity.this, ChargementActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, getString(R.string.action_confirmer_jeu), jeuData.getMessage());
                }
            }
        }
    }

    /**
     * Shows the server message in every case and closes the screen only when the status is true;
     * otherwise the edit stays in place.
     */
    @Override
    public void modificationSuccess(ResponseData responseData) {

        Configuration.afficheMesssageDialog(ModifMultiChampReduitActivity.this, getString(R.string.action_confirmer_jeu), responseData.getMessage());

        if(responseData.getStatus().equals("true")) {

            finish();
        }

    }

    /**
     * Back closes the custom keypad first when it is showing; a second press leaves the screen.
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
     * Reports a failed modification as a short toast.
     */
    @Override
    public void onFailureModification(String appErrorMessage) {

        Toast.makeText(ModifMultiChampReduitActivity.this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Its public signature taking a View matches what a layout onClick attribute needs;
     * Configuration.ouvrirMenu does the work.
     */
    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(ModifMultiChampReduitActivity.this, this, view);
    }

    public void partagerLe(View view){
        Configuration.partagerLe(ModifMultiChampReduitActivity.this, this, view);
    }

    /**
     * Selects a slot the same way onTouch does but without opening the keypad; MyTouchListener
     * calls it when a drag starts and MyDragListener after a drop.
     */
    public void modifChoix(View view){
        switch (view.getId()) {
            case R.id.tv_choix1:
                positionCombinaison = 1;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix2:
                positionCombinaison = 2;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix3:
                positionCombinaison = 3;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix4:
                positionCombinaison = 4;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix5:
                positionCombinaison = 5;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                break;
            case R.id.tv_choix_multi1:
                positionCombinaison = 1;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi2:
                positionCombinaison = 2;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi3:
                positionCombinaison = 3;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi4:
                positionCombinaison = 4;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi5:
                positionCombinaison = 5;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi6:
                positionCombinaison = 6;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi7:
                positionCombinaison = 7;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampReduitActivity.this, R.drawable.forme_choix_combinaison__vert));
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    /**
     * Swaps slot contents by drag and drop. On a drop the dragged slot and the target exchange
     * texts, the dragged view is made visible again, and the target becomes the active slot.
     * Events without their own case also make the dragged view visible, and returning true keeps
     * the listener receiving events.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);

        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {

                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    break;

                case DragEvent.ACTION_DROP:
                    // The local state is the slot view that MyTouchListener passed to startDrag.
                    TextView view = (TextView) event.getLocalState();

                    TextView dropTarget = (TextView) v;
                    String dropTargetText = dropTarget.getText().toString();
                    // The target's text is saved first so the two slots can exchange values
                    // without losing either.
                    dropTarget.setText(view.getText().toString());
                    view.setText(dropTargetText);
                    view.setVisibility(View.VISIBLE);
                    // The drop target becomes the active slot, so the next keypad key writes into
                    // it.
                    modifChoix(v);
                    break;
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

}
