/*
 * Lets a user build and submit a horse bet for one race, with the bet type taken from the code of
 * the "Combinaison" extra: quinté, quarté or tiercé (simple or extended), couplé variants, simple
 * win or place bets, or multi. Runner numbers from the session fill a grid of cells, and tapping a
 * runner writes its number into the selected one of 24 combination slots. Each change re-reads
 * those slots through getChoix and reprices through calculCoutTotal. Validating opens a summary
 * dialog and then a confirmation dialog whose button sends the bet through a new
 * QuinteElargiPresenter. The view callbacks removeWait, jeuSuccess and onFailure handle the
 * outcome, and on success the bet is stored in the local database and initialisation clears the
 * form.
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
import com.cylenex.pmusenegal.mvp.presenter.QuinteElargiPresenter;
import com.cylenex.pmusenegal.mvp.view.QuinteElargiView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import javax.inject.Inject;

/**
 * Acts as the QuinteElargiView passed to the presenter built on confirmation, and hands it the
 * injected Service. Selection state lives in fields shared by many listeners. Most handlers call
 * getChoix before they read nbreChevauxChoisi or listeChevauxChoisi, but the cc toggle reads
 * whatever the last refresh left there.
 */
public class QuinteElargiActivity extends BaseApp implements QuinteElargiView {

    private int nbreChevaux = 0;
    private TextView cheval1TextView; //1
    /**
     * Runner numbers split from the session's ';'-separated lists: every listed runner, the
     * non-runners and the declared non-runners. Splitting an empty string in Java yields one empty
     * element, so none of these arrays is ever empty.
     */
    private String[] chevauxPartants;
    private String[] chevauxPartantsNonPartants;
    private String[] chevauxPartantsNonPartantsDeclares;
    /**
     * Grid cells for runners, where index i shows chevauxPartants[i]. onCreate sizes the array to
     * the runner count and binds at most the first 24 entries.
     */
    TextView[] chevauxPartantTextView;
    private TextView cheval2TextView; //2
    private TextView cheval3TextView; //3
    private TextView cheval4TextView; //4
    private TextView cheval5TextView; //5
    private TextView cheval6TextView; //6
    private TextView cheval7TextView; //7
    private TextView cheval8TextView; //8
    private TextView cheval9TextView; //9
    private TextView cheval10TextView; //10
    private TextView cheval11TextView; //11
    private TextView cheval12TextView; //12
    private TextView cheval13TextView; //13
    private TextView cheval14TextView; //14
    private TextView cheval15TextView; //15
    private TextView cheval16TextView; //16
    private TextView cheval17TextView; //17
    private TextView cheval18TextView; //18
    private TextView cheval19TextView; //19
    private TextView cheval20TextView; //20
    private TextView cheval21TextView; //21
    private TextView cheval22TextView; //22
    private TextView cheval23TextView; //23
    private TextView cheval24TextView; //24
    private View includeChoiceHorses1;
    private View includeChoiceHorses2;
    private View includeStartingHorses1;
    private View includeStartingHorses2;
    /**
     * The combination picked before this screen opened; its code selects the minimum, the caps,
     * the divisor and the messages used throughout.
     */
    private CombinaisonData combinaison;
    private OffreData offre;
    private TextView hippodromeCourseTextView;
    private TextView titreCourseTextView;
    private TextView dateCourseTextView;
    private TextView heureFermetureTextView;
    private TextView titreJeuTextView;
    private TextView ccTextView;
    private ImageView ccImageView;
    private TextView prixBaseTextView;
    private Button validerButton;
    private TextView coutTotalTextView;
    private EditText nbreJeuEditText;
    /**
     * Index of the selected slot in tvcs, from 0 to 23. choixCombinaison writes a number there and
     * advances it, the effacer button clears that slot, and tapping or dragging a slot moves it.
     */
    private int positionCombinaison=0;
    /**
     * The cc option, 0 for off and 1 for on. When it is 1, calculCoutTotal counts every ordering,
     * and the bet is sent and stored with the text "true".
     */
    private int cc=0;
    /**
     * Last computed total, which is sent to the server and stored locally. It starts at the base
     * stake, and calculCoutTotal rewrites it only when enough horses are chosen, so a lower count
     * leaves the previous value in place.
     */
    private int coutTotal;
    /**
     * Filled by getChoix with the non-empty slot texts joined by ';' in slot order;
     * nbreChevauxChoisi holds their count.
     */
    private String listeChevauxChoisi="";
    private int nbreChevauxChoisi=0;
    private String listeChevauxNonPartantsDeclares="";
    private String listeChevauxNonPartants="";
    private int prixBase=0;
    private ImageView effacerImageView;
    /**
     * dialog is reused by every dialog this screen opens (summary, cc, non-runner messages), so it
     * always points at the most recent one.
     */
    private Dialog dialog, dialogConfirmation, dialogConfirmationCC;
    /**
     * The 24 combination slots. An empty text marks an unused slot, and gaps are allowed because
     * any slot can be selected, filled or cleared.
     */
    private TextView[] tvcs = new TextView[24];
    private String listeChevauxPartants="";
    /**
     * Set per code in onCreate; jeuSuccess may replace the success text depending on how many
     * horses were chosen.
     */
    private String msgCombinaisonInvalide ="";
    private String msgSuccesJeu ="";
    private TextView alrTextView;
    /**
     * Fewest horses a bet needs. It is 6 until onCreate sets it from the code, ranging from 5 for
     * quinté down to 1 for simple bets.
     */
    private int minChevauxChoisi=6;
    private LinearLayout indicationLinearLayout;
    private LinearLayout containJeuLinearLayout;
    /**
     * Works together with cc as a lock: when both are non-zero, clearing a slot, picking a runner
     * and toggling cc only show the "Combinaison compléte" message. When it is 1, turning cc on
     * also disables the play-count field.
     */
    private int blocageCC=0;
    private ImageView programmeButton;

    /**
     * Cap on chosen horses, checked in choixChevaux. onCreate resets it to the runners left after
     * declared non-runners, and lowers it by 2 more for quinté.
     */
    private int nbreChevauxAutorises=12;
    private int nbreChevauxPartants;

    @Inject
    public Service services;

    /**
     * Non-null copies of the session lists, used as input for the splits in onCreate.
     */
    private String nonPartantsDeclares="";
    private String nonPartants="";

    /**
     * Builds the screen in a fixed order: layout and injection, session header values, the two
     * intent extras, the button listeners, the slot and runner views, then the rules for each
     * code. Listeners created early use fields assigned further down, which works only because
     * they run on later clicks, after onCreate has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu);
        // Injection fills services, which the confirm handler later passes to the presenter, so it
        // has to run before any bet can be sent.
        getDeps().inject(QuinteElargiActivity.this);

        indicationLinearLayout = (LinearLayout) findViewById(R.id.ll_indication);
        alrTextView = (TextView) findViewById(R.id.tv_alr);
        // Only ALR1, ALR2 and ALR3 change the label; any other session value leaves the layout's
        // own text in place.
        if (Configuration.getSession(this).getAlr().equals("ALR1")){
            alrTextView.setText("ALR 1");
        }
        if (Configuration.getSession(this).getAlr().equals("ALR2")){
            alrTextView.setText("ALR 2");
        }
        if (Configuration.getSession(this).getAlr().equals("ALR3")){
            alrTextView.setText("ALR 3");
        }

        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);
        effacerImageView = (ImageView) findViewById(R.id.img_effacer);
        effacerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears only the selected slot and leaves a gap, which needs no shifting because
                // every count skips empty slots. For example, slots 4, 7, 9 with the cursor on
                // slot 1 become 4, empty, 9, and the count drops from 3 to 2 on repricing.
                if (cc != 0 && blocageCC != 0){
                    Configuration.afficheMesssageDialog(QuinteElargiActivity.this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
                } else {
                    tvcs[positionCombinaison].setText("");
                    calculCoutTotal();
                }
            }
        });

        includeChoiceHorses1 = findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2 = findViewById(R.id.layout_content_choice_horses2);
        // The screen shows the second choice layout and hides the first; the summary dialog later
        // does the same with its own copies.
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);

        // The session's getNonDeclared value goes into listeChevauxNonPartants and getNonRunner
        // into listeChevauxNonPartantsDeclares. A null becomes an empty string so the later split
        // has input; getHorseNumbers is used without this guard.
        if (Configuration.getSession(QuinteElargiActivity.this).getNonDeclared() == null){
            listeChevauxNonPartants = "";
        } else {
            listeChevauxNonPartants = Configuration.getSession(QuinteElargiActivity.this).getNonDeclared();
        }
        if (Configuration.getSession(QuinteElargiActivity.this).getNonRunner() == null){
            listeChevauxNonPartantsDeclares = "";
        } else {
            listeChevauxNonPartantsDeclares = Configuration.getSession(QuinteElargiActivity.this).getNonRunner();
        }
        listeChevauxPartants = Configuration.getSession(QuinteElargiActivity.this).getHorseNumbers();

        Intent intent = getIntent();
        // The launching intent has to carry both serializable extras: offre supplies the base
        // stake, id and name, and combinaison supplies the code and the default id.
        offre = (OffreData)intent.getExtras().getSerializable("Offre");
        combinaison = (CombinaisonData)intent.getExtras().getSerializable("Combinaison");

        hippodromeCourseTextView = (TextView) findViewById(R.id.tv_titre_hippodrome);
        titreCourseTextView = (TextView) findViewById(R.id.tv_titre_course);
        titreCourseTextView.setSelected(true);
        titreCourseTextView.setText(Configuration.getSession(QuinteElargiActivity.this).getPriceName());
        hippodromeCourseTextView.setText(Configuration.getSession(QuinteElargiActivity.this).getStadium());
        dateCourseTextView = (TextView) findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(Configuration.getSession(QuinteElargiActivity.this).getGameDate());
        heureFermetureTextView = (TextView) findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(Configuration.getSession(QuinteElargiActivity.this).getEndTime());
        titreJeuTextView = (TextView) findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText("Quinté Champ Elargi");
        // The base stake is parsed as an int once here, and every cost below is a multiple of it.
        // For example, "500" is shown as "Mise de base : 500" followed by the currency.
        prixBase = Integer.parseInt(offre.getBasePrice());
        prixBaseTextView = (TextView) findViewById(R.id.tv_mise_base);
        prixBaseTextView.setText("Mise de base : "+prixBase+" "+getString(R.string.promt_devise));
        coutTotal = prixBase;
        validerButton = (Button) findViewById(R.id.btn_valider);
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The steps run in this order because the minimum test and getIdCombinaison both
                // read nbreChevauxChoisi, which only the getChoix call just before them brings up
                // to date. An over-limit play count stops here after verifNbreJeu shows its toast.
                if (!verifNbreJeu()){
                    return;
                }
                getChoix();
                // getIdCombinaison returns an empty string when a simple-variant lookup finds no
                // local row, so that case is also refused, with the same minimum message. The
                // singular wording is used only when the minimum is 1.
                if (nbreChevauxChoisi < minChevauxChoisi || getIdCombinaison().equals("")){
                    if ( minChevauxChoisi == 1){
                        Toast.makeText(QuinteElargiActivity.this,"Vous devez choisir "+minChevauxChoisi+" cheval au minimum.",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(QuinteElargiActivity.this,"Vous devez choisir "+minChevauxChoisi+" chevaux au minimum.",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog = new Dialog(QuinteElargiActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                    final ProgressBar jeuProgressBar = (ProgressBar) dialog.findViewById(R.id.jeu_progress);
                    // These locals shadow the activity fields of the same names and refer to the
                    // dialog's own views, so the screen's layouts are not touched.
                    final View includeChoiceHorses1 = (View) dialog.findViewById(R.id.layout_content_choice_horses1);
                    final View includeChoiceHorses2 = (View) dialog.findViewById(R.id.layout_content_choice_horses2);
                    includeChoiceHorses2.setVisibility(View.VISIBLE);
                    includeChoiceHorses1.setVisibility(View.GONE);
                    final TextView tvcs21 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi1);
                    final TextView tvcs22 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi2);
                    final TextView tvcs23 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi3);
                    final TextView tvcs24 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi4);
                    final TextView tvcs25 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi5);
                    final TextView tvcs26 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi6);
                    final TextView tvcs27 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi7);
                    final TextView tvcs28 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi8);
                    final TextView tvcs29 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi9);
                    final TextView tvcs30 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi10);
                    final TextView tvcs31 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi11);
                    final TextView tvcs32 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi12);
                    final TextView tvcs33 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi13);
                    final TextView tvcs34 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi14);
                    final TextView tvcs35 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi15);
                    final TextView tvcs36 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi16);
                    final TextView tvcs37 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi17);
                    final TextView tvcs38 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi18);
                    final TextView tvcs39 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi19);
                    final TextView tvcs40 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi20);
                    final TextView tvcs41 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi21);
                    final TextView tvcs42 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi22);
                    final TextView tvcs43 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi23);
                    final TextView tvcs44 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi24);
                    final TextView nbreJeuTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                    final TextView montantTotalTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                    final TextView ccTextView = (TextView) dialog.findViewById(R.id.tv_val_cc);

                    TextView[] tvcsBack = {tvcs21,tvcs22,tvcs23,tvcs24,tvcs25,tvcs26,tvcs27,tvcs28,tvcs29,tvcs30,tvcs31,tvcs32,tvcs33,tvcs34,tvcs35,
                            tvcs36,tvcs37,tvcs38,tvcs39,tvcs40,tvcs41,tvcs42,tvcs43,tvcs44};
                    // copy the chosen horses into the dialog, skipping empty slots
                    int decompteur=0;
                    for (int i=0; i<24 ; i++){
                        if (!tvcs[i].getText().toString().equals("")){
                            // Example of the compaction: slots 3, empty, 8 give row 0 = 3, then
                            // decompteur becomes 1 at the gap, so slot 2 lands in row 1 = 8.
                            tvcsBack[i-decompteur].setText(tvcs[i].getText().toString());
                        } else {
                            decompteur++;
                        }
                    }

                    nbreJeuTextView.setText(nbreJeuEditText.getText().toString());
                    // The amount is the coutTotal from the last repricing, not recomputed here,
                    // and it is formatted with thousands separators through Configuration.
                    montantTotalTextView.setText(Configuration.separateurMillier(""+coutTotal)+" "+getString(R.string.promt_devise));
                    // Yes or no reflects cc at the moment the summary is built; a cc outside 0 and
                    // 1 would leave the layout's text.
                    if (cc == 0){
                        ccTextView.setText("Non");
                    }
                    if (cc == 1){
                        ccTextView.setText("Oui");
                    }
                    final Button confirmerButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                    final Button annulerButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                    confirmerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A second dialog stacks on top of the summary. Its confirm button
                            // sends the bet, while its cancel button closes only this dialog and
                            // leaves the summary open.
                            dialogConfirmation = new Dialog(QuinteElargiActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                            final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                            final Button confirmDButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            final Button annulerDButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                            confirmDButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // All four buttons are disabled and the progress bar is shown
                                    // before the request, so the bet cannot be sent twice while it
                                    // is pending. removeWait later dismisses both dialogs.
                                    confirmDButton.setEnabled(false);
                                    annulerDButton.setEnabled(false);
                                    jeuProgressBar.setVisibility(View.VISIBLE);
                                    confirmerButton.setEnabled(false);
                                    annulerButton.setEnabled(false);

                                    String sharingKey = "";
                                    // cc is sent to the server as the text "true" or "false".
                                    if (cc == 1){
                                        sharingKey = "true";
                                    } else {
                                        sharingKey = "false";
                                    }
                                    // Each submission builds a new presenter and sends the bearer
                                    // token, the account phone, the ';' list and its count, the
                                    // play count as typed, the base price as received, the total,
                                    // the cc text, the session id and the combination id.
                                    // getIdCombinaison may read the local database at this point.
                                    new QuinteElargiPresenter(QuinteElargiActivity.this, services, QuinteElargiActivity.this).jeu("Bearer "+Configuration.getToken(QuinteElargiActivity.this).getId_token(), Configuration.getAcces(QuinteElargiActivity.this).getTelephone(), listeChevauxChoisi,
                                            ""+nbreChevauxChoisi, nbreJeuEditText.getText().toString(), offre.getBasePrice(), ""+coutTotal, sharingKey, Configuration.getSession(QuinteElargiActivity.this).getId(), getIdCombinaison());
                                }
                            });

                            annulerDButton.setOnClickListener(new View.OnClickListener() {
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
                }
            }
        });

        programmeButton = (ImageView) findViewById(R.id.btn_programme);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ProgrammeActivity with indice "1" only when the session holds a non-empty
                // programme link; otherwise a dialog says the programme is not yet available.
                if(!Configuration.getSession(QuinteElargiActivity.this).getProgrammeLink().equals("")){
                    Intent intent = new Intent(QuinteElargiActivity.this, ProgrammeActivity.class);
                    intent.putExtra("indice", "1");
                    startActivity(intent);
                } else {
                    Configuration.afficheMesssageDialog(QuinteElargiActivity.this,"Programme Jeu", "Le programme du jeu n'est pas encore disponible");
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

        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Turning cc on needs at least the minimum number of horses. With fewer, only a
                // toast appears and the dialog built below is never shown, while turning cc off is
                // always offered. The count read here is the one left by the last getChoix, not a
                // fresh one.
                if (cc != 0 && blocageCC != 0){
                    Configuration.afficheMesssageDialog(QuinteElargiActivity.this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
                } else {
                    boolean aJouer=true;
                    if (nbreChevauxChoisi < minChevauxChoisi) {
                        aJouer=false;
                        Toast.makeText(QuinteElargiActivity.this, "Vous devez dabord valider votre combinaison. Veuillez choisir au minimum " + minChevauxChoisi + " chevaux.", Toast.LENGTH_SHORT).show();
                    }
                    dialog = new Dialog(QuinteElargiActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                    final TextView texteEditionText = (TextView) dialog.findViewById(R.id.edt_confirmation_cc);
                    // The dialog text depends on the direction of the toggle: the enable message
                    // when cc is off, the disable message when it is on.
                    if (cc == 0){
                        texteEditionText.setText(getString(R.string.action_confirmer_cc_message));
                    } else {
                        texteEditionText.setText(getString(R.string.action_desactive_cc_message));
                    }
                    final Button confirmerButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    final Button annulerButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler_cc);
                    confirmerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips cc and reprices at once, because cc changes the cost formula.
                            // With blocageCC at 1, turning cc on also disables the play-count
                            // field.
                            if (cc == 0){
                                cc = 1;
                                if (blocageCC == 1){
                                    nbreJeuEditText.setEnabled(false);
                                }
                                ccImageView.setImageResource(com.cylenex.pmusenegal.R.drawable.ic_cc_checked);
                                calculCoutTotal();
                            } else {
                                if (cc == 1){
                                    cc = 0;
                                    ccImageView.setImageResource(com.cylenex.pmusenegal.R.drawable.ic_cc_not_checked);
                                    calculCoutTotal();
                                }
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
                    // Example: a quinté with cc at 0 and 3 of 5 horses chosen shows only the
                    // toast, while cc at 1 shows the disable dialog whatever the count.
                    if ((aJouer == true && cc==0) || cc==1){
                        dialog.show();
                    }
                }


            }
        });

        coutTotalTextView = (TextView) findViewById(R.id.cout_total);
        // A label with no amount means the minimum is not met; calculCoutTotal fills in the amount
        // once it is.
        coutTotalTextView.setText("Coût Total : ");
        nbreJeuEditText = (EditText) findViewById(R.id.nb_jeux);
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
                // "0" and any count over the code's cap are replaced by "1". The replacement fires
                // this watcher again, which prices one play, and then the outer call reprices too.
                // An empty field is left as it is and priced as one play.
                if ( nbreJeuEditText.getText().toString().equals("0")){
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                } else {
                    if (!verifNbreJeu()){
                        nbreJeuEditText.setText("1");
                        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                    }
                }
                calculCoutTotal();
            }
        });

        // Fills the slots in layout order 1 to 24, so index i maps to the i+1-th slot view. The
        // loop below gives each slot a listener that knows its own index.
        tvcs[0] = (TextView) findViewById(R.id.tv_choix_elargi1);
        tvcs[1] = (TextView) findViewById(R.id.tv_choix_elargi2);
        tvcs[2] = (TextView) findViewById(R.id.tv_choix_elargi3);
        tvcs[3] = (TextView) findViewById(R.id.tv_choix_elargi4);
        tvcs[4] = (TextView) findViewById(R.id.tv_choix_elargi5);
        tvcs[5] = (TextView) findViewById(R.id.tv_choix_elargi6);
        tvcs[6] = (TextView) findViewById(R.id.tv_choix_elargi7);
        tvcs[7] = (TextView) findViewById(R.id.tv_choix_elargi8);
        tvcs[8] = (TextView) findViewById(R.id.tv_choix_elargi9);
        tvcs[9] = (TextView) findViewById(R.id.tv_choix_elargi10);
        tvcs[10] = (TextView) findViewById(R.id.tv_choix_elargi11);
        tvcs[11] = (TextView) findViewById(R.id.tv_choix_elargi12);
        tvcs[12] = (TextView) findViewById(R.id.tv_choix_elargi13);
        tvcs[13] = (TextView) findViewById(R.id.tv_choix_elargi14);
        tvcs[14] = (TextView) findViewById(R.id.tv_choix_elargi15);
        tvcs[15] = (TextView) findViewById(R.id.tv_choix_elargi16);
        tvcs[16] = (TextView) findViewById(R.id.tv_choix_elargi17);
        tvcs[17] = (TextView) findViewById(R.id.tv_choix_elargi18);
        tvcs[18] = (TextView) findViewById(R.id.tv_choix_elargi19);
        tvcs[19] = (TextView) findViewById(R.id.tv_choix_elargi20);
        tvcs[20] = (TextView) findViewById(R.id.tv_choix_elargi21);
        tvcs[21] = (TextView) findViewById(R.id.tv_choix_elargi22);
        tvcs[22] = (TextView) findViewById(R.id.tv_choix_elargi23);
        tvcs[23] = (TextView) findViewById(R.id.tv_choix_elargi24);

        for (int i=0; i<24 ; i++){
            tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i], i));
        }

        // Both lists are already empty strings when the session returned null, so these copies
        // never hold null before the split.
        if (listeChevauxNonPartantsDeclares != null){
            nonPartantsDeclares = listeChevauxNonPartantsDeclares;
        }
        chevauxPartantsNonPartantsDeclares = nonPartantsDeclares.split(";");
        if (listeChevauxNonPartants != null){
            nonPartants = listeChevauxNonPartants;
        }
        chevauxPartantsNonPartants = nonPartants.split(";");
        chevauxPartants = listeChevauxPartants.split(";");
        chevauxPartantTextView = new TextView[chevauxPartants.length];

        // An empty declared list still splits into one element, so its length is subtracted only
        // when the list is non-empty. For example, 16 runners with "3;9" declared gives 14, and
        // with nothing declared gives 16.
        if (!nonPartantsDeclares.equals("")){
            nbreChevauxPartants = chevauxPartants.length - chevauxPartantsNonPartantsDeclares.length;
        } else {
            nbreChevauxPartants = chevauxPartants.length;
        }

        // Each known code sets the background colour, title, minimum and messages. Couplé and
        // simple codes also hide the cc controls, so cc cannot be switched on for them. Only
        // quinté lowers the cap, to the runner count minus 2, so 14 runners allow 12.
        nbreChevauxAutorises = nbreChevauxPartants;
        // A code that matches none of the branches keeps the defaults: the "Quinté Champ Elargi"
        // title, a minimum of 6 and a cap equal to the runner count.
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
            nbreChevauxAutorises = nbreChevauxPartants - 2;
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.quinte));
            minChevauxChoisi = 5;
            titreJeuTextView.setText("Quinté Simple & Élargi");
            msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.quarte));
            minChevauxChoisi = 4;
            titreJeuTextView.setText("Quarté Simple & Élargi");
            msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
        } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.tierce));
            minChevauxChoisi = 3;
            titreJeuTextView.setText("Tiercé Simple & Élargi");
            msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.couple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 2;
            titreJeuTextView.setText("Couplé Gagnant");
            msgSuccesJeu = "Votre jeu au couplé gagnant est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.couple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 2;
            titreJeuTextView.setText("Couplé Placé");
            msgSuccesJeu = "Votre jeu au couplé placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.couple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 2;
            titreJeuTextView.setText("Couplé Gagnant Placé");
            msgSuccesJeu = "Votre jeu au couplé gagnant placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
        } else if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.pari_simple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 1;
            titreJeuTextView.setText("Pari Simple Gagnant");
            msgSuccesJeu = "Votre jeu au pari simple gagnant est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.pari_simple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 1;
            titreJeuTextView.setText("Pari Simple Placé");
            msgSuccesJeu = "Votre jeu au pari simple placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.pari_simple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 1;
            titreJeuTextView.setText("Pari Simple Gagnant Placé");
            msgSuccesJeu = "Votre jeu au pari simple gagnant placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.color.multi));
            minChevauxChoisi = 4;
            titreJeuTextView.setText("Multi Simple");
            msgSuccesJeu = "Votre jeu au multi simple est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }

        // Binds the runner cells to horse numbers in list order. Indices 0 to 23 are mapped.
        // Clicks on these cells are wired further down.
        for (int i=0; i<chevauxPartants.length; i++){
            if (i==0){
                chevauxPartantTextView[i] = cheval1TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==1){
                chevauxPartantTextView[i] = cheval2TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==2){
                chevauxPartantTextView[i] = cheval3TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==3){
                chevauxPartantTextView[i] = cheval4TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==4){
                chevauxPartantTextView[i] = cheval5TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==5){
                chevauxPartantTextView[i] = cheval6TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==6){
                chevauxPartantTextView[i] = cheval7TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==7){
                chevauxPartantTextView[i] = cheval8TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==8){
                chevauxPartantTextView[i] = cheval9TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==9){
                chevauxPartantTextView[i] = cheval10TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==10){
                chevauxPartantTextView[i] = cheval11TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==11){
                chevauxPartantTextView[i] = cheval12TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==12){
                chevauxPartantTextView[i] = cheval13TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==13){
                chevauxPartantTextView[i] = cheval14TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==14){
                chevauxPartantTextView[i] = cheval15TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==15){
                chevauxPartantTextView[i] = cheval16TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==16){
                chevauxPartantTextView[i] = cheval17TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==17){
                chevauxPartantTextView[i] = cheval18TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==18){
                chevauxPartantTextView[i] = cheval19TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==19){
                chevauxPartantTextView[i] = cheval20TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==20){
                chevauxPartantTextView[i] = cheval21TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==21){
                chevauxPartantTextView[i] = cheval22TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==22){
                chevauxPartantTextView[i] = cheval23TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i==23){
                chevauxPartantTextView[i] = cheval24TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
        }

        // Declared non-runners get one drawable and non-runners another. The second loop runs
        // last, so a number that appears in both lists shows the non-runner drawable. The marked
        // cells can still be tapped, and choixChevaux turns them away.
        for (int i=0; i<chevauxPartants.length; i++){
            for (int k=0; k<chevauxPartantsNonPartantsDeclares.length; k++){
                if (chevauxPartantsNonPartantsDeclares[k].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        for (int i=0; i<chevauxPartants.length; i++){
            for (int k=0; k<chevauxPartantsNonPartants.length; k++){
                if (chevauxPartantsNonPartants[k].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.drawable.forme_non_partant));
                }
            }
        }

        // Every runner cell gets the same handler factory, including cells beyond the runner
        // count. choixChevaux ignores a cell whose text is empty.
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

        Configuration.fermerClavier(QuinteElargiActivity.this, nbreJeuEditText);
    }

    /**
     * Click handler factory for runner cells. It runs the maximum check first, which also
     * refreshes the count through getChoix, then the lock, then the cap. A number found in either
     * non-runner list opens a message dialog naming it instead of being added, with declared
     * non-runners checked first; otherwise choixCombinaison places it. Every path that gets past
     * the lock ends by repricing.
     */
    View.OnClickListener choixChevaux(final TextView cheval){
        return new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!verifNbreMaxChevaux()){
                    return;
                }
                if (cc != 0 && blocageCC != 0){
                    Configuration.afficheMesssageDialog(QuinteElargiActivity.this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
                } else {
                        // Example: with a cap of 12 and 12 horses chosen, the tap falls to the
                        // else branch and shows the limit toast. An empty cell below the cap only
                        // reprices.
                        if (!cheval.getText().toString().equals("") && nbreChevauxChoisi < nbreChevauxAutorises){
                            boolean tempFound1 = false;
                            for (int i=0; i<chevauxPartantsNonPartantsDeclares.length; i++){
                                if (chevauxPartantsNonPartantsDeclares[i].equals(cheval.getText().toString())){
                                    tempFound1 = true;
                                    break;
                                }
                            }
                            boolean tempFound2 = false;
                            for (int i=0; i<chevauxPartantsNonPartants.length; i++){
                                if (chevauxPartantsNonPartants[i].equals(cheval.getText().toString())){
                                    tempFound2 = true;
                                    break;
                                }
                            }
                            if (tempFound2 == false && tempFound1 == false){
                                choixCombinaison(cheval.getText().toString());
                            } else {
                                if (tempFound1 == true){
                                    dialog = new Dialog(QuinteElargiActivity.this, R.style.Dialog);
                                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setContentView(R.layout.dialog_message);
                                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                                    final TextView texteEditionText = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                                    final Button okDialogButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                                    texteEditionText.setText("Le cheval numéro "+cheval.getText().toString()+" est un non partant déclaré vous ne pouvez pas le jouer.");
                                    okDialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    if (tempFound2 == true){
                                        dialog = new Dialog(QuinteElargiActivity.this, R.style.Dialog);
                                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setContentView(R.layout.dialog_message);
                                        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                                        final TextView texteEditionText = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                                        final Button okDialogButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                                        texteEditionText.setText("Le cheval numéro "+cheval.getText().toString()+" est un non partant vous ne pouvez pas le jouer.");
                                        okDialogButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            }
                        } else {
                            // The toast appears only when the count equals the cap exactly; an
                            // empty cell below the cap shows nothing.
                            if ( nbreChevauxChoisi == nbreChevauxAutorises) {
                                    Toast.makeText(QuinteElargiActivity.this, "Votre combinaison ne doit pas dépasser " + nbreChevauxAutorises + " chevaux.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    calculCoutTotal();
                }
            }
        };
    }

    /**
     * Tapping a slot makes it the insertion point and highlights only that slot, giving every
     * other slot a flat grey. The cost label is cleared when the count is under the minimum and is
     * not recomputed otherwise.
     */
    View.OnClickListener ecouteurCombinaison(final TextView tvc, final int i){
        return new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                positionCombinaison=i;
                getChoix();
                if (nbreChevauxChoisi < minChevauxChoisi) {
                    coutTotalTextView.setText("Coût Total : ");
                }
                for (int j=0; j<24;j++){
                    if (j == i){
                        tvc.setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.drawable.forme_choix_combinaison__vert));
                    } else {
                        tvcs[j].setBackgroundColor(Color.parseColor("#ececec"));
                    }
                }
            }
        };
    }

    /**
     * Refuses a number already present in any slot, with a toast. Otherwise it writes the number
     * into the selected slot, overwriting whatever was there, and moves the highlight to the next
     * slot. At slot 23 the cursor stays put, so further picks overwrite the last slot. For
     * example, cursor 2 with slot 2 holding 7, picking 5 makes slot 2 read 5 and moves the cursor
     * to 3.
     */
    private void choixCombinaison(String cheval){
        boolean tempFound = false;
        for (int i=0; i<24; i++){
            if (tvcs[i].getText().toString().equals(cheval)){
                tempFound = true;
            }
        }
        if (tempFound == false){
            tvcs[positionCombinaison].setText(cheval);
            if (positionCombinaison < 23) {
                positionCombinaison = positionCombinaison + 1;
                for (int j = 0; j < 24; j++) {
                    if (j == positionCombinaison){
                        tvcs[positionCombinaison].setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.drawable.forme_choix_combinaison__vert));
                    } else {
                        tvcs[j].setBackgroundColor(Color.parseColor("#ececec"));
                    }
                }
            }
        } else {
            Toast.makeText(QuinteElargiActivity.this,"Le cheval numéro "+cheval+" est déjà choisi.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the count and the ';' list from the slots in order, skipping empty ones. For
     * example, slots 4, empty, 11, 2 give a count of 3 and "4;11;2". Fields read by other methods
     * are only as fresh as the last call to this method.
     */
    private void getChoix(){
        nbreChevauxChoisi = 0;
        listeChevauxChoisi="";
        for (int i = 0; i<24 ; i ++){
            if (!tvcs[i].getText().toString().equals("")){
                nbreChevauxChoisi = nbreChevauxChoisi+1;
                if (listeChevauxChoisi.equals("")){
                    listeChevauxChoisi=tvcs[i].getText().toString();
                } else {
                    listeChevauxChoisi = listeChevauxChoisi+";"+ tvcs[i].getText().toString();
                }
            }
        }
    }

    /**
     * Refreshes the selection, then compares it with the runners left after declared non-runners,
     * using the raw split length, which is 1 even when no runner is declared. It returns false,
     * with a toast giving that remainder minus one, only for quinté and only when the chosen count
     * exceeds the remainder by exactly 2; every other case passes. For example, 10 runners and no
     * declared list give a remainder of 9, so a block needs 11 chosen.
     */
    private boolean verifNbreMaxChevaux(){
        getChoix();
        int nbreNonPartantDeclare = chevauxPartantsNonPartantsDeclares.length;
        int nbreChevauxRestants = chevauxPartants.length - nbreNonPartantDeclare;
        if (nbreChevauxChoisi - nbreChevauxRestants == 2){
            if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
                Toast.makeText(QuinteElargiActivity.this,"Le nombre de chevaux max que vous pouvez choisir est : "+(nbreChevauxRestants-1),Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Caps the play count by code: 20 for quinté, quarté, tiercé and multi, 200 for couplé codes
     * and 100 for simple bets, with no cap for other codes. An empty field counts as one play. It
     * returns false after a toast naming the cap.
     */
    private boolean verifNbreJeu(){
        int nbreJeux=1;
        if (!nbreJeuEditText.getText().toString().equals("")){
            nbreJeux = Integer.parseInt(nbreJeuEditText.getText().toString());
        }
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI") && nbreJeux > 20){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour quinté élargi est : 20",Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI") && nbreJeux > 20){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour quarté élargi est : 20",Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI") && nbreJeux > 20){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour tiercé élargi est : 20",Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT") && nbreJeux > 200){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour couplé gagnant est : 200",Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE") && nbreJeux > 200){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour couplé placé est : 200",Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE") && nbreJeux > 200){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour couplé gagnant placé est : 200",Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT") && nbreJeux > 100){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour pari simple gagnant est : 100",Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE") && nbreJeux > 100){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour pari simple placé est : 100",Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE") && nbreJeux > 100){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour pari simple gagnant placé est : 100",Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI") && nbreJeux > 20){
            Toast.makeText(QuinteElargiActivity.this,"Le nbre de prises max autorisé pour multi élargi est : 20",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Called only from calculCoutTotal with nbreChevauxChoisi, and only after the minimum is met,
     * so for the quinté, quarté, tiercé and couplé codes every factor is at least 1.
     */
    private int getFactoriel(int entier){
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            // Returns the number of ordered arrangements of the chosen horses taken k at a time,
            // where k is the number of places for the bet. For example, 6 horses in a quinté give
            // 6*5*4*3*2 = 720. A multi returns 1, other codes 0.
            return entier * (entier-1) * (entier-2) * (entier-3) * (entier-4);
        } else {
            if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                return entier * (entier-1) * (entier-2) * (entier-3);
            } else {
                if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                    return entier * (entier-1) * (entier-2);
                } else {
                    if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT") || combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")){
                        return entier * (entier-1);
                    } else {
                        return combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI") ? 1 : 0;
                    }
                }
            }
        }
    }

    /**
     * For quinté, quarté and tiercé with exactly the minimum, the bet counts as the simple
     * variant, so its id is read from column 1 of the local combination row found by that code.
     * Every other case uses the passed combination's id. A lookup that finds no row yields an
     * empty string, which the validate handler refuses. For example, a quinté with 5 horses looks
     * up "ALR_QUINTE_SIMPLE", while with 6 it returns combinaison.getId().
     */
    private String getIdCombinaison(){
        String rs = "";
        String codeCombinaison = "";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if (nbreChevauxChoisi == 5){
                codeCombinaison = "ALR_QUINTE_SIMPLE";
            } else {
                codeCombinaison = "";
            }
        } else {
            if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
                if (nbreChevauxChoisi == 4) {
                    codeCombinaison = "ALR_QUARTE_SIMPLE";
                } else {
                    codeCombinaison = "";
                }
            } else {
                if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
                    if (nbreChevauxChoisi == 3) {
                        codeCombinaison = "ALR_TIERCE_SIMPLE";
                    } else {
                        codeCombinaison = "";
                    }
                }
            }
        }
        if (!codeCombinaison.equals("")){
            BaseDeDonnees maBase = new BaseDeDonnees(QuinteElargiActivity.this);
            maBase.ouvrir();
            String[] args = {codeCombinaison};
            Cursor cursor = maBase.getInfosCombinaison(args);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                rs = cursor.getString(1);
                cursor.close();
                maBase.fermer();
            }
        } else {
            rs = combinaison.getId();
        }
        return rs;
    }

    /**
     * Label stored with the local record: "Quinté Simple" at exactly 5 horses and "Quinté Elargi"
     * above that. Quarté and tiercé get only their extended label, above the minimum, and every
     * other case returns an empty string.
     */
    private String getLibelleCombinaison(){
        String rs = "";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if (nbreChevauxChoisi == 5){
                rs = "Quinté Simple";
            } else {
                if (nbreChevauxChoisi > 5){
                    rs = "Quinté Elargi";
                }
            }
        } else {
            if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                if (nbreChevauxChoisi == 4){
                } else {
                    if (nbreChevauxChoisi > 4){
                        rs = "Quarté Elargi";
                    }
                }
            } else {
                if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                    if (nbreChevauxChoisi == 3){
                    } else {
                        if (nbreChevauxChoisi > 3){
                            rs = "Tiercé Elargi";
                        }
                    }
                }
            }
        }
        return rs;
    }

    /**
     * Prices the current bet. The divisor is k! for the k places of quinté, quarté and tiercé
     * (120, 24, 6), 2 for couplé gagnant and couplé placé, and 1 for couplé gagnant placé and
     * multi. Without cc, the arrangements from getFactoriel divided by the divisor give the number
     * of unordered combinations, which is then multiplied by plays and stake.
     */
    public void calculCoutTotal(){
        if (!verifNbreJeu()){
            return;
        }
        getChoix();
        if (nbreChevauxChoisi < minChevauxChoisi) {
            coutTotalTextView.setText("Coût Total : ");
        } else {
            // factoriel stays 0 for simple bets, which take their own per-horse branches before
            // any division.
            int factoriel=0;
            if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
                factoriel = 120;
            } else {
                if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                    factoriel = 24;
                } else {
                    if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                        factoriel = 6;
                    } else {
                        if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")){
                            factoriel = 1;
                        } else {
                            if (combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT")){
                                factoriel = 2;
                            } else if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")){
                                // A multi is one combination of all the chosen horses, so it costs
                                // one stake per play, as on the multi screen.
                                factoriel = 1;
                            }
                        }
                    }
                }
            }
            if (cc==0){
                // An empty or "0" play count is priced as one play.
                if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0")){
                    if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT")) {
                        // Simple bets charge one stake per horse per play. For example, 3 horses,
                        // 2 plays and a stake of 200 cost 1200, and gagnant placé doubles that to
                        // 2400.
                        coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                    } else {
                        if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {
                            coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase * 2;
                        } else {
                            // The division runs first, left to right, and is exact for these
                            // codes. For example, a quinté with 6 horses, 2 plays and a stake of
                            // 500 gives 720/120 = 6, so 6*2*500 = 6000.
                            coutTotal = getFactoriel(nbreChevauxChoisi)/factoriel * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                        }
                    }
                } else {
                    if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT")) {
                        coutTotal = nbreChevauxChoisi * prixBase;
                    } else {
                        if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {
                            coutTotal = nbreChevauxChoisi * prixBase * 2;
                        } else {
                            coutTotal = getFactoriel(nbreChevauxChoisi)/factoriel * prixBase;
                        }
                    }
                }
            } else {
                // With cc, multiplying by factoriel undoes the division, so every ordering is paid
                // for: the same example costs 6*2*500*120 = 720000.
                if (cc==1){
                    if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0")){
                        coutTotal = getFactoriel(nbreChevauxChoisi)/factoriel * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase * factoriel;
                    } else {
                        coutTotal = getFactoriel(nbreChevauxChoisi)/factoriel * prixBase * factoriel;
                    }
                }
            }
            // Only this branch writes an amount into the label; below the minimum it shows the
            // bare prefix instead.
            coutTotalTextView.setText("Coût Total : "+coutTotal+" "+getString(R.string.promt_devise));
        }
    }

    /**
     * Resets the form after a stored bet. The cursor goes back to slot 0, cc is turned off, the
     * slots are emptied and the play count returns to "1", which fires the watcher and reprices to
     * a bare label because no horse is chosen. Slot 0 is highlighted, slot 10 gets a
     * left-and-right border and the others a right border. blocageCC is left unchanged.
     */
    public void initialisation(){
        nbreJeuEditText.setEnabled(true);
        nbreChevaux = 0;
        positionCombinaison=0;
        cc=0;
        coutTotal=prixBase;
        nbreChevauxChoisi=0;
        listeChevauxChoisi="";
        for (int i=0; i<24; i++){
            tvcs[i].setText("");
            if (i==0){
                tvcs[i].setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.drawable.forme_choix_combinaison__vert));
            } else {
                if (i!=0 && i!=10){
                    tvcs[i].setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.drawable.forme_font_gris_bordure_droit_noir));
                } else {
                    tvcs[i].setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.drawable.forme_font_gris_bordure_gauche_droit_noir));
                }
            }
        }
        validerButton.setEnabled(true);
        coutTotalTextView.setText("Coût Total : ");
        nbreJeuEditText.setText("1");
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
    }

    /**
     * On press, starts a drag carrying the touched view as local state and makes it the slot
     * cursor through modifChoix. Other motion events are not consumed.
     */
    private final class MyTouchListener implements View.OnTouchListener {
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
     * Handles drops onto a slot by swapping the texts of the drop target and the dragged view, so
     * two slots change places without changing the count, then makes the target the cursor. The
     * listed non-drop events do nothing, while any other action, such as location updates, makes
     * the dragged view visible. Returning true keeps the view receiving the rest of the drag's
     * events.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__blanc);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();

            switch (action) {
                case DragEvent.ACTION_DROP:
                    // Dropped, swap the texts of both views
                    View view = (View) event.getLocalState();
                    TextView tvc = (TextView) v;
                    String textTemp = tvc.getText().toString();
                    tvc.setText(((TextView) view).getText().toString());
                    ((TextView) view).setText(textTemp);
                    view.setVisibility(View.VISIBLE);
                    modifChoix(v);
                    break;
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    /**
     * Public with a single View parameter, the shape android:onClick requires; the sharing itself
     * is done by Configuration.
     */
    public void partagerLe(View v){
        Configuration.partagerLe(QuinteElargiActivity.this,this,v);
    }

    /**
     * Performs the same selection as ecouteurCombinaison, but finds the index by comparing v with
     * each slot by identity. A view that is not a slot only greys every slot and leaves the cursor
     * unchanged.
     */
    public void modifChoix(View v){
        getChoix();
        if (nbreChevauxChoisi < minChevauxChoisi) {
            coutTotalTextView.setText("Coût Total : ");
        }
        for (int i=0; i<24;i++){
            if (v == tvcs[i]){
                positionCombinaison=i;
                tvcs[i].setBackground(ContextCompat.getDrawable(QuinteElargiActivity.this, R.drawable.forme_choix_combinaison__vert));
            } else {
                tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
            }
        }
    }

    public void ouvrirMenu(View v){
        Configuration.ouvrirMenu(QuinteElargiActivity.this,this,v);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Nothing to do here; the confirm handler shows its own progress bar.
     */
    @Override
    public void showWait() {

    }

    /**
     * Dismisses the confirmation dialog and whichever dialog was assigned to the shared dialog
     * field last, which is the summary unless another dialog has been opened since.
     */
    @Override
    public void removeWait() {
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast toast = Toast.makeText(this,appErrorMessage,Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onFailureModification(String appErrorMessage) {

    }

    /**
     * With status "true", picks the success message by horse count, simple at the minimum and
     * extended above it, or else keeps the per-code message from onCreate, then shows it, stores
     * the bet locally and resets the form. With status "false" and a new session, opens
     * ChargementActivity and ends this screen; otherwise shows the server's message. Any other
     * status does nothing.
     */
    @Override
    public void jeuSuccess(JeuData jeuData) {
        if (jeuData.getStatus().equals("true")){
            if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
                if (nbreChevauxChoisi == 5){
                    msgSuccesJeu = "Votre jeu au quinté simple est enregistré avec succés !";
                } else {
                    if (nbreChevauxChoisi > 5){
                        msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";
                    }
                }
            } else {
                if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                    if (nbreChevauxChoisi == 4){
                        msgSuccesJeu = "Votre jeu au quarté simple est enregistré avec succés !";
                    } else {
                        if (nbreChevauxChoisi > 4){
                            msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
                        }
                    }
                } else {
                    if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                        if (nbreChevauxChoisi == 3){
                            msgSuccesJeu = "Votre jeu au tiercé simple est enregistré avec succés !";
                        }
                        if (nbreChevauxChoisi > 3){
                            msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
                        }
                    }
                }
            }
            Configuration.afficheMesssageDialog(QuinteElargiActivity.this,getString(R.string.action_confirmer_jeu),msgSuccesJeu);
            // This local shadows the int field, which is why the test reads this.cc.
            String cc;
            if (this.cc == 1){
                cc = "true";
            } else {
                cc = "false";
            }

            // The id and label come from getIdCombinaison and getLibelleCombinaison, and the
            // count, list, total and play count are read from the fields. All of this has to
            // happen before initialisation at the end clears those fields.
            JeuSqlite jeuSqlite = new JeuSqlite();
            jeuSqlite.setId(jeuData.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(getIdCombinaison());
            jeuSqlite.setName_combinaison(getLibelleCombinaison());
            jeuSqlite.setNbreChevauxChoisis(""+nbreChevauxChoisi);
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(cc);
            jeuSqlite.setCombinaison(listeChevauxChoisi);
            jeuSqlite.setDate(jeuData.getCreationDate());
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal(""+coutTotal);
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase(""+prixBase);

            BaseDeDonnees maBase = new BaseDeDonnees(QuinteElargiActivity.this);
            maBase.ouvrir();
            maBase.insererUnJeu(jeuSqlite);
            maBase.fermer();
            initialisation();
        } else {
            if (jeuData.getStatus().equals("false")){
                if (jeuData.getNewSession().equals("true")){
                    finish();
                    startActivity(new Intent(QuinteElargiActivity.this, ChargementActivity.class));
                } else {
                    Configuration.afficheMesssageDialog(QuinteElargiActivity.this,getString(R.string.action_confirmer_jeu),jeuData.getMessage());
                }
            }
        }
    }

    /**
     * Part of the view interface; this screen has nothing to do on a modification result.
     */
    @Override
    public void modificationSuccess(ResponseData responseData) {

    }
}
