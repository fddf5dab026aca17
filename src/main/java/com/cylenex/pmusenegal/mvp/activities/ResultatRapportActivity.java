/*
 * Shows one day's race results and payout reports for the chosen ALR code. onCreate wires the date
 * field, the ALR spinner and the search button, and each of them ends in recherche. recherche
 * blanks the 5×5 result grid, hides rows 2 to 5, empties the payout list, then asks a new
 * ResultatsRapportsPresenter for the date and code, passing this activity as its view.
 * rapportsResultatsSuccess takes the first response entry whose ALR equals choixAlr, fills the
 * grid from its rank string and turns its gain tables into RapportData rows for a RapportAdapter.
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.RapportData;
import com.cylenex.pmusenegal.models.Data.ResultatsRapportsData;
import com.cylenex.pmusenegal.mvp.adapter.MesParisAdapter;
import com.cylenex.pmusenegal.mvp.adapter.RapportAdapter;
import com.cylenex.pmusenegal.mvp.presenter.ResultatsRapportsPresenter;
import com.cylenex.pmusenegal.mvp.view.ResultatsRapportsView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the view for the results presenter: showWait and removeWait toggle the progress view,
 * and rapportsResultatsSuccess renders the data. The public handlers taking a single View
 * (modifChoix, onRadioButtonClicked, ouvrirMenu, partagerLe) have the signature Android requires
 * for methods named in a layout's android:onClick.
 */
public class ResultatRapportActivity extends BaseApp implements ResultatsRapportsView {

    /**
     * Starts as ALR1 so the first search matches the spinner's first entry. It is read twice, once
     * to build the request and once to pick the matching entry out of the response.
     */
    private String choixAlr = "ALR1";
    /**
     * Result grid cells, five per row: 1–5 are row one, 6–10 row two, and so on up to 21–25 for
     * row five. Each row shows at most five values from one segment of the rank string.
     */
    private TextView resultat1TextView, resultat2TextView, resultat3TextView, resultat4TextView, resultat5TextView, resultat6TextView, resultat7TextView,
            resultat8TextView, resultat9TextView, resultat10TextView, resultat11TextView, resultat12TextView, resultat13TextView, resultat14TextView,
            resultat15TextView, resultat16TextView, resultat17TextView, resultat18TextView, resultat19TextView, resultat20TextView,
            resultat21TextView, resultat22TextView, resultat23TextView, resultat24TextView, resultat25TextView;
    /**
     * Rows two to five of the grid. recherche hides them, and rapportsResultatsSuccess shows only
     * as many as the rank string has '#'-separated segments; row one has no toggle in this code.
     */
    private LinearLayout ligne2LinearLayout, ligne3LinearLayout, ligne4LinearLayout, ligne5LinearLayout;

    private EditText editTextDateGame;
    private ProgressBar mProgressBar;
    private Dialog dialogAnnulation;
    private Button mActualiserButton;
    private ListView mesParisListView;
    private Dialog dialogConfirmationAnnulation;
    private ProgressBar waitProgressBar;
    private Spinner alrSpinner;
    private Button rechercheButton;

    private RecyclerView recyclerView;
    /**
     * Filled by getDeps().inject(this) in onCreate. The members injector assigns this field
     * directly, which is why it is public. It is passed to every new presenter in recherche.
     */
    @Inject
    public Service services;


    /**
     * Backing list for the spinner. Its order ALR1, ALR2, ALR3 lets the selected position map
     * straight back to a code.
     */
    private final List<String> listAlr = new ArrayList<>();
    private ArrayAdapter<String> adapterAlr;
    /**
     * Payout rows built from the latest response. Both recherche and rapportsResultatsSuccess
     * replace it with a new list rather than clearing it.
     */
    private List<RapportData> rapports = new ArrayList<>();
    private Dialog dialog;
    private MesParisAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultat_rapport);
        // Injection must run before the recherche call at the end of onCreate, because that call
        // reads services to build the presenter.
        getDeps().inject(this);

        Configuration.effacerNotification(this, 1818);
        waitProgressBar = findViewById(R.id.progress);

        // The default search date is today, in the same dd-MM-yyyy form that selectDate writes and
        // parses back.
        Date date = new Date();
        String formattedDate = new SimpleDateFormat("dd-MM-yyyy").format(date);

        editTextDateGame = findViewById(R.id.edt_date_game);
        editTextDateGame.setText(formattedDate);
        // Tapping the date field opens the picker dialog instead of editing the text. Confirming a
        // date there starts a new search.
        editTextDateGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        alrSpinner = findViewById(R.id.sp_choix_alr);
        // Picking an entry stores its code and searches again. The position indexes listAlr
        // directly, so position 1 gives ALR2.
        alrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                choixAlr = listAlr.get(position);
                recherche();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The entries are added before setAdapter runs, so the adapter sees all three from the
        // start.
        listAlr.add("ALR1");
        listAlr.add("ALR2");
        listAlr.add("ALR3");
        adapterAlr = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listAlr);
        alrSpinner.setAdapter(adapterAlr);


        // The search button repeats the request with whatever date and ALR code are currently set.
        rechercheButton = findViewById(R.id.btn_recherche_combinaisons);
        rechercheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recherche();
            }
        });
        // Progress bar
        mProgressBar = findViewById(R.id.progress);

        // button Actualiser
        mActualiserButton = findViewById(R.id.btn_refresh);

        mesParisListView = findViewById(R.id.lv_mes_paris);

        // Holds the payout rows. recherche and rapportsResultatsSuccess each install a fresh
        // layout manager and adapter on it.
        recyclerView = findViewById(R.id.recyclerView);

        resultat1TextView = findViewById(R.id.tv_choix1);
        resultat2TextView = findViewById(R.id.tv_choix2);
        resultat3TextView = findViewById(R.id.tv_choix3);
        resultat4TextView = findViewById(R.id.tv_choix4);
        resultat5TextView = findViewById(R.id.tv_choix5);

        ligne2LinearLayout = findViewById(R.id.ll_ligne2);

        resultat6TextView = findViewById(R.id.tv_choix6);
        resultat7TextView = findViewById(R.id.tv_choix7);
        resultat8TextView = findViewById(R.id.tv_choix8);
        resultat9TextView = findViewById(R.id.tv_choix9);
        resultat10TextView = findViewById(R.id.tv_choix10);

        ligne3LinearLayout = findViewById(R.id.ll_ligne3);

        resultat11TextView = findViewById(R.id.tv_choix11);
        resultat12TextView = findViewById(R.id.tv_choix12);
        resultat13TextView = findViewById(R.id.tv_choix13);
        resultat14TextView = findViewById(R.id.tv_choix14);
        resultat15TextView = findViewById(R.id.tv_choix15);

        ligne4LinearLayout = findViewById(R.id.ll_ligne4);

        resultat16TextView = findViewById(R.id.tv_choix16);
        resultat17TextView = findViewById(R.id.tv_choix17);
        resultat18TextView = findViewById(R.id.tv_choix18);
        resultat19TextView = findViewById(R.id.tv_choix19);
        resultat20TextView = findViewById(R.id.tv_choix20);

        ligne5LinearLayout = findViewById(R.id.ll_ligne5);

        resultat21TextView = findViewById(R.id.tv_choix21);
        resultat22TextView = findViewById(R.id.tv_choix22);
        resultat23TextView = findViewById(R.id.tv_choix23);
        resultat24TextView = findViewById(R.id.tv_choix24);
        resultat25TextView = findViewById(R.id.tv_choix25);

        // The first cell of each row (1, 6, 11, 16, 21) gets this background in code; the other
        // cells keep what the layout gives them.
        resultat1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        resultat6TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        resultat11TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        resultat16TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
        resultat21TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));

        // The first search runs with today's date and ALR1, so results load with no user input.
        recherche();

    }


    public void modifChoix(View view) {
    }

    /**
     * Handler for the three ALR radio buttons. A click that leaves its button unchecked does
     * nothing; a checked button sets the matching code and searches.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Ids other than the three listed fall out of the switch with no effect.
        switch (view.getId()) {
            case R.id.radio_alr1:
                if (checked) {
                    choixAlr = "ALR1";
                    recherche();
                }
                break;
            case R.id.radio_alr2:
                if (checked) {
                    choixAlr = "ALR2";
                    recherche();
                }
                break;
            case R.id.radio_alr3:
                if (checked) {
                    choixAlr = "ALR3";
                    recherche();
                }
                break;

        }
    }


    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(this, this, view);
    }


    public void partagerLe(View view) {
        Configuration.partagerLe(this, this, view);
    }


    @Override
    public void onFailure(String message) {

    }

    /**
     * This shows the view found by R.id.progress, the same view that mProgressBar references.
     */
    @Override
    public void showWait() {
        waitProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        waitProgressBar.setVisibility(View.GONE);
    }

    /**
     * Scans for the first entry whose ALR equals choixAlr and fills the grid from its rank string.
     * It then builds RapportData rows from its gain tables and installs them in a new
     * RapportAdapter. A null or empty list, or no matching entry, leaves the screen as recherche
     * left it: blank grid, rows 2–5 hidden, empty payout list.
     */
    @Override
    public void rapportsResultatsSuccess(List<ResultatsRapportsData> rapportsData) {

        // A fresh list keeps rows from an earlier response from mixing with this one.
        rapports = new ArrayList<>();
        RapportData rapport = null;
        if (rapportsData != null) {

            if (rapportsData.size() > 0) {
                for (int i = 0; i < rapportsData.size(); i++) {

                    if (rapportsData.get(i).getAlr().equals(choixAlr)) {

                        // With no '#' there is a single row: the string is split on ';' and up to
                        // five values go into cells 1–5. For example "4;11;2;7;9" puts 4, 11, 2, 7
                        // and 9 into cells 1 to 5, and a sixth value would be dropped.
                        if (rapportsData.get(i).getRankResult().indexOf("#") < 0) {
                            // String.split drops trailing empty values, so "4;11;" yields two
                            // values and cells 3–5 stay blank from recherche.
                            String[] ranks = rapportsData.get(i).getRankResult().split("[;]");

                            // These length checks let shorter strings through safely: each missing
                            // cell keeps the empty text set in recherche.
                            if (ranks.length >= 1)
                                resultat1TextView.setText(ranks[0]);

                            if (ranks.length >= 2)
                                resultat2TextView.setText(ranks[1]);

                            if (ranks.length >= 3)
                                resultat3TextView.setText(ranks[2]);

                            if (ranks.length >= 4)
                                resultat4TextView.setText(ranks[3]);

                            if (ranks.length >= 5)
                                resultat5TextView.setText(ranks[4]);


                        } else {
                            // '#' separates rows: segment j goes to row j+1 and is then split on
                            // ';'. For example "4;11#6;2" puts 4 and 11 into cells 1–2, puts 6 and
                            // 2 into cells 6–7, and makes row two visible. Segments after the
                            // fifth have no branch and are skipped.
                            String[] ranks = rapportsData.get(i).getRankResult().split("[#]");

                            for (int j = 0; j < ranks.length; j++) {
                                if (j == 0) {
                                    String[] ranksLigne = ranks[j].split("[;]");

                                    if (ranksLigne.length >= 1)
                                        resultat1TextView.setText(ranksLigne[0]);

                                    if (ranksLigne.length >= 2)
                                        resultat2TextView.setText(ranksLigne[1]);

                                    if (ranksLigne.length >= 3)
                                        resultat3TextView.setText(ranksLigne[2]);

                                    if (ranksLigne.length >= 4)
                                        resultat4TextView.setText(ranksLigne[3]);

                                    if (ranksLigne.length >= 5)
                                        resultat5TextView.setText(ranksLigne[4]);

                                } else if (j == 1) {
                                    String[] ranksLigne = ranks[j].split("[;]");

                                    // Rows two to five become visible only when their segment
                                    // exists, undoing the GONE set in recherche.
                                    ligne2LinearLayout.setVisibility(View.VISIBLE);

                                    if (ranksLigne.length >= 1)
                                        resultat6TextView.setText(ranksLigne[0]);

                                    if (ranksLigne.length >= 2)
                                        resultat7TextView.setText(ranksLigne[1]);

                                    if (ranksLigne.length >= 3)
                                        resultat8TextView.setText(ranksLigne[2]);

                                    if (ranksLigne.length >= 4)
                                        resultat9TextView.setText(ranksLigne[3]);

                                    if (ranksLigne.length >= 5)
                                        resultat10TextView.setText(ranksLigne[4]);


                                } else if (j == 2) {
                                    String[] ranksLigne = ranks[j].split("[;]");

                                    ligne3LinearLayout.setVisibility(View.VISIBLE);

                                    if (ranksLigne.length >= 1)
                                        resultat11TextView.setText(ranksLigne[0]);

                                    if (ranksLigne.length >= 2)
                                        resultat12TextView.setText(ranksLigne[1]);

                                    if (ranksLigne.length >= 3)
                                        resultat13TextView.setText(ranksLigne[2]);

                                    if (ranksLigne.length >= 4)
                                        resultat14TextView.setText(ranksLigne[3]);

                                    if (ranksLigne.length >= 5)
                                        resultat15TextView.setText(ranksLigne[4]);

                                } else if (j == 3) {
                                    String[] ranksLigne = ranks[j].split("[;]");

                                    ligne4LinearLayout.setVisibility(View.VISIBLE);

                                    if (ranksLigne.length >= 1)
                                        resultat16TextView.setText(ranksLigne[0]);

                                    if (ranksLigne.length >= 2)
                                        resultat17TextView.setText(ranksLigne[1]);

                                    if (ranksLigne.length >= 3)
                                        resultat18TextView.setText(ranksLigne[2]);

                                    if (ranksLigne.length >= 4)
                                        resultat19TextView.setText(ranksLigne[3]);

                                    if (ranksLigne.length >= 5)
                                        resultat20TextView.setText(ranksLigne[4]);

                                } else if (j == 4) {
                                    String[] ranksLigne = ranks[j].split("[;]");

                                    ligne5LinearLayout.setVisibility(View.VISIBLE);

                                    if (ranksLigne.length >= 1)
                                        resultat21TextView.setText(ranksLigne[0]);

                                    if (ranksLigne.length >= 2)
                                        resultat22TextView.setText(ranksLigne[1]);

                                    if (ranksLigne.length >= 3)
                                        resultat23TextView.setText(ranksLigne[2]);

                                    if (ranksLigne.length >= 4)
                                        resultat24TextView.setText(ranksLigne[3]);

                                    if (ranksLigne.length >= 5)
                                        resultat25TextView.setText(ranksLigne[4]);

                                }
                            }
                        }


                        // Each non-null gain table adds rows in a fixed order: every element of
                        // Rows, then GainCoupleRow, GainQuintePlus, GainQuartePlus,
                        // GainCouplePrime, GainMultiRow and GainPariSimpleRow. If the gain list
                        // itself is null, the adapter is still installed, with an empty list.
                        if (rapportsData.get(i).getGainList() != null) {
                            if (rapportsData.get(i).getGainList().getRows() != null) {
                                // Each element of Rows becomes one RapportData. The order and mess
                                // amounts go to gain1 and gain2, the quarté, tiercé, couple and
                                // simple amounts to gain3–gain6, and the four degrade values to
                                // gain7–gain10.
                                for (int j = 0; j < rapportsData.get(i).getGainList().getRows().length; j++) {
                                    rapport = new RapportData();
                                    rapport.setId_offre(rapportsData.get(i).getGainList().getRows()[j].getOfferId());
                                    rapport.setNom_offre(rapportsData.get(i).getGainList().getRows()[j].getOfferName());
                                    rapport.setGain1(rapportsData.get(i).getGainList().getRows()[j].getOrderAmount());
                                    rapport.setGain2(rapportsData.get(i).getGainList().getRows()[j].getMessAmount());
                                    rapport.setGain3(rapportsData.get(i).getGainList().getRows()[j].getComingQuarte());
                                    rapport.setGain4(rapportsData.get(i).getGainList().getRows()[j].getComingTierce());
                                    rapport.setGain5(rapportsData.get(i).getGainList().getRows()[j].getComingCouple());
                                    rapport.setGain6(rapportsData.get(i).getGainList().getRows()[j].getComingSimple());

                                    // A missing degrade value is stored as "0" rather than null,
                                    // so gain7 to gain10 always hold a string for rows built from
                                    // this array.
                                    if (rapportsData.get(i).getGainList().getRows()[j].getDegrade() != null) {
                                        rapport.setGain7(rapportsData.get(i).getGainList().getRows()[j].getDegrade());
                                    } else {
                                        rapport.setGain7("0");
                                    }

                                    if (rapportsData.get(i).getGainList().getRows()[j].getDegrade1() != null) {
                                        rapport.setGain8(rapportsData.get(i).getGainList().getRows()[j].getDegrade1());
                                    } else {
                                        rapport.setGain8("0");
                                    }

                                    if (rapportsData.get(i).getGainList().getRows()[j].getDegrade2() != null) {
                                        rapport.setGain9(rapportsData.get(i).getGainList().getRows()[j].getDegrade2());
                                    } else {
                                        rapport.setGain9("0");
                                    }

                                    if (rapportsData.get(i).getGainList().getRows()[j].getDegrade3() != null) {
                                        rapport.setGain10(rapportsData.get(i).getGainList().getRows()[j].getDegrade3());
                                    } else {
                                        rapport.setGain10("0");
                                    }

                                    rapports.add(rapport);
                                }
                            }

                            // The single-object tables fill gain1–gain4, or gain1–gain3, and set
                            // the unused lower gain fields to empty strings. gain7 to gain10 are
                            // never set for them.
                            if (rapportsData.get(i).getGainList().getGainCoupleRow() != null) {
                                rapport = new RapportData();
                                rapport.setId_offre(rapportsData.get(i).getGainList().getGainCoupleRow().getOfferId());
                                rapport.setNom_offre(rapportsData.get(i).getGainList().getGainCoupleRow().getOfferName());
                                rapport.setGain1(rapportsData.get(i).getGainList().getGainCoupleRow().getCg());
                                rapport.setGain2(rapportsData.get(i).getGainList().getGainCoupleRow().getCpA());
                                rapport.setGain3(rapportsData.get(i).getGainList().getGainCoupleRow().getCpB());
                                rapport.setGain4(rapportsData.get(i).getGainList().getGainCoupleRow().getCpC());
                                rapport.setGain5("");
                                rapport.setGain6("");

                                rapports.add(rapport);
                            }

                            if (rapportsData.get(i).getGainList().getGainQuintePlus() != null) {
                                // The quinté plus and quarté plus tables are skipped when their
                                // offer name is null, even if the object itself is present.
                                if(rapportsData.get(i).getGainList().getGainQuintePlus().getOfferName() != null) {
                                    rapport = new RapportData();
                                    rapport.setId_offre(rapportsData.get(i).getGainList().getGainQuintePlus().getOfferId());
                                    rapport.setNom_offre(rapportsData.get(i).getGainList().getGainQuintePlus().getOfferName());
                                    rapport.setGain1(rapportsData.get(i).getGainList().getGainQuintePlus().getOrderAmount());
                                    rapport.setGain2(rapportsData.get(i).getGainList().getGainQuintePlus().getMessAmount());
                                    rapport.setGain3(rapportsData.get(i).getGainList().getGainQuintePlus().getBonusAmount());
                                    rapport.setGain4("");
                                    rapport.setGain5("");
                                    rapport.setGain6("");

                                    rapports.add(rapport);
                                }
                            }

                            if (rapportsData.get(i).getGainList().getGainQuartePlus() != null) {
                                if(rapportsData.get(i).getGainList().getGainQuartePlus().getOfferName() != null) {
                                    rapport = new RapportData();
                                    rapport.setId_offre(rapportsData.get(i).getGainList().getGainQuartePlus().getOfferId());
                                    rapport.setNom_offre(rapportsData.get(i).getGainList().getGainQuartePlus().getOfferName());
                                    rapport.setGain1(rapportsData.get(i).getGainList().getGainQuartePlus().getOrderAmount());
                                    rapport.setGain2(rapportsData.get(i).getGainList().getGainQuartePlus().getMessAmount());
                                    rapport.setGain3(rapportsData.get(i).getGainList().getGainQuartePlus().getBonusAmount());
                                    rapport.setGain4("");
                                    rapport.setGain5("");
                                    rapport.setGain6("");

                                    rapports.add(rapport);
                                }

                            }

                            if (rapportsData.get(i).getGainList().getGainCouplePrime() != null) {
                                rapport = new RapportData();
                                rapport.setId_offre(rapportsData.get(i).getGainList().getGainCouplePrime().getOfferId());
                                // This table's display name is fixed here rather than read from
                                // the response.
                                rapport.setNom_offre("CoupléPrime");
                                rapport.setGain1(rapportsData.get(i).getGainList().getGainCouplePrime().getSgAmount());
                                rapport.setGain2(rapportsData.get(i).getGainList().getGainCouplePrime().getCpApAmount());
                                rapport.setGain3(rapportsData.get(i).getGainList().getGainCouplePrime().getCpBpAmount());
                                rapport.setGain4(rapportsData.get(i).getGainList().getGainCouplePrime().getCpCpAmount());
                                rapport.setGain5("");
                                rapport.setGain6("");

                                rapports.add(rapport);
                            }

                            if (rapportsData.get(i).getGainList().getGainMultiRow() != null) {
                                rapport = new RapportData();
                                rapport.setId_offre(rapportsData.get(i).getGainList().getGainMultiRow().getOfferId());
                                rapport.setNom_offre(rapportsData.get(i).getGainList().getGainMultiRow().getOfferName());
                                rapport.setGain1(rapportsData.get(i).getGainList().getGainMultiRow().getMulti4());
                                rapport.setGain2(rapportsData.get(i).getGainList().getGainMultiRow().getMulti5());
                                rapport.setGain3(rapportsData.get(i).getGainList().getGainMultiRow().getMulti6());
                                rapport.setGain4(rapportsData.get(i).getGainList().getGainMultiRow().getMulti7());
                                rapport.setGain5("");
                                rapport.setGain6("");

                                rapports.add(rapport);
                            }


                            if (rapportsData.get(i).getGainList().getGainPariSimpleRow() != null) {
                                rapport = new RapportData();
                                rapport.setId_offre(rapportsData.get(i).getGainList().getGainPariSimpleRow().getOfferId());
                                rapport.setNom_offre(rapportsData.get(i).getGainList().getGainPariSimpleRow().getOfferName());
                                rapport.setGain1(rapportsData.get(i).getGainList().getGainPariSimpleRow().getPg());
                                rapport.setGain2(rapportsData.get(i).getGainList().getGainPariSimpleRow().getpA());
                                rapport.setGain3(rapportsData.get(i).getGainList().getGainPariSimpleRow().getpB());
                                rapport.setGain4(rapportsData.get(i).getGainList().getGainPariSimpleRow().getpC());
                                rapport.setGain5("");
                                rapport.setGain6("");

                                rapports.add(rapport);
                            }
                        }

                        // The adapter is rebuilt around the new list and installed with a fresh
                        // LinearLayoutManager each time.
                        RapportAdapter rapportAdapter = null;
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        rapportAdapter = new RapportAdapter(rapports);
                        recyclerView.setAdapter(rapportAdapter);
                        // Stop after the first matching entry, so later entries with the same ALR
                        // code are ignored.
                        break;

                    }
                }
            }
        }

    }

    /**
     * Resets everything on screen and starts a new request for the current date field and
     * choixAlr. Startup, the spinner, the radio buttons, the search button and the date picker all
     * go through here. Clearing first means numbers from the previous code or date never stay
     * visible while the request runs, or when the response has no matching entry.
     */
    public void recherche() {
        resultat1TextView.setText("");
        resultat2TextView.setText("");
        resultat3TextView.setText("");
        resultat4TextView.setText("");
        resultat5TextView.setText("");

        ligne2LinearLayout.setVisibility(View.GONE);

        resultat6TextView.setText("");
        resultat7TextView.setText("");
        resultat8TextView.setText("");
        resultat9TextView.setText("");
        resultat10TextView.setText("");

        ligne3LinearLayout.setVisibility(View.GONE);

        resultat11TextView.setText("");
        resultat12TextView.setText("");
        resultat13TextView.setText("");
        resultat14TextView.setText("");
        resultat15TextView.setText("");

        ligne4LinearLayout.setVisibility(View.GONE);

        resultat16TextView.setText("");
        resultat17TextView.setText("");
        resultat18TextView.setText("");
        resultat19TextView.setText("");
        resultat20TextView.setText("");

        ligne5LinearLayout.setVisibility(View.GONE);

        resultat21TextView.setText("");
        resultat22TextView.setText("");
        resultat23TextView.setText("");
        resultat24TextView.setText("");
        resultat25TextView.setText("");

        // An empty adapter replaces the old one so previous payout rows disappear before the
        // response arrives.
        rapports = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RapportAdapter(new ArrayList<>()));

        // A new presenter is made for each search, with this activity as its view. The stored
        // token is prefixed with "Bearer ", and the dd-MM-yyyy text of the date field goes through
        // Configuration.prepareDate before it is sent.
        new ResultatsRapportsPresenter(this, services, this).rapportsResultats(
                "Bearer " + Configuration.getToken(this).getId_token(),
                Configuration.prepareDate(editTextDateGame.getText().toString()), choixAlr);
    }

    /**
     * Opens a dialog with a DatePicker preset to the field's date and capped at today. On confirm
     * it writes the chosen date back as dd-MM-yyyy and searches again.
     */
    public void selectDate() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ResultatRapportActivity.this);

        LayoutInflater inflater = LayoutInflater.from(ResultatRapportActivity.this);
        final View dialogView = inflater.inflate(R.layout.date_dialog, null);
        final DatePicker dt = dialogView.findViewById(R.id.datepicker);

        TextView textViewMessage = dialogView.findViewById(R.id.msg);
        textViewMessage.setText(getString(R.string.selectionner_date_course));

        Calendar calendar = Calendar.getInstance();

        String dateSiteFromEditText = editTextDateGame.getText().toString();

        // Parsing the field seeds the picker, and getCalendar then holds the parsed day. If the
        // text cannot be parsed, the empty catch leaves calendar at the current date.
        SimpleDateFormat S = new SimpleDateFormat("dd-MM-yyyy");
        try {
            S.parse(editTextDateGame.getText().toString());
            calendar = S.getCalendar();
        } catch (ParseException e) {
        }

        // Calendar.MONTH is zero-based, the same as DatePicker.updateDate expects, so no
        // adjustment is needed here.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        dt.updateDate(year, month, day);
        // Days after the current moment cannot be picked, so no search for a future date can start
        // from this dialog.
        dt.setMaxDate(System.currentTimeMillis());


        builder.setView(dialogView);
        final AlertDialog alertDialoga = builder.create();

        alertDialoga.show();

        // The confirm button is part of the inflated layout rather than a dialog button, so its
        // listener is set on the view itself.
        Button btn_valider = dialogView.findViewById(R.id.btn_valider);

        btn_valider.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String year;

                // DatePicker months are zero-based, hence the +1, and single digits are padded so
                // the text matches dd-MM-yyyy. Day 5 with month index 2 becomes "05-03-" followed
                // by the four-digit year.
                String month = String.valueOf(dt.getMonth() + 1);
                if (month.length() == 1)
                    month = "0" + month;
                String day = String.valueOf(dt.getDayOfMonth());
                if (day.length() == 1)
                    day = "0" + day;

                year = String.valueOf(dt.getYear());
                editTextDateGame.setText(day + "-" + month + "-" + year);

                // The search reads the text just written, and only then is the dialog dismissed.
                recherche();
                alertDialoga.dismiss();
            }
        });
    }
}
