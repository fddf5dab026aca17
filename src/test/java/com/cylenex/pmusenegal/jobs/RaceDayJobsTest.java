/*
 * Drives the race-day screens that open from the game menu, under Robolectric. AppDriver starts
 * the app, follows each screen that gets started and runs the main looper for a given time, and
 * its backend cancels or closes sessions and PLR courses between steps. The helpers all act on
 * driver.current: click makes the opened screen current, and back puts an earlier, still-live
 * screen back as current so its views can be clicked again. Each test gets a fresh driver, and the
 * @After method stops it along with any backend the test restarted on the old port.
 */
package com.cylenex.pmusenegal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.app.AppDriver;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.mvp.activities.CagnottesActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuJeuActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuParisActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuSessionActivity;
import com.cylenex.pmusenegal.mvp.activities.ProgramPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.ProgrammeActivity;
import com.cylenex.pmusenegal.mvp.activities.ResultatsRapportsActivity;
import com.github.barteksc.pdfviewer.PDFView;

import de.codecrafters.tableview.TableView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import pmusenegal.backend.BackendServer;

/**
 * The race day screens of the game menu: session choice, programmes, jackpots, journal,
 * ALR and PLR results and payouts, against the stand-in, whose back office closes the races.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceDayJobsTest {
    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own driver and backend.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Only the programme test sets this, when it starts a second backend on the first one's port.
     * In every other test it stays null and stop() skips it.
     */
    private BackendServer restarted;

    @After
    public void stop() {
        driver.stop();
        if (restarted != null) {
            restarted.stop();
        }
    }

    /** Clicks a view of the current screen; returns the screen it opens, null if none. */
    private Activity click(int id) {
        // Later lookups go through driver.current, so callers rely on next() to make the opened
        // screen current.
        driver.current.findViewById(id).performClick();
        return driver.next(2000);
    }

    private Activity back(Activity screen) {
        // Nothing navigates here. Only the driver's idea of the current screen changes, so the
        // next clicks reach this earlier activity.
        driver.current = screen;
        return screen;
    }

    private String text(View root, int id) {
        // \h matches any horizontal whitespace, including no-break spaces, so a grouped amount
        // such as "2 500 000 FCFA" compares equal to a literal typed with plain spaces.
        return ((TextView) root.findViewById(id)).getText().toString().replaceAll("\\h", " ");
    }

    private View screen() {
        return driver.current.getWindow().getDecorView();
    }

    private Fragment tab(int i) {
        // The tests call getView() on the result, so this needs the fragment that the pager has
        // already laid out for page i.
        return ((FragmentStatePagerAdapter) pager().getAdapter()).getItem(i);
    }

    private ViewPager pager() {
        return driver.current.findViewById(R.id.viewPagerBody);
    }

    private String order(View root) {
        // Joins the five choice fields with ';', the same format handed to closeSession. A closed
        // race then compares as "9;3;14;1;6", and a race with no result gives ";;;;".
        return text(root, R.id.tv_choix1) + ";" + text(root, R.id.tv_choix2) + ";" + text(root, R.id.tv_choix3)
                + ";" + text(root, R.id.tv_choix4) + ";" + text(root, R.id.tv_choix5);
    }

    /** Picks a race date in the screen's date dialog. */
    private void pickDate(int daysAgo) {
        // The date field opens a dialog, which ShadowDialog then returns as the latest one.
        driver.current.findViewById(R.id.edt_date_game).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.now().minusDays(daysAgo);
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.findViewById(R.id.btn_valider).performClick();
        // Gives the reload that follows validation time to finish before the caller reads the
        // fields.
        driver.run(1000);
    }

    @Test
    public void betsOpenOnTheChosenSession() {
        driver.toGameMenu();
        assertEquals(MenuSessionActivity.class, click(R.id.btn_mes_paris).getClass());
        // The day carries two sessions, so the third session button stays hidden.
        assertEquals(View.GONE, driver.current.findViewById(R.id.img_alr3).getVisibility());
        assertEquals(MenuParisActivity.class, click(R.id.img_alr2).getClass());
        assertEquals("ALR 2", text(screen(), R.id.tv_alr));
        // The bet-type button hands its offer to the next screen as the serializable extra
        // "Offre".
        assertEquals("Quinté", ((OffreData) click(R.id.btn_qt).getIntent().getSerializableExtra("Offre")).getName());

        // the day keeps one session: the game menu goes straight to its bets
        driver.backend.cancelSession("5002");
        // Restarting the app reloads the day without session 5002. The login screen comes first,
        // then the loading screen with btn_jouer, which gets up to 20 seconds.
        driver.start();
        driver.next(2000).findViewById(R.id.btn_jouer).performClick();
        driver.next(20000);
        assertEquals(MenuParisActivity.class, click(R.id.btn_mes_paris).getClass());
        // With 5002 cancelled, the remaining session is ALR 1 and no session choice is shown.
        assertEquals("ALR 1", text(screen(), R.id.tv_alr));
    }

    @Test
    public void withoutALoadedSessionTheAlrButtonsRefuse() {
        driver.start();
        driver.next(2000);
        driver.login("771234567", "123456");
        driver.next(5000);
        // the day's load fails (server unreachable): the game menu opens with no session stored
        driver.backend.stop();
        driver.current.findViewById(R.id.btn_jouer).performClick();
        assertEquals(MenuJeuActivity.class, driver.next(20000).getClass());
        for (int button : new int[]{R.id.btn_mes_paris, R.id.btn_programme, R.id.btn_cagnotes}) {
            // The reset makes the latest toast belong to this click and not to the previous
            // button.
            ShadowToast.reset();
            // A null result means the click started no screen.
            assertNull(click(button));
            assertEquals("Aucune session de jeu ALR n'est disponible !", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void programmesOfEachSessionAndOfAPlrCourse() {
        Activity menu = driver.toGameMenu();
        assertEquals(ProgrammeActivity.class, click(R.id.btn_programme).getClass());
        driver.run(1000);
        // There is one tab per session of the day.
        assertEquals(2, pager().getAdapter().getCount());
        // LocalDate.toString gives the ISO form yyyy-MM-dd, so the title has to carry today's date
        // in that form.
        assertTrue(text(tab(0).getView(), R.id.tv_programme).startsWith("Programme ALR1 du " + LocalDate.now()));
        assertTrue(text(tab(1).getView(), R.id.tv_programme).startsWith("Programme ALR2 du " + LocalDate.now()));

        back(menu);
        // Goes back to the menu so the PLR programme list can be opened from it.
        Activity courses = click(R.id.btn_programme_plr);
        driver.run(1000);
        ListView list = courses.findViewById(R.id.lv_courses);
        list.getChildAt(0).performClick();
        assertEquals(ProgramPlrActivity.class, driver.next(2000).getClass());
        driver.run(1000);
        // The served programme is a one-page PDF. A hidden refresh button means the download went
        // through.
        assertEquals(1, ((PDFView) driver.current.findViewById(R.id.pdfview)).getPageCount());
        assertEquals(View.GONE, driver.current.findViewById(R.id.btn_refresh).getVisibility());

        // the download fails: refresh shows, and fetches the file once the server is back
        int port = driver.backend.port();
        driver.backend.stop();
        back(courses);
        // list still refers to the ListView of the courses screen, which back(courses) has made
        // current again.
        list.getChildAt(0).performClick();
        driver.next(2000);
        driver.run(1000);
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.btn_refresh).getVisibility());
        // Stored in the field so the @After method stops it too.
        restarted = BackendServer.start(port);
        click(R.id.btn_refresh);
        driver.run(1000);
        assertEquals(View.GONE, driver.current.findViewById(R.id.btn_refresh).getVisibility());
        assertEquals(1, ((PDFView) driver.current.findViewById(R.id.pdfview)).getPageCount());
    }

    @Test
    public void jackpotsOfEachSession() {
        driver.toGameMenu();
        assertEquals(CagnottesActivity.class, click(R.id.btn_cagnotes).getClass());
        driver.run(500);
        assertEquals(2, pager().getAdapter().getCount());
        // Tab 0 holds the first session and tab 1 the second. The amounts go through text(), so
        // the grouping spaces are plain.
        assertEquals("2 500 000 FCFA", text(tab(0).getView(), R.id.tv_cagnotte_quinte));
        assertEquals("750 000 FCFA", text(tab(0).getView(), R.id.tv_cagnotte_quarte));
        assertEquals("1 200 000 FCFA", text(tab(1).getView(), R.id.tv_cagnotte_quinte));
        assertEquals("400 000 FCFA", text(tab(1).getView(), R.id.tv_cagnotte_quarte));
    }

    @Test
    public void journalShowsTheNewsAndTheAnnouncement() {
        driver.toGameMenu();
        Activity journals = click(R.id.btn_journal);
        for (int button : new int[]{R.id.btn_actualites, R.id.btn_annonces}) {
            // Each pass leaves the PDF screen current, so the journal menu has to be put back
            // before the next button is clicked.
            back(journals);
            click(button);
            driver.run(1000);
            assertEquals(1, ((PDFView) driver.current.findViewById(R.id.pdfview)).getPageCount());
            assertEquals(View.GONE, driver.current.findViewById(R.id.btn_refresh).getVisibility());
        }
    }

    @Test
    public void alrResultsAndPayoutsByDateAndSession() {
        // Session 5001 is closed before the game menu loads, so today's results for the first
        // session already hold this order.
        driver.backend.closeSession("5001", "9;3;14;1;6");
        driver.toGameMenu();
        click(R.id.btn_resultats);
        driver.run(1000);
        // The root is read once. The radio buttons and the date reload the same activity's views,
        // so order(screen) stays valid.
        View screen = screen();
        RecyclerView payouts = driver.current.findViewById(R.id.recyclerView);
        assertEquals("9;3;14;1;6", order(screen));
        // The closed race yields six payout rows.
        assertEquals(6, payouts.getAdapter().getItemCount());
        assertTrue(driver.texts().containsAll(List.of("Quinté", "Odre :", "200000 FCFA")));

        click(R.id.radio_alr2);
        driver.run(1000);
        // The second session is not closed, so every choice field and the payout list are empty.
        assertEquals(";;;;", order(screen));
        assertEquals(0, payouts.getAdapter().getItemCount());

        click(R.id.radio_alr1);
        pickDate(1);
        // The backend already holds a result for the first session of the day before. Two days
        // back there is none.
        assertEquals("4;11;2;15;7", order(screen));
        pickDate(2);
        assertEquals(";;;;", order(screen));
        assertEquals(0, payouts.getAdapter().getItemCount());
    }

    @Test
    public void storedPayoutsOfTheDayOneTabPerSession() {
        driver.backend.closeSession("5001", "9;3;14;1;6");
        driver.toGameMenu();
        NotificationManager notifications = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls one second at a time, for up to 30 tries, until the notification with id 2017 is
        // posted. It stops as soon as the notification appears.
        for (int t = 0; t < 30 && shadowOf(notifications).getNotification(2017) == null; t++) {
            driver.run(1000);
        }
        // Opens the intent saved in the notification's content PendingIntent, which is what
        // tapping the notification would start.
        driver.open(shadowOf(shadowOf(notifications).getNotification(2017).contentIntent).getSavedIntent());
        assertEquals(ResultatsRapportsActivity.class, driver.current.getClass());
        driver.run(1000);
        // Only the closed session gets a tab, titled by its name.
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals("ALR1", pager().getAdapter().getPageTitle(0));
        View tab = tab(0).getView();
        assertEquals("9;3;14;1;6", order(tab));
        assertEquals(6, ((RecyclerView) tab.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(driver.texts().containsAll(List.of("Pari Simple", "PG :", "40000 FCFA", "Multi 4 :", "60000 FCFA")));
        // Leaving the screen: its saved state (the tabs' results) must be written to a parcel.
        Bundle saved = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(driver.current, saved);
        // Bundle.writeToParcel throws on a value it cannot marshal, so the test fails here if a
        // tab's results are not parcelable.
        saved.writeToParcel(Parcel.obtain(), 0);

        pickDate(2);
        // A date with no closed sessions leaves the pager with no tabs.
        assertEquals(0, pager().getAdapter().getCount());
    }

    @Test
    public void plrResultsAndPayoutsOfACourse() {
        driver.toGameMenu();
        click(R.id.btn_resultats_plr);
        driver.run(1000);
        // No PLR course is closed yet, so the results screen reports that it found nothing.
        assertEquals("Aucun résultat trouvé.", ShadowToast.getTextOfLatestToast());

        driver.backend.closeCoursePlr("7001", "5;12;3");
        ShadowToast.reset();
        click(R.id.btn_recherche_combinaisons);
        driver.run(1000);
        // After the reset, a null toast means the search found results.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The table's second child is the ListView of data rows, and only course 7001 has a
        // result.
        ListView rows = (ListView) ((TableView<?>) driver.current.findViewById(R.id.tableview_resultat_recherche)).getChildAt(1);
        assertEquals(1, rows.getChildCount());
        // Clicking the row opens the course detail with its arrival order and payouts.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        driver.run(500);
        assertTrue(driver.texts().containsAll(List.of("C1", "R1 / C1", "Résultats : R1 / C1", "5", "12", "3",
                "60000  FCFA", "35000  FCFA", "40000  FCFA")));

        ((Spinner) driver.current.findViewById(R.id.sp_choix_course)).setSelection(2);
        driver.run(1000);
        assertEquals("Aucun résultat trouvé.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getCount());
    }
}
