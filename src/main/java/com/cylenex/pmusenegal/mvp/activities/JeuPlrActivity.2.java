package com.cylenex.pmusenegal.mvp.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.Configuration;
import com.pedro.vlc.VlcListener;
import java.util.ArrayList;

public class JeuPlrActivity extends BaseApp  implements JeuPlrView,  VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {
    private TextView titreJeuTextView, choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
    /**
     * Index into tvcs of the next cell to fill; starts at 1, so a fresh sequence never writes
     * tvcs[0] from this method.
     */
    private int positionCombinaison = 1;
    /**
     * Combination cells, always scanned over all 24; every slot must be set before
     * choixCombinaison runs or the duplicate scan fails.
     */
    private TextView[] tvcs = new TextView[24];
    private CombinaisonData combinaison;
    /**
     * Cells that base horses plus "X" markers must fill exactly before associates can be picked in
     * the reduced-field modes.
     */
    private int nbreCase = 3;

    /**
     * Associate horse numbers for reduced-field bets; each number appears at most once, since a
     * tap on one already present removes it.
     */
    private ArrayList<String> associes = new ArrayList<String>();

    /**
     * Handles a tap on a horse number cell, and the result depends on the combination code: fill a
     * choice slot, toggle an associate, or append to the tvcs sequence.
     */
    private void choixCombinaison(TextView textView) {
        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            // "X" is let through even when already present, so several field markers can fill the
            // five choice slots while a repeated horse number is refused.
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
            // Associates are allowed only once the base is complete and holds at least one "X";
            // e.g. nbreCase 3 needs 2 horses + 1 X, while 3 horses and no X is rejected.
            if ((getNbreChampX() + getNbreChoisi()) == nbreCase && getNbreChampX() > 0) {
                disableKeyboard();
                // Refreshes the variable list from the current choices before verifAssocies checks
                // the tapped horse against the base.
                getListeVariable();
                // A second tap on the same horse removes it and restores the neutral colour, so
                // taps toggle membership.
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
            // The cost is recomputed on every tap, including rejected ones, so the shown total
            // always follows the current associates.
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
            // No offer chosen yet leaves the title empty, and nothing is recorded until the user
            // picks an offer.
            if (titreJeuTextView.getText().toString().equals(""))
                Configuration.afficheMesssageDialog(this, "Erreur Offre", "Vous devez dabord choisir une offre, en appuyant sur un des boutons \"Trio\" ou \"Jumelé\" ou \"Pari Simple\".");
            else {
                boolean af = false;
                for (int i = 0; i < 24; i++)
                    if (tvcs[i].getText().toString().equals(textView.getText().toString()))
                        af = true;
                if (!af){
                    // When positionCombinaison has reached 23 it stays there, so later new horses
                    // overwrite the last cell instead of going past the array end.
                    tvcs[positionCombinaison].setText(textView.getText().toString());
                    if (positionCombinaison < 23) {
                        positionCombinaison++;
                        // Only the next cell to fill gets the green shape; every other cell is
                        // reset to grey.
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




}
