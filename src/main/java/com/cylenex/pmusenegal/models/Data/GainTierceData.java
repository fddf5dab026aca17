/*
 * Smallest of the Gain result records: one offer's id and name with two amounts, each set through
 * a plain setter.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * All four values are nullable Strings that callers parse as needed.
 */
public class GainTierceData implements Serializable {

    /**
     * GainQuartePlusData and GainQuintePlusData hold these same four fields plus bonusAmount, but
     * there is no shared type to convert through.
     */
    private String  messAmount;
    private String offerId;
    private String offerName;
    private String orderAmount;

    /**
     * Fields stay null until set.
     */
    public GainTierceData() {
    }

    public String getMessAmount() {
        return messAmount;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setMessAmount(String messAmount) {
        this.messAmount = messAmount;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }
}
