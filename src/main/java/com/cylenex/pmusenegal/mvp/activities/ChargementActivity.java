/*
 * Runs the loading screen. A tap on the logo button animates it, waits 1500 ms, then asks
 * ChargementPresenter for the main data and the PLR data, using the stored token as a Bearer value
 * and the telephone value from the stored access data. The success callbacks write sessions and
 * newspaper links into Configuration, and write offers, combinations and bets into BaseDeDonnees.
 * The callbacks raise temoin1 when the main load ends, temoin2 when PLR data is stored and temoin3
 * when PLR fails. showWait starts a background thread that moves the progress bar one step per 100
 * ms. Once the main load and either PLR outcome are flagged, that thread clears the flags and
 * opens MenuJeuActivity.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.ChargementPlrData;
import com.cylenex.pmusenegal.models.Data.SessionData;
import com.cylenex.pmusenegal.mvp.fragment.MenuFragment;
import com.cylenex.pmusenegal.mvp.presenter.ChargementPresenter;
import com.cylenex.pmusenegal.mvp.view.ChargementView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import com.cylenex.pmusenegal.utils.service.Services;

import javax.inject.Inject;

/**
 * Passed to each ChargementPresenter it builds as the ChargementView that receives results,
 * failures and the wait state.
 */
public class ChargementActivity extends BaseApp implements ChargementView{
    /**
     * Filled by getDeps().inject in onCreate and handed to every presenter built on a tap, so
     * injection must happen before the first tap.
     */
    @Inject
    public Service services;


    ImageView menuButton;

    TextView title;

    private ImageView menuImageView;

    /**
     * framelayout from this layout
     */
    private FrameLayout frameLayout;
    /**
     * this boolean is created for knowing if framelayout is loaded or not
     */
    boolean isFragmentLoaded;
    /**
     * Fragment to load inside framelayout at first condition
     */
    Fragment menuFragment;
    // Variable pour le progressbar
    private ProgressBar progressBar;
    /**
     * Shared between the UI thread and the progress thread. It is reset to 0 on a tap and in
     * onResume, raised by 1 per step up to 99, and set to 100 only when loading is complete.
     */
    private int progressStatus = 0;
    /**
     * Created with the activity on the main thread, so it is bound to the main looper; the
     * progress thread posts its view updates through it.
     */
    private Handler handler = new Handler();
    private TextView textView, msgProgressTextView;

    private ImageButton chargementImageView, chargementAnimationImageView;

    /**
     * temoin1 marks the end of the main load, temoin2 a stored PLR result and temoin3 a PLR
     * failure. While erreur is nonzero, the progress loop holds the bar at 0.
     */
    private int temoin1 = 0, temoin2 = 0, temoin3 = 0, erreur = 0, erreur2 = 0;

    /**
     * Adds a MenuFragment to the container only if none is already there, so repeated calls do not
     * stack copies. isFragmentLoaded is set in both cases.
     */
    public void loadFragment(){
        frameLayout = findViewById(R.id.container);
        frameLayout.setVisibility(View.VISIBLE);
        /**
         * add menufragment on screen satrup intialisation at first condition
         */
        menuFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Custom animations apply to operations added after them in the transaction, so they
            // must come before add.
            ft.setCustomAnimations(R.anim.slide_down, R.anim.slide_up);
            ft.add(R.id.container, menuFragment);
            ft.commit();
            // menu fragment is added
        }

        isFragmentLoaded = true;
        // framelayout is already loaded

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargement);

        getDeps().inject(ChargementActivity.this);

        // A null or empty token sends the user to LoginActivity. finish only marks the activity
        // for closing, so the rest of onCreate still runs and the views below are still bound.
        if (Configuration.getToken(ChargementActivity.this).getId_token() == null || Configuration.getToken(ChargementActivity.this).getId_token().equals("")) {
            finish();
            startActivity(new Intent(ChargementActivity.this, LoginActivity.class));
        }

        // on enlève la notification
        Configuration.effacerNotification(ChargementActivity.this, 2828);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        textView = (TextView) findViewById(R.id.tv_pourcentage);
        msgProgressTextView = (TextView) findViewById(R.id.tv_msg_progress);
        chargementImageView = (ImageButton) findViewById(R.id.btn_jouer);
        chargementAnimationImageView =(ImageButton) findViewById(R.id.btn_jouer_animation);
        // Remplir l'image Logo bis dans l'ImageView
        chargementImageView.setVisibility(View.VISIBLE);
        // Shows the static logo on the button; onResume loads the same image again on every
        // return.
        Glide.with(ChargementActivity.this).load(R.drawable.logo_bis).into(chargementImageView);

        // A tap plays the animated logo and disables the button. After 1500 ms it restores a
        // static logo, clears the progress state and sends both requests.
        chargementImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation button is shown and hidden again in the same pass, so only the GIF
                // loaded into the main button stays on screen.
                chargementAnimationImageView.setVisibility(View.VISIBLE);
                Glide.with(ChargementActivity.this).load(R.drawable.logo_bis_gif).into(chargementImageView);
                chargementAnimationImageView.setVisibility(View.GONE);
                chargementImageView.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(ChargementActivity.this).load(R.drawable.logo_statique).into(chargementImageView);
                        progressStatus = 0;
                        textView.setText("");
                        msgProgressTextView.setVisibility(View.INVISIBLE);
                        erreur = 0;
                        // A new presenter is built for each tap. Both requests go out back to back
                        // and report independently through the callbacks below.
                        ChargementPresenter presenter = new ChargementPresenter(ChargementActivity.this, services, ChargementActivity.this);
                        // The header value is the stored token after the Bearer scheme prefix. The
                        // second argument is the telephone value from the stored access data.
                        presenter.chargement("Bearer " + Configuration.getToken(ChargementActivity.this).getId_token(), Configuration.getAcces(ChargementActivity.this).getTelephone());
                        presenter.chargementPlr("Bearer " + Configuration.getToken(ChargementActivity.this).getId_token(), Configuration.getAcces(ChargementActivity.this).getTelephone());
                    }
                }, 1500);

            }
        });
    }

    @Override
    public void onFailure(String message) {
        // The literal message "401" ends the session through Configuration.stop and leaves temoin1
        // at 0, so this path does not let the progress loop reach 100. Any other message still
        // counts the main load as finished.
        if (message.equals("401")) {
            Configuration.stop(ChargementActivity.this, ChargementActivity.this);
        } else {
            // on tague qu'on a fini le chargement
            temoin1 = 1;

        }
    }

    /**
     * A PLR failure is flagged on its own, so the finished main load plus this flag is enough to
     * leave the loading screen.
     */
    @Override
    public void onFailurePlr(String message) {
        // on tague qu'on a fini le chargement
        temoin3 = 1;
    }

    @Override
    public void chargementSuccess(ChargementData chargementData) {

        // Null data changes nothing and leaves temoin1 at 0. Otherwise index 0 of getSessionData
        // is read without a length check, so the array must hold at least one entry.
        if (chargementData != null) {

            // si l'alr1 selectionné contient déjà un résultat et l'id a changé on enlève ce résultat enregistré
            if (Configuration.getSession1(ChargementActivity.this).getAlr() != null && Configuration.getSession1(ChargementActivity.this).getAlr().equals("ALR1")) {
                // on enlève le résultat et rapport ALR1 s'il y a une session au cas où l'id du chargement est changé
                if (chargementData.getSessionData()[0].getAlr().equals("ALR1") && (!Configuration.getSession1(ChargementActivity.this).getId().equals(chargementData.getSessionData()[0].getId()))) {
                    // Reached when the saved ALR1 session carries one id and incoming entry 0,
                    // tagged ALR1, carries another. The stored ALR1 result and report are blanked
                    // and the ALR1 report table is emptied.
                    Configuration.setResultatALR1(ChargementActivity.this, "");
                    Configuration.setRapportALR1(ChargementActivity.this, "");
                    // Only ALR1 also clears a database table; the ALR2 and ALR3 branches clear
                    // only the Configuration values.
                    BaseDeDonnees b = new BaseDeDonnees(ChargementActivity.this);
                    b.ouvrir();
                    b.TruncateRapportALR1();
                    b.fermer();
                }
                // The second entry is checked when the array holds at least 2 entries, the third
                // only when the array length is exactly 3.
                if (chargementData.getSessionData().length >= 2 && chargementData.getSessionData()[1].getAlr().equals("ALR1") && (!Configuration.getSession1(ChargementActivity.this).getId().equals(chargementData.getSessionData()[1].getId()))) {
                    Configuration.setResultatALR1(ChargementActivity.this, "");
                    Configuration.setRapportALR1(ChargementActivity.this, "");
                    BaseDeDonnees b = new BaseDeDonnees(ChargementActivity.this);
                    b.ouvrir();
                    b.TruncateRapportALR1();
                    b.fermer();
                }
                if (chargementData.getSessionData().length == 3 && chargementData.getSessionData()[2].getAlr().equals("ALR1") && (!Configuration.getSession1(ChargementActivity.this).getId().equals(chargementData.getSessionData()[2].getId()))) {
                    Configuration.setResultatALR1(ChargementActivity.this, "");
                    Configuration.setRapportALR1(ChargementActivity.this, "");
                    BaseDeDonnees b = new BaseDeDonnees(ChargementActivity.this);
                    b.ouvrir();
                    b.TruncateRapportALR1();
                    b.fermer();
                }

            } else {
                // With no saved ALR1 session, only the stored ALR1 result is cleared; the report
                // is left as it is.
                Configuration.setResultatALR1(ChargementActivity.this, "");
            }

            // idem si l'alr2
            if (Configuration.getSession2(ChargementActivity.this).getAlr() != null && Configuration.getSession2(ChargementActivity.this).getAlr().equals("ALR2")) {

                // Same id comparison against the saved ALR2 session, with no database work.
                if (chargementData.getSessionData()[0].getAlr().equals("ALR2") && (!Configuration.getSession2(ChargementActivity.this).getId().equals(chargementData.getSessionData()[0].getId()))) {
                    Configuration.setResultatALR2(ChargementActivity.this, "");
                    Configuration.setRapportALR2(ChargementActivity.this, "");
                }
                if (chargementData.getSessionData().length >= 2 && chargementData.getSessionData()[1].getAlr().equals("ALR2") && (!Configuration.getSession2(ChargementActivity.this).getId().equals(chargementData.getSessionData()[1].getId()))) {
                    Configuration.setResultatALR2(ChargementActivity.this, "");
                    Configuration.setRapportALR2(ChargementActivity.this, "");
                }
                if (chargementData.getSessionData().length == 3 && chargementData.getSessionData()[2].getAlr().equals("ALR2") && (!Configuration.getSession2(ChargementActivity.this).getId().equals(chargementData.getSessionData()[2].getId()))) {
                    Configuration.setResultatALR2(ChargementActivity.this, "");
                    Configuration.setRapportALR2(ChargementActivity.this, "");
                }
            } else {
                Configuration.setResultatALR2(ChargementActivity.this, "");
            }

            // idem si l'alr3
            if (Configuration.getSession3(ChargementActivity.this).getAlr() != null && Configuration.getSession3(ChargementActivity.this).getAlr().equals("ALR3")) {

                // Same rule for ALR3, against the saved ALR3 session.
                if (chargementData.getSessionData()[0].getAlr().equals("ALR3") && (!Configuration.getSession3(ChargementActivity.this).getId().equals(chargementData.getSessionData()[0].getId()))) {
                    Configuration.setResultatALR3(ChargementActivity.this, "");
                    Configuration.setRapportALR3(ChargementActivity.this, "");
                }
                if (chargementData.getSessionData().length >= 2 && chargementData.getSessionData()[1].getAlr().equals("ALR3") && (!Configuration.getSession3(ChargementActivity.this).getId().equals(chargementData.getSessionData()[1].getId()))) {
                    Configuration.setResultatALR3(ChargementActivity.this, "");
                    Configuration.setRapportALR3(ChargementActivity.this, "");
                }
                if (chargementData.getSessionData().length == 3 && chargementData.getSessionData()[2].getAlr().equals("ALR3") && (!Configuration.getSession3(ChargementActivity.this).getId().equals(chargementData.getSessionData()[2].getId()))) {
                    Configuration.setResultatALR3(ChargementActivity.this, "");
                    Configuration.setRapportALR3(ChargementActivity.this, "");
                }
            } else {
                Configuration.setResultatALR3(ChargementActivity.this, "");
            }

            // All three slots are first reset to an empty session with a win amount of "0". A slot
            // missing from the response therefore ends up empty instead of keeping the old
            // session.
            addALR1(new SessionData());
            addALR2(new SessionData());
            addALR3(new SessionData());
            // enregister les session
            if (chargementData.getSessionData()[0].getAlr().equals("ALR1")) {
                addALR1(chargementData.getSessionData()[0]);
                // Entry 0 goes to the slot named by its own tag. With two entries, the second is
                // placed by its own tag. With three, only entry 2's tag is checked and entry 1
                // takes the remaining slot: for example, tags [ALR1, x, ALR2] put entry 1 in ALR3
                // and entry 2 in ALR2. Any other length stores entry 0 only.
                if (chargementData.getSessionData().length == 2) {
                    if (chargementData.getSessionData()[1].getAlr().equals("ALR2")) {
                        addALR2(chargementData.getSessionData()[1]);
                    } else if (chargementData.getSessionData()[1].getAlr().equals("ALR3")) {
                        addALR3(chargementData.getSessionData()[1]);
                    }
                } else if (chargementData.getSessionData().length == 3) {
                    if (chargementData.getSessionData()[2].getAlr().equals("ALR2")) {
                        addALR3(chargementData.getSessionData()[1]);
                        addALR2(chargementData.getSessionData()[2]);

                    } else if (chargementData.getSessionData()[2].getAlr().equals("ALR3")) {
                        addALR2(chargementData.getSessionData()[1]);
                        addALR3(chargementData.getSessionData()[2]);

                    }
                }
            } else if (chargementData.getSessionData()[0].getAlr().equals("ALR2")) {
                addALR2(chargementData.getSessionData()[0]);
                if (chargementData.getSessionData().length == 2) {
                    if (chargementData.getSessionData()[1].getAlr().equals("ALR1")) {
                        addALR1(chargementData.getSessionData()[1]);
                    } else if (chargementData.getSessionData()[1].getAlr().equals("ALR3")) {
                        addALR3(chargementData.getSessionData()[1]);
                    }
                } else if (chargementData.getSessionData().length == 3) {
                    if (chargementData.getSessionData()[2].getAlr().equals("ALR1")) {
                        addALR1(chargementData.getSessionData()[2]);
                        addALR3(chargementData.getSessionData()[1]);
                    } else if (chargementData.getSessionData()[2].getAlr().equals("ALR3")) {
                        addALR1(chargementData.getSessionData()[1]);
                        addALR3(chargementData.getSessionData()[2]);
                    }
                }
            } else if (chargementData.getSessionData()[0].getAlr().equals("ALR3")) {
                addALR3(chargementData.getSessionData()[0]);
                if (chargementData.getSessionData().length == 2) {
                    if (chargementData.getSessionData()[1].getAlr().equals("ALR2")) {
                        addALR2(chargementData.getSessionData()[1]);
                    } else if (chargementData.getSessionData()[1].getAlr().equals("ALR1")) {
                        addALR1(chargementData.getSessionData()[1]);
                    }
                } else if (chargementData.getSessionData().length == 3) {
                    if (chargementData.getSessionData()[2].getAlr().equals("ALR2")) {
                        addALR1(chargementData.getSessionData()[1]);
                        addALR2(chargementData.getSessionData()[2]);
                    } else if (chargementData.getSessionData()[2].getAlr().equals("ALR1")) {
                        addALR2(chargementData.getSessionData()[1]);
                        addALR1(chargementData.getSessionData()[2]);
                    }
                }
            }

            // on insére les offres, les combinaisons et les jeux dans la Base de données
            BaseDeDonnees b = new BaseDeDonnees(ChargementActivity.this);
            b.ouvrir();
            // The tables are truncated first so they hold only this response's offers,
            // combinations and bets. The connection is opened before and closed after.
            b.Truncate();
            b.insererUneOffre(chargementData.getOfferData());
            b.insererUneCombinaison(chargementData.getCombinationData());
            b.insererJeux(chargementData.getBetData());
            b.fermer();
            // At most two newspaper entries are read: entry 0 when the array is non-empty, and
            // entry 1 only when the length is exactly 2. ACTUALITE stores a journal link and
            // ANNONCE stores a link with its type. Other categories are ignored, and a second
            // entry of the same category overwrites the first.
            if (chargementData.getNewspaper() != null) {
                if (chargementData.getNewspaper().length > 0) {
                    if (chargementData.getNewspaper()[0].getCategory().equals("ACTUALITE")) {
                        Configuration.setJournal(ChargementActivity.this, chargementData.getNewspaper()[0].getFileLink());
                        Log.e("ACTUALITE1", chargementData.getNewspaper()[0].getFileLink());
                    } else if (chargementData.getNewspaper()[0].getCategory().equals("ANNONCE")) {
                        Configuration.setAnnonce(ChargementActivity.this, chargementData.getNewspaper()[0].getFileLink(), chargementData.getNewspaper()[0].getNewspaperType());
                        Log.e("ANNONCE1", chargementData.getNewspaper()[0].getFileLink());
                    }
                }
                if (chargementData.getNewspaper().length == 2) {
                    // enregistrement du journal
                    if (chargementData.getNewspaper()[1].getCategory().equals("ACTUALITE")) {
                        Configuration.setJournal(ChargementActivity.this, chargementData.getNewspaper()[1].getFileLink());
                        Log.e("ACTUALITE2", chargementData.getNewspaper()[1].getFileLink());
                    } else if (chargementData.getNewspaper()[1].getCategory().equals("ANNONCE")) {
                        Configuration.setAnnonce(ChargementActivity.this, chargementData.getNewspaper()[1].getFileLink(), chargementData.getNewspaper()[1].getNewspaperType());
                        Log.e("ANNONCE2", chargementData.getNewspaper()[1].getFileLink());
                    }
                }
            }
            // This flag is reached only if every store above returns without throwing. It is what
            // lets the progress thread finish.
            temoin1 = 1;
        }
    }

    @Override
    public void showWait() {
        // Each call starts its own thread. erreur is cleared first, and the button stays disabled
        // until removeWait or onResume enables it again.
        erreur = 0;
        chargementImageView.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends only once progressStatus reaches 100, which the increment alone
                // never does because it stops at 99.
                while (progressStatus < 100) {
                    if (erreur == 0) {
                        // Example: temoin1 = 1 and temoin3 = 1 jumps straight to 100. While loads
                        // are still pending, 99 steps of 100 ms take about 9.9 s, and the bar then
                        // waits at 99.
                        if (temoin1 == 1 && (temoin2 == 1 || temoin3 == 1)) {
                            progressStatus = 100;
                        }
                        if (progressStatus < 99) {
                            progressStatus += 1;
                        }
                        // Cela permet d'assurer le changement de la valeur dans le thread principale

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Views are touched only through the main-thread handler. A hidden
                                // bar, as after onResume, blanks the text instead of showing the
                                // count.
                                if (progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setProgress(progressStatus);

                                    // Shown as progress over the bar's maximum, for example
                                    // "42/100" when the maximum is 100.
                                    textView.setText(progressStatus + "/" + progressBar.getMax());
                                    msgProgressTextView.setVisibility(View.VISIBLE);
                                } else {
                                    textView.setText("");
                                    msgProgressTextView.setVisibility(View.INVISIBLE);
                                }

                            }

                        });
                        try {
                            // Thread pour 100 millisecondes.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // While erreur is nonzero, the loop only resets the bar; it neither sleeps
                        // nor advances.
                        progressBar.setProgress(0);
                    }
                }
                // The condition is checked again after the loop. The flags are cleared before
                // MenuJeuActivity starts, so a later load begins from zero.
                if (temoin1 == 1 && (temoin2 == 1 || temoin3 == 1)) {
                    temoin1 = 0;
                    temoin2 = 0;
                    temoin3 = 0;
                    Intent intent = new Intent(ChargementActivity.this, MenuJeuActivity.class);
                    startActivity(intent);
                }

            }
        });
        t.start();

    }

    @Override
    public void removeWait() {
        // Re-enables the logo button so another load can be started.
        chargementImageView.setEnabled(true);
    }

    @Override
    public void chargementPlrSuccess(ChargementPlrData data) {

        // Null data raises no flag. Otherwise temoin2 is set first, ahead of the database writes.
        if (data != null) {
            temoin2 = 1;
            BaseDeDonnees b = new BaseDeDonnees(ChargementActivity.this);
            // The PLR tables are truncated, then offers, combinations, bets and races are inserted
            // over one open connection before the PLR program is saved.
            b.ouvrir();
            // truncate
            b.TruncatePlr();
            b.insererUneOffrePlr(data.getOfferData());
            b.insererUneCombinaisonPlr(data.getCombinationData());
            b.insererJeuxPlr(data.getBetPlrs());
            b.insererUneCoursePlr(data.getGameSessionPlrs());
            b.fermer();
            // on enregister le programme plr
            Configuration.setProgrammePlr(ChargementActivity.this, data.getPlrProgram());
        }
    }

    @Override
    protected void onResume() {
        // Every return to the screen restores the idle state: static logo, enabled button, hidden
        // bar and text, and progress back to 0. A progress thread still running then counts up
        // again from 0.
        super.onResume();
        Glide.with(ChargementActivity.this).load(R.drawable.logo_bis).into(chargementImageView);
        chargementImageView.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        textView.setText("");
        msgProgressTextView.setVisibility(View.INVISIBLE);
        progressStatus = 0;

        Intent intent = new Intent(ChargementActivity.this, Services.class);
        // Issues a start request for Services on every resume.
        ChargementActivity.this.startService(intent);
    }

    /**
     * function open menu
     */
    public void ouvrirMenu(View view) {
        // Public with a single View parameter, the shape android:onClick handlers need. It passes
        // the activity as both the context and the activity argument.
        Configuration.ouvrirMenu(ChargementActivity.this, ChargementActivity.this, view);
    }

    public void partagerLe(View view) {
        // Same delegation to Configuration, for sharing.
        Configuration.partagerLe(ChargementActivity.this, ChargementActivity.this, view);
    }

    /**
     * Shows the received action as a toast. It finishes this activity only for the
     * FINISH_ALL_ACTIVITIES action string.
     */
    public class BaseActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, intent.getAction() + "", Toast.LENGTH_SHORT).show();
            if (intent.getAction().equals("com.cylenex.pmusenegal.mvp.activities.FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION")) {
                finish();
            }
        }
    }

    // <------Session-------->
    // ajout de session alr 1
    private void addALR1(SessionData sessionData) {
        // on met le montant des gains à 0
        Configuration.setNotificationMontantGagneALR1(ChargementActivity.this, "0");
        // on enregistre le nouveau la session
        Configuration.setSession1(ChargementActivity.this, sessionData);
    }

    // ajout de session alr 2
    private void addALR2(SessionData sessionData) {
        // on met le montant des gains à 0
        Configuration.setNotificationMontantGagneALR2(ChargementActivity.this, "0");
        // on enregistre le nouveau la session
        Configuration.setSession2(ChargementActivity.this, sessionData);
    }

    // ajout de session alr 3
    private void addALR3(SessionData sessionData) {
        // on met le montant des gains à 0
        Configuration.setNotificationMontantGagneALR3(ChargementActivity.this, "0");
        // on enregistre le nouveau la session
        Configuration.setSession3(ChargementActivity.this, sessionData);
    }
    // <------Session-------->

}
