/*
 * Lets the user change the horses of a champ-total bet that has already been placed, then sends
 * the change to the server. onCreate reads an InfosCombinaisonData from the intent and fills a
 * grid of up to 24 horse cells from its semicolon-separated runner list. It colours the
 * non-runners, adds an X cell and prefills the choice slots from the stored selection. Taps on
 * grid cells pass through choixChevaux, choixCombinaison and choix, which write into the slot
 * named by positionCombinaison and move that position forward, while calculCoutTotal recomputes
 * the cost after each change. The validate button checks the edited combination, asks for two
 * confirmations and hands it to QuinteChampTotalPresenter, whose results return through the
 * QuinteChampTotalView callbacks.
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
 * Every anonymous listener below reads and writes the same fields. The five choice slots hold the
 * combination as text, and nbreCase, set from the combination code in onCreate, fixes how many of
 * those slots make a complete combination.
 */
public class ModifQuinteChampTotalActivity extends BaseApp implements QuinteChampTotalView {
    /**
     * Filled by getDeps().inject(this) in onCreate and passed to each QuinteChampTotalPresenter
     * created when a change is confirmed, so it stays null until that injection has run.
     */
    @Inject
    public Service services;
    /**
     * The 24 grid cells tv1 to tv24. onCreate writes the runner numbers into them starting from
     * the first, then writes X into the first empty cell from the tenth onward.
     */
    private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView, cheval8TextView, cheval9TextView, cheval10TextView,
            cheval11TextView, cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView,
            cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView;

    /**
     * Several of these views are hidden in onCreate and are still filled, because the confirmation
     * dialog and the cost code read their values.
     */
    private RelativeLayout nbjRelativeLayout;
    private LinearLayout containJeuLinearLayout;
    private TextView baseCombinaisonTextView, hippodromeCourseTextView, nomCourseTextView, titreCourseTextView, dateCourseTextView, heureFermetureTextView, lieuCourseTextView,
            ccTextView, coutTotalTextView, alrTextView, titreJeuTextView, prixBaseTextView;
    private ImageView ccImageView, programmeButton;
    private EditText nbreJeuEditText;

    private Button validerButton;

    /**
     * The five choice slots. Each holds a horse number, "X" or nothing. Slot 5 is always the last
     * position used: quarté fills 1, 2, 3, 5; tiercé fills 1, 2, 5; the couplé games fill 1, 5.
     * getChevauxChoisis and setChevauxChoisis read and write the slots in that order.
     */
    private TextView choix1TextView;
    private TextView choix2TextView;
    private TextView choix3TextView;
    private TextView choix4TextView;
    private TextView choix5TextView;

    //dialog
    private Dialog dialogConfirmationCC;
    /**
     * The validation flow, the cc dialog and the non-runner message dialogs all reuse the dialog
     * field. removeWait and the second confirmation therefore act on whichever dialog was assigned
     * to it last.
     */
    private Dialog dialog, dialogConfirmation;


    /**
     * positionCombinaison is the slot (1 to 5) that the next tapped horse fills. cc is a 0/1 flag
     * switched by the cc dialog. coutTotal keeps the last cost computed for a complete
     * combination.
     */
    private int nbreChevaux = 0, positionCombinaison = 1, cc = 0, coutTotal;

    /**
     * Semicolon-separated horse numbers taken from the intent data. A null value becomes an empty
     * string so that split never receives null.
     */
    private String listeChevauxNonPartantsDeclares = "", listeChevauxNonPartants = "";
    private int prixBase = 0;
    private String listeChevauxPartants = "";
    /**
     * Built by split(";") in onCreate. Splitting an empty string gives a one-element array holding
     * "", which is why calculCoutTotal checks the raw string and not the array length.
     */
    private String[] chevauxPartants, chevauxPartantsNonPartants, chevauxPartantsNonPartantsDeclares;
    /**
     * Index i holds the grid cell showing chevauxPartants[i], so the non-runner colouring loops
     * can walk runners and cells together.
     */
    TextView[] chevauxPartantTextView;

    /**
     * Both messages are set per combination code in onCreate. The validate button may overwrite
     * msgCombinaisonInvalide with a more specific message.
     */
    private String msgCombinaisonInvalide = "", msgSuccesJeu = "";
    /**
     * The number of filled slots a complete combination needs. It is 5 by default, and onCreate
     * sets it to 4, 3 or 2 depending on the combination code.
     */
    private int nbreCase = 5;

    /**
     * Edits are refused only when cc is 1 and this flag is non-zero. Confirming cc while it is 1
     * also disables the game-count field.
     */
    private int blocageCC = 0;

    private InfosCombinaisonData infosCombinaisonData;
    private OffreData offre;
    private CombinaisonData combinaison;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_jeu);

        // Must run before any presenter is built, because it is the only place where services gets
        // its value.
        this.getDeps().inject(this);

        //nom alr
        alrTextView = (TextView) findViewById(R.id.tv_alr);

        //nomCourse
        nomCourseTextView = (TextView) findViewById(R.id.tv_nom_course);
        nomCourseTextView.setVisibility(View.GONE);

        lieuCourseTextView = (TextView) findViewById(R.id.tv_lieu_course);
        lieuCourseTextView.setVisibility(View.GONE);

        //recuperation des params de la combinaison
        infosCombinaisonData = (InfosCombinaisonData) getIntent().getExtras().getSerializable("InfosCombinaison");
        // Maps the ALR code to its label. Any other value leaves the layout's default text. equals
        // is called on getAlr(), so the extra must carry a non-null ALR.
        if (infosCombinaisonData.getAlr().equals("ALR1")) alrTextView.setText("ALR 1");
        if (infosCombinaisonData.getAlr().equals("ALR2")) alrTextView.setText("ALR 2");
        if (infosCombinaisonData.getAlr().equals("ALR3")) alrTextView.setText("ALR 3");

        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);

        //baseCombinaison
        baseCombinaisonTextView = (TextView) findViewById(R.id.tv_base_combinaison);
        baseCombinaisonTextView.setText(this.getString(R.string.base));
        baseCombinaisonTextView.setVisibility(View.GONE);

        //liste non partants
        if (infosCombinaisonData.getNonDeclared() == null)
            listeChevauxNonPartants = "";
        else
            listeChevauxNonPartants = infosCombinaisonData.getNonDeclared();

        // The first list comes from getNonDeclared and this one from getNonRunners. Both are
        // swapped to "" when null so that the later split calls always have a string.
        if (infosCombinaisonData.getNonRunners() == null)
            listeChevauxNonPartantsDeclares = "";
        else
            listeChevauxNonPartantsDeclares = infosCombinaisonData.getNonRunners();

        //liste des partants
        listeChevauxPartants = infosCombinaisonData.getGameSessionHorses();

        //nomCourse
        hippodromeCourseTextView = (TextView) findViewById(R.id.tv_titre_hippodrome);
        hippodromeCourseTextView.setVisibility(View.GONE);

        //titreCourse
        titreCourseTextView = (TextView) findViewById(R.id.tv_titre_course);

        //titreJeu
        titreJeuTextView = (TextView) findViewById(R.id.tv_titre_jeu);
        // Provisional title. The combination-code block further down replaces it for each game.
        titreJeuTextView.setText("Quinté Champ Total");

        titreCourseTextView.setSelected(true);
        titreCourseTextView.setVisibility(View.GONE);

        //dateCourse
        dateCourseTextView = (TextView) findViewById(R.id.tv_date_course);
        // Date and closing time are shown exactly as the intent data gives them, with no
        // formatting.
        dateCourseTextView.setText(infosCombinaisonData.getGameDate());

        //heureFermeture
        heureFermetureTextView = (TextView) findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(infosCombinaisonData.getClosedHorse());

        //layout NBJ (Nombre de jeu)
        nbjRelativeLayout = (RelativeLayout) findViewById(R.id.nbj);
        nbjRelativeLayout.setVisibility(View.GONE);

        //layout prixBase
        prixBaseTextView = (TextView) findViewById(R.id.tv_mise_base);
        // Built from prixBase as it stands at this point, which is its field initialiser, and then
        // hidden.
        prixBaseTextView.setText("Mise de base : " + prixBase + " " + this.getString(R.string.promt_devise));
        prixBaseTextView.setVisibility(View.GONE);

        // coutTotal starts at the base price and changes only when calculCoutTotal sees a complete
        // combination.
        coutTotal = prixBase;

        //valider
        validerButton = (Button) findViewById(R.id.btn_valider);
        // The dialogs open only when the combination passes every check. Each failure produces a
        // toast or a message dialog instead.
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verifNbreJeu shows its own toast when the game count is over the cap, so this
                // step just stops.
                if (!verifNbreJeu())
                    return;

                //combinaison complète, modifiée et avec le même nombre de X
                if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && getNbreChampX() > 0 && getNbreChampX() + getNbreChoisi() == nbreCase &&
                        !getChevauxChoisis().equals(infosCombinaisonData.getSelectedHorse()) && getNbreChampXCombinaison() == getNbreChampX()) {
                    // Reached only when the slots hold at least one horse and at least one X,
                    // horses plus X equal nbreCase, the text differs from the stored selection,
                    // and the X count matches the stored one. Example for a quinté stored as
                    // "3;7;X;X;12": changing it to "3;9;X;X;12" gives 3 horses and 2 X, which
                    // passes.
                    dialog = new Dialog(ModifQuinteChampTotalActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + (getString(R.string.action_validation_modification)) + "</font>"));

                    final ProgressBar jeuProgressBar = (ProgressBar) dialog.findViewById(R.id.jeu_progress);

                    TextView cheval1DTextView = (TextView) dialog.findViewById(R.id.tv_choix1),
                            cheval2DTextView = (TextView) dialog.findViewById(R.id.tv_choix2),
                            cheval3DTextView = (TextView) dialog.findViewById(R.id.tv_choix3),
                            cheval4DTextView = (TextView) dialog.findViewById(R.id.tv_choix4),
                            cheval5DTextView = (TextView) dialog.findViewById(R.id.tv_choix5);

                    // The first dialog slot gets the white slot shape. The others keep the shape
                    // from the dialog layout.
                    cheval1DTextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                    String val1 = choix1TextView.getText().toString();
                    String val2 = choix2TextView.getText().toString();
                    String val3 = choix3TextView.getText().toString();
                    String val4 = choix4TextView.getText().toString();
                    String val5 = choix5TextView.getText().toString();
                    // Copies each main slot into the dialog slot in the same position, so slot 5
                    // still shows the last horse for quarté, tiercé and couplé.
                    cheval1DTextView.setText(choix1TextView.getText().toString());
                    cheval2DTextView.setText(choix2TextView.getText().toString());
                    cheval3DTextView.setText(choix3TextView.getText().toString());
                    cheval4DTextView.setText(choix4TextView.getText().toString());
                    cheval5DTextView.setText(choix5TextView.getText().toString());

                    // Hides the dialog slots that match the main slots onCreate hid for this game
                    // code, so the dialog shows the same layout.
                    if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")) {
                        cheval4DTextView.setVisibility(View.GONE);
                    } else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")) {
                        cheval3DTextView.setVisibility(View.GONE);
                        cheval4DTextView.setVisibility(View.GONE);
                    } else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") ||
                            infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") ||
                            infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                        cheval2DTextView.setVisibility(View.GONE);
                        cheval3DTextView.setVisibility(View.GONE);
                        cheval4DTextView.setVisibility(View.GONE);
                    }

                    TextView valNbreTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                    TextView titreNbreTextView = (TextView) dialog.findViewById(R.id.tv_nbre_jeu);
                    // The game count, total amount and cc rows are filled but hidden, so this
                    // dialog shows only the horses.
                    titreNbreTextView.setVisibility(View.INVISIBLE);
                    valNbreTextView.setVisibility(View.INVISIBLE);
                    valNbreTextView.setText(nbreJeuEditText.getText().toString());

                    TextView titreMontantTextView = (TextView) dialog.findViewById(R.id.tv_montant_total);
                    titreMontantTextView.setVisibility(View.GONE);
                    TextView valMontantTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                    // separateurMillier formats the amount. It receives coutTotal as a string.
                    valMontantTextView.setText(Configuration.separateurMillier("" + coutTotal) + " " + ModifQuinteChampTotalActivity.this.getString(R.string.promt_devise));
                    valMontantTextView.setVisibility(View.GONE);

                    TextView titreBaseTextView = (TextView) dialog.findViewById(R.id.tv_cc);
                    titreBaseTextView.setVisibility(View.GONE);
                    TextView valBaseTextView = (TextView) dialog.findViewById(R.id.tv_val_cc);
                    if (cc == 0) {
                        valBaseTextView.setText("Non");
                    }
                    if (cc == 1) {
                        valBaseTextView.setText("Oui");
                    }
                    valBaseTextView.setVisibility(View.GONE);

                    Button confirm = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                    Button annuler = (Button) dialog.findViewById(R.id.btn_dialog_annuler);
                    // The first dialog's confirm does not send anything. It opens a second
                    // confirmation dialog, and only that second dialog starts the request.
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogConfirmation = new Dialog(ModifQuinteChampTotalActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + (getString(R.string.action_confirmer_modification)) + "</font>"));
                            TextView messageTextView = (TextView) dialogConfirmation.findViewById(R.id.edt_confirmation_jeu);
                            messageTextView.setText(getString(R.string.msg_confirmation_modification));
                            final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById((R.id.jeu_progress));


                            final Button confirm = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            final Button annuler = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Disables the buttons of both dialogs and shows the progress
                                    // bar, so no second request can start while this one runs. The
                                    // confirm and annuler declared just below come from the first
                                    // dialog and hide the outer variables of the same name.
                                    confirm.setEnabled(false);
                                    annuler.setEnabled(false);
                                    jeuProgressBar.setVisibility(View.VISIBLE);
                                    // envoie des infos au server
                                    final Button confirm = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                                    final Button annuler = (Button) dialog.findViewById(R.id.btn_dialog_annuler);
                                    confirm.setEnabled(false);
                                    annuler.setEnabled(false);

                                    // A new presenter is created for each confirmation. This
                                    // activity is passed both as context and as the view that
                                    // receives the results.
                                    QuinteChampTotalPresenter quinteChampTotalPresenter = new QuinteChampTotalPresenter(ModifQuinteChampTotalActivity.this, services, ModifQuinteChampTotalActivity.this);
                                    // Sends the token with a "Bearer " prefix, the stored
                                    // combination id, the edited slot string, the runners not
                                    // picked (from getSelectedXHorse) and the phone number from
                                    // the saved access data.
                                    quinteChampTotalPresenter.modifCombinaison("Bearer " + Configuration.getToken(ModifQuinteChampTotalActivity.this).getId_token(), infosCombinaisonData.getId(),
                                            getChevauxChoisis(), getSelectedXHorse(), Configuration.getAcces(ModifQuinteChampTotalActivity.this).getTelephone());
                                }
                            });

                            annuler.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Closes only the second dialog. The first dialog stays open
                                    // and still accepts its own confirm.
                                    dialogConfirmation.dismiss();
                                }
                            });
                            dialogConfirmation.show();
                        }
                    });

                    annuler.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }//la combination n 'a pas été modifié
                else if (getChevauxChoisis().equals(infosCombinaisonData.getSelectedHorse())) {
                    // Checked before the X count, so an unchanged combination always gets this
                    // toast, even when other checks would also fail.
                    Toast.makeText(ModifQuinteChampTotalActivity.this, "Vous devez dabord modifier votre combinaisaon!", Toast.LENGTH_SHORT).show();
                } else if (getNbreChampXCombinaison() != getNbreChampX()) {
                    // Example: stored "3;7;X;X;12" has 2 X. An edit to "3;9;X;11;12" has 1 X and
                    // lands here, and the message asks for 2.
                    Toast.makeText(ModifQuinteChampTotalActivity.this, "Vous devez avoir " + getNbreChampXCombinaison() + " X dans votre combinaison !", Toast.LENGTH_SHORT).show();
                } else {
                    // The four cases are tested in order. If none applies, the message left in
                    // msgCombinaisonInvalide (the game's error string from onCreate, or an earlier
                    // message) is shown.
                    if (getNbreChoisi() == 0)
                        msgCombinaisonInvalide = "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + nbreCase + " variables.";
                    else if (getNbreChoisi() == nbreCase)
                        msgCombinaisonInvalide = "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + nbreCase + " chevaux.";
                    else if (getNbreChampX() == 0)
                        msgCombinaisonInvalide = "Votre combinaison doit avoir au moins un X.";
                    else if (getNbreChampX() + getNbreChoisi() != nbreCase)
                        msgCombinaisonInvalide = "Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.";

                    Configuration.afficheMesssageDialog(ModifQuinteChampTotalActivity.this, "Validation Jeu", msgCombinaisonInvalide);
                }
            }
        });

        //programme
        programmeButton = (ImageView) findViewById(R.id.btn_programme);
        // The button is hidden but keeps its listener. An empty programme link in the session
        // shows a message; otherwise ProgrammeActivity opens with extra "indice" set to "1".
        programmeButton.setVisibility(View.GONE);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Configuration.getSession(ModifQuinteChampTotalActivity.this).getProgrammeLink().equals("")) {
                    Intent intent = new Intent(ModifQuinteChampTotalActivity.this, ProgrammeActivity.class);
                    intent.putExtra("indice", "1");
                    startActivity(intent);
                } else
                    Configuration.afficheMesssageDialog(ModifQuinteChampTotalActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");
            }
        });

        //cheval1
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


        //cc
        ccImageView = (ImageView) findViewById(R.id.img_imgb_choix_cc);
        // The cc image and label start hidden. The couplé branch of onCreate hides them again.
        ccImageView.setVisibility(View.GONE);
        ccTextView = (TextView) findViewById(R.id.tv_cc);
        ccTextView.setVisibility(View.GONE);
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same lock rule as the grid cells: the dialog opens unless cc is 1 and blocageCC
                // is non-zero.
                if (cc == 0 || blocageCC == 0) {
                    boolean isSelected = false;
                    if (getNbreChoisi() == 0 && getNbreChoisi() == 5 && getNbreChampX() == 0 && getNbreChampX() + getNbreChoisi() != 5) {
                        Toast.makeText(ModifQuinteChampTotalActivity.this, "Vous devez dabord valider votre combinaison.", Toast.LENGTH_SHORT).show();
                    } else
                        isSelected = true;

                    //dialog
                    dialog = new Dialog(ModifQuinteChampTotalActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + (getString(R.string.action_confirmer_jeu)) + "</font>"));

                    TextView messageCCTextView = (TextView) dialog.findViewById(R.id.edt_confirmation_cc);
                    // The dialog text depends on the current cc value. It offers activation when
                    // cc is 0 and deactivation otherwise.
                    if (cc == 0) {
                        messageCCTextView.setText(getString(R.string.action_confirmer_cc_message));
                    } else {
                        messageCCTextView.setText(getString(R.string.action_desactive_cc_message));
                    }
                    final Button confirm = (Button) dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    final Button annuler = (Button) dialog.findViewById(R.id.btn_dialog_annuler_cc);

                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Flips cc between 0 and 1 and updates the icon. The cost is
                            // recomputed because cc decides whether the multiplier applies.
                            if (cc == 0) {
                                if (blocageCC == 1)
                                    nbreJeuEditText.setEnabled(false);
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

                    annuler.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // The dialog opens when isSelected is set and cc is 0, or whenever cc is 1, so
                    // turning cc off needs no other check.
                    if ((isSelected && cc == 0) || cc == 1)
                        dialog.show();
                } else {
                    // Shown when the lock rule refuses any change to the combination.
                    Configuration.afficheMesssageDialog(ModifQuinteChampTotalActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                }
            }
        });

        //coutTotal
        coutTotalTextView = (TextView) findViewById(R.id.cout_total);
        // The cost label is hidden, but calculCoutTotal keeps writing to it.
        coutTotalTextView.setVisibility(View.INVISIBLE);
        coutTotalTextView.setText("Coût Total : ");

        //nbreJeux
        nbreJeuEditText = (EditText) findViewById(R.id.nb_jeux);
        nbreJeuEditText.setVisibility(View.INVISIBLE);
        // Moves the cursor to the end of the current text so typing appends.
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
                // A count of "0" or one over the cap is replaced with "1". setText calls this
                // watcher again, and "1" passes both checks, so the loop stops after one extra
                // pass.
                if (nbreJeuEditText.getText().toString().equals("0")) {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                } else if (!verifNbreJeu()) {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }

                // Runs after every edit, including the reset to "1", so the cost always follows
                // the count on screen.
                calculCoutTotal();
            }
        });

        // case à cocher pour choisir les chéval (Combinaison de base)
        choix1TextView = (TextView) findViewById(R.id.tv_choix1);
        choix2TextView = (TextView) findViewById(R.id.tv_choix2);
        choix3TextView = (TextView) findViewById(R.id.tv_choix3);
        choix4TextView = (TextView) findViewById(R.id.tv_choix4);
        choix5TextView = (TextView) findViewById(R.id.tv_choix5);

        // nbreCase, the colour, the title, the messages and the hidden slots are chosen here from
        // the combination code. For example, tiercé sets nbreCase to 3 and hides slots 3 and 4,
        // leaving 1, 2 and 5.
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
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));
            nbreCase = 4;
            titreJeuTextView.setText("Multi Champ Total");
            msgSuccesJeu = "Votre jeu au multi champ total est enregistré avec succés !";
            // Multi keeps all five slots visible while nbreCase is 4, and it reuses the quinté
            // error string.
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") ||
                infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") ||
                infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL")) {
                titreJeuTextView.setText("Couplé Gagnant Champ Total");
                msgSuccesJeu = "Votre jeu au couplé gagnant champ total est enregistré avec succés !";
            } else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL")) {
                titreJeuTextView.setText("Couplé Placé Champ Total");
                msgSuccesJeu = "Votre jeu au couplé placé champ total est enregistré avec succés !";
            } else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                titreJeuTextView.setText("Couplé Gagnant Placé Champ Total");
                msgSuccesJeu = "Votre jeu au couplé gagnant placé champ total est enregistré avec succés !";
            }

            // The three couplé codes share this branch. The inner checks only choose the title and
            // the success message; cc is hidden for all three.
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.couple));
            nbreCase = 2;
            choix2TextView.setVisibility(View.GONE);
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide = getString(R.string.error_combinaison_couple);
        }


        // Each string is split on ";". An empty list becomes the array [""], which matches no
        // horse number in the loops below.
        chevauxPartantsNonPartantsDeclares = listeChevauxNonPartantsDeclares.split(";");
        chevauxPartantsNonPartants = listeChevauxNonPartants.split(";");

        chevauxPartants = listeChevauxPartants.split(";");
        chevauxPartantTextView = new TextView[chevauxPartants.length]; // les chevaux partants et non partants

        // Runner i goes into grid cell i+1. Example: "1;2;3;4" fills tv1 to tv4, and the others
        // keep their layout text.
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
            if (i == 23) {
                chevauxPartantTextView[i] = cheval24TextView;
                cheval24TextView.setText(chevauxPartants[i]);
            }
        }

        //couleur chevaux non partants
        //les non partants déclarés
        for (int i = 0; i < chevauxPartants.length; i++) {
            // Runners found in the declared non-runner list get the declared shape.
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        //les non partants
        for (int i = 0; i < chevauxPartants.length; i++) {
            // Runs after the declared pass, so a horse found in both lists ends up with the plain
            // non-runner shape.
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }

        //case X sur la première case vide à partir de la 10e
        if (cheval10TextView.getText().equals(""))
            cheval10TextView.setText("X");
        else if (cheval11TextView.getText().equals(""))
            cheval11TextView.setText("X");
        else if (cheval12TextView.getText().equals(""))
            cheval12TextView.setText("X");
        else if (cheval13TextView.getText().equals(""))
            cheval13TextView.setText("X");
        else if (cheval14TextView.getText().equals(""))
            cheval14TextView.setText("X");
        else if (cheval15TextView.getText().equals(""))
            cheval15TextView.setText("X");
        else if (cheval16TextView.getText().equals(""))
            cheval16TextView.setText("X");
        else if (cheval17TextView.getText().equals(""))
            cheval17TextView.setText("X");
        else if (cheval18TextView.getText().equals(""))
            cheval18TextView.setText("X");
        else if (cheval19TextView.getText().equals(""))
            cheval19TextView.setText("X");
        else if (cheval20TextView.getText().equals(""))
            cheval20TextView.setText("X");
        else if (cheval21TextView.getText().equals(""))
            cheval21TextView.setText("X");
        else if (cheval22TextView.getText().equals(""))
            cheval22TextView.setText("X");
        else if (cheval23TextView.getText().equals(""))
            cheval23TextView.setText("X");
        else if (cheval24TextView.getText().equals(""))
            cheval24TextView.setText("X");

        // The X is written into the first empty cell from tv10 to tv24. With 12 runners that is
        // tv13, and with 24 runners no cell gets an X. Every cell then gets its own listener,
        // including the X cell and empty cells, which choixChevaux ignores.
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

        //pré choix de la combinaison
        setChevauxChoisis();

        // The setChevauxChoisis call above copies the stored selection into the slots without
        // moving positionCombinaison. The first tap after opening therefore replaces slot 1 unless
        // another slot is selected first.
        Configuration.fermerClavier(this, nbreJeuEditText);
    }

    /**
     * Builds the listener for one grid cell. The cell is captured so its current text is read at
     * each tap, which also covers the X cell.
     */
    View.OnClickListener choixChevaux(final TextView cheval) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on empty cells change nothing, but they still reach the cost recomputation
                // at the end.
                if (!cheval.getText().toString().equals("")) {
                    // Lock rule: the combination can be changed unless cc is 1 and blocageCC is
                    // non-zero.
                    if (cc == 0 || blocageCC == 0) {
                        int nonPartantDeclare = 0, nonPartant = 0;

                        // Stops at the first match, since one hit is enough to refuse the horse.
                        for (int i = 0; i < chevauxPartantsNonPartantsDeclares.length; i++) {
                            if (chevauxPartantsNonPartantsDeclares[i].equals(cheval.getText().toString())) {
                                nonPartantDeclare = 1;
                                break;
                            }
                        }

                        // Same search against the other list. Both flags are computed before
                        // either message is chosen.
                        for (int i = 0; i < chevauxPartantsNonPartants.length; i++) {
                            if (chevauxPartantsNonPartants[i].equals(cheval.getText().toString())) {
                                nonPartant = 1;
                                break;
                            }
                        }

                        // Only a horse found in neither list reaches the slots.
                        if (nonPartant == 0 && nonPartantDeclare == 0) {
                            choixCombinaison(cheval.getText().toString());
                        } else {
                            // When a horse is in both lists, the declared message wins because it
                            // is tested first.
                            if (nonPartantDeclare != 0) {
                                //message : cheval non partant déclaré
                                dialog = new Dialog(ModifQuinteChampTotalActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + (getString(R.string.action_confirmer_jeu)) + "</font>"));
                                TextView messageRemiseTextView = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);

                                Button ok = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                                // The message shows the tapped number. The OK button just closes
                                // the dialog, and no slot changes.
                                messageRemiseTextView.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            } else if (nonPartant != 0) {
                                //message : cheval non partant
                                dialog = new Dialog(ModifQuinteChampTotalActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + (getString(R.string.action_confirmer_jeu)) + "</font>"));
                                TextView messageRemiseTextView = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);

                                Button ok = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                                // Same dialog as above with the plain non-runner wording.
                                messageRemiseTextView.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        }
                    } else {
                        // Shown for any tap on a non-empty cell while the lock rule applies.
                        Configuration.afficheMesssageDialog(ModifQuinteChampTotalActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                    }
                }

                // Recomputes on every tap, including refused or ignored ones. Without a complete
                // combination the label just resets to the bare prefix.
                calculCoutTotal();
            }
        };
    }

    /**
     * A horse already in any of the five slots is refused with a toast. "X" may repeat, so several
     * X slots can hold the same value. Example: with slots "3;X;..." tapping 3 gives the toast,
     * and tapping X fills the current slot.
     */
    private void choixCombinaison(String cheval) {
        //cheval déjà choisi (seul X peut être répété)
        if (cheval.equals(choix1TextView.getText().toString()) || cheval.equals(choix2TextView.getText().toString()) || cheval.equals(choix3TextView.getText().toString()) || cheval.equals(choix4TextView.getText().toString()) || cheval.equals(choix5TextView.getText().toString())) {
            if (cheval.equals("X"))
                choix(cheval);
            else
                Toast.makeText(ModifQuinteChampTotalActivity.this, "Le cheval numéro " + cheval + " est déjà choisi.", Toast.LENGTH_SHORT).show();
        } else {
            choix(cheval);
        }
    }

    /**
     * Joins the slots used by the current game code with ";", in the order described on the slot
     * fields. Any other code, including multi, returns an empty string.
     */
    private String getChevauxChoisis() {
        if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))
            return choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix4TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL"))
            return choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL"))
            return choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") ||
                infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") ||
                infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL"))
            return choix1TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        else
            return "";
    }

    /**
     * Counts the slots holding exactly "X" across all five slots, visible or not.
     */
    private int getNbreChampX() {
        int nbre = 0;
        if (choix1TextView.getText().toString().equals("X"))
            nbre++;
        if (choix2TextView.getText().toString().equals("X"))
            nbre++;
        if (choix3TextView.getText().toString().equals("X"))
            nbre++;
        if (choix4TextView.getText().toString().equals("X"))
            nbre++;
        if (choix5TextView.getText().toString().equals("X"))
            nbre++;

        return nbre;
    }

    /**
     * Counts "X" parts in the stored selection. Example: "3;X;X;12" gives 2, which the validate
     * button compares with getNbreChampX.
     */
    private int getNbreChampXCombinaison() {
        int nbre = 0;

        String[] combinaison = infosCombinaisonData.getSelectedHorse().split(";");
        for (int i = 0; i < combinaison.length; i++) {
            if (combinaison[i].equals("X"))
                nbre++;
        }

        return nbre;
    }

    /**
     * Counts the slots that hold something other than "X" or the empty string, across all five
     * slots.
     */
    private int getNbreChoisi() {
        int i = 0;
        if (!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals("")) {
            i++;
        }
        if (!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals(""))
            i++;
        if (!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals(""))
            i++;
        if (!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals(""))
            i++;
        if (!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals(""))
            i++;

        return i;
    }

    /**
     * Returns the runners that do not appear in the current selection, joined with ";" in runner
     * order. Example: runners "1;2;3;4" and selection "1;X;3" give "2;4", because "X" matches no
     * runner. If every runner is picked, the result is "".
     */
    private String getSelectedXHorse() {
        String[] selectedHorse = getChevauxChoisis().split(";");
        String[] partants = infosCombinaisonData.getGameSessionHorses().split(";");
        String value = "";
        boolean isSelected;
        for (int i = 0; i < partants.length; i++) {
            isSelected = false;
            for (int j = 0; j < selectedHorse.length; j++) {
                if (partants[i].equals(selectedHorse[j])) {
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected) {
                if (value.equals("")) {
                    value = partants[i];
                } else {
                    value += ";" + partants[i];
                }
            }
        }

        return value;
    }

    /**
     * Writes the stored selection into the slots in the game's slot order. The stored string needs
     * at least as many ";" parts as the game uses (5 for quinté, 2 for couplé), or indexing fails.
     * The returned string is ignored by onCreate.
     */
    private String setChevauxChoisis() {
        String[] horse = infosCombinaisonData.getSelectedHorse().split(";");
        if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")) {
            choix1TextView.setText(horse[0]);
            choix2TextView.setText(horse[1]);
            choix3TextView.setText(horse[2]);
            choix4TextView.setText(horse[3]);
            choix5TextView.setText(horse[4]);
            return choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix4TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")) {
            choix1TextView.setText(horse[0]);
            choix2TextView.setText(horse[1]);
            choix3TextView.setText(horse[2]);
            choix5TextView.setText(horse[3]);
            return choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix3TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")) {
            choix1TextView.setText(horse[0]);
            choix2TextView.setText(horse[1]);
            choix5TextView.setText(horse[2]);
            return choix1TextView.getText().toString() + ";" + choix2TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") ||
                infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") ||
                infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            choix1TextView.setText(horse[0]);
            choix5TextView.setText(horse[1]);
            return choix1TextView.getText().toString() + ";" + choix5TextView.getText().toString();
        } else
            return "";

    }

    /**
     * Reads the game count, with empty meaning 1, and checks it against the cap for the game: 20
     * for quinté, quarté, tiercé and multi, 200 for the three couplé codes. When over the cap it
     * shows a toast and returns false.
     */
    private boolean verifNbreJeu() {
        int nbreJeux = 0;
        // Integer.parseInt reads the raw text, so the field must contain only digits.
        if (!nbreJeuEditText.getText().toString().equals(""))
            nbreJeux = Integer.parseInt(nbreJeuEditText.getText().toString());
        else
            nbreJeux = 1;
        //vérification du nbre de jeu max autorisé
        if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL") && nbreJeux > 20) {
            Toast.makeText(this, "Le nbre de prises max autorisé pour quinté champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL") && nbreJeux > 20) {
            Toast.makeText(this, "Le nbre de prises max autorisé pour quarté champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL") && nbreJeux > 20) {
            Toast.makeText(this, "Le nbre de prises max autorisé pour tiercé champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL") && nbreJeux > 20) {
            Toast.makeText(this, "Le nbre de prises max autorisé pour multi champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else if ((infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") ||
                infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") ||
                infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")) && nbreJeux > 200) {
            if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL"))
                Toast.makeText(this, "Le nbre de prises max autorisé pour couplé gagnant champ total est : 200", Toast.LENGTH_SHORT).show();
            else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_TOTAL"))
                Toast.makeText(this, "Le nbre de prises max autorisé pour couplé placé champ total est : 200", Toast.LENGTH_SHORT).show();
            else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL"))
                Toast.makeText(this, "Le nbre de prises max autorisé pour couplé gagnant placé champ total est : 200", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Stops without touching the label when the game count fails its cap. It then counts the
     * horses still available for the X slots and multiplies by the base price and the game count.
     */
    public void calculCoutTotal() {
        if (!verifNbreJeu())
            return;

        // "0" and empty are both treated as a count of 1.
        int nbreJeu = 1;
        if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0"))
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());

        int nbreChevauxNonPartantsDeclares = 0;
        // Checks the raw string because splitting "" gives one element, which would wrongly count
        // one declared non-runner.
        if (!listeChevauxNonPartantsDeclares.equals(""))
            nbreChevauxNonPartantsDeclares += chevauxPartantsNonPartantsDeclares.length;

        int nbreDejaChoisi = getNbreChoisi();

        // Horses left for the X slots. Example: 16 runners, 1 declared non-runner and 3 picked
        // horses give 16 - 1 - 3 = 12.
        int nbreChevauxEnLice = chevauxPartants.length - nbreChevauxNonPartantsDeclares - nbreDejaChoisi;
        int result = 0;

        //calcul seulement si la combinaison est complète avec au moins un X
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && getNbreChoisi() + getNbreChampX() == nbreCase && getNbreChampX() > 0) {
            // One X: the cost is the available horses × prixBase × count, times the multiplier
            // when cc is 1. The multipliers 120, 24 and 6 equal 5!, 4! and 3!; other codes keep 0.
            if (nbreCase - getNbreChoisi() == 1) {
                int multiplicateur = 0;

                if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))
                    multiplicateur = 120;
                else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL"))
                    multiplicateur = 24;
                else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL"))
                    multiplicateur = 6;

                if (cc == 1)
                    result = (nbreChevauxEnLice) * prixBase * multiplicateur * nbreJeu;
                else
                    result = (nbreChevauxEnLice) * prixBase * 1 * nbreJeu;

                // Only the couplé gagnant placé code doubles. It shares this branch because two
                // slots with one horse leave one X.
                if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL"))
                    result = result * 2;
            } else if (nbreCase - getNbreChoisi() == 2) {
                // Two X: the first factor is n × (n − 1). Example: n = 12 gives 132 before price
                // and count. The multipliers 60, 12 and 3 are 5!, 4! and 3! divided by 2.
                int multiplicateur = 0;

                if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))
                    multiplicateur = 60;
                else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL"))
                    multiplicateur = 12;
                else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL"))
                    multiplicateur = 3;

                if (cc == 1)
                    result = (nbreChevauxEnLice) * (nbreChevauxEnLice - 1) * prixBase * multiplicateur * nbreJeu;
                else
                    result = (nbreChevauxEnLice) * (nbreChevauxEnLice - 1) * prixBase * 1 * nbreJeu;
            } else if (nbreCase - getNbreChoisi() == 3) {
                // Three X: n × (n − 1) × (n − 2). The multipliers 20 and 4 are 5! and 4! divided
                // by 3!; tiercé cannot reach this branch because it has only three slots.
                int multiplicateur = 0;

                if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))
                    multiplicateur = 20;
                else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL"))
                    multiplicateur = 4;

                if (cc == 1)
                    result = (nbreChevauxEnLice) * (nbreChevauxEnLice - 1) * (nbreChevauxEnLice - 2) * prixBase * multiplicateur * nbreJeu;
                else
                    result = (nbreChevauxEnLice) * (nbreChevauxEnLice - 1) * (nbreChevauxEnLice - 2) * prixBase * 1 * nbreJeu;
            } else if (nbreCase - getNbreChoisi() == 4) {// il est relié au quinté champ total seulement
                // Four X is possible only with nbreCase 5 and one picked horse. Example: 16
                // runners and no declared non-runner give n = 15, and 15 × 14 × 13 × 12 = 32760.
                int multiplicateur = 5;

                if (cc == 1)
                    result = (nbreChevauxEnLice) * (nbreChevauxEnLice - 1) * (nbreChevauxEnLice - 2) * (nbreChevauxEnLice - 3) * prixBase * multiplicateur * nbreJeu;
                else
                    result = (nbreChevauxEnLice) * (nbreChevauxEnLice - 1) * (nbreChevauxEnLice - 2) * (nbreChevauxEnLice - 3) * prixBase * 1 * nbreJeu;
            }
            // coutTotal changes only here, so an incomplete combination keeps the last computed
            // value for the confirmation dialog.
            coutTotal = result;

            coutTotalTextView.setText("Coût Total : " + result + " " + this.getString(R.string.promt_devise));
        } else
            coutTotalTextView.setText("Coût Total : ");
    }

    /**
     * Makes the given slot the next one to fill: it gets the green shape and the other four get
     * white. The touch and drag listeners below call it.
     */
    public void modifChoix(View v) {
        switch (v.getId()) {
            case R.id.tv_choix1:
                positionCombinaison = 1;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix2:
                positionCombinaison = 2;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix3:
                positionCombinaison = 3;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix4:
                positionCombinaison = 4;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix5:
                positionCombinaison = 5;
                choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                break;
        }
    }

    /**
     * Writes the horse into the current slot and moves to the next one used by the game. Quinté
     * goes 1→2→3→4→5, quarté 1→2→3→5, tiercé 1→2→5, couplé 1→5. Once at 5 the position stays
     * there, so later taps overwrite slot 5.
     */
    private void choix(String cheval) {
        //positionnement du chéval choisi
        if (positionCombinaison == 1) {
            choix1TextView.setText(cheval);
            if (nbreCase == 2) {
                positionCombinaison = 5;
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));

                // The filled and skipped slots are set to a flat grey, which replaces their shape
                // drawable, while the next slot gets the green shape.
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
            } else {
                positionCombinaison = 2;
                choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));

                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
            }
        } else if (positionCombinaison == 2) {
            choix2TextView.setText(cheval);
            if (nbreCase == 2 || nbreCase == 3) {
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));

                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 5;
            } else if (nbreCase == 4 || nbreCase == 5) {
                choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));

                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 3;
            }
        } else if (positionCombinaison == 3) {
            choix3TextView.setText(cheval);
            if (nbreCase == 4) {
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 5;
            } else if (nbreCase == 5) {
                choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 4;
            }
        } else if (positionCombinaison == 4) {
            choix4TextView.setText(cheval);
            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
            if (nbreCase == 5) {
                positionCombinaison = 5;
                choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
            }
        } else if (positionCombinaison == 5) {
            // No advance and no recolouring here, because slot 5 is always the last position for
            // every game.
            choix5TextView.setText(cheval);
        }
    }

    //Drag and drop
    private final class MyTouchListener implements View.OnTouchListener {
        /**
         * Starts a drag when a slot is pressed. The pressed view is passed as local state so the
         * drop handler can swap texts with it, and the slot is also selected through modifChoix.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);
                // Empty ClipData is enough because the drop handler reads only the local state
                // view.
                view.startDrag(data, shadowBuilder, view, 0);
                modifChoix(view);
                return true;
            } else {
                // Returning false for all other actions leaves those events to the view's default
                // handling.
                return false;
            }
        }
    }

    //Drop
    private class MyDragListener implements View.OnDragListener {
        /**
         * Both drawables are loaded once per listener instance from the activity's resources.
         */
        Drawable enterShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                // Swaps the texts of the dragged slot and the target slot, so moving a horse onto
                // an X puts the X where the horse was. The target then becomes the slot to fill
                // next.
                case DragEvent.ACTION_DROP:
                    TextView view = (TextView) event.getLocalState();
                    TextView target = (TextView) v;
                    String temp = target.getText().toString();//val actuelle de la cible destination

                    //swap des valeurs de départ et de la cible
                    target.setText(view.getText().toString());//destination

                    view.setText(temp);//départ

                    view.setVisibility(View.VISIBLE);
                    modifChoix(v);

                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                // Any action not listed above, such as location updates, makes the dragged view
                // visible again.
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            // Returns true for every event so this view keeps receiving the rest of the drag
            // events.
            return true;
        }
    }

    @Override
    public void showWait() {
    }

    /**
     * Closes the second confirmation dialog and whatever the dialog field currently references,
     * which after a confirm is the validation dialog.
     */
    @Override
    public void removeWait() {
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The presenter's error text is shown as a short toast, and both dialogs stay open.
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * On status "true" it shows the success message, stores the bet in the local database and
     * resets the screen. On "false" it reloads through ChargementActivity when newSession is
     * "true", and otherwise shows the server's message.
     */
    @Override
    public void jeuSuccess(JeuData data) {
        if (data.getStatus().equals("true")) {
            Configuration.afficheMesssageDialog(this, this.getString(R.string.action_confirmer_jeu), msgSuccesJeu);
            String jouable = cc == 1 ? "true" : "false";

            //jeu enregistrée localement
            JeuSqlite jeuSqlite = new JeuSqlite();
            // The offer and combination ids and names come from the offre and combinaison fields.
            // The horses, count and amount come from the current screen state.
            jeuSqlite.setId(data.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(combinaison.getId());
            jeuSqlite.setName_combinaison(combinaison.getName());
            jeuSqlite.setNbreChevauxChoisis("" + getNbreChoisi());
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(jouable);
            jeuSqlite.setCombinaison(getChevauxChoisis());
            jeuSqlite.setDate(data.getCreationDate());
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal("" + coutTotal);
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase("" + prixBase);

            // The database is opened just for this insert and closed right after it.
            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(this);
            baseDeDonnees.ouvrir();
            baseDeDonnees.insererUnJeu(jeuSqlite);
            baseDeDonnees.fermer();

            // The reset runs after the insert, because the record reads the slots and the count
            // before initialisation clears them.
            initialisation();
        } else if (data.getStatus().equals("false")) {
            // newSession is read only when status is "false". The activity finishes before the
            // loading screen starts.
            if (data.getNewSession().equals("true")) {
                finish();
                Intent i = new Intent(this, ChargementActivity.class);
                startActivity(i);
            } else {
                Configuration.afficheMesssageDialog(this, this.getString(R.string.action_confirmer_jeu), data.getMessage());
            }
        }
    }

    @Override
    public void onFailureModification(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The server's message is always shown, and the screen closes only when the status is "true".
     */
    @Override
    public void modificationSuccess(ResponseData data) {
        Configuration.afficheMesssageDialog(this, this.getString(R.string.action_confirmer_jeu), data.getMessage());
        if (data.getStatus().equals("true"))
            finish();
    }

    /**
     * Both handlers delegate to Configuration and pass this activity as both arguments.
     */
    public void ouvrirMenu(View v) {
        Configuration.ouvrirMenu(this, this, v);
    }

    public void partagerLe(View v) {
        Configuration.partagerLe(this, this, v);
    }

    /**
     * Returns to a blank combination: slot 1 green and next to fill, cc off, cost at the base
     * price, all slots empty. Setting the count to "1" runs the text watcher, which recomputes the
     * cost.
     */
    public void initialisation() {
        nbreJeuEditText.setEnabled(true);
        nbreChevaux = 0;
        positionCombinaison = 1;
        cc = 0;
        coutTotal = prixBase;

        choix1TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__vert));
        choix2TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix3TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix4TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
        choix5TextView.setBackground(ContextCompat.getDrawable(ModifQuinteChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));

        choix1TextView.setText("");
        choix2TextView.setText("");
        choix3TextView.setText("");
        choix4TextView.setText("");
        choix5TextView.setText("");

        validerButton.setEnabled(true);
        coutTotalTextView.setText("Coût Total : " + prixBase + " " + this.getString(R.string.promt_devise));
        nbreJeuEditText.setText("1");
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
    }

    /**
     * Finishes the activity and then lets the default back handling run.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }
}
