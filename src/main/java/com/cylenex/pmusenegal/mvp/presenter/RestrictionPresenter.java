/*
 * Loads the restriction settings for a token and checks an access key, reporting both to
 * RestrictionView. Each request calls showWait before going to Service with the stored Context,
 * and calls removeWait in both callbacks. A null payload on success is reported through the
 * matching failure method with a fixed message, and a network error through the same method with
 * the error's app message.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.cylenex.pmusenegal.mvp.view.RestrictionView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

/**
 * Both requests follow the same showWait, Service call, removeWait order.
 */
public class RestrictionPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final RestrictionView view;
    private CompositeSubscription subscriptions;
    Context context;

    public RestrictionPresenter(Context context, Service service, RestrictionView restrictionView) {
        this.service = service;
        this.view = restrictionView;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Sends only the token; nothing is put in a request body.
     */
    public void restriction(String token){
        view.showWait();
        service.restriction(context,token, new Service.GetRestrictionCallback() {
            @Override
            public void onSuccess(RestrictionData restrictionData) {
                view.removeWait();
                // A successful call with null RestrictionData is reported as a failure with a
                // fixed message.
                if(restrictionData != null)
                    view.getRestrictionSuccess(restrictionData);
                else view.onFailureRestriction("Echec restriction.");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailureRestriction(networkError.getAppErrorMessage());
            }
        });
    }


    /**
     * The body holds just id and accessKey, and the token is passed to Service separately.
     */
    public void verifAcces(String token,String id,String accessKey){
        JsonObject registration = new JsonObject();
        registration.addProperty("id",id);
        registration.addProperty("accessKey",accessKey);
        view.showWait();
        service.verifAcces(context,token, registration, new Service.VerifAccesCallback() {
            @Override
            public void onSuccess(ResponseData accesData) {
                view.removeWait();
                // A null ResponseData is a failure with its own fixed message, distinct from the
                // restriction message.
                if(accesData != null)
                    view.verifAccesSuccess(accesData);
                else view.onFailureVerifAcces("Echec vérif code accés.");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                // Network errors for the access check go to onFailureVerifAcces, not to
                // onFailureRestriction.
                view.onFailureVerifAcces(networkError.getAppErrorMessage());
            }
        });
    }

    /**
     * Stops the presenter's CompositeSubscription.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * Upload progress is ignored.
     */
    @Override
    public void onProgressUpdate(int percentage) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }
}
