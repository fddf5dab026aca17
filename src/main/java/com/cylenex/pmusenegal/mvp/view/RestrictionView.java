/*
 * Screen contract with a shared wait indicator and two operations, restriction data and an access
 * check, each with its own failure callback.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;

public interface RestrictionView {

    void showWait();

    void removeWait();

    void getRestrictionSuccess(RestrictionData restrictionData);

    void onFailureRestriction(String appErrorMessage);

    void onFailureVerifAcces(String appErrorMessage);

    /**
     * Access check results arrive as ResponseData.
     */
    void verifAccesSuccess(ResponseData responseData);
}
