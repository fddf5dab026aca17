package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * Payouts of the pari simple: pg for the winner, pA to pC for the placed horses.
 */
public class GainPariSimpleData implements Serializable {
    /**
     * There are no setters or constructor arguments, so these values can only be filled in by
     * reflection. The amounts stay as the text received.
     */
    private String offerId;
    private String offerName;
    private String pg;
    private String pA;
    private String pB;
    private String pC;

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getPg() {
        return pg;
    }

    public String getpA() {
        return pA;
    }

    public String getpB() {
        return pB;
    }

    public String getpC() {
        return pC;
    }
}
