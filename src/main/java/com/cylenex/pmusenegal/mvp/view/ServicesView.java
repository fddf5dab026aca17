/*
 * Callbacks that ServicesPresenter drives. Every request brackets its work with showWait and
 * removeWait, then calls exactly one result method, or none when an id matches no session.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.MontantGagneData;
import com.cylenex.pmusenegal.models.Data.NonPartantData;
import com.cylenex.pmusenegal.models.Data.RapportsData;
import com.cylenex.pmusenegal.models.Data.ResultatData;

import java.util.List;

public interface ServicesView {

    void showWait();

    void removeWait();

    /**
     * Receives an empty string when a request returned a null payload.
     */
    void onFailure(String appErrorMessage);

    void onFailureRefreshToken(String appErrorMessage);

    void refreshTokenSuccess(String token);

    void getSessionSuccess(ChargementData chargementData);

    /**
     * ServicesPresenter chooses among the ALR1 to ALR3 variants by matching the requested id
     * against stored sessions 1, 2 and 3, in that order.
     */
    void nonPartantALR1Success(NonPartantData nonPartantData);

    void nonPartantALR2Success(NonPartantData nonPartantData);

    void nonPartantALR3Success(NonPartantData nonPartantData);

    /**
     * Uses the same session-order routing as the nonPartant variants.
     */
    void rapportsALR1Success(RapportsData rapportsData);

    void rapportsALR2Success(RapportsData rapportsData);

    void rapportsALR3Success(RapportsData rapportsData);

    void getMontantGagneSuccess(MontantGagneData montantGagneData);

    void resultatSuccess(List<ResultatData> resultatDataList);

}
