/*
 * Fetches the video URLs for a programme code through the Service and routes the outcome to the
 * LecteurRtmlView. getUrlVideos hands the request to Service with the stored Context and a
 * callback. Whichever callback fires, the view first drops its URL wait indicator and then gets
 * either the data or a failure message.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.cylenex.pmusenegal.models.Data.VideoUrlsData;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import rx.subscriptions.CompositeSubscription;

public class LecteurRtmlPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final LecteurRtmlView view;
    private CompositeSubscription subscriptions;
    Context context;

    public LecteurRtmlPresenter(Context context, Service service, LecteurRtmlView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * This method does not show a wait indicator itself. Both callback paths call
     * removeWaitUrlVideos before reporting, so any indicator shown for this request is cleared on
     * success, null data or error.
     */
    public void getUrlVideos(String codeProgramme) {

        service.getUrlVideos(context, codeProgramme, new Service.GetUrlVideosCallback() {
            @Override
            public void onSuccess(VideoUrlsData videoUrlsData) {
                view.removeWaitUrlVideos();
                // A null payload counts as a failure and is reported with an empty message.
                // Network errors instead carry the NetworkError's app message.
                if (videoUrlsData != null) {
                    view.getUrlVideosSuccess(videoUrlsData);
                } else {
                    view.onFailureUrlVideos("");
                }

            }

            @Override
            public void onError(NetworkError error) {
                view.removeWaitUrlVideos();
                view.onFailureUrlVideos(error.getAppErrorMessage());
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
     * Unsubscribes the shared CompositeSubscription. In RxJava 1, any subscription added to it
     * after this call is unsubscribed at once.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

}
