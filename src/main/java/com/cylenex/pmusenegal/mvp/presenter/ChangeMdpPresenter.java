/*
 * Sends a password change for a token and reports the outcome to a ChangeMdpView. changeMdp puts
 * the two passwords into a JSON body, shows the wait indicator, then hands the request to Service
 * with an anonymous callback. Both callback branches clear the indicator before reporting, and a
 * null success payload is reported as a failure with a fixed message instead of an empty one. The
 * upload progress callbacks are empty, and onStop releases the CompositeSubscription.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.ChangeMdpView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

public class ChangeMdpPresenter implements ProgressRequestBody.UploadCallbacks {

    private CompositeSubscription subscriptions;
    private final ChangeMdpView view;
    private final Service service;
    Context context;

    public ChangeMdpPresenter(Context context, Service service, ChangeMdpView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * The three UploadCallbacks methods are empty, so progress, error and finish events from a
     * ProgressRequestBody have no effect on the view.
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

    /**
     * Call when the screen stops so any subscriptions held in CompositeSubscription are released.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    public void changeMdp(String token, String mdpAnc,String mdpNouveau){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPassword",mdpAnc);
        jsonObject.addProperty("newPassword",mdpNouveau);

        view.showWait();
        service.changerMdp(context,token,jsonObject,new Service.ChangerMdpCallback(){
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                // A null payload is turned into a failure rather than passed on, so
                // changeMdpSuccess is only reached with a non-null object.
                if (responseData != null) {
                    view.changeMdpSuccess(responseData);
                } else {
                    view.onFailure("Echec changement mot de passe.");
                }
            }
        });
    }

}
