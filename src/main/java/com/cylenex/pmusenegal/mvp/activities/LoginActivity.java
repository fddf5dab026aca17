/*
 * Three requests share one LoginView: login, then restriction once a token arrives, and recupMdp
 * from the recovery dialog. Each request goes through a new LoginPresenter and comes back through
 * its own success or failure callback. loginSuccess stores the token and the player record in
 * Configuration before asking for the restriction, because that call reads the token back from
 * there. The showWait and removeWait callbacks swap the connection button and the spinner around a
 * request.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ResponseAuthenticateData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.cylenex.pmusenegal.models.Data.TokenData;
import com.cylenex.pmusenegal.models.Data.UserData;
import com.cylenex.pmusenegal.mvp.presenter.LoginPresenter;
import com.cylenex.pmusenegal.mvp.view.LoginView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import javax.inject.Inject;

/**
 * Login screen: phone and password give the token that every other screen sends, then the
 * restriction check routes to the access-code screen or to the loading screen, as
 * DemarrageActivity does. Also leads to password recovery and account creation.
 */
public class LoginActivity extends BaseApp implements LoginView {

    private EditText telephoneEditText, mdpEditText;
    private Button connexionButton;
    private ProgressBar progressBar;
    /**
     * Kept in a field so the dialog's own buttons can dismiss it; each opening replaces it with a
     * new dialog.
     */
    private Dialog dialogRecupMdp;

    @Inject
    public Service services;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection comes before the listeners, which hand services to each presenter.
        getDeps().inject(this);

        progressBar = findViewById(R.id.progress);
        telephoneEditText = findViewById(R.id.edt_login_telephone);
        mdpEditText = findViewById(R.id.edt_login_mdp);
        connexionButton = findViewById(R.id.btn_connexion);

        // RegisterActivity sends the phone of the account it has just created.
        String telephone = getIntent().getStringExtra("Telephone");
        // Without the extra the phone field stays empty.
        if (telephone != null) {
            telephoneEditText.setText(telephone);
        }

        connexionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless both fields hold text; both values are sent exactly as
                // typed.
                if (validation()) {
                    new LoginPresenter(LoginActivity.this, services, LoginActivity.this)
                            .login(telephoneEditText.getText().toString(), mdpEditText.getText().toString());
                }
            }
        });

        findViewById(R.id.tv_mdp_oublie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afficheDialogRecupMdp();
            }
        });

        findViewById(R.id.tv_creer_compte).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account creation starts at the conditions screen.
                startActivity(new Intent(LoginActivity.this, ConditionUtilisationActivity.class));
            }
        });
    }

    /**
     * Stops at the first empty field, focusing it and showing the message on it.
     */
    private boolean validation() {
        // Only emptiness is checked: a single space, for example, counts as filled and passes.
        if (telephoneEditText.getText().toString().equals("")) {
            telephoneEditText.requestFocus();
            telephoneEditText.setError(getString(R.string.erreur_telephone));
            return false;
        } else if (mdpEditText.getText().toString().equals("")) {
            mdpEditText.requestFocus();
            mdpEditText.setError(getString(R.string.erreur_login_mdp));
            return false;
        }
        return true;
    }

    private void afficheDialogRecupMdp() {
        // A new dialog each time the link is tapped, so an entered email never carries over.
        dialogRecupMdp = new Dialog(this);
        dialogRecupMdp.setContentView(R.layout.dialog_recup_mdp);
        dialogRecupMdp.setTitle(getString(R.string.login_mdp_oublie));
        final EditText emailEditText = dialogRecupMdp.findViewById(R.id.edt_recup_email);
        dialogRecupMdp.findViewById(R.id.btn_recup_valider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEditText.getText().toString();
                // Emptiness is tested first, so verifMail only sees non-empty text.
                if (email.equals("") || !Configuration.verifMail(email)) {
                    emailEditText.requestFocus();
                    emailEditText.setError(getString(R.string.erreur_email_invalide));
                } else {
                    // The dialog closes before the request, so its answer shows in a separate
                    // message dialog.
                    dialogRecupMdp.dismiss();
                    new LoginPresenter(LoginActivity.this, services, LoginActivity.this).recupMdp(email);
                }
            }
        });
        dialogRecupMdp.findViewById(R.id.btn_recup_annuler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRecupMdp.dismiss();
            }
        });
        dialogRecupMdp.show();
    }

    @Override
    public void loginSuccess(ResponseAuthenticateData responseAuthenticateData) {
        // A null or empty token counts as a failed login; its message is not a number, so
        // onFailure shows it unchanged under "Oups".
        if (responseAuthenticateData.getIdToken() == null || responseAuthenticateData.getIdToken().equals("")) {
            onFailure("Erreur Authentification !");
            return;
        }
        TokenData token = new TokenData();
        token.setId_token(responseAuthenticateData.getIdToken());
        // Stored before the restriction call below, which reads it back from Configuration.
        Configuration.setToken(this, token);

        // Keeps what RegisterActivity stored for this phone; another phone starts a new record.
        UserData user = Configuration.getAcces(this);
        // The stored record must have a non-null telephone for this equals call; with stored "111"
        // and typed "111" the record is kept, and typed "222" replaces it with an empty one.
        if (!user.getTelephone().equals(telephoneEditText.getText().toString())) {
            user = new UserData();
        }
        // Whether kept or new, the record is saved with the typed phone.
        user.setTelephone(telephoneEditText.getText().toString());
        Configuration.setAcces(this, user);

        // The restriction endpoint takes the token as its Authorization header.
        new LoginPresenter(this, services, this).restriction("Bearer " + Configuration.getToken(this).getId_token());
    }

    @Override
    public void getRestrictionSuccess(RestrictionData restrictionData) {
        // Compared as a string, so any other value, null included, counts as not restricted.
        if ("true".equals(restrictionData.getActivated())) {
            Intent intent = new Intent(this, RestrictionActivity.class);
            // The restriction id goes along as the "id" extra.
            intent.putExtra("id", restrictionData.getId());
            startActivity(intent);
            // Both branches finish, so Back does not return to the login screen.
            finish();
        } else {
            startActivity(new Intent(this, ChargementActivity.class));
            finish();
        }
    }

    @Override
    public void onFailure(String message) {
        // A numeric message is an HTTP code, such as "401" for a wrong password.
        if (estUnEntier(message)) {
            // The code itself is not shown; the fixed wrong-password text replaces it.
            Configuration.afficheMesssageDialog(LoginActivity.this, "Echec connexion", getString(R.string.error_mdp));
        } else {
            Configuration.afficheMesssageDialog(LoginActivity.this, "Oups", message);
        }
    }

    @Override
    public void onFailureRestriction(String message) {
        // Same rule as onFailure, but a numeric code here gives the generic connection error,
        // since the credentials were already accepted.
        if (estUnEntier(message)) {
            Configuration.afficheMesssageDialog(LoginActivity.this, "Echec connexion", getString(R.string.login_erreur_connexion));
        } else {
            Configuration.afficheMesssageDialog(LoginActivity.this, "Oups", message);
        }
    }

    @Override
    public void recupMdpSuccess(ResponseData responseData) {
        // Shows the server's message unchanged under the recovery title; status is not read.
        Configuration.afficheMesssageDialog(LoginActivity.this, getString(R.string.login_mdp_oublie), responseData.getMessage());
    }

    @Override
    public void onFailureRecupMdp(String message) {
        // estUnEntier(null) returns false because parseInt throws NumberFormatException for null,
        // so a null message reaches the null test and gets the fixed recovery error.
        if (estUnEntier(message) || message == null || message.equals("")) {
            Configuration.afficheMesssageDialog(LoginActivity.this, getString(R.string.login_mdp_oublie), getString(R.string.login_erreur_recup_mdp));
        } else {
            Configuration.afficheMesssageDialog(LoginActivity.this, "Oups", message);
        }
    }

    /**
     * The button is hidden while a request runs so it cannot be sent twice.
     */
    @Override
    public void showWait() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        connexionButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        connexionButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Parses the whole string: "401" gives true, while "40 1", "", null and out-of-range values
     * such as "99999999999" give false.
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
