/*
 * Shows PLR race results and payout amounts for a chosen day and race, using
 * ResultatRapportPlrPresenter to fetch them and rendering them in a two-column table plus one card
 * per bet type. recherche resets every card, clears the table and sends a request built from the
 * date field and the race spinner. resultatRapportPlr2Success fills the table and keeps the
 * returned list in rapports. Tapping a row looks that report up again in rapports by its "reunion
 * / course" text, lists the '#'-separated result entries and runs every affichage method; each
 * method shows or hides one card and reads positions from the first one or two result entries.
 * Picking a date in selectDate, choosing a race or pressing the search button all rerun recherche.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.codecrafters.tableview.listeners.TableDataClickListener;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.PlrResultReportData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.ResultatRapportPlrData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.adapter.RapportPlrAdapter;
import com.cylenex.pmusenegal.mvp.adapter.ResultatPlrAdapter;
import com.cylenex.pmusenegal.mvp.presenter.ResultatRapportPlrPresenter;
import com.cylenex.pmusenegal.mvp.view.ResultatRapportPlrView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import de.codecrafters.tableview.TableView;

import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the ResultatRapportPlrView for the presenters it creates. The view fields below are
 * bound once in onCreate, and the affichage methods only change their visibility and text, so each
 * call overwrites whatever the previous report displayed.
 */
public class RapportResultatPlrActivity extends BaseApp implements ResultatRapportPlrView {

    private TableView courseTableView;
    /**
     * String resources for the headers of the two table columns; the count must match
     * setColumnCount(2) and the two values per row built in resultatRapportPlr2Success.
     */
    private static final int[] TABLE_HEADERS = { R.string.titre_col2, R.string.titre_col3};
    private Dialog dialog, dialogConfirmationAnnulation, dialogAnnulation;
    private RecyclerView recyclerViewResultats, recyclerViewRapports;
    private LinearLayout trioGagnant1LinearLayout, trioGagnant2LinearLayout,
            pariSimpleGagnant1LinearLayout, pariSimpleGagnant2LinearLayout,
            pariSimplePlaceALinearLayout, pariSimplePlaceB1LinearLayout,pariSimplePlaceB2LinearLayout,
            pariSimplePlaceC1LinearLayout, pariSimplePlaceC2LinearLayout,
            pariSimpleVenantLinearLayout,
            jumeleGagnant1LinearLayout, jumeleGagnant2LinearLayout,
            jumelePlaceALinearLayout, jumelePlaceB1LinearLayout, jumelePlaceB2LinearLayout,
            jumelePlaceC1LinearLayout, jumelePlaceC2LinearLayout, jumeleVenantLinearLayout;
    private CardView trioGagnantCardView, pariSimpleGagnantCardView, pariSimplePlaceACardView,
            pariSimplePlaceBCardView, pariSimplePlaceCCardView, pariSimpleVenantCardView,
            jumeleGagnantCardView, jumelePlaceACardView,
            jumelePlaceBCardView,
            jumelePlaceCCardView, jumeleVenantCardView;
    private TextView montantGainTrioGagnant1TextView, montantGainTrioGagnant2TextView,
            montantGainPariSimpleGagnant1TextView, montantGainPariSimpleGagnant2TextView,
            montantGainPariSimplePlaceATextView, montantGainPariSimplePlaceB1TextView,
            montantGainPariSimplePlaceB2TextView,
            montantGainPariSimplePlaceC1TextView, montantGainPariSimplePlaceC2TextView,
            montantGainPariSimpleVenantTextView,
            montantGainJumeleGagnant1TextView, montantGainJumeleGagnant2TextView,
            montantGainJumelePlaceATextView, montantGainJumelePlaceB1TextView,
            montantGainJumelePlaceB2TextView,
            montantGainJumelePlaceC1TextView, montantGainJumelePlaceC2TextView,
            montantGainJumeleVenantTextView;

    private TextView combinaisons1TrioGagnant1TextView, combinaisons2TrioGagnant1TextView,
            combinaisons3TrioGagnant1TextView,
            combinaisons1TrioGagnant2TextView, combinaisons2TrioGagnant2TextView,
            combinaisons3TrioGagnant2TextView,
            combinaisons1PariSimpleGagnant1TextView, combinaisons1PariSimpleGagnant2TextView,
            combinaisons1PariSimplePlaceATextView,combinaisons1PariSimplePlaceB1TextView,
            combinaisons1PariSimplePlaceB2TextView,
                combinaisons1PariSimplePlaceC1TextView,
            combinaisons1PariSimplePlaceC2TextView,
            combinaisons1JumeleGagnant1TextView, combinaisons2JumeleGagnant1TextView,
            combinaisons1JumeleGagnant2TextView, combinaisons2JumeleGagnant2TextView,
            combinaisons1JumelePlaceATextView, combinaisons2JumelePlaceATextView,
            combinaisons1JumelePlaceB1TextView, combinaisons2JumelePlaceB1TextView,
            combinaisons1JumelePlaceB2TextView, combinaisons2JumelePlaceB2TextView,
            combinaisons1JumelePlaceC1TextView, combinaisons2JumelePlaceC1TextView,
            combinaisons1JumelePlaceC2TextView, combinaisons2JumelePlaceC2TextView;

    private Button rechercheButton;
    private ProgressBar mProgressBar;
    private Button mActualiserButton;

    private ListView mesParisListView;

    private SessionPlrData course;

    private EditText editTextDateGame;

    private Spinner courseSpinner;
    private ArrayAdapter<String> adapterCourse;
    /**
     * Spinner entries, filled in onCreate; an entry's position also serves as the race number sent
     * with the request.
     */
    private final List<String> listCourses = new ArrayList<String>();

    private ProgressBar waitProgressBar;
    private TextView resultatsTextView, rapportsTextView;
    /**
     * Last non-empty list received from the presenter. The row click handler searches it by
     * "reunion / course" text, so it must stay in step with the rows currently shown in
     * courseTableView.
     */
    private List<PlrResultReportData> rapports = new ArrayList<PlrResultReportData>();

    /**
     * Filled by getDeps().inject(this) in onCreate and handed to every presenter built in
     * recherche.
     */
    @Inject
    public Service services;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultats_rapports_plr);
        // Injection has to come before the recherche call at the end of this method, because that
        // call passes services to the presenter.
        getDeps().inject(this);
        recyclerViewResultats = (RecyclerView) findViewById(R.id.recyclerView_resultats);
        recyclerViewRapports = (RecyclerView) findViewById(R.id.recyclerView_rapports);


        jumeleGagnantCardView = (CardView) findViewById(R.id.cv_jumele_gagnant);
        jumeleGagnant1LinearLayout = (LinearLayout) findViewById(R.id.ll_jumele_gagnant1);
        jumeleGagnant2LinearLayout = (LinearLayout) findViewById(R.id.ll_jumele_gagnant2);
        montantGainJumeleGagnant1TextView = (TextView) findViewById(R.id.tv_val_montant_gain_jumele_gagnant1);
        montantGainJumeleGagnant2TextView = (TextView) findViewById(R.id.tv_val_montant_gain_jumele_gagnant2);
        combinaisons1JumeleGagnant1TextView = (TextView) findViewById(R.id.tv1_jumele_gagnant1);
        combinaisons2JumeleGagnant1TextView = (TextView) findViewById(R.id.tv2_jumele_gagnant1);
        combinaisons1JumeleGagnant2TextView = (TextView) findViewById(R.id.tv1_jumele_gagnant2);
        combinaisons2JumeleGagnant2TextView = (TextView) findViewById(R.id.tv2_jumele_gagnant2);

        jumelePlaceACardView = (CardView) findViewById(R.id.cv_jumele_place_a);
        jumelePlaceALinearLayout = (LinearLayout) findViewById(R.id.ll_jumele_place_a);
        montantGainJumelePlaceATextView = (TextView) findViewById(R.id.tv_val_montant_gain_jumele_place_a);
        combinaisons1JumelePlaceATextView = (TextView) findViewById(R.id.tv1_jumele_place_a);
        combinaisons2JumelePlaceATextView = (TextView) findViewById(R.id.tv2_jumele_place_a);

        jumelePlaceBCardView = (CardView) findViewById(R.id.cv_jumele_place_b);
        jumelePlaceB1LinearLayout = (LinearLayout) findViewById(R.id.ll_jumele_place_b1);
        jumelePlaceB2LinearLayout = (LinearLayout) findViewById(R.id.ll_jumele_place_b2);
        montantGainJumelePlaceB1TextView = (TextView) findViewById(R.id.tv_val_montant_gain_jumele_place_b1);
        montantGainJumelePlaceB2TextView = (TextView) findViewById(R.id.tv_val_montant_gain_jumele_place_b2);
        combinaisons1JumelePlaceB1TextView = (TextView) findViewById(R.id.tv1_jumele_place_b1);
        combinaisons2JumelePlaceB1TextView = (TextView) findViewById(R.id.tv2_jumele_place_b1);
        combinaisons1JumelePlaceB2TextView = (TextView) findViewById(R.id.tv1_jumele_place_b2);
        combinaisons2JumelePlaceB2TextView = (TextView) findViewById(R.id.tv2_jumele_place_b2);

        jumelePlaceCCardView = (CardView) findViewById(R.id.cv_jumele_place_c);
        jumelePlaceC1LinearLayout = (LinearLayout) findViewById(R.id.ll_jumele_place_c1);
        jumelePlaceC2LinearLayout = (LinearLayout) findViewById(R.id.ll_jumele_place_c2);
        montantGainJumelePlaceC1TextView = (TextView) findViewById(R.id.tv_val_montant_gain_jumele_place_c1);
        montantGainJumelePlaceC2TextView = (TextView) findViewById(R.id.tv_val_montant_gain_jumele_place_c2);
        combinaisons1JumelePlaceC1TextView = (TextView) findViewById(R.id.tv1_jumele_place_c1);
        combinaisons2JumelePlaceC1TextView = (TextView) findViewById(R.id.tv2_jumele_place_c1);
        combinaisons1JumelePlaceC2TextView = (TextView) findViewById(R.id.tv1_jumele_place_c2);
        combinaisons2JumelePlaceC2TextView = (TextView) findViewById(R.id.tv2_jumele_place_c2);

        pariSimpleGagnantCardView = (CardView) findViewById(R.id.cv_pari_simple_gagnant);
        pariSimpleGagnant1LinearLayout = (LinearLayout) findViewById(R.id.ll_pari_simple_gagnant1);
        pariSimpleGagnant2LinearLayout = (LinearLayout) findViewById(R.id.ll_pari_simple_gagnant2);
        montantGainPariSimpleGagnant1TextView = (TextView) findViewById(R.id.tv_val_montant_gain_pari_simple_gagnant1);
        montantGainPariSimpleGagnant2TextView = (TextView) findViewById(R.id.tv_val_montant_gain_pari_simple_gagnant2);
        combinaisons1PariSimpleGagnant1TextView = (TextView) findViewById(R.id.tv1_pari_simple_gagnant1);
        combinaisons1PariSimpleGagnant2TextView = (TextView) findViewById(R.id.tv1_pari_simple_gagnant2);

        pariSimplePlaceACardView = (CardView) findViewById(R.id.cv_pari_simple_place_a);
        pariSimplePlaceALinearLayout = (LinearLayout) findViewById(R.id.ll_pari_simple_place_a);
        montantGainPariSimplePlaceATextView = (TextView) findViewById(R.id.tv_val_montant_gain_pari_simple_place_a);
        combinaisons1PariSimplePlaceATextView = (TextView) findViewById(R.id.tv1_pari_simple_place_a);


        pariSimplePlaceBCardView = (CardView) findViewById(R.id.cv_pari_simple_place_b);
        pariSimplePlaceB1LinearLayout = (LinearLayout) findViewById(R.id.ll_pari_simple_place_b1);
        pariSimplePlaceB2LinearLayout = (LinearLayout) findViewById(R.id.ll_pari_simple_place_b2);
        montantGainPariSimplePlaceB1TextView = (TextView) findViewById(R.id.tv_val_montant_gain_pari_simple_place_b1);
        montantGainPariSimplePlaceB2TextView = (TextView) findViewById(R.id.tv_val_montant_gain_pari_simple_place_b2);
        combinaisons1PariSimplePlaceB1TextView = (TextView) findViewById(R.id.tv1_pari_simple_place_b1);
        combinaisons1PariSimplePlaceB2TextView = (TextView) findViewById(R.id.tv1_pari_simple_place_b2);

        pariSimplePlaceCCardView = (CardView) findViewById(R.id.cv_pari_simple_place_c);
        pariSimplePlaceC1LinearLayout = (LinearLayout) findViewById(R.id.ll_pari_simple_place_c1);
        pariSimplePlaceC2LinearLayout = (LinearLayout) findViewById(R.id.ll_pari_simple_place_c2);
        montantGainPariSimplePlaceC1TextView = (TextView) findViewById(R.id.tv_val_montant_gain_pari_simple_place_c1);
        montantGainPariSimplePlaceC2TextView = (TextView) findViewById(R.id.tv_val_montant_gain_pari_simple_place_c2);
        combinaisons1PariSimplePlaceC1TextView = (TextView) findViewById(R.id.tv1_pari_simple_place_c1);
        combinaisons1PariSimplePlaceC2TextView = (TextView) findViewById(R.id.tv1_pari_simple_place_c2);


        trioGagnantCardView = (CardView) findViewById(R.id.cv_trio_gagnant);
        trioGagnant1LinearLayout = (LinearLayout) findViewById(R.id.ll_trio_gagnant1);
        trioGagnant2LinearLayout = (LinearLayout) findViewById(R.id.ll_trio_gagnant2);
        montantGainTrioGagnant1TextView = (TextView) findViewById(R.id.tv_val_montant_gain_trio_gagnant1);
        montantGainTrioGagnant2TextView = (TextView) findViewById(R.id.tv_val_montant_gain_trio_gagnant2);
        combinaisons1TrioGagnant1TextView = (TextView) findViewById(R.id.tv1_trio_gagnant1);
        combinaisons2TrioGagnant1TextView = (TextView) findViewById(R.id.tv2_trio_gagnant1);
        combinaisons3TrioGagnant1TextView = (TextView) findViewById(R.id.tv3_trio_gagnant1);
        combinaisons1TrioGagnant2TextView = (TextView) findViewById(R.id.tv1_trio_gagnant2);
        combinaisons2TrioGagnant2TextView = (TextView) findViewById(R.id.tv2_trio_gagnant2);
        combinaisons3TrioGagnant2TextView = (TextView) findViewById(R.id.tv3_trio_gagnant2);


        jumeleVenantCardView = (CardView) findViewById(R.id.cv_jumele_venant);
        jumeleVenantLinearLayout = (LinearLayout) findViewById(R.id.ll_jumele_venant);
        montantGainJumeleVenantTextView = (TextView) findViewById(R.id.tv_val_montant_gain_jumele_venant);

        pariSimpleVenantCardView = (CardView) findViewById(R.id.cv_pari_simple_venant);
        pariSimpleVenantLinearLayout = (LinearLayout) findViewById(R.id.ll_pari_simple_venant);
        montantGainPariSimpleVenantTextView = (TextView) findViewById(R.id.tv_val_montant_gain_pari_simple_venant);

        resultatsTextView = (TextView) findViewById(R.id.tv_resultats);
        rapportsTextView = (TextView) findViewById(R.id.tv_rapports);

        courseTableView = (TableView) findViewById(R.id.tableview_resultat_recherche);
        // Column 0 receives "C" plus the report position and column 1 receives "reunion / course",
        // matching the rows built in resultatRapportPlr2Success.
        courseTableView.setColumnCount(2);

        SimpleTableHeaderAdapter tableHeaderAdapter = new SimpleTableHeaderAdapter(this, TABLE_HEADERS);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        tableHeaderAdapter.setTextColor(-1);
        tableHeaderAdapter.setTextSize(14);
        tableHeaderAdapter.setPaddingTop(8);
        tableHeaderAdapter.setPaddingBottom(8);
        courseTableView.setHeaderAdapter(tableHeaderAdapter);
        courseTableView.setHeaderElevation(10);

        // A click resolves its report from rapports by comparing text, not by row index. The
        // second column of the clicked row is compared with the same "reunion / course" string
        // built in resultatRapportPlr2Success, so the two formats must stay identical.
        courseTableView.addDataClickListener(new TableDataClickListener() {
            @Override
            public void onDataClicked(int rowIndex, Object clickedData) {
                PlrResultReportData retRapport = new PlrResultReportData();
                // Linear search where the first match wins, so two reports with equal reunion and
                // course text always resolve to the earlier one. If nothing matches, retRapport
                // stays the freshly constructed instance created above.
                for (int i = 0; i < rapports.size(); i++) {
                    if ((rapports.get(i).getReunion() + " / " + rapports.get(i).getCourse()).equals(
                            ((String[]) clickedData)[1]
                    )) {
                        retRapport = rapports.get(i);
                        break;
                    }
                }
                //combinaisons-------------------------------------------------------------------------

                List<String> items = Arrays.asList(retRapport.getResult().split("#"));
                // The result string is split on '#' into one list row per entry. For example,
                // "3;7;12#5;7;9" gives the two rows "3;7;12" and "5;7;9". A new layout manager and
                // adapter are installed on every click.
                recyclerViewResultats.setLayoutManager(new LinearLayoutManager(RapportResultatPlrActivity.this));
                recyclerViewResultats.setAdapter(new ResultatPlrAdapter(items));

                // Each call shows or hides only its own card, based on retRapport, so the order of
                // these calls does not change what ends up on screen.
                affichageJumeleGagnant(retRapport);
                affichageJumelePlaceA(retRapport);
                affichageJumelePlaceB(retRapport);
                affichageJumelePlaceC(retRapport);
                affichagePariSimpleGagnant(retRapport);
                affichagePariSimplePlaceA(retRapport);
                affichagePariSimplePlaceB(retRapport);
                affichagePariSimplePlaceC(retRapport);
                affichageTrioGagnant(retRapport);
                affichageJumeleVenant(retRapport);
                affichagePariSimpleVenant(retRapport);

                // Both headings name the clicked meeting and race; recherche resets them to the
                // bare labels.
                resultatsTextView.setText(
                        "Résultats : " + retRapport.getReunion() + " / " + retRapport.getCourse()
                );
                rapportsTextView.setText(
                        "Rapports : " + retRapport.getReunion() + " / " + retRapport.getCourse()
                );
            }
        });


        waitProgressBar = (ProgressBar) findViewById(R.id.progress);


        // The date field starts at today in dd-MM-yyyy. selectDate parses and writes back the same
        // pattern, and Configuration.prepareDate receives this text in recherche.
        Date today = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        String dateCourse = dateFormatter.format(today);
        editTextDateGame = (EditText) findViewById(R.id.edt_date_game);
        editTextDateGame.setText(dateCourse);

        editTextDateGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

        courseSpinner = (Spinner) findViewById(R.id.sp_choix_course);
        // Selecting any race reruns the search with the newly selected spinner id.
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> av, View view, int position, long id) {
                recherche();
            }

            @Override
            public void onNothingSelected(AdapterView<?> av) {

            }
        });
        // "Tous" sits at position 0 and C1 to C30 sit at positions 1 to 30, so the position equals
        // the race number. ArrayAdapter reports the position as the item id, which is the value
        // recherche sends.
        listCourses.add("Tous");
        for (int i = 1; i <= 30;i++) {
            listCourses.add("C"+i);
        }
        adapterCourse = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listCourses);
        courseSpinner.setAdapter(adapterCourse);

        rechercheButton = (Button) findViewById(R.id.btn_recherche_combinaisons);
        // Reruns the search with the current date and race, for example after a date was typed
        // rather than picked.
        rechercheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recherche();
                }
        });
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        mActualiserButton = (Button) findViewById(R.id.btn_refresh);

        mesParisListView = (ListView) findViewById(R.id.lv_mes_paris);

        // Initial load for today's date and the spinner's current selection.
        recherche();
    }


    /**
     * Shows the trio card when the trio amount is present, treating null and the literal text
     * "null" as absent. The first '#'-separated result entry supplies the three numbers for line
     * one, and the second entry supplies those for line two. For example, result "3;7;12#5;7;9"
     * shows 3, 7, 12 and then 5, 7, 9.
     */
    private void affichageTrioGagnant(PlrResultReportData reportData) {
        if (reportData.getTrioGagnant() != null && !reportData.getTrioGagnant().equals("null")) {
            List<String> combinaisons = Arrays.asList(reportData.getResult().split("#"));
            // Empty defaults make the length checks below fail when the result has fewer entries,
            // instead of reading missing indexes.
            String str1[] = {};
            String str2[] = {};
            if (combinaisons.size() > 0)
                str1 = combinaisons.get(0).split(";");
            if (combinaisons.size() > 1)
                str2 = combinaisons.get(1).split(";");
            // Line one is made visible with its amount even when the entry has fewer than three
            // parts; in that case the three number views keep the text they held before.
            trioGagnantCardView.setVisibility(View.VISIBLE);
            trioGagnant1LinearLayout.setVisibility(View.VISIBLE);
            // The amount is shown as received, followed by two spaces and FCFA.
            montantGainTrioGagnant1TextView.setText(reportData.getTrioGagnant() + "  FCFA");
            if (str1.length > 2) {
                combinaisons1TrioGagnant1TextView.setText(str1[0]);
                combinaisons2TrioGagnant1TextView.setText(str1[1]);
                combinaisons3TrioGagnant1TextView.setText(str1[2]);
            }
            // The second line appears only when it has its own amount. Otherwise it is hidden,
            // even if the result has a second entry.
            if (reportData.getTrioGagnant2() != null && !reportData.getTrioGagnant2().equals("null")) {
                trioGagnant2LinearLayout.setVisibility(View.VISIBLE);
                montantGainTrioGagnant2TextView.setText(reportData.getTrioGagnant2() + "  FCFA");
                if (str2.length > 2) {
                    combinaisons1TrioGagnant2TextView.setText(str2[0]);
                    combinaisons2TrioGagnant2TextView.setText(str2[1]);
                    combinaisons3TrioGagnant2TextView.setText(str2[2]);
                }
            } else {
                trioGagnant2LinearLayout.setVisibility(View.GONE);
            }
        } else {
            // With no trio amount the whole card is hidden; the inner lines keep whatever
            // visibility they last had.
            trioGagnantCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Same structure as affichageTrioGagnant but with two numbers per line: parts 0 and 1 of each
     * entry, which requires at least two parts. For example, "3;7;12#5;7;9" shows 3 and 7, then 5
     * and 7.
     */
    private void affichageJumeleGagnant(PlrResultReportData reportData) {
        if (reportData.getJumeleGagnant() != null && !reportData.getJumeleGagnant().equals("null")) {
            List<String> combinaisons = Arrays.asList(reportData.getResult().split("#"));
            String str1[] = {};
            String str2[] = {};
            if (combinaisons.size() > 0)
                str1 = combinaisons.get(0).split(";");
            if (combinaisons.size() > 1)
                str2 = combinaisons.get(1).split(";");
            jumeleGagnantCardView.setVisibility(View.VISIBLE);
            jumeleGagnant1LinearLayout.setVisibility(View.VISIBLE);
            montantGainJumeleGagnant1TextView.setText(reportData.getJumeleGagnant() + "  FCFA");
            if (str1.length > 1) {
                combinaisons1JumeleGagnant1TextView.setText(str1[0]);
                combinaisons2JumeleGagnant1TextView.setText(str1[1]);
            }
            if (reportData.getJumeleGagnant2() != null && !reportData.getJumeleGagnant2().equals("null")) {
                jumeleGagnant2LinearLayout.setVisibility(View.VISIBLE);
                montantGainJumeleGagnant2TextView.setText(reportData.getJumeleGagnant2() + "  FCFA");
                if (str2.length > 1) {
                    combinaisons1JumeleGagnant2TextView.setText(str2[0]);
                    combinaisons2JumeleGagnant2TextView.setText(str2[1]);
                }
            } else {
                jumeleGagnant2LinearLayout.setVisibility(View.GONE);
            }
        } else {
            jumeleGagnantCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Single-line card that uses parts 0 and 1 of the first result entry; for example, "3;7;12"
     * shows 3 and 7. There is no second amount for place A, so only the first entry is read.
     */
    private void affichageJumelePlaceA(PlrResultReportData reportData) {
        if (reportData.getJumelePlaceA() != null && !reportData.getJumelePlaceA().equals("null")) {
            List<String> combinaisons = Arrays.asList(reportData.getResult().split("#"));
            String str1[] = {};
            if (combinaisons.size() > 0)
                str1 = combinaisons.get(0).split(";");

            if (str1.length > 1) {
                combinaisons1JumelePlaceATextView.setText(str1[0]);
                combinaisons2JumelePlaceATextView.setText(str1[1]);
            }
            jumelePlaceACardView.setVisibility(View.VISIBLE);
            jumelePlaceALinearLayout.setVisibility(View.VISIBLE);
            montantGainJumelePlaceATextView.setText(reportData.getJumelePlaceA() + "  FCFA");
        } else {
            jumelePlaceACardView.setVisibility(View.GONE);
        }
    }

    /**
     * Place B pairs parts 0 and 2 of an entry, so "3;7;12" shows 3 and 12, and at least three
     * parts are required. The second line uses the second entry and depends on its own amount from
     * getJumelePlaceB2.
     */
    private void affichageJumelePlaceB(PlrResultReportData reportData) {
        if (reportData.getJumelePlaceB() != null && !reportData.getJumelePlaceB().equals("null")) {
            List<String> combinaisons = Arrays.asList(reportData.getResult().split("#"));
            String str1[] = {};
            String str2[] = {};
            if (combinaisons.size() > 0)
                str1 = combinaisons.get(0).split(";");
            if (combinaisons.size() > 1)
                str2 = combinaisons.get(1).split(";");
            jumelePlaceBCardView.setVisibility(View.VISIBLE);
            jumelePlaceB1LinearLayout.setVisibility(View.VISIBLE);
            montantGainJumelePlaceB1TextView.setText(reportData.getJumelePlaceB() + "  FCFA");
            if (str1.length > 2) {
                combinaisons1JumelePlaceB1TextView.setText(str1[0]);
                combinaisons2JumelePlaceB1TextView.setText(str1[2]);
            }
            if (reportData.getJumelePlaceB2() != null && !reportData.getJumelePlaceB2().equals("null")) {
                jumelePlaceB2LinearLayout.setVisibility(View.VISIBLE);
                montantGainJumelePlaceB2TextView.setText(reportData.getJumelePlaceB2() + "  FCFA");
                if (str2.length > 2) {
                    combinaisons1JumelePlaceB2TextView.setText(str2[0]);
                    combinaisons2JumelePlaceB2TextView.setText(str2[2]);
                }
            } else {
                jumelePlaceB2LinearLayout.setVisibility(View.GONE);
            }
        } else {
            jumelePlaceBCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Place C pairs parts 1 and 2, so "3;7;12" shows 7 and 12. Together with place A (parts 0 and
     * 1) and place B (parts 0 and 2), the three place cards cover every pair taken from the first
     * three parts.
     */
    private void affichageJumelePlaceC(PlrResultReportData reportData) {
        if (reportData.getJumelePlaceC() != null && !reportData.getJumelePlaceC().equals("null")) {
            List<String> combinaisons = Arrays.asList(reportData.getResult().split("#"));
            String str1[] = {};
            String str2[] = {};
            if (combinaisons.size() > 0)
                str1 = combinaisons.get(0).split(";");
            if (combinaisons.size() > 1)
                str2 = combinaisons.get(1).split(";");
            jumelePlaceCCardView.setVisibility(View.VISIBLE);
            jumelePlaceC1LinearLayout.setVisibility(View.VISIBLE);
            montantGainJumelePlaceC1TextView.setText(reportData.getJumelePlaceC() + "  FCFA");
            if (str1.length > 2) {
                combinaisons1JumelePlaceC1TextView.setText(str1[1]);
                combinaisons2JumelePlaceC1TextView.setText(str1[2]);
            }
            if (reportData.getJumelePlaceC2() != null && !reportData.getJumelePlaceC2().equals("null")) {
                jumelePlaceC2LinearLayout.setVisibility(View.VISIBLE);
                montantGainJumelePlaceC2TextView.setText(reportData.getJumelePlaceC2() + "  FCFA");
                if (str2.length > 2) {
                    combinaisons1JumelePlaceC2TextView.setText(str2[1]);
                    combinaisons2JumelePlaceC2TextView.setText(str2[2]);
                }
            } else {
                jumelePlaceC2LinearLayout.setVisibility(View.GONE);
            }
        } else {
            jumelePlaceCCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Amount-only card: the result string is not read, so there are no combination views to fill.
     */
    private void affichageJumeleVenant(PlrResultReportData reportData) {
        if (reportData.getJumeleVenant() != null && !reportData.getJumeleVenant().equals("null")) {
            jumeleVenantCardView.setVisibility(View.VISIBLE);
            jumeleVenantLinearLayout.setVisibility(View.VISIBLE);
            montantGainJumeleVenantTextView.setText(reportData.getJumeleVenant() + "  FCFA");
        } else {
            jumeleVenantCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows part 0 of each entry, for example 3 from "3;7;12". The guard still requires at least
     * two parts. The second line depends on getPariSimpleGagnant2 and reads the second entry.
     */
    private void affichagePariSimpleGagnant(PlrResultReportData reportData) {
        if (reportData.getPariSimpleGagnant() != null && !reportData.getPariSimpleGagnant().equals("null")) {
            List<String> combinaisons = Arrays.asList(reportData.getResult().split("#"));
            String str1[] = {};
            String str2[] = {};
            if (combinaisons.size() > 0)
                str1 = combinaisons.get(0).split(";");
            if (combinaisons.size() > 1)
                str2 = combinaisons.get(1).split(";");
            pariSimpleGagnantCardView.setVisibility(View.VISIBLE);
            pariSimpleGagnant1LinearLayout.setVisibility(View.VISIBLE);
            montantGainPariSimpleGagnant1TextView.setText(reportData.getPariSimpleGagnant() + "  FCFA");
            if (str1.length > 1)
                combinaisons1PariSimpleGagnant1TextView.setText(str1[0]);
            if (reportData.getPariSimpleGagnant2() != null && !reportData.getPariSimpleGagnant2().equals("null")) {
                pariSimpleGagnant2LinearLayout.setVisibility(View.VISIBLE);
                montantGainPariSimpleGagnant2TextView.setText(reportData.getPariSimpleGagnant2() + "  FCFA");
                if (str2.length > 1)
                    combinaisons1PariSimpleGagnant2TextView.setText(str2[0]);
            } else {
                pariSimpleGagnant2LinearLayout.setVisibility(View.GONE);
            }
        } else {
            pariSimpleGagnantCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows part 0 of the first entry, only when that entry has at least two parts; place A has no
     * second line.
     */
    private void affichagePariSimplePlaceA(PlrResultReportData reportData) {
        if (reportData.getPariSimplePlaceA() != null && !reportData.getPariSimplePlaceA().equals("null")) {
            List<String> combinaisons = Arrays.asList(reportData.getResult().split("#"));
            String str1[] = {};
            if (combinaisons.size() > 0)
                str1 = combinaisons.get(0).split(";");
            if (str1.length > 1)
                combinaisons1PariSimplePlaceATextView.setText(str1[0]);
            pariSimplePlaceACardView.setVisibility(View.VISIBLE);
            pariSimplePlaceALinearLayout.setVisibility(View.VISIBLE);
            montantGainPariSimplePlaceATextView.setText(reportData.getPariSimplePlaceA() + "  FCFA");
        } else {
            pariSimplePlaceACardView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows part 1 of each entry, for example 7 from "3;7;12"; the second line uses the second
     * entry and its own amount.
     */
    private void affichagePariSimplePlaceB(PlrResultReportData reportData) {
        if (reportData.getPariSimplePlaceB() != null && !reportData.getPariSimplePlaceB().equals("null")) {
            List<String> combinaisons = Arrays.asList(reportData.getResult().split("#"));
            String str1[] = {};
            String str2[] = {};
            if (combinaisons.size() > 0)
                str1 = combinaisons.get(0).split(";");
            if (combinaisons.size() > 1)
                str2 = combinaisons.get(1).split(";");
            pariSimplePlaceBCardView.setVisibility(View.VISIBLE);
            pariSimplePlaceB1LinearLayout.setVisibility(View.VISIBLE);
            montantGainPariSimplePlaceB1TextView.setText(reportData.getPariSimplePlaceB() + "  FCFA");
            if (str1.length > 1)
                combinaisons1PariSimplePlaceB1TextView.setText(str1[1]);
            if (reportData.getPariSimplePlaceB2() != null && !reportData.getPariSimplePlaceB2().equals("null")) {
                pariSimplePlaceB2LinearLayout.setVisibility(View.VISIBLE);
                montantGainPariSimplePlaceB2TextView.setText(reportData.getPariSimplePlaceB2() + "  FCFA");
                if (str2.length > 1)
                    combinaisons1PariSimplePlaceB2TextView.setText(str2[1]);
            } else {
                pariSimplePlaceB2LinearLayout.setVisibility(View.GONE);
            }
        } else {
            pariSimplePlaceBCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows part 2, for example 12 from "3;7;12", which requires three parts. The simple place
     * cards A, B and C therefore read parts 0, 1 and 2 respectively.
     */
    private void affichagePariSimplePlaceC(PlrResultReportData reportData) {
        if (reportData.getPariSimplePlaceC() != null && !reportData.getPariSimplePlaceC().equals("null")) {
            List<String> combinaisons = Arrays.asList(reportData.getResult().split("#"));
            String str1[] = {};
            String str2[] = {};
            if (combinaisons.size() > 0)
                str1 = combinaisons.get(0).split(";");
            if (combinaisons.size() > 1)
                str2 = combinaisons.get(1).split(";");
            pariSimplePlaceCCardView.setVisibility(View.VISIBLE);
            pariSimplePlaceC1LinearLayout.setVisibility(View.VISIBLE);
            montantGainPariSimplePlaceC1TextView.setText(reportData.getPariSimplePlaceC() + "  FCFA");
            if (str1.length > 2)
                combinaisons1PariSimplePlaceC1TextView.setText(str1[2]);
            if (reportData.getPariSimplePlaceC2() != null && !reportData.getPariSimplePlaceC2().equals("null")) {
                pariSimplePlaceC2LinearLayout.setVisibility(View.VISIBLE);
                montantGainPariSimplePlaceC2TextView.setText(reportData.getPariSimplePlaceC2() + "  FCFA");
                if (str2.length > 2)
                    combinaisons1PariSimplePlaceC2TextView.setText(str2[2]);
            } else {
                pariSimplePlaceC2LinearLayout.setVisibility(View.GONE);
            }
        } else {
            pariSimplePlaceCCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Amount-only card, shown or hidden purely on getPariSimpleVenant.
     */
    private void affichagePariSimpleVenant(PlrResultReportData reportData) {
        if (reportData.getPariSimpleVenant() != null && !reportData.getPariSimpleVenant().equals("null")) {
            pariSimpleVenantCardView.setVisibility(View.VISIBLE);
            pariSimpleVenantLinearLayout.setVisibility(View.VISIBLE);
            montantGainPariSimpleVenantTextView.setText(reportData.getPariSimpleVenant() + "  FCFA");
        } else {
            pariSimpleVenantCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the screen, then asks a new presenter for the reports of the chosen date and race.
     * The reply is expected in resultatRapportPlr2Success, and nothing is drawn until it arrives.
     */
    public void recherche() {
        // Splitting the empty string yields a one-element list holding "", so the previous
        // report's entries are replaced in the results list.
        List<String> items = Arrays.asList("".split("#"));
        recyclerViewResultats.setLayoutManager(new LinearLayoutManager(RapportResultatPlrActivity.this));
        recyclerViewResultats.setAdapter(new ResultatPlrAdapter(items));
        // A freshly constructed report goes to every affichage method, so each card takes its
        // hidden branch whenever its getter gives null or "null". The result string is read only
        // on the visible branch.
        PlrResultReportData dumb = new PlrResultReportData();

        affichageJumeleGagnant(dumb);
        affichageJumelePlaceA(dumb);
        affichageJumelePlaceB(dumb);
        affichageJumelePlaceC(dumb);
        affichagePariSimpleGagnant(dumb);
        affichagePariSimplePlaceA(dumb);
        affichagePariSimplePlaceB(dumb);
        affichagePariSimplePlaceC(dumb);
        affichageTrioGagnant(dumb);
        affichageJumeleVenant(dumb);
        affichagePariSimpleVenant(dumb);

        // The headings lose their meeting and race suffix until a row is clicked again.
        resultatsTextView.setText(
                "Résultats : "
        );
        rapportsTextView.setText(
                "Rapports : "
        );
        // No data adapter exists until the first non-empty response, hence the null check.
        if (courseTableView.getDataAdapter() != null) {
            courseTableView.getDataAdapter().clear();
        }

        // Replaced with an empty list so that lookups use only what the next response provides.
        rapports = new ArrayList<PlrResultReportData>();

        // Sends "Bearer " plus the stored token, the date field converted by
        // Configuration.prepareDate, and the spinner's selected id as text, for example "0" for
        // Tous or "7" for C7.
        new ResultatRapportPlrPresenter(this, services, this)
                .getResultatRapportPlr2("Bearer " + Configuration.getToken(this).getId_token(),
                Configuration.prepareDate(editTextDateGame.getText().toString()), courseSpinner.getSelectedItemId()+""
                );
    }
    /**
     * Builds one table row per report. A null or empty list only shows a toast, and the table
     * stays as recherche cleared it.
     */
    @Override
    public void resultatRapportPlr2Success(List<PlrResultReportData> rpp) {
        if (rpp != null && rpp.size() > 0) {
            // Kept for the row click handler, which finds reports again by the column 1 text built
            // below.
            rapports = rpp;

            // One String[2] per report, which is the row array the click listener casts
            // clickedData to.
            String[][] arrayRapports = new String[rpp.size()][2];

            for (int i = 0; i < rpp.size(); i++) {
                arrayRapports[i][0] = "C" + rpp.get(i).getPosition();
                // This text must stay identical to the string compared in the click listener, or
                // rows will no longer resolve to their report. For example, reunion R1 and course
                // C3 give "R1 / C3".
                arrayRapports[i][1] = rpp.get(i).getReunion() + " / " + rapports.get(i).getCourse();
            }

            // A new adapter replaces the one cleared in recherche rather than adding rows to it.
            SimpleTableDataAdapter tableDataAdapter = new SimpleTableDataAdapter(this, arrayRapports);

            tableDataAdapter.setTextSize(12);
            courseTableView.setDataAdapter(tableDataAdapter);
        }
        else{
            Toast.makeText(RapportResultatPlrActivity.this, getString(R.string.aucun_resultat_trouve), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills both lists from one ResultatRapportPlrData. The ranks string is split on '#' with one
     * row per entry, and getReports goes directly to RapportPlrAdapter for the reports list.
     */
    @Override
    public void resultatRapportPlrSuccess(ResultatRapportPlrData resultatRapportPlrData) {


        List<String> items = Arrays.asList(resultatRapportPlrData.getResult().getRanks().split("#"));
        recyclerViewResultats.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewResultats.setAdapter(new ResultatPlrAdapter(items));


        recyclerViewRapports.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRapports.setAdapter(new RapportPlrAdapter(resultatRapportPlrData.getReports()));

    }


    /**
     * Opens a dialog whose DatePicker starts at the date in the field and cannot move past today.
     * Validating writes the picked date back as dd-MM-yyyy and reruns recherche.
     */
    public void selectDate() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        final View v = LayoutInflater.from(this).inflate(R.layout.date_dialog, null);
        final DatePicker dt = (DatePicker) v.findViewById(R.id.datepicker);
        TextView msg = (TextView) v.findViewById(R.id.msg);
        msg.setText(getString(R.string.selectionner_date_course));

        Calendar c = Calendar.getInstance();
        String dateGame = editTextDateGame.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // After a successful parse, the formatter's own calendar holds the parsed date. If the
        // text does not parse, c keeps the current date and the picker opens on today.
        try {
            Date d = sdf.parse(editTextDateGame.getText().toString());
            c = sdf.getCalendar();
        } catch (ParseException ex) {

        }
        dt.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The picker's maximum is the current time, so future race days cannot be chosen.
        dt.setMaxDate(System.currentTimeMillis());
        alertDialog.setView(v);
        final AlertDialog mDialog = alertDialog.create();
        mDialog.show();
        Button btn_valider = (Button) v.findViewById(R.id.btn_valider);
        btn_valider.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // DatePicker months run from 0 to 11, hence the +1. Month and day get a leading
                // zero: month index 2 and day 5 become "03" and "05", giving "05-03-" followed by
                // the year.
                String mois = (dt.getMonth() + 1) + "";
                if (String.valueOf(mois).length() == 1) {
                    mois = "0" + mois;
                }
                String jour = dt.getDayOfMonth() + "";
                if (String.valueOf(jour).length() == 1) {
                    jour = "0" + jour;
                }
                editTextDateGame.setText(jour + "-" + mois + "-" + dt.getYear());
                // The search runs before the dialog closes, with the new date already in the field
                // that recherche reads.
                recherche();

                mDialog.dismiss();
            }
        });
    }
    /**
     * Empty callback: this screen takes no action when a cancellation succeeds.
     */
    @Override
    public void annulationJeuPlrSuccess(ResponseData responseData) {

    }

    /**
     * Both wait callbacks are empty, so no progress indicator is toggled while a request runs.
     */
    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    /**
     * Empty: a failed request shows no message, and the table and cards stay as recherche reset
     * them.
     */
    @Override
    public void onFailure(String appErrorMessage) {

    }

    @Override
    public void onFailureAnnulationJeuPlr(String appErrorMessage) {

    }

    /**
     * Empty handler; it accepts a View and does nothing.
     */
    public void modifChoix(View view) {

    }

    /**
     * Passes this activity twice together with the given view to Configuration.ouvrirMenu;
     * partagerLe below does the same with Configuration.partagerLe.
     */
    public void ouvrirMenu(View v) {
        Configuration.ouvrirMenu(this, this, v);
    }
    public void partagerLe(View view) {
        Configuration.partagerLe(this, this, view);
    }
}
