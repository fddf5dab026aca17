/*
 * Asks for an access code for the restriction whose id arrives in the launching intent under "id",
 * and sends it with the stored bearer token through a RestrictionPresenter. The presenter answers
 * through RestrictionView. verifAccesSuccess opens ChargementActivity when the response status is
 * the string "true", onFailureVerifAcces shows an error dialog, and removeWait swaps the progress
 * bar back for the button. The Services service is started on every onResume and again after a
 * successful check.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.cylenex.pmusenegal.mvp.presenter.RestrictionPresenter;
import com.cylenex.pmusenegal.mvp.view.RestrictionView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.service.Services;

import javax.inject.Inject;

public class RestrictionActivity extends BaseApp implements RestrictionView {

    private ProgressBar progressBar;
    private ImageView menuImageView;
    private Button btnValider;
    private String restrictionId;
    private EditText codeAccesEditText;
    @Inject
    public Service services;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restriction);
        menuImageView = findViewById(R.id.img_menu);
        // The menu icon is hidden and reduced to 1x1 so it shows nothing on this screen.
        menuImageView.setVisibility(View.INVISIBLE);
        menuImageView.getLayoutParams().height = 1;
        menuImageView.getLayoutParams().width = 1;
        getDeps().inject(this);
        // The launching intent must carry extras with an "id" string, because getExtras() is
        // dereferenced directly.
        restrictionId = getIntent().getExtras().getString("id");

        progressBar = findViewById(R.id.progress);
        codeAccesEditText = findViewById(R.id.edt_code_acces);

        btnValider = findViewById(R.id.btn_validate);
        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validation()) {
                    // The token comes from Configuration.getToken and is sent with a "Bearer "
                    // prefix. The button is hidden while the request runs, so the same code is not
                    // sent twice.
                    new RestrictionPresenter(RestrictionActivity.this, services, RestrictionActivity.this).verifAcces("Bearer " + Configuration.getToken(RestrictionActivity.this).getId_token(), restrictionId, codeAccesEditText.getText().toString());
                    btnValider.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private boolean validation() {
        boolean valide = true;
        // Only an empty code is rejected locally; its format is left to the server.
        if (codeAccesEditText.getText().toString().equals("")) {
            valide = false;
            codeAccesEditText.requestFocus();
            Toast.makeText(RestrictionActivity.this, getString(R.string.erreur_code_acces), Toast.LENGTH_SHORT).show();
        }
        return valide;
    }

    @Override
    public void removeWait() {
        // This restores the state that the click handler changed before sending the request.
        btnValider.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getRestrictionSuccess(RestrictionData reponse) {

    }

    @Override
    public void onFailureRestriction(String message) {

    }

    @Override
    public void verifAccesSuccess(ResponseData reponse) {
        // The status is compared as the text "true", so any other value, including "TRUE", shows
        // the response message instead.
        if (reponse.getStatus().equals("true")) {
            Intent intent = new Intent(this, Services.class);
            startService(intent);
            Intent accueil = new Intent(this, ChargementActivity.class);
            startActivity(accueil);
            finish();
        } else {
            Toast.makeText(RestrictionActivity.this, reponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This returns true when the whole string parses as an int, for example "401", and false
     * otherwise.
     */
    public boolean estUnEntier(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    @Override
    public void onFailureVerifAcces(String message) {
        // A purely numeric failure message, such as an HTTP status code, is replaced by the
        // erreur_changement_mdp text. Other messages are shown as they are.
        if (estUnEntier(message)) {
            Configuration.afficheMesssageDialog(RestrictionActivity.this, "Echec Restriction", getString(R.string.erreur_changement_mdp));
        } else {
            Configuration.afficheMesssageDialog(RestrictionActivity.this, "Oups", message);
        }
    }

    @Override
    public void showWait() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Services service is started each time the activity returns to the foreground, not
        // only on first creation.
        Intent intent = new Intent(this, Services.class);
        startService(intent);
    }

    // pour le partage
    public void partagerLe(View v){
        Configuration.partagerLe(RestrictionActivity.this, this, v);
    }

    // pour ouvrir le menu
    public void ouvrirMenu(View v){
        Configuration.ouvrirMenu(RestrictionActivity.this, this, v);
    }
}
