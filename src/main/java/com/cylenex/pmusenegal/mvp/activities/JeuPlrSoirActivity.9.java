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
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.pedro.vlc.VlcListener;
import java.util.ArrayList;

/**
 * Betting screen for an evening race. It builds the bet type, the combination code and the horse
 * picks from fixed TextViews, and also takes player, click, focus and touch callbacks.
 */
public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener , View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {

    private Dialog dialog, dialogConfirmation;
    private TextView choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
    private CombinaisonData combinaison;
    //On initialise le nombre de chevaux partants
    private int nbreChevauxPartants;
    private String[] chevauxPartants;
    private TextView titreJeuTextView;
    //Includes
    private View includeChoiceHorses1, includeChoiceHorses2;
    //Liaison sur le layout
    private TextView cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView, cheval8TextView, cheval9TextView;
    private TextView cheval10TextView, cheval11TextView, cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView;
    private TextView cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView, cheval21TextView, cheval22TextView, cheval23TextView,
    cheval24TextView;
    private ArrayList<String> associes = new ArrayList<>();



    //Méthodes pour le choix du type de jeu
    public void ouvrirMenuPariSimple(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        // Races with fewer than 8 runners get the reduced Simple menu. ouvrirMenuTrio uses the
        // same threshold, so keep the two in step.
        if(nbreChevauxPartants < 8){
            popupMenu.getMenuInflater().inflate(R.menu.menu_pari_simple_limite, popupMenu.getMenu());
        }else{
            popupMenu.getMenuInflater().inflate(R.menu.menu_pari_simple, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every Simple variant uses the second include and hides the first.
                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);

                // Switching to a Simple bet clears at most one "X": the first one found from
                // cheval3 to cheval24. The chain stops at the first match.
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

                // The menu item is matched on its exact displayed title, accents included.
                // Renaming an entry in the menu resources silently turns off its branch. An item
                // with no match still runs the clearing above and initialisation below.
                if (item.getTitle().equals("Placé")) {
                    titreJeuTextView.setText("Pari Simple Placé");
                    // The first argument is the bet family and the second is the combination code
                    // used later on.
                    choixOffreCombinaison("PLR_PARI_SIMPLE","PLR_PARI_SIMPLE_PLACE");
                }
                if (item.getTitle().equals("Gagnant")) {
                    titreJeuTextView.setText("Pari Simple Gagnant");
                    choixOffreCombinaison("PLR_PARI_SIMPLE","PLR_PARI_SIMPLE_GAGNANT");
                }
                // The screen title reads "Placé Gagnant" while the code is GAGNANT_PLACE. Only the
                // code is what choixOffreCombinaison receives.
                if (item.getTitle().equals("Gagnant Placé")) {
                    titreJeuTextView.setText("Pari Simple Placé Gagnant");
                    choixOffreCombinaison("PLR_PARI_SIMPLE","PLR_PARI_SIMPLE_GAGNANT_PLACE");
                }
                // This is called once the title and the combination are set, whichever item was
                // chosen.
                initialisation();
                return true;
            }
        });

        popupMenu.show();
    }

    public void ouvrirMenuTrio(View view) {

        // Below 8 runners no Trio menu opens at all. The user only gets a short message.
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
                        // Simple Elargi uses the second include. Both Champ variants use the first
                        // include, showing only choix2 among choix2 to choix4.
                        includeChoiceHorses2.setVisibility(View.VISIBLE);
                        includeChoiceHorses1.setVisibility(View.GONE);
                    }
                    if (item.getTitle().equals("Champ Total")) {
                        titreJeuTextView.setText("Trio Champ Total");
                        choixOffreCombinaison("TRIO","PLR_TRIO_CHAMP_TOTAL");
                        includeChoiceHorses1.setVisibility(View.VISIBLE);
                        includeChoiceHorses2.setVisibility(View.GONE);
                        choix2TextView.setVisibility(View.VISIBLE);
                        choix4TextView.setVisibility(View.GONE);
                        choix3TextView.setVisibility(View.GONE);

                    }
                    if (item.getTitle().equals("Champ Réduit")) {
                        // setKeys is called only for Champ Réduit, and before the title and
                        // combination are set.
                        setKeys();
                        titreJeuTextView.setText("Trio Champ Réduit");
                        choixOffreCombinaison("TRIO","PLR_TRIO_CHAMP_REDUIT");
                        includeChoiceHorses1.setVisibility(View.VISIBLE);
                        includeChoiceHorses2.setVisibility(View.GONE);
                        choix2TextView.setVisibility(View.VISIBLE);
                        choix4TextView.setVisibility(View.GONE);
                        choix3TextView.setVisibility(View.GONE);
                    }

                    // This runs after the branches above, so it sees whatever
                    // choixOffreCombinaison left in combinaison for the item just picked. It must
                    // stay below them.
                    if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
                        // For Champ Total, this puts one "X" in the slot just after the horses
                        // already picked. With 2 entries in chevauxPartants it marks cheval3, and
                        // with 5 it marks cheval6. It only marks an empty slot, at most one per
                        // call. Nothing is marked when the length is below 2 or above 23.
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
                    // This reset runs for every Trio item, once the "X" marking or clearing is
                    // done.
                    initialisation();
                    return true;
                }
            });

            popupMenu.show();
        }


    }

    @Override
    public void removeWait() {
        // Both dialogs are dismissed without a null check, so both must exist before removeWait is
        // called.
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    //Savoir si un cheval est déjà choisi
    public boolean verifAssocies(String numero){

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
        return associes.size();
    }


    private void hideDefaultKeyboard(){
        // The soft keyboard stays hidden for this window, even when a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //Savoir si le numéro fait partie des associés
    private boolean verifVariante(String numero){

        return associes.contains(numero);
    }

}
