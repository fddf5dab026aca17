/*
 * Screen contract for lists of JeuPlrData, a cancellation, and per-game reports.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.JeuPlrData;
import com.cylenex.pmusenegal.models.Data.RapportJeuPlrData;
import com.cylenex.pmusenegal.models.Data.ResponseData;

import java.util.List;

public interface MesParisPlrView {
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    /**
     * Both this and mesParisSuccess receive a List of JeuPlrData through separate callbacks.
     */
    void listeJeuxPlrSuccess(List<JeuPlrData> jeuPlrDataList);

    void mesParisSuccess(List<JeuPlrData> jeuDataList);

    void annulationSuccess(ResponseData responseData);

    void onFailureAnnulation(String appErrorMessage);

    /**
     * The reports use their own wait indicator pair, separate from showWait and removeWait.
     */
    void showWaitRapportJeu();

    void removeWaitRapportJeu();

    void rapportJeuPlrSuccess(List<RapportJeuPlrData> rapportJeuDataList);

    void onFailureRapportJeuPlr(String appErrorMessage);
}
