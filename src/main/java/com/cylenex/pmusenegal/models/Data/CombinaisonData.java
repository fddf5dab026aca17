/*
 * Serializable holder of five strings with a no-argument constructor and a getter and setter for
 * each, so a combination is built empty and filled field by field. Being Serializable, the whole
 * object can be written to a stream or put into a Bundle or Intent extra as one value.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * A bet combination of an offer, as the day's load sends it and the combinaison table keeps it.
 */
public class CombinaisonData implements Serializable {
    private String id;
    private String combinationCode;
    private String name;
    /**
     * Links the combination to its offer by id; offerName carries that offer's name next to it.
     */
    private String offerId;
    private String offerName;

    public CombinaisonData() {
    }

    public String getId() {
        return id;
    }

    public String getCombinationCode() {
        return combinationCode;
    }

    public String getName() {
        return name;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCombinationCode(String combinationCode) {
        this.combinationCode = combinationCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }
}
