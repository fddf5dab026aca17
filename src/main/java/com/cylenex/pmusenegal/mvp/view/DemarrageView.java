/*
 * Screen contract for startup: a wait indicator, a token result passed as a String, and
 * restriction data with its own failure callback.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.RestrictionData;

public interface DemarrageView {
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void refreshTokenSuccess(String s);

    void getRestrictionSuccess(RestrictionData restrictionData);

    void onFailureRestriction(String appErrorMessage);
}
