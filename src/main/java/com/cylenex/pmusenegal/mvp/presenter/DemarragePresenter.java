/*
 * Runs the two startup checks for a telephone number, refreshing the token and fetching
 * restrictions, and reports each to a DemarrageView. Both methods show the wait indicator, call
 * Service, and clear the indicator in either callback branch before reporting. Unlike the other
 * presenters shown, this one implements no upload callbacks. onStop releases its
 * CompositeSubscription.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.cylenex.pmusenegal.mvp.view.DemarrageView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import rx.subscriptions.CompositeSubscription;

public class DemarragePresenter{

    private CompositeSubscription subscriptions;
    private final DemarrageView view;
    private final Service service;
    Context context;

    public DemarragePresenter(Context context, Service service, DemarrageView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    public void onStop() {
        subscriptions.unsubscribe();
    }

    public void refreshToken(String telephone){
        view.showWait();
        service.refreshToken(context,telephone, new Service.RefreshTokenCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }

            // A refresh is accepted only when the returned telephone equals the one stored in
            // Configuration.getAcces(context). For any other number, onFailure is called with an
            // empty message, so a mismatched number is never treated as success.
            @Override
            public void onSuccess(String telephone) {
                view.removeWait();
                if (telephone.equals(Configuration.getAcces(context).getTelephone())) {
                    view.refreshTokenSuccess(telephone);
                } else {
                    view.onFailure("");
                }
            }
        });
    }

    public void restriction(String telephone){
        view.showWait();
        service.restriction(context,telephone, new Service.GetRestrictionCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureRestriction(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(RestrictionData restrictionData) {
                view.removeWait();
                // A null restriction payload produces onFailureRestriction with a fixed message,
                // not the empty message used for a telephone mismatch.
                if (restrictionData != null) {
                    view.getRestrictionSuccess(restrictionData);
                } else {
                    view.onFailureRestriction("Echec restriction.");
                }
            }
        });
    }

}
