/*
 * Screen contract for one reload that delivers ChargementPlrData, with a wait indicator and a
 * failure carrying a message.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.ChargementPlrData;

public interface CoursesPlrRefreshView {

    void showWait();

    void removeWait();

    void chargementPlrSuccess(ChargementPlrData chargementPlrData);

    void onFailurePlr(String appErrorMessage);

}
