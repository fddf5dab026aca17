/*
 * Shows result reports for a chosen day as swipeable tabs. On creation it fills the date field
 * with today's date and calls recherche, which asks ResultatsRapportsPresenter for that day's
 * reports; rapportsResultatsSuccess then builds one fragment page per known report code. Tapping
 * the date field opens selectDate's dialog, whose confirm button rewrites the field and calls
 * recherche again, so the field's text is the state both paths share. Page changes adjust tab
 * opacity through changeTabsTitleTypeFace.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ResultatsRapportsData;
import com.cylenex.pmusenegal.mvp.adapter.ViewPagerAdapter;
import com.cylenex.pmusenegal.mvp.fragment.RapportsResultats2Fragment;
import com.cylenex.pmusenegal.mvp.fragment.RapportsResultats3Fragment;
import com.cylenex.pmusenegal.mvp.fragment.RapportsResultatsFragment;
import com.cylenex.pmusenegal.mvp.presenter.ResultatsRapportsPresenter;
import com.cylenex.pmusenegal.mvp.view.ResultatsRapportsView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ResultatsRapportsActivity extends BaseApp implements RapportsResultatsFragment.OnFragmentInteractionListener,
        RapportsResultats2Fragment.OnFragmentInteractionListener2, RapportsResultats3Fragment.OnFragmentInteractionListener3,
        ResultatsRapportsView {

    /**
     * Holds the date as dd-MM-yyyy; recherche sends it as the query and selectDate parses it to
     * preset the picker, so every writer must keep that shape.
     */
    private EditText editTextDateGame;
    private ViewPagerAdapter adapter;
    private SmartTabLayout mTabLayout;
    @Inject
    public Service services;
    public ViewPager mViewPagerBody;

    RapportsResultatsFragment rapportsResultatsFragmentAlr1;
    RapportsResultats2Fragment rapportsResultatsFragmentAlr2;
    RapportsResultats3Fragment rapportsResultatsFragmentAlr3;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.setContentView(R.layout.activity_resultats_rapports);
        // Injection must come before recherche below, because recherche hands the services field
        // to the presenter.
        getDeps().inject(this);

        // Clears two notifications by id when the screen opens.
        Configuration.effacerNotification(this, 4444);
        Configuration.effacerNotification(this, 2017);

        Date date = new Date();
        String dateGame = new SimpleDateFormat("dd-MM-yyyy").format(date);

        editTextDateGame = (EditText)findViewById(R.id.edt_date_game);

        editTextDateGame.setText(dateGame);

        // Searches for today's reports as soon as the field holds today's date.
        recherche();

        editTextDateGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

        mViewPagerBody = (ViewPager) findViewById(R.id.viewPagerBody);
        mTabLayout = (SmartTabLayout) findViewById(R.id.tabs_alr);
        // This first adapter is never attached; rapportsResultatsSuccess replaces it and sets its
        // own on the pager.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        mViewPagerBody.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTabsTitleTypeFace(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Gives the tab at position full opacity and a neighbour 0.2. Only positions 0 and 1 are
     * handled: page 1 lights tab 1 and dims tab 0, page 0 dims tab 1 only when the layout has
     * exactly two children, and any other position changes nothing.
     */
    public void changeTabsTitleTypeFace(int position) {

        switch(position)
        {
            case 0 :
                mTabLayout.getTabAt(position).setAlpha(1);
                if(mTabLayout.getChildCount()==2)
                {
                    mTabLayout.getTabAt(1).setAlpha((float) 0.2);
                }
                break;
            case 1 :
                mTabLayout.getTabAt(position).setAlpha(1);
                mTabLayout.getTabAt(position-1).setAlpha((float) 0.2);
                break;
        }
    }

    /**
     * The three fragment interaction callbacks are accepted and ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction2(Uri uri) {

    }

    @Override
    public void onFragmentInteraction3(Uri uri) {

    }

    /**
     * Waiting and failure callbacks do nothing, so a failed search leaves the previous tabs on
     * screen.
     */
    @Override
    public void showWait() {
    }

    @Override
    public void removeWait() {
    }

    @Override
    public void onFailure(String appErrorMessage) {

    }

    @Override
    public void rapportsResultatsSuccess(List<ResultatsRapportsData> resultatsRapports) {
        // A new adapter per response drops the pages from an earlier date instead of appending
        // to them; an empty list leaves no tab.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Attaching the empty adapter first clears the pager even when the reply holds no usable
        // report.
        mViewPagerBody.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPagerBody);
        if (resultatsRapports!=null && resultatsRapports.size()>0){


            // Each report becomes a page picked by its code: ALR1, ALR2 and ALR3 each map to their
            // own fragment class with the code as tab title, and other codes are skipped. Codes
            // ALR3 then ALR1 give two tabs in that order.
            for (int i = 0; i<resultatsRapports.size();i++) {
                if(resultatsRapports.get(i).getAlr().equals("ALR1")){
                    adapter.addFragment(RapportsResultatsFragment.newInstance(resultatsRapports.get(i).getAlr(), resultatsRapports.get(i)),resultatsRapports.get(i).getAlr());
                }
                if(resultatsRapports.get(i).getAlr().equals("ALR2")){
                    adapter.addFragment(RapportsResultats2Fragment.newInstance(resultatsRapports.get(i).getAlr(), resultatsRapports.get(i)),resultatsRapports.get(i).getAlr());
                }
                if(resultatsRapports.get(i).getAlr().equals("ALR3")){
                    adapter.addFragment(RapportsResultats3Fragment.newInstance(resultatsRapports.get(i).getAlr(), resultatsRapports.get(i)),resultatsRapports.get(i).getAlr());
                }
            }
            // Re-attaching after the fragments are added makes the pager and tab strip rebuild
            // their tabs from the filled adapter.
            mViewPagerBody.setAdapter(adapter);
            mTabLayout.setViewPager(mViewPagerBody);

            // First tab opaque, the rest at 0.2, for two or three children.
            mTabLayout.getTabAt(0).setAlpha(1);
            if(mTabLayout.getChildCount()==2)
            {
                mTabLayout.getTabAt(1).setAlpha((float) 0.2);
            }else if(mTabLayout.getChildCount()==3)
            {
                mTabLayout.getTabAt(1).setAlpha((float) 0.2);
                mTabLayout.getTabAt(2).setAlpha((float) 0.2);
            }

            mViewPagerBody.setCurrentItem(0);

            // changeTabsTitleTypeFace only sets opacity, so this listener and the one from
            // onCreate both calling it on a page change give the same result.
            mViewPagerBody.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    changeTabsTitleTypeFace(position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * Builds a fresh presenter per search with this activity as its view, and sends a bearer
     * header from the stored token's id plus the field's date converted by
     * Configuration.prepareDate.
     */
    public void recherche()
    {
        ResultatsRapportsPresenter presenter = new ResultatsRapportsPresenter(this, services, this);
        presenter.rapportsResultats("Bearer "+ Configuration.getToken(this).getId_token(), Configuration.prepareDate(editTextDateGame.getText().toString()));

    }

    /**
     * Shows a dialog whose picker starts at the field's date and cannot pass today; its own
     * confirm button, not a dialog button, applies the choice.
     */
    public void selectDate()
    {
        AlertDialog alertDialog = null;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View textEntryView = layoutInflater.inflate(R.layout.date_dialog, null);
        final DatePicker datePicker = (DatePicker) textEntryView.findViewById(R.id.datepicker);
        TextView textView = (TextView) textEntryView.findViewById(R.id.msg);
        textView.setText(getString(R.string.selectionner_date_course));

        Calendar calendar = Calendar.getInstance();

        String dateJeu =  editTextDateGame.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // After a successful parse the format's calendar holds the parsed day; if the text
            // does not parse, calendar keeps the current time.
            Date date = format.parse(editTextDateGame.getText().toString());
            calendar = format.getCalendar();
        } catch (ParseException e) {

        }

        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePicker.setMaxDate(System.currentTimeMillis());

        // This second limit replaces the first: 86,400,000 ms for one day minus 1000 puts the
        // maximum 23 h 59 min 59 s ahead, so all of today stays selectable.
        datePicker.setMaxDate(System.currentTimeMillis() - 1000 + (1000 * 60 * 60 * 24));

        alert.setView(textEntryView);

        alertDialog = alert.create();

        alertDialog.show();

        // The button lives in the inflated layout, so it is looked up in textEntryView and wired
        // after the dialog is shown.
        Button ok = (Button) textEntryView.findViewById(R.id.btn_valider);
        final AlertDialog finalAlertDialog = alertDialog;
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // DatePicker months start at 0, hence the +1; single digits are zero-padded, so
                // month 3 becomes 03 and day 7 becomes 07, matching dd-MM-yyyy.
                String monthOfYear = String.valueOf(datePicker.getMonth()+1);

                if (monthOfYear.length() == 1)
                    monthOfYear = "0" + monthOfYear;

                String dayOfMonth = String.valueOf(datePicker.getDayOfMonth());

                if (dayOfMonth.length() == 1)
                    dayOfMonth = "0" + dayOfMonth;

                editTextDateGame.setText(dayOfMonth + "-" + monthOfYear + "-" + datePicker.getYear());

                // The field is updated first because recherche reads its text.
                recherche();

                finalAlertDialog.dismiss();
            }
        });
    }

    /**
     * Menu and share handlers delegate to Configuration with this activity in both leading
     * arguments; modifChoix does nothing.
     */
    public void ouvrirMenu(View view)
    {
        Configuration.ouvrirMenu(this, this, view);
    }

    public void modifChoix(View view)
    {

    }

    public void partagerLe(View view) {

        Configuration.partagerLe(this, this, view);
    }
}
