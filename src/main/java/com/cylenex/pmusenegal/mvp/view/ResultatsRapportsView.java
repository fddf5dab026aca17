/*
 * Screen contract with a wait indicator, a failure carrying a message, and a success that receives
 * a List of ResultatsRapportsData.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.ResultatsRapportsData;

import java.util.List;

public interface ResultatsRapportsView {
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void rapportsResultatsSuccess(List<ResultatsRapportsData> resultatsRapportsDataList);
}
