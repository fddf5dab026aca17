/*
 * Lets a signed-in player top up their account. The screen loads payment platforms into a spinner,
 * checks the form and asks for confirmation. It then sends the recharge through
 * ComptePmuSenegalPresenter and polls the operation's status until the server reports a final
 * result. The activity is the presenter's view, so replies arrive through the ComptePmuSenegalView
 * callbacks, many of which are left empty here. Two timers drive the network calls: one retries
 * the platform load while the activity is started, and one polls recharge status once a recharge
 * has been accepted. Boolean flags shared between timer ticks and callbacks keep each timer from
 * starting a new request while its previous one is unanswered.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.HistoriqueCompteData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementJoueurData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.ResponseRechargementData;
import com.cylenex.pmusenegal.mvp.adapter.PlateformePaiementAdapter;
import com.cylenex.pmusenegal.mvp.adapter.PlateformePaiementJoueurAdapter;
import com.cylenex.pmusenegal.mvp.presenter.ComptePmuSenegalPresenter;
import com.cylenex.pmusenegal.mvp.view.ComptePmuSenegalView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.inject.Inject;

public class RechargeActivity extends BaseApp implements ComptePmuSenegalView {

    private ProgressBar progressBar, registerProgressBar;

    private LinearLayout accountLinearLayout, messageLinearLayout;

    private EditText codeEditText, montantEditText, phoneEditText, otpEditText;

    private TextView sodleTextView, messsageTextView;

    private Spinner plateformePaiementSpinner;

    private Button btnValider;

    /**
     * ppd holds the platform selected at the last validate click. rechargeSuccess reads it later
     * to decide whether to open a payment URL.
     */
    private PlateformePaiementData ppdChoix, ppd;

    private List<PlateformePaiementData> ppds;

    @Inject
    public Service services;

    private PlateformePaiementAdapter plateformePaiementAdapter;

    private PlateformePaiementJoueurAdapter plateformePaiementJoueurAdapter;

    private ComptePmuSenegalPresenter pre;

    /**
     * telechargement stays true while a platform load is pending or after one has succeeded.
     * statusRecharge stays true while a status request is pending or after a final status. etat is
     * true when onStart must schedule the load timer again.
     */
    private boolean telechargement = false, etat = true, statusRecharge = false;

    /**
     * Reference of the latest accepted recharge. It stays empty until the first one, and
     * rechargeSuccess uses that emptiness to tell that the poll task has not been scheduled yet.
     */
    private String referenceRecharge = "";

    private Timer timer, timer2;
    private TimerTask tache, tache2;

    private Dialog dialog, dialogConfirmation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        getDeps().inject(this);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        btnValider = (Button) findViewById(R.id.btn_validate_recharge);
        // The listener is set before the other views are looked up. This works because it only
        // runs on a click, after onCreate has assigned every field it uses.
        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountLinearLayout.setVisibility(View.GONE);
                messageLinearLayout.setVisibility(View.GONE);

                String messageErreur = "";
                ppd = (PlateformePaiementData) plateformePaiementSpinner.getSelectedItem();

                // Checks run in order and only the first failure is reported. For example, with an
                // empty phone and an empty amount, only the phone error appears. The spinner's
                // placeholder entry has no id, so leaving it selected fails here.
                if (ppd == null || ppd.getId() == null) {
                    messageErreur = getString(R.string.erreur_plateforme_paiement);
                    plateformePaiementSpinner.requestFocus();
                } else if (phoneEditText.getText().toString().equals("")) {
                    messageErreur = getString(R.string.erreur_telephone);
                    phoneEditText.requestFocus();
                } else if (ppd.getName().contains("Orange") && otpEditText.getText().toString().equals("")) {
                    messageErreur = getString(R.string.erreur_otp);
                    otpEditText.requestFocus();
                } else if (montantEditText.getText().toString().equals("")) {
                    messageErreur = getString(R.string.erreur_montant_recharge);
                    montantEditText.requestFocus();
                } else if (codeEditText.getText().toString().equals("")) {
                    messageErreur = getString(R.string.erreur_code);
                    plateformePaiementSpinner.requestFocus();
                }

                if (!messageErreur.equals("")) {
                    Configuration.afficheMesssageDialog(RechargeActivity.this, getString(R.string.erreur_recharge), messageErreur);
                } else {
                    // The dialog cannot be closed by back or an outside touch. It only closes
                    // through the cancel button or a later reply callback.
                    dialogConfirmation = new Dialog(RechargeActivity.this, R.style.Dialog);
                    dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialogConfirmation.setCancelable(false);
                    dialogConfirmation.setCanceledOnTouchOutside(false);
                    dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                    dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.titre_rechargement) + "</font>"));

                    final ProgressBar jeuProgressBar = (ProgressBar) dialogConfirmation.findViewById(R.id.jeu_progress);

                    final Button confirmDButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                    final Button cancelDButton = (Button) dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jeuProgressBar.setVisibility(View.VISIBLE);
                            // Disabling both buttons stops a second confirm from sending another
                            // recharge while this one is pending. They are not re-enabled here;
                            // the dialog is instead dismissed by the failure callbacks or by
                            // vidange.
                            confirmDButton.setEnabled(false);
                            cancelDButton.setEnabled(false);
                            // A new random id is made on every confirm click and sent with the
                            // recharge.
                            String unique_id = UUID.randomUUID().toString();
                            pre = new ComptePmuSenegalPresenter(RechargeActivity.this, services, RechargeActivity.this);
                            // The stored token is sent with a "Bearer " prefix. The account phone
                            // comes from the saved access data, while the paying phone, amount,
                            // code and OTP come from the form, and the platform id from ppd.
                            pre.recharge("Bearer " + Configuration.getToken(RechargeActivity.this).getId_token(), Configuration.getAcces(RechargeActivity.this).getTelephone(), phoneEditText.getText().toString(), montantEditText.getText().toString(), codeEditText.getText().toString(), ppd.getId(), otpEditText.getText().toString(), unique_id);
                            btnValider.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });

                    cancelDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogConfirmation.dismiss();
                        }
                    });

                    dialogConfirmation.show();
                }
            }
        });
        accountLinearLayout = (LinearLayout) findViewById(R.id.ll_account);
        messageLinearLayout = (LinearLayout) findViewById(R.id.ll_message);
        codeEditText = (EditText) findViewById(R.id.edt_code_validation_recharge);
        montantEditText = (EditText) findViewById(R.id.edt_montant_recharge);
        phoneEditText = (EditText) findViewById(R.id.edt_phone);
        otpEditText = (EditText) findViewById(R.id.edt_otp);
        sodleTextView = (TextView) findViewById(R.id.tv_solde);
        messsageTextView = (TextView) findViewById(R.id.tv_message);

        plateformePaiementSpinner = (Spinner) findViewById(R.id.pl_monaie);
        plateformePaiementSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder entry, named "Plateformes", fails the name test, so selecting it
                // hides the OTP field.
                PlateformePaiementData ppd = (PlateformePaiementData) parent.getItemAtPosition(position);
                // Orange payments need an OTP code
                if (ppd.getName().contains("Orange")) {
                    Toast.makeText(RechargeActivity.this, ppd.getName(), Toast.LENGTH_LONG).show();
                    otpEditText.setVisibility(View.VISIBLE);
                } else {
                    otpEditText.setVisibility(View.GONE);
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }


        });

        // Retries loading the payment platforms until a request is in flight or done
        timer = new Timer();
        tache = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flag is set before the request, so later ticks skip while the
                            // reply is pending. onFailurePlateformePaiement and
                            // onFailurePlateformes clear it so the next tick retries, and a
                            // non-empty success leaves it set so loading stops.
                            if (!telechargement) {
                                telechargement = true;
                                pre = new ComptePmuSenegalPresenter(RechargeActivity.this, services, RechargeActivity.this);
                                pre.plateformePaiement("Bearer " + Configuration.getToken(RechargeActivity.this).getId_token());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };

        // Polls the status of the current recharge operation
        timer2 = new Timer();
        tache2 = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same guard as the platform load: a tick sends a status request for
                            // referenceRecharge only when no request is pending and no final
                            // status has been received.
                            if (!statusRecharge) {
                                statusRecharge = true;
                                pre = new ComptePmuSenegalPresenter(RechargeActivity.this, services, RechargeActivity.this);
                                pre.getStatusRecharge("Bearer " + Configuration.getToken(RechargeActivity.this).getId_token(), referenceRecharge);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
    }

    public void ouvrirMenu(View w) {
        Configuration.ouvrirMenu(this, this, w);
    }

    public void partagerLe(View w) {
        Configuration.partagerLe(this, this, w);
    }

    @Override
    protected void onResume() {
        // The button and spinner are reset every time the screen returns to the foreground,
        // including after the payment URL opened in rechargeSuccess.
        btnValider.setEnabled(true);
        btnValider.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A java.util.Timer cannot be scheduled again once it is cancelled, so each start uses a
        // fresh timer and a new task that runs tache.
        if (etat) {
            timer = Configuration.relancerTimer(timer, tache);
            etat = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops platform-load retries while the screen is not visible. Setting etat
        // lets the next onStart schedule a fresh timer.
        timer.cancel();
        etat = true;
    }

    @Override
    protected void onDestroy() {
        // timer2 is cancelled only here, so status polling keeps running while the activity is
        // stopped.
        timer2.cancel();
        super.onDestroy();
    }

    /**
     * vidange closes any open dialog and empties the form once the user acknowledges the final
     * status, leaving the screen ready for a new recharge.
     */
    private void vidange() {
        if (dialogConfirmation != null) {
            dialogConfirmation.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        phoneEditText.setText("");
        otpEditText.setText("");
        montantEditText.setText("");
        codeEditText.setText("");
        btnValider.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * This callback is a no-op; the screen shows its progress through progressBar and
     * jeuProgressBar, which the click handlers toggle.
     */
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
    public void soldeSuccess(ResponseData responseData) {

    }

    @Override
    public void onFailureSolde(String appErrorMessage) {
        Configuration.afficheMesssageDialog(RechargeActivity.this, getString(R.string.erreur_solde), appErrorMessage);
    }

    @Override
    public void initRetraitSuccess(ResponseData responseData) {

    }

    @Override
    public void onFailureInitRetrait(String appErrorMessage) {

    }

    @Override
    public void historiqueCompteSuccess(List<HistoriqueCompteData> historiqueCompteDataList) {

    }

    @Override
    public void onFailureHistoriqueCompte(String appErrorMessage) {

    }

    @Override
    public void validationMdpRetraitSuccess(ResponseData responseData) {

    }

    @Override
    public void verifCompteRetraitSuccess(ResponseData responseData) {

    }

    @Override
    public void onFailureValidationCodeRetrait(String appErrorMessage) {

    }

    @Override
    public void onFailureRetrait(String appErrorMessage) {

    }

    @Override
    public void validationRetraitSuccess(ResponseData responseData) {

    }

    @Override
    public void onFailureValidationRetrait(String appErrorMessage) {

    }

    @Override
    public void plateformePaiementSuccess(List<PlateformePaiementData> plateformePaiementDataList) {
        // An empty list leaves the spinner unchanged. telechargement was already set when the
        // request was sent, so no retry follows.
        if (plateformePaiementDataList.size() > 0) {
            ppds = plateformePaiementDataList;
            // A placeholder with only a name, and therefore a null id, goes at index 0. The
            // spinner starts on it and the validate click rejects it. ppds refers to the same
            // list, so it holds the placeholder too.
            PlateformePaiementData ppd = new PlateformePaiementData();
            ppd.setName("Plateformes");
            plateformePaiementDataList.add(0, ppd);

            telechargement = true;
            plateformePaiementAdapter = new PlateformePaiementAdapter
                    (RechargeActivity.this,
                            plateformePaiementSpinner.getId(),
                            plateformePaiementDataList);
            plateformePaiementSpinner.setAdapter(plateformePaiementAdapter);
        }
    }

    @Override
    public void onFailurePlateformePaiement(String appErrorMessage) {
        telechargement = false;
    }

    @Override
    public void getPlateformesSuccess(List<PlateformePaiementJoueurData> plateformePaiementJoueurDataList) {

    }

    @Override
    public void onFailurePlateformes(String appErrorMessage) {
        telechargement = false;
    }

    @Override
    public void rechargeSuccess(ResponseRechargementData responseRechargementData) {
        // The status is compared as the string "true". Any other value takes the refusal branch.
        if (responseRechargementData.getStatus().equals("true")) {
            // A TimerTask can be scheduled only once: the first successful recharge (no reference
            // yet) starts the poll; later ones are polled by the same task once statusRecharge is
            // cleared below.
            if ("".equals(referenceRecharge)) {
                // The task is scheduled with no initial delay and then every 1000 ms. Each tick
                // asks for a status only when statusRecharge is false.
                timer2.scheduleAtFixedRate(tache2, 0, 1000);
            }
            referenceRecharge = responseRechargementData.getOperationRef();
            // Clearing the flag lets the next tick ask for the status of the new reference.
            statusRecharge = false;
            // For platforms whose name contains this substring, the reply carries a payment URL,
            // which is opened with ACTION_VIEW in whatever app handles it.
            if (ppd.getName().contains("Wave")){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(responseRechargementData.getPaymentUrl()));
                startActivity(intent);
            }

        } else {
            // A refusal gives the validate button back and closes the confirmation, so the user
            // can try again.
            btnValider.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            if (dialogConfirmation != null) {
                dialogConfirmation.dismiss();
            }
            // A refusal whose message contains the password phrase after its first character
            // clears and flags the code field. Any other refusal is shown in the message panel
            // instead.
            if (responseRechargementData.getMessage().indexOf("mot de passe") > 0) {
                codeEditText.setText("");
                codeEditText.requestFocus();
                codeEditText.setError(Html.fromHtml("<font color='#fe9e04'; background-color='#fe9e04'>" + responseRechargementData.getMessage() + "</font>"));
            } else {
                accountLinearLayout.setVisibility(View.GONE);
                messageLinearLayout.setVisibility(View.VISIBLE);
                messsageTextView.setText(responseRechargementData.getMessage());
            }
        }
    }

    @Override
    public void onFailureRecharge(String appErrorMessage) {
        // The request itself failed, so the form is given back and both dialogs are closed. No
        // poll is started in this case.
        Toast.makeText(this, appErrorMessage, Toast.LENGTH_SHORT).show();
        btnValider.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        if (dialogConfirmation != null) {
            dialogConfirmation.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void statusRechargeSuccess(ResponseData responseData) {
        // A "true" status is final: statusRecharge stays true so later ticks stop sending
        // requests, and the server's message is shown. Any other status clears the flag, so the
        // next tick, about a second later, asks again.
        if (responseData.getStatus().equals("true")) {
            statusRecharge = true;
            dialog = new Dialog(RechargeActivity.this, R.style.Dialog);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_message);
            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.titre_rechargement) + "</font>"));

            final TextView edtConfirmation = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
            final Button btnEdtConfirmation = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);

            edtConfirmation.setText(responseData.getMessage());
            btnEdtConfirmation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acknowledging the final status closes the dialog and resets the form through
                    // vidange.
                    dialog.dismiss();
                    vidange();
                }
            });

            dialog.show();
        } else {
            statusRecharge = false;
        }
    }

    @Override
    public void onFailureStatusRecharge(String appErrorMessage) {
        // Clearing the flag makes the next poll tick retry the status request. The open dialogs
        // are closed.
        statusRecharge = false;
        if (dialogConfirmation != null) {
            dialogConfirmation.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
