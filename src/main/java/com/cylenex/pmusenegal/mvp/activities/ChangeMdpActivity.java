/*
 * Lets a signed-in user change their password. validation() checks the three fields in order. Only
 * when it passes is a ChangeMdpPresenter created, with the injected Service and this activity as
 * its view, and given a Bearer token from Configuration plus the old and new passwords. While the
 * request runs the button is hidden and a progress bar is shown; removeWait reverses this. Results
 * come back through the ChangeMdpView callbacks: changeMdpSuccess reads the response status, and
 * onFailure chooses between a fixed error dialog and the raw message.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.presenter.ChangeMdpPresenter;
import com.cylenex.pmusenegal.mvp.view.ChangeMdpView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import javax.inject.Inject;

public class ChangeMdpActivity extends BaseApp implements ChangeMdpView {

    private EditText ancienMdpEditText, nouveauMdpEditText, confirmMdpEditText;
    private Button btnValider;
    private ProgressBar progressBar;

    /**
     * Set by ChangeMdpActivity_MembersInjector when getDeps().inject runs in onCreate; it stays
     * null until then.
     */
    @Inject
    public Service services;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mdp);

        // Injection must happen here, before any click can build a presenter from services.
        getDeps().inject(ChangeMdpActivity.this);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        ancienMdpEditText = (EditText) findViewById(R.id.edt_ancien_mdp);
        nouveauMdpEditText = (EditText) findViewById(R.id.edt_nouveau_mdp);
        confirmMdpEditText = (EditText) findViewById(R.id.edt_confirm_mdp);
        btnValider = (Button) findViewById(R.id.btn_validate_change_mdp);

        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation())
                {
                    // A new presenter is made for each click that passes validation.
                    ChangeMdpPresenter presenter = new ChangeMdpPresenter(ChangeMdpActivity.this, services, ChangeMdpActivity.this);
                    // The stored id token is sent with a "Bearer " prefix.
                    String idToken = "Bearer " + Configuration.getToken(ChangeMdpActivity.this).getId_token();
                    String oldPassWord = ancienMdpEditText.getText().toString();
                    String newPassWord = nouveauMdpEditText.getText().toString();
                    presenter.changeMdp(idToken, oldPassWord, newPassWord);
                    // An invisible button takes no clicks, so no second request can start until
                    // removeWait shows the button again.
                    btnValider.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void ouvrirMenu(View view) {
        Configuration.ouvrirMenu(ChangeMdpActivity.this,ChangeMdpActivity.this,view);
    }

    public void partagerLe(View view) {
        Configuration.partagerLe(ChangeMdpActivity.this,ChangeMdpActivity.this,view);
    }

    /**
     * Checks run in order and stop at the first failure, which focuses the matching field and
     * shows one toast. The method returns true only when every check passes; for example old
     * "abc", new "secret1" and confirm "secret1" pass.
     */
    private boolean validation() {
        boolean b = true;

        if (ancienMdpEditText.getText().toString().equals("")) {
            ancienMdpEditText.requestFocus();
            Toast.makeText(ChangeMdpActivity.this, getString(R.string.erreur_ancien_mdp_invalide), Toast.LENGTH_SHORT).show();
            b = false;
        } else if (nouveauMdpEditText.getText().toString().equals("") || confirmMdpEditText.getText().toString().length() < 6) {
            nouveauMdpEditText.requestFocus();
            Toast.makeText(ChangeMdpActivity.this, getString(R.string.erreur_mdp_invalide), Toast.LENGTH_SHORT).show();
            b = false;
        } else if (confirmMdpEditText.getText().toString().equals("")) {
            confirmMdpEditText.requestFocus();
            Toast.makeText(ChangeMdpActivity.this, getString(R.string.erreur_confirm_mdp), Toast.LENGTH_SHORT).show();
            b = false;
        } else if (!nouveauMdpEditText.getText().toString().equals(confirmMdpEditText.getText().toString())) {
            nouveauMdpEditText.requestFocus();
            Toast.makeText(ChangeMdpActivity.this, getString(R.string.erreur_confirm_mdp_invalide), Toast.LENGTH_SHORT).show();
            b = false;
        }
        return b;
    }

    @Override
    public void changeMdpSuccess(ResponseData responseData) {
        // The status is compared with the exact string "true", so any other value shows the
        // server's message instead.
        if (responseData.getStatus().equals("true"))
        {
            Toast.makeText(this, "Changement mot de passe effectué avec succés.", Toast.LENGTH_SHORT).show();
        }else
        {
            Toast.makeText(this, responseData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message) {
        // A message that parses as an int, such as "500", gets the fixed erreur_changement_mdp
        // text. Any other text, such as "Timeout", is shown as it is under the title "Oups".
        if (estUnEntier(message)) {
            Configuration.afficheMesssageDialog(ChangeMdpActivity.this, "Echec Changement mot de passe", getString(R.string.erreur_changement_mdp));
        } else
        {
            Configuration.afficheMesssageDialog(ChangeMdpActivity.this, "Oups", message);
        }
    }

    @Override
    public void removeWait() {
        btnValider.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait() {

    }
    /**
     * Uses parseInt, so a signed value such as "-1" returns true. Blanks, decimals and values
     * outside the int range return false.
     */
    public boolean estUnEntier(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
