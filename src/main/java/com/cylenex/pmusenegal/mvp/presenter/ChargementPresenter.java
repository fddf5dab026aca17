/*
 * Fetches the two kinds of chargement data for an id and forwards them to a ChargementView. Each
 * request method shows the wait indicator, calls the matching Service getter with the token and
 * id, and clears the indicator in its callback before reporting. chargement and chargementPlr
 * report through separate failure methods, onFailure and onFailurePlr, so the view can tell which
 * request failed. A null payload counts as a failure with an empty message. The upload callbacks
 * are empty, and onStop releases the CompositeSubscription.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.ChargementPlrData;
import com.cylenex.pmusenegal.mvp.view.ChargementView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

public class ChargementPresenter implements ProgressRequestBody.UploadCallbacks {

    private CompositeSubscription subscriptions;
    private final ChargementView view;
    private final Service service;
    Context context;

    public ChargementPresenter(Context context,Service service, ChargementView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Empty implementation: this presenter ignores upload progress, error and finish events.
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
     * After unsubscribe, a CompositeSubscription unsubscribes anything added to it later, so the
     * presenter should not be reused once stopped.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    public void chargement(String token,String id){

        view.showWait();
        service.getChargement(context,token, id, new Service.GetChargementCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ChargementData chargementData) {
                view.removeWait();
                if (chargementData != null) {
                    view.chargementSuccess(chargementData);
                } else {
                    view.onFailure("");
                }
            }
        });
    }

    public void chargementPlr(String token,String id){

        view.showWait();
        service.getChargementPlr(context,token, id, new Service.GetChargementPlrCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailurePlr(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ChargementPlrData chargementPlrData) {
                view.removeWait();
                if (chargementPlrData != null) {
                    view.chargementPlrSuccess(chargementPlrData);
                } else {
                    view.onFailurePlr("");
                }
            }
        });
    }

}
