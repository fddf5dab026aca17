/*
 * Bundles four arrays and one single program object into one mutable, serializable holder. Each
 * field starts null and stays null until its setter runs.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class ChargementPlrData implements Serializable {

    private JeuPlrData[] betPlrs;
    private CombinaisonData[] combinationData;
    private SessionPlrData[] gameSessionPlrs;
    private OffreData[] offerData;
    /**
     * Unlike the other members this is a single object, not an array, so callers test it for null
     * instead of checking a length.
     */
    private ProgrammePlrData plrProgram;

    public ChargementPlrData() {
    }

    /**
     * Getters hand out the stored arrays without copying, so edits made by a caller are visible
     * through this object.
     */
    public JeuPlrData[] getBetPlrs() {
        return betPlrs;
    }

    public CombinaisonData[] getCombinationData() {
        return combinationData;
    }

    public SessionPlrData[] getGameSessionPlrs() {
        return gameSessionPlrs;
    }

    public OffreData[] getOfferData() {
        return offerData;
    }

    public ProgrammePlrData getPlrProgram() {
        return plrProgram;
    }

    public void setBetPlrs(JeuPlrData[] betPlrs) {
        this.betPlrs = betPlrs;
    }

    public void setCombinationData(CombinaisonData[] combinationData) {
        this.combinationData = combinationData;
    }

    public void setGameSessionPlrs(SessionPlrData[] gameSessionPlrs) {
        this.gameSessionPlrs = gameSessionPlrs;
    }

    public void setOfferData(OffreData[] offerData) {
        this.offerData = offerData;
    }

    public void setPlrProgram(ProgrammePlrData plrProgram) {
        this.plrProgram = plrProgram;
    }
}
