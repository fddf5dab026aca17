/*
 * Screen contract with a wait indicator pair, a failure carrying a message, and a success that
 * receives ResponseData.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.ResponseData;

public interface ChangeMdpView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void changeMdpSuccess(ResponseData responseData);
}
