/*
 * Sends bets and combination edits for QuinteElargiView to Service and forwards each callback
 * outcome to the view. The bet body has the same fields as the other Quinte presenters, with
 * selectedXHorse fixed to empty, and the edit body carries only id, selections and login. The
 * stored Context is passed to every Service call. The wait indicator is removed before any result
 * or error reaches the view. onStop ends the CompositeSubscription.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.QuinteElargiView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

/**
 * The same request and callback flow as the other Quinte presenters, tied to QuinteElargiView.
 */
public class QuinteElargiPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final QuinteElargiView view;
    private CompositeSubscription subscriptions;
    Context context;

    public QuinteElargiPresenter(Context context, Service service, QuinteElargiView quinteElargiView) {
        this.service = service;
        this.view = quinteElargiView;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Counts and prices arrive as strings and go into the body unchanged; combinationId and
     * gameSessionId link the bet to an existing session and combination.
     */
    public void jeu(String typejeu,String login,String selectedHorse,
                    String selectedHorseCount,String gameCount,String basePrice,String amount,
                    String cc,String gameSessionId,String combinationId){
        JsonObject registration = new JsonObject();
        registration.addProperty("amount",amount);
        registration.addProperty("basePrice",basePrice);
        registration.addProperty("cc",cc);
        registration.addProperty("combinationId",combinationId);
        // creationDate, id and playerId are sent empty on every bet.
        registration.addProperty("creationDate","");
        registration.addProperty("gameCount",gameCount);
        registration.addProperty("gameSessionId",gameSessionId);
        registration.addProperty("id","");
        registration.addProperty("playerId","");
        registration.addProperty("selectedHorse",selectedHorse);
        registration.addProperty("selectedHorseCount",selectedHorseCount);
        // This bet never sends an extra-horse selection; the key is still present with an empty
        // value.
        registration.addProperty("selectedXHorse","");
        registration.addProperty("status","PENDING");
        registration.addProperty("login", login);

        // Both outcomes call removeWait first, then either jeuSuccess with the returned JeuData or
        // onFailure with the error's app message.
        service.jeu(context,registration, typejeu, new Service.JeuCallback() {
            @Override
            public void onSuccess(JeuData jeuData) {
                view.removeWait();
                view.jeuSuccess(jeuData);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
    }


    /**
     * Takes selectedXHorse even though jeu here never sends one, and calls showWait before
     * starting the request.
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
                // When Service reports success with null data, the view gets onFailureModification
                // with an empty string instead of modificationSuccess.
                if(responseData != null)
                    view.modificationSuccess(responseData);
                else view.onFailureModification("");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                // Network failures end in the same view method as the null-data case, but with the
                // error's message.
                view.onFailureModification(networkError.getAppErrorMessage());
            }
        });
    }


    /**
     * RxJava's CompositeSubscription cannot be reused after this; anything added later is
     * unsubscribed at once.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * No upload progress is shown.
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
