/*
 * Screen contract for video URL loading. It has no generic failure; removeWaitUrlVideos clears the
 * indicator that showWait set.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.VideoUrlsData;

public interface LecteurRtmlView {

    void showWait();

    void removeWaitUrlVideos();

    void getUrlVideosSuccess(VideoUrlsData videoUrlsData);

    void onFailureUrlVideos(String appErrorMessage);
}
