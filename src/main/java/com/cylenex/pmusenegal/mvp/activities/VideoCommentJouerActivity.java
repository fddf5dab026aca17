/*
 * Shows the French and Wolof video pages in a ViewPager bound to a SmartTabLayout, using the
 * activity_video layout. The fragments live only in onCreate, so a page change only restyles the
 * tabs: the selected tab gets alpha 1 and the other 0.2. Both tabs also get the same green
 * background drawable.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.adapter.ViewPagerAdapter;
import com.cylenex.pmusenegal.mvp.fragment.VideoCommentJouer2Fragment;
import com.cylenex.pmusenegal.mvp.fragment.VideoCommentJouerFragment;
import com.cylenex.pmusenegal.utils.Configuration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VideoCommentJouerActivity extends AppCompatActivity implements VideoCommentJouerFragment.OnFragmentInteractionListener,
VideoCommentJouer2Fragment.OnFragment2InteractionListener {

    private ViewPagerAdapter adapter;
    public ViewPager mViewPagerBody;
    private SmartTabLayout mTabLayout;

    public interface OnActivityListener {
        public void setLecture(String videoId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        mViewPagerBody = (ViewPager) findViewById(R.id.viewPagerBody);
        mTabLayout = (SmartTabLayout) findViewById(R.id.tabs_alr);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        VideoCommentJouerFragment videoALR1Fragment = VideoCommentJouerFragment.newInstance("Français", "o23P8zw2p2A");
        adapter.addFragment(videoALR1Fragment, "Français");

        VideoCommentJouer2Fragment videoALR2Fragment = VideoCommentJouer2Fragment.newInstance("Wolof", "QqZ-_cwvSQI");
        adapter.addFragment(videoALR2Fragment, "Wolof");

        mViewPagerBody.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPagerBody);
        // TabLayout Gauche Et Droit

        mTabLayout.getTabAt(0).setAlpha(1f);
        if (adapter.getCount() == 2) {
            mTabLayout.getTabAt(1).setAlpha(0.2f);
        }

        mViewPagerBody.setCurrentItem(0);

        // getTabAt(1) expects both fragments to have been added; since both tabs share one
        // background and only alpha changes on selection, the background does not mark the
        // selected tab.
        mTabLayout.getTabAt(0).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
        mTabLayout.getTabAt(1).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));

        // Registered after setCurrentItem(0), so that call does not run changeTabsTitleTypeFace.
        mViewPagerBody.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTabsTitleTypeFace(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fin TabLayout Gauche Et Droit
    }

    /**
     * Only positions 0 and 1 are handled, and the pages' videos are not touched here.
     */
    public void changeTabsTitleTypeFace(int position2) {

        switch (position2) {
            case 0:
                // Example: swiping to page 0 sets tab 0 to alpha 1 and tab 1 to 0.2; case 1 does
                // the reverse.
                mTabLayout.getTabAt(position2).setAlpha(1f);
                if (adapter.getCount() == 2) {
                    mTabLayout.getTabAt(1).setAlpha(0.2f);
                }
                break;

            case 1:
                mTabLayout.getTabAt(position2).setAlpha(1f);
                mTabLayout.getTabAt(0).setAlpha(0.2f);
                break;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragment2Interaction(Uri uri) {

    }

    public void ouvrirMenu (View view) {
        Configuration.ouvrirMenu(this, this, view);
    }

    public void partagerLe (View view) {
        Configuration.partagerLe(this, this, view);
    }
}
