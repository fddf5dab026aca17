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
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import com.pedro.vlc.VlcListener;

public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView,
        VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener{

    private LinearLayout containJeuLinearLayout;
    private ImageView ccImageView;
    private TextView ccTextView;
    private TextView prixBaseTextView;
    private TextView titreJeuTextView;
    private TextView cheval3TextView, cheval5TextView, cheval6TextView, cheval7TextView,
            cheval4TextView, cheval8TextView, cheval9TextView, cheval10TextView, cheval11TextView,
            cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView,
            cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView, cheval21TextView,
            cheval22TextView, cheval23TextView, cheval24TextView;

    private CombinaisonData combinaison;
    private OffreData offre;
    private SessionPlrData course;

    private int prixBase = 0;

    private String msgCombinaisonInvalide = "";
    private String msgSuccesJeu = "";

    private int minChevauxChoisi = 6;//variable pour le nombre minimum de chevaux à choisir
    private int nbreCase = 3;//variable pour le nombre de case par ticket

    /**
     * This loads the offer num_offre and the combination code_combinaison from the local database.
     * It then reconfigures the screen for that bet type: colours, title, minimum horse count,
     * boxes per ticket and messages. Finally it resets the "X" marker and calls initialisation(),
     * which expects all of these fields to be set for the new combination.
     */
    private void choixOffreCombinaison(String num_offre, String code_combinaison){
        BaseDeDonnees bd = new BaseDeDonnees(this);
        bd.ouvrir();
        Cursor reponse = bd.getInfosOffre(new String[]{num_offre});
        reponse.moveToFirst();
        // moveToFirst followed by isAfterLast detects an empty result. When no row matches, the
        // offer fields, prixBase and the labels keep their previous values.
        if (!reponse.isAfterLast()){//si l'offre est trouvé dans la bd
            offre = new OffreData();
            // Columns are read from index 1 because index 0 is not used for these objects. The
            // order id, name, description, horse count, base price, offer type and code has to
            // match the query column order in BaseDeDonnees.
            offre.setId(reponse.getString(1));
            offre.setName(reponse.getString(2));
            offre.setDescription(reponse.getString(3));
            offre.setHorseCount(reponse.getString(4));
            offre.setBasePrice(reponse.getString(5));
            offre.setOfferType(reponse.getString(6));
            offre.setOfferCode(reponse.getString(7));

            // getBasePrice must be an integer string such as "500". A value like "500.0", an empty
            // string or null makes parseInt throw, and the combination lookup below is skipped.
            prixBase = Integer.parseInt(offre.getBasePrice());
            // The label reads "Mise de base : 500 " followed by the currency string. For example,
            // basePrice "500" gives prixBase 500.
            prixBaseTextView.setText("Mise de base : " + prixBase + " " + getString(R.string.promt_devise));

            // The combination lookup opens a second BaseDeDonnees instance nested inside the first
            // one. Both are closed after the branches below, the inner one first.
            BaseDeDonnees bd2 = new BaseDeDonnees(this);
            bd2.ouvrir();
            Cursor reponse2 = bd2.getInfosCombinaison(new String[]{code_combinaison});
            reponse2.moveToFirst();
            // The combination is only read when an offer row was found. If code_combinaison
            // matches no row, combinaison keeps its earlier value, or stays null on the first
            // call.
            if (!reponse2.isAfterLast()){
                combinaison = new CombinaisonData();

                combinaison.setId(reponse2.getString(1));
                combinaison.setCombinationCode(reponse2.getString(2));
                combinaison.setName(reponse2.getString(3));
                combinaison.setOfferId(reponse2.getString(4));
                combinaison.setOfferName(reponse2.getString(5));

                // Each branch sets minChevauxChoisi, the smallest number of horses the player must
                // pick. Trio codes use 3, jumelé codes 2, pari simple codes 1 and ALR_MULTI_ELARGI
                // 4. A code with no branch here keeps the previous settings, or 6 and 3 boxes on
                // the first call.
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
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.jumele));
                    ccImageView.setVisibility(View.GONE);
                    ccTextView.setVisibility(View.GONE);
                    minChevauxChoisi = 2;
                    // course must already be loaded before this method runs on jumelé gagnant
                    // codes, since it is dereferenced without a null check. The "Ordre" title is
                    // used only when getJumeleOrdre is the exact string "true".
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
                    // Champ total and champ réduit jumelé tickets use 2 boxes per ticket instead
                    // of the default 3.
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
                    containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));
                    minChevauxChoisi = 4;
                    titreJeuTextView.setText("Multi Simple");
                    msgSuccesJeu = "Votre jeu au multi simple est enregistré avec succès !";
                    msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
                }
            }

            // The inner cursor and database are closed only inside the offer-found branch, because
            // they are only opened there.
            reponse2.close();
            bd2.fermer();
        }
        reponse.close();
        bd.fermer();

        // This clears a leftover "X" before the new combination decides whether to place one. Only
        // the first slot holding "X" is cleared, scanning from cheval3 upward. Without this step,
        // switching from one champ total combination to another would add a second X.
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

        // The three jumelé champ total codes get exactly one "X", placed in the first empty slot
        // from cheval3 to cheval24. The X stands in the ticket for the whole field, so the player
        // enters fewer horses.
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
            // Combinations other than the three champ total codes get one more "X" clearing pass,
            // using the same first-match-only scan as above.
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

        // initialisation() runs last, after the prices, limits and X marker have been updated for
        // the chosen combination.
        initialisation();
    }

}
