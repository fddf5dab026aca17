/*
 * Serves the player's bet screens: cancelling a bet, loading game reports, loading bet history
 * with an optional filter, listing games for a date, and fetching information for a combination
 * code. Every method shows the MesParisView wait indicator and calls one Service method with the
 * stored Context and a callback. It clears the indicator in both callback branches before
 * reporting. Null replies are failures with an empty message, and network errors pass on the
 * NetworkError app message. historiqueJeu and listeJeu share the mesParisSuccess and onFailure
 * callbacks, so the view shows either result the same way.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.InfosCombinaisonData;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.RapportJeuData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.mvp.view.MesParisView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MesParisPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final MesParisView view;
    private CompositeSubscription subscriptions;
    Context context;

    public MesParisPresenter(Context context, Service service, MesParisView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Cancellation outcomes go to annulationSuccess or onFailureAnnulation, never to the general
     * onFailure.
     */
    public void annulationJeu(String phone, String date) {
        view.showWait();
        service.annulation(context, phone, date, new Service.AnnulationCallback() {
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

    public void rapportJeu(String phone, String date) {
        view.showWait();
        service.getRapportsJeu(context, phone, date, new Service.GetRapportsJeuCallback() {
            @Override
            public void onSuccess(List<RapportJeuData> rapportJeuData) {
                // The report path clears the wait state through removeWaitRapportJeu rather than
                // removeWait, in both branches.
                view.removeWaitRapportJeu();
                if (rapportJeuData != null) {
                    view.rapportJeuSuccess(rapportJeuData);
                } else {
                    view.onFailureRapportJeu("");
                }
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWaitRapportJeu();
                view.onFailureRapportJeu(error.getAppErrorMessage());
            }

        });

    }

    /**
     * Builds a JSON body for the filter, date and phone. The token is passed to Service as its own
     * argument.
     */
    public void historiqueJeu(String token, String filter, String date, String phone) {
        JsonObject postParam = new JsonObject();
        // The filter "Tous" means no filter, so the alr property is left out, while any other
        // value is sent as alr. The filter must be non-null, because equals is called on it.
        if(!filter.equals("Tous")) {
            postParam.addProperty("alr", filter);
        }
        postParam.addProperty("gameDate", date);
        postParam.addProperty("phone", phone);
        view.showWait();
        service.getHistoriqueJeu(context, token, postParam, new Service.GetHistoriqueJeuCallback() {
            @Override
            public void onSuccess(List<JeuData> mesParisData) {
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

    /**
     * Sends the phone and date directly as arguments, with no JSON body and no token, unlike
     * historiqueJeu.
     */
    public void listeJeu(String phone, String date) {
        view.showWait();
        service.getListeJeu(context, phone, date, new Service.GetListeJeuCallback() {
            @Override
            public void onSuccess(List<JeuData> mesParisData) {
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

    /**
     * This method has its own success and failure view methods, but it clears the wait state with
     * the general removeWait.
     */
    public void infosCombinaison(String phone, String code) {
        view.showWait();
        service.infosCombinaison(context, phone, code, new Service.GetInfosCombinaisonCallback() {
            @Override
            public void onSuccess(InfosCombinaisonData infosCombinaisonData) {
                view.removeWait();
                if (infosCombinaisonData != null) {
                    view.infosCombinaisonSuccess(infosCombinaisonData);
                } else {
                    view.onFailureInfosCombinaison("");
                }
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureInfosCombinaison(error.getAppErrorMessage());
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
