/*
 * Collects a recipient phone number, an amount, a password and a payment platform, and submits
 * them through the presenter's initRetrait request. A timer started in onStart asks the presenter
 * for the platform list each second; the list fills the spinner with a placeholder entry at index
 * 0. The validate button checks the form and opens a confirmation dialog, and that dialog's
 * confirm button sends the request. Presenter callbacks then close the dialogs, clear the form
 * when the status is "true", restore the validate button and show the server message. The
 * telechargement flag, ppd and the dialog fields are shared between these listeners and callbacks.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.cylenex.pmusenegal.mvp.adapter.PlateformePaiementAdapter;
import com.cylenex.pmusenegal.mvp.presenter.ComptePmuSenegalPresenter;
import com.cylenex.pmusenegal.mvp.view.ComptePmuSenegalView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Implements ComptePmuSenegalView so the presenter can report results through the callbacks below;
 * the ones this screen does not use are left empty.
 */
public class RetraitActivity extends BaseApp implements ComptePmuSenegalView {
    private Spinner plateformePaiementSpinner;
    private Button validateButton;
    private Button confirmButton;
    private LinearLayout accountLinearLayout;
    private LinearLayout messageLinearLayout;
    private EditText phoneEditText;
    private EditText mdpPmuSenegalEditText;
    private EditText montantEditText;
    private EditText codeBySmsEditText;
    private TextView messsageTextView;
    private TextView sodleTextView;

    private ComptePmuSenegalPresenter pre;
    /**
     * Platform chosen when validate was pressed; the confirm listener sends this id, not whatever
     * the spinner shows at confirm time.
     */
    private PlateformePaiementData ppd;
    private Timer timer;
    private TimerTask tache;

    /**
     * True while no polling task is scheduled; onStart schedules only when it is true, and onStop
     * sets it back.
     */
    private boolean etat = true;
    /**
     * Set while a platform list request is pending or after a non-empty list has arrived; the
     * timer task sends a request only while it is false.
     */
    private boolean telechargement = false;
    private PlateformePaiementAdapter plateformePaiementAdapter;

    private ProgressBar registerProgressBar;
    /**
     * Message dialog built by verifCompteRetraitSuccess; vidange and the failure callbacks dismiss
     * it when it exists.
     */
    private Dialog dialog;
    @Inject
    public Service services;

    /**
     * Rebuilt on each successful validation; removeWait, initRetraitSuccess and the failure
     * callbacks dismiss it.
     */
    private Dialog dialogConfirmation;
    private Button confirmDButton;
    private Button cancelDButton;
    private ProgressBar jeuProgressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrait);

        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Fills services through the members injector; the presenters built later are given this
        // field.
        getDeps().inject(this);
        validateButton = findViewById(R.id.btn_validate_retrait);


        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both panels are hidden on each validate press, whatever the outcome of the
                // checks.
                accountLinearLayout.setVisibility(View.GONE);
                messageLinearLayout.setVisibility(View.GONE);
                // The placeholder at index 0 has no id, so leaving it selected fails the check
                // below.
                PlateformePaiementData plateformePaiementData = (PlateformePaiementData) ((Spinner) findViewById(R.id.pl_monaie)).getSelectedItem();
                ppd = plateformePaiementData;
                // Checks run in order: platform, phone, amount, password. Only the first failure
                // is reported; for example, an empty phone and an empty amount give only
                // erreur_telephone.
                String erreur="";
                if(ppd!=null && ppd.getId()!=null){
                    if(phoneEditText.getText().toString().equals("")) {
                        phoneEditText.requestFocus();
                        erreur = getString(R.string.erreur_telephone);
                    }else{
                        if(montantEditText.getText().toString().equals("")) {
                            montantEditText.requestFocus();
                            erreur = getString(R.string.erreur_montant_recharge);
                        }else{
                            if(mdpPmuSenegalEditText.getText().toString().equals("")) {
                                plateformePaiementSpinner.requestFocus();
                                erreur = getString(R.string.erreur_mdp_numbers);
                            }
                        }
                    }
                }else{
                    plateformePaiementSpinner.requestFocus();
                    erreur = getString(R.string.erreur_plateforme_paiement);
                }
                // An empty erreur means every check passed, so the confirmation dialog is built
                // instead of an error message.
                if (!erreur.equals("")) {
                    Configuration.afficheMesssageDialog(RetraitActivity.this, getString(R.string.titre_retrait), erreur);
                }else{
                    // Each validation builds a new dialog, and the progress bar and button fields
                    // are overwritten with its views; validationMdpRetraitSuccess later uses them.
                    dialogConfirmation = new Dialog(RetraitActivity.this, R.style.Dialog);
                    dialogConfirmation.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    dialogConfirmation.setCancelable(false);
                    dialogConfirmation.setCanceledOnTouchOutside(false);
                    dialogConfirmation.setContentView(R.layout.dialog_confirmation_jeu);
                    // Html.fromHtml wraps the title in a white font tag.
                    dialogConfirmation.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.titre_rechargement) + "</font>"));
                    jeuProgressBar = dialogConfirmation.findViewById(R.id.jeu_progress);
                    confirmDButton = dialogConfirmation.findViewById(R.id.btn_dialog_confirm_jeu);
                    cancelDButton = dialogConfirmation.findViewById(R.id.btn_dialog_annuler_jeu);

                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The progress bar is shown and both buttons are disabled so the
                            // request is not sent twice; only validationMdpRetraitSuccess enables
                            // them again, and only on a non-"true" status.
                            jeuProgressBar.setVisibility(View.VISIBLE);
                            confirmDButton.setEnabled(false);
                            cancelDButton.setEnabled(false);
                            // A new random UUID string is made on each confirm press and passed as
                            // the last argument of initRetrait.
                            String str = UUID.randomUUID().toString();
                            pre = new ComptePmuSenegalPresenter(RetraitActivity.this, services, RetraitActivity.this);
                            // The header is "Bearer " plus the stored id token. The sender phone
                            // and names come from the stored access data; the recipient phone,
                            // amount, password and platform id come from the form and ppd.
                            pre.initRetrait("Bearer "+ Configuration.getToken(RetraitActivity.this).getId_token(),Configuration.getAcces(RetraitActivity.this).getTelephone(),phoneEditText.getText().toString(), montantEditText.getText().toString(), mdpPmuSenegalEditText.getText().toString(), ppd.getId(), Configuration.getAcces(RetraitActivity.this).getPrenom(), Configuration.getAcces(RetraitActivity.this).getNom(),str);
                            // Hidden while the request is pending; initRetraitSuccess,
                            // onFailureInitRetrait, vidange and verifCompteRetraitSuccess make it
                            // visible again.
                            validateButton.setVisibility(View.INVISIBLE);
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

        confirmButton = findViewById(R.id.btn_confirmer_retrait);
        accountLinearLayout = findViewById(R.id.ll_account);
        messageLinearLayout = findViewById(R.id.ll_message);

        phoneEditText = findViewById(R.id.edt_phone);
        mdpPmuSenegalEditText = findViewById(R.id.edt_mdp_pmu_senegal);
        montantEditText = findViewById(R.id.edt_montant_recharge);
        codeBySmsEditText = findViewById(R.id.edt_code_by_sms);
        sodleTextView = findViewById(R.id.tv_solde);
        messsageTextView = findViewById(R.id.tv_message);
        plateformePaiementSpinner = findViewById(R.id.pl_monaie);
        // The timer is replaced by a new one in onStart, since a cancelled Timer cannot be
        // scheduled again.
        timer = new Timer();

        // The work is posted to the UI thread so the flag, the presenter and the views are touched
        // only on the main thread. An exception thrown after the flag is set leaves it true, so no
        // later tick sends a request.
        tache = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (!telechargement) {
                                telechargement = true;
                                pre = new ComptePmuSenegalPresenter(RetraitActivity.this, services, RetraitActivity.this);
                                pre.plateformePaiement( "Bearer "+ Configuration.getToken(RetraitActivity.this).getId_token());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
    }

    /**
     * Takes a View so it can be bound as a click handler, then passes the call to Configuration.
     */
    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(this, this, view);
    }
    public void partagerLe(View view) {
        Configuration.partagerLe(this, this, view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (etat) {
            // Polls every 1000 ms starting at once. The etat flag keeps the task from being
            // scheduled twice. Because a TimerTask can be scheduled only once, each start uses a
            // fresh timer and a new task that runs tache, so polling resumes after onStop.
            timer = Configuration.relancerTimer(timer, tache);
            etat = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the polling; setting etat lets the next onStart schedule it on a new timer.
        timer.cancel();
        etat = true;
    }

    /**
     * Resets the form after a "true" status. It dismisses any earlier message dialog, empties the
     * three fields and shows the validate button again. The spinner selection and ppd are kept.
     */
    private void vidange() {
        if(dialog!=null) {
            dialog.dismiss();
        }
        phoneEditText.setText("");
        montantEditText.setText("");
        mdpPmuSenegalEditText.setText("");
        validateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {

    }

    /**
     * Only the confirmation dialog is closed; showWait does nothing, so this screen relies on the
     * dialog's own progress bar.
     */
    @Override
    public void removeWait() {
        if(dialogConfirmation!=null) {
            dialogConfirmation.dismiss();
        }
    }

    @Override
    public void onFailurePlateformes(String message) {
        // Clearing the flag lets the next timer tick request the list again.
        telechargement = false;
    }

    @Override
    public void getPlateformesSuccess(List<PlateformePaiementJoueurData> joueurDatas) {

    }

    @Override
    public void onFailurePlateformePaiement(String message) {
        // Same as onFailurePlateformes: the next tick retries.
        telechargement = false;
    }

    @Override
    public void plateformePaiementSuccess(List<PlateformePaiementData> plateformePaiementDatas) {
        // An empty list leaves the spinner unchanged and telechargement true, so polling sends no
        // further request.
        if (plateformePaiementDatas.size() > 0) {
            // The placeholder, named "Plateformes" and with no id, is inserted into the received
            // list itself. For example, two platforms from the server give three spinner entries,
            // the first of them unselectable by the validation.
            PlateformePaiementData pl = new PlateformePaiementData();
            pl.setName("Plateformes");

            plateformePaiementDatas.add(0, pl);
            // Keeps the timer task from requesting the list again while the activity stays
            // started.
            telechargement = true;
            plateformePaiementAdapter = new PlateformePaiementAdapter(this, plateformePaiementSpinner.getId(), plateformePaiementDatas);
            plateformePaiementSpinner.setAdapter(plateformePaiementAdapter);
        }
    }

    @Override
    public void soldeSuccess(ResponseData data) {

    }

    @Override
    public void onFailureSolde(String message) {
        // The failure message is shown under the titre_retrait title.
        Configuration.afficheMesssageDialog(this, getString(R.string.titre_retrait), message);
    }

    @Override
    public void rechargeSuccess(ResponseRechargementData data) {

    }

    @Override
    public void onFailureRecharge(String message) {

    }

    @Override
    public void statusRechargeSuccess(ResponseData data) {

    }

    @Override
    public void onFailureStatusRecharge(String message) {

    }

    @Override
    public void historiqueCompteSuccess(List<HistoriqueCompteData> historiqueCompteDatas) {

    }

    @Override
    public void onFailureHistoriqueCompte(String message) {

    }

    @Override
    public void verifCompteRetraitSuccess(ResponseData data) {

        // The status is compared as the string "true"; any other value keeps the form and only
        // restores the validate button.
        if(data.getStatus().equals("true")){
            vidange();
        }else{
            validateButton.setVisibility(View.VISIBLE);
        }

        // vidange has already run, so it closed the previous message dialog, not this one; the
        // field now points to the new dialog for later dismissal.
        dialog = new Dialog(this, R.style.Dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.titre_retrait) + "</font>"));
        TextView intro = dialog.findViewById(R.id.edt_confirmation_jeu);
        Button button = dialog.findViewById(R.id.btn_dialog_confirm_jeu);

        intro.setText(data.getMessage());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void initRetraitSuccess(ResponseData data) {
        // The confirmation dialog is closed first, whatever the status.
        if(dialogConfirmation!= null){
            dialogConfirmation.dismiss();
        }

        if(data.getStatus().equals("true")){
            vidange();
        }

        // Shown in both cases; on "true", vidange has already done this.
        validateButton.setVisibility(View.VISIBLE);

        // This dialog is local, so the failure callbacks cannot dismiss it; only its own button
        // closes it.
        Dialog dialogMessage = new Dialog(RetraitActivity.this, R.style.Dialog);
        dialogMessage.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialogMessage.setCancelable(false);
        dialogMessage.setCanceledOnTouchOutside(false);
        dialogMessage.setContentView(R.layout.dialog_message);
        dialogMessage.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.titre_retrait) + "</font>"));
        TextView edt_message = dialogMessage.findViewById(R.id.edt_confirmation_jeu);
        Button btn_message = dialogMessage.findViewById(R.id.btn_dialog_confirm_jeu);
        edt_message.setText(data.getMessage());
        btn_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View we) {
                dialogMessage.dismiss();
            }
        });
        dialogMessage.show();
    }

    @Override
    public void onFailureInitRetrait(String message) {
        // The failure message is not shown; the dialogs are closed and the validate button is
        // restored.
        if(dialogConfirmation!= null){
            dialogConfirmation.dismiss();
        }
        validateButton.setVisibility(View.VISIBLE);
        if(dialog!=null) {
            dialog.dismiss();
        }
    }

    @Override
    public void validationRetraitSuccess(ResponseData data) {

    }

    @Override
    public void onFailureRetrait(String message) {
        // Closes both dialogs but, unlike onFailureInitRetrait, leaves the validate button's
        // visibility unchanged.
        if(dialogConfirmation!= null){
            dialogConfirmation.dismiss();
        }
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void validationMdpRetraitSuccess(ResponseData data) {

        // On a non-"true" status, the confirm and cancel buttons are enabled again and the
        // progress bar is hidden, so the user can retry from the same confirmation dialog.
        if(data.getStatus().equals("true")){
            vidange();
        }else{
            confirmDButton.setEnabled(true);
            cancelDButton.setEnabled(true);
            jeuProgressBar.setVisibility(View.INVISIBLE);
        }

        // Shown for both outcomes with the server message; it is not stored, so only its button
        // dismisses it.
        Dialog dialogMessage = new Dialog(RetraitActivity.this, R.style.Dialog);
        dialogMessage.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialogMessage.setCancelable(false);
        dialogMessage.setCanceledOnTouchOutside(false);
        dialogMessage.setContentView(R.layout.dialog_message);
        dialogMessage.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.titre_retrait) + "</font>"));
        TextView intro = dialogMessage.findViewById(R.id.edt_confirmation_jeu);
        Button button = dialogMessage.findViewById(R.id.btn_dialog_confirm_jeu);

        intro.setText(data.getMessage());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMessage.dismiss();
            }
        });
        dialogMessage.show();
    }

    @Override
    public void onFailureValidationRetrait(String message) {
        // Closes both dialogs without showing the message.
        if(dialogConfirmation!= null){
            dialogConfirmation.dismiss();
        }
        if(dialog!=null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailureValidationCodeRetrait(String message) {
        // Same handling as onFailureValidationRetrait.
        if(dialogConfirmation!= null){
            dialogConfirmation.dismiss();
        }
        if(dialog!=null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(String message) {
        // Generic failure: closes both dialogs but leaves the validate button's visibility
        // unchanged.
        if(dialogConfirmation!= null){
            dialogConfirmation.dismiss();
        }
        if(dialog!=null) {
            dialog.dismiss();
        }

    }
}
