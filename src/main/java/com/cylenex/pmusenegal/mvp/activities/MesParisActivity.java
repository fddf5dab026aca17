/*
 * Lists the signed-in user's bets for a chosen date and filter, and lets them view payout reports
 * or start editing a bet. onCreate puts today's date in the date field and wires the field, the
 * filter spinner and the search button to recherche, which onResume also calls. recherche builds a
 * MesParisPresenter and requests the history with a bearer token, the selected filter, the
 * prepared date and the stored phone number. Results come back through the MesParisView callbacks
 * implemented here: mesParisSuccess and onFailure replace the list adapter, rapportJeuSuccess
 * builds a report dialog, and infosCombinaisonSuccess opens an edit screen chosen by combination
 * code. The edit flow starts in the bet popup menu, whose dialog must exist before the combination
 * callbacks run because both of them dismiss it.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.InfosCombinaisonData;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.RapportJeuData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.adapter.MesParisAdapter;
import com.cylenex.pmusenegal.mvp.presenter.MesParisPresenter;
import com.cylenex.pmusenegal.mvp.view.MesParisView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MesParisActivity extends BaseApp implements MesParisView {

    /**
     * Filled by the Dagger members injector when onCreate calls getDeps().inject(this); every
     * presenter built in this activity receives it.
     */
    @Inject
    public Service services;
    private Spinner alrSpinner;
    private Button rechercheButton;
    private ListView mesParisListView;
    private ProgressBar waitProgressBar;
    private EditText editTextDateGame;
    private ArrayAdapter<String> adapterAlr;
    /**
     * Spinner entries; recherche indexes this list with the selected position, so its order must
     * match what the spinner adapter shows.
     */
    private final List<String> listAlr = new ArrayList<>();
    private MesParisAdapter adapter;
    private ProgressBar mProgressBar;
    private Button mActualiserButton;
    /**
     * Report dialog, kept in a field so rapportJeuSuccess can dismiss a previous one before
     * building the next, and so the OK button can close it.
     */
    private Dialog dialog;
    /**
     * Confirmation dialog for editing a combination, created in the popup menu and dismissed by
     * both combination callbacks.
     */
    private Dialog dialogAnnulation;
    private Dialog dialogConfirmationAnnulation;

    /**
     * Turns a decimal amount string into a whole number by truncating toward zero, for example
     * "1500.75" gives 1500; null or empty gives 0, while non-numeric text throws
     * NumberFormatException from parseDouble.
     */
    private int arrondi(String montant) {
        int retour = 0;
        if (montant != null && !montant.equals("")){
            Double val = Double.parseDouble(montant);
            retour = val.intValue();
        }
        return retour;
    }

    /**
     * Builds a display label from a gain type code: underscores become spaces, every "PLUS" is
     * dropped and each lowercase p becomes an apostrophe, so "COMING_QUARTE" becomes "COMING
     * QUARTE" and then maps to a French label below. Codes that match none of the four cases are
     * returned in their rewritten form, and a null gainType throws.
     */
    private String getNameGain(String gainType) {

        String gainName = gainType.replace("_", " ").replace("PLUS", "").replace("p", "'");

        // Matching is case-insensitive on the rewritten text.
        if (gainName.toUpperCase().equals("COMING QUARTE")){
            gainName = "Quarté Venant";
        }

        if (gainName.toUpperCase().equals("COMING TIERCE")){
            gainName = "Tiercé Venant";
        }

        if (gainName.toUpperCase().equals("COMING COUPLE")){
            gainName = "Couplé Venant";
        }

        if (gainName.toUpperCase().equals("COMING SIMPLE")){
            gainName = "Simple Venant";
        }

        return gainName;
    }

    @Override
    public void annulationSuccess(ResponseData responseData) {

        dialogConfirmationAnnulation.dismiss();

        // Status arrives as text, so only the exact string "true" counts as success.
        if (responseData.getStatus().equals("true")) {

            Configuration.afficheMesssageDialog(this, "Annulation Jeu", "Annulation effectuée avec succés.");

            // Finishing and then restarting with the same intent reloads the screen, which runs
            // onCreate and onResume again and so repeats the search.
            finish();
            startActivity(getIntent());
        }
        else {
            Configuration.afficheMesssageDialog(this, "Annulation Jeu", responseData.getMessage());
        }
    }

    /**
     * Requests the payout report for one game; the outcome arrives through the report callbacks of
     * this view.
     */
    public void getRapportsJeu(String gameId) {

        MesParisPresenter mPrensenter  = new MesParisPresenter(this, services, MesParisActivity.this);
        mPrensenter.rapportJeu("Bearer "+ Configuration.getToken(this).getId_token(), gameId);
    }

    @Override
    public void infosCombinaisonSuccess(InfosCombinaisonData infosCombinaisonData) {

        // Closes the edit confirmation dialog whatever the result, so its disabled buttons don't
        // stay on screen.
        dialogAnnulation.dismiss();

        // A null response, or one without an id, leaves the user on this screen with no message.
        if (infosCombinaisonData != null && infosCombinaisonData.getId() != null) {

            // The combination code alone picks the edit screen, and the whole response travels to
            // it as the "InfosCombinaison" extra, so InfosCombinaisonData must be Parcelable or
            // Serializable for putExtra.
            String typePeriod = infosCombinaisonData.getCombinationCode();

            // The twelve SIMPLE, ELARGI, COUPLE and PARI_SIMPLE codes share one edit screen.
            if (typePeriod.equals("ALR_QUINTE_SIMPLE") || typePeriod.equals("ALR_QUARTE_SIMPLE") || typePeriod.equals("ALR_TIERCE_SIMPLE") ||
                    typePeriod.equals("ALR_QUINTE_ELARGI") || typePeriod.equals("ALR_QUARTE_ELARGI") || typePeriod.equals("ALR_TIERCE_ELARGI") ||
                    typePeriod.equals("ALR_COUPLE_GAGNANT") || typePeriod.equals("ALR_COUPLE_PLACE") ||
                    typePeriod.equals("ALR_COUPLE_GAGNANT_PLACE") || typePeriod.equals("ALR_PARI_SIMPLE_GAGNANT") ||
                    typePeriod.equals("ALR_PARI_SIMPLE_PLACE") || typePeriod.equals("ALR_PARI_SIMPLE_GAGNANT_PLACE")) {

                Intent goModifJeu = new Intent(this, ModifQuinteElargiActivity.class);
                goModifJeu.putExtra("InfosCombinaison", infosCombinaisonData);
                startActivity(goModifJeu);
            } else if (typePeriod.equals("ALR_QUINTE_CHAMP_TOTAL") || typePeriod.equals("ALR_QUARTE_CHAMP_TOTAL") || typePeriod.equals("ALR_TIERCE_CHAMP_TOTAL") ||
                    typePeriod.equals("ALR_COUPLE_GAGNANT_CHAMP_TOTAL") || typePeriod.equals("ALR_COUPLE_PLACE_CHAMP_TOTAL") ||
                    typePeriod.equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_TOTAL")) {

                // The six CHAMP_TOTAL codes go to the champ total editor, and the six CHAMP_REDUIT
                // codes below go to the reduced one.
                Intent goModifJeu = new Intent(this, ModifQuinteChampTotalActivity.class);
                goModifJeu.putExtra("InfosCombinaison", infosCombinaisonData);
                startActivity(goModifJeu);
            } else if (typePeriod.equals("ALR_QUINTE_CHAMP_REDUIT") || typePeriod.equals("ALR_QUARTE_CHAMP_REDUIT") || typePeriod.equals("ALR_TIERCE_CHAMP_REDUIT") ||
                    typePeriod.equals("ALR_COUPLE_GAGNANT_CHAMP_REDUIT") ||typePeriod.equals("ALR_COUPLE_PLACE_CHAMP_REDUIT") ||
                    typePeriod.equals("ALR_COUPLE_GAGNANT_PLACE_CHAMP_REDUIT")) {

                Intent goModifJeu = new Intent(this, ModifQuinteChampReduitActivity.class);
                goModifJeu.putExtra("InfosCombinaison", infosCombinaisonData);
                startActivity(goModifJeu);
            } else if (typePeriod.equals("ALR_MULTI_ELARGI") || typePeriod.equals("") ||
                    typePeriod.equals("") || typePeriod.equals("") || typePeriod.equals("") || typePeriod.equals("")) {

                // Multi bets have one code per variant, each routed to its own editor.
                Intent goModifJeu = new Intent(this, ModifMultiElargiActivity.class);
                goModifJeu.putExtra("InfosCombinaison", infosCombinaisonData);
                startActivity(goModifJeu);
            }
            else if (typePeriod.equals("ALR_MULTI_CHAMP_TOTAL") || typePeriod.equals("") ||
                    typePeriod.equals("") || typePeriod.equals("") || typePeriod.equals("") || typePeriod.equals("")) {

                Intent goModifJeu = new Intent(this, ModifMultiChampTotalActivity.class);
                goModifJeu.putExtra("InfosCombinaison", infosCombinaisonData);
                startActivity(goModifJeu);
            }
            else if (typePeriod.equals("ALR_MULTI_CHAMP_REDUIT") || typePeriod.equals("") ||
                    typePeriod.equals("") || typePeriod.equals("") || typePeriod.equals("") || typePeriod.equals("")) {

                Intent goModifJeu = new Intent(this, ModifMultiChampReduitActivity.class);
                goModifJeu.putExtra("InfosCombinaison", infosCombinaisonData);
                startActivity(goModifJeu);
            }
            else {
                // Any other code only shows a toast and keeps the user on the list.
                Toast.makeText(this, "La modification pour cette combinaison n'est pas encore disponible",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void mesParisSuccess(List<JeuData> listJeuData) {

        // The list is copied into a new ArrayList before reaching the adapter, and a null or empty
        // result still installs an empty adapter, so rows from an earlier search are cleared
        // before the toast.
        if (listJeuData != null && listJeuData.size() > 0) {

            adapter = new MesParisAdapter(this, new ArrayList<>(listJeuData));
            mesParisListView.setAdapter(adapter);
        }
        else {
            adapter = new MesParisAdapter(this, new ArrayList<>());
            mesParisListView.setAdapter(adapter);
            Toast.makeText(this, "Aucun pari trouvé.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mes_paris);
        // Injection has to happen before any presenter is built, since recherche passes services
        // along; onResume runs after onCreate and starts the first search.
        getDeps().inject(this);

        Configuration.effacerNotification(MesParisActivity.this, 1818);

        waitProgressBar = (ProgressBar) this.findViewById(R.id.progress);

        // The field starts at today's date in dd-MM-yyyy, the same pattern selectDate parses and
        // writes back.
        Date arefe = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String arf = format.format(arefe);
        editTextDateGame = (EditText) findViewById(R.id.edt_date_game);
        editTextDateGame.setText(arf);

        // Tapping the field opens the date picker dialog.
        editTextDateGame.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectDate();
            }
        });

        alrSpinner = (Spinner) findViewById(R.id.sp_choix_alr);
        // Each selection reruns the search, so changing the filter needs no button press.
        alrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                recherche();
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        // These entries are sent to the server as plain text, including "Tous".
        listAlr.add("Tous");
        listAlr.add("ALR1");
        listAlr.add("ALR2");
        listAlr.add("ALR3");

        adapterAlr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listAlr);
        alrSpinner.setAdapter(adapterAlr);

        rechercheButton = (Button) findViewById(R.id.btn_recherche_combinaisons);
        rechercheButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                recherche();
            }
        });

        // This looks up the same view id as waitProgressBar, so the list wait and the report wait
        // toggle one widget.
        mProgressBar = (ProgressBar) this.findViewById(R.id.progress);
        mActualiserButton = (Button) findViewById(R.id.btn_refresh);
        mesParisListView = (ListView) findViewById(R.id.lv_mes_paris);
    }

    @Override
    public void onFailure(String appErrorMessage) {

        // The error message is ignored; an empty adapter clears the list.
        adapter = new MesParisAdapter(this, new ArrayList<>());
        mesParisListView.setAdapter(adapter);
    }

    @Override public void onFailureAnnulation(String appErrorMessage) {

        // Shows a fixed message rather than the server's text.
        dialogConfirmationAnnulation.dismiss();
        Toast.makeText(this, "Echec annulation jeu.", Toast.LENGTH_SHORT).show();
    }

    @Override public void onFailureInfosCombinaison(String appErrorMessage) {

        dialogAnnulation.dismiss();
        // Here the presenter's message is shown as is.
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Searching on every resume brings the list up to date after returning from an edit
        // screen.
        recherche();
    }

    /**
     * Shows the per-bet popup. Only the item titled "Modifier ma combinaison" acts, because the
     * match is on the title text, so the menu resource must keep that exact title. Every click
     * returns true, marking it handled.
     */
    void ouvrirMenuMesParis(final Context context, Activity activity, View view,
                                   final String betId) {

        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_mes_paris, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getTitle().equals("Modifier ma combinaison")) {

                    dialogAnnulation = new Dialog(MesParisActivity.this, R.style.Dialog);
                    dialogAnnulation.getWindow()
                            .setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    // The dialog cannot be dismissed by back or outside taps; it closes only
                    // through the cancel button or the combination callbacks.
                    dialogAnnulation.setCancelable(false);
                    dialogAnnulation.setCanceledOnTouchOutside(false);
                    dialogAnnulation.setContentView(R.layout.dialog_annulation);
                    dialogAnnulation.setTitle(Html.fromHtml("<font color='#FFFFFF'>"
                            + getString(R.string.action_modifier_jeu) + "</font>"));

                    TextView messageDialog =
                            (TextView) dialogAnnulation.findViewById(R.id.edt_annulation);
                    messageDialog.setText(getString(R.string.action_modification_jeu));

                    final Button confirmDButton = (Button) dialogAnnulation.findViewById(R.id.btn_dialog_confirm_jeu);
                    final Button cancelDButton = (Button) dialogAnnulation.findViewById(R.id.btn_dialog_annuler_jeu);

                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {

                            // Both buttons are disabled so a second tap can't send another request
                            // while the first is pending.
                            confirmDButton.setEnabled(false);
                            cancelDButton.setEnabled(false);

                            MesParisPresenter mPrensenter  = new MesParisPresenter(MesParisActivity.this, services, MesParisActivity.this);
                            // betId picks the combination to fetch; the reply lands in
                            // infosCombinaisonSuccess or onFailureInfosCombinaison.
                            mPrensenter.infosCombinaison("Bearer "+ Configuration.getToken(MesParisActivity.this).getId_token(), betId);
                        }
                    });

                    cancelDButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {

                            dialogAnnulation.dismiss();
                        }
                    });

                    dialogAnnulation.show();
                }

                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void rapportJeuSuccess(List<RapportJeuData> rapportJeuData) {

        // Any report dialog still open from an earlier call is dismissed before the field is
        // reassigned.
        if (dialog != null)
            dialog.dismiss();

        // A null list skips the dialog and only hides the progress bar.
        if (rapportJeuData != null) {

            dialog = new Dialog(this, R.style.NoTitleDialog);
            dialog.getWindow()
                    .setBackgroundDrawableResource(R.drawable.rounded_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.item_rapport_jeu);

            // The layout has six fixed rows; entries beyond the sixth are not shown, and with
            // fewer entries the later rows are left untouched.
            int nbaGains = rapportJeuData.size();
            TextView entete = (TextView) dialog.findViewById(R.id.tv_titre_offre);

            TextView libelle1 = (TextView) dialog.findViewById(R.id.tv_libelle_gain1);
            TextView libelle2 = (TextView) dialog.findViewById(R.id.tv_libelle_gain2);
            TextView libelle3 = (TextView) dialog.findViewById(R.id.tv_libelle_gain3);
            TextView libelle4 = (TextView) dialog.findViewById(R.id.tv_libelle_gain4);
            TextView libelle5 = (TextView) dialog.findViewById(R.id.tv_libelle_gain5);
            TextView libelle6 = (TextView) dialog.findViewById(R.id.tv_libelle_gain6);

            TextView valeur1 = (TextView) dialog.findViewById(R.id.tv_val_gain1);
            TextView valeur2 = (TextView) dialog.findViewById(R.id.tv_val_gain2);
            TextView valeur3 = (TextView) dialog.findViewById(R.id.tv_val_gain3);
            TextView valeur4 = (TextView) dialog.findViewById(R.id.tv_val_gain4);
            TextView valeur5 = (TextView) dialog.findViewById(R.id.tv_val_gain5);
            TextView valeur6 = (TextView) dialog.findViewById(R.id.tv_val_gain6);

            // Each row reads as the count followed by the gain name, and shows the amount only
            // when it rounds to more than zero: "2500.9" becomes 2500 followed by the currency
            // string, while "0.4" leaves the value blank.
            if (nbaGains >= 1) {

                String libelleGain = rapportJeuData.get(0).getWinningCount() +" "+ getNameGain(rapportJeuData.get(0).getGainType());
                libelle1.setText(libelleGain);
                int amountParticipant = arrondi(rapportJeuData.get(0).getAmount());
                valeur1.setText("");
                if (amountParticipant > 0){
                    valeur1.setText(amountParticipant + " " + getString(R.string.promt_devise));
                }
                libelle1.setVisibility(View.VISIBLE);
                valeur1.setVisibility(View.VISIBLE);
            }

            if (nbaGains >= 2) {

                String libelleGain = rapportJeuData.get(1).getWinningCount() +" "+ getNameGain(rapportJeuData.get(1).getGainType());
                libelle2.setText(libelleGain);
                int amountParticipant = arrondi(rapportJeuData.get(1).getAmount());
                valeur2.setText("");
                if (amountParticipant > 0) {
                    valeur2.setText(amountParticipant + " " + getString(R.string.promt_devise));
                }
                libelle2.setVisibility(View.VISIBLE);
                valeur2.setVisibility(View.VISIBLE);
            }

            if (nbaGains >= 3) {

                String libelleGain = rapportJeuData.get(2).getWinningCount() +" "+ getNameGain(rapportJeuData.get(2).getGainType());
                libelle3.setText(libelleGain);
                int amountParticipant = arrondi(rapportJeuData.get(2).getAmount());
                valeur3.setText("");
                if (amountParticipant > 0){
                    valeur3.setText(amountParticipant + " " + getString(R.string.promt_devise));
                }

                libelle3.setVisibility(View.VISIBLE);
                valeur3.setVisibility(View.VISIBLE);
            }

            if (nbaGains >= 4) {

                String libelleGain = rapportJeuData.get(3).getWinningCount() +" "+ getNameGain(rapportJeuData.get(3).getGainType());
                libelle4.setText(libelleGain);
                int amountParticipant = arrondi(rapportJeuData.get(3).getAmount());
                valeur4.setText("");
                if (amountParticipant > 0){
                    valeur4.setText(amountParticipant + " " + getString(R.string.promt_devise));
                }

                libelle4.setVisibility(View.VISIBLE);
                valeur4.setVisibility(View.VISIBLE);
            }

            if (nbaGains >= 5) {

                String libelleGain = rapportJeuData.get(4).getWinningCount() +" "+ getNameGain(rapportJeuData.get(4).getGainType());
                libelle5.setText(libelleGain);
                int amountParticipant = arrondi(rapportJeuData.get(4).getAmount());
                valeur5.setText("");
                if (amountParticipant > 0){
                    valeur5.setText(amountParticipant + " " + getString(R.string.promt_devise));
                }

                libelle5.setVisibility(View.VISIBLE);
                valeur5.setVisibility(View.VISIBLE);
            }

            if (nbaGains >= 6) {

                String libelleGain = rapportJeuData.get(5).getWinningCount() +" "+ getNameGain(rapportJeuData.get(5).getGainType());
                libelle6.setText(libelleGain);
                int amountParticipant = arrondi(rapportJeuData.get(5).getAmount());
                valeur6.setText("");
                if (amountParticipant > 0){
                    valeur6.setText(amountParticipant + " " + getString(R.string.promt_devise));
                }

                libelle6.setVisibility(View.VISIBLE);
                valeur6.setVisibility(View.VISIBLE);
            }

            // The dialog is not cancelable, so this button is its only way to close.
            Button okRButton = (Button) dialog.findViewById(R.id.btn_dialog_ok);
            okRButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        else {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * getSelectedItemId returns a long, and for an ArrayAdapter it equals the position; it is
     * turned into an int through a string to index listAlr, so position 2 sends "ALR2". The date
     * text goes through Configuration.prepareDate, and the phone comes from the stored access
     * record.
     */
    public void recherche() {

        MesParisPresenter mPrensenter  = new MesParisPresenter(this, services, MesParisActivity.this);
        mPrensenter.historiqueJeu("Bearer "+ Configuration.getToken(this).getId_token(),
                listAlr.get(Integer.parseInt(alrSpinner.getSelectedItemId()+"")), Configuration.prepareDate(editTextDateGame.getText().toString()),
                Configuration.getAcces(this).getTelephone());
    }

    /**
     * Opens a date picker seeded from the date field; if the text doesn't parse, the picker starts
     * at today.
     */
    public void selectDate() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.date_dialog, null);
        final DatePicker dt = (DatePicker) dialogView.findViewById(R.id.datepicker);
        TextView message = dialogView.findViewById(R.id.msg);
        message.setText(getString(R.string.selectionner_date_course));

        Calendar cal = Calendar.getInstance();
        String date = editTextDateGame.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            sdf.parse(date);
            // After a successful parse, the formatter's own calendar holds the parsed day, month
            // and year.
            cal = sdf.getCalendar();
        }
        catch (ParseException e) {}

        dt.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dt.setMaxDate(System.currentTimeMillis());
        // The second call replaces the first, capping the picker one second short of 24 hours from
        // now, which still reaches tomorrow's date.
        dt.setMaxDate(System.currentTimeMillis() - 1000 + 1000 * 60 * 60 * 24);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        final Button yesButton = (Button) dialogView.findViewById(R.id.btn_valider);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // DatePicker months are zero-based, hence the +1; month and day are padded to two
                // digits, so day 5 of March gives "05-03-" followed by the year, matching the
                // field's format.
                String mois = String.valueOf(dt.getMonth()+1);
                if (mois.length() == 1) {
                    mois = "0" + (mois);
                }
                String jour = String.valueOf(dt.getDayOfMonth());
                if (jour.length() == 1) {
                    jour = "0" + (jour);
                }

                String aujourdhui = jour + "-" +mois+"-" + dt.getYear();
                editTextDateGame.setText(aujourdhui);
                // The new date triggers a search straight away.
                recherche();
                alertDialog.dismiss();
            }
        });
    }

    @Override public void showWait() {
        // The list wait hides with GONE, while the report wait uses INVISIBLE and keeps its space.
        waitProgressBar.setVisibility(View.VISIBLE);
    }

    @Override public void removeWait() {
        waitProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showWaitRapportJeu() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitRapportJeu() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailureRapportJeu(String appErrorMessage) {
        // Report failures only stop the indicator; the message is not shown.
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    public void ouvrirMenu (View view) {
        // Delegates to Configuration's shared menu helper, passing this activity as both context
        // and activity.
        Configuration.ouvrirMenu(this, this, view);
    }

    public void ouvrirMenuParis (View view, String betId) {
        // Entry point for a bet's menu; betId is carried into the edit request.
        ouvrirMenuMesParis(this, this, view, betId);
    }

    public void partagerLe (View view) {
        Configuration.partagerLe(this, this, view);
    }
}
