/*
 * Mutable serializable record of one offer's result: four coming values, two amounts and two offer
 * identifiers, each set on its own with no check.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * Carries comingQuarte in addition to the fields of GainQuarteData, but it is a separate type, so
 * code for one does not accept the other. Every value is a String and may be null.
 */
public class GainQuinteData implements Serializable {

    private String comingCouple;
    /**
     * comingQuarte sits beside comingCouple, comingSimple and comingTierce as an independent
     * property. None is computed from another, so a caller can set any subset and leave the rest
     * null.
     */
    private String comingQuarte;
    private String comingSimple;
    private String comingTierce;
    /**
     * messAmount and orderAmount are kept as separate Strings, and turning them into numbers is up
     * to the caller. Integer.parseInt and Double.parseDouble throw on null or non-numeric text, so
     * both cases need handling.
     */
    private String messAmount;
    private String offerId;
    private String offerName;
    private String orderAmount;

    public GainQuinteData() {
    }

    public String getComingCouple() {
        return comingCouple;
    }

    public String getComingQuarte() {
        return comingQuarte;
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

    public void setComingQuarte(String comingQuarte) {
        this.comingQuarte = comingQuarte;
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
