package com.cylenex.pmusenegal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.app.AppDriver;
import com.cylenex.pmusenegal.models.Data.JeuPlrData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrSoirActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisPlrActivity;
import com.pedro.vlc.VlcVideoLibrary;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * PLR betting from the game menu's PLR tab: "Paris" → the day's courses → a course's bet screen
 * (trio, jumelé, pari simple), the course video, the evening variant of the screen, my PLR bets.
 * Race day (race-day.json): C1 = course 7001, 14 runners, jumelé ordre; C2 = 7 runners;
 * C3 = 10 runners, 8 declared non-runner. The user's balance is 10000 FCFA.
 */
@RunWith(RobolectricTestRunner.class)
public class PlrBetJobsTest {
    private final AppDriver driver = new AppDriver();
    private Activity menu, courses;

    @After
    public void stop() {
        driver.stop();
    }

    /** From the launcher: game menu, PLR "Paris", the course on that row of the list. */
    private void openCourse(int row) {
        // menu is kept so myBets() can open "Mes paris" from it later, whatever screen is current
        // by then.
        menu = driver.toGameMenu();
        click(R.id.btn_mes_paris_plr);
        courses = driver.next(2000);
        // Gives the course list time to load before a row is read from its adapter.
        driver.run(1000);
        otherCourse(row);
    }

    private void otherCourse(int row) {
        ListView list = courses.findViewById(R.id.lv_courses);
        // The row view comes straight from the adapter, so the click works before the ListView has
        // laid out any children.
        list.getAdapter().getView(row, null, list).performClick();
        driver.next(2000);
    }

    private void click(int id) {
        driver.current.findViewById(id).performClick();
    }

    private int id(String name) {
        return driver.current.getResources().getIdentifier(name, "id", driver.current.getPackageName());
    }

    /** Taps the runner cells (tvN shows runner N; the cell after the last runner is the X of a champ total). */
    private void runners(int... cells) {
        // The X cell is tv15 on C1 (14 runners) and tv11 on C3 (10 runners).
        for (int n : cells) click(id("tv" + n));
    }

    /** Touches the first combination slot (opens the keypad of a champ réduit) and types the keys (chevalN). */
    private void keys(int... keys) {
        // A touch-down, not a click, is what opens the keypad.
        driver.current.findViewById(R.id.tv_choix1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int n : keys) click(id("cheval" + n));
    }

    private List<String> menuTitles() {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) titles.add(popup.getMenu().getItem(i).getTitle().toString());
        return titles;
    }

    private void menuItem(int button, String title) {
        click(button);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item is found by its title. A title the menu doesn't offer gives index -1, so the
        // lookup fails rather than picking another item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(menuTitles().indexOf(title)));
    }

    /** Jumelé menu item, then the formula dialog: 0 simple/élargi, 1 champ total, 2 champ réduit. */
    private void jumele(String title, int formula) {
        menuItem(R.id.btn_jumele_plr, title);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(formula);
    }

    /** Valider, both confirmations; answers the text of the dialog that follows. */
    private String bet() {
        click(R.id.btn_valider);
        // The second confirmation dialog exists only after the first is confirmed, so this order
        // is required.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_jeu).performClick();
        // Lets the bet request finish so the latest dialog is the result, not a confirmation.
        driver.run(1500);
        return message();
    }

    private String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dismissed dialog, so the text is read only from one still
        // showing.
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.edt_confirmation_jeu)).getText().toString();
    }

    /** Game menu → "Mes paris" of the PLR tab: the combination codes of today's bets it lists. */
    private List<String> myBets() {
        menu.findViewById(R.id.btn_mes_combinaison_plr).performClick();
        assertEquals(MesParisPlrActivity.class, driver.next(2000).getClass());
        driver.run(1000);
        ListView list = driver.current.findViewById(R.id.lv_mes_paris);
        List<String> codes = new ArrayList<>();
        // The list is newest first: the tests expect codes in the reverse of the order the bets
        // were placed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) codes.add(((JeuPlrData) list.getAdapter().getItem(i)).getCombinationCode());
        return codes;
    }

    @Test
    public void trioInEachMode() {
        openCourse(0);
        // C1 has 14 runners, so all three trio modes are offered.
        menuItem(R.id.btn_trio_plr, "Simple Elargi");
        runners(1, 2, 3, 4);
        assertEquals("Votre jeu au trio simple élargi est enregistré avec succés !", bet());
        menuItem(R.id.btn_trio_plr, "Champ Total");
        // 15 is the X cell on C1, so the combination is 3, 5, X.
        runners(3, 5, 15);
        assertEquals("Votre jeu au trio champ est enregistré avec succés !", bet());
        menuItem(R.id.btn_trio_plr, "Champ Réduit");
        // 3 fills the base. The runners tapped next become the associates that "Mes paris" lists
        // under "Associés".
        keys(3, 15, 15);
        runners(5, 6, 7);
        assertEquals("Votre jeu au trio champ élargi est enregistré avec succés !", bet());
        assertEquals(List.of("PLR_TRIO_CHAMP_REDUIT", "PLR_TRIO_CHAMP_TOTAL", "PLR_TRIO_SIMPLE_ELARGI"), myBets());
        assertTrue(driver.texts().containsAll(List.of("Associés", "5", "6", "7")));
    }

    @Test
    public void jumeleInEachMode() {
        openCourse(0);
        click(R.id.btn_jumele_plr);
        // Because C1 is a jumelé ordre course, its menu has a fourth item. C2's menu lacks it (see
        // refusals).
        assertEquals(List.of("Placé", "Gagnant", "Gagnant Placé", "Jumelé Gagant Ordre"), menuTitles());
        jumele("Jumelé Gagant Ordre", 0);
        assertTrue(driver.texts().contains("Jumelé Gagnant Ordre"));
        runners(1, 2);
        assertEquals("Votre jeu au jumelé gagnant est enregistré avec succés !", bet());
        jumele("Placé", 1);
        runners(4, 15);
        assertEquals("Votre jeu au jumelé placé champ total est enregistré avec succés !", bet());
        jumele("Gagnant Placé", 2);
        keys(3, 15);
        runners(5, 6);
        assertEquals("Votre jeu au jumelé gagnant placé champ réduit est enregistré avec succés !", bet());
        assertEquals(List.of("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT", "PLR_JUMELE_PLACE_CHAMP_TOTAL", "PLR_JUMELE_GAGNANT"), myBets());
    }

    @Test
    public void pariSimpleWhileTheCourseVideoPlays() {
        openCourse(0);
        Activity screen = driver.current;
        // Read by field name, so renaming vlcVideoLibrary in JeuPlrActivity breaks this test.
        VlcVideoLibrary video = ReflectionHelpers.getField(driver.current, "vlcVideoLibrary");
        assertTrue(video.isPlaying());
        assertEquals("rtmp://streaming.example:1935/pmu/zoom", video.getUrl());
        menuItem(R.id.btn_pari_simple_plr, "Gagnant Placé");
        runners(3, 4);
        assertTrue(driver.texts().contains("Coût Total : 2000 FCFA"));
        assertEquals("Votre jeu au pari simple gagnant placé est enregistré avec succés !", bet());
        // screen was captured before the bet dialogs; pausing it must stop the stream.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        assertFalse("the video stops with the screen", video.isPlaying());
    }

    @Test
    public void eveningScreenTakesABetOnTheCourseItIsGiven() {
        openCourse(0);
        ListView list = courses.findViewById(R.id.lv_courses);
        SessionPlrData course = (SessionPlrData) list.getAdapter().getItem(0);
        // Row 0 is C1. The evening screen gets the course only through the "course" extra.
        driver.open(new Intent(AppDriver.app(), JeuPlrSoirActivity.class).putExtra("course", course));
        assertTrue(driver.texts().contains("Prix du Fleuve"));
        menuItem(R.id.btn_trio_plr, "Simple Elargi");
        runners(1, 2, 3);
        // The evening screen writes "succès", the day screen "succés"; each assertion matches its
        // own screen.
        assertEquals("Votre jeu au trio simple élargi est enregistré avec succès !", bet());
        assertEquals(List.of("PLR_TRIO_SIMPLE_ELARGI"), myBets());
    }

    @Test
    public void myBetsAndTheGainsOfAWonOne() {
        openCourse(0);
        menuItem(R.id.btn_pari_simple_plr, "Gagnant");
        runners(3);
        bet();
        // Runner 3 finishes first, so the pari simple gagnant on 3 wins and has gains to show.
        driver.backend.closeCoursePlr("7001", "3;5;7");
        assertEquals(List.of("PLR_PARI_SIMPLE_GAGNANT"), myBets());
        // A pari simple has no associates, so the heading must be absent.
        assertFalse(driver.texts().contains("Associés"));
        ListView list = driver.current.findViewById(R.id.lv_mes_paris);
        list.getAdapter().getView(0, null, list).performClick();
        driver.run(1000);
        Dialog gains = ShadowDialog.getLatestDialog();
        assertEquals("1 GAGNANT", ((TextView) gains.findViewById(R.id.tv_libelle_gain1)).getText().toString());
        assertEquals("40200 FCFA", ((TextView) gains.findViewById(R.id.tv_val_gain1)).getText().toString());
        ((Spinner) driver.current.findViewById(R.id.sp_choix_course)).setSelection(2);
        click(R.id.btn_recherche_combinaisons);
        driver.run(1000);
        assertEquals("Aucun pari trouvé.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void refusals() {
        // C2 has 7 runners: no trio, no gagnant placé simple, no jumelé ordre.
        openCourse(1);
        click(R.id.btn_trio_plr);
        assertEquals("Pas de Trio pour les courses de moins de 8 chevaux.", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_pari_simple_plr);
        assertEquals(List.of("Placé", "Gagnant"), menuTitles());
        click(R.id.btn_jumele_plr);
        assertEquals(List.of("Placé", "Gagnant", "Gagnant Placé"), menuTitles());

        otherCourse(2);
        // No offer has been chosen yet, so any runner tap is refused.
        runners(1);
        assertTrue(message().startsWith("Vous devez dabord choisir une offre"));
        menuItem(R.id.btn_trio_plr, "Simple Elargi");
        runners(8);
        assertEquals("Le cheval numéro 8 est un non partant déclaré vous ne pouvez pas le jouer.", message());
        // The second tap on 1 is refused; only one runner stays selected, hence the minimum-3
        // refusal on Valider.
        runners(1, 1);
        assertEquals("Le cheval numéro 1 est déjà choisi.", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_valider);
        assertEquals("Vous devez choisir 3 chevaux au minimum.", ShadowToast.getTextOfLatestToast());
        EditText games = driver.current.findViewById(R.id.nb_jeux);
        // 25 exceeds the trio simple élargi maximum of 20, so the field resets to 1.
        games.setText("25");
        assertEquals("Le nbre de jeux max autorisé pour trio simple élargi est : 20", ShadowToast.getTextOfLatestToast());
        assertEquals("1", games.getText().toString());

        menuItem(R.id.btn_trio_plr, "Champ Total");
        runners(3);
        click(R.id.btn_valider);
        assertEquals("Votre combinaison doit avoir au moins un X.", message());
        // tv11 is the X on C3. Base 3 with two X costs more than the 10000 FCFA balance.
        runners(11, 11);
        assertEquals("Votre solde (10000 FCFA) est insuffisant pour ce pari.", bet());

        menuItem(R.id.btn_trio_plr, "Champ Réduit");
        runners(5);
        assertEquals("Choisissez d'abord les chevaux de votre combinaison.", message());
        // 11 plays the X role here too. The base then holds 3, so tapping 3 as an associate is
        // refused.
        keys(3, 11, 11);
        runners(3);
        assertEquals("Le cheval 3 figure dans votre base, impossible de le choisir comme associé.", message());

        // Closing C3 refuses any later bet on it, and the app stays on the bet screen.
        driver.backend.closeCoursePlr("7003", "1;2;3");
        menuItem(R.id.btn_pari_simple_plr, "Gagnant");
        runners(1);
        assertEquals("Cette course est fermée aux paris.", bet());
        assertEquals(JeuPlrActivity.class, driver.current.getClass());
    }
}
