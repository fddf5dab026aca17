/*
 * Startup screen that decides where the user goes next. When both a stored token and a stored
 * phone number exist, DemarragePresenter first refreshes the token. On a non-empty reply it then
 * fetches the restriction state: an activated restriction opens RestrictionActivity with its id,
 * and otherwise ChargementActivity opens. A missing credential, an empty refresh reply or a
 * failure callback sends the user to LoginActivity, and each screen switch also finishes this
 * activity. The Play update check in update() runs alongside this flow and does not affect
 * navigation.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.cylenex.pmusenegal.mvp.presenter.DemarragePresenter;
import com.cylenex.pmusenegal.mvp.view.DemarrageView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import javax.inject.Inject;

public class DemarrageActivity extends BaseApp implements DemarrageView {

    @Inject
    public Service services;
    public static Context c;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demarrage);
        // Injection comes before the presenter calls, which pass the services field.
        getDeps().inject(this);
        c=this;

        //checking for app updates
        update();

        // Both stored values are compared with "" and so must be non-null. If either one is empty,
        // the network is skipped and the user goes straight to login.
        if(!Configuration.getToken(this).getId_token().equals("") && !Configuration.getAcces(this).getTelephone().equals("")){
            new DemarragePresenter(DemarrageActivity.this,services,this).
                    refreshToken("Bearer "+Configuration.getToken(this).getId_token());
        }else{
            // finish() only marks the activity to close. The startActivity call after it still
            // runs.
            finish();
            Intent intent = new Intent(DemarrageActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showWait() {
    }

    @Override
    public void removeWait() {
    }

    @Override
    public void refreshTokenSuccess(String message) {
        // A null or empty message from the refresh means the session is invalid, so the user must
        // log in again. Otherwise the restriction check runs with the stored token.
        if(message==null || message.equals("")){
            finish();
            Intent intent = new Intent(DemarrageActivity.this, LoginActivity.class);
            startActivity(intent);
        }else{
            new DemarragePresenter(this,services,this).
                    restriction("Bearer "+Configuration.getToken(this).getId_token());
        }

    }

    @Override
    public void getRestrictionSuccess(RestrictionData restrictionData) {

        Toast.makeText(this, "Bienvenue dans Hippo Plus !", Toast.LENGTH_SHORT).show();
        // The value is compared as text, so only the exact string "true" opens the restriction
        // screen. "false", "TRUE" or any other value opens ChargementActivity.
        if(restrictionData.getActivated().equals("true")){
            Intent intent = new Intent(this,RestrictionActivity.class);
            // The restriction id is passed as the "id" extra for RestrictionActivity to read.
            intent.putExtra("id",restrictionData.getId());
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(this, ChargementActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onFailureRestriction(String appErrorMessage) {
        // A failed restriction request is handled like a lost session and sends the user to login.
        finish();
        Intent intent = new Intent(DemarrageActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        finish();
        Intent intent = new Intent(DemarrageActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Asks Play for update information asynchronously. The listener fires after the startup
     * routing has begun and changes nothing in it.
     */
    private void update() {
        // Creates instance of the manager.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        // Requests the update info.
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.UPDATE_AVAILABLE) {

                    // Only checks whether an immediate update is allowed; no update flow is started.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    }
                }
            }
        });
    }
}
