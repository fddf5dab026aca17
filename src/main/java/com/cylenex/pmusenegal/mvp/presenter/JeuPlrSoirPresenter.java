/*
 * Places a game entry for a JeuPlrSoirView, using the same Service.jeuPlr request and
 * JeuPlrCallback as JeuPlrPresenter, so only the view type differs. jeu builds the JSON body from
 * its string arguments and sends it with the token. In both callback branches it clears the wait
 * indicator before reporting. The upload callbacks are empty, and onStop releases the
 * CompositeSubscription.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

public class JeuPlrSoirPresenter implements ProgressRequestBody.UploadCallbacks{

    private CompositeSubscription subscriptions;
    private final JeuPlrSoirView view;
    private final Service service;
    Context context;

    public JeuPlrSoirPresenter(Context context,Service service, JeuPlrSoirView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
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

    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * Keys differ from argument names: mise goes to basePrice, typeJeu to offerCode,
     * NumeroReservation to gameSessionPlrId, combinaisonReservation to combinationId, pmu to
     * selectedHorse and pmuX to selectedXHorse. Values stay strings, so a mise of "200" is sent as
     * "basePrice":"200", and a null argument becomes a JSON null member.
     */
    public void jeu(String token,String ordoPhone,String pmu,String nbreCourse,String nbreJeu,String mise,String montant,String typeJeu,String NumeroReservation,String combinaisonReservation,String pmuX){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("amount",montant);
        jsonObject.addProperty("basePrice",mise);
        jsonObject.addProperty("combinationId",combinaisonReservation);
        jsonObject.addProperty("gameCount",nbreJeu);
        jsonObject.addProperty("gameSessionPlrId",NumeroReservation);
        jsonObject.addProperty("offerCode",typeJeu);
        jsonObject.addProperty("phone",ordoPhone);
        jsonObject.addProperty("selectedHorse",pmu);
        jsonObject.addProperty("selectedXHorse",pmuX);

        // The body comes before the token in this call, unlike the other Service methods, which
        // take the token first.
        service.jeuPlr(context,jsonObject,token, new Service.JeuPlrCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                // The response is passed on without a null check, so jeuSuccess can receive null.
                view.jeuSuccess(responseData);
            }
        });
    }

}
