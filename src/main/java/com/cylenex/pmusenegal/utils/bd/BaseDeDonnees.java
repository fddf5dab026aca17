/*
 * Stores and reads betting reference data, placed bets and payout reports in a local SQLite
 * database opened through DbAide. Two parallel sets of tables are used: plain ones (offre,
 * combinaison, jeu, rapport) and _plr ones (offre_plr, combinaison_plr, jeu_plr, course_plr,
 * rapport_plr). Each insert method copies model getters into a ContentValues keyed by the
 * column-name constants, writing one row per array element or per reported offer type. The query
 * methods hand back raw Cursors for the caller to read and close. The shared db field stays null
 * until ouvrir() is called, so ouvrir() must precede every other call that uses db, and fermer()
 * ends that use.
 */
package com.cylenex.pmusenegal.utils.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.JeuPlrData;
import com.cylenex.pmusenegal.models.Data.JeuSqlite;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.models.Data.RapportsData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;

public class BaseDeDonnees {
	/**
	 * Column names used as ContentValues keys and matched by the SQL strings below. Many PLR
	 * constants hold the same strings as their plain twins ("name", "horseCount", "gain1" and so
	 * on). The plain and _plr tables are therefore written with identical column names and differ
	 * only in the table name passed to insert.
	 */
	private static final String CLE_OFFRE = "id";
	private static final String CLE_JEU_COMBINAISON = "id_combinaison";
	private static final String CLE_OFFRE_NOM = "name";
	private static final String CLE_OFFRE_DESCRIPTION = "description";
	private static final String CLE_COMBINAISON = "combinaison";
	private static final String CLE_RAPPORT_ALR = "alr";
	private static final String CLE_OFFRE_QUANTITE = "horseCount";
	private static final String CLE_OFFRE_PRIX = "basePrice";
	private static final String CLE_OFFRE_TYPE = "offerType";
	private static final String CLE_OFFRE_CODE = "offerCode";
	private static final String CLE_OFFRE_PLR_NOM = "name";
	private static final String CLE_OFFRE_PLR_DESCRIPTION = "description";
	private static final String CLE_OFFRE_PLR_QUANTITE = "horseCount";
	private static final String CLE_OFFRE_PLR_PRIX = "basePrice";
	private static final String CLE_OFFRE_PLR_TYPE = "offerType";
	private static final String CLE_OFFRE_PLR_CODE = "offerCode";
	private static final String CLE_COMBINAISON_ID = "id";
	private static final String CLE_COMBINAISON_NOM = "name";
	private static final String CLE_COMBINAISON_CODE = "combinationCode";
	private static final String CLE_COMBINAISON_OFFRE_ID = "offerId";
	private static final String CLE_COMBINAISON_OFFRE_NOM = "offerName";
	private static final String CLE_COMBINAISON_PLR_ID = "id";
	private static final String CLE_COMBINAISON_PLR_NOM = "name";
	private static final String CLE_COMBINAISON_PLR_CODE = "combinationCode";
	private static final String CLE_COMBINAISON_PLR_OFFRE_ID = "offerId";
	private static final String CLE_COMBINAISON_PLR_OFFRE_NOM = "offerName";
	private static final String CLE_COURSE_PLR_DATE = "gameDate";
	private static final String CLE_COURSE_PLR_PROGRAM = "program";
	/**
	 * CLE_COURSE_PLR_ID_1 fills the row's own "id" column. CLE_COURSE_PLR_ID fills "plrProgramId",
	 * which is the column getInfosCoursesPlr filters on.
	 */
	private static final String CLE_COURSE_PLR_ID_1 = "id";
	private static final String CLE_COURSE_PLR_ID = "plrProgramId";
	private static final String CLE_COURSE_PLR_RAPPORTS = "nonRunner";
	private static final String CLE_COURSE_PLR_NBRE_CHEVAUX = "horseNumbers";
	private static final String CLE_COURSE_PLR_REUNION = "reunion";
	private static final String CLE_COURSE_PLR_COURSE = "course";
	private static final String CLE_COURSE_PLR_HIPPODROME = "stadium";
	private static final String CLE_COURSE_PLR_DEBUT_COURSE = "startTime";
	private static final String CLE_COURSE_PLR_FIN_COURSE = "endTime";
	private static final String CLE_COURSE_PLR_PRIX = "priceName";
	private static final String CLE_COURSE_PLR_NC = "nonDeclared";
	private static final String CLE_COURSE_PLR_STATUT = "status";
	private static final String CLE_COURSE_PLR_POSITIONS = "position";
	private static final String CLE_COURSE_PLR_FOURNISSEUR = "provider";
	private static final String CLE_COURSE_PLR_COMMENTAIRE = "comment";
	private static final String CLE_COURSE_PLR_JUMELE = "jumeleOrdre";
	private static final String CLE_JEU_ID_OFFRE = "id_offre";
	private static final String CLE_JEU_NOM_OFFRE = "name_offre";
	private static final String CLE_JEU_ID_COMBINAISON = "id_combinaison";
	private static final String CLE_JEU_NOM_COMBINAISON = "name_combinaison";
	private static final String CLE_JEU_NBRE_CHEVAUX = "nbreChevauxChoisis";
	private static final String CLE_JEU_VARIABLE = "variable";
	private static final String CLE_JEU_PRIX_BASE = "prixBase";
	private static final String CLE_JEU_MONTANT = "montantTotal";
	private static final String CLE_JEU_ETAT = "etat";
	private static final String CLE_JEU_CC = "cc";
	private static final String CLE_JEU_NBRE_JEU = "nbreJeu";
	private static final String CLE_JEU_ID = "id";
	private static final String CLE_JEU_DATE = "date";
	private static final String CLE_JEU_HEURE = "heure";
	private static final String CLE_JEUPLR_ID = "id";
	private static final String CLE_JEUPLR_ID_OFFRE = "id_offre";
	private static final String CLE_JEUPLR_NOM_OFFRE = "name_offre";
	private static final String CLE_JEUPLR_ID_COMBINAISON = "id_combinaison";
	private static final String CLE_JEUPLR_NOM_COMBINAISON = "name_combinaison";
	private static final String CLE_JEUPLR_COMBINAISON = "combinaison";
	private static final String CLE_JEUPLR_VARIABLE = "variable";
	private static final String CLE_JEUPLR_PRIX_BASE = "prixBase";
	private static final String CLE_JEUPLR_MONTANT_TOTAL = "montantTotal";
	private static final String CLE_JEUPLR_ETAT = "etat";
	private static final String CLE_JEUPLR_NBRE_JEU = "nbreJeu";
	private static final String CLE_JEUPLR_DATE = "date";
	private static final String CLE_JEUPLR_HEURE = "heure";
	/**
	 * The rapport tables have six generic gain slots (gain1 to gain6). What each slot means
	 * depends on the name_offre value of the row, as mapped in insererUnRapport and
	 * insererUnRapportPlr.
	 */
	private static final String CLE_RAPPORT_ID_SESSION = "id_session";
	private static final String CLE_RAPPORT_NOM_OFFRE = "name_offre";
	private static final String CLE_RAPPORT_GAIN_1 = "gain1";
	private static final String CLE_RAPPORT_GAIN_2 = "gain2";
	private static final String CLE_RAPPORT_GAIN_3 = "gain3";
	private static final String CLE_RAPPORT_GAIN_4 = "gain4";
	private static final String CLE_RAPPORT_GAIN_5 = "gain5";
	private static final String CLE_RAPPORT_GAIN_6 = "gain6";
	private static final String CLE_RAPPORT_PLR_ID_SESSION = "id_session";
	private static final String CLE_RAPPORT_PLR_NOM_OFFRE = "name_offre";
	private static final String CLE_RAPPORT_PLR_GAIN_1 = "gain1";
	private static final String CLE_RAPPORT_PLR_GAIN_2 = "gain2";
	private static final String CLE_RAPPORT_PLR_GAIN_3 = "gain3";
	private static final String CLE_RAPPORT_PLR_GAIN_4 = "gain4";
	private static final String CLE_RAPPORT_PLR_GAIN_5 = "gain5";
	private static final String CLE_RAPPORT_PLR_GAIN_6 = "gain6";
	private static final String CLE_RAPPORT_PLR_ALR = "alr";
	/**
	 * context is only handed to DbAide. db is assigned only in ouvrir(), so it is null before that
	 * call and every method that dereferences it would throw a NullPointerException.
	 */
	Context context;
	SQLiteDatabase db;
	DbAide dbAide;

	/**
	 * Only builds the helper and does not open the database. Callers must chain ouvrir(), for
	 * example new BaseDeDonnees(ctx).ouvrir(), before any insert, delete or query.
	 */
	public BaseDeDonnees(Context contexte) {
		context = contexte;
		dbAide = new DbAide(context);

	}

	/**
	 * Empties the plain offre, combinaison and jeu tables with one DELETE each. The rapport table
	 * is left as it is; TruncateRapport and the ALR variants clear it separately.
	 */
	public void Truncate() {
		db.execSQL("DELETE FROM offre");
		db.execSQL("DELETE FROM combinaison");
		db.execSQL("DELETE FROM jeu");
	}

	/**
	 * Same as Truncate for the _plr family, plus course_plr. rapport_plr is not cleared here.
	 */
	public void TruncatePlr() {
		db.execSQL("DELETE FROM offre_plr");
		db.execSQL("DELETE FROM combinaison_plr");
		db.execSQL("DELETE FROM jeu_plr");
		db.execSQL("DELETE FROM course_plr");
	}

	/**
	 * Inserts one jeu row per element and returns true once the loop finishes, which includes an
	 * empty array where nothing is written. The method returns false as soon as an insert result
	 * equals 0. No transaction wraps the loop, so rows inserted before that point remain.
	 */
	public boolean insererJeux(JeuData[] jeu) {

		for (int i = 0; i < jeu.length; i++) {
			ContentValues contentValues = new ContentValues();

			contentValues.put(CLE_JEU_ID, jeu[i].getId());
			// Offer id, offer name and combination name are stored as empty strings. getMesParis
			// later obtains the offer and combination names by joining on id_combinaison instead.
			contentValues.put(CLE_JEU_ID_OFFRE, "");
			contentValues.put(CLE_JEU_NOM_OFFRE, "");
			contentValues.put(CLE_JEU_ID_COMBINAISON, jeu[i].getCombinationId());
			contentValues.put(CLE_JEU_NOM_COMBINAISON, "");
			// The selected horses go into the "combinaison" column through the shared
			// CLE_COMBINAISON key.
			contentValues.put(CLE_COMBINAISON, jeu[i].getSelectedHorse());
			contentValues.put(CLE_JEU_NBRE_CHEVAUX, jeu[i].getSelectedHorseCount());
			contentValues.put(CLE_JEU_VARIABLE, jeu[i].getSelectedXHorse());
			contentValues.put(CLE_JEU_MONTANT, jeu[i].getAmount());
			contentValues.put(CLE_JEU_PRIX_BASE, jeu[i].getBasePrice());
			// Every row written by this method gets etat "1", whatever the source object holds.
			contentValues.put(CLE_JEU_ETAT, "1");
			contentValues.put(CLE_JEU_CC, jeu[i].getCc());
			contentValues.put(CLE_JEU_NBRE_JEU, jeu[i].getGameCount());
			// The date and heure columns both receive the same getCreationDate() value, so any
			// split into day and time must happen when the row is read.
			contentValues.put(CLE_JEU_DATE, jeu[i].getCreationDate());
			contentValues.put(CLE_JEU_HEURE, jeu[i].getCreationDate());
			long result = db.insert("jeu", null, contentValues);
			if (result == 0)
				return false;
		}
		return true;
	}

	/**
	 * Follows the insererJeux pattern for jeu_plr, with the same empty offer and name columns and
	 * etat "1". It does not write the nbreChevauxChoisis or cc columns.
	 */
	public boolean insererJeuxPlr(JeuPlrData[] jeu) {

		for (int i = 0; i < jeu.length; i++) {
			ContentValues contentValues = new ContentValues();

			contentValues.put(CLE_JEUPLR_ID, jeu[i].getId());
			contentValues.put(CLE_JEUPLR_ID_OFFRE, "");
			contentValues.put(CLE_JEUPLR_NOM_OFFRE, "");
			contentValues.put(CLE_JEUPLR_ID_COMBINAISON, jeu[i].getCombinationId());
			contentValues.put(CLE_JEUPLR_NOM_COMBINAISON, "");
			contentValues.put(CLE_JEUPLR_COMBINAISON, jeu[i].getSelectedHorse());
			contentValues.put(CLE_JEUPLR_VARIABLE, jeu[i].getSelectedXHorse());
			contentValues.put(CLE_JEUPLR_MONTANT_TOTAL, jeu[i].getAmount());
			contentValues.put(CLE_JEUPLR_PRIX_BASE, jeu[i].getBasePrice());
			contentValues.put(CLE_JEUPLR_ETAT, "1");
			contentValues.put(CLE_JEUPLR_NBRE_JEU, jeu[i].getGameCount());
			contentValues.put(CLE_JEUPLR_DATE, jeu[i].getCreationDate());
			contentValues.put(CLE_JEUPLR_HEURE, jeu[i].getCreationDate());

			long result = db.insert("jeu_plr", null, contentValues);
			if (result == 0)
				return false;
		}
		return true;
	}

	/**
	 * Copies every field of one JeuSqlite into jeu unchanged, etat included. It returns false only
	 * when the insert result equals 0.
	 */
	public boolean insererUnJeu(JeuSqlite jeu) {
		ContentValues contentValues = new ContentValues();

		contentValues.put(CLE_JEU_ID, jeu.getId());
		contentValues.put(CLE_JEU_ID_OFFRE, jeu.getId_offre());
		contentValues.put(CLE_JEU_NOM_OFFRE, jeu.getName_offre());
		contentValues.put(CLE_JEU_ID_COMBINAISON, jeu.getId_combinaison());
		contentValues.put(CLE_JEU_NOM_COMBINAISON, jeu.getName_combinaison());
		contentValues.put(CLE_COMBINAISON, jeu.getCombinaison());
		contentValues.put(CLE_JEU_NBRE_CHEVAUX, jeu.getNbreChevauxChoisis());
		contentValues.put(CLE_JEU_VARIABLE, jeu.getVariable());
		contentValues.put(CLE_JEU_MONTANT, jeu.getMontantTotal());
		contentValues.put(CLE_JEU_PRIX_BASE, jeu.getPrixBase());
		contentValues.put(CLE_JEU_ETAT, jeu.getEtat());
		contentValues.put(CLE_JEU_CC, jeu.getCc());
		contentValues.put(CLE_JEU_NBRE_JEU, jeu.getNbreJeu());
		contentValues.put(CLE_JEU_DATE, jeu.getDate());
		contentValues.put(CLE_JEU_HEURE, jeu.getHeure());

		long result = db.insert("jeu", null, contentValues);
		if (result == 0)
			return false;
		return true;
	}

	/**
	 * Writes one JeuSqlite into jeu_plr. Unlike insererJeuxPlr, it also writes nbreChevauxChoisis
	 * and cc through the plain CLE_JEU_ constants, whose strings are the column names used here.
	 */
	public boolean insererUnJeuPlr(JeuSqlite jeu) {
		ContentValues contentValues = new ContentValues();

		contentValues.put(CLE_JEUPLR_ID, jeu.getId());
		contentValues.put(CLE_JEUPLR_ID_OFFRE, jeu.getId_offre());
		contentValues.put(CLE_JEUPLR_NOM_OFFRE, jeu.getName_offre());
		contentValues.put(CLE_JEUPLR_ID_COMBINAISON, jeu.getId_combinaison());
		contentValues.put(CLE_JEUPLR_NOM_COMBINAISON, jeu.getName_combinaison());
		contentValues.put(CLE_JEUPLR_COMBINAISON, jeu.getCombinaison());
		contentValues.put(CLE_JEU_NBRE_CHEVAUX, jeu.getNbreChevauxChoisis());
		contentValues.put(CLE_JEUPLR_VARIABLE, jeu.getVariable());
		contentValues.put(CLE_JEUPLR_MONTANT_TOTAL, jeu.getMontantTotal());
		contentValues.put(CLE_JEUPLR_PRIX_BASE, jeu.getPrixBase());
		contentValues.put(CLE_JEUPLR_ETAT, jeu.getEtat());
		contentValues.put(CLE_JEU_CC, jeu.getCc());
		contentValues.put(CLE_JEUPLR_NBRE_JEU, jeu.getNbreJeu());
		contentValues.put(CLE_JEUPLR_DATE, jeu.getDate());
		contentValues.put(CLE_JEUPLR_HEURE, jeu.getHeure());

		long result = db.insert("jeu_plr", null, contentValues);
		if (result == 0)
			return false;
		return true;
	}

	/**
	 * Writes up to nine rapport rows for one report, one for each offer type whose gate field is
	 * non-null, each tagged with the session id and the given alr. Example: a report carrying only
	 * Tiercé amounts gives one row with name_offre "Tiercé", gain1 set to the order amount, gain2
	 * set to the mess amount, and gain3 to gain6 set to "0".
	 */
	public boolean insererUnRapport(RapportsData rapport, String alr) {
		// A single ContentValues is reused by every block. Each block puts all nine keys
		// (id_session, alr, name_offre, gain1 to gain6), so every insert overwrites all values
		// left by the previous block.
		ContentValues contentValues = new ContentValues();
		// The Pari Simple row is gated on pA, which is stored in gain2, rather than on pg in
		// gain1. A report with pg set but pA null writes no Pari Simple row.
		if (rapport != null && rapport.getGainPariSimple() != null && rapport.getGainPariSimple().getpA() != null) {
			contentValues.put(CLE_RAPPORT_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_ALR, alr);
			contentValues.put(CLE_RAPPORT_NOM_OFFRE, "Pari Simple");
			contentValues.put(CLE_RAPPORT_GAIN_1, rapport.getGainPariSimple().getPg());
			contentValues.put(CLE_RAPPORT_GAIN_2, rapport.getGainPariSimple().getpA());
			contentValues.put(CLE_RAPPORT_GAIN_3, rapport.getGainPariSimple().getpB());
			contentValues.put(CLE_RAPPORT_GAIN_4, rapport.getGainPariSimple().getpC());
			// Slots this offer type does not use are filled with the string "0", so every row has
			// all six gains set.
			contentValues.put(CLE_RAPPORT_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_GAIN_6, "0");
			long result = db.insert("rapport", null, contentValues);
			if (result == 0)
				return false;
		}

		// Multi row: gain1 to gain4 hold the multi4 to multi7 amounts in order, gated on multi4
		// being non-null.
		if (rapport != null && rapport.getGainMulti() != null && rapport.getGainMulti().getMulti4() != null) {
			contentValues.put(CLE_RAPPORT_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_ALR, alr);
			contentValues.put(CLE_RAPPORT_NOM_OFFRE, "Multi 4 à 7");
			contentValues.put(CLE_RAPPORT_GAIN_1, rapport.getGainMulti().getMulti4());
			contentValues.put(CLE_RAPPORT_GAIN_2, rapport.getGainMulti().getMulti5());
			contentValues.put(CLE_RAPPORT_GAIN_3, rapport.getGainMulti().getMulti6());
			contentValues.put(CLE_RAPPORT_GAIN_4, rapport.getGainMulti().getMulti7());
			contentValues.put(CLE_RAPPORT_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_GAIN_6, "0");
			long result = db.insert("rapport", null, contentValues);
			if (result == 0)
				return false;
		}

		// Quinté is the only offer type that fills all six slots: order, mess, then the quarté,
		// tiercé, couplé and simple amounts.
		if (rapport != null && rapport.getGainQuinte() != null && rapport.getGainQuinte().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_ALR, alr);
			contentValues.put(CLE_RAPPORT_NOM_OFFRE, "Quinté");
			contentValues.put(CLE_RAPPORT_GAIN_1, rapport.getGainQuinte().getOrderAmount());
			contentValues.put(CLE_RAPPORT_GAIN_2, rapport.getGainQuinte().getMessAmount());
			contentValues.put(CLE_RAPPORT_GAIN_3, rapport.getGainQuinte().getComingQuarte());
			contentValues.put(CLE_RAPPORT_GAIN_4, rapport.getGainQuinte().getComingTierce());
			contentValues.put(CLE_RAPPORT_GAIN_5, rapport.getGainQuinte().getComingCouple());
			contentValues.put(CLE_RAPPORT_GAIN_6, rapport.getGainQuinte().getComingSimple());
			long result = db.insert("rapport", null, contentValues);
			if (result == 0)
				return false;
		}

		// Quinté+ stores order, mess and bonus amounts in gain1 to gain3.
		if (rapport != null && rapport.getGainQuintePlus() != null
				&& rapport.getGainQuintePlus().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_ALR, alr);
			contentValues.put(CLE_RAPPORT_NOM_OFFRE, "Quinté+");
			contentValues.put(CLE_RAPPORT_GAIN_1, rapport.getGainQuintePlus().getOrderAmount());
			contentValues.put(CLE_RAPPORT_GAIN_2, rapport.getGainQuintePlus().getMessAmount());
			contentValues.put(CLE_RAPPORT_GAIN_3, rapport.getGainQuintePlus().getBonusAmount());
			contentValues.put(CLE_RAPPORT_GAIN_4, "0");
			contentValues.put(CLE_RAPPORT_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_GAIN_6, "0");
			long result = db.insert("rapport", null, contentValues);
			if (result == 0)
				return false;
		}

		// Quarté stores order, mess, then the tiercé, couplé and simple amounts, which leaves only
		// gain6 at "0".
		if (rapport != null && rapport.getGainQuarte() != null && rapport.getGainQuarte().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_ID_SESSION,
					rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_ALR, alr);
			contentValues.put(CLE_RAPPORT_NOM_OFFRE, "Quarté");
			contentValues.put(CLE_RAPPORT_GAIN_1,
					rapport.getGainQuarte().getOrderAmount());
			contentValues.put(CLE_RAPPORT_GAIN_2,
					rapport.getGainQuarte().getMessAmount());
			contentValues.put(CLE_RAPPORT_GAIN_3,
					rapport.getGainQuarte().getComingTierce());
			contentValues.put(CLE_RAPPORT_GAIN_4,
					rapport.getGainQuarte().getComingCouple());
			contentValues.put(CLE_RAPPORT_GAIN_5,
					rapport.getGainQuarte().getComingSimple());
			contentValues.put(CLE_RAPPORT_GAIN_6, "0");
			long result = db.insert("rapport", null, contentValues);
			if (result == 0)
				return false;
		}

		if (rapport != null && rapport.getGainQuartePlus() != null
				&& rapport.getGainQuartePlus().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_ID_SESSION,
					rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_ALR, alr);
			contentValues.put(CLE_RAPPORT_NOM_OFFRE, "Quarté+");
			contentValues.put(CLE_RAPPORT_GAIN_1,
					rapport.getGainQuartePlus().getOrderAmount());
			contentValues.put(CLE_RAPPORT_GAIN_2,
					rapport.getGainQuartePlus().getMessAmount());
			contentValues.put(CLE_RAPPORT_GAIN_3,
					rapport.getGainQuartePlus().getBonusAmount());
			contentValues.put(CLE_RAPPORT_GAIN_4, "0");
			contentValues.put(CLE_RAPPORT_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_GAIN_6, "0");
			long result = db.insert("rapport", null, contentValues);
			if (result == 0)
				return false;
		}

		// Tiercé uses only gain1 (order) and gain2 (mess).
		if (rapport != null && rapport.getGainTierce() != null && rapport.getGainTierce().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_ID_SESSION,
					rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_ALR, alr);
			contentValues.put(CLE_RAPPORT_NOM_OFFRE, "Tiercé");
			contentValues.put(CLE_RAPPORT_GAIN_1,
					rapport.getGainTierce().getOrderAmount());
			contentValues.put(CLE_RAPPORT_GAIN_2,
					rapport.getGainTierce().getMessAmount());
			contentValues.put(CLE_RAPPORT_GAIN_3, "0");
			contentValues.put(CLE_RAPPORT_GAIN_4, "0");
			contentValues.put(CLE_RAPPORT_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_GAIN_6, "0");
			long result = db.insert("rapport", null, contentValues);
			if (result == 0)
				return false;
		}

		// Couplé is gated on cg, the amount stored in gain1, followed by the cpA, cpB and cpC
		// amounts.
		if (rapport != null && rapport.getGainCoupleForm() != null && rapport.getGainCoupleForm().getCg() != null) {
			contentValues.put(CLE_RAPPORT_ID_SESSION,
					rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_ALR, alr);
			contentValues.put(CLE_RAPPORT_NOM_OFFRE, "Couplé");
			contentValues.put(CLE_RAPPORT_GAIN_1,
					rapport.getGainCoupleForm().getCg());
			contentValues.put(CLE_RAPPORT_GAIN_2,
					rapport.getGainCoupleForm().getCpA());
			contentValues.put(CLE_RAPPORT_GAIN_3,
					rapport.getGainCoupleForm().getCpB());
			contentValues.put(CLE_RAPPORT_GAIN_4,
					rapport.getGainCoupleForm().getCpC());
			contentValues.put(CLE_RAPPORT_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_GAIN_6, "0");
			long result = db.insert("rapport", null, contentValues);
			if (result == 0)
				return false;
		}

		// CoupléPrime is gated on sgAmount, followed by the three cp*p amounts in gain2 to gain4.
		if (rapport != null && rapport.getGainCouplePrime() != null
				&& rapport.getGainCouplePrime().getSgAmount() != null) {
			contentValues.put(CLE_RAPPORT_ID_SESSION,
					rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_ALR, alr);
			contentValues.put(CLE_RAPPORT_NOM_OFFRE, "CoupléPrime");
			contentValues.put(CLE_RAPPORT_GAIN_1,
					rapport.getGainCouplePrime().getSgAmount());
			contentValues.put(CLE_RAPPORT_GAIN_2,
					rapport.getGainCouplePrime().getCpApAmount());
			contentValues.put(CLE_RAPPORT_GAIN_3,
					rapport.getGainCouplePrime().getCpBpAmount());
			contentValues.put(CLE_RAPPORT_GAIN_4,
					rapport.getGainCouplePrime().getCpCpAmount());
			contentValues.put(CLE_RAPPORT_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_GAIN_6, "0");
			long result = db.insert("rapport", null, contentValues);
			if (result == 0)
				return false;
		}

		// Also reached when rapport is null or no gate field is set. In that case nothing is
		// inserted and the method still returns true.
		return true;
	}

	/**
	 * Same slot mapping as insererUnRapport, but it writes to rapport_plr and covers seven offer
	 * types. It has no Pari Simple or Multi blocks, so those gains in the report are ignored here.
	 */
	public boolean insererUnRapportPlr(RapportsData rapport, String alr) {
		// Shared across all blocks just as in insererUnRapport. Each block sets all nine keys, so
		// no value from one offer type carries into the next row.
		ContentValues contentValues = new ContentValues();
		if (rapport != null && rapport.getGainQuinte() != null && rapport.getGainQuinte().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_PLR_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_PLR_ALR, alr);
			contentValues.put(CLE_RAPPORT_PLR_NOM_OFFRE, "Quinté");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_1, rapport.getGainQuinte().getOrderAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_2, rapport.getGainQuinte().getMessAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_3, rapport.getGainQuinte().getComingQuarte());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_4, rapport.getGainQuinte().getComingTierce());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_5, rapport.getGainQuinte().getComingCouple());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_6, rapport.getGainQuinte().getComingSimple());
			long result = db.insert("rapport_plr", null, contentValues);
			if (result == 0)
				return false;
		}

		if (rapport != null && rapport.getGainQuintePlus() != null
				&& rapport.getGainQuintePlus().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_PLR_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_PLR_ALR, alr);
			contentValues.put(CLE_RAPPORT_PLR_NOM_OFFRE, "Quinté+");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_1, rapport.getGainQuintePlus().getOrderAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_2, rapport.getGainQuintePlus().getMessAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_3, rapport.getGainQuintePlus().getBonusAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_4, "0");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_6, "0");
			long result = db.insert("rapport_plr", null, contentValues);
			if (result == 0)
				return false;
		}

		// The Quarté mapping matches the plain table: order, mess, tiercé, couplé and simple
		// amounts, with gain6 at "0".
		if (rapport != null && rapport.getGainQuarte() != null && rapport.getGainQuarte().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_PLR_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_PLR_ALR, alr);
			contentValues.put(CLE_RAPPORT_PLR_NOM_OFFRE, "Quarté");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_1, rapport.getGainQuarte().getOrderAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_2, rapport.getGainQuarte().getMessAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_3, rapport.getGainQuarte().getComingTierce());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_4, rapport.getGainQuarte().getComingCouple());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_5, rapport.getGainQuarte().getComingSimple());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_6, "0");
			long result = db.insert("rapport_plr", null, contentValues);
			if (result == 0)
				return false;
		}

		if (rapport != null && rapport.getGainQuartePlus() != null
				&& rapport.getGainQuartePlus().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_PLR_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_PLR_ALR, alr);
			contentValues.put(CLE_RAPPORT_PLR_NOM_OFFRE, "Quarté+");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_1, rapport.getGainQuartePlus().getOrderAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_2, rapport.getGainQuartePlus().getMessAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_3, rapport.getGainQuartePlus().getBonusAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_4, "0");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_6, "0");
			long result = db.insert("rapport_plr", null, contentValues);
			if (result == 0)
				return false;
		}

		if (rapport != null && rapport.getGainTierce() != null && rapport.getGainTierce().getOrderAmount() != null) {
			contentValues.put(CLE_RAPPORT_PLR_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_PLR_ALR, alr);
			contentValues.put(CLE_RAPPORT_PLR_NOM_OFFRE, "Tiercé");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_1, rapport.getGainTierce().getOrderAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_2, rapport.getGainTierce().getMessAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_3, "0");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_4, "0");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_6, "0");

			long result = db.insert("rapport_plr", null, contentValues);
			if (result == 0)
				return false;
		}

		if (rapport != null && rapport.getGainCoupleForm() != null && rapport.getGainCoupleForm().getCg() != null) {
			contentValues.put(CLE_RAPPORT_PLR_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_PLR_ALR, alr);
			contentValues.put(CLE_RAPPORT_PLR_NOM_OFFRE, "Couplé");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_1, rapport.getGainCoupleForm().getCg());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_2, rapport.getGainCoupleForm().getCpA());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_3, rapport.getGainCoupleForm().getCpB());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_4, rapport.getGainCoupleForm().getCpC());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_6, "0");
			long result = db.insert("rapport_plr", null, contentValues);
			if (result == 0)
				return false;
		}

		if (rapport != null && rapport.getGainCouplePrime() != null
				&& rapport.getGainCouplePrime().getSgAmount() != null) {
			contentValues.put(CLE_RAPPORT_PLR_ID_SESSION, rapport.getGameSessionId());
			contentValues.put(CLE_RAPPORT_PLR_ALR, alr);
			contentValues.put(CLE_RAPPORT_PLR_NOM_OFFRE, "CoupléPrime");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_1, rapport.getGainCouplePrime().getSgAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_2, rapport.getGainCouplePrime().getCpApAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_3, rapport.getGainCouplePrime().getCpBpAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_4, rapport.getGainCouplePrime().getCpCpAmount());
			contentValues.put(CLE_RAPPORT_PLR_GAIN_5, "0");
			contentValues.put(CLE_RAPPORT_PLR_GAIN_6, "0");
			long result = db.insert("rapport_plr", null, contentValues);
			if (result == 0)
				return false;
		}

		return true;
	}

	/**
	 * Despite the singular name, this inserts every element of the array into combinaison. It
	 * stops with false at the first insert result of 0, and an empty array returns true without
	 * writing anything.
	 */
	public boolean insererUneCombinaison(CombinaisonData[] combinaison) {
		for (int i = 0; i < combinaison.length; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(CLE_COMBINAISON_ID, combinaison[i].getId());
			contentValues.put(CLE_COMBINAISON_CODE, combinaison[i].getCombinationCode());
			contentValues.put(CLE_COMBINAISON_NOM, combinaison[i].getName());
			contentValues.put(CLE_COMBINAISON_OFFRE_ID, combinaison[i].getOfferId());
			contentValues.put(CLE_COMBINAISON_OFFRE_NOM, combinaison[i].getOfferName());
			long result = db.insert("combinaison", null, contentValues);
			if (result == 0)
				return false;
		}
		return true;
	}

	/**
	 * Same row layout as insererUneCombinaison, written to combinaison_plr. getMesParisPlr joins
	 * on the id stored here.
	 */
	public boolean insererUneCombinaisonPlr(CombinaisonData[] combinaison) {
		for (int i = 0; i < combinaison.length; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(CLE_COMBINAISON_PLR_ID, combinaison[i].getId());
			contentValues.put(CLE_COMBINAISON_PLR_CODE, combinaison[i].getCombinationCode());
			contentValues.put(CLE_COMBINAISON_PLR_NOM, combinaison[i].getName());
			contentValues.put(CLE_COMBINAISON_PLR_OFFRE_ID, combinaison[i].getOfferId());
			contentValues.put(CLE_COMBINAISON_PLR_OFFRE_NOM, combinaison[i].getOfferName());
			long result = db.insert("combinaison_plr", null, contentValues);
			if (result == 0)
				return false;
		}
		return true;
	}

	/**
	 * Writes one course_plr row per session. Both the row's id and its plrProgramId are stored,
	 * and getInfosCoursesPlr looks rows up by plrProgramId.
	 */
	public boolean insererUneCoursePlr(SessionPlrData[] course) {
		for (int i = 0; i < course.length; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(CLE_COURSE_PLR_ID_1, course[i].getId());
			contentValues.put(CLE_COURSE_PLR_DATE, course[i].getGameDate());
			contentValues.put(CLE_COURSE_PLR_PROGRAM, course[i].getProgram());
			contentValues.put(CLE_COURSE_PLR_ID, course[i].getPlrProgramId());
			// The nonRunner value goes into the column named by CLE_COURSE_PLR_RAPPORTS.
			contentValues.put(CLE_COURSE_PLR_RAPPORTS, course[i].getNonRunner());
			contentValues.put(CLE_COURSE_PLR_NBRE_CHEVAUX, course[i].getHorseNumbers());
			contentValues.put(CLE_COURSE_PLR_REUNION, course[i].getReunion());
			contentValues.put(CLE_COURSE_PLR_COURSE, course[i].getCourse());
			contentValues.put(CLE_COURSE_PLR_HIPPODROME, course[i].getStadium());
			contentValues.put(CLE_COURSE_PLR_DEBUT_COURSE, course[i].getStartTime());
			contentValues.put(CLE_COURSE_PLR_FIN_COURSE, course[i].getEndTime());
			contentValues.put(CLE_COURSE_PLR_PRIX, course[i].getPriceName());
			contentValues.put(CLE_COURSE_PLR_NC, course[i].getNonDeclared());
			contentValues.put(CLE_COURSE_PLR_STATUT, course[i].getStatus());
			contentValues.put(CLE_COURSE_PLR_POSITIONS, course[i].getPosition());
			contentValues.put(CLE_COURSE_PLR_FOURNISSEUR, course[i].getProvider());
			contentValues.put(CLE_COURSE_PLR_COMMENTAIRE, course[i].getComment());
			contentValues.put(CLE_COURSE_PLR_JUMELE, course[i].getJumeleOrdre());
			long result = db.insert("course_plr", null, contentValues);
			if (result == 0)
				return false;
		}
		return true;
	}

	/**
	 * Inserts every offer into offre. getInfosOffre later finds rows by the offerCode written
	 * here.
	 */
	public boolean insererUneOffre(OffreData[] offre) {

		for (int i = 0; i < offre.length; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(CLE_OFFRE, offre[i].getId());
			contentValues.put(CLE_OFFRE_NOM, offre[i].getName());
			contentValues.put(CLE_OFFRE_DESCRIPTION, offre[i].getDescription());
			contentValues.put(CLE_OFFRE_QUANTITE, offre[i].getHorseCount());
			contentValues.put(CLE_OFFRE_PRIX, offre[i].getBasePrice());
			contentValues.put(CLE_OFFRE_TYPE, offre[i].getOfferType());
			contentValues.put(CLE_OFFRE_CODE, offre[i].getOfferCode());
			long result = db.insert("offre", null, contentValues);
			if (result == 0)
				return false;
		}
		return true;
	}

	/**
	 * Writes to offre_plr. The id key comes from the plain CLE_OFFRE constant, whose string
	 * matches the column used by the PLR layout.
	 */
	public boolean insererUneOffrePlr(OffreData[] offre) {

		for (int i = 0; i < offre.length; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(CLE_OFFRE, offre[i].getId());
			contentValues.put(CLE_OFFRE_PLR_NOM, offre[i].getName());
			contentValues.put(CLE_OFFRE_PLR_DESCRIPTION, offre[i].getDescription());
			contentValues.put(CLE_OFFRE_PLR_QUANTITE, offre[i].getHorseCount());
			contentValues.put(CLE_OFFRE_PLR_PRIX, offre[i].getBasePrice());
			contentValues.put(CLE_OFFRE_PLR_TYPE, offre[i].getOfferType());
			contentValues.put(CLE_OFFRE_PLR_CODE, offre[i].getOfferCode());
			long result = db.insert("offre_plr", null, contentValues);
			if (result == 0)
				return false;
		}
		return true;
	}

	/**
	 * Each single-table clear below removes every row of one table and leaves the others
	 * untouched.
	 */
	public void TruncateCombinaison() {
		db.execSQL("DELETE FROM combinaison");
	}

	public void TruncateJeu() {
		db.execSQL("DELETE FROM jeu");
	}

	public void TruncateJeuPlr() {
		db.execSQL("DELETE FROM jeu_plr");
	}

	public void TruncateOffre() {
		db.execSQL("DELETE FROM offre");
	}

	public void TruncateRapport() {
		db.execSQL("DELETE FROM rapport");
	}

	/**
	 * Removes only the rapport rows whose alr equals the literal value. Rows with other alr
	 * values, and all of rapport_plr, stay in place.
	 */
	public void TruncateRapportALR1() {
		db.execSQL("DELETE FROM rapport where alr='ALR1'");
	}

	public void TruncateRapportALR2() {
		db.execSQL("DELETE FROM rapport where alr='ALR2'");
	}

	public void TruncateRapportALR3() {
		db.execSQL("DELETE FROM rapport where alr='ALR3'");
	}

	/**
	 * Closes the database taken in ouvrir(). Any later call needs ouvrir() again, because db still
	 * points at the closed instance.
	 */
	public void fermer() {
		db.close();

	}

	/**
	 * args must hold exactly one value, the combinationCode bound to the single placeholder. The
	 * returned Cursor stays open until the caller closes it.
	 */
	public Cursor getInfosCombinaison(String[] args) {
		Cursor c = db.rawQuery("select  * from combinaison where  combinationCode=? ", args);
		return c;
	}

	public Cursor getInfosCombinaisonPlr(String[] args) {
		Cursor c = db.rawQuery("select  * from combinaison_plr where  combinationCode=? ", args);
		return c;
	}

	/**
	 * args holds the plrProgramId to match. This matches the plrProgramId column, not the row id.
	 */
	public Cursor getInfosCoursesPlr(String[] args) {
		Cursor c = db.rawQuery("select  * from course_plr where  plrProgramId=? ", args);
		return c;
	}

	/**
	 * Looks up offre rows by offerCode, with a one-element args array.
	 */
	public Cursor getInfosOffre(String[] args) {
		Cursor c = db.rawQuery("select  * from offre where  offerCode=? ", args);
		return c;

	}

	public Cursor getInfosOffrePlr(String[] args) {
		Cursor c = db.rawQuery("select  * from offre_plr where  offerCode=? ", args);
		return c;

	}

	/**
	 * Inner join: a jeu row appears only if its id_combinaison matches a combinaison id. Example:
	 * a bet with id_combinaison 5 is returned only while combinaison holds a row with id 5, so
	 * running TruncateCombinaison hides all bets until combinations are reloaded.
	 */
	public Cursor getMesParis() {
		Cursor c = db.rawQuery(
				"select  j.*,c.offerName,c.name from jeu j,combinaison c where j.id_combinaison=c.id ", null);
		return c;
	}

	/**
	 * Same join over jeu_plr and combinaison_plr. Clearing combinaison_plr hides every PLR bet
	 * from this query.
	 */
	public Cursor getMesParisPlr() {
		Cursor c = db.rawQuery(
				"select  j.*,c.offerName,c.name from jeu_plr j,combinaison_plr c where j.id_combinaison=c.id ", null);
		return c;
	}

	/**
	 * Always yields one row whose single column, nbre, holds the count, which is 0 for an empty
	 * table. The caller must move to the first row before reading it.
	 */
	public Cursor getNbreCombinaison() {
		Cursor c = db.rawQuery("select  count(*) nbre from combinaison ", null);
		return c;
	}

	public Cursor getNbreCombinaisonPlr() {
		Cursor c = db.rawQuery("select  count(*) nbre from combinaison_plr ", null);
		return c;
	}

	public Cursor getNbreOffre() {
		Cursor c = db.rawQuery("select  count(*) nbre from offre ", null);
		return c;

	}

	public Cursor getNbreOffrePlr() {
		Cursor c = db.rawQuery("select  count(*) nbre from offre_plr ", null);
		return c;

	}

	/**
	 * args order matters: args[0] is the alr and args[1] is the session id. For example, {"ALR1",
	 * "42"} selects rows with alr ALR1 for session 42.
	 */
	public Cursor getRapport(String[] args) {
		Cursor c = db.rawQuery("select * from rapport where  alr=? and id_session=?", args);
		return c;
	}

	/**
	 * Same two-value argument order as getRapport, applied to rapport_plr.
	 */
	public Cursor getRapportPlr(String[] args) {
		Cursor c = db.rawQuery("select  * from rapport_plr where  alr=? and id_session=?", args);
		return c;
	}

	/**
	 * Sets the shared db field from the helper's writable database and returns this, so
	 * construction and opening can be chained.
	 */
	public BaseDeDonnees ouvrir() {
		db = dbAide.getWritableDatabase();
		return this;
	}

	/**
	 * Builds the WHERE clause by concatenating the numeric id. It returns true only when at least
	 * one row with that _id was removed.
	 */
	public boolean supprimerOffre(long id) {
		return db.delete("offre", "_id=" + id, null) > 0;
	}

	public boolean supprimerOffrePlr(long id) {
		return db.delete("offre_plr", "_id=" + id, null) > 0;
	}

}
