package com.cylenex.pmusenegal.mvp.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.Configuration;
import com.pedro.vlc.VlcListener;
import java.util.ArrayList;

public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener,
        View.OnClickListener, LecteurRtmlView,
        View.OnFocusChangeListener, View.OnTouchListener {

    private TextView titreJeuTextView, choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
    private int positionCombinaison = 1;
    private TextView[] tvcs = new TextView[24];
    private int nbreCase = 3; // Le nombre de cases par défaut
    private CombinaisonData combinaison;
    private ArrayList<String> associes = new ArrayList<>();

    private void choixCombinaison(TextView textView) {
        //Choix de la combinaison Jumelé Champ Total
        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            // In total-field modes a horse may fill only one of the five choice boxes; a tap whose
            // text already sits in a box is refused with a toast.
            if (!textView.getText().toString().equals(choix1TextView.getText().toString()) && !textView.getText().toString().equals(choix2TextView.getText().toString()) &&
                    !textView.getText().toString().equals(choix3TextView.getText().toString()) && !textView.getText().toString().equals(choix4TextView.getText().toString())
                    && !textView.getText().toString().equals(choix5TextView.getText().toString())) {
                choix(textView.getText().toString());
            } else {
                // "X" is exempt from the duplicate rule, so several boxes can hold the field
                // marker X.
                if (textView.getText().toString().equals("X")) {
                    choix(textView.getText().toString());
                }else Toast.makeText(this, "Le cheval numéro " + textView.getText().toString() + " est déjà choisi.", Toast.LENGTH_SHORT).show();
            }
        }
        //Choix de la combinaison Jumelé Champ Réduit
        else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")
                || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {

            // Associates may be chosen only after every box is taken, either by a base horse or by
            // an X, and at least one X exists; otherwise the validation dialog is shown.
            if ((getNbreChampX() + getNbreChoisi() == nbreCase) && (getNbreChampX() > 0)) {
                disableKeyboard();
                getListeVariable();
                // A second tap on an associate removes it and restores the light cyan colour, so
                // each tap toggles the horse in or out of associes.
                if (associes.contains(textView.getText().toString())) {
                    associes.remove(textView.getText().toString());
                    textView.setBackgroundColor(Color.parseColor("#bbf3f3"));
                } else {
                    // verifAssocies refuses a horse already placed in the base, so one horse
                    // cannot be both base and associate.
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
            // The reduced-field cost is recalculated after every tap, including refused ones, so
            // the shown total follows the current associes list.
            this.calculCoutTotalJumeleChampReduit();
        }
        //Choix de la combinaison Trio Champ Total
        else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
            // Same duplicate rule as the total-field Jumelé modes, applied to the five choice
            // boxes for Trio.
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
            // Same preconditions as the reduced-field Jumelé modes: all boxes filled and at least
            // one X before associates can be picked.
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
            // The Trio reduced-field cost is recalculated after every tap, including refused ones.
            this.calculCoutTotalTrioChampReduit();
        } else {
            // Offer modes not matched above fill the tvcs grid one slot at a time; an empty title
            // means no offer has been picked yet.
            if (titreJeuTextView.getText().toString().equals("")) {
                Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Erreur Offre", "Vous devez dabord choisir une offre, en appuyant sur un des boutons \"Trio\" ou \"Jumelé\" ou \"Pari Simple\".");
            } else {
                // A horse may appear only once in the grid, so all 24 slots are scanned before
                // writing, not just those filled so far.
                boolean erreur = false;
                for (int i = 0; i < 24; i++) {
                    if (tvcs[i].getText().toString().equals(textView.getText().toString())) {
                        erreur = true;
                    }
                }
                if (erreur == false) {
                    // Writing starts at positionCombinaison, which begins at 1, so slot 0 is never
                    // filled by a tap.
                    tvcs[positionCombinaison].setText(textView.getText().toString());
                    // Once slot 23 is written the cursor stays there, so each later accepted tap
                    // overwrites slot 23 and the green highlight does not move.
                    if (positionCombinaison < 23) {
                        positionCombinaison++;
                        // Only the new cursor slot gets the green shape; every other slot is reset
                        // to grey, so exactly one slot is highlighted.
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

}
