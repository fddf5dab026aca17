/*
 * Screen contract for a list of JeuData, a cancellation, reports per game, and combination info.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.InfosCombinaisonData;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.RapportJeuData;
import com.cylenex.pmusenegal.models.Data.ResponseData;

import java.util.List;

public interface MesParisView {
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void mesParisSuccess(List<JeuData> jeuDataList);

    void annulationSuccess(ResponseData responseData);

    void onFailureAnnulation(String appErrorMessage);

    /**
     * A second indicator pair that covers only the report request, so it can run beside the main
     * wait indicator.
     */
    void showWaitRapportJeu();

    void removeWaitRapportJeu();

    void rapportJeuSuccess(List<RapportJeuData> listeRapportJeuData);

    void onFailureRapportJeu(String appErrorMessage);

    /**
     * Its failure has a dedicated callback, onFailureInfosCombinaison, rather than onFailure.
     */
    void infosCombinaisonSuccess(InfosCombinaisonData infosCombinaisonData);

    void onFailureInfosCombinaison(String appErrorMessage);
}
