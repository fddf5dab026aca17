/*
 * Checks the notifications the background service posts as driver.backend changes. Each test
 * alters the backend, advances the app with driver.run, await or driver.next, then reads
 * notifications by id from Robolectric's NotificationManager shadow, along with the intent each
 * one opens. The helpers at the top turn a notification into its text and target intent.
 */
package com.cylenex.pmusenegal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.app.AppDriver;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.activities.LoginActivity;
import com.cylenex.pmusenegal.mvp.activities.ResultatsRapportsActivity;
import com.cylenex.pmusenegal.utils.Configuration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The background polling service (utils.service.Services) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    private static Notification shown(int id) {
        // The shadow gives null for an id not yet posted; await uses that as its loop test.
        return shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text into the string "null" instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static Intent opens(Notification n) {
        // This is the intent stored in the PendingIntent the notification opens.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Runs the app until notification id is shown, or 30 s of app time have passed. */
    private Notification await(int id) {
        // Runs in steps of 100 ms, at most 300 of them, and returns null if the id never appears.
        for (int t = 0; t < 30000 && shown(id) == null; t += 100) {
            driver.run(100);
        }
        return shown(id);
    }

    /**
     * Places a bet by tapping horses tv4, tv11, tv2, tv15 and tv7 and validating, confirms both
     * dialogs, then closes session 5001 with exactly that finishing order so the bet wins.
     */
    @Test
    public void sessionClosedWhileTheAppIsOpenGivesResultPayoutsThenWinnings() {
        driver.toGameMenu().findViewById(R.id.btn_mes_paris).performClick();
        driver.next(2000).findViewById(R.id.img_alr1).performClick();
        driver.next(2000).findViewById(R.id.btn_qt).performClick();
        driver.next(2000).findViewById(R.id.btn_qt_elargi).performClick();
        driver.next(2000);
        for (int id : new int[]{R.id.tv4, R.id.tv11, R.id.tv2, R.id.tv15, R.id.tv7, R.id.btn_valider}) {
            driver.current.findViewById(id).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_jeu).performClick();
        driver.run(1500);
        driver.backend.closeSession("5001", "4;11;2;15;7");

        // 4444 carries the result, 2017 the payouts and 1818 the winnings. The payouts
        // notification is checked absent at the moment the result appears, which pins their order.
        Notification result = await(4444);
        assertNull("the payouts come after the result", shown(2017));
        assertEquals("Résultat jeu disponible.", text(result));
        assertEquals(ResultatsRapportsActivity.class.getName(), opens(result).getComponent().getClassName());
        assertEquals("4;11;2;15;7", Configuration.getResultatALR1(AppDriver.app()));
        Notification payouts = await(2017);
        assertEquals("Rappport ALR 1 jeu disponible.", text(payouts));
        assertEquals("Gain ALR 1 : 200080 FCFA", text(await(1818)));
        // Opening the payouts intent shows the report. Its texts, joined with |, are searched for
        // the finishing order and a payouts row.
        driver.open(opens(payouts));
        driver.run(2000);
        String shown = String.join("|", driver.texts());
        assertTrue(shown, shown.contains("Arrivée|4|11|2|15|7"));
        assertTrue(shown, shown.contains("Tiercé|Odre :|100000 FCFA"));
    }

    @Test
    public void aNonRunnerDeclaredWhileBettingCannotBePicked() {
        driver.toGameMenu().findViewById(R.id.btn_mes_paris).performClick();
        driver.next(2000).findViewById(R.id.img_alr1).performClick();
        driver.next(2000);
        // The non-runner is declared after the game screen opened; run(6000) gives the service
        // time to pick it up before horse 4 is tapped.
        driver.backend.declareNonRunners("5001", "4");
        driver.run(6000);
        driver.current.findViewById(R.id.btn_qt).performClick();
        driver.next(2000).findViewById(R.id.btn_qt_elargi).performClick();
        driver.next(2000).findViewById(R.id.tv4).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.edt_confirmation_jeu);
        assertEquals("Le cheval numéro 4 est un non partant déclaré vous ne pouvez pas le jouer.", message.getText().toString());
    }

    @Test
    public void aNewAlr3SessionClearsThePayoutsOfTheLastOne() {
        // A first ALR3 session is added and closed so its payouts get stored. A second ALR3
        // session then raises 2828, and starting play from it must leave the stored ALR3 payouts
        // empty.
        String first = driver.backend.addSession("ALR3", 16);
        driver.toGameMenu();
        driver.backend.closeSession(first, "1;2;3;4;5");
        assertEquals("Rappport ALR 3 jeu disponible.", text(await(2017)));
        driver.backend.addSession("ALR3", 16);
        driver.open(opens(await(2828)));
        driver.current.findViewById(R.id.btn_jouer).performClick();
        driver.next(20000);
        assertEquals("", Configuration.getRapportALR3(AppDriver.app()));
    }

    @Test
    public void newSessionOnTheBackendIsNotified() {
        driver.toGameMenu();
        driver.backend.addSession("ALR2", 12);
        // run(6000) leaves time for the service to see the new session before the notification is
        // read.
        driver.run(6000);
        Notification session = shown(2828);
        assertEquals("Une nouvelle session de jeu est disponible.", text(session));
        assertEquals(ChargementActivity.class.getName(), opens(session).getComponent().getClassName());
    }

    @Test
    public void unknownTokenAtTheRefreshLogsOut() {
        driver.toGameMenu();
        // After the user's tokens are removed, the app must be back on login within 31000 ms with
        // the stored token id emptied.
        driver.backend.revokeTokens("771234567");
        assertEquals(LoginActivity.class, driver.next(31000).getClass());
        assertEquals("", Configuration.getToken(AppDriver.app()).getId_token());
    }
}
