package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.presenter.JeuPlrSoirPresenter;
import com.cylenex.pmusenegal.mvp.presenter.LecteurRtmlPresenter;
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Betting screen for one PLR race. It shows the runners, lets the user build a trio, jumelé or
 * simple bet, recomputes the total cost and sends the bet after two confirmation dialogs. It also
 * hosts a VLC player for the live RTMP stream.
 */
public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener,
        View.OnClickListener,  LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {

    @Inject
    public Service services;
    /**
     * cc is read as 0 or 1 only: 0 shows "Non" and 1 shows "Oui" in the summary dialogs. Together
     * with blocageCC it decides whether a slot may still be erased.
     */
    private int cc = 0;

    private ImageButton trioButton, jumeleButton, pariSimpleButton;

    private EditText nbreJeuEditText;
    private TextView coutTotalTextView, prixBaseTextView, hippodromeCourseTextView,
            titreCourseTextView, dateCourseTextView, heureFermetureTextView, titreJeuTextView, ordreCOurseTextView, ccTextView;

    TextView[] chevauxPartantTextView;
    private OffreData offre;
    private CombinaisonData combinaison;
    private SessionPlrData course;
    private Button validerButton;
    /**
     * coutTotal is the amount shown in every summary dialog and sent as the bet total, so every
     * cost routine must keep it current.
     */
    private int coutTotal, blocageCC = 0;
    private Dialog dialog, dialogConfirmation;
    private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView,
            cheval5TextView, cheval6TextView, cheval7TextView, cheval8TextView,
            cheval9TextView, cheval10TextView, cheval11TextView, cheval12TextView,
            cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView,
            cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView,
            cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView;
    private ImageView ccImageView, effacerImageView;
    private View includeChoiceHorses1, includeChoiceHorses2;
    private TextView choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
    private LinearLayout containJeuLinearLayout, indicationLinearLayout;
    /**
     * positionCombinaison is the index into tvcs that the erase button clears, and it starts on
     * the second slot. nbreCase is the number of slots a champ combination must fill: with 3, two
     * horses and one X is complete.
     */
    private int positionCombinaison = 1, nbreCase = 3;
    private String listeChevauxChoisi = "", listeChevauxPartants = "", listeChevauxNonPartantsDeclares = "",
            listeChevauxNonPartants = "", msgCombinaisonInvalide = "";
    private TextView alrTextView;
    /**
     * minChevauxChoisi is the floor for the simple-bet branch of the validate button. When it
     * equals 1, the toast uses the singular "cheval".
     */
    private int prixBase = 0, minChevauxChoisi = 6;

    //TAB ECRAN DE CHOIX JUMELE ET TRIO
    private TextView[] tvcs = new TextView[24];
    private int nbreChevauxChoisi = 0;

    //LECTEURE
    private VlcVideoLibrary vlcVideoLibrary;
    private SurfaceView surfaceView;
    private String[] options = {":fullscreen"};
    private Timer timer;
    private TimerTask tache;
    /**
     * Guard flag for the stream URL request. Once it is true, later timer ticks never start
     * another request.
     */
    private boolean telechargement = false;
    private String mFilePath = "";
    private ImageView programmeButton;

    private String nonPartants = "", nonPartantsDeclares = "";
    private String[] chevauxPartantsNonPartantsDeclares, chevauxPartantsNonPartants;

    /**
     * The initial 12 is overwritten in onCreate by the computed number of runners.
     */
    private int nbreChevauxAutorises = 12;
    private int nbreChevauxPartants;
    private String[] chevauxPartants;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu_plr);
        getDeps().inject(this);

        //RTML
        mFilePath = "rtmp://video.example:1935/pmu/zoom";
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // The player draws into surfaceView, and its size is read at construction time.
        vlcVideoLibrary = new VlcVideoLibrary(this, this, surfaceView,surfaceView.getWidth(),surfaceView.getHeight(),0);
        vlcVideoLibrary.setOptions(Arrays.asList(options));

        // TimerTask.run executes on the timer's background thread. The work is posted back with
        // runOnUiThread because the presenter and the views it updates belong to the UI thread.
        timer = new Timer();
        tache = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Flag is tested and set on the UI thread, so repeated ticks cannot
                            // start a second presenter call.
                            if (!telechargement) {
                                telechargement = true;
                                // Any exception thrown while reading the token or creating the
                                // presenter is swallowed. The flag is already true by then, so no
                                // retry happens.
                                LecteurRtmlPresenter lecteurRtmlPresenter = new LecteurRtmlPresenter(JeuPlrSoirActivity.this, services, JeuPlrSoirActivity.this);
                                lecteurRtmlPresenter.getUrlVideos("Bearer " + Configuration.getToken(JeuPlrSoirActivity.this).getId_token());
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
            }
        };
        //FIN RTML

        course = (SessionPlrData) getIntent().getExtras().getSerializable("course");

        // offre starts with an empty base price, and combinaison starts with a code that matches
        // none of the PLR_ codes. Until both are replaced, every dispatch on the combination code
        // falls through to the simple-bet branch.
        offre = new OffreData();
        offre.setBasePrice("");
        combinaison = new CombinaisonData();
        combinaison.setCombinationCode("hsdhsh");

        ordreCOurseTextView = (TextView) findViewById(R.id.tv_ordre_course);
        // Race label is "C" followed by the position, for example position 4 gives "C4".
        String chOrdre = "C"+course.getPosition();
        ordreCOurseTextView.setText(chOrdre);

        indicationLinearLayout = (LinearLayout) findViewById(R.id.ll_indication);

        alrTextView = (TextView) findViewById(R.id.tv_alr);
        alrTextView.setVisibility(View.GONE);
        String ch = "PLR";
        alrTextView.setText(ch);

        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);

        effacerImageView = (ImageView) findViewById(R.id.img_effacer);
        effacerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Erasing is allowed while cc is 0, or while blocageCC is 0. Otherwise the
                // combination is treated as locked and only a message is shown.
                if (cc == 0 || blocageCC == 0) {
                    // Only the slot at positionCombinaison is cleared. The cost is then recomputed
                    // with the routine matching the current combination code, so the total never
                    // reflects the erased horse.
                    tvcs[positionCombinaison].setText("");
                    if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                        calculCoutTotalTrioChampTotal();
                    } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
                        calculCoutTotalTrioChampReduit();
                    } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")
                            || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")
                            || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {

                        calculCoutTotalJumeleChampTotal();
                    } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")
                            || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")
                            || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                        calculCoutTotalJumeleChampReduit();
                    } else {
                        calculCoutTotal();
                    }
                } else {
                    Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
                }
            }
        });

        //TAB CHOIX JUMELE ET TRIO
        includeChoiceHorses1 = findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2 = findViewById(R.id.layout_content_choice_horses2);
        // The second choice panel is the one visible on this screen, and the first is hidden.
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);

        choix1TextView = (TextView) findViewById(R.id.tv_choix1);
        choix2TextView = (TextView) findViewById(R.id.tv_choix2);
        choix3TextView = (TextView) findViewById(R.id.tv_choix3);
        choix4TextView = (TextView) findViewById(R.id.tv_choix4);
        choix5TextView = (TextView) findViewById(R.id.tv_choix5);

        // getNonDeclared may give null here. That case is handled later when the non-runner list
        // is split.
        listeChevauxNonPartants = course.getNonDeclared();
        //listeChevauxNonPartantsDeclares
        if(course.getNonRunner() != null){
            listeChevauxNonPartantsDeclares = course.getNonRunner();
        }else{
            listeChevauxNonPartantsDeclares = "";
        }
        //listeChevauxPartants
        if(course.getHorseNumbers() != null){
            listeChevauxPartants = course.getHorseNumbers();
        }else{
            listeChevauxPartants = "";
        }

        hippodromeCourseTextView = (TextView)findViewById(R.id.tv_titre_hippodrome);
        titreCourseTextView = (TextView)findViewById(R.id.tv_titre_course);
        titreCourseTextView.setSelected(true);
        titreCourseTextView.setText(course.getPriceName());
        hippodromeCourseTextView.setText(course.getStadium());
        dateCourseTextView = (TextView)findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(course.getGameDate());
        heureFermetureTextView = (TextView)findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(course.getStartTime());
        titreJeuTextView = (TextView)findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText("");

        //COMBIANAISON BOUTTON
        trioButton = (ImageButton) findViewById(R.id.btn_trio_plr);
        trioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ouvrirMenuTrio(v);
            }
        });
        jumeleButton = (ImageButton) findViewById(R.id.btn_jumele_plr);
        jumeleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ouvrirMenuJumele2(v);
            }
        });
        pariSimpleButton = (ImageButton) findViewById(R.id.btn_pari_simple_plr);
        pariSimpleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ouvrirMenuPariSimple(v);
            }
        });

        prixBaseTextView = (TextView) findViewById(R.id.tv_mise_base);
        prixBaseTextView.setText("Mise de base : ");
        // The total starts at prixBase, which is still 0 at this point.
        coutTotal = prixBase;

        validerButton = (Button)findViewById(R.id.btn_valider);
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the number of games first. An invalid count stops validation before any
                // combination rules are applied.
                if (!verifNbreJeu()) {
                    return;
                }
                // The four champ-total codes share one rule. It requires at least one horse, fewer
                // horses than nbreCase, at least one X, and X count plus horse count equal to
                // nbreCase. With nbreCase 3: 2 horses and 1 X passes; 3 horses, or 1 horse and 1
                // X, fails.
                if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                    //COMBINAISON CHAMP TOTAL

                    if (!(getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && getNbreChampX() > 0
                            && (getNbreChampX() + getNbreChoisi()) == nbreCase)) {
                        // The nested tests pick the first failing condition, so the user sees one
                        // message per attempt, and the order decides which message that is.
                        if (getNbreChoisi() == 0) {
                            msgCombinaisonInvalide = "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + nbreCase + " variables.";
                        } else {
                            if (getNbreChoisi() == nbreCase)
                                msgCombinaisonInvalide = "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + nbreCase + " chevaux.";

                            else {
                                if (getNbreChampX() == 0) {
                                    msgCombinaisonInvalide = "Votre combinaison doit avoir au moins un X.";

                                } else {
                                    if ((getNbreChampX() + getNbreChoisi()) != nbreCase) {
                                        msgCombinaisonInvalide = "Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.";
                                    }
                                }
                            }
                        }
                        Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", msgCombinaisonInvalide);

                    } else {

                        // The dialog cannot be cancelled by back or by an outside touch, so it
                        // closes only through its own buttons.
                        dialog = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                        final ProgressBar jeuProgressBar = (ProgressBar) dialog.findViewById(R.id.jeu_progress);

                        TextView choixTextView1 = (TextView) dialog.findViewById(R.id.tv_choix1);
                        TextView choixTextView2 = (TextView) dialog.findViewById(R.id.tv_choix2);
                        TextView choixTextView3 = (TextView) dialog.findViewById(R.id.tv_choix3);
                        TextView choixTextView4 = (TextView) dialog.findViewById(R.id.tv_choix4);
                        TextView choixTextView5 = (TextView) dialog.findViewById(R.id.tv_choix5);

                        choixTextView1.setBackground(ContextCompat.getDrawable(JeuPlrSoirActivity.this, R.drawable.forme_choix_combinaison__blanc));

                        String ctv1 = choix1TextView.getText().toString();
                        String ctv2 = choix2TextView.getText().toString();
                        String ctv3 = choix3TextView.getText().toString();
                        String ctv4 = choix4TextView.getText().toString();
                        String ctv5 = choix5TextView.getText().toString();

                        choixTextView1.setText(choix1TextView.getText().toString());
                        choixTextView2.setText(choix2TextView.getText().toString());
                        choixTextView3.setText(choix3TextView.getText().toString());
                        choixTextView4.setText(choix4TextView.getText().toString());
                        choixTextView5.setText(choix5TextView.getText().toString());

                        // The jumelé summary hides slots 2 to 4 and keeps slots 1 and 5 visible.
                        choixTextView2.setVisibility(View.GONE);
                        choixTextView3.setVisibility(View.GONE);
                        choixTextView4.setVisibility(View.GONE);

                        TextView nbrJeuTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbrJeuTextView.setText(nbreJeuEditText.getText().toString());

                        TextView montantTotalTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        montantTotalTextView.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                        TextView ccTextView = (TextView) dialog.findViewById(R.id.tv_cc);
                        TextView ccTextViewValidation = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        // Only 0 and 1 set a label. Any other cc value leaves the layout's default
                        // text.
                        if (cc == 0) {
                            ccTextViewValidation.setText("Non");
                        }

                        if (cc == 1) {
                            ccTextViewValidation.setText("Oui");
                        }

                        // In the champ-total flow the cc row is hidden entirely.
                        ccTextViewValidation.setVisibility(View.GONE);
                        ccTextView.setVisibility(View.GONE);

                        final Button confirmDButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button cancelDButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                        confirmDButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConfirmation = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                final Button confirm2DButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button cancel2DButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                                confirm2DButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both confirmation dialogs have their buttons disabled
                                        // before the request starts, which blocks a second
                                        // submission while the bet is in flight. Nothing shown
                                        // here enables them again.
                                        confirm2DButton.setEnabled(false);
                                        cancel2DButton.setEnabled(false);
                                        jeuProgressBar.setVisibility(View.VISIBLE);

                                        confirmDButton.setEnabled(false);
                                        cancelDButton.setEnabled(false);

                                        int ccJeu = cc;

                                        JeuPlrSoirPresenter jeuPlrSoirPresenter = new JeuPlrSoirPresenter(JeuPlrSoirActivity.this, services, JeuPlrSoirActivity.this);
                                        // The token is sent as a Bearer credential. The last
                                        // argument is the variant list, which is empty for
                                        // champ-total bets.
                                        jeuPlrSoirPresenter.jeu("Bearer " + Configuration.getToken(JeuPlrSoirActivity.this).getId_token(), Configuration.getAcces(JeuPlrSoirActivity.this).getTelephone(),
                                                (getChevauxChoisis()), getNbreChoisi() + "", nbreJeuEditText.getText().toString(), offre.getBasePrice(),
                                                coutTotal + "", offre.getOfferCode(), course.getId(), combinaison.getId(),"");
                                    }
                                });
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
                    }

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                    //COMBINAISON JUMELE CHAMP REDUIT
                    if (!(getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && (getNbreChampX() + getNbreChoisi()) == nbreCase && getNbreChampX() <= getNbreVariable())) {
                        if (getNbreChoisi() == 0)
                            Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + nbreCase + " variables.");
                        else {
                            if (getNbreChoisi() == nbreCase)
                                Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + nbreCase + " chevaux.");
                            else {
                                if (getNbreChampX() == 0)
                                    Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Votre combinaison doit avoir au moins un X.");
                                else {
                                    if ((getNbreChampX() + getNbreChoisi()) != nbreCase)
                                        Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.");
                                    else {
                                        if (getNbreChampX() > getNbreVariable())
                                            Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                                    }
                                }
                            }
                        }
                    } else {

                        dialog = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                        TextView liste = (TextView) dialog.findViewById(R.id.tv_liste_variante);
                        liste.setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.layout_content_variante).setVisibility(View.VISIBLE);
                        TextView[] varianteTextViews = {(TextView) dialog.findViewById(R.id.tv_choix_elargi1),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi2), (TextView) dialog.findViewById(R.id.tv_choix_elargi3),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi4), (TextView) dialog.findViewById(R.id.tv_choix_elargi5),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi6), (TextView) dialog.findViewById(R.id.tv_choix_elargi7),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi8), (TextView) dialog.findViewById(R.id.tv_choix_elargi9),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi10), (TextView) dialog.findViewById(R.id.tv_choix_elargi11),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi12), (TextView) dialog.findViewById(R.id.tv_choix_elargi13),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi14), (TextView) dialog.findViewById(R.id.tv_choix_elargi15),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi16), (TextView) dialog.findViewById(R.id.tv_choix_elargi17),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi18), (TextView) dialog.findViewById(R.id.tv_choix_elargi19),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi20), (TextView) dialog.findViewById(R.id.tv_choix_elargi21),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi22), (TextView) dialog.findViewById(R.id.tv_choix_elargi23),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi24)};
                        // Variants arrive as a ";"-joined string, and the first n of the 24
                        // variant views are filled in order. The list must therefore hold at most
                        // 24 entries to fit the array.
                        String[] tabVariante = getListeVariable().split(";");
                        for (int i = 0; i < tabVariante.length; i++) {
                            varianteTextViews[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                            varianteTextViews[i].setText(tabVariante[i]);
                        }

                        TextView choixTextView1 = (TextView) dialog.findViewById(R.id.tv_choix1);
                        TextView choixTextView2 = (TextView) dialog.findViewById(R.id.tv_choix2);
                        TextView choixTextView3 = (TextView) dialog.findViewById(R.id.tv_choix3);
                        TextView choixTextView4 = (TextView) dialog.findViewById(R.id.tv_choix4);
                        TextView choixTextView5 = (TextView) dialog.findViewById(R.id.tv_choix5);

                        choixTextView1.setBackground(ContextCompat.getDrawable(JeuPlrSoirActivity.this, R.drawable.forme_choix_combinaison__blanc));

                        String ctv1 = choix1TextView.getText().toString();
                        String ctv2 = choix2TextView.getText().toString();
                        String ctv3 = choix3TextView.getText().toString();
                        String ctv4 = choix4TextView.getText().toString();
                        String ctv5 = choix5TextView.getText().toString();

                        choixTextView1.setText(choix1TextView.getText().toString());
                        choixTextView2.setText(choix2TextView.getText().toString());
                        choixTextView3.setText(choix3TextView.getText().toString());
                        choixTextView4.setText(choix4TextView.getText().toString());
                        choixTextView5.setText(choix5TextView.getText().toString());

                        choixTextView2.setVisibility(View.GONE);
                        choixTextView3.setVisibility(View.GONE);
                        choixTextView4.setVisibility(View.GONE);

                        TextView nbrJeuTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbrJeuTextView.setText(nbreJeuEditText.getText().toString());

                        TextView montantTotalTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        montantTotalTextView.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                        TextView ccTextViewValidation = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            ccTextViewValidation.setText("Non");
                        }

                        if (cc == 1) {
                            ccTextViewValidation.setText("Oui");
                        }

                        final Button confirmDButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button cancelDButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                        confirmDButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConfirmation = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                final Button confirmDButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button cancelDButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                                confirmDButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDButton.setEnabled(false);
                                        cancelDButton.setEnabled(false);
                                        jeuProgressBar.setVisibility(View.VISIBLE);

                                        confirmDButton.setEnabled(false);
                                        cancelDButton.setEnabled(false);

                                        int ccJeu = cc;

                                        JeuPlrSoirPresenter jeuPlrSoirPresenter = new JeuPlrSoirPresenter(JeuPlrSoirActivity.this, services, JeuPlrSoirActivity.this);
                                        // Same submission as the champ-total flow, except the
                                        // variant list is passed so the server receives the
                                        // reduced field.
                                        jeuPlrSoirPresenter.jeu("Bearer " + Configuration.getToken(JeuPlrSoirActivity.this).getId_token(), Configuration.getAcces(JeuPlrSoirActivity.this).getTelephone(),
                                                (getChevauxChoisis()), getNbreChoisi() + "", nbreJeuEditText.getText().toString(), offre.getBasePrice(),
                                                coutTotal + "", offre.getOfferCode(), course.getId(), combinaison.getId(), getListeVariable());
                                    }
                                });
                                cancelDButton.setOnClickListener(new View.OnClickListener() {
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
                    }

                } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                    //COMBINAISON TRIO_CHAMP_TOTAL
                    if (!(getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && getNbreChampX() > 0
                            && (getNbreChampX() + getNbreChoisi()) == nbreCase)) {
                        if (getNbreChoisi() == 0) {
                            msgCombinaisonInvalide = "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + nbreCase + " variables.";
                        } else {
                            if (getNbreChoisi() == nbreCase)
                                msgCombinaisonInvalide = "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + nbreCase + " chevaux.";

                            else {
                                if (getNbreChampX() == 0) {
                                    msgCombinaisonInvalide = "Votre combinaison doit avoir au moins un X.";

                                } else {
                                    if ((getNbreChampX() + getNbreChoisi()) != nbreCase) {
                                        msgCombinaisonInvalide = "Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.";
                                    }
                                }
                            }
                        }
                        Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", msgCombinaisonInvalide);

                    } else {
                        //DEBUT CONTENT DE VALIDATION
                        dialog = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                        final ProgressBar jeuProgressBar = (ProgressBar) dialog.findViewById(R.id.jeu_progress);

                        TextView choixTextView1 = (TextView) dialog.findViewById(R.id.tv_choix1);
                        TextView choixTextView2 = (TextView) dialog.findViewById(R.id.tv_choix2);
                        TextView choixTextView3 = (TextView) dialog.findViewById(R.id.tv_choix3);
                        TextView choixTextView4 = (TextView) dialog.findViewById(R.id.tv_choix4);
                        TextView choixTextView5 = (TextView) dialog.findViewById(R.id.tv_choix5);

                        choixTextView1.setBackground(ContextCompat.getDrawable(JeuPlrSoirActivity.this, R.drawable.forme_choix_combinaison__blanc));

                        String ctv1 = choix1TextView.getText().toString();
                        String ctv2 = choix2TextView.getText().toString();
                        String ctv3 = choix3TextView.getText().toString();
                        String ctv4 = choix4TextView.getText().toString();
                        String ctv5 = choix5TextView.getText().toString();

                        choixTextView1.setText(choix1TextView.getText().toString());
                        choixTextView2.setText(choix2TextView.getText().toString());
                        choixTextView3.setText(choix3TextView.getText().toString());
                        choixTextView4.setText(choix4TextView.getText().toString());
                        choixTextView5.setText(choix5TextView.getText().toString());

                        // The trio summary keeps slots 1, 2 and 5 and hides slots 3 and 4.
                        choixTextView3.setVisibility(View.GONE);
                        choixTextView4.setVisibility(View.GONE);

                        TextView nbrJeuTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbrJeuTextView.setText(nbreJeuEditText.getText().toString());

                        TextView montantTotalTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        montantTotalTextView.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                        TextView ccTextView = (TextView) dialog.findViewById(R.id.tv_cc);
                        TextView ccTextViewValidation = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            ccTextViewValidation.setText("Non");
                        }

                        if (cc == 1) {
                            ccTextViewValidation.setText("Oui");
                        }

                        ccTextViewValidation.setVisibility(View.GONE);
                        ccTextView.setVisibility(View.GONE);

                        final Button confirmDButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button cancelDButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                        confirmDButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConfirmation = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                final Button confirm2DButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button cancel2DButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                                confirm2DButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirm2DButton.setEnabled(false);
                                        cancel2DButton.setEnabled(false);
                                        jeuProgressBar.setVisibility(View.VISIBLE);

                                        confirmDButton.setEnabled(false);
                                        cancelDButton.setEnabled(false);

                                        int ccJeu = cc;

                                        JeuPlrSoirPresenter jeuPlrSoirPresenter = new JeuPlrSoirPresenter(JeuPlrSoirActivity.this, services, JeuPlrSoirActivity.this);
                                        jeuPlrSoirPresenter.jeu("Bearer " + Configuration.getToken(JeuPlrSoirActivity.this).getId_token(), Configuration.getAcces(JeuPlrSoirActivity.this).getTelephone(),
                                                getChevauxChoisis(), getNbreChoisi() + "", nbreJeuEditText.getText().toString(), offre.getBasePrice(),
                                                coutTotal + "", offre.getOfferCode(),
                                                course.getId(), combinaison.getId(), "");
                                    }
                                });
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
                        //FIN CONTENT DE VALIDATION
                    }
                } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
                    //COMBINAISON TRIO_CHAMP_REDUIT
                    if (!(getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && (getNbreChampX() + getNbreChoisi()) == nbreCase && getNbreChampX() <= getNbreVariable())) {
                        if (getNbreChoisi() == 0)
                            Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + nbreCase + " variables.");
                        else {
                            if (getNbreChoisi() == nbreCase)
                                Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + nbreCase + " chevaux.");
                            else {
                                if (getNbreChampX() == 0)
                                    Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Votre combinaison doit avoir au moins un X.");
                                else {
                                    if ((getNbreChampX() + getNbreChoisi()) != nbreCase)
                                        Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.");
                                    else {
                                        if (getNbreChampX() > getNbreVariable())
                                            Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Jeu", "Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                                    }
                                }
                            }
                        }
                    } else {

                        dialog = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                        TextView liste = (TextView) dialog.findViewById(R.id.tv_liste_variante);
                        liste.setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.layout_content_variante).setVisibility(View.VISIBLE);
                        TextView[] varianteTextViews = {(TextView) dialog.findViewById(R.id.tv_choix_elargi1),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi2), (TextView) dialog.findViewById(R.id.tv_choix_elargi3),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi4), (TextView) dialog.findViewById(R.id.tv_choix_elargi5),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi6), (TextView) dialog.findViewById(R.id.tv_choix_elargi7),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi8), (TextView) dialog.findViewById(R.id.tv_choix_elargi9),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi10), (TextView) dialog.findViewById(R.id.tv_choix_elargi11),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi12), (TextView) dialog.findViewById(R.id.tv_choix_elargi13),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi14), (TextView) dialog.findViewById(R.id.tv_choix_elargi15),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi16), (TextView) dialog.findViewById(R.id.tv_choix_elargi17),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi18), (TextView) dialog.findViewById(R.id.tv_choix_elargi19),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi20), (TextView) dialog.findViewById(R.id.tv_choix_elargi21),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi22), (TextView) dialog.findViewById(R.id.tv_choix_elargi23),
                                (TextView) dialog.findViewById(R.id.tv_choix_elargi24)};
                        String[] tabVariante = getListeVariable().split(";");
                        for (int i = 0; i < tabVariante.length; i++) {
                            varianteTextViews[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                            varianteTextViews[i].setText(tabVariante[i]);
                        }

                        TextView choixTextView1 = (TextView) dialog.findViewById(R.id.tv_choix1);
                        TextView choixTextView2 = (TextView) dialog.findViewById(R.id.tv_choix2);
                        TextView choixTextView3 = (TextView) dialog.findViewById(R.id.tv_choix3);
                        TextView choixTextView4 = (TextView) dialog.findViewById(R.id.tv_choix4);
                        TextView choixTextView5 = (TextView) dialog.findViewById(R.id.tv_choix5);

                        choixTextView1.setBackground(ContextCompat.getDrawable(JeuPlrSoirActivity.this, R.drawable.forme_choix_combinaison__blanc));

                        String ctv1 = choix1TextView.getText().toString();
                        String ctv2 = choix2TextView.getText().toString();
                        String ctv3 = choix3TextView.getText().toString();
                        String ctv4 = choix4TextView.getText().toString();
                        String ctv5 = choix5TextView.getText().toString();

                        choixTextView1.setText(choix1TextView.getText().toString());
                        choixTextView2.setText(choix2TextView.getText().toString());
                        choixTextView3.setText(choix3TextView.getText().toString());
                        choixTextView4.setText(choix4TextView.getText().toString());
                        choixTextView5.setText(choix5TextView.getText().toString());

                        choixTextView3.setVisibility(View.GONE);
                        choixTextView4.setVisibility(View.GONE);

                        TextView nbrJeuTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbrJeuTextView.setText(nbreJeuEditText.getText().toString());

                        TextView montantTotalTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        montantTotalTextView.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                        TextView ccTextViewValidation = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            ccTextViewValidation.setText("Non");
                        }

                        if (cc == 1) {
                            ccTextViewValidation.setText("Oui");
                        }

                        final Button confirmDButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button cancelDButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                        confirmDButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConfirmation = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                final Button confirmDButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button cancelDButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                                confirmDButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDButton.setEnabled(false);
                                        cancelDButton.setEnabled(false);
                                        jeuProgressBar.setVisibility(View.VISIBLE);

                                        confirmDButton.setEnabled(false);
                                        cancelDButton.setEnabled(false);

                                        int ccJeu = cc;

                                        JeuPlrSoirPresenter jeuPlrSoirPresenter = new JeuPlrSoirPresenter(JeuPlrSoirActivity.this, services, JeuPlrSoirActivity.this);
                                        jeuPlrSoirPresenter.jeu("Bearer " + Configuration.getToken(JeuPlrSoirActivity.this).getId_token(), Configuration.getAcces(JeuPlrSoirActivity.this).getTelephone(),
                                                (getChevauxChoisis()), getNbreChoisi() + "", nbreJeuEditText.getText().toString(), offre.getBasePrice(),
                                                coutTotal + "", offre.getOfferCode(), course.getId(), combinaison.getId(), getListeVariable());
                                    }
                                });
                                cancelDButton.setOnClickListener(new View.OnClickListener() {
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
                    }

                } else {
                    // getChoix refreshes nbreChevauxChoisi and listeChevauxChoisi before the count
                    // check, so the check uses the current selection.
                    getChoix();
                    // A simple bet needs at least minChevauxChoisi horses and a non-empty
                    // combination id. Otherwise only a toast is shown.
                    if (nbreChevauxChoisi >= minChevauxChoisi && !combinaison.getId().equals("")) {
                        //DEBUT CONTENT DE VALIDATION
                        dialog = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                        final ProgressBar jeuProgressBar = (ProgressBar) dialog.findViewById(R.id.jeu_progress);

                        View contentJumele1 = (View) dialog.findViewById(R.id.layout_content_choice_horses1);
                        View contentTrio2 = (View) dialog.findViewById(R.id.layout_content_choice_horses2);
                        contentTrio2.setVisibility(View.VISIBLE);
                        contentJumele1.setVisibility(View.GONE);

                        TextView[] choiceHorseTameliTextViews = {(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi1),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi2), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi3),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi4), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi5),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi6), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi7),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi8), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi9),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi10), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi11),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi12), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi13),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi14), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi15),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi16), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi17),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi18), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi19),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi20), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi21),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi22), (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi23),
                                (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi24)};

                        // Les choix non vides sont recopiés à la suite, sans trous
                        int positionChoice = 0;
                        // Empty slots are skipped, so with choices in slots 0, 3 and 7 the dialog
                        // shows them in positions 0, 1 and 2.
                        for (int i = 0; i < tvcs.length; i++) {
                            if (!tvcs[i].getText().toString().equals("")) {
                                choiceHorseTameliTextViews[positionChoice].setText(tvcs[i].getText().toString());
                                positionChoice = positionChoice + 1;
                            }
                        }

                        TextView nbrJeuTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbrJeuTextView.setText(nbreJeuEditText.getText().toString());

                        TextView montantTotalTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        montantTotalTextView.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                        TextView ccTextViewValidation = (TextView) dialog.findViewById(R.id.tv_val_cc);
                        if (cc == 0) {
                            ccTextViewValidation.setText("Non");
                        }

                        if (cc == 1) {
                            ccTextViewValidation.setText("Oui");
                        }

                        final Button confirmDButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button cancelDButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                        confirmDButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConfirmation = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                                final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                final Button confirm2DButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button cancel2DButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                                confirm2DButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirm2DButton.setEnabled(false);
                                        cancel2DButton.setEnabled(false);
                                        jeuProgressBar.setVisibility(View.VISIBLE);

                                        confirmDButton.setEnabled(false);
                                        cancelDButton.setEnabled(false);

                                        int ccJeu = cc;

                                        JeuPlrSoirPresenter jeuPlrSoirPresenter = new JeuPlrSoirPresenter(JeuPlrSoirActivity.this, services, JeuPlrSoirActivity.this);
                                        // The simple bet sends the list and count built by
                                        // getChoix, not the slot-based getters used by the
                                        // combination flows.
                                        jeuPlrSoirPresenter.jeu("Bearer " + Configuration.getToken(JeuPlrSoirActivity.this).getId_token(), Configuration.getAcces(JeuPlrSoirActivity.this).getTelephone(),
                                                (listeChevauxChoisi), nbreChevauxChoisi + "", nbreJeuEditText.getText().toString(), offre.getBasePrice(),
                                                coutTotal + "", offre.getOfferCode(), course.getId(), combinaison.getId(), "");
                                    }
                                });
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
                        //FIN CONTENT DE VALIDATION
                    } else {
                        // The minimum count is shown with the French singular or plural wording.
                        if (minChevauxChoisi == 1)
                            Toast.makeText(JeuPlrSoirActivity.this, "Vous devez choisir " + minChevauxChoisi + " cheval au minimum.", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(JeuPlrSoirActivity.this, "Vous devez choisir " + minChevauxChoisi + " chevaux au minimum.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        programmeButton = (ImageView)findViewById(R.id.btn_programme);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored programme string means no programme is available yet, and a
                // dialog is shown instead of opening the screen.
                if(!Configuration.getProgrammePlr(JeuPlrSoirActivity.this).getProgram().equals("")){
                    Intent intent = new Intent(JeuPlrSoirActivity.this, ProgramPlrActivity.class);
                    intent.putExtra("programme", Configuration.getProgrammePlr(JeuPlrSoirActivity.this).getProgram());
                    startActivity(intent);
                }else{
                    Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");
                }
            }
        });
        cheval1TextView = (TextView)findViewById(R.id.tv1);
        cheval2TextView = (TextView)findViewById(R.id.tv2);
        cheval3TextView = (TextView)findViewById(R.id.tv3);
        cheval4TextView = (TextView)findViewById(R.id.tv4);
        cheval5TextView = (TextView)findViewById(R.id.tv5);
        cheval6TextView = (TextView)findViewById(R.id.tv6);
        cheval7TextView = (TextView)findViewById(R.id.tv7);
        cheval8TextView = (TextView)findViewById(R.id.tv8);
        cheval9TextView = (TextView)findViewById(R.id.tv9);
        cheval10TextView = (TextView)findViewById(R.id.tv10);
        cheval11TextView = (TextView)findViewById(R.id.tv11);
        cheval12TextView = (TextView)findViewById(R.id.tv12);
        cheval13TextView = (TextView)findViewById(R.id.tv13);
        cheval14TextView = (TextView)findViewById(R.id.tv14);
        cheval15TextView = (TextView)findViewById(R.id.tv15);
        cheval16TextView = (TextView)findViewById(R.id.tv16);
        cheval17TextView = (TextView)findViewById(R.id.tv17);
        cheval18TextView = (TextView)findViewById(R.id.tv18);
        cheval19TextView = (TextView)findViewById(R.id.tv19);
        cheval20TextView = (TextView)findViewById(R.id.tv20);
        cheval21TextView = (TextView)findViewById(R.id.tv21);
        cheval22TextView = (TextView)findViewById(R.id.tv22);
        cheval23TextView = (TextView)findViewById(R.id.tv23);
        cheval24TextView = (TextView)findViewById(R.id.tv24);

        ccImageView = (ImageView)findViewById(R.id.img_imgb_choix_cc);

        ccTextView = (TextView)findViewById(R.id.tv_cc);

        coutTotalTextView = (TextView)findViewById(R.id.cout_total);
        coutTotalTextView.setText("Coût Total : ");
        nbreJeuEditText = (EditText)findViewById(R.id.nb_jeux);
        // Places the cursor after any existing digits so typing appends to them.
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        nbreJeuEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nbreJeuEditText.getText().length() > 0){
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }
            }
        });
        nbreJeuEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A count of "0" becomes "1". A count rejected by verifNbreJeu is also reset to
                // "1". setText fires this watcher again, so "1" has to pass the checks for the
                // text to settle.
                if (nbreJeuEditText.getText().toString().equals("0")) {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                } else {
                    if (!verifNbreJeu()) {
                        nbreJeuEditText.setText("1");
                        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                    }
                }
                // Every edit recomputes the total with the routine for the current combination
                // code. This is the same dispatch as the erase button, and both must be kept in
                // step.
                if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                    calculCoutTotalTrioChampTotal();
                } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
                    calculCoutTotalTrioChampReduit();
                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                    calculCoutTotalJumeleChampTotal();
                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                    calculCoutTotalJumeleChampReduit();
                } else {
                    calculCoutTotal();
                }
            }
        });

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
        tvcs[12] = findViewById(R.id.tv_choix_elargi13);
        tvcs[13] = findViewById(R.id.tv_choix_elargi14);
        tvcs[14] = findViewById(R.id.tv_choix_elargi15);
        tvcs[15] = findViewById(R.id.tv_choix_elargi16);
        tvcs[16] = findViewById(R.id.tv_choix_elargi17);
        tvcs[17] = findViewById(R.id.tv_choix_elargi18);
        tvcs[18] = findViewById(R.id.tv_choix_elargi19);
        tvcs[19] = findViewById(R.id.tv_choix_elargi20);
        tvcs[20] = findViewById(R.id.tv_choix_elargi21);
        tvcs[21] = findViewById(R.id.tv_choix_elargi22);
        tvcs[22] = findViewById(R.id.tv_choix_elargi23);
        tvcs[23] = findViewById(R.id.tv_choix_elargi24);

        // Each slot listener is given its own index, which ties a tapped slot to its position in
        // tvcs.
        for (int i = 0; i < tvcs.length; ++i) {
            tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i], i));
        }

        //Listes des chevaux non partant et non partant déclarés
        nonPartantsDeclares = listeChevauxNonPartantsDeclares != null ? listeChevauxNonPartantsDeclares : nonPartantsDeclares;
        // "".split(";") yields one empty element, not an empty array. That is why the count below
        // checks for an empty string instead of trusting the array length.
        chevauxPartantsNonPartantsDeclares = nonPartantsDeclares.split(";");

        nonPartants = listeChevauxNonPartants != null ? listeChevauxNonPartants : nonPartants;
        chevauxPartantsNonPartants = nonPartants.split(";");

        //Liste des chevaux partants courant
        chevauxPartants = listeChevauxPartants.split(";");
        chevauxPartantTextView = new TextView[chevauxPartants.length];

        // When declared non-runners exist, they are subtracted from the runner count. For example,
        // "1;2;3;4;5" with "3" gives 5 - 1 = 4. With none declared, the full list length is used.
        nbreChevauxPartants = !nonPartantsDeclares.equals("") ?
                (chevauxPartants.length - chevauxPartantsNonPartantsDeclares.length) :
                chevauxPartants.length;

        nbreChevauxAutorises = nbreChevauxPartants;

        // Runner i is shown in cheval(i+1)TextView, in the order the numbers appear in the
        // course's list.
        for(int i = 0; i<chevauxPartants.length; ++i){

            if(i == 0) {
                chevauxPartantTextView[i] = cheval1TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 1) {
                chevauxPartantTextView[i] = cheval2TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 2) {
                chevauxPartantTextView[i] = cheval3TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 3) {
                chevauxPartantTextView[i] = cheval4TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 4) {
                chevauxPartantTextView[i] = cheval5TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 5) {
                chevauxPartantTextView[i] = cheval6TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 6) {
                chevauxPartantTextView[i] = cheval7TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 7) {
                chevauxPartantTextView[i] = cheval8TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 8) {
                chevauxPartantTextView[i] = cheval9TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 9) {
                chevauxPartantTextView[i] = cheval10TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 10) {
                chevauxPartantTextView[i] = cheval11TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 11) {
                chevauxPartantTextView[i] = cheval12TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 12) {
                chevauxPartantTextView[i] = cheval13TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 13) {
                chevauxPartantTextView[i] = cheval14TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 14) {
                chevauxPartantTextView[i] = cheval15TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 15) {
                chevauxPartantTextView[i] = cheval16TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 16) {
                chevauxPartantTextView[i] = cheval17TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 17) {
                chevauxPartantTextView[i] = cheval18TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 18) {
                chevauxPartantTextView[i] = cheval19TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 19) {
                chevauxPartantTextView[i] = cheval20TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 20) {
                chevauxPartantTextView[i] = cheval21TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 21) {
                chevauxPartantTextView[i] = cheval22TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }

            if(i == 22) {
                chevauxPartantTextView[i] = cheval23TextView;

                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
        }

        // For champ-total codes, the first empty horse cell from the third onward receives an "X"
        // so the user can pick a variable slot.
        if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            if(cheval3TextView.getText().equals("")){
                cheval3TextView.setText("X");
            }else if(cheval4TextView.getText().equals("")){
                cheval4TextView.setText("X");
            }else if(cheval5TextView.getText().equals("")){
                cheval5TextView.setText("X");
            }else if(cheval6TextView.getText().equals("")){
                cheval6TextView.setText("X");
            }else if(cheval7TextView.getText().equals("")){
                cheval7TextView.setText("X");
            }else if(cheval8TextView.getText().equals("")){
                cheval8TextView.setText("X");
            }else if(cheval9TextView.getText().equals("")){
                cheval9TextView.setText("X");
            }else if(cheval10TextView.getText().equals("")){
                cheval10TextView.setText("X");
            }else if(cheval11TextView.getText().equals("")){
                cheval11TextView.setText("X");
            }else if(cheval12TextView.getText().equals("")){
                cheval12TextView.setText("X");
            }else if(cheval13TextView.getText().equals("")){
                cheval13TextView.setText("X");
            }else if(cheval14TextView.getText().equals("")){
                cheval14TextView.setText("X");
            }else if(cheval15TextView.getText().equals("")){
                cheval15TextView.setText("X");
            }else if(cheval16TextView.getText().equals("")){
                cheval16TextView.setText("X");
            }else if(cheval17TextView.getText().equals("")){
                cheval17TextView.setText("X");
            }else if(cheval18TextView.getText().equals("")){
                cheval18TextView.setText("X");
            }else if(cheval19TextView.getText().equals("")){
                cheval19TextView.setText("X");
            }else if(cheval20TextView.getText().equals("")){
                cheval20TextView.setText("X");
            }else if(cheval21TextView.getText().equals("")){
                cheval21TextView.setText("X");
            }else if(cheval22TextView.getText().equals("")){
                cheval22TextView.setText("X");
            }else if(cheval23TextView.getText().equals("")){
                cheval23TextView.setText("X");
            }else if(cheval24TextView.getText().equals("")){
                cheval24TextView.setText("X");
            }
        }
        // Cells whose number appears in the declared non-runner list get the declared non-runner
        // background.
        for(int i=0; i<chevauxPartants.length; i++){
            for(int j=0; j<chevauxPartantsNonPartantsDeclares.length; j++){
                if(chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        // This pass runs after the declared one, so a number present in both lists ends with the
        // non-runner background.
        for(int i=0; i<chevauxPartants.length; i++){
            for(int j=0; j<chevauxPartantsNonPartants.length; j++){
                if(chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }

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

        // The keyboard is closed once setup ends, so it does not open over the board when the
        // screen first appears.
        Configuration.fermerClavier(this, nbreJeuEditText);
    }
}
