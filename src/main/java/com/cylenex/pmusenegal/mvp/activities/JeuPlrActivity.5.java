package com.cylenex.pmusenegal.mvp.activities;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.pedro.vlc.VlcListener;
import java.util.ArrayList;

public class JeuPlrActivity extends BaseApp implements JeuPlrView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {


    private Button validerButton;
    private ImageView ccImageView;
    private TextView coutTotalTextView,choix1TextView,choix2TextView,choix3TextView,choix4TextView,choix5TextView;
    TextView[] chevauxPartantTextView;
    private String[] chevauxPartants,chevauxPartantsNonPartantsDeclares,chevauxPartantsNonPartants;
    private EditText nbreJeuEditText;
    private View includeChoiceHorses1, includeChoiceHorses2;
    private int nbreChevaux = 0;
    private int positionCombinaison=1;
    private int cc = 0;
    private CombinaisonData combinaison;
    private String listeChevauxChoisi = "";
    private int nbreChevauxChoisi = 0,coutTotal,prixBase = 0;
    private String listeChevauxNonPartantsDeclares = "";
    /**
     * Holds the 24 grid cells used by the plain bet layout.
     */
    private TextView[] tvcs = new TextView[24];
    /**
     * This is the number of chosen horses needed before calculCoutTotal shows a cost.
     */
    private int minChevauxChoisi = 6;
    /**
     * This is the number of slots in the current combination: 2 for jumelé and 3 for trio. It is
     * set in initialisation().
     */
    private int nbreCase = 3;
    private ArrayList<String> associes = new ArrayList<>();

    private int initialisation=0;

    /**
     * Recomputes and shows the cost of a plain (non champ) bet, stopping early if verifNbreJeu()
     * rejects the bet count. The cost line is filled only once at least minChevauxChoisi horses
     * are chosen; otherwise it shows just the label.
     */
    public void calculCoutTotal() {
        int factCout = 0;

        if (!verifNbreJeu()) {
            return;
        }
        getChoix();
        if (nbreChevauxChoisi >= minChevauxChoisi) {
            factCout = 0;
            // factCout is the divisor applied to getFactoriel(nbreChevauxChoisi). It is 6 for the
            // extended trio, 1 for jumelé gagnant-placé and 2 for the other jumelé codes. For any
            // other code it stays 0.
            if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI")) {
                factCout = 6;
            } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE")) {
                factCout = 1;
            } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") || combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE"))
                factCout = 2;

            // cc is 0 when the cc option is off and 1 when it is on. With cc on, the cost is
            // multiplied again by factCout, so every ordering is paid for.
            if (cc == 0) {
                // An empty field or "0" counts as a single bet, so the multiplier is left out. Any
                // other text goes through Integer.parseInt, so this relies on verifNbreJeu()
                // having accepted it.
                if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
                    if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT")) {
                        // Simple bets cost one stake per horse. For example, 3 horses at prixBase
                        // 500 cost 1500.
                        coutTotal = nbreChevauxChoisi * prixBase;
                    } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE")) {
                        // Gagnant-placé places both a win and a place bet on each horse, which
                        // doubles the cost. For example, 3 horses at 500 cost 3000.
                        coutTotal = nbreChevauxChoisi * prixBase * 2;
                    } else {
                        coutTotal = (getFactoriel(nbreChevauxChoisi) / factCout) * prixBase;
                    }
                } else {
                    if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT")) {
                        coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                    } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE")) {
                        coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase * 2;
                    } else {
                        coutTotal = ((getFactoriel(nbreChevauxChoisi) / factCout) * Integer.parseInt(nbreJeuEditText.getText().toString())) * prixBase;
                    }

                }

            } else if (cc == 1) {
                if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
                    // With cc on, the count of combinations is multiplied back by factCout. For a
                    // jumelé with factCout 2, this counts both orders of each pair.
                    coutTotal = ((getFactoriel(nbreChevauxChoisi) / factCout) * prixBase) * factCout;
                } else {
                    coutTotal = (((getFactoriel(nbreChevauxChoisi) / factCout) * Integer.parseInt(nbreJeuEditText.getText().toString())) * prixBase) * factCout;
                }
            }
            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));

        } else {
            coutTotalTextView.setText("Coût Total : ");
        }
    }


    /**
     * Handles jumelé champ réduit: the horses in the slots (getNbreChoisi) plus a pool of variable
     * horses (getNbreVariable). A cost is computed only when exactly one of the nbreCase slots is
     * left open. Otherwise coutTotal keeps its earlier value and is still shown.
     */
    public void calculCoutTotalJumeleChampReduit() {
        int nbre_jeu = 1;
        if (!verifNbreJeu()) {
            return;
        }
        if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
            nbre_jeu = 1;
        } else {
            nbre_jeu = Integer.parseInt(nbreJeuEditText.getText().toString());
        }
        // The check requires at least one slot filled, at least one slot still open, and enough
        // variable horses to fill the open slots.
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && (nbreCase - getNbreChoisi() <= getNbreVariable())) {
            if (nbreCase - getNbreChoisi() == 1) {
                coutTotal = (getNbreVariable() * prixBase) * nbre_jeu;
                if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")) {
                    coutTotal = (getNbreVariable() * prixBase) * nbre_jeu;
                } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                    // Gagnant-placé doubles the cost. For example, 4 variable horses at 500 with 1
                    // bet cost 4000.
                    coutTotal = ((getNbreVariable() * prixBase) * nbre_jeu) * 2;
                }
            }
            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
        } else {
            coutTotalTextView.setText("Coût Total : ");
        }
    }


    /**
     * Handles jumelé champ total: the open slot is paired with every remaining runner.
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
        if (!listeChevauxNonPartantsDeclares.equals("")) {
            // Declared non-runners are subtracted only when their list string is non-empty.
            nbre = chevauxPartantsNonPartantsDeclares.length;
        }
        // This counts the runners left for the open slot. For example, 10 runners, minus 1
        // declared non-runner, minus 1 chosen horse, leaves nbren = 8.
        nbren = chevauxPartants.length - nbre - getNbreChoisi();

        // The champ mark (getNbreChampX) must fill exactly the slots that are left, and there must
        // be at least one.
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
     * Handles trio champ réduit. With one slot open, each variable horse gives one bet. With two
     * slots open, each unordered pair of variable horses gives one bet.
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
                // This is the pair count n(n-1)/2. For example, 4 variable horses give 6 pairs; at
                // 500 with 2 bets that is 6000. The division comes last, and n(n-1) is always
                // even.
                coutTotal = ((getNbreVariable() * (getNbreVariable() - 1) * prixBase) * nbre_jeu) / 2;
            }
            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
        } else {
            coutTotalTextView.setText("Coût Total : ");
        }
    }


    /**
     * Handles trio champ total. This is like the réduit case, but the open slots draw from every
     * runner that is not excluded and not already chosen.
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
        // For example, 10 runners with 1 declared non-runner and 1 chosen horse leave nbre2 = 8.
        // With two slots open that gives 8*7/2 = 28 bets.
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
     * Resets the whole selection screen for the current combination code. It runs before the cost
     * methods, which read nbreCase, cc and the slot views that it sets here.
     */
    public void initialisation(){
        disableKeyboard();
        nbreChevauxChoisi = 0;
        associes = new ArrayList<>();
        // Champ total and champ réduit jumelé codes use a single row with two slots (nbreCase 2).
        // The first slot is shown green as the active slot.
        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            choix2TextView.setVisibility(View.GONE);
            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses1.setVisibility(View.VISIBLE);
            nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            positionCombinaison = 1;
            cc = 0;
            // The screen starts at one bet at the base price, so the shown cost is prixBase.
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
            // The bet count is reset to "1", and the cursor is moved to the end so further typing
            // appends to it.
            nbreJeuEditText.setText("1");
            nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
            ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
            nbreCase = 2;

        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
            // Only the jumelé champ réduit branch calls setKeys().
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
            // Trio codes use three slots.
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
            positionCombinaison = 0;
            cc = 0;
            coutTotal = prixBase;
            nbreChevauxChoisi=0;
            listeChevauxChoisi="";
            // The bound 24 matches the size of tvcs. Cell 0 is marked green as the active cell,
            // and the rest get grey bordered backgrounds.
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
            coutTotalTextView.setText("Coût Total : ");

            nbreJeuEditText.setText("1");
            nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
            ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
        }

        // First, every runner tile is reset to the plain colour. This clears any highlight left
        // from a previous selection.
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

}
