/*
 * Runs the wallet screens reached through the header popup menu, top-up, withdrawal, and balance
 * with account history, against the driver's backend. The helpers act on driver.current. menu
 * clicks the "Menu" button, picks an item by title and returns the next screen. choose waits for
 * the platform spinner to be filled. topUp and withdraw fill the form, validate, confirm in the
 * dialog and wait for the result. Results and validation errors are read from the latest dialog's
 * message view, and expected errors come from the app's own string resources.
 */
package com.cylenex.pmusenegal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.app.AppDriver;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.mvp.activities.RechargeActivity;
import com.cylenex.pmusenegal.mvp.activities.RetraitActivity;
import com.cylenex.pmusenegal.mvp.activities.SoldeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J19-J21: balance and account history, top-up with status polling, withdrawal; reached from the
 * header menu, against the backend stand-in (seeded user 771234567 / 123456, balance 10000).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * JUnit 4 builds a new instance per test, so the balance starts again at 10000 in each test.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void twoTopUpsOnOneScreenThenBalanceAndHistoryShowThem() {
        driver.toGameMenu();
        assertEquals(RechargeActivity.class, menu("Recharger mon compte").getClass());
        // This top-up platform shows an OTP field, so a code is given.
        topUp("Orange Money", "5000", "1234");
        // The second platform takes no OTP. Besides crediting the account, it starts an
        // ACTION_VIEW intent to a payment page.
        topUp("Wave", "2000", "");
        Intent pay = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The payment page lives under the backend's base URL at a "pay/OP" path.
        assertTrue(pay.getDataString().startsWith(driver.backend.baseUrl() + "pay/OP"));

        assertEquals(SoldeActivity.class, menu("Solde de compte").getClass());
        waitFor(() -> ((ListView) driver.current.findViewById(R.id.lv_historique_compte)).getAdapter() != null);
        List<String> texts = driver.texts();
        // texts.toString() is the failure message, so a miss prints every text on screen. The
        // second top-up moves the balance from 10000 + 5000 = 15000 to 15000 + 2000 = 17000.
        assertTrue(texts.toString(), texts.contains("Dépôt") && texts.contains("2000 FCFA") && texts.contains("Etat : Succés")
                && texts.contains("Solde avant : 15000 FCFA") && texts.contains("Solde après : 17000 FCFA"));
        // The balance itself shows only after the account password is entered and validated.
        type(R.id.edt_solde_mdp_pmu_senegal, "123456");
        click(R.id.btn_validate_solde);
        waitFor(() -> !text(driver.current.findViewById(R.id.tv_solde)).isEmpty());
        assertEquals("17000 FCFA", text(driver.current.findViewById(R.id.tv_solde)));
    }

    @Test
    public void withdrawalThenHistoryShowsIt() {
        driver.toGameMenu();
        assertEquals(RetraitActivity.class, menu("Retirer mes gains").getClass());
        withdraw("Free Money", "3000", "123456");
        // The result dialog stays open after withdraw, so its message is read here.
        assertEquals("Retrait de 3000 FCFA effectué vers le 776543210.", dialogText());
        // A successful withdrawal clears the amount field.
        assertEquals("", text(driver.current.findViewById(R.id.edt_montant_recharge)));

        assertEquals(SoldeActivity.class, menu("Solde de compte").getClass());
        // Waits for both the history list and the platform spinner to be filled, and then runs a
        // little longer, before the texts are read.
        waitFor(() -> ((ListView) driver.current.findViewById(R.id.lv_historique_compte)).getAdapter() != null
                && ((Spinner) driver.current.findViewById(R.id.pl_monaie)).getCount() > 0);
        driver.run(200);
        List<String> texts = driver.texts();
        // The withdrawal takes 10000 - 3000 = 7000, and the history row names the platform used.
        assertTrue(texts.toString(), texts.contains("Retrait") && texts.contains("3000 FCFA")
                && texts.contains("Solde avant : 10000 FCFA") && texts.contains("Solde après : 7000 FCFA")
                && texts.contains("Free Money"));
    }

    @Test
    public void topUpRefusals() {
        driver.toGameMenu();
        menu("Recharger mon compte");
        // "Plateformes" is the spinner's placeholder item, which the screen refuses as a platform.
        choose("Plateformes");
        // Each validation stops at the first missing field: platform, then phone, OTP, amount and
        // code, with each error shown in a dialog.
        click(R.id.btn_validate_recharge);
        assertEquals(string(R.string.erreur_plateforme_paiement), dialogText());
        choose("Orange Money");
        // Choosing this platform shows the OTP field, so the OTP check comes between phone and
        // amount.
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.edt_otp).getVisibility());
        click(R.id.btn_validate_recharge);
        assertEquals(string(R.string.erreur_telephone), dialogText());
        type(R.id.edt_phone, "776543210");
        click(R.id.btn_validate_recharge);
        assertEquals(string(R.string.erreur_otp), dialogText());
        type(R.id.edt_otp, "1234");
        click(R.id.btn_validate_recharge);
        assertEquals(string(R.string.erreur_montant_recharge), dialogText());
        type(R.id.edt_montant_recharge, "5000");
        click(R.id.btn_validate_recharge);
        assertEquals(string(R.string.erreur_code), dialogText());
        // A well-formed but wrong code passes local checks and is refused by the backend after
        // confirmation.
        type(R.id.edt_code_validation_recharge, "000000");
        click(R.id.btn_validate_recharge);
        confirm();
        EditText code = driver.current.findViewById(R.id.edt_code_validation_recharge);
        waitFor(() -> code.getError() != null);
        assertTrue(String.valueOf(code.getError()), String.valueOf(code.getError()).contains("mot de passe"));
        // After the refusal the confirmation dialog is closed and the validate button is visible
        // again, so the same screen can retry.
        assertFalse("the confirmation is closed", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.btn_validate_recharge).getVisibility());
        // A retry with the right code then succeeds on the same screen.
        topUp("Orange Money", "5000", "1234");
    }

    @Test
    public void withdrawalAndBalanceRefusals() {
        driver.toGameMenu();
        menu("Retirer mes gains");
        choose("Plateformes");
        click(R.id.btn_validate_retrait);
        assertEquals(string(R.string.erreur_plateforme_paiement), dialogText());
        // This platform has no OTP step, so the phone error comes next, then amount, then
        // password.
        choose("Wave");
        click(R.id.btn_validate_retrait);
        assertEquals(string(R.string.erreur_telephone), dialogText());
        type(R.id.edt_phone, "776543210");
        click(R.id.btn_validate_retrait);
        assertEquals(string(R.string.erreur_montant_recharge), dialogText());
        type(R.id.edt_montant_recharge, "3000");
        click(R.id.btn_validate_retrait);
        assertEquals(string(R.string.erreur_mdp_numbers), dialogText());
        // 50000 is more than the 10000 balance, so the backend refuses and reports the balance.
        withdraw("Wave", "50000", "123456");
        assertEquals("Solde insuffisant : votre solde est de 10000 FCFA.", dialogText());

        menu("Solde de compte");
        // An empty password fails the local check before any call is made.
        click(R.id.btn_validate_solde);
        assertEquals(string(R.string.erreur_mdp_numbers), dialogText());
        type(R.id.edt_solde_mdp_pmu_senegal, "000000");
        click(R.id.btn_validate_solde);
        EditText pwd = driver.current.findViewById(R.id.edt_solde_mdp_pmu_senegal);
        // The wrong password comes back from the backend as an error on the field.
        waitFor(() -> pwd.getError() != null);
        assertTrue(String.valueOf(pwd.getError()), String.valueOf(pwd.getError()).contains("mot de passe"));
        type(R.id.edt_solde_mdp_pmu_senegal, "123456");
        click(R.id.btn_validate_solde);
        waitFor(() -> !text(driver.current.findViewById(R.id.tv_solde)).isEmpty());
        // The refused withdrawal left the balance at 10000.
        assertEquals("10000 FCFA", text(driver.current.findViewById(R.id.tv_solde)));
    }

    /** Fills the top-up form, confirms, and waits for the polled order's message; closes it. */
    private void topUp(String platform, String amount, String otp) {
        choose(platform);
        type(R.id.edt_phone, "776543210");
        type(R.id.edt_otp, otp);
        type(R.id.edt_montant_recharge, amount);
        type(R.id.edt_code_validation_recharge, "123456");
        click(R.id.btn_validate_recharge);
        confirm();
        // The message view stays empty until the polled order settles, so this waits for the
        // result text.
        waitFor(() -> !dialogText().isEmpty());
        assertEquals("Votre compte a été rechargé de " + amount + " FCFA.", dialogText());
        // Closes the result dialog so the screen is ready for another top-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_jeu).performClick();
    }

    /**
     * Unlike topUp, this leaves the result dialog open for the caller to read, whether it reports
     * success or refusal.
     */
    private void withdraw(String platform, String amount, String password) {
        choose(platform);
        type(R.id.edt_phone, "776543210");
        type(R.id.edt_montant_recharge, amount);
        type(R.id.edt_mdp_pmu_senegal, password);
        click(R.id.btn_validate_retrait);
        confirm();
        waitFor(() -> !dialogText().isEmpty());
    }

    /** Opens the header menu of the current screen and picks the item; returns the screen it opens. */
    private Activity menu(String title) {
        // The header's "Menu" button is found by its text, and its popup is then the latest one
        // ShadowPopupMenu holds.
        byText(driver.current.getWindow().getDecorView(), "Menu").performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                // Calls the popup's listener directly with each item whose title matches exactly.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
        return driver.next(2000);
    }

    private static View byText(View view, String text) {
        // Returns the first Button in depth-first order whose text matches exactly, or null if
        // none does.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the platform in the spinner once the screen has loaded the list. */
    private void choose(String platform) {
        Spinner spinner = driver.current.findViewById(R.id.pl_monaie);
        // The platforms load asynchronously, so the spinner is empty until then.
        waitFor(() -> spinner.getCount() > 0);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are matched on PlateformePaiementData.getName(). If no name matches, the
            // selection is left unchanged.
            if (platform.equals(((PlateformePaiementData) spinner.getItemAtPosition(i)).getName())) {
                spinner.setSelection(i);
            }
        }
        // Lets the selection listener run, since it shows or hides fields such as the OTP.
        driver.run(100);
    }

    private void confirm() {
        // Clicks the confirm button of whichever dialog is latest, which is the confirmation
        // raised by validating.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_jeu).performClick();
    }

    /** Runs the app (its calls and its one-second timers run in real time) until the condition holds, a few seconds at most. */
    private void waitFor(BooleanSupplier condition) {
        // At most 400 steps of 50 ms, so 20 seconds of app time. On timeout it returns quietly and
        // the caller's next assertion reports the failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            driver.run(50);
        }
    }

    private void type(int id, String text) {
        ((EditText) driver.current.findViewById(id)).setText(text);
    }

    private void click(int id) {
        driver.current.findViewById(id).performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same message view carries validation errors, refusals and results, so every check
        // reads it.
        return text(dialog.findViewById(R.id.edt_confirmation_jeu));
    }

    private static String string(int id) {
        // Reads the app's own strings so the assertions follow any change to the messages.
        return AppDriver.app().getString(id);
    }
}
