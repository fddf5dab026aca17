/*
 * Shows up to three video tutorial pages in a ViewPager with a SmartTabLayout strip, one page for
 * each session whose stored ALR value matches "ALR1", "ALR2" or "ALR3". onCreate adds only the
 * matching fragments, so pager positions are packed together and may differ from session numbers.
 * When a page is selected, changeTabsTitleTypeFace maps its position back to a session and adjusts
 * tab opacity. It also stops the other fragments' players and starts the selected fragment's
 * video.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.adapter.ViewPagerAdapter;
import com.cylenex.pmusenegal.mvp.fragment.CommentJouer1Fragment;
import com.cylenex.pmusenegal.mvp.fragment.CommentJouer2Fragment;
import com.cylenex.pmusenegal.mvp.fragment.CommentJouer3Fragment;
import com.cylenex.pmusenegal.utils.Configuration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ImageCourseActivity extends AppCompatActivity
        implements CommentJouer1Fragment.OnFragmentInteractionListener,CommentJouer2Fragment.OnFragment2InteractionListener,CommentJouer3Fragment.OnFragment3InteractionListener {

    public ViewPager mViewPagerBody;
    /**
     * Each of these is null when its session did not match in onCreate. changeTabsTitleTypeFace
     * relies on those nulls to map positions to sessions.
     */
    private CommentJouer1Fragment commentJouer1Fragment;
    private CommentJouer2Fragment commentJouer2Fragment;
    private CommentJouer3Fragment commentJouer3Fragment;
    private ViewPagerAdapter adapter;
    private SmartTabLayout mTabLayout;
    private ImageView menuImageView;


    /**
     * The position is a pager index, not a session number. When a session is skipped, the indexes
     * shift, so the position is first mapped to its session before the matching fragment is used.
     */
    public void changeTabsTitleTypeFace(int position) {
        int session = position;
        // Example: with only sessions 2 and 3 present, position 0 becomes 1 here and position 1
        // becomes 2. The two pages then land in cases 1 and 2.
        if (commentJouer1Fragment == null) {
            session++;
        }
        // The second shift applies only past the first slot. With only session 2 missing, position
        // 0 stays 0 while position 1 becomes 2.
        if (commentJouer2Fragment == null && session >= 1) {
            session++;
        }
        switch (session) {
            case 0:
                // The selected tab is made fully opaque. The dimming that follows uses fixed
                // indexes chosen by the page count.
                mTabLayout.getTabAt(position).setAlpha((float) 1);
                if(adapter.getCount()==2) {
                    mTabLayout.getTabAt(1).setAlpha((float) 0.2);
                }
                if(adapter.getCount()==3) {
                    mTabLayout.getTabAt(2).setAlpha((float) 0.2);
                }
                if(commentJouer2Fragment!=null){
                    commentJouer2Fragment.stopPlayer();
                }
                if(commentJouer3Fragment!=null){
                    commentJouer3Fragment.stopPlayer();
                }
                // setLecture receives a video id and the fragment itself. The other fragments'
                // players are stopped before this one is started.
                commentJouer1Fragment.setLecture("a3BlsFX0hzQ", commentJouer1Fragment);
                break;
            case 1:
                mTabLayout.getTabAt(position).setAlpha((float) 1);
                // Tab 0 holds an earlier session only when this page sits at position 1, which
                // means session 1 is present.
                if (position == 1) {
                    mTabLayout.getTabAt(0).setAlpha((float) 0.2);
                }
                if (commentJouer3Fragment != null) {
                    // When session 3 exists, its tab follows this one at position + 1.
                    mTabLayout.getTabAt(position + 1).setAlpha((float) 0.2);
                }
                if(commentJouer1Fragment!=null) {
                    commentJouer1Fragment.stopPlayer();
                }
                if(commentJouer3Fragment!=null) {
                    commentJouer3Fragment.stopPlayer();
                }
                commentJouer2Fragment.setLecture("Hj7CVkdhmWs", commentJouer2Fragment);
                break;
            // The third session's tab is always the last one, after any other session's tabs.
            case 2:
                mTabLayout.getTabAt(position).setAlpha((float) 1);
                // Any earlier tab starts at index 0. A second earlier tab exists only when this
                // page sits at position 2.
                if (position >= 1) {
                    mTabLayout.getTabAt(0).setAlpha((float) 0.2);
                }
                if (position == 2) {
                    mTabLayout.getTabAt(1).setAlpha((float) 0.2);
                }
                if(commentJouer1Fragment!=null) {
                    commentJouer1Fragment.stopPlayer();
                }
                if(commentJouer2Fragment!=null) {
                    commentJouer2Fragment.stopPlayer();
                }
                commentJouer3Fragment.setLecture("Hj7CVkdhmWs", commentJouer3Fragment);
                break;
            // Reached only if a position maps past 2, and it leaves tabs and players untouched.
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        menuImageView=findViewById(R.id.img_menu);
        menuImageView.setVisibility(View.INVISIBLE);
        menuImageView.getLayoutParams().height=1;
        menuImageView.getLayoutParams().width=1;

        mViewPagerBody = (ViewPager) findViewById(R.id.viewPagerBody);
        mTabLayout = (SmartTabLayout) findViewById(R.id.tabs_alr);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Each session adds a page only when its stored ALR value matches. Pages are added in
        // session order, which the position mapping in changeTabsTitleTypeFace depends on.
        if(Configuration.getSession1(this).getAlr().equals("ALR1")){
            commentJouer1Fragment =CommentJouer1Fragment.newInstance("ALR1","a3BlsFX0hzQ");
            adapter.addFragment(commentJouer1Fragment, "ALR 1");
        }

        if(Configuration.getSession2(this).getAlr().equals("ALR2")) {
            commentJouer2Fragment = CommentJouer2Fragment.newInstance("ALR2", "Hj7CVkdhmWs");
            adapter.addFragment(commentJouer2Fragment, "ALR 2");
        }

        if(Configuration.getSession3(this).getAlr().equals("ALR3")) {
            commentJouer3Fragment = CommentJouer3Fragment.newInstance("ALR3", "Hj7CVkdhmWs");
            adapter.addFragment(commentJouer3Fragment, "ALR 3");
        }

        mViewPagerBody.setAdapter(adapter);
        // The strip is bound after the adapter has been filled, so it creates one tab per page.
        mTabLayout.setViewPager(mViewPagerBody);
        // Tab 0 exists only when at least one session matched.
        if(adapter.getCount()>0) {
            mTabLayout.getTabAt(0).setAlpha((float) 1);
        }
        // Initial state: the first tab is opaque and any others are dimmed to 0.2. Below, every
        // existing tab then gets the green background.
        if(adapter.getCount()==2) {
            mTabLayout.getTabAt(1).setAlpha((float) 0.2);
        }
        if(adapter.getCount()==3) {
            mTabLayout.getTabAt(1).setAlpha((float) 0.2);
            mTabLayout.getTabAt(2).setAlpha((float) 0.2);
        }

        // The page listener is added only after this call, so this call does not start a video.
        // Playback begins on the first page change.
        mViewPagerBody.setCurrentItem(0);
        if(adapter.getCount()>0) {
            mTabLayout.getTabAt(0).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
        }
        if(adapter.getCount()==2) {
            mTabLayout.getTabAt(1).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
        }
        if(adapter.getCount()==3) {
            mTabLayout.getTabAt(1).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
            mTabLayout.getTabAt(2).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
        }

        mViewPagerBody.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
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

    @Override
    public void onFragment2Interaction(Uri uri) {

    }

    @Override
    public void onFragment3Interaction(Uri uri) {

    }

    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(this,this,view);
    }

    public void partagerLe(View view){
        Configuration.partagerLe(this,this,view);
    }

    /**
     * Contract for starting playback of a given video id.
     */
    public interface OnActivityListener {
        public void setLecture(String videoId);
    }
}
