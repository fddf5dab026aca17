/*
 * Lets the user change the horses of a stored champ-total combination, which arrives in the intent
 * as InfosCombinaisonData, and sends the new choice to the server. onCreate splits the stored
 * selection and the horse lists, fills the choice boxes and up to 24 runner buttons, and marks the
 * listed horses. A runner click goes through choixChevaux, then choixCombinaison, then choix,
 * which writes into the box at positionCombinaison and moves that index on; modifChoix and the
 * erase icon act on the same index. The validate button checks the boxes against the stored
 * selection. After two confirmations it calls QuinteChampTotalPresenter.modifCombinaison, whose
 * results come back through the QuinteChampTotalView callbacks.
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
import com.cylenex.pmusenegal.mvp.presenter.QuinteChampTotalPresenter;
import com.cylenex.pmusenegal.mvp.view.QuinteChampTotalView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import javax.inject.Inject;

/**
 * Acts as the view for QuinteChampTotalPresenter. The presenter is handed this activity both as
 * context and as callback target, so showWait, removeWait, onFailure, modificationSuccess,
 * jeuSuccess and onFailureModification run on this instance when a request finishes.
 */
public class ModifMultiChampTotalActivity extends BaseApp implements QuinteChampTotalView{

    /**
     * One entry per runner in chevauxPartants, filled in order with cheval1TextView to
     * cheval24TextView in onCreate. The two background passes then compare each entry's text
     * against the non-runner lists.
     */
    TextView[] chevauxPartantTextView;

    /**
     * Runner numbers from getGameSessionHorses split on ';'. Its length also feeds the runner
     * count in calculCoutTotal.
     */
    private String[] chevauxPartants;
    /**
     * The getNonRunners list split on ';'. A horse found here is refused in choixChevaux with the
     * declared non-runner message, and the array's length is the count subtracted in
     * calculCoutTotal.
     */
    private String[] chevauxPartantsNonPartantsDeclares;

    private LinearLayout containJeuLinearLayout;

    /**
     * The combination being edited, read once from the "InfosCombinaison" extra. Its combination
     * code selects the game branch in almost every method, and its stored selection is the
     * reference that validation compares the boxes against.
     */
    private InfosCombinaisonData infosCombinaisonData;
    private CombinaisonData combinaison;
    private OffreData offre;
    /**
     * Number of ';'-separated entries in the stored selection, for example "3;X;8;12" gives 4. For
     * the multi code it decides which boxes are shown and the order in which choix fills them,
     * always ending on box 7.
     */
    private int typeMulti;

    private int nbreChevaux = 0;
    /**
     * One-based index of the box that the next accepted horse is written to. choix advances it
     * after each write, modifChoix sets it directly, the erase icon clears the box it points at,
     * and initialisation puts it back to 1.
     */
    private int positionCombinaison = 1;
    /**
     * Either 0 or 1, flipped by the cc confirmation dialog. In calculCoutTotal a value of 0 forces
     * the coefficient to 1. jeuSuccess stores it as "false" or "true", and the summary dialog
     * shows it as "Non" or "Oui".
     */
    private int cc = 0;
    /**
     * Last computed cost, in the currency unit of promt_devise. It starts equal to prixBase and is
     * recomputed only by calculCoutTotal. The summary dialog formats it with a thousands
     * separator, and jeuSuccess stores it.
     */
    private int coutTotal;

    private Button validerButton;

    private TextView coutTotalTextView;
    private TextView baseCombinaisonTextView;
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
    private EditText nbreJeuEditText;
    private TextView prixBaseTextView;
    private TextView titreCourseTextView;
    private TextView nomCourseTextView;
    private TextView lieuCourseTextView;
    private TextView heureFermetureTextView;
    private TextView dateCourseTextView;
    private ImageView ccImageView;
    private TextView ccTextView;
    private RelativeLayout nbjRelativeLayout;
    private TextView hippodromeCourseTextView;
    private TextView titreJeuTextView;
    private TextView alrTextView;
    private ImageView effacerImageView;
    private ImageView programmeButton;
    private TextView choix1TextView;
    private TextView choix2TextView;
    private TextView choix3TextView;
    private TextView choix4TextView;
    private TextView choix5TextView;
    private TextView choix6TextView;
    private TextView choix7TextView;

    /**
     * Filled from getNonRunners, or "" when that is null, so that split always has a string to
     * work on.
     */
    private String listeChevauxNonPartantsDeclares = "";
    /**
     * Filled from getNonDeclared, or "" when that is null. Its split array is what gives a horse
     * the non-runner background and the non-runner refusal message.
     */
    private String listeChevauxNonPartants = "";
    /**
     * Base stake multiplied into every cost in calculCoutTotal. It is also written into the hidden
     * base-price label and into the stored JeuSqlite record.
     */
    private int prixBase = 0;
    private String listeChevauxPartants = "";
    /**
     * Toast text for an invalid combination. onCreate sets it per game code, and the validate
     * handler overwrites it for the multi cases it can name.
     */
    private String msgCombinaisonInvalide = "";
    private String msgSuccesJeu = "";


    /**
     * Shared by the summary dialog, the cc dialog and the non-runner message dialogs. Whichever
     * was built last is the one removeWait dismisses.
     */
    private Dialog dialog;
    private Dialog dialogConfirmation;
    private Dialog dialogConfirmationCC;

    /**
     * Box count of the game: 5 for quinté, 4 for quarté, 3 for tiercé and 7 for multi. It fixes
     * the fill order in choix and the completeness test in calculCoutTotal.
     */
    private int nbreCase = 5;
    /**
     * When both this and cc are non-zero, runner clicks and the cc label show a "combination
     * complete" dialog and change nothing.
     */
    private int blocageCC = 0;

    private String titre = "";
    /**
     * Three alternative box rows from the layout. Row 2 is shown by default, and the multi branch
     * of onCreate hides it and shows row 3, which holds the seven multi boxes.
     */
    private View includeChoiceHorses1;
    private View includeChoiceHorses2;
    private View includeChoiceHorses3;
    /**
     * The getNonDeclared list split on ';'. It is used for the non-runner background and for the
     * non-runner refusal in choixChevaux.
     */
    private String[] chevauxPartantsNonPartants;

    // injection du service
    @Inject
    public Service services;


    /**
     * Builds the whole screen in one pass. setContentView must come before every findViewById, and
     * injection must come before the presenter is given services. The intent must carry an
     * InfosCombinaisonData under "InfosCombinaison". The choice boxes are looked up after the
     * validate listener is registered, which works because the listener reads them only when
     * clicked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu);
        getDeps().inject(this);

        alrTextView = (TextView) findViewById(R.id.tv_alr);
        nomCourseTextView = (TextView) findViewById(R.id.tv_nom_course);
        nomCourseTextView.setVisibility(View.GONE);
        lieuCourseTextView = (TextView) findViewById(R.id.tv_lieu_course);
        lieuCourseTextView.setVisibility(View.GONE);

        infosCombinaisonData = (InfosCombinaisonData) getIntent().getExtras().getSerializable("InfosCombinaison");
        // Splitting the stored selection gives the slot count. For example "5;X;9;11;2" makes
        // typeMulti 5. The value is computed for every game code but is read only in
        // multi-specific paths and in the fill order of choix.
        String variablesChoisies[] = infosCombinaisonData.getSelectedHorse().split(";");
        typeMulti = variablesChoisies.length;


        // Turns the stored "ALR1", "ALR2" or "ALR3" into its display form. Any other value leaves
        // the label text from the layout.
        if (infosCombinaisonData.getAlr().equals("ALR1")) {
            alrTextView.setText("ALR 1");
        }
        if (infosCombinaisonData.getAlr().equals("ALR2")) {
            alrTextView.setText("ALR 2");
        }
        if (infosCombinaisonData.getAlr().equals("ALR3")) {
            alrTextView.setText("ALR 3");
        }
        // Row 2 is shown and row 1 hidden here. The multi branch further down hides row 2 as well
        // and shows the multi row.
        includeChoiceHorses1 = findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2 = findViewById(R.id.layout_content_choice_horses2);
        includeChoiceHorses3 = findViewById(R.id.layout_content_choice_multi);
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);

        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);


        baseCombinaisonTextView = (TextView) findViewById(R.id.tv_base_combinaison);
        baseCombinaisonTextView.setText(getString(R.string.base));
        // A null list becomes "" so that the later split yields a single empty element instead of
        // failing.
        if (infosCombinaisonData.getNonDeclared() == null)
            listeChevauxNonPartants = "";
        else{
            listeChevauxNonPartants = infosCombinaisonData.getNonDeclared();

        }
        if (infosCombinaisonData.getNonRunners() == null)
            listeChevauxNonPartantsDeclares = "";
        else
            listeChevauxNonPartantsDeclares = infosCombinaisonData.getNonRunners();


        // Runner numbers separated by ';'. This string is split into chevauxPartants below and is
        // split again in getSelectedXHorse to find the runners left out of the selection.
        listeChevauxPartants = infosCombinaisonData.getGameSessionHorses();

        titre = infosCombinaisonData.getCombinationName();
        hippodromeCourseTextView = (TextView) findViewById(R.id.tv_titre_hippodrome);
        hippodromeCourseTextView.setVisibility(View.GONE);
        titreCourseTextView = (TextView) findViewById(R.id.tv_titre_course);
        titreJeuTextView = (TextView) findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText(titre);
        titreCourseTextView.setSelected(true);
        dateCourseTextView = (TextView) findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(infosCombinaisonData.getGameDate());
        heureFermetureTextView = (TextView) findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(infosCombinaisonData.getClosedHorse());
        // The play-count area, base price, cost label and cc controls are all hidden on this
        // screen. Their values are still set and read, so verifNbreJeu and the summary dialog keep
        // working against them.
        nbjRelativeLayout = (RelativeLayout) findViewById(R.id.nbj);
        nbjRelativeLayout.setVisibility(View.GONE);
        prixBaseTextView = (TextView) findViewById(R.id.tv_mise_base);
        prixBaseTextView.setVisibility(View.GONE);
        // The label is built from prixBase as it stands at this point. A later change to prixBase
        // does not update it.
        prixBaseTextView.setText("Mise de base : " + prixBase + " " + getString(R.string.promt_devise));

        // The cost starts at the base stake until calculCoutTotal recomputes it.
        coutTotal = prixBase;
        validerButton = (Button) findViewById(R.id.btn_valider);
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For multi, more than 20 plays shows a toast in verifNbreJeu and stops validation
                // here. Other codes always pass.
                if (!verifNbreJeu()) {
                    return;
                }


              // Only a multi combination reaches the summary dialog. It also needs exactly one X,
              // an X count plus horse count equal to typeMulti so that no slot is empty, a joined
              // selection different from the stored one, and the stored selection must have had
              // one X too. Example: stored "4;X;9;12" and boxes 4, X, 9, 15 give one X, 3 + 1 = 4
              // and a changed text, so the dialog opens. Every other case falls to the else branch
              // and only gets a toast.
              if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL") && (getNbreChampX() + getNbreChoisi() == typeMulti) && getNbreChampX() == 1 && !getChevauxChoisis().equals(infosCombinaisonData.getSelectedHorse()) && getNbreChampXCombinaison() == getNbreChampX()) {
                    // The summary dialog cannot be dismissed by back or by an outside touch; only
                    // its two buttons close it.
                    dialog = new Dialog(ModifMultiChampTotalActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_validation_modification) + "</font>"));

                    View include1H = dialog.findViewById(R.id.layout_content_choice_horses1);
                    dialog.findViewById(R.id.layout_content_choice_horses2);
                    View includeM =  dialog.findViewById(R.id.layout_content_choice_multi);

                    // These locals shadow the fields of the same names and refer to the boxes
                    // inside the dialog, not to the runner buttons.
                    TextView cheval1TextView = null;
                    TextView cheval2TextView = null;
                    TextView cheval3TextView = null;
                    TextView cheval4TextView = null;
                    TextView cheval5TextView = null;
                    TextView cheval6TextView  = null;
                    TextView cheval7TextView  = null;



                    // The enclosing test already requires the multi code, so this branch is the
                    // one that runs. It shows the dialog's multi row and hides the single row and
                    // the dialog's erase icon.
                    if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {
                        include1H.setVisibility(View.GONE);
                        includeM.setVisibility(View.VISIBLE);

                        cheval1TextView = dialog.findViewById(R.id.tv_choix_multi1);
                        cheval1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));

                        cheval2TextView = dialog.findViewById(R.id.tv_choix_multi2);
                        cheval3TextView = dialog.findViewById(R.id.tv_choix_multi3);
                        cheval4TextView = dialog.findViewById(R.id.tv_choix_multi4);
                        cheval5TextView = dialog.findViewById(R.id.tv_choix_multi5);
                        cheval6TextView = dialog.findViewById(R.id.tv_choix_multi6);
                        cheval7TextView = dialog.findViewById(R.id.tv_choix_multi7);

                        ImageView imageEffacer = dialog.findViewById(R.id.img_effacer_multi);
                        imageEffacer.setVisibility(View.GONE);
                        // Hides the dialog boxes the same way onCreate hides the screen boxes, so
                        // box 7 shows the last horse for every typeMulti. With typeMulti 7 all
                        // seven boxes stay visible.
                        if (typeMulti == 4) {
                            cheval4TextView.setVisibility(View.GONE);
                            cheval5TextView.setVisibility(View.GONE);
                            cheval6TextView.setVisibility(View.GONE);
                        }
                        else if (typeMulti == 5) {
                            cheval5TextView.setVisibility(View.GONE);
                            cheval6TextView.setVisibility(View.GONE);
                        }
                        else if (typeMulti == 6) {
                            cheval6TextView.setVisibility(View.GONE);
                        }
                    }
                    else {
                        cheval1TextView = dialog.findViewById(R.id.tv_choix1);
                        cheval2TextView = dialog.findViewById(R.id.tv_choix2);
                        cheval3TextView = dialog.findViewById(R.id.tv_choix3);
                        cheval4TextView = dialog.findViewById(R.id.tv_choix4);
                        cheval5TextView = dialog.findViewById(R.id.tv_choix5);
                    }
                    // This second setTitle replaces the one set right after the layout, so the
                    // dialog carries the confirm-play title.
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                    final ProgressBar myLogProgressBar = (ProgressBar) dialog.findViewById(R.id.jeu_progress);
                    cheval1TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                    choix1TextView.getText().toString();
                    choix2TextView.getText().toString();
                    choix3TextView.getText().toString();
                    choix4TextView.getText().toString();
                    choix5TextView.getText().toString();

                    // Copies boxes 1 to 5 into the dialog. Under the multi code, boxes 6 and 7
                    // follow, so the summary mirrors the screen slot for slot.
                    cheval1TextView.setText(choix1TextView.getText().toString());
                    cheval2TextView.setText(choix2TextView.getText().toString());
                    cheval3TextView.setText(choix3TextView.getText().toString());
                    cheval4TextView.setText(choix4TextView.getText().toString());
                    cheval5TextView.setText(choix5TextView.getText().toString());


                    if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL"))
                    {
                        cheval6TextView.setText(choix6TextView.getText().toString());
                        cheval7TextView.setText(choix7TextView.getText().toString());
                    }

                    if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL"))
                        cheval4TextView.setVisibility(View.GONE);
                    else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")) {
                        cheval3TextView.setVisibility(View.GONE);
                        cheval4TextView.setVisibility(View.GONE);
                    }

                    // The play count, total amount and cc value are still written but kept hidden
                    // or invisible, so the summary shows only the combination.
                    TextView nombreJeuTextView = dialog.findViewById(R.id.tv_val_nbre_jeu);
                    TextView infoTextView = dialog.findViewById(R.id.tv_nbre_jeu);
                    infoTextView.setVisibility(View.INVISIBLE);
                    nombreJeuTextView.setVisibility(View.INVISIBLE);
                    nombreJeuTextView.setText(nbreJeuEditText.getText().toString());

                    infoTextView = dialog.findViewById(R.id.tv_montant_total);
                    infoTextView.setVisibility(View.GONE);
                    TextView montantJeuTextView = dialog.findViewById(R.id.tv_val_montant_total);
                    // Configuration.separateurMillier formats the cost before the currency string
                    // is appended.
                    String montant = Configuration.separateurMillier("" + coutTotal);
                    montantJeuTextView.setText(montant + " " + getString(R.string.promt_devise));
                    montantJeuTextView.setVisibility(View.GONE);

                    TextView ccTextView = dialog.findViewById(R.id.tv_cc);
                    ccTextView.setVisibility(View.GONE);

                    TextView ccDialogTextView = dialog.findViewById(R.id.tv_val_cc);
                    if (cc == 0)
                        ccDialogTextView.setText("Non");
                    if (cc == 1)
                        ccDialogTextView.setText("Oui");
                    ccDialogTextView.setVisibility(View.GONE);

                     Button confirmDButton = dialog.findViewById(R.id.btn_dialog_confirm);
                     Button cancelDButton = dialog.findViewById(R.id.btn_dialog_annuler);
                    // Confirming the summary opens a second, non-cancellable dialog. Only that
                    // second dialog sends the request.
                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogConfirmation = new Dialog(ModifMultiChampTotalActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_modification) + "</font>"));

                            TextView messageConfirmationJeuTextView = dialogConfirmation.findViewById(R.id.edt_confirmation_jeu);
                            messageConfirmationJeuTextView.setText(getString(R.string.msg_confirmation_modification));
                            final ProgressBar myLogProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);


                            final Button confirm2DButton = dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            final Button cancel2DButton = dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                            // Disables all four buttons of both dialogs and shows the progress bar
                            // before sending, so a second tap cannot repeat the request.
                            // removeWait later dismisses both dialogs.
                            confirm2DButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirm2DButton.setEnabled(false);
                                    cancel2DButton.setEnabled(false);
                                    myLogProgressBar.setVisibility(View.VISIBLE);
                                    confirmDButton.setEnabled(false);
                                    cancelDButton.setEnabled(false);

                                    int etatCC = cc;
                                    // A new presenter is built for each request. It receives a
                                    // bearer header from the stored token, the combination id, the
                                    // new ';'-joined selection, the runners left out of it as
                                    // computed by getSelectedXHorse, and the phone number from the
                                    // stored access data.
                                    QuinteChampTotalPresenter presenter = new QuinteChampTotalPresenter(ModifMultiChampTotalActivity.this, services, ModifMultiChampTotalActivity.this);
                                    presenter.modifCombinaison(
                                            "Bearer " + Configuration.getToken(ModifMultiChampTotalActivity.this).getId_token(),
                                            infosCombinaisonData.getId(),
                                            getChevauxChoisis(),
                                            getSelectedXHorse(),
                                            Configuration.getAcces(ModifMultiChampTotalActivity.this).getTelephone()
                                    );
                                }
                            });
                            // Cancelling the second dialog closes only that dialog. The summary
                            // stays open with its buttons enabled, so the user can confirm again
                            // or cancel.
                            cancel2DButton.setOnClickListener(new View.OnClickListener() {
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
                } else  {
                    if (getChevauxChoisis().equals(infosCombinaisonData.getSelectedHorse())) {
                        Toast.makeText(ModifMultiChampTotalActivity.this, "Vous devez dabord modifier votre combinaisaon!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (getNbreChampXCombinaison() != getNbreChampX()) {
                            Toast.makeText(ModifMultiChampTotalActivity.this, "Vous devez avoir " + getNbreChampXCombinaison() + " X dans votre combinaison !", Toast.LENGTH_SHORT).show();
                        } else {
                            if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {

                         // The multi checks run in order: no horse, no empty slot left for an X,
                         // no X, then slots still empty. Example: stored "X;X;4;7" and boxes X, X,
                         // 4, 9 match neither the unchanged nor the X-count test, and none of the
                         // four checks matches either, so the message set in onCreate is the one
                         // shown.
                         if (getNbreChoisi() == 0) {
                                    msgCombinaisonInvalide = "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + typeMulti + " variables.";
                                } else if (getNbreChoisi() == typeMulti) {
                                    msgCombinaisonInvalide = "Vous devez choisir un X, Vous ne pouvez avoir " + typeMulti + " chevaux.";
                                } else if (getNbreChampX() == 0) {
                                    msgCombinaisonInvalide = "Votre combinaison doit avoir un X.";
                                } else if (getNbreChampX() + getNbreChoisi() != typeMulti) {
                                    msgCombinaisonInvalide = "Vous devez remplir les " + typeMulti + " cases de votre combinaison, avec des X ou des numéros de chevaux.";

                                }
                            }


                            Toast.makeText(ModifMultiChampTotalActivity.this, msgCombinaisonInvalide, Toast.LENGTH_SHORT).show();

                        }
                    }
                }

            }
        });

        // The programme icon is hidden, but its listener still works. It opens ProgrammeActivity
        // with indice "1" only when the session holds a non-empty programme link, and otherwise
        // shows a message dialog.
        programmeButton = (ImageView) findViewById(R.id.btn_programme);
        programmeButton.setVisibility(View.GONE);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Configuration.getSession(ModifMultiChampTotalActivity.this).getProgrammeLink().equals("")) {
                    Intent intent = new Intent(ModifMultiChampTotalActivity.this, ProgrammeActivity.class);
                    intent.putExtra("indice", "1");
                    ModifMultiChampTotalActivity.this.startActivity(intent);
                }
                else
                    Configuration.afficheMesssageDialog(ModifMultiChampTotalActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");
            }
        });


        // The 24 runner buttons. The loop below gives the first chevauxPartants.length of them a
        // runner number, in list order.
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


        // The cc icon and label are hidden, but the label keeps its listener. A tap opens a dialog
        // that turns cc on or off.
        ccImageView = (ImageView) findViewById(R.id.img_imgb_choix_cc);
        ccImageView.setVisibility(View.GONE);
        ccTextView = (TextView) findViewById(R.id.tv_cc);
        ccTextView.setVisibility(View.GONE);
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean continuer = true;
                // A locked combination, with cc and blocageCC both non-zero, cannot change its cc
                // state.
                if (cc != 0 && blocageCC != 0) {
                    Configuration.afficheMesssageDialog(ModifMultiChampTotalActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                    return;
                } else {
                    if (getNbreChoisi() == 0) {
                        if (getNbreChoisi() == 5) {
                            if (getNbreChampX() == 0 && getNbreChampX() + getNbreChoisi() != 5) {
                                Toast.makeText(ModifMultiChampTotalActivity.this, "Vous devez dabord valider votre combinaison.", Toast.LENGTH_SHORT).show();
                                continuer = false;
                            }
                        }
                    }
                    // Reuses the shared dialog field, so a pending removeWait would dismiss this
                    // dialog instead of an earlier one.
                    dialog = new Dialog(ModifMultiChampTotalActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                    // The message asks to turn cc on when it is 0 and to turn it off otherwise.
                    TextView tvNewCc = dialog.findViewById(R.id.edt_confirmation_cc);
                    if (cc == 0)
                        tvNewCc.setText(getString(R.string.action_confirmer_cc_message));
                    else
                        tvNewCc.setText(getString(R.string.action_desactive_cc_message));

                    Button confirmCcButton = dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    Button cancelCcButton = dialog.findViewById(R.id.btn_dialog_annuler_cc);

                    confirmCcButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Flips cc between 0 and 1 and swaps the icon to match. Turning it on
                            // while blocageCC is 1 also disables the play-count field. Any other
                            // cc value is left unchanged.
                            if (cc == 0) {
                                if (blocageCC == 1)
                                    nbreJeuEditText.setEnabled(false);
                                cc = 1;
                                ccImageView.setImageResource(R.drawable.ic_cc_checked);
                            } else if (cc == 1) {
                                cc = 0;
                                ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
                            }
                            dialog.dismiss();
                        }
                    });

                    cancelCcButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // The dialog opens when cc may be turned on, meaning continuer is still true
                    // and cc is 0, or when cc is 1 and can be turned off.
                    if ((continuer && cc == 0) || (cc == 1)) {
                        dialog.show();
                    }
                }
            }
        });

        coutTotalTextView = (TextView) findViewById(R.id.cout_total);
        coutTotalTextView.setVisibility(View.GONE);
        coutTotalTextView.setText("Coût Total : ");
        nbreJeuEditText = (EditText) findViewById(R.id.nb_jeux);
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

            // Typing "0" becomes "1", and a value that verifNbreJeu rejects, over 20 for multi, is
            // also reset to "1". Each setText fires this watcher again, but "1" passes both tests,
            // so the recursion stops after one extra round.
            @Override
            public void afterTextChanged(Editable s) {
                if (nbreJeuEditText.getText().toString().equals("0")) {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }
               else {
                    if (!verifNbreJeu()) {
                        nbreJeuEditText.setText("1");
                        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                    }
                }

            }
        });


        // For multi, boxes tv_choix_multi1 to 7 are used. The stored entries fill the first
        // typeMulti - 1 boxes in order, and the last entry always goes to box 7; the boxes in
        // between are hidden. Example: typeMulti 5 with "3;X;8;11;14" gives boxes 1–4 = 3, X, 8,
        // 11, box 7 = 14, and boxes 5 and 6 hidden. A typeMulti outside 4 to 7 leaves the boxes
        // untouched.
        if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {

            choix1TextView = (TextView) findViewById(R.id.tv_choix_multi1);
            choix2TextView = (TextView) findViewById(R.id.tv_choix_multi2);
            choix3TextView = (TextView) findViewById(R.id.tv_choix_multi3);
            choix4TextView = (TextView) findViewById(R.id.tv_choix_multi4);
            choix5TextView = (TextView) findViewById(R.id.tv_choix_multi5);
            choix6TextView = (TextView) findViewById(R.id.tv_choix_multi6);
            choix7TextView = (TextView) findViewById(R.id.tv_choix_multi7);


            String variablesC[] = infosCombinaisonData.getSelectedHorse().split(";");
            if (typeMulti == 4) {
                choix4TextView.setVisibility(View.GONE);
                choix5TextView.setVisibility(View.GONE);
                choix6TextView.setVisibility(View.GONE);
                choix1TextView.setText(variablesC[0]);
                choix2TextView.setText(variablesC[1]);
                choix3TextView.setText(variablesC[2]);
                choix7TextView.setText(variablesC[3]);
            } else if (typeMulti == 5) {
                choix5TextView.setVisibility(View.GONE);
                choix6TextView.setVisibility(View.GONE);
                choix1TextView.setText(variablesC[0]);
                choix2TextView.setText(variablesC[1]);
                choix3TextView.setText(variablesC[2]);
                choix4TextView.setText(variablesC[3]);
                choix7TextView.setText(variablesC[4]);
            } else if (typeMulti == 6) {
                choix6TextView.setVisibility(View.GONE);
                choix1TextView.setText(variablesC[0]);
                choix2TextView.setText(variablesC[1]);
                choix3TextView.setText(variablesC[2]);
                choix4TextView.setText(variablesC[3]);
                choix5TextView.setText(variablesC[4]);
                choix7TextView.setText(variablesC[5]);
            } else if (typeMulti == 7) {
                choix1TextView.setText(variablesC[0]);
                choix2TextView.setText(variablesC[1]);
                choix3TextView.setText(variablesC[2]);
                choix4TextView.setText(variablesC[3]);
                choix5TextView.setText(variablesC[4]);
                choix6TextView.setText(variablesC[5]);
                choix7TextView.setText(variablesC[6]);
            }
        }
        else {
            // Other codes use the five single-row boxes. choix6TextView and choix7TextView are
            // assigned only in the multi branch above.
            choix1TextView = (TextView) findViewById(R.id.tv_choix1);
            choix2TextView = (TextView) findViewById(R.id.tv_choix2);
            choix3TextView = (TextView) findViewById(R.id.tv_choix3);
            choix4TextView = (TextView) findViewById(R.id.tv_choix4);
            choix5TextView = (TextView) findViewById(R.id.tv_choix5);
        }

        // Each code sets its background colour, box count, title, success text and
        // invalid-combination text. Quarté hides box 4 and tiercé hides boxes 3 and 4, so box 5 is
        // always their last slot. This matches getChevauxChoisis, which reads boxes 1,2,3,5 and
        // 1,2,5 for them.
        if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quinte));
            nbreCase = 5;

            titreJeuTextView.setText("Quinté Champ Total");

            msgSuccesJeu = "Votre jeu au quinté champ total est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quarte));
            nbreCase = 4;

            titreJeuTextView.setText("Quarté Champ Total");
            msgSuccesJeu = "Votre jeu au quarté champ total est enregistré avec succés !";

            choix4TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.tierce));
            nbreCase = 3;
            titreJeuTextView.setText("Tiercé Champ Total");

            msgSuccesJeu = "Votre jeu au tiercé champ total est enregistré avec succés !";
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);

            includeChoiceHorses1.setVisibility(View.GONE);
            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses3.setVisibility(View.VISIBLE);

            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));

            nbreCase = 7;
            titreJeuTextView.setText(titre);
            msgSuccesJeu = "Votre jeu au multi champ total est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }


        // The erase icon empties only the box at positionCombinaison. It does not move the index,
        // so the next accepted horse refills that same box.
        effacerImageView = (ImageView) findViewById(R.id.img_effacer_multi);
        effacerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionCombinaison == 1) {
                    choix1TextView.setText("");
                } else if (positionCombinaison == 2) {
                    choix2TextView.setText("");
                }
                else if (positionCombinaison == 3) {
                    choix3TextView.setText("");
                }
                else if (positionCombinaison == 4) {
                    choix4TextView.setText("");
                }
                else if (positionCombinaison == 5) {
                    choix5TextView.setText("");
                }
                else if (positionCombinaison == 6) {
                    choix6TextView.setText("");
                }
                else if (positionCombinaison == 7) {
                    choix7TextView.setText("");
                }
            }
        });

        // Separation des partants des non partants declares
        chevauxPartantsNonPartantsDeclares = listeChevauxNonPartantsDeclares.split(";");
        // Splitting "" yields one empty string, not an empty array. The emptiness of the list is
        // therefore judged from the raw string where a count matters, as in calculCoutTotal.
        chevauxPartantsNonPartants = listeChevauxNonPartants.split(";");
        chevauxPartants = listeChevauxPartants.split(";");
        // Index i is paired with runner button i + 1, and that button gets the runner's number as
        // its text.
        chevauxPartantTextView = new TextView[chevauxPartants.length];

        for (int i = 0; i < chevauxPartants.length; ++i) {
            if (i == 0) {
                chevauxPartantTextView[i] = cheval1TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 1) {
                chevauxPartantTextView[i] = cheval2TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 2) {
                chevauxPartantTextView[i] = cheval3TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 3) {
                chevauxPartantTextView[i] = cheval4TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 4) {
                chevauxPartantTextView[i] = cheval5TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 5) {
                chevauxPartantTextView[i] = cheval6TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 6) {
                chevauxPartantTextView[i] = cheval7TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 7) {
                chevauxPartantTextView[i] = cheval8TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 8) {
                chevauxPartantTextView[i] = cheval9TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 9) {
                chevauxPartantTextView[i] = cheval10TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 10) {
                chevauxPartantTextView[i] = cheval11TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 11) {
                chevauxPartantTextView[i] = cheval12TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 12) {
                chevauxPartantTextView[i] = cheval13TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 13) {
                chevauxPartantTextView[i] = cheval14TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 14) {
                chevauxPartantTextView[i] = cheval15TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 15) {
                chevauxPartantTextView[i] = cheval16TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 16) {
                chevauxPartantTextView[i] = cheval17TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 17) {
                chevauxPartantTextView[i] = cheval18TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 18) {
                chevauxPartantTextView[i] = cheval19TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 19) {
                chevauxPartantTextView[i] = cheval20TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 20) {
                chevauxPartantTextView[i] = cheval21TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 21) {
                chevauxPartantTextView[i] = cheval22TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 22) {
                chevauxPartantTextView[i] = cheval23TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 23) {
                chevauxPartantTextView[i] = cheval24TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
        }


        // The declared pass runs first and the non-runner pass second. A number present in both
        // lists therefore ends up with the non-runner background.
        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int w = 0; w < chevauxPartantsNonPartantsDeclares.length; w++) {
                if (chevauxPartantsNonPartantsDeclares[w].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }
        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int w = 0; w < chevauxPartantsNonPartants.length; w++) {
                if (chevauxPartantsNonPartants[w].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }


        // Puts "X" on the first of buttons 10 to 24 whose text is still empty, which makes X
        // clickable like a horse. Example: with 14 runners, buttons 1–14 hold numbers, so button
        // 15 gets "X" if it is empty. At most one button is changed.
        if (cheval10TextView.getText().equals("")) {
            cheval10TextView.setText("X");
        } else if (cheval11TextView.getText().equals("")) {
            cheval11TextView.setText("X");
        } else if (cheval12TextView.getText().equals("")) {
            cheval12TextView.setText("X");
        } else if (cheval13TextView.getText().equals("")) {
            cheval13TextView.setText("X");
        } else if (cheval14TextView.getText().equals("")) {
            cheval14TextView.setText("X");
        } else if (cheval15TextView.getText().equals("")) {
            cheval15TextView.setText("X");
        } else if (cheval16TextView.getText().equals("")) {
            cheval16TextView.setText("X");
        } else if (cheval17TextView.getText().equals("")) {
            cheval17TextView.setText("X");
        } else if (cheval18TextView.getText().equals("")) {
            cheval18TextView.setText("X");
        } else if (cheval19TextView.getText().equals("")) {
            cheval19TextView.setText("X");
        } else if (cheval20TextView.getText().equals("")) {
            cheval20TextView.setText("X");
        } else if (cheval21TextView.getText().equals("")) {
            cheval21TextView.setText("X");
        } else if (cheval22TextView.getText().equals("")) {
            cheval22TextView.setText("X");
        } else if (cheval23TextView.getText().equals("")) {
            cheval23TextView.setText("X");
        } else if (cheval24TextView.getText().equals("")) {
            cheval24TextView.setText("X");
        }


        // Each button gets its own listener bound to that view. Buttons with no text ignore the
        // click through the empty-text test in choixChevaux.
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

        // cacher le clavier
        Configuration.fermerClavier(this, nbreJeuEditText);


    }

    /**
     * On ACTION_DOWN, starts a drag that carries the touched view as local state and selects that
     * box through modifChoix. Every other action is reported as not handled.
     */
    private final class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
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
     * Handles drops onto a box. The green and white shapes are loaded when the listener is built.
     */
    private class MyDragListener implements View.OnDragListener {

        Drawable enterShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();

            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                case DragEvent.ACTION_DRAG_ENTERED:
                case DragEvent.ACTION_DRAG_EXITED:
                case DragEvent.ACTION_DRAG_ENDED:
                    break;

                // The source box comes from the drag's local state. Its text and the target's text
                // are swapped, the source is made visible, and the target becomes the current box,
                // so the next horse goes there.
                case DragEvent.ACTION_DROP:
                    // Echange des valeurs entre la case source et la case cible
                    TextView view = (TextView) event.getLocalState();
                    TextView view2 = (TextView) v;
                    String choixDistination = view2.getText().toString();
                    view2.setText(view.getText().toString());
                    view.setText(choixDistination);
                    view.setVisibility(View.VISIBLE);
                    modifChoix(v);
                    break;

                // For any other drag action, the dragged view is made visible again.
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            // Returning true for every event keeps this view receiving the rest of the drag
            // sequence.
            return true;
        }
    }

    /**
     * Reached only from choixChevaux, after the non-runner checks. An accepted value is passed to
     * choix; a refused one gets a toast naming the number. Example: with boxes holding 4, X and 9,
     * a click on 9 is refused while a click on X passes here, although for multi choixChevaux
     * already blocks a second X.
     */
    private void choixCombinaison(String vChoisy) {
        boolean continuer = true;
        // A horse already in boxes 1 to 5 is refused, and for multi also one in boxes 6 and 7.
        // "X" is exempt, so it can be placed more than once.
        if (vChoisy.equals(choix1TextView.getText().toString()) || vChoisy.equals(choix2TextView.getText().toString()) || vChoisy.equals(choix3TextView.getText().toString()) || vChoisy.equals(choix4TextView.getText().toString()) || vChoisy.equals(choix5TextView.getText().toString())) {
            continuer = false;
        }
        if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL") && (vChoisy.equals(choix6TextView.getText().toString()) || vChoisy.equals(choix7TextView.getText().toString()))) {
            continuer = false;
        }

        if (!continuer) {
            if (vChoisy.equals("X")) {
                continuer = true;
            }
        }

        if (continuer) {
            choix(vChoisy);
        } else
            Toast.makeText(ModifMultiChampTotalActivity.this, "Le cheval numéro " + vChoisy + " est déjà choisi.", Toast.LENGTH_SHORT).show();

    }

    /**
     * Writes the value into the box at positionCombinaison, highlights the next box green and
     * paints the others flat grey. Fill orders: quinté 1,2,3,4,5; quarté 1,2,3,5; tiercé 1,2,5.
     * For multi, typeMulti 4 goes 1,2,3,7, typeMulti 5 goes 1,2,3,4,7, typeMulti 6 goes 1–5,7 and
     * typeMulti 7 goes 1–7.
     */
    private void choix(String vChoisy) {

        if (positionCombinaison == 1) {
            choix1TextView.setText(vChoisy);
            // selectionne la 2em case.
            choix2TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
            positionCombinaison = 2;
        } else if (positionCombinaison == 2) {
            choix2TextView.setText(vChoisy);
            // Tiercé skips the hidden boxes 3 and 4 and goes straight to box 5.
            if (nbreCase == 3) {
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 5;
            } else if (nbreCase == 4 || nbreCase == 5 || nbreCase == 7) {
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 3;
            }
        } else if (positionCombinaison == 3) {
            choix3TextView.setText(vChoisy);
            if (nbreCase == 4) {
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 5;
            } else if (nbreCase == 5) {
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 4;
            } else if (nbreCase == 7) {
                // A four-slot multi jumps from box 3 to box 7, its last visible box.
                if (typeMulti == 4) {
                    choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 7;
                } else {
                    choix4TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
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
            choix4TextView.setText(vChoisy);
            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
            // Quinté moves to box 5. Otherwise a five-slot multi jumps to box 7 and longer ones
            // move on to box 5.
            if (nbreCase == 5) {
                positionCombinaison = 5;
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
            } else if (typeMulti == 5) {
                choix4TextView.setText(vChoisy);
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 7;
            } else {
                choix4TextView.setText(vChoisy);
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix7TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 5;
            }
        } else if (positionCombinaison == 5) {
            choix5TextView.setText(vChoisy);
            // A six-slot multi jumps from box 5 to box 7. Otherwise the next box is 6.
            if (typeMulti == 6) {
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 7;
            } else {
                choix6TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix7TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 6;
            }
        } else if (positionCombinaison == 6) {
            choix6TextView.setText(vChoisy);
            // Only a seven-slot multi moves on from box 6 to box 7. Otherwise the index stays at
            // 6, so a later pick overwrites box 6.
            if (typeMulti == 7) {
                choix7TextView.setBackground(ContextCompat.getDrawable(ModifMultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 7;
            }
        } else if (positionCombinaison == 7) {
            // Box 7 is the final slot. The index stays at 7, so each further pick overwrites box 7
            // until another box is selected.
            choix7TextView.setText(vChoisy);
        }


    }

    /**
     * Joins the visible box texts with ';' in the same slot order as the stored selection, so a
     * plain equals detects an unchanged combination. An empty box leaves an empty field. Example:
     * a multi with typeMulti 4 and boxes 1,2,3,7 holding 4, X, "", 12 gives "4;X;;12". An unknown
     * code returns "".
     */
    private String getChevauxChoisis() {
        String variablesChoisisString = "";
        if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")) {
            variablesChoisisString = choix1TextView.getText().toString() + ";"
                    + choix2TextView.getText().toString() + ";"
                    + choix3TextView.getText().toString() + ";"
                    + choix4TextView.getText().toString() + ";"
                    + choix5TextView.getText().toString();
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")) {
            variablesChoisisString = choix1TextView.getText().toString() + ";"
                    + choix2TextView.getText().toString() + ";"
                    + choix3TextView.getText().toString() + ";"
                    + choix5TextView.getText().toString();

        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")) {
            variablesChoisisString = choix1TextView.getText().toString() + ";"
                    + choix2TextView.getText().toString() + ";"
                    + choix5TextView.getText().toString();

        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {
            if (typeMulti == 4) {
                variablesChoisisString = choix1TextView.getText().toString() + ";"
                        + choix2TextView.getText().toString() + ";"
                        + choix3TextView.getText().toString() + ";"
                        + choix7TextView.getText().toString();

            } else if (typeMulti == 5) {
                variablesChoisisString = choix1TextView.getText().toString() + ";"
                        + choix2TextView.getText().toString() + ";"
                        + choix3TextView.getText().toString() + ";"
                        + choix4TextView.getText().toString() + ";"
                        + choix7TextView.getText().toString();

            } else if (typeMulti == 6) {
                variablesChoisisString = choix1TextView.getText().toString() + ";"
                        + choix2TextView.getText().toString() + ";"
                        + choix3TextView.getText().toString() + ";"
                        + choix4TextView.getText().toString() + ";"
                        + choix5TextView.getText().toString() + ";"
                        + choix7TextView.getText().toString();
            } else if (typeMulti == 7) {
                variablesChoisisString = choix1TextView.getText().toString() + ";"
                        + choix2TextView.getText().toString() + ";"
                        + choix3TextView.getText().toString() + ";"
                        + choix4TextView.getText().toString() + ";"
                        + choix5TextView.getText().toString() + ";"
                        + choix6TextView.getText().toString() + ";"
                        + choix7TextView.getText().toString();
            }

        }
        return variablesChoisisString;


    }

    /**
     * Counts the boxes whose text is exactly "X". Boxes 1–5 are checked for every code, hidden
     * ones included, and boxes 6 and 7 are added only for multi.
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
        if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {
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
     * Counts the "X" entries in the stored selection. For example "X;3;X;8" gives 2, and an empty
     * selection gives 0 because its single empty entry is not "X".
     */
    private int getNbreChampXCombinaison() {
        int nbre = 0;
        String vCombine[] = infosCombinaisonData.getSelectedHorse().split(";");
        for (int i = 0; i < vCombine.length; ++i) {
            if (vCombine[i].equals("X")) {
                nbre ++;
            }
        }

        return  nbre;
    }

    /**
     * Counts the boxes holding a horse number, meaning text that is neither empty nor "X". Added
     * to getNbreChampX, it gives the number of filled boxes. Example: boxes 4, X, 9, "" give 2
     * here and 1 X.
     */
    private int getNbreChoisi() {
        int nbre = 0;
        if (choix1TextView.getText().toString().equals("X") || choix1TextView.getText().toString().equals("")) {
        } else {
            nbre++;
        }
        if (choix2TextView.getText().toString().equals("X") || choix2TextView.getText().toString().equals("")) {
        } else {
            nbre++;
        }
        if (choix3TextView.getText().toString().equals("X") || choix3TextView.getText().toString().equals("")) {
        } else {
            nbre++;
        }
        if (choix4TextView.getText().toString().equals("X") || choix4TextView.getText().toString().equals("")) {
        } else {
            nbre++;
        }
        if (choix5TextView.getText().toString().equals("X") || choix5TextView.getText().toString().equals("")) {
        } else {
            nbre++;
        }
        if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {
            if (choix6TextView.getText().toString().equals("X") || choix6TextView.getText().toString().equals("")) {
            } else {
                nbre++;
            }
            if (choix7TextView.getText().toString().equals("X") || choix7TextView.getText().toString().equals("")) {
            } else {
                nbre++;
            }
        }

        return nbre;
    }

    /**
     * Lists, in runner order and joined with ';', each runner that does not appear in the current
     * selection. Example: runners "1;2;3;4;5;6" and selection "2;X;5;6" give "1;3;4". The result
     * is "" when every runner is selected, and listed non-runners are not excluded.
     */
    private String getSelectedXHorse() {
        String chevalX = "";

       String variablesChoisisString[] = getChevauxChoisis().split(";");

       String variables[] = infosCombinaisonData.getGameSessionHorses().split(";");
       for (int i = 0; i < variables.length; ++i) {

           boolean chevalExiste = false;
           for (int w = 0; w < variablesChoisisString.length; ++w) {
               if (variables[i].equals(variablesChoisisString[w])) {
                   chevalExiste = true;
                   break;
               }
           }

           if (!chevalExiste) {
               if (chevalX.equals("")) {
                   chevalX = variables[i];
               }
               else
                   chevalX  = chevalX + ";" + variables[i];
           }
       }

       return chevalX;
    }

    /**
     * An empty field counts as one play. Only multi has a limit, 20 plays; above it a toast is
     * shown and false is returned. Every other code returns true.
     */
    private boolean verifNbreJeu() {
        int nbre = nbreJeuEditText.getText().toString().equals("") ? 1 :  Integer.parseInt(nbreJeuEditText.getText().toString());
        if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL"))
        {
            if (nbre > 20)
            {
                Toast.makeText(this, "Le nbre de prises max autorisé pour multi champ total est : 20", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Recomputes coutTotal and the cost label from the boxes. Empty or "0" plays count as 1.
     * Available horses are the runners, minus the getNonRunners list when that list is non-empty,
     * minus the horses already in the boxes.
     */
    public void calculCoutTotal() {
        if (!verifNbreJeu())
            return;
        int nbreJeu = nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0") ? 1 :  Integer.parseInt(nbreJeuEditText.getText().toString());


        // Non partants
        int nbreNonPartants = 0;
        if (!listeChevauxNonPartantsDeclares.equals(""))
            nbreNonPartants = chevauxPartantsNonPartantsDeclares.length;

        // Chevaux partants

        int nbreChevauxPartants = chevauxPartants.length - nbreNonPartants - getNbreChoisi();


        // For multi, a cost is shown only when exactly one X sits beside typeMulti - 1 horses. The
        // cost is then available horses × prixBase × plays; for example 11 × 500 × 1 = 5500. Any
        // other state clears the amount, and the method ends here for multi.
        if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL"))
        {
            if (getNbreChoisi() == (typeMulti - 1) && (getNbreChampX() == 1))  {
                coutTotal = nbreChevauxPartants * prixBase * nbreJeu;
                coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
            }
            else {
                coutTotalTextView.setText("Coût Total : ");
            }
            return;

        }


        // The other codes need at least one horse, fewer horses than boxes, every box filled, and
        // at least one X. The number of X slots, nbreCase minus horses, picks the branch below.
        if (getNbreChoisi() > 0 && (getNbreChoisi() < nbreCase && (getNbreChoisi() + getNbreChampX()) == nbreCase && getNbreChampX() > 0)) {
            int coeff = 0;

            // One X: the cost is available horses × prixBase × coeff × plays. The coefficient is
            // 120, 24 or 6 for quinté, quarté or tiercé when cc is 1, and 1 when cc is 0.
            if ((nbreCase - getNbreChoisi() == 1)) {
                if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))
                    coeff = 120;
                else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")) {
                    coeff = 24;
                } else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")) {
                    coeff = 6;
                }

                if (cc == 1) {
                    coeff = coeff * (1);
                } else {
                    coeff = 1;
                }

                coutTotal = nbreChevauxPartants * prixBase * coeff * nbreJeu;
            } else if ((nbreCase - getNbreChoisi() == 2)) {
                if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))
                    coeff = 60;
                else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")) {
                    coeff = 12;
                } else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")) {
                    coeff = 3;
                }

                if (cc == 1) {
                    coeff = coeff * (1);
                } else {
                    coeff = 1;
                }

                coutTotal = nbreChevauxPartants * (nbreChevauxPartants - 1) * prixBase * coeff * nbreJeu;
            } else if ((nbreCase - getNbreChoisi() == 3)) {

                if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))
                    coeff = 20;
                else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")) {
                    coeff = 4;
                }

                if (cc == 1) {
                    coeff = coeff * (1);
                } else {
                    coeff = 1;
                }

                coutTotal = nbreChevauxPartants * (nbreChevauxPartants - 1) * (nbreChevauxPartants - 2) * prixBase * coeff * nbreJeu;
            } else if (nbreCase - getNbreChoisi() == 4) {

                if (cc == 1) {
                    coeff = 5;
                } else {
                    coeff = 1;
                }

                coutTotal = nbreChevauxPartants * (nbreChevauxPartants - 1) * (nbreChevauxPartants - 2) * (nbreChevauxPartants - 3) * prixBase * coeff * nbreJeu;
            }


            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));

        } else {

            coutTotalTextView.setText("Coût Total : ");
        }
    }

    /**
     * Returns the boxes to a fresh state: all seven emptied, box 1 green and the others white,
     * index 1, cc off, play count "1" and the cost label at prixBase. Setting "1" goes through the
     * play-count watcher, which accepts it. jeuSuccess calls it after a play is saved.
     */
    public void initialisation() {
        nbreJeuEditText.setEnabled(true);
        nbreChevaux = 0;
        positionCombinaison = 1;
        cc = 0;
        coutTotal = prixBase;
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
        coutTotalTextView.setText("Coût Total : " + prixBase + " " + getString(R.string.promt_devise));
        // Resetting the play count before the cursor move keeps the cursor at the end of the new
        // text.
        nbreJeuEditText.setText("1");
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
    }


    /**
     * Makes the given view the current box: positionCombinaison takes its index, that box turns
     * green and the others white. For single-row ids only boxes 1–5 are repainted. An id not
     * listed changes nothing. The touch and drop listeners call it with the touched or target
     * view.
     */
    public void modifChoix(View view) {

        switch(view.getId()) {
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
     * Both handlers delegate to Configuration with this activity as context and as the second
     * argument. They have the single-View signature that an android:onClick layout attribute
     * expects.
     */
    public void partagerLe(View v) {
        Configuration.partagerLe(this, this, v);
    }
    public void ouvrirMenu(View v) {
        Configuration.ouvrirMenu(this, this, v);
    }

    /* Ecouteur de clic sur un cheval : ajoute le cheval a la combinaison
       s'il n'est ni non partant ni non partant declare. */

    View.OnClickListener choixChevaux(final  TextView textView) {
        // The returned listener keeps the given button, so each runner button checks its own text
        // when clicked.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A multi combination may hold only one X. Clicking the X button while one X is
                // already placed opens the limitation dialog, and this test runs before the
                // empty-text and lock checks.
                if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {
                    if (getNbreChampX() == 1 && textView.getText().toString().equals("X")) {
                        Configuration.afficheMesssageDialog(ModifMultiChampTotalActivity.this, getString(R.string.erreur_limitation_variante), getString(R.string.erreur_msg_limitation_variante));
                        return;
                    }
                }


               // Buttons without text, those beyond the runner count, ignore the click.
               if (!textView.getText().toString().equals("")) {
                    if (cc != 0 && blocageCC != 0) {
                        Configuration.afficheMesssageDialog(ModifMultiChampTotalActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                        return;
                    }

                    // Both lists are searched for the clicked number. A horse found in both gets
                    // the declared non-runner message, because that branch is tested first.
                    boolean chDeclared = false;
                    for (int w = 0; w < chevauxPartantsNonPartantsDeclares.length; ++w) {
                        if (chevauxPartantsNonPartantsDeclares[w].equals(textView.getText().toString())) {
                            chDeclared = true;
                            break;
                        }
                    }

                    boolean chNonPartant = false;
                    for (int i = 0; i < chevauxPartantsNonPartants.length; ++i) {
                        if (chevauxPartantsNonPartants[i].equals(textView.getText().toString())) {
                            chNonPartant = true;
                            break;
                        }
                    }

                    if (!chNonPartant && !chDeclared) {
                        // Ajout du cheval choisi a la combinaison.
                        choixCombinaison(textView.getText().toString());
                    } else {
                        // The two message dialogs differ only in their text. Each uses the shared
                        // dialog field and closes on its OK button.
                        if (chDeclared) {
                            dialog = new Dialog(ModifMultiChampTotalActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                            TextView messageEditText = dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button ok = dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            messageEditText.setText("Le cheval numéro " + textView.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else if (chNonPartant) {
                            dialog = new Dialog(ModifMultiChampTotalActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                            TextView messageEditText = dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button ok = dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            messageEditText.setText("Le cheval numéro " + textView.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");
                            ok.setOnClickListener(new View.OnClickListener() {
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
        };
    }

    /**
     * Nothing is shown here. The confirm button of the second dialog already shows its progress
     * bar before the request.
     */
    @Override
    public void showWait() {
    }

    /**
     * Dismisses both dialogs. Both fields are set by then, because a request starts only from the
     * second dialog, which the summary dialog opens.
     */
    @Override
    public void removeWait() {
        dialogConfirmation.dismiss();
        dialog.dismiss();

    }

    /**
     * Shows the error text from the presenter as a short toast.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server message and closes the screen only when the status string is exactly
     * "true". Any other status keeps the user on the screen to retry.
     */
    @Override
    public void modificationSuccess(ResponseData data) {
        Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), data.getMessage());
        if (data.getStatus().equals("true"))
            finish();
    }

    /**
     * Handles a play result. Status "true" shows the success text, stores a JeuSqlite record of
     * the current state locally and resets the boxes. Status "false" with newSession "true" closes
     * the screen and opens ChargementActivity; any other "false" shows the server message. Other
     * status values do nothing.
     */
    @Override
    public void jeuSuccess(JeuData jeuData) {
        if (jeuData.getStatus().equals("true")) {
            Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), msgSuccesJeu);
            String etatCC = cc != 1 ? "false" : "true";

            // The record stores counts and amounts as strings: the number of chosen horses, the
            // joined combination, coutTotal, the raw play-count text and prixBase, with etat "1"
            // and an empty time.
            JeuSqlite jeuSqlite = new JeuSqlite();
            jeuSqlite.setId(jeuData.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(combinaison.getId());
            jeuSqlite.setName_combinaison(combinaison.getName());
            jeuSqlite.setNbreChevauxChoisis("" + getNbreChoisi());
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(etatCC);
            jeuSqlite.setCombinaison(getChevauxChoisis());
            jeuSqlite.setDate(jeuData.getCreationDate());
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal("" + coutTotal);
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase("" + prixBase);

            // The database is opened before the insert and closed right after it.
            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(this);
            baseDeDonnees.ouvrir();
            baseDeDonnees.insererUnJeu(jeuSqlite);
            baseDeDonnees.fermer();
            // The reset must come after the record is built, because it clears the boxes and play
            // count that the record reads.
            initialisation();
        } else if (jeuData.getStatus().equals("false")) {
            if (jeuData.getNewSession().equals("true")) {
                finish();
                startActivity(new Intent(this, ChargementActivity.class));
            } else {
                Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), jeuData.getMessage());
            }
        }
    }

    /**
     * Shows the modification error as a short toast. Both dialogs stay as they are.
     */
    @Override
    public void onFailureModification(String appErrorMessage) {
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }


    /**
     * Ends the screen and then runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

}
