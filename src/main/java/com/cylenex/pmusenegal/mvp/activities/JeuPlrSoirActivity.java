/*
 * Runs the betting screen for one race, received as the intent extra "course". It shows the
 * runners and lets the user pick an offer from the trio, jumelé or pari simple menus. Horses are
 * collected either into five combination slots for champ bets or into a 24-cell grid for simple
 * and élargi bets, the displayed cost is kept current, and the bet is sent through
 * JeuPlrSoirPresenter. The combination code loaded from the local database by
 * choixOffreCombinaison decides which panel is shown, how taps are routed, which cost routine runs
 * and which validation applies. The tap handlers, cost routines and dialogs share
 * positionCombinaison, nbreCase, associes, coutTotal and the slot texts, and initialisation resets
 * them after every offer change and every saved bet. A live stream is played with the VLC library
 * once LecteurRtmlPresenter returns its URL.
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
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.cylenex.pmusenegal.models.Data.JeuSqlite;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.VideoUrlsData;
import com.cylenex.pmusenegal.mvp.presenter.JeuPlrSoirPresenter;
import com.cylenex.pmusenegal.mvp.presenter.LecteurRtmlPresenter;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import org.videolan.libvlc.MediaPlayer;

/**
 * The activity is its own listener. onClick serves the keyboard buttons bound in setKeys, onTouch
 * serves the five combination slots, and the JeuPlrSoirView, LecteurRtmlView and VlcListener
 * callbacks deliver presenter results and player events to this same instance, so they can read
 * and reset the screen state directly.
 */
public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {

	/**
	 * Outer horse keyboard layout, looked up in setKeys. It stays null until setKeys runs, which
	 * is why disableKeyboard tests it before hiding anything.
	 */
	private RelativeLayout mLayout;
	/**
	 * Inner keyboard layout, also assigned in setKeys. onBackPressed reads its visibility to
	 * choose between closing the keyboard and leaving the screen, and treats null as no keyboard.
	 */
	private RelativeLayout mKLayout;

	/**
	 * First summary dialog built by the validate button. choixChevaux also stores its non-runner
	 * message dialogs in this field. jeuSuccess, onFailure and removeWait dismiss whatever dialog
	 * it holds at that moment.
	 */
	private Dialog dialog;
	/**
	 * Second confirmation dialog, opened from the summary. Only its confirm button sends the bet,
	 * so the presenter callbacks dismiss it together with dialog.
	 */
	private Dialog dialogConfirmation;
	private Dialog dialogConfirmationCC;
	//Includes
	private View includeChoiceHorses1, includeChoiceHorses2, includeStartingHorses1, includeStartingHorses2;

	/**
	 * Number of times the bet is repeated. The cost routines read an empty text or "0" as a single
	 * play, and verifNbreJeu caps the value for each combination.
	 */
	private EditText nbreJeuEditText;
	private TextView alrTextView;
	private TextView prixBaseTextView;
	private TextView ordreCOurseTextView;
	private TextView titreCourseTextView;
	private TextView hippodromeCourseTextView;
	private TextView dateCourseTextView;
	private TextView heureFermetureTextView;
	/**
	 * Title of the chosen offer. While it is empty no offer has been picked, and choixCombinaison
	 * refuses grid taps in that state.
	 */
	private TextView titreJeuTextView;
	private TextView ccTextView;
	//les composants du layout
	private Button effacerButton, validerButton, fermerButton;
	//Liaison sur le layout
	private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView,cheval9TextView, cheval8TextView,
			cheval10TextView, cheval11TextView, cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView
			, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView;
	/**
	 * Runner tiles in race order: entry i is cheval(i+1)TextView and shows chevauxPartants[i]. The
	 * array length equals the number of runner numbers, so loops bounded by chevauxPartants.length
	 * can index it directly.
	 */
	TextView chevauxPartantTextView[];

	/**
	 * Cost label. The routines write "Coût Total : " without an amount whenever the current
	 * selection is not yet complete enough to price.
	 */
	private TextView coutTotalTextView;
	/**
	 * containJeuLinearLayout receives the background colour of the chosen offer family in
	 * choixOffreCombinaison.
	 */
	private LinearLayout indicationLinearLayout, containJeuLinearLayout;
	private ImageButton trioButton, jumeleButton;
	/**
	 * The cc image and label are hidden for jumelé and pari simple offers, and enableKeyboard and
	 * disableKeyboard swap them with the horse keyboard that shares their area.
	 */
	private ImageView ccImageView, effacerImageView;
	private ImageView programmeButton;
	/**
	 * Runner numbers split on ";" from course.getHorseNumbers(). String.split returns the whole
	 * input when no separator occurs, so an empty source still yields one empty entry.
	 */
	private String[] chevauxPartants;
	//liste chevaux partants non-partants non declares
	private String[] chevauxPartantsNonPartants;
	//liste chevaux partants non-partants declares
	private String[] chevauxPartantsNonPartantsDeclares;
	/**
	 * Race from the intent extras. It supplies the runner lists, the titles, the jumelé ordre flag
	 * and the race id sent with each bet.
	 */
	private SessionPlrData course;
	private int nbreChevaux = 0;
	//On initialise le nombre de chevaux partants
	private int nbreChevauxPartants;
	//variable contenant la liste du combinaison
	private CombinaisonData combinaison;
	/**
	 * Slot index, from 1 to 5, that receives the next chosen horse. Starting at 1 makes the first
	 * pick go into choix1.
	 *
	 * Meaning depends on the combination: 1 to 5 for the five position cells of
	 * PLR_TRIO_CHAMP_TOTAL, otherwise the 0-based index of the last tapped cell in tvcs.
	 *
	 * positionCombinaison is the index into tvcs that the erase button clears, and it starts on
	 * the second slot. nbreCase is the number of slots a champ combination must fill: with 3, two
	 * horses and one X is complete.
	 *
	 * The chosen combination slot, from 1 to 5, set by touching tv_choix1 to tv_choix5. It
	 * defaults to the first slot.
	 */
	private int positionCombinaison = 1;
	/**
	 * Nonzero marks the bet as cc; saved as the string "true" only when it equals 1, so any other
	 * nonzero value is stored as "false".
	 *
	 * cc is read as 0 or 1 only: 0 shows "Non" and 1 shows "Oui" in the summary dialogs. Together
	 * with blocageCC it decides whether a slot may still be erased.
	 */
	private int cc = 0;
	//variable contenant la liste des combinaisons choisies
	private String listeChevauxChoisi = "";
	//variable contenant le nombre de chevaux choisis
	private int nbreChevauxChoisi = 0;
	/**
	 * Raw ";"-separated declared non-runners, or "" when the race has none. The champ total cost
	 * routines test this string rather than the array, because splitting "" still produces one
	 * element.
	 */
	private String listeChevauxNonPartantsDeclares = "";
	/**
	 * Raw ";"-separated non-declared non-runners from course.getNonDeclared(). A null value is
	 * replaced by "" when the array is built in onCreate.
	 */
	private String listeChevauxNonPartants = "";
	/**
	 * coutTotal is the amount shown in every summary dialog and sent as the bet total, so every
	 * cost routine must keep it current.
	 */
	//le cout total
	private int coutTotal;
	//le prix de base
	private int prixBase = 0;

	/**
	 * The five slots used by champ bets. Jumelé champ shows slots 1 and 5, trio champ shows slots
	 * 1, 2 and 5, which is why addText and choix jump to slot 5 once the earlier visible slots are
	 * filled.
	 */
	private TextView choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
	/**
	 * Holds the horse text views, indexed from 0, for up to 24 horses, matching the 24 cheval
	 * TextView fields and mB.
	 */
	//TAB ECRAN DE CHOIX JUMELE ET TRIO
	private TextView[] tvcs = new TextView[24];

	/**
	 * Timer and task are created in onCreate; the task asks for the stream URL on the UI thread
	 * when it runs.
	 */
	private Timer timer;
	private TimerTask tache;
	/**
	 * Raw runner string from course.getHorseNumbers(), "" when the race gives none.
	 */
	private String listeChevauxPartants = "";
	/**
	 * Error text for champ total validation. choixOffreCombinaison sets a default per combination,
	 * and the validate button replaces it with a message that names the exact failing rule.
	 */
	private String msgCombinaisonInvalide = "";
	/**
	 * Success text shown by jeuSuccess, set per combination in choixOffreCombinaison and
	 * overridden there for the ALR élargi codes.
	 */
	private String msgSuccesJeu = "";
	/**
	 * Smallest number of horses that must be chosen. Six is the default until a race or offer sets
	 * another value.
	 *
	 * minChevauxChoisi is the floor for the simple-bet branch of the validate button. When it
	 * equals 1, the toast uses the singular "cheval".
	 */
	private int minChevauxChoisi = 6;
	/**
	 * Edit lock paired with cc. Horse taps, keyboard taps and the erase image refuse a change only
	 * when both cc and this field are nonzero.
	 */
	private int blocageCC = 0;
	/**
	 * Number of positions in a champ combination, each filled with a horse number or an X: 2 for
	 * jumelé champ, 3 for trio champ. Slot advance in addText and choix, champ validation and the
	 * champ cost routines all depend on it.
	 */
	private int nbreCase = 3;
	/**
	 * Associated horses of a champ réduit bet, in the order picked. choixCombinaison toggles
	 * entries, getNbreVariable returns its size, getListeVariable joins it for the server, and
	 * initialisation replaces it with an empty list.
	 */
	private ArrayList<String> associes = new ArrayList<>();
	/**
	 * Keyboard buttons for champ réduit entry. setKeys labels the first ones with runner numbers
	 * and the next one with X, and stores the same value as the tag that addText reads.
	 */
	private Button[] mB = new Button[24];

	//LECTEURE
	private VlcVideoLibrary vlcVideoLibrary;
	/**
	 * Surface the VLC library renders into; its current size is passed each time the library
	 * object is built.
	 */
	private SurfaceView surfaceView;
	/**
	 * Player options handed to the library through setOptions on every creation, in onCreate and
	 * onResume.
	 */
	private String[] options = new String[]{":fullscreen"};

	private Cursor c;

	/**
	 * Guard flag for the stream URL request. Once it is true, later timer ticks never start
	 * another request.
	 */
	// permet de savoir si c'est en cours de lecture ou pas
	private boolean telechargement = false;

	//variable contenant l'offre
	private OffreData offre;

	private boolean etat = true;

	// stocke l'url de l'URL du lecteur
	private String mFilePath = "";

	private ImageButton pariSimpleButton;
	/**
	 * Filled by getDeps().inject(this) in onCreate. The presenters built later receive it, so
	 * injection must happen before any request is made.
	 */
	@Inject
	public Service services;

	/**
	 * Base jumelé code chosen in ouvrirMenuJumele2. actionListenerJumele combines it with the
	 * formula picked in the dialog to form the full combination code.
	 */
	private String offreJumele = "";
	/**
	 * Declared non-runners string used for splitting; it keeps its "" initial value when the race
	 * value is null.
	 */
	private String nonPartantsDeclares = "";
	/**
	 * Non-declared non-runners string used for splitting, with the same null fallback as the
	 * declared list.
	 */
	private String nonPartants = "";
	/**
	 * Upper limit on the horses the user may select for a bet. The default is 12.
	 *
	 * The initial 12 is overwritten in onCreate by the computed number of runners.
	 */
	private int nbreChevauxAutorises = 12;

	/**
	 * Handles a tap on a keyboard button during champ réduit entry. The tag set by setKeys is a
	 * runner number or X. Non-runners are refused, a horse already in a slot or already an
	 * associate is refused, and any other value is written into the active slot, after which the
	 * highlight moves to the next visible slot for the current nbreCase. A view without a tag is
	 * ignored.
	 */
	private void addText(View view){
		String data= (String) view.getTag();
		if (data!=null){
			boolean ok = false;
			boolean nonPartantDecl = false;
			// Declared and non-declared non-runners are checked in two separate passes so the
			// refusal message can name the list the horse belongs to.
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
				// Duplicate horse numbers are refused, but X may appear in several slots because
				// each X stands for one open position.
				if ((choix1TextView.getText().toString().equals(data) || choix2TextView.getText().toString().equals(data)
						|| choix3TextView.getText().toString().equals(data) || choix4TextView.getText().toString().equals (data)
						|| choix5TextView.getText().toString().equals (data)) && !data.equals("X")){
					Configuration.afficheMesssageDialog(this, "Validation Jeu", "Le cheval " + data + " est déjà choisi.");
				}else {
					// A horse already picked as an associate cannot also be placed in the base.
					if (verifVariante(data)){
						Configuration.afficheMesssageDialog(this, "Validation Jeu", "Le cheval " + data + " est choisi comme associé.");
					}else{
						// Slot order by nbreCase: with 2 it is 1 then 5; with 3 it is 1, 2, 5;
						// with 4 it is 1, 2, 3, 5; with 5 it is 1, 2, 3, 4, 5. Slot 5 keeps the
						// position, so further taps overwrite it.
						if (positionCombinaison == 1){
							choix1TextView.setText(data);
							if (nbreCase == 2){
								choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
								choix1TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix3TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix4TextView.setBackgroundColor(Color.parseColor("#ececec"));
								choix2TextView.setBackgroundColor(Color.parseColor("#ececec"));
								// Jumelé champ shows only slots 1 and 5, so the second entry goes
								// straight to slot 5.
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
								// Trio champ shows slots 1, 2 and 5, so after the second slot the
								// highlight jumps to slot 5.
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
							// Only a five-position combination continues to slot 5 from here;
							// otherwise the position stays on slot 4.
							if (nbreCase == 5){
								positionCombinaison = 5;
								choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
							}
						}else if (positionCombinaison == 5){
							choix5TextView.setText(data);
						}
						// This check runs after the write: a base made only of horse numbers
						// leaves no open position, so the user is warned. The value just written
						// stays in its slot.
						if (getNbreChoisi() == nbreCase){
							Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.error_combinaison_reduit));
							return;
						}
						// When horses plus X marks fill every position and at least one X is
						// present, the base is complete and the user is told to pick associates.
						// Example with nbreCase 3: slots 4, X, X give 1 + 2 = 3.
						if ((getNbreChoisi() + getNbreChampX()) == nbreCase && (getNbreChoisi() != nbreCase)){
							Configuration.afficheMesssageDialog(this, "Validation Jeu", getString(R.string.action_choix_associes));
						}
					}
				}
			}else {
				// Reached only when the horse is on one of the two non-runner lists; the declared
				// list is tested first.
				if (nonPartantDecl){
					Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + data + " est un non partant déclaré vous ne pouvez pas le jouer.");
				}else if (ok){
					Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), "Le cheval numéro " + data + " est un non partant vous ne pouvez pas le jouer.");
				}
			}
		}
	}

	/**
	 * Writes a value into the active slot and advances the highlight in the same order as addText,
	 * without checking non-runners, duplicates or associates. choixCombinaison calls it for champ
	 * total bets after running its own duplicate test.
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
	 * Receives the formula picked in the list from showDialogChoixTypeJumele. The index follows
	 * that list: 0 simple, 1 champ total, 2 champ réduit, applied to the base code in offreJumele.
	 * Example: offreJumele PLR_JUMELE_PLACE with index 1 gives PLR_JUMELE_PLACE_CHAMP_TOTAL.
	 */
	DialogInterface.OnClickListener actionListenerJumele = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Stays empty when offreJumele holds none of the three known base codes.
			String code = "";
			switch (which)
			{
				case 0:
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
			// The offer number passed is JUMELE in every case; only the combination code varies.
			choixOffreCombinaison("JUMELE", code);
		}
	};

    /**
     * Routes a tap on a runner tile by combination family. Champ total puts the horse into the
     * next slot; champ réduit, once the base is complete, toggles the horse as an associate and
     * reprices; any other chosen offer writes the horse into the next grid cell. The tile text is
     * either a horse number or X.
     */
    private void choixCombinaison(TextView textView) {
        //Choix de la combinaison Jumelé Champ Total
        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            // The horse must not already stand in any slot; X is accepted even when it is already
            // present, since it marks an open position.
            if (!textView.getText().toString().equals(choix1TextView.getText().toString()) && !textView.getText().toString().equals(choix2TextView.getText().toString()) &&
                    !textView.getText().toString().equals(choix3TextView.getText().toString()) && !textView.getText().toString().equals(choix4TextView.getText().toString())
                    && !textView.getText().toString().equals(choix5TextView.getText().toString())) {
                choix(textView.getText().toString());
            } else {
                if (textView.getText().toString().equals("X")) {
                    choix(textView.getText().toString());
                }else Toast.makeText(this, "Le cheval numéro " + textView.getText().toString() + " est déjà choisi.", Toast.LENGTH_SHORT).show();
            }
        }
        //Choix de la combinaison Jumelé Champ Réduit
        else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {

            // Associates can only be picked once every position holds a horse or an X and at least
            // one X exists. Example for jumelé: slot 1 = 6 and slot 5 = X give 1 + 1 = 2 =
            // nbreCase.
            if ((getNbreChampX() + getNbreChoisi() == nbreCase) && (getNbreChampX() > 0)) {
                // The horse keyboard is hidden so the runner tiles can be used to pick associates.
                disableKeyboard();
                getListeVariable();
                // A second tap on an associate removes it and restores the default runner colour
                // used by initialisation; a first tap adds it and marks it orange.
                if (associes.contains(textView.getText().toString())) {
                    associes.remove(textView.getText().toString());
                    textView.setBackgroundColor(Color.parseColor("#bbf3f3"));
                } else {
                    // verifAssocies refuses a horse that already stands in a base slot.
                    if (verifAssocies(textView.getText().toString())) {
                        associes.add(textView.getText().toString());
                        textView.setBackgroundColor(Color.parseColor("#fe8e04"));
                    } else {
                        Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Combinaison", "Le cheval " + textView.getText().toString() + " figure dans votre base, impossible de le choisir comme associé.");
                    }
                }
            } else {
                Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Combinaison", getString(R.string.error_validation_combinaison));
            }
            // The cost is recomputed after every tap in this branch, refused ones included, so the
            // label follows the current number of associates.
            this.calculCoutTotalJumeleChampReduit();
        }
        //Choix de la combinaison Trio Champ Total
        else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
            // Same placement rule as jumelé champ total; the slot order differs only through
            // nbreCase, which is 3 for trio.
            if (!textView.getText().toString().equals(choix1TextView.getText().toString()) && !textView.getText().toString().equals(choix2TextView.getText().toString()) &&
                    !textView.getText().toString().equals(choix3TextView.getText().toString()) && !textView.getText().toString().equals(choix4TextView.getText().toString())
                    && !textView.getText().toString().equals(choix5TextView.getText().toString())) {
                choix(textView.getText().toString());
            } else {
                if (textView.getText().toString().equals("X")) {
                    choix(textView.getText().toString());
                } else
                    Toast.makeText(this, "Le cheval numéro " + textView.getText().toString() + " est déjà choisi.", Toast.LENGTH_SHORT).show();
            }
        }
        //Choix de la combinaison Trio Champ Réduit
        else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
            if ((getNbreChampX() + getNbreChoisi() == nbreCase) && (getNbreChampX() > 0)) {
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
                        Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Combinaison", "Le cheval " + textView.getText().toString() + " figure dans votre base, impossible de le choisir comme associé.");
                    }
                }
            } else {
                Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Validation Combinaison", getString(R.string.error_validation_combinaison));
            }
            this.calculCoutTotalTrioChampReduit();
        } else {
            // An empty title means no offer was picked, so there is no combination to fill yet.
            if (titreJeuTextView.getText().toString().equals("")) {
                Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Erreur Offre", "Vous devez dabord choisir une offre, en appuyant sur un des boutons \"Trio\" ou \"Jumelé\" ou \"Pari Simple\".");
            } else {
                boolean erreur = false;
                // All 24 cells are scanned so a horse cannot appear twice in the grid.
                for (int i = 0; i < 24; i++) {
                    if (tvcs[i].getText().toString().equals(textView.getText().toString())) {
                        erreur = true;
                    }
                }
                if (erreur == false) {
                    // In this branch positionCombinaison is a 0-based grid index. Example: after
                    // initialisation it is 0; tapping horse 7 writes 7 into cell 0, moves the
                    // position to 1 and highlights cell 1 while greying the rest.
                    tvcs[positionCombinaison].setText(textView.getText().toString());
                    // At the last cell, 23, the position no longer advances, so later taps
                    // overwrite that cell.
                    if (positionCombinaison < 23) {
                        positionCombinaison++;
                        for (int j = 0; j < 24; j++) {
                            if (j == positionCombinaison)
                                tvcs[positionCombinaison].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            else
                                tvcs[j].setBackgroundColor(Color.parseColor("#ececec"));
                        }
                    }
                } else {
                    Toast.makeText(this, "Le cheval numéro " + textView.getText().toString() + " est déjà choisi.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Loads the offer row for num_offre and the combination row for code_combinaison from the
     * local database, then configures the screen for that combination: colour, title, minimum
     * horses, messages, cc visibility and nbreCase. It then removes or places the X tile on the
     * runner grid and finishes with initialisation, so every offer change starts from an empty
     * selection.
     */
    private void choixOffreCombinaison(String num_offre, String code_combinaison){
        BaseDeDonnees bd = new BaseDeDonnees(this);
        bd.ouvrir();
        Cursor reponse = bd.getInfosOffre(new String[]{num_offre});
        // Only the first row is read. isAfterLast right after moveToFirst means the query found
        // nothing, in which case offer and combination keep their previous values.
        reponse.moveToFirst();
        if (!reponse.isAfterLast()){//si l'offre est trouvé dans la bd
            offre = new OffreData();
            // Columns 1 to 7 map to id, name, description, horse count, base price, offer type and
            // offer code; column 0 is not read.
            offre.setId(reponse.getString(1));
            offre.setName(reponse.getString(2));
            offre.setDescription(reponse.getString(3));
            offre.setHorseCount(reponse.getString(4));
            offre.setBasePrice(reponse.getString(5));
            offre.setOfferType(reponse.getString(6));
            offre.setOfferCode(reponse.getString(7));

            // The base price is parsed as an int, so a non-numeric value stored in the database
            // throws NumberFormatException here.
            prixBase = Integer.parseInt(offre.getBasePrice());
            prixBaseTextView.setText("Mise de base : " + prixBase + " " + getString(R.string.promt_devise));

            // A second database object is opened while the first one is still open; both are
            // closed further down.
            BaseDeDonnees bd2 = new BaseDeDonnees(this);
            bd2.ouvrir();
            Cursor reponse2 = bd2.getInfosCombinaison(new String[]{code_combinaison});
            reponse2.moveToFirst();
            if (!reponse2.isAfterLast()){
                combinaison = new CombinaisonData();

                // Columns 1 to 5 map to id, combination code, name, offer id and offer name.
                combinaison.setId(reponse2.getString(1));
                combinaison.setCombinationCode(reponse2.getString(2));
                combinaison.setName(reponse2.getString(3));
                combinaison.setOfferId(reponse2.getString(4));
                combinaison.setOfferName(reponse2.getString(5));

                // Each code sets its own minimum number of horses: 3 for trio, 2 for jumelé, 1 for
                // pari simple and 4 for multi. Champ codes are validated against nbreCase instead,
                // which initialisation sets again.
                if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.trio));
                    minChevauxChoisi = 3;
                    titreJeuTextView.setText("Trio Simple & Élargi");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_trio_plr));
                    msgSuccesJeu = "Votre jeu au trio simple élargi est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.trio));
                    minChevauxChoisi = 3;
                    titreJeuTextView.setText("Trio Champ Total");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_trio_plr));
                    msgSuccesJeu = "Votre jeu au trio champ est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.trio));
                    minChevauxChoisi = 3;
                    titreJeuTextView.setText("Trio Champ Réduit");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_trio_plr));
                    msgSuccesJeu = "Votre jeu au trio champ élargi est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT")){
                    // The cc controls are hidden for jumelé codes, so cc stays at the 0 set by
                    // initialisation.
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    // The jumelé ordre flag is compared as the text "true" and only changes the
                    // title shown.
                    if (course.getJumeleOrdre() != null && course.getJumeleOrdre().equals("true")){
                        titreJeuTextView.setText("Jumelé Gagnant Ordre");
                    }
                    else {
                        titreJeuTextView.setText("Jumelé Gagnant");
                    }
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    titreJeuTextView.setText("Jumelé Placé");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé placé est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    titreJeuTextView.setText("Jumelé Gagnant Placé");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant placé est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    // Jumelé champ bets have two positions, one horse number and one X.
                    nbreCase = 2;
                    if (course.getJumeleOrdre() != null && course.getJumeleOrdre().equals("true")){
                        titreJeuTextView.setText("Jumelé Gagnant Ordre Champ Total");
                    }
                    else {
                        titreJeuTextView.setText("Jumelé Gagnant Champ Total");
                    }
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant champ total est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;
                    titreJeuTextView.setText("Jumelé Placé Champ Total");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé placé champ total est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;
                    titreJeuTextView.setText("Jumelé Gagnant Placé Champ Total");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant placé champ total est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;
                    if (course.getJumeleOrdre() != null && course.getJumeleOrdre().equals("true")){
                        titreJeuTextView.setText("Jumelé Gagnant Ordre Champ Réduit");
                    }
                    else {
                        titreJeuTextView.setText("Jumelé Gagnant Champ Réduit");
                    }
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant champ réduit est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;
                    titreJeuTextView.setText("Jumelé Placé Champ Réduit");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé placé champ réduit est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    nbreCase = 2;
                    titreJeuTextView.setText("Jumelé Gagnant Placé Champ Réduit");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au jumelé gagnant placé champ réduit est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
                }
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    titreJeuTextView.setText("Jumelé Ordre");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_jumele_plr));
                    msgSuccesJeu = "Votre jeu au couplé gagnant placé est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
                }
                else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.pari_simple_plr));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 1;
                    titreJeuTextView.setText("Pari Simple Gagnant");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_pari_simple_plr));
                    msgSuccesJeu = "Votre jeu au pari simple gagnant est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.pari_simple_plr));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 1;
                    titreJeuTextView.setText("Pari Simple Placé");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_pari_simple_plr));
                    msgSuccesJeu = "Votre jeu au pari simple placé est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
                else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE")){
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.pari_simple_plr));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 1;
                    titreJeuTextView.setText("Pari Simple Gagnant Placé");
                    titreJeuTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_pari_simple_plr));
                    msgSuccesJeu = "Votre jeu au pari simple gagnant placé est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
                else if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")){
                    // The multi code sets colour, minimum and messages but leaves the title
                    // background untouched.
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));
                    minChevauxChoisi = 4;
                    titreJeuTextView.setText("Multi Simple");
                    msgSuccesJeu = "Votre jeu au multi simple est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
            }

            // Cursors and connections are closed in reverse order of opening.
            reponse2.close();
            bd2.fermer();
        }
        reponse.close();
        bd.fermer();

        // Clears an X tile left by an earlier champ selection. Runner tiles fill from the first,
        // so the first tile holding X sits right after the last runner; cheval1 and cheval2 are
        // not checked.
        if (cheval3TextView.getText().equals("X")){
            cheval3TextView.setText("");
        }
        else if (cheval4TextView.getText().equals("X")){
            cheval4TextView.setText("");
        }
        else if (cheval5TextView.getText().equals("X")){
            cheval5TextView.setText("");
        }
        else if (cheval6TextView.getText().equals("X")){
            cheval6TextView.setText("");
        }
        else if (cheval7TextView.getText().equals("X")){
            cheval7TextView.setText("");
        }
        else if (cheval8TextView.getText().equals("X")){
            cheval8TextView.setText("");
        }
        else if (cheval9TextView.getText().equals("X")){
            cheval9TextView.setText("");
        }
        else if (cheval10TextView.getText().equals("X")){
            cheval10TextView.setText("");
        }
        else if (cheval11TextView.getText().equals("X")){
            cheval11TextView.setText("");
        }
        else if (cheval12TextView.getText().equals("X")){
            cheval12TextView.setText("");
        }
        else if (cheval13TextView.getText().equals("X")){
            cheval13TextView.setText("");
        }
        else if (cheval14TextView.getText().equals("X")){
            cheval14TextView.setText("");
        }
        else if (cheval15TextView.getText().equals("X")){
            cheval15TextView.setText("");
        }
        else if (cheval16TextView.getText().equals("X")){
            cheval16TextView.setText("");
        }
        else if (cheval17TextView.getText().equals("X")){
            cheval17TextView.setText("");
        }
        else if (cheval18TextView.getText().equals("X")){
            cheval18TextView.setText("");
        }
        else if (cheval19TextView.getText().equals("X")){
            cheval19TextView.setText("");
        }
        else if (cheval20TextView.getText().equals("X")){
            cheval20TextView.setText("");
        }
        else if (cheval21TextView.getText().equals("X")){
            cheval21TextView.setText("");
        }
        else if (cheval22TextView.getText().equals("X")){
            cheval22TextView.setText("");
        }
        else if (cheval23TextView.getText().equals("X")){
            cheval23TextView.setText("");
        }
        else if (cheval24TextView.getText().equals("X")){
            cheval24TextView.setText("");
        }

        // For jumelé champ total the X tile goes on the first empty tile, the one right after the
        // last runner. Example: with 10 runners cheval11TextView shows X, and tapping it sends X
        // to choixCombinaison.
        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") 
                || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") 
                || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")){
            //marque d'un X la première case vide
            if (cheval3TextView.getText().equals("")){
                cheval3TextView.setText("X");
            }
            else if (cheval4TextView.getText().equals("")){
                cheval4TextView.setText("X");
            }
            else if (cheval5TextView.getText().equals("")){
                cheval5TextView.setText("X");
            }
            else if (cheval6TextView.getText().equals("")){
                cheval6TextView.setText("X");
            }
            else if (cheval7TextView.getText().equals("")){
                cheval7TextView.setText("X");
            }
            else if (cheval8TextView.getText().equals("")){
                cheval8TextView.setText("X");
            }
            else if (cheval9TextView.getText().equals("")){
                cheval9TextView.setText("X");
            }
            else if (cheval10TextView.getText().equals("")){
                cheval10TextView.setText("X");
            }
            else if (cheval11TextView.getText().equals("")){
                cheval11TextView.setText("X");
            }
            else if (cheval12TextView.getText().equals("")){
                cheval12TextView.setText("X");
            }
            else if (cheval13TextView.getText().equals("")){
                cheval13TextView.setText("X");
            }
            else if (cheval14TextView.getText().equals("")){
                cheval14TextView.setText("X");
            }
            else if (cheval15TextView.getText().equals("")){
                cheval15TextView.setText("X");
            }
            else if (cheval16TextView.getText().equals("")){
                cheval16TextView.setText("X");
            }
            else if (cheval17TextView.getText().equals("")){
                cheval17TextView.setText("X");
            }
            else if (cheval18TextView.getText().equals("")){
                cheval18TextView.setText("X");
            }
            else if (cheval19TextView.getText().equals("")){
                cheval19TextView.setText("X");
            }
            else if (cheval20TextView.getText().equals("")){
                cheval20TextView.setText("X");
            }
            else if (cheval21TextView.getText().equals("")){
                cheval21TextView.setText("X");
            }
            else if (cheval22TextView.getText().equals("")){
                cheval22TextView.setText("X");
            }
            else if (cheval23TextView.getText().equals("")){
                cheval23TextView.setText("X");
            }
            else if (cheval24TextView.getText().equals("")){
                cheval24TextView.setText("X");
            }
        }
        else {
            // For other combinations a remaining X tile is cleared once more.
            if (cheval3TextView.getText().equals("X")){
                cheval3TextView.setText("");
            }
            else if (cheval4TextView.getText().equals("X")){
                cheval4TextView.setText("");
            }
            else if (cheval5TextView.getText().equals("X")){
                cheval5TextView.setText("");
            }
            else if (cheval6TextView.getText().equals("X")){
                cheval6TextView.setText("");
            }
            else if (cheval7TextView.getText().equals("X")){
                cheval7TextView.setText("");
            }
            else if (cheval8TextView.getText().equals("X")){
                cheval8TextView.setText("");
            }
            else if (cheval9TextView.getText().equals("X")){
                cheval9TextView.setText("");
            }
            else if (cheval10TextView.getText().equals("X")){
                cheval10TextView.setText("");
            }
            else if (cheval11TextView.getText().equals("X")){
                cheval11TextView.setText("");
            }
            else if (cheval12TextView.getText().equals("X")){
                cheval12TextView.setText("");
            }
            else if (cheval13TextView.getText().equals("X")){
                cheval13TextView.setText("");
            }
            else if (cheval14TextView.getText().equals("X")){
                cheval14TextView.setText("");
            }
            else if (cheval15TextView.getText().equals("X")){
                cheval15TextView.setText("");
            }
            else if (cheval16TextView.getText().equals("X")){
                cheval16TextView.setText("");
            }
            else if (cheval17TextView.getText().equals("X")){
                cheval17TextView.setText("");
            }
            else if (cheval18TextView.getText().equals("X")){
                cheval18TextView.setText("");
            }
            else if (cheval19TextView.getText().equals("X")){
                cheval19TextView.setText("");
            }
            else if (cheval20TextView.getText().equals("X")){
                cheval20TextView.setText("");
            }
            else if (cheval21TextView.getText().equals("X")){
                cheval21TextView.setText("");
            }
            else if (cheval22TextView.getText().equals("X")){
                cheval22TextView.setText("");
            }
            else if (cheval23TextView.getText().equals("X")){
                cheval23TextView.setText("");
            }
            else if (cheval24TextView.getText().equals("X")){
                cheval24TextView.setText("");
            }
        }

        // Resets slots, grid, associates and counters for the combination just loaded.
        initialisation();
    }

    /**
     * Toggles playback: starts the stream at mFilePath when the player is stopped and stops it
     * when it is playing. getUrlVideosSuccess calls it once a URL arrives.
     */
    private void demarrage(){
        if (!vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.play(mFilePath);
        } else {
            vlcVideoLibrary.stop();
        }
    }

    /*
   disableKeyboard hides the horse keyboard and shows the combination and base price again
    */
    private void disableKeyboard(){
        // The null test covers screens where setKeys has not run yet, since the keyboard layouts
        // are only looked up there.
        if(mLayout != null) {
            mLayout.setVisibility(View.INVISIBLE);
            mKLayout.setVisibility(View.INVISIBLE);
            ccImageView.setVisibility(View.VISIBLE);
            ccTextView.setVisibility(View.VISIBLE);
            prixBaseTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the slot at positionCombinaison without moving the position, so the next tap refills
     * the same slot. A position outside 1 to 5, such as the 0 used for grid offers, clears
     * nothing.
     */
    private void effacer(){
        if(positionCombinaison == 1) {
            choix1TextView.setText("");
        }else if (positionCombinaison == 2){
            choix2TextView.setText("");
        }else if (positionCombinaison == 3){
            choix3TextView.setText("");
        }else if (positionCombinaison == 4){
            choix4TextView.setText("");
        }else if (positionCombinaison == 5){
            choix5TextView.setText("");
        }

    }

    /**
     * Shows the horse keyboard and hides the cc controls and base price that share its area. It is
     * called from onTouch, which setKeys registers, so both layouts are assigned by then.
     */
    private void enableKeyboard(){
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
        ccImageView.setVisibility(View.INVISIBLE);
        ccTextView.setVisibility(View.INVISIBLE);
        prixBaseTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Joins the non-empty slots 1 to 5 with ";" in slot order, X marks included. The result is
     * sent as the horse list of champ bets and stored by jeuSuccess. Example: slot 1 = 4, slot 2 =
     * 7, slot 5 = X gives "4;7;X".
     */
    private String getChevauxChoisis(){
        String chevauxChoisis = "";

        if(!choix1TextView.getText().toString().equals("")){
            chevauxChoisis = choix1TextView.getText().toString();
        }

        if(!choix2TextView.getText().toString().equals("")){
            if(!chevauxChoisis.equals("")) {
                chevauxChoisis = chevauxChoisis + ";" + choix2TextView.getText().toString();
            }else{
                chevauxChoisis = choix2TextView.getText().toString();
            }
        }

        if(!choix3TextView.getText().toString().equals("")){
            if(!chevauxChoisis.equals("")) {
                chevauxChoisis = chevauxChoisis + ";" + choix3TextView.getText().toString();
            }else{
                chevauxChoisis = choix3TextView.getText().toString();
            }
        }

        if(!choix4TextView.getText().toString().equals("")){
            if(!chevauxChoisis.equals("")) {
                chevauxChoisis = chevauxChoisis + ";" + choix4TextView.getText().toString();
            }else{
                chevauxChoisis = choix4TextView.getText().toString();
            }
        }

        if(!choix5TextView.getText().toString().equals("")){
            if(!chevauxChoisis.equals("")) {
                chevauxChoisis = chevauxChoisis + ";" + choix5TextView.getText().toString();
            }else{
                chevauxChoisis = choix5TextView.getText().toString();
            }
        }

        return chevauxChoisis;
    }

    /**
     * Refreshes nbreChevauxChoisi and listeChevauxChoisi from the 24 grid cells, skipping empty
     * cells so gaps do not reach the list. Example: cells 0 = 3, 1 empty, 2 = 8 give a count of 2
     * and "3;8".
     */
    private void getChoix(){
        nbreChevauxChoisi = 0; listeChevauxChoisi = "";
        for(int i = 0; i < 24; i++){
            if(!tvcs[i].getText().toString().equals("")){
                nbreChevauxChoisi++;
                if(listeChevauxChoisi.equals("")) {
                    listeChevauxChoisi = tvcs[i].getText().toString();
                }else{
                    listeChevauxChoisi = listeChevauxChoisi + ";" +tvcs[i].getText().toString();
                }
            }
        }
    }

    /**
     * Returns the number of ordered picks for a selection of the given size: n(n-1)(n-2) for trio
     * codes, n(n-1) for plain jumelé codes and 0 for any other code. calculCoutTotal divides it by
     * the number of orderings to get combinations. Example: 5 horses in trio give 60, and 60 / 6 =
     * 10.
     */
    private int getFactoriel(int quantite) {
        if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI") || combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            return quantite*(quantite-1)*(quantite-2);
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE")) {
            return quantite*(quantite-1);
        }else {
            return 0;
        }
    }

    /**
     * Returns the combination id stored with the bet. For the ALR élargi codes with exactly the
     * simple count of horses, 5, 4 or 3, it looks up the id of the matching simple combination; in
     * the other cases it returns the id of the current combination.
     */
    private String getIdCombinaison(){
        String code="";
        String idCombinaison="";
        if(combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if(nbreChevauxChoisi == 5){
                code="ALR_QUINTE_SIMPLE";
            }
        }else if(combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if(nbreChevauxChoisi == 4){
                code="ALR_QUARTE_SIMPLE";
            }
        }else if(combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            if(nbreChevauxChoisi == 3){
                code="ALR_TIERCE_SIMPLE";
            }
        }

        if(!code.equals("")) {
            BaseDeDonnees db = new BaseDeDonnees(this);
            db.ouvrir();
            String[] cols = {code};
            Cursor cursor = db.getInfosCombinaison(cols);
            cursor.moveToFirst();
            // The id comes from column 1 of the first matching row; with no row the method returns
            // "".
            if (!cursor.isAfterLast()) {
                idCombinaison = cursor.getString(1);
                cursor.close();
                db.fermer();
            }
        }else{
            idCombinaison = combinaison.getId();
        }
        return idCombinaison;
    }

    /**
     * Builds the stored label for the ALR quinté, quarté and tiercé codes from the number of
     * horses chosen. For every other code, PLR codes included, the label is "".
     */
    private String getLibelleCombinaison(){
        String libelleCombinaison="";
        if(combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if(nbreChevauxChoisi == 5){
                libelleCombinaison="Quinté Simple";
            }else if(nbreChevauxChoisi > 5){
                libelleCombinaison="Quinté Elargi";
            }
        }else if(combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if(nbreChevauxChoisi > 4){
                libelleCombinaison="Quarté Elargi";
            }
        }else if(combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            if(nbreChevauxChoisi > 3){
                libelleCombinaison="Tiercé Elargi";
            }
        }

        return libelleCombinaison;
    }

    /**
     * Joins the associates with ";" in the order they were picked, or returns "" when there are
     * none. Example: associates 3, 11 and 5 give "3;11;5".
     */
    private String getListeVariable(){
        String listeVariable = "";
        for(int i=0; i<associes.size(); i++){
            if(listeVariable.equals("")){
                listeVariable = associes.get(i);
            }else listeVariable = listeVariable +";"+ associes.get(i);
        }

        return listeVariable;
    }

    /**
     * Counts the slots whose text is exactly X, that is the open positions of a champ combination.
     */
    private int getNbreChampX(){
        int chmpX=0;
        if(choix1TextView.getText().toString().equals("X")){
            chmpX++;
        }
        if(choix2TextView.getText().toString().equals("X")){
            chmpX++;
        }
        if(choix3TextView.getText().toString().equals("X")){
            chmpX++;
        }
        if(choix4TextView.getText().toString().equals("X")){
            chmpX++;
        }
        if(choix5TextView.getText().toString().equals("X")){
            chmpX++;
        }
        return chmpX;
    }

    /**
     * Counts the slots holding a horse number, neither empty nor X. Together with getNbreChampX it
     * tells whether the base is complete: their sum must equal nbreCase.
     */
    private int getNbreChoisi(){
        int cptr=0;
        if(!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals("")){
            cptr++;
        }
        if(!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals("")){
            cptr++;
        }
        if(!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals("")){
            cptr++;
        }
        if(!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals("")){
            cptr++;
        }
        if(!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals("")){
            cptr++;
        }
        return cptr;
    }

    /*
        setKeys binds the keyboard buttons to the starting horses (plus an "X" key) and adds listeners to them
    */
    private void setKeys(){
        // The layouts found here make enableKeyboard and disableKeyboard usable; before this call
        // both fields are null.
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

        // The first chevauxPartants.length buttons receive runner numbers as label and tag, so
        // addText can read the number back from the tag. Example: with 12 runners, mB[0] to mB[11]
        // are horses and mB[12] becomes X.
        for(int i = 0; i < chevauxPartants.length; i++){
            mB[i].setOnClickListener(this);
            mB[i].setText(chevauxPartants[i]);
            mB[i].setTag(chevauxPartants[i]);
        }

        // The button right after the last runner becomes the X key.
        mB[chevauxPartants.length].setOnClickListener(this);
        mB[chevauxPartants.length].setText("X");
        mB[chevauxPartants.length].setTag("X");

        // Erase and close both go to onClick, which clears the active slot or hides the keyboard.
        effacerButton.setOnClickListener(this);
        fermerButton.setOnClickListener(this);

        // Touch handling on the slots is registered only here, so selecting a slot by touch works
        // once setKeys has run.
        choix1TextView.setOnTouchListener(this);
        choix2TextView.setOnTouchListener(this);
        choix3TextView.setOnTouchListener(this);
        choix4TextView.setOnTouchListener(this);
        choix5TextView.setOnTouchListener(this);
    }

    /**
     * Opens a list dialog asking for the jumelé formula: simple, champ total or champ réduit, in
     * that order. The order must match the indexes handled by actionListenerJumele.
     */
    private void showDialogChoixTypeJumele(){

        String titre1 = getString(R.string.prompt_simple_elargi);
        String titre2 = getString(R.string.prompt_champ_total);
        String titre3 = getString(R.string.promt_reduit);

        final String[] items = new String[] {titre1,titre2,titre3};

        // Rows use the custom row layout with only the title filled; the ViewHolder kept in the
        // row tag avoids repeated view lookups when a row is recycled.
        ListAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_dialtg_plr, items) {
            ViewHolder holder;

            class ViewHolder {
                ImageView icon;
                TextView title;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                final LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_dialtg_plr, null);

                    holder = new ViewHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.title);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.title.setText(items[position]);

                return convertView;
            }

        };

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Chosir votre formule jumelé.");
        alertDialog.setAdapter(adapter, actionListenerJumele);
        alertDialog.setNegativeButton("Annuler",null);
        alertDialog.create();

        // The dialog is shown only while the activity is not finishing, since a finishing activity
        // cannot host a new window.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Checks the repeat count against the cap for the current combination: 100 for pari simple and
     * jumelé codes, 20 for trio codes. An empty field counts as 1, codes that are not listed have
     * no cap, and a refusal shows a toast and returns false. Example: 150 with PLR_JUMELE_PLACE is
     * refused.
     */
    private boolean verifNbreJeu(){
        int nbreJeux;
        if(nbreJeuEditText.getText().toString().equals("")) {
            nbreJeux=1;
        }else {
            // The field is parsed as an int, so a value that is not a number throws here.
            nbreJeux = Integer.parseInt(nbreJeuEditText.getText().toString());
        }

        if(combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE")){

            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour pari simple placé est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour pari simple gagnant est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour pari simple gagnant placé est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé placé est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant placé est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if(combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé placé champ total est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant champ total est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant placé champ total est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé placé champ réduit est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant champ réduit est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant placé champ réduit est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé ordre est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI")){
            // Trio codes have the lower cap of 20 repeats.
            if(nbreJeux > 20){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour trio simple élargi est : 20",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
            if(nbreJeux > 20){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour trio champ total est : 20",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            if(nbreJeux > 20){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour trio champ réduit est : 20",Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Calcul le cout total du jeu des jumelés simple, multiple
     */
    public void calculCoutTotal() {
        //Vérif si la chaine est vide
        if (!verifNbreJeu())
            return;

        //Stockage de la liste des chevaux choisi
        getChoix();//Renseigne forcement nbreChevauxChoisi et listeChevauxChoisi

        // Below the minimum the label is cleared, but coutTotal keeps its last value.
        if (nbreChevauxChoisi >= minChevauxChoisi) {

            // The divisor turns ordered picks into combinations: 6 for trio élargi, 2 for plain
            // jumelé gagnant, placé and ordre, and 1 for jumelé gagnant placé, which therefore
            // counts ordered pairs.
            int factoriel = 0;

            if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI")) {
                factoriel = 6;//Resultat de la division du denomiteur
            } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE"))
                factoriel = 1;
            else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") || combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE"))
                factoriel = 2;
            else
                factoriel = 0;

            // With cc at 0 the cost is combinations times repeats times base price. Example: trio
            // élargi with 4 horses, 2 repeats and base 200 gives 24 / 6 = 4 combinations, then 4 ×
            // 2 × 200 = 1600.
            if (cc == 0) {

                // An empty or zero repeat field counts as a single play.
                if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
                    // Pari simple charges one stake per horse, and gagnant placé charges two
                    // because each horse is played both ways. Example: 3 horses at base 100 cost
                    // 300, or 600 for gagnant placé.
                    if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT"))
                        coutTotal = nbreChevauxChoisi * prixBase;
                    else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE"))
                        coutTotal = 2 * nbreChevauxChoisi * prixBase;
                    else
                        coutTotal = (getFactoriel(nbreChevauxChoisi) / factoriel) * prixBase;
                } else {

                    // Same formulas multiplied by the repeat count. Example: jumelé placé with 3
                    // horses, 2 repeats and base 500 gives 3 × 2 / 2 = 3 pairs, so 3 × 2 × 500 =
                    // 3000.
                    if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT"))
                        coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                    else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE"))
                        coutTotal = 2 * nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                    else
                        coutTotal = (getFactoriel(nbreChevauxChoisi) / factoriel) * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                }
            } else if (cc == 1) {

                // With cc at 1 the divisor is multiplied back in, so the cost covers every ordered
                // arrangement. Example: trio with 4 horses gives 4 × 6 = 24 arrangements times the
                // base price.
                if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0"))
                    coutTotal = (getFactoriel(nbreChevauxChoisi) / factoriel) * prixBase * factoriel;
                else
                    coutTotal = (getFactoriel(nbreChevauxChoisi) / factoriel) * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase * factoriel;
            }
            // The amount is shown with the currency string from resources.
            coutTotalTextView.setText("Co\u00fbt Total : " + coutTotal + " " + getString(R.string.promt_devise));
        } else
            coutTotalTextView.setText("Co\u00fbt Total : ");
    }

    /**
     * Calcul le cout total du jeu des jumelés Champ Reduit
     */
    public void calculCoutTotalJumeleChampReduit() {
        //Vérif si la chaine est vide
        if (!verifNbreJeu())
            return;

        // Repeat count, 1 when the field is empty or 0.
        int nbreJeu = 1;

        if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0"))
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());

        // The base needs at least one horse and at least one open position.
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase) {

            // There must be at least as many associates as open positions, nbreCase minus the
            // horses placed.
            if (((nbreCase - getNbreChoisi()) <= getNbreVariable())) {

                // With one open position each associate makes one pair. Example: base horse 6 with
                // 3 associates, base 500 and 1 repeat cost 1500, and 3000 for gagnant placé.
                if ((nbreCase - getNbreChoisi()) == 1) {

                    coutTotal = getNbreVariable() * prixBase * nbreJeu;

                    if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT"))
                        coutTotal = getNbreVariable() * prixBase * nbreJeu;
                    else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT"))
                        coutTotal = 2 * getNbreVariable() * prixBase * nbreJeu;
                }

                // When the open-position count is not 1, coutTotal keeps its previous value and
                // that value is shown.
                coutTotalTextView.setText("Co\u00fbt Total : " + coutTotal + " " + getString(R.string.promt_devise));
            } else
                //Décocher la case chevaux si non => Affiché que le cout total est nulle
                coutTotalTextView.setText("Co\u00fbt Total : ");

        } else
            //Décocher la case chevaux si non => Affiché que le cout total est nulle
            coutTotalTextView.setText("Co\u00fbt Total : ");
    }

    /**
     * Calcul le cout total du jeu des jumelés Champ Total
     */
    public void calculCoutTotalJumeleChampTotal() {
        //Vérif si la chaine est vide
        if (!verifNbreJeu())
            return;

        int nbreJeu = 1;

        if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0"))
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());

        // Declared non-runners are subtracted only when the raw list is non-empty, because
        // splitting "" gives one empty element and would count as 1.
        int nbreDeclare = 0;
        if (!listeChevauxNonPartantsDeclares.equals(""))
            nbreDeclare = chevauxPartantsNonPartantsDeclares.length;

        // Partners for the X position: every runner except the declared non-runners and the horses
        // already in the base. Example: 14 runners, 2 declared non-runners and 1 base horse give
        // 11.
        int nbreVariable = chevauxPartants.length - nbreDeclare - getNbreChoisi();

        // Priced only when the base holds at least one horse and every remaining position is an X.
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && getNbreChoisi() + getNbreChampX() == nbreCase && getNbreChampX() > 0) {

            if ((nbreCase - getNbreChoisi()) == 1) {

                // Each partner makes one pair. Example: 11 partners, base 500 and 2 repeats cost
                // 11000, doubled to 22000 for gagnant placé.
                if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL"))
                    coutTotal = nbreVariable * prixBase * nbreJeu;
                else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL"))
                    coutTotal = 2 * nbreVariable * prixBase * nbreJeu;
            }

            coutTotalTextView.setText("Co\u00fbt Total : " + coutTotal + " " + getString(R.string.promt_devise));

        } else
            //Décocher la case chevaux si non => Affiché que le cout total est nulle
            coutTotalTextView.setText("Co\u00fbt Total : ");
    }

    /**
     * Calcul le cout total du jeu des tries Champ Reduit
     */
    public void calculCoutTotalTrioChampReduit() {
        //Vérif si la chaine est vide
        if (!verifNbreJeu())
            return;

        int nbreJeu = 1;

        if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0"))
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());

        // Requires one or two base horses out of the three trio positions.
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase) {

            if (((nbreCase - getNbreChoisi()) <= getNbreVariable())) {

                // One open position: one ticket per associate. Example: 5 associates, base 200 and
                // 1 repeat cost 1000.
                if ((nbreCase - getNbreChoisi()) == 1)
                    coutTotal = getNbreVariable() * prixBase * nbreJeu;
                else if ((nbreCase - getNbreChoisi()) == 2) {

                    // Two open positions: every unordered pair of associates, a(a−1)/2. Example: 4
                    // associates at base 200 give 4 × 3 × 200 / 2 = 1200. The product a(a−1) is
                    // even, so the division is exact.
                    coutTotal = getNbreVariable() * (getNbreVariable() - 1) * prixBase * nbreJeu / 2;
                }

                coutTotalTextView.setText("Co\u00fbt Total : " + coutTotal + " " + getString(R.string.promt_devise));
            } else
                //Décocher la case chevaux si non => Affiché que le cout total est nulle
                coutTotalTextView.setText("Co\u00fbt Total : ");

        } else
            //Décocher la case chevaux si non => Affiché que le cout total est nulle
            coutTotalTextView.setText("Co\u00fbt Total : ");

    }

    /**
     * Calcul le cout total du jeu des tries Champ Total
     */
    public void calculCoutTotalTrioChampTotal() {
        //Vérif si la chaine est vide
        if (!verifNbreJeu())
            return;

        int nbreJeu = 1;

        if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0"))
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());

        int nbreDeclare = 0;
        if (!listeChevauxNonPartantsDeclares.equals(""))
            nbreDeclare = chevauxPartantsNonPartantsDeclares.length;

        // Partners available for the X positions, counted as in the jumelé champ total routine.
        int nbreVariable = chevauxPartants.length - nbreDeclare - getNbreChoisi();

        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && getNbreChoisi() + getNbreChampX() == nbreCase && getNbreChampX() > 0) {

            // One X gives one ticket per partner; two X give every unordered pair of partners.
            // Example: 16 runners, none declared, base horse 4 and two X give 15 partners and 15 ×
            // 14 / 2 = 105 tickets, times base price and repeats.
            if ((nbreCase - getNbreChoisi()) == 1)
                coutTotal = nbreVariable * prixBase * nbreJeu;
            else if ((nbreCase - getNbreChoisi()) == 2)
                coutTotal = (nbreVariable * (nbreVariable - 1) * prixBase * nbreJeu) / 2;

            coutTotalTextView.setText("Co\u00fbt Total : " + coutTotal + " " + getString(R.string.promt_devise));

        } else
            //Décocher la case chevaux si non => Affiché que le cout total est nulle
            coutTotalTextView.setText("Co\u00fbt Total : ");
    }

    /**
     * Receives the stream URL, stores it and toggles playback. The request flag stays true, so the
     * timer task does not ask again; a null payload changes nothing and leaves the flag as the
     * task set it.
     */
    @Override
    public void getUrlVideosSuccess(VideoUrlsData data) {

        if (data != null) {
            telechargement = true;
            mFilePath = data.getUrl();
            demarrage();
        }
    }

    /**
     * Initialisation des variables selon la combinaison choisie
     */
    public void initialisation() {

        // The horse keyboard is hidden and the associates emptied first, so no champ réduit state
        // carries over to the new selection.
        disableKeyboard();
        associes = new ArrayList<>();

        // Jumelé champ total keeps only slots 1 and 5 visible, one per position.
        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {

            // Hiding slots 2 to 4 matches addText and choix, which jump from slot 1 to slot 5 when
            // nbreCase is 2.
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            choix2TextView.setVisibility(View.GONE);

            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses1.setVisibility(View.VISIBLE);

            nbreCase = 2;

            this.nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            positionCombinaison = 1;
            cc = 0;
            // The cost starts at one base stake until a cost routine runs.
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

            coutTotalTextView.setText("Co\u00fbt Total : " + prixBase + " " + getString(R.string.promt_devise));
            // Setting the repeat field to 1 runs the TextWatcher installed in onCreate, which
            // reruns the cost routine for the current combination.
            this.nbreJeuEditText.setText("1");
            this.nbreJeuEditText.setSelection(this.nbreJeuEditText.getText().length());

            this.ccImageView.setImageResource(R.drawable.ic_cc_not_checked);

        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {

            // Jumelé champ réduit is entered with the horse keyboard, so its buttons are bound
            // before the slots are reset.
            setKeys();

            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            choix2TextView.setVisibility(View.GONE);

            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses1.setVisibility(View.VISIBLE);

            nbreCase = 2;

            this.nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            positionCombinaison = 1;
            cc = 0;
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

            coutTotalTextView.setText("Co\u00fbt Total : " + prixBase + " " + getString(R.string.promt_devise));
            this.nbreJeuEditText.setText("1");
            this.nbreJeuEditText.setSelection(this.nbreJeuEditText.getText().length());

            this.ccImageView.setImageResource(R.drawable.ic_cc_not_checked);

        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {

            // Trio champ total: ouvrirMenuTrio arranges the slot panel and slot visibility after
            // this call returns.
            this.nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            positionCombinaison = 1;
            cc = 0;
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

            coutTotalTextView.setText("Co\u00fbt Total : " + prixBase + " " + getString(R.string.promt_devise));
            this.nbreJeuEditText.setText("1");
            this.nbreJeuEditText.setSelection(this.nbreJeuEditText.getText().length());

            this.ccImageView.setImageResource(R.drawable.ic_cc_not_checked);

            // Trio has three positions.
            nbreCase = 3;

        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {

            nbreCase = 3;

            this.nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            positionCombinaison = 1;
            cc = 0;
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

            coutTotalTextView.setText("Co\u00fbt Total : " + prixBase + " " + getString(R.string.promt_devise));
            this.nbreJeuEditText.setText("1");
            this.nbreJeuEditText.setSelection(this.nbreJeuEditText.getText().length());

            this.ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
        } else {
            //Demarrage d'une nouvelle partie
            this.nbreJeuEditText.setEnabled(true);

            this.nbreChevaux = 0;
            // Grid offers use a 0-based cell index, so the first pick lands in cell 0.
            this.positionCombinaison = 0;
            this.cc = 0;
            this.coutTotal = this.prixBase;
            this.nbreChevauxChoisi = 0;
            this.listeChevauxChoisi = "";

            //Suppression par couleur
            for (int i = 0; i < 24; i++) {

                // Every grid cell is emptied; cell 0 is highlighted as the next target, cell 10
                // gets the shape with left and right borders, and the other cells the shape with a
                // right border only.
                this.tvcs[i].setText("");

                if (i == 0)
                    this.tvcs[0].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                else if (i == 0 || i == 10)
                    this.tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_font_gris_bordure_gauche_droit_noir));
                else
                    this.tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_font_gris_bordure_droit_noir));
            }

            this.validerButton.setEnabled(true);
            this.coutTotalTextView.setText("Co\u00fbt Total : ");
            this.nbreJeuEditText.setText("1");
            this.nbreJeuEditText.setSelection(this.nbreJeuEditText.getText().length());
            this.ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
        }

        // Runner tiles return to the default colour, then non-runners are repainted on top.
        for (int i = 0; i < chevauxPartants.length; i++)
            chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#bbf3f3"));

        //Decochage des non-partants déclarés
        for (int i = 0; i < chevauxPartants.length; i++) {
            // Declared non-runners get their own shape.
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {

                if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString()))
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
            }
        }

        //Decochage des non-partants non déclarés
        for (int i = 0; i < chevauxPartants.length; i++) {
            // Non-declared non-runners are painted after the declared ones, so a horse on both
            // lists ends up with the non-declared shape.
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {

                if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString()))
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
            }
        }
    }

    /**
     * Traite la réponse du serveur après l'enregistrement d'un jeu
     */
    @Override
    public void jeuSuccess(ResponseData responseData) {
        // The status is compared as the text "true"; any other value shows the server message and
        // keeps the current selection.
        if(responseData.getStatus().equals("true")){

            // For the ALR élargi codes the success message depends on whether the selection has
            // exactly the simple size or more horses.
            if(combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
                if(nbreChevauxChoisi==5){
                    msgSuccesJeu="Votre jeu au quinté simple est enregistré avec succés !";
                }else if(nbreChevauxChoisi>5){
                    msgSuccesJeu="Votre jeu au quinté élargi est enregistré avec succés !";
                }
            }else if(combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
                if(nbreChevauxChoisi==4){
                    msgSuccesJeu="Votre jeu au quarté simple est enregistré avec succés !";
                }else if(nbreChevauxChoisi>4){
                    msgSuccesJeu="Votre jeu au quarté élargi est enregistré avec succés !";
                }
            }else if(combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
                if(nbreChevauxChoisi==3){
                    msgSuccesJeu="Votre jeu au tiercé simple est enregistré avec succés !";
                }
                if(nbreChevauxChoisi>3){
                    msgSuccesJeu="Votre jeu au tiercé élargi est enregistré avec succés !";
                }
            }

            //enregistrement du jeu dans la bd sqlite
            String date =  new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            // The success dialog is shown before the local copy is written.
            Configuration.afficheMesssageDialog(this,getString(R.string.action_confirmer_jeu),msgSuccesJeu);

            // cc is stored as the text "true" only when it equals 1.
            String ccString = "";
            if(cc==1){
                ccString="true";
            }else {
                ccString = "false";
            }

            JeuSqlite jeuSqlite  = new JeuSqlite();
            jeuSqlite.setId(responseData.getId());
            jeuSqlite.setId_offre(offre.getId());
            jeuSqlite.setName_offre(offre.getName());

            // Champ bets keep their horses in the five slots and other bets in the grid, so the
            // stored count and list come either from getNbreChoisi and getChevauxChoisis or from
            // the values getChoix left at validation.
            boolean champ = combinaison.getCombinationCode().contains("CHAMP");
            jeuSqlite.setId_combinaison(getIdCombinaison());
            jeuSqlite.setName_combinaison(getLibelleCombinaison());
            jeuSqlite.setNbreChevauxChoisis((champ ? getNbreChoisi() : nbreChevauxChoisi)+"");
            jeuSqlite.setEtat("1");

            jeuSqlite.setCc(ccString);
            jeuSqlite.setCombinaison(champ ? getChevauxChoisis() : listeChevauxChoisi);
            jeuSqlite.setDate(date);
            jeuSqlite.setHeure("");
            // The stored amount is the coutTotal that was sent, and the repeat count is the raw
            // field text.
            jeuSqlite.setMontantTotal(coutTotal+"");
            jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
            jeuSqlite.setPrixBase(prixBase+"");

            // The local record carries the id returned by the server and is written before the
            // screen is reset.
            BaseDeDonnees bd = new BaseDeDonnees(this);
            bd.ouvrir();
            bd.insererUnJeu(jeuSqlite);
            bd.fermer();

            // initialisation must run after the record is built, because it clears the slots,
            // grid, cc and coutTotal the record reads.
            initialisation();
        }else {
            Configuration.afficheMesssageDialog(this,getString(R.string.action_confirmer_jeu),responseData.getMessage());
        }
        // Both dialogs exist here, because the request is only sent from the confirmation dialog
        // opened over the summary.
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    /**
     * Permet le choix
     *
     */
    public void modifChoix(View v) {
        // Selects the target position from a touched or dropped view. For trio champ total the
        // slot id gives positions 1 to 5 and the highlight; trio champ réduit changes nothing; for
        // other combinations the view is matched against the 24 grid cells and its index becomes
        // the position.
        if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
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

                default:
                    break;
            }
        }else {
            if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
                //rien à faire pour le trio champ réduit
            }else {
                //le choix touché passe en vert, les autres reprennent le fond gris
                getChoix();
                // The label is cleared when the grid holds fewer horses than the minimum;
                // coutTotal itself is not changed.
                if(nbreChevauxChoisi<minChevauxChoisi){
                    coutTotalTextView.setText("Coût Total : ");
                }
                for(int i = 0;i < 24;i++){
                    if(v==tvcs[i]){
                        positionCombinaison = i;
                        tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));

                    }else {
                        tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                    }

                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes the horse keyboard when it is visible, otherwise it finishes the
        // screen. A null layout means setKeys never ran, so there is no keyboard to close.
        if(mKLayout!=null){
            if(mKLayout.getVisibility()==View.VISIBLE){
                disableKeyboard();
            }else {
                finish();
                super.onBackPressed();
            }
        }else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Close hides the keyboard and erase clears the active slot; any other view is a keyboard
        // key whose tag addText reads.
        if ((v == fermerButton) || (v == effacerButton)) {
            if (v == fermerButton) {
                disableKeyboard();
            } else if (v == effacerButton) {
                effacer();
            }
        } else {
            // Edits are refused only when both cc and blocageCC are nonzero.
            if (cc != 0 && blocageCC != 0) {
                Configuration.afficheMesssageDialog(this,"Combinaison compléte","Votre combinaison ne peut plus être modifiée.");
            } else {
                addText(v);
            }
        }
        //effectuer le calcul en fonction de la combinaison choisie
        if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
            calculCoutTotalTrioChampTotal();
        }else if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            calculCoutTotalTrioChampReduit();
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")){
            calculCoutTotalJumeleChampTotal();
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")){
            calculCoutTotalJumeleChampReduit();
        }else {
            calculCoutTotal();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu_plr);
        // Dependencies are injected right after the content view, before any presenter is built
        // with services.
        getDeps().inject(this);

        //RTML
        mFilePath = "rtmp://video.example:1935/pmu/zoom";
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // The player is built before layout, so the surface size passed here may still be zero;
        // onResume builds it again with the size the surface has then.
        vlcVideoLibrary = new VlcVideoLibrary(this, this, surfaceView,surfaceView.getWidth(),surfaceView.getHeight(),0);
        vlcVideoLibrary.setOptions(Arrays.asList(options));

        // The task posts to the UI thread and starts one URL request at a time: the flag is set
        // before the request and reset only by onFailureUrlVideos, so repeated ticks do not send
        // duplicates. Any exception raised while starting the request is swallowed.
        timer = new Timer();
        tache = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!telechargement) {
                                telechargement = true;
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

        // The combination code set here matches none of the codes the screen compares, so until an
        // offer is chosen each dispatch takes its default branch and verifNbreJeu applies no cap.
        offre = new OffreData();
        offre.setBasePrice("");
        combinaison = new CombinaisonData();
        combinaison.setCombinationCode("hsdhsh");

        ordreCOurseTextView = (TextView) findViewById(R.id.tv_ordre_course);
        // The race order is shown as C followed by its position, for example C3.
        String chOrdre = "C"+course.getPosition();
        ordreCOurseTextView.setText(chOrdre);

        indicationLinearLayout = (LinearLayout) findViewById(R.id.ll_indication);

        alrTextView = (TextView) findViewById(R.id.tv_alr);
        alrTextView.setVisibility(View.GONE);
        String ch = "PLR";
        alrTextView.setText(ch);

        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);

        effacerImageView = (ImageView) findViewById(R.id.img_effacer);
        // The erase image clears the active slot for champ codes or the active grid cell for other
        // codes, without moving the position, then reprices with the routine for the current
        // family.
        effacerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowed unless both cc and blocageCC are nonzero, the same lock as for taps.
                if (cc == 0 || blocageCC == 0) {
                    if (combinaison.getCombinationCode().contains("CHAMP")) {
                        effacer();
                    } else {
                        tvcs[positionCombinaison].setText("");
                    }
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
        // The grid panel is shown at start; champ offers switch to the slot panel.
        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);

        choix1TextView = (TextView) findViewById(R.id.tv_choix1);
        choix2TextView = (TextView) findViewById(R.id.tv_choix2);
        choix3TextView = (TextView) findViewById(R.id.tv_choix3);
        choix4TextView = (TextView) findViewById(R.id.tv_choix4);
        choix5TextView = (TextView) findViewById(R.id.tv_choix5);

        // This value may be null; the null case is handled when the arrays are built further down.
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
        // Trio opens its menu directly, jumelé goes through a menu and then the formula dialog,
        // and pari simple opens its own menu.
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
        // coutTotal starts at prixBase, which is still 0 before an offer is chosen.
        coutTotal = prixBase;

        validerButton = (Button)findViewById(R.id.btn_valider);
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repeat count is checked first for every combination; a refusal stops
                // validation after the toast from verifNbreJeu.
                if (!verifNbreJeu()) {
                    return;
                }
                // Champ total validation: at least one base horse, fewer horses than positions, at
                // least one X, and horses plus X filling exactly nbreCase positions.
                if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                    //COMBINAISON CHAMP TOTAL

                    if (!(getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && getNbreChampX() > 0
                            && (getNbreChampX() + getNbreChoisi()) == nbreCase)) {
                        // The message names the first failing rule. Example with nbreCase 2: two
                        // horse numbers and no X give the message asking for at least one
                        // variable.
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

                        // The first dialog summarises the bet and cannot be dismissed by back or
                        // an outside touch.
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

                        // Jumelé champ uses slots 1 and 5, so the middle summary slots are hidden.
                        choixTextView2.setVisibility(View.GONE);
                        choixTextView3.setVisibility(View.GONE);
                        choixTextView4.setVisibility(View.GONE);

                        TextView nbrJeuTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                        nbrJeuTextView.setText(nbreJeuEditText.getText().toString());

                        TextView montantTotalTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                        // The amount is formatted with thousand separators by
                        // Configuration.separateurMillier.
                        montantTotalTextView.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                        TextView ccTextView = (TextView) dialog.findViewById(R.id.tv_cc);
                        TextView ccTextViewValidation = (TextView) dialog.findViewById(R.id.tv_val_cc);

                        if (cc == 0) {
                            ccTextViewValidation.setText("Non");
                        }

                        if (cc == 1) {
                            ccTextViewValidation.setText("Oui");
                        }

                        // The cc row is hidden for this family.
                        ccTextViewValidation.setVisibility(View.GONE);
                        ccTextView.setVisibility(View.GONE);

                        final Button confirmDButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                        Button cancelDButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                        // Confirming the summary opens a second dialog; only that dialog's confirm
                        // button sends the bet.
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
                                        // All four buttons are disabled and the progress bar shown
                                        // so the bet cannot be sent twice; jeuSuccess, onFailure
                                        // or removeWait close the dialogs.
                                        confirm2DButton.setEnabled(false);
                                        cancel2DButton.setEnabled(false);
                                        jeuProgressBar.setVisibility(View.VISIBLE);

                                        confirmDButton.setEnabled(false);
                                        cancelDButton.setEnabled(false);

                                        int ccJeu = cc;

                                        // Arguments: bearer token, phone, slot list with X marks,
                                        // number of base horses, repeat text, base price text,
                                        // cost, offer code, race id, combination id, and an empty
                                        // associates list for champ total.
                                        JeuPlrSoirPresenter jeuPlrSoirPresenter = new JeuPlrSoirPresenter(JeuPlrSoirActivity.this, services, JeuPlrSoirActivity.this);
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
                        // Champ réduit validation adds one rule to champ total: there must be at
                        // least as many associates as X marks. The nested checks below show a
                        // message for the first failing rule.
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
                        // Associates are listed in the orange variant cells; validation guarantees
                        // at least one, since it requires at least one X and no fewer associates
                        // than X marks.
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
                                        // Same request as champ total, except that the associates
                                        // go in the last argument as a ";"-joined list.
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
                        // Trio champ réduit follows the jumelé champ réduit rules with three
                        // positions.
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

                        // Trio champ uses slots 1, 2 and 5, so only summary slots 3 and 4 are
                        // hidden.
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
                                        // The request carries both the slot list and the
                                        // associates list, as for jumelé champ réduit.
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
                    // Grid bets: the grid is read again so count and list are current; validation
                    // needs the minimum number of horses and a non-empty combination id.
                    getChoix();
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
                        // Filled cells are copied in order with gaps removed. Example: cells 0 =
                        // 2, 1 empty, 2 = 9 show 2 and 9 in the first two summary cells.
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
                                        // Grid bets send the list and count from getChoix, and no
                                        // associates.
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
                        // The minimum is worded in the singular when it is 1, as for pari simple.
                        if (minChevauxChoisi == 1)
                            Toast.makeText(JeuPlrSoirActivity.this, "Vous devez choisir " + minChevauxChoisi + " cheval au minimum.", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(JeuPlrSoirActivity.this, "Vous devez choisir " + minChevauxChoisi + " chevaux au minimum.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        programmeButton = (ImageView)findViewById(R.id.btn_programme);
        // Opens the programme screen when a stored programme exists; otherwise a message says it
        // is not yet available.
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The cursor is placed at the end of the text on load and again on each click.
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
                // Zero becomes 1. Calling setText inside this callback runs the watcher again with
                // "1", which passes the checks and reprices, after which the outer call reprices
                // as well.
                if (nbreJeuEditText.getText().toString().equals("0")) {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                } else {
                    // A count above the cap is reset to 1 after verifNbreJeu has shown its toast.
                    if (!verifNbreJeu()) {
                        nbreJeuEditText.setText("1");
                        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                    }
                }
                // The cost follows every edit through the routine for the current family.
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

        // Each grid cell gets a listener that knows its own index, used to make it the next
        // target.
        for (int i = 0; i < tvcs.length; ++i) {
            tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i], i));
        }

        //Listes des chevaux non partant et non partant déclarés
        nonPartantsDeclares = listeChevauxNonPartantsDeclares != null ? listeChevauxNonPartantsDeclares : nonPartantsDeclares;
        // Null lists fall back to the "" initial values, so split never receives null.
        chevauxPartantsNonPartantsDeclares = nonPartantsDeclares.split(";");

        nonPartants = listeChevauxNonPartants != null ? listeChevauxNonPartants : nonPartants;
        chevauxPartantsNonPartants = nonPartants.split(";");

        //Liste des chevaux partants courant
        chevauxPartants = listeChevauxPartants.split(";");
        // The tile array is sized to the runner count so that each runner maps to one tile.
        chevauxPartantTextView = new TextView[chevauxPartants.length];

        // Runners still able to take part: declared non-runners are subtracted only when that list
        // is non-empty. Example: 12 runners with declared non-runners 4;7 give 10.
        nbreChevauxPartants = !nonPartantsDeclares.equals("") ?
                (chevauxPartants.length - chevauxPartantsNonPartantsDeclares.length) :
                chevauxPartants.length;

        // The selection limit follows that count, replacing the default of 12.
        nbreChevauxAutorises = nbreChevauxPartants;

        // Tile i shows runner i, so the grid lists runners in the order of the race data.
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

            if(i == 23) {
                chevauxPartantTextView[i] = cheval24TextView;
                chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
        }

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
        // Non-runners are painted with their shapes at start-up; the declared pass runs first, so
        // the non-declared shape wins for a horse on both lists.
        for(int i=0; i<chevauxPartants.length; i++){
            for(int j=0; j<chevauxPartantsNonPartantsDeclares.length; j++){
                if(chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }

        for(int i=0; i<chevauxPartants.length; i++){
            for(int j=0; j<chevauxPartantsNonPartants.length; j++){
                if(chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())){
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }

        // Every tile gets a listener bound to its own view; tiles with no text are ignored by
        // choixChevaux, while the X tile feeds an X into the selection.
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

        // Closes the soft keyboard that the repeat field could open.
        Configuration.fermerClavier(this, nbreJeuEditText);
    }

    /**
     * Shows the error message and closes both bet dialogs.
     */
    @Override
    public void onFailure(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    /**
     * The player is rebuilt on each resume with the surface's current size and asked to play when
     * a URL is known and it is not playing. mFilePath is set in onCreate, so the first resume
     * already asks for playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vlcVideoLibrary = new VlcVideoLibrary(this, this, surfaceView,surfaceView.getWidth(),surfaceView.getHeight(), 0);
        vlcVideoLibrary.setOptions(Arrays.asList(options));
        if (!vlcVideoLibrary.isPlaying() && !mFilePath.equals("")) {
            vlcVideoLibrary.play(mFilePath);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // etat turns false on the first start and stays false after that.
        if(etat)
        {
            etat = false;
        }
    }

    /**
     * Playback stops whenever the screen stops being visible; onResume asks for it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.stop();
        }
    }

    /**
     * Touching a slot makes it the active position and highlights it. The handler returns true for
     * down, move and up events alike, so these steps run on each event of one gesture with the
     * same result.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.tv_choix1:
                positionCombinaison = 1;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix2:
                positionCombinaison = 2;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix3:
                positionCombinaison = 3;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix4:
                positionCombinaison = 4;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix5:
                positionCombinaison = 5;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                break;
            default:
                break;
        }

        if(v==choix1TextView || v == choix2TextView || v==choix3TextView || v == choix4TextView || v==choix5TextView)
        {
            // For champ réduit the base is typed on the horse keyboard, so the system keyboard is
            // suppressed and the horse keyboard shown.
            if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT"))
            {
                hideDefaultKeyboard();
                enableKeyboard();
            }
        }

        return true;
    }

    /**
     * Single-step jumelé menu: clears the X tile, maps the picked title to a plain jumelé code and
     * loads it. The menu resource depends on the race's jumelé ordre flag.
     */
    public void ouvrirMenuJumele(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        // getJumeleOrdre is compared as the text "true", not as a boolean, so any other value,
        // including "True" or none, selects the plain menu.
        if("true".equals(course.getJumeleOrdre()))
        {
            popup.getMenuInflater().inflate(R.menu.menu_jumele_gagant_ordre, popup.getMenu());
        }else
        {
            popup.getMenuInflater().inflate(R.menu.menu_jumele, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);
                // Only one X tile is placed at a time, so clearing the first one found is enough.
                if(cheval3TextView.getText().equals("X"))
                {
                    cheval3TextView.setText("");
                }else if(cheval4TextView.getText().equals("X"))
                {
                    cheval4TextView.setText("");
                }else if(cheval5TextView.getText().equals("X"))
                {
                    cheval5TextView.setText("");
                }else if(cheval6TextView.getText().equals("X"))
                {
                    cheval6TextView.setText("");
                }else if(cheval7TextView.getText().equals("X"))
                {
                    cheval7TextView.setText("");
                }else if(cheval8TextView.getText().equals("X"))
                {
                    cheval8TextView.setText("");
                }else if(cheval9TextView.getText().equals("X"))
                {
                    cheval9TextView.setText("");
                }else if(cheval10TextView.getText().equals("X"))
                {
                    cheval10TextView.setText("");
                }else if(cheval11TextView.getText().equals("X"))
                {
                    cheval11TextView.setText("");
                }else if(cheval12TextView.getText().equals("X"))
                {
                    cheval12TextView.setText("");
                }else if(cheval13TextView.getText().equals("X"))
                {
                    cheval13TextView.setText("");
                }else if(cheval14TextView.getText().equals("X"))
                {
                    cheval14TextView.setText("");
                }else if(cheval15TextView.getText().equals("X"))
                {
                    cheval15TextView.setText("");
                }else if(cheval16TextView.getText().equals("X"))
                {
                    cheval16TextView.setText("");
                }else if(cheval17TextView.getText().equals("X"))
                {
                    cheval17TextView.setText("");
                }else if(cheval18TextView.getText().equals("X"))
                {
                    cheval18TextView.setText("");
                }else if(cheval19TextView.getText().equals("X"))
                {
                    cheval19TextView.setText("");
                }else if(cheval20TextView.getText().equals("X"))
                {
                    cheval20TextView.setText("");
                }else if(cheval21TextView.getText().equals("X"))
                {
                    cheval21TextView.setText("");
                } else if(cheval22TextView.getText().equals("X"))
                {
                    cheval22TextView.setText("");
                }else if(cheval23TextView.getText().equals("X"))
                {
                    cheval23TextView.setText("");
                } else if(cheval24TextView.getText().equals("X"))
                {
                    cheval24TextView.setText("");
                }
                // Titles are compared with the menu labels as written in the resources;
                // choixOffreCombinaison writes its own title over this one when the combination is
                // found.
                if(item.getTitle().equals("Plac\u00e9")){
                    titreJeuTextView.setText("Jumel\u00e9 Plac\u00e9");
                    choixOffreCombinaison("JUMELE","PLR_JUMELE_PLACE");

                }
                if(item.getTitle().equals("Gagnant")){
                    titreJeuTextView.setText("Jumel\u00e9 Gagnant");
                    choixOffreCombinaison("JUMELE","PLR_JUMELE_GAGNANT");
                }
                if(item.getTitle().equals("Gagnant Plac\u00e9")){
                    titreJeuTextView.setText("Jumel\u00e9 Plac\u00e9 Gagnant");
                    choixOffreCombinaison("JUMELE","PLR_JUMELE_GAGNANT_PLACE");
                }
                if(item.getTitle().equals("Jumel\u00e9 Ordre")){
                    titreJeuTextView.setText("Jumel\u00e9 Ordre");
                    choixOffreCombinaison("JUMELE","PLR_JUMELE_ORDRE");
                }

                // choixOffreCombinaison has already run initialisation; this call resets the same
                // state a second time.
                initialisation();
                return true;
            }
        });
        popup.show();
    }

    /**
     * Two-step jumelé entry: the menu picks the base code and showDialogChoixTypeJumele then asks
     * for simple, champ total or champ réduit.
     */
    public void ouvrirMenuJumele2(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        if("true".equals(course.getJumeleOrdre()))
        {
            popup.getMenuInflater().inflate(R.menu.menu_jumele_gagant_ordre, popup.getMenu());
        }else
        {
            popup.getMenuInflater().inflate(R.menu.menu_jumele, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The grid panel is shown first; a champ formula switches to the slot panel in
                // initialisation.
                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);
                if(item.getTitle().equals("Plac\u00e9")){

                     offreJumele = "PLR_JUMELE_PLACE";
                     showDialogChoixTypeJumele();
                }
                if(item.getTitle().equals("Gagnant")){

                    offreJumele = "PLR_JUMELE_GAGNANT";
                    showDialogChoixTypeJumele();
                }
                if(item.getTitle().equals("Gagnant Plac\u00e9")){

                    offreJumele = "PLR_JUMELE_GAGNANT_PLACE";
                    showDialogChoixTypeJumele();
                }
                // The ordre menu item uses the gagnant base code; the ordre wording comes from the
                // title chosen in choixOffreCombinaison from the race flag.
                if(item.getTitle().equals("Jumel\u00e9 Gagant Ordre")){

                    offreJumele = "PLR_JUMELE_GAGNANT";
                    showDialogChoixTypeJumele();
                }


                return true;
            }
        });
        popup.show();
    }

    //Méthodes pour le choix du type de jeu
    public void ouvrirMenuPariSimple(View view) {
        // Races with fewer than 8 runners get the reduced pari simple menu resource.
        PopupMenu popupMenu = new PopupMenu(this, view);
        if(nbreChevauxPartants < 8){
            popupMenu.getMenuInflater().inflate(R.menu.menu_pari_simple_limite, popupMenu.getMenu());
        }else{
            popupMenu.getMenuInflater().inflate(R.menu.menu_pari_simple, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);

                if (cheval3TextView.getText().equals("X")) {cheval3TextView.setText("");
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

                // Each title maps to one pari simple code, loaded with offer number
                // PLR_PARI_SIMPLE.
                if (item.getTitle().equals("Placé")) {
                    titreJeuTextView.setText("Pari Simple Placé");
                    choixOffreCombinaison("PLR_PARI_SIMPLE","PLR_PARI_SIMPLE_PLACE");
                }
                if (item.getTitle().equals("Gagnant")) {
                    titreJeuTextView.setText("Pari Simple Gagnant");
                    choixOffreCombinaison("PLR_PARI_SIMPLE","PLR_PARI_SIMPLE_GAGNANT");
                }
                if (item.getTitle().equals("Gagnant Placé")) {
                    titreJeuTextView.setText("Pari Simple Placé Gagnant");
                    choixOffreCombinaison("PLR_PARI_SIMPLE","PLR_PARI_SIMPLE_GAGNANT_PLACE");
                }
                initialisation();
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Trio is refused for races with fewer than 8 runners; otherwise the menu picks simple élargi,
     * champ total or champ réduit.
     */
    public void ouvrirMenuTrio(View view) {

        if(nbreChevauxPartants < 8){
            Toast.makeText(JeuPlrSoirActivity.this, "Pas de Trio pour les courses de moins de 8 chevaux.", Toast.LENGTH_SHORT).show();
        }else{
            PopupMenu popupMenu = new PopupMenu(this, view);
            popupMenu.getMenuInflater().inflate(R.menu.menu_trio, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getTitle().equals("Simple Elargi")) {
                        titreJeuTextView.setText("Trio Simple Elargi");
                        choixOffreCombinaison("TRIO","PLR_TRIO_SIMPLE_ELARGI");
                        // Simple élargi uses the grid panel, shown after the combination is
                        // loaded.
                        includeChoiceHorses2.setVisibility(View.VISIBLE);
                        includeChoiceHorses1.setVisibility(View.GONE);
                    }
                    if (item.getTitle().equals("Champ Total")) {
                        titreJeuTextView.setText("Trio Champ Total");
                        choixOffreCombinaison("TRIO","PLR_TRIO_CHAMP_TOTAL");
                        // Champ total uses the slot panel with slots 1, 2 and 5.
                        includeChoiceHorses1.setVisibility(View.VISIBLE);
                        includeChoiceHorses2.setVisibility(View.GONE);
                        choix2TextView.setVisibility(View.VISIBLE);
                        choix4TextView.setVisibility(View.GONE);
                        choix3TextView.setVisibility(View.GONE);

                    }
                    if (item.getTitle().equals("Champ Réduit")) {
                        // setKeys runs before loading because the trio champ réduit branch of
                        // initialisation does not bind the keyboard itself.
                        setKeys();
                        titreJeuTextView.setText("Trio Champ Réduit");
                        choixOffreCombinaison("TRIO","PLR_TRIO_CHAMP_REDUIT");
                        includeChoiceHorses1.setVisibility(View.VISIBLE);
                        includeChoiceHorses2.setVisibility(View.GONE);
                        choix2TextView.setVisibility(View.VISIBLE);
                        choix4TextView.setVisibility(View.GONE);
                        choix3TextView.setVisibility(View.GONE);
                    }

                    // For trio champ total the X tile goes on the tile right after the last
                    // runner, and only when that tile is empty. Example: 9 runners put X on
                    // cheval10TextView.
                    if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
                        if(cheval3TextView.getText().equals("") && chevauxPartants.length == 2){
                            cheval3TextView.setText("X");
                        }else if(cheval4TextView.getText().equals("") && chevauxPartants.length == 3){
                            cheval4TextView.setText("X");
                        }else if(cheval5TextView.getText().equals("") && chevauxPartants.length == 4){
                            cheval5TextView.setText("X");
                        }else if(cheval6TextView.getText().equals("") && chevauxPartants.length == 5){
                            cheval6TextView.setText("X");
                        }else if(cheval7TextView.getText().equals("") && chevauxPartants.length == 6){
                            cheval7TextView.setText("X");
                        }else if(cheval8TextView.getText().equals("") && chevauxPartants.length == 7){
                            cheval8TextView.setText("X");
                        }else if(cheval9TextView.getText().equals("") && chevauxPartants.length == 8){
                            cheval9TextView.setText("X");
                        }else if(cheval10TextView.getText().equals("") && chevauxPartants.length == 9){
                            cheval10TextView.setText("X");
                        }else if(cheval11TextView.getText().equals("") && chevauxPartants.length == 10){
                            cheval11TextView.setText("X");
                        }else if(cheval12TextView.getText().equals("") && chevauxPartants.length == 11){
                            cheval12TextView.setText("X");
                        }else if(cheval13TextView.getText().equals("") && chevauxPartants.length == 12){
                            cheval13TextView.setText("X");
                        }else if(cheval14TextView.getText().equals("") && chevauxPartants.length == 13){
                            cheval14TextView.setText("X");
                        }else if(cheval15TextView.getText().equals("") && chevauxPartants.length == 14){
                            cheval15TextView.setText("X");
                        }else if(cheval16TextView.getText().equals("") && chevauxPartants.length == 15){
                            cheval16TextView.setText("X");
                        }else if(cheval17TextView.getText().equals("") && chevauxPartants.length == 16){
                            cheval17TextView.setText("X");
                        }else if(cheval18TextView.getText().equals("") && chevauxPartants.length == 17){
                            cheval18TextView.setText("X");
                        }else if(cheval19TextView.getText().equals("") && chevauxPartants.length == 18){
                            cheval19TextView.setText("X");
                        }else if(cheval20TextView.getText().equals("") && chevauxPartants.length == 19){
                            cheval20TextView.setText("X");
                        }else if(cheval21TextView.getText().equals("") && chevauxPartants.length == 20){
                            cheval21TextView.setText("X");
                        }else if(cheval22TextView.getText().equals("") && chevauxPartants.length == 21){
                            cheval22TextView.setText("X");
                        }else if(cheval23TextView.getText().equals("") && chevauxPartants.length == 22){
                            cheval23TextView.setText("X");
                        }else if(cheval24TextView.getText().equals("") && chevauxPartants.length == 23){
                            cheval24TextView.setText("X");
                        }
                    }else if (cheval3TextView.getText().equals("X")) {cheval3TextView.setText("");
                    } else if (cheval4TextView.getText().equals("X")) {
                        // Other trio formulas remove a leftover X tile.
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
                    // Resets the selection after the panel and X tile changes.
                    initialisation();
                    return true;
                }
            });

            popupMenu.show();
        }


    }

    /**
     * Closes both bet dialogs.
     */
    @Override
    public void removeWait() {
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    //Savoir si un cheval est déjà choisi
    public boolean verifAssocies(String numero){

        // Returns false when the number already stands in one of the five slots and true
        // otherwise; used to keep base horses out of the associates.
        if(choix1TextView.getText().toString().equals(numero)){
            return false;
        }
        if(choix2TextView.getText().toString().equals(numero)){
            return false;
        }
        if(choix3TextView.getText().toString().equals(numero)){
            return false;
        }
        if(choix4TextView.getText().toString().equals(numero)){
            return false;
        }
        if(choix5TextView.getText().toString().equals(numero)){
            return false;
        }

        return true;
    }

    //Obtenir le nombre de choix pour les variantes
    private int getNbreVariable(){
        // Number of associates, the a in the champ réduit cost formulas.
        return associes.size();
    }

    private void hideDefaultKeyboard(){
        // Sets the window's soft input mode to always hidden, which stays in effect for later
        // focus changes as well.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //Savoir si le numéro fait partie des associés
    private boolean verifVariante(String numero){

        // True when the number is already an associate.
        return associes.contains(numero);
    }

    /**
     * Builds the click listener for one runner tile. Outside the edit lock, a non-empty tile is
     * accepted while the grid count is below nbreChevauxAutorises; non-runners get a message
     * dialog and other horses go to choixCombinaison. The cost routine for the current family runs
     * after each tap that passes the lock.
     */
    View.OnClickListener choixChevaux(TextView v){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cc!= 0 &&  blocageCC != 0 ){

                    Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
                }else {
                    // nbreChevauxChoisi is refreshed by getChoix, so the limit counts filled grid
                    // cells.
                    if (!v.getText().toString().equals("") && nbreChevauxChoisi< nbreChevauxAutorises) {
                        boolean estNonPartantDeclare = false, estNonPartant = false;
                        for (int i = 0; i < chevauxPartantsNonPartantsDeclares.length; i++) {
                            if (chevauxPartantsNonPartantsDeclares[i].equals(v.getText().toString())) {
                                estNonPartantDeclare = true;
                                break;
                            }
                        }
                        for (int i = 0; i < chevauxPartantsNonPartants.length; i++) {
                            if (chevauxPartantsNonPartants[i].equals(v.getText().toString())) {
                                estNonPartant = true;
                                break;
                            }
                        }

                        // Declared status is tested before non-declared status for the message.
                        if (!estNonPartant && !estNonPartantDeclare) {
                            choixCombinaison(v);
                        } else if (estNonPartantDeclare) {
                            // The message dialog reuses the dialog field and is closed by its own
                            // button.
                            dialog = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>"
                                    + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView edt_confirmation = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button btn_dialog_confirm = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            edt_confirmation.setText("Le cheval numéro " + v.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");
                            btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else if (estNonPartant) {
                            dialog = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>"
                                    + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView edt_confirmation = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button btn_dialog_confirm = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            edt_confirmation.setText("Le cheval numéro " + v.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");
                            btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }else if (nbreChevauxChoisi == nbreChevauxAutorises) {
                        Toast.makeText(JeuPlrSoirActivity.this, "Votre combinaison ne doit pas dépasser "+nbreChevauxAutorises+" chevaux.", Toast.LENGTH_SHORT).show();
                    }
                    if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                        calculCoutTotalTrioChampTotal();
                    } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
                        calculCoutTotalTrioChampReduit();
                    } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") ||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") ||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                        calculCoutTotalJumeleChampTotal();
                    } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") ||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") ||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                        calculCoutTotalJumeleChampReduit();
                    } else {
                        calculCoutTotal();
                    }
                }
            }
        };
    }

    @Override
    public void removeWaitUrlVideos() {

    }

    @Override
    public void showWait() {

    }

    /**
     * Clears the request flag so the timer task can ask for the URL again on a later tick.
     */
    @Override
    public void onFailureUrlVideos(String message) {
        telechargement = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Playback events only show a toast or stop the player; buffering events are ignored.
     */
    @Override
    public void onComplete() {
        Toast.makeText(JeuPlrSoirActivity.this, "Lecture en cours...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops the player on a playback error.
     */
    @Override
    public void onError() {
        vlcVideoLibrary.stop();
    }

    @Override
    public void onBuffering(MediaPlayer.Event event) {

    }

    /**
     * Delegates the app menu to Configuration.
     */
    public void ouvrirMenu(View v){
        Configuration.ouvrirMenu(JeuPlrSoirActivity.this, this, v);
    }

    /**
     * Delegates sharing to Configuration.
     */
    public void partagerLe(View v){
        Configuration.partagerLe(JeuPlrSoirActivity.this, this, v);
    }

    /**
     * Builds the listener for grid cell i: the cell becomes the next target, the cost label is
     * cleared when the grid holds fewer horses than the minimum, and the highlight moves to that
     * cell. Example: tapping cell 3 sends the next horse to cell 3 and then to cell 4.
     */
    View.OnClickListener ecouteurCombinaison(TextView tvc, int i){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                positionCombinaison = i;
                getChoix();
                if( nbreChevauxChoisi< minChevauxChoisi) {
                    coutTotalTextView.setText("Coût Total : ");
                }
                for (int j = 0; j < tvcs.length; j++) {
                    if( j == i) {
                        tvc.setBackground(ContextCompat.getDrawable(JeuPlrSoirActivity.this, R.drawable.forme_choix_combinaison__vert));
                    }else {
                        tvcs[j].setBackgroundColor(Color.parseColor("#ececec"));
                    }
                }
            }
        };
    }

    /**
     * WebView client that loads each requested link in the same WebView and reports it as handled.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlHealth) {
            view.loadUrl(urlHealth);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String urlHealth, Bitmap favicon) {
        }
    }

    @Override
    public void onFocusChange(View v, boolean b) {

    }

    /**
     * On a press it starts a drag that carries the view itself as local state with an empty clip,
     * then selects the view as target through modifChoix. Other actions return false so the view's
     * normal handling goes on.
     */
    private final class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);

                view.startDrag(data, //data to be dragged
                        shadowBuilder, //drag shadow builder
                        view, //local data about the drag and drop operation
                        0   //flags (not currently used, set to 0)
                );
                modifChoix(view);     return true;
            }
                return false;

        }
    }

    /**
     * Drop handler that swaps the texts of the dragged view and the drop target, then selects the
     * target through modifChoix. The two shapes are loaded when the listener is built, which needs
     * the activity's resources.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__blanc);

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
                    // The dragged view arrives as local state, as set by MyTouchListener.
                    TextView view = (TextView) event.getLocalState();
                    TextView dropTarget = (TextView) v;
                    String text = dropTarget.getText().toString();
                    dropTarget.setText(view.getText().toString());
                    view.setText(text);


                    view.setVisibility(View.VISIBLE);
                    modifChoix(v);

                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                default:
                    // other drag actions keep the dragged view visible
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            return true;

        }
    }
}
