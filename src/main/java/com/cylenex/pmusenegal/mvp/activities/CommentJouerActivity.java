/*
 * Shows two playback pages in a ViewPager with SmartTabLayout tabs, labelled Français and Wolof,
 * each fragment built with its own id string. Selecting a page calls changeTabsTitleTypeFace. That
 * method sets the selected tab's alpha to 1 and the other's to 0.2, stops the other fragment's
 * player, and starts the selected fragment with the id it was created with. The menu image is
 * hidden and shrunk, and the menu and share handlers delegate to Configuration.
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
import com.cylenex.pmusenegal.utils.Configuration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Implements both fragment listener interfaces; both callbacks have empty bodies.
 */
public class CommentJouerActivity extends AppCompatActivity
        implements CommentJouer1Fragment.OnFragmentInteractionListener, CommentJouer2Fragment.OnFragment2InteractionListener {
    public ViewPager mViewPagerBody;
    private SmartTabLayout mTabLayout;
    private ViewPagerAdapter adapter;

    private ImageView menuImageView;

    public interface OnActivityListener {
        void setLecture(String idVideo);
    }

    // on déclare nos fragments
    private CommentJouer1Fragment commentJouer1Fragment;
    private CommentJouer2Fragment commentJouer2Fragment;

    /**
     * Works on tab alpha and playback. Position 0 is the Français page and 1 the Wolof page,
     * following the order the fragments were added; any other position does nothing.
     */
    public void changeTabsTitleTypeFace(int position) {
        switch (position) {
            case 0:
                mTabLayout.getTabAt(position).setAlpha(1);
                if (adapter.getCount() == 2) {
                    mTabLayout.getTabAt(1).setAlpha((float) 0.2);
                }
                // On page 0, playback switches only when the Wolof fragment exists. The page 1
                // branch calls both fragments without a null check, so both must exist.
                if (commentJouer2Fragment != null) {
                    commentJouer2Fragment.stopPlayer();
                    // Restarts the first fragment with the same id string passed to its
                    // newInstance.
                    commentJouer1Fragment.setLecture("FCdJNkI2j5g", commentJouer1Fragment);
                }
                break;
            case 1:
                mTabLayout.getTabAt(position).setAlpha(1);
                mTabLayout.getTabAt(0).setAlpha((float) 0.2);
                commentJouer1Fragment.stopPlayer();
                commentJouer2Fragment.setLecture("lP2FjJchr1A", commentJouer2Fragment);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);


        menuImageView = findViewById(R.id.img_menu);
        menuImageView.setVisibility(View.INVISIBLE);
        // Shrinking to 1x1 px on top of INVISIBLE stops the hidden image from reserving its full
        // size. It is set before the first layout pass, so the new size takes effect.
        menuImageView.getLayoutParams().height = 1;
        menuImageView.getLayoutParams().width = 1;

        //Init ViewPager
        mViewPagerBody = (ViewPager) findViewById(R.id.viewPagerBody);
        mTabLayout = (SmartTabLayout) findViewById(R.id.tabs_alr);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Add Fragments to Adapter one by indiviually
        commentJouer1Fragment = CommentJouer1Fragment.newInstance("Français", "FCdJNkI2j5g");
        adapter.addFragment(commentJouer1Fragment, "Français");
        commentJouer2Fragment = CommentJouer2Fragment.newInstance("Wolof", "lP2FjJchr1A");
        adapter.addFragment(commentJouer2Fragment, "Wolof");

        mViewPagerBody.setAdapter(adapter);

        // Tabs are built from the adapter here, so the getTabAt calls must come after this line.
        mTabLayout.setViewPager(mViewPagerBody);
        // on mets le premier tab à l'alpha 1
        mTabLayout.getTabAt(0).setAlpha(1);
        if (adapter.getCount() == 2) {
            mTabLayout.getTabAt(1).setAlpha((float) 0.2);
        }
        // The page listener is added only afterwards, so selecting page 0 here does not run
        // changeTabsTitleTypeFace and no playback switch happens at start.
        mViewPagerBody.setCurrentItem(0);
        mTabLayout.getTabAt(0).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
        // Both tabs get the same background, so only alpha marks the selected tab.
        mTabLayout.getTabAt(1).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
        mViewPagerBody.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is handled; scroll callbacks do nothing.
                changeTabsTitleTypeFace(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /*interface click commentjouer1fragmet*/
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /*interface click commentjouer2fragmet*/
    @Override
    public void onFragment2Interaction(Uri uri) {
    }

    /**
     * function open menu
     */
    public void ouvrirMenu(View view) {
        // Delegates to Configuration with the activity as both arguments; the single View
        // parameter fits android:onClick.
        Configuration.ouvrirMenu(CommentJouerActivity.this, CommentJouerActivity.this, view);
    }
    public void partagerLe(View view) {
        Configuration.partagerLe(CommentJouerActivity.this, CommentJouerActivity.this, view);
    }
}
