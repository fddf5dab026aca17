/*
 * Requests the list of results and reports for a game date and hands it to ResultatsRapportsView.
 * Both rapportsResultats overloads build a Gson body, show the wait indicator and send the body
 * through the same Service.rapportsResultats call. The callback handling is identical in the two
 * overloads: the wait indicator is cleared, then either the list or a failure message goes to the
 * view. onStop releases the CompositeSubscription.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.ResultatsRapportsData;
import com.cylenex.pmusenegal.mvp.view.ResultatsRapportsView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds only the service, view, context and subscription set up in the constructor.
 */
public class ResultatsRapportsPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final ResultatsRapportsView view;
    private CompositeSubscription subscriptions;
    Context context;

    public ResultatsRapportsPresenter(Context context, Service service, ResultatsRapportsView resultatsRapportsView) {
        this.service = service;
        this.view = resultatsRapportsView;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * The second argument, named login, is sent under the key gameDate, and the body has no other
     * key.
     */
    public void rapportsResultats(String token, String login){
        JsonObject registration = new JsonObject();
        registration.addProperty("gameDate",login);
        view.showWait();
        service.rapportsResultats(context,token, registration, new Service.RapportsResultatsCallback() {
            @Override
            public void onSuccess(List<ResultatsRapportsData> data) {
                view.removeWait();
                // A null list fails with an empty message; an empty list still counts as success.
                if(data != null)
                view.rapportsResultatsSuccess(data);
                else view.onFailure("");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                // The failure text is the app message taken from NetworkError.
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
    }

    /**
     * Same request as the two-argument overload, but the body also carries alr, for example
     * {"gameDate":"d","alr":"x"}.
     */
    public void rapportsResultats(String token, String gameDate,String alr){
        JsonObject registration = new JsonObject();
        registration.addProperty("gameDate",gameDate);
        registration.addProperty("alr",alr);
        view.showWait();
        service.rapportsResultats(context,token, registration, new Service.RapportsResultatsCallback() {
            @Override
            public void onSuccess(List<ResultatsRapportsData> data) {
                view.removeWait();
                // The null check and the view calls match the other overload, so the view cannot
                // tell which overload made the request.
                if(data != null)
                view.rapportsResultatsSuccess(data);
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
     * Unsubscribes the CompositeSubscription; any subscription added to it afterwards is
     * unsubscribed at once.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * The upload callbacks are empty and have no effect.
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
