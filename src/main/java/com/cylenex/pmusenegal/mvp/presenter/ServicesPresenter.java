/*
 * Connects ServicesView to the network Service. Each public request method shows the wait
 * indicator, starts one asynchronous Service call with an anonymous callback, and removes the
 * indicator in both callback paths before reporting to the view. A null payload becomes onFailure
 * with an empty message, and a network error passes on its app error message. nonPartant and
 * rapport pick one of three view callbacks by matching the requested id against the stored
 * sessions in Configuration. The Context serves the Service calls, the Configuration lookups and
 * one activity launch in resultat.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.MontantGagneData;
import com.cylenex.pmusenegal.models.Data.NonPartantData;
import com.cylenex.pmusenegal.models.Data.RapportsData;
import com.cylenex.pmusenegal.models.Data.ResultatData;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.view.ServicesView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ServicesPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;

    private final ServicesView view;

    private CompositeSubscription subscriptions;

    /**
     * Used for every Service call, for the Configuration lookups inside the callbacks, and to
     * start ChargementActivity from resultat.
     */
    Context context;


    public ServicesPresenter(Context context, Service service, ServicesView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    //--------------------------------------------------------------------------------------------Start Refresh token
    public void refreshToken(String telephone){
            // The indicator is shown before the request is issued, and each callback path calls
            // removeWait before anything else, so it is cleared on success and on error alike.
            view.showWait();

            service.refreshToken(context, telephone,new Service.RefreshTokenCallback() {
                @Override
                public void onSuccess(String token) {
                    view.removeWait();
                    // Success is reported only when the returned string equals the telephone
                    // stored in Configuration. Any other value reaches the view as a refresh
                    // failure with an empty message, the same callback that carries network
                    // errors.
                    if (token.equals(Configuration.getAcces(context).getTelephone())){
                        view.refreshTokenSuccess(token);
                    }else{
                        view.onFailureRefreshToken("");
                    }
                }

                @Override
                public void onError(NetworkError networkError) {
                    view.removeWait();
                    view.onFailureRefreshToken(networkError.getAppErrorMessage());
                }
            });

        }
    //--------------------------------------------------------------------------------------------Start Session
    public void getSession(String type, String token){
        view.showWait();

        service.getChargement(context, type, token,new Service.GetChargementCallback() {
            @Override
            public void onSuccess(ChargementData chargementData) {
                view.removeWait();
                // A null payload counts as a failure, so onFailure receives an empty message
                // instead of network error text.
                if (chargementData != null){
                    view.getSessionSuccess(chargementData);
                }else{
                    view.onFailure("");
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

    }
    //--------------------------------------------------------------------------------------------Start NONPARTANT
    public void nonPartant(String token, String id_alr){
        view.showWait();

        service.getNonPartant(context, token, id_alr,new Service.GetNonPartantCallback() {
            @Override
            public void onSuccess(NonPartantData NonPartantData) {
                view.removeWait();
                if (NonPartantData != null){
                    // The requested id is checked against stored sessions 1, 2 and 3 in that
                    // order, so if two sessions share an id the first one wins. When no session
                    // matches, the data is dropped: the view gets neither a success nor a failure,
                    // even though its wait indicator has already been removed.
                    if (id_alr.equals(Configuration.getSession1(context).getId())){
                        view.nonPartantALR1Success(NonPartantData);
                    }else if (id_alr.equals(Configuration.getSession2(context).getId())){
                        view.nonPartantALR2Success(NonPartantData);
                    }else if (id_alr.equals(Configuration.getSession3(context).getId())){
                        view.nonPartantALR3Success(NonPartantData);
                    }

                }else{
                    view.onFailure("");
                }

            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

    }
    //--------------------------------------------------------------------------------------------Start RAPPORTS
    public void rapport(String token, String id_alr){
        view.showWait();

        service.getRapports(context, token, id_alr,new Service.GetRapportsCallback() {
            @Override
            public void onSuccess(RapportsData rapportsData) {
                view.removeWait();
                if (rapportsData != null){

                    // Routes the reports the same way as nonPartant. A null payload gives an empty
                    // failure, and an id matching no stored session produces no callback at all.
                    if (id_alr.equals(Configuration.getSession1(context).getId())){
                        view.rapportsALR1Success(rapportsData);
                    }else if (id_alr.equals(Configuration.getSession2(context).getId())){
                        view.rapportsALR2Success(rapportsData);
                    }else if (id_alr.equals(Configuration.getSession3(context).getId())){
                        view.rapportsALR3Success(rapportsData);
                    }
                }else{
                    view.onFailure("");
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

    }
    //--------------------------------------------------------------------------------------------Start MONTANT GAGNE
    public void getMontantGagne(String montant, String token){
        view.showWait();

        // The amount string is forwarded unchanged to Service together with the token.
        service.getMontantGagne(context,montant, token,new Service.GetMontantGagneCallback() {
            @Override
            public void onSuccess(MontantGagneData montantGagneData) {
                view.removeWait();
                if (montantGagneData != null){
                    view.getMontantGagneSuccess(montantGagneData);
                }else{
                    view.onFailure("");
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

    }
//--------------------------------------------------------------------------------------------Start RESULTAT
    public void resultat(String token, String courses1, String courses2, String courses3){
        // Stays empty unless the three ids are added below, and it is passed to getResultat in
        // either case.
        JsonObject jsonObject = new JsonObject();

        // The last OR-ed clause is true when any of the three ids is non-empty, and every other
        // clause implies it, so the whole test reduces to that clause. For example, courses1 "",
        // courses2 "7", courses3 "" adds all three properties, with the empty strings included as
        // values.
        if (((!courses1.equals(""))&&(!courses2.equals(""))&&(!courses3.equals("")))||((!courses1.equals(""))&&(!courses2.equals(""))||((!courses1.equals(""))&&(!courses3.equals("")))||((!courses2.equals(""))&&(!courses3.equals(""))))||(((!courses1.equals(""))||((!courses2.equals("")))||((!courses3.equals("")))))){
            jsonObject.addProperty("alr1Id", courses1);
            jsonObject.addProperty("alr2Id", courses2);
            jsonObject.addProperty("alr3Id", courses3);
        }else{
            // Reached only when all three ids are empty. Execution then continues past the launch,
            // so the request below is still sent, carrying an empty JSON object.
            context.startActivity(new Intent(context, ChargementActivity.class));
        }

        view.showWait();

        service.getResultat(context, token, jsonObject,new Service.GetResultatCallback() {
            @Override
            public void onSuccess(List<ResultatData> data) {
                view.removeWait();
                // A null list is reported as a failure with an empty message. A non-null list,
                // even an empty one, goes to resultatSuccess.
                if (data != null){
                    view.resultatSuccess(data);
                }else{
                    view.onFailure("");
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

    }

    /**
     * Unsubscribes the composite. In RxJava 1 a composite stays unsubscribed afterwards, so any
     * subscription added to it later would be unsubscribed at once.
     */
    public void onStop() {
        subscriptions.unsubscribe();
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
}
