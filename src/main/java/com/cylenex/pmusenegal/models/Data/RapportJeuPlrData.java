/*
 * Serializable bean with five String fields for one report entry: offerCode and combinationCode,
 * plus amount, gainType and winningCount. Setters store values unchanged, and unset fields read as
 * null.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class RapportJeuPlrData implements Serializable {

    /**
     * Unlike RapportJeuData, this shape has no bet, player or phone fields, so values from one
     * type must be copied field by field into the other.
     */
    private String amount;
    private String combinationCode;
    private String gainType;
    private String offerCode;
    private String winningCount;

    public String getAmount() {
        return amount;
    }

    public String getCombinationCode() {
        return combinationCode;
    }

    public String getGainType() {
        return gainType;
    }


    public String getOfferCode() {
        return offerCode;
    }


    public String getWinningCount() {
        return winningCount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCombinationCode(String combinationCode) {
        this.combinationCode = combinationCode;
    }

    public void setGainType(String gainType) {
        this.gainType = gainType;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public void setWinningCount(String winningCount) {
        this.winningCount = winningCount;
    }
}
