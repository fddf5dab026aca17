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
import com.cylenex.pmusenegal.models.Data.VideoUrlsData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.pedro.vlc.VlcListener;
import java.util.ArrayList;

public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener,
        View.OnClickListener, LecteurRtmlView,
        View.OnFocusChangeListener, View.OnTouchListener {

    private ImageView ccImageView;

    TextView chevauxPartantTextView[];
    private String chevauxPartants[];

    private String chevauxPartantsNonPartants[];//liste chevaux partants non-partants non declares
    private String chevauxPartantsNonPartantsDeclares[];//liste chevaux partants non-partants declares

    private TextView choix1TextView;
    private TextView choix2TextView;
    private TextView choix3TextView;
    private TextView choix4TextView;
    private TextView choix5TextView;

    private View includeChoiceHorses1;
    private View includeChoiceHorses2;

    private EditText nbreJeuEditText;
    private TextView coutTotalTextView;
    private Button validerButton;

    private int nbreChevaux = 0;
    private int positionCombinaison = 1;
    private int cc = 0;
    private String listeChevauxChoisi = "";
    private int nbreChevauxChoisi = 0;
    private int coutTotal;
    private String listeChevauxNonPartantsDeclares = "";
    private int prixBase = 0;
    private TextView tvcs[] = new TextView[24];
    private CombinaisonData combinaison;
    private int minChevauxChoisi = 6;
    private int nbreCase = 3;

    private ArrayList<String> associes = new ArrayList<>();

    private boolean telechargement = false; // permet de savoir si c'est en cours de lecture ou pas
    private String mFilePath = ""; // stocke l'url de l'URL du lecteur

    /**
     * Calcul le cout total du jeu des jumelés simple, multiple
     */
    public void calculCoutTotal() {
        //Vérif si la chaine est vide
        if (!verifNbreJeu())
            return;

        //Stockage de la liste des chevaux choisi
        getChoix();//Renseigne forcement nbreChevauxChoisi et listeChevauxChoisi

        // Below minChevauxChoisi no cost is computed and the label shows only the prefix.
        // coutTotal keeps its previous value.
        if (nbreChevauxChoisi >= minChevauxChoisi) {

            int factoriel = 0;

            if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI")) {
                // The divisor is 6, which is 3!, so a trio bet counts unordered triples, not
                // ordered ones.
                factoriel = 6;//Resultat de la division du denomiteur
            } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE"))
                factoriel = 1;
            else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") || combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE"))
                factoriel = 2;
            else
                factoriel = 0;

            // cc is 0 (coupled pricing off) or 1. Any other value leaves coutTotal unchanged,
            // although it is still displayed.
            if (cc == 0) {

                // An empty or "0" count is priced as one game, so parseInt below is never called
                // on an empty string.
                if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0")) {
                    if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT"))
                        coutTotal = nbreChevauxChoisi * prixBase;
                    else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE"))
                        coutTotal = 2 * nbreChevauxChoisi * prixBase;
                    else
                        coutTotal = (getFactoriel(nbreChevauxChoisi) / factoriel) * prixBase;
                } else {

                    if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") || combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT"))
                        coutTotal = nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                    else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE"))
                        coutTotal = 2 * nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                    else
                        coutTotal = (getFactoriel(nbreChevauxChoisi) / factoriel) * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase;
                }
            } else if (cc == 1) {

                if (nbreJeuEditText.getText().toString().equals("") || nbreJeuEditText.getText().toString().equals("0"))
                    coutTotal = (getFactoriel(nbreChevauxChoisi) / factoriel) * prixBase * factoriel;
                else
                    coutTotal = (getFactoriel(nbreChevauxChoisi) / factoriel) * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase * factoriel;
            }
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

        int nbreJeu = 1;

        if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0"))
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());

        // At least one horse must be fixed, and at least one slot must be left for the variable
        // field. Otherwise the label is cleared.
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase) {

            // The remaining open slots must be coverable by the variable horses, or no cost is
            // shown.
            if (((nbreCase - getNbreChoisi()) <= getNbreVariable())) {

                // Only the one-open-slot case is priced. For any other gap coutTotal keeps its
                // earlier value and is displayed as is.
                if ((nbreCase - getNbreChoisi()) == 1) {

                    // This unconditional assignment gives a default for combination codes not
                    // matched below. The GAGNANT_PLACE variant doubles it because it pays both win
                    // and place.
                    coutTotal = getNbreVariable() * prixBase * nbreJeu;

                    if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT"))
                        coutTotal = getNbreVariable() * prixBase * nbreJeu;
                    else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT"))
                        coutTotal = 2 * getNbreVariable() * prixBase * nbreJeu;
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
     * Calcul le cout total du jeu des jumelés Champ Total
     */
    public void calculCoutTotalJumeleChampTotal() {
        //Vérif si la chaine est vide
        if (!verifNbreJeu())
            return;

        int nbreJeu = 1;

        if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0"))
            nbreJeu = Integer.parseInt(nbreJeuEditText.getText().toString());

        // The declared-non-runner array is counted only when the list string is non-empty. An
        // empty list string means none are withdrawn, even if the array holds entries.
        int nbreDeclare = 0;
        if (!listeChevauxNonPartantsDeclares.equals(""))
            nbreDeclare = chevauxPartantsNonPartantsDeclares.length;

        // The field is made of all runners minus the declared withdrawals and the horses already
        // fixed. Example: 12 runners, 1 declared, 1 chosen gives 10 variable horses.
        int nbreVariable = chevauxPartants.length - nbreDeclare - getNbreChoisi();

        // The champ-total bet needs the fixed horses plus the field marker(s) to fill exactly
        // nbreCase slots, with at least one field marker.
        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && getNbreChoisi() + getNbreChampX() == nbreCase && getNbreChampX() > 0) {

            if ((nbreCase - getNbreChoisi()) == 1) {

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

        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase) {

            if (((nbreCase - getNbreChoisi()) <= getNbreVariable())) {

                if ((nbreCase - getNbreChoisi()) == 1)
                    coutTotal = getNbreVariable() * prixBase * nbreJeu;
                else if ((nbreCase - getNbreChoisi()) == 2) {

                    // Two open slots are filled by an unordered pair from the variable horses:
                    // v(v-1)/2. With v = 5, prixBase 100 and 1 game: 5*4*100/2 = 1000. The
                    // multiplication comes before the division so the halving happens on the full
                    // product.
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

        int nbreVariable = chevauxPartants.length - nbreDeclare - getNbreChoisi();

        if (getNbreChoisi() > 0 && getNbreChoisi() < nbreCase && getNbreChoisi() + getNbreChampX() == nbreCase && getNbreChampX() > 0) {

            if ((nbreCase - getNbreChoisi()) == 1)
                coutTotal = nbreVariable * prixBase * nbreJeu;
            else if ((nbreCase - getNbreChoisi()) == 2)
                coutTotal = (nbreVariable * (nbreVariable - 1) * prixBase * nbreJeu) / 2;

            coutTotalTextView.setText("Co\u00fbt Total : " + coutTotal + " " + getString(R.string.promt_devise));

        } else
            //Décocher la case chevaux si non => Affiché que le cout total est nulle
            coutTotalTextView.setText("Co\u00fbt Total : ");
    }

    @Override
    public void getUrlVideosSuccess(VideoUrlsData data) {

        // A null result starts nothing and leaves telechargement unchanged.
        if (data != null) {
            // The playing flag and the URL are set before demarrage() so that it finds them ready.
            telechargement = true;
            mFilePath = data.getUrl();
            demarrage();
        }
    }

    /**
     * Initialisation des variables selon la combinaison choisie
     */
    public void initialisation() {

        disableKeyboard();
        associes = new ArrayList<>();

        if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {

            choix4TextView.setVisibility(View.GONE);
            choix3TextView.setVisibility(View.GONE);
            choix2TextView.setVisibility(View.GONE);

            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses1.setVisibility(View.VISIBLE);

            // Jumelé bets use two slots, so only the first choice box stays visible. nbreCase must
            // be set here before any cost calculation runs.
            nbreCase = 2;

            this.nbreJeuEditText.setEnabled(true);
            nbreChevaux = 0;
            positionCombinaison = 1;
            cc = 0;
            // The display starts at one unit of prixBase for the default count of "1", until the
            // first recalculation.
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

        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {

            // Only the reduced-field jumelé branch calls setKeys().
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

            // Trio branches use three slots. Here nbreCase is set after the reset and in the
            // reduced trio before it. Both happen before any cost calculation.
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
            // The grid-based bets start at position 0, while the slot-based branches above start
            // at 1.
            this.positionCombinaison = 0;
            this.cc = 0;
            this.coutTotal = this.prixBase;
            this.nbreChevauxChoisi = 0;
            this.listeChevauxChoisi = "";

            //Suppression par couleur
            for (int i = 0; i < 24; i++) {

                this.tvcs[i].setText("");

                if (i == 0)
                    this.tvcs[0].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                else if (i == 0 || i == 10)
                    this.tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_font_gris_bordure_gauche_droit_noir));
                else
                    this.tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_font_gris_bordure_droit_noir));
            }

            this.validerButton.setEnabled(true);
            // A fresh game shows no cost because no horse is selected yet.
            this.coutTotalTextView.setText("Co\u00fbt Total : ");
            this.nbreJeuEditText.setText("1");
            this.nbreJeuEditText.setSelection(this.nbreJeuEditText.getText().length());
            this.ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
        }

        // All runner cells are first reset to the base colour. The two passes that follow then
        // overlay the withdrawal marks, so their order matters.
        for (int i = 0; i < chevauxPartants.length; i++)
            chevauxPartantTextView[i].setBackgroundColor(Color.parseColor("#bbf3f3"));

        //Decochage des non-partants déclarés
        for (int i = 0; i < chevauxPartants.length; i++) {
            // Each runner cell's label is compared against every declared non-runner, which costs
            // runners × withdrawals per pass.
            for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {

                if (chevauxPartantsNonPartantsDeclares[j].equals(chevauxPartantTextView[i].getText().toString()))
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
            }
        }

        //Decochage des non-partants non déclarés
        for (int i = 0; i < chevauxPartants.length; i++) {
            // This pass runs after the declared one. A horse listed in both arrays ends up with
            // the undeclared non-runner background.
            for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {

                if (chevauxPartantsNonPartants[j].equals(chevauxPartantTextView[i].getText().toString()))
                    chevauxPartantTextView[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
            }
        }
    }
}
