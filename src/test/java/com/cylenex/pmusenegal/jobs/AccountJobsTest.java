/*
 * Drives account flows end to end with Robolectric, acting through AppDriver the way a user would:
 * views are tapped by id or by their visible text, and each test then checks the screen the driver
 * reports next, toasts, dialogs, started intents and stored Configuration values. The private
 * helpers at the bottom are the shared steps. Most of them read and act on driver.current, so they
 * only work while the expected screen is current. The dialog helpers read
 * ShadowDialog.getLatestDialog(), so they must run right after the action that opens that dialog.
 * A click that sends a request is followed by driver.run or driver.next before its answer is
 * checked.
 */
package com.cylenex.pmusenegal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.app.AppDriver;
import com.cylenex.pmusenegal.mvp.activities.ChangeMdpActivity;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.activities.ConditionUtilisationActivity;
import com.cylenex.pmusenegal.mvp.activities.LoginActivity;
import com.cylenex.pmusenegal.mvp.activities.ProfileActivity;
import com.cylenex.pmusenegal.mvp.activities.RechargeActivity;
import com.cylenex.pmusenegal.mvp.activities.RegisterActivity;
import com.cylenex.pmusenegal.mvp.activities.RestrictionActivity;
import com.cylenex.pmusenegal.mvp.activities.RetraitActivity;
import com.cylenex.pmusenegal.mvp.activities.SoldeActivity;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.service.Services;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The account jobs through the app's own screens against the backend stand-in: register, recover
 * and change password, profile, access code, header menu and share, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own AppDriver,
     * and stop() ends it after the test.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    /**
     * Walks the whole sign-up path. The next button stays hidden until cb_accepte is checked.
     * After the form is saved and the phone confirmed, the app must come back to the login screen
     * with the new phone already filled in. Logging in with the new credentials must then reach
     * ChargementActivity.
     */
    @Test
    public void registerFromTheLoginScreenThenLogIn() {
        driver.start();
        // The screen reached here is not asserted, but the tv_creer_compte click below needs it to
        // be the login screen.
        driver.next(2000);
        driver.current.findViewById(R.id.tv_creer_compte).performClick();
        assertEquals(ConditionUtilisationActivity.class, driver.next(1000).getClass());
        View suivant = driver.current.findViewById(R.id.btn_suivant);
        assertFalse(suivant.isShown());
        driver.current.findViewById(R.id.cb_accepte).performClick();
        assertTrue(suivant.isShown());
        suivant.performClick();
        assertEquals(RegisterActivity.class, driver.next(1000).getClass());
        fillForm("770000001", "secret1");
        driver.current.findViewById(R.id.btn_enregistrer).performClick();
        // confirmPhone already waits 1500 ms for the registration answer; the following next(3000)
        // covers the move back to login.
        confirmPhone("770000001");
        assertEquals(LoginActivity.class, driver.next(3000).getClass());
        assertEquals("770000001", text(R.id.edt_login_telephone));
        driver.login("770000001", "secret1");
        assertEquals(ChargementActivity.class, driver.next(5000).getClass());
    }

    /**
     * Each assertRefused presses save on a form that is valid up to one field. The sequence
     * therefore also pins the order in which the form checks its fields: reordering the checks
     * changes which message the earlier asserts see.
     */
    @Test
    public void registerFormRefusals() {
        driver.open(new Intent(AppDriver.app(), RegisterActivity.class));
        assertRefused(R.string.erreur_nom);
        type(R.id.edt_register_nom, "Diop");
        assertRefused(R.string.erreur_prenom);
        type(R.id.edt_register_prenom, "Moussa");
        assertRefused(R.string.erreur_date_naissance);
        // The spinners are set by position through birthDate; the date-picker steps that follow
        // are what the later checks depend on.
        birthDate(31, 12, LocalDate.now().getYear() - 18);
        assertRefused(R.string.erreur_date_naissance_majeur);
        // A date ten years back is refused by a toast as soon as it is picked, without pressing
        // save.
        pickDate(LocalDate.now().minusYears(10));
        assertEquals(driver.current.getString(R.string.app_name) + " est interdit au moins de 18 ans.", ShadowToast.getTextOfLatestToast());
        // An adult date clears the birth date checks, so the next refusal moves on to the identity
        // number field.
        pickDate(LocalDate.of(1985, 6, 15));
        assertRefused(R.string.erreur_cin);
        type(R.id.edt_register_piece, "1751198500042");
        assertRefused(R.string.erreur_email);
        type(R.id.edt_register_email, "moussa.diop");
        assertRefused(R.string.erreur_email_invalide);
        type(R.id.edt_register_email, "moussa.diop@example.com");
        assertRefused(R.string.erreur_telephone);
        type(R.id.edt_register_telephone, "771234567");
        assertRefused(R.string.erreur_mdp);
        type(R.id.edt_register_mdp, "12345");
        assertRefused(R.string.erreur_mdp_invalide);
        type(R.id.edt_register_mdp, "secret1");
        assertRefused(R.string.erreur_confirm_mdp);
        type(R.id.edt_register_confirm_mdp, "secret2");
        assertRefused(R.string.erreur_confirm_mdp_invalide);
        type(R.id.edt_register_confirm_mdp, "secret1");
        // With every field valid, save opens the phone confirmation dialog. Confirming with the
        // field empty, or with a different number, only shows a toast and keeps the dialog open,
        // so the same dialog object is reused below.
        driver.current.findViewById(R.id.btn_enregistrer).performClick();
        Dialog confirmation = ShadowDialog.getLatestDialog();
        confirmation.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("Merci de confirmer votre numéro Orange Money", ShadowToast.getTextOfLatestToast());
        ((EditText) confirmation.findViewById(R.id.edt_register_confirmation_telephone)).setText("770000009");
        confirmation.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("Les numéros Orange Money doivent être identiques.", ShadowToast.getTextOfLatestToast());
        // Matching numbers send the request. This phone is the one loggedIn uses, so the account
        // already exists and the refusal comes back in a message dialog.
        confirmPhone("771234567");
        assertEquals("Ce numéro de téléphone est déjà utilisé par un autre compte.", dialogMessage());
        // After the refusal no screen change follows; the app stays on the register form.
        assertNull(driver.next(500));
    }

    @Test
    public void recoverPasswordByEmail() {
        driver.start();
        driver.next(2000);
        // A malformed address is refused on the field itself with setError, checked before any app
        // time runs, so no request is involved.
        EditText email = recoveryEmail("awa.ndiaye");
        assertNotNull(email.getError());
        recoveryEmail("personne@example.com");
        // run(1500) lets the answer arrive before the message dialog is read; each recoveryEmail
        // call opens a fresh dialog from the login screen.
        driver.run(1500);
        assertEquals("Aucun compte n'est lié à cette adresse e-mail.", dialogMessage());
        recoveryEmail("awa.ndiaye@example.com");
        driver.run(1500);
        assertEquals("Un nouveau mot de passe a été envoyé à awa.ndiaye@example.com.", dialogMessage());
        // The reset replaced the seeded user's password, so the earlier password now fails with
        // error_mdp and the login screen stays.
        driver.login("771234567", "123456");
        driver.run(1500);
        assertEquals(driver.current.getString(R.string.error_mdp), dialogMessage());
        assertNull(driver.next(200));
    }

    @Test
    public void changePasswordFromTheHeaderMenu() {
        loggedIn();
        menu("Changer mot de passe");
        assertEquals(ChangeMdpActivity.class, driver.next(1000).getClass());
        // The first three attempts fail on the screen's own checks and show toasts: an empty
        // current password, a four-character new one, and a confirmation that differs. No run
        // follows them because no request goes out.
        changePassword("", "654321", "654321");
        assertEquals(driver.current.getString(R.string.erreur_ancien_mdp_invalide), ShadowToast.getTextOfLatestToast());
        changePassword("123456", "6543", "6543");
        assertEquals(driver.current.getString(R.string.erreur_mdp_invalide), ShadowToast.getTextOfLatestToast());
        changePassword("123456", "654321", "654322");
        assertEquals(driver.current.getString(R.string.erreur_confirm_mdp_invalide), ShadowToast.getTextOfLatestToast());
        // A wrong current password passes the local checks and is refused by the backend, whose
        // message reaches a toast only after run(1500).
        changePassword("000000", "654321", "654321");
        driver.run(1500);
        assertEquals("Le mot de passe actuel est incorrect.", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "654321", "654321");
        driver.run(1500);
        assertEquals("Changement mot de passe effectué avec succés.", ShadowToast.getTextOfLatestToast());
        // Logging in again with the new password shows the change was stored on the backend side.
        driver.open(new Intent(AppDriver.app(), LoginActivity.class));
        driver.login("771234567", "654321");
        assertEquals(ChargementActivity.class, driver.next(5000).getClass());
    }

    @Test
    public void profileAsksThePasswordThenShowsTheAccount() {
        loggedIn();
        menu("Profile");
        assertEquals(ProfileActivity.class, driver.next(1000).getClass());
        // ProfileActivity opens with a password dialog. The same dialog and EditText are reused
        // for each try.
        Dialog access = ShadowDialog.getLatestDialog();
        EditText password = access.findViewById(R.id.edt_profil_mdp);
        access.findViewById(R.id.btn_dialog_confirm).performClick();
        // An empty password is refused on the field without any request.
        assertNotNull(password.getError());
        password.setText("000000");
        access.findViewById(R.id.btn_dialog_confirm).performClick();
        driver.run(1500);
        assertEquals(driver.current.getString(R.string.error_mdp), dialogMessage());
        password.setText("123456");
        access.findViewById(R.id.btn_dialog_confirm).performClick();
        // The right password closes the dialog and fills the form with the seeded user's record.
        // The profile uses the register form's ids, so text() reads them as on sign-up.
        driver.run(3000);
        assertFalse(access.isShowing());
        assertEquals("Ndiaye", text(R.id.edt_register_nom));
        assertEquals("Awa", text(R.id.edt_register_prenom));
        assertEquals("awa.ndiaye@example.com", text(R.id.edt_register_email));
        assertEquals("Carte d'identité", text(R.id.edt_register_type_piece));
        assertEquals("1751199000123", text(R.id.edt_register_piece));
        assertEquals("771234567", text(R.id.edt_register_telephone));
        assertEquals("1990-04-12", text(R.id.edt_register_date_naissance));
        // Picking the shown date keeps the date valid, so the save below trips only on the
        // password mismatch.
        pickDate(LocalDate.of(1990, 4, 12));
        type(R.id.edt_register_mdp, "abcdef");
        type(R.id.edt_register_confirm_mdp, "abcdeg");
        assertRefused(R.string.erreur_confirm_mdp_invalide);
    }

    @Test
    public void restrictedUserGivesTheAccessCodeAtTheStart() {
        loggedIn();
        // The restriction is switched on after login, so it is the next start that has to ask for
        // the code.
        driver.backend.setRestricted("771234567", true, "4242");
        driver.start();
        assertEquals(RestrictionActivity.class, driver.next(2000).getClass());
        // An empty code is refused locally with a toast.
        driver.current.findViewById(R.id.btn_validate).performClick();
        assertEquals(driver.current.getString(R.string.erreur_code_acces), ShadowToast.getTextOfLatestToast());
        type(R.id.edt_code_acces, "1111");
        driver.current.findViewById(R.id.btn_validate).performClick();
        // A wrong code keeps the screen (no new activity within 1500 ms) and shows the backend's
        // refusal as a toast.
        assertNull(driver.next(1500));
        assertEquals("Code d'accès incorrect.", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_code_acces, "4242");
        driver.current.findViewById(R.id.btn_validate).performClick();
        assertEquals(ChargementActivity.class, driver.next(2000).getClass());
        // The accepted code switched the restriction off on the backend, so another start goes
        // straight to loading.
        driver.start();
        assertEquals("the restriction is lifted", ChargementActivity.class, driver.next(2000).getClass());
    }

    @Test
    public void headerMenuShareAndLogout() {
        loggedIn();
        click("Partager");
        // Robolectric queues started intents, and getNextStartedActivity pops the oldest unread
        // one: here, the chooser that wraps the share intent.
        Intent chooser = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(driver.current.getString(R.string.action_partage), share.getStringExtra(Intent.EXTRA_TEXT));

        click("Menu");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Titles are collected in menu order, so the list comparison also checks their order.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            titles.add(popup.getMenu().getItem(i).getTitle().toString());
        }
        assertEquals(List.of("Profile", "Solde de compte", "Recharger mon compte", "Retirer mes gains",
                "Changer mot de passe", "Déconnexion"), titles);
        // The targets match the first five titles. The logout item is left out because it opens a
        // dialog rather than a screen.
        Class<?>[] targets = {ProfileActivity.class, SoldeActivity.class, RechargeActivity.class,
                RetraitActivity.class, ChangeMdpActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // Each choice is checked through the intent it starts. driver.next is not called, so
            // driver.current stays the screen whose menu is being opened.
            menu(titles.get(i));
            assertEquals(targets[i].getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
        }

        menu("Déconnexion");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(driver.current.getString(R.string.promt_confirmation_quitter),
                ((TextView) confirm.findViewById(R.id.edt_confirmation_cc)).getText().toString());
        // Cancelling closes the dialog and leaves the app on the same screen.
        confirm.findViewById(R.id.btn_dialog_annuler_cc).performClick();
        assertNull(driver.next(200));
        menu("Déconnexion");
        // Confirming logs out: back to login, the Services service stopped, and the stored token
        // id and phone emptied.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_cc).performClick();
        assertEquals(LoginActivity.class, driver.next(1000).getClass());
        assertEquals(Services.class.getName(), shadowOf(AppDriver.app()).getNextStoppedService().getComponent().getClassName());
        assertEquals("", Configuration.getToken(AppDriver.app()).getId_token());
        assertEquals("", Configuration.getAcces(AppDriver.app()).getTelephone());
        // With the token emptied, a fresh start lands on login instead of loading.
        driver.start();
        assertEquals(LoginActivity.class, driver.next(2000).getClass());
    }

    // ---- steps a person takes on the screens

    /** From the start: logs in as the race day's user; lands on the loading screen. */
    private void loggedIn() {
        // Uses the seeded account that the other tests rely on. next(5000) leaves the driver on
        // ChargementActivity, whose header menu the callers open.
        driver.start();
        driver.next(2000);
        driver.login("771234567", "123456");
        assertEquals(ChargementActivity.class, driver.next(5000).getClass());
    }

    /** Opens the header menu of the current screen and chooses the item with that title. */
    private void menu(String title) {
        // The header button is found by its visible text, and the popup it shows is read back from
        // ShadowPopupMenu.
        click("Menu");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
                // Calls the listener the screen set on the popup with the matching item, as a tap
                // would. The first item with that title wins.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Searches the whole window from the decor view, so the label must equal a TextView's full
     * text (Button is a TextView subclass). A missing label fails with the label in the message.
     */
    private void click(String label) {
        View view = find(driver.current.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, view);
        view.performClick();
    }

    /**
     * Depth-first search: a view is tested before its children, and children are tested in order.
     * The first match is returned, or null if none matches. contentEquals compares characters with
     * the CharSequence, so styled text still matches.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * setText notifies any TextWatcher on the field, so listeners react as they would to typing.
     */
    private void type(int id, String value) {
        ((EditText) driver.current.findViewById(id)).setText(value);
    }

    /**
     * An id missing from the current screen gives a NullPointerException.
     */
    private String text(int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    /** The message of the last message dialog (Configuration.afficheMesssageDialog). */
    private static String dialogMessage() {
        // Reads only the most recent dialog. If that dialog has no edt_confirmation_jeu,
        // findViewById gives null and this throws, so call it right after the message dialog
        // opens.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_confirmation_jeu)).getText().toString();
    }

    /**
     * Presses btn_enregistrer, which the register and profile screens share, and compares with the
     * localized resource text rather than a literal.
     */
    private void assertRefused(int message) {
        driver.current.findViewById(R.id.btn_enregistrer).performClick();
        assertEquals(driver.current.getString(message), dialogMessage());
    }

    /**
     * Spinner positions are set directly: the day and month numbers are used as positions, and the
     * year as year - 1899. For 1985 that is position 86.
     */
    private void birthDate(int day, int month, int year) {
        ((Spinner) driver.current.findViewById(R.id.sp_jour)).setSelection(day);
        ((Spinner) driver.current.findViewById(R.id.sp_mois)).setSelection(month);
        ((Spinner) driver.current.findViewById(R.id.sp_annee)).setSelection(year - 1899);
    }

    /** Chooses the date in the date picker the birth date field opens. */
    private void pickDate(LocalDate date) {
        driver.current.findViewById(R.id.ll_date_naissance).performClick();
        // DatePicker months run from 0 to 11, hence getMonthValue() - 1: 1985-06-15 becomes
        // updateDate(1985, 5, 15).
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.findViewById(R.id.btn_valider).performClick();
    }

    /**
     * Fills every field the form checks with values that registerFormRefusals shows are accepted;
     * only the phone and password vary.
     */
    private void fillForm(String phone, String password) {
        type(R.id.edt_register_nom, "Diop");
        type(R.id.edt_register_prenom, "Moussa");
        pickDate(LocalDate.of(1985, 6, 15));
        type(R.id.edt_register_piece, "1751198500042");
        type(R.id.edt_register_email, "moussa.diop@example.com");
        type(R.id.edt_register_telephone, phone);
        type(R.id.edt_register_mdp, password);
        type(R.id.edt_register_confirm_mdp, password);
    }

    /** Types the phone again in the confirmation dialog, confirms and waits for the answer. */
    private void confirmPhone(String phone) {
        // Must follow the press that opens the confirmation dialog, because it takes the latest
        // dialog.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        ((EditText) confirmation.findViewById(R.id.edt_register_confirmation_telephone)).setText(phone);
        confirmation.findViewById(R.id.btn_dialog_confirm).performClick();
        driver.run(1500);
    }

    /**
     * Does not wait for anything; callers call driver.run themselves when the check goes to the
     * backend.
     */
    private void changePassword(String current, String next, String confirmation) {
        type(R.id.edt_ancien_mdp, current);
        type(R.id.edt_nouveau_mdp, next);
        type(R.id.edt_confirm_mdp, confirmation);
        driver.current.findViewById(R.id.btn_validate_change_mdp).performClick();
    }

    /** Opens "mot de passe oublié" on the login screen and sends that email. */
    private EditText recoveryEmail(String address) {
        // Returns the email field so the caller can read any error set on it. The dialog is taken
        // as the latest one after the tv_mdp_oublie click.
        driver.current.findViewById(R.id.tv_mdp_oublie).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.edt_recup_email);
        email.setText(address);
        dialog.findViewById(R.id.btn_recup_valider).performClick();
        return email;
    }
}
