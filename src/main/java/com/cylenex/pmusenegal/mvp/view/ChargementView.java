/*
 * Screen contract with a shared wait indicator and two independent result channels, each with its
 * own success and failure callback.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.ChargementPlrData;

public interface ChargementView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void chargementSuccess(ChargementData chargementData);

    /**
     * Failures on the ChargementPlrData channel arrive here, kept apart from onFailure.
     */
    void onFailurePlr(String appErrorMessage);

    void chargementPlrSuccess(ChargementPlrData chargementPlrData);
}
