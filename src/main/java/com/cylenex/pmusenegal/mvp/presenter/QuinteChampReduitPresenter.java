/*
 * Builds bet and combination-edit request bodies as Gson objects, hands them to Service together
 * with the stored Context, and relays each asynchronous outcome to QuinteChampReduitView. jeu
 * places a new bet from the caller's selection, while modifCombinaison edits an existing
 * combination by id. In every callback path the view's wait indicator is cleared first, then
 * exactly one success or failure method of the view is called. onStop releases the
 * CompositeSubscription created in the constructor, and the three upload callbacks do nothing.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.QuinteChampReduitView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

/**
 * Implements ProgressRequestBody.UploadCallbacks, but every upload hook below has an empty body,
 * so progress reports have no visible effect.
 */
public class QuinteChampReduitPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final QuinteChampReduitView view;
    /**
     * Created in the constructor and only released in onStop.
     */
    private CompositeSubscription subscriptions;
    Context context;

    public QuinteChampReduitPresenter(Context context, Service service, QuinteChampReduitView quinteChampReduitView) {
        this.service = service;
        this.view = quinteChampReduitView;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Sends every value as a JSON string exactly as the caller passes it; no number is parsed or
     * checked here. typejeu is not put in the body but is passed to Service as a separate
     * argument.
     */
    public void jeu(String typejeu,String login,String selectedHorse,String selectedHorseCount,String selectedXHorse,
                   String gameCount,String basePrice,String amount,String cc,String gameSessionId,String combinationId){
        JsonObject registration = new JsonObject();
        registration.addProperty("amount",amount);
        registration.addProperty("basePrice",basePrice);
        registration.addProperty("cc",cc);
        registration.addProperty("combinationId",combinationId);
        // creationDate, id and playerId are present in the body but always empty strings.
        registration.addProperty("creationDate","");
        registration.addProperty("gameCount",gameCount);
        registration.addProperty("gameSessionId",gameSessionId);
        registration.addProperty("id","");
        registration.addProperty("playerId","");
        registration.addProperty("selectedHorse",selectedHorse);
        registration.addProperty("selectedHorseCount",selectedHorseCount);
        registration.addProperty("selectedXHorse",selectedXHorse);
        // A new bet always starts with status PENDING, whatever the caller passes.
        registration.addProperty("status","PENDING");
        registration.addProperty("login", login);

        // Both callbacks call removeWait before reporting, so the view leaves its waiting state
        // whether the call succeeds or fails.
        service.jeu(context,registration, typejeu, new Service.JeuCallback() {
            @Override
            public void onSuccess(JeuData jeuData) {
                view.removeWait();
                view.jeuSuccess(jeuData);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                // Only the app-level message taken from the NetworkError reaches the view.
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
    }


    /**
     * Unlike jeu, this method calls showWait itself before the request, which pairs with the
     * removeWait in both callbacks.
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
                // A null ResponseData is reported through onFailureModification with an empty
                // message, so modificationSuccess is never given null.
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
     * After a CompositeSubscription is unsubscribed, it also unsubscribes any subscription added
     * to it later, so this presenter cannot track new work once this has run.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * Progress percentages are ignored.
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
