/*
 * Drives the login screen's three server calls: authentication, password recovery by email, and
 * fetching a user's restriction data. Each method shows the LoginView wait indicator and passes
 * the stored Context and a callback to Service. On reply it removes the indicator before
 * delivering either the data object or an error message. Each call has its own failure method on
 * the view, so login, recovery and restriction errors can be shown separately, and null payloads
 * are treated as failures.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.ResponseAuthenticateData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.cylenex.pmusenegal.mvp.view.LoginView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final LoginView view;
    private CompositeSubscription subscriptions;
    Context context;

    public LoginPresenter(Context context, Service service, LoginView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Builds the JSON body from the credentials plus a fixed version field of "17" and rememberMe
     * set to false. Service receives only this body, not the raw strings.
     */
    public void login(String username, String password) {

        JsonObject postParam = new JsonObject();
        postParam.addProperty("username", username);
        postParam.addProperty("password", password);
        postParam.addProperty("version", "17");
        postParam.addProperty("rememberMe", false);
        view.showWait();
        service.login(context, postParam, new Service.LoginCallback() {

            @Override
            public void onSuccess(ResponseAuthenticateData responseAuthenticateData) {
                view.removeWait();
                // A null response is reported with the fixed message "Erreur Authentification !".
                // Network errors pass on the NetworkError's app message instead.
                if (responseAuthenticateData != null) {
                    view.loginSuccess(responseAuthenticateData);
                } else {
                    view.onFailure("Erreur Authentification !");
                }

            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }

        });
    }

    /**
     * Sends the email together with an empty phone property, so the body always has both keys.
     * Errors and null replies go to onFailureRecupMdp rather than onFailure.
     */
    public void recupMdp(String email) {

        JsonObject postParam = new JsonObject();
        postParam.addProperty("email", email);
        postParam.addProperty("phone", "");
        view.showWait();
        service.recupMdp(context, postParam, new Service.RecupMDPCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                if (responseData != null) {
                    view.recupMdpSuccess(responseData);
                } else {
                    view.onFailureRecupMdp("");
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailureRecupMdp(networkError.getAppErrorMessage());
            }
        });

    }

    /**
     * Passes the username straight to Service without building a JSON body. A null result is
     * reported with the fixed message "Echec restriction.".
     */
    public void restriction(String username) {
        view.showWait();
        service.restriction(context, username, new Service.GetRestrictionCallback() {
            @Override
            public void onSuccess(RestrictionData restrictionData) {
                view.removeWait();
                if (restrictionData != null) {
                    view.getRestrictionSuccess(restrictionData);
                } else {
                    view.onFailureRestriction("Echec restriction.");
                }
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureRestriction(error.getAppErrorMessage());
            }
        });
    }

    @Override
    public void onProgressUpdate(int percentage) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Unsubscribes the shared CompositeSubscription. In RxJava 1, anything added to it afterwards
     * is unsubscribed immediately.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

}
