/*
 * Shows the player's account screen. On creation it asks the presenter for the account history,
 * and a repeating timer task asks for the player's payment platforms until a list arrives to fill
 * the spinner. Pressing the validate button checks that a password was typed and asks the
 * presenter for the balance. soldeSuccess then shows the amount, a password error on the field, or
 * a message panel. The flags telechargement and etat are shared by the timer task, the callbacks
 * and the lifecycle methods: one keeps platform requests to one at a time, the other lets onStart
 * reschedule the timer only after onStop.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.HistoriqueCompteData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementJoueurData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.ResponseRechargementData;
import com.cylenex.pmusenegal.mvp.adapter.HistoriqueCompteAdapter;
import com.cylenex.pmusenegal.mvp.adapter.PlateformePaiementJoueurAdapter;
import com.cylenex.pmusenegal.mvp.presenter.ComptePmuSenegalPresenter;
import com.cylenex.pmusenegal.mvp.view.ComptePmuSenegalView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SoldeActivity extends BaseApp implements ComptePmuSenegalView {
    /**
     * Written by SoldeActivity_MembersInjector, which is why it is public; onCreate calls
     * getDeps().inject(this) before any presenter receives it.
     */
    @Inject public Service services;

    private LinearLayout accountLinearLayout;
    private LinearLayout messageLinearLayout;
    private EditText pwdPmuSenegalEditText;
    private ProgressBar registerProgressBar;
    private TextView messsageTextView;
    private TextView sodleTextView;
    private ComptePmuSenegalPresenter pre;

    private ListView historiqueCompteListView;

    private Spinner plateformePaiementSpinner;

    /**
     * Selected payment platform: set to the first item of a loaded list, and replaced by the
     * spinner's current item when the balance is requested.
     */
    private PlateformePaiementJoueurData ppd;

    private PlateformePaiementJoueurAdapter plateformePaiementAdapter;

    /**
     * Polls for payment platforms; cancelled in onStop and as soon as a non-empty list has loaded.
     */
    private Timer timer;

    private TimerTask tache;

    /**
     * True while a getPlateformes request is pending or after a non-empty list has loaded; the
     * timer task sends a request only while it is false, and onFailurePlateformes clears it so the
     * next tick retries.
     */
    private boolean telechargement = false;

    /**
     * True when the timer needs scheduling at the next onStart: it starts true for the first
     * start, is cleared once scheduled and is set again by onStop.
     */
    private boolean etat = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solde);
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window's bounds go to the windows behind
        // it.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        getDeps().inject(this);
        accountLinearLayout = (LinearLayout) findViewById(R.id.ll_account);
        messageLinearLayout = (LinearLayout) findViewById(R.id.ll_message);

        pwdPmuSenegalEditText = (EditText) findViewById(R.id.edt_solde_mdp_pmu_senegal);
        sodleTextView = (TextView) findViewById(R.id.tv_solde);
        messsageTextView = (TextView) findViewById(R.id.tv_message);
        historiqueCompteListView = (ListView) findViewById(R.id.lv_historique_compte);

        // Account history is requested once per creation, not on each start, with the token sent
        // as a Bearer value together with the stored phone number.
        new ComptePmuSenegalPresenter(this, services, this)
                .historiqueCompte("Bearer " + Configuration.getToken(this).getId_token(), Configuration.getAcces(this).getTelephone());
        // Liste des monaies disponibles
        plateformePaiementSpinner = (Spinner) findViewById(R.id.pl_monaie);


        // A cancelled Timer cannot be rescheduled, so each onStart replaces it with a new one and
        // polling restarts after onStop.
        timer = new Timer();
        // The task runs on the timer's thread, so it posts its work to the UI thread; the
        // telechargement check, the flag set and the presenter call all happen there.
        this.tache = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(!telechargement) {
                                telechargement = true;
                                pre = new ComptePmuSenegalPresenter(SoldeActivity.this, services, SoldeActivity.this);
                                pre.getPlateformes("Bearer " + Configuration.getToken(SoldeActivity.this).getId_token(), Configuration.getAcces(SoldeActivity.this).getTelephone());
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
        if(etat) {
            // Scheduling the same TimerTask twice throws, so each start schedules a new task that
            // runs tache.
            timer = Configuration.relancerTimer(timer, tache);
            etat = false;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
        etat = true;
    }

    @Override
    public void statusRechargeSuccess(ResponseData data) {

    }

    @Override
    public void rechargeSuccess(ResponseRechargementData data) {

    }

    @Override
    public void initRetraitSuccess(ResponseData data) {

    }

    @Override
    public void soldeSuccess(ResponseData data) {

        // The status is compared as the string "true"; any other value, including "false", goes to
        // the error branches.
        if (data.getStatus().equals("true"))
        {
            accountLinearLayout.setVisibility(View.VISIBLE);
            messageLinearLayout.setVisibility(View.GONE);

            // Example: a message of "15000" is shown as "15000", a space, then the
            // R.string.promt_devise text.
            sodleTextView.setText(data.getMessage() + " " + getString(R.string.promt_devise));
        }else {

            // Mot de passe incorrect
            if (data.getMessage().indexOf("mot de passe") > 0)
            {
                // Reached when "mot de passe" occurs after the first character of the message,
                // e.g. "Erreur de mot de passe" (index 10). The field is cleared and focused and
                // the message is shown as its error, while both panels hidden by getSolde stay
                // hidden.
                pwdPmuSenegalEditText.setText("");
                pwdPmuSenegalEditText.requestFocus();
                pwdPmuSenegalEditText.setError(Html.fromHtml("<font color='#fe9e04'; background-color='#fe9e04'>"
                        + data.getMessage() + "</font>"));
            }else {

                // Autres erreurs
                accountLinearLayout.setVisibility(View.GONE);
                // Any other error keeps the balance panel hidden and shows the message panel
                // instead.
                messageLinearLayout.setVisibility(View.VISIBLE);

                messsageTextView.setText(data.getMessage());
            }
        }
    }

    @Override
    public void onFailureSolde(String message) {
        // Balance request failures are shown in a dialog titled with R.string.erreur_solde.
        Configuration.afficheMesssageDialog(SoldeActivity.this, getString(R.string.erreur_solde), message);

    }

    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onFailureStatusRecharge(String appelId) {

    }

    @Override
    public void onFailureRecharge(String message) {

    }

    @Override
    public void onFailureInitRetrait(String message) {

    }

    @Override
    public void validationMdpRetraitSuccess(ResponseData data) {

    }

    @Override
    public void onFailureValidationCodeRetrait(String message) {

    }

    @Override
    public void verifCompteRetraitSuccess(ResponseData data) {

    }

    @Override
    public void validationRetraitSuccess(ResponseData data) {

    }

    @Override
    public void onFailureValidationRetrait(String message) {

    }

    @Override
    public void onFailureRetrait(String message) {

    }

    @Override
    public void historiqueCompteSuccess(List<HistoriqueCompteData> hcd) {
        // A null or empty history leaves the list view without a new adapter; otherwise the
        // entries are copied into a new ArrayList for the adapter.
        if(hcd != null)
        {
            if(hcd.size() > 0)
            {
                HistoriqueCompteAdapter hca = new HistoriqueCompteAdapter(this, new ArrayList<>(hcd));
                historiqueCompteListView.setAdapter(hca);
            }
        }
    }
    @Override
    public void onFailureHistoriqueCompte(String message) {

    }

    public void getSolde (View view) {
        // Acts only when the clicked view is the validate button; any other view passed in does
        // nothing.
        if (view.getId() == R.id.btn_validate_solde) {
            // Both panels stay hidden until soldeSuccess decides which one to show.
            accountLinearLayout.setVisibility(View.GONE);
            messageLinearLayout.setVisibility(View.GONE);

            // This looks up the same view as the field set in onCreate; getSelectedItem gives null
            // while no platform list has been loaded.
            Spinner plateformePaiementSpinner = (Spinner) findViewById(R.id.pl_monaie);
            ppd = (PlateformePaiementJoueurData) plateformePaiementSpinner.getSelectedItem();

            String formError = "";

            // An empty password is the only check; its text is stored so that a single dialog
            // reports it.
            if (pwdPmuSenegalEditText.getText().toString().equals(""))
            {
                pwdPmuSenegalEditText.requestFocus();

                formError = getString(R.string.erreur_mdp_numbers);
            }

            if(!formError.equals("")) {
                Configuration.afficheMesssageDialog(this, getString(R.string.erreur_solde), formError);
            }else {
                pre = new ComptePmuSenegalPresenter(this, services, this);
                // Sends the token, the phone number, the typed password and an empty fourth
                // argument.
                pre.getSolde("Bearer " + Configuration.getToken(this).getId_token(), Configuration.getAcces(this).getTelephone(), pwdPmuSenegalEditText.getText().toString(), "");
            }
        }
    }

    @Override
    public void plateformePaiementSuccess(List<PlateformePaiementData> plateformePaiementDataList) {

    }

    @Override
    public void onFailurePlateformePaiement(String message) {

    }

    @Override
    public void getPlateformesSuccess(List<PlateformePaiementJoueurData> plateformePaiementJoueurDataList) {
        // An empty list changes nothing here; telechargement stays true from the timer task, so
        // later ticks send no new request.
        if(plateformePaiementJoueurDataList.size() > 0)
        {
            ppd = new PlateformePaiementJoueurData();
            ppd = plateformePaiementJoueurDataList.get(0);
            telechargement = true;
            plateformePaiementAdapter = new PlateformePaiementJoueurAdapter(this, plateformePaiementSpinner.getId(), plateformePaiementJoueurDataList);
            plateformePaiementSpinner.setAdapter(plateformePaiementAdapter);
            // Selects the last platform, e.g. position 2 for a three-item list, while ppd keeps
            // the first item until getSolde reads the spinner.
            plateformePaiementSpinner.setSelection(plateformePaiementJoueurDataList.size() - 1);
            // Stops polling once the platforms are shown; because telechargement stays true, ticks
            // after a reschedule in onStart send nothing.
            timer.cancel();
        }
    }

    @Override
    public void  onFailurePlateformes(String message) {
        // Clears the guard so the next timer tick sends a new request.
        telechargement = false;

    }

    public void ouvrirMenu (View view) {
        Configuration.ouvrirMenu(this, this, view);
    }

    public void partagerLe (View view) {
        Configuration.partagerLe(this, this, view);
    }
}
