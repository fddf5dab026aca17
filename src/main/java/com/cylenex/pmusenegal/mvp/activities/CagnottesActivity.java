/*
 * Shows a swipeable set of pages, one CagnottesFragment per stored session whose ALR code matches
 * its slot, under a SmartTabLayout strip. onCreate builds the ViewPagerAdapter, binds it to the
 * ViewPager and then to the tab strip, and sets the starting tab alphas. A page-change listener
 * then calls changeTabsTitleTypeFace, so the selected tab is fully opaque and the other is dimmed
 * to 0.20. The menu and share buttons hand off to Configuration helpers.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.adapter.ViewPagerAdapter;
import com.cylenex.pmusenegal.mvp.fragment.CagnottesFragment;
import com.cylenex.pmusenegal.utils.Configuration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CagnottesActivity extends BaseApp implements CagnottesFragment.OnFragmentInteractionListener {

    public ViewPager mViewPagerBody;
    private SmartTabLayout mTabLayout;
    private ViewPagerAdapter adapter;
    private LinearLayout btnLinearLayout;
    private RelativeLayout alr1RelativeLayout, alr2RelativeLayout;

    // Highlights the selected tab and dims the other one
    public void changeTabsTitleTypeFace(int position) {
        switch (position) {
            case 0:
                mTabLayout.getTabAt(position).setAlpha(1);
                // Tab 1 exists only when two pages were added; without this check getTabAt(1)
                // would return no tab to dim.
                if (mTabLayout.getChildCount() == 2) {
                    mTabLayout.getTabAt(1).setAlpha((float)0.20);
                }
                break;
            // Only positions 0 and 1 are handled; selecting a third page leaves every alpha as it
            // was.
            case 1:
                mTabLayout.getTabAt(position).setAlpha(1);
                mTabLayout.getTabAt(0).setAlpha((float)0.20);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cagnottes);

        // Pages are added only when indice is empty; any other value leaves the adapter with no
        // pages.
        String indice = getIntent().getStringExtra("indice");

        mViewPagerBody = (ViewPager) findViewById(R.id.viewPagerBody);
        mTabLayout = (SmartTabLayout) findViewById(R.id.tabs_alr);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (indice.equals(""))
        {
            // Pages are built only if at least one stored session carries its expected code. For
            // example, session1 "ALR1" and session3 "ALR3" give two tabs, titled "ALR 1" and "ALR
            // 3" in that order.
            if (Configuration.getSession1(CagnottesActivity.this).getAlr().equals("ALR1") ||
                    Configuration.getSession2(CagnottesActivity.this).getAlr().equals("ALR2") ||
                    Configuration.getSession3(CagnottesActivity.this).getAlr().equals("ALR3")) {

                if (Configuration.getSession1(CagnottesActivity.this).getAlr().equals("ALR1")) {
                    adapter.addFragment(CagnottesFragment.newInstance(Configuration.getSession1(CagnottesActivity.this).getAlr(), Configuration.getSession1(CagnottesActivity.this).getProgrammeLink()), "ALR 1");
                }
                if (Configuration.getSession2(CagnottesActivity.this).getAlr().equals("ALR2")) {
                    adapter.addFragment(CagnottesFragment.newInstance(Configuration.getSession2(CagnottesActivity.this).getAlr(), Configuration.getSession2(CagnottesActivity.this).getProgrammeLink()), "ALR 2");
                }
                if (Configuration.getSession3(CagnottesActivity.this).getAlr().equals("ALR3")) {
                    adapter.addFragment(CagnottesFragment.newInstance(Configuration.getSession3(CagnottesActivity.this).getAlr(), Configuration.getSession3(CagnottesActivity.this).getProgrammeLink()), "ALR 3");
                }
            } else {
                // With no matching session ChargementActivity is started, but this activity keeps
                // running and binds an empty adapter below.
                startActivity(new Intent(CagnottesActivity.this, ChargementActivity.class));
            }
        }

        // The adapter is set on the pager before setViewPager because the tab strip builds its
        // tabs from the pager's adapter.
        mViewPagerBody.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPagerBody);

        // The tab strip has a child at index 0 only when the adapter holds at least one page.
        if (mTabLayout.getTabAt(0) != null) {
            mTabLayout.getTabAt(0).setAlpha(1);
        }
        // This applies the same two-tab dimming as changeTabsTitleTypeFace(0), once, for the first
        // page shown.
        if (mTabLayout.getChildCount() == 2) {
            mTabLayout.getTabAt(1).setAlpha((float)0.20);
        }

        mViewPagerBody.setCurrentItem(0);

        mViewPagerBody.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {

                changeTabsTitleTypeFace(position);

            }
        });
    }

    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(CagnottesActivity.this, CagnottesActivity.this, view);
    }

    public void partagerLe(View view) {
        Configuration.partagerLe(CagnottesActivity.this, CagnottesActivity.this, view);
    }

    /**
     * Required by the fragment listener interface; the Uri is ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
