/*
 * Shows the bet-formula menu for the offer passed in the launching intent, labelling four buttons
 * and a header from the offer code and session values. A button tap is turned into a combination
 * code from the offer code and the button. For multi and couplé offers, the tap first opens a
 * three-choice dialog whose listener builds the final code. Each path looks the code up in the
 * local database, copies the row into the shared combinaison field and starts the matching entry
 * screen with the combination and offer as extras, showing a progress dialog meanwhile. choixJeux
 * remembers which choice dialog was last opened, so onResume can reopen it when the user comes
 * back.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

public class MenuQuinteActivity extends AppCompatActivity {

    private Button simpleButton, elargiButton, totalButton, reduitButton;
    private TextView alrTextView, dateCourseTextView, heureFermetureTextView, titreCourseTextView, hippodromeCourseTextView;

    private ImageView titreJeuImageView;

    /**
     * A single instance is reused for every selection: each successful lookup overwrites its
     * fields just before it is put into the next intent.
     */
    private CombinaisonData combinaison = new CombinaisonData();
    /**
     * Read from the "Offre" extra in onCreate; every click path reads its offer code, so it must
     * be set before any button can be tapped.
     */
    private OffreData offre;

    private Intent intent;
    private Cursor cursor;
    /**
     * Created once in onCreate and shown by loader; it is dismissed in onResume, or by a listener
     * when its lookup returns no row.
     */
    ProgressDialog dialog;
    /**
     * Multi size picked by the tapped button: 4, 5, 6 or 7 for simple, élargi, champ total and
     * réduit. It is forwarded as the "TypeMulti" extra and used in the screen title.
     */
    private int typeMulti;
    /**
     * Base couplé code set by choixJeu (gagnant, placé or gagnant placé). actionListenerCouple
     * adds the champ suffix to it.
     */
    private String offreCouple = "";
    /**
     * Empty until a multi or couplé dialog is opened, then "MULTI" or "COUPLE". It is never
     * cleared, so every later onResume reopens that dialog.
     */
    private String choixJeux = "";


    private LinearLayout titreOffreLinearLayout;
    private AlertDialog actions;

    /**
     * Blocks the screen with a non-cancelable progress message while the next activity starts, so
     * a second tap cannot launch another screen.
     */
    private void loader() {
        dialog.setMessage("Chargement en cours...");
        dialog.setCancelable(false);
        dialog.setInverseBackgroundForced(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        // Clears the progress dialog left showing when a child screen was launched from here.
        dialog.dismiss();

        if (actions != null)
            actions.dismiss();

        // Coming back from a multi or couplé entry screen brings back the formula list the user
        // picked from. For example, backing out of MultiChampTotalActivity shows the multi choice
        // dialog again.
        if (choixJeux.equals("MULTI")) {
            showDialogChoixTypeMulti();

            choixJeux = "MULTI";
        } else if (choixJeux.equals("COUPLE")) {
            showDialogChoixTypeCouple();

            choixJeux = "COUPLE";
        }

        super.onResume();
    }

    /**
     * Handles a pick in the multi dialog. The list index is the adapter position: 0 élargi, 1
     * champ total, 2 champ réduit. Example: typeMulti 5 and index 1 give ALR_MULTI_CHAMP_TOTAL,
     * which opens MultiChampTotalActivity titled "Multi 5 en champ total".
     */
    DialogInterface.OnClickListener actionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            String typeJeu = "";

            switch (which) {
                case 0:
                    typeJeu = "ALR_MULTI_ELARGI";
                    loader();
                    break;
                case 1:
                    typeJeu = "ALR_MULTI_CHAMP_TOTAL";
                    loader();
                    break;
                case 2:
                    typeJeu = "ALR_MULTI_CHAMP_REDUIT";
                    loader();
                    break;
            }


            // Resolves the chosen code to its stored combination row; a new database helper is
            // opened for each pick and closed only after a row was used.
            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(MenuQuinteActivity.this);
            baseDeDonnees.ouvrir();
            cursor = baseDeDonnees.getInfosCombinaison(new String[]{typeJeu});
            // moveToFirst followed by isAfterLast detects an empty result. In that case only the
            // progress dialog is dismissed and no screen opens.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // Columns 1 to 5 are, in order, id, code, name, offer id and offer name; column 0
                // is not read.
                combinaison.setId(cursor.getString(1));
                combinaison.setCombinationCode(cursor.getString(2));
                combinaison.setName(cursor.getString(3));
                combinaison.setOfferId(cursor.getString(4));
                combinaison.setOfferName(cursor.getString(5));

                if (typeJeu.equals("ALR_MULTI_ELARGI")) {
                    intent = new Intent(MenuQuinteActivity.this, MultiElargiActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    intent.putExtra("TypeMulti", typeMulti);
                    // Index 0 is titled "en simple" even though its code is the élargi one, e.g.
                    // "Multi 4 en simple".
                    intent.putExtra("Titre", "Multi " + typeMulti + " en simple");
                    startActivity(intent);
                } else if (typeJeu.equals("ALR_MULTI_CHAMP_TOTAL")) {
                    intent = new Intent(MenuQuinteActivity.this, MultiChampTotalActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    intent.putExtra("TypeMulti", typeMulti);
                    intent.putExtra("Titre", "Multi " + typeMulti + " en champ total");
                    startActivity(intent);
                } else if (typeJeu.equals("ALR_MULTI_CHAMP_REDUIT")) {
                    intent = new Intent(MenuQuinteActivity.this, MultiChampReduitActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    intent.putExtra("TypeMulti", typeMulti);
                    intent.putExtra("Titre", "Multi " + typeMulti + " en champ réduit");
                    startActivity(intent);
                }


                cursor.close();
                baseDeDonnees.fermer();
            } else {
                MenuQuinteActivity.this.dialog.dismiss();
            }


        }
    };

    /**
     * Handles a pick in the couplé dialog. Index 0 keeps the base code from offreCouple, 1 appends
     * _CHAMP_TOTAL and 2 appends _CHAMP_REDUIT. Example: ALR_COUPLE_PLACE and index 2 give
     * ALR_COUPLE_PLACE_CHAMP_REDUIT.
     */
    DialogInterface.OnClickListener actionListenerCouple = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            String typeJeu = "";

            switch (which) {
                case 0:
                    if (offreCouple.equals("ALR_COUPLE_GAGNANT")) {
                        typeJeu = "ALR_COUPLE_GAGNANT";
                    } else if (offreCouple.equals("ALR_COUPLE_PLACE")) {
                        typeJeu = "ALR_COUPLE_PLACE";
                    } else if (offreCouple.equals("ALR_COUPLE_GAGNANT_PLACE")) {
                        typeJeu = "ALR_COUPLE_GAGNANT_PLACE";
                    }

                    loader();
                    break;
                case 1:
                    if (offreCouple.equals("ALR_COUPLE_GAGNANT")) {
                        typeJeu = "ALR_COUPLE_GAGNANT_CHAMP_TOTAL";
                    } else if (offreCouple.equals("ALR_COUPLE_PLACE")) {
                        typeJeu = "ALR_COUPLE_PLACE_CHAMP_TOTAL";
                    } else if (offreCouple.equals("ALR_COUPLE_GAGNANT_PLACE")) {
                        typeJeu = "ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL";
                    }

                    loader();
                    break;
                case 2:
                    if (offreCouple.equals("ALR_COUPLE_GAGNANT")) {
                        typeJeu = "ALR_COUPLE_GAGNANT_CHAMP_REDUIT";
                    } else if (offreCouple.equals("ALR_COUPLE_PLACE")) {
                        typeJeu = "ALR_COUPLE_PLACE_CHAMP_REDUIT";
                    } else if (offreCouple.equals("ALR_COUPLE_GAGNANT_PLACE")) {
                        typeJeu = "ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT";
                    }
                    loader();
                    break;
            }


            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(MenuQuinteActivity.this);
            baseDeDonnees.ouvrir();
            cursor = baseDeDonnees.getInfosCombinaison(new String[]{typeJeu});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {

                combinaison.setId(cursor.getString(1));
                combinaison.setCombinationCode(cursor.getString(2));
                combinaison.setName(cursor.getString(3));
                combinaison.setOfferId(cursor.getString(4));
                combinaison.setOfferName(cursor.getString(5));

                // The three unsuffixed couplé codes go to the élargi entry screen. Suffixed codes
                // are then routed by substring, since lastIndexOf(...) != -1 only tests that the
                // text is present.
                if (typeJeu.equals("ALR_COUPLE_GAGNANT") || typeJeu.equals("ALR_COUPLE_PLACE") || typeJeu.equals("ALR_COUPLE_GAGNANT_PLACE")) {
                    loader();
                    Intent intent = new Intent(MenuQuinteActivity.this, QuinteElargiActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    startActivity(intent);
                } else if (typeJeu.lastIndexOf("TOTAL") != -1) {
                    loader();
                    Intent intent = new Intent(MenuQuinteActivity.this, QuinteChampTotalActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    startActivity(intent);
                } else if (typeJeu.lastIndexOf("REDUIT") != -1) {
                    loader();
                    Intent intent = new Intent(MenuQuinteActivity.this, QuinteChampReduitActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    startActivity(intent);
                }


                cursor.close();
                baseDeDonnees.fermer();
            } else {
                MenuQuinteActivity.this.dialog.dismiss();
            }


        }
    };

    /**
     * Builds and shows the three-item multi formula list; the position of each label fixes the
     * index that actionListener receives.
     */
    private void showDialogChoixTypeMulti() {
        final String[] titres = {getString(R.string.prompt_simple), getString(R.string.prompt_champ_total), getString(R.string.promt_reduit)};
        // Rows are inflated from list_item_dialtg once. The title view is cached in the row tag,
        // so a recycled convertView reuses it without another findViewById.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.list_item_dialtg, titres) {
            class ViewHolder {
                ImageView icon;
                TextView title;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = null;
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    view = inflater.inflate(R.layout.list_item_dialtg, null);
                    final ViewHolder viewHolder = new ViewHolder();
                    viewHolder.title = (TextView) view.findViewById(R.id.title);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                }
                ViewHolder holder = (ViewHolder) view.getTag();
                String titre = titres[position];
                holder.title.setText(titre);
                return view;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chosir votre formule multi");
        // Tying the adapter to actionListener makes a row tap deliver that row's position as which
        // and close the dialog.
        builder.setAdapter(adapter, actionListener);
        // A null listener means Annuler just closes the dialog and choixJeux keeps its value.
        builder.setNegativeButton("Annuler", null);
        builder.create();
        // Skips showing a window on an activity that is already closing, e.g. when onResume runs
        // during finish.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same three-item list as the multi dialog, but picks are routed to actionListenerCouple,
     * which combines them with offreCouple.
     */
    private void showDialogChoixTypeCouple() {
        final String[] titres = {getString(R.string.prompt_simple), getString(R.string.prompt_champ_total), getString(R.string.promt_reduit)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.list_item_dialtg, titres) {
            class ViewHolder {
                ImageView icon;
                TextView title;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = null;
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    view = inflater.inflate(R.layout.list_item_dialtg, null);
                    final ViewHolder viewHolder = new ViewHolder();
                    viewHolder.title = (TextView) view.findViewById(R.id.title);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                }
                ViewHolder holder = (ViewHolder) view.getTag();
                String titre = titres[position];
                holder.title.setText(titre);
                return view;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chosir votre formule couplé");
        builder.setAdapter(adapter, actionListenerCouple);
        builder.setNegativeButton("Annuler", null);
        builder.create();
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Click entry point for the four formula buttons. The button id and offer code together give a
     * combination code. Example: ALR_QUARTE with btn_qt_champ_total gives ALR_QUARTE_CHAMP_TOTAL,
     * which opens QuinteChampTotalActivity after the lookup.
     */
    public void choixJeu(View v) {

        String typeJeu = "";

        switch (v.getId()) {
            // Only this button has a final fallback branch; for the other three buttons, an offer
            // code not listed leaves typeJeu as an empty string.
            case R.id.btn_qt_simple:
                if (offre.getOfferCode().equals("ALR_QUINTE")) {
                    typeJeu = "ALR_QUINTE_SIMPLE";
                } else if (offre.getOfferCode().equals("ALR_QUARTE")) {
                    typeJeu = "ALR_QUARTE_SIMPLE";
                } else if (offre.getOfferCode().equals("ALR_TIERCE")) {
                    typeJeu = "ALR_TIERCE_SIMPLE";
                } else if (offre.getOfferCode().equals("ALR_COUPLE")) {
                    // For couplé the buttons map in the same order as the labels set in onCreate:
                    // élargi to gagnant, champ total to placé, champ réduit to gagnant placé.
                    offreCouple = "ALR_COUPLE_GAGNANT";
                    typeJeu = "COUPLE";
                } else if (offre.getOfferCode().equals("ALR_MULTI")) {
                    // Multi offers set the size here and defer the formula choice to a second
                    // dialog.
                    typeMulti = 4;
                    typeJeu = "MULTI";
                } else {
                    // Any other offer falls back to the quinte simple combination
                    typeJeu = "ALR_QUINTE_SIMPLE";
                }

                break;
            case R.id.btn_qt_elargi:
                if (offre.getOfferCode().equals("ALR_QUINTE")) {
                    typeJeu = "ALR_QUINTE_ELARGI";
                } else if (offre.getOfferCode().equals("ALR_QUARTE")) {
                    typeJeu = "ALR_QUARTE_ELARGI";
                } else if (offre.getOfferCode().equals("ALR_TIERCE")) {
                    typeJeu = "ALR_TIERCE_ELARGI";
                } else if (offre.getOfferCode().equals("ALR_COUPLE")) {
                    offreCouple = "ALR_COUPLE_GAGNANT";
                    typeJeu = "COUPLE";
                } else if (offre.getOfferCode().equals("ALR_PARI_SIMPLE")) {
                    typeJeu = "ALR_PARI_SIMPLE_GAGNANT";
                } else if (offre.getOfferCode().equals("ALR_MULTI")) {
                    typeMulti = 5;
                    typeJeu = "MULTI";
                }

                break;
            case R.id.btn_qt_champ_total:
                if (offre.getOfferCode().equals("ALR_QUINTE")) {
                    typeJeu = "ALR_QUINTE_CHAMP_TOTAL";
                } else if (offre.getOfferCode().equals("ALR_QUARTE")) {
                    typeJeu = "ALR_QUARTE_CHAMP_TOTAL";
                } else if (offre.getOfferCode().equals("ALR_TIERCE")) {
                    typeJeu = "ALR_TIERCE_CHAMP_TOTAL";
                } else if (offre.getOfferCode().equals("ALR_COUPLE")) {
                    offreCouple = "ALR_COUPLE_PLACE";
                    typeJeu = "COUPLE";
                } else if (offre.getOfferCode().equals("ALR_PARI_SIMPLE")) {
                    typeJeu = "ALR_PARI_SIMPLE_PLACE";
                } else if (offre.getOfferCode().equals("ALR_MULTI")) {
                    typeMulti = 6;
                    typeJeu = "MULTI";
                }

                break;
            case R.id.btn_qt_champ_reduit:
                if (offre.getOfferCode().equals("ALR_QUINTE")) {
                    typeJeu = "ALR_QUINTE_CHAMP_REDUIT";
                } else if (offre.getOfferCode().equals("ALR_QUARTE")) {
                    typeJeu = "ALR_QUARTE_CHAMP_REDUIT";
                } else if (offre.getOfferCode().equals("ALR_TIERCE")) {
                    typeJeu = "ALR_TIERCE_CHAMP_REDUIT";
                } else if (offre.getOfferCode().equals("ALR_COUPLE")) {
                    offreCouple = "ALR_COUPLE_GAGNANT_PLACE";
                    typeJeu = "COUPLE";
                } else if (offre.getOfferCode().equals("ALR_PARI_SIMPLE")) {
                    typeJeu = "ALR_PARI_SIMPLE_GAGNANT_PLACE";
                } else if (offre.getOfferCode().equals("ALR_MULTI")) {
                    typeMulti = 7;
                    typeJeu = "MULTI";
                }

                break;
        }

        // "MULTI" and "COUPLE" are markers, not database codes. They open the second-level dialog
        // and record choixJeux so onResume can reopen it.
        if (typeJeu.equals("MULTI") || typeJeu.equals("COUPLE")) {
            if (typeJeu.equals("MULTI")) {
                showDialogChoixTypeMulti();
                choixJeux = "MULTI";
            } else if (typeJeu.equals("COUPLE")) {
                showDialogChoixTypeCouple();
                choixJeux = "COUPLE";
            }
        } else {

            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(MenuQuinteActivity.this);
            baseDeDonnees.ouvrir();
            cursor = baseDeDonnees.getInfosCombinaison(new String[]{typeJeu});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                combinaison.setId(cursor.getString(1));
                combinaison.setCombinationCode(cursor.getString(2));
                combinaison.setName(cursor.getString(3));
                combinaison.setOfferId(cursor.getString(4));
                combinaison.setOfferName(cursor.getString(5));

                // The order of the checks matters because they are substring tests. ELARGI, TOTAL
                // and REDUIT are tried first, and the pari simple codes contain none of them, so
                // they fall through to the last branch.
                if (typeJeu.lastIndexOf("ELARGI") != -1) {
                    loader();
                    Intent intent = new Intent(MenuQuinteActivity.this, QuinteElargiActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    startActivity(intent);
                } else if (typeJeu.lastIndexOf("TOTAL") != -1) {
                    loader();
                    Intent intent = new Intent(MenuQuinteActivity.this, QuinteChampTotalActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    startActivity(intent);
                } else if (typeJeu.lastIndexOf("REDUIT") != -1) {
                    loader();
                    Intent intent = new Intent(MenuQuinteActivity.this, QuinteChampReduitActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    startActivity(intent);
                } else if (typeJeu.lastIndexOf("COUPLE") != -1) {
                    showDialogChoixTypeCouple();
                } else if (typeJeu.lastIndexOf("PARI_SIMPLE") != -1) {
                    loader();
                    Intent intent = new Intent(MenuQuinteActivity.this, QuinteElargiActivity.class);
                    intent.putExtra("Combinaison", combinaison);
                    intent.putExtra("Offre", offre);
                    startActivity(intent);
                }

                cursor.close();
                baseDeDonnees.fermer();
            }
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Any menu item, including the action-bar home arrow, closes this screen, and the selection is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quinte);

        // The launching intent must carry a serializable OffreData under "Offre"; everything below
        // and every click path depends on it.
        offre = (OffreData) getIntent().getExtras().getSerializable("Offre");

        dialog = new ProgressDialog(this);

        alrTextView = (TextView) findViewById(R.id.tv_alr);
        // Session values ALR1, ALR2 and ALR3 are shown with a space; any other value leaves the
        // text from the layout.
        if (Configuration.getSession(this).getAlr().equals("ALR1")) {
            alrTextView.setText("ALR 1");
        }
        if (Configuration.getSession(this).getAlr().equals("ALR2")) {
            alrTextView.setText("ALR 2");
        }
        if (Configuration.getSession(this).getAlr().equals("ALR3")) {
            alrTextView.setText("ALR 3");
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

        titreJeuImageView = (ImageView) findViewById(R.id.img_titre_jeu);

        simpleButton = (Button) findViewById(R.id.btn_qt_simple);
        // The simple button is hidden for every offer except multi, where it stands for Multi 4.
        if (!offre.getOfferCode().equals("ALR_MULTI"))
            simpleButton.setVisibility(View.GONE);
        elargiButton = (Button) findViewById(R.id.btn_qt_elargi);
        totalButton = (Button) findViewById(R.id.btn_qt_champ_total);
        reduitButton = (Button) findViewById(R.id.btn_qt_champ_reduit);

        titreOffreLinearLayout = (LinearLayout) findViewById(R.id.ll_offre);

        // The header image and button labels depend on the offer code. Quinté and quarté switch to
        // their "plus" image when the session flag is the string "true"; an unlisted offer keeps
        // the layout defaults.
        if (offre.getOfferCode().equals("ALR_QUINTE")) {
            if (Configuration.getSession(this).getQuintePlus().equals("true")) {
                titreJeuImageView.setImageResource(R.drawable.btn_qt_plus);
            } else {
                titreJeuImageView.setImageResource(R.drawable.btn_qt);
            }
        } else if (offre.getOfferCode().equals("ALR_QUARTE")) {
            titreOffreLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_quarte));
            simpleButton.setText("Quarté Simple");
            elargiButton.setText("Simple & Élargi");
            totalButton.setText("Champ Total");
            reduitButton.setText("Champ Réduit");
            if (Configuration.getSession(this).getQuartePlus().equals("true")) {
                titreJeuImageView.setImageResource(R.drawable.btn_qrt_plus);
            } else {
                titreJeuImageView.setImageResource(R.drawable.btn_qrt);
            }
        } else if (offre.getOfferCode().equals("ALR_TIERCE")) {
            titreOffreLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_tierce));
            simpleButton.setText("Tiercé Simple");
            elargiButton.setText("Simple & Élargi");
            totalButton.setText("Champ Total");
            reduitButton.setText("Champ Réduit");
            titreJeuImageView.setImageResource(R.drawable.btn_trc);
        } else if (offre.getOfferCode().equals("ALR_COUPLE")) {
            titreOffreLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.back_offer_couple));
            titreJeuImageView.setImageResource(R.drawable.btn_cpl);
            elargiButton.setText("Gagnant");
            totalButton.setText("Placé");
            reduitButton.setText("Gagnant Placé");
        } else if (offre.getOfferCode().equals("ALR_PARI_SIMPLE")) {
            titreOffreLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.back_pari_simple));
            titreJeuImageView.setImageResource(R.drawable.ic_pari_simple);
            elargiButton.setText("Gagnant");
            totalButton.setText("Placé");
            reduitButton.setText("Gagnant Placé");
        } else if (offre.getOfferCode().equals("ALR_MULTI")) {
            titreOffreLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.back_multi));
            titreJeuImageView.setImageResource(R.drawable.ic_multi);
            simpleButton.setText("Multi 4");
            elargiButton.setText("Multi 5");
            totalButton.setText("Multi 6");
            reduitButton.setText("Multi 7");
        }
    }

    /**
     * Layout click handlers that pass this activity and the tapped view to the shared
     * Configuration helpers.
     */
    public void ouvrirMenu(View v) {
        Configuration.ouvrirMenu(this, this, v);
    }

    public void partagerLe(View v) {
        Configuration.partagerLe(this, this, v);
    }

}
