/*
 * Handles the player's PLR bets: cancelling a game, loading game reports, and listing games either
 * from plain arguments or from a JSON body. Each method shows the MesParisPlrView wait indicator
 * and calls the matching Service method with the stored Context. In both callbacks it clears the
 * wait state before reporting data or an error. Null replies are failures with an empty message,
 * and listeJeu and listeJeux both report failures through onFailure.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.JeuPlrData;
import com.cylenex.pmusenegal.models.Data.RapportJeuPlrData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.MesParisPlrView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MesParisPlrPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final MesParisPlrView view;
    private CompositeSubscription subscriptions;
    Context context;

    public MesParisPlrPresenter(Context context, Service service, MesParisPlrView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Cancellation results and errors go to dedicated view methods, separate from the failures of
     * the list requests.
     */
    public void annulationJeu(String phone, String date) {
        view.showWait();
        service.annulationJeuPlr(context, phone, date, new Service.AnnulationPlrCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                if (responseData != null) {
                    view.annulationSuccess(responseData);
                } else {
                    view.onFailureAnnulation("");
                }

            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureAnnulation(error.getAppErrorMessage());
            }

        });

    }

    public void rapportJeuPlr(String phone, String date) {
        view.showWait();
        service.getRapportsJeuPlr(context, phone, date, new Service.GetRapportsJeuPlrCallback() {
            @Override
            public void onSuccess(List<RapportJeuPlrData> rapportJeuData) {
                // The report path clears the wait state through removeWaitRapportJeu rather than
                // removeWait, in both the success and error branches.
                view.removeWaitRapportJeu();
                if (rapportJeuData != null) {
                    view.rapportJeuPlrSuccess(rapportJeuData);
                } else {
                    view.onFailureRapportJeuPlr("");
                }
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWaitRapportJeu();
                view.onFailureRapportJeuPlr(error.getAppErrorMessage());
            }

        });

    }

    /**
     * Passes the token, date and phone as separate arguments. Compare listeJeux, which sends the
     * date and phone in a JSON body.
     */
    public void listeJeu(String token, String date, String phone) {
        view.showWait();
        service.getListeJeuPlr(context, token, date, phone, new Service.GetListeJeuPlrCallback() {
            @Override
            public void onSuccess(List<JeuPlrData> mesParisData) {
                view.removeWait();
                if (mesParisData != null) {
                    view.mesParisSuccess(mesParisData);
                } else {
                    view.onFailure("");
                }
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }

        });

    }

    public void listeJeux(String token, String gameDate, String position, String phone) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("gameDate", gameDate);
        // A position of "0" leaves the property out of the body, so "0" means no position filter.
        // For example, position "3" adds position "3", while position "0" sends only gameDate and
        // phone. The position must not be null, because equals is called on it.
        if (!position.equals("0")) {
            postParam.addProperty("position", position);
        }
        postParam.addProperty("phone", phone);
        view.showWait();
        service.getListeJeuxPlr(context, token, postParam, new Service.GetListeJeuxPlrCallback() {
            @Override
            public void onSuccess(List<JeuPlrData> jeuPlrDataList) {
                view.removeWait();
                if (jeuPlrDataList != null) {
                    // A non-null list goes to listeJeuxPlrSuccess, whereas listeJeu reports
                    // through mesParisSuccess, so the view can tell the two list results apart on
                    // success.
                    view.listeJeuxPlrSuccess(jeuPlrDataList);
                } else {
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
     * Unsubscribes the shared CompositeSubscription. In RxJava 1, anything added to it afterwards
     * is unsubscribed immediately.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

}
