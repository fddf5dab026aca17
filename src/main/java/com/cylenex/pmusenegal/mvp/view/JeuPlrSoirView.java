/*
 * Screen contract with a wait indicator, a failure carrying a message, and a ResponseData success.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.ResponseData;

public interface JeuPlrSoirView {
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void jeuSuccess(ResponseData responseData);
}
