/*
 * Places a game entry. jeu copies its string arguments into a JSON body, sends it with the token
 * through Service.jeuPlr, and reports the outcome to a JeuPlrView. The callback clears the wait
 * indicator on both paths, and errors reach onFailure with the app error message. The upload
 * callbacks are empty, and onStop releases the CompositeSubscription.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

public class JeuPlrPresenter implements ProgressRequestBody.UploadCallbacks{

    private CompositeSubscription subscriptions;
    private final JeuPlrView view;
    private final Service service;
    Context context;

    public JeuPlrPresenter(Context context,Service service, JeuPlrView view) {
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
     * Argument names map to different JSON keys: mise becomes basePrice, typeJeu becomes
     * offerCode, NumeroReservation becomes gameSessionPlrId, combinaisonReservation becomes
     * combinationId, pmu becomes selectedHorse and pmuX becomes selectedXHorse. Every value is
     * sent as a JSON string, so a montant of "1000" becomes "amount":"1000".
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

        // Service.jeuPlr takes the body before the token, the reverse of the argument order in the
        // other Service calls shown.
        service.jeuPlr(context,jsonObject,token, new Service.JeuPlrCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                // There is no null check here, so whatever the service returns, null included,
                // goes straight to jeuSuccess.
                view.jeuSuccess(responseData);
            }
        });
    }

}
