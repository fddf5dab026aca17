/*
 * Builds and submits a "champ total" horse-race bet. Tapping numbered horse tiles fills
 * combination slots with horse numbers or "X", and the cost is recomputed after each change. The
 * validate button checks the slot pattern, then two confirmation dialogs hand the bet to a
 * QuinteChampTotalPresenter. The combination code from the launching intent picks the mode:
 * quinté, quarté and tiercé use 5, 4 and 3 slots, while multi uses up to 7 slots sized by
 * typeMulti. Every handler shares positionCombinaison (the slot the next tap fills), the choix
 * slot views, the cc flag and coutTotal. A successful reply is saved to the local database and the
 * form is reset.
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
import com.cylenex.pmusenegal.mvp.presenter.QuinteChampTotalPresenter;
import com.cylenex.pmusenegal.mvp.view.QuinteChampTotalView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import javax.inject.Inject;

/**
 * Implements QuinteChampTotalView so that the presenter built in the validate flow is given this
 * activity as its view. The callbacks at the end of the class, showWait, removeWait, onFailure and
 * jeuSuccess, read the same slot fields, dialogs and totals that the user edited on screen.
 */
public class MultiChampTotalActivity extends BaseApp implements QuinteChampTotalView{

    /**
     * Filled by the injection call in onCreate and handed to every presenter this screen creates,
     * so it must be set before any bet can be sent.
     */
    @Inject
    public Service services;

    /**
     * Three alternative slot layouts. onCreate shows the second by default and, for multi, shows
     * the third while hiding the other two.
     */
    private View includeChoiceHorses1,includeChoiceHorses2,includeChoiceHorses3;
    /**
     * positionCombinaison is the 1-based slot, 1 to 7, that the next accepted horse tap writes
     * into; choix advances it and modifChoix sets it directly. cc is 0 or 1. It is sent to the
     * server as "false" or "true", and for the standard games it multiplies the cost by the game
     * coefficient.
     */
    private int  nbreChevaux=0,positionCombinaison=1,cc=0;
    /**
     * The two lists are raw ';'-separated strings from the session:
     * listeChevauxNonPartantsDeclares comes from getNonRunner() and listeChevauxNonPartants from
     * getNonDeclared(). A null becomes "" in onCreate. msgSuccesJeu is chosen per game and shown
     * after a successful bet.
     */
    private String listeChevauxNonPartantsDeclares="",listeChevauxNonPartants="",msgSuccesJeu="";
    /**
     * prixBase is parsed once from the offer. coutTotal starts at that value and calculCoutTotal
     * overwrites it only when the slots form a priceable pattern. Otherwise only the label is
     * cleared, so coutTotal can still hold the amount of an earlier pattern.
     */
    private int coutTotal,prixBase;

    private OffreData offre;
    private CombinaisonData combinaison;
    private ImageView programmeButton,effacerImageView,ccImageView;
    private TextView cheval10TextView;
    private TextView cheval12TextView;
    private TextView cheval13TextView;
    private TextView cheval14TextView;
    private TextView cheval15TextView;
    private TextView cheval16TextView,ccTextView;
    private TextView cheval17TextView;
    private TextView cheval18TextView;
    private TextView cheval19TextView;
    private TextView cheval11TextView,choix1TextView,choix2TextView,choix3TextView,choix4TextView,choix5TextView,choix6TextView,choix7TextView;
    private TextView cheval20TextView;
    private TextView cheval22TextView ;
    private TextView cheval23TextView;
    private TextView cheval24TextView;
    private TextView cheval21TextView;
    private TextView hippodromeCourseTextView,heureFermetureTextView;
    private TextView titreCourseTextView,dateCourseTextView,coutTotalTextView;
    private TextView cheval1TextView,cheval2TextView,cheval3TextView,cheval4TextView,cheval5TextView,cheval6TextView,cheval7TextView,cheval8TextView,cheval9TextView;
    private TextView prixBaseTextView,baseCombinaisonTextView,titreJeuTextView;
    private Button validerButton;
    private EditText nbreJeuEditText;
    private LinearLayout containJeuLinearLayout;
    /**
     * Results of splitting the three session lists on ';'. The length of chevauxPartants sets how
     * many tiles get a horse number and also feeds the remaining-horse count in calculCoutTotal.
     */
    private String[] chevauxPartants,chevauxPartantsNonPartants,chevauxPartantsNonPartantsDeclares;
    /**
     * Maps a starter index to its tile, so index k shows chevauxPartants[k] on tile k+1. The
     * non-runner colouring loops read tile text through this array.
     */
    TextView[] chevauxPartantTextView;

    private TextView alrTextView;

    private String listeChevauxPartants="",msgCombinaisonInvalide="";
    /**
     * nbreCase is the slot count of the current game: 5, 4 or 3, or 7 for multi. It is set from
     * the combination code and used by validation, by the cost formulas and by the slot advance in
     * choix. blocageCC starts at 0. If it is 1 when CC is switched on, the play-count field is
     * disabled.
     */
    private int nbreCase=5,blocageCC=0;
    /**
     * dialog is shared. The validate recap, the CC toggle and the non-runner messages all assign
     * it, so it refers to whichever of these was created last. dialogConfirmation is the second
     * step of the validate flow.
     */
    private Dialog dialog,dialogConfirmation,dialogConfirmationCC;
    /**
     * Number of slots that count in multi, read from the "TypeMulti" extra only for the multi
     * code. For the other games it stays 0, so every typeMulti test against 4, 5, 6 or 7 is false
     * there.
     */
    private int typeMulti;
    /**
     * Title passed by the launching screen. Multi keeps it, while quinté, quarté and tiercé
     * overwrite the title view with fixed strings later in onCreate.
     */
    private String titre="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single layout serves every game mode. The visibility changes further down select which
        // slot set is shown.
        setContentView(R.layout.activity_jeu);
        // Runs before anything else reads services, because every presenter created on validation
        // receives that injected field.
        getDeps().inject(this);

        // The session's code picks the label text. Any value other than the three tested leaves
        // the label with its layout text.
        alrTextView= (TextView)findViewById(R.id.tv_alr);
        if(Configuration.getSession(this).getAlr().equals("ALR1")){
            alrTextView.setText("ALR 1");
        }
        if(Configuration.getSession(this).getAlr().equals("ALR2")){
            alrTextView.setText("ALR 2");
        }
        if(Configuration.getSession(this).getAlr().equals("ALR3")){
            alrTextView.setText("ALR 3");
        }
        includeChoiceHorses1=(View)findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2=(View)findViewById(R.id.layout_content_choice_horses2);
        includeChoiceHorses3=(View)findViewById(R.id.layout_content_choice_multi);
        // Defaults to the second slot layout. The combination-code switch later in onCreate
        // replaces it with the multi layout when needed.
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);

        containJeuLinearLayout=(LinearLayout)findViewById(R.id.ll_back_jeu_contain);

        baseCombinaisonTextView=(TextView)findViewById(R.id.tv_base_combinaison);
        baseCombinaisonTextView.setText(getString(R.string.base));

        // A null session value becomes "" so that the split calls later in onCreate always get a
        // string. Splitting "" on ';' yields a single empty entry, which calculCoutTotal guards
        // against when counting non-runners.
        if(Configuration.getSession(this).getNonDeclared()==null){
            listeChevauxNonPartants="";
        }else{
            listeChevauxNonPartants=Configuration.getSession(this).getNonDeclared();
        }
        if(Configuration.getSession(this).getNonRunner()==null){
            listeChevauxNonPartantsDeclares="";
        }else{
            listeChevauxNonPartantsDeclares=Configuration.getSession(this).getNonRunner();
        }

        // Starter numbers as a ';'-separated string. Its split gives the tile labels and the
        // starter total used in the cost formulas.
        listeChevauxPartants=Configuration.getSession(this).getHorseNumbers();


        final Intent intent = getIntent();
        // The launching intent must carry "Offre" and "Combinaison" as Serializable extras and a
        // "Titre" string. All three are read unconditionally, and the combination code decides
        // every mode switch that follows.
        offre = (OffreData) intent.getExtras().getSerializable("Offre");
        combinaison = (CombinaisonData) intent.getExtras().getSerializable("Combinaison");
        titre= intent.getExtras().getString("Titre");
        // "TypeMulti" is only meaningful for multi. For example, a value of 5 makes slots 1, 2, 3,
        // 4 and 7 the active ones, and validation then expects 4 horses and one X.
        if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
            typeMulti=intent.getExtras().getInt("TypeMulti");
        }

        hippodromeCourseTextView=(TextView)findViewById(R.id.tv_titre_hippodrome);
        titreCourseTextView=(TextView)findViewById(R.id.tv_titre_course);
        titreJeuTextView=(TextView)findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText(titre);


        // A TextView has to be selected for marquee scrolling to run when its ellipsize mode is
        // marquee, which lets a long race name scroll.
        titreCourseTextView.setSelected(true);
        titreCourseTextView.setText(Configuration.getSession(this).getPriceName());
        hippodromeCourseTextView.setText(Configuration.getSession(this).getStadium());

        dateCourseTextView=(TextView)findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(Configuration.getSession(this).getGameDate());
        heureFermetureTextView=(TextView)findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(Configuration.getSession(this).getEndTime());

        // Integer.parseInt throws NumberFormatException if the offer's base price is not a plain
        // integer string. The parsed value seeds coutTotal and is the multiplier in every cost
        // formula.
        prixBase=Integer.parseInt(offre.getBasePrice());
        prixBaseTextView=(TextView)findViewById(R.id.tv_mise_base);
        prixBaseTextView.setText("Mise de base : "+prixBase+" "+getString(R.string.promt_devise));

        coutTotal=prixBase;

        validerButton=(Button)findViewById(R.id.btn_valider);
        // Validate handler. It first rejects a play count over the multi limit. It then accepts
        // either a multi pattern with exactly one X and typeMulti filled slots, or a standard
        // pattern with at least one horse, at least one X and exactly nbreCase filled slots.
        // Anything else produces a toast explaining the first rule that failed.
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verifNbreJeu already showed its toast, so the handler just stops.
                if(!verifNbreJeu())return;
                // Worked examples. Quarté (nbreCase 4) with 7, 3 and X in slots 1 to 3 and 12 in
                // slot 5 gives 3 horses and 1 X; 3+1 = 4, so it passes. Multi with typeMulti 5,
                // horses in slots 1 to 4 and X in slot 7 gives 4+1 = 5 with one X, so it passes
                // through the first clause.
                if((combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")&&(getNbreChampX() + getNbreChoisi() == typeMulti) && getNbreChampX()== 1)||
                        (getNbreChoisi()> 0 && getNbreChoisi() < nbreCase && getNbreChampX()> 0
                        && getNbreChampX() + getNbreChoisi() == nbreCase)){


                    // The recap dialog ignores the back key and outside taps, so only its cancel
                    // button or removeWait closes it.
                    dialog = new Dialog(MultiChampTotalActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));

                    // These locals, and the choix locals below, shadow the activity fields with
                    // the same names inside this block. That is why the copying code reads the
                    // on-screen slots through MultiChampTotalActivity.this.
                    View includeChoiceHorses1=(View)dialog.findViewById(R.id.layout_content_choice_horses1);
                    View includeChoiceHorses2=(View)dialog.findViewById(R.id.layout_content_choice_horses2);
                    View includeChoiceHorses3=(View)dialog.findViewById(R.id.layout_content_choice_multi);

                    TextView choix1TextView;
                    TextView choix2TextView;
                    TextView choix3TextView;
                    TextView choix4TextView;
                    TextView choix5TextView,choix6TextView = null,choix7TextView = null;
                    // The recap dialog has its own copies of both slot layouts. For multi it shows
                    // the multi one and hides the same unused slots that onCreate hides for
                    // typeMulti 4, 5 and 6.
                    if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
                        includeChoiceHorses1.setVisibility(View.GONE);
                        includeChoiceHorses3.setVisibility(View.VISIBLE);
                        choix1TextView=(TextView) dialog.findViewById(R.id.tv_choix_multi1);
                        choix1TextView.setBackground(ContextCompat.getDrawable(MultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                        choix2TextView=(TextView) dialog.findViewById(R.id.tv_choix_multi2);
                        choix3TextView=(TextView) dialog.findViewById(R.id.tv_choix_multi3);
                        choix4TextView=(TextView) dialog.findViewById(R.id.tv_choix_multi4);
                        choix5TextView=(TextView) dialog.findViewById(R.id.tv_choix_multi5);
                        choix6TextView=(TextView) dialog.findViewById(R.id.tv_choix_multi6);
                        choix7TextView=(TextView) dialog.findViewById(R.id.tv_choix_multi7);
                        ImageView effacerImageView=(ImageView)dialog.findViewById(R.id.img_effacer_multi);
                        effacerImageView.setVisibility(View.GONE);
                        if(typeMulti==4){
                            choix4TextView.setVisibility(View.GONE);
                            choix5TextView.setVisibility(View.GONE);
                            choix6TextView.setVisibility(View.GONE);
                        }else if(typeMulti==5){
                            choix5TextView.setVisibility(View.GONE);
                            choix6TextView.setVisibility(View.GONE);
                        }else if(typeMulti==6){
                            choix6TextView.setVisibility(View.GONE);
                        }
                    }else{
                        choix1TextView=(TextView) dialog.findViewById(R.id.tv_choix1);
                        choix2TextView=(TextView) dialog.findViewById(R.id.tv_choix2);
                        choix3TextView=(TextView) dialog.findViewById(R.id.tv_choix3);
                        choix4TextView=(TextView) dialog.findViewById(R.id.tv_choix4);
                        choix5TextView=(TextView) dialog.findViewById(R.id.tv_choix5);
                    }


                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));
                    final ProgressBar jeuProgressBar=(ProgressBar)dialog.findViewById(R.id.jeu_progress);

                    // Each on-screen slot's text is copied into the matching dialog slot, so the
                    // recap shows exactly what will be sent.
                    choix1TextView.setBackground(ContextCompat.getDrawable(MultiChampTotalActivity.this, R.drawable.forme_choix_combinaison__blanc));
                    String choixTextView1 = MultiChampTotalActivity.this.choix1TextView.getText().toString();
                    String choixTextView2 = MultiChampTotalActivity.this.choix2TextView.getText().toString();
                    String choixTextView3 = MultiChampTotalActivity.this.choix3TextView.getText().toString();
                    String choixTextView4 = MultiChampTotalActivity.this.choix4TextView.getText().toString();
                    String choixTextView5 = MultiChampTotalActivity.this.choix5TextView.getText().toString();

                    choix1TextView.setText(MultiChampTotalActivity.this.choix1TextView.getText().toString());
                    choix2TextView.setText(MultiChampTotalActivity.this.choix2TextView.getText().toString());
                    choix3TextView.setText(MultiChampTotalActivity.this.choix3TextView.getText().toString());
                    choix4TextView.setText(MultiChampTotalActivity.this.choix4TextView.getText().toString());
                    choix5TextView.setText(MultiChampTotalActivity.this.choix5TextView.getText().toString());


                    // Slots 6 and 7 exist only in the multi layout, so their text is copied only
                    // in that mode, where both dialog views were looked up.
                    if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){

                        choix6TextView.setText(MultiChampTotalActivity.this.choix6TextView.getText().toString());
                        choix7TextView.setText(MultiChampTotalActivity.this.choix7TextView.getText().toString());

                    }

                    // Mirrors onCreate: quarté has no slot 4 and tiercé has no slots 3 and 4, so
                    // their picks sit in slots 1, 2, 3, 5 and in slots 1, 2, 5.
                    if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")){
                        choix4TextView.setVisibility(View.GONE);
                    }else if(combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")){
                        choix3TextView.setVisibility(View.GONE);
                        choix4TextView.setVisibility(View.GONE);
                    }

                    // The recap shows the play count as typed. The same text is sent with the bet
                    // and stored after success.
                    final TextView nbreJeuTextView=(TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                    nbreJeuTextView.setText(nbreJeuEditText.getText().toString());

                    TextView montantTextView=(TextView) dialog.findViewById(R.id.tv_val_montant_total);
                    // The amount is the coutTotal last computed by calculCoutTotal, here formatted
                    // with Configuration.separateurMillier, whereas the main label shows the raw
                    // number.
                    montantTextView.setText(Configuration.separateurMillier(coutTotal+ "") + " " + getString(R.string.promt_devise));



                    TextView CCTextView=(TextView) dialog.findViewById(R.id.tv_val_cc);
                    // cc only ever holds 0 or 1, so exactly one of these two labels is set.
                    if(cc==0){
                        CCTextView.setText("Non");
                    }
                    if(cc==1){
                        CCTextView.setText("Oui");
                    }


                    final Button confirmDButton=(Button)dialog.findViewById(R.id.btn_dialog_confirm);
                    final Button cancelDButton=(Button)dialog.findViewById(R.id.btn_dialog_annuler);

                    // The first confirmation opens a second, equally non-cancellable dialog. The
                    // bet is sent only from that second dialog's confirm button.
                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Stored in a field so that removeWait can close this second dialog
                            // once the presenter reports back.
                            dialogConfirmation= new Dialog(MultiChampTotalActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));
                            final ProgressBar jeuProgressBar=(ProgressBar)dialogConfirmation.findViewById(R.id.jeu_progress);
                            final Button confirm2DButton=(Button)dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            final Button cancel2DButton=(Button)dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
                            confirm2DButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                     // Both buttons of both dialogs are disabled and the progress
                                     // bar is shown before sending, so further taps on either
                                     // dialog do nothing while the request runs. removeWait then
                                     // dismisses both dialogs.
                                     confirm2DButton.setEnabled(false);
                                    cancel2DButton.setEnabled(false);
                                    jeuProgressBar.setVisibility(View.VISIBLE);
                                    confirmDButton.setEnabled(false);
                                    cancelDButton.setEnabled(false);

                                    // The CC flag travels as the string "true" or "false", the
                                    // same form jeuSuccess stores locally.
                                    String cc_jeu="false";
                                    if(cc==1){
                                        cc_jeu="true";
                                    }
                                    // A new presenter is created for each submission with this
                                    // activity as view and the injected services. The arguments,
                                    // in order, are: the bearer token, the account phone, the
                                    // ';'-joined slots from getChevauxChoisis, the count of
                                    // numbered slots, the play-count text, the offer base price,
                                    // the computed total, the CC string, the session id and the
                                    // combination id.
                                    QuinteChampTotalPresenter presenter=new QuinteChampTotalPresenter(MultiChampTotalActivity.this,services,MultiChampTotalActivity.this);
                                    presenter.jeu("Bearer "+Configuration.getToken(MultiChampTotalActivity.this).getId_token(),Configuration.getAcces(MultiChampTotalActivity.this).getTelephone(),getChevauxChoisis(),getNbreChoisi()+"",nbreJeuEditText.getText().toString(),offre.getBasePrice(),
                                            coutTotal+ "",cc_jeu, Configuration.getSession(MultiChampTotalActivity.this).getId(),combinaison.getId());
                                }
                            });

                            // Cancelling the second step closes only that dialog. The recap stays
                            // open with its buttons still enabled.
                            cancel2DButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogConfirmation.dismiss();
                                }
                            });

                            dialogConfirmation.show();
                        }
                    });


                    // Cancelling the recap discards nothing: the slots and total stay as they
                    // were, ready for edits.
                    cancelDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }else{
                    // Picks the first rule that fails as the message. For example, multi with no
                    // horses reports the missing horse before checking for X. If no branch
                    // matches, msgCombinaisonInvalide keeps its last value. An example is multi
                    // with typeMulti 5, three horses and two X, since its sum equals typeMulti.
                    if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
                        if(getNbreChoisi() == 0){
                            msgCombinaisonInvalide="Vous devez au moins choisir un  cheval, Vous ne pouvez avoir "+typeMulti+" variables.";
                        }else if(getNbreChoisi() == typeMulti){
                            msgCombinaisonInvalide="Vous devez choisir un X, Vous ne pouvez avoir "+typeMulti+" chevaux.";
                        }else if(getNbreChampX() == 0){
                            msgCombinaisonInvalide="Votre combinaison doit avoir un X.";
                        }else if(getNbreChampX() + getNbreChoisi() != typeMulti){
                            msgCombinaisonInvalide="Vous devez remplir les " + typeMulti + " cases de votre combinaison, avec des X ou des numéros de chevaux.";

                        }
                    }else{
                        if(getNbreChoisi() == 0){
                            msgCombinaisonInvalide="Vous devez au moins choisir un  cheval, Vous ne pouvez avoir "+nbreCase+" variables.";
                        }else if(getNbreChoisi() == nbreCase){
                            msgCombinaisonInvalide="Vous devez au moins choisir une  variable, Vous ne pouvez avoir "+nbreCase+" chevaux.";
                        }else if(getNbreChampX() == 0){
                            msgCombinaisonInvalide="Votre combinaison doit avoir au moins un X.";
                        }else if(getNbreChampX() + getNbreChoisi() != nbreCase){
                            msgCombinaisonInvalide="Vous devez remplir les " + nbreCase + " cases de votre combinaison, avec des X ou des numéros de chevaux.";

                        }
                    }
                    // The toast shows whichever message was last placed in msgCombinaisonInvalide,
                    // which starts as the per-game error string set in onCreate.
                    Toast.makeText(MultiChampTotalActivity.this, msgCombinaisonInvalide, Toast.LENGTH_SHORT).show();
                }

            }
        });



        // Opens ProgrammeActivity with the extra "indice" set to "1", but only when the session
        // holds a non-empty programme link. Otherwise it shows an information dialog saying the
        // programme is not yet available.
        programmeButton=(ImageView) findViewById(R.id.btn_programme);
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Configuration.getSession(MultiChampTotalActivity.this).getProgrammeLink().equals("")){
                    Intent intentProgramme=new Intent(MultiChampTotalActivity.this, ProgrammeActivity.class);
                    intentProgramme.putExtra("indice","1");
                    MultiChampTotalActivity.this.startActivity(intentProgramme);
                }else{
                    Configuration.afficheMesssageDialog(MultiChampTotalActivity.this,"Programme Jeu","Le programme du jeu n'est pas encore disponible");

                }
            }
        });

           //Textview cheval
        cheval1TextView=(TextView)findViewById(R.id.tv1);
        cheval2TextView=(TextView)findViewById(R.id.tv2);
        cheval3TextView=(TextView)findViewById(R.id.tv3);
        cheval4TextView=(TextView)findViewById(R.id.tv4);
        cheval5TextView=(TextView)findViewById(R.id.tv5);
        cheval6TextView=(TextView)findViewById(R.id.tv6);
        cheval7TextView=(TextView)findViewById(R.id.tv7);
        cheval8TextView=(TextView)findViewById(R.id.tv8);
        cheval9TextView=(TextView)findViewById(R.id.tv9);
        cheval10TextView=(TextView)findViewById(R.id.tv10);
        cheval11TextView=(TextView)findViewById(R.id.tv11);
        cheval12TextView=(TextView)findViewById(R.id.tv12);
        cheval13TextView=(TextView)findViewById(R.id.tv13);
        cheval14TextView=(TextView)findViewById(R.id.tv14);
        cheval15TextView=(TextView)findViewById(R.id.tv15);
        cheval16TextView=(TextView)findViewById(R.id.tv16);
        cheval17TextView=(TextView)findViewById(R.id.tv17);
        cheval18TextView=(TextView)findViewById(R.id.tv18);
        cheval19TextView=(TextView)findViewById(R.id.tv19);
        cheval20TextView=(TextView)findViewById(R.id.tv20);
        cheval21TextView=(TextView)findViewById(R.id.tv21);
        cheval22TextView=(TextView)findViewById(R.id.tv22);
        cheval23TextView=(TextView)findViewById(R.id.tv23);
        cheval24TextView=(TextView)findViewById(R.id.tv24);


        ccImageView=(ImageView) findViewById(R.id.img_imgb_choix_cc);

        // CC toggle. It asks for confirmation and then flips cc, and the next cost calculation
        // applies or drops the CC coefficient. Multi hides this control in onCreate.
        ccTextView=(TextView)findViewById(R.id.tv_cc);
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling is allowed while CC is off or blocageCC is 0. The "combination
                // complete" dialog in the else branch appears only when both cc and blocageCC are
                // 1.
                if(cc==0 ||blocageCC==0) {
                    boolean continuer=true;
                    if(getNbreChoisi() == 0 && getNbreChoisi() == 5 && getNbreChampX() == 0 && getNbreChampX() + getNbreChoisi() != 5){
                        continuer=false;
                        Toast.makeText(MultiChampTotalActivity.this, "Vous devez dabord valider votre combinaison.", Toast.LENGTH_SHORT).show();
                    }


                    // Reuses the shared dialog field, so after this runs, dialog no longer points
                    // to an earlier recap.
                    dialog = new Dialog(MultiChampTotalActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));

                    TextView texteConfirmation=(TextView)dialog.findViewById(R.id.edt_confirmation_cc);
                    // The text depends on the current state: the activation message while cc is 0,
                    // the deactivation message while it is 1.
                    if(cc==0){
                        texteConfirmation.setText(getString(R.string.action_confirmer_cc_message));
                    }else{
                        texteConfirmation.setText(getString(R.string.action_desactive_cc_message));
                    }

                    Button confirmDButton=(Button)dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    Button cancelDButton=(Button)dialog.findViewById(R.id.btn_dialog_annuler_cc);

                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Confirming flips cc and recomputes the cost. The CC coefficient
                            // enters only the standard-game formulas, so for a quinté with one X,
                            // switching CC on multiplies the total by 120.
                            if (cc == 0) {
                                if (blocageCC == 1) {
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

                    cancelDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Operator precedence makes this (continuer && cc==0) || cc==1: switching CC
                    // off is always offered, while switching it on also depends on continuer.
                    if(continuer && cc==0 ||cc==1){
                        dialog.show();
                    }


                }else {
                    Configuration.afficheMesssageDialog(MultiChampTotalActivity.this,"Combinaison complète","Votre combinaison ne peut plus être modifiée.");
                }
            }
        });

        // The label starts without an amount. calculCoutTotal appends the number once the slots
        // form a priceable pattern and clears it again otherwise.
        coutTotalTextView=(TextView)findViewById(R.id.cout_total);
        coutTotalTextView.setText("Coût Total : ");

        nbreJeuEditText=(EditText)findViewById(R.id.nb_jeux);
        // Puts the cursor after any text the field already holds.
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

                // Calling setText inside afterTextChanged fires the watcher again. The second pass
                // sees "1", which is neither "0" nor over the limit, so it just recomputes and
                // stops. Example: typing 25 in multi shows the 20-play toast and resets the field
                // to 1.
                if(nbreJeuEditText.getText().toString().equals("0")){
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                }else{
                    if(!verifNbreJeu()){
                        nbreJeuEditText.setText("1");
                        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                    }
                }
                // Recomputes after every edit, including the resets above. An empty field counts
                // as one play both here and in verifNbreJeu.
                calculCoutTotal();
            }


        });


        //Texteview choix combinaison
        if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
            // The handlers registered above already read these slot fields. That works because
            // they can only fire after onCreate has returned and the fields are bound. Only the
            // multi branch binds choix6TextView and choix7TextView.
            choix1TextView=(TextView)findViewById(R.id.tv_choix_multi1);
            choix2TextView=(TextView)findViewById(R.id.tv_choix_multi2);
            choix3TextView=(TextView)findViewById(R.id.tv_choix_multi3);
            choix4TextView=(TextView)findViewById(R.id.tv_choix_multi4);
            choix5TextView=(TextView)findViewById(R.id.tv_choix_multi5);
            choix6TextView=(TextView)findViewById(R.id.tv_choix_multi6);
            choix7TextView=(TextView)findViewById(R.id.tv_choix_multi7);

            // Hides slots according to typeMulti: 4 leaves slots 1, 2, 3 and 7; 5 leaves 1 to 4
            // and 7; 6 leaves 1 to 5 and 7; 7 hides none. Slot 7 is therefore always the last
            // visible slot, and getChevauxChoisis reads the same slots.
            if(typeMulti==4){
                choix4TextView.setVisibility(View.GONE);
                choix5TextView.setVisibility(View.GONE);
                choix6TextView.setVisibility(View.GONE);
            }else if(typeMulti==5){
                choix5TextView.setVisibility(View.GONE);
                choix6TextView.setVisibility(View.GONE);
            }else if(typeMulti==6){
                choix6TextView.setVisibility(View.GONE);
            }
        }else{
            // Standard games use the five-slot layout. Which of these five stay visible is decided
            // by the game switch below.
            choix1TextView=(TextView)findViewById(R.id.tv_choix1);
            choix2TextView=(TextView)findViewById(R.id.tv_choix2);
            choix3TextView=(TextView)findViewById(R.id.tv_choix3);
            choix4TextView=(TextView)findViewById(R.id.tv_choix4);
            choix5TextView=(TextView)findViewById(R.id.tv_choix5);
        }



        // Per-game settings: background colour, slot count, title, success text and default error
        // text. Quarté hides slot 4 and tiercé hides slots 3 and 4, so in both games the last pick
        // goes into slot 5.
        if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(MultiChampTotalActivity.this, R.color.quinte));
            nbreCase=5;
            titreJeuTextView.setText("Quinté Champ Total");
            msgSuccesJeu="Votre jeu au quinté champ total est enregistré avec succés !";
            msgCombinaisonInvalide=getString(R.string.error_combinaison_quinte);
        }else if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(MultiChampTotalActivity.this, R.color.quarte));
            nbreCase=4;
            titreJeuTextView.setText("Quarté Champ Total");
            msgSuccesJeu = "Votre jeu au quarté champ total est enregistré avec succés !";
            choix4TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide=getString(R.string.error_combinaison_quarte);
        }else if(combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")){
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(MultiChampTotalActivity.this, R.color.tierce));
            nbreCase=3;
            titreJeuTextView.setText("Tiercé Champ Total");
            msgSuccesJeu = "Votre jeu au tiercé champ total est enregistré avec succés !";
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            msgCombinaisonInvalide=getString(R.string.error_combinaison_tierce);
        }else if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
            // Multi has no CC toggle, switches to the seven-slot layout and keeps the launcher's
            // title. nbreCase 7 is the layout size, while typeMulti decides how many slots count
            // toward validation and cost.
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            includeChoiceHorses1.setVisibility(View.GONE);
            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses3.setVisibility(View.VISIBLE);
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(MultiChampTotalActivity.this, R.color.multi));
            nbreCase=7;
            titreJeuTextView.setText(titre);
            msgSuccesJeu = "Votre jeu au multi champ total est enregistré avec succés !";
            msgCombinaisonInvalide=getString(R.string.error_combinaison_quinte);
        }


        // The eraser empties only the active slot and leaves positionCombinaison on it, so the
        // next accepted horse tap refills that same slot before moving on.
        effacerImageView=(ImageView)findViewById(R.id.img_effacer_multi);
        effacerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(positionCombinaison==1){
                    choix1TextView.setText("");
                }else if(positionCombinaison==2){
                    choix2TextView.setText("");
                }else if(positionCombinaison==3){
                    choix3TextView.setText("");
                }else if(positionCombinaison==4){
                    choix4TextView.setText("");
                }else if(positionCombinaison==5){
                    choix5TextView.setText("");
                }else if(positionCombinaison==6){
                    choix6TextView.setText("");
                }else if(positionCombinaison==7){
                    choix7TextView.setText("");
                }
                calculCoutTotal();

            }
        });


        // Splitting on ';' turns "3;7" into {"3","7"}. An empty list gives one empty entry, which
        // matches no numbered tile.
        chevauxPartantsNonPartantsDeclares=listeChevauxNonPartantsDeclares.split(";");
        chevauxPartantsNonPartants=listeChevauxNonPartants.split(";");
        chevauxPartants=listeChevauxPartants.split(";");



        // One entry per starter. The loop below fills each entry with the tile at the same
        // position.
        chevauxPartantTextView =new TextView[chevauxPartants.length];


        int k=0;
        // Index k gets tile k+1 and the k-th starter number. Only indices 0 to 23 have a tile,
        // matching the 24 tile views.
        while(k<chevauxPartants.length){
            if(k==0){
                chevauxPartantTextView[k]=cheval1TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 1){
                chevauxPartantTextView[k]=cheval2TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 2){
                chevauxPartantTextView[k]=cheval3TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 3){
                chevauxPartantTextView[k]=cheval4TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 4){
                chevauxPartantTextView[k]=cheval5TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 5){
                chevauxPartantTextView[k]=cheval6TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 6){
                chevauxPartantTextView[k]=cheval7TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 7){
                chevauxPartantTextView[k]=cheval8TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 8){
                chevauxPartantTextView[k]=cheval9TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 9){
                chevauxPartantTextView[k]=cheval10TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 10){
                chevauxPartantTextView[k]=cheval11TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 11){
                chevauxPartantTextView[k]=cheval12TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 12){
                chevauxPartantTextView[k]=cheval13TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 13){
                chevauxPartantTextView[k]=cheval14TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 14){
                chevauxPartantTextView[k]=cheval15TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 15){
                chevauxPartantTextView[k]=cheval16TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 16){
                chevauxPartantTextView[k]=cheval17TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 17){
                chevauxPartantTextView[k]=cheval18TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 18){
                chevauxPartantTextView[k]=cheval19TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 19){
                chevauxPartantTextView[k]=cheval20TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 20){
                chevauxPartantTextView[k]=cheval21TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 21){
                chevauxPartantTextView[k]=cheval22TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 22){
                chevauxPartantTextView[k]=cheval23TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            if(k == 23){
                chevauxPartantTextView[k]=cheval24TextView;
                chevauxPartantTextView[k].setText(chevauxPartants[k]);
            }
            k++;
        }



        // Colours each starter tile whose number appears in the getNonRunner() list.
        for( int i1=0;i1<chevauxPartants.length;i1++){

            for( int j1=0;j1<chevauxPartantsNonPartantsDeclares.length;j1++){
                if(chevauxPartantsNonPartantsDeclares[j1].equals(chevauxPartantTextView[i1].getText().toString())){
                    chevauxPartantTextView[i1].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }

            }
        }

        // Runs after the loop above, so a number found in both lists ends up with the
        // forme_non_partant background.
        for( int i2=0;i2<chevauxPartants.length;i2++){

            for( int j2=0;j2<chevauxPartantsNonPartants.length;j2++){
                if(chevauxPartantsNonPartants[j2].equals(chevauxPartantTextView[i2].getText().toString())){
                    chevauxPartantTextView[i2].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }

            }
        }





        // Puts a single X on the first empty tile from tile 10 onward. For example, with 14
        // starters, tiles 1 to 14 hold numbers and tile 15 gets "X". Tiles 1 to 9 are never
        // checked, so with 9 or fewer starters the X goes on tile 10, and with 24 starters no tile
        // gets one.
        if(cheval10TextView.getText().equals(""))cheval10TextView.setText("X");
                    else if(cheval11TextView.getText().equals(""))cheval11TextView.setText("X");
                    else if(cheval12TextView.getText().equals(""))cheval12TextView.setText("X");
                    else if(cheval13TextView.getText().equals(""))cheval13TextView.setText("X");
                    else if(cheval14TextView.getText().equals(""))cheval14TextView.setText("X");
                    else if(cheval15TextView.getText().equals(""))cheval15TextView.setText("X");
                    else if(cheval16TextView.getText().equals(""))cheval16TextView.setText("X");
                    else if(cheval17TextView.getText().equals(""))cheval17TextView.setText("X");
                    else if(cheval18TextView.getText().equals(""))cheval18TextView.setText("X");
                    else if(cheval19TextView.getText().equals(""))cheval19TextView.setText("X");
                    else if(cheval20TextView.getText().equals(""))cheval20TextView.setText("X");
                    else if(cheval21TextView.getText().equals(""))cheval21TextView.setText("X");
                    else if(cheval22TextView.getText().equals(""))cheval22TextView.setText("X");
                    else if(cheval23TextView.getText().equals(""))cheval23TextView.setText("X");
                    else if(cheval24TextView.getText().equals(""))cheval24TextView.setText("X");




        // Every tile gets a listener, including the X tile and any empty tiles; the listener
        // itself ignores tiles with no text.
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
        Configuration.fermerClavier(this,nbreJeuEditText);

    }


    /**
     * Writes a horse number into the active slot unless the same number is already shown in slots
     * 1 to 5, or in slots 6 and 7 for multi. "X" is always accepted, so
     * several X may be placed.
     */
    private void choixCombinaison(String variable){
        // Compares the value as a string against each visible slot's current text. A horse number
        // that already occupies any slot is refused, whatever the active position.
        if (!variable.equals(choix1TextView.getText().toString())&&!variable.equals(choix2TextView.getText().toString())&&!variable.equals(choix3TextView.getText().toString())&&
                !variable.equals(choix4TextView.getText().toString())&&!variable.equals(choix5TextView.getText().toString())&&
                (!combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")||(!variable.equals(choix6TextView.getText().toString())&&!variable.equals(choix7TextView.getText().toString())))){
            choix(variable);
        }else if(variable.equals("X")){
            choix(variable);
        }else {
            // A refused duplicate changes nothing: no slot text, no position and no colours are
            // touched.
            Toast.makeText(this, "Le cheval numéro "+variable+" est déjà choisi.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the value into the active slot, then moves positionCombinaison to the next visible
     * slot, painting it with the green shape and the others grey. Resulting orders: quinté 1 to 5;
     * quarté 1, 2, 3, 5; tiercé 1, 2, 5; multi with typeMulti 4: 1, 2, 3, 7; with 5: 1 to 4 then
     * 7; with 6: 1 to 5 then 7; with 7: 1 to 7.
     */
    private void choix(String variable){
        if(positionCombinaison==1){
            choix1TextView.setText(variable);

            choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));

            positionCombinaison=2;


        }else if(positionCombinaison==2){
            choix2TextView.setText(variable);

            // Tiercé skips hidden slots 3 and 4 and jumps to slot 5. Quarté, quinté and multi
            // continue to slot 3.
            if(nbreCase==3){
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison=5;
            }else if(nbreCase==4 || nbreCase==5 || nbreCase==7){
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison=3;
            }


        }else if(positionCombinaison==3){
            choix3TextView.setText(variable);

            // Quarté jumps over hidden slot 4 to slot 5 and quinté goes to slot 4. Multi goes to
            // slot 7 when typeMulti is 4 and to slot 4 otherwise.
            if(nbreCase==4){
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison=5;
            }else if(nbreCase==5){
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison=4;
            } else if(nbreCase==7){
                if(typeMulti==4){
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison=7;
                }else{
                    choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix7TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison=4;
                }
            }


        }else if(positionCombinaison==4){
            choix4TextView.setText(variable);

            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));

            // Quinté goes on to slot 5. In multi, typeMulti 5 jumps to slot 7 past the hidden
            // slots, and the other sizes continue to slot 5.
            if(nbreCase==5) {
                positionCombinaison = 5;
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            }else{
                if(typeMulti==5){
                    choix4TextView.setText(variable);
                    choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 7;
                }else{
                    choix4TextView.setText(variable);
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
        }else if(positionCombinaison==5){
            choix5TextView.setText(variable);

            // Multi with typeMulti 6 skips hidden slot 6 and goes to slot 7. Otherwise slot 6
            // comes next.
            if(typeMulti==6){
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison=7;
            }else{
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix7TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison=6;
            }

        }else if(positionCombinaison==6){
            choix6TextView.setText(variable);

            // Only typeMulti 7 moves on to slot 7. In any other case positionCombinaison stays at
            // 6 and the next tap overwrites slot 6.
            if(typeMulti==7){
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix6TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison=7;
            }


        }else if(positionCombinaison==7){
            // Last slot: the value is written without advancing, so further taps keep replacing
            // slot 7 until another slot is made active through modifChoix or the drag listeners.
            choix7TextView.setText(variable);

        }


    }



    /**
     * Makes the tapped slot active according to its id. The standard ids tv_choix1 to 5 recolour
     * five slots and the multi ids tv_choix_multi1 to 7 recolour seven. An id matching none leaves
     * everything unchanged. It is public with a View parameter, the signature an XML onClick
     * attribute needs, and the drag listeners also call it.
     */
    public void modifChoix(View v){
        switch (v.getId()) {
            case R.id.tv_choix1:
                positionCombinaison=1;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix2:
                positionCombinaison=2;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix3:
                positionCombinaison=3;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix4:
                positionCombinaison=4;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix5:
                positionCombinaison=5;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));

                break;
            case R.id.tv_choix_multi1:
                positionCombinaison=1;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi2:
                positionCombinaison=2;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi3:
                positionCombinaison=3;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi4:
                positionCombinaison=4;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi5:
                positionCombinaison=5;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi6:
                positionCombinaison=6;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix7TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix_multi7:
                positionCombinaison=7;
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
     * Restores the form after a successful bet: slot 1 active, CC off, cost back to the base
     * price, every slot emptied and the play count set to 1. It reads choix6TextView and
     * choix7TextView like the multi paths do. Setting the count text at the end fires the text
     * watcher, which runs calculCoutTotal again.
     */
    public void initialisation(){
        nbreJeuEditText.setEnabled(true);
        nbreChevaux=0;
        positionCombinaison=1;
        cc=0;
        coutTotal=prixBase;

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

    }

    /**
     * Recomputes coutTotal and its label from the play count, the remaining starters and the slot
     * pattern. It returns without changes when verifNbreJeu rejects the count.
     */
    public void calculCoutTotal(){
        if(!verifNbreJeu())return;
        int nbreJeu=1;
        if(!nbreJeuEditText.getText().toString().equals("")&&!nbreJeuEditText.getText().toString().equals("0"))nbreJeu=Integer.parseInt(nbreJeuEditText.getText().toString());
        int coef=0;
        int coefCc=1;
        int nbreNonPartants=0;
        // Declared non-runners are counted only when the list is non-empty, because "".split(";")
        // returns one empty entry that would count as 1. The getNonDeclared() list is not
        // subtracted. Example: 16 starters, list "4" and 4 numbered slots leave 16-1-4 = 11 horses
        // for the X.
        if(!listeChevauxNonPartantsDeclares.equals(""))nbreNonPartants=chevauxPartantsNonPartantsDeclares.length;
        int nbreChevauxRestants=chevauxPartants.length-nbreNonPartants-getNbreChoisi();

        // Multi is priced only with exactly one X and typeMulti-1 horses, as remaining horses ×
        // base × plays, with no CC factor. Example: 14 starters, none declared, typeMulti 4 with 3
        // horses, base 300 and 2 plays gives (14-0-3)×300×2 = 6600.
        if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {
            if(getNbreChoisi() == typeMulti - 1 && getNbreChampX() == 1){
                coutTotal=nbreChevauxRestants*prixBase*nbreJeu;
                coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
            }else{
                coutTotalTextView.setText("Coût Total : ");
            }
        }else{
            // Standard games choose the formula by the number of X slots, nbreCase minus numbered
            // slots. coef is the per-game CC factor, applied only when cc is 1. Otherwise coefCc
            // stays 1.
            if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && (getNbreChoisi() + getNbreChampX() == nbreCase) && getNbreChampX() > 0) {
                if (nbreCase - getNbreChoisi() == 1) {
                    if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))coef=120;
                    else if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL"))coef=24;
                    else if(combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL"))coef=6;
                    if(cc==1){
                        coefCc=coef;
                    }
                    // One X: remaining × base × factor × plays. With 11 remaining, base 500 and
                    // one play this is 5500, or 660000 for a quinté with CC (coef 120).
                    coutTotal=nbreChevauxRestants*prixBase*coefCc*nbreJeu;
                }else if(nbreCase - getNbreChoisi() == 2){
                    if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))coef=60;
                    else if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL"))coef=12;
                    else if(combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL"))coef=3;
                    if(cc==1){
                        coefCc=coef;
                    }
                    // Two X multiply ordered pairs of remaining horses: with 12 remaining and base
                    // 500, the result is 12×11×500 = 66000 without CC.
                    coutTotal=nbreChevauxRestants*(nbreChevauxRestants-1)*prixBase*coefCc*nbreJeu;
                }else if(nbreCase - getNbreChoisi() == 3) {
                    if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL"))coef=20;
                    else if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL"))coef=4;
                    if(cc==1){
                        coefCc=coef;
                    }
                    // Three X use r×(r-1)×(r-2): 13 remaining and base 500 give 12×13×11×500 =
                    // 858000. Tiercé never reaches this branch, because its three slots need at
                    // least one horse.
                    coutTotal=(nbreChevauxRestants-1)*nbreChevauxRestants*(nbreChevauxRestants-2)*prixBase*coefCc*nbreJeu;

                } else if(nbreCase - getNbreChoisi() == 4) {
                    // Four X are only possible in a quinté. With 14 remaining and base 500:
                    // 13×14×12×11×500 = 12012000, times 5 with CC.
                    coef=5;
                    if(cc==1){
                        coefCc=coef;
                    }
                    coutTotal=(nbreChevauxRestants-1)*nbreChevauxRestants*(nbreChevauxRestants-2)*(nbreChevauxRestants-3)*prixBase*coefCc*nbreJeu;

                }
                // The label shows the raw number. The recap dialog formats the same coutTotal with
                // separateurMillier.
                coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
            }else{
                coutTotalTextView.setText("Coût Total : ");
            }
        }
    }



    /**
     * Parses the play count, counting empty text as 1. Integer.parseInt throws on text that is not
     * an integer.
     */
    private boolean verifNbreJeu(){
        int nbreJeu=1;
        boolean continuer=true;
        if(!nbreJeuEditText.getText().toString().equals(""))nbreJeu=Integer.parseInt(nbreJeuEditText.getText().toString());
        // The 20-play limit applies only to multi and shows a toast. Every other game passes with
        // any count.
        if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL") && nbreJeu>20) {
            continuer=false;
            Toast.makeText(this, "Le nbre de prises max autorisé pour multi champ total est : 20", Toast.LENGTH_SHORT).show();
        }
        return continuer;
    }



    /**
     * On finger down, starts a drag that carries the touched slot as local state, which
     * MyDragListener reads back on drop, and makes that slot active. Every other touch event
     * returns false.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                // The view itself is the drag's local state, so the drop handler can cast it back
                // to a TextView and swap texts.
                view.startDrag(data, shadowBuilder, view, 0);
                modifChoix(view);
                return true;
            } else {
                return false;
            }
        }
    }

    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);


        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                // On drop, the texts of the dragged slot and the target slot are swapped. For
                // example, dragging "7" onto "X" leaves "X" where 7 was and "7" in the target, and
                // the target becomes the active slot. The set of values is unchanged, so the
                // counts stay the same.
                case DragEvent.ACTION_DROP:
                    // Swap the texts of the dragged view and the drop target
                    TextView view = (TextView) event.getLocalState();
                    TextView dropTarget = (TextView) v;

                    String temp = dropTarget.getText().toString();
                    dropTarget.setText(view.getText().toString());
                    view.setText(temp);
                    view.setVisibility(View.VISIBLE);
                    modifChoix(v);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                // Any other action, such as location updates during the drag, makes the dragged
                // view visible again.
                default:
                    // Make View visible
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            // Returning true for every event, ACTION_DRAG_STARTED included, keeps this view
            // receiving the rest of the drag, so the drop reaches it.
            return true;

        }
    }


    /**
     * Public with a View parameter so it can serve as an XML onClick handler, and it delegates to
     * Configuration.ouvrirMenu with this activity.
     */
    public void ouvrirMenu(View v){
        Configuration.ouvrirMenu(this,MultiChampTotalActivity.this,v);
    }

    public void partagerLe(View v){
        Configuration.partagerLe(this,MultiChampTotalActivity.this,v);
    }


    /**
     * Builds one listener per tile and captures that tile. Order of checks: the multi X limit,
     * skipping empty tiles, the CC lock, the two non-runner lookups, then either choixCombinaison
     * or a message dialog. The cost is recomputed at the end in every case except the multi X
     * refusal.
     */
    View.OnClickListener choixChevaux(TextView choixChevauxTextView){
        final TextView choixChevauxT=choixChevauxTextView;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indicePartant=0,indicePartantDeclares=0;

                // Multi allows a single X, so tapping the X tile while any slot already holds X
                // shows the limit dialog and returns before the cost is recalculated.
                if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL") && getNbreChampX()==1 && choixChevauxT.getText().toString().equals("X")){
                    Configuration.afficheMesssageDialog(MultiChampTotalActivity.this,getString(R.string.erreur_limitation_variante) , getString(R.string.erreur_msg_limitation_variante));
                    return;
                }else {
                    // An empty tile has no starter behind it, so the tap only falls through to the
                    // cost recalculation.
                    if (!choixChevauxT.getText().toString().equals("")){
                        if (cc == 0 || blocageCC == 0) {

                            // Each lookup loop stops at the first match, so a flag ends at 1
                            // exactly when the number is in that list. A later non-match cannot
                            // reset it.
                            for( int j2=0;j2<chevauxPartantsNonPartantsDeclares.length;j2++){
                                if(chevauxPartantsNonPartantsDeclares[j2].equals(choixChevauxT.getText().toString())){
                                    indicePartantDeclares=1;
                                    break;
                                }else{
                                    indicePartantDeclares=0;
                                }

                            }

                            for( int j1=0;j1<chevauxPartantsNonPartants.length;j1++){
                                if(chevauxPartantsNonPartants[j1].equals(choixChevauxT.getText().toString())){
                                    indicePartant=1;
                                    break;
                                }else{
                                    indicePartant=0;
                                }

                            }

                            // A horse free of both lists goes to choixCombinaison. When a number
                            // is in both lists, the declared non-runner message is the one shown.
                            if(indicePartant==0&&indicePartantDeclares==0){
                                choixCombinaison(choixChevauxT.getText().toString());
                            }else if(indicePartantDeclares==1){
                                dialog = new Dialog(MultiChampTotalActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));

                                TextView texteConfirmation=(TextView)dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button confirmDButton=(Button)dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                                texteConfirmation.setText("Le cheval numéro "+choixChevauxT.getText().toString()+" est un non partant déclaré vous ne pouvez pas le jouer.");

                                confirmDButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }else if(indicePartant==1){
                                dialog = new Dialog(MultiChampTotalActivity.this, R.style.Dialog);
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.dialog_message);
                                dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));

                                TextView texteConfirmation=(TextView)dialog.findViewById(R.id.edt_confirmation_jeu);
                                Button confirmDButton=(Button)dialog.findViewById(R.id.btn_dialog_confirm_jeu);

                                texteConfirmation.setText("Le cheval numéro "+choixChevauxT.getText().toString()+" est un non partant vous ne pouvez pas le jouer.");

                                confirmDButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }

                        }else {
                            // Shown only when both cc and blocageCC are 1; the slots are then left
                            // untouched.
                            Configuration.afficheMesssageDialog(MultiChampTotalActivity.this,"Combinaison complète","Votre combinaison ne peut plus être modifiée.");
                        }
                    }
                }

                // Recomputes after any accepted, refused or ignored tap, keeping the label in step
                // with the slots.
                calculCoutTotal();

            }

        };

        return clickListener;
    }




    /**
     * Counts slots that hold a horse number, meaning neither "X" nor empty. Slots 6 and 7 count
     * only in multi, where those views are bound.
     */
    private int getNbreChoisi(){
        int nbreChoisi=0;

        if(!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals("")) nbreChoisi+=1;

        if(!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals("")) nbreChoisi+=1;

        if(!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals("")) nbreChoisi+=1;

        if(!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals("")) nbreChoisi+=1;

        if(!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals("")) nbreChoisi+=1;

        if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {
            if (!choix6TextView.getText().toString().equals("X") && !choix6TextView.getText().toString().equals("")) nbreChoisi += 1;

            if (!choix7TextView.getText().toString().equals("X") && !choix7TextView.getText().toString().equals("")) nbreChoisi += 1;
        }

        return nbreChoisi;
    }


    /**
     * Joins the game's visible slots with ';' in slot order, X included, for both the request and
     * the stored record. Example: quarté with 7, 3 and X in slots 1 to 3 and 12 in slot 5 gives
     * "7;3;X;12". It returns "" for an unknown code or a multi typeMulti outside 4 to 7.
     */
    private String getChevauxChoisis(){
        String chevauxChoisis="";

        if(combinaison.getCombinationCode().equals("ALR_QUINTE_CHAMP_TOTAL")){
            chevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"
                    +choix4TextView.getText().toString()+";"+choix5TextView.getText().toString();
        }else if(combinaison.getCombinationCode().equals("ALR_QUARTE_CHAMP_TOTAL")){
            chevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"
                    +choix5TextView.getText().toString();
        }else if(combinaison.getCombinationCode().equals("ALR_TIERCE_CHAMP_TOTAL")){
            chevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"
                    +choix5TextView.getText().toString();
        }else if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")){
            if(typeMulti==4){
                chevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"
                        +choix7TextView.getText().toString();
            }else if(typeMulti==5){
                chevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"
                        +choix4TextView.getText().toString()+";"+choix7TextView.getText().toString();
            }else if(typeMulti==6){
                chevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"
                        +choix4TextView.getText().toString()+";"+choix5TextView.getText().toString()+";"+choix7TextView.getText().toString();
            }else if(typeMulti==7){
                chevauxChoisis=choix1TextView.getText().toString()+";"+choix2TextView.getText().toString()+";"+choix3TextView.getText().toString()+";"
                        +choix4TextView.getText().toString()+";"+choix5TextView.getText().toString()+";"+choix6TextView.getText().toString()+";"+choix7TextView.getText().toString();
            }
        }

        return chevauxChoisis;
    }

    /**
     * Counts slots whose text is exactly "X". Together with getNbreChoisi it gives the pattern
     * checked by validation and the cost formulas.
     */
    private int getNbreChampX(){
        int nbreChampX=0;

        if(choix1TextView.getText().toString().equals("X")) nbreChampX+=1;

        if(choix2TextView.getText().toString().equals("X")) nbreChampX+=1;

        if(choix3TextView.getText().toString().equals("X")) nbreChampX+=1;

        if(choix4TextView.getText().toString().equals("X")) nbreChampX+=1;

        if(choix5TextView.getText().toString().equals("X")) nbreChampX+=1;

        if(combinaison.getCombinationCode().equals("ALR_MULTI_CHAMP_TOTAL")) {
            if (choix6TextView.getText().toString().equals("X")) nbreChampX += 1;

            if (choix7TextView.getText().toString().equals("X")) nbreChampX += 1;
        }


        return nbreChampX;
    }

    /**
     * Nothing to do here; the confirm handler already showed the progress bar and disabled the
     * buttons before sending.
     */
    @Override
    public void showWait() {

    }

    /**
     * Closes the second confirmation and whatever dialog the shared dialog field holds at that
     * moment, normally the recap opened by validation.
     */
    @Override
    public void removeWait() {
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Shows the presenter's error message in a toast.
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jeuSuccess(JeuData jeuData) {
        // Only the statuses "true" and "false" are handled; any other value leaves the screen
        // unchanged.
        if(jeuData.getStatus().equals("true")){
            Configuration.afficheMesssageDialog(MultiChampTotalActivity.this,getString(R.string.action_confirmer_jeu),msgSuccesJeu);

            String cc_jeu="false";
            if(cc==1){
                cc_jeu="true";
            }

            // The record is built from the live form before initialisation empties it. Its date is
            // the server's creation date, its time is left empty and its state is "1".
            JeuSqlite jeuSqlite=new JeuSqlite();
            jeuSqlite.setId(jeuData.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(combinaison.getId());
            jeuSqlite.setName_combinaison(combinaison.getName());
            jeuSqlite.setNbreChevauxChoisis(getNbreChoisi()+"");
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(cc_jeu);
            jeuSqlite.setCombinaison(getChevauxChoisis());
            jeuSqlite.setDate(jeuData.getCreationDate());
            jeuSqlite.setHeure("");
            jeuSqlite.setMontantTotal(coutTotal+"");
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase(prixBase+"");

            // The database is opened, written once and closed again right away, with no connection
            // kept open.
            BaseDeDonnees bdd = new BaseDeDonnees(MultiChampTotalActivity.this);

            bdd.ouvrir();
            bdd.insererUnJeu(jeuSqlite);
            bdd.fermer();

            // The reset must come after the insert, because the record reads getNbreChoisi,
            // getChevauxChoisis and the play count from the on-screen views.
            initialisation();

        }else if(jeuData.getStatus().equals("false")){
            // A "false" status with newSession "true" closes this screen and opens
            // ChargementActivity. Otherwise the server's message is shown and the form is kept for
            // another try.
            if(jeuData.getNewSession().equals("true")){
                finish();
                Intent intent=new Intent(MultiChampTotalActivity.this, ChargementActivity.class);
                startActivity(intent);
            }else{
                Configuration.afficheMesssageDialog(MultiChampTotalActivity.this,getString(R.string.action_confirmer_jeu),jeuData.getMessage());

            }
        }
    }

    @Override
    public void modificationSuccess(ResponseData modificationSData) {

    }

    @Override
    public void onFailureModification(String appErrorMessage) {

    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly, then lets the default back handling run, so the activity closes in
        // either case.
        finish();
        super.onBackPressed();
    }
}
