/*
 * Builds a swipeable tab pager of ProgrammeFragment pages, one per ALR session. With an empty
 * "indice" extra, it adds a tab for each of sessions 1 to 3 whose alr value matches its own label,
 * in that order, and restarts ChargementActivity if none matches. Otherwise it adds a single tab
 * chosen by Configuration.getSession. The SmartTabLayout is bound to the pager, and a page
 * listener keeps the selected tab at full opacity and the other at 0.2 through
 * changeTabsTitleTypeFace.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.adapter.ViewPagerAdapter;
import com.cylenex.pmusenegal.mvp.fragment.ProgrammeFragment;
import com.cylenex.pmusenegal.utils.Configuration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ProgrammeActivity extends BaseApp implements ProgrammeFragment.OnFragmentInteractionListener {

    private SmartTabLayout mTabLayout;
    public ViewPager mViewPagerBody;
    private LinearLayout btnLinearLayout;
    private RelativeLayout alr1RelativeLayout, alr2RelativeLayout;
    private ViewPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programme);

        // The extra must be present, because equals is called on it below and a missing extra is
        // null.
        String indice = getIntent().getStringExtra("indice");
        mViewPagerBody = (ViewPager) findViewById(R.id.viewPagerBody);

        mTabLayout = (SmartTabLayout) findViewById(R.id.tabs_alr);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // An empty value shows every active session; any other value shows only the current
        // session.
        if(indice.equals("")){

            // If none of the three sessions is active, loading is restarted and this activity
            // closes.
            if((Configuration.getSession1(this).getAlr().equals("ALR1") || Configuration.getSession2(this).getAlr().equals("ALR2") || Configuration.getSession3(this).getAlr().equals("ALR3"))) {

                if (Configuration.getSession1(this).getAlr().equals("ALR1")){
                    // Each fragment gets its label and its session's programme link; the tab title
                    // adds a space, so "ALR1" shows as "ALR 1".
                    adapter.addFragment(ProgrammeFragment.newInstance("ALR1",
                            Configuration.getSession1(this).getProgrammeLink()), "ALR 1");
                    Log.e("Configuration.getSession1(this).getProgrammeLink()", Configuration.getSession1(this).getProgrammeLink());
                }

                if (Configuration.getSession2(this).getAlr().equals("ALR2"))
                    adapter.addFragment(ProgrammeFragment.newInstance("ALR2",
                            Configuration.getSession2(this).getProgrammeLink()), "ALR 2");

                if (Configuration.getSession3(this).getAlr().equals("ALR3"))
                    adapter.addFragment(ProgrammeFragment.newInstance("ALR3",
                            Configuration.getSession3(this).getProgrammeLink()), "ALR 3");

            }else{
                startActivity(new Intent(ProgrammeActivity.this, ChargementActivity.class));
                finish();
                // Returning here keeps the rest of onCreate from binding an adapter on an activity
                // that is closing.
                return;
            }

        }else if(Configuration.getSession(this).getAlr().equals("ALR1")){
                adapter.addFragment(ProgrammeFragment.newInstance("ALR1",
                        Configuration.getSession1(this).getProgrammeLink()), "ALR 1");

            }else if(Configuration.getSession(this).getAlr().equals("ALR2")){
                adapter.addFragment(ProgrammeFragment.newInstance("ALR2",
                        Configuration.getSession2(this).getProgrammeLink()), "ALR 2");

            }else if(Configuration.getSession(this).getAlr().equals("ALR3")) {
                adapter.addFragment(ProgrammeFragment.newInstance("ALR3",
                        Configuration.getSession3(this).getProgrammeLink()), "ALR 3");

            }

        mViewPagerBody.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPagerBody);

        // Guarded because the adapter may hold no fragment.
        if (mTabLayout.getTabAt(0) != null) {
            mTabLayout.getTabAt(0).setAlpha(1);
        }
        // The second tab starts dimmed only when getChildCount() returns exactly 2.
        if(mTabLayout.getChildCount() == 2){
            mTabLayout.getTabAt(1).setAlpha((float) 0.2);
        }
        mViewPagerBody.setCurrentItem(0);
        mViewPagerBody.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps tab opacity in step with swipes as well as taps, since both change the
                // selected page.
                changeTabsTitleTypeFace(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Changes only tab opacity. Selecting page 1 gives tab 1 alpha 1 and tab 0 alpha 0.2, while
     * indices above 1 change nothing.
     */
    public void changeTabsTitleTypeFace(int index) {

        switch (index) {

            case 0:
                mTabLayout.getTabAt(index).setAlpha(1);
                if(mTabLayout.getChildCount() == 2){
                    mTabLayout.getTabAt(index +1).setAlpha((float) 0.2);
                }
                break;

            case 1:
                mTabLayout.getTabAt(index).setAlpha(1);
                mTabLayout.getTabAt(index -1).setAlpha((float) 0.2);
                break;

            default:
                break;

        }
    }

    /**
     * Same delegation as in the other activities, with this activity passed twice.
     */
    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(this, this, view);
    }

    public void partagerLe(View view) {
        Configuration.partagerLe(this, this, view);
    }

    /**
     * Fermeture de l'activité sur click du bouton back
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


}
