/*
 * Screen contract for registration. A shared wait indicator covers the registration and a platform
 * list, each with its own failure callback.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.models.Data.Register2Data;

import java.util.List;

public interface RegisterView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    /**
     * Receives Register2Data; a failure in this step goes to onFailure.
     */
    void registerSuccess(Register2Data register2Data);

    void onFailurePlateformePaiement(String appErrorMessage);

    void plateformePaiementSuccess(List<PlateformePaiementData> plateformePaiementDataList);
}
