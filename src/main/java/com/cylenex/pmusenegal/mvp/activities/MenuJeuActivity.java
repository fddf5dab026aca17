/*
 * Hosts ALR and PLR menu pages in a two-tab pager and, while the screen is visible, polls the
 * server on a repeating timer until both the ALR and PLR loads have succeeded. Each tick runs on
 * the UI thread and starts a ChargementPresenter request for each kind, guarded by an in-flight
 * flag and a success marker. The presenter answers through chargementSuccess, chargementPlrSuccess
 * or the failure callbacks. The ALR success path reconciles the three stored session slots,
 * refreshes the local database and stores newspaper links. The click handlers then read those
 * stored sessions and the PLR program to choose which screen to open.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.ChargementPlrData;
import com.cylenex.pmusenegal.models.Data.SessionData;
import com.cylenex.pmusenegal.mvp.adapter.ViewPagerAdapter;
import com.cylenex.pmusenegal.mvp.fragment.MenuAlrFragment;
import com.cylenex.pmusenegal.mvp.fragment.MenuPlrFragment;
import com.cylenex.pmusenegal.mvp.presenter.ChargementPresenter;
import com.cylenex.pmusenegal.mvp.view.ChargementView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import com.cylenex.pmusenegal.utils.service.Services;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Acts as the ChargementView that presenters report back to and as the listener for both
 * fragments; the fragment callbacks do nothing here.
 */
public class MenuJeuActivity extends BaseApp implements ChargementView, MenuAlrFragment.OnAlrFragmentInteractionListener, MenuPlrFragment.OnPlrFragmentInteractionListener{

    /**
     * Pages keep the order in which they are added, ALR at index 0 and PLR at index 1; the tab
     * highlighting logic relies on that order.
     */
    private ViewPagerAdapter adapter;
    //Le gestionnaire d'onglet
    private SmartTabLayout mTabLayout;
    //Le gardien des pages
    public ViewPager mViewPagerBody;
    /**
     * temoin1 and temoin2 become 1 once the ALR or PLR load has succeeded; after that, the timer
     * no longer starts that load.
     */
    private int temoin1 = 0, temoin2 = 0, temoin3 = 0, erreur = 0, erreur2 = 0;
    /**
     * Each flag is true while a load of that kind is in flight. It is set before the request
     * starts and reset only by the matching failure callback, so a tick never overlaps a pending
     * request and a failed one is retried on the next tick.
     */
    private boolean telechargementSessionAlr = false, telechargementSessionPlr = false;

    /**
     * Replaced in onStart and cancelled in onStop; tache is the one task body reused across every
     * restart.
     */
    private Timer timer;
    private TimerTask tache;
    /**
     * True whenever polling is not scheduled; it starts true so the first onStart schedules it.
     */
    private boolean etat = true;

    //Service injecté avec Dagger2
    @Inject
    public Service services;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_jeu);

        // Must run before polling begins, because every tick hands the injected services to a new
        // presenter.
        getDeps().inject(this);


        // Sent on every creation; calling startService on an already running service delivers
        // another start command rather than a second instance.
        startService(new Intent(this, Services.class));

        mViewPagerBody = (ViewPager) findViewById(R.id.viewPagerBody);
        mTabLayout = (SmartTabLayout) findViewById(R.id.tabs_alr);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The order of addition fixes the page indices that changeTabsTitleTypeFace switches on:
        // ALR is 0, PLR is 1.
        adapter.addFragment(MenuAlrFragment.newInstance("ALR", ""), "ALR");
        adapter.addFragment(MenuPlrFragment.newInstance("PLR", ""), "PLR");

        // Ajout de l'adapter à la viewPager

        mViewPagerBody.setAdapter(adapter);

        // Ajout de la view pager dans le smart tab layout
        mTabLayout.setViewPager(mViewPagerBody);

        // Mise à jour de la typo de la page active dans la vue par défaut
        mTabLayout.getTabAt(0).setAlpha(1f);
        // Always true with the two pages added above; it dims the PLR tab so the ALR tab starts
        // out highlighted, matching current item 0.
        if(adapter.getCount() == 2) {
            mTabLayout.getTabAt(1).setAlpha((float) 0.2);
        }
        // Changement de la typo des title lors du défilement
        mViewPagerBody.setCurrentItem(0);
        // Only selection matters: each newly selected page moves the highlight, and scroll events
        // are ignored.
        mViewPagerBody.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On utilise l'index de la page qui a été sélectionné pour changer la typo
            @Override
            public void onPageSelected(int position) {
                changeTabsTitleTypeFace(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        timer = new Timer();

        // TimerTask runs on the timer's own thread, so the body is posted to the UI thread, where
        // the flags are checked and set and the presenters are created.
        tache = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception thrown while building or starting a request is caught and
                        // dropped here, so the timer keeps firing on later ticks.
                        try {
                            // Starts an ALR load only when none is in flight and none has yet
                            // succeeded. The flag is set before the call, so the next tick skips
                            // the load even before a response arrives.
                            if (!telechargementSessionAlr && temoin1 == 0) {
                                telechargementSessionAlr = true;
                                ChargementPresenter chargementPresenter = new ChargementPresenter(MenuJeuActivity.this, services, MenuJeuActivity.this);
                                // The stored token goes out as a Bearer authorization value,
                                // together with the stored phone number.
                                chargementPresenter.chargement("Bearer " + Configuration.getToken(MenuJeuActivity.this).getId_token(), Configuration.getAcces(MenuJeuActivity.this).getTelephone());
                            }

                            // The PLR load is tracked by its own flag and marker, so an ALR load
                            // that is pending or failing does not hold it back.
                            if (!telechargementSessionPlr && temoin2 == 0) {
                                telechargementSessionPlr = true;
                                ChargementPresenter chargementPresenter = new ChargementPresenter(MenuJeuActivity.this, services, MenuJeuActivity.this);
                                chargementPresenter.chargementPlr("Bearer " + Configuration.getToken(MenuJeuActivity.this).getId_token(), Configuration.getAcces(MenuJeuActivity.this).getTelephone());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (etat) {
            // Starts immediately, then repeats every 1000 ms. etat keeps a second onStart from
            // scheduling again while polling is already running. A cancelled Timer cannot be
            // reused, so each start uses a fresh timer and a new task that runs tache.
            timer = Configuration.relancerTimer(timer, tache);
            etat = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // etat is reset, so polling resumes when the activity returns from stop.
        timer.cancel();
        etat = true;
    }

    /**
     * This screen shows no wait indicator, so polling runs without visible feedback.
     */
    @Override
    public void removeWait() {
    }

    @Override
    public void showWait() {
    }

    /**
     * Handles a successful ALR load in three phases. First it compares incoming sessions with the
     * stored slots and clears stale results. Then it rewrites all three slots. Last it refreshes
     * the local tables and newspaper links. The comparison must come first, because addALR1 to
     * addALR3 overwrite the stored ids it reads. A null payload changes nothing.
     */
    @Override
    public void chargementSuccess(ChargementData chargementData) {
        if(chargementData!=null){

            // When slot 1 holds an ALR1 session, any incoming ALR1 entry whose id differs from the
            // stored id marks a new session. The ALR1 result and report preferences are then
            // cleared and the ALR1 report table is emptied. For example, stored id A and incoming
            // ALR1 id B trigger the clearing, while an incoming id equal to A leaves everything as
            // is. Without a stored ALR1 session, only the result is cleared.
            if(Configuration.getSession1(MenuJeuActivity.this).getAlr() != null && Configuration.getSession1(MenuJeuActivity.this).getAlr().equals("ALR1")){
                if(chargementData.getSessionData()[0].getAlr().equals("ALR1")){
                    if(!Configuration.getSession1(MenuJeuActivity.this).getId().equals(chargementData.getSessionData()[0].getId())){
                        Configuration.setResultatALR1(MenuJeuActivity.this, "");
                        Configuration.setRapportALR1(MenuJeuActivity.this, "");
                        BaseDeDonnees baseDeDonnees = new BaseDeDonnees(MenuJeuActivity.this);
                        baseDeDonnees.ouvrir();
                        baseDeDonnees.TruncateRapportALR1();
                        baseDeDonnees.fermer();
                    }
                }
                // Index 1 is examined when two or three sessions arrive, index 2 only when three
                // sessions arrive.
                if(chargementData.getSessionData().length >= 2){
                    if(chargementData.getSessionData()[1].getAlr().equals("ALR1")){
                        if(!Configuration.getSession1(MenuJeuActivity.this).getId().equals(chargementData.getSessionData()[1].getId())){
                            Configuration.setResultatALR1(MenuJeuActivity.this, "");
                            Configuration.setRapportALR1(MenuJeuActivity.this, "");
                            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(MenuJeuActivity.this);
                            baseDeDonnees.ouvrir();
                            baseDeDonnees.TruncateRapportALR1();
                            baseDeDonnees.fermer();
                        }
                    }
                }
                if(chargementData.getSessionData().length == 3){
                    if(chargementData.getSessionData()[2].getAlr().equals("ALR1")){
                        if(!Configuration.getSession1(MenuJeuActivity.this).getId().equals(chargementData.getSessionData()[2].getId())){
                            Configuration.setResultatALR1(MenuJeuActivity.this, "");
                            Configuration.setRapportALR1(MenuJeuActivity.this, "");
                            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(MenuJeuActivity.this);
                            baseDeDonnees.ouvrir();
                            baseDeDonnees.TruncateRapportALR1();
                            baseDeDonnees.fermer();
                        }
                    }
                }
            }
            else {
                Configuration.setResultatALR1(MenuJeuActivity.this, "");
            }

            // Slot 2 follows the same rules as slot 1, but only its result and report preferences
            // are cleared; no local table is touched.
            if(Configuration.getSession2(MenuJeuActivity.this).getAlr() != null && Configuration.getSession2(MenuJeuActivity.this).getAlr().equals("ALR2")){
                if(chargementData.getSessionData()[0].getAlr().equals("ALR2")){
                    if(!Configuration.getSession2(MenuJeuActivity.this).getId().equals(chargementData.getSessionData()[0].getId())){
                        Configuration.setResultatALR2(MenuJeuActivity.this, "");
                        Configuration.setRapportALR2(MenuJeuActivity.this, "");
                    }
                }
                if(chargementData.getSessionData().length >= 2){
                    if(chargementData.getSessionData()[1].getAlr().equals("ALR2")){
                        if(!Configuration.getSession2(MenuJeuActivity.this).getId().equals(chargementData.getSessionData()[1].getId())){
                            Configuration.setResultatALR2(MenuJeuActivity.this, "");
                            Configuration.setRapportALR2(MenuJeuActivity.this, "");
                        }
                    }
                }
                if(chargementData.getSessionData().length == 3){
                    if(chargementData.getSessionData()[2].getAlr().equals("ALR2")){
                        if(!Configuration.getSession2(MenuJeuActivity.this).getId().equals(chargementData.getSessionData()[2].getId())){
                            Configuration.setResultatALR2(MenuJeuActivity.this, "");
                            Configuration.setRapportALR2(MenuJeuActivity.this, "");
                        }
                    }
                }
            }
            else {
                Configuration.setResultatALR2(MenuJeuActivity.this, "");
            }
            // Slot 3 likewise clears only its ALR3 result and report preferences when a different
            // ALR3 id arrives.
            if(Configuration.getSession3(MenuJeuActivity.this).getAlr() != null && Configuration.getSession3(MenuJeuActivity.this).getAlr().equals("ALR3")){
                if(chargementData.getSessionData()[0].getAlr().equals("ALR3")){
                    if(!Configuration.getSession3(MenuJeuActivity.this).getId().equals(chargementData.getSessionData()[0].getId())){
                        Configuration.setResultatALR3(MenuJeuActivity.this, "");
                        Configuration.setRapportALR3(MenuJeuActivity.this, "");
                    }
                }
                if(chargementData.getSessionData().length >= 2){
                    if(chargementData.getSessionData()[1].getAlr().equals("ALR3")){
                        if(!Configuration.getSession3(MenuJeuActivity.this).getId().equals(chargementData.getSessionData()[1].getId())){
                            Configuration.setResultatALR3(MenuJeuActivity.this, "");
                            Configuration.setRapportALR3(MenuJeuActivity.this, "");
                        }
                    }
                }
                if(chargementData.getSessionData().length == 3){
                    if(chargementData.getSessionData()[2].getAlr().equals("ALR3")){
                        if(!Configuration.getSession3(MenuJeuActivity.this).getId().equals(chargementData.getSessionData()[2].getId())){
                            Configuration.setResultatALR3(MenuJeuActivity.this, "");
                            Configuration.setRapportALR3(MenuJeuActivity.this, "");
                        }
                    }
                }
            }
            else {
                Configuration.setResultatALR3(MenuJeuActivity.this, "");
            }

            // Every slot is reset to an empty session first, so a session missing from this
            // response empties its slot instead of keeping the old one. Each reset also zeroes
            // that slot's winnings notification.
            addALR1(new SessionData());
            addALR2(new SessionData());
            addALR3(new SessionData());

            // Places entries by label, starting from index 0. With two entries, the second goes to
            // the slot its label names. With three, only the labels of entries 0 and 2 are tested,
            // and entry 1 fills the remaining slot. Example: [ALR2, ALR3, ALR1] puts index 0 in
            // slot 2, index 2 in slot 1 and index 1 in slot 3. With one entry, or more than three,
            // only index 0 is placed.
            if(chargementData.getSessionData()[0].getAlr().equals("ALR1")){
                addALR1(chargementData.getSessionData()[0]);
                if(chargementData.getSessionData().length == 2){
                    if(chargementData.getSessionData()[1].getAlr().equals("ALR2")){
                        addALR2(chargementData.getSessionData()[1]);
                    }
                    else if(chargementData.getSessionData()[1].getAlr().equals("ALR3")){
                        addALR3(chargementData.getSessionData()[1]);
                    }
                }
                else if (chargementData.getSessionData().length == 3){
                    if(chargementData.getSessionData()[2].getAlr().equals("ALR2")){
                        addALR3(chargementData.getSessionData()[1]);
                        addALR2(chargementData.getSessionData()[2]);
                    }
                    else if(chargementData.getSessionData()[2].getAlr().equals("ALR3")){
                        addALR2(chargementData.getSessionData()[1]);
                        addALR3(chargementData.getSessionData()[2]);
                    }
                }
            }
            else if(chargementData.getSessionData()[0].getAlr().equals("ALR2")){
                addALR2(chargementData.getSessionData()[0]);
                if(chargementData.getSessionData().length == 2){
                    if(chargementData.getSessionData()[1].getAlr().equals("ALR1")){
                        addALR1(chargementData.getSessionData()[1]);
                    }
                    else if(chargementData.getSessionData()[1].getAlr().equals("ALR3")){
                        addALR3(chargementData.getSessionData()[1]);
                    }
                }
                else if (chargementData.getSessionData().length == 3){
                    if(chargementData.getSessionData()[2].getAlr().equals("ALR1")){
                        addALR1(chargementData.getSessionData()[2]);
                        addALR3(chargementData.getSessionData()[1]);
                    }
                    else if(chargementData.getSessionData()[2].getAlr().equals("ALR3")){
                        addALR1(chargementData.getSessionData()[1]);
                        addALR3(chargementData.getSessionData()[2]);
                    }
                }
            }
            else if(chargementData.getSessionData()[0].getAlr().equals("ALR3")){
                addALR3(chargementData.getSessionData()[0]);
                if(chargementData.getSessionData().length == 2){
                    if(chargementData.getSessionData()[1].getAlr().equals("ALR2")){
                        addALR2(chargementData.getSessionData()[1]);
                    }
                    else if(chargementData.getSessionData()[1].getAlr().equals("ALR1")){
                        addALR1(chargementData.getSessionData()[1]);
                    }
                }
                else if (chargementData.getSessionData().length == 3){
                    if(chargementData.getSessionData()[2].getAlr().equals("ALR2")){
                        addALR1(chargementData.getSessionData()[1]);
                        addALR2(chargementData.getSessionData()[2]);
                    }
                    else if(chargementData.getSessionData()[2].getAlr().equals("ALR1")){
                        addALR2(chargementData.getSessionData()[1]);
                        addALR1(chargementData.getSessionData()[2]);
                    }
                }
            }

            // One open and close of the database covers the truncate and all three inserts, in
            // that order, using the offers, combinations and bets from this payload.
            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(MenuJeuActivity.this);
            baseDeDonnees.ouvrir();
            baseDeDonnees.Truncate();
            baseDeDonnees.insererUneOffre(chargementData.getOfferData());
            baseDeDonnees.insererUneCombinaison(chargementData.getCombinationData());
            baseDeDonnees.insererJeux(chargementData.getBetData());
            baseDeDonnees.fermer();
            // Only the first entry is read, plus the second when exactly two arrive. Each is
            // routed by category: ACTUALITE goes to the journal link, and ANNONCE goes to the
            // announcement link along with its type. A later entry of the same category overwrites
            // the earlier one, and other categories are ignored.
            if(chargementData.getNewspaper() != null && chargementData.getNewspaper().length > 0) {
                if(chargementData.getNewspaper()[0].getCategory().equals("ACTUALITE")){
                    Configuration.setJournal(MenuJeuActivity.this, chargementData.getNewspaper()[0].getFileLink());
                    Log.e("ACTUALITE1", chargementData.getNewspaper()[0].getFileLink());
                }
                else if(chargementData.getNewspaper()[0].getCategory().equals("ANNONCE")){
                    Configuration.setAnnonce(MenuJeuActivity.this, chargementData.getNewspaper()[0].getFileLink(), chargementData.getNewspaper()[0].getNewspaperType());
                    Log.e("ANNONCE1", chargementData.getNewspaper()[0].getFileLink());
                }
                if(chargementData.getNewspaper().length == 2){
                    if(chargementData.getNewspaper()[1].getCategory().equals("ACTUALITE")){
                        Configuration.setJournal(MenuJeuActivity.this, chargementData.getNewspaper()[1].getFileLink());
                        Log.e("ACTUALITE2", chargementData.getNewspaper()[1].getFileLink());
                    }
                    else if(chargementData.getNewspaper()[1].getCategory().equals("ANNONCE")){
                        Configuration.setAnnonce(MenuJeuActivity.this, chargementData.getNewspaper()[1].getFileLink(), chargementData.getNewspaper()[1].getNewspaperType());
                        Log.e("ANNONCE2", chargementData.getNewspaper()[1].getFileLink());
                    }
                }
            }
            // Set last, so the success marker stops further ALR ticks only after everything above
            // has been stored.
            temoin1 = 1;
        }
    }

    /**
     * Each slot writer zeroes that slot's winnings notification before storing the session, so
     * both a reset and a replacement clear the amount.
     */
    private void addALR1(SessionData sessionData) {
        Configuration.setNotificationMontantGagneALR1(MenuJeuActivity.this, "0");
        Configuration.setSession1(MenuJeuActivity.this, sessionData);
    }

    private void addALR2(SessionData sessionData) {
        Configuration.setNotificationMontantGagneALR2(MenuJeuActivity.this, "0");
        Configuration.setSession2(MenuJeuActivity.this, sessionData);
    }

    private void addALR3(SessionData sessionData) {
        Configuration.setNotificationMontantGagneALR3(MenuJeuActivity.this, "0");
        Configuration.setSession3(MenuJeuActivity.this, sessionData);
    }

    /**
     * Marks PLR as loaded before storing anything. It then rewrites the PLR offer, combination,
     * bet and race tables in one database session and saves the PLR program that choixMenuPlr
     * checks.
     */
    @Override
    public void chargementPlrSuccess(ChargementPlrData chargementData) {
        if(chargementData!=null) {
            temoin2 = 1;

            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(MenuJeuActivity.this);
            baseDeDonnees.ouvrir();
            baseDeDonnees.TruncatePlr();
            baseDeDonnees.insererUneOffrePlr(chargementData.getOfferData());
            baseDeDonnees.insererUneCombinaisonPlr(chargementData.getCombinationData());
            baseDeDonnees.insererJeuxPlr(chargementData.getBetPlrs());
            baseDeDonnees.insererUneCoursePlr(chargementData.getGameSessionPlrs());
            baseDeDonnees.fermer();
            Configuration.setProgrammePlr(MenuJeuActivity.this, chargementData.getPlrProgram());
        }
    }

    /**
     * Clears the in-flight flag so the next tick retries the ALR load; the message is not shown to
     * the user.
     */
    @Override
    public void onFailure(String message) {
        telechargementSessionAlr = false;
    }

    /**
     * Applies the same retry rule to the PLR load.
     */
    @Override
    public void onFailurePlr(String message) {
        telechargementSessionPlr = false;
    }

    @Override
    public void onAlrFragmentInteraction(Uri uri) {

    }

    @Override
    public void onPlrFragmentInteraction(Uri uri) {

    }

    /**
     * Returns true when at least one slot holds its own label. The pair clauses are already
     * implied by the single-slot ones, so ALR1 in slot 1 alone is enough. Otherwise it shows a
     * toast and returns false.
     */
    private boolean verifSessionAlr(){
        boolean continuer=false;
        if((Configuration.getSession1(MenuJeuActivity.this).getAlr().equals("ALR1") && Configuration.getSession2(MenuJeuActivity.this).getAlr().equals("ALR2")) || (Configuration.getSession1(MenuJeuActivity.this).getAlr().equals("ALR1") && Configuration.getSession3(MenuJeuActivity.this).getAlr().equals("ALR3")) || (Configuration.getSession2(MenuJeuActivity.this).getAlr().equals("ALR2") && Configuration.getSession3(MenuJeuActivity.this).getAlr().equals("ALR3")) || Configuration.getSession1(MenuJeuActivity.this).getAlr().equals("ALR1") || Configuration.getSession2(MenuJeuActivity.this).getAlr().equals("ALR2") || Configuration.getSession3(MenuJeuActivity.this).getAlr().equals("ALR3")){
            continuer = true;
        }
        else {
            Toast.makeText(MenuJeuActivity.this, "Aucune session de jeu ALR n'est disponible !", Toast.LENGTH_SHORT).show();
        }
        return continuer;
    }

    // cette methode permet de changer le typo selon l'onglet sélectionné
    public void changeTabsTitleTypeFace(int position){
        // The selected tab gets full opacity and the other one 0.2. Case 1 assumes a second tab
        // exists, and any other position leaves both tabs unchanged.
        switch(position){
            case 0:
                mTabLayout.getTabAt(position).setAlpha(1f);
                if(adapter.getCount() == 2) {
                    mTabLayout.getTabAt(1).setAlpha((float) 0.2);
                }
                break;
            case 1:
                mTabLayout.getTabAt(position).setAlpha(1f);
                mTabLayout.getTabAt(0).setAlpha((float) 0.2);
                break;
        }
    }

    /**
     * Routes the ALR page buttons, using the stored session slots to decide where bets, pools and
     * programme may go.
     */
    public void choixMenu(View v){
        switch (v.getId()){
            case R.id.btn_mes_paris:
                // Because && binds tighter than ||, this opens the session chooser when any two
                // slots hold their labels. With exactly one, checked in ALR1, ALR2, ALR3 order,
                // that session becomes the current one and the bets menu opens. With none, a toast
                // is shown.
                if(Configuration.getSession1(MenuJeuActivity.this).getAlr().equals("ALR1") && Configuration.getSession2(MenuJeuActivity.this).getAlr().equals("ALR2") || Configuration.getSession1(MenuJeuActivity.this).getAlr().equals("ALR1") && Configuration.getSession3(MenuJeuActivity.this).getAlr().equals("ALR3") || Configuration.getSession2(MenuJeuActivity.this).getAlr().equals("ALR2") && Configuration.getSession3(MenuJeuActivity.this).getAlr().equals("ALR3")){
                    startActivity(new Intent(MenuJeuActivity.this, MenuSessionActivity.class));
                }
                else if(Configuration.getSession1(MenuJeuActivity.this).getAlr().equals("ALR1")){
                    Configuration.setSession(MenuJeuActivity.this, Configuration.getSession1(MenuJeuActivity.this));
                    startActivity(new Intent(MenuJeuActivity.this, MenuParisActivity.class));
                }
                else if(Configuration.getSession2(MenuJeuActivity.this).getAlr().equals("ALR2")){
                    Configuration.setSession(MenuJeuActivity.this, Configuration.getSession2(MenuJeuActivity.this));
                    startActivity(new Intent(MenuJeuActivity.this, MenuParisActivity.class));
                }
                else if(Configuration.getSession3(MenuJeuActivity.this).getAlr().equals("ALR3")){
                    Configuration.setSession(MenuJeuActivity.this, Configuration.getSession3(MenuJeuActivity.this));
                    startActivity(new Intent(MenuJeuActivity.this, MenuParisActivity.class));
                }
                else {
                    Toast.makeText(MenuJeuActivity.this, "Aucune session de jeu ALR n'est disponible !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cagnotes:
                // Pools and programme open only when verifSessionAlr finds a session; otherwise it
                // shows its own toast.
                if(verifSessionAlr()){
                    Intent intent = new Intent(MenuJeuActivity.this, CagnottesActivity.class);
                    intent.putExtra("indice", "");
                    startActivity(intent);
                }
                break;
            case R.id.btn_programme:
                if(verifSessionAlr()){
                    Intent intentProgramme = new Intent(MenuJeuActivity.this, ProgrammeActivity.class);
                    intentProgramme.putExtra("indice", "");
                    startActivity(intentProgramme);
                }
                break;
            case R.id.btn_resultats:
                startActivity(new Intent(MenuJeuActivity.this, ResultatRapportActivity.class));
                break;
            case R.id.btn_journal:
                startActivity(new Intent(MenuJeuActivity.this, MenuJournalActivity.class));
                break;
            case R.id.btn_mes_combinaison:
                startActivity(new Intent(MenuJeuActivity.this, MesParisActivity.class));
                break;
            case R.id.btn_img_course:
                // No stream address extra is passed here, only an "indice" of "2".
                Intent intentLecture = new Intent(MenuJeuActivity.this, LecteurRtspActivity.class);
                intentLecture.putExtra("indice", "2");
                startActivity(intentLecture);
                break;
        }
    }

    /**
     * Every PLR button requires a stored PLR program with a non-null id, which
     * chargementPlrSuccess saves. Until the first PLR load succeeds, each press only shows a
     * toast.
     */
    public void choixMenuPlr(View v){
        if(Configuration.getProgrammePlr(MenuJeuActivity.this)!=null && Configuration.getProgrammePlr(MenuJeuActivity.this).getId()!=null) {
            switch (v.getId()) {
                // This button and the programme button open the same screen; they differ only in
                // the "indice" extra, "1" or "2".
                case R.id.btn_mes_paris_plr:
                    Intent intentInscriptionPlr = new Intent(MenuJeuActivity.this, CoursesPlrRefreshActivity.class);
                    intentInscriptionPlr.putExtra("indice", "1");
                    startActivity(intentInscriptionPlr);
                    break;
                case R.id.btn_programme_plr:
                    Intent intentPrincipalPlr = new Intent(MenuJeuActivity.this, CoursesPlrRefreshActivity.class);
                    intentPrincipalPlr.putExtra("indice", "2");
                    startActivity(intentPrincipalPlr);
                    break;
                case R.id.btn_mes_combinaison_plr:
                    Intent intentMesParisPlr = new Intent(MenuJeuActivity.this, MesParisPlrActivity.class);
                    intentMesParisPlr.putExtra("indice", "4");
                    startActivity(intentMesParisPlr);
                    break;
                case R.id.btn_soirees_pr:
                    Toast.makeText(MenuJeuActivity.this, "Disponible très prochainnement.", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.btn_journal_plr:
                    // The program text is passed as an extra only when it is neither null nor
                    // empty; otherwise a toast is shown.
                    if (Configuration.getProgrammePlr(MenuJeuActivity.this).getProgram() != null && !Configuration.getProgrammePlr(MenuJeuActivity.this).getProgram().equals("")) {
                        Intent intent = new Intent(MenuJeuActivity.this, ProgramPlrActivity.class);
                        intent.putExtra("programme", Configuration.getProgrammePlr(MenuJeuActivity.this).getProgram());
                        startActivity(intent);
                    } else {
                        Toast.makeText(MenuJeuActivity.this, "Aucune session de jeu plr disponible.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_resultats_plr:
                    startActivity(new Intent(MenuJeuActivity.this, RapportResultatPlrActivity.class));
                    break;
                case R.id.btn_img_course_plr:
                    Intent intentLecture = new Intent(MenuJeuActivity.this, LecteurRtspActivity.class);
                    intentLecture.putExtra("indice", "2");
                    startActivity(intentLecture);
                    break;
                // Any other button id, like the evening button above, shows the same
                // not-yet-available toast.
                default:
                    Toast.makeText(MenuJeuActivity.this, "Disponible très prochainnement.", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            Toast.makeText(MenuJeuActivity.this, "Aucune session de jeux n'est disponible.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Side menu and sharing are delegated to Configuration, with this activity as both context and
     * host.
     */
    public void ouvrirMenu(View v){ Configuration.ouvrirMenu(MenuJeuActivity.this, MenuJeuActivity.this, v); }

    public void partagerLe(View v){
        Configuration.partagerLe(MenuJeuActivity.this, MenuJeuActivity.this, v);
    }
}
