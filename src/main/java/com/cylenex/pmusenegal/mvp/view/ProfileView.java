/*
 * Screen contract for profile loading. It has a shared wait indicator and two operations, each
 * with its own failure callback.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.InfosUserData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementJoueurData;

import java.util.List;

public interface ProfileView {

    void showWait();

    void removeWait();

    void onFailureProfil(String appErrorMessage);

    void infosUserSuccess(InfosUserData infosUserData);

    void onFailurePlateformePaiement(String appErrorMessage);

    /**
     * Receives the player-linked PlateformePaiementJoueurData list; its errors go to
     * onFailurePlateformePaiement.
     */
    void getPlateformesSuccess(List<PlateformePaiementJoueurData> plateformePaiementJoueurDataList);
}
