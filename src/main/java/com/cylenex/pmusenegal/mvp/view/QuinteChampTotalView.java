/*
 * Screen contract that loads one JeuData and submits a modification, each with its own failure
 * callback.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.ResponseData;

public interface QuinteChampTotalView {
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void jeuSuccess(JeuData jeuData);

    /**
     * A modification result is reported as ResponseData, not as a JeuData.
     */
    void modificationSuccess(ResponseData responseData);

    void onFailureModification(String appErrorMessage);
}
