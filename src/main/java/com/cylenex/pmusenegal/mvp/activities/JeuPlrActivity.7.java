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
import com.cylenex.pmusenegal.mvp.presenter.JeuPlrPresenter;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.pedro.vlc.VlcListener;

import javax.inject.Inject;

/**
 * Screen for building and submitting a PLR bet on one race. It reads the race from the intent,
 * lays its horse numbers onto a fixed grid of 24 cells and validates the combination according to
 * combinaison's code. It recomputes the total cost whenever the selection or the number of games
 * changes, and sends the bet through JeuPlrPresenter after two confirmation dialogs. It also acts
 * as the view, player listener and input listener for that presenter and player.
 */
public class JeuPlrActivity extends BaseApp implements JeuPlrView,VlcListener, View.OnClickListener, LecteurRtmlView , View.OnFocusChangeListener, View.OnTouchListener {

    private Button validerButton;
    private EditText nbreJeuEditText;
    private ImageView ccImageView;
    private ImageView programmeButton;

    private LinearLayout containJeuLinearLayout;
    private LinearLayout indicationLinearLayout;
    private TextView coutTotalTextView, alrTextView;

    @Inject
    public Service services;
    private OffreData offre;
    private SessionPlrData course;
    private ImageButton trioButton;
    private ImageButton jumeleButton;
    private ImageButton pariSimpleButton;
    private Dialog dialog;
    private View includeChoiceHorses1;
    private View includeChoiceHorses2;
    private ImageView effacerImageView;

    private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView, cheval8TextView,
            cheval9TextView, cheval10TextView, cheval11TextView, cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView,
            cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView;
    private TextView prixBaseTextView;
    TextView[] chevauxPartantTextView;

    /**
     * Index into tvcs of the combination cell that the eraser button clears. It must stay within
     * 0..23, or tvcs[positionCombinaison] throws.
     */
    private int positionCombinaison = 1;

    /**
     * Flag read as 0 or 1 only. The dialogs show 0 as "Non" and 1 as "Oui", and any other value
     * leaves that label unset.
     */
    private int cc = 0;

    private String listeChevauxChoisi = "";
    private int nbreChevauxChoisi = 0;
    private String listeChevauxNonPartants = "";
    private String listeChevauxNonPartantsDeclares = "";
    private int prixBase = 0;
    private Dialog dialogConfirmation;
    private int coutTotal;
    private CombinaisonData combinaison;

    private TextView heureFermetureTextView;
    private TextView choix1TextView;
    private TextView choix2TextView;
    private TextView choix3TextView;
    private TextView choix4TextView;
    private TextView choix5TextView;
    private TextView hippodromeCourseTextView;
    private TextView dateCourseTextView;
    private TextView titreJeuTextView;
    private TextView titreCourseTextView;
    private TextView ordreCOurseTextView;
    private TextView ccTextView;
    /**
     * Fixed at 24 slots to match the 24 tv_choix_elargi cells bound in onCreate. Every loop over
     * tvcs assumes exactly this length.
     */
    private TextView[] tvcs = new TextView[24];
    private String[] chevauxPartants;
    private String listeChevauxPartants = "";
    private String[] chevauxPartantsNonPartants;
    private String[] chevauxPartantsNonPartantsDeclares;
    private String msgCombinaisonInvalide = "";
    /**
     * Lower bound on nbreChevauxChoisi for the default branch of the validate button. When it is
     * 1, the warning switches to the singular "cheval".
     */
    private int minChevauxChoisi = 6;
    /**
     * The eraser only refuses to clear a cell when both cc and this flag are non-zero.
     */
    private int blocageCC = 0;
    /**
     * Number of slots in a champ combination. Horses plus X marks must add up to exactly this
     * value, for example 2 horses + 1 X = 3.
     */
    private int nbreCase = 3;//Le 3 signifie la taille de la combinaison


    /**
     * Player lecteur media.
     */
    private SurfaceView surfaceView;
    /**
     * Replaced in onCreate before anything reads it, so this initial value never reaches the
     * player.
     */
    private String mFilePath = "http://videos.example/videos/OUT_2019/Course_172890_hq.mp4";


    private int nbreChevauxPartants;

    private String nonPartantsDeclares = "";
    private String nonPartants="";
    /**
     * Overwritten in onCreate with the computed count of runners, so the 12 only holds until then.
     */
    private int nbreChevauxAutorises =12;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu_plr);
        // Fills the @Inject field services. The presenters built in the confirm handlers receive
        // whatever is set here.
        getDeps().inject(this);
        // The stream address is set here, after injection, and supersedes the field initializer.
        mFilePath = "rtmp://streaming.example:1935/pmu/zoom";


        surfaceView = (SurfaceView)findViewById(R.id.surfaceView);

        // Requires the launching intent to carry extras with a Serializable SessionPlrData under
        // "course". With no extras, getExtras() returns null and this line throws.
        course = (SessionPlrData)getIntent().getExtras().getSerializable("course");
        offre = new OffreData();
        // Empty base price until an offer is chosen. This value is what jeu() receives as the base
        // price if no offer replaces it.
        offre.setBasePrice("");
        combinaison = new CombinaisonData();
        // This initial code matches none of the PLR_ codes tested below. Until combinaison is
        // replaced, every dispatch falls through to calculCoutTotal() and to the plain-selection
        // branch of the validate button.
        combinaison.setCombinationCode("hsdhsh");
        ordreCOurseTextView = (TextView) findViewById(R.id.tv_ordre_course);
        // Race order is shown as "C" followed by the position, e.g. position 4 gives "C4".
        ordreCOurseTextView.setText("C"+course.getPosition());
        indicationLinearLayout = (LinearLayout)findViewById(R.id.ll_indication);
        alrTextView = (TextView) findViewById(R.id.tv_alr);
        alrTextView.setVisibility(View.GONE);
        alrTextView.setText("PLR");
        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);
        effacerImageView = (ImageView) findViewById(R.id.img_effacer);


        // Clears the cell at positionCombinaison and then recomputes the cost with the calculation
        // that matches the current combination code. The cost display must follow every edit to
        // the grid.
        effacerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing stays allowed as long as either flag is 0. Only when cc and blocageCC
                // are both set is the combination treated as locked.
                if(cc == 0 || blocageCC == 0){
                    tvcs[positionCombinaison].setText("");

                    // Same dispatch on combination code as in the number-of-games watcher. Both
                    // places must list the same codes, or the two paths will compute the cost
                    // differently.
                    if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
                        calculCoutTotalTrioChampTotal();
                    }else if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
                        calculCoutTotalTrioChampReduit();
                    }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")||combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")){
                        calculCoutTotalJumeleChampTotal();
                    }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")||combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")){
                        calculCoutTotalJumeleChampReduit();
                    }else {
                        calculCoutTotal();
                    }
                }else{
                    // The user sees this message only when both flags lock the combination. In
                    // that case nothing is cleared.
                    Configuration.afficheMesssageDialog(JeuPlrActivity.this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
                }



            }
        });


        includeChoiceHorses1 = (View) findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2 = (View) findViewById(R.id.layout_content_choice_horses2);
        // The second horse layout is shown and the first hidden. All later lookups assume the
        // 24-cell layout is the visible one.
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);
        choix1TextView = (TextView) findViewById(R.id.tv_choix1);
        choix2TextView = (TextView) findViewById(R.id.tv_choix2);
        choix3TextView = (TextView) findViewById(R.id.tv_choix3);
        choix4TextView = (TextView) findViewById(R.id.tv_choix4);
        choix5TextView = (TextView) findViewById(R.id.tv_choix5);

        // May be null. The null check happens later, before the value is split.
        listeChevauxNonPartants = course.getNonDeclared();
        // Null non-runner and horse lists are turned into "" so that split(";") further down never
        // meets null.
        if(course.getNonRunner()==null){
            listeChevauxNonPartantsDeclares = "";
        }else {
            listeChevauxNonPartantsDeclares = course.getNonRunner();
        }
        if(course.getHorseNumbers()==null){
            listeChevauxPartants = "";
        }else {
            listeChevauxPartants = course.getHorseNumbers();
        }


        hippodromeCourseTextView = (TextView) findViewById(R.id.tv_titre_hippodrome);
        titreCourseTextView = (TextView) findViewById(R.id.tv_titre_course);
        // Selection is turned on so that a long race title can scroll as a marquee.
        titreCourseTextView.setSelected(true);
        titreCourseTextView.setText(course.getPriceName());
        hippodromeCourseTextView.setText(course.getStadium());
        dateCourseTextView = (TextView) findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(course.getGameDate());
        heureFermetureTextView = (TextView) findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(course.getStartTime());
        titreJeuTextView = (TextView) findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText("");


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
        // Starts at prixBase, which is 0 here. The confirmation dialogs show this value until a
        // cost calculation overwrites it.
        coutTotal = prixBase;

        validerButton = (Button) findViewById(R.id.btn_valider);
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number of games is checked first. If it fails, no dialog opens and nothing
                // is sent.
                if(verifNbreJeu()==false){
                    return;
                }
                // Champ total codes: the bet mixes fixed horses with X slots, and the X count is
                // not limited by a list of variants.
                if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") ||
                        combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                    // Valid when at least one horse is set, not every slot is a horse, at least
                    // one X is present and horses plus X fill all nbreCase slots. With nbreCase 3,
                    // both 1 horse + 2 X and 2 horses + 1 X pass.
                    if (getNbreChoisi() > 0 && getNbreChoisi()<nbreCase && getNbreChampX()>0 && (getNbreChampX() + getNbreChoisi() == nbreCase)) {

                        // Non-cancellable, so the user must press confirm or cancel. A tap outside
                        // or the back key cannot leave the dialog half-handled.
                        dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                        //setting custom layout to dialog
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        //adding text dynamically
                        dialog.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                        ProgressBar jeuProgressBar = (ProgressBar)dialog.findViewById(R.id.jeu_progress);

                        TextView dialogChoix1 = (TextView) dialog.findViewById(R.id.tv_choix1);
                        TextView dialogChoix2 = (TextView) dialog.findViewById(R.id.tv_choix2);
                        TextView dialogChoix3 = (TextView) dialog.findViewById(R.id.tv_choix3);
                        TextView dialogChoix4 = (TextView) dialog.findViewById(R.id.tv_choix4);
                        TextView dialogChoix5 = (TextView) dialog.findViewById(R.id.tv_choix5);

                        // Only the first choice cell gets the white shape, which sets it apart
                        // from the others.
                        dialogChoix1.setBackground( ContextCompat.getDrawable(JeuPlrActivity.this,R.drawable.forme_choix_combinaison__blanc));
                        String choix1 = choix1TextView.getText().toString();
                        String choix2 = choix2TextView.getText().toString();
                        String choix3 = choix3TextView.getText().toString();
                        String choix4 = choix4TextView.getText().toString();
                        String choix5 = choix5TextView.getText().toString();

                        dialogChoix1.setText(choix1TextView.getText().toString());
                        dialogChoix2.setText(choix2TextView.getText().toString());
                        dialogChoix3.setText(choix3TextView.getText().toString());
                        dialogChoix4.setText(choix4TextView.getText().toString());
                        dialogChoix5.setText(choix5TextView.getText().toString());
                        // For these codes only choices 1 and 5 stay visible in the dialog.
                        dialogChoix2.setVisibility(View.GONE);
                        dialogChoix3.setVisibility(View.GONE);
                        dialogChoix4.setVisibility(View.GONE);

                        TextView nbreJeu = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbreJeu.setText(nbreJeuEditText.getText().toString());

                        TextView coutTotCmb = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        coutTotCmb.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));



                        TextView contChamp = (TextView) dialog.findViewById(R.id.tv_cc);
                        TextView valContChamp = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            valContChamp.setText("Non");
                        }
                        if (cc == 1) {
                            valContChamp.setText("Oui");
                        }
                        // The cc row is hidden for champ total combinations even though its value
                        // is set just above.
                        valContChamp.setVisibility(View.GONE);
                        contChamp.setVisibility(View.GONE);
                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button dialogButton2 = (Button) dialog.findViewById(R.id.btn_dialog_annuler);
                        // The first dialog only leads to a second confirmation dialog. The bet is
                        // sent only from that second dialog's confirm button.
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConfirmation = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                                //setting custom layout to dialog
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                //adding text dynamically
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                                ProgressBar jeuProgress = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                Button dialogButton3 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button dialogButton4 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                                dialogButton3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // All four buttons of both dialogs are disabled before the
                                        // request goes out. A second tap therefore cannot submit
                                        // the same bet twice while the call is pending.
                                        dialogButton3.setEnabled(false);
                                        dialogButton4.setEnabled(false);
                                        // Shows progress until the presenter reports back through
                                        // the JeuPlrView callbacks.
                                        jeuProgress.setVisibility(View.VISIBLE);

                                        dialogButton.setEnabled(false);
                                        dialogButton2.setEnabled(false);
                                        int reponse = cc;
                                        // A new presenter is built per submission, with this
                                        // activity as both context and view.
                                        JeuPlrPresenter jeuPlrPresenter = new JeuPlrPresenter(JeuPlrActivity.this, services, JeuPlrActivity.this);
                                        // The token is sent with a "Bearer " prefix, as the
                                        // Authorization header format expects.
                                        String accessToken = "Bearer " + Configuration.getToken(JeuPlrActivity.this).getId_token();
                                        // Champ total sends the horses from getChevauxChoisis()
                                        // and an empty variant list, because these combinations
                                        // have no variants.
                                        jeuPlrPresenter.jeu(accessToken, Configuration.getAcces(JeuPlrActivity.this).getTelephone(), getChevauxChoisis(),getNbreChoisi()+"", nbreJeuEditText.getText().toString(),offre.getBasePrice(),coutTotal+"",offre.getOfferCode(),course.getId(), combinaison.getId(), "");
                                    }
                                });
                                dialogButton4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogConfirmation.dismiss();
                                    }
                                });
                                dialogConfirmation.show();
                            }
                        });
                        dialogButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else {
                        // The first failing rule decides the message, so the checks are ordered
                        // from most to least basic.
                        if (getNbreChoisi() == 0) {
                            // No horse chosen means every slot would be an X, which these
                            // combinations do not accept.
                            msgCombinaisonInvalide = "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + nbreCase + " variables.";
                        } else if (getNbreChoisi() == nbreCase) {
                            // Every slot is a horse, so there is no X for a champ combination.
                            msgCombinaisonInvalide = "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + nbreCase + " chevaux.";
                        } else if (getNbreChampX() == 0) {
                            msgCombinaisonInvalide = "Votre combinaison doit avoir au moins un X.";
                        } else if (getNbreChampX() + getNbreChoisi() != nbreCase) {
                            msgCombinaisonInvalide = "Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.";
                        }

                        Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", msgCombinaisonInvalide);


                    }
                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") ||
                        combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                    // Champ réduit codes add one rule to champ total: the X count must not exceed
                    // the number of variants listed. For example, 2 X with 3 variants passes, and
                    // 2 X with 1 variant fails.
                    if ((getNbreChoisi() > 0 && getNbreChoisi()<nbreCase) && (getNbreChampX() + getNbreChoisi() == nbreCase)&&getNbreChampX()<=getNbreVariable()) {

                        dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                        //setting custom layout to dialog
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        //adding text dynamically
                        dialog.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                        // The variant list section is shown only for réduit combinations.
                        View varianteTextView = (View) dialog.findViewById(R.id.tv_liste_variante);
                        varianteTextView.setVisibility(View.VISIBLE);
                        View includeListeCheval = (View) dialog.findViewById(R.id.layout_content_variante);
                        includeListeCheval.setVisibility(View.VISIBLE);
                        TextView dialogChoix1 = (TextView) dialog.findViewById(R.id.tv_choix_elargi1);
                        TextView dialogChoix2 = (TextView) dialog.findViewById(R.id.tv_choix_elargi2);
                        TextView dialogChoix3 = (TextView) dialog.findViewById(R.id.tv_choix_elargi3);
                        TextView dialogChoix4 = (TextView) dialog.findViewById(R.id.tv_choix_elargi4);
                        TextView dialogChoix5 = (TextView) dialog.findViewById(R.id.tv_choix_elargi5);
                        TextView dialogChoix6 = (TextView) dialog.findViewById(R.id.tv_choix_elargi6);
                        TextView dialogChoix7 = (TextView) dialog.findViewById(R.id.tv_choix_elargi7);
                        TextView dialogChoix8 = (TextView) dialog.findViewById(R.id.tv_choix_elargi8);
                        TextView dialogChoix9 = (TextView) dialog.findViewById(R.id.tv_choix_elargi9);
                        TextView dialogChoix10 = (TextView) dialog.findViewById(R.id.tv_choix_elargi10);
                        TextView dialogChoix11 = (TextView) dialog.findViewById(R.id.tv_choix_elargi11);
                        TextView dialogChoix12 = (TextView) dialog.findViewById(R.id.tv_choix_elargi12);
                        TextView dialogChoix13 = (TextView) dialog.findViewById(R.id.tv_choix_elargi13);
                        TextView dialogChoix14 = (TextView) dialog.findViewById(R.id.tv_choix_elargi14);
                        TextView dialogChoix15 = (TextView) dialog.findViewById(R.id.tv_choix_elargi15);
                        TextView dialogChoix16 = (TextView) dialog.findViewById(R.id.tv_choix_elargi16);
                        TextView dialogChoix17 = (TextView) dialog.findViewById(R.id.tv_choix_elargi17);
                        TextView dialogChoix18 = (TextView) dialog.findViewById(R.id.tv_choix_elargi18);
                        TextView dialogChoix19 = (TextView) dialog.findViewById(R.id.tv_choix_elargi19);
                        TextView dialogChoix20 = (TextView) dialog.findViewById(R.id.tv_choix_elargi20);
                        TextView dialogChoix21 = (TextView) dialog.findViewById(R.id.tv_choix_elargi21);
                        TextView dialogChoix22 = (TextView) dialog.findViewById(R.id.tv_choix_elargi22);
                        TextView dialogChoix23 = (TextView) dialog.findViewById(R.id.tv_choix_elargi23);
                        TextView dialogChoix24 = (TextView) dialog.findViewById(R.id.tv_choix_elargi24);
                        // Maps index i to the dialog cell tv_choix_elargi(i+1), so chevChoix[0] is
                        // the first cell.
                        TextView[] chevChoix = new TextView[24];

                        chevChoix[0] = dialogChoix1;
                        chevChoix[1] = dialogChoix2;
                        chevChoix[2] = dialogChoix3;
                        chevChoix[3] = dialogChoix4;
                        chevChoix[4] = dialogChoix5;
                        chevChoix[5] = dialogChoix6;
                        chevChoix[6] = dialogChoix7;
                        chevChoix[7] = dialogChoix8;
                        chevChoix[8] = dialogChoix9;
                        chevChoix[9] = dialogChoix10;
                        chevChoix[10] = dialogChoix11;
                        chevChoix[11] = dialogChoix12;
                        chevChoix[12] = dialogChoix13;
                        chevChoix[13] = dialogChoix14;
                        chevChoix[14] = dialogChoix15;
                        chevChoix[15] = dialogChoix16;
                        chevChoix[16] = dialogChoix17;
                        chevChoix[17] = dialogChoix18;
                        chevChoix[18] = dialogChoix19;
                        chevChoix[19] = dialogChoix20;
                        chevChoix[20] = dialogChoix21;
                        chevChoix[21] = dialogChoix22;
                        chevChoix[22] = dialogChoix23;
                        chevChoix[23] = dialogChoix24;

                        // Variants are separated by ";" and written into the first cells in order.
                        // A list with more than 24 entries would index past chevChoix.
                        String[] listeCheval = getListeVariable().split(";");
                        for (int i = 0; i < listeCheval.length; i++) {
                            // Filled variant cells get an orange background so that they stand
                            // apart from the empty ones.
                            chevChoix[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                            chevChoix[i].setText(listeCheval[i]);
                        }

                        TextView dialogChoix01 = (TextView) dialog.findViewById(R.id.tv_choix1);
                        TextView dialogChoix02 = (TextView) dialog.findViewById(R.id.tv_choix2);
                        TextView dialogChoix03 = (TextView) dialog.findViewById(R.id.tv_choix3);
                        TextView dialogChoix04 = (TextView) dialog.findViewById(R.id.tv_choix4);
                        TextView dialogChoix05 = (TextView) dialog.findViewById(R.id.tv_choix5);

                        dialogChoix01.setBackground( ContextCompat.getDrawable(JeuPlrActivity.this,R.drawable.forme_choix_combinaison__blanc));
                        String choix1 = choix1TextView.getText().toString();
                        String choix2 = choix2TextView.getText().toString();
                        String choix3 = choix3TextView.getText().toString();
                        String choix4 = choix4TextView.getText().toString();
                        String choix5 = choix5TextView.getText().toString();

                        dialogChoix01.setText(choix1TextView.getText().toString());
                        dialogChoix02.setText(choix2TextView.getText().toString());
                        dialogChoix03.setText(choix3TextView.getText().toString());
                        dialogChoix04.setText(choix4TextView.getText().toString());
                        dialogChoix05.setText(choix5TextView.getText().toString());
                        dialogChoix02.setVisibility(View.GONE);
                        dialogChoix03.setVisibility(View.GONE);
                        dialogChoix04.setVisibility(View.GONE);

                        TextView nbreJeu = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbreJeu.setText(nbreJeuEditText.getText().toString());

                        TextView coutTotCmb = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        coutTotCmb.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                        TextView valContChamp = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            valContChamp.setText("Non");
                        }
                        if (cc == 1) {
                            valContChamp.setText("Oui");
                        }


                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button dialogButton2 = (Button) dialog.findViewById(R.id.btn_dialog_annuler);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConfirmation = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                                //setting custom layout to dialog
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                //adding text dynamically
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                                ProgressBar jeuProgress = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                Button dialogButton2 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button dialogButton3 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                                // The local names shadow the dialog's buttons. Here dialogButton2
                                // and dialogButton3 refer to confirm and cancel on the second
                                // dialog, not to the first one.
                                dialogButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogButton2.setEnabled(false);
                                        dialogButton3.setEnabled(false);
                                        jeuProgress.setVisibility(View.VISIBLE);
                                        dialogButton2.setEnabled(false);
                                        dialogButton3.setEnabled(false);
                                        int reponse = cc;
                                        JeuPlrPresenter jeuPlrPresenter = new JeuPlrPresenter(JeuPlrActivity.this, services, JeuPlrActivity.this);
                                        String accessToken = "Bearer " + Configuration.getToken(JeuPlrActivity.this).getId_token();
                                        // Réduit sends the variant list as the last argument,
                                        // whereas champ total sends "".
                                        jeuPlrPresenter.jeu(accessToken, Configuration.getAcces(JeuPlrActivity.this).getTelephone(), getChevauxChoisis(),getNbreChoisi()+"", nbreJeuEditText.getText().toString(),offre.getBasePrice(),coutTotal+"",offre.getOfferCode(),course.getId(), combinaison.getId(), getListeVariable());
                                    }
                                });
                                dialogButton3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogConfirmation.dismiss();
                                    }
                                });
                                dialogConfirmation.show();
                            }
                        });
                        dialogButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else {
                        if (getNbreChoisi() == 0) {
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + nbreCase + " variables.");
                        } else if (getNbreChoisi() == nbreCase) {
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + nbreCase + " chevaux.");
                        } else if (getNbreChampX() == 0) {
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu","Votre combinaison doit avoir au moins un X.");
                        } else if (getNbreChampX() + getNbreChoisi() != nbreCase) {
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu","Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.");
                        }else if(getNbreChampX()>getNbreVariable()){
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu","Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                        }
                    }
                } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                    // Same acceptance rule as the champ total branch above: some horses, at least
                    // one X, and nbreCase slots filled.
                    if ((getNbreChoisi() > 0 && getNbreChoisi()<nbreCase)&&getNbreChampX()>0 && (getNbreChampX() + getNbreChoisi() == nbreCase)) {

                        dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                        //setting custom layout to dialog
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        //adding text dynamically
                        dialog.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                        ProgressBar jeuProgressBar = (ProgressBar)dialog.findViewById(R.id.jeu_progress);
                        TextView dialogChoix1 = (TextView) dialog.findViewById(R.id.tv_choix1);
                        TextView dialogChoix2 = (TextView) dialog.findViewById(R.id.tv_choix2);
                        TextView dialogChoix3 = (TextView) dialog.findViewById(R.id.tv_choix3);
                        TextView dialogChoix4 = (TextView) dialog.findViewById(R.id.tv_choix4);
                        TextView dialogChoix5 = (TextView) dialog.findViewById(R.id.tv_choix5);

                        dialogChoix1.setBackground( ContextCompat.getDrawable(JeuPlrActivity.this,R.drawable.forme_choix_combinaison__blanc));
                        String choix1 = choix1TextView.getText().toString();
                        String choix2 = choix2TextView.getText().toString();
                        String choix3 = choix3TextView.getText().toString();
                        String choix4 = choix4TextView.getText().toString();
                        String choix5 = choix5TextView.getText().toString();


                        dialogChoix1.setText(choix1TextView.getText().toString());
                        dialogChoix2.setText(choix2TextView.getText().toString());
                        dialogChoix3.setText(choix3TextView.getText().toString());
                        dialogChoix4.setText(choix4TextView.getText().toString());
                        dialogChoix5.setText(choix5TextView.getText().toString());
                        // Choices 1, 2 and 5 stay visible in this dialog.
                        dialogChoix3.setVisibility(View.GONE);
                        dialogChoix4.setVisibility(View.GONE);


                        TextView nbreJeu = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbreJeu.setText(nbreJeuEditText.getText().toString());

                        TextView coutTotCmb = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        coutTotCmb.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));


                        TextView contChamp = (TextView) dialog.findViewById(R.id.tv_cc);
                        TextView valContChamp = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            valContChamp.setText("Non");
                        }
                        if (cc == 1) {
                            valContChamp.setText("Oui");
                        }
                        valContChamp.setVisibility(View.GONE);
                        contChamp.setVisibility(View.GONE);
                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button dialogButton2 = (Button) dialog.findViewById(R.id.btn_dialog_annuler);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConfirmation = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                                //setting custom layout to dialog
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                //adding text dynamically
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                                ProgressBar jeuProgress = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                Button dialogButton3 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button dialogButton4 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                                dialogButton3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogButton3.setEnabled(false);
                                        dialogButton4.setEnabled(false);
                                        jeuProgress.setVisibility(View.VISIBLE);
                                        dialogButton.setEnabled(false);
                                        dialogButton2.setEnabled(false);

                                        int reponse = cc;
                                        JeuPlrPresenter jeuPlrPresenter = new JeuPlrPresenter(JeuPlrActivity.this, services, JeuPlrActivity.this);
                                        String accessToken = "Bearer " + Configuration.getToken(JeuPlrActivity.this).getId_token();
                                        jeuPlrPresenter.jeu(accessToken, Configuration.getAcces(JeuPlrActivity.this).getTelephone(), getChevauxChoisis(),getNbreChoisi()+"", nbreJeuEditText.getText().toString(),offre.getBasePrice(),coutTotal+"",offre.getOfferCode(),course.getId(), combinaison.getId(), "");
                                    }
                                });
                                dialogButton4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogConfirmation.dismiss();
                                    }
                                });
                                dialogConfirmation.show();
                            }
                        });
                        dialogButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else {
                        if (getNbreChoisi() == 0) {
                            msgCombinaisonInvalide = "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + nbreCase + " variables.";
                        } else if (getNbreChoisi() == nbreCase) {
                            msgCombinaisonInvalide = "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + nbreCase + " chevaux.";
                        } else if (getNbreChampX() == 0) {
                            msgCombinaisonInvalide = "Votre combinaison doit avoir au moins un X.";
                        } else if (getNbreChampX() + getNbreChoisi() != nbreCase) {
                            msgCombinaisonInvalide = "Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.";
                        }

                        Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", msgCombinaisonInvalide);


                    }
                } else if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT") ){
                    // Same acceptance rule as the jumelé réduit branch, including the limit of X
                    // count against variants.
                    if ((getNbreChoisi() > 0 && getNbreChoisi()<nbreCase) && (getNbreChampX() + getNbreChoisi() == nbreCase)&&getNbreChampX()<=getNbreVariable()) {

                        dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                        //setting custom layout to dialog
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        //adding text dynamically
                        dialog.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                        View varianteTextView = (View) dialog.findViewById(R.id.tv_liste_variante);
                        varianteTextView.setVisibility(View.VISIBLE);
                        View includeListeCheval = (View) dialog.findViewById(R.id.layout_content_variante);
                        includeListeCheval.setVisibility(View.VISIBLE);
                        TextView dialogChoix1 = (TextView) dialog.findViewById(R.id.tv_choix_elargi1);
                        TextView dialogChoix2 = (TextView) dialog.findViewById(R.id.tv_choix_elargi2);
                        TextView dialogChoix3 = (TextView) dialog.findViewById(R.id.tv_choix_elargi3);
                        TextView dialogChoix4 = (TextView) dialog.findViewById(R.id.tv_choix_elargi4);
                        TextView dialogChoix5 = (TextView) dialog.findViewById(R.id.tv_choix_elargi5);
                        TextView dialogChoix6 = (TextView) dialog.findViewById(R.id.tv_choix_elargi6);
                        TextView dialogChoix7 = (TextView) dialog.findViewById(R.id.tv_choix_elargi7);
                        TextView dialogChoix8 = (TextView) dialog.findViewById(R.id.tv_choix_elargi8);
                        TextView dialogChoix9 = (TextView) dialog.findViewById(R.id.tv_choix_elargi9);
                        TextView dialogChoix10 = (TextView) dialog.findViewById(R.id.tv_choix_elargi10);
                        TextView dialogChoix11 = (TextView) dialog.findViewById(R.id.tv_choix_elargi11);
                        TextView dialogChoix12 = (TextView) dialog.findViewById(R.id.tv_choix_elargi12);
                        TextView dialogChoix13 = (TextView) dialog.findViewById(R.id.tv_choix_elargi13);
                        TextView dialogChoix14 = (TextView) dialog.findViewById(R.id.tv_choix_elargi14);
                        TextView dialogChoix15 = (TextView) dialog.findViewById(R.id.tv_choix_elargi15);
                        TextView dialogChoix16 = (TextView) dialog.findViewById(R.id.tv_choix_elargi16);
                        TextView dialogChoix17 = (TextView) dialog.findViewById(R.id.tv_choix_elargi17);
                        TextView dialogChoix18 = (TextView) dialog.findViewById(R.id.tv_choix_elargi18);
                        TextView dialogChoix19 = (TextView) dialog.findViewById(R.id.tv_choix_elargi19);
                        TextView dialogChoix20 = (TextView) dialog.findViewById(R.id.tv_choix_elargi20);
                        TextView dialogChoix21 = (TextView) dialog.findViewById(R.id.tv_choix_elargi21);
                        TextView dialogChoix22 = (TextView) dialog.findViewById(R.id.tv_choix_elargi22);
                        TextView dialogChoix23 = (TextView) dialog.findViewById(R.id.tv_choix_elargi23);
                        TextView dialogChoix24 = (TextView) dialog.findViewById(R.id.tv_choix_elargi24);
                        TextView[] chevChoix = new TextView[24];

                        chevChoix[0] = dialogChoix1;
                        chevChoix[1] = dialogChoix2;
                        chevChoix[2] = dialogChoix3;
                        chevChoix[3] = dialogChoix4;
                        chevChoix[4] = dialogChoix5;
                        chevChoix[5] = dialogChoix6;
                        chevChoix[6] = dialogChoix7;
                        chevChoix[7] = dialogChoix8;
                        chevChoix[8] = dialogChoix9;
                        chevChoix[9] = dialogChoix10;
                        chevChoix[10] = dialogChoix11;
                        chevChoix[11] = dialogChoix12;
                        chevChoix[12] = dialogChoix13;
                        chevChoix[13] = dialogChoix14;
                        chevChoix[14] = dialogChoix15;
                        chevChoix[15] = dialogChoix16;
                        chevChoix[16] = dialogChoix17;
                        chevChoix[17] = dialogChoix18;
                        chevChoix[18] = dialogChoix19;
                        chevChoix[19] = dialogChoix20;
                        chevChoix[20] = dialogChoix21;
                        chevChoix[21] = dialogChoix22;
                        chevChoix[22] = dialogChoix23;
                        chevChoix[23] = dialogChoix24;

                        String[] listeCheval = getListeVariable().split(";");
                        for (int i = 0; i < listeCheval.length; i++) {
                            chevChoix[i].setBackgroundColor(Color.parseColor("#fe8e04"));
                            chevChoix[i].setText(listeCheval[i]);
                        }

                        TextView dialogChoix01 = (TextView) dialog.findViewById(R.id.tv_choix1);
                        TextView dialogChoix02 = (TextView) dialog.findViewById(R.id.tv_choix2);
                        TextView dialogChoix03 = (TextView) dialog.findViewById(R.id.tv_choix3);
                        TextView dialogChoix04 = (TextView) dialog.findViewById(R.id.tv_choix4);
                        TextView dialogChoix05 = (TextView) dialog.findViewById(R.id.tv_choix5);

                        dialogChoix01.setBackground( ContextCompat.getDrawable(JeuPlrActivity.this,R.drawable.forme_choix_combinaison__blanc));
                        String choix1 = choix1TextView.getText().toString();
                        String choix2 = choix2TextView.getText().toString();
                        String choix3 = choix3TextView.getText().toString();
                        String choix4 = choix4TextView.getText().toString();
                        String choix5 = choix5TextView.getText().toString();

                        dialogChoix01.setText(choix1TextView.getText().toString());
                        dialogChoix02.setText(choix2TextView.getText().toString());
                        dialogChoix03.setText(choix3TextView.getText().toString());
                        dialogChoix04.setText(choix4TextView.getText().toString());
                        dialogChoix05.setText(choix5TextView.getText().toString());
                        // Choices 1, 2 and 5 stay visible in this dialog.
                        dialogChoix03.setVisibility(View.GONE);
                        dialogChoix04.setVisibility(View.GONE);

                        TextView nbreJeu = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbreJeu.setText(nbreJeuEditText.getText().toString());

                        TextView coutTotCmb = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        coutTotCmb.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                        TextView valContChamp = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            valContChamp.setText("Non");
                        }
                        if (cc == 1) {
                            valContChamp.setText("Oui");
                        }


                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button dialogButton2 = (Button) dialog.findViewById(R.id.btn_dialog_annuler);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConfirmation = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                                //setting custom layout to dialog
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                //adding text dynamically
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                                ProgressBar jeuProgress = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                Button dialogButton2 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button dialogButton3 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                                dialogButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogButton2.setEnabled(false);
                                        dialogButton3.setEnabled(false);
                                       jeuProgress.setVisibility(View.VISIBLE);
                                        dialogButton2.setEnabled(false);
                                        dialogButton3.setEnabled(false);
                                        int reponse = cc;
                                        JeuPlrPresenter jeuPlrPresenter = new JeuPlrPresenter(JeuPlrActivity.this, services, JeuPlrActivity.this);
                                        String accessToken = "Bearer " + Configuration.getToken(JeuPlrActivity.this).getId_token();
                                        jeuPlrPresenter.jeu(accessToken, Configuration.getAcces(JeuPlrActivity.this).getTelephone(), getChevauxChoisis(),getNbreChoisi()+"", nbreJeuEditText.getText().toString(),offre.getBasePrice(),coutTotal+"",offre.getOfferCode(),course.getId(), combinaison.getId(), getListeVariable());
                                    }
                                });
                                dialogButton3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogConfirmation.dismiss();
                                    }
                                });
                                dialogConfirmation.show();
                            }
                        });
                        dialogButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else {
                        if (getNbreChoisi() == 0) {
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", "Vous devez au moins choisir un  cheval, Vous ne pouvez avoir " + nbreCase + " variables.");
                        } else if (getNbreChoisi() == nbreCase) {
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", "Vous devez au moins choisir une  variable, Vous ne pouvez avoir " + nbreCase + " chevaux.");
                        } else if (getNbreChampX() == 0) {
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu","Votre combinaison doit avoir au moins un X.");
                        } else if (getNbreChampX() + getNbreChoisi() != nbreCase) {
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu","Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.");
                        }else if(getNbreChampX()>getNbreVariable()){
                            Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu","Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.");
                        }
                    }
                }else {
                    // Must run before the check below. It refreshes nbreChevauxChoisi and
                    // listeChevauxChoisi from the current grid.
                    getChoix();
                    // Plain selection needs at least minChevauxChoisi horses and a non-empty
                    // combination id. The id is what jeu() receives to identify the bet type.
                    if (nbreChevauxChoisi >= minChevauxChoisi && !combinaison.getId().equals("")) {

                        dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                        //setting custom layout to dialog
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.dialog_validation_jeu);
                        //adding text dynamically
                        dialog.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                        ProgressBar jeuProgressBar = (ProgressBar)dialog.findViewById(R.id.jeu_progress);

                        // These lookups target the dialog's own layouts and shadow the activity
                        // fields of the same name.
                        View includeChoiceHorses1 = (View) dialog.findViewById(R.id.layout_content_choice_horses1);
                        View includeChoiceHorses2 = (View) dialog.findViewById(R.id.layout_content_choice_horses2);
                        includeChoiceHorses2.setVisibility(View.VISIBLE);
                        includeChoiceHorses1.setVisibility(View.GONE);

                        TextView dialogChoix1 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi1);
                        TextView dialogChoix2 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi2);
                        TextView dialogChoix3 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi3);
                        TextView dialogChoix4 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi4);
                        TextView dialogChoix5 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi5);
                        TextView dialogChoix6 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi6);
                        TextView dialogChoix7 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi7);
                        TextView dialogChoix8 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi8);
                        TextView dialogChoix9 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi9);
                        TextView dialogChoix10 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi10);
                        TextView dialogChoix11 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi11);
                        TextView dialogChoix12 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi12);
                        TextView dialogChoix13 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi13);
                        TextView dialogChoix14 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi14);
                        TextView dialogChoix15 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi15);
                        TextView dialogChoix16 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi16);
                        TextView dialogChoix17 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi17);
                        TextView dialogChoix18 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi18);
                        TextView dialogChoix19 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi19);
                        TextView dialogChoix20 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi20);
                        TextView dialogChoix21 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi21);
                        TextView dialogChoix22 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi22);
                        TextView dialogChoix23 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi23);
                        TextView dialogChoix24 = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi24);
                        TextView[] chevChoix = new TextView[24];

                        chevChoix[0] = dialogChoix1;
                        chevChoix[1] = dialogChoix2;
                        chevChoix[2] = dialogChoix3;
                        chevChoix[3] = dialogChoix4;
                        chevChoix[4] = dialogChoix5;
                        chevChoix[5] = dialogChoix6;
                        chevChoix[6] = dialogChoix7;
                        chevChoix[7] = dialogChoix8;
                        chevChoix[8] = dialogChoix9;
                        chevChoix[9] = dialogChoix10;
                        chevChoix[10] = dialogChoix11;
                        chevChoix[11] = dialogChoix12;
                        chevChoix[12] = dialogChoix13;
                        chevChoix[13] = dialogChoix14;
                        chevChoix[14] = dialogChoix15;
                        chevChoix[15] = dialogChoix16;
                        chevChoix[16] = dialogChoix17;
                        chevChoix[17] = dialogChoix18;
                        chevChoix[18] = dialogChoix19;
                        chevChoix[19] = dialogChoix20;
                        chevChoix[20] = dialogChoix21;
                        chevChoix[21] = dialogChoix22;
                        chevChoix[22] = dialogChoix23;
                        chevChoix[23] = dialogChoix24;

                        // k counts the empty cells skipped so far, which packs the filled cells to
                        // the front of the dialog. For example, cell texts "5", "", "7" become
                        // dialog cells "5", "7".
                        int k = 0;
                        for (int i = 0; i < 24; i++) {
                            if (!tvcs[i].getText().toString().equals("")) {
                                chevChoix[i - k].setText(tvcs[i].getText().toString());
                            } else {
                                k++;
                            }
                        }

                        TextView nbreJeu = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbreJeu.setText(nbreJeuEditText.getText().toString());

                        TextView coutTotCmb = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        coutTotCmb.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                        TextView valContChamp = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            valContChamp.setText("Non");
                        }
                        if (cc == 1) {
                            valContChamp.setText("Oui");
                        }


                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button dialogButton2 = (Button) dialog.findViewById(R.id.btn_dialog_annuler);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialogConfirmation = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                                //setting custom layout to dialog
                                dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialogConfirmation.setCancelable(false);
                                dialogConfirmation.setCanceledOnTouchOutside(false);
                                dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                                //adding text dynamically
                                dialogConfirmation.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                                ProgressBar jeuProgress = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);
                                Button dialogButton3 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                                Button dialogButton4 = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                                dialogButton3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogButton3.setEnabled(false);
                                        dialogButton4.setEnabled(false);
                                        jeuProgress.setVisibility(View.VISIBLE);

                                        dialogButton.setEnabled(false);
                                        dialogButton2.setEnabled(false);
                                        int reponse = cc;
                                        JeuPlrPresenter jeuPlrPresenter = new JeuPlrPresenter(JeuPlrActivity.this, services, JeuPlrActivity.this);
                                        String accessToken = "Bearer " + Configuration.getToken(JeuPlrActivity.this).getId_token();
                                        // This branch sends the list and count that getChoix()
                                        // collected, not the values from getChevauxChoisis() and
                                        // getNbreChoisi().
                                        jeuPlrPresenter.jeu(accessToken, Configuration.getAcces(JeuPlrActivity.this).getTelephone(), listeChevauxChoisi,nbreChevauxChoisi+"", nbreJeuEditText.getText().toString(),offre.getBasePrice(),coutTotal+"",offre.getOfferCode(),course.getId(), combinaison.getId(), "");
                                    }
                                });
                                dialogButton4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogConfirmation.dismiss();
                                    }
                                });
                                dialogConfirmation.show();
                            }
                        });
                        dialogButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                        dialog.show();

                    } else if(minChevauxChoisi == 1){
                        Toast.makeText(JeuPlrActivity.this,"Vous devez choisir "+minChevauxChoisi+" cheval au minimum.",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(JeuPlrActivity.this,"Vous devez choisir "+minChevauxChoisi+" chevaux au minimum.",Toast.LENGTH_SHORT).show();
                    }
                }



            }
        });

        programmeButton = (ImageView) findViewById(R.id.btn_programme);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The program screen opens only when a stored program exists. An empty string
                // means it has not been published yet.
                if (!Configuration.getProgrammePlr(JeuPlrActivity.this).getProgram().equals("")) {
                    Intent programme = new Intent(JeuPlrActivity.this, ProgramPlrActivity.class);
                    programme.putExtra("programme", Configuration.getProgrammePlr(JeuPlrActivity.this).getProgram());
                    startActivity(programme);
                } else {
                    Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");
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
        ccImageView = (ImageView)findViewById(R.id.img_imgb_choix_cc);
        ccTextView = (TextView) findViewById(R.id.tv_cc);
        coutTotalTextView = (TextView) findViewById(R.id.cout_total);
        coutTotalTextView.setText("Coût Total : ");



        nbreJeuEditText = (EditText) findViewById(R.id.nb_jeux);
        // Moves the cursor to the end so that typing appends to the current number.
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        nbreJeuEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field sends the cursor back to the end, unless the field is empty.
                if (nbreJeuEditText.getText().length() > 0) {
                    int nbJx = nbreJeuEditText.getText().length();
                    nbreJeuEditText.setSelection(nbJx);
                }
            }
        });
        nbreJeuEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A number of games of "0" is replaced with "1". Calling setText here fires this
                // watcher again with the new text.
                if(nbreJeuEditText.getText().toString().equals("0")){
                    nbreJeuEditText.setText("1");
                    int nbJx = nbreJeuEditText.getText().length();
                    nbreJeuEditText.setSelection(nbJx);
                } else if(verifNbreJeu()==false){
                    nbreJeuEditText.setText("1");
                    int nbJx = nbreJeuEditText.getText().length();
                    nbreJeuEditText.setSelection(nbJx);
                }

                // The cost depends on the number of games, so it is recomputed after every edit
                // using the calculation that matches the combination code.
                if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                    calculCoutTotalTrioChampTotal();
                } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
                    calculCoutTotalTrioChampReduit();
                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                    calculCoutTotalJumeleChampTotal();
                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                    calculCoutTotalJumeleChampReduit();
                } else {
                    calculCoutTotal();
                }

            }
        });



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

        // Each cell's listener receives its own index, which is how a tap can record which slot is
        // being edited.
        for (int i = 0; i < 24; i++) {
            tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i], i));
        }


        // Null is turned into "" so that the split below always has a string.
        if(listeChevauxNonPartantsDeclares!=null){
            nonPartantsDeclares = listeChevauxNonPartantsDeclares;
        }
        // "".split(";") yields one empty element, not zero. That is why the count of runners below
        // tests for "" instead of relying on the array length.
        chevauxPartantsNonPartantsDeclares = nonPartantsDeclares.split(";");

        if(listeChevauxNonPartants!=null){
            nonPartants = listeChevauxNonPartants;
        }
        chevauxPartantsNonPartants = nonPartants.split(";");

        // Horse numbers are ";"-separated. An empty list still yields one "" element.
        chevauxPartants = listeChevauxPartants.split(";");
        chevauxPartantTextView = new TextView[chevauxPartants.length];



        // Runners equal listed horses minus declared non-runners. For example, "1;2;3;4" with
        // declared "2" gives 4 - 1 = 3.
        if (!nonPartantsDeclares.equals("")) nbreChevauxPartants = chevauxPartants.length - chevauxPartantsNonPartantsDeclares.length;
        else nbreChevauxPartants = chevauxPartants.length;

        // The allowed horse count follows the computed number of runners.
        nbreChevauxAutorises = nbreChevauxPartants;

        // Maps list index i to grid cell cheval(i+1) and writes the horse number into it. Only
        // indices 0..22 are wired.
        for (int i = 0; i < chevauxPartants.length; i++) {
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
        }

        // For champ total codes, the first empty grid cell from cheval3 onward gets an "X" label.
        // That cell is then the X that can be placed in the combination.
        if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") ||
                combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            if (cheval3TextView.getText().equals("")) {
                cheval3TextView.setText("X");
            } else if (cheval4TextView.getText().equals("")) {
                cheval4TextView.setText("X");
            } else if (cheval5TextView.getText().equals("")) {
                cheval5TextView.setText("X");
            } else if (cheval6TextView.getText().equals("")) {
                cheval6TextView.setText("X");
            }else if (cheval7TextView.getText().equals("")) {
                cheval7TextView.setText("X");
            } else if (cheval8TextView.getText().equals("")) {
                cheval8TextView.setText("X");
            } else if (cheval9TextView.getText().equals("")) {
                cheval9TextView.setText("X");
            } else if (cheval10TextView.getText().equals("")) {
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
        }

        // Cells whose number appears in the declared non-runner list get the declared non-runner
        // shape.
        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground( ContextCompat.getDrawable(JeuPlrActivity.this,R.drawable.forme_non_partant_declare));
                }
            }
        }

        // This runs after the declared pass, so a number that appears in both lists ends with the
        // non-runner shape.
        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground( ContextCompat.getDrawable(JeuPlrActivity.this,R.drawable.forme_non_partant));
                }
            }
        }


        // Tap listeners are wired for the 23 cells that can hold a horse.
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

        // Closes the soft keyboard that the number-of-games field may have opened on entry.
        Configuration.fermerClavier(JeuPlrActivity.this,nbreJeuEditText);

    }

}
