/*
 * Screen contract for PLR results. There are two success shapes for the result data, plus a
 * cancellation with its own failure callback.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.PlrResultReportData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.ResultatRapportPlrData;

import java.util.List;

public interface ResultatRapportPlrView {
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    /**
     * Receives a single ResultatRapportPlrData object, while resultatRapportPlr2Success receives a
     * List of PlrResultReportData. Both share onFailure.
     */
    void resultatRapportPlrSuccess(ResultatRapportPlrData resultatRapportPlrData);

    void resultatRapportPlr2Success(List<PlrResultReportData> plrResultReportDataList);

    /**
     * Cancellation errors go to onFailureAnnulationJeuPlr, not onFailure.
     */
    void annulationJeuPlrSuccess(ResponseData responseData);

    void onFailureAnnulationJeuPlr(String appErrorMessage);
}
