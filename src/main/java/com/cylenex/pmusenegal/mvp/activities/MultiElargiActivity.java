/*
 * Builds a horse-race bet: taps on numbered starter cells fill an ordered row of choice cells, the
 * cost is recomputed after each change, and two chained dialogs submit the bet through
 * QuinteElargiPresenter. onCreate reads the session and intent extras, binds seven multi cells or
 * twelve elargi cells into tvcs, sets the minimum horse count for the bet code and wires every
 * listener. Handlers share positionCombinaison, the cc flag and coutTotal, and getChoix rebuilds
 * the chosen count and list from the cell texts on demand. The presenter replies through the
 * QuinteElargiView callbacks; jeuSuccess saves an accepted bet locally and calls initialisation.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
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
 * Serves as the QuinteElargiView handed, together with services, to the presenter built each time
 * a bet is confirmed, so the callbacks at the end of the class answer that presenter.
 */
public class MultiElargiActivity extends BaseApp implements QuinteElargiView {

    /**
     * Filled by getDeps().inject(this) in onCreate, so it can only be used after that call; it is
     * passed as is to each presenter created on confirmation.
     */
    @Inject
    public Service services;
    private ImageView effacerImageView;
    private ImageView programmeButton;
    private Button validerButton;
    private LinearLayout containJeuLinearLayout;
    private View includeChoiceHorses1, includeChoiceHorses2, includeChoiceHorses3;
    private View includeStartingHorses1, includeStartingHorses2;
    /**
     * These three arrays come from splitting the session's semicolon-separated lists in onCreate.
     * An empty list yields one empty entry, which choixChevaux can never match because it only
     * looks up cells with non-empty text.
     */
    private String[] chevauxPartants;
    private String[] chevauxPartantsNonPartants;
    private String[] chevauxPartantsNonPartantsDeclares;
    private int nbreChevaux = 0;
    /**
     * Index in tvcs of the cell that receives the next tapped horse and that the eraser clears.
     * choixCombinaison, the cell click handlers and modifChoix move it, and initialisation puts it
     * back to 0.
     */
    private int positionCombinaison = 0;
    /**
     * Holds 0 or 1 and changes only through the cc confirmation dialog. At 1 the cost formula
     * multiplies the combination count back by the divisor, and the flag is sent and stored as the
     * string "true" or "false".
     */
    private int cc = 0;
    /**
     * Both values are rebuilt by getChoix from the cell texts rather than updated on each tap, so
     * read them only after a getChoix call; calculCoutTotal makes one.
     */
    private String listeChevauxChoisi = "";
    private int nbreChevauxChoisi = 0;
    /**
     * Loaded in onCreate from the session's getNonRunner value, while listeChevauxNonPartants
     * comes from getNonDeclared. Horses in this list get the 'non partant déclaré' message and the
     * forme_non_partant_declare background.
     */
    private String listeChevauxNonPartantsDeclares = "";
    private String listeChevauxNonPartants = "";
    /**
     * Last computed cost. The summary dialog shows it, the presenter sends it and jeuSuccess saves
     * it, so calculCoutTotal has to run after each change; initialisation resets it to prixBase.
     */
    private int coutTotal;
    private int prixBase = 0;
    /**
     * Has twenty slots, but onCreate binds only the first 7 for multi bets or the first 12 for
     * other codes, and every loop over it stops at nbreChevauxBase.
     */
    private TextView[] tvcs = new TextView[20];
    private String listeChevauxPartants = "";
    private TextView cheval1TextView, cheval2TextView, cheval3TextView, cheval4TextView, cheval5TextView,
            cheval6TextView, cheval7TextView, cheval8TextView, cheval9TextView, cheval10TextView, cheval11TextView,
            cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView,
            cheval17TextView, cheval18TextView, cheval19TextView, cheval20TextView, cheval21TextView,
            cheval22TextView, cheval23TextView, cheval24TextView;
    /**
     * Starter cells in starter-list order, sized to that list in onCreate and used by the two
     * non-runner colouring passes.
     */
    TextView[] chevauxPartantTextView;
    private TextView titreCourseTextView, dateCourseTextView, heureFermetureTextView, hippodromeCourseTextView,
            titreJeuTextView, prixBaseTextView;
    private TextView coutTotalTextView;
    private String msgCombinaisonInvalide = "";
    private String msgSuccesJeu = "";
    private EditText nbreJeuEditText;
    /**
     * Horses needed before a cost is shown or a bet accepted. onCreate overwrites it per bet code:
     * 5, 4 or 3 for the elargi codes, 2 for couples, 1 for pari simple and typeMulti for multi;
     * any other code keeps 6.
     */
    private int minChevauxChoisi = 6;
    private OffreData offre;
    private CombinaisonData combinaison;
    private ImageView ccImageView;
    private TextView ccTextView;
    /**
     * While this is 0, every guard of the form cc == 0 || blocageCC == 0 passes, so horses can
     * still be changed whatever cc is. The 'Combinaison complète' branches and the locking of the
     * bet-count field only take effect when it is 1.
     */
    private int blocageCC = 0;
    /**
     * dialog is reused for the horse warnings, the submit summary and the cc prompt, so it refers
     * to whichever was built last; removeWait dismisses it together with dialogConfirmation.
     */
    private Dialog dialog, dialogConfirmation, dialogConfirmationCC;
    private TextView alrTextView;
    private LinearLayout indicationLinearLayout;
    /**
     * Number of choice cells in use and the bound of every tvcs loop: 12 by default, set to 7 in
     * onCreate for ALR_MULTI_ELARGI.
     */
    private int nbreChevauxBase = 12;
    private String titre = "";
    /**
     * Horses required for a multi bet, read from the TypeMulti extra only for ALR_MULTI_ELARGI.
     * Values 4, 5 and 6 hide some of the seven cells and change the cursor path in
     * choixCombinaison; 7 uses all of them.
     */
    private int typeMulti = 0;

    /**
     * Builds the click handler for choice cell indice. The handler makes that cell the insertion
     * point, refreshes the chosen count, blanks the cost label when too few horses are chosen and
     * highlights only that cell. It does not recompute the cost; the next horse tap or bet-count
     * change does that.
     */
    TextView.OnClickListener ecouteurCombinaison(final TextView tvc, final int indice) {
        return new TextView.OnClickListener() {
            @Override
            public void onClick(View view) {
                positionCombinaison = indice;
                getChoix();
                if (nbreChevauxChoisi < minChevauxChoisi) {
                    coutTotalTextView.setText("Coût Total : ");
                }
                // tvc is the same view as tvcs[indice], so this marks the chosen cell green and
                // paints every other cell in use with #ececec.
                for (int i = 0; i < nbreChevauxBase; i++) {
                    if (i == indice) {
                        tvc.setBackground(ContextCompat.getDrawable(MultiElargiActivity.this, R.drawable.forme_choix_combinaison__vert));
                    } else {
                        tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                    }
                }
            }
        };
    }

    /**
     * Builds the click handler for one starter cell. A cell with text goes through
     * choixCombinaison only if fewer than 12 horses are chosen and the number is in neither
     * non-runner list; otherwise a blocking dialog or a toast explains the refusal. The count
     * tested here is the one left by the previous calculCoutTotal, which runs again at the end of
     * every click that passes the guard.
     */
    View.OnClickListener choixChevaux(final TextView cheval) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cc == 0 || blocageCC == 0) {
                    if (!cheval.getText().toString().equals("") && nbreChevauxChoisi < 12) {
                        boolean trouve = false;
                        boolean trouve1 = false;
                        // Both lists are scanned in full with no early exit. If a number appears
                        // in both, trouve is tested first below, so the 'non partant déclaré'
                        // message is the one shown.
                        for (int j = 0; j < chevauxPartantsNonPartantsDeclares.length; j++) {
                            if (chevauxPartantsNonPartantsDeclares[j].equals(cheval.getText().toString())) {
                                trouve = true;
                            }
                        }
                        for (int j = 0; j < chevauxPartantsNonPartants.length; j++) {
                            if (chevauxPartantsNonPartants[j].equals(cheval.getText().toString())) {
                                trouve1 = true;
                            }
                        }
                        if ((!trouve1) && (!trouve)) {
                            choixCombinaison(cheval.getText().toString());
                        } else if (trouve) {
                            // The dialog is neither cancellable nor closed by a touch outside, so
                            // its button, which dismisses it, is the only way out.
                            dialog = new Dialog(MultiElargiActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView messageTextView = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button button = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            messageTextView.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else if (trouve1) {
                            dialog = new Dialog(MultiElargiActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView messageTextView = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button button = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            messageTextView.setText("Le cheval numéro " + cheval.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else if (nbreChevauxChoisi == 12) {
                        Toast.makeText(MultiElargiActivity.this, "Votre combinaison ne doit pas d&passer 12 chevaux.", Toast.LENGTH_SHORT).show();
                    }
                    // Runs whether or not the tap added a horse, which keeps the cost label and
                    // nbreChevauxChoisi current for the next tap.
                    calculCoutTotal();
                } else {
                    Configuration.afficheMesssageDialog(MultiElargiActivity.this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
                }
            }
        };
    }

    /**
     * Writes a horse into the cell at positionCombinaison, overwriting any text there, then moves
     * the cursor unless it is already on the last cell, where later horses keep replacing that
     * cell. A number already present in any cell in use is refused with a toast. The cursor only
     * moves forward from wherever the user last tapped, so choosing an earlier cell and then two
     * horses can overwrite an already filled neighbour.
     */
    private void choixCombinaison(String cheval) {
        boolean trouve = false;
        for (int i = 0; i < nbreChevauxBase; i++) {
            if (tvcs[i].getText().toString().equals(cheval)) {
                trouve = true;
            }
        }
        if (trouve == false) {
            tvcs[positionCombinaison].setText(cheval);
            if (positionCombinaison < nbreChevauxBase - 1) {
                // For ALR_MULTI_ELARGI the next cell depends on typeMulti, because onCreate hides
                // cells 3 to 5 for typeMulti 4, cells 4 and 5 for 5 and cell 5 for 6, leaving cell
                // 6 as the last visible one. The cursor therefore walks 0, 1, 2 then 6 for
                // typeMulti 4; 0 to 3 then 6 for 5; 0 to 4 then 6 for 6; and 0 to 6 for 7.
                // Example, typeMulti 5: horses 3, 8, 1, 11, 5 land in cells 0, 1, 2, 3 and 6.
                if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
                    // Each branch below paints the new target green and the other six cells
                    // #ececec, then stores the new index; a branch whose typeMulti leaves the
                    // following cells hidden jumps straight to cell 6.
                    if (positionCombinaison == 2) {
                        if (typeMulti == 4) {
                            tvcs[6].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 6;
                        } else {
                            tvcs[3].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[6].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 3;
                        }
                    } else if (positionCombinaison == 3) {
                        if (typeMulti == 5) {
                            tvcs[3].setText(cheval);
                            tvcs[6].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 6;
                        } else {
                            tvcs[3].setText(cheval);
                            tvcs[4].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[6].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 4;
                        }
                    } else if (positionCombinaison == 4) {
                        if (typeMulti == 6) {
                            tvcs[6].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 6;
                        } else {
                            tvcs[5].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[6].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 5;
                        }
                    } else if (positionCombinaison == 5) {
                        // When typeMulti is not 7 the cursor stays at 5; cell 5 is hidden for
                        // typeMulti 4, 5 and 6, and the cursor path above does not lead there.
                        if (typeMulti == 7) {
                            tvcs[6].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            tvcs[0].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[2].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[3].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[1].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[4].setBackgroundColor(Color.parseColor("#ececec"));
                            tvcs[5].setBackgroundColor(Color.parseColor("#ececec"));
                            positionCombinaison = 6;
                        }
                    } else if (positionCombinaison == 6) {
                        tvcs[6].setText(cheval);
                    } else {
                        positionCombinaison++;
                        for (int i = 0; i < nbreChevauxBase; i++) {
                            if (i == positionCombinaison) {
                                tvcs[positionCombinaison].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                            } else {
                                tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                            }
                        }
                    }
                } else {
                    positionCombinaison++;
                    for (int i = 0; i < nbreChevauxBase; i++) {
                        if (i == positionCombinaison) {
                            tvcs[positionCombinaison].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                        } else {
                            tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                        }
                    }
                }
            }
        } else {
            Toast.makeText(this, "Le cheval numéro " + cheval + " est déjà choisi.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recounts the non-empty cells in index order and joins their texts with ';', skipping gaps.
     * Example: cells "3", "", "7", "12" give nbreChevauxChoisi 3 and listeChevauxChoisi "3;7;12".
     * This string is what the presenter sends and what jeuSuccess saves.
     */
    private void getChoix() {
        nbreChevauxChoisi = 0;
        listeChevauxChoisi = "";
        if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
            for (int i = 0; i < nbreChevauxBase; i++) {
                if (!tvcs[i].getText().toString().equals("")) {
                    nbreChevauxChoisi++;
                    if (listeChevauxChoisi.equals("")) {
                        listeChevauxChoisi = tvcs[i].getText().toString();
                    } else {
                        listeChevauxChoisi = listeChevauxChoisi + ";" + tvcs[i].getText().toString();
                    }
                }
            }
        } else {
            for (int i = 0; i < nbreChevauxBase; i++) {
                if (!tvcs[i].getText().toString().equals("")) {
                    nbreChevauxChoisi++;
                    if (listeChevauxChoisi.equals("")) {
                        listeChevauxChoisi = tvcs[i].getText().toString();
                    } else {
                        listeChevauxChoisi = listeChevauxChoisi + ";" + tvcs[i].getText().toString();
                    }
                }
            }
        }
    }

    /**
     * Returns the falling product n(n-1)...(n-k+1), the number of ordered ways to pick k horses
     * out of n, with k = 5 for quinté, 4 for quarté, 3 for tiercé and 2 for the couple codes; any
     * other code gives 0. Example: quinté with n = 6 gives 6*5*4*3*2 = 720. With at most 12 horses
     * the largest value, 12*11*10*9*8 = 95040, fits easily in an int.
     */
    private int getFactoriel(int n) {
        int factoriel = 0;
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
            factoriel = n * (n - 1) * (n - 2) * (n - 3) * (n - 4);
        } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
            factoriel = n * (n - 1) * (n - 2) * (n - 3);
        } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
            factoriel = n * (n - 1) * (n - 2);
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT") ||
                combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE") || combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")) {
            factoriel = n * (n - 1);
        }
        return factoriel;
    }

    /**
     * Chooses the combination id to send and store. For the three elargi codes, a count equal to
     * the simple size (5, 4 or 3) marks a plain bet, so the id of the matching _SIMPLE code is
     * read from column 1 of the local combination lookup; every other case uses the id of the
     * combination from the intent. An empty result, for instance when no local row matches, makes
     * the submit handler reject the bet. It is called on validation, on submission and when
     * saving.
     */
    private String getIdCombinaison() {
        String codeCombinaison = "";
        String idCombinaison = "";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
            if (nbreChevauxChoisi == 5) {
                codeCombinaison = "ALR_QUINTE_SIMPLE";
            }
        } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
            if (nbreChevauxChoisi == 4) {
                codeCombinaison = "ALR_QUARTE_SIMPLE";
            }
        } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
            if (nbreChevauxChoisi == 3) {
                codeCombinaison = "ALR_TIERCE_SIMPLE";
            }
        }
        // The local database is only opened when a simple code was picked above.
        if (!codeCombinaison.equals("")) {
            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(this);
            baseDeDonnees.ouvrir();
            Cursor cursor = baseDeDonnees.getInfosCombinaison(new String[]{codeCombinaison});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                idCombinaison = cursor.getString(1);
                cursor.close();
                baseDeDonnees.fermer();
            }
        } else {
            idCombinaison = combinaison.getId();
        }
        return idCombinaison;
    }

    /**
     * Gives the label stored with the saved bet. Quinté gets 'Quinté Simple' for exactly 5 horses
     * and 'Quinté Elargi' above that; quarté and tiercé only get a label above 4 and 3, so their
     * simple bets and every other bet code are saved with an empty label.
     */
    private String getLibelleCombinaison() {
        String libelle = "";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
            if (nbreChevauxChoisi == 5) {
                libelle = "Quinté Simple";
            } else if (nbreChevauxChoisi > 5) {
                libelle = "Quinté Elargi";
            }
        } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
            if (nbreChevauxChoisi == 4) {

            } else if (nbreChevauxChoisi > 4) {
                libelle = "Quarté Elargi";
            }
        } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
            if (nbreChevauxChoisi == 3) {

            } else if (nbreChevauxChoisi > 3) {
                libelle = "Tiercé Elargi";
            }
        }
        return libelle;
    }

    /**
     * Returns false only for ALR_MULTI_ELARGI with more than 20 bets, after a toast; an empty
     * field counts as 1 and other codes have no cap here. The field text has to be numeric because
     * it goes through Integer.parseInt.
     */
    private boolean verifNbreJeu() {
        boolean res = true;
        int nbre = 1;

        if (!nbreJeuEditText.getText().toString().equals("")) {
            nbre = Integer.parseInt(nbreJeuEditText.getText().toString());
        }

        if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
            if (nbre > 20) {
                res = false;
                Toast.makeText(this, "Le nbre de prises max autorisé pour multi élargi est : 20", Toast.LENGTH_SHORT).show();
            }
        }
        return res;
    }

    /**
     * Recomputes coutTotal and the cost label, showing nothing until minChevauxChoisi horses are
     * chosen. With n horses and bet size k, getFactoriel(n) / diviseur counts unordered
     * combinations, because diviseur is k! (120, 24 or 6) for the elargi codes and 2 for couplé
     * gagnant or placé, while couplé gagnant placé keeps the ordered count by dividing by 1. That
     * count is multiplied by the bet count and prixBase; an empty or "0" field counts as one bet.
     */
    public void calculCoutTotal() {
        if (!verifNbreJeu()) {
            return;
        }
        getChoix();
        if (nbreChevauxChoisi >= minChevauxChoisi) {
            // Example: quinté with 6 horses gives 720 / 120 = 6 combinations; with 2 bets at a
            // base of 500 the cost is 6 * 2 * 500 = 6000. A product of k consecutive integers is a
            // multiple of k!, so the integer division is exact.
            int diviseur = 0;
            if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
                diviseur = 120;
            } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
                diviseur = 24;
            } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
                diviseur = 6;
            } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")) {
                diviseur = 1;
            } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE") ||
                    combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT")) {
                diviseur = 2;
            }
            // With cc at 0, pari simple costs one stake per horse per bet, and a multi bet with
            // exactly typeMulti horses is a single ticket costing the bet count times prixBase.
            // Example: pari simple gagnant with 3 horses, 2 bets and a base of 200 gives 3 * 2 *
            // 200 = 1200.
            if (cc == 0) {
                if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0")) {
                    if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE") ||
                            combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT") ||
                            combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {
                        coutTotal = (nbreChevauxChoisi * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase);
                    } else if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI") && (nbreChevauxChoisi == typeMulti)) {
                        coutTotal = (Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase);
                    } else {
                        coutTotal = (getFactoriel(nbreChevauxChoisi) / diviseur * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase);
                    }
                } else {
                    if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE") ||
                            combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT") ||
                            combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {
                        coutTotal = (nbreChevauxChoisi * prixBase);
                    } else if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI") && (nbreChevauxChoisi == typeMulti)) {
                        coutTotal = (prixBase);
                    } else {
                        coutTotal = (getFactoriel(nbreChevauxChoisi) / diviseur * prixBase);
                    }
                }
            } else if (cc == 1) {
                if (!nbreJeuEditText.getText().toString().equals("") && !nbreJeuEditText.getText().toString().equals("0")) {
                    coutTotal = (getFactoriel(nbreChevauxChoisi) / diviseur * Integer.parseInt(nbreJeuEditText.getText().toString()) * prixBase * diviseur);
                } else {
                    coutTotal = (getFactoriel(nbreChevauxChoisi) / diviseur * prixBase * diviseur);
                }
            }
            coutTotalTextView.setText("Coût Total : " + coutTotal + " " + getString(R.string.promt_devise));
        } else {
            coutTotalTextView.setText("Coût Total : ");
        }
    }

    /**
     * Resets the form after an accepted bet: counters, cursor, cc and cost return to their start
     * values and the cells are emptied. Cell 0 gets the selection shape, cell 10
     * forme_font_gris_bordure_gauche_droit_noir and the rest forme_font_gris_bordure_droit_noir.
     * Setting the count field to "1" fires its TextWatcher, which calls calculCoutTotal; the cells
     * are already empty then, so the label stays blank. jeuSuccess must copy the bet into its
     * record before calling this, since these values are cleared here.
     */
    public void initialisation() {
        nbreJeuEditText.setEnabled(true);
        nbreChevaux = 0;
        positionCombinaison = 0;
        cc = 0;
        coutTotal = prixBase;
        nbreChevauxChoisi = 0;
        listeChevauxChoisi = "";
        for (int i = 0; i < nbreChevauxBase; i++) {
            tvcs[i].setText("");
            if (i == 0) {
                tvcs[0].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            } else if (i != 0 && i != 10) {
                tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_font_gris_bordure_droit_noir));
            } else {
                tvcs[i].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_font_gris_bordure_gauche_droit_noir));
            }
        }
        validerButton.setEnabled(true);
        coutTotalTextView.setText("Coût Total : ");
        nbreJeuEditText.setText("1");
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
        ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Runs in a fixed order: layout and injection, then session and intent data, then controls and
     * their listeners, then the choice cells, the per-code settings and the starter cells. The
     * intent must carry the "Offre" and "Combinaison" serializable extras and a "Titre" string,
     * plus "TypeMulti" for multi bets. combinaison is read by nearly every handler, so it is set
     * before any of them can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeu);
        getDeps().inject(this);

        indicationLinearLayout = (LinearLayout) findViewById(R.id.ll_indication);
        alrTextView = (TextView) findViewById(R.id.tv_alr);
        // Maps the session code ALR1, ALR2 or ALR3 to a spaced label; any other code leaves the
        // layout text in place.
        if (Configuration.getSession(this).getAlr().equals("ALR1")) {
            alrTextView.setText("ALR 1");
        }
        if (Configuration.getSession(this).getAlr().equals("ALR2")) {
            alrTextView.setText("ALR 2");
        }
        if (Configuration.getSession(this).getAlr().equals("ALR3")) {
            alrTextView.setText("ALR 3");
        }

        containJeuLinearLayout = (LinearLayout) findViewById(R.id.ll_back_jeu_contain);

        effacerImageView = (ImageView) findViewById(R.id.img_effacer);
        // Clears only the cell under the cursor and recomputes the cost; the cursor does not move,
        // so the next horse refills the same cell.
        effacerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cc == 0 || blocageCC == 0) {
                    tvcs[positionCombinaison].setText("");
                    calculCoutTotal();
                } else {
                    Configuration.afficheMesssageDialog(MultiElargiActivity.this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
                }
            }
        });

        // Of the three included choice layouts, layout_content_choice_horses2 is shown by default;
        // the per-code block further down hides it and shows the multi layout for
        // ALR_MULTI_ELARGI.
        includeChoiceHorses1 = (View) findViewById(R.id.layout_content_choice_horses1);
        includeChoiceHorses2 = (View) findViewById(R.id.layout_content_choice_horses2);

        includeChoiceHorses3 = (View) findViewById(R.id.layout_content_choice_multi);

        includeChoiceHorses2.setVisibility(View.VISIBLE);
        includeChoiceHorses1.setVisibility(View.GONE);

        // A missing non-runner list becomes an empty string, which later splits into one empty
        // entry. getHorseNumbers has no such fallback, so the session must provide the starter
        // list before this screen opens.
        if (Configuration.getSession(this).getNonDeclared() == null) {
            listeChevauxNonPartants = "";
        } else {
            listeChevauxNonPartants = Configuration.getSession(this).getNonDeclared();
        }
        if (Configuration.getSession(this).getNonRunner() == null) {
            listeChevauxNonPartantsDeclares = "";
        } else {
            listeChevauxNonPartantsDeclares = Configuration.getSession(this).getNonRunner();
        }
        listeChevauxPartants = Configuration.getSession(this).getHorseNumbers();

        Intent inte = getIntent();
        offre = (OffreData) inte.getExtras().getSerializable("Offre");
        combinaison = (CombinaisonData) inte.getExtras().getSerializable("Combinaison");
        titre = inte.getExtras().getString("Titre");
        // For other codes typeMulti stays 0.
        if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
            typeMulti = inte.getExtras().getInt("TypeMulti");
        }

        hippodromeCourseTextView = (TextView) findViewById(R.id.tv_titre_hippodrome);
        titreCourseTextView = (TextView) findViewById(R.id.tv_titre_course);
        titreCourseTextView.setSelected(true);
        titreCourseTextView.setText(Configuration.getSession(this).getPriceName());
        hippodromeCourseTextView.setText(Configuration.getSession(this).getStadium());
        dateCourseTextView = (TextView) findViewById(R.id.tv_date_course);
        dateCourseTextView.setText(Configuration.getSession(this).getGameDate());
        heureFermetureTextView = (TextView) findViewById(R.id.tv_heure_fermeture_course);
        heureFermetureTextView.setText(Configuration.getSession(this).getEndTime());
        titreJeuTextView = (TextView) findViewById(R.id.tv_titre_jeu);
        titreJeuTextView.setText(titre);

        // getBasePrice must hold a plain integer string, since parseInt throws otherwise; the
        // presenter later receives the raw string rather than prixBase.
        prixBase = Integer.parseInt(offre.getBasePrice());
        prixBaseTextView = (TextView) findViewById(R.id.tv_mise_base);
        prixBaseTextView.setText("Mise de base : " + prixBase + " " + getString(R.string.promt_devise));

        coutTotal = prixBase;

        validerButton = (Button) findViewById(R.id.btn_valider);
        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!verifNbreJeu()) {
                    return;
                }
                getChoix();
                // Rejects unless the combination is complete: a multi bet needs exactly typeMulti
                // horses, and any other code needs at least minChevauxChoisi horses and a
                // non-empty combination id. Short-circuit evaluation means getIdCombinaison, which
                // opens the database, only runs for non-multi bets that already have enough
                // horses. Example: multi with typeMulti 5 and four horses shows 'Vous devez
                // choisir 5 chevaux.'
                if (!(combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI") && (nbreChevauxChoisi == typeMulti)) &&
                        (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI") || nbreChevauxChoisi < minChevauxChoisi || getIdCombinaison().equals(""))) {
                    if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
                        Toast.makeText(MultiElargiActivity.this, "Vous devez choisir " + typeMulti + " chevaux.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (minChevauxChoisi == 1) {
                            Toast.makeText(MultiElargiActivity.this, "Vous devez choisir " + minChevauxChoisi + " cheval au minimum.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MultiElargiActivity.this, "Vous devez choisir " + minChevauxChoisi + " chevaux au minimum.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Summary dialog listing the horses, the bet count, the total and the cc
                    // choice; only its own buttons close it.
                    dialog = new Dialog(MultiElargiActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_jeu);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                    ProgressBar jeuProgressBar = (ProgressBar) dialog.findViewById(R.id.jeu_progress);

                    View choiceHorses1View = dialog.findViewById(R.id.layout_content_choice_horses1);
                    dialog.findViewById(R.id.layout_content_choice_horses2);

                    View choiceMultiView = dialog.findViewById(R.id.layout_content_choice_multi);

                    // Multi summaries mirror the seven cells slot by slot and hide the same cells
                    // as the main screen, so each horse appears in the same position in both
                    // views.
                    if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
                        choiceHorses1View.setVisibility(View.GONE);
                        choiceMultiView.setVisibility(View.VISIBLE);
                        TextView tvChoix7[] = new TextView[7];
                        tvChoix7[0] = (TextView) dialog.findViewById(R.id.tv_choix_multi1);
                        tvChoix7[0].setBackground(ContextCompat.getDrawable(MultiElargiActivity.this, R.drawable.forme_choix_combinaison__blanc));
                        tvChoix7[1] = (TextView) dialog.findViewById(R.id.tv_choix_multi2);
                        tvChoix7[2] = (TextView) dialog.findViewById(R.id.tv_choix_multi3);
                        tvChoix7[3] = (TextView) dialog.findViewById(R.id.tv_choix_multi4);
                        tvChoix7[4] = (TextView) dialog.findViewById(R.id.tv_choix_multi5);
                        tvChoix7[5] = (TextView) dialog.findViewById(R.id.tv_choix_multi6);
                        tvChoix7[6] = (TextView) dialog.findViewById(R.id.tv_choix_multi7);

                        ImageView effacerImageView = (ImageView) dialog.findViewById(R.id.img_effacer_multi);
                        effacerImageView.setVisibility(View.GONE);
                        if (typeMulti == 4) {
                            tvChoix7[3].setVisibility(View.GONE);
                            tvChoix7[4].setVisibility(View.GONE);
                            tvChoix7[5].setVisibility(View.GONE);
                        } else if (typeMulti == 5) {
                            tvChoix7[4].setVisibility(View.GONE);
                            tvChoix7[5].setVisibility(View.GONE);
                        } else if (typeMulti == 6) {
                            tvChoix7[5].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < nbreChevauxBase; i++) {
                            tvChoix7[i].setText(tvcs[i].getText().toString());
                        }
                    } else {
                        TextView tvc12[] = new TextView[12];
                        tvc12[0] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi1);
                        tvc12[1] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi2);
                        tvc12[2] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi3);
                        tvc12[3] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi4);
                        tvc12[4] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi5);
                        tvc12[5] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi6);
                        tvc12[6] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi7);
                        tvc12[7] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi8);
                        tvc12[8] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi9);
                        tvc12[9] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi10);
                        tvc12[10] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi11);
                        tvc12[11] = (TextView) dialog.findViewById(R.id.tv_dialog_choix_elargi12);

                        // Compacts the chosen horses to the front: k counts the empty cells seen
                        // so far, so filled cell i goes to slot i - k. Example: cells "4", "", "9"
                        // fill slot 0 with "4" and slot 1 with "9".
                        int k = 0;
                        for (int i = 0; i < nbreChevauxBase; i++) {
                            if (!tvcs[i].getText().toString().equals("")) {
                                tvc12[i - k].setText(tvcs[i].getText().toString());
                            } else {
                                k++;
                            }
                        }
                    }

                    TextView nbreJeuTextView = (TextView) dialog.findViewById(R.id.tv_val_nbre_jeu);
                    nbreJeuTextView.setText(nbreJeuEditText.getText().toString());

                    TextView montantTotalTextView = (TextView) dialog.findViewById(R.id.tv_val_montant_total);
                    // Shows the coutTotal left by the last calculCoutTotal, formatted with
                    // thousands separators.
                    montantTotalTextView.setText(Configuration.separateurMillier(coutTotal + "") + " " + getString(R.string.promt_devise));

                    TextView ccTextView = (TextView) dialog.findViewById(R.id.tv_val_cc);
                    if (cc == 0) {
                        ccTextView.setText("Non");
                    }
                    if (cc == 1) {
                        ccTextView.setText("Oui");
                    }

                    Button confirmDButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                    Button cancelDButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler);

                    // Confirming the summary opens a second dialog; the bet is only sent from that
                    // second dialog's confirm button.
                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogConfirmation = new Dialog(MultiElargiActivity.this, R.style.Dialog);
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialogConfirmation.setCancelable(false);
                            dialogConfirmation.setCanceledOnTouchOutside(false);
                            dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                            dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                            ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);

                            Button confirmButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                            Button cancelButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                            confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Disables every button of both dialogs and shows the progress
                                    // bar so the bet cannot be sent twice; nothing here enables
                                    // them again, and removeWait dismisses both dialogs.
                                    confirmButton.setEnabled(false);
                                    cancelButton.setEnabled(false);
                                    jeuProgressBar.setVisibility(View.VISIBLE);
                                    confirmDButton.setEnabled(false);
                                    cancelDButton.setEnabled(false);
                                    String cc0 = "false";
                                    if (cc == 1) {
                                        cc0 = "true";
                                    }
                                    // A new presenter is created for each submission. The call
                                    // sends the bearer token, the telephone from getAcces, the
                                    // ';'-joined horses, the horse count, the bet-count text as
                                    // typed, the offer's base price string, the computed total,
                                    // the cc flag as "true" or "false", the session id and the
                                    // combination id.
                                    QuinteElargiPresenter quinteElargiPresenter = new QuinteElargiPresenter(MultiElargiActivity.this, services, MultiElargiActivity.this);

                                    quinteElargiPresenter.jeu("Bearer " + Configuration.getToken(MultiElargiActivity.this).getId_token(), Configuration.getAcces(MultiElargiActivity.this).getTelephone(), listeChevauxChoisi, nbreChevauxChoisi + "", nbreJeuEditText.getText().toString(), offre.getBasePrice(), coutTotal + "", cc0, Configuration.getSession(MultiElargiActivity.this).getId(), getIdCombinaison());
                                }
                            });

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogConfirmation.dismiss();
                                }
                            });
                            dialogConfirmation.show();
                        }
                    });

                    cancelDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        programmeButton = (ImageView) findViewById(R.id.btn_programme);
        // Opens ProgrammeActivity with the extra "indice" set to "1" only when the session has a
        // non-empty programme link; getProgrammeLink must not return null here because equals is
        // called on it.
        programmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Configuration.getSession(MultiElargiActivity.this).getProgrammeLink().equals("")) {
                    Intent programme = new Intent(MultiElargiActivity.this, ProgrammeActivity.class);
                    programme.putExtra("indice", "1");
                    startActivity(programme);
                } else {
                    Configuration.afficheMesssageDialog(MultiElargiActivity.this, "Programme Jeu", "Le programme du jeu n'est pas encore disponible");
                }
            }
        });

        // The 24 starter cells, filled from the starter list and given click handlers further
        // down.
        cheval1TextView = (TextView) findViewById(R.id.tv1);
        cheval2TextView = (TextView) findViewById(R.id.tv2);
        cheval3TextView = (TextView) findViewById(R.id.tv3);
        cheval4TextView = (TextView) findViewById(R.id.tv4);
        cheval5TextView = (TextView) findViewById(R.id.tv5);
        cheval6TextView = (TextView) findViewById(R.id.tv6);
        cheval7TextView = (TextView) findViewById(R.id.tv7);
        cheval8TextView = (TextView) findViewById(R.id.tv8);
        cheval9TextView = (TextView) findViewById(R.id.tv9);
        cheval10TextView = (TextView) findViewById(R.id.tv10);
        cheval11TextView = (TextView) findViewById(R.id.tv11);
        cheval12TextView = (TextView) findViewById(R.id.tv12);
        cheval13TextView = (TextView) findViewById(R.id.tv13);
        cheval14TextView = (TextView) findViewById(R.id.tv14);
        cheval15TextView = (TextView) findViewById(R.id.tv15);
        cheval16TextView = (TextView) findViewById(R.id.tv16);
        cheval17TextView = (TextView) findViewById(R.id.tv17);
        cheval18TextView = (TextView) findViewById(R.id.tv18);
        cheval19TextView = (TextView) findViewById(R.id.tv19);
        cheval20TextView = (TextView) findViewById(R.id.tv20);
        cheval21TextView = (TextView) findViewById(R.id.tv21);
        cheval22TextView = (TextView) findViewById(R.id.tv22);
        cheval23TextView = (TextView) findViewById(R.id.tv23);
        cheval24TextView = (TextView) findViewById(R.id.tv24);

        ccImageView = (ImageView) findViewById(R.id.img_imgb_choix_cc);
        ccTextView = (TextView) findViewById(R.id.tv_cc);
        // Toggles cc through a confirmation dialog. Switching it on needs at least
        // minChevauxChoisi horses, judged on the count left by the last getChoix; switching it off
        // is offered whatever the count. The dialog is built in both cases but only shown when the
        // change is allowed.
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cc == 0 || blocageCC == 0) {
                    boolean ok = true;
                    if (nbreChevauxChoisi < minChevauxChoisi) {
                        Toast.makeText(MultiElargiActivity.this, "Vous devez dabord valider votre combinaison. Veuillez choisir au minimum " +
                                minChevauxChoisi + " chevaux.", Toast.LENGTH_SHORT).show();
                        ok = false;
                    }
                    dialog = new Dialog(MultiElargiActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_confirmation_cc);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));

                    TextView messageTextView = (TextView) dialog.findViewById(R.id.edt_confirmation_cc);
                    if (cc == 0) {
                        messageTextView.setText(getString(R.string.action_confirmer_cc_message));
                    } else {
                        messageTextView.setText(getString(R.string.action_desactive_cc_message));
                    }

                    Button confirmButton = (Button) dialog.findViewById(R.id.btn_dialog_confirm_cc);
                    Button annulerButton = (Button) dialog.findViewById(R.id.btn_dialog_annuler_cc);

                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each confirmation flips cc and recomputes the cost, so the label
                            // switches at once between the combination price and the all-orderings
                            // price. The bet-count field is only locked when blocageCC is 1.
                            if (cc == 0) {
                                cc = 1;
                                if (blocageCC == 1) {
                                    nbreJeuEditText.setEnabled(false);
                                }
                                ccImageView.setImageResource(R.drawable.ic_cc_checked);
                                calculCoutTotal();
                            } else if (cc == 1) {
                                cc = 0;
                                ccImageView.setImageResource(R.drawable.ic_cc_not_checked);
                                calculCoutTotal();
                            }
                            dialog.dismiss();
                        }
                    });

                    annulerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    if ((ok == true && cc == 0) || (cc == 1)) {
                        dialog.show();
                    }
                } else {
                    Configuration.afficheMesssageDialog(MultiElargiActivity.this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
                }
            }
        });

        coutTotalTextView = (TextView) findViewById(R.id.cout_total);
        coutTotalTextView.setText("Coût Total : ");

        nbreJeuEditText = (EditText) findViewById(R.id.nb_jeux);
        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());

        // Keeps the bet count valid as it is typed: "0" is replaced by "1", and so is any value
        // verifNbreJeu rejects, that is over 20 for multi. Each replacement re-enters this method
        // once with "1", which passes both checks, so the nesting stops there. The cost is then
        // recomputed, which also happens when initialisation writes to the field.
        nbreJeuEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (nbreJeuEditText.getText().toString().equals("0")) {
                    nbreJeuEditText.setText("1");
                    nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                } else {
                    if (!verifNbreJeu()) {
                        nbreJeuEditText.setText("1");
                        nbreJeuEditText.setSelection(nbreJeuEditText.getText().length());
                    }
                }
                calculCoutTotal();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Binds the choice cells for the bet code. The multi branch uses the literal 7 because
        // nbreChevauxBase is still 12 here and only becomes 7 in the per-code block below; no tvcs
        // loop runs in between. Cells hidden for typeMulti 4 to 6 get handlers too, but views set
        // to GONE receive no taps.
        if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
            this.tvcs[0] = (TextView) findViewById(R.id.tv_choix_multi1);
            this.tvcs[1] = (TextView) findViewById(R.id.tv_choix_multi2);
            this.tvcs[2] = (TextView) findViewById(R.id.tv_choix_multi3);
            this.tvcs[3] = (TextView) findViewById(R.id.tv_choix_multi4);
            this.tvcs[4] = (TextView) findViewById(R.id.tv_choix_multi5);
            this.tvcs[5] = (TextView) findViewById(R.id.tv_choix_multi6);
            this.tvcs[6] = (TextView) findViewById(R.id.tv_choix_multi7);

            if (typeMulti == 4) {
                tvcs[3].setVisibility(View.GONE);
                tvcs[4].setVisibility(View.GONE);
                tvcs[5].setVisibility(View.GONE);
            } else if (typeMulti == 5) {
                tvcs[4].setVisibility(View.GONE);
                tvcs[5].setVisibility(View.GONE);
            } else if (typeMulti == 6) {
                tvcs[5].setVisibility(View.GONE);
            }

            for (int i = 0; i < 7; i++) {
                this.tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i], i));
            }
        } else {
            this.tvcs[0] = (TextView) findViewById(R.id.tv_choix_elargi1);
            this.tvcs[1] = (TextView) findViewById(R.id.tv_choix_elargi2);
            this.tvcs[2] = (TextView) findViewById(R.id.tv_choix_elargi3);
            this.tvcs[3] = (TextView) findViewById(R.id.tv_choix_elargi4);
            this.tvcs[4] = (TextView) findViewById(R.id.tv_choix_elargi5);
            this.tvcs[5] = (TextView) findViewById(R.id.tv_choix_elargi6);
            this.tvcs[6] = (TextView) findViewById(R.id.tv_choix_elargi7);
            this.tvcs[7] = (TextView) findViewById(R.id.tv_choix_elargi8);
            this.tvcs[8] = (TextView) findViewById(R.id.tv_choix_elargi9);
            this.tvcs[9] = (TextView) findViewById(R.id.tv_choix_elargi10);
            this.tvcs[10] = (TextView) findViewById(R.id.tv_choix_elargi11);
            this.tvcs[11] = (TextView) findViewById(R.id.tv_choix_elargi12);

            for (int i = 0; i < nbreChevauxBase; i++) {
                this.tvcs[i].setOnClickListener(ecouteurCombinaison(tvcs[i], i));
            }
        }

        // Splits on ';' into the arrays read by choixChevaux and by the colouring passes below.
        this.chevauxPartantsNonPartantsDeclares = listeChevauxNonPartantsDeclares.split(";");
        this.chevauxPartantsNonPartants = listeChevauxNonPartants.split(";");
        this.chevauxPartants = listeChevauxPartants.split(";");
        // One cell per starter. Only indexes 0-23 are bound, so a 25th starter would leave a null
        // cell, and the colouring loops below would then fail on it.
        chevauxPartantTextView = new TextView[chevauxPartants.length];

        // Per-code setup of background colour, minimum horse count, title and success message. For
        // the elargi codes the minimum is the simple bet size, so exactly that many horses makes a
        // simple bet and more makes an elargi one. Couples, pari simple and multi hide the cc
        // controls. A code not listed here keeps minChevauxChoisi at 6 and the title from the
        // intent.
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quinte));
            minChevauxChoisi = 5;

            titreJeuTextView.setText("Quinté Simple & Élargi");
            msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";

            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.quarte));
            minChevauxChoisi = 4;

            titreJeuTextView.setText("Quarté Simple & Élargi");
            msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
        } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.tierce));
            minChevauxChoisi = 3;
            titreJeuTextView.setText("Tiercé Simple & Élargi");
            msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.couple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 2;
            titreJeuTextView.setText("Couplé Gagnant");
            msgSuccesJeu = "Votre jeu au couplé gagnant est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_PLACE")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.couple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 2;
            titreJeuTextView.setText("Couplé Placé");
            msgSuccesJeu = "Votre jeu au couplé placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quarte);
        } else if (combinaison.getCombinationCode().equals("ALR_COUPLE_GAGNANT_PLACE")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.couple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 2;
            titreJeuTextView.setText("Couplé Gagnant Placé");
            msgSuccesJeu = "Votre jeu au couplé gagnant placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_tierce);
        } else if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.pari_simple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 1;
            titreJeuTextView.setText("Pari Simple Gagnant");
            msgSuccesJeu = "Votre jeu au pari simple gagnant est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_PLACE")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.pari_simple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 1;
            titreJeuTextView.setText("Pari Simple Placé");
            msgSuccesJeu = "Votre jeu au pari simple placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.pari_simple));
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            minChevauxChoisi = 1;
            titreJeuTextView.setText("Pari Simple Gagnant Placé");
            msgSuccesJeu = "Votre jeu au pari simple gagnant placé est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        } else if (combinaison.getCombinationCode().equals("ALR_MULTI_ELARGI")) {
            // From here every tvcs loop stops at 7, and the minimum horse count becomes typeMulti,
            // so only a full multi row counts as complete.
            nbreChevauxBase = 7;
            ccImageView.setVisibility(View.GONE);
            ccTextView.setVisibility(View.GONE);
            includeChoiceHorses1.setVisibility(View.GONE);
            includeChoiceHorses2.setVisibility(View.GONE);
            includeChoiceHorses3.setVisibility(View.VISIBLE);
            containJeuLinearLayout.setBackground(ContextCompat.getDrawable(this, R.color.multi));
            minChevauxChoisi = typeMulti;

            titreJeuTextView.setText(titre);
            msgSuccesJeu = "Votre jeu au multi simple est enregistré avec succés !";
            msgCombinaisonInvalide = getString(R.string.error_combinaison_quinte);
        }

        // Gives each starter cell, in list order, its horse number and records it in
        // chevauxPartantTextView; the chain maps index i to the (i+1)th starter cell. Starter
        // cells past the end of the list keep their layout text.
        for (int i = 0; i < chevauxPartants.length; i++) {
            if (i == 0) {
                this.chevauxPartantTextView[i] = cheval1TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 1) {
                this.chevauxPartantTextView[i] = cheval2TextView;
                this.chevauxPartantTextView[i].setText((chevauxPartants[i]));
            }
            if (i == 2) {
                this.chevauxPartantTextView[i] = cheval3TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 3) {
                this.chevauxPartantTextView[i] = cheval4TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 4) {
                this.chevauxPartantTextView[i] = cheval5TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 5) {
                this.chevauxPartantTextView[i] = cheval6TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 6) {
                this.chevauxPartantTextView[i] = cheval7TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 7) {
                this.chevauxPartantTextView[i] = cheval8TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 8) {
                this.chevauxPartantTextView[i] = cheval9TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 9) {
                this.chevauxPartantTextView[i] = cheval10TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 10) {
                this.chevauxPartantTextView[i] = cheval11TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 11) {
                this.chevauxPartantTextView[i] = cheval12TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 12) {
                this.chevauxPartantTextView[i] = cheval13TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 13) {
                this.chevauxPartantTextView[i] = cheval14TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 14) {
                this.chevauxPartantTextView[i] = cheval15TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 15) {
                this.chevauxPartantTextView[i] = cheval16TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 16) {
                this.chevauxPartantTextView[i] = cheval17TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 17) {
                this.chevauxPartantTextView[i] = cheval18TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 18) {
                this.chevauxPartantTextView[i] = cheval19TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 19) {
                this.chevauxPartantTextView[i] = cheval20TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 20) {
                this.chevauxPartantTextView[i] = cheval21TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 21) {
                this.chevauxPartantTextView[i] = cheval22TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 22) {
                this.chevauxPartantTextView[i] = cheval23TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
            if (i == 23) {
                this.chevauxPartantTextView[i] = cheval24TextView;
                this.chevauxPartantTextView[i].setText(chevauxPartants[i]);
            }
        }

        // Colours non-runners in two passes: numbers from the getNonRunner list get
        // forme_non_partant_declare, then numbers from the getNonDeclared list get
        // forme_non_partant. The second pass runs later, so a number in both lists ends up with
        // forme_non_partant, while choixChevaux shows the declared message for it.
        for (int k = 0; k < chevauxPartants.length; k++) {
            for (int l = 0; l < chevauxPartantsNonPartantsDeclares.length; l++) {
                if (chevauxPartantsNonPartantsDeclares[l].equals(chevauxPartantTextView[k].getText().toString())) {
                    this.chevauxPartantTextView[k].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant_declare));
                }
            }
        }
        for (int k = 0; k < chevauxPartants.length; k++) {
            for (int l = 0; l < chevauxPartantsNonPartants.length; l++) {
                if (chevauxPartantsNonPartants[l].equals(chevauxPartantTextView[k].getText().toString())) {
                    this.chevauxPartantTextView[k].setBackground(ContextCompat.getDrawable(this, R.drawable.forme_non_partant));
                }
            }
        }

        // All 24 starter cells get a handler, including any past the end of the starter list;
        // choixChevaux skips a cell whose text is empty.
        cheval1TextView.setOnClickListener(choixChevaux(cheval1TextView));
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

        Configuration.fermerClavier(this, nbreJeuEditText);
    }

    @Override
    public void showWait() {

    }

    /**
     * Dismisses dialogConfirmation and the dialog held in the shared dialog field.
     * dialogConfirmation stays null until the first submission, so this callback must only follow
     * a presenter.jeu call.
     */
    @Override
    public void removeWait() {
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    /**
     * Reports the presenter's error as a toast; this method leaves the dialogs and their disabled
     * buttons as they are.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the server's answer to a submitted bet. Status "true" shows a success message, saves
     * the bet locally and resets the form; status "false" restarts through ChargementActivity when
     * the server flags a new session and otherwise shows the server's message. Any other status
     * does nothing.
     */
    @Override
    public void jeuSuccess(JeuData jeuData) {
        if (jeuData.getStatus().equals("true")) {
            // The simple or elargi wording depends on whether the count equals the simple bet
            // size; other codes keep the message set in onCreate.
            if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")) {
                if (nbreChevauxChoisi == 5) {
                    msgSuccesJeu = "Votre jeu au quinté simple est enregistré avec succés !";
                } else if (nbreChevauxChoisi > 5) {
                    msgSuccesJeu = "Votre jeu au quinté élargi est enregistré avec succés !";
                }
            } else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")) {
                if (nbreChevauxChoisi == 4) {
                    msgSuccesJeu = "Votre jeu au quarté simple est enregistré avec succés !";
                } else if (nbreChevauxChoisi > 4) {
                    msgSuccesJeu = "Votre jeu au quarté élargi est enregistré avec succés !";
                }
            } else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")) {
                if (nbreChevauxChoisi == 3) {
                    msgSuccesJeu = "Votre jeu au tiercé simple est enregistré avec succés !";
                }
                if (nbreChevauxChoisi > 3) {
                    msgSuccesJeu = "Votre jeu au tiercé élargi est enregistré avec succés !";
                }
            }
            Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), msgSuccesJeu);

            String cc0 = "false";
            if (cc == 1) {
                cc0 = "true";
            }

            // Builds the local record from the current screen state (horse list, count, cc, total,
            // bet-count text) plus the server's id and creation date. This has to happen before
            // initialisation clears those values, and getIdCombinaison and getLibelleCombinaison
            // also depend on nbreChevauxChoisi, so they are read here too.
            JeuSqlite data = new JeuSqlite();
            data.setId(jeuData.getId());
            data.setId_offre(offre.getId());
            data.setName_offre(offre.getName());
            data.setId_combinaison(getIdCombinaison());
            data.setName_combinaison(getLibelleCombinaison());
            data.setNbreChevauxChoisis(nbreChevauxChoisi + "");
            data.setEtat("1");
            data.setCc(cc0);
            data.setCombinaison(listeChevauxChoisi);
            data.setDate(jeuData.getCreationDate());
            data.setHeure("");
            data.setMontantTotal(coutTotal + "");
            data.setNbreJeu(nbreJeuEditText.getText().toString());
            data.setPrixBase(prixBase + "");

            BaseDeDonnees dbquatrejeu = new BaseDeDonnees(this);
            dbquatrejeu.ouvrir();
            dbquatrejeu.insererUnJeu(data);
            dbquatrejeu.fermer();

            initialisation();
        } else if (jeuData.getStatus().equals("false")) {
            // A newSession of "true" closes this screen and starts ChargementActivity instead of
            // showing the message; getNewSession must be non-null on this path.
            if (jeuData.getNewSession().equals("true")) {
                finish();
                startActivity(new Intent(this, ChargementActivity.class));
            } else {
                Configuration.afficheMesssageDialog(this, getString(R.string.action_confirmer_jeu), jeuData.getMessage());
            }
        }
    }

    @Override
    public void modificationSuccess(ResponseData responseData) {

    }

    @Override
    public void onFailureModification(String appErrorMessage) {

    }

    /**
     * Delegates sharing to Configuration.partagerLe, passing this activity as both of its first
     * two arguments along with the clicked view.
     */
    public void partagerLe(View view) {
        Configuration.partagerLe(this, this, view);
    }

    /**
     * Delegates to Configuration.ouvrirMenu in the same way, with this activity twice and the
     * clicked view.
     */
    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(this, this, view);
    }

    /**
     * Drop handler for choice cells. On a drop it exchanges the texts of the dragged cell and the
     * target so the two horses trade places, makes the dragged cell visible again and selects the
     * target through modifChoix. The dragged view arrives as the drag's local state, which
     * MyTouchListener sets. Any action not listed in the switch also makes the dragged view
     * visible again.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = MultiElargiActivity.this.getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = MultiElargiActivity.this.getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);

        @Override
        public boolean onDrag(View v, DragEvent event) {

            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // Swap the texts of the dragged view and the drop target
                    TextView currentTMP = (TextView) event.getLocalState();
                    TextView viewTMP = (TextView) v;
                    String s = viewTMP.getText().toString();
                    ((TextView) v).setText(currentTMP.getText().toString());
                    currentTMP.setText(s);
                    currentTMP.setVisibility(View.VISIBLE);
                    modifChoix(v);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    /**
     * Starts a drag on ACTION_DOWN with an empty ClipData, a shadow of the touched view and the
     * view itself as local state, which MyDragListener reads on drop. It also selects the touched
     * cell at once; returning true keeps the rest of the gesture for this view, and every other
     * action returns false.
     */
    private final class MyTouchListener implements View.OnTouchListener {

        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);
                view.startDrag(data, shadowBuilder, view, 0);
                modifChoix(view);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same selection logic as the choice-cell click handler, but finds the index by comparing view
     * identity with each cell in use; a view that is not one of them leaves positionCombinaison
     * unchanged while every cell is painted #ececec. It refreshes the chosen count and blanks the
     * cost label when too few horses are chosen, without recomputing the cost.
     */
    public void modifChoix(View view) {
        getChoix();
        if (nbreChevauxChoisi < minChevauxChoisi) {
            coutTotalTextView.setText("Coût Total : ");
        }
        for (int i = 0; i < nbreChevauxBase; i++) {
            if (view == tvcs[i]) {
                positionCombinaison = i;
                tvcs[i].setBackground(ContextCompat.getDrawable(MultiElargiActivity.this, R.drawable.forme_choix_combinaison__vert));
            } else {
                tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
            }
        }
    }
}
