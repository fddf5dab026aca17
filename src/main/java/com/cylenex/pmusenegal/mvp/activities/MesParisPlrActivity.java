/*
 * Shows the games returned for a chosen date, race choice and the stored phone number, and shows
 * one game's report rows in a dialog. onCreate injects the Service field, puts today's date in
 * dd-MM-yyyy into the date field, fills the race spinner and then calls recherche. recherche
 * builds a MesParisPlrPresenter that answers through the MesParisPlrView callbacks here:
 * listeJeuxPlrSuccess or onFailure replace the list adapter. getRapportsJeu goes through the same
 * presenter and ends in rapportJeuPlrSuccess or onFailureRapportJeuPlr, with showWaitRapportJeu
 * and removeWaitRapportJeu toggling the progress bar. Picking a date in selectDate, changing the
 * spinner or pressing the search button each run recherche again.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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
import com.cylenex.pmusenegal.models.Data.JeuPlrData;
import com.cylenex.pmusenegal.models.Data.RapportJeuPlrData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.adapter.MesParisPlrAdapter;
import com.cylenex.pmusenegal.mvp.presenter.MesParisPlrPresenter;
import com.cylenex.pmusenegal.mvp.view.MesParisPlrView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MesParisPlrActivity extends BaseApp implements MesParisPlrView {

    private ListView mesParisListView;
    private Dialog dialogConfirmationAnnulation, dialogAnnulation;
    private ProgressBar mProgressBar;
    private SessionPlrData course;
    private MesParisPlrAdapter adapter;
    private Button mActualiserButton;
    /**
     * Holds the report dialog in a field so that the OK button's listener, created inside
     * rapportJeuPlrSuccess, can dismiss that same dialog.
     */
    private Dialog dialog;
    private EditText editTextDateGame;
    private Spinner courseSpinner;
    /**
     * Spinner entries: "Tous" at position 0, then "C1" to "C30" at positions 1 to 30, which gives
     * 31 items filled once in onCreate.
     */
    private final List<String> listCourses = new ArrayList<>();
    private ArrayAdapter<String> adapterCourse;
    private Button rechercheButton;
    @Inject
    public Service services;

    /**
     * Turns an amount string into a whole number by parsing it as a double and dropping the
     * fraction toward zero, so "1500.75" gives 1500 and "-2.9" gives -2. A null or empty string
     * gives 0, while any other non-numeric text throws NumberFormatException from
     * Double.parseDouble.
     */
    private int arrondi(String g) {
        return (g == null || g.equals("")) ? 0 : new Double(Double.parseDouble(g)).intValue();
    }

    /**
     * Builds a display label in three ordered replacements: underscores become spaces, every
     * "PLUS" is removed, then each lowercase "p" becomes an apostrophe. An input like "A_PLUS"
     * becomes "A " because the underscore is replaced before "PLUS" is dropped, and an uppercase
     * "P" outside "PLUS" is kept.
     */
    private String getNameGain(String s) {
        return s.replace("_", " ").replace("PLUS", "").replace("p", "'");
    }

    @Override
    public void annulationSuccess(ResponseData response) {
        // Closes the confirmation dialog before either outcome is reported.
        dialogConfirmationAnnulation.dismiss();
        // The server status is compared as the text "true", not as a boolean.
        if (response.getStatus().equals("true")) {
            Configuration.afficheMesssageDialog(this, "Annulation Jeu", "Annulation effectuée avec succés.");
            // Finishing and then starting the same intent reloads the screen, so the list is
            // fetched again after a successful cancellation.
            finish();
            startActivity(getIntent());
        } else {
            Configuration.afficheMesssageDialog(this, "Annulation Jeu", response.getMessage());
        }
    }

    /**
     * Sends the game reference with the bearer token; the answer comes back through
     * rapportJeuPlrSuccess or onFailureRapportJeuPlr.
     */
    public void getRapportsJeu(String refJeu) {
        MesParisPlrPresenter mesParisPlrPresenter = new MesParisPlrPresenter(this, this.services, this);
        mesParisPlrPresenter.rapportJeuPlr("Bearer " + Configuration.getToken(this).getId_token(), refJeu);
    }

    @Override
    public void listeJeuxPlrSuccess(List<JeuPlrData> games) {
        if (games != null && games.size() > 0) {
            // The games are copied into a new list before being handed to the adapter.
            adapter = new MesParisPlrAdapter(this, new ArrayList<>(games));
            mesParisListView.setAdapter(adapter);
        } else {
            // An empty adapter is still set so that results from an earlier search do not stay on
            // screen when nothing is found.
            adapter = new MesParisPlrAdapter(this, new ArrayList<>());
            mesParisListView.setAdapter(adapter);
            Toast.makeText(this, "Aucun pari trouvé.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mes_paris_plr);

        // Injection must happen before recherche at the end of this method, because recherche
        // passes the services field to the presenter.
        getDeps().inject(MesParisPlrActivity.this);

        mesParisListView = (ListView) findViewById(R.id.lv_mes_paris);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);


        Date date = new Date();
        // Uses the same dd-MM-yyyy pattern that selectDate parses and writes back, so the field
        // always holds one format.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String dateString = formatter.format(date);

        editTextDateGame = (EditText) findViewById(R.id.edt_date_game);
        editTextDateGame.setText(dateString);

        editTextDateGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MesParisPlrActivity.this.selectDate();
            }
        });

        courseSpinner = (Spinner) findViewById(R.id.sp_choix_course);

        listCourses.add("Tous");
        for (int i = 1; i <= 30; i++) {
            listCourses.add("C" + i);
        }

        adapterCourse = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listCourses);
        courseSpinner.setAdapter(adapterCourse);

        // Any new race choice re-runs the search with the current date.
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                MesParisPlrActivity.this.recherche();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        rechercheButton = (Button) findViewById(R.id.btn_recherche_combinaisons);
        rechercheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MesParisPlrActivity.this.recherche();
            }
        });

        // Loads the list once for today's date and the spinner's current choice.
        recherche();
    }


    @Override
    public void mesParisSuccess(List<JeuPlrData> games) {

    }

    @Override
    public void onFailure(String message) {
        // On a failed list request the list is emptied and no toast is shown.
        adapter = new MesParisPlrAdapter(this, new ArrayList<>());
        mesParisListView.setAdapter(adapter);
    }

    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    @Override
    public void onFailureAnnulation(String message) {
        dialogConfirmationAnnulation.dismiss();
        Toast.makeText(this, "Echec annulation jeu.", Toast.LENGTH_SHORT).show();
    }

    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(this, this, view);
    }

    public void ouvrirMenuParis(View view, String refJeu) {
        ouvrirMenuMesParis(this, this, view, refJeu);
    }

    /**
     * Shows the menu_mes_paris popup anchored on the given view. The click listener returns true
     * for every item, so a click is consumed and does nothing else.
     */
    void ouvrirMenuMesParis(Context context, Activity activity, View v, final String refJeu) {

        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_mes_paris, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });

        popup.show();

    }

    public void partagerLe(View view) {
        Configuration.partagerLe(this, this, view);
    }

    @Override
    public void showWaitRapportJeu() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureRapportJeuPlr(String message) {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitRapportJeu() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * A null list only hides the progress bar and opens no dialog. Otherwise the dialog cannot be
     * closed by back or an outside touch, so only its OK button dismisses it.
     */
    @Override
    public void rapportJeuPlrSuccess(List<RapportJeuPlrData> rapportJeuPlr) {

        if (rapportJeuPlr != null) {

            dialog = new Dialog(this, R.style.Dialog);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setContentView(R.layout.item_rapport_jeu);

            TextView tvTitreOffre, tvLibelleGain1, tvLibelleGain2, tvLibelleGain3, tvLibelleGain4, tvLibelleGain5, tvLibelleGain6, tvValGain1, tvValGain2, tvValGain3, tvValGain4, tvValGain5, tvValGain6;

            // Up to six entries are shown, one per slot, in list order; entries past the sixth are
            // ignored. With three entries, slots 1 to 3 are filled and slots 4 to 6 keep their
            // layout state. An empty list opens the dialog with no filled slots.
            int nbGains = rapportJeuPlr.size();

            tvTitreOffre = (TextView) dialog.findViewById(R.id.tv_titre_offre);

            tvLibelleGain1 = (TextView) dialog.findViewById(R.id.tv_libelle_gain1);
            tvLibelleGain2 = (TextView) dialog.findViewById(R.id.tv_libelle_gain2);
            tvLibelleGain3 = (TextView) dialog.findViewById(R.id.tv_libelle_gain3);
            tvLibelleGain4 = (TextView) dialog.findViewById(R.id.tv_libelle_gain4);
            tvLibelleGain5 = (TextView) dialog.findViewById(R.id.tv_libelle_gain5);
            tvLibelleGain6 = (TextView) dialog.findViewById(R.id.tv_libelle_gain6);

            tvValGain1 = (TextView) dialog.findViewById(R.id.tv_val_gain1);
            tvValGain2 = (TextView) dialog.findViewById(R.id.tv_val_gain2);
            tvValGain3 = (TextView) dialog.findViewById(R.id.tv_val_gain3);
            tvValGain4 = (TextView) dialog.findViewById(R.id.tv_val_gain4);
            tvValGain5 = (TextView) dialog.findViewById(R.id.tv_val_gain5);
            tvValGain6 = (TextView) dialog.findViewById(R.id.tv_val_gain6);

            if (nbGains >= 1) {
                // The label is the winning count, a space, then the gain type passed through
                // getNameGain.
                tvLibelleGain1.setText(rapportJeuPlr.get(0).getWinningCount() + " " + getNameGain(rapportJeuPlr.get(0).getGainType()));
                int val = arrondi(rapportJeuPlr.get(0).getAmount());
                // The value is cleared first and filled only when the truncated amount is above
                // zero, so an amount of "0.9" leaves the slot blank.
                tvValGain1.setText("");
                if (val > 0)
                    tvValGain1.setText(val + " " + getString(R.string.promt_devise));
                tvLibelleGain1.setVisibility(View.VISIBLE);
                tvValGain1.setVisibility(View.VISIBLE);
            }

            // Slots 2 to 6 repeat slot 1's steps with the next list index.
            if (nbGains >= 2) {
                tvLibelleGain2.setText(rapportJeuPlr.get(1).getWinningCount() + " " + getNameGain(rapportJeuPlr.get(1).getGainType()));

                int val = arrondi(rapportJeuPlr.get(1).getAmount());
                tvValGain2.setText("");
                if (val > 0)
                    tvValGain2.setText(val + " " + getString(R.string.promt_devise));

                tvLibelleGain2.setVisibility(View.VISIBLE);
                tvValGain2.setVisibility(View.VISIBLE);
            }

            if (nbGains >= 3) {
                tvLibelleGain3.setText(rapportJeuPlr.get(2).getWinningCount() + " " + getNameGain(rapportJeuPlr.get(2).getGainType()));

                int val = arrondi(rapportJeuPlr.get(2).getAmount());
                tvValGain3.setText("");
                if (val > 0)
                    tvValGain3.setText(val + " " + getString(R.string.promt_devise));

                tvLibelleGain3.setVisibility(View.VISIBLE);
                tvValGain3.setVisibility(View.VISIBLE);
            }

            if (nbGains >= 4) {
                tvLibelleGain4.setText(rapportJeuPlr.get(3).getWinningCount() + " " + getNameGain(rapportJeuPlr.get(3).getGainType()));

                int val = arrondi(rapportJeuPlr.get(3).getAmount());
                tvValGain4.setText("");
                if (val > 0)
                    tvValGain4.setText(val + " " + getString(R.string.promt_devise));

                tvLibelleGain4.setVisibility(View.VISIBLE);
                tvValGain4.setVisibility(View.VISIBLE);
            }

            if (nbGains >= 5) {
                tvLibelleGain5.setText(rapportJeuPlr.get(4).getWinningCount() + " " + getNameGain(rapportJeuPlr.get(4).getGainType()));

                int val = arrondi(rapportJeuPlr.get(4).getAmount());
                tvValGain5.setText("");
                if (val > 0)
                    tvValGain5.setText(val + " " + getString(R.string.promt_devise));

                tvLibelleGain5.setVisibility(View.VISIBLE);
                tvValGain5.setVisibility(View.VISIBLE);
            }

            if (nbGains >= 6) {
                tvLibelleGain6.setText(rapportJeuPlr.get(5).getWinningCount() + " " + getNameGain(rapportJeuPlr.get(5).getGainType()));

                int val = arrondi(rapportJeuPlr.get(5).getAmount());
                tvValGain6.setText("");
                if (val > 0)
                    tvValGain6.setText(val + " " + getString(R.string.promt_devise));

                tvLibelleGain6.setVisibility(View.VISIBLE);
                tvValGain6.setVisibility(View.VISIBLE);
            }


            Button btnDialogOK = (Button) dialog.findViewById(R.id.btn_dialog_ok);
            btnDialogOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A new presenter is made on each call. The date text is converted by
     * Configuration.prepareDate before sending.
     */
    public void recherche() {
        MesParisPlrPresenter mesParisPlrPresenter = new MesParisPlrPresenter(this, this.services, this);
        String dateFormated = Configuration.prepareDate(editTextDateGame.getText().toString());
        // For an ArrayAdapter the item id equals the position, so "Tous" sends "0" and "C5" sends
        // "5".
        String champID = "" + courseSpinner.getSelectedItemId();
        String telephone = Configuration.getAcces(this).getTelephone();
        mesParisPlrPresenter.listeJeux("Bearer " + Configuration.getToken(this).getId_token(), dateFormated, champID, telephone);
    }

    public void selectDate() {

        // Opens a date picker dialog that starts on the date in the field and cannot go past
        // today. Confirming writes the picked date back and runs recherche.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.date_dialog, null);
        final DatePicker dt = (DatePicker) dialogView.findViewById(R.id.datepicker);

        TextView minmaxdate = (TextView) dialogView.findViewById(R.id.msg);
        minmaxdate.setText(getString(R.string.selectionner_date_course));

        // The calendar starts at today and is kept if the field's text cannot be parsed.
        Calendar c = Calendar.getInstance();
        String dog = editTextDateGame.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date d = sdf.parse(editTextDateGame.getText().toString());
            // After a successful parse the formatter's own calendar holds the parsed date, so its
            // year, month and day seed the picker.
            c = sdf.getCalendar();
        } catch (ParseException e) {
        }

        dt.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be picked.
        dt.setMaxDate(System.currentTimeMillis());
        dialogBuilder.setView(dialogView);

        final AlertDialog ad = dialogBuilder.create();
        ad.show();


        Button choix = (Button) dialogView.findViewById(R.id.btn_valider);
        choix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months count from 0, so 1 is added, and one-digit values get a
                // leading zero: month index 2 gives "03" and day 5 gives "05".
                String mois = String.valueOf(dt.getMonth() + 1);
                if (mois.length() == 1)
                    mois = "0" + mois;

                String jour = String.valueOf(dt.getDayOfMonth());
                if (jour.length() == 1)
                    jour = "0" + jour;

                // Rebuilds the dd-MM-yyyy form used by onCreate before searching again.
                String date = jour + "-" + mois + "-" + dt.getYear();
                MesParisPlrActivity.this.editTextDateGame.setText(date);
                MesParisPlrActivity.this.recherche();

                ad.dismiss();
            }
        });


    }

}
