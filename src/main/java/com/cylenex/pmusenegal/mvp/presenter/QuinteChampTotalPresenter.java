/*
 * Sends a new bet or an edit of an existing combination for QuinteChampTotalView through Service,
 * passing along the stored Context. Each request is a Gson JsonObject built from the caller's
 * strings. The callbacks always clear the view's wait state before giving it either the result or
 * the error message. onStop releases the presenter's CompositeSubscription, and the progress
 * callbacks are empty.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.QuinteChampTotalView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds no state between calls other than the service, view, context and subscription set up in
 * the constructor.
 */
public class QuinteChampTotalPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final QuinteChampTotalView view;
    private CompositeSubscription subscriptions;
    Context context;

    public QuinteChampTotalPresenter(Context context, Service service, QuinteChampTotalView quinteChampTotalView) {
        this.service = service;
        this.view = quinteChampTotalView;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Has no selectedXHorse parameter; the bet body built here always carries that key as an empty
     * string.
     */
    public void jeu(String typejeu,String login,String selectedHorse,
                    String selectedHorseCount,String gameCount,String basePrice,String amount,
                    String cc,String gameSessionId,String combinationId){
        // All values are sent as strings as given, with status fixed to PENDING and the
        // server-side fields creationDate, id and playerId left empty.
        JsonObject registration = new JsonObject();
        registration.addProperty("amount",amount);
        registration.addProperty("basePrice",basePrice);
        registration.addProperty("cc",cc);
        registration.addProperty("combinationId",combinationId);
        registration.addProperty("creationDate","");
        registration.addProperty("gameCount",gameCount);
        registration.addProperty("gameSessionId",gameSessionId);
        registration.addProperty("id","");
        registration.addProperty("playerId","");
        registration.addProperty("selectedHorse",selectedHorse);
        registration.addProperty("selectedHorseCount",selectedHorseCount);
        // Always empty for this bet type, while modifCombinaison below still passes a
        // caller-supplied selectedXHorse.
        registration.addProperty("selectedXHorse","");
        registration.addProperty("status","PENDING");
        registration.addProperty("login", login);

        // typejeu travels as its own argument to Service, next to the body, not inside it.
        service.jeu(context,registration, typejeu, new Service.JeuCallback() {
            @Override
            public void onSuccess(JeuData jeuData) {
                view.removeWait();
                view.jeuSuccess(jeuData);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                // The view receives the app-facing text from NetworkError, not the error object
                // itself.
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
    }


    /**
     * The edit body holds only id, the two horse selections and login, and the call is wrapped in
     * showWait and removeWait.
     */
    public void modifCombinaison(String typejeu,String id,String selectedHorse,String selectedXHorse,String login){
        JsonObject registration = new JsonObject();
        registration.addProperty("id",id);
        registration.addProperty("selectedHorse",selectedHorse);
        registration.addProperty("selectedXHorse",selectedXHorse);
        registration.addProperty("login", login);
        view.showWait();
        service.modificationCombinaison(context,registration, typejeu, new Service.ModificationCombinaisonCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                // A null ResponseData is treated as a failure with an empty message.
                if(responseData != null)
                    view.modificationSuccess(responseData);
                else view.onFailureModification("");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailureModification(networkError.getAppErrorMessage());
            }
        });
    }


    /**
     * Releases the CompositeSubscription; RxJava unsubscribes at once anything added to it
     * afterwards.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * Upload progress, error and finish notifications are accepted but have no effect.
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
