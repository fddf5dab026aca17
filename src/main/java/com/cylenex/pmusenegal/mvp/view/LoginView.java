/*
 * Screen contract for login. A wait indicator is shared by three operations, each with its own
 * failure callback.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.ResponseAuthenticateData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;

public interface LoginView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    /**
     * Receives ResponseAuthenticateData, a type no other callback here uses.
     */
    void loginSuccess(ResponseAuthenticateData responseAuthenticateData);

    void getRestrictionSuccess(RestrictionData restrictionData);

    void onFailureRestriction(String appErrorMessage);

    /**
     * Kept apart from onFailure so the screen can tell this operation's errors from login errors.
     */
    void onFailureRecupMdp(String appErrorMessage);

    void recupMdpSuccess(ResponseData responseData);
}
