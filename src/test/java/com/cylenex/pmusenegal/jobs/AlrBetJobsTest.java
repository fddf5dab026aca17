package com.cylenex.pmusenegal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.app.AppDriver;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteChampTotalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The ALR betting jobs from the game menu's "Paris": a bet on each screen family, my bets with the
 * gains of a won bet, modifying a bet, then the refusals each screen family checks. Session ALR1
 * has 16 runners; ALR2 18 with 6 a declared non-runner and 13 a non-runner.
 */
@RunWith(RobolectricTestRunner.class)
public class AlrBetJobsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * The game menu is opened once and reused, so a second toParis call in a test does not reload
     * it.
     */
    private Activity menu;
    /**
     * The bet menu of the last session chosen; offer() needs toParis() to have run first.
     */
    private Activity paris;

    @After
    public void stop() {
        driver.stop();
    }

    /** Game menu → "Paris" → the session chooser → the bet menu of that session. */
    private void toParis(int sessionImage) {
        if (menu == null) {
            menu = driver.toGameMenu();
        }
        menu.findViewById(R.id.btn_mes_paris).performClick();
        driver.next(2000);
        tap(sessionImage);
        paris = driver.next(2000);
    }

    /** Bet menu → offer → formula (→ item of the couplé / multi chooser) → the bet screen. */
    private void offer(int offerButton, int formulaButton, int chooserItem) {
        paris.findViewById(offerButton).performClick();
        driver.next(2000);
        tap(formulaButton);
        // -1 means the formula opens its bet screen directly. Otherwise it is the item index in
        // the couplé or multi chooser (for multi: 0 simple, 1 champ total, 2 champ réduit).
        if (chooserItem >= 0) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(chooserItem);
        }
        driver.next(2000);
    }

    private void tap(int... ids) {
        for (int id : ids) {
            driver.current.findViewById(id).performClick();
        }
    }

    /** Valider → the summary's "confirm" → the last "confirm"; returns the message shown after. */
    private String validate() {
        tap(R.id.btn_valider);
        // The summary dialog and the final confirmation come in this order; each step clicks the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_jeu).performClick();
        driver.run(1500);
        return message();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_confirmation_jeu)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private List<String> texts() {
        return driver.texts();
    }

    /** Game menu → "Mes paris"; returns the list's first row. */
    private View myBets() {
        menu.findViewById(R.id.btn_mes_combinaison).performClick();
        driver.next(2000);
        // The list is loaded from the backend, so the wait comes before reading.
        driver.run(1000);
        // Returns null when the list shows no row.
        return ((ListView) driver.current.findViewById(R.id.lv_mes_paris)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void chooseInPopup(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu items = popup.getMenu();
        for (int i = 0; i < items.size(); i++) {
            // Unlike the account tests' menu(), a missing title does nothing here, and the search
            // does not stop at the first match.
            if (items.getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(i));
            }
        }
    }

    /** The screen's menu → "Solde de compte" → the password → the balance shown. */
    private String balance() {
        withText(driver.current.getWindow().getDecorView(), "Menu").performClick();
        chooseInPopup("Solde de compte");
        driver.next(2000);
        ((EditText) driver.current.findViewById(R.id.edt_solde_mdp_pmu_senegal)).setText("123456");
        tap(R.id.btn_validate_solde);
        driver.run(1000);
        return ((TextView) driver.current.findViewById(R.id.tv_solde)).getText().toString();
    }

    @Test
    public void elargiBetsAreStoredAndDebited() {
        toParis(R.id.img_alr1);
        offer(R.id.btn_qt, R.id.btn_qt_elargi, -1);
        tap(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6);
        // Six horses give 6 five-horse combinations, so 1200 FCFA is 200 FCFA for each.
        assertTrue(texts().contains("Coût Total : 1200 FCFA"));
        assertEquals("Votre jeu au quinté élargi est enregistré avec succés !", validate());
        // After a bet is stored, the cost line goes back to empty.
        assertTrue("the screen is reset", texts().contains("Coût Total : "));

        offer(R.id.btn_pari_simple, R.id.btn_qt_elargi, -1);
        tap(R.id.tv9);
        assertTrue(texts().contains("Coût Total : 500 FCFA"));
        assertEquals("Votre jeu au pari simple gagnant est enregistré avec succés !", validate());

        View row = myBets();
        assertEquals("Simple Gagnant", text(row, R.id.tv_offre));
        assertEquals("9", text(row, R.id.tv_combinaison1));
        assertEquals("Coût Total : 500 FCFA", text(row, R.id.tv_val_cout_total));
        // 10000 FCFA minus the 1200 and 500 FCFA of the two bets leaves 8300.
        assertEquals("8300 FCFA", balance());
    }

    @Test
    public void champTotalBet() {
        toParis(R.id.img_alr1);
        offer(R.id.btn_couple, R.id.btn_qt_champ_total, 1);
        // On a 16-runner session the key numbered 17 enters the X; the key one past the last
        // runner is always the X.
        tap(R.id.tv3, R.id.tv17);
        assertTrue(texts().contains("Coût Total : 4500 FCFA"));
        assertEquals("Votre jeu au couplé placé champ total est enregistré avec succés !", validate());

        View row = myBets();
        assertEquals("Couplé Placé Champ Total", text(row, R.id.tv_offre));
        assertEquals("3", text(row, R.id.tv_combinaison1));
        assertEquals("X", text(row, R.id.tv_combinaison2));
        assertEquals("Coût Total : 4500 FCFA", text(row, R.id.tv_val_cout_total));
    }

    @Test
    public void champReduitBet() {
        toParis(R.id.img_alr1);
        offer(R.id.btn_tierce, R.id.btn_qt_champ_reduit, -1);
        tap(R.id.cheval3, R.id.cheval17, R.id.cheval5);
        assertEquals("Choisissez maintenant les chevaux associés à votre combinaison.", message());
        tap(R.id.tv7, R.id.tv8);
        assertTrue(texts().contains("Coût Total : 400 FCFA"));
        ((EditText) driver.current.findViewById(R.id.nb_jeux)).setText("2");
        tap(R.id.tv_cc);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_cc).performClick();
        assertTrue("2 associates, 2 games, cc pays the 6 orders", texts().contains("Coût Total : 4800 FCFA"));
        assertEquals("Votre jeu au tiercé champ réduit est enregistré avec succés !", validate());

        View row = myBets();
        assertEquals("Tiercé Champ Réduit", text(row, R.id.tv_offre));
        assertEquals("X", text(row, R.id.tv_combinaison2));
        assertEquals("7", text(row, R.id.tv_associes1));
        assertEquals("8", text(row, R.id.tv_associes2));
        assertEquals("CC OUI", text(row, R.id.tv_cc));
        assertEquals("Nbr jeu : 2", text(row, R.id.tv_nbre_jeu));
        assertEquals("Coût Total : 4800 FCFA", text(row, R.id.tv_val_cout_total));
    }

    @Test
    public void multiBets() {
        toParis(R.id.img_alr1);
        offer(R.id.btn_multi, R.id.btn_qt_simple, 0);
        assertTrue(texts().contains("Multi 4 en simple"));
        tap(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4);
        assertEquals("Votre jeu au multi simple est enregistré avec succés !", validate());

        offer(R.id.btn_multi, R.id.btn_qt_elargi, 1);
        assertTrue(texts().contains("Multi 5 en champ total"));
        tap(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv17);
        assertTrue(texts().contains("Coût Total : 3600 FCFA"));
        assertEquals("Votre jeu au multi champ total est enregistré avec succés !", validate());

        offer(R.id.btn_multi, R.id.btn_qt_simple, 2);
        tap(R.id.cheval1, R.id.cheval2, R.id.cheval17, R.id.cheval3, R.id.tv7, R.id.tv8);
        assertTrue(texts().contains("Coût Total : 600 FCFA"));
        assertEquals("Votre jeu au multi 4 champ réduit est enregistré avec succés !", validate());

        View row = myBets();
        assertEquals("Multi Champ Réduit", text(row, R.id.tv_offre));
        assertEquals("7", text(row, R.id.tv_associes1));
    }

    @Test
    public void myBetsListAndTheGainsOfAWonBet() {
        toParis(R.id.img_alr1);
        offer(R.id.btn_qt, R.id.btn_qt_elargi, -1);
        tap(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5);
        assertEquals("Votre jeu au quinté simple est enregistré avec succés !", validate());
        // The result 1;2;3;4;5 matches the quinté just played on ALR1 (session 5001), so the bet
        // is won.
        driver.backend.closeSession("5001", "1;2;3;4;5");

        View row = myBets();
        assertEquals("Quinté Simple", text(row, R.id.tv_offre));
        assertEquals("CC NON", text(row, R.id.tv_cc));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_won).getVisibility());
        assertFalse("no associates on a simple bet", texts().contains("Associés"));
        Spinner alr = driver.current.findViewById(R.id.sp_choix_alr);
        // Item 2 is ALR2, where nothing was played; item 1 brings back the ALR1 bets.
        alr.setSelection(2);
        driver.run(1000);
        assertEquals("Aucun pari trouvé.", toast());
        alr.setSelection(1);
        driver.run(1000);
        row = ((ListView) driver.current.findViewById(R.id.lv_mes_paris)).getChildAt(0);
        // Tapping a won bet opens the dialog that lists its gains.
        row.performClick();
        driver.run(1000);
        assertEquals("1 ORDRE", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_libelle_gain1)).getText().toString());
        assertEquals("200080 FCFA", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_val_gain1)).getText().toString());
    }

    private void modify(View row) {
        row.findViewById(R.id.img_menu).performClick();
        chooseInPopup("Modifier ma combinaison");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_jeu).performClick();
        assertEquals(ModifQuinteChampTotalActivity.class, driver.next(2000).getClass());
    }

    @Test
    public void modifyABet() {
        toParis(R.id.img_alr2);
        offer(R.id.btn_couple, R.id.btn_qt_champ_total, 1);
        // ALR2 has 18 runners, so the X key is 19.
        tap(R.id.tv3, R.id.tv19);
        validate();
        modify(myBets());
        // Validating an unchanged combination is refused with a toast.
        tap(R.id.btn_valider);
        assertEquals("Vous devez dabord modifier votre combinaisaon!", toast());
        tap(R.id.tv4);
        assertEquals("Votre combinaison a été modifiée.", validate());
        // A saved modification closes the modification screen.
        assertTrue(driver.current.isFinishing());

        View row = myBets();
        assertEquals("4", text(row, R.id.tv_combinaison1));
        assertEquals("X", text(row, R.id.tv_combinaison2));
        // Closing ALR2's session (5002) stops any further change; the stored combination keeps its
        // first horse 4.
        driver.backend.closeSession("5002", "4;2;3;1;5");
        modify(row);
        tap(R.id.tv5);
        assertEquals("La session de ce pari est fermée : il ne peut plus être modifié.", validate());
        assertEquals("4", text(myBets(), R.id.tv_combinaison1));
    }

    @Test
    public void aRaceOf24Runners() {
        driver.backend.addSession("ALR3", 24);
        toParis(R.id.img_alr3);
        offer(R.id.btn_qt, R.id.btn_qt_elargi, -1);
        // Keys 20 to 24 only exist because this session has 24 runners.
        tap(R.id.tv20, R.id.tv21, R.id.tv22, R.id.tv23, R.id.tv24);
        assertEquals("Votre jeu au quinté simple est enregistré avec succés !", validate());
        offer(R.id.btn_multi, R.id.btn_qt_simple, 0);
        tap(R.id.tv21, R.id.tv22, R.id.tv23, R.id.tv24);
        assertEquals("Votre jeu au multi simple est enregistré avec succés !", validate());
        // The fourth horse of the multi shows that runner 24 is stored.
        assertEquals("24", text(myBets(), R.id.tv_combinaison4));
    }

    @Test
    public void betMenuAndElargiRefusals() {
        // With 12 runners, quinté (15 minimum) and multi (14 minimum) are both refused on the bet
        // menu.
        driver.backend.addSession("ALR3", 12);
        toParis(R.id.img_alr3);
        tap(R.id.btn_qt);
        assertEquals("Pas de quinté pour les courses de moins de 15 chevaux.", toast());
        tap(R.id.btn_multi);
        assertEquals("Pas de multi pour les courses de moins de 14 chevaux.", toast());
        tap(R.id.btn_deux_sur_quatre);
        assertEquals("Disponible très prochainement.", toast());

        toParis(R.id.img_alr2);
        offer(R.id.btn_qt, R.id.btn_qt_elargi, -1);
        tap(R.id.tv6);
        assertEquals("Le cheval numéro 6 est un non partant déclaré vous ne pouvez pas le jouer.", message());
        tap(R.id.tv13);
        assertEquals("Le cheval numéro 13 est un non partant vous ne pouvez pas le jouer.", message());
        // The second tap on the same horse is refused.
        tap(R.id.tv1, R.id.tv1);
        assertEquals("Le cheval numéro 1 est déjà choisi.", toast());
        tap(R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv_cc);
        assertEquals("Vous devez dabord valider votre combinaison. Veuillez choisir au minimum 5 chevaux.", toast());
        tap(R.id.btn_valider);
        assertEquals("Vous devez choisir 5 chevaux au minimum.", toast());
        EditText games = driver.current.findViewById(R.id.nb_jeux);
        // More than 20 games is refused, and the field goes back to 1.
        games.setText("21");
        assertEquals("Le nbre de prises max autorisé pour quinté élargi est : 20", toast());
        assertEquals("1", games.getText().toString());
        // 1–4 plus these 11 make 15 horses, skipping non-runners 6 and 13; the 16th is refused.
        tap(R.id.tv5, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10, R.id.tv11, R.id.tv12, R.id.tv14, R.id.tv15, R.id.tv16, R.id.tv17);
        tap(R.id.tv18);
        assertEquals("Votre combinaison ne doit pas dépasser 15 chevaux.", toast());

        // Fifteen horses cost more than the 10000 FCFA balance.
        assertEquals("the stand-in refuses what the balance does not cover",
                "Votre solde (10000 FCFA) est insuffisant pour ce pari.", validate());
        driver.backend.closeSession("5002", "1;2;3;4;5");
        validate();
        assertTrue(driver.current.isFinishing());
        // Betting on a closed session finishes the bet screen and returns to loading.
        assertEquals("a closed session sends the app to reload", ChargementActivity.class, driver.next(1000).getClass());
    }

    @Test
    public void champTotalRefusals() {
        toParis(R.id.img_alr2);
        offer(R.id.btn_qt, R.id.btn_qt_champ_total, -1);
        tap(R.id.btn_valider);
        // Validating with nothing chosen is refused.
        assertEquals("Vous devez au moins choisir un  cheval, Vous ne pouvez avoir 5 variables.", message());
        tap(R.id.tv6);
        assertEquals("Le cheval numéro 6 est un non partant déclaré vous ne pouvez pas le jouer.", message());
        tap(R.id.tv1, R.id.tv1);
        assertEquals("Le cheval numéro 1 est déjà choisi.", toast());
        tap(R.id.btn_valider);
        assertEquals("Votre combinaison doit avoir au moins un X.", message());
        // After 1 and X, three cells are still empty.
        tap(R.id.tv19, R.id.btn_valider);
        assertEquals("Vous devez remplir les 5 cases de votre combinaison, avec des X ou des numéros de chevaux.", message());
        ((EditText) driver.current.findViewById(R.id.nb_jeux)).setText("21");
        assertEquals("Le nbre de prises max autorisé pour quinté champ total est : 20", toast());
    }

    @Test
    public void champReduitRefusals() {
        toParis(R.id.img_alr2);
        offer(R.id.btn_qrt, R.id.btn_qt_champ_reduit, -1);
        tap(R.id.tv_cc);
        assertEquals("Vous devez au moins choisir un  cheval, Vous ne pouvez avoir cinq variables.", message());
        // Associates can only be picked once a base exists.
        tap(R.id.tv1);
        assertEquals("Choisissez d'abord les chevaux de votre combinaison.", message());
        tap(R.id.cheval6);
        assertEquals("Le cheval numéro 6 est un non partant déclaré vous ne pouvez pas le jouer.", message());
        tap(R.id.cheval1, R.id.cheval1);
        assertEquals("Le cheval 1 est déjà choisi.", message());
        tap(R.id.btn_valider);
        assertEquals("Votre combinaison doit avoir au moins un X.", message());
        tap(R.id.cheval19, R.id.cheval2, R.id.cheval3);
        assertEquals("Choisissez maintenant les chevaux associés à votre combinaison.", message());
        tap(R.id.btn_valider);
        // Two X need at least two associates; none are chosen yet.
        assertEquals("Le nombre de variante doit être supérieur ou égal au nombre de X dans votre combinaison.", message());
        tap(R.id.tv2);
        // A horse in the base cannot also be an associate.
        assertEquals("Le cheval 2 figure dans votre base, impossible de le choisir comme associé.", message());
        ((EditText) driver.current.findViewById(R.id.nb_jeux)).setText("21");
        assertEquals("Le nbre de prises max autorisé pour quarté champ réduit est : 20", toast());
    }

    @Test
    public void multiRefusals() {
        toParis(R.id.img_alr2);
        offer(R.id.btn_multi, R.id.btn_qt_simple, 0);
        tap(R.id.tv13);
        assertEquals("Le cheval numéro 13 est un non partant vous ne pouvez pas le jouer.", message());
        tap(R.id.tv1, R.id.tv1);
        assertEquals("Le cheval numéro 1 est déjà choisi.", toast());
        // Only three horses are chosen, and the multi needs four.
        tap(R.id.tv2, R.id.tv3, R.id.btn_valider);
        assertEquals("Vous devez choisir 4 chevaux.", toast());
        ((EditText) driver.current.findViewById(R.id.nb_jeux)).setText("21");
        assertEquals("Le nbre de prises max autorisé pour multi élargi est : 20", toast());

        offer(R.id.btn_multi, R.id.btn_qt_elargi, 1);
        // The second X is refused; only one X is allowed.
        tap(R.id.tv1, R.id.tv19, R.id.tv19);
        assertEquals("Votre combinaison ne peut contenir qu'un seul X.", message());
        tap(R.id.btn_valider);
        // After 1 and X, the five cells are not all filled.
        assertEquals("Vous devez remplir les 5 cases de votre combinaison, avec des X ou des numéros de chevaux.", toast());

        offer(R.id.btn_multi, R.id.btn_qt_champ_total, 2);
        tap(R.id.tv1);
        // Associates are refused until a base exists.
        assertEquals("Choisissez d'abord les chevaux de votre combinaison.", message());
        tap(R.id.cheval19, R.id.cheval19);
        assertEquals("Votre combinaison ne peut contenir qu'un seul X.", message());
    }
}
