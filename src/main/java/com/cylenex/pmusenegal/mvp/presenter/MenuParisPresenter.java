/*
 * Loads betting offers for a phone number and hands them to the MenuParisView. offres copies the
 * list returned by Service into an ArrayList. It then clears the view's wait state and reports
 * either the offers or a failure, so an empty offer list is shown the same way as an error.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.mvp.view.MenuParisView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MenuParisPresenter implements ProgressRequestBody.UploadCallbacks {



    private final Service service;
    private final MenuParisView view;
    private CompositeSubscription subscriptions;
    Context context;

    public MenuParisPresenter(Context context, Service service, MenuParisView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * This method does not call showWait, but removeWait runs in both callbacks. The phone is
     * passed to Service as a plain argument.
     */
    public void offres(String phone) {
        service.offres(context, phone, new Service.OffreCallback() {
            @Override
            public void onSuccess(List<OffreData> offreData) {
                // Copying into a new ArrayList turns a null list into an empty one, so the size
                // check below covers null and empty alike. For example, null gives size 0 and goes
                // to onFailure with an empty message, while a list of two offers reaches
                // offreSuccess.
                ArrayList<OffreData> offreDataList = offreData != null
                        ? new ArrayList<OffreData>(offreData) : new ArrayList<OffreData>();
                view.removeWait();
                if (offreDataList.size() > 0) {
                    view.offreSuccess(offreDataList);
                }
                else {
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
