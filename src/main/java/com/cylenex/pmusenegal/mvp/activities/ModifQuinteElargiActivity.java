/*
 * Lets the user change the horses of a bet already placed and send the new combination to the
 * server. onCreate reads the serialized InfosCombinaison extra, fills the runner grid, colours the
 * two non-runner lists, and copies the original horses into 24 combination slots through setChoix.
 * Tapping a runner cell goes through choixChevaux and then choixCombinaison, which writes the
 * number into the slot at positionCombinaison. Tapping a slot moves that cursor. The text of the
 * tvcs slots is the real selection: getChoix rebuilds nbreChevauxChoisi and listeChevauxChoisi
 * from it, so it must run before either value is read. Valider accepts only the original horse
 * count with a changed list, then passes through two dialogs to
 * QuinteElargiPresenter.modifCombinaison, and modificationSuccess closes the screen once the
 * server accepts.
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
import com.cylenex.pmusenegal.mvp.presenter.QuinteElargiPresenter;
import com.cylenex.pmusenegal.mvp.view.QuinteElargiView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import javax.inject.Inject;

/**
 * The QuinteElargiView callbacks below (jeuSuccess, modificationSuccess, removeWait, showWait,
 * onFailure, onFailureModification) are where the presenter's results come back to this screen.
 */
public class ModifQuinteElargiActivity extends BaseApp implements QuinteElargiView {
	/**
	 * Number of stakes. An empty text is read as 1 stake, and the watcher set in onCreate turns
	 * "0" into "1". The field is hidden in onCreate, but verifNbreJeu and the cost still read it.
	 */
	private EditText nbreJeuEditText;
	private TextView titreCourseTextView, nomCourseTextView, lieuCourseTextView, dateCourseTextView,
			heureFermetureTextView, titreJeuTextView, coutTotalTextView;
	private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView,
			cheval7TextView, cheval8TextView, cheval9TextView, cheval10TextView, cheval11TextView, cheval12TextView,
			cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView,
			cheval18TextView, cheval19TextView, cheval20TextView, cheval21TextView, cheval22TextView,
			cheval23TextView, cheval24TextView;
	private TextView ccTextView;
	private TextView alrTextView, hippodromeCourseTextView, prixBaseTextView;
	private ImageView effacerImageView, ccImageView, programmeButton;
	private View includeStartingHorses1, includeStartingHorses2, includeChoiceHorses1, includeChoiceHorses2;
	/**
	 * Raw semicolon-separated lists of non-runners. onCreate replaces them from the extra, using
	 * "" when the extra holds null.
	 */
	private String listeChevauxNonPartantsDeclares = "", listeChevauxNonPartants = "";
	/**
	 * The lists split on ";". Splitting "" gives a one-element array holding "", so these arrays
	 * are never empty once onCreate has run.
	 */
	private String[] chevauxPartantsNonPartantsDeclares, chevauxPartantsNonPartants;
	private int nbreChevaux = 0;
	/**
	 * Shared by the validation popup, the cc popup and the non-runner popups. Each opening
	 * replaces the reference, so removeWait dismisses whichever of these was opened last.
	 */
	private Dialog dialog, dialogConfirmation, dialogConfirmationCC;
	private Button validerButton;
	private OffreData offre;
	private RelativeLayout nbjRelativeLayout;
	private LinearLayout indicationLinearLayout, containJeuLinearLayout;
	/**
	 * Index in tvcs of the active slot, from 0 to 23. choixCombinaison writes here, the erase icon
	 * clears here, and tapping a slot or dropping onto one moves it.
	 */
	private int positionCombinaison = 0;
	/**
	 * Either 0 or 1, toggled by the cc confirmation popup. At 1, calculCoutTotal counts every
	 * ordering of the chosen horses, and edits are refused once blocageCC is also nonzero.
	 */
	private int cc = 0;

	/**
	 * Filled slot values in slot order, joined with ";", for example "3;7;12". getChoix and
	 * setChoix rebuild it, and it is the list sent to the server.
	 */
	private String listeChevauxChoisi = "";

	private int nbreChevauxChoisi = 0;
	/**
	 * Runner cells in runner order, sized to the runner count in onCreate. Only the cells bound
	 * here are checked against the non-runner lists.
	 */
	TextView[] chevauxPartantTextView;
	/**
	 * The 24 combination slots. Their text is the selection itself; nothing else holds the chosen
	 * horses between taps.
	 */
	private TextView[] tvcs = new TextView[24];
	/**
	 * Runners minus declared non-runners. It is the base of nbreChevauxAutorises.
	 */
	private int nbreChevauxPartants;
	private String listeChevauxPartants = "";

	private CombinaisonData combinaison;
	private InfosCombinaisonData infosCombinaisonData;
	private String msgCombinaisonInvalide = "", msgSuccesJeu = "";
	/**
	 * Minimum number of filled slots before a cost is shown. onCreate first sets it to the
	 * original horse count, then replaces it with the per-code minimum for every known combination
	 * code.
	 */
	private int minChevauxChoisi = 6;
	/**
	 * Last computed amount. It is reset to prixBase by initialisation and stored as the bet amount
	 * in jeuSuccess.
	 */
	private int coutTotal;
	private int blocageCC = 0;
	/**
	 * Upper bound on filled slots checked in choixChevaux. It is derived from the runner count in
	 * onCreate, with 2 fewer for a quinté.
	 */
	private int nbreChevauxAutorises = 12;
	private String[] chevauxPartants;
	private String nonPartantsDeclares = "", nonPartants = "";
	/**
	 * Unit stake that every cost formula multiplies by. It is shown in the base-stake label, which
	 * is hidden.
	 */
	private int prixBase = 0;

	@Inject
	public Service services;

	/**
	 * Puts a horse number in the active slot unless any slot already holds it. Advances the cursor
	 * while it is below the last visible slot. On that slot the number is written and the cursor
	 * stays put, so a later pick overwrites it.
	 */
	private void choixCombinaison(final String id_cheval) {
		boolean valAttr = false;
		// The duplicate scan covers all 24 slots, including those after the cursor. A number
		// already placed anywhere is refused with a toast, and the cursor does not move.
		for (int i = 0; i < 24; i++)
			if (tvcs[i].getText().toString().equals(id_cheval))
				valAttr = true;
		// Verifier que la combinaison n'existe pas
		if (!valAttr) {
			// Ajouter Chiffre cliqué
			tvcs[positionCombinaison].setText(id_cheval);
			// The cursor stops at the last visible slot, which is within the 24-slot array.
			if (positionCombinaison < Math.min(23, infosCombinaisonData.getSelectedHorse().split(";").length - 1)) {
				positionCombinaison++;
				// After the cursor advances, the new slot gets the green drawable and every other
				// slot a flat grey, so only one slot looks active.
				for (int i = 0; i < 24; i++) {
					if (i == positionCombinaison) {
						tvcs[positionCombinaison].setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this,
								R.drawable.forme_choix_combinaison__vert));
					} else {
						tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
					}
				}
			}
		} else
			Toast.makeText(ModifQuinteElargiActivity.this, "Le cheval numéro " + id_cheval + " est déjà choisi.",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Rebuilds the count and the list from the slot texts, skipping empty slots. Slots "3", "",
	 * "7" give count 2 and list "3;7". Callers run it first because the fields can be out of date
	 * after an erase or a swap.
	 */
	private void getChoix() {
		nbreChevauxChoisi = 0;
		listeChevauxChoisi = "";
		for (int i = 0; i < 24; i++) {
			if (!tvcs[i].getText().toString().equals("")) {
				nbreChevauxChoisi++;
				if (listeChevauxChoisi.equals(""))
					listeChevauxChoisi = tvcs[i].getText().toString();
				else
					listeChevauxChoisi += ";" + tvcs[i].getText().toString();
			}
		}
	}

	/**
	 * Despite its name, this returns the number of ordered arrangements of n horses taken k at a
	 * time. k is 5, 4, 3 or 2, depending on the code. For example, quinté with n=7 gives 7*6*5*4*3
	 * = 2520. A multi returns 1, any other code 0.
	 */
	private int getFactoriel(int n) {
		if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
			// For n=5 the result is 120, which calculCoutTotal divides by 120 to give one
			// combination. Any n below 5 has a zero factor and gives 0.
			return n * (n - 1) * (n - 2) * (n - 3) * (n - 4);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
			return n * (n - 1) * (n - 2) * (n - 3);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
			return n * (n - 1) * (n - 2);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT")
				|| infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE")
				|| infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")) {
			// The three couplé codes share the two-place arrangement count; n=3 gives 6.
			return n * (n - 1);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
			return 1;
		} else
			return 0;
	}

	/**
	 * Returns the combination id stored with a bet. When an élargi bet holds exactly the simple
	 * count (5, 4 or 3), it looks up the id of the matching simple type in the local database;
	 * otherwise it uses the id carried by the extra.
	 */
	private String getIdCombinaison() {
		String idComb = "";
		String type;
		if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
			if (nbreChevauxChoisi == 5)
				type = "ALR_QUINTE_SIMPLE";
			else
				type = "";
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
			if (nbreChevauxChoisi == 4)
				type = "ALR_QUARTE_SIMPLE";
			else
				type = "";
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
			if (nbreChevauxChoisi == 3)
				type = "ALR_TIERCE_SIMPLE";
			else
				type = "";
		} else
			type = "";

		if (!type.equals("")) {
			// The database is opened and closed around this one lookup; column 1 of the first row
			// holds the id.
			BaseDeDonnees bdd = new BaseDeDonnees(ModifQuinteElargiActivity.this);
			bdd.ouvrir();
			Cursor c1 = bdd.getInfosCombinaison(new String[] { type });
			c1.moveToFirst();
			// The break makes the loop read only the first row. If the cursor has no rows,
			// isAfterLast is already true and idComb stays "".
			while (!c1.isAfterLast()) {
				idComb = c1.getString(1);
				break;
			}
			c1.close();
			bdd.fermer();
		} else
			idComb = infosCombinaisonData.getId();

		return idComb;
	}

	/**
	 * Gives the label for the current count. Quinté with exactly 5 horses is "Quinté Simple".
	 * Quarté and tiercé are labelled only above 4 and above 3, and any other code or count returns
	 * "".
	 */
	private String getLibelleCombinaison() {
		String libelleCombinaison = "";
		if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
			if (nbreChevauxChoisi == 5)
				libelleCombinaison = "Quinté Simple";
			else if (nbreChevauxChoisi > 5)
				libelleCombinaison = "Quinté Elargi";
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
			if (nbreChevauxChoisi > 4)
				libelleCombinaison = "Quarté Elargi";
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
			if (nbreChevauxChoisi > 3)
				libelleCombinaison = "Tiercé Elargi";
		}
		return libelleCombinaison;
	}

	/**
	 * Copies the original combination into the slots and counts it. The visible slot count is
	 * fixed by the original number of horses.
	 */
	private void setChoix() {
		String ch[] = (infosCombinaisonData.getSelectedHorse()).split(";");
		nbreChevauxChoisi = 0;
		listeChevauxChoisi = "";
		for (int i = 0; i < 24; i++)
			if (i < ch.length) {
				// An empty entry, such as the middle one in "3;;7", leaves its slot visible but
				// empty and uncounted.
				if (!ch[i].equals("")) {
					tvcs[i].setText(ch[i]);
					nbreChevauxChoisi++;
					if (listeChevauxChoisi.equals(""))
						listeChevauxChoisi = ch[i];
					else
						listeChevauxChoisi += ";" + ch[i];
				}
			} else
				tvcs[i].setVisibility(View.GONE);
	}

	/**
	 * Checks the stake count against the limit for the combination code: 20 for quinté, quarté,
	 * tiercé and multi élargi, 200 for the couplé codes, and 100 for pari simple. Over the limit
	 * it shows a toast and returns false. Codes not listed always pass.
	 */
	private boolean verifNbreJeu() {
		int nbreJeu;
		// An empty field counts as 1 stake. Otherwise the text goes to Integer.parseInt.
		if (!nbreJeuEditText.getText().toString().equals(""))
			nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());
		else
			nbreJeu = 1;
		if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI") && nbreJeu > 20) {
			Toast.makeText(ModifQuinteElargiActivity.this, "Le nbre de prises max autorisé pour quinté élargi est : " + 20,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI") && nbreJeu > 20) {
			Toast.makeText(ModifQuinteElargiActivity.this, "Le nbre de prises max autorisé pour quarté élargi est : " + 20,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI") && nbreJeu > 20) {
			Toast.makeText(ModifQuinteElargiActivity.this, "Le nbre de prises max autorisé pour tiercé élargi est : " + 20,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT") && nbreJeu > 200) {
			Toast.makeText(ModifQuinteElargiActivity.this, "Le nbre de prises max autorisé pour couplé gagnant est : " + 200,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE") && nbreJeu > 200) {
			Toast.makeText(ModifQuinteElargiActivity.this, "Le nbre de prises max autorisé pour couplé placé est : " + 200,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE") && nbreJeu > 200) {
			Toast.makeText(ModifQuinteElargiActivity.this,
					"Le nbre de prises max autorisé pour couplé gagnant placé est : " + 200, Toast.LENGTH_SHORT).show();
			return false;
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT") && nbreJeu > 100) {
			Toast.makeText(ModifQuinteElargiActivity.this,
					"Le nbre de prises max autorisé pour pari simple gagnant est : " + 100, Toast.LENGTH_SHORT).show();
			return false;
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE") && nbreJeu > 100) {
			Toast.makeText(ModifQuinteElargiActivity.this,
					"Le nbre de prises max autorisé pour pari simple placé est : " + 100, Toast.LENGTH_SHORT).show();
			return false;
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE") && nbreJeu > 100) {
			Toast.makeText(ModifQuinteElargiActivity.this,
					"Le nbre de prises max autorisé pour pari simple gagnant placé est : " + 100, Toast.LENGTH_SHORT).show();
			return false;
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI") && nbreJeu > 20) {
			Toast.makeText(ModifQuinteElargiActivity.this, "Le nbre de prises max autorisé pour multi élargi est : " + 20,
					Toast.LENGTH_SHORT).show();
			return false;
		} else
			return true;
	}

	/**
	 * Refreshes the selection and, for a quinté, blocks a pick when the count is exactly 2 above
	 * p, the runner count minus the declared list length. For example, 16 runners with "3;7"
	 * declared gives p=14, so the check fires at 16 chosen. With no declared list, the one-element
	 * split gives p=15.
	 */
	private boolean verifNbreMaxChevaux() {
		getChoix();
		int nbreNonPartantsDeclares = chevauxPartantsNonPartantsDeclares.length;
		int nbreNonPartants = chevauxPartants.length;
		int p = nbreNonPartants - nbreNonPartantsDeclares;
		if ((nbreChevauxChoisi - p == 2) && infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
			Toast.makeText(ModifQuinteElargiActivity.this,
					"Le nombre de chevaux max que vous pouvez choisir est : " + (p - 1), Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Shows the total for the current selection. It stops if the stake count fails verifNbreJeu,
	 * and below minChevauxChoisi only the bare label is shown.
	 */
	public void calculCoutTotal() {
		if (!verifNbreJeu())
			return;
		getChoix();
		// diviseurPar is the number of orderings of the paid places: 5!=120, 4!=24, 3!=6 and 2!=2.
		// Couplé gagnant placé and multi use 1. The pari simple codes never divide in the cc 0
		// path.
		int diviseurPar = 0;

		if (nbreChevauxChoisi < minChevauxChoisi)
			coutTotalTextView.setText("Coût Total : ");
		else {
			if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI"))
				diviseurPar = 120;
			else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI"))
				diviseurPar = 24;
			else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI"))
				diviseurPar = 6;
			else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE"))
				diviseurPar = 1;
			else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE")
					|| infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT"))
				diviseurPar = 2;
			else if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI"))
				// A multi is one combination of all the chosen horses: one stake per bet.
				diviseurPar = 1;

			// With cc at 0, the total is the count of unordered combinations times the stakes
			// times prixBase. For a quinté with 7 horses and 2 stakes: 2520/120 = 21 combinations,
			// times 2, gives 42 times prixBase.
			if (cc == 0) {
				// An empty field or "0" is treated as one stake, which is why this branch has its
				// own formulas without the parse.
				if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0")) {
					// Pari simple is one bet per chosen horse, and gagnant placé counts twice. For
					// 3 horses and 2 stakes: 3*2*prixBase*2 = 12 times prixBase.
					if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE")
							|| infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT"))
						coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
					else if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE"))
						coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase * 2;
					else
						coutTotal = (getFactoriel(nbreChevauxChoisi) / diviseurPar)
								* Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;

				} else {
					if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE")
							|| infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT"))
						coutTotal = nbreChevauxChoisi * prixBase;
					else if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE"))
						coutTotal = nbreChevauxChoisi * prixBase * 2;
					else
						coutTotal = (getFactoriel(nbreChevauxChoisi) / diviseurPar) * prixBase;
				}
			} else if (cc == 1) {
				// With cc at 1, the division is multiplied back, so every ordering is paid. A
				// quinté with 7 horses costs 21*120 = 2520 times prixBase per stake.
				if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0"))
					coutTotal = (getFactoriel(nbreChevauxChoisi) / diviseurPar)
							* Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase * diviseurPar;
				else
					coutTotal = (getFactoriel(nbreChevauxChoisi) / diviseurPar) * prixBase * diviseurPar;
			}
			coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
		}
	}

	/**
	 * Clears the slots and flags so a new combination can be entered. jeuSuccess calls it after
	 * the bet is stored, so it must run after the record has been built from the current fields.
	 */
	public void initialisation() {
		nbreJeuEditText.setEnabled(true);
		nbreChevaux = 0;
		positionCombinaison = 0;
		cc = 0;
		coutTotal = prixBase;
		nbreChevauxChoisi = 0;
		listeChevauxChoisi = "";
		for (int i = 0; i < 24; i++) {
			tvcs[i].setText("");
			// Slot 0 becomes the active slot again, to match positionCombinaison being 0.
			if (i == 0)
				tvcs[0].setBackground(
						ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.drawable.forme_choix_combinaison__vert));
			else if (i == 0 || i == 10)
				tvcs[i].setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this,
						R.drawable.forme_font_gris_bordure_gauche_droit_noir));
			else
				tvcs[i].setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this,
						R.drawable.forme_font_gris_bordure_droit_noir));
		}
		validerButton.setEnabled(true);
		coutTotalTextView.setText("Coût Total : ");
		// The stake count goes back to one, with the caret moved to the end of the text.
		nbreJeuEditText.setText("1");
		nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
		ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
	}

	/**
	 * On status "true" it picks a success message by count, stores the bet locally and resets the
	 * screen. When the count matches none of these cases, the message set in onCreate is used.
	 */
	@Override
	public void jeuSuccess(JeuData response) {
		if (response.getStatus().equals("true")) {
			if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
				if (nbreChevauxChoisi == 5)
					msgSuccesJeu = "Votre jeu au quinté simple est enregistré avec succés !";
				else if (nbreChevauxChoisi > 5)
					msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";
			} else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
				if (nbreChevauxChoisi == 4)
					msgSuccesJeu = "Votre jeu au quarté simple est enregistré avec succés !";
				else if (nbreChevauxChoisi > 4)
					msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
			} else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
				if (nbreChevauxChoisi == 3)
					msgSuccesJeu = "Votre jeu au tiercé simple est enregistré avec succés !";
				if (nbreChevauxChoisi > 3)
					msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
			}
			Configuration.afficheMesssageDialog(ModifQuinteElargiActivity.this,
					getString(R.string.action_confirmer_jeu), msgSuccesJeu);
			// This local String shadows the int field, so the field is read through this.cc.
			String cc = "false";
			if (this.cc == 1)
				cc = "true";
			// The record is built before initialisation() runs. getIdCombinaison,
			// getLibelleCombinaison, the list and the count all read fields that initialisation
			// clears, so putting the reset first would store empty values.
			JeuSqlite jeuSqlite = new JeuSqlite();
			jeuSqlite.setId(response.getId());
			jeuSqlite.setId_offre(offre.getId());
			jeuSqlite.setName_offre(offre.getName());
			jeuSqlite.setId_combinaison(getIdCombinaison());
			jeuSqlite.setName_combinaison(getLibelleCombinaison());
			jeuSqlite.setNbreChevauxChoisis(nbreChevauxChoisi + "");
			jeuSqlite.setEtat("1");
			jeuSqlite.setCc(cc);
			jeuSqlite.setCombinaison(listeChevauxChoisi);
			jeuSqlite.setDate(response.getCreationDate());
			jeuSqlite.setHeure("");
			jeuSqlite.setMontantTotal(coutTotal + "");
			jeuSqlite.setNbreJeu(nbreJeuEditText.getText().toString());
			jeuSqlite.setPrixBase(prixBase + "");
			BaseDeDonnees baseDeDonnees = new BaseDeDonnees(ModifQuinteElargiActivity.this);
			baseDeDonnees.ouvrir();
			baseDeDonnees.insererUnJeu(jeuSqlite);
			baseDeDonnees.fermer();
			initialisation();
		} else if (response.getStatus().equals("false")) {
			if (response.getNewSession().equals("true")) {
				finish();
				startActivity(new Intent(ModifQuinteElargiActivity.this, ChargementActivity.class));
			} else {
				Configuration.afficheMesssageDialog(ModifQuinteElargiActivity.this,
						getString(R.string.action_confirmer_jeu), response.getMessage());
			}
		}
	}

	@Override
	public void modificationSuccess(ResponseData response) {
		Configuration.afficheMesssageDialog(ModifQuinteElargiActivity.this,
				getString(R.string.action_confirmer_jeu), response.getMessage());

		if (response.getStatus().equals("true"))
			finish();
	}

	/**
	 * Makes the given view the cursor if it is one of the slots and paints it green, greying all
	 * the others. A view outside tvcs leaves every slot grey and the cursor unchanged.
	 */
	public void modifChoix(View v) {
		getChoix();
		if (nbreChevauxChoisi < minChevauxChoisi) {
			coutTotalTextView.setText("Coût Total : ");
		}
		for (int i = 0; i < 24; i++) {
			if (v == tvcs[i]) {
				positionCombinaison = i;
				tvcs[i].setBackground(
						ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.drawable.forme_choix_combinaison__vert));
			} else {
				tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// finish() is called before the default back handling, so the activity closes whatever
		// super does.
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jeu);

		// Injection fills services, which the presenter built on confirm needs.
		getDeps().inject(this);

		indicationLinearLayout = findViewById(R.id.ll_indication);
		alrTextView = findViewById(R.id.tv_alr);
		nomCourseTextView = findViewById(R.id.tv_nom_course);
		nomCourseTextView.setVisibility(View.GONE);
		lieuCourseTextView = findViewById(R.id.tv_lieu_course);
		lieuCourseTextView.setVisibility(View.GONE);

		// The launching intent must carry the extra "InfosCombinaison". Here minChevauxChoisi
		// takes the original horse count; the code branch below replaces it for each known
		// combination code.
		infosCombinaisonData = (InfosCombinaisonData) getIntent().getExtras().getSerializable("InfosCombinaison");
		// ch is final because the Valider listener captures it. Its length is the exact horse
		// count a modified combination must have.
		final String ch[] = infosCombinaisonData.getSelectedHorse().split(";");
		minChevauxChoisi = ch.length;

		// Only ALR1, ALR2 and ALR3 set a label; any other value leaves the layout text.
		if (infosCombinaisonData.getAlr().equals("ALR1"))
			alrTextView.setText("ALR 1");
		if (infosCombinaisonData.getAlr().equals("ALR2"))
			alrTextView.setText("ALR 2");
		if (infosCombinaisonData.getAlr().equals("ALR3"))
			alrTextView.setText("ALR 3");

		containJeuLinearLayout = findViewById(R.id.ll_back_jeu_contain);
		effacerImageView = findViewById(R.id.img_effacer);
		// Clears the slot under the cursor without moving the cursor or recounting. The count is
		// refreshed at the next getChoix.
		effacerImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cc == 0 || blocageCC == 0)
					tvcs[positionCombinaison].setText("");
				else
					Configuration.afficheMesssageDialog(ModifQuinteElargiActivity.this, "Combinaison compléte",
							"Votre combinaison ne peut plus être modifiée.");
			}
		});

		includeChoiceHorses1 = findViewById(R.id.layout_content_choice_horses1);

		includeChoiceHorses2 = findViewById(R.id.layout_content_choice_horses2);
		// The second slot layout is the one used here, and the dialog at Valider shows the same
		// layout.
		includeChoiceHorses2.setVisibility(View.VISIBLE);
		includeChoiceHorses1.setVisibility(View.GONE);

		// getNonDeclared feeds listeChevauxNonPartants, and getNonRunners feeds
		// listeChevauxNonPartantsDeclares. The two lists are kept apart for colouring and for the
		// pick checks.
		listeChevauxNonPartants = (infosCombinaisonData.getNonDeclared() == null) ? ""
				: infosCombinaisonData.getNonDeclared();
		listeChevauxNonPartantsDeclares = (infosCombinaisonData.getNonRunners() == null) ? ""
				: infosCombinaisonData.getNonRunners();
		// The runner list is used without a null check and is split further down.
		listeChevauxPartants = infosCombinaisonData.getGameSessionHorses();

		hippodromeCourseTextView = findViewById(R.id.tv_titre_hippodrome);
		titreCourseTextView = findViewById(R.id.tv_titre_course);
		titreCourseTextView.setSelected(true);
		hippodromeCourseTextView.setText("");
		dateCourseTextView = findViewById(R.id.tv_date_course);
		dateCourseTextView.setText(infosCombinaisonData.getGameDate());
		heureFermetureTextView = findViewById(R.id.tv_heure_fermeture_course);
		heureFermetureTextView.setText(infosCombinaisonData.getClosedHorse());
		titreJeuTextView = findViewById(R.id.tv_titre_jeu);
		titreJeuTextView.setText(infosCombinaisonData.getCombinationName());
		nbjRelativeLayout = findViewById(R.id.nbj);
		nbjRelativeLayout.setVisibility(View.GONE);
		prixBaseTextView = findViewById(R.id.tv_mise_base);
		prixBaseTextView.setText("Mise de base : " + prixBase + " " + getString(R.string.promt_devise));
		coutTotal = prixBase;
		prixBaseTextView.setVisibility(View.GONE);
		validerButton = findViewById(R.id.btn_valider);
		// Order of checks: stake limit, then the exact horse count, then a changed list. Only then
		// is the recap dialog built.
		validerButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!verifNbreJeu())
					return;

				getChoix();
				// The new combination must have exactly as many horses as the original. For an
				// original of 6, both 5 and 7 filled slots are refused, with a singular message
				// when the original had 1 horse.
				if (nbreChevauxChoisi < minChevauxChoisi || nbreChevauxChoisi != ch.length) {
					// If the count is wrong but the joined list still equals the original, the
					// user is asked to modify first rather than told a count.
					if (listeChevauxChoisi.equals(infosCombinaisonData.getSelectedHorse())) {
						Toast.makeText(ModifQuinteElargiActivity.this, "Vous devez dabord modifier votre combinaisaon!",
								Toast.LENGTH_SHORT).show();
					} else if (ch.length == 1) {
						Toast.makeText(ModifQuinteElargiActivity.this, "Vous devez choisir " + ch.length + " cheval.",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ModifQuinteElargiActivity.this, "Vous devez choisir " + ch.length + " chevaux.",
								Toast.LENGTH_SHORT).show();
					}
				} else if (listeChevauxChoisi.equals(infosCombinaisonData.getSelectedHorse())) {
					Toast.makeText(ModifQuinteElargiActivity.this, "Vous devez dabord modifier votre combinaisaon!",
							Toast.LENGTH_SHORT).show();
				} else {
					dialog = new Dialog(ModifQuinteElargiActivity.this, R.style.Dialog);
					dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentView(R.layout.dialog_validation_jeu);
					dialog.setTitle(Html.fromHtml(
							"<font color='#FFFFFF'>" + getString(R.string.action_validation_modification) + "</font>"));
					final ProgressBar progress = dialog.findViewById(R.id.jeu_progress);
					View vdvc1 = dialog.findViewById(R.id.layout_content_choice_horses1);
					View vdvc2 = dialog.findViewById(R.id.layout_content_choice_horses2);
					vdvc2.setVisibility(View.VISIBLE);
					vdvc1.setVisibility(View.GONE);

					TextView tvch[] = { (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi1),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi2),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi3),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi4),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi5),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi6),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi7),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi8),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi9),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi10),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi11),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi12),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi13),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi14),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi15),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi16),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi17),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi18),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi19),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi20),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi21),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi22),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi23),
							(TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi24) };

					// Copies filled slots into the dialog cells from the left, shifting each later
					// number past any empty slot; indice counts the gaps. Slots "5", "", "9"
					// become cells "5", "9". Cells at or past the original count are hidden.
					int indice = 0;
					for (int i = 0; i < 24; i++)
						if (i < ch.length) {
							if (!tvcs[i].getText().toString().equals("")) {
								tvch[i - indice].setText(tvcs[i].getText().toString());
							} else
								indice++;
						} else
							tvch[i].setVisibility(View.GONE);
					// The stake count, amount and cc fields are filled but hidden, so the recap
					// shows only the horses.
					TextView nbreJeu = dialog.findViewById(R.id.tv_val_nbre_jeu);
					TextView nbreJTv = dialog.findViewById(R.id.tv_nbre_jeu);
					nbreJTv.setVisibility(View.INVISIBLE);
					nbreJeu.setVisibility(View.INVISIBLE);
					nbreJeu.setText(nbreJeuEditText.getText().toString());
					TextView montantLabel = dialog.findViewById(R.id.tv_montant_total);
					montantLabel.setVisibility(View.GONE);
					TextView montantTotal = dialog.findViewById(R.id.tv_val_montant_total);
					montantTotal.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));
					montantTotal.setVisibility(View.GONE);
					TextView ccLabel = dialog.findViewById(R.id.tv_cc);
					ccLabel.setVisibility(View.GONE);
					TextView cc = dialog.findViewById(R.id.tv_val_cc);
					if (ModifQuinteElargiActivity.this.cc == 0)
						cc.setText("Non");
					if (ModifQuinteElargiActivity.this.cc == 1)
						cc.setText("Oui");
					cc.setVisibility(View.GONE);
					Button btnConfirmer = dialog.findViewById(R.id.btn_dialog_confirm);
					Button btnAnnuler = dialog.findViewById(R.id.btn_dialog_annuler);
					// Confirming the recap opens a second confirmation dialog. The request is sent
					// only from that one.
					btnConfirmer.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialogConfirmation = new Dialog(ModifQuinteElargiActivity.this, R.style.Dialog);
							dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
							dialogConfirmation.setCancelable(false);
							dialogConfirmation.setCanceledOnTouchOutside(false);
							dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
							dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>"
									+ getString(R.string.action_confirmer_modification) + "</font>"));
							TextView edt_confirmation_jeu = (TextView) dialogConfirmation
									.findViewById(R.id.edt_confirmation_jeu);
							edt_confirmation_jeu.setText(getString(R.string.msg_confirmation_modification));
							final ProgressBar progress = dialogConfirmation.findViewById(R.id.jeu_progress);
							final Button btnConfirmerModif = (Button) dialogConfirmation
									.findViewById(R.id.btn_dialog_confirm_jeu);
							final Button btnAnnulerModif = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);
							btnConfirmerModif.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The buttons of both dialogs are disabled and the progress
									// bar is shown, so repeated taps cannot send a second
									// modification while one is pending.
									btnConfirmerModif.setEnabled(false);
									btnAnnulerModif.setEnabled(false);
									progress.setVisibility(View.VISIBLE);

									btnConfirmer.setEnabled(false);
									btnAnnuler.setEnabled(false);

									int cc = ModifQuinteElargiActivity.this.cc;
									// Sends the bearer token, the id of the combination being
									// modified, the new list, an empty string and the account
									// phone. The reply comes back through modificationSuccess or
									// onFailureModification.
									new QuinteElargiPresenter(ModifQuinteElargiActivity.this, services, ModifQuinteElargiActivity.this).modifCombinaison(
											"Bearer " + Configuration.getToken(ModifQuinteElargiActivity.this).getId_token(),
											infosCombinaisonData.getId(), listeChevauxChoisi, "",
											Configuration.getAcces(ModifQuinteElargiActivity.this).getTelephone());
								}
							});

							// Cancelling the second dialog closes only that dialog; the recap
							// stays open.
							btnAnnulerModif.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialogConfirmation.dismiss();
								}
							});
							dialogConfirmation.show();
						}
					});

					btnAnnuler.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		programmeButton = findViewById(R.id.btn_programme);
		programmeButton.setVisibility(View.GONE);
		programmeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ProgrammeActivity opens only when the session holds a non-empty programme link;
				// otherwise a message explains the programme is not available.
				if(!Configuration.getSession(ModifQuinteElargiActivity.this).getProgrammeLink().equals("")) {
					Intent _intent = new Intent(ModifQuinteElargiActivity.this, ProgrammeActivity.class);
					_intent.putExtra("indice", "1");
					startActivity(_intent);
				}else
				Configuration.afficheMesssageDialog(ModifQuinteElargiActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");
			}
		});

		// Runner cells one to twenty-four. They are bound to runner numbers further down and each
		// gets a choixChevaux listener.
		cheval1TextView = findViewById(R.id.tv1);
		cheval2TextView = findViewById(R.id.tv2);
		cheval3TextView = findViewById(R.id.tv3);
		cheval4TextView = findViewById(R.id.tv4);
		cheval5TextView = findViewById(R.id.tv5);
		cheval6TextView = findViewById(R.id.tv6);
		cheval7TextView = findViewById(R.id.tv7);
		cheval8TextView = findViewById(R.id.tv8);
		cheval9TextView = findViewById(R.id.tv9);
		cheval10TextView = findViewById(R.id.tv10);
		cheval11TextView = findViewById(R.id.tv11);
		cheval12TextView = findViewById(R.id.tv12);
		cheval13TextView = findViewById(R.id.tv13);
		cheval14TextView = findViewById(R.id.tv14);
		cheval15TextView = findViewById(R.id.tv15);
		cheval16TextView = findViewById(R.id.tv16);
		cheval17TextView = findViewById(R.id.tv17);
		cheval18TextView = findViewById(R.id.tv18);
		cheval19TextView = findViewById(R.id.tv19);
		cheval20TextView = findViewById(R.id.tv20);
		cheval21TextView = findViewById(R.id.tv21);
		cheval22TextView = findViewById(R.id.tv22);
		cheval23TextView = findViewById(R.id.tv23);
		cheval24TextView = findViewById(R.id.tv24);

		ccImageView = findViewById(R.id.img_imgb_choix_cc);
		ccImageView.setVisibility(View.GONE);
		ccTextView = findViewById(R.id.tv_cc);
		ccTextView.setVisibility(View.GONE);
		ccTextView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				// The popup toggles cc. It is refused with a message only when cc is 1 and
				// blocageCC is nonzero.
				if (cc == 0 || blocageCC == 0) {

					boolean cc_deja_fini = true;
					// nbreChevauxChoisi here is the value from the last getChoix, not a fresh
					// count.
					if (nbreChevauxChoisi < minChevauxChoisi) {
						cc_deja_fini = false;
						Toast.makeText(ModifQuinteElargiActivity.this,
								"Vous devez dabord valider votre combinaison. Veuillez choisir au minimum " + minChevauxChoisi
										+ " chevaux.",
								Toast.LENGTH_SHORT).show();
					}

					dialog = new Dialog(ModifQuinteElargiActivity.this, R.style.Dialog);
					dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentView(R.layout.dialog_confirmation_cc);
					dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
					TextView edt_confirmation_jeu = dialog.findViewById(R.id.edt_confirmation_cc);
					if (cc == 0)
						edt_confirmation_jeu.setText(getString(R.string.action_confirmer_cc_message));
					else
						edt_confirmation_jeu.setText(getString(R.string.action_desactive_cc_message));
					Button btnConfirmer_ = dialog.findViewById(R.id.btn_dialog_confirm_cc);
					Button btnAnnuler_ = dialog.findViewById(R.id.btn_dialog_annuler_cc);

					// Confirming flips cc between 0 and 1 and swaps the icon. The stake field is
					// locked only when blocageCC is 1.
					btnConfirmer_.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (cc == 0) {
								cc = 1;
								if (blocageCC == 1)
									nbreJeuEditText.setEnabled(false);
								ccImageView.setImageResource(R.drawable.ic_cc_checked);
							} else if (cc == 1) {
								cc = 0;
								ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
							}
							dialog.dismiss();
						}
					});

					btnAnnuler_.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// With cc at 0 and too few horses, the dialog is built but not shown, so the
					// toast above is the only feedback. With cc at 1 it always shows, so cc can be
					// turned off.
					if ((cc_deja_fini && cc == 0) || cc == 1)
						dialog.show();
				} else
					Configuration.afficheMesssageDialog(ModifQuinteElargiActivity.this, "Combinaison compléte",
							"Votre combinaison ne peut plus être modifiée.");
			}
		});

		coutTotalTextView = findViewById(R.id.cout_total);
		coutTotalTextView.setText("Coût Total : ");
		coutTotalTextView.setVisibility(View.INVISIBLE);
		nbreJeuEditText = findViewById(R.id.nb_jeux);
		nbreJeuEditText.setVisibility(View.INVISIBLE);
		nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
		// Keeps the stake count valid as it is typed. setText inside afterTextChanged calls the
		// watcher again with "1", which passes, so the reset stops after one extra pass.
		nbreJeuEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// "0" is replaced by "1" rather than rejected. An over-limit value also goes back
				// to "1" after verifNbreJeu's toast.
				if (nbreJeuEditText.getText().toString().equals("0")) {
					nbreJeuEditText.setText("1");
					nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
				} else if (!verifNbreJeu()) {
					nbreJeuEditText.setText("1");
					nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// The slot array must be filled before the slot listeners below and before setChoix, which
		// both index it.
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

		for (int i = 0; i < 24; i++) {
			// Each slot listener captures its own index, which becomes positionCombinaison when
			// the slot is tapped.
			tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i], i));
		}

		if (listeChevauxNonPartantsDeclares != null)
			nonPartantsDeclares = listeChevauxNonPartantsDeclares;
		// A blank list splits into [""], so the marking loops below also compare against "".
		chevauxPartantsNonPartantsDeclares = nonPartantsDeclares.split(";");
		if (listeChevauxNonPartants != null)
			nonPartants = listeChevauxNonPartants;
		chevauxPartantsNonPartants = nonPartants.split(";");

		chevauxPartants = listeChevauxPartants.split(";");

		// If the declared list is non-empty, its length is subtracted from the runner count. For
		// example, 16 runners with "3;7" declared gives 14.
		chevauxPartantTextView = new TextView[chevauxPartants.length];
		if (!nonPartantsDeclares.equals(""))
			nbreChevauxPartants = chevauxPartants.length - chevauxPartantsNonPartantsDeclares.length;
		else
			nbreChevauxPartants = chevauxPartants.length;

		nbreChevauxAutorises = nbreChevauxPartants;
		// Each known code sets the background colour, the minimum horse count, the title and the
		// messages. An unknown code keeps the original horse count as the minimum and the layout
		// colour.
		if (infosCombinaisonData.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
			// A quinté may use 2 horses fewer than the counted runners: 14 runners allow 12.
			nbreChevauxAutorises -= 2;
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.quinte));
			minChevauxChoisi = 5;
			titreJeuTextView.setText("Quinté Simple & Élargi");
			msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.quarte));
			minChevauxChoisi = 4;
			titreJeuTextView.setText("Quarté Simple & Élargi");
			msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.tierce));
			minChevauxChoisi = 3;
			titreJeuTextView.setText("Tiercé Simple & Élargi");
			msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT")) {
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.couple));
			// The couplé and pari simple codes hide the cc controls again; those views were
			// already hidden earlier in onCreate.
			ccImageView.setVisibility(View.GONE);
			ccTextView.setVisibility(View.GONE);
			minChevauxChoisi = 2;
			titreJeuTextView.setText("Couplé Gagnant");
			msgSuccesJeu = "Votre jeu au couplé gagnant est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_PLACE")) {
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.couple));
			ccImageView.setVisibility(View.GONE);
			ccTextView.setVisibility(View.GONE);
			minChevauxChoisi = 2;
			titreJeuTextView.setText("Couplé Placé");
			msgSuccesJeu = "Votre jeu au couplé placé est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")) {
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.couple));
			ccImageView.setVisibility(View.GONE);
			ccTextView.setVisibility(View.GONE);
			minChevauxChoisi = 2;
			titreJeuTextView.setText("Couplé Gagnant Placé");
			msgSuccesJeu = "Votre jeu au couplé gagnant placé est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT")) {
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.pari_simple));
			ccImageView.setVisibility(View.GONE);
			ccTextView.setVisibility(View.GONE);
			minChevauxChoisi = 1;
			titreJeuTextView.setText("Pari Simple Gagnant");
			msgSuccesJeu = "Votre jeu au pari simple gagnant est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE")) {
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.pari_simple));
			ccImageView.setVisibility(View.GONE);
			ccTextView.setVisibility(View.GONE);
			minChevauxChoisi = 1;
			titreJeuTextView.setText("Pari Simple Placé");
			msgSuccesJeu = "Votre jeu au pari simple placé est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.pari_simple));
			ccImageView.setVisibility(View.GONE);
			ccTextView.setVisibility(View.GONE);
			minChevauxChoisi = 1;
			titreJeuTextView.setText("Pari Simple Gagnant Placé");
			msgSuccesJeu = "Votre jeu au pari simple gagnant placé est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
		} else if (infosCombinaisonData.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
			containJeuLinearLayout.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.color.multi));
			minChevauxChoisi = 4;
			titreJeuTextView.setText("Multi Simple");
			msgSuccesJeu = "Votre jeu au multi simple est enregistré avec succés !";
			msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
		}

		// Up to 24 runners are bound to views, one per runner cell.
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

		// Cells whose number is in the declared list get the declared non-runner drawable.
		for (int i = 0; i < chevauxPartants.length; i++)
			for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
				if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString())) {
					chevauxPartantTextView[i].setBackground(
							ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.drawable.forme_non_partant_declare));
				}
			}

		// This pass runs second, so a number present in both lists ends with the plain non-runner
		// drawable.
		for (int i = 0; i < chevauxPartants.length; i++)
			for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
				if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString())) {
					chevauxPartantTextView[i]
							.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this, R.drawable.forme_non_partant));
				}
			}

		// Choix des chevaux au clic
		cheval1TextView.setOnClickListener(choixChevaux(cheval1TextView));
		// All 24 runner cells get a listener, including those not bound to a runner; choixChevaux
		// ignores a cell whose text is empty.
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

		// setChoix runs last, after the slots are bound, and sets the count and list from the
		// original combination. It also hides the slots beyond that count.
		setChoix();

		// The keyboard is closed so it does not cover the grid when the screen opens.
		Configuration.fermerClavier(ModifQuinteElargiActivity.this, nbreJeuEditText);

	}

	@Override
	public void removeWait() {
		// Dismisses the confirmation dialog and whichever dialog the shared field holds.
		dialogConfirmation.dismiss();
		dialog.dismiss();
	}

	/**
	 * Builds the click handler for one runner cell. It passes the cell's number to
	 * choixCombinaison unless the combination is locked, the limit is reached, or the horse is on
	 * a non-runner list.
	 */
	View.OnClickListener choixChevaux(TextView cheval) {
		return new View.OnClickListener() {
			public void onClick(View view) {

				// Vérifier que le nombre maximum de chevaux n'est pas atteint
				if (!verifNbreMaxChevaux())
					return;

				// verifNbreMaxChevaux has just run getChoix, so the count compared with
				// nbreChevauxAutorises below is current.
				if (cc == 0 || blocageCC == 0) {

					// A cell with no number, or a count at or above the allowed total, stops the
					// pick. The toast appears only when the count equals the limit exactly.
					if (cheval.getText().toString().equals("")
							|| !(nbreChevauxChoisi < nbreChevauxAutorises)) {
						if (nbreChevauxChoisi == nbreChevauxAutorises)
							Toast.makeText(ModifQuinteElargiActivity.this,
									"Votre combinaison ne doit pas dépasser " + nbreChevauxAutorises + " chevaux.",
									Toast.LENGTH_SHORT).show();
						return;
					}

					// The declared list is searched first, so a number present in both lists gets
					// the declared non-runner message.
					boolean trouveNonPartantDeclare = false, trouveNonPartant = false;
					for (int i = 0; i < chevauxPartantsNonPartantsDeclares.length; i++)
						if (chevauxPartantsNonPartantsDeclares[i].equals(cheval.getText().toString())) {
							trouveNonPartantDeclare = true;
							break;
						}
					for (int i = 0; i < chevauxPartantsNonPartants.length; i++) {
						if (chevauxPartantsNonPartants[i].equals(cheval.getText().toString())) {
							trouveNonPartant = true;
							break;
						}
					}
					// Only a runner found in neither list reaches the slot. Non-runners get a
					// one-button popup in the shared dialog field.
					if (!trouveNonPartant && !trouveNonPartantDeclare)
						choixCombinaison(cheval.getText().toString());
					else if (trouveNonPartantDeclare) {
						// Alert Dialog mentionnant que c'est un non-partant
						// déclaré
						dialog = new Dialog(ModifQuinteElargiActivity.this, R.style.Dialog);
						dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setContentView(R.layout.dialog_message);
						dialog.setTitle(Html.fromHtml(
								"<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
						TextView edt_confirmation_jeu = dialog.findViewById(R.id.edt_confirmation_jeu);
						Button btnValider = dialog.findViewById(R.id.btn_dialog_confirm_jeu);
						edt_confirmation_jeu.setText("Le cheval numéro " + cheval.getText().toString()
								+ " est un non partant déclaré vous ne pouvez pas le jouer.");
						btnValider.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					} else if (trouveNonPartant) {
						// Alert Dialog mentionnant que c'est un non-partant
						dialog = new Dialog(ModifQuinteElargiActivity.this, R.style.Dialog);
						dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setContentView(R.layout.dialog_message);
						dialog.setTitle(Html.fromHtml(
								"<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
						TextView edt_confirmation_jeu = dialog.findViewById(R.id.edt_confirmation_jeu);
						Button btnValider = dialog.findViewById(R.id.btn_dialog_confirm_jeu);
						edt_confirmation_jeu.setText("Le cheval numéro " + cheval.getText().toString()
								+ " est un non partant vous ne pouvez pas le jouer.");
						btnValider.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				} else
					Configuration.afficheMesssageDialog(ModifQuinteElargiActivity.this, "Combinaison compléte",
							"Votre combinaison ne peut plus être modifiée.");
			}
		};
	}

	/**
	 * Builds the handler for one slot. The captured index becomes the cursor, so the next picked
	 * horse lands in this slot and replaces its number if it holds one.
	 */
	View.OnClickListener ecouteurCombinaison(TextView tvc, int indice) {
		return new View.OnClickListener() {
			public void onClick(View view) {
				positionCombinaison = indice;

				getChoix();
				// Below the minimum, the total label is cleared so no stale amount stays visible
				// while the combination is incomplete.
				if (nbreChevauxChoisi < minChevauxChoisi) {
					coutTotalTextView.setText("Coût Total : ");
				}

				for (int i = 0; i < 24; i++) {
					if (i == indice) {
						tvc.setBackground(ContextCompat.getDrawable(ModifQuinteElargiActivity.this,
								R.drawable.forme_choix_combinaison__vert));
					} else {
						tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
					}
				}
			}
		};
	}

	@Override
	public void showWait() {
	}

	@Override
	public void onFailure(String appErrorMessage) {
		// Failures from the presenter are shown as a short toast; the screen state is left as it
		// was.
		Toast.makeText(ModifQuinteElargiActivity.this, appErrorMessage, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onFailureModification(String appErrorMessage) {
		// A failed modification shows only a toast and does not close the dialogs.
		Toast.makeText(ModifQuinteElargiActivity.this, appErrorMessage, Toast.LENGTH_SHORT).show();
	}

	public void ouvrirMenu(View v) {
		// Both handlers pass the tapped view on to the shared helpers in Configuration.
		Configuration.ouvrirMenu(ModifQuinteElargiActivity.this, this, v);
	}

	public void partagerLe(View v) {
		Configuration.partagerLe(ModifQuinteElargiActivity.this, this, v);
	}

	/**
	 * Starts a drag from a slot on touch-down and makes that slot the cursor.
	 */
	private final class MyTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				ClipData data = ClipData.newPlainText("", "");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
				// The touched view is passed as the drag's local state, which is how the drop
				// handler finds the source slot to swap with.
				view.startDrag(data, shadowBuilder, view, 0);
				modifChoix(view);
				return true;
			} else {
				// Other touch actions return false, so they are not consumed here.
				return false;
			}
		}
	}

	/**
	 * Swaps the numbers of two slots when one is dropped onto another.
	 */
	private class MyDragListener implements View.OnDragListener {
		Drawable enterShape = getResources()
				.getDrawable(R.drawable.forme_choix_combinaison__vert);
		Drawable normalShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);

		@Override
		public boolean onDrag(View v, DragEvent event) {
			int action = event.getAction();
			switch (action) {
				case DragEvent.ACTION_DRAG_STARTED:
					// do nothing
					break;
				case DragEvent.ACTION_DRAG_ENTERED:
					break;
				case DragEvent.ACTION_DRAG_EXITED:
					break;
				// The target's text is saved first, so the two numbers can be exchanged without
				// losing either one.
				case DragEvent.ACTION_DROP:
					// Échange des numéros entre la case glissée et la case cible
					TextView vDr = (TextView) event.getLocalState();
					TextView img = (TextView) v;

					String imgS = img.getText().toString();

					img.setText(vDr.getText().toString());
					vDr.setText(imgS);

					// The dragged slot is made visible again after the swap.
					vDr.setVisibility(View.VISIBLE); // Show the dragged view

					// Sélectionner la case cible
					modifChoix(v);
					break;
				case DragEvent.ACTION_DRAG_ENDED:
					// do nothing
					break;
				// Unhandled actions, such as drag location updates, also make the dragged view
				// visible.
				default:
					((View) event.getLocalState()).setVisibility(View.VISIBLE); // Show the dragged view
					break;
			}
			// Returning true for every event, including ACTION_DRAG_STARTED, keeps this view
			// receiving the rest of the drag, including the drop.
			return true;
		}
	}
}
