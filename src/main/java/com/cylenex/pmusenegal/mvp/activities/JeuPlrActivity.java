/*
 * Runs the PLR betting screen for one race received in the intent under "course": the user picks a
 * bet family through the Trio, Jumelé and Pari Simple buttons, builds a combination, sees its cost
 * and submits it. choixOffreCombinaison loads the offer and combination rows from the local
 * database and sets the per-code limits, then initialisation clears the selection for that code.
 * Taps on runner cells go through choixChevaux and choixCombinaison, and taps on the custom
 * keyboard go through onClick and addText; champ codes fill the five choix slots, other codes fill
 * the 24-cell tvcs grid, and every edit reruns the cost method matching the combination code.
 * Validation opens a summary dialog, then a confirmation dialog whose button calls
 * JeuPlrPresenter.jeu; the answer arrives through jeuSuccess, onFailure or removeWait, and a
 * success is written to the local database before the screen resets. A VLC player plays mFilePath
 * on surfaceView, rebuilt in onResume and stopped in onPause and onError.
 */
package com.cylenex.pmusenegal.mvp.activities;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.cylenex.pmusenegal.models.Data.JeuSqlite;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.VideoUrlsData;
import com.cylenex.pmusenegal.mvp.presenter.JeuPlrPresenter;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import org.videolan.libvlc.MediaPlayer;

/**
 * Betting game screen for the PLR horse race combination play.
 */
public class JeuPlrActivity extends BaseApp implements JeuPlrView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {

    public static YouTubePlayerSupportFragmentX youTubePlayerFragment;
    private static YouTubePlayerView youTubePlayerView;
    private final static int RECOVERY_DIALOG_REQUEST = 1;
    private TextView dateCourseTextView, ordreCOurseTextView, hippodromeCourseTextView, cheval1TextView;
    /**
     * validerButton starts the validation dialogs set up in onCreate; effacerButton and
     * fermerButton belong to the custom keyboard, are bound in setKeys, and onClick tells them
     * apart from the horse keys by identity.
     */
    private Button validerButton, effacerButton, fermerButton;

    /**
     * Hidden in onCreate and given the text PLR; nothing else in this class changes it.
     */
    private TextView alrTextView;
    /**
     * positionCombinaison:
     * Index into tvcs of the next cell to fill; starts at 1, so a fresh sequence never writes
     * tvcs[0] from this method.
     *
     * Index into tvcs of the combination cell that the eraser button clears. It must stay within
     * 0..23, or tvcs[positionCombinaison] throws.
     *
     * cc:
     * Stays 0 or 1; onClick blocks further edits only when both cc and blocageCC are non-zero, and
     * jeuSuccess stores cc as the text "true" or "false".
     *
     * Flag read as 0 or 1 only. The dialogs show 0 as "Non" and 1 as "Oui", and any other value
     * leaves that label unset.
     */
    //Positionnement dans la liste des combinaison
    private int nbreChevaux =0, positionCombinaison = 1, cc = 0;
    /**
     * Semicolon-joined texts of the non-empty tvcs cells in index order, rebuilt from scratch by
     * every getChoix call. The grid branch of the validate button passes it to
     * JeuPlrPresenter.jeu, and jeuSuccess stores it for codes that do not contain "_CHAMP_".
     */
    private String listeChevauxChoisi = "";
    /**
     * Count of non-empty tvcs cells as of the last getChoix call; initialisation sets it back to
     * 0. choixChevaux compares it with nbreChevauxAutorises before accepting a tap, and
     * calculCoutTotal compares it with minChevauxChoisi before showing a cost.
     */
    private int nbreChevauxChoisi = 0;


    /**
     * Raw semicolon-separated lists from the race: onCreate fills listeChevauxNonPartantsDeclares
     * from course.getNonRunner() and listeChevauxNonPartants from course.getNonDeclared(). They
     * are split into the arrays used for the non-runner checks, and the champ total cost methods
     * test the first one for emptiness before using its split length.
     */
    private String listeChevauxNonPartantsDeclares = "", listeChevauxNonPartants = "";
    /**
     * Base stake parsed from the offer row in choixOffreCombinaison; it is 0 until an offer is
     * chosen. Every cost formula multiplies by it and the Mise de base label shows it.
     */
    private int prixBase = 0;
    /**
     * Combination cells, always scanned over all 24; every slot must be set before
     * choixCombinaison runs or the duplicate scan fails.
     *
     * Holds the 24 grid cells used by the plain bet layout.
     *
     * Index 0..23 matches the loop bound in modifChoix; a view outside this array never turns
     * green there.
     *
     * Fixed at 24 slots to match the 24 tv_choix_elargi cells bound in onCreate. Every loop over
     * tvcs assumes exactly this length.
     */
    private TextView[] tvcs = new TextView[24];
    /**
     * Runner cells in race order: entry i is the cheval TextView numbered i + 1, showing
     * chevauxPartants[i]. Built in onCreate with one entry per runner, then scanned by onCreate
     * and initialisation to paint declared and undeclared non-runners.
     */
    TextView[] chevauxPartantTextView;
    /**
     * Semicolon-separated runner numbers from course.getHorseNumbers(), or "" when that is null.
     * onCreate splits it into chevauxPartants, whose length drives the runner cells, the keyboard
     * labels and the champ total cost counts.
     */
    private String listeChevauxPartants = "";
    /**
     * Open the trio and jumelé menus through ouvrirMenuTrio and ouvrirMenuJumele2.
     */
    private ImageButton jumeleButton, trioButton;
    /**
     * Per-code texts set in choixOffreCombinaison. The validate button overwrites
     * msgCombinaisonInvalide with a rule-specific message for champ total codes, and jeuSuccess
     * may overwrite msgSuccesJeu for the ALR élargi codes before showing it.
     */
    private String msgCombinaisonInvalide = "", msgSuccesJeu = "";
    /**
     * prixBase, minChevauxChoisi, nbreCase:
     * These defaults hold only until a branch below overrides them, and nothing resets them
     * between calls. nbreCase becomes 2 only in the jumelé champ total and champ réduit branches.
     * Any other code keeps whatever value an earlier call left, and 3 on the first call.
     *
     * minChevauxChoisi:
     * This is the number of chosen horses needed before calculCoutTotal shows a cost.
     *
     * modifChoix clears the cost label while fewer horses than this are chosen.
     *
     * Lower bound on nbreChevauxChoisi for the default branch of the validate button. When it is
     * 1, the warning switches to the singular "cheval".
     *
     * blocageCC:
     * The eraser only refuses to clear a cell when both cc and this flag are non-zero.
     *
     * nbreCase:
     * Cells that base horses plus "X" markers must fill exactly before associates can be picked in
     * the reduced-field modes.
     *
     * This is the number of slots in the current combination: 2 for jumelé and 3 for trio. It is
     * set in initialisation().
     *
     * Number of slots in a champ combination. Horses plus X marks must add up to exactly this
     * value, for example 2 horses + 1 X = 3.
     */
    //Le 3 signifie la taille de la combinaison
    private int minChevauxChoisi = 6, blocageCC = 0, nbreCase = 3;
    /**
     * dialog holds the latest summary or message dialog and dialogConfirmation the latest
     * confirmation dialog. jeuSuccess, onFailure and removeWait dismiss both, so the validate flow
     * must have created them before the presenter answers.
     */
    private Dialog dialog, dialogConfirmation, dialogConfirmationCC;
    /**
     * Associate horses for the champ réduit codes, in tap order; a second tap on the same horse
     * removes it in choixCombinaison, so no horse appears twice. getNbreVariable returns its size,
     * getListeVariable joins it with ";" for the request, and initialisation replaces it with a
     * new empty list.
     */
    private ArrayList<String> associes = new ArrayList<>();
    /**
     * Number of plays. An empty field or "0" counts as one play in every cost method, and the
     * TextWatcher in onCreate rewrites "0" and over-cap values to "1".
     */
    private EditText nbreJeuEditText;
    /**
     * Custom keyboard keys bound in setKeys: the first chevauxPartants.length keys carry the
     * runner numbers as text and tag, the next one carries "X", and onClick passes any of them to
     * addText, which reads only the tag.
     */
    private Button mB[] = new Button[24];
    /**
     * VLC options handed to VlcVideoLibrary.setOptions in each onResume.
     */
    private String[] options = {":fullscreen"};
    /**
     * telechargement records whether the last video URL request returned data; etat is cleared on
     * the first onStart.
     */
    private boolean telechargement = false, etat = true;
    /**
     * Media location for the VLC player; onCreate replaces this initial value before onResume
     * first plays it, and onComplete and demarrage reuse it.
     */
    private String mFilePath = "http://streaming.lescourseshippiques.com/videos/OUT_2019/Course_172890_hq.mp4";
    private Timer timer;
    private TimerTask tache;
    /**
     * Base jumelé code chosen in ouvrirMenuJumele2; actionListenerJumele turns it into the final
     * code by appending the champ suffix picked in the variant dialog.
     */
    private String offreJumele = "" ;
    /**
     * Copies of the two non-runner lists made in onCreate, left as "" when the source is null, and
     * split there into the lookup arrays.
     */
    private String nonPartantsDeclares = "";
    private String nonPartants = "";
    /**
     * Upper bound on nbreChevauxChoisi checked in choixChevaux; onCreate replaces the default 12
     * with nbreChevauxPartants.
     */
    private int nbreChevauxAutorises = 12;
    /**
     * Rebuilt on every onResume so it binds to the current surface; onPause and onError stop it
     * only when it reports playing.
     */
    private VlcVideoLibrary vlcVideoLibrary;
    /**
     * Custom keyboard containers, null until setKeys runs. disableKeyboard tests mLayout for that
     * reason, while enableKeyboard is reached only from onTouch, whose slot listeners are
     * themselves registered in setKeys.
     */
    private RelativeLayout mLayout, mKLayout;

    private String mVideoId = "Rq-V_Q1flZQ";
    private String mApiKey = "YOUR_YOUTUBE_API_KEY";
    private YouTubePlayer mYouTubePlayer;
    private com.google.android.youtube.player.YouTubePlayerView mPlayerView;
    private Cursor c;
    /**
     * The five combination slots used by champ codes; positionCombinaison 1 to 5 selects the one
     * addText, choix and effacer work on. Jumelé layouts show slots 1 and 5 and trio layouts show
     * 1, 2 and 5, the slot order addText and choix follow for nbreCase 2 and 3.
     */
    private TextView choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
    /**
     * includeChoiceHorses1 is the block shown for champ codes and includeChoiceHorses2 the one
     * shown otherwise; onCreate starts with the second visible, and the menus and initialisation
     * swap them.
     */
    private View includeChoiceHorses1, includeChoiceHorses2, includeStartingHorses1, includeStartingHorses2;
    /**
     * titreJeuTextView stays empty until an offer is chosen, and choixCombinaison uses that
     * emptiness to refuse grid taps before any offer.
     */
    private TextView titreJeuTextView, prixBaseTextView, coutTotalTextView, heureFermetureTextView;
    /**
     * Current combination; its code string selects the branch in every dispatcher of this class,
     * and its id is sent with each bet.
     */
    private CombinaisonData combinaison;
    /**
     * Race read from the intent extras in onCreate; it supplies runners, non-runners, labels, the
     * jumelé order flag and the race id sent with each bet.
     */
    private SessionPlrData course;
    /**
     * Last cost computed by one of the calculCoutTotal methods. A call that fails its guard only
     * clears the label and leaves this value as it was; the dialogs, the request and jeuSuccess
     * all read it.
     */
    private int coutTotal;
    private ImageButton pariSimpleButton;
    /**
     * Offer loaded in choixOffreCombinaison; its base price string and offer code are passed to
     * JeuPlrPresenter.jeu, and jeuSuccess stores its id and name.
     */
    private OffreData offre;
    /**
     * containJeuLinearLayout takes the family background color set per code in
     * choixOffreCombinaison.
     */
    private LinearLayout containJeuLinearLayout, indicationLinearLayout;
    private TextView titreCourseTextView;
    private TextView cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView, cheval8TextView, cheval9TextView, cheval10TextView, cheval11TextView, cheval12TextView;
    private TextView cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView;
    /**
     * effacerImageView erases the selected slot or cell, ccImageView and ccTextView show the cc
     * state and are hidden for jumelé and pari simple codes, and programmeButton opens the race
     * program.
     */
    private ImageView effacerImageView, ccImageView, programmeButton;
    private TextView ccTextView;

    @Inject
    public Service services;
    /**
     * Player lecteur media.
     */
    private SurfaceView surfaceView;
    /**
     * Split forms of the runner and non-runner lists. Splitting "" yields one empty element, so an
     * empty list still gives an array of length 1.
     */
    private String[] chevauxPartants, chevauxPartantsNonPartants, chevauxPartantsNonPartantsDeclares;
    /**
     * Runners minus declared non-runners, set in onCreate. ouvrirMenuTrio refuses Trio and
     * ouvrirMenuPariSimple uses the limited menu when it is below 8.
     */
    private int nbreChevauxPartants;
    /**
     * Guard for onComplete: 0 lets it restart playback once, after which it stays 1 for the life
     * of the activity.
     */
    private int initialisation = 0;

    /**
     * Choice of the jumelé variant: 0 = plain offer, 1 = champ total, 2 = champ réduit.
     */
    DialogInterface.OnClickListener actionListenerJumele = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // codeOffre stays empty when offreJumele is none of the three base jumelé codes or
            // which is outside 0 to 2; the empty code is still passed on to choixOffreCombinaison.
            String codeOffre = "";
            // which is the row index from showDialogChoixTypeJumele. Example: offreJumele
            // PLR_JUMELE_PLACE with which 1 yields PLR_JUMELE_PLACE_CHAMP_TOTAL, and with which 2
            // yields PLR_JUMELE_PLACE_CHAMP_REDUIT.
            if (which == 0) {
                if (offreJumele.equals("PLR_JUMELE_GAGNANT")) {
                    codeOffre = "PLR_JUMELE_GAGNANT";
                } else if (offreJumele.equals("PLR_JUMELE_PLACE")) {
                    codeOffre = "PLR_JUMELE_PLACE";
                } else if (offreJumele.equals("PLR_JUMELE_GAGNANT_PLACE")) {
                    codeOffre = "PLR_JUMELE_GAGNANT_PLACE";
                }
            } else if (which == 1) {
                if (offreJumele.equals("PLR_JUMELE_GAGNANT")) {
                    codeOffre = "PLR_JUMELE_GAGNANT_CHAMP_TOTAL";
                } else if (offreJumele.equals("PLR_JUMELE_PLACE")) {
                    codeOffre = "PLR_JUMELE_PLACE_CHAMP_TOTAL";
                } else if (offreJumele.equals("PLR_JUMELE_GAGNANT_PLACE")) {
                    codeOffre = "PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL";
                }
            } else if (which == 2) {
                if (offreJumele.equals("PLR_JUMELE_GAGNANT")) {
                    codeOffre = "PLR_JUMELE_GAGNANT_CHAMP_REDUIT";
                } else if (offreJumele.equals("PLR_JUMELE_PLACE")) {
                    codeOffre = "PLR_JUMELE_PLACE_CHAMP_REDUIT";
                } else if (offreJumele.equals("PLR_JUMELE_GAGNANT_PLACE")) {
                    codeOffre = "PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT";
                }
            }
            // The offer id is the JUMELE family for every variant; choixOffreCombinaison loads
            // both rows, sets the per-code limits and ends with initialisation.
            choixOffreCombinaison("JUMELE", codeOffre);
        }
    };

    /**
     * Add text to choice
     *
     * @param v get the tag of each view sender
     */
    private void addText(View v) {
        // Handles a custom keyboard key whose tag is a runner number or "X". A declared or
        // undeclared non-runner, a number already in a slot (X excepted) or a current associate is
        // refused with a dialog. Otherwise the tag goes into the slot at positionCombinaison, the
        // highlight moves to the next slot for the current nbreCase, and the method then warns
        // when the slots hold only horses or when horses plus X fill them and associates can be
        // picked. Views without a tag are ignored; onClick handles the erase and close keys before
        // calling here.
        String chk = (String) v.getTag();
        if (chk != null) {
            boolean verifNonPartantsDeclares = false, verifNonAxiste = false;
            int indNonPartantsDeclares=0;
            // Linear scans over the split non-runner arrays; a match only sets a flag, so the
            // final branches can name the list the horse belongs to.
            while (indNonPartantsDeclares < chevauxPartantsNonPartantsDeclares.length)
            {
                if(chevauxPartantsNonPartantsDeclares[indNonPartantsDeclares].equals(chk))
                {
                    verifNonPartantsDeclares = true;
                    break;
                }
                indNonPartantsDeclares++;
            }

            int nonPartantsInt=0;
            while (nonPartantsInt  < chevauxPartantsNonPartants.length)
            {
                if(chevauxPartantsNonPartants[nonPartantsInt].equals(chk))
                {
                    verifNonAxiste = true;
                    break;
                }
                nonPartantsInt++;
            }

            // Both flags false means the horse may be played. When a horse is in both lists the
            // declared non-runner message wins, because that branch is tested first.
            if (verifNonAxiste == false && verifNonPartantsDeclares == false) {

                // X may fill several slots, for example 4, X, X in trio champ réduit, so only real
                // horse numbers are refused as duplicates.
                if ((choix1TextView.getText().toString().equals(chk)) || (choix2TextView.getText().toString().equals(chk)) || (choix3TextView.getText().toString().equals(chk)) || (choix4TextView.getText().toString().equals(chk)) || (choix5TextView.getText().toString().equals(chk))) {
                    if (chk.equals("X") == false) {
                        Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", "Le cheval " + chk + " est déjà choisi.");
                        return;
                    }
                }
                // An associate cannot also be a base horse; verifVariante looks the key up in
                // associes.
                if (verifVariante(chk)) {
                    Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", "Le cheval " + chk + " est choisi comme associé.");
                    return;
                }
                // Slot order per nbreCase, with slot 5 always last: 2 gives 1→5, 3 gives 1→2→5, 4
                // gives 1→2→3→5, 5 gives 1→2→3→4→5. Writing slot 5 leaves positionCombinaison at
                // 5, so the next key overwrites it.
                if (positionCombinaison == 1) {
                    choix1TextView.setText(chk);
                    if (nbreCase == 2){
                        choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 5;
                    }
                    else {
                        choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 2;
                    }
                } else if (positionCombinaison == 2) {
                    choix2TextView.setText(chk);
                    if(nbreCase == 3){
                        choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 5;
                    }else if(nbreCase == 4 || nbreCase == 5){
                        choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 3;
                    }
                } else if (positionCombinaison == 3) {
                    choix3TextView.setText(chk);
                    if(nbreCase ==4){
                        choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 5;
                    }else if(nbreCase ==5){
                        choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                        positionCombinaison = 4;
                    }

                }else if (positionCombinaison == 4) {
                    choix4TextView.setText(chk);
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    if(nbreCase ==5){
                        positionCombinaison = 5;
                        choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    }
                } else if (positionCombinaison == 5) {
                    choix5TextView.setText(chk);
                }
                // getNbreChoisi counts slots holding a horse, neither empty nor X. Example jumelé
                // champ réduit: keys 3 then 8 fill both visible slots with horses, so the
                // error_combinaison_reduit dialog is shown and the return skips the associate
                // prompt.
                if (getNbreChoisi() == nbreCase) {
                    Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", getString(R.string.error_combinaison_reduit));
                    return;
                }
                // Example trio champ réduit: keys 5, X, 9 give 2 horses + 1 X = 3 = nbreCase, so
                // the user is prompted to choose associates next.
                if ((getNbreChoisi() + getNbreChampX() == nbreCase) && (getNbreChoisi() != nbreCase)) {
                    Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", getString(R.string.action_choix_associes));
                }
            } else if (verifNonPartantsDeclares == true) {
                Configuration.afficheMesssageDialog(JeuPlrActivity.this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + chk + " est un non partant déclaré vous ne pouvez pas le jouer.");
            } else if (verifNonAxiste == true) {
                Configuration.afficheMesssageDialog(JeuPlrActivity.this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + chk + " est un non partant vous ne pouvez pas le jouer.");
            }
        }
    }

    /**
     * Mise en objet du bouton choix pour chaque offre
     * @param valeur valeur à placer dans la case de combinaison courante
     */
    private void choix(String valeur)
    {
        // Slot writer for choixCombinaison in champ total modes: same slot order and highlight
        // moves as addText, but with no non-runner, duplicate or associate checks, which the
        // caller makes. Example trio (nbreCase 3): taps 4, X, 9 fill slots 1, 2 and 5, and a
        // fourth tap overwrites slot 5.
        if (positionCombinaison == 1)
            {
                choix1TextView.setText(valeur);
                if(nbreCase == 2){
                    choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 5;
                }else {
                    choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                    choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                    positionCombinaison = 2;
                }
            }
        else if(positionCombinaison == 2) {
                choix2TextView.setText(valeur);
            if(nbreCase == 3){
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 5;
            }else if(nbreCase == 4 || nbreCase == 5){
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
                choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
                positionCombinaison = 3;
            }
            }
        else if(positionCombinaison == 3) {
                choix3TextView.setText(valeur);
            if(nbreCase ==4){
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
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
            }
            else if(positionCombinaison == 4)
            {
                choix4TextView.setText(valeur);
            choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
            choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
            if(nbreCase ==5) {
                positionCombinaison = 5;
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            }
            }
        else if(positionCombinaison == 5) {
                choix5TextView.setText(valeur);
            }
    }

    /**
     * Handles a tap on a runner cell that choixChevaux has already screened for non-runners. The
     * combination code picks the mode: champ total codes place the horse or X into the next slot,
     * champ réduit codes toggle associates once the base is complete, and all other codes write
     * into the tvcs grid. The champ réduit branches recompute their cost here; the other modes
     * rely on choixChevaux, which recomputes after this call returns.
     */
    private void choixCombinaison(TextView textView) {
        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            // Duplicate rule: a number already in any of the five slots is refused with a toast,
            // while the X cell added after the runners in champ total modes may be placed more
            // than once.
            if (!textView.getText().toString().equals(choix1TextView.getText().toString())
                    && !textView.getText().toString().equals(choix2TextView.getText().toString())
                    && !textView.getText().toString().equals(choix3TextView.getText().toString())
                    && !textView.getText().toString().equals(choix4TextView.getText().toString())
                    && !textView.getText().toString().equals(choix5TextView.getText().toString()))
                choix(textView.getText().toString());
            else if (textView.getText().toString().equals("X"))
                choix(textView.getText().toString());
            else
                Toast.makeText(JeuPlrActivity.this, "Le cheval numéro " + textView.getText().toString() + " est déjà choisi.", Toast.LENGTH_SHORT).show();
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
            // Associates may only be toggled once horses and X exactly fill nbreCase with at least
            // one X; the custom keyboard is closed at that point. Example jumelé champ réduit: 7
            // plus X gives 1 + 1 = 2, so taps now add or remove associates; with 7 alone the
            // error_validation_combinaison dialog is shown instead.
            if ((getNbreChampX() + getNbreChoisi()) == nbreCase && getNbreChampX() > 0) {
                disableKeyboard();
                getListeVariable();
                // A second tap on an associate removes it and restores the plain runner
                // background; a first tap adds it only if verifAssocies finds it in none of the
                // five slots, so a base horse cannot be its own associate.
                if (associes.contains(textView.getText().toString())) {
                    associes.remove(textView.getText().toString());
                    textView.setBackgroundColor(Color.parseColor("#bbf3f3"));
                } else {
                    if (verifAssocies(textView.getText().toString())) {
                        associes.add(textView.getText().toString());
                        textView.setBackgroundColor(Color.parseColor("#fe8e04"));
                    } else {
                        Configuration.afficheMesssageDialog(this, "Validation Combinaison", "Le cheval " + textView.getText().toString() + " figure dans votre base, impossible de le choisir comme associé.");
                    }
                }
            } else {
                Configuration.afficheMesssageDialog(this, "Validation Combinaison", getString(R.string.error_validation_combinaison));
            }
            // Runs after every tap in this mode, refused ones included, so the cost label follows
            // the current associates.
            calculCoutTotalJumeleChampReduit();
        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
            if (!textView.getText().toString().equals(choix1TextView.getText().toString())
                    && !textView.getText().toString().equals(choix2TextView.getText().toString())
                    && !textView.getText().toString().equals(choix3TextView.getText().toString())
                    && !textView.getText().toString().equals(choix4TextView.getText().toString())
                    && !textView.getText().toString().equals(choix5TextView.getText().toString()))
                choix(textView.getText().toString());
            else if (textView.getText().toString().equals("X"))
                choix(textView.getText().toString());
            else
                Toast.makeText(JeuPlrActivity.this, "Le cheval numéro " + textView.getText().toString() + " est déjà choisi.", Toast.LENGTH_SHORT).show();
        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
            if ((getNbreChampX() + getNbreChoisi()) == nbreCase && getNbreChampX() > 0) {
                disableKeyboard();
                getListeVariable();
                if (associes.contains(textView.getText().toString())) {
                    associes.remove(textView.getText().toString());
                    textView.setBackgroundColor(Color.parseColor("#bbf3f3"));
                } else {
                    if (verifAssocies(textView.getText().toString())) {
                        associes.add(textView.getText().toString());
                        textView.setBackgroundColor(Color.parseColor("#fe8e04"));
                    } else {
                        Configuration.afficheMesssageDialog(this, "Validation Combinaison", "Le cheval " + textView.getText().toString() + " figure dans votre base, impossible de le choisir comme associé.");
                    }
                }
            } else {
                Configuration.afficheMesssageDialog(this, "Validation Combinaison", getString(R.string.error_validation_combinaison));
            }
            calculCoutTotalTrioChampReduit();
        }else{
            // Grid mode: titreJeuTextView is empty until an offer menu item is chosen, so taps
            // before that only explain how to choose one.
            if (titreJeuTextView.getText().toString().equals(""))
                Configuration.afficheMesssageDialog(this, "Erreur Offre", "Vous devez dabord choisir une offre, en appuyant sur un des boutons \"Trio\" ou \"Jumelé\" ou \"Pari Simple\".");
            else {
                boolean af = false;
                // Scans all 24 cells so each horse appears at most once in the grid.
                for (int i = 0; i < 24; i++)
                    if (tvcs[i].getText().toString().equals(textView.getText().toString()))
                        af = true;
                if (!af){
                    // Writes at positionCombinaison and advances by one while below 23; at 23 the
                    // position stays, so further taps overwrite the last cell. initialisation's
                    // grid branch sets the position to 0, so the first tap after choosing an offer
                    // fills tvcs[0].
                    tvcs[positionCombinaison].setText(textView.getText().toString());
                    if (positionCombinaison < 23) {
                        positionCombinaison++;
                        // Highlights only the new current cell and greys all the others.
                        for (int i = 0; i < 24; i++) {
                            if (i == positionCombinaison)
                                tvcs[positionCombinaison].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            else
                                tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                        }
                    }
                }else Toast.makeText(JeuPlrActivity.this, "Le cheval numéro " + textView.getText().toString() + " est déjà choisi.", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Loads offer idOffre and combination codeCombinaison from the local database, then sets
     * prixBase, the title, the background, minChevauxChoisi, nbreCase for jumelé champ codes and
     * the per-code messages. It then adjusts the X marker among the runner cells and ends with
     * initialisation, which clears the selection for the new code. If the offer row is absent,
     * prixBase, offre and combinaison keep their previous values, but the X handling and the reset
     * still run.
     */
    private void choixOffreCombinaison(String idOffre, String codeCombinaison) {

        // Recuperation des informations de l'offre en base de donnees
        BaseDeDonnees baseDeDonneesMD = new BaseDeDonnees(JeuPlrActivity.this);
        baseDeDonneesMD.ouvrir();
        final Cursor resultats1 = baseDeDonneesMD.getInfosOffre(new String[]{idOffre});
        // On an empty result moveToFirst leaves the cursor where isAfterLast reports true, which
        // is how the test below detects an absent offer.
        resultats1.moveToFirst();

        if (!resultats1.isAfterLast()) {
            offre = new OffreData();
            // Columns are read by position 1 to 7, so the column order of the offer query must
            // match these setters.
            offre.setId(resultats1.getString(1));
            offre.setName(resultats1.getString(2));
            offre.setDescription(resultats1.getString(3));
            offre.setHorseCount(resultats1.getString(4));
            offre.setBasePrice(resultats1.getString(5));
            offre.setOfferType(resultats1.getString(6));
            offre.setOfferCode(resultats1.getString(7));

            // Integer.parseInt throws NumberFormatException when the stored base price is not a
            // plain integer.
            prixBase = Integer.parseInt(offre.getBasePrice());

            // Affichage de la mise de base par offre dans le menu
            prixBaseTextView.setText("Mise de base : " + prixBase + " " + getString(R.string.promt_devise));

            // Recuperation des informations de la combinaison en base de donnees
            BaseDeDonnees baseDeDonneesMD2 = new BaseDeDonnees(JeuPlrActivity.this);
            baseDeDonneesMD2.ouvrir();
            final Cursor resultats2 = baseDeDonneesMD2.getInfosCombinaison(new String[]{codeCombinaison});
            resultats2.moveToFirst();

            if (!resultats2.isAfterLast()) {
                combinaison = new CombinaisonData();
                // Combination columns are read by position 1 to 5 in the same way.
                combinaison.setId(resultats2.getString(1));
                combinaison.setCombinationCode(resultats2.getString(2));
                combinaison.setName(resultats2.getString(3));
                combinaison.setOfferId(resultats2.getString(4));
                combinaison.setOfferName((resultats2.getString(5)));

                // Per-code settings: trio codes require 3 horses, jumelé codes 2, pari simple
                // codes 1 and the multi code 4. A code matching no branch keeps the title, limits
                // and messages of the previous offer.
                if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.trio));
                    minChevauxChoisi = 3;
                    titreJeuTextView.setText("Trio Simple & Élargi");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_trio_plr));
                    msgSuccesJeu = "Votre jeu au trio simple élargi est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);

                } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.trio));
                    minChevauxChoisi = 3;
                    titreJeuTextView.setText("Trio Champ Total");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_trio_plr));
                    msgSuccesJeu = "Votre jeu au trio champ est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);

                } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.trio));
                    minChevauxChoisi = 3;
                    titreJeuTextView.setText("Trio Champ Réduit");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_trio_plr));
                    msgSuccesJeu = "Votre jeu au trio champ élargi est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    // Hides the cc controls for this code; disableKeyboard, which initialisation
                    // runs next, makes them visible again once setKeys has bound the keyboard.
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;

                    // The race's jumelé order flag changes only the displayed title; the
                    // combination code is the same.
                    if (course.getJumeleOrdre() != null && course.getJumeleOrdre().equals("true")){
                        titreJeuTextView.setText("Jumelé Gagnant Ordre");

                    } else{
                        titreJeuTextView.setText("Jumelé Gagnant");
                    }
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;

                    titreJeuTextView.setText("Jumelé Placé");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé placé est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;

                    titreJeuTextView.setText("Jumelé Gagnant Placé");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant placé est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;
                    if (course.getJumeleOrdre() != null && course.getJumeleOrdre().equals("true")){
                        titreJeuTextView.setText("Jumelé Gagnant Ordre Champ Total");

                    } else{
                        titreJeuTextView.setText("Jumelé Gagnant Champ Total");
                    }

                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant champ total est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;

                    titreJeuTextView.setText("Jumelé Placé Champ Total");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé placé champ total est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;

                    titreJeuTextView.setText("Jumelé Gagnant Placé Champ Total");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant placé champ total est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;

                    if (course.getJumeleOrdre() != null && course.getJumeleOrdre().equals("true")){
                        titreJeuTextView.setText("Jumelé Gagnant Ordre Champ Réduit");

                    } else{
                        titreJeuTextView.setText("Jumelé Gagnant Champ Réduit");
                    }
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant champ réduit est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;

                    titreJeuTextView.setText("Jumelé Placé Champ Réduit");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé placé champ réduit est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;

                    titreJeuTextView.setText("Jumelé Gagnant Placé Champ Réduit");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant placé champ réduit est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);

                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;

                    titreJeuTextView.setText("Jumelé Ordre");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au couplé gagnant placé est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);

                } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.pari_simple_plr));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 1;

                    titreJeuTextView.setText("Pari Simple Gagnant");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_pari_simple_plr));
                    msgSuccesJeu = "Votre jeu au pari simple gagnant est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);

                } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.pari_simple_plr));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 1;

                    titreJeuTextView.setText("Pari Simple Placé");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_pari_simple_plr));
                    msgSuccesJeu = "Votre jeu au pari simple placé est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);

                } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.pari_simple_plr));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 1;

                    titreJeuTextView.setText("Pari Simple Gagnant Placé");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.back_offer_pari_simple_plr));
                    msgSuccesJeu = "Votre jeu au pari simple gagnant placé est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);

                } else if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
                    // The multi branch sets neither the title background nor the cc visibility, so
                    // both keep what the previous offer set.
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));
                    minChevauxChoisi = 4;

                    titreJeuTextView.setText("Multi Simple");
                    msgSuccesJeu = "Votre jeu au multi simple est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
            }
            // The combination cursor and its connection are closed inside the offer branch, where
            // they were opened.
            resultats2.close();
            baseDeDonneesMD2.fermer();
        }
        resultats1.close();
        baseDeDonneesMD.fermer();
        // Retire la premiere marque X trouvee
        if (cheval3TextView.getText().equals("X")){
            cheval3TextView.setText("");

        } else if (cheval4TextView.getText().equals("X")){
            cheval4TextView.setText("");

        }  else if (cheval5TextView.getText().equals("X")){
            cheval5TextView.setText("");

        }  else if (cheval6TextView.getText().equals("X")){
            cheval6TextView.setText("");

        }  else if (cheval7TextView.getText().equals("X")){
            cheval7TextView.setText("");

        }  else if (cheval8TextView.getText().equals("X")){
            cheval8TextView.setText("");

        }  else if (cheval9TextView.getText().equals("X")){
            cheval9TextView.setText("");

        }  else if (cheval10TextView.getText().equals("X")){
            cheval10TextView.setText("");

        }  else if (cheval11TextView.getText().equals("X")){
            cheval11TextView.setText("");

        }  else if (cheval12TextView.getText().equals("X")){
            cheval12TextView.setText("");

        }  else if (cheval13TextView.getText().equals("X")){
            cheval13TextView.setText("");

        }  else if (cheval14TextView.getText().equals("X")){
            cheval14TextView.setText("");

        }  else if (cheval15TextView.getText().equals("X")){
            cheval15TextView.setText("");

        }  else if (cheval16TextView.getText().equals("X")){
            cheval16TextView.setText("");

        }  else if (cheval17TextView.getText().equals("X")){
            cheval17TextView.setText("");

        }  else if (cheval18TextView.getText().equals("X")){
            cheval18TextView.setText("");

        }  else if (cheval19TextView.getText().equals("X")){
            cheval19TextView.setText("");

        }  else if (cheval20TextView.getText().equals("X")){
            cheval20TextView.setText("");

        }  else if (cheval21TextView.getText().equals("X")){
            cheval21TextView.setText("");

        }  else if (cheval22TextView.getText().equals("X")){
            cheval22TextView.setText("");

        }  else if (cheval23TextView.getText().equals("X")){
            cheval23TextView.setText("");

        }  else if (cheval24TextView.getText().equals("X")){
            cheval24TextView.setText("");

        }

        // Jumelé champ total codes need an X cell among the runners: it goes into the first empty
        // cell from 3 to 24. Example: with 10 runners and empty cells after them, cheval11 gets X;
        // with 24 runners there is no free cell and no X is added.
        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {

            if (cheval3TextView.getText().equals("")) {
                cheval3TextView.setText("X");

            } else if (cheval4TextView.getText().equals("")) {
                cheval4TextView.setText("X");

            } else if (cheval5TextView.getText().equals("")) {
                cheval5TextView.setText("X");

            } else if (cheval6TextView.getText().equals("")) {
                cheval6TextView.setText("X");

            } else if (cheval7TextView.getText().equals("")) {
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
        } else{
            if (cheval3TextView.getText().equals("X")) {
                cheval3TextView.setText("");

            } else if (cheval4TextView.getText().equals("X")) {
                cheval4TextView.setText("");

            } else if (cheval5TextView.getText().equals("X")) {
                cheval5TextView.setText("");

            } else if (cheval6TextView.getText().equals("X")) {
                cheval6TextView.setText("");

            } else if (cheval7TextView.getText().equals("X")) {
                cheval7TextView.setText("");

            } else if (cheval8TextView.getText().equals("X")) {
                cheval8TextView.setText("");

            } else if (cheval9TextView.getText().equals("X")) {
                cheval9TextView.setText("");

            } else if (cheval10TextView.getText().equals("X")) {
                cheval10TextView.setText("");

            } else if (cheval11TextView.getText().equals("X")) {
                cheval11TextView.setText("");

            } else if (cheval12TextView.getText().equals("X")) {
                cheval12TextView.setText("");

            } else if (cheval13TextView.getText().equals("X")) {
                cheval13TextView.setText("");

            } else if (cheval14TextView.getText().equals("X")) {
                cheval14TextView.setText("");

            } else if (cheval15TextView.getText().equals("X")) {
                cheval15TextView.setText("");

            } else if (cheval16TextView.getText().equals("X")) {
                cheval16TextView.setText("");

            } else if (cheval17TextView.getText().equals("X")) {
                cheval17TextView.setText("");

            } else if (cheval18TextView.getText().equals("X")) {
                cheval18TextView.setText("");

            } else if (cheval19TextView.getText().equals("X")) {
                cheval19TextView.setText("");

            } else if (cheval20TextView.getText().equals("X")) {
                cheval20TextView.setText("");

            } else if (cheval21TextView.getText().equals("X")) {
                cheval21TextView.setText("");

            } else if (cheval22TextView.getText().equals("X")) {
                cheval22TextView.setText("");

            } else if (cheval23TextView.getText().equals("X")) {
                cheval23TextView.setText("");

            } else if (cheval24TextView.getText().equals("X")) {
                cheval24TextView.setText("");

            }
        }

        // Resets slots, grid, plays field and runner colors for the code just loaded.
        initialisation();
    }

    /**
     * Toggles the VLC player: starts mFilePath when idle and stops it when playing.
     */
    private void demarrage() {
        if (!vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.play(mFilePath);
        } else {
            vlcVideoLibrary.stop();
        }
    }

    /**
     * Closes the custom keyboard and shows the cc and base stake views it covered. Before setKeys
     * has run mLayout is null and nothing changes.
     */
    private void disableKeyboard() {
        if (mLayout!=null) {
            mLayout.setVisibility(View.INVISIBLE);
            mKLayout.setVisibility(View.INVISIBLE);
            ccImageView.setVisibility(View.VISIBLE);
            ccTextView.setVisibility(View.VISIBLE);
            prixBaseTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the champ slot at positionCombinaison. Only positions 1 to 5 match; any other value,
     * such as the 0 set by initialisation's grid branch, clears nothing. The position does not
     * move, so the next key or tap refills the same slot.
     */
    private void effacer() {
        if (positionCombinaison==1){
            choix1TextView.setText("");
        }else if (positionCombinaison==2){
            choix2TextView.setText("");
        }else if (positionCombinaison==3){
            choix3TextView.setText("");
        }else if (positionCombinaison==4){
            choix4TextView.setText("");
        }else if (positionCombinaison==5){
            choix5TextView.setText("");
        }
    }

    /**
     * Shows the custom keyboard over the cc and base stake views; mLayout must already be bound by
     * setKeys, which is also where the slot touch listeners leading here are registered.
     */
    private void enableKeyboard() {
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
        ccImageView.setVisibility(View.INVISIBLE);
        ccTextView.setVisibility(View.INVISIBLE);
        prixBaseTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Joins the non-empty slot texts in slot order 1 to 5 with ";", X included. Example: slots 4,
     * X, empty, empty, 9 give "4;X;9". The champ validation branches send this as the horse list
     * and jeuSuccess stores it for champ codes.
     */
    private String getChevauxChoisis() {
        String chevaux="";
        if (!choix1TextView.getText().toString().equals("")) {
            chevaux=choix1TextView.getText().toString();
        }
        if (!choix2TextView.getText().toString().equals("")) {
            if (chevaux.equals("")) {
                chevaux=choix2TextView.getText().toString();
            } else {
                chevaux=chevaux+";"+choix2TextView.getText().toString();
            }
        }
        if (!choix3TextView.getText().toString().equals("")) {
            if (chevaux.equals("")) {
                chevaux=choix3TextView.getText().toString();
            } else {
                chevaux=chevaux+";"+choix3TextView.getText().toString();
            }
        }
        if (!choix4TextView.getText().toString().equals("")) {
            if (chevaux.equals("")) {
                chevaux=choix4TextView.getText().toString();
            } else {
                chevaux=chevaux+";"+choix4TextView.getText().toString();
            }
        }
        if (!choix5TextView.getText().toString().equals("")) {
            if (chevaux.equals("")) {
                chevaux=choix5TextView.getText().toString();
            } else {
                chevaux=chevaux+";"+choix5TextView.getText().toString();
            }
        }
        return chevaux;
    }

    /**
     * Rebuilds nbreChevauxChoisi and listeChevauxChoisi from the tvcs grid, skipping empty cells.
     * Example: cells "3", "", "8" with the rest empty give 2 and "3;8". Edits to tvcs do not
     * update these fields, so callers run this before reading them.
     */
    private void getChoix() {
        nbreChevauxChoisi =0;
        listeChevauxChoisi ="";
        for(int i=0;i<24;i++){
            if (!tvcs[i].getText().toString().equals("")) {
                nbreChevauxChoisi += 1;
                if (listeChevauxChoisi.equals("")) {
                    listeChevauxChoisi = tvcs[i].getText().toString();
                } else {
                    listeChevauxChoisi = listeChevauxChoisi + ";" + tvcs[i].getText().toString();
                }
            }
        }
    }

    /**
     * Returns the number of ordered picks from n horses: n(n-1)(n-2) for trio codes, n(n-1) for
     * jumelé codes, 0 for any other code. calculCoutTotal divides by factCout to get paid units.
     * Example trio, n = 4: 24 ordered triples, / 6 = 4 combinations; jumelé, n = 4: 12, / 2 = 6
     * pairs.
     */
    private int getFactoriel(int n) {
        if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI") || combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            return (n-1)*n*(n-2);
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE")){
            return n*(n-1);
        } else {
            return 0;
        }
    }

    /**
     * Returns the combination id stored with a saved bet. For the three ALR élargi codes with
     * exactly 5, 4 or 3 horses it looks up the matching simple combination and returns its column
     * 1, or "" when that row is absent; every other case returns combinaison.getId(). Example:
     * ALR_QUARTE_ELARGI with 4 horses stores the ALR_QUARTE_SIMPLE id, with 6 horses the élargi
     * id.
     */
    private String getIdCombinaison() {
        String combi="";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if (nbreChevauxChoisi ==5){
                combi="ALR_QUINTE_SIMPLE";
            }
        }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if (nbreChevauxChoisi ==4){
                combi="ALR_QUARTE_SIMPLE";
            }
        }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            if (nbreChevauxChoisi ==3){
                combi="ALR_TIERCE_SIMPLE";
            }
        }
        if (!combi.equals("")){
            BaseDeDonnees bd=new BaseDeDonnees(this);
            bd.ouvrir();
            Cursor c=bd.getInfosCombinaison(new String[]{combi});
            c.moveToFirst();
            if (!c.isAfterLast()){
                combi=c.getString(1);
                c.close();
                bd.fermer();
            }else{
                combi="";
            }
        }else{
            combi=combinaison.getId();
        }
        return combi;
    }

    /**
     * Returns the combination label stored by jeuSuccess. Only the ALR élargi codes produce text,
     * chosen by horse count; every PLR code gets "". Example: ALR_QUINTE_ELARGI gives "Quinté
     * Simple" for 5 horses and "Quinté Elargi" for 7, while ALR_QUARTE_ELARGI with exactly 4 gives
     * "".
     */
    private String getLibelleCombinaison() {
        String libelle="";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if (nbreChevauxChoisi ==5){
                libelle="Quinté Simple";
            }else if (nbreChevauxChoisi >5) {
                libelle="Quinté Elargi";
            }
        }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if (nbreChevauxChoisi >4) {
                libelle="Quarté Elargi";
            }
        }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            if (nbreChevauxChoisi >3) {
                libelle="Tiercé Elargi";
            }
        }
        return libelle;
    }

    /**
     * Joins the associates with ";" in the order they were tapped, or returns "" when there are
     * none. Example: associates 2, 11 and 5 give "2;11;5".
     */
    private String getListeVariable() {
        String col="";
        for (int i=0;i<associes.size();i++){
            if (col.equals("")){
                col=associes.get(i);
            }else{
                col=col+";"+associes.get(i);
            }
        }
        return col;
    }

    /**
     * Counts the five slots holding exactly "X", hidden slots included.
     */
    private int getNbreChampX() {
        int nbre=0;
        if (choix1TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        if (choix2TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        if (choix3TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        if (choix4TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        if (choix5TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        return nbre;
    }

    /**
     * Counts slots holding a horse number, neither empty nor X. With getNbreChampX it decides
     * whether a champ combination is complete: horses + X must equal nbreCase, with at least one
     * of each.
     */
    private int getNbreChoisi() {
        int nbre=0;
        if (!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals("")){
            nbre+=1;
        }
        if (!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals("")){
            nbre+=1;
        }
        if (!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals("")){
            nbre+=1;
        }
        if (!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals("")){
            nbre+=1;
        }
        if (!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals("")){
            nbre+=1;
        }
        return nbre;
    }

    /**
     * Binds the custom keyboard. Keys 0 to N-1, N being the runner count, get the runner numbers
     * as text and tag and key N gets "X"; keys above N keep their layout text and get no listener
     * here. It also routes touches on the five slots to onTouch, which opens this keyboard in
     * champ réduit modes. Calling it again rebinds the same listeners.
     */
    private void setKeys() {
        mLayout = (RelativeLayout) findViewById(R.id.rl_clavier);
        mKLayout = (RelativeLayout) findViewById(R.id.layout_clavier);
        mB[0] = (Button)findViewById(R.id.cheval1);
        mB[1] = (Button)findViewById(R.id.cheval2);
        mB[2] = (Button)findViewById(R.id.cheval3);
        mB[3] = (Button)findViewById(R.id.cheval4);
        mB[4] = (Button)findViewById(R.id.cheval5);
        mB[5] = (Button)findViewById(R.id.cheval6);
        mB[6] = (Button)findViewById(R.id.cheval7);
        mB[7] = (Button)findViewById(R.id.cheval8);
        mB[8] = (Button)findViewById(R.id.cheval9);
        mB[9] = (Button)findViewById(R.id.cheval10);
        mB[10] = (Button)findViewById(R.id.cheval11);
        mB[11] = (Button)findViewById(R.id.cheval12);
        mB[12] = (Button)findViewById(R.id.cheval13);
        mB[13] = (Button)findViewById(R.id.cheval14);
        mB[14] = (Button)findViewById(R.id.cheval15);
        mB[15] = (Button)findViewById(R.id.cheval16);
        mB[16] = (Button)findViewById(R.id.cheval17);
        mB[17] = (Button)findViewById(R.id.cheval18);
        mB[18] = (Button)findViewById(R.id.cheval19);
        mB[19] = (Button)findViewById(R.id.cheval20);
        mB[20] = (Button)findViewById(R.id.cheval21);
        mB[21] = (Button)findViewById(R.id.cheval22);
        mB[22] = (Button)findViewById(R.id.cheval23);
        mB[23] = (Button)findViewById(R.id.cheval24);
        effacerButton = (Button)findViewById(R.id.btn_effacer);
        fermerButton = (Button)findViewById(R.id.btn_fermer);

        for(int i=0;i<chevauxPartants.length;i++){
            mB[i].setOnClickListener(this);
            mB[i].setText(chevauxPartants[i]);
            mB[i].setTag(chevauxPartants[i]);
        }
        // The key just after the last runner becomes the X key; with 8 runners mB[8] reads "X".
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
     * Offers the three jumelé variants; the row index reaches actionListenerJumele as which, so
     * the item order must stay simple, champ total, champ réduit.
     */
    private void showDialogChoixTypeJumele() {
        String[] items=new String[]{
                getString(R.string.prompt_simple_elargi),
                getString(R.string.prompt_champ_total),
                getString(R.string.promt_reduit)
        };

        // Rows use list_item_dialtg_plr and only their title view is filled.
        ArrayAdapter arrayAdapter= new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_dialtg_plr, items){

            ViewHolder holder;
            class ViewHolder{
                ImageView icon;
                TextView title;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // View reuse: a row is inflated only when none is offered for recycling, and its
                // ViewHolder is kept in the row's tag.
                if (convertView==null){
                    convertView = mInflater.inflate(R.layout.list_item_dialtg_plr, null);
                    holder=new ViewHolder();
                    holder.title= (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(holder);
                }else{
                    holder= (ViewHolder) convertView.getTag();
                }

                holder.title.setText(items[position]);

                return convertView;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chosir votre formule jumelé.");
        builder.setAdapter(arrayAdapter, actionListenerJumele);
        builder.setNegativeButton("Annuler", null);
        builder.create();
        // Skips showing when the activity is finishing, since a dialog cannot attach to a window
        // that is going away.
        if(!isFinishing()){
            builder.show();
        }
    }

    /**
     * Enforces the per-code cap on plays, showing a toast and returning false above it: 100 for
     * pari simple and jumelé codes, 20 for trio codes, no cap for any other code. An empty field
     * counts as 1. Example: trio champ total with 25 plays returns false, and the TextWatcher then
     * resets the field to 1.
     */
    private boolean verifNbreJeu() {
        // Integer.parseInt throws on text that is not an integer or lies outside the int range.
        int nbreJeu=!nbreJeuEditText.getText().toString().equals("") ? Integer.parseInt(nbreJeuEditText.getText().toString()) : 1;
        if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour pari simple placé est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour pari simple gagnant est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour pari simple gagnant placé est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé placé est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant placé est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé placé champ total est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant champ total est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant placé champ total est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé placé champ réduit est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant champ réduit est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant placé champ réduit est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé ordre est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI") && nbreJeu>20){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour trio simple élargi est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL") && nbreJeu>20){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour trio champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT") && nbreJeu>20){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour trio champ réduit est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Cost for grid codes. After the plays check it recounts the grid; with fewer than
     * minChevauxChoisi horses it only clears the label. Otherwise cost = units × plays × prixBase,
     * where units is getFactoriel(n) / factCout for trio and jumelé, n for pari simple gagnant or
     * placé, and 2n for pari simple gagnant placé.
     */
    public void calculCoutTotal() {
        int factCout = 0;

        if (!verifNbreJeu()) {
            return;
        }
        getChoix();
        if (nbreChevauxChoisi >= minChevauxChoisi) {
            factCout = 0;
            // factCout turns ordered picks into paid units: 6 orderings per trio triple, 2 per
            // jumelé pair, and 1 for jumelé gagnant placé, so its ordered count is used as is.
            // Codes not listed keep 0.
            if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI")) {
                factCout = 6;
            } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE")) {
                factCout = 1;
            } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") || combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE"))
                factCout = 2;

            if (cc == 0) {
                // An empty or "0" plays field is treated as one play.
                if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
                    if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT")) {
                        // Example pari simple gagnant: 3 horses at prixBase 200 cost 600; gagnant
                        // placé doubles this to 1200.
                        coutTotal = nbreChevauxChoisi * prixBase;
                    } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE")) {
                        coutTotal = nbreChevauxChoisi * prixBase * 2;
                    } else {
                        // Example trio simple élargi, 5 horses, prixBase 500, one play: 5·4·3 =
                        // 60, / 6 = 10 combinations, cost 5000.
                        coutTotal = (getFactoriel(nbreChevauxChoisi) / factCout) * prixBase;
                    }
                } else {
                    if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT")) {
                        coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                    } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE")) {
                        coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase * 2;
                    } else {
                        // Example jumelé placé, 4 horses, 3 plays, prixBase 500: 12 / 2 = 6 pairs,
                        // × 3 × 500 = 9000. The division comes first and is exact for these
                        // counts.
                        coutTotal = ((getFactoriel(nbreChevauxChoisi) / factCout) * Integer.parseInt(nbreJeuEditText.getText().toString())) * prixBase;
                    }

                }

            } else if (cc == 1) {
                if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
                    coutTotal = ((getFactoriel(nbreChevauxChoisi) / factCout) * prixBase) * factCout;
                } else {
                    coutTotal = (((getFactoriel(nbreChevauxChoisi) / factCout) * Integer.parseInt(nbreJeuEditText.getText().toString())) * prixBase) * factCout;
                }
            }
            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));

        } else {
            // Below the minimum only the label is cleared; coutTotal keeps its earlier value.
            coutTotalTextView.setText("Coût Total : ");
        }
    }

    /**
     * Cost for jumelé champ réduit: one base horse with one X is paired with each associate. The
     * guard needs 0 < horses < nbreCase and at least as many associates as slots without a horse.
     * Cost = associates × prixBase × plays, doubled for the gagnant placé code. Example: base 7,
     * associates 2, 5 and 9, prixBase 500, one play: 1500, or 3000 for gagnant placé. When the
     * guard fails only the label is cleared.
     */
    public void calculCoutTotalJumeleChampReduit() {
        int nbre_jeu = 1;
        if (!verifNbreJeu()) {
            return;
        }
        if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
            nbre_jeu = 1;
        } else {
            // Same plays rule as calculCoutTotal: empty or "0" means one play.
            nbre_jeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && (nbreCase - getNbreChoisi() <= getNbreVariable())) {
            // With nbreCase 2 and 0 < horses < 2, exactly one horse is chosen, so this test holds
            // whenever the guard passes.
            if (nbreCase - getNbreChoisi() == 1) {
                coutTotal = (getNbreVariable() * prixBase) * nbre_jeu;
                if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")) {
                    coutTotal = (getNbreVariable() * prixBase) * nbre_jeu;
                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                    coutTotal = ((getNbreVariable() * prixBase) * nbre_jeu) * 2;
                }
            }
            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
        } else {
            coutTotalTextView.setText("Coût Total : ");
        }
    }

    /**
     * Cost for jumelé champ total: one base horse plus X pairs it with every other playable
     * runner. nbren counts the partners as runners minus declared non-runners minus base horses.
     * Example: 12 runners, declared non-runners "4", base 7: nbren = 12 - 1 - 1 = 10; at prixBase
     * 500 and 2 plays the cost is 10000, doubled to 20000 for gagnant placé.
     */
    public void calculCoutTotalJumeleChampTotal() {
        int nbre_jeu = 1, nbren;
        if (!verifNbreJeu()) {
            return;
        }
        int nbre = 0;

        if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
            nbre_jeu = 1;
        } else {
            nbre_jeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }
        // The split length is used only for a non-empty list, because splitting "" yields one
        // empty element and would subtract one runner too many.
        if (!listeChevauxNonPartantsDeclares.equals("")) {
            nbre = chevauxPartantsNonPartantsDeclares.length;
        }
        nbren = chevauxPartants.length - nbre - getNbreChoisi();

        // The cost is shown only when horses and X exactly fill nbreCase with at least one of
        // each; otherwise only the label is cleared and coutTotal keeps its old value.
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && ((getNbreChoisi() + getNbreChampX()) == nbreCase) && getNbreChampX() > 0) {
            if (nbreCase - getNbreChoisi() == 1) {
                if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")) {
                    coutTotal = (nbren * prixBase) * nbre_jeu;
                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                    coutTotal = ((nbren * prixBase) * nbre_jeu) * 2;
                }
            }
            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
        } else {
            coutTotalTextView.setText("Coût Total : ");
        }
    }

    /**
     * Cost for trio champ réduit, nbreCase 3. Two base horses and one X give one combination per
     * associate; one base horse and two X give one per unordered pair of associates, a(a-1)/2.
     * Example with 5 associates, prixBase 500, one play: 2 horses cost 2500, 1 horse costs
     * 5·4·500/2 = 5000. The guard needs at least as many associates as slots without a horse.
     */
    public void calculCoutTotalTrioChampReduit() {
        int nbre_jeu = 1;
        if (!verifNbreJeu()) {
            return;
        }
        if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
            nbre_jeu = 1;
        } else {
            nbre_jeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && (nbreCase - getNbreChoisi() <= getNbreVariable())) {
            if (nbreCase - getNbreChoisi() == 1) {
                coutTotal = (getNbreVariable() * prixBase) * nbre_jeu;
            } else if (nbreCase - getNbreChoisi() == 2) {
                // The division by 2 comes last; a(a-1) is a product of consecutive integers and so
                // even, so the result is exact.
                coutTotal = ((getNbreVariable() * (getNbreVariable() - 1) * prixBase) * nbre_jeu) / 2;
            }
            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
        } else {
            coutTotalTextView.setText("Coût Total : ");
        }
    }

    /**
     * Cost for trio champ total: the X slots range over every remaining playable runner. nbre2 is
     * runners minus declared non-runners minus base horses, and the champ réduit formulas then
     * apply. Example: 14 runners, none declared, base 6 with two X: nbre2 = 13, cost = 13·12·500/2
     * = 39000 at prixBase 500 for one play.
     */
    public void calculCoutTotalTrioChampTotal() {
        int nbre_jeu = 1;
        if (!verifNbreJeu()) {
            return;
        }
        int nbre = 0;
        int nbre2 = 0;
        if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
            nbre_jeu = 1;
        } else {
            nbre_jeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }
        if (!listeChevauxNonPartantsDeclares.equals("")) {
            nbre = chevauxPartantsNonPartantsDeclares.length;
        }
        nbre2 = chevauxPartants.length - nbre - getNbreChoisi();

        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && ((getNbreChoisi() + getNbreChampX()) == nbreCase) && getNbreChampX() > 0) {
            if (nbreCase - getNbreChoisi() == 1) {
                coutTotal = (nbre2 * prixBase) * nbre_jeu;
            } else if (nbreCase - getNbreChoisi() == 2) {
                coutTotal = ((nbre2 * (nbre2 - 1) * prixBase) * nbre_jeu) / 2;
            }
            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
        } else {
            coutTotalTextView.setText("Coût Total : ");
        }
    }

    /**
     * Resets the selection for the current combination code: closes the custom keyboard, drops
     * associates, clears and re-highlights the slots or the grid, sets plays to 1 and resets the
     * cost, then repaints every runner cell to show non-runners. The four champ branches use the
     * five slots with slot 1 selected; the last branch serves every grid code.
     */
    public void initialisation(){
        disableKeyboard();
        nbreChevauxChoisi = 0;
        associes = new ArrayList<>();
        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            // Jumelé shows only slots 1 and 5, the two slots addText and choix use when nbreCase
            // is 2.
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            choix2TextView.setVisibility(View.GONE);
            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses1.setVisibility(View.VISIBLE);
            nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            // Selection restarts at slot 1 and cc returns to 0.
            positionCombinaison = 1;
            cc = 0;
            coutTotal = prixBase;
            choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
            choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix1TextView.setText("");
            choix2TextView.setText("");
            choix3TextView.setText("");
            choix4TextView.setText("");
            choix5TextView.setText("");
            validerButton.setEnabled(true);
            coutTotalTextView.setText("Coût Total : " + prixBase + " " + getString(R.string.promt_devise));
            // setText fires the TextWatcher registered in onCreate, which reruns verifNbreJeu and
            // the cost method for this code, so the label set just above is recomputed at once
            // from the empty slots.
            nbreJeuEditText.setText("1");
            nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
            ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
            nbreCase = 2;

        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
            // Binds the custom keyboard first; in this mode base horses and X are entered through
            // it, opened by touching a slot.
            setKeys();
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            choix2TextView.setVisibility(View.GONE);
            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses1.setVisibility(View.VISIBLE);
            nbreCase=2;

            nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            positionCombinaison = 1;
            cc = 0;
            coutTotal = prixBase;
            choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
            choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix1TextView.setText("");
            choix2TextView.setText("");
            choix3TextView.setText("");
            choix4TextView.setText("");
            choix5TextView.setText("");
            validerButton.setEnabled(true);
            coutTotalTextView.setText("Coût Total : " + prixBase + " " + getString(R.string.promt_devise));
            nbreJeuEditText.setText("1");
            nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
            ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
            nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            positionCombinaison = 1;
            cc = 0;
            coutTotal = prixBase;
            choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
            choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix1TextView.setText("");
            choix2TextView.setText("");
            choix3TextView.setText("");
            choix4TextView.setText("");
            choix5TextView.setText("");
            validerButton.setEnabled(true);
            coutTotalTextView.setText("Coût Total : " + prixBase + " " + getString(R.string.promt_devise));
            nbreJeuEditText.setText("1");
            nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
            ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
            nbreCase = 3;

        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
            // nbreCase 3 lets horses plus X fill slots 1, 2 and 5.
            nbreCase = 3;
            nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            positionCombinaison = 1;
            cc = 0;
            coutTotal = prixBase;
            choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
            choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
            choix1TextView.setText("");
            choix2TextView.setText("");
            choix3TextView.setText("");
            choix4TextView.setText("");
            choix5TextView.setText("");
            validerButton.setEnabled(true);
            coutTotalTextView.setText("Coût Total : " + prixBase + " " + getString(R.string.promt_devise));
            nbreJeuEditText.setText("1");
            nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
            ccImageView.setImageResource(R.drawable.ic_cc_not_checked);

        } else {
            nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            // The grid starts at cell 0, while the champ slots start at 1.
            positionCombinaison = 0;
            cc = 0;
            coutTotal = prixBase;
            nbreChevauxChoisi=0;
            listeChevauxChoisi="";
            // Empties all 24 cells, gives cell 0 the selected background and the others a bordered
            // one.
            for (int i=0;i<24;i++){
                tvcs[i].setText("");
                if(i==0){
                    tvcs[0].setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                }else if(i==0 || i==10){
                    tvcs[i].setBackground(ContextCompat.getDrawable(this,R.drawable.forme_font_gris_bordure_gauche_droit_noir));
                }else {
                    tvcs[i].setBackground(ContextCompat.getDrawable(this,R.drawable.forme_font_gris_bordure_droit_noir));
                }
            }

            validerButton.setEnabled(true);
            // The grid starts with no horses, so the label shows no amount.
            coutTotalTextView.setText("Coût Total : ");

            nbreJeuEditText.setText("1");
            nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
            ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
        }

        // Resets every runner cell, then paints declared non-runners and then undeclared ones; the
        // undeclared pass runs last, so a horse in both lists ends with the undeclared drawable.
        for (int i = 0; i < chevauxPartants.length; i++) {
            chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#bbf3f3"));
        }
        //------------------------------------ Liste des chevaux declaré non Partants ------------------------------------------------------------------------//
        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }
        //------------------------------------ Liste des chevaux non Partants ------------------------------------------------------------------------//
        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }
    }

    /**
     * Presenter callback after a bet request. A status of "true" shows msgSuccesJeu, stores the
     * bet in the local database with a timestamp and resets the screen; any other status shows the
     * server message and keeps the combination. Both dialogs are dismissed in every case, so the
     * validate flow must have created them.
     */
    @Override
    public void jeuSuccess(ResponseData result) {
        String status = result.getStatus();
        if (status.equals("true")){

            // Only the ALR élargi codes change the success message by horse count; PLR codes keep
            // the text set in choixOffreCombinaison.
            if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
                if (nbreChevauxChoisi == 5){
                    msgSuccesJeu = "Votre jeu au quinté simple est enregistré avec succés !";
                }else if (nbreChevauxChoisi > 5){
                    msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";
                }
            }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                if (nbreChevauxChoisi == 4){
                    msgSuccesJeu = "Votre jeu au quarté simple est enregistré avec succés !";
                }else if (nbreChevauxChoisi > 4){
                    msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
                }
            }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                if (nbreChevauxChoisi == 3){
                    msgSuccesJeu = "Votre jeu au tiercé simple est enregistré avec succés !";
                }
                if (nbreChevauxChoisi > 3){
                    msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
                }
            }
            // Fourteen-digit local timestamp, year down to seconds, formatted with the device's
            // default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());

            Configuration.afficheMesssageDialog(JeuPlrActivity.this, getString(R.string.action_confirmer_jeu), msgSuccesJeu);
            // cc is stored as text, "true" only when it is 1.
            String cc_result = "false";
            if (cc == 1){
                cc_result = "true";
            }

            JeuSqlite jeuSqlite = new JeuSqlite();
            jeuSqlite.setId(result.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());
            jeuSqlite.setId_combinaison(getIdCombinaison());
            jeuSqlite.setName_combinaison(getLibelleCombinaison());
            // Champ codes take their count and list from the five slots, other codes from the grid
            // as last computed by getChoix in the validate button.
            boolean champ = combinaison.getCombinationCode().contains("_CHAMP_");
            jeuSqlite.setNbreChevauxChoisis((champ ? getNbreChoisi() : nbreChevauxChoisi)+"");
            jeuSqlite.setEtat("1");
            jeuSqlite.setCc(cc_result);
            jeuSqlite.setCombinaison(champ ? getChevauxChoisis() : listeChevauxChoisi);
            jeuSqlite.setDate(currentDateandTime);
            jeuSqlite.setHeure("");
            // Stores the same coutTotal field that was passed to JeuPlrPresenter.jeu.
            jeuSqlite.setMontantTotal(coutTotal+"");
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase(prixBase+"");

            // Each save opens and closes its own database connection.
            BaseDeDonnees bd = new BaseDeDonnees(JeuPlrActivity.this);
            bd.ouvrir();
            bd.insererUnJeu(jeuSqlite);
            bd.fermer();

            // The reset happens only on success, so after a refused bet the combination stays on
            // screen for another try.
            initialisation();
        }else {
            Configuration.afficheMesssageDialog(JeuPlrActivity.this, getString(R.string.action_confirmer_jeu), result.getMessage());
        }
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

//        --------------------------------CHOIX MULTIPLE-----------------------------------------------------------
    public void modifChoix(View view){
        // Selects a slot or cell from a view given by MyDragListener on drop or MyTouchListener on
        // press. Trio champ total maps the view id to slots 1 to 5, trio champ réduit does
        // nothing, and every other code recounts the grid, clears the cost label below the minimum
        // and selects the tvcs cell that is this exact view.
        if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
            switch (view.getId()){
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
            }
        }else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){

        }else {
            getChoix();
            if (nbreChevauxChoisi < minChevauxChoisi) {
                coutTotalTextView.setText("Coût Total : ");
            }

            for (int i = 0; i<24; i++) {
                if (view == tvcs[i]){
                    positionCombinaison = i;
                    tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                }else {
                    tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                }
            }
        }
    }

    /**
     * A first back press closes the custom keyboard when it is showing; otherwise the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (mKLayout != null && mKLayout.getVisibility() == View.VISIBLE){
            disableKeyboard();
        }else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Receives clicks on the custom keyboard keys. The close key hides the keyboard and the erase
     * key clears the current slot; any other key goes to addText unless cc and blocageCC are both
     * non-zero. Whatever happened, the cost is then recomputed by the method matching the
     * combination code.
     */
    @Override
    public void onClick(View v) {
        if (v == fermerButton || v == effacerButton){
            if (v == fermerButton){
                disableKeyboard();
            }else if (v == effacerButton){
                effacer();
            }
        }else {
            if (cc != 0 && blocageCC != 0){
                Configuration.afficheMesssageDialog(this, "Combinaison compléte", "Votre combinaison ne peut plus être modifiée.");
            }else {
                addText(v);
            }
        }

        // Same five-way cost dispatch as in choixChevaux, the eraser handler and the plays
        // TextWatcher; a new champ code needs the same branch in all four places.
        if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
            calculCoutTotalTrioChampTotal();
        }else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            calculCoutTotalTrioChampReduit();
        }else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")){
            calculCoutTotalJumeleChampTotal();
        }else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")){
            calculCoutTotalJumeleChampReduit();
        }else {
            calculCoutTotal();
        }
    }

    /**
     * VLC listener callback. The first call for this activity stops and restarts mFilePath once;
     * initialisation then stays 1, so later calls only show the toast.
     */
    @Override
    public void onComplete() {
        Toast.makeText(this, "Lecture en cours...", Toast.LENGTH_SHORT).show();
        if (initialisation == 0){
            initialisation = 1;
            vlcVideoLibrary.stop();
            vlcVideoLibrary.play(mFilePath);
        }
    }

    /**
     * Builds the screen: reads the race, binds views and listeners, splits the runner and
     * non-runner lists, labels and paints the runner cells and hooks them to choixChevaux. No
     * offer is active at the end; the Trio, Jumelé and Pari Simple buttons start the offer flow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu_plr);
        // Injection must come before any use of services, which the confirmation handlers pass to
        // JeuPlrPresenter.
        getDeps().inject(this);
        mFilePath = "rtmp://streaming.example:1935/pmu/zoom";


        surfaceView = (SurfaceView)findViewById(R.id.surfaceView);

        // getExtras() returns null for an intent without extras, and the race must be present
        // under "course", because its fields are read right below.
        course = (SessionPlrData)getIntent().getExtras().getSerializable("course");
        offre = new OffreData();
        offre.setBasePrice("");
        combinaison = new CombinaisonData();
        // This code matches none of the codes compared in this class, so until an offer is chosen
        // every dispatcher takes its last branch: runner taps end in choixCombinaison's
        // choose-an-offer message and the validate button finds too few horses.
        combinaison.setCombinationCode("hsdhsh");
        ordreCOurseTextView = (TextView) findViewById(R.id.tv_ordre_course);
        ordreCOurseTextView.setText("C"+course.getPosition());
        indicationLinearLayout = (LinearLayout)findViewById(R.id.ll_indication);
        alrTextView = (TextView) findViewById(R.id.tv_alr);
        alrTextView.setVisibility(View.GONE);
        alrTextView.setText("PLR");
        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);
        effacerImageView = (ImageView) findViewById(R.id.img_effacer);


        effacerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Erases unless cc and blocageCC are both non-zero: champ codes clear the current
                // slot through effacer, grid codes clear tvcs at positionCombinaison. The cost is
                // then recomputed with the dispatch used in onClick.
                if(cc == 0 || blocageCC == 0){
                    if (combinaison.getCombinationCode().contains("_CHAMP_")) effacer();
                    else tvcs[positionCombinaison].setText("");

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
                    Configuration.afficheMesssageDialog(JeuPlrActivity.this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
                }



            }
        });


        includeChoiceHorses1 = (View) findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2 = (View) findViewById(R.id.layout_content_choice_horses2);
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);
        choix1TextView = (TextView) findViewById(R.id.tv_choix1);
        choix2TextView = (TextView) findViewById(R.id.tv_choix2);
        choix3TextView = (TextView) findViewById(R.id.tv_choix3);
        choix4TextView = (TextView) findViewById(R.id.tv_choix4);
        choix5TextView = (TextView) findViewById(R.id.tv_choix5);

        // getNonDeclared() may be null here; the null check before splitting further down turns
        // that into an empty list.
        listeChevauxNonPartants = course.getNonDeclared();
        // A null list becomes "", which later splits into a single empty element.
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
        // Selecting the title view lets it scroll when the layout gives it marquee ellipsizing.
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
        // The Jumelé button goes through ouvrirMenuJumele2, which adds the variant dialog before
        // loading a code.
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
        // prixBase is still 0 here; choixOffreCombinaison sets it when an offer is chosen.
        coutTotal = prixBase;

        validerButton = (Button) findViewById(R.id.btn_valider);
        // Validates the combination for the current code and, when valid, shows a summary dialog
        // whose confirm button opens a second dialog; that dialog's confirm button sends the bet
        // through a new JeuPlrPresenter. Champ total and champ réduit codes have their own rules
        // and layouts; every other code is checked against minChevauxChoisi on the grid.
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plays value over the cap stops validation; verifNbreJeu has already shown a
                // toast.
                if(verifNbreJeu()==false){
                    return;
                }
                if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") ||
                        combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                    // Champ total rule: at least one horse, at least one X, and horses + X =
                    // nbreCase. Example jumelé champ total: 6 then X gives 1 + 1 = 2 and passes; 6
                    // alone fails the X rule.
                    if (getNbreChoisi() > 0 && getNbreChoisi()<nbreCase && getNbreChampX()>0 && (getNbreChampX() + getNbreChoisi() == nbreCase)) {

                        dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                        //setting custom layout to dialog
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                        // Neither dialog can be closed by back or an outside touch, so only its
                        // buttons close it.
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
                        // The summary shows slots 1 and 5 only, the two used by jumelé.
                        dialogChoix2.setVisibility(View.GONE);
                        dialogChoix3.setVisibility(View.GONE);
                        dialogChoix4.setVisibility(View.GONE);

                        TextView nbreJeu = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbreJeu.setText(nbreJeuEditText.getText().toString());

                        TextView coutTotCmb = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        // The displayed cost passes through Configuration.separateurMillier, while
                        // the request sends coutTotal unformatted.
                        coutTotCmb.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));



                        TextView contChamp = (TextView) dialog.findViewById(R.id.tv_cc);
                        TextView valContChamp = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            valContChamp.setText("Non");
                        }
                        if (cc == 1) {
                            valContChamp.setText("Oui");
                        }
                        // The cc row is hidden in this summary.
                        valContChamp.setVisibility(View.GONE);
                        contChamp.setVisibility(View.GONE);
                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button dialogButton2 = (Button) dialog.findViewById(R.id.btn_dialog_annuler);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new confirmation dialog is built each time the summary's
                                // confirm button is pressed; dialogConfirmation keeps the latest
                                // one for jeuSuccess and onFailure.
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
                                        // Disables the buttons of both dialogs and shows progress,
                                        // so the request cannot be sent a second time from them;
                                        // the dialogs close in jeuSuccess, onFailure or
                                        // removeWait.
                                        dialogButton3.setEnabled(false);
                                        dialogButton4.setEnabled(false);
                                        jeuProgress.setVisibility(View.VISIBLE);

                                        dialogButton.setEnabled(false);
                                        dialogButton2.setEnabled(false);
                                        int reponse = cc;
                                        JeuPlrPresenter jeuPlrPresenter = new JeuPlrPresenter(JeuPlrActivity.this, services, JeuPlrActivity.this);
                                        // The arguments are, in order: bearer token, account
                                        // phone, horse list, horse count, plays, base price, cost,
                                        // offer code, race id, combination id and associates,
                                        // empty for champ total.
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
                        // Built anew on each validation, replacing the previous reference in
                        // dialog.
                        dialog.show();

                    } else {
                        // The first failing rule, tested in the guard's order, sets the message.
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
                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") ||
                        combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                    // Champ réduit rule: 0 < horses < nbreCase, horses + X = nbreCase, and at
                    // least as many associates as X; the first two imply at least one X. Example
                    // jumelé: 7, X with associates 2 and 9 passes; 7, X with no associate fails
                    // the associate rule.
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

                        // The guard ensures at least one associate, so the split never yields the
                        // lone empty element; associates fill the dialog cells from the first.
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
                                // These locals shadow the outer buttons: here dialogButton2 is the
                                // confirmation dialog's confirm button, so this handler disables
                                // only that dialog's buttons.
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
                                        // Unlike champ total, the associates list is sent as the
                                        // last argument.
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
                    // Trio version of the champ réduit rule with nbreCase 3. Example: 4, X, X
                    // needs at least 2 associates; 4, 8, X needs at least 1.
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
                        // The trio summary shows slots 1, 2 and 5.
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
                    // Grid codes: recount the grid, then require minChevauxChoisi horses and a
                    // non-empty combination id.
                    getChoix();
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

                        // Compacts the grid into the dialog cells: k counts the empty cells seen
                        // so far, so cell i lands at i - k. Example: "3", "", "8" put 3 in dialog
                        // cell 0 and 8 in dialog cell 1.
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
                                        // Grid codes send the list and count from the getChoix run
                                        // at the start of this branch.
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
        // Opens the program screen only when a stored program text exists; otherwise explains that
        // it is not available.
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        nbreJeuEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the cursor to the end on each click so typed digits append.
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

            // Rewrites "0" and over-cap values to "1". The setText here fires this watcher again;
            // that nested pass sees "1" and recomputes the cost, and the outer pass then
            // recomputes it once more.
            @Override
            public void afterTextChanged(Editable s) {
                if(nbreJeuEditText.getText().toString().equals("0")){
                    nbreJeuEditText.setText("1");
                    int nbJx = nbreJeuEditText.getText().length();
                    nbreJeuEditText.setSelection(nbJx);
                } else if(verifNbreJeu()==false){
                    nbreJeuEditText.setText("1");
                    int nbJx = nbreJeuEditText.getText().length();
                    nbreJeuEditText.setSelection(nbJx);
                }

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

        // Each listener captures its index, so a tap sets positionCombinaison to that cell.
        for (int i = 0; i < 24; i++) {
            tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i], i));
        }


        // The value cannot be null here, because it was set to "" or the race value above.
        if(listeChevauxNonPartantsDeclares!=null){
            nonPartantsDeclares = listeChevauxNonPartantsDeclares;
        }
        // Example: "3;7" gives ["3", "7"], and "" gives [""].
        chevauxPartantsNonPartantsDeclares = nonPartantsDeclares.split(";");

        if(listeChevauxNonPartants!=null){
            nonPartants = listeChevauxNonPartants;
        }
        chevauxPartantsNonPartants = nonPartants.split(";");

        // chevauxPartantTextView gets one entry per runner, and the loop below maps runner i to
        // cell i + 1.
        chevauxPartants = listeChevauxPartants.split(";");
        chevauxPartantTextView = new TextView[chevauxPartants.length];



        // Example: 14 runners with declared non-runners "3;7" gives 12; an empty list keeps 14.
        if (!nonPartantsDeclares.equals("")) nbreChevauxPartants = chevauxPartants.length - chevauxPartantsNonPartantsDeclares.length;
        else nbreChevauxPartants = chevauxPartants.length;

        // The count of playable runners also caps how many horses choixChevaux accepts.
        nbreChevauxAutorises = nbreChevauxPartants;

        // The cases cover indexes 0 to 23, one per runner cell.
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
            if (i == 23) {
                chevauxPartantTextView[i] = cheval24TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
        }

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

        // Paints declared non-runners, then undeclared ones, as initialisation does; the later
        // pass wins for a horse in both lists.
        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground( ContextCompat.getDrawable(JeuPlrActivity.this,R.drawable.forme_non_partant_declare));
                }
            }
        }

        for (int i = 0; i < chevauxPartants.length; i++) {
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())) {
                    chevauxPartantTextView[i].setBackground( ContextCompat.getDrawable(JeuPlrActivity.this,R.drawable.forme_non_partant));
                }
            }
        }


        // Every runner cell, including one showing X, is handled by choixChevaux.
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

        // Closes the soft keyboard opened for the plays field.
        Configuration.fermerClavier(JeuPlrActivity.this,nbreJeuEditText);

    }

    /**
     * VLC error callback: stops the player only when it reports playing.
     */
    @Override
    public void onError() {
        if (vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.stop();
        }
    }

    /**
     * Presenter failure: shows the message and closes both dialogs, leaving the combination in
     * place for another try.
     */
    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message,
                Toast.LENGTH_SHORT).show();
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    /**
     * Stops playback when the activity leaves the foreground; onResume builds a new player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.stop();
        }
    }

    /**
     * Creates a new player on every resume with the surface's current size and the fullscreen
     * option, then plays mFilePath when it is not empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vlcVideoLibrary = new VlcVideoLibrary(this, this, surfaceView, surfaceView.getWidth(), surfaceView.getHeight(), 0);
        vlcVideoLibrary.setOptions(Arrays.asList(options));
        if (!vlcVideoLibrary.isPlaying() && !mFilePath.equals("")) {
            vlcVideoLibrary.play(mFilePath);
        }
    }

    /**
     * etat is cleared on the first start and not set again in this class.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (etat) {
            etat = false;
        }
    }

    /**
     * Touch on a choix slot selects it as the target of the next key, whatever the code. In champ
     * réduit codes it also keeps the system keyboard hidden and opens the custom one. Returning
     * true consumes the event, and this runs for each event of a touch, down, move and up alike.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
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
        }

        if ((v == choix1TextView || v == choix2TextView || v == choix3TextView || v == choix4TextView || v == choix5TextView) &&

                (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")
                )) {
            hideDefaultKeyboard();
            enableKeyboard();
        }

        return true;
    }

    /**
     * Jumelé menu that picks the simple codes directly, without the variant dialog of
     * ouvrirMenuJumele2. It shows the grid block, clears one X among runner cells 3 to 24, loads
     * the offer for the chosen title and resets again through initialisation. Titles must match
     * the menu resource text exactly.
     */
    public void ouvrirMenuJumele(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        // The menu resource depends on the race's jumelé order flag.
        if (course.getJumeleOrdre().equals("true")) {
            popupMenu.getMenuInflater().inflate(R.menu.menu_jumele_gagant_ordre, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.menu_jumele, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);

                if (cheval3TextView.getText().equals("X")) {
                    cheval3TextView.setText("");
                } else if (cheval4TextView.getText().equals("X")) {
                    cheval4TextView.setText("");
                } else if (cheval5TextView.getText().equals("X")) {
                    cheval5TextView.setText("");
                } else if (cheval6TextView.getText().equals("X")) {
                    cheval6TextView.setText("");
                } else if (cheval7TextView.getText().equals("X")) {
                    cheval7TextView.setText("");
                } else if (cheval8TextView.getText().equals("X")) {
                    cheval8TextView.setText("");
                } else if (cheval9TextView.getText().equals("X")) {
                    cheval9TextView.setText("");
                } else if (cheval10TextView.getText().equals("X")) {
                    cheval10TextView.setText("");
                } else if (cheval11TextView.getText().equals("X")) {
                    cheval11TextView.setText("");
                } else if (cheval12TextView.getText().equals("X")) {
                    cheval12TextView.setText("");
                } else if (cheval13TextView.getText().equals("X")) {
                    cheval13TextView.setText("");
                } else if (cheval14TextView.getText().equals("X")) {
                    cheval14TextView.setText("");
                } else if (cheval15TextView.getText().equals("X")) {
                    cheval15TextView.setText("");
                } else if (cheval16TextView.getText().equals("X")) {
                    cheval16TextView.setText("");
                } else if (cheval17TextView.getText().equals("X")) {
                    cheval17TextView.setText("");
                } else if (cheval18TextView.getText().equals("X")) {
                    cheval18TextView.setText("");
                } else if (cheval19TextView.getText().equals("X")) {
                    cheval19TextView.setText("");
                } else if (cheval20TextView.getText().equals("X")) {
                    cheval20TextView.setText("");
                } else if (cheval21TextView.getText().equals("X")) {
                    cheval21TextView.setText("");
                } else if (cheval22TextView.getText().equals("X")) {
                    cheval22TextView.setText("");
                } else if (cheval23TextView.getText().equals("X")) {
                    cheval23TextView.setText("");
                } else if (cheval24TextView.getText().equals("X")) {
                    cheval24TextView.setText("");
                }

                if (item.getTitle().equals("Placé")) {
                    titreJeuTextView.setText("Jumelé Placé");
                    choixOffreCombinaison("JUMELE", "PLR_JUMELE_PLACE");
                }
                if (item.getTitle().equals("Gagnant")) {
                    titreJeuTextView.setText("Jumelé Gagnant");
                    choixOffreCombinaison("JUMELE", "PLR_JUMELE_GAGNANT");
                }
                if (item.getTitle().equals("Gagnant Placé")) {
                    titreJeuTextView.setText("Jumelé Placé Gagnant");
                    choixOffreCombinaison("JUMELE", "PLR_JUMELE_GAGNANT_PLACE");
                }
                if (item.getTitle().equals("Jumelé Ordre")) {
                    titreJeuTextView.setText("Jumelé Ordre");
                    choixOffreCombinaison("JUMELE", "PLR_JUMELE_ORDRE");
                }
                initialisation();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Jumelé menu wired to the Jumelé button: each item only records the base code in offreJumele
     * and opens the variant dialog, whose listener loads the final code. The order item records
     * PLR_JUMELE_GAGNANT, the same base as Gagnant.
     */
    public void ouvrirMenuJumele2(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        if (course.getJumeleOrdre().equals("true")) {
            popupMenu.getMenuInflater().inflate(R.menu.menu_jumele_gagant_ordre, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.menu_jumele, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);

                if (item.getTitle().equals("Placé")) {
                    offreJumele = "PLR_JUMELE_PLACE";
                    showDialogChoixTypeJumele();
                }
                if (item.getTitle().equals("Gagnant")) {
                    offreJumele = "PLR_JUMELE_GAGNANT";
                    showDialogChoixTypeJumele();
                }
                if (item.getTitle().equals("Gagnant Placé")) {
                    offreJumele = "PLR_JUMELE_GAGNANT_PLACE";
                    showDialogChoixTypeJumele();
                }
                // The title compared here must match the menu resource text exactly, spelling
                // included.
                if (item.getTitle().equals("Jumelé Gagant Ordre")) {
                    offreJumele = "PLR_JUMELE_GAGNANT";
                    showDialogChoixTypeJumele();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Pari simple menu: races with fewer than 8 playable runners get the limited menu resource.
     * Choosing an item shows the grid block, clears one X among runner cells 3 to 24, loads the
     * matching pari simple code and resets.
     */
    public void ouvrirMenuPariSimple(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        if (nbreChevauxPartants < 8)
            popupMenu.getMenuInflater().inflate(R.menu.menu_pari_simple_limite, popupMenu.getMenu());
        else popupMenu.getMenuInflater().inflate(R.menu.menu_pari_simple, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);

                if (cheval3TextView.getText().equals("X")) cheval3TextView.setText("");
                else if (cheval4TextView.getText().equals("X")) cheval4TextView.setText("");
                else if (cheval5TextView.getText().equals("X")) cheval5TextView.setText("");
                else if (cheval6TextView.getText().equals("X")) cheval6TextView.setText("");
                else if (cheval7TextView.getText().equals("X")) cheval7TextView.setText("");
                else if (cheval8TextView.getText().equals("X")) cheval8TextView.setText("");
                else if (cheval9TextView.getText().equals("X")) cheval9TextView.setText("");
                else if (cheval10TextView.getText().equals("X")) cheval10TextView.setText("");
                else if (cheval11TextView.getText().equals("X")) cheval11TextView.setText("");
                else if (cheval12TextView.getText().equals("X")) cheval12TextView.setText("");
                else if (cheval13TextView.getText().equals("X")) cheval13TextView.setText("");
                else if (cheval14TextView.getText().equals("X")) cheval14TextView.setText("");
                else if (cheval15TextView.getText().equals("X")) cheval15TextView.setText("");
                else if (cheval16TextView.getText().equals("X")) cheval16TextView.setText("");
                else if (cheval17TextView.getText().equals("X")) cheval17TextView.setText("");
                else if (cheval18TextView.getText().equals("X")) cheval18TextView.setText("");
                else if (cheval19TextView.getText().equals("X")) cheval19TextView.setText("");
                else if (cheval20TextView.getText().equals("X")) cheval20TextView.setText("");
                else if (cheval21TextView.getText().equals("X")) cheval21TextView.setText("");
                else if (cheval22TextView.getText().equals("X")) cheval22TextView.setText("");
                else if (cheval23TextView.getText().equals("X")) cheval23TextView.setText("");
                else if (cheval24TextView.getText().equals("X")) cheval24TextView.setText("");

                if (item.getTitle().equals("Placé")) {
                    titreJeuTextView.setText("Pari Simple Placé");
                    choixOffreCombinaison("PLR_PARI_SIMPLE", "PLR_PARI_SIMPLE_PLACE");
                }
                if (item.getTitle().equals("Gagnant")){
                    titreJeuTextView.setText("Pari Simple Gagnant");
                    choixOffreCombinaison("PLR_PARI_SIMPLE", "PLR_PARI_SIMPLE_GAGNANT");
                }
                if (item.getTitle().equals("Gagnant Placé")){
                    titreJeuTextView.setText("Pari Simple Placé Gagnant");
                    choixOffreCombinaison("PLR_PARI_SIMPLE", "PLR_PARI_SIMPLE_GAGNANT_PLACE");
                }
                initialisation();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Trio menu, refused with a toast below 8 playable runners. Champ réduit binds the custom
     * keyboard before loading its code, and both champ codes show slots 1, 2 and 5. For champ
     * total the X goes into the runner cell just after the last runner, for other codes one X is
     * cleared, and a final reset follows.
     */
    public void ouvrirMenuTrio(View view) {

        if (nbreChevauxPartants < 8) {
            Toast.makeText(this, "Pas de Trio pour les courses de moins de 8 chevaux.", Toast.LENGTH_SHORT).show();
            return;
        }
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_trio, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("Simple Elargi")) {
                    titreJeuTextView.setText("Trio Simple Elargi");
                    choixOffreCombinaison("TRIO", "PLR_TRIO_SIMPLE_ELARGI");

                    includeChoiceHorses2.setVisibility(View.VISIBLE);
                    includeChoiceHorses1.setVisibility(View.GONE);
                }
                if(item.getTitle().equals("Champ Total")){
                    titreJeuTextView.setText("Trio Champ Total");
                    choixOffreCombinaison("TRIO", "PLR_TRIO_CHAMP_TOTAL");

                    includeChoiceHorses1.setVisibility(View.VISIBLE);
                    includeChoiceHorses2.setVisibility(View.GONE);
                    choix2TextView.setVisibility(View.VISIBLE);
                    choix4TextView.setVisibility(View.GONE);
                    choix3TextView.setVisibility(View.GONE);
                }
                if(item.getTitle().equals("Champ Réduit")){
                    // setKeys runs before choixOffreCombinaison so the keyboard and slot touch
                    // listeners exist when the code becomes active.
                    setKeys();
                    titreJeuTextView.setText("Trio Champ Réduit");
                    choixOffreCombinaison("TRIO", "PLR_TRIO_CHAMP_REDUIT");

                    includeChoiceHorses1.setVisibility(View.VISIBLE);
                    includeChoiceHorses2.setVisibility(View.GONE);
                    choix2TextView.setVisibility(View.VISIBLE);
                    choix4TextView.setVisibility(View.GONE);
                    choix3TextView.setVisibility(View.GONE);
                }

                if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                    // Each test pairs cell k + 1 with a runner count of k, so X lands just after
                    // the last runner and only if that cell is empty. Example: 10 runners put X in
                    // cheval11; with 24 runners no cell is left.
                    if (cheval3TextView.getText().equals("") && chevauxPartants.length == 2)
                        cheval3TextView.setText("X");
                    else if (cheval4TextView.getText().equals("") && chevauxPartants.length == 3)
                        cheval4TextView.setText("X");
                    else if (cheval5TextView.getText().equals("") && chevauxPartants.length == 4)
                        cheval5TextView.setText("X");
                    else if (cheval6TextView.getText().equals("") && chevauxPartants.length == 5)
                        cheval6TextView.setText("X");
                    else if (cheval7TextView.getText().equals("") && chevauxPartants.length == 6)
                        cheval7TextView.setText("X");
                    else if (cheval8TextView.getText().equals("") && chevauxPartants.length == 7)
                        cheval8TextView.setText("X");
                    else if (cheval9TextView.getText().equals("") && chevauxPartants.length == 8)
                        cheval9TextView.setText("X");
                    else if (cheval10TextView.getText().equals("") && chevauxPartants.length == 9)
                        cheval10TextView.setText("X");
                    else if (cheval11TextView.getText().equals("") && chevauxPartants.length == 10)
                        cheval11TextView.setText("X");
                    else if (cheval12TextView.getText().equals("") && chevauxPartants.length == 11)
                        cheval12TextView.setText("X");
                    else if (cheval13TextView.getText().equals("") && chevauxPartants.length == 12)
                        cheval13TextView.setText("X");
                    else if (cheval14TextView.getText().equals("") && chevauxPartants.length == 13)
                        cheval14TextView.setText("X");
                    else if (cheval15TextView.getText().equals("") && chevauxPartants.length == 14)
                        cheval15TextView.setText("X");
                    else if (cheval16TextView.getText().equals("") && chevauxPartants.length == 15)
                        cheval16TextView.setText("X");
                    else if (cheval17TextView.getText().equals("") && chevauxPartants.length == 16)
                        cheval17TextView.setText("X");
                    else if (cheval18TextView.getText().equals("") && chevauxPartants.length == 17)
                        cheval18TextView.setText("X");
                    else if (cheval19TextView.getText().equals("") && chevauxPartants.length == 18)
                        cheval19TextView.setText("X");
                    else if (cheval20TextView.getText().equals("") && chevauxPartants.length == 19)
                        cheval20TextView.setText("X");
                    else if (cheval21TextView.getText().equals("") && chevauxPartants.length == 20)
                        cheval21TextView.setText("X");
                    else if (cheval22TextView.getText().equals("") && chevauxPartants.length == 21)
                        cheval22TextView.setText("X");
                    else if (cheval23TextView.getText().equals("") && chevauxPartants.length == 22)
                        cheval23TextView.setText("X");
                    else if (cheval24TextView.getText().equals("") && chevauxPartants.length == 23)
                        cheval24TextView.setText("X");
                } else {
                    if (cheval3TextView.getText().equals("X")) cheval3TextView.setText("");
                    else if (cheval4TextView.getText().equals("X")) cheval4TextView.setText("");
                    else if (cheval5TextView.getText().equals("X")) cheval5TextView.setText("");
                    else if (cheval6TextView.getText().equals("X")) cheval6TextView.setText("");
                    else if (cheval7TextView.getText().equals("X")) cheval7TextView.setText("");
                    else if (cheval8TextView.getText().equals("X")) cheval8TextView.setText("");
                    else if (cheval9TextView.getText().equals("X")) cheval9TextView.setText("");
                    else if (cheval10TextView.getText().equals("X")) cheval10TextView.setText("");
                    else if (cheval11TextView.getText().equals("X")) cheval11TextView.setText("");
                    else if (cheval12TextView.getText().equals("X")) cheval12TextView.setText("");
                    else if (cheval13TextView.getText().equals("X")) cheval13TextView.setText("");
                    else if (cheval14TextView.getText().equals("X")) cheval14TextView.setText("");
                    else if (cheval15TextView.getText().equals("X")) cheval15TextView.setText("");
                    else if (cheval16TextView.getText().equals("X")) cheval16TextView.setText("");
                    else if (cheval17TextView.getText().equals("X")) cheval17TextView.setText("");
                    else if (cheval18TextView.getText().equals("X")) cheval18TextView.setText("");
                    else if (cheval19TextView.getText().equals("X")) cheval19TextView.setText("");
                    else if (cheval20TextView.getText().equals("X")) cheval20TextView.setText("");
                    else if (cheval21TextView.getText().equals("X")) cheval21TextView.setText("");
                    else if (cheval22TextView.getText().equals("X")) cheval22TextView.setText("");
                    else if (cheval23TextView.getText().equals("X")) cheval23TextView.setText("");
                    else if (cheval24TextView.getText().equals("X")) cheval24TextView.setText("");
                }
                // choixOffreCombinaison has already reset once; this second reset runs after the
                // visibility changes above.
                initialisation();

                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Presenter hook that closes both validate-flow dialogs.
     */
    @Override
    public void removeWait() {
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    /**
     * True when the number is in none of the five slots, so a base horse cannot become an
     * associate.
     */
    public boolean verifAssocies(String bouton) {
        if (choix1TextView.getText().toString().equals(bouton))
            return false;
        else if (choix2TextView.getText().toString().equals(bouton))
            return false;
        else if (choix3TextView.getText().toString().equals(bouton))
            return false;
        else if (choix4TextView.getText().toString().equals(bouton))
            return false;
        else return !choix5TextView.getText().toString().equals(bouton);
    }

    /**
     * Number of associates, compared with the X count and used as the factor in champ réduit
     * costs.
     */
    private int getNbreVariable() {
        return associes.size();
    }

    /**
     * Keeps the system keyboard hidden for this window while the custom keyboard is in use.
     */
    private void hideDefaultKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * True when key is already an associate; addText uses it to refuse that horse as a base horse.
     */
    private boolean verifVariante(String key) {
        return associes.contains(key);
    }

    /**
     * Builds the click listener for one runner cell. While edits are allowed it ignores empty
     * cells and refuses taps once nbreChevauxChoisi reaches nbreChevauxAutorises, shows a dialog
     * for declared or undeclared non-runners, and otherwise hands the cell to choixCombinaison.
     * The cost is recomputed after each allowed tap; a blocked combination only shows a message.
     */
    View.OnClickListener choixChevaux(final TextView cheval){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cc == 0 || blocageCC == 0) {
                    // nbreChevauxChoisi is the grid count from the last getChoix call, reset to 0
                    // by initialisation.
                    if (!String.valueOf(cheval.getText()).equals("") && nbreChevauxChoisi < nbreChevauxAutorises) {
                        boolean test = false, test_ = false;
                        for (int i = 0; i < chevauxPartantsNonPartantsDeclares.length; i++) {
                            if (chevauxPartantsNonPartantsDeclares[i].equals(String.valueOf(cheval.getText()))) {
                                test_ = true;
                                break;
                            }
                        }
                        for (int i = 0; i < chevauxPartantsNonPartants.length; i++) {
                            if (chevauxPartantsNonPartants[i].equals(String.valueOf(cheval.getText()))) {
                                test = true;
                                break;
                            }
                        }
                        // Playable horses go to choixCombinaison; a non-runner gets a one-button
                        // dialog stored in the dialog field, the declared message taking priority.
                        if (!test && !test_) {
                            choixCombinaison(cheval);
                        }
                        else if (test_){
                            dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView textView = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button ok = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            textView.setText("Le cheval numéro " + String.valueOf(cheval.getText()) + " est un non partant déclaré vous ne pouvez pas le jouer.");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        else if (test){
                            dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView textView = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button ok = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            textView.setText("Le cheval numéro " + String.valueOf(cheval.getText()) + " est un non partant vous ne pouvez pas le jouer.");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else if (nbreChevauxChoisi == nbreChevauxAutorises) {
                        Toast.makeText(JeuPlrActivity.this, "Votre combinaison ne doit pas dépasser " + nbreChevauxAutorises + " chevaux.", Toast.LENGTH_SHORT).show();
                    }
                    if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL"))
                        calculCoutTotalTrioChampTotal();
                    else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT"))
                        calculCoutTotalTrioChampReduit();
                    else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL"))
                        calculCoutTotalJumeleChampTotal();
                    else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT"))
                        calculCoutTotalJumeleChampReduit();
                    else calculCoutTotal();
                }
                else Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
            }
        };
    }

    /**
     * Click listener for grid cell position: makes it the write position for choixCombinaison and
     * highlights it alone. It recounts the grid and clears the cost label below minChevauxChoisi,
     * but does not recompute a cost.
     */
    View.OnClickListener ecouteurCombinaison(final TextView tvc, final int position){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionCombinaison = position;
                getChoix();
                if (nbreChevauxChoisi < minChevauxChoisi)
                {
                    coutTotalTextView.setText("Coût Total : ");
                }
                for (int i=0;i<24;i++){
                    if (i == position)
                        tvc.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.forme_choix_combinaison__vert));
                    else tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                }
            }
        };
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Drag target for combination views: a drop swaps the texts of the dragged view and the
     * target, shows the dragged view again and selects the target through modifChoix. Returning
     * true for every event keeps the view receiving the drag.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);
        @Override
        public boolean onDrag(View v, DragEvent event) {
            TextView view = null;
            TextView dragView = null;
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // Dropped: swap the texts of the dragged view and the target view
                    dragView = (TextView) event.getLocalState();
                    view = (TextView) v;
                    String tv = view.getText().toString();
                    view.setText(dragView.getText().toString());
                    dragView.setText(tv);
                    dragView.setVisibility(View.VISIBLE);
                    modifChoix(v);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                // Other actions, such as location updates, make the dragged view visible.
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    /**
     * Starts a drag on press with the touched view as local state and as its own drag shadow, then
     * selects it through modifChoix; other touch actions are not consumed.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The clip data is empty; the drop reads the dragged view from the local state
                // instead.
                ClipData data = ClipData.newPlainText("","");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                modifChoix(view);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Presenter hook left empty; the validate flow shows its own progress bar.
     */
    @Override
    public void showWait() {

    }

    /**
     * Buffering events from VLC are ignored.
     */
    @Override
    public void onBuffering(MediaPlayer.Event event) {

    }

    @Override
    public void removeWaitUrlVideos() {

    }

    /**
     * WebView client that keeps navigation inside the same WebView: each requested URL is loaded
     * there, and returning true tells the WebView the load was handled.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * Sets telechargement when the video URL call returns data; a null result leaves it unchanged.
     */
    @Override
    public void getUrlVideosSuccess(VideoUrlsData videoUrlsData) {
        if (videoUrlsData != null){
            telechargement = true;
        }
    }

    /**
     * A failed video URL call clears telechargement.
     */
    @Override
    public void onFailureUrlVideos(String failureMessage) {
        telechargement = false;
    }

    /**
     * Delegates sharing to Configuration, passing this activity as both context arguments.
     */
    public void partagerLe(View view){
        Configuration.partagerLe(this, this, view);
    }

    /**
     * Delegates the menu to Configuration the same way.
     */
    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(this, this, view);
    }
}
