/*
 * Fetches a programme by file name and passes the returned string to the ProgrammeView. The
 * programme method wraps the link in a JSON body under the filename key and shows the wait
 * indicator. In both callbacks it clears the indicator before reporting.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.mvp.view.ProgrammeView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

public class ProgrammePresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final ProgrammeView view;
    private CompositeSubscription subscriptions;
    Context context;

    public ProgrammePresenter(Context context, Service service, ProgrammeView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * The phone goes to Service as its own argument, and only the link is placed in the body.
     */
    public void programme(String phone, String programmeLink) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("filename", programmeLink);
        view.showWait();
        service.getProgramme(context, phone, postParam, new Service.GetProgrammeCallback() {
            @Override
            public void onSuccess(String s) {
                view.removeWait();
                // Null and the empty string both count as failure. Any other string, including one
                // of only spaces such as " ", goes to programmeSuccess.
                if (s == null || s.equals("")) {
                    view.onFailure("");
                } else {
                    view.programmeSuccess(s);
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
