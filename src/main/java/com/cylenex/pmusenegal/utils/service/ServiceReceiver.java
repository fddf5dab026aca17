/*
 * Polls the server for game session state and turns changes into notifications. Each broadcast to
 * onReceive injects the network Service and restarts a loop on a static Handler that, every
 * TEMPS_ATTENTE ms, reads the two session slots in Configuration and asks a new ServicesPresenter
 * for results, reports, non-runners, won amounts and sessions. Replies arrive through the
 * ServicesView callbacks here, which update Configuration flags, store reports through
 * BaseDeDonnees and post notices via createNotify. Those flags are what stop repeated requests and
 * notices between rounds. onReceive must run before any callback, since it sets mContext and
 * services.
 */
package com.cylenex.pmusenegal.utils.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.cylenex.pmusenegal.BuildConfig;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.MontantGagneData;
import com.cylenex.pmusenegal.models.Data.NonPartantData;
import com.cylenex.pmusenegal.models.Data.RapportsData;
import com.cylenex.pmusenegal.models.Data.ResultatData;
import com.cylenex.pmusenegal.models.Data.SessionData;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.activities.LoginActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisActivity;
import com.cylenex.pmusenegal.mvp.activities.ResultatsRapportsActivity;
import com.cylenex.pmusenegal.mvp.presenter.ServicesPresenter;
import com.cylenex.pmusenegal.mvp.view.ServicesView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.BaseAppSimple;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.NotificationHelper;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import java.util.List;

import javax.inject.Inject;

/**
 * Service de rafraichissement des données des sessions de jeu
 */

public class ServiceReceiver extends BroadcastReceiver implements ServicesView{
    /**
     * Replaced on every onReceive and read by every callback and by createNotify; it stays null
     * until the first broadcast.
     */
    private  Context mContext;
    /**
     * Delay in milliseconds before the first round and between rounds, taken from the build
     * configuration.
     */
    private final int TEMPS_ATTENTE = BuildConfig.TEMPS_ATTENTE_SERVICE;
    private NotificationManager manager;
    private Notification sessionNotication;
    /**
     * Public so the members injector can assign it; onReceive requests injection before the loop
     * starts, and each round hands it to a new ServicesPresenter.
     */
    @Inject public Service services;
    /**
     * Static, so it outlives the receiver instance and is shared by all of them; the runnable
     * scheduled on it keeps calling back into the instance that created it.
     */
    private static Handler sessionHandler ;
    /**
     * Counts rounds of the loop; on the sixth it returns to 0 and reopens the session and result
     * notice flags, so with a 10 000 ms wait they reopen once a minute. Being an instance field,
     * it starts at 0 for each receiver instance.
     */
    private int compteur = 0;

    /**
     * Creation et affichage d'une notification
     */
    private void createNotify(String titre,String message,int categorie,int idNotification){
        manager =  (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // categorie picks the screen opened on tap: 0 ChargementActivity, 1
        // ResultatsRapportsActivity, 3 MesParisActivity. Any other value, e.g. 2, keeps this
        // ChargementActivity default.
        Intent intent = new Intent(mContext, ChargementActivity.class);
        if(categorie ==  0){
            intent = new Intent(mContext, ChargementActivity.class);
        }else if(categorie ==  1){
            intent = new Intent(mContext, ResultatsRapportsActivity.class);
        }else if(categorie ==  3){
            intent = new Intent(mContext, MesParisActivity.class);
        }
        // Request code 1 and the flags are the same for all categories, so a later notification can
        // reuse the existing PendingIntent along with its first target. From Android 12 (API 31) a
        // mutability flag is required, otherwise the creation throws.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 1, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        NotificationHelper notificationHelper = new NotificationHelper(mContext);
        // Callers reuse one id per kind of notice: 2828 for new sessions of either slot, 4444 for
        // results, 2017 for reports of either slot and 1818 for won amounts.
        notificationHelper.notify(idNotification,false,titre, "PMU SÉNÉGAL", message, pIntent);
    }

    /**
     * Each ALR amount counts only when it is not "0" and its notice flag is still "0". The flag is
     * then set to "1" and the amount saved, which takes that slot out of the won-amount request in
     * run, since run asks only while a saved amount is "-1". These flags are not among those reset
     * every sixth round. Example: Alr1 "500" and Alr2 "0" give one notice, "Gain ALR 1 : 500" plus
     * the currency string; two nonzero amounts are joined with " et ".
     */
    @Override
    public void getMontantGagneSuccess(MontantGagneData response) {
        if(response != null){
            String message = "";
            if(!response.getAmountAlr1().equals("0") && Configuration.getNotificationMontantGagneALR1(mContext).equals("0")){
                Configuration.setNotificationMontantGagneALR1(mContext, "1");
                Configuration.setMontantGagneALR1(mContext,response.getAmountAlr1());
                message = "Gain ALR 1 : " + response.getAmountAlr1() + " " + mContext.getString(R.string.promt_devise);
            }
            if(!response.getAmountAlr2().equals("0") && Configuration.getNotificationMontantGagneALR2(mContext).equals("0")){
                Configuration.setNotificationMontantGagneALR2(mContext, "1");
                Configuration.setMontantGagneALR2(mContext,response.getAmountAlr2());
                if(message.equals("")){
                    message = "Gain ALR 2 : " + response.getAmountAlr2() + " " + mContext.getString(R.string.promt_devise);
                }else{
                    message += " et Gain ALR 2 : " + response.getAmountAlr2() + " " + mContext.getString(R.string.promt_devise);
                }
            }
            if(!message.equals("")){
                createNotify("PMU SÉNÉGAL",message,3,1818);
            }
        }
    }

    /**
     * Looks at index 0 and, only when the array has exactly two entries, at index 1; later entries
     * are ignored. Each entry is routed by its alr: "ALR1" goes to slot 1, "ALR2" to slot 2, and
     * any other value is skipped. A slot with no alr or a different id means a new session,
     * notified at most once. The same id means its status and non-runner list are copied onto the
     * object returned by getSession1 or getSession2.
     */
    @Override
    public void getSessionSuccess(ChargementData response) {
        Toast.makeText(mContext, "BambaWoor", Toast.LENGTH_SHORT).show();
        // A null response or an empty array leaves everything unchanged.
        if(response != null && response.getSessionData().length > 0) {
            if (response.getSessionData()[0].getAlr().equals("ALR1")) {
                if((Configuration.getSession1(mContext).getAlr() != null && !response.getSessionData()[0].getId().equals(Configuration.getSession1(mContext).getId())) ||
                        Configuration.getSession1(mContext).getAlr() == null){
                    // There are two guards: the flag is reopened every sixth round, but the
                    // last-notified id still blocks a second notice for the same session id.
                    if(Configuration.getNotificationSessionALR1(mContext).equals("0") && !Configuration.getDerniereSession1Notifiee(mContext).equals(response.getSessionData()[0].getId())){
                        Configuration.setDerniereSession1Notifiee(mContext, response.getSessionData()[0].getId());
                        Configuration.setNotificationSessionALR1(mContext, "1");
                        createNotify("PMU SÉNÉGAL","Une nouvelle session de jeu est disponible.",0,2828);
                    }
                }else if(Configuration.getSession1(mContext).getAlr() != null && response.getSessionData()[0].getId().equals(Configuration.getSession1(mContext).getId())){
                    Configuration.getSession1(mContext).setStatus(response.getSessionData()[0].getStatus());
                    Configuration.getSession1(mContext).setNonRunner(response.getSessionData()[0].getNonRunner());
                }
            }else if(response.getSessionData()[0].getAlr().equals("ALR2")){
                if((Configuration.getSession2(mContext).getAlr() != null && !response.getSessionData()[0].getId().equals(Configuration.getSession2(mContext).getId())) ||
                        Configuration.getSession2(mContext).getAlr() == null){
                    if(Configuration.getNotificationSessionALR2(mContext).equals("0")  && !Configuration.getDerniereSession2Notifiee(mContext).equals(response.getSessionData()[0].getId())){
                        Configuration.setDerniereSession2Notifiee(mContext, response.getSessionData()[0].getId());
                        Configuration.setNotificationSessionALR2(mContext, "1");
                        createNotify("PMU SÉNÉGAL","Une nouvelle session de jeu est disponible.",0,2828);
                    }
                }else if(Configuration.getSession2(mContext).getAlr() != null && response.getSessionData()[0].getId().equals(Configuration.getSession2(mContext).getId())){
                    Configuration.getSession2(mContext).setStatus(response.getSessionData()[0].getStatus());
                    Configuration.getSession2(mContext).setNonRunner(response.getSessionData()[0].getNonRunner());
                }
            }
            // The second entry gets the same routing and guards as index 0.
            if(response.getSessionData().length == 2){
                if (response.getSessionData()[1].getAlr().equals("ALR1")) {
                    if((Configuration.getSession1(mContext).getAlr() != null && !response.getSessionData()[1].getId().equals(Configuration.getSession1(mContext).getId())) ||
                            Configuration.getSession1(mContext).getAlr() == null){
                        if(Configuration.getNotificationSessionALR1(mContext).equals("0") && !Configuration.getDerniereSession1Notifiee(mContext).equals(response.getSessionData()[1].getId())){
                            Configuration.setDerniereSession1Notifiee(mContext, response.getSessionData()[1].getId());
                            Configuration.setNotificationSessionALR1(mContext, "1");
                            createNotify("PMU SÉNÉGAL","Une nouvelle session de jeu est disponible.",0,2828);
                        }
                    }else if(Configuration.getSession1(mContext).getAlr() != null && response.getSessionData()[1].getId().equals(Configuration.getSession1(mContext).getId())){
                        Configuration.getSession1(mContext).setStatus(response.getSessionData()[1].getStatus());
                        Configuration.getSession1(mContext).setNonRunner(response.getSessionData()[1].getNonRunner());
                    }
                }else if(response.getSessionData()[1].getAlr().equals("ALR2")){
                    if((Configuration.getSession2(mContext).getAlr() != null && !response.getSessionData()[1].getId().equals(Configuration.getSession2(mContext).getId())) ||
                            Configuration.getSession2(mContext).getAlr() == null){
                        if(Configuration.getNotificationSessionALR2(mContext).equals("0")  && !Configuration.getDerniereSession2Notifiee(mContext).equals(response.getSessionData()[1].getId())){
                            Configuration.setDerniereSession2Notifiee(mContext, response.getSessionData()[1].getId());
                            Configuration.setNotificationSessionALR2(mContext, "1");
                            createNotify("PMU SÉNÉGAL","Une nouvelle session de jeu est disponible.",0,2828);
                        }
                    }else if(Configuration.getSession2(mContext).getAlr() != null && response.getSessionData()[1].getId().equals(Configuration.getSession2(mContext).getId())){
                        Configuration.getSession2(mContext).setStatus(response.getSessionData()[1].getStatus());
                        Configuration.getSession2(mContext).setNonRunner(response.getSessionData()[1].getNonRunner());
                    }
                }
            }
        }
    }

    /**
     * Saves the non-runner list into slot 1 and, when the current session from getSession is also
     * ALR1, into it too, so both copies stay in step. The ALR2 and ALR3 variants below follow the
     * same pattern for their slots.
     */
    @Override
    public void nonPartantALR1Success(NonPartantData response) {
        if(response != null)
        {
            SessionData session1 = Configuration.getSession1(mContext);
            session1.setNonRunner(response.getNon_partant());
            Configuration.setSession1(mContext, session1);
            if(Configuration.getSession(mContext).getAlr().equals("ALR1")){
                SessionData session = Configuration.getSession(mContext);
                session.setNonRunner(response.getNon_partant());
                Configuration.setSession(mContext, session);
            }
        }
    }

    @Override
    public void nonPartantALR2Success(NonPartantData response) {
        if(response != null)
        {
            SessionData session2 = Configuration.getSession2(mContext);
            session2.setNonRunner(response.getNon_partant());
            Configuration.setSession2(mContext, session2);
            if(Configuration.getSession(mContext).getAlr().equals("ALR2")){
                SessionData session = Configuration.getSession(mContext);
                session.setNonRunner(response.getNon_partant());
                Configuration.setSession(mContext, session);
            }
        }
    }

    @Override
    public void nonPartantALR3Success(NonPartantData response) {
        if(response != null)
        {
            SessionData session3 = Configuration.getSession3(mContext);
            session3.setNonRunner(response.getNon_partant());
            Configuration.setSession3(mContext, session3);
            if(Configuration.getSession(mContext).getAlr().equals("ALR3")){
                SessionData session = Configuration.getSession(mContext);
                session.setNonRunner(response.getNon_partant());
                Configuration.setSession(mContext, session);
            }
        }
    }

    /**
     * Handles at most two results, reading index 1 only when the list has exactly two. Each result
     * is matched by gameSessionId against slot 1 first, then slot 2, and stored only when
     * non-empty. Storing it stops run from requesting that result again, since run asks only while
     * a result is empty, and lets run start requesting the matching report. Example: one result
     * carrying slot 2's id stores ResultatALR2 and posts a notice with id 4444.
     */
    @Override
    public void resultatSuccess(List<ResultatData> response) {
        if(response != null && response.size() > 0){
            if(Configuration.getSession1(mContext).getId().equals(response.get(0).getGameSessionId()) && response.get(0).getResult() != null && !response.get(0).getResult().equals("")){
                Configuration.setResultatALR1(mContext,response.get(0).getResult());
                createNotify("PMU SÉNÉGAL","Résultat jeu disponible.",1,4444);
            }
            else if(Configuration.getSession2(mContext).getId().equals(response.get(0).getGameSessionId()) && response.get(0).getResult() != null && !response.get(0).getResult().equals("")){
                Configuration.setResultatALR2(mContext,response.get(0).getResult());
                createNotify("PMU SÉNÉGAL","Résultat jeu disponible.",1,4444);
            }
            if(response.size() == 2){
                if(Configuration.getSession1(mContext).getId().equals(response.get(1).getGameSessionId()) && response.get(1).getResult() != null && !response.get(1).getResult().equals("")){
                    Configuration.setResultatALR1(mContext,response.get(1).getResult());
                    createNotify("PMU SÉNÉGAL","Résultat jeu disponible.",1,4444);
                }
                else if(Configuration.getSession2(mContext).getId().equals(response.get(1).getGameSessionId()) && response.get(1).getResult() != null && !response.get(1).getResult().equals("")){
                    Configuration.setResultatALR2(mContext,response.get(1).getResult());
                    createNotify("PMU SÉNÉGAL","Résultat jeu disponible.",1,4444);
                }
            }
        }
    }

    @Override
    public void rapportsALR3Success(RapportsData response) {

    }

    /**
     * Acts only when getGainTierce returns a gain with an order amount. Setting RapportALR2 to "1"
     * makes run stop requesting the ALR2 report. The database is opened, written with the report
     * tagged "ALR2" and closed before the notice is posted; rapportsALR1Success does the same for
     * ALR1.
     */
    @Override
    public void rapportsALR2Success(RapportsData response) {
        try {
            if(response != null && response.getGainTierce() != null && response.getGainTierce().getOrderAmount()!=null){
                Configuration.setRapportALR2(mContext, "1");
                // gestion du stockage en base de donnees des rapports
                BaseDeDonnees bd = new BaseDeDonnees(mContext);
                bd.ouvrir();
                bd.insererUnRapport(response, "ALR2");
                bd.fermer();
                createNotify("PMU SÉNÉGAL","Rappport ALR 2 jeu disponible .", 1,2017);
            }
        }catch(Exception e){
        }
    }

    @Override
    public void rapportsALR1Success(RapportsData response) {
        try {
            if(response != null && response.getGainTierce() != null && response.getGainTierce().getOrderAmount()!=null) {
                Configuration.setRapportALR1(mContext, "1");
                BaseDeDonnees bd = new BaseDeDonnees(mContext);
                bd.ouvrir();
                bd.insererUnRapport(response, "ALR1");
                bd.fermer();
                createNotify("PMU SÉNÉGAL","Rappport ALR 1 jeu disponible.",1,2017);
            }
        }catch(Exception e){
        }
    }

    /**
     * A null or empty token sends the user to LoginActivity; any other value is not used here.
     * FLAG_ACTIVITY_NEW_TASK is required because the context belongs to a receiver, not an
     * activity.
     */
    @Override
    public void refreshTokenSuccess(String response) {
        if(response == null || response.equals("")){
            Intent intent = new Intent(mContext,LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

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
    public void onFailureRefreshToken(String appErrorMessage) {

    }

    /**
     * Each call stores the context, requests injection of services, then schedules the loop below;
     * the first round runs only after TEMPS_ATTENTE, not at once.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        mContext = context;
        BaseAppSimple baseApp = new BaseAppSimple(context);
        baseApp.getDeps().inject(this);

        // Tache periodique : resultats, rapports, non partants, gains et sessions
        Runnable r = new Runnable() {
            @Override
            public void run() {

                // Results and reports are handled only while at least one slot is CLOSED.
                if(Configuration.getSession1(context).getStatus().equals("CLOSED") || Configuration.getSession2(context).getStatus().equals("CLOSED")) {
                    if((Configuration.getSession1(context).getAlr().equals("ALR1") && Configuration.getResultatALR1(context).equals("")) ||
                            (Configuration.getSession2(context).getAlr().equals("ALR2") && Configuration.getResultatALR2(context).equals("")))
                    {
                        if((Configuration.getSession1(context).getAlr().equals("ALR1") && Configuration.getSession2(context).getAlr().equals("ALR2")) || (Configuration.getSession1(context).getAlr().equals("ALR1")) || (Configuration.getSession2(context).getAlr().equals("ALR2")))
                        {
                            String sessionID1 = "";
                            String sessionID2 = "";

                            // Only slots whose result is still empty get their id; the other id
                            // stays "". Example: with ResultatALR1 stored and ResultatALR2 empty,
                            // sessionID1 is "" and sessionID2 is slot 2's id. The call is skipped
                            // when both ids are empty.
                            if(Configuration.getResultatALR1(context).equals("")){
                                sessionID1 = Configuration.getSession1(context).getId();
                            }
                            if(Configuration.getResultatALR2(context).equals("")){
                                sessionID2 = Configuration.getSession2(context).getId();
                            }
                            if(!sessionID1.equals("") || !sessionID2.equals("")){
                                // The token is sent with the "Bearer " prefix, the form used by
                                // every request in this loop.
                                new ServicesPresenter(context, services, ServiceReceiver.this).resultat("Bearer " + Configuration.getToken(context).getId_token(), sessionID1, sessionID2,"");
                            }
                        }
                        else
                        {
                            Intent intent = new Intent(context,ChargementActivity.class);
                            context.startActivity(intent);
                        }
                    }
                    // Once any result is stored, report requests begin for each slot that has a
                    // result but no report flag; each slot gets its own rapport call.
                    if((Configuration.getSession1(context).getStatus().equals("CLOSED") || Configuration.getSession2(context).getStatus().equals("CLOSED")) && (!Configuration.getResultatALR1(context).equals("") || !Configuration.getResultatALR2(context).equals(""))) {
                        if ((Configuration.getSession1(context).getAlr().equals("ALR1") && Configuration.getSession2(context).getAlr().equals("ALR2")) || (Configuration.getSession1(context).getAlr().equals("ALR1")) || (Configuration.getSession2(context).getAlr().equals("ALR2"))) {

                            String sessionID1 = "";
                            String sessionID2 = "";

                            if (!Configuration.getResultatALR1(context).equals("") && Configuration.getRapportALR1(context).equals("")) {
                                sessionID1 = Configuration.getSession1(context).getId();
                            }
                            if (!Configuration.getResultatALR2(context).equals("") && Configuration.getRapportALR2(context).equals("")) {
                                sessionID2 = Configuration.getSession2(context).getId();
                            }
                            if (!sessionID1.equals("")) {
                                new ServicesPresenter(context, services, ServiceReceiver.this).rapport("Bearer " + Configuration.getToken(context).getId_token(),sessionID1);
                            }
                            if (!sessionID2.equals("")) {
                                new ServicesPresenter(context, services, ServiceReceiver.this).rapport("Bearer " + Configuration.getToken(context).getId_token(),sessionID2);
                            }
                        } else {
                            Intent intent = new Intent(context, ChargementActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
                // While a slot is STARTED, its non-runner list is requested every round.
                if(Configuration.getSession1(context).getStatus().equals("STARTED")){
                    new ServicesPresenter(context, services, ServiceReceiver.this).nonPartant("Bearer " + Configuration.getToken(context).getId_token(), Configuration.getSession1(context).getId());
                }
                if(Configuration.getSession2(context).getStatus().equals("STARTED")){
                    new ServicesPresenter(context, services, ServiceReceiver.this).nonPartant("Bearer " + Configuration.getToken(context).getId_token(), Configuration.getSession2(context).getId());
                }

                // The won amount is requested while a slot is CLOSED, has a stored result and its
                // saved amount is still "-1"; a nonzero reply to getMontantGagneSuccess replaces
                // that value.
                if((Configuration.getSession1(context).getStatus().equals("CLOSED") && !Configuration.getResultatALR1(context).equals("") && Configuration.getMontantGagneALR1(context).equals("-1")) ||
                        (Configuration.getSession2(context).getStatus().equals("CLOSED") && !Configuration.getResultatALR2(context).equals("") && Configuration.getMontantGagneALR2(context).equals("-1"))){
                    new ServicesPresenter(context, services, ServiceReceiver.this).getMontantGagne("Bearer " + Configuration.getToken(context).getId_token(),Configuration.getAcces(context).getTelephone());
                }
                compteur++;
                // Every sixth round reopens the session and result notice flags; the won-amount
                // flags are left alone.
                if(compteur == 6){
                    compteur = 0;
                    Configuration.setNotificationSessionALR1(context, "0");
                    Configuration.setNotificationSessionALR2(context, "0");
                    Configuration.setNotificationResultatALR1(context,"0");
                    Configuration.setNotificationResultatALR2(context,"0");
                }
                // The session poll runs every round, whatever the status; its reply reaches
                // getSessionSuccess.
                new ServicesPresenter(context, services, ServiceReceiver.this).getSession("Bearer "+Configuration.getToken(context).getId_token(),Configuration.getAcces(context).getTelephone());
                // Rescheduling as the last step keeps one pending round per loop; a round that
                // throws before this line ends the loop.
                sessionHandler.postDelayed(this, TEMPS_ATTENTE);
            }
        };
        // The Handler is bound to the thread calling onReceive, normally the main thread, so every
        // round runs there. The Handler is shared by every receiver instance, so a later broadcast
        // stops the loop an earlier one started before starting its own.
        if (sessionHandler != null) {
            sessionHandler.removeCallbacksAndMessages(null);
        }
        sessionHandler = new Handler();
        sessionHandler.postDelayed(r, TEMPS_ATTENTE);
    }

}
