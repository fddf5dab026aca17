/*
 * Serializable holder for one offer's identifiers and four amount values, filled through setters
 * after the no-argument constructor runs.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * All amounts are kept as Strings, so they are null when absent and must be parsed before any
 * arithmetic.
 */
public class GainCouplePrimeData implements Serializable {

    /**
     * The three cp*pAmount fields sit beside sgAmount with no link between them in code. Nothing
     * here sums them or checks them against each other.
     */
    private String cpApAmount;
    private String cpBpAmount;
    private String cpCpAmount;
    /**
     * offerId and offerName are set independently, so one can be present while the other is null.
     */
    private String offerId;
    private String offerName;
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Editing
     * the field list changes it, and older serialized copies stop loading.
     */
    private String sgAmount;

    public GainCouplePrimeData() {
    }

    public String getCpApAmount() {
        return cpApAmount;
    }

    public String getCpBpAmount() {
        return cpBpAmount;
    }

    public String getCpCpAmount() {
        return cpCpAmount;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getSgAmount() {
        return sgAmount;
    }
    public void setCpApAmount(String cpApAmount) {
        this.cpApAmount = cpApAmount;
    }

    public void setCpBpAmount(String cpBpAmount) {
        this.cpBpAmount = cpBpAmount;
    }

    public void setCpCpAmount(String cpCpAmount) {
        this.cpCpAmount = cpCpAmount;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setSgAmount(String sgAmount) {
        this.sgAmount = sgAmount;
    }
}
