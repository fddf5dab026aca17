/*
 * Serializable result record for one offer, carrying three coming values and two amounts, each a
 * separate String property with no validation or defaults.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * Amounts and the coming* values are Strings, null when absent, so parse them before comparing or
 * summing.
 */
public class GainQuarteData implements Serializable {

    /**
     * comingCouple, comingSimple and comingTierce have no link in code to messAmount or
     * orderAmount, so nothing derives one from another.
     */
    private String comingCouple;
    private String comingSimple;
    private String comingTierce;
    /**
     * GainQuinteData repeats these same seven fields and adds comingQuarte. The two classes share
     * no supertype, so shared logic must be written against each one.
     */
    private String messAmount;
    /**
     * offerId can be set without offerName.
     */
    private String offerId;
    private String offerName;
    private String orderAmount;

    public GainQuarteData() {
    }

    public String getComingCouple() {
        return comingCouple;
    }

    public String getComingSimple() {
        return comingSimple;
    }

    public String getComingTierce() {
        return comingTierce;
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

    public void setComingCouple(String comingCouple) {
        this.comingCouple = comingCouple;
    }

    public void setComingSimple(String comingSimple) {
        this.comingSimple = comingSimple;
    }

    public void setComingTierce(String comingTierce) {
        this.comingTierce = comingTierce;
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
