/*
 * Shows two fixed video tabs, French and Wolof, in a ViewPager bound to a SmartTabLayout, with the
 * selected tab opaque and the other at 0.2 alpha. Both fragments are kept in fields so that
 * changeTabsTitleTypeFace can act on each page change: it calls onDestroy on the player of the
 * page being left and asks the shown page's fragment to play its video.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.adapter.ViewPagerAdapter;
import com.cylenex.pmusenegal.mvp.fragment.VideoCmtJouer1Fragment;
import com.cylenex.pmusenegal.mvp.fragment.VideoCmtJouer2Fragment;
import com.cylenex.pmusenegal.utils.Configuration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VideoCmtJouerActivity extends AppCompatActivity implements VideoCmtJouer1Fragment.OnFragmentInteractionListener, VideoCmtJouer2Fragment.OnALR2FragmentInteractionListener {

    private ViewPagerAdapter adapter;
    public ViewPager mViewPagerBody;
    private SmartTabLayout mTabLayout;

    private ImageView menuImageView;

    private VideoCmtJouer1Fragment videoCmtJouer1Fragment;

    private VideoCmtJouer2Fragment videoCmtJouer2Fragment;

    public interface OnActivityListener {
        public void setLecture(String videoId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_video layout, so it relies on the viewPagerBody and tabs_alr ids
        // looked up below.
        setContentView(R.layout.activity_video);

        mViewPagerBody = (ViewPager) findViewById(R.id.viewPagerBody);
        mTabLayout = (SmartTabLayout) findViewById(R.id.tabs_alr);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        videoCmtJouer1Fragment = VideoCmtJouer1Fragment.newInstance("Français", "o23P8zw2p2A");
        adapter.addFragment(videoCmtJouer1Fragment, "Français");

        videoCmtJouer2Fragment = VideoCmtJouer2Fragment.newInstance("Wolof", "QqZ-_cwvSQI");
        adapter.addFragment(videoCmtJouer2Fragment, "Wolof");

        mViewPagerBody.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPagerBody);
        // TabLayout Gauche Et Droit

        mTabLayout.getTabAt(0).setAlpha(1f);
        if (adapter.getCount() == 2) {
            mTabLayout.getTabAt(1).setAlpha(0.2f);
        }

        mViewPagerBody.setCurrentItem(0);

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

    public void changeTabsTitleTypeFace(int position2) {

        switch (position2) {
            case 0:
                mTabLayout.getTabAt(position2).setAlpha(1f);
                if (adapter.getCount() == 2) {
                    mTabLayout.getTabAt(1).setAlpha(0.2f);
                }
                // Both fields are set in onCreate before the listener is added; leaving page 1
                // destroys its player and replays the first video.
                if (videoCmtJouer2Fragment != null)
                {
                    videoCmtJouer2Fragment.youTubePlayerFragment.onDestroy();
                    // The fragment is passed to its own setLecture along with the id it was
                    // created with.
                    videoCmtJouer1Fragment.setLecture("o23P8zw2p2A", videoCmtJouer1Fragment);
                }
                break;

            case 1:
                mTabLayout.getTabAt(position2).setAlpha(1f);
                mTabLayout.getTabAt(0).setAlpha(0.2f);
                // There is no null check here; both fragments are created in onCreate before the
                // listener can fire.
                videoCmtJouer1Fragment.youTubePlayerFragment.onDestroy();
                videoCmtJouer2Fragment.setLecture("QqZ-_cwvSQI", videoCmtJouer2Fragment);
                break;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onALR2FragmentInteraction(Uri uri) {

    }

    public void ouvrirMenu (View view) {
        Configuration.ouvrirMenu(this, this, view);
    }

    public void partagerLe (View view) {
        Configuration.partagerLe(this, this, view);
    }
}
