/*
 * Holds five arrays that are loaded together, each a plain mutable property with no validation.
 * Getters return the stored array itself, so changes made through a returned array alter this
 * object.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class ChargementData implements Serializable {

    /**
     * Java serialization of this object succeeds only if every non-null element type in these
     * arrays is itself Serializable. Otherwise writeObject throws NotSerializableException.
     */
    private JeuData[] betData;
    private CombinaisonData[] combinationData;
    private JournalData[] newspaperData;
    private OffreData[] offerData;
    private SessionData[] sessionData;


    public ChargementData() {
    }



    public JeuData[] getBetData() {
        return betData;
    }

    public CombinaisonData[] getCombinationData() {
        return combinationData;
    }

    /**
     * The accessor pair uses the name newspaper while the field is newspaperData, so field-based
     * and accessor-based mappings see different property names.
     */
    public JournalData[] getNewspaper() {
        return newspaperData;
    }

    public OffreData[] getOfferData() {
        return offerData;
    }

    public SessionData[] getSessionData() {
        return sessionData;
    }


    public void setBetData(JeuData[] betData) {
        this.betData = betData;
    }

    public void setCombinationData(CombinaisonData[] combinationData) {
        this.combinationData = combinationData;
    }

    public void setNewspaper(JournalData[] newspaperData) {
        this.newspaperData = newspaperData;
    }

    public void setOfferData(OffreData[] offerData) {
        this.offerData = offerData;
    }

    public void setSessionData(SessionData[] sessionData) {
        this.sessionData = sessionData;
    }
}
