/*
 * Fetches result reports in two forms and cancels a bet by id, relaying each outcome to
 * ResultatRapportPlrView. getResultatRapportPlr hands gameDate and position to Service as separate
 * arguments, while getResultatRapportPlr2 puts them into a Gson body. Each request calls showWait
 * before the call and removeWait in both callbacks. A null result on success is treated as a
 * failure with an empty message, and both report requests share the view's onFailure.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.PlrResultReportData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.ResultatRapportPlrData;
import com.cylenex.pmusenegal.mvp.view.ResultatRapportPlrView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The context, service and view are fixed at construction and used by all three requests.
 */
public class ResultatRapportPlrPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final ResultatRapportPlrView view;
    private CompositeSubscription subscriptions;
    Context context;

    public ResultatRapportPlrPresenter(Context context, Service service, ResultatRapportPlrView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Sends gameDate and position as plain arguments, with no request body.
     */
    public void getResultatRapportPlr(String token, String gameDate, String position) {
        view.showWait();
        service.getResultatRapportPlr(context,token, gameDate, position, new Service.GetResultatRapportPlrCallback() {
            @Override
            public void onSuccess(ResultatRapportPlrData resultatRapportPlrData) {
                view.removeWait();
                if(resultatRapportPlrData != null)
                view.resultatRapportPlrSuccess(resultatRapportPlrData);
                else view.onFailure("");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
    }


    /**
     * Builds a body from the same inputs, except that a position of "0" is left out.
     */
    public void getResultatRapportPlr2(String token, String gameDate, String position) {
        JsonObject login = new JsonObject();
        login.addProperty("gameDate", gameDate);
        // For example, gameDate "d" with position "0" sends {"gameDate":"d"}, and with position
        // "3" sends {"gameDate":"d","position":"3"}. A null position throws NullPointerException
        // here, before the wait indicator is shown.
        if(!position.equals("0"))
        login.addProperty("position", position);
        view.showWait();
        service.getResultatRapportPlr2(context,token, login, new Service.GetResultatRapportPlr2Callback() {
            @Override
            public void onSuccess(List<PlrResultReportData> reportData) {
                view.removeWait();
                // A null list fails; an empty list is still passed to resultatRapportPlr2Success.
                if(reportData != null)
                view.resultatRapportPlr2Success(reportData);
                else view.onFailure("");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
    }


    /**
     * Cancels the bet with the given id; its failures use their own view method, separate from the
     * report failures.
     */
    public void annulationJeuPlr(String token, String id) {
        view.showWait();
        service.annulationJeuPlr(context,token, id, new Service.AnnulationPlrCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                // A null ResponseData is reported with an empty message.
                if(responseData != null)
                view.annulationJeuPlrSuccess(responseData);
                else view.onFailureAnnulationJeuPlr("");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailureAnnulationJeuPlr(networkError.getAppErrorMessage());
            }
        });
    }


    /**
     * Releases the subscription set made in the constructor.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * Upload callbacks have no effect here.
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
