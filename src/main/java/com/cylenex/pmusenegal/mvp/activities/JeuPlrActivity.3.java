package com.cylenex.pmusenegal.mvp.activities;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import com.pedro.vlc.VlcListener;

/**
 * This screen is for PLR bets, with trio, jumelé, pari simple and multi combinations. It is also
 * the listener for clicks, focus, touch and the VLC player events.
 */
public class JeuPlrActivity extends BaseApp implements
        JeuPlrView,
        VlcListener,
        View.OnClickListener,
        LecteurRtmlView,
        View.OnFocusChangeListener,
        View.OnTouchListener {

    /**
     * This field must already hold the session, because the jumelé gagnant branches read
     * course.getJumeleOrdre() without a null check on course itself.
     */
    private SessionPlrData course;
    private TextView cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView, cheval8TextView, cheval9TextView, cheval10TextView, cheval11TextView, cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView, prixBaseTextView, ccTextView, titreJeuTextView;
    private ImageView ccImageView;

    private LinearLayout containJeuLinearLayout;
    private OffreData offre;
    private CombinaisonData combinaison;
    /**
     * These defaults hold only until a branch below overrides them, and nothing resets them
     * between calls. nbreCase becomes 2 only in the jumelé champ total and champ réduit branches.
     * Any other code keeps whatever value an earlier call left, and 3 on the first call.
     */
    private int prixBase = 0, minChevauxChoisi = 6, nbreCase = 3;
    /**
     * Both messages stay empty until a matching combination code assigns them.
     */
    private String msgCombinaisonInvalide = "", msgSuccesJeu = "";

    private int initialisation = 0;


    /**
     * Loads the offer and then the combination from the local database and configures the screen
     * for the combination code. The combination is looked up only when the offer row exists. After
     * that the X markers in slots 3 to 24 are adjusted and initialisation() runs, whether or not a
     * row was found.
     */
    private void choixOffreCombinaison(String idOffre, String codeCombinaison) {

        // Recuperation des informations de l'offre en base de donnees
        BaseDeDonnees baseDeDonneesMD = new BaseDeDonnees(JeuPlrActivity.this);
        baseDeDonneesMD.ouvrir();
        // Reading starts at column 1, so column 0 of the result row is never copied into the
        // offer. The combination read at line 73 follows the same layout.
        final Cursor resultats1 = baseDeDonneesMD.getInfosOffre(new String[]{idOffre});
        resultats1.moveToFirst();

        // After moveToFirst an empty result leaves the cursor after the last row. This check
        // therefore skips all offer and combination setup when no row exists.
        if (!resultats1.isAfterLast()) {
            offre = new OffreData();
            offre.setId(resultats1.getString(1));
            offre.setName(resultats1.getString(2));
            offre.setDescription(resultats1.getString(3));
            offre.setHorseCount(resultats1.getString(4));
            offre.setBasePrice(resultats1.getString(5));
            offre.setOfferType(resultats1.getString(6));
            offre.setOfferCode(resultats1.getString(7));

            // Integer.parseInt throws NumberFormatException if the stored base price is null,
            // empty or not a whole number. When that happens the cursor and the database opened
            // above are not closed.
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
                combinaison.setId(resultats2.getString(1));
                combinaison.setCombinationCode(resultats2.getString(2));
                combinaison.setName(resultats2.getString(3));
                combinaison.setOfferId(resultats2.getString(4));
                combinaison.setOfferName((resultats2.getString(5)));

                // The codes are matched exactly and case-sensitively. A code that matches no
                // branch leaves the title, background, messages and the minimum horse count as
                // they were.
                if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI")) {
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.trio));
                    // The three trio codes require at least 3 horses. The jumelé codes require 2,
                    // the pari simple codes 1 and ALR_MULTI_ELARGI requires 4.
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
                    // Every jumelé and pari simple branch hides the cc image and text. The trio
                    // and multi branches leave their visibility unchanged, so a view hidden by an
                    // earlier call stays hidden.
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;

                    // The order flag is compared with the string "true". A null value or any other
                    // text selects the title without "Ordre", and the same check is repeated in
                    // the champ total and champ réduit branches.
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
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));
                    minChevauxChoisi = 4;

                    titreJeuTextView.setText("Multi Simple");
                    msgSuccesJeu = "Votre jeu au multi simple est enregistré avec succés !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
            }
            // The second cursor and its database are opened only inside the offer branch, so they
            // are closed there, with the cursor closed before its database.
            resultats2.close();
            baseDeDonneesMD2.fermer();
        }
        // The first cursor is closed whether or not a row was found, and it is closed before its
        // database.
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

        // For the three champ total codes, the first empty slot from 3 to 24 gets an X. Since line
        // 282 has just cleared the first X, that slot is often the one refilled. Example: with X
        // in slots 3 and 4, slot 3 is cleared and then marked again, so both marks stay. Codes
        // other than these three go to the else branch, which clears one more X.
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
            // This is a second clearing pass for codes other than the three champ total ones.
            // Together with line 282, up to two X marks are removed per call. Example: with X in
            // slots 5, 9 and 12, slots 5 and 9 become empty and slot 12 keeps its mark.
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

        // initialisation() runs only after the base price, the limits and the X markers above have
        // been set.
        initialisation();
    }

}
