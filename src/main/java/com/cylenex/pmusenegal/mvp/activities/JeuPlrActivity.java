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

/**
 * Betting game screen for the PLR horse race combination play.
 */
public class JeuPlrActivity extends BaseApp implements JeuPlrView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {

    public static YouTubePlayerSupportFragmentX youTubePlayerFragment;
    private static YouTubePlayerView youTubePlayerView;
    private final static int RECOVERY_DIALOG_REQUEST = 1;
    private TextView dateCourseTextView, ordreCOurseTextView, hippodromeCourseTextView, cheval1TextView;
    private Button validerButton, effacerButton, fermerButton;

    private TextView alrTextView;
    private int nbreChevaux =0, positionCombinaison = 1, cc = 0;
    private String listeChevauxChoisi = "";
    private int nbreChevauxChoisi = 0;


    private String listeChevauxNonPartantsDeclares = "", listeChevauxNonPartants = "";
    private int prixBase = 0;
    private TextView[] tvcs = new TextView[24];
    TextView[] chevauxPartantTextView;
    private String listeChevauxPartants = "";
    private ImageButton jumeleButton, trioButton;
    private String msgCombinaisonInvalide = "", msgSuccesJeu = "";
    private int minChevauxChoisi = 6, blocageCC = 0, nbreCase = 3;
    private Dialog dialog, dialogConfirmation, dialogConfirmationCC;
    private ArrayList<String> associes = new ArrayList<>();
    private EditText nbreJeuEditText;
    private Button mB[] = new Button[24];
    private String[] options = {":fullscreen"};
    private boolean telechargement = false, etat = true;
    private String mFilePath = "http://streaming.lescourseshippiques.com/videos/OUT_2019/Course_172890_hq.mp4";
    private Timer timer;
    private TimerTask tache;
    private String offreJumele = "" ;
    private String nonPartantsDeclares = "";
    private String nonPartants = "";
    private int nbreChevauxAutorises = 12;
    private VlcVideoLibrary vlcVideoLibrary;
    private RelativeLayout mLayout, mKLayout;

    private String mVideoId = "Rq-V_Q1flZQ";
    private String mApiKey = "YOUR_YOUTUBE_API_KEY";
    private YouTubePlayer mYouTubePlayer;
    private com.google.android.youtube.player.YouTubePlayerView mPlayerView;
    private Cursor c;
    private TextView choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
    private View includeChoiceHorses1, includeChoiceHorses2, includeStartingHorses1, includeStartingHorses2;
    private TextView titreJeuTextView, prixBaseTextView, coutTotalTextView, heureFermetureTextView;
    private CombinaisonData combinaison;
    private SessionPlrData course;
    private int coutTotal;
    private ImageButton pariSimpleButton;
    private OffreData offre;
    private LinearLayout containJeuLinearLayout, indicationLinearLayout;
    private TextView titreCourseTextView;
    private TextView cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView, cheval8TextView, cheval9TextView, cheval10TextView, cheval11TextView, cheval12TextView;
    private TextView cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView;
    private ImageView effacerImageView, ccImageView, programmeButton;
    private TextView ccTextView;

    @Inject
    public Service services;
    private SurfaceView surfaceView;
    private String[] chevauxPartants, chevauxPartantsNonPartants, chevauxPartantsNonPartantsDeclares;
    private int nbreChevauxPartants;
    private int initialisation = 0;

    /**
     * Choice of the jumelé variant: 0 = plain offer, 1 = champ total, 2 = champ réduit.
     */
    DialogInterface.OnClickListener actionListenerJumele = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            String codeOffre = "";
            // which 0 keeps the plain offer code; 1 adds the CHAMP_TOTAL suffix and 2 the
            // CHAMP_REDUIT suffix. Only the three jumelé offers are mapped, so any other
            // offreJumele or an index above 2 leaves codeOffre empty.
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
            // This runs even when codeOffre stayed empty, so choixOffreCombinaison receives "" for
            // an unmapped offer or index.
            choixOffreCombinaison("JUMELE", codeOffre);
        }
    };

    /**
     * Add text to choice
     *
     * @param v get the tag of each view sender
     */
    private void addText(View v) {
        // Only views carrying a String tag are handled; a view with no tag is ignored and a
        // non-String tag makes this cast throw.
        String chk = (String) v.getTag();
        if (chk != null) {
            boolean verifNonPartantsDeclares = false, verifNonAxiste = false;
            int indNonPartantsDeclares=0;
            // Both lookups compare the tag against the non-partant arrays, so those arrays must be
            // filled before any horse button is clickable, or .length throws.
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

            // A horse is placed only if it is in neither non-partant list. The declared list is
            // tested first in the else branches, so a horse in both lists gets the declared
            // message.
            if (verifNonAxiste == false && verifNonPartantsDeclares == false) {

                // Duplicate check over all five boxes. "X" is exempt, so several boxes may hold X,
                // the field marker, while any real horse number may appear only once.
                if ((choix1TextView.getText().toString().equals(chk)) || (choix2TextView.getText().toString().equals(chk)) || (choix3TextView.getText().toString().equals(chk)) || (choix4TextView.getText().toString().equals(chk)) || (choix5TextView.getText().toString().equals(chk))) {
                    if (chk.equals("X") == false) {
                        Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", "Le cheval " + chk + " est déjà choisi.");
                        return;
                    }
                }
                // A horse already picked as an associé cannot also go into a combination box.
                if (verifVariante(chk)) {
                    Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", "Le cheval " + chk + " est choisi comme associé.");
                    return;
                }
                // positionCombinaison is the box that receives the next pick. Box 5 is always the
                // last box, whatever nbreCase is, so the order is 1,5 for nbreCase 2; 1,2,5 for 3;
                // 1,2,3,5 for 4; and 1,2,3,4,5 for 5. Boxes 3 and 4 are skipped when not in use.
                if (positionCombinaison == 1) {
                    choix1TextView.setText(chk);
                    // With two boxes, the second pick goes to box 5, not box 2, so box 5 is
                    // highlighted next.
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
                    // If nbreCase is 2 here, no branch matches, so positionCombinaison stays 2 and
                    // the next pick overwrites box 2.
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
                    // Box 4 is reached only when nbreCase is 5, so the nbreCase test below always
                    // moves on to box 5.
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
                    // positionCombinaison is never advanced from 5, so later picks overwrite box 5
                    // until the boxes are reset elsewhere.
                    choix5TextView.setText(chk);
                }
                // A full set of boxes, all nbreCase filled with horses, triggers the
                // reduced-combination error message after the horse has already been written. The
                // box is not cleared.
                if (getNbreChoisi() == nbreCase) {
                    Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Validation Jeu", getString(R.string.error_combinaison_reduit));
                    return;
                }
                // Example with nbreCase 3, one horse and two X: 1 + 2 == 3, so the user is asked
                // to choose associés. The second test keeps this prompt from showing once all
                // boxes hold horses.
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
        if (positionCombinaison == 1)
            {
                choix1TextView.setText(valeur);
                // For two boxes, the jump from box 1 to box 5 keeps the last box in the same place
                // for every offer.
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
            // As in addText, nbreCase 2 matches neither branch here and leaves the position at 2.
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
                // Every box except 5 is reset to grey. Box 5 is turned green only for nbreCase 5,
                // which is the only case that reaches box 4.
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
                // Box 5 is terminal; repeated calls replace its value.
                choix5TextView.setText(valeur);
            }
    }

}
