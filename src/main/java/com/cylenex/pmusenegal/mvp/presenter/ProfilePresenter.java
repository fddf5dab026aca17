/*
 * Loads the player's profile data: the list of payment platforms linked to the player and the user
 * information record. Both methods show the ProfileView wait indicator and call Service with the
 * phone, the token and the stored Context. They clear the indicator in each callback before
 * reporting. Each request has its own failure method, so a platform error and a profile error can
 * be shown separately, and null replies are failures with an empty message.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.cylenex.pmusenegal.models.Data.InfosUserData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementJoueurData;
import com.cylenex.pmusenegal.mvp.view.ProfileView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ProfilePresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final ProfileView view;
    private CompositeSubscription subscriptions;
    Context context;

    public ProfilePresenter(Context context, Service service, ProfileView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Calls Service.getBanquesJoueur. Any non-null list, even an empty one, goes to
     * getPlateformesSuccess, and only null or a network error reaches onFailurePlateformePaiement.
     */
    public void getPlateformes(String phone, String token) {
        view.showWait();
        service.getBanquesJoueur(context, phone, token, new Service.GetBanquesJoueurCallback() {
            @Override
            public void onSuccess(List<PlateformePaiementJoueurData> plateformePaiementJoueurDataList) {
                view.removeWait();
                if (plateformePaiementJoueurDataList != null) {
                    view.getPlateformesSuccess(plateformePaiementJoueurDataList);
                } else {
                    view.onFailurePlateformePaiement("");
                }
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailurePlateformePaiement(error.getAppErrorMessage());
            }

        });

    }

    /**
     * A non-null InfosUserData goes to infosUserSuccess. A null reply or a network error goes to
     * onFailureProfil.
     */
    public void getInfosUser(String phone, String token) {
        view.showWait();
        service.infosUser(context, phone, token, new Service.InfosUserCallback() {
            @Override
            public void onSuccess(InfosUserData infosUserData) {
                view.removeWait();
                if (infosUserData != null) {
                    view.infosUserSuccess(infosUserData);
                } else {
                    view.onFailureProfil("");
                }
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureProfil(error.getAppErrorMessage());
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
