/*
 * Runs as a started Android service that polls a remote API on a fixed delay and keeps up to three
 * stored game sessions, keyed ALR1, ALR2 and ALR3, in step with the server, posting notifications
 * when new sessions, results, reports or winnings appear. onCreate injects the network service and
 * schedules myRunnable on a Handler. Each run reads the stored sessions from Configuration, asks
 * short-lived ServicesPresenter instances for results, reports, non-runners, winnings, a token
 * refresh and the session list, then reposts itself. The presenter answers through the
 * ServicesView callbacks implemented here, which write back into Configuration or the local
 * BaseDeDonnees database and call createNotify, so what one run stores decides which requests
 * later runs send. onDestroy removes the pending runnable to end the loop.
 */
package com.cylenex.pmusenegal.utils.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cylenex.pmusenegal.BuildConfig;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.MontantGagneData;
import com.cylenex.pmusenegal.models.Data.NonPartantData;
import com.cylenex.pmusenegal.models.Data.RapportsData;
import com.cylenex.pmusenegal.models.Data.ResultatData;
import com.cylenex.pmusenegal.models.Data.SessionData;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisActivity;
import com.cylenex.pmusenegal.mvp.activities.ResultatsRapportsActivity;
import com.cylenex.pmusenegal.mvp.presenter.ServicesPresenter;
import com.cylenex.pmusenegal.mvp.view.ServicesView;
import com.cylenex.pmusenegal.utils.BaseAppSimple;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.NotificationHelper;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import java.util.List;

import javax.inject.Inject;

/**
 * The service is its own ServicesView, so every presenter built in the polling loop reports back
 * to the callbacks in this class; failure and wait callbacks are left empty.
 */
public class Services extends Service implements ServicesView  {
    /**
     * Filled by the injection in onCreate before the first run is scheduled, then handed to every
     * ServicesPresenter the loop creates.
     */
    @Inject
    public com.cylenex.pmusenegal.networking.Service services;
    /**
     * Created in onCreate with the no-argument Handler constructor, so it binds to the looper of
     * the thread running onCreate, which for a Service is the main thread; every run of myRunnable
     * therefore executes there.
     */
    private Handler sessionHandler;
    private Notification sessionNotication;
    private NotificationManager manager;
    /**
     * Counts runs of myRunnable; it is incremented before the comparison, so the notification
     * flags are re-armed on every sixth run and the counter starts over.
     */
    private int compteur = 0;
    /**
     * Separate run counter for the token refresh, with the same six-run cadence as compteur but
     * its own reset.
     */
    private int compteurRefreshToken = 0;

    /**
     * postDelayed reads this value as milliseconds, and it is used both for the first run after
     * onCreate and between runs. With 5000, the sixth run, and so the first flag reset and token
     * refresh, comes about 30 seconds after creation.
     */
    private final int TEMPS_ATTENTE = BuildConfig.TEMPS_ATTENTE_SERVICE; // 5 secondes

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only works while started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default handling is kept because the polling loop is started in onCreate, which runs
        // once per instance, so repeated start requests on a running service do not add extra
        // loops.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * One polling step: decide from stored state which results, reports, non-runner lists and
     * winnings to request, handle the counters, ask for the session list, then reschedule.
     * Requests go out without waiting, and their answers land in the callbacks below, so their
     * effect is seen by later runs.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // Result and report handling applies only when at least one of the three stored
            // sessions has status CLOSED.
            if (Configuration.getSession1(Services.this).getStatus().equals("CLOSED")||Configuration.getSession2(Services.this).getStatus().equals("CLOSED")||Configuration.getSession3(Services.this).getStatus().equals("CLOSED")) {
                // True when some slot carries its own key (session 1 with ALR1, session 2 with
                // ALR2, session 3 with ALR3) and has no stored result yet, meaning an empty
                // string.
                if ((Configuration.getSession1(Services.this).getAlr().equals("ALR1")&&Configuration.getResultatALR1(Services.this).equals(""))||(Configuration.getSession2(Services.this).getAlr().equals("ALR2")&&Configuration.getResultatALR2(Services.this).equals(""))||(Configuration.getSession3(Services.this).getAlr().equals("ALR3")&&Configuration.getResultatALR3(Services.this).equals(""))) {
                    // True whenever at least one slot carries its own key; when none does, the
                    // loading screen ChargementActivity is started instead of requesting results.
                    if ((Configuration.getSession1(Services.this).getAlr().equals("ALR1")&& Configuration.getSession2(Services.this).getAlr().equals("ALR2")&& Configuration.getSession3(Services.this).getAlr().equals("ALR3"))||(Configuration.getSession1(Services.this).getAlr().equals("ALR1"))||(Configuration.getSession2(Services.this).getAlr().equals("ALR2"))||(Configuration.getSession3(Services.this).getAlr().equals("ALR3"))) {
                        // An empty id means "do not ask for this slot". Each id is filled only
                        // when that slot's stored result is empty, whatever its status; for
                        // example session 1 with no result and sessions 2 and 3 with results gives
                        // resultat(token, id1, "", "").
                        String id_session_1 = "";
                        String id_session_2 = "";
                        String id_session_3 = "";
                        if (Configuration.getResultatALR1(Services.this).equals("")){
                            id_session_1 = Configuration.getSession1(Services.this).getId();
                        }
                        if (Configuration.getResultatALR2(Services.this).equals("")){
                            id_session_2 = Configuration.getSession2(Services.this).getId();
                        }
                        if (Configuration.getResultatALR3(Services.this).equals("")){
                            id_session_3 = Configuration.getSession3(Services.this).getId();
                        }
                        if (!id_session_1.equals("")||!id_session_2.equals("")||!id_session_3.equals("")){
                            // One request covers all missing slots and is sent only when at least
                            // one id is set; the answer goes to resultatSuccess, which stores each
                            // result and so removes that slot from later result requests.
                            new ServicesPresenter(Services.this, services, Services.this).resultat("Bearer " + Configuration.getToken(Services.this).getId_token(), id_session_1, id_session_2, id_session_3);
                        }
                    }else {
                        // Starting an activity from a Service needs a context that allows it; the
                        // intent carries no extra flags here.
                        startActivity(new Intent(Services.this, ChargementActivity.class));
                    }
                }
                // Second pass in the same run, repeating the CLOSED check, which handles reports
                // for slots that already have a result.
                if ((Configuration.getSession1(Services.this).getStatus().equals("CLOSED")||Configuration.getSession2(Services.this).getStatus().equals("CLOSED")||Configuration.getSession3(Services.this).getStatus().equals("CLOSED"))) {
                    if ((!Configuration.getResultatALR1(Services.this).equals("")||!Configuration.getResultatALR2(Services.this).equals("")||!Configuration.getResultatALR3(Services.this).equals(""))) {
                        // Negated key check: when no slot carries its own key the loading screen
                        // is opened; otherwise report requests are prepared.
                        if (!((Configuration.getSession1(Services.this).getAlr().equals("ALR1")&& Configuration.getSession2(Services.this).getAlr().equals("ALR2")&& Configuration.getSession3(Services.this).getAlr().equals("ALR3"))||(Configuration.getSession1(Services.this).getAlr().equals("ALR1"))||(Configuration.getSession2(Services.this).getAlr().equals("ALR2"))||(Configuration.getSession3(Services.this).getAlr().equals("ALR3")))){
                            startActivity(new Intent(Services.this, ChargementActivity.class));
                        }else {
                            String id_session_1 = "";
                            String id_session_2 = "";
                            String id_session_3 = "";
                            // A slot is queued for a report only when its result is stored and its
                            // report flag is still empty; the rapports callbacks set that flag to
                            // "1", which stops the repeats.
                            if (!Configuration.getResultatALR1(Services.this).equals("")&&Configuration.getRapportALR1(Services.this).equals("")){
                                id_session_1 = Configuration.getSession1(Services.this).getId();
                            }
                            if (!Configuration.getResultatALR2(Services.this).equals("")&&Configuration.getRapportALR2(Services.this).equals("")){
                                id_session_2 = Configuration.getSession2(Services.this).getId();
                            }
                            if (!Configuration.getResultatALR3(Services.this).equals("")&&Configuration.getRapportALR3(Services.this).equals("")){
                                id_session_3 = Configuration.getSession3(Services.this).getId();
                            }
                            // Reports are requested one session per call, so a run can send up to
                            // three report requests, unlike the single combined result request.
                            if (!id_session_1.equals("")){
                                new ServicesPresenter(Services.this, services, Services.this).rapport("Bearer " + Configuration.getToken(Services.this).getId_token(), id_session_1);
                            }
                            if (!id_session_2.equals("")){
                                new ServicesPresenter(Services.this, services, Services.this).rapport("Bearer " + Configuration.getToken(Services.this).getId_token(), id_session_2);
                            }
                            if (!id_session_3.equals("")){
                                new ServicesPresenter(Services.this, services, Services.this).rapport("Bearer " + Configuration.getToken(Services.this).getId_token(), id_session_3);
                            }
                        }
                    }
                }
            }

            // Every STARTED session gets a non-runner request on every run, independent of the
            // result logic; the answers update the stored sessions in the nonPartant callbacks.
            if (Configuration.getSession1(Services.this).getStatus().equals("STARTED")) {
                new ServicesPresenter(Services.this, services, Services.this).nonPartant("Bearer " + Configuration.getToken(Services.this).getId_token(), Configuration.getSession1(Services.this).getId());
            }
            if (Configuration.getSession2(Services.this).getStatus().equals("STARTED")) {
                new ServicesPresenter(Services.this, services, Services.this).nonPartant("Bearer " + Configuration.getToken(Services.this).getId_token(), Configuration.getSession2(Services.this).getId());
            }
            if (Configuration.getSession3(Services.this).getStatus().equals("STARTED")) {
                new ServicesPresenter(Services.this, services, Services.this).nonPartant("Bearer " + Configuration.getToken(Services.this).getId_token(), Configuration.getSession3(Services.this).getId());
            }

            // Winnings are asked for when any slot is CLOSED, has a result, and still holds the
            // amount "-1". One call keyed by the stored phone number covers all slots; an amount
            // of "0" is not stored by getMontantGagneSuccess, so that slot keeps "-1" and the
            // request repeats each run.
            if ((Configuration.getSession1(Services.this).getStatus().equals("CLOSED")&&!Configuration.getResultatALR1(Services.this).equals("")&&Configuration.getMontantGagneALR1(Services.this).equals("-1"))||(Configuration.getSession2(Services.this).getStatus().equals("CLOSED")&&!Configuration.getResultatALR2(Services.this).equals("")&&Configuration.getMontantGagneALR2(Services.this).equals("-1"))||(Configuration.getSession3(Services.this).getStatus().equals("CLOSED")&&!Configuration.getResultatALR3(Services.this).equals("")&&Configuration.getMontantGagneALR3(Services.this).equals("-1"))) {
                new ServicesPresenter(Services.this, services, Services.this).getMontantGagne("Bearer " + Configuration.getToken(Services.this).getId_token(), Configuration.getAcces(Services.this).getTelephone());
            }

            //Toutes les 6 exécutions, on réautorise les notifications de session et de résultat
            compteur++;
            // Setting the session flags to "0" lets getSessionSuccess notify again, but it still
            // skips a session id equal to the last one notified, so re-arming alone does not
            // repeat a notification for the same session.
            if (compteur == 6){
                compteur = 0;
                Configuration.setNotificationSessionALR1(Services.this, "0");
                Configuration.setNotificationSessionALR2(Services.this, "0");
                Configuration.setNotificationSessionALR3(Services.this, "0");

                Configuration.setNotificationResultatALR1(Services.this, "0");
                Configuration.setNotificationResultatALR2(Services.this, "0");
                Configuration.setNotificationResultatALR3(Services.this, "0");
            }

            compteurRefreshToken++;
            // The refresh sends the current token; refreshTokenSuccess and onFailureRefreshToken
            // decide whether to call Configuration.stop.
            if (compteurRefreshToken == 6){
                new ServicesPresenter(Services.this,services,Services.this).refreshToken("Bearer " + Configuration.getToken(Services.this).getId_token());
                compteurRefreshToken = 0;
            }

            //On récupère les sessions puis on relance le traitement après TEMPS_ATTENTE
            new ServicesPresenter(Services.this, services, Services.this).getSession("Bearer " + Configuration.getToken(Services.this).getId_token(), Configuration.getAcces(Services.this).getTelephone());
            // Reposting is the last step, so the loop keeps itself alive only while runs complete;
            // a run that throws before this line is not rescheduled. The session list requested
            // just above is applied by getSessionSuccess and read by the next run.
            sessionHandler.postDelayed(this, TEMPS_ATTENTE);
        }
    };

    /**
     * Builds a tap intent and posts a notification through NotificationHelper. parametres picks
     * the target screen: 1 opens ResultatsRapportsActivity, 3 opens MesParisActivity, and 0 or any
     * other value keeps ChargementActivity. Callers pass fixed ids: 2828 for sessions, 4444 for
     * results, 2017 for reports, 1818 for winnings.
     */
    private void createNotify(String title, String message, int parametres, int notificationNumber) {
        try {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(getApplicationContext(), ChargementActivity.class);
            // The branch for 0 rebuilds the same intent the default already holds, so 0, 2 and
            // unknown values behave alike.
            if (parametres == 0){
                intent = new Intent (getApplicationContext(), ChargementActivity.class);
            }else if (parametres == 1){
                intent = new Intent (getApplicationContext(), ResultatsRapportsActivity.class);
            }else if (parametres == 3){
                intent = new Intent (getApplicationContext(), MesParisActivity.class);
            }

            PendingIntent pendingIntent;
            // From Android 12 (API 31) a PendingIntent must declare its mutability, so a flag is
            // given there; older versions accept 0. All notifications use request code 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 1, intent, 0);
            }
            // Any exception while building or posting is caught below and ignored, so a failed
            // notification never interrupts the callback that asked for it.
            NotificationHelper notificationHelper = new NotificationHelper(this);
            notificationHelper.notify(notificationNumber, false, title, "PMU SÉNÉGAL", message, pendingIntent);
        }catch (Exception e){

        }
    }

    /**
     * Failures are ignored; since the stored state that triggered the request is unchanged, the
     * next run usually sends the same request again.
     */
    @Override
    public void onFailure(String message) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    /**
     * Reads up to three entries of the server session list. Each entry goes to the slot named by
     * its key. If that slot is empty or holds another id, the entry is treated as new: a
     * notification is posted, but the slot itself is not replaced. If the ids match, only status
     * and non-runners are copied into the stored session. Example: stored ALR1 id "A" STARTED,
     * server ALR1 id "A" CLOSED gives session 1 status CLOSED, so the next run enters the result
     * branch.
     */
    @Override
    public void getSessionSuccess(ChargementData chargementData) {
        try {
            if (chargementData!=null) {
                // An empty array changes nothing; a null array or null entry throws and is
                // swallowed by the outer catch, skipping the remaining entries.
                if (chargementData.getSessionData().length > 0) {
                    if (chargementData.getSessionData()[0].getAlr().equals("ALR1")) {
                        // getAlr() being null marks a slot that was never filled, so any incoming
                        // id counts as new for it.
                        if ((Configuration.getSession1(Services.this).getAlr() != null && !chargementData.getSessionData()[0].getId().equals(Configuration.getSession1(Services.this).getId())) || Configuration.getSession1(Services.this).getAlr() == null) {
                            // Two guards limit notifications: the per-slot flag must be "0"
                            // (re-armed every sixth run) and the id must differ from the last
                            // notified one, which is recorded before posting so the same session
                            // is announced only once.
                            if (Configuration.getNotificationSessionALR1(this).equals("0")&&!Configuration.getDerniereSession1Notifiee(this).equals(chargementData.getSessionData()[0].getId())){
                                Configuration.setDerniereSession1Notifiee(this, chargementData.getSessionData()[0].getId());
                                Configuration.setNotificationSessionALR1(this, "1");
                                String message = "Une nouvelle session de jeu est disponible.";
                                createNotify("PMU SÉNÉGAL", message, 0, 2828);
                            }
                        } else if (Configuration.getSession1(Services.this).getAlr() != null && chargementData.getSessionData()[0].getId().equals(Configuration.getSession1(Services.this).getId())) {
                            SessionData session1 = Configuration.getSession1(Services.this);
                            session1.setStatus(chargementData.getSessionData()[0].getStatus());
                            session1.setNonRunner(chargementData.getSessionData()[0].getNonRunner());
                            Configuration.setSession1(Services.this, session1);
                        }
                    } else if (chargementData.getSessionData()[0].getAlr().equals("ALR2")) {
                        if ((Configuration.getSession2(Services.this).getAlr() != null && !chargementData.getSessionData()[0].getId().equals(Configuration.getSession2(Services.this).getId())) || Configuration.getSession2(Services.this).getAlr() == null) {
                            if (Configuration.getNotificationSessionALR2(this).equals("0")&&!Configuration.getDerniereSession2Notifiee(this).equals(chargementData.getSessionData()[0].getId())){
                                Configuration.setDerniereSession2Notifiee(this, chargementData.getSessionData()[0].getId());
                                Configuration.setNotificationSessionALR2(this, "1");
                                String message = "Une nouvelle session de jeu est disponible.";
                                createNotify("PMU SÉNÉGAL", message, 0, 2828);
                            }
                        } else if (Configuration.getSession2(Services.this).getAlr() != null && chargementData.getSessionData()[0].getId().equals(Configuration.getSession2(Services.this).getId())) {
                            SessionData session2 = Configuration.getSession2(Services.this);
                            session2.setStatus(chargementData.getSessionData()[0].getStatus());
                            session2.setNonRunner(chargementData.getSessionData()[0].getNonRunner());
                            Configuration.setSession2(Services.this, session2);
                        }
                    } else if (chargementData.getSessionData()[0].getAlr().equals("ALR3")) {
                        if ((Configuration.getSession3(Services.this).getAlr() != null && !chargementData.getSessionData()[0].getId().equals(Configuration.getSession3(Services.this).getId())) || Configuration.getSession3(Services.this).getAlr() == null) {
                            if (Configuration.getNotificationSessionALR3(this).equals("0")&&!Configuration.getDerniereSession3Notifiee(this).equals(chargementData.getSessionData()[0].getId())){
                                Configuration.setDerniereSession3Notifiee(this, chargementData.getSessionData()[0].getId());
                                Configuration.setNotificationSessionALR3(this, "1");
                                String message = "Une nouvelle session de jeu est disponible.";
                                createNotify("PMU SÉNÉGAL", message, 0, 2828);
                            }
                        } else if (Configuration.getSession3(Services.this).getAlr() != null && chargementData.getSessionData()[0].getId().equals(Configuration.getSession3(Services.this).getId())) {
                            SessionData session3 = Configuration.getSession3(Services.this);
                            session3.setStatus(chargementData.getSessionData()[0].getStatus());
                            session3.setNonRunner(chargementData.getSessionData()[0].getNonRunner());
                            Configuration.setSession3(Services.this, session3);
                        }
                    }
                    // Second entry, handled with the same rules as the first; when two entries
                    // carry the same key, the later one is checked against the slot after the
                    // earlier one may have changed the notification state.
                    if (chargementData.getSessionData().length >= 2) {
                        if (chargementData.getSessionData()[1].getAlr().equals("ALR1")) {
                            if ((Configuration.getSession1(Services.this).getAlr() != null && !chargementData.getSessionData()[1].getId().equals(Configuration.getSession1(Services.this).getId())) || Configuration.getSession1(Services.this).getAlr() == null) {
                                if (Configuration.getNotificationSessionALR1(this).equals("0")&&!Configuration.getDerniereSession1Notifiee(this).equals(chargementData.getSessionData()[1].getId())){
                                    Configuration.setDerniereSession1Notifiee(this, chargementData.getSessionData()[1].getId());
                                    Configuration.setNotificationSessionALR1(this, "1");
                                    String message = "Une nouvelle session de jeu est disponible.";
                                    createNotify("PMU SÉNÉGAL", message, 0, 2828);
                                }
                            } else if (Configuration.getSession1(Services.this).getAlr() != null && chargementData.getSessionData()[1].getId().equals(Configuration.getSession1(Services.this).getId())) {
                                SessionData session1 = Configuration.getSession1(Services.this);
                                session1.setStatus(chargementData.getSessionData()[1].getStatus());
                                session1.setNonRunner(chargementData.getSessionData()[1].getNonRunner());
                                Configuration.setSession1(Services.this, session1);
                            }
                        } else if (chargementData.getSessionData()[1].getAlr().equals("ALR2")) {
                            if ((Configuration.getSession2(Services.this).getAlr() != null && !chargementData.getSessionData()[1].getId().equals(Configuration.getSession2(Services.this).getId())) || Configuration.getSession2(Services.this).getAlr() == null) {
                                if (Configuration.getNotificationSessionALR2(this).equals("0")&&!Configuration.getDerniereSession2Notifiee(this).equals(chargementData.getSessionData()[1].getId())){
                                    Configuration.setDerniereSession2Notifiee(this, chargementData.getSessionData()[1].getId());
                                    Configuration.setNotificationSessionALR2(this, "1");
                                    String message = "Une nouvelle session de jeu est disponible.";
                                    createNotify("PMU SÉNÉGAL", message, 0, 2828);
                                }
                            } else if (Configuration.getSession2(Services.this).getAlr() != null && chargementData.getSessionData()[1].getId().equals(Configuration.getSession2(Services.this).getId())) {
                                SessionData session2 = Configuration.getSession2(Services.this);
                                session2.setStatus(chargementData.getSessionData()[1].getStatus());
                                session2.setNonRunner(chargementData.getSessionData()[1].getNonRunner());
                                Configuration.setSession2(Services.this, session2);
                            }
                        } else if (chargementData.getSessionData()[1].getAlr().equals("ALR3")) {
                            if ((Configuration.getSession3(Services.this).getAlr() != null && !chargementData.getSessionData()[1].getId().equals(Configuration.getSession3(Services.this).getId())) || Configuration.getSession3(Services.this).getAlr() == null) {
                                if (Configuration.getNotificationSessionALR3(this).equals("0")&&!Configuration.getDerniereSession3Notifiee(this).equals(chargementData.getSessionData()[1].getId())){
                                    Configuration.setDerniereSession3Notifiee(this, chargementData.getSessionData()[1].getId());
                                    Configuration.setNotificationSessionALR3(this, "1");
                                    String message = "Une nouvelle session de jeu est disponible.";
                                    createNotify("PMU SÉNÉGAL", message, 0, 2828);
                                }
                            } else if (Configuration.getSession3(Services.this).getAlr() != null && chargementData.getSessionData()[1].getId().equals(Configuration.getSession3(Services.this).getId())) {
                                SessionData session3 = Configuration.getSession3(Services.this);
                                session3.setStatus(chargementData.getSessionData()[1].getStatus());
                                session3.setNonRunner(chargementData.getSessionData()[1].getNonRunner());
                                Configuration.setSession3(Services.this, session3);
                            }
                        }
                    }
                    // The third entry is read only when the list has exactly three entries; with
                    // more, only the first two are processed.
                    if (chargementData.getSessionData().length == 3) {
                        if (chargementData.getSessionData()[2].getAlr().equals("ALR1")) {
                            if ((Configuration.getSession1(Services.this).getAlr() != null && !chargementData.getSessionData()[2].getId().equals(Configuration.getSession1(Services.this).getId())) || Configuration.getSession1(Services.this).getAlr() == null) {
                                if (Configuration.getNotificationSessionALR1(this).equals("0")&&!Configuration.getDerniereSession1Notifiee(this).equals(chargementData.getSessionData()[2].getId())){
                                    Configuration.setDerniereSession1Notifiee(this, chargementData.getSessionData()[2].getId());
                                    Configuration.setNotificationSessionALR1(this, "1");
                                    String message = "Une nouvelle session de jeu est disponible.";
                                    createNotify("PMU SÉNÉGAL", message, 0, 2828);
                                }
                            } else if (Configuration.getSession1(Services.this).getAlr() != null && chargementData.getSessionData()[2].getId().equals(Configuration.getSession1(Services.this).getId())) {
                                SessionData session1 = Configuration.getSession1(Services.this);
                                session1.setStatus(chargementData.getSessionData()[2].getStatus());
                                session1.setNonRunner(chargementData.getSessionData()[2].getNonRunner());
                                Configuration.setSession1(Services.this, session1);
                            }
                        } else if (chargementData.getSessionData()[2].getAlr().equals("ALR2")) {
                            if ((Configuration.getSession2(Services.this).getAlr() != null && !chargementData.getSessionData()[2].getId().equals(Configuration.getSession2(Services.this).getId())) || Configuration.getSession2(Services.this).getAlr() == null) {
                                if (Configuration.getNotificationSessionALR2(this).equals("0")&&!Configuration.getDerniereSession2Notifiee(this).equals(chargementData.getSessionData()[2].getId())){
                                    Configuration.setDerniereSession2Notifiee(this, chargementData.getSessionData()[2].getId());
                                    Configuration.setNotificationSessionALR2(this, "1");
                                    String message = "Une nouvelle session de jeu est disponible.";
                                    createNotify("PMU SÉNÉGAL", message, 0, 2828);
                                }
                            } else if (Configuration.getSession2(Services.this).getAlr() != null && chargementData.getSessionData()[2].getId().equals(Configuration.getSession2(Services.this).getId())) {
                                SessionData session2 = Configuration.getSession2(Services.this);
                                session2.setStatus(chargementData.getSessionData()[2].getStatus());
                                session2.setNonRunner(chargementData.getSessionData()[2].getNonRunner());
                                Configuration.setSession2(Services.this, session2);
                            }
                        } else if (chargementData.getSessionData()[2].getAlr().equals("ALR3")) {
                            if ((Configuration.getSession3(Services.this).getAlr() != null && !chargementData.getSessionData()[2].getId().equals(Configuration.getSession3(Services.this).getId())) || Configuration.getSession3(Services.this).getAlr() == null) {
                                if (Configuration.getNotificationSessionALR3(this).equals("0")&&!Configuration.getDerniereSession3Notifiee(this).equals(chargementData.getSessionData()[2].getId())){
                                    Configuration.setDerniereSession3Notifiee(this, chargementData.getSessionData()[2].getId());
                                    Configuration.setNotificationSessionALR3(this, "1");
                                    String message = "Une nouvelle session de jeu est disponible.";
                                    createNotify("PMU SÉNÉGAL", message, 0, 2828);
                                }
                            } else if (Configuration.getSession3(Services.this).getAlr() != null && chargementData.getSessionData()[2].getId().equals(Configuration.getSession3(Services.this).getId())) {
                                SessionData session3 = Configuration.getSession3(Services.this);
                                session3.setStatus(chargementData.getSessionData()[2].getStatus());
                                session3.setNonRunner(chargementData.getSessionData()[2].getNonRunner());
                                Configuration.setSession3(Services.this, session3);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Writes the non-runner list into stored session 1, and also into the separate session kept
     * under getSession when that one carries ALR1, so both copies hold the same list.
     */
    @Override
    public void nonPartantALR1Success(NonPartantData nonPartantData) {
        if (nonPartantData != null) {
            SessionData session1 = Configuration.getSession1(Services.this);
            session1.setNonRunner(nonPartantData.getNon_partant());
            Configuration.setSession1(Services.this, session1);
            // getSession is read twice, once to test its key and once to update it, and the update
            // is written back with setSession.
            if (Configuration.getSession(Services.this).getAlr().equals("ALR1")) {
                SessionData session = Configuration.getSession(Services.this);
                session.setNonRunner(nonPartantData.getNon_partant());
                Configuration.setSession(Services.this, session);
            }
        }
    }

    /**
     * Same update as the ALR1 callback, applied to session 2 and to the getSession copy when it
     * carries ALR2.
     */
    @Override
    public void nonPartantALR2Success(NonPartantData nonPartantData) {
        if (nonPartantData != null) {
            SessionData session2 = Configuration.getSession2(Services.this);
            session2.setNonRunner(nonPartantData.getNon_partant());
            Configuration.setSession2(Services.this, session2);
            if (Configuration.getSession(Services.this).getAlr().equals("ALR2")) {
                SessionData session = Configuration.getSession(Services.this);
                session.setNonRunner(nonPartantData.getNon_partant());
                Configuration.setSession(Services.this, session);
            }
        }
    }

    /**
     * Same update as the ALR1 callback, applied to session 3 and to the getSession copy when it
     * carries ALR3.
     */
    @Override
    public void nonPartantALR3Success(NonPartantData nonPartantData) {
        if (nonPartantData != null) {
            SessionData session3 = Configuration.getSession3(Services.this);
            session3.setNonRunner(nonPartantData.getNon_partant());
            Configuration.setSession3(Services.this, session3);
            if (Configuration.getSession(Services.this).getAlr().equals("ALR3")){
                SessionData session = Configuration.getSession(Services.this);
                session.setNonRunner(nonPartantData.getNon_partant());
                Configuration.setSession(Services.this, session);
            }
        }
    }

    /**
     * Stores a report for ALR1 once per game session: it is skipped when the database already
     * holds a row for ("ALR1", gameSessionId) or when the tierce gain has no order amount. In that
     * last case the report flag stays empty and the loop asks again on a later run.
     */
    @Override
    public void rapportsALR1Success(RapportsData rapportsData) {
        try{
            if (rapportsData != null) {
                // searchRapport returns false when its query fails, so a lookup error leads to an
                // insert attempt rather than a skip.
                if (!searchRapport("ALR1", rapportsData.getGameSessionId())) {
                    if (rapportsData.getGainTierce() != null) {
                        if (rapportsData.getGainTierce().getOrderAmount() != null) {
                            // The flag is set before the insert, so a failing insert still marks
                            // the report as received and the loop stops requesting it.
                            Configuration.setRapportALR1(Services.this, "1");
                            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(Services.this);
                            baseDeDonnees.ouvrir();
                            baseDeDonnees.insererUnRapport(rapportsData, "ALR1");
                            baseDeDonnees.fermer();
                            String message = "Rappport ALR 1 jeu disponible.";
                            createNotify("PMU SÉNÉGAL", message, 1, 2017);
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Same sequence as the ALR1 callback for slot 2: duplicate check, gain check, flag, insert
     * under "ALR2", report notification.
     */
    @Override
    public void rapportsALR2Success(RapportsData rapportsData) {
        try {
            if (rapportsData != null) {
                if (!searchRapport("ALR2", rapportsData.getGameSessionId())) {
                    if (rapportsData.getGainTierce() != null) {
                        if (rapportsData.getGainTierce().getOrderAmount() != null) {
                            Configuration.setRapportALR2(Services.this, "1");
                            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(Services.this);
                            baseDeDonnees.ouvrir();
                            baseDeDonnees.insererUnRapport(rapportsData, "ALR2");
                            baseDeDonnees.fermer();
                            String message = "Rappport ALR 2 jeu disponible.";
                            createNotify("PMU SÉNÉGAL", message, 1, 2017);
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Same sequence as the ALR1 callback for slot 3, storing the row under "ALR3".
     */
    @Override
    public void rapportsALR3Success(RapportsData rapportsData) {
        try {
            if (rapportsData != null) {
                if (!searchRapport("ALR3", rapportsData.getGameSessionId())) {
                    if (rapportsData.getGainTierce() != null) {
                        if (rapportsData.getGainTierce().getOrderAmount() != null) {
                            Toast.makeText(Services.this, "BambaWoor", Toast.LENGTH_SHORT).show();
                            Toast.makeText(Services.this, "________" + rapportsData.getGameSessionId(), Toast.LENGTH_SHORT).show();
                            Configuration.setRapportALR3(Services.this, "1");
                            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(Services.this);
                            baseDeDonnees.ouvrir();
                            baseDeDonnees.insererUnRapport(rapportsData, "ALR3");
                            baseDeDonnees.fermer();
                            String message = "Rappport ALR 3 jeu disponible.";
                            createNotify("PMU SÉNÉGAL", message, 1, 2017);
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Reports whether the database has at least one row for the given key and game session; the
     * loop exits on its first pass, so it only checks that the cursor is not empty. Any exception
     * makes the method return false.
     */
    private boolean searchRapport(String alr, String gameSessionId){
        boolean trouve = false;
        try {
            BaseDeDonnees baseDeDonnees = new BaseDeDonnees(Services.this);
            baseDeDonnees.ouvrir();
            String[] args = {alr, gameSessionId};
            Cursor curseur = baseDeDonnees.getRapport(args);
            // moveToFirst on an empty cursor leaves it after the last row, so isAfterLast is true
            // and trouve stays false.
            curseur.moveToFirst();
            while (!curseur.isAfterLast()) {
                trouve = true;
                break;
            }
            curseur.close();
            baseDeDonnees.fermer();
        }catch (Exception e){

        }
        return trouve;
    }

    /**
     * Stores up to three results, matching each entry's gameSessionId against the stored ids of
     * sessions 1, 2 and 3 in that order, first match wins. A null or empty result is ignored, so
     * the slot is requested again. Example: session 2 id "S2" and an entry with id "S2" and result
     * "4-9-12" give ResultatALR2 = "4-9-12" and notification 4444; from the next run S2 leaves the
     * result request and becomes eligible for a report.
     */
    @Override
    public void resultatSuccess(List<ResultatData> resultatData) {
        if (resultatData != null) {
            if (resultatData.size() > 0) {
                try {
                    // An exception in any comparison, such as a missing stored session, aborts the
                    // rest of the list through the catch below.
                    if (Configuration.getSession1(Services.this).getId().equals(resultatData.get(0).getGameSessionId())&&resultatData.get(0).getResult()!=null&&!resultatData.get(0).getResult().equals("")) {
                        Configuration.setResultatALR1(Services.this, resultatData.get(0).getResult());
                        String message = "Résultat jeu disponible.";
                        createNotify("PMU SÉNÉGAL", message, 1, 4444);
                    } else if (Configuration.getSession2(Services.this).getId().equals(resultatData.get(0).getGameSessionId())&&resultatData.get(0).getResult()!=null&&!resultatData.get(0).getResult().equals("")) {
                        Configuration.setResultatALR2(Services.this, resultatData.get(0).getResult());
                        String message = "Résultat jeu disponible.";
                        createNotify("PMU SÉNÉGAL", message, 1, 4444);
                    } else if (Configuration.getSession3(Services.this).getId().equals(resultatData.get(0).getGameSessionId())&&resultatData.get(0).getResult()!=null&&!resultatData.get(0).getResult().equals("")) {
                        Configuration.setResultatALR3(Services.this, resultatData.get(0).getResult());
                        String message = "Résultat jeu disponible.";
                        createNotify("PMU SÉNÉGAL", message, 1, 4444);
                    }

                    // The second entry is read only when there are at least two.
                    if (resultatData.size() >= 2) {
                        if (Configuration.getSession1(Services.this).getId().equals(resultatData.get(1).getGameSessionId())&&resultatData.get(1).getResult()!=null&&!resultatData.get(1).getResult().equals("")) {
                            Configuration.setResultatALR1(Services.this, resultatData.get(1).getResult());
                            String message = "Résultat jeu disponible.";
                            createNotify("PMU SÉNÉGAL", message, 1, 4444);
                        } else if (Configuration.getSession2(Services.this).getId().equals(resultatData.get(1).getGameSessionId())&&resultatData.get(1).getResult()!=null&&!resultatData.get(1).getResult().equals("")) {
                            Configuration.setResultatALR2(Services.this, resultatData.get(1).getResult());
                            String message = "Résultat jeu disponible.";
                            createNotify("PMU SÉNÉGAL", message, 1, 4444);
                        } else if (Configuration.getSession3(Services.this).getId().equals(resultatData.get(1).getGameSessionId())&&resultatData.get(1).getResult()!=null&&!resultatData.get(1).getResult().equals("")) {
                            Configuration.setResultatALR3(Services.this, resultatData.get(1).getResult());
                            String message = "Résultat jeu disponible.";
                            createNotify("PMU SÉNÉGAL", message, 1, 4444);
                        }
                    }

                    // As in getSessionSuccess, the third entry is read only when the list has
                    // exactly three entries.
                    if (resultatData.size() == 3) {
                        if (Configuration.getSession1(Services.this).getId().equals(resultatData.get(2).getGameSessionId())&&resultatData.get(2).getResult()!=null&&!resultatData.get(2).getResult().equals("")) {
                            Configuration.setResultatALR1(Services.this, resultatData.get(2).getResult());
                            String message = "Résultat jeu disponible.";
                            createNotify("PMU SÉNÉGAL", message, 1, 4444);
                        } else if (Configuration.getSession2(Services.this).getId().equals(resultatData.get(2).getGameSessionId())&&resultatData.get(2).getResult()!=null&&!resultatData.get(2).getResult().equals("")) {
                            Configuration.setResultatALR2(Services.this, resultatData.get(2).getResult());
                            String message = "Résultat jeu disponible.";
                            createNotify("PMU SÉNÉGAL", message, 1, 4444);
                        } else if (Configuration.getSession3(Services.this).getId().equals(resultatData.get(2).getGameSessionId())&&resultatData.get(2).getResult()!=null&&!resultatData.get(2).getResult().equals("")) {
                            Configuration.setResultatALR3(Services.this, resultatData.get(2).getResult());
                            String message = "Résultat jeu disponible.";
                            createNotify("PMU SÉNÉGAL", message, 1, 4444);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Only the null or empty case is acted on here: it calls Configuration.stop. A non-empty token
     * leaves everything as it was.
     */
    @Override
    public void refreshTokenSuccess(String token) {
        if (token == null||token.equals("")){
            Configuration.stop(Services.this);
        }
    }

    /**
     * Only a "401" failure message calls Configuration.stop; any other failure is ignored, and the
     * refresh is tried again six runs later.
     */
    @Override
    public void onFailureRefreshToken(String message) {
        if (message.equals("401")) {
            Configuration.stop(Services.this);
        }
    }

    /**
     * Reads the ALR1 and ALR2 amounts. An amount other than "0" is stored and announced only while
     * its winnings flag is "0", and that flag is then set to "1"; nothing in this class sets it
     * back, so each slot announces winnings once. Example: "1500" and "2000" give "Gain ALR 1 :
     * 1500 … et Gain ALR 2 : 2000 …" with the currency string.
     */
    @Override
    public void getMontantGagneSuccess(MontantGagneData montantGagneData) {
        if (montantGagneData != null) {
            try {
                String message = "";
                // Comparison is on the string, so "0" means no gain; a null amount throws and is
                // swallowed by the catch, and nothing is stored or shown.
                if (!montantGagneData.getAmountAlr1().equals("0")) {
                    if (Configuration.getNotificationMontantGagneALR1(Services.this).equals("0")) {
                        Configuration.setNotificationMontantGagneALR1(Services.this, "1");
                        Configuration.setMontantGagneALR1(Services.this, montantGagneData.getAmountAlr1());
                        message = "Gain ALR 1 : "+montantGagneData.getAmountAlr1()+" "+getString(R.string.promt_devise);
                    }
                }
                if (!montantGagneData.getAmountAlr2().equals("0")) {
                    if (Configuration.getNotificationMontantGagneALR2(Services.this).equals("0")) {
                        Configuration.setNotificationMontantGagneALR2(Services.this, "1");
                        Configuration.setMontantGagneALR2(Services.this, montantGagneData.getAmountAlr2());
                        // The ALR2 part starts the message when ALR1 added nothing, and is joined
                        // with " et " otherwise, so both gains share one notification.
                        if (message.equals("")){
                            message = "Gain ALR 2 : "+montantGagneData.getAmountAlr2()+" "+getString(R.string.promt_devise);
                        }else {
                            message = message+" et Gain ALR 2 : "+montantGagneData.getAmountAlr2()+" "+getString(R.string.promt_devise);
                        }
                    }
                }
                // A notification is posted only when at least one part was added; it opens
                // MesParisActivity (parametres 3) with id 1818.
                if (!message.equals("")) {
                    createNotify("PMU SÉNÉGAL", message, 3, 1818);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Injection must happen before the first run because myRunnable passes the injected network
     * service to every presenter.
     */
    @Override
    public void onCreate() {
        // BaseAppSimple supplies the dependency graph that fills the @Inject field services.
        new BaseAppSimple(this).getDeps().inject(this);
        sessionHandler = new Handler();
        // The first run is delayed by one full TEMPS_ATTENTE rather than starting at once.
        sessionHandler.postDelayed(myRunnable, TEMPS_ATTENTE);
        super.onCreate();
    }


    /**
     * Removing the pending runnable ends the loop. Requests already sent are not cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate has created the handler.
        if (sessionHandler != null) {
            sessionHandler.removeCallbacks(myRunnable);
        }
    }
}
