/*
 * Drives a betting screen where the user builds a reduced-field combination. A custom keypad
 * writes runner numbers or X into up to five slot views, and tapping runner views then toggles the
 * associés that stand in for each X. The slot texts, the associes list, positionCombinaison and cc
 * are the shared state: getNbreChoisi, getNbreChampX and getNbreVariable recount them on every
 * check, and calculCoutTotal turns them into coutTotal. The combination code from the Intent sets
 * nbreCase, the visible slots, the caps and the multipliers. Valider runs two confirmation dialogs
 * before QuinteChampReduitPresenter sends the bet, and jeuSuccess stores it locally and resets the
 * screen.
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
 * Acts as the presenter's QuinteChampReduitView callback target and as its own listener: onTouch
 * serves the five slot views and onClick serves the keypad, Effacer and Fermer buttons wired in
 * setKeys. The OnFocusChangeListener method has an empty body.
 */
public class QuinteChampReduitActivity extends BaseApp implements QuinteChampReduitView, View.OnTouchListener, View.OnClickListener,  View.OnFocusChangeListener{

    private LinearLayout containJeuLinearLayout;
    private TextView alrTextView,titreCourseTextView,choix1TextView,choix2TextView,choix3TextView,choix4TextView,choix5TextView,titreJeuTextView;
    private TextView hippodromeCourseTextView, dateCourseTextView, heureFermetureTextView, prixBaseTextView, coutTotalTextView,ccTextView,titreChevauxTextView;
    /**
     * Runner views cheval1 to cheval23. Only the first chevauxPartants.length views receive
     * numbers, yet each one gets a choixChevaux listener.
     */
    private TextView cheval1TextView,cheval2TextView,cheval3TextView,cheval4TextView,cheval5TextView,cheval6TextView,cheval7TextView,cheval8TextView,cheval9TextView;
    private TextView cheval10TextView,cheval11TextView,cheval12TextView,cheval13TextView,cheval14TextView,cheval15TextView,cheval16TextView,cheval17TextView;
    private TextView cheval18TextView,cheval19TextView,cheval20TextView,cheval21TextView,cheval22TextView,cheval23TextView,cheval24TextView;
    private ImageView programmeButton,ccImageView;
    private RelativeLayout mLayout;
    /**
     * dialog is reassigned by the validation popup, the cc popup and the non-runner popups, so it
     * holds whichever of them was built last. dialogConfirmation is the second validation step.
     */
    private Dialog dialog,dialogConfirmation, dialogConfirmationCC;

    /**
     * Number of games. Its TextWatcher keeps the value at 1 or more and within the cap of
     * verifNbreJeu, and its text is sent unchanged with the bet.
     */
    private EditText nbreJeuEditText;

    /**
     * mB holds the 24 keypad buttons found in setKeys: one per runner in list order, followed by
     * the X key right after the last runner.
     */
    private Button validerButton,effacerButton, fermerButton, mB[] = new Button[24];
    /**
     * positionCombinaison is the slot (1 to 5) that the next keypad press writes into. cc is 0 or
     * 1; at 1 it switches calculCoutTotal to its per-code multipliers and sends the cc flag as
     * "true".
     */
    private int nbreChevaux=0,positionCombinaison=1,cc=0;
    private RelativeLayout mKLayout;
    /**
     * Semicolon-separated number lists read from the session in onCreate. An absent session value
     * becomes "", so the later split always receives a string.
     */
    private String listeChevauxNonPartantsDeclares= "", listeChevauxNonPartants = "";


    /**
     * prixBase is parsed once from the offer. coutTotal is the last cost computed by
     * calculCoutTotal, and it is what the dialog shows, the bet sends and the local record stores.
     */
    private int prixBase=0,coutTotal;
    /**
     * The two messages are chosen by combination code in onCreate. listeChevauxPartants is the
     * session's runner list, and its entry count sizes most arrays below.
     */
    private String listeChevauxPartants= "", msgCombinaisonInvalide= "", msgSuccesJeu= "";

    /**
     * Parallel to chevauxPartants: index i holds the runner view that shows chevauxPartants[i].
     * The array is filled in onCreate and repainted in initialisation.
     */
    TextView[] chevauxPartantTextView;
    /**
     * Split forms of the three session lists. Splitting "" gives a one-element array holding "",
     * which matches no numbered runner.
     */
    private String []chevauxPartants,chevauxPartantsNonPartants,chevauxPartantsNonPartantsDeclares;

    /**
     * Filled by getDeps().inject in onCreate and handed to each presenter created when a bet is
     * confirmed.
     */
    @Inject
    public Service services;

    private OffreData offre;
    private CombinaisonData combinaison;
    /**
     * Number of slots the combination must fill, set in onCreate from the combination code: 5 for
     * the QUINTE code, 4 for QUARTE and MULTI, 3 for TIERCE, 2 for the three COUPLE codes. It
     * stays 5 for any other code.
     */
    private int nbreCase=5;

    /**
     * Runner numbers picked as associés, in tap order. verifVariante and verifAssocies keep this
     * list disjoint from the slot contents, and its size must be at least the number of free slots
     * before any price is computed.
     */
    private ArrayList<String> associes = new ArrayList<>();
    /**
     * Together with cc, this field locks editing: slots, runners and the cc toggle can change only
     * while cc or blocageCC is 0.
     */
    private int blocageCC=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu);

        // Injection must happen before any presenter is built, because the confirm handler passes
        // services straight to it.
        getDeps().inject(this);


        alrTextView = (TextView)findViewById(R.id.tv_alr) ;
        // Only the session values ALR1, ALR2 and ALR3 relabel the view. Any other value leaves the
        // layout's default text.
        if( Configuration.getSession(this).getAlr().equals("ALR1"))
              alrTextView.setText("ALR 1");

        if( Configuration.getSession(this).getAlr().equals("ALR2"))
            alrTextView.setText("ALR 2");

        if( Configuration.getSession(this).getAlr().equals("ALR3"))
            alrTextView.setText("ALR 3");


        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);

        titreChevauxTextView= (TextView) findViewById(R.id.tv_liste_chevaux);
        titreChevauxTextView.setText("Sélectionner les associés");


        // The session's non-declared value fills listeChevauxNonPartants and its non-runner value
        // fills listeChevauxNonPartantsDeclares. A null becomes "" so the splits below always get
        // a string.
        if( Configuration.getSession(this).getNonDeclared() == null)
            listeChevauxNonPartants = "";
        else{
            listeChevauxNonPartants=  Configuration.getSession(this).getNonDeclared();
        }
        if( Configuration.getSession(this).getNonRunner() == null)
            listeChevauxNonPartantsDeclares = "";
        else{
            listeChevauxNonPartantsDeclares= Configuration.getSession(this).getNonRunner();
        }
        // The number of entries in this list decides how many runner views and keypad buttons get
        // numbers, and which button becomes the X key.
        listeChevauxPartants = Configuration.getSession(this).getHorseNumbers();



        Intent intent = getIntent();
        // Both extras are required. Later branches read offre and combinaison directly, and the
        // combination code drives nearly every decision in the class.
        offre = (OffreData) intent.getExtras().getSerializable("Offre");
        combinaison = (CombinaisonData) intent.getExtras().getSerializable("Combinaison");


        hippodromeCourseTextView = (TextView) findViewById(R.id.tv_titre_hippodrome);
        titreCourseTextView = (TextView) findViewById(R.id.tv_titre_course);
        titreJeuTextView = (TextView) findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText("Quinté Champ Réduit");

        titreCourseTextView.setSelected(true);
        titreCourseTextView.setText(Configuration.getSession(QuinteChampReduitActivity.this).getPriceName());
        hippodromeCourseTextView.setText(Configuration.getSession(QuinteChampReduitActivity.this).getStadium());

        dateCourseTextView = (TextView) findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(Configuration.getSession(QuinteChampReduitActivity.this).getGameDate());

        heureFermetureTextView = (TextView) findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(Configuration.getSession(QuinteChampReduitActivity.this).getEndTime());

        // The offer's base price must be an integer string; otherwise Integer.parseInt throws and
        // onCreate stops.
        prixBase = Integer.parseInt(offre.getBasePrice());
        prixBaseTextView = (TextView) findViewById(R.id.tv_mise_base);
        prixBaseTextView.setText("Mise de base : "+prixBase+ " " +getString(R.string.promt_devise));


        validerButton = (Button) findViewById(R.id.btn_valider);
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops here when the game count is above its cap; verifNbreJeu has already shown
                // its toast.
                if (!verifNbreJeu()) return;

                // A combination is accepted when it has 1 to nbreCase-1 horses, horses plus X fill
                // exactly nbreCase slots, and there are at least as many associés as X. Example
                // for quinté: 3 horses, 2 X and 3 associés pass. 3 horses, 2 X and 1 associé fall
                // through to the last else-if below.
                if((getNbreChoisi() > 0 && getNbreChoisi() < nbreCase &&  getNbreChampX() + getNbreChoisi() == nbreCase && getNbreChampX() <= getNbreVariable())) {
                    dialog = new Dialog(QuinteChampReduitActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                    TextView mylayout = (TextView) dialog.findViewById(R.id.tv_liste_variante);
                    mylayout.setVisibility(View.VISIBLE);

                    View mDialogLayout = dialog.findViewById(R.id.layout_content_variante);
                    mDialogLayout.setVisibility(View.VISIBLE);

                    // Twenty-four views for the associé list; entry i shows the i-th associé in
                    // tap order.
                    TextView []variantes = new TextView[24];

                    variantes[0]= dialog.findViewById(R.id.tv_choix_elargi1);
                    variantes[1]= dialog.findViewById(R.id.tv_choix_elargi2);
                    variantes[2]= dialog.findViewById(R.id.tv_choix_elargi3);
                    variantes[3]= dialog.findViewById(R.id.tv_choix_elargi4);
                    variantes[4]= dialog.findViewById(R.id.tv_choix_elargi5);
                    variantes[5]= dialog.findViewById(R.id.tv_choix_elargi6);
                    variantes[6]= dialog.findViewById(R.id.tv_choix_elargi7);
                    variantes[7]= dialog.findViewById(R.id.tv_choix_elargi8);
                    variantes[8]= dialog.findViewById(R.id.tv_choix_elargi9);
                    variantes[9]= dialog.findViewById(R.id.tv_choix_elargi10);
                    variantes[10]= dialog.findViewById(R.id.tv_choix_elargi11);
                    variantes[11]= dialog.findViewById(R.id.tv_choix_elargi12);
                    variantes[12]= dialog.findViewById(R.id.tv_choix_elargi13);
                    variantes[13]= dialog.findViewById(R.id.tv_choix_elargi14);
                    variantes[14]= dialog.findViewById(R.id.tv_choix_elargi15);
                    variantes[15]= dialog.findViewById(R.id.tv_choix_elargi16);
                    variantes[16]= dialog.findViewById(R.id.tv_choix_elargi17);
                    variantes[17]= dialog.findViewById(R.id.tv_choix_elargi18);
                    variantes[18]= dialog.findViewById(R.id.tv_choix_elargi19);
                    variantes[19]= dialog.findViewById(R.id.tv_choix_elargi20);
                    variantes[20]= dialog.findViewById(R.id.tv_choix_elargi21);
                    variantes[21]= dialog.findViewById(R.id.tv_choix_elargi22);
                    variantes[22]= dialog.findViewById(R.id.tv_choix_elargi23);
                    variantes[23]= dialog.findViewById(R.id.tv_choix_elargi24);

                    // At least one associé exists here, because the guard needs at least one X and
                    // no more X than associés. The split therefore never yields the lone empty
                    // entry.
                    String []liste = getListeVariable().split(";");

                    for (int i = 0; i < liste.length; i++) {
                        Log.i("i==",""+i);

                        // This orange matches the shade choixCombinaison uses to mark a runner as
                        // an associé on the main screen.
                        variantes[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                        variantes[i].setText(liste[i]);
                    }

                    TextView choix1TV = (TextView) dialog.findViewById(R.id.tv_choix1);
                    TextView choix2TV = (TextView) dialog.findViewById(R.id.tv_choix2);
                    TextView choix3TV = (TextView) dialog.findViewById(R.id.tv_choix3);
                    TextView choix4TV = (TextView) dialog.findViewById(R.id.tv_choix4);
                    TextView choix5TV = (TextView) dialog.findViewById(R.id.tv_choix5);

                    // Only the first dialog slot receives the white shape; the other four keep the
                    // dialog layout's own style.
                    choix1TV.setBackground(ContextCompat.getDrawable(QuinteChampReduitActivity.this,R.drawable.forme_choix_combinaison__blanc));
                    String c1= choix1TextView.getText().toString();
                    String c2= choix2TextView.getText().toString();
                    String c3= choix3TextView.getText().toString();
                    String c4= choix4TextView.getText().toString();
                    String c5= choix5TextView.getText().toString();

                    // The dialog copies the screen slots one to one, so the slots hidden below are
                    // exactly the ones this game type leaves empty.
                    choix1TV.setText(choix1TextView.getText().toString());
                    choix2TV.setText(choix2TextView.getText().toString());
                    choix3TV.setText(choix3TextView.getText().toString());
                    choix4TV.setText(choix4TextView.getText().toString());
                    choix5TV.setText(choix5TextView.getText().toString());

                    // Hides the dialog slots this game type never fills: slot 4 for the QUARTE
                    // code, 3 and 4 for TIERCE, 2 to 4 for the COUPLE codes. Other codes show all
                    // five slots.
                    if (combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
                        choix4TV.setVisibility(View.GONE);
                    }
                    else if (combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
                        choix3TV.setVisibility(View.GONE);
                        choix4TV.setVisibility(View.GONE);
                    }
                    else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
                        choix2TV.setVisibility(View.GONE);
                        choix3TV.setVisibility(View.GONE);
                        choix4TV.setVisibility(View.GONE);
                    }

                    TextView nbJeu = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                    nbJeu.setText(nbreJeuEditText.getText().toString());

                    TextView montantTotal = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                    // Shows the coutTotal from the most recent calculCoutTotal run, with thousands
                    // separators added by Configuration.separateurMillier.
                    montantTotal.setText(Configuration.separateurMillier(""+coutTotal )+" "  +getString(R.string.promt_devise));

                    TextView cC = (TextView) dialog.findViewById(R.id.tv_val_cc);
                    // cc only ever holds 0 or 1, so exactly one of these two labels is set.
                    if(cc==0)
                        cC.setText("Non");
                    if(cc==1)
                        cC.setText("Oui");

                    Button confirmer = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                    Button annuler = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                    // Confirming opens a second dialog instead of sending at once. The first
                    // dialog stays open underneath, and removeWait closes both.
                    confirmer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogConfirmation = new Dialog(QuinteChampReduitActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);

                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));

                            final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                            final Button confirm2DButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            final Button cancel2DButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                            confirm2DButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Both buttons are disabled and the progress bar shown before
                                    // the request. Repeated taps therefore cannot send the bet
                                    // twice or close the dialog while the request is pending.
                                    confirm2DButton.setEnabled(false);
                                    cancel2DButton.setEnabled(false);
                                    jeuProgressBar.setVisibility(View.VISIBLE);
                                    confirm2DButton.setEnabled(false);
                                    cancel2DButton.setEnabled(false);

                                    // Inside this listener the local String cc hides the int
                                    // field, so the field is reached through
                                    // QuinteChampReduitActivity.this. The value 1 maps to "true"
                                    // and anything else to "false".
                                    String cc = QuinteChampReduitActivity.this.cc ==1 ? "true" : "false";
                                    // Sends, in this order: the Bearer token, the phone number,
                                    // the slot string from getChevauxChoisis, the horse count, the
                                    // associé list, the game count text, the offer's base price,
                                    // coutTotal, the cc flag, the session id and the combination
                                    // id. The presenter answers through this class's view
                                    // callbacks, such as jeuSuccess.
                                    new QuinteChampReduitPresenter(QuinteChampReduitActivity.this, services, QuinteChampReduitActivity.this).
                                            jeu("Bearer "+Configuration.getToken(QuinteChampReduitActivity.this).getId_token(), Configuration.getAcces(QuinteChampReduitActivity.this).getTelephone(), getChevauxChoisis(), ""+getNbreChoisi(), getListeVariable(), nbreJeuEditText.getText().toString(), offre.getBasePrice(), ""+coutTotal, cc,
                                                    Configuration.getSession(QuinteChampReduitActivity.this).getId(),  combinaison.getId());

                                }
                            });
                            cancel2DButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancelling closes only the second dialog. The first
                                    // confirmation dialog stays up, so the user can confirm again
                                    // or cancel there.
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
                }
                
                else if (getNbreChoisi()==0) {
                    // These branches repeat the guard's rules in the same order, so only the first
                    // rule that fails is reported. Example: with no horse at all, this message
                    // appears even if no X was typed.
                    Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Jeu", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir "+nbreCase+" variables.");
                }
                else if (getNbreChoisi()==nbreCase) {
                    Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Jeu", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir "+nbreCase+" chevaux.");
                }
                else if (getNbreChampX()==0) {
                    Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Jeu", "Votre combinaison doit avoir au moins un X.");
                }
                else if (getNbreChampX()+getNbreChoisi()!= nbreCase) {
                    Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Jeu", "Vous devez remplir les "+nbreCase+" cases de votre combinaison, avec des X ou des numéros de chevaux.");
                }
                else if (getNbreChampX() > getNbreVariable()) {
                    // This branch is reached when the base is full and has at least one X but has
                    // fewer associés than X.
                    Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Jeu", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                }
            }
        });

        programmeButton = (ImageView) findViewById(R.id.btn_programme);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty programme link in the session means no programme is available yet.
                // Otherwise ProgrammeActivity opens with the extra indice set to "1".
                if(!Configuration.getSession(QuinteChampReduitActivity.this).getProgrammeLink().equals("")) {
                    Intent intent = new Intent(QuinteChampReduitActivity.this, ProgrammeActivity.class);
                    intent.putExtra("indice","1");
                    startActivity(intent);
                }else{
                    Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this,"Programme Jeu", "Le programme du jeu n'est pas encore disponible");
                }
            }
        });

        // The 23 runner views are looked up by id. The mapping loop further down gives the first
        // chevauxPartants.length of them their numbers.
        cheval1TextView = (TextView) findViewById(R.id.tv1);

        cheval2TextView = (TextView) findViewById(R.id.tv2);
        cheval3TextView = (TextView) findViewById(R.id.tv3);
        cheval4TextView = (TextView) findViewById(R.id.tv4);
        cheval5TextView  = (TextView) findViewById(R.id.tv5);
        cheval6TextView = (TextView) findViewById(R.id.tv6);
        cheval7TextView  = (TextView) findViewById(R.id.tv7);
        cheval8TextView  = (TextView) findViewById(R.id.tv8);
        cheval9TextView  = (TextView) findViewById(R.id.tv9);
        cheval10TextView = (TextView) findViewById(R.id.tv10);
        cheval11TextView = (TextView) findViewById(R.id.tv11);
        cheval12TextView = (TextView) findViewById(R.id.tv12);
        cheval13TextView = (TextView) findViewById(R.id.tv13);
        cheval14TextView = (TextView) findViewById(R.id.tv14);
        cheval15TextView  = (TextView) findViewById(R.id.tv15);
        cheval16TextView  = (TextView) findViewById(R.id.tv16);
        cheval17TextView  = (TextView) findViewById(R.id.tv17);
        cheval18TextView  = (TextView) findViewById(R.id.tv18);
        cheval19TextView  = (TextView) findViewById(R.id.tv19);
        cheval20TextView  = (TextView) findViewById(R.id.tv20);
        cheval21TextView  = (TextView) findViewById(R.id.tv21);
        cheval22TextView  = (TextView) findViewById(R.id.tv22);
        cheval23TextView  = (TextView) findViewById(R.id.tv23);


        ccImageView = (ImageView)findViewById(R.id.img_imgb_choix_cc);
        ccTextView =  (TextView) findViewById(R.id.tv_cc);
        // The cc toggle goes through the same combination rules as Valider, then through a
        // confirmation dialog whose confirm button flips cc.
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cc toggle can change only while editing is unlocked, meaning cc or blocageCC
                // is 0. Otherwise the locked message in the else branch is shown.
                if(cc == 0 || blocageCC == 0) {

                    // verif becomes true only when every rule passes. The rules and their order
                    // match the Valider handler, except that the message texts state the slot
                    // count as five instead of using nbreCase.
                    boolean verif = false;

                    if (getNbreChoisi()==0) {
                        Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Combinaison", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir cinq variables.");
                    }
                    else if (getNbreChoisi()==nbreCase) {
                        Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Combinaison", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir cinq chevaux.");
                    }
                    else if (getNbreChampX()==0) {
                        Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Combinaison", "Votre combinaison doit avoir au moins un X.");
                    }
                    else if (getNbreChampX()+getNbreChoisi()!= nbreCase) {
                        Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Combinaison", "Vous devez remplir les 5 cases de votre combinaison, avec des X ou des numéros de chevaux.");
                    }
                    else if (getNbreChampX() > getNbreVariable()) {
                        Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Validation Combinaison", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                    }
                    else
                        verif = true;


                    // The dialog is built whether or not verif passed; the test at the end of this
                    // handler decides whether it is shown.
                    dialog = new Dialog(QuinteChampReduitActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);

                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));

                    TextView messageCC = (TextView) dialog.findViewById(R.id.edt_confirmation_cc);
                    // The message follows the direction of the toggle: the activation text when cc
                    // is 0, the deactivation text when cc is 1.
                    if(QuinteChampReduitActivity.this.cc == 0)
                        messageCC.setText(getString(R.string.action_confirmer_cc_message));
                    else  messageCC.setText(getString(R.string.action_desactive_cc_message));

                    Button confirmer = (Button) dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    Button annuler = (Button) dialog.findViewById(R.id.btn_dialog_annuler_cc);
                    confirmer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Reads cc when confirm is clicked, not when the dialog was built, and
                            // flips it; calculCoutTotal then reprices with or without the
                            // multipliers. If blocageCC is 1 at activation, the game count field
                            // is also disabled.
                            if(cc == 0){
                                if(blocageCC == 1){
                                    nbreJeuEditText.setEnabled(false);
                                }
                                QuinteChampReduitActivity.this.cc = 1;
                                ccImageView.setImageResource(R.drawable.ic_cc_checked);
                                calculCoutTotal();
                            }
                            else if(cc == 1){
                                QuinteChampReduitActivity.this.cc = 0;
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


                    // Activation needs a valid combination, while deactivation (cc is 1) is always
                    // offered. When activation fails, the rule's message was already shown and
                    // this dialog is never displayed.
                    if((verif == true && QuinteChampReduitActivity.this.cc == 0) || QuinteChampReduitActivity.this.cc == 1) {
                        dialog.show();
                    }
                }
                else{
                    Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
                }
            }

        });

        coutTotalTextView =  (TextView) findViewById(R.id.cout_total);
        // The label starts without an amount; calculCoutTotal fills it once a combination
        // qualifies.
        coutTotalTextView.setText("Coût Total : ");

        nbreJeuEditText = (EditText) findViewById(R.id.nb_jeux);
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());

        // Every edit of the count goes through this watcher, which bounds the value and then
        // reprices.
        nbreJeuEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A count of "0" is replaced with "1". The nested setText runs this watcher again
                // on "1", which passes verifNbreJeu, so the recursion stops after one level.
                if(nbreJeuEditText.getText().toString().equals("0")) {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }
                else{
                    // A count above the cap is reset to "1" after verifNbreJeu's toast. An empty
                    // field is left empty, and calculCoutTotal treats it as 1.
                    if (!verifNbreJeu()){
                        nbreJeuEditText.setText("1");
                        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                    }
                }
                // Runs after every edit, including the nested one caused by a reset, so the cost
                // follows the count.
                calculCoutTotal();

            }
        });

        // The slot views are looked up here, after the Valider and cc listeners that read them
        // were attached but before any click can reach those listeners.
        choix1TextView = (TextView) findViewById(R.id.tv_choix1);
        choix2TextView = (TextView) findViewById(R.id.tv_choix2);
        choix3TextView = (TextView) findViewById(R.id.tv_choix3);
        choix4TextView = (TextView) findViewById(R.id.tv_choix4);
        choix5TextView = (TextView) findViewById(R.id.tv_choix5);

        // The combination code sets nbreCase, background color, title, success message and which
        // slots are hidden. A code that matches no branch keeps nbreCase at 5 with all five slots
        // visible.
        if( combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this ,R.color.quinte));
            nbreCase=5;
            titreJeuTextView.setText("Quinté Champ réduit");
            msgSuccesJeu="Votre jeu au quinté champ réduit est enregistré avec succés !";
            msgCombinaisonInvalide= getString(R.string.error_combinaison_quinte);
        }
        else  if( combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this ,R.color.quarte));
            nbreCase=4;
            titreJeuTextView.setText("Quarté Champ réduit");
            msgSuccesJeu="Votre jeu au quarté champ réduit est enregistré avec succés !";
            // Hiding slot 4 leaves slots 1, 2, 3 and 5, which is why addText jumps from slot 3 to
            // slot 5 when nbreCase is 4.
            choix4TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide= getString(R.string.error_combinaison_quarte);
        }
        else  if( combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this ,R.color.tierce));
            nbreCase=3;
            titreJeuTextView.setText("Tiercé Champ réduit");
            msgSuccesJeu="Votre jeu au tiercé champ réduit est enregistré avec succés !";
            // With slots 3 and 4 hidden, a tiercé is filled in slots 1, 2 and 5.
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide= getString(R.string.error_combinaison_tierce);

        }
        else  if( combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this ,R.color.multi));
            // The MULTI code uses nbreCase 4 but hides no slot. addText still fills slots 1, 2, 3
            // and then 5.
            nbreCase=4;
            titreJeuTextView.setText("Multi Champ réduit");
            msgSuccesJeu="Votre jeu au quinté champ réduit est enregistré avec succés !";
            msgCombinaisonInvalide= getString(R.string.error_combinaison_quinte);
        }
        else  if( (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT")) || (combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT")) || (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT"))){

            if( combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT")) {
                titreJeuTextView.setText("Couplé Gagnant Champ Réduit");
                msgSuccesJeu="Votre jeu au couplé gagnant champ réduit est enregistré avec succés !";
            }else if( combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT")) {
                titreJeuTextView.setText("Couplé Placé Champ Réduit");
                msgSuccesJeu="Votre jeu au couplé placé champ réduit est enregistré avec succés !";
            }else if( combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                titreJeuTextView.setText("Couplé Gagnant Placé Champ Réduit");
                msgSuccesJeu="Votre jeu au couplé gagnant placé champ réduit est enregistré avec succés !";
            }

            // The couplé codes have no cc option: the cc controls are hidden here and
            // disableKeyboard keeps them hidden. Only slots 1 and 5 remain for the two places.
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this ,R.color.couple));
            nbreCase=2;
            choix2TextView.setVisibility(View.GONE);
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide= getString(R.string.error_combinaison_couple);
        }


        // The split runs once all three strings are final. The arrays feed the runner coloring,
        // choixChevaux, addText and initialisation.
        chevauxPartantsNonPartantsDeclares = listeChevauxNonPartantsDeclares.split(";");
        chevauxPartantsNonPartants = listeChevauxNonPartants.split(";");
        chevauxPartants = listeChevauxPartants.split(";");


        // Sized by the runner count. The loop below binds index i to runner view i+1 for i up to
        // 22.
        chevauxPartantTextView= new TextView[chevauxPartants.length];


        for (int i = 0; i < chevauxPartants.length; i++) {

            if(i==0) {
                chevauxPartantTextView[i] =cheval1TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==1) {
                chevauxPartantTextView[i] =cheval2TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==2) {
                chevauxPartantTextView[i] =cheval3TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==3) {
                chevauxPartantTextView[i] =cheval4TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==4) {
                chevauxPartantTextView[i] =cheval5TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==5) {
                chevauxPartantTextView[i] =cheval6TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==6) {
                chevauxPartantTextView[i] =cheval7TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==7) {
                chevauxPartantTextView[i] =cheval8TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==8) {
                chevauxPartantTextView[i] =cheval9TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==9) {
                chevauxPartantTextView[i] =cheval10TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==10) {
                chevauxPartantTextView[i] =cheval11TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==11) {
                chevauxPartantTextView[i] =cheval12TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==12) {
                chevauxPartantTextView[i] =cheval13TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==13) {
                chevauxPartantTextView[i] =cheval14TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==14) {
                chevauxPartantTextView[i] =cheval15TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==15) {
                chevauxPartantTextView[i] =cheval16TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==16) {
                chevauxPartantTextView[i] =cheval17TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==17) {
                chevauxPartantTextView[i] =cheval18TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==18) {
                chevauxPartantTextView[i] =cheval19TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==19) {
                chevauxPartantTextView[i] =cheval20TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==20) {
                chevauxPartantTextView[i] =cheval21TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==21) {
                chevauxPartantTextView[i] =cheval22TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if(i==22) {
                chevauxPartantTextView[i] =cheval23TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

        }

        // Runners in the declared list get their shape first, and the next loop then applies the
        // other list. A number that appears in both lists therefore ends with the
        // forme_non_partant shape.
        for(int i =0 ; i < chevauxPartants.length; i++) {

            TextView chevalPartant = chevauxPartantTextView[i];
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {

                if (chevauxPartantsNonPartantsDeclares[j].equals(chevalPartant.getText().toString())) {

                    chevalPartant.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));

                }
            }
        }

        for(int i =0 ; i < chevauxPartants.length; i++) {

            TextView chevalPartant = chevauxPartantTextView[i];
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {

                if (chevauxPartantsNonPartants[j].equals(chevalPartant.getText().toString())) {

                    chevalPartant.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));

                }
            }
        }

        // All 23 views get a listener; views left without a number are ignored by the empty-text
        // check in choixChevaux.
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


        // setKeys reads chevauxPartants, so it has to run after the split above.
        setKeys();
    }

    /**
     * Builds a click listener bound to one runner view. A tap on an empty view does nothing, and a
     * locked combination shows the locked message. Otherwise the number is checked against both
     * excluded lists, and an eligible runner is passed to choixCombinaison to be toggled as an
     * associé.
     */
    View.OnClickListener choixChevaux(final TextView cheval){

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cheval.getText().toString().equals(""))
                    return;

                if(cc == 0 || blocageCC == 0){

                    boolean estRemplacant = false;
                    // Each search stops at its first match. A number found in both lists takes the
                    // declared-list message, because estRemplacant is tested first below.
                    for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                        if (chevauxPartantsNonPartantsDeclares[j].equals(cheval.getText().toString())) {

                            estRemplacant = true;
                            break;

                        }
                    }

                    boolean estNonPartant = false;
                    for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                        if (chevauxPartantsNonPartants[j].equals(cheval.getText().toString())) {

                            estNonPartant = true;
                            break;

                        }
                    }

                    if (!estNonPartant && !estRemplacant) {
                        choixCombinaison(cheval);
                    } else {

                        if (estRemplacant) {
                            // A single-button message dialog whose button only dismisses it; it
                            // replaces whatever dialog the shared field held before.
                            dialog = new Dialog(QuinteChampReduitActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                            TextView msg = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button confirmer = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                            String messageAlerte = "Le cheval numéro " + cheval.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.";

                            msg.setText(messageAlerte);
                            confirmer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        } else if (estNonPartant) {
                            dialog = new Dialog(QuinteChampReduitActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                            TextView msg = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button confirmer = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                            String messageAlerte = "Le cheval numéro " + cheval.getText().toString() + " est un non partant vous ne pouvez pas le jouer.";

                            msg.setText(messageAlerte);
                            confirmer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    }
                }
                else{
                    Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
                }
            }

        };

    }

    /**
     * Makes the slot with the given view id current: positionCombinaison takes its number and only
     * that slot gets the green shape. Any other id changes nothing. MyDragListener calls it with
     * the drop target and MyTouchListener with the touched view.
     */
    public void modifChoix(View v){
        switch (v.getId()){
            case R.id.tv_choix1 :
                positionCombinaison=1;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;

            case R.id.tv_choix2:
                positionCombinaison=2;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;

            case R.id.tv_choix3 :
                positionCombinaison=3;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix4 :
                positionCombinaison=4;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;

            case R.id.tv_choix5 :
                positionCombinaison=5;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                break;
        }
    }

    /**
     * Swaps slot contents by drag and drop. The dragged view travels as the drag's local state,
     * and on a drop its text and the target's text are exchanged.
     */
    private class MyDragListener implements View.OnDragListener {
        /**
         * Both shapes are loaded when the listener is created; onDrag itself does not read them.
         */
        Drawable enterShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);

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
                    // swap the texts of the dragged view and the drop target
                    TextView view = (TextView) event.getLocalState();
                    TextView dropTarget = (TextView) v;
                    String temp = dropTarget.getText().toString();
                    dropTarget.setText(view.getText().toString());
                    view.setText(temp);
                    // After the swap the dragged view is made visible again, and the drop target
                    // becomes the current slot through modifChoix.
                    view.setVisibility(View.VISIBLE);

                    modifChoix(v);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                // Any drag action not listed above also restores the dragged view's visibility.
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }

            // Returning true for every event keeps this view receiving the rest of the drag,
            // including the drop.
            return true;
        }
    }

    /**
     * Prices the current combination and writes the result to the label; nothing changes when the
     * count is over its cap. The count defaults to 1 when it is empty or "0". A price is computed
     * only with 1 to nbreCase-1 horses and at least as many associés as free slots. Otherwise the
     * label loses its amount and coutTotal keeps its previous value.
     */
    public void calculCoutTotal(){

        if( !verifNbreJeu()) return;

        int nb=0;
        int prix=1;

        if(!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0"))
             prix = Integer.parseInt(nbreJeuEditText.getText().toString());

        // Free slots are nbreCase minus the horses. Each branch multiplies the associé count by
        // the next lower counts, one factor per free slot, then by prixBase, nb and the game
        // count. Example for QUARTE: 2 horses, 5 associés, base 100, count 3 gives 5*4*100*nb*3,
        // which is 6000 with cc 0 and, with nb 12, 72000 with cc 1.
        if((getNbreChoisi()>0 && getNbreChoisi() < nbreCase && nbreCase-getNbreChoisi() <= getNbreVariable())) {

            // With one free slot the cost is A tickets. The CC multiplier applies only when cc is
            // 1; otherwise nb is forced to 1. A multi has no order, so its multiplier is 1.
            if(nbreCase-getNbreChoisi()==1){
                // The couplé codes set no multiplier here. Their cc controls are hidden, so cc
                // stays 0 for them and nb ends at 1.
                if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT"))
                    nb=120;
                else if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT"))
                    nb=24;
                else if(combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT"))
                    nb=6;
                else if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT"))
                    nb=1;

                if(cc==1)
                    nb=nb;
                else
                    nb=1;

                // The COUPLE_GAGNANT_PLACE code costs twice the single couplé price. Example: 3
                // associés, base 200, count 1 gives 3*200*1*1*2 = 1200.
                if(combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT"))
                    coutTotal = getNbreVariable()*prixBase*nb*prix*2;
                else
                    coutTotal = getNbreVariable()*prixBase*nb*prix;
            }
            else if(nbreCase-getNbreChoisi()==2){

                if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT"))
                    nb=60;
                else if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT"))
                    nb=12;
                else if(combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT"))
                    nb=3;
                else if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT"))
                    nb=1;

                if(cc==1)
                    nb=nb;
                else
                    nb=1;

                // Two free slots price ordered pairs of associés. Example for QUINTE: 3 horses, 4
                // associés, base 200, count 1, cc 0 gives 4*3*200*1*1 = 2400; with cc 1, nb is 60
                // and the cost is 144000.
                coutTotal = getNbreVariable()*(getNbreVariable()-1)*prixBase*nb*(prix);
            }
            else if(nbreCase-getNbreChoisi()==3){
                // There is no TIERCE branch here, because three free slots in a three-slot tiercé
                // would mean no horse, which the guard already excludes.
                if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT"))
                    nb=20;
                else if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT"))
                    nb=4;
                else if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT"))
                    nb=1;

                if(cc==1)
                    nb=nb;
                else
                    nb=1;

                coutTotal = getNbreVariable()*(getNbreVariable()-1)*(getNbreVariable()-2)*prixBase*nb*(prix);
            }
            else if(nbreCase-getNbreChoisi()==4){

                // Four free slots occur only with nbreCase 5 and a single horse, so the cc
                // multiplier of 5 is written directly instead of being chosen by code.
                if(cc==1)
                    nb=5;
                else
                    nb=1;

                coutTotal = getNbreVariable()*(getNbreVariable()-1)*(getNbreVariable()-2)*(getNbreVariable()-3)*prixBase*nb*(prix);
            }

            // The amount is written here without the thousands separator that the validation
            // dialog adds.
            coutTotalTextView.setText("Coût Total : "+coutTotal+" "+getString(R.string.promt_devise));
        }
        else{
            coutTotalTextView.setText("Coût Total : ");
        }

    }
    
    /**
     * Returns the screen to an empty combination after a saved bet. It clears the associés, slots
     * and cc with its icon, makes slot 1 current, re-enables the count field and Valider, and
     * repaints every runner. Setting the count to "1" runs the TextWatcher, which calls
     * calculCoutTotal again.
     */
    public void initialisation(){

        associes = new ArrayList<>();
        nbreJeuEditText.setEnabled(true);
        nbreChevaux = 0;
        positionCombinaison = 1;
        cc = 0;
        // coutTotal starts at prixBase, matching the label set below, until the next calculation
        // replaces it.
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

        // All runners first return to the plain color, which also removes the associé orange. The
        // two list passes then reapply the non-runner shapes in the same order as in onCreate.
        for(int i =0; i < chevauxPartants.length;i++){
            chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#bbf3f3"));
        }

        for(int i =0; i < chevauxPartants.length;i++){
            for(int j=0; j<chevauxPartantsNonPartantsDeclares.length; j++){

                if(chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        for(int i =0; i < chevauxPartants.length;i++){

            for(int j=0; j< chevauxPartantsNonPartants.length; j++){
                if(chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }
    }

    /**
     * Handles the keypad, Effacer and Fermer buttons registered in setKeys. Fermer hides the
     * keypad, Effacer clears the current slot, and any other key writes its tag through addText
     * unless editing is locked. Every click ends with a recalculation of the cost, even a refused
     * one.
     */
    @Override
    public void onClick(View v) {
        if(v == fermerButton ||  v== effacerButton){
            if (v == fermerButton)
                disableKeyboard();

            else{
                effacer();
            }
        }
        else{
            // Keypad presses are refused only when both cc and blocageCC are nonzero, the same
            // lock used by the runner views and the cc label.
            if(cc != 0 && blocageCC != 0){
                Configuration.afficheMesssageDialog(this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
            }else
                addText(v);

        }
        calculCoutTotal();
    }

    /**
     * Clears the slot at positionCombinaison without moving the cursor, so the next key press
     * refills the same slot. Associés are left unchanged.
     */
    private void effacer(){

        if(positionCombinaison == 1) choix1TextView.setText("");
        else if(positionCombinaison == 2) choix2TextView.setText("");
        else if(positionCombinaison == 3) choix3TextView.setText("");
        else if(positionCombinaison == 4) choix4TextView.setText("");
        else if(positionCombinaison == 5) choix5TextView.setText("");

    }

    /**
     * Clears the current slot exactly as effacer does; the View argument is not read.
     */
    private void isBack(View v){

        if(positionCombinaison == 1) choix1TextView.setText("");
        else if(positionCombinaison == 2) choix2TextView.setText("");
        else if(positionCombinaison == 3) choix3TextView.setText("");
        else if(positionCombinaison == 4) choix4TextView.setText("");
        else if(positionCombinaison == 5) choix5TextView.setText("");

    }

    /**
     * Writes the pressed key's tag into the current slot and moves the cursor to the next visible
     * slot. The tag is a runner number or "X", and a key without a tag is ignored. A number is
     * refused if it is in either excluded list, already in a slot, or already an associé, while X
     * may repeat.
     */
    private void addText(View v){

        String cheval = (String) v.getTag();

        if(cheval != null){
            boolean estRemplacant, estNonPartant;

            estRemplacant = false;
            for(int j=0; j< chevauxPartantsNonPartantsDeclares.length; j++){

                if(chevauxPartantsNonPartantsDeclares[j].equals(cheval)) {

                    estRemplacant = true;
                    break;
                }
            }

            estNonPartant = false;
            for(int j=0; j< chevauxPartantsNonPartants.length; j++){

                if(chevauxPartantsNonPartants[j].equals(cheval)) {

                    estNonPartant = true;
                    break;
                }
            }

            if(!estNonPartant && !estRemplacant) {

                // && binds tighter than ||, so the test reads: the number is in no slot, or it is
                // X. Example: with 7 in slot 1, pressing 7 again reports it as already chosen,
                // while X can fill several slots.
                if(!choix1TextView.getText().toString().equals(cheval) && !choix2TextView.getText().toString().equals(cheval) && !choix3TextView.getText().toString().equals(cheval) && !choix4TextView.getText().toString().equals(cheval) && !choix5TextView.getText().toString().equals(cheval) || (cheval.equals("X"))){

                    // verifVariante returns true for an associé, so a runner already chosen as an
                    // associé cannot also be placed in the base.
                    if(!verifVariante(cheval)) {

                        if (positionCombinaison == 1) {

                            // Cursor paths by nbreCase: 2 goes from slot 1 to 5; 3 goes 1, 2, 5; 4
                            // goes 1, 2, 3, 5; 5 goes 1 through 5. These paths skip exactly the
                            // slots hidden in onCreate for the quarté, tiercé and couplé codes.
                            if(nbreCase == 2){

                                choix1TextView.setText(cheval);

                                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                                // The new current slot gets the green shape, and the other slots
                                // lose their shape in favor of a flat grey color.
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 5;
                            }else {
                                choix1TextView.setText(cheval);

                                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 2;
                            }
                        } else if (positionCombinaison == 2) {

                            choix2TextView.setText(cheval);
                            if(nbreCase == 2 || nbreCase ==3){

                                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 5;
                            }else if(nbreCase == 4 || nbreCase == 5) {
                                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 3;
                            }
                        } else if (positionCombinaison == 3) {
                            choix3TextView.setText(cheval);

                            if(nbreCase == 4){
                                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 5;
                            }else if(nbreCase == 5){
                                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                                positionCombinaison = 4;
                            }
                        } else if (positionCombinaison == 4) {
                            choix4TextView.setText(cheval);

                            // From slot 4 the cursor moves on only when nbreCase is 5; otherwise
                            // it stays on slot 4.
                            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                            if (nbreCase == 5) {
                                positionCombinaison = 5;
                                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            }
                        } else if (positionCombinaison == 5) {
                            // Slot 5 is the last slot: the cursor stays there, and later presses
                            // overwrite it.
                            choix5TextView.setText(cheval);
                        }

                        // Checked after every write. A base of horses only, with no X, is refused
                        // with error_combinaison_reduit. A full base with at least one X prompts
                        // the user to pick associés. Example for QUINTE: 2, 3, X, X, 9 gives 3
                        // horses plus 2 X = 5 and shows the associé prompt.
                        if (getNbreChoisi() == nbreCase) {
                            Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.error_combinaison_reduit));
                            return;
                        }
                        if (getNbreChoisi() + getNbreChampX() == nbreCase && getNbreChoisi() != nbreCase) {
                            Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.action_choix_associes));
                            return;
                        }
                    }else{
                        Configuration.afficheMesssageDialog(this, "Validation Jeu", "Le cheval "+cheval+" est choisi comme associé.");
                    }
                }
                else{
                    Configuration.afficheMesssageDialog(this, "Validation Jeu", "Le cheval "+cheval+" est déjà choisi.");
                }
            }else{
                if (estRemplacant) {
                    Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + cheval + " est un non partant déclaré vous ne pouvez pas le jouer.");
                } else if (estNonPartant) {
                    Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + cheval + " est un non partant vous ne pouvez pas le jouer.");
                }
            }
        }
    }

    /**
     * Toggles a runner as an associé. The base must be full (horses plus X equal to nbreCase) with
     * at least one X; otherwise the validation error shows. A runner already among the associés is
     * removed and repainted plain. A new one is added and painted orange unless it sits in a slot,
     * which verifAssocies refuses. The cost is recomputed in every case.
     */
    private void choixCombinaison(final TextView v){
        if (!(getNbreChampX() + getNbreChoisi() == nbreCase) || getNbreChampX() <= 0) {
            Configuration.afficheMesssageDialog(this, "Validation Combinaison", getString(R.string.error_validation_combinaison));
        } else {

            // The custom keypad is hidden once the user moves on to picking associés.
            disableKeyboard();
            String _chevaux = getListeVariable();
            if(associes.contains(v.getText().toString())){
                associes.remove(v.getText().toString());
                v.setBackgroundColor(Color.parseColor("#bbf3f3"));
            }else {

                if(verifAssocies(v.getText().toString())){
                    associes.add(v.getText().toString());
                    v.setBackgroundColor(Color.parseColor("#fe8e04"));
                } else{
                    Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this,"Validation Combinaison","Le cheval "+ v.getText().toString()+" figure dans votre base, impossible de le choisir comme associé.");
                }
            }
        }

        calculCoutTotal();
    }

    /**
     * Closes both validation dialogs once the request ends. Both fields must already hold dialogs,
     * which the Valider flow ensures before the presenter is created.
     */
    @Override
    public void removeWait() {
        dialog.dismiss();
        dialogConfirmation.dismiss();
    }

    @Override
    public void showWait() {

    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Shows the presenter's error message as a short toast.
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailureModification(String appErrorMessage) {

    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    public void modificationSuccess(ResponseData responseData) {

    }

    /**
     * Handles the server's answer to the bet. Status "true" shows the success text, stores a local
     * copy and resets the screen. Status "false" either restarts through ChargementActivity when a
     * new session is required or shows the server's message. Any other status does nothing.
     */
    @Override
    public void jeuSuccess(JeuData jeu) {

        if (jeu.getStatus().equals("true")) {

            Configuration.afficheMesssageDialog(QuinteChampReduitActivity.this, getString(R.string.action_confirmer_jeu), msgSuccesJeu);

            String confirmCC = cc == 1 ? "true" : "false";

            // The record must be built before initialisation, because it reads the slots,
            // associés, cc, count and coutTotal that initialisation clears.
            JeuSqlite jeuSqlite = new JeuSqlite();
            jeuSqlite.setId(jeu.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(combinaison.getId());
            jeuSqlite.setName_combinaison(combinaison.getName());
            jeuSqlite.setNbreChevauxChoisis("" + getNbreChoisi());
            jeuSqlite.setVariable(getListeVariable());
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(confirmCC);
            jeuSqlite.setCombinaison(getChevauxChoisis());
            // The date comes from the server's creation date of the bet, and the time field is
            // stored empty.
            jeuSqlite.setDate(jeu.getCreationDate());
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal("" + coutTotal);
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase("" + prixBase);

            // The database is opened, written once with a single insert, and closed again.
            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(QuinteChampReduitActivity.this);
            baseDeDonnees.ouvrir();
            baseDeDonnees.insererUnJeu(jeuSqlite);
            baseDeDonnees.fermer();

            initialisation();

        }else if (jeu.getStatus().equals("false")) {

            if (jeu.getNewSession().equals("true")) {
                // finish runs before ChargementActivity starts, so this screen does not stay on
                // the back stack.
                finish();
                Intent intent = new Intent(QuinteChampReduitActivity.this, ChargementActivity.class);
                startActivity(intent);
            }
            else Configuration.afficheMesssageDialog( QuinteChampReduitActivity.this,  getString(R.string.action_confirmer_jeu),  jeu.getMessage());
        }
    }

    public void partagerLe(View v){
        // Delegates sharing to Configuration, passing this activity as both context arguments
        // along with the tapped view.
        Configuration.partagerLe(QuinteChampReduitActivity.this,QuinteChampReduitActivity.this,v);
    }

    public void ouvrirMenu(View v){
        // Delegates opening the menu to Configuration, passing this activity as both context
        // arguments along with the tapped view.
        Configuration.ouvrirMenu(QuinteChampReduitActivity.this,QuinteChampReduitActivity.this,v);
    }

    @Override
    public void onBackPressed() {

            // Back first closes the custom keypad when it is showing; otherwise the screen
            // finishes. mKLayout is null until setKeys has run, and the null check covers that
            // case.
            if (mKLayout!= null && mKLayout.getVisibility() == View.VISIBLE) {

                disableKeyboard();
            } else {
                finish();
                super.onBackPressed();
            }

    }

    /**
     * Touching a slot makes it current, paints it green and paints the others white. It then hides
     * the system keyboard and shows the custom keypad. Returning true consumes every touch event,
     * so the slots get no default click or focus handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int i = v.getId();
        if (i == R.id.tv_choix1) {
            positionCombinaison = 1;
            choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        } else if (i == R.id.tv_choix2) {
            positionCombinaison = 2;
            choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        } else if (i == R.id.tv_choix3) {
            positionCombinaison = 3;
            choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        } else if (i == R.id.tv_choix4) {
            positionCombinaison = 4;
            choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        } else if (i == R.id.tv_choix5) {
            positionCombinaison = 5;
            choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
        }

        // The keypad opens only for the five slot views, which are the only views this listener is
        // registered on in setKeys.
        if ((v == choix1TextView || v == choix2TextView || v == choix3TextView) || (v == choix4TextView || v == choix5TextView)) {
            hideDefaultKeyboard();
            enableKeyboard();
        }
        return true;
    }

    /**
     * Starts a drag on finger down, with an empty clip and the touched view as local state for
     * MyDragListener, and makes that view the current slot. Other touch actions are not consumed.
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
     * Checks the game count against its cap: 20 for the QUINTE, QUARTE, TIERCE and MULTI codes,
     * 200 for the three COUPLE codes, and no cap for any other code. An empty field counts as 1.
     * On excess it shows a toast naming the cap and returns false; for example, 25 on quinté is
     * refused and 150 on a couplé passes.
     */
    private boolean verifNbreJeu() {

        int nbreJeu = 1;

        if(!nbreJeuEditText.getText().toString().equals(""))
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());

        if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")) {

            if (nbreJeu > 20) {
                Toast.makeText(this, "Le nbre de prises max autorisé pour quinté champ réduit est : 20", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")) {

            if (nbreJeu > 20) {
                Toast.makeText(this, "Le nbre de prises max autorisé pour quarté champ réduit est : 20", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if(combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")) {

            if (nbreJeu > 20) {
                Toast.makeText(this, "Le nbre de prises max autorisé pour tiercé champ réduit est : 20", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_REDUIT")) {

            if (nbreJeu > 20) {
                Toast.makeText(this, "Le nbre de prises max autorisé pour multi champ réduit est : 20", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if(combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")) {

            if (nbreJeu > 200) {
                if(combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT"))
                    Toast.makeText(this, "Le nbre de prises max autorisé pour couplé gagnant champ réduit est : 200", Toast.LENGTH_SHORT).show();
                else if(combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT"))
                    Toast.makeText(this, "Le nbre de prises max autorisé pour couplé placé champ réduit est : 200", Toast.LENGTH_SHORT).show();
                else if(combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT"))
                    Toast.makeText(this, "Le nbre de prises max autorisé pour couplé gagnant placé champ réduit est : 200", Toast.LENGTH_SHORT).show();

                return false;
            }
        }
        return true;
    }

    /**
     * Joins the slots this game type fills with ";" in slot order: all five for QUINTE, 1, 2, 3
     * and 5 for QUARTE, 1, 2 and 5 for TIERCE, 1 and 5 for the COUPLE codes. Any other code
     * returns "". Example for QUINTE: 3;7;X;X;12.
     */
    private String getChevauxChoisis(){

        String _chevaux = "";
        if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_REDUIT")){
            _chevaux = choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"+choix4TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }
        else if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_REDUIT")){
            _chevaux = choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }
        else if(combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_REDUIT")){
            _chevaux = choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }
        else if( combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
            _chevaux = choix1TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }
        return _chevaux;
    }

    private void hideDefaultKeyboard(){
        // Keeps the system keyboard hidden for this window so that only the custom keypad takes
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Finds the keypad panels and their 24 buttons. The first chevauxPartants.length buttons get
     * the runner numbers as text and tag, and the next button becomes the X key. Only those
     * buttons plus Effacer and Fermer send clicks to onClick. The five slots route their touches
     * to onTouch.
     */
    private void setKeys(){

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

        for(int i = 0 ; i < chevauxPartants.length; i++){
            mB[i].setOnClickListener(this);
            mB[i].setText(chevauxPartants[i]);
            // addText reads the tag, not the text, so the two must stay equal for each key.
            mB[i].setTag(chevauxPartants[i]);
        }
        // the key after the last runner is the X (champ) key
        mB[chevauxPartants.length].setOnClickListener(this);
        mB[chevauxPartants.length].setText("X");
        mB[chevauxPartants.length].setTag("X");

        effacerButton.setOnClickListener(this);
        fermerButton.setOnClickListener(this);


        choix1TextView.setOnTouchListener(this);
        choix2TextView.setOnTouchListener(this);
        choix3TextView.setOnTouchListener(this);
        choix4TextView.setOnTouchListener(this);
        choix5TextView.setOnTouchListener(this);
    }

    /**
     * Hides both keypad panels and brings back what enableKeyboard hid: the cc controls, which
     * stay gone for the COUPLE codes, and the base price line.
     */
    private void disableKeyboard() {

        mLayout.setVisibility(View.INVISIBLE);
        mKLayout.setVisibility(View.INVISIBLE);

        if(combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")){
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
        }
        else{
            ccImageView.setVisibility(View.VISIBLE);
            ccTextView.setVisibility(View.VISIBLE);
        }


        prixBaseTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the keypad and hides the cc controls and the base price line with INVISIBLE, which
     * keeps their layout space.
     */
    private void enableKeyboard() {

        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
        ccImageView.setVisibility(View.INVISIBLE);
        ccTextView.setVisibility(View.INVISIBLE);
        prixBaseTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts slots holding a runner number, meaning any text other than "" or "X", across all five
     * views. Hidden slots stay empty and add nothing. Example: 3, X, 7, X and an empty slot give
     * 2.
     */
    private int getNbreChoisi(){

        int nbreChevauxChoisis=0;

        if(!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals(""))
            nbreChevauxChoisis++;
        if(!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals(""))
            nbreChevauxChoisis++;
        if(!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals(""))
            nbreChevauxChoisis++;
        if(!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals(""))
            nbreChevauxChoisis++;
        if(!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals(""))
            nbreChevauxChoisis++;

        return nbreChevauxChoisis;
    }

    /**
     * Counts the slots whose text is exactly "X". Combined with getNbreChoisi, it tells whether
     * the base is full.
     */
    private int getNbreChampX(){

        int X=0;

        if(choix1TextView.getText().toString().equals("X"))
            X++;
        if(choix2TextView.getText().toString().equals("X"))
            X++;
        if(choix3TextView.getText().toString().equals("X"))
            X++;
        if(choix4TextView.getText().toString().equals("X"))
            X++;
        if(choix5TextView.getText().toString().equals("X"))
            X++;

        return X;
    }

    /**
     * Returns true when the runner is already an associé; addText uses it to keep associés out of
     * the slots.
     */
    private boolean verifVariante(String cheval){

        if(associes.contains(cheval))
            return true;

        return false;
    }

    /**
     * Returns true when the runner is in no slot; choixCombinaison uses it so that a base horse
     * cannot also become an associé.
     */
    public boolean verifAssocies(String cheval){

        if(choix1TextView.getText().toString().equals(cheval))
            return false;
        if(choix2TextView.getText().toString().equals(cheval))
            return false;
        if(choix3TextView.getText().toString().equals(cheval))
            return false;
        if(choix4TextView.getText().toString().equals(cheval))
            return false;
        if(choix5TextView.getText().toString().equals(cheval))
            return false;

        return true;
    }

    /**
     * Joins the associés with ";" in tap order, giving "" when there are none; for example, [4, 9,
     * 12] gives "4;9;12". The result is sent with the bet, stored locally and split for the
     * validation dialog.
     */
    private String getListeVariable(){

        String _chevaux = "";
        for(int i=0; i < associes.size(); i++){
            if(_chevaux.equals(""))
                _chevaux= associes.get(i);
            else
                _chevaux+= ";"+associes.get(i);
        }
        return _chevaux;
    }

    /**
     * The associé count. calculCoutTotal's factors start from it, and validation requires it to be
     * at least the number of X.
     */
    private int getNbreVariable(){

        return associes.size();
    }

}
