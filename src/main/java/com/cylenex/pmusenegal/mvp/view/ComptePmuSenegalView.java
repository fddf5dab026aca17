/*
 * Screen contract with many independent operations. Most of them have their own failure callback
 * carrying a message, paired with a success callback. The shared showWait and removeWait pair and
 * the generic onFailure cover the rest.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.HistoriqueCompteData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementJoueurData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.ResponseRechargementData;

import java.util.List;

public interface ComptePmuSenegalView {

    void showWait();

    void removeWait();

    /**
     * The balance-style and status calls both deliver a plain ResponseData, so the method that is
     * called tells them apart, not the payload type.
     */
    void soldeSuccess(ResponseData responseData);

    void onFailureSolde(String appErrorMessage);

    void statusRechargeSuccess(ResponseData responseData);

    void onFailureStatusRecharge(String appErrorMessage);

    /**
     * The only success here that receives ResponseRechargementData; its failure counterpart is
     * onFailureRecharge.
     */
    void rechargeSuccess(ResponseRechargementData responseRechargementData);

    void onFailureRecharge(String appErrorMessage);

    void onFailureHistoriqueCompte(String appErrorMessage);

    void historiqueCompteSuccess(List<HistoriqueCompteData> historiqueCompteDataList);

    void onFailurePlateformes(String appErrorMessage);

    /**
     * Receives the player-linked PlateformePaiementJoueurData list, unlike
     * plateformePaiementSuccess, which gets the general PlateformePaiementData list.
     */
    void getPlateformesSuccess(List<PlateformePaiementJoueurData> plateformePaiementJoueurDataList);

    void onFailureRetrait(String appErrorMessage);

    /**
     * The withdrawal steps each report through a separate pair: verifCompteRetraitSuccess with
     * onFailureRetrait, initRetraitSuccess with onFailureInitRetrait, validationMdpRetraitSuccess
     * with onFailureValidationCodeRetrait, and validationRetraitSuccess with
     * onFailureValidationRetrait.
     */
    void verifCompteRetraitSuccess(ResponseData responseData);

    void onFailureInitRetrait(String appErrorMessage);

    void initRetraitSuccess(ResponseData responseData);

    void onFailureValidationCodeRetrait(String appErrorMessage);

    void validationMdpRetraitSuccess(ResponseData responseData);

    void onFailureValidationRetrait(String appErrorMessage);

    void validationRetraitSuccess(ResponseData responseData);

    void onFailurePlateformePaiement(String appErrorMessage);

    void plateformePaiementSuccess(List<PlateformePaiementData> plateformePaiementDataList);

    void onFailure(String appErrorMessage);
}
