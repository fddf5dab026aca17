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

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Betting screen for a race: the user fills up to five choice slots (choix1 to choix5) with horse
 * numbers taken from the tags of tapped views, then a bet type (offre) is sent. Slot 5 is always
 * the last slot filled, so for a two-horse bet the path is 1 then 5.
 */
public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {

	private RelativeLayout mLayout;
	private RelativeLayout mKLayout;

	private Dialog dialog;
	private Dialog dialogConfirmation;
	private Dialog dialogConfirmationCC;
	private View includeChoiceHorses1, includeChoiceHorses2, includeStartingHorses1, includeStartingHorses2;

	private EditText nbreJeuEditText;
	private TextView alrTextView;
	private TextView prixBaseTextView;
	private TextView ordreCOurseTextView;
	private TextView titreCourseTextView;
	private TextView hippodromeCourseTextView;
	private TextView dateCourseTextView;
	private TextView heureFermetureTextView;
	private TextView titreJeuTextView;
	private TextView ccTextView;
	private Button effacerButton, validerButton, fermerButton;
	private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView,cheval9TextView, cheval8TextView,
			cheval10TextView, cheval11TextView, cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView
			, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView;
	TextView chevauxPartantTextView[];

	private TextView coutTotalTextView;
	private LinearLayout indicationLinearLayout, containJeuLinearLayout;
	private ImageButton trioButton, jumeleButton;
	private ImageView ccImageView, effacerImageView;
	private ImageView programmeButton;
	private String[] chevauxPartants;
	private String[] chevauxPartantsNonPartants;
	private String[] chevauxPartantsNonPartantsDeclares;
	private SessionPlrData course;
	private int nbreChevaux = 0;
	private int nbreChevauxPartants;
	private CombinaisonData combinaison;
	/**
	 * Slot index, from 1 to 5, that receives the next chosen horse. Starting at 1 makes the first
	 * pick go into choix1.
	 */
	private int positionCombinaison = 1;
	private int cc = 0;
	private String listeChevauxChoisi = "";
	private int nbreChevauxChoisi = 0;
	private String listeChevauxNonPartantsDeclares = "";
	private String listeChevauxNonPartants = "";
	private int coutTotal;
	private int prixBase = 0;

	private TextView choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
	/**
	 * Holds the horse text views, indexed from 0, for up to 24 horses, matching the 24 cheval
	 * TextView fields and mB.
	 */
	private TextView[] tvcs = new TextView[24];

	private Timer timer;
	private TimerTask tache;
	private String listeChevauxPartants = "";
	private String msgCombinaisonInvalide = "";
	private String msgSuccesJeu = "";
	/**
	 * Smallest number of horses that must be chosen. Six is the default until a race or offer sets
	 * another value.
	 */
	private int minChevauxChoisi = 6;
	private int blocageCC = 0;
	/**
	 * Number of slots the current bet uses, from 2 to 5. It drives the slot order in addText and
	 * choix and the "all cases filled" checks. The default of 3 follows the trio layout.
	 */
	private int nbreCase = 3;
	private ArrayList<String> associes = new ArrayList<>();
	private Button[] mB = new Button[24];

	private VlcVideoLibrary vlcVideoLibrary;
	private SurfaceView surfaceView;
	private String[] options = new String[]{":fullscreen"};

	private Cursor c;

	private boolean telechargement = false;

	private OffreData offre;

	private boolean etat = true;

	private String mFilePath = "";

	private ImageButton pariSimpleButton;
	@Inject
	public Service services;

	private String offreJumele = "";
	private String nonPartantsDeclares = "";
	private String nonPartants = "";
	/**
	 * Upper limit on the horses the user may select for a bet. The default is 12.
	 */
	private int nbreChevauxAutorises = 12;

	/**
	 * Handles a tap on a horse button. Views without a String tag are ignored. A horse listed as a
	 * declared non-partant or as a non-partant is refused with a message and never placed in a
	 * slot. The declared check runs first, so a horse on both lists gets the declared message.
	 */
	private void addText(View view){
		String data= (String) view.getTag();
		if (data!=null){
			boolean ok = false;
			boolean nonPartantDecl = false;
			for(int i = 0; i < chevauxPartantsNonPartantsDeclares.length; i++){
				if (chevauxPartantsNonPartantsDeclares[i].equals(data)){
					nonPartantDecl = true;
					break;
				}
			}
			for(int i = 0; i < chevauxPartantsNonPartants.length; i++){
				if (chevauxPartantsNonPartants[i].equals(data)){
					ok = true;
					break;
				}
			}
			if (!nonPartantDecl && !ok){
				// "X" is exempt from the duplicate check, so several slots may hold "X" while a
				// real horse number can appear only once across the five slots.
				if ((choix1TextView.getText().toString().equals(data) || choix2TextView.getText().toString().equals(data)
						|| choix3TextView.getText().toString().equals(data) || choix4TextView.getText().toString().equals (data)
						|| choix5TextView.getText().toString().equals (data)) && !data.equals("X")){
					Configuration.afficheMesssageDialog(this, "Validation Jeu", "Le cheval " + data + " est déjà choisi.");
				}else {
					// A horse already kept as an associate (verifVariante) is refused here, so the
					// same number cannot be both a chosen horse and an associate.
					if (verifVariante(data)){
						Configuration.afficheMesssageDialog(this, "Validation Jeu", "Le cheval " + data + " est choisi comme associé.");
					}else{
						// Slot progression by nbreCase: 2 gives 1 then 5; 3 gives 1, 2, 5; 4 gives
						// 1, 2, 3, 5; 5 gives 1, 2, 3, 4, 5. The slot to fill next gets the green
						// background and the others are reset to grey, so the highlight always
						// marks positionCombinaison.
						if (positionCombinaison == 1){
							choix1TextView.setText(data);
							if (nbreCase == 2){
								choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
								choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
								// With two cases the middle slots are skipped and the second pick
								// goes straight into slot 5.
								positionCombinaison = 5;
							}else {
								choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
								choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
								positionCombinaison = 2;
							}
						}else if (positionCombinaison == 2){
							choix2TextView.setText(data);
							if (nbreCase == 3){
								choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
								choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
								positionCombinaison = 5;
							}else if (nbreCase == 4 || nbreCase == 5) {
								choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
								choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
								positionCombinaison = 3;
							}
						}else if (positionCombinaison == 3){
							choix3TextView.setText(data);
							if (nbreCase == 4) {
								choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
								choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
								positionCombinaison = 5;
							}else if (nbreCase == 5){
								choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
								choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
								positionCombinaison = 4;
							}

						}else if (positionCombinaison == 4){
							// Slot 4 is reached only when nbreCase is 5. The position stays 4 for
							// any other value, so a further tap would overwrite slot 4.
							choix4TextView.setText(data);
							choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
							choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
							choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
							choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
							if (nbreCase == 5){
								positionCombinaison = 5;
								choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
							}
						}else if (positionCombinaison == 5){
							// Position 5 is terminal: further taps keep overwriting slot 5 until
							// the selection is cleared elsewhere.
							choix5TextView.setText(data);
						}
						// Once every case holds a horse, the user is told the combination is a
						// reduced field and the associate hint below is skipped.
						if (getNbreChoisi() == nbreCase){
							Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.error_combinaison_reduit));
							return;
						}
						// If the chosen horses plus the "X" slots fill all cases but at least one
						// is an "X", the user is asked to pick associates. For example, with
						// nbreCase 3, two horses and one X give 2 + 1 = 3, which is not 2, so the
						// hint shows.
						if ((getNbreChoisi() + getNbreChampX()) == nbreCase && (getNbreChoisi() != nbreCase)){
							Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.action_choix_associes));
						}
					}
				}
			}else {
				// Only one of these messages is shown. A declared non-partant takes precedence
				// over a plain non-partant.
				if (nonPartantDecl){
					Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + data + " est un non partant déclaré vous ne pouvez pas le jouer.");
				}else if (ok){
					Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + data + " est un non partant vous ne pouvez pas le jouer.");
				}
			}
		}
	}

	/**
	 * Same slot progression and highlighting as addText, but with no non-partant, duplicate or
	 * associate checks and no follow-up messages. Callers must validate data themselves. Any
	 * change to the order must be made in both methods to keep them in step.
	 */
	private void choix(String data){
		if (positionCombinaison == 1){
			choix1TextView.setText(data);
			if (nbreCase == 2){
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
		}else if (positionCombinaison == 2){
			choix2TextView.setText(data);
			if (nbreCase == 3){
				choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
				choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
				positionCombinaison = 5;
			}else if (nbreCase == 4 || nbreCase == 5) {
				choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
				choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
				positionCombinaison = 3;
			}
		}else if (positionCombinaison == 3){
			choix3TextView.setText(data);
			if (nbreCase == 4) {
				choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
				choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
				positionCombinaison = 5;
			}else if (nbreCase == 5){
				choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
				choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
				choix5TextView.setBackgroundColor(Color.parseColor("#ececec"));
				positionCombinaison = 4;
			}

		}else if (positionCombinaison == 4){
			choix4TextView.setText(data);
			choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
			choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
			choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
			choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
			if (nbreCase == 5){
				positionCombinaison = 5;
				choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
			}
		}else if (positionCombinaison == 5){
			choix5TextView.setText(data);
		}
	}

	/**
	 * Maps the index picked in the jumelé dialog to a bet code built from offreJumele: 0 is the
	 * plain bet, 1 is the total field variant (_CHAMP_TOTAL) and 2 is the reduced field variant
	 * (_CHAMP_REDUIT). An unknown offreJumele or an index outside 0 to 2 leaves code empty, and
	 * choixOffreCombinaison is still called with "JUMELE" and the empty code.
	 */
	DialogInterface.OnClickListener actionListenerJumele = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			String code = "";
			switch (which)
			{
				case 0:
					// offreJumele is compared with equals on the field, so it must never be null.
					// It is initialised to "" to keep these checks from throwing.
					if (offreJumele.equals("PLR_JUMELE_GAGNANT")) {
						code = "PLR_JUMELE_GAGNANT";
					} else if (offreJumele.equals("PLR_JUMELE_PLACE")) {
						code = "PLR_JUMELE_PLACE";
					} else if (offreJumele.equals("PLR_JUMELE_GAGNANT_PLACE")) {
						code = "PLR_JUMELE_GAGNANT_PLACE";
					} else {
						code = "";
					}
					break;
				case 1:
					if (offreJumele.equals("PLR_JUMELE_GAGNANT")) {
						code = "PLR_JUMELE_GAGNANT_CHAMP_TOTAL";
					} else if (offreJumele.equals("PLR_JUMELE_PLACE")) {
						code = "PLR_JUMELE_PLACE_CHAMP_TOTAL";
					} else if (offreJumele.equals("PLR_JUMELE_GAGNANT_PLACE")) {
						code = "PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL";
					} else {
						code = "";

					}
					break;
				case 2:
					if (offreJumele.equals("PLR_JUMELE_GAGNANT")) {
						code = "PLR_JUMELE_GAGNANT_CHAMP_REDUIT";
					} else if (offreJumele.equals("PLR_JUMELE_PLACE")) {
						code = "PLR_JUMELE_PLACE_CHAMP_REDUIT";
					} else if (offreJumele.equals("PLR_JUMELE_GAGNANT_PLACE")) {
						code = "PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT";
					}else {
						code = "";

					}
					break;
			}
			choixOffreCombinaison("JUMELE", code);
		}
	};
}
