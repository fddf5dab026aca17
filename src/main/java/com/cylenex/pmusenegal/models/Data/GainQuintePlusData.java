/*
 * Serializable record of a bonus amount, two other amounts and the offer's id and name, each a
 * mutable property set after construction.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * Same fields as GainQuartePlusData but a distinct type. All values are nullable Strings.
 */
public class GainQuintePlusData implements Serializable {

    /**
     * bonusAmount is stored apart from orderAmount and messAmount, and nothing here adds it to
     * either.
     */
    private String bonusAmount;
    private String messAmount;
    private String offerId;
    private String offerName;
    private String orderAmount;

    /**
     * The no-argument constructor leaves every field null until its setter runs.
     */
    public GainQuintePlusData() {
    }

    public String getBonusAmount() {
        return bonusAmount;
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

    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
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
