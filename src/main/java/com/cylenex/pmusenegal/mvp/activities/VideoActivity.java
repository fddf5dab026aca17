/*
 * Shows one or two tabbed video pages, chosen from the ALR values of three stored sessions, or
 * opens ChargementActivity when none matches. The ViewPager and the SmartTabLayout share one
 * adapter; the selected tab is drawn opaque and the other at 0.2 alpha. On each page change,
 * changeTabsTitleTypeFace restyles the tabs and switches playback: it releases or stops the player
 * of the page being left and starts the video of the page shown.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.adapter.ViewPagerAdapter;
import com.cylenex.pmusenegal.mvp.fragment.VideoALR2Fragment;
import com.cylenex.pmusenegal.mvp.fragment.VideoFragment;
import com.cylenex.pmusenegal.utils.Configuration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VideoActivity extends AppCompatActivity implements VideoFragment.OnFragmentInteractionListener, VideoALR2Fragment.OnALR2FragmentInteractionListener {

    private ViewPagerAdapter adapter;
    public ViewPager mViewPagerBody;
    private SmartTabLayout mTabLayout;

    private VideoFragment videoFragment;

    private VideoALR2Fragment videoALR2Fragment;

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

        // If both sessions match, there are two tabs; otherwise the first matching check wins. For
        // example, session1 "ALR1" with any other session2 value gives only the "ALR 1" tab, and
        // session 3 is checked only when neither of the first two matches.
        if(Configuration.getSession1(this).getAlr().equals("ALR1") && Configuration.getSession2(this).getAlr().equals("ALR2")) {
            videoFragment = VideoFragment.newInstance("ALR1", "a3BlsFX0hzQ");
            adapter.addFragment(videoFragment, "ALR 1");
            videoALR2Fragment = VideoALR2Fragment.newInstance("ALR2", "Hj7CVkdhmWs");
            adapter.addFragment(videoALR2Fragment, "ALR 2");
        } else if (Configuration.getSession1(this).getAlr().equals("ALR1")) {
            videoFragment = VideoFragment.newInstance("ALR1", "a3BlsFX0hzQ");
            adapter.addFragment(videoFragment, "ALR 1");
        } else if (Configuration.getSession2(this).getAlr().equals("ALR2")) {
            videoALR2Fragment = VideoALR2Fragment.newInstance("ALR2", "Hj7CVkdhmWs");
            adapter.addFragment(videoALR2Fragment, "ALR 2");
        } else if (Configuration.getSession3(this).getAlr().equals("ALR3")) {
            // The ALR3 tab reuses VideoALR2Fragment and the ALR2 video id, under the label "ALR
            // 3", and is held in the videoALR2Fragment field.
            videoALR2Fragment = VideoALR2Fragment.newInstance("ALR3", "Hj7CVkdhmWs");
            adapter.addFragment(videoALR2Fragment, "ALR 3");
        } else {
            // With no match the adapter stays empty; this activity is not finished and goes on to
            // attach the empty pager.
            Intent PageALR = new Intent(VideoActivity.this, ChargementActivity.class);
            startActivity(PageALR);
        }

        mViewPagerBody.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPagerBody);
        // TabLayout Gauche Et Droit

        if (adapter.getCount() > 0) {
            // Tab 0 is fetched only when the adapter has pages, since an empty adapter has no tab
            // to return.
            mTabLayout.getTabAt(0).setAlpha(1f);
        }
        if (adapter.getCount() == 2) {
            mTabLayout.getTabAt(1).setAlpha(0.2f);
        }


        mViewPagerBody.setCurrentItem(0);

        // The listener is added after setCurrentItem(0), so that call does not run
        // changeTabsTitleTypeFace.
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
                // Only when the ALR2 or ALR3 fragment exists: its player's onDestroy is called and
                // the first fragment is asked to play its video again.
                if (videoALR2Fragment != null)
                {
                    videoALR2Fragment.youTubePlayerFragment.onDestroy();
                    videoFragment.setLecture("a3BlsFX0hzQ", videoFragment);
                }
                break;

            case 1:
                mTabLayout.getTabAt(position2).setAlpha(1f);
                mTabLayout.getTabAt(0).setAlpha(0.2f);

                // Only when the first fragment exists: its player is stopped and the second
                // fragment starts its video.
                if (videoFragment != null)
                {
                    videoFragment.stopPlayer();
                    videoALR2Fragment.setLecture("Hj7CVkdhmWs", videoALR2Fragment);
                }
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
