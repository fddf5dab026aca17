package com.cylenex.pmusenegal.mvp.activities;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.pedro.vlc.VlcListener;
import java.util.ArrayList;

/**
 * Race game screen: the simple-bet and trio popup menus, the
 * horse-selection marks, and a few small helpers.
 */
public class JeuPlrActivity extends BaseApp implements JeuPlrView, VlcListener,
        View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {

    private ArrayList<String> associes = new ArrayList<>();
    private Dialog dialog, dialogConfirmation;

    private View includeChoiceHorses1;
    private View includeChoiceHorses2;

    private TextView titreJeuTextView;
    private TextView cheval3TextView;
    private TextView cheval4TextView;
    private TextView cheval5TextView;
    private TextView cheval6TextView;
    private TextView cheval7TextView;
    private TextView cheval8TextView;
    private TextView cheval9TextView;
    private TextView cheval10TextView;
    private TextView cheval11TextView;
    private TextView cheval12TextView;
    private TextView cheval13TextView;
    private TextView cheval14TextView;
    private TextView cheval15TextView;
    private TextView cheval16TextView;
    private TextView cheval17TextView;
    private TextView cheval18TextView;
    private TextView cheval19TextView;
    private TextView cheval20TextView;
    private TextView cheval21TextView;
    private TextView cheval22TextView;
    private TextView cheval23TextView;
    private TextView cheval24TextView;
    private TextView choix5TextView;
    private TextView choix4TextView;
    private TextView choix3TextView;
    private TextView choix2TextView;
    private TextView choix1TextView;

    private String[] chevauxPartants;
    private int nbreChevauxPartants;

    private CombinaisonData combinaison;
    private int initialisation = 0;

    public void ouvrirMenuPariSimple(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        // Races with fewer than 8 starters get the limited simple-bet menu. The same threshold
        // blocks trio betting in ouvrirMenuTrio.
        if (nbreChevauxPartants < 8)
            popupMenu.getMenuInflater().inflate(R.menu.menu_pari_simple_limite, popupMenu.getMenu());
        else popupMenu.getMenuInflater().inflate(R.menu.menu_pari_simple, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every simple-bet option uses the second horse-choice layout, so it is switched
                // on before the branch on the title.
                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);

                // Only the first cell holding "X" is cleared, because the else-if chain stops at
                // the first match. Any later "X" cells stay marked, so this relies on at most one
                // mark being present.
                if (cheval3TextView.getText().equals("X")) cheval3TextView.setText("");
                else if (cheval4TextView.getText().equals("X")) cheval4TextView.setText("");
                else if (cheval5TextView.getText().equals("X")) cheval5TextView.setText("");
                else if (cheval6TextView.getText().equals("X")) cheval6TextView.setText("");
                else if (cheval7TextView.getText().equals("X")) cheval7TextView.setText("");
                else if (cheval8TextView.getText().equals("X")) cheval8TextView.setText("");
                else if (cheval9TextView.getText().equals("X")) cheval9TextView.setText("");
                else if (cheval10TextView.getText().equals("X")) cheval10TextView.setText("");
                else if (cheval11TextView.getText().equals("X")) cheval11TextView.setText("");
                else if (cheval12TextView.getText().equals("X")) cheval12TextView.setText("");
                else if (cheval13TextView.getText().equals("X")) cheval13TextView.setText("");
                else if (cheval14TextView.getText().equals("X")) cheval14TextView.setText("");
                else if (cheval15TextView.getText().equals("X")) cheval15TextView.setText("");
                else if (cheval16TextView.getText().equals("X")) cheval16TextView.setText("");
                else if (cheval17TextView.getText().equals("X")) cheval17TextView.setText("");
                else if (cheval18TextView.getText().equals("X")) cheval18TextView.setText("");
                else if (cheval19TextView.getText().equals("X")) cheval19TextView.setText("");
                else if (cheval20TextView.getText().equals("X")) cheval20TextView.setText("");
                else if (cheval21TextView.getText().equals("X")) cheval21TextView.setText("");
                else if (cheval22TextView.getText().equals("X")) cheval22TextView.setText("");
                else if (cheval23TextView.getText().equals("X")) cheval23TextView.setText("");
                else if (cheval24TextView.getText().equals("X")) cheval24TextView.setText("");

                // Titles are compared with the literal menu strings, so renaming a menu item in
                // the resources breaks this match silently. In that case nothing is selected, and
                // initialisation() still runs.
                if (item.getTitle().equals("Placé")) {
                    titreJeuTextView.setText("Pari Simple Placé");
                    choixOffreCombinaison("PLR_PARI_SIMPLE", "PLR_PARI_SIMPLE_PLACE");
                }
                if (item.getTitle().equals("Gagnant")){
                    titreJeuTextView.setText("Pari Simple Gagnant");
                    choixOffreCombinaison("PLR_PARI_SIMPLE", "PLR_PARI_SIMPLE_GAGNANT");
                }
                if (item.getTitle().equals("Gagnant Placé")){
                    titreJeuTextView.setText("Pari Simple Placé Gagnant");
                    choixOffreCombinaison("PLR_PARI_SIMPLE", "PLR_PARI_SIMPLE_GAGNANT_PLACE");
                }
                // This runs for every clicked item, matched or not, after the combination has been
                // chosen.
                initialisation();
                return true;
            }
        });
        popupMenu.show();
    }

    public void ouvrirMenuTrio(View view) {

        // Trio is refused outright below 8 starters. The user gets a toast and no menu is shown.
        if (nbreChevauxPartants < 8) {
            Toast.makeText(this, "Pas de Trio pour les courses de moins de 8 chevaux.", Toast.LENGTH_SHORT).show();
            return;
        }
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_trio, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("Simple Elargi")) {
                    titreJeuTextView.setText("Trio Simple Elargi");
                    choixOffreCombinaison("TRIO", "PLR_TRIO_SIMPLE_ELARGI");

                    includeChoiceHorses2.setVisibility(View.VISIBLE);
                    includeChoiceHorses1.setVisibility(View.GONE);
                }
                if(item.getTitle().equals("Champ Total")){
                    titreJeuTextView.setText("Trio Champ Total");
                    choixOffreCombinaison("TRIO", "PLR_TRIO_CHAMP_TOTAL");

                    includeChoiceHorses1.setVisibility(View.VISIBLE);
                    includeChoiceHorses2.setVisibility(View.GONE);
                    // Champ modes show choix2 and hide choix3 and choix4. choix1 and choix5 keep
                    // whatever visibility they already had.
                    choix2TextView.setVisibility(View.VISIBLE);
                    choix4TextView.setVisibility(View.GONE);
                    choix3TextView.setVisibility(View.GONE);
                }
                if(item.getTitle().equals("Champ Réduit")){
                    // setKeys() is called only for Champ Réduit, and it runs before the
                    // combination is chosen.
                    setKeys();
                    titreJeuTextView.setText("Trio Champ Réduit");
                    choixOffreCombinaison("TRIO", "PLR_TRIO_CHAMP_REDUIT");

                    includeChoiceHorses1.setVisibility(View.VISIBLE);
                    includeChoiceHorses2.setVisibility(View.GONE);
                    choix2TextView.setVisibility(View.VISIBLE);
                    choix4TextView.setVisibility(View.GONE);
                    choix3TextView.setVisibility(View.GONE);
                }

                // This reads the combination code that the branches above just set, so it has to
                // stay after them. If no title matched, the test falls through to whatever
                // combinaison held before, and combinaison must not be null here.
                if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                    // Champ Total marks the cell right after the last starter with "X". The cell
                    // index is chevauxPartants.length + 1; for example, 10 starters put the mark
                    // on cheval11TextView. A mark goes on only if that cell is empty, and nothing
                    // is marked when the length is below 2 or above 23.
                    if (cheval3TextView.getText().equals("") && chevauxPartants.length == 2)
                        cheval3TextView.setText("X");
                    else if (cheval4TextView.getText().equals("") && chevauxPartants.length == 3)
                        cheval4TextView.setText("X");
                    else if (cheval5TextView.getText().equals("") && chevauxPartants.length == 4)
                        cheval5TextView.setText("X");
                    else if (cheval6TextView.getText().equals("") && chevauxPartants.length == 5)
                        cheval6TextView.setText("X");
                    else if (cheval7TextView.getText().equals("") && chevauxPartants.length == 6)
                        cheval7TextView.setText("X");
                    else if (cheval8TextView.getText().equals("") && chevauxPartants.length == 7)
                        cheval8TextView.setText("X");
                    else if (cheval9TextView.getText().equals("") && chevauxPartants.length == 8)
                        cheval9TextView.setText("X");
                    else if (cheval10TextView.getText().equals("") && chevauxPartants.length == 9)
                        cheval10TextView.setText("X");
                    else if (cheval11TextView.getText().equals("") && chevauxPartants.length == 10)
                        cheval11TextView.setText("X");
                    else if (cheval12TextView.getText().equals("") && chevauxPartants.length == 11)
                        cheval12TextView.setText("X");
                    else if (cheval13TextView.getText().equals("") && chevauxPartants.length == 12)
                        cheval13TextView.setText("X");
                    else if (cheval14TextView.getText().equals("") && chevauxPartants.length == 13)
                        cheval14TextView.setText("X");
                    else if (cheval15TextView.getText().equals("") && chevauxPartants.length == 14)
                        cheval15TextView.setText("X");
                    else if (cheval16TextView.getText().equals("") && chevauxPartants.length == 15)
                        cheval16TextView.setText("X");
                    else if (cheval17TextView.getText().equals("") && chevauxPartants.length == 16)
                        cheval17TextView.setText("X");
                    else if (cheval18TextView.getText().equals("") && chevauxPartants.length == 17)
                        cheval18TextView.setText("X");
                    else if (cheval19TextView.getText().equals("") && chevauxPartants.length == 18)
                        cheval19TextView.setText("X");
                    else if (cheval20TextView.getText().equals("") && chevauxPartants.length == 19)
                        cheval20TextView.setText("X");
                    else if (cheval21TextView.getText().equals("") && chevauxPartants.length == 20)
                        cheval21TextView.setText("X");
                    else if (cheval22TextView.getText().equals("") && chevauxPartants.length == 21)
                        cheval22TextView.setText("X");
                    else if (cheval23TextView.getText().equals("") && chevauxPartants.length == 22)
                        cheval23TextView.setText("X");
                    else if (cheval24TextView.getText().equals("") && chevauxPartants.length == 23)
                        cheval24TextView.setText("X");
                } else {
                    // Any other trio option removes the first "X" mark in the chain, undoing a
                    // mark left by an earlier Champ Total choice.
                    if (cheval3TextView.getText().equals("X")) cheval3TextView.setText("");
                    else if (cheval4TextView.getText().equals("X")) cheval4TextView.setText("");
                    else if (cheval5TextView.getText().equals("X")) cheval5TextView.setText("");
                    else if (cheval6TextView.getText().equals("X")) cheval6TextView.setText("");
                    else if (cheval7TextView.getText().equals("X")) cheval7TextView.setText("");
                    else if (cheval8TextView.getText().equals("X")) cheval8TextView.setText("");
                    else if (cheval9TextView.getText().equals("X")) cheval9TextView.setText("");
                    else if (cheval10TextView.getText().equals("X")) cheval10TextView.setText("");
                    else if (cheval11TextView.getText().equals("X")) cheval11TextView.setText("");
                    else if (cheval12TextView.getText().equals("X")) cheval12TextView.setText("");
                    else if (cheval13TextView.getText().equals("X")) cheval13TextView.setText("");
                    else if (cheval14TextView.getText().equals("X")) cheval14TextView.setText("");
                    else if (cheval15TextView.getText().equals("X")) cheval15TextView.setText("");
                    else if (cheval16TextView.getText().equals("X")) cheval16TextView.setText("");
                    else if (cheval17TextView.getText().equals("X")) cheval17TextView.setText("");
                    else if (cheval18TextView.getText().equals("X")) cheval18TextView.setText("");
                    else if (cheval19TextView.getText().equals("X")) cheval19TextView.setText("");
                    else if (cheval20TextView.getText().equals("X")) cheval20TextView.setText("");
                    else if (cheval21TextView.getText().equals("X")) cheval21TextView.setText("");
                    else if (cheval22TextView.getText().equals("X")) cheval22TextView.setText("");
                    else if (cheval23TextView.getText().equals("X")) cheval23TextView.setText("");
                    else if (cheval24TextView.getText().equals("X")) cheval24TextView.setText("");
                }
                initialisation();

                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void removeWait() {
        // Both dialogs are dismissed together, so both have to be created before this is called.
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    /**
     * Returns true only when no choice cell, from choix1 to choix5, already shows the text bouton.
     * False means that value is already selected.
     */
    public boolean verifAssocies(String bouton) {
        if (choix1TextView.getText().toString().equals(bouton))
            return false;
        else if (choix2TextView.getText().toString().equals(bouton))
            return false;
        else if (choix3TextView.getText().toString().equals(bouton))
            return false;
        else if (choix4TextView.getText().toString().equals(bouton))
            return false;
        else return !choix5TextView.getText().toString().equals(bouton);
    }

    /**
     * The number of variable entries is the count of associated keys.
     */
    private int getNbreVariable() {
        return associes.size();
    }

    private void hideDefaultKeyboard() {
        // This keeps the soft keyboard hidden whenever this window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns true when key is already among the associated entries.
     */
    private boolean verifVariante(String key) {
        return associes.contains(key);
    }
}
