/*
 * Describes one offer row as Strings behind plain getters and setters: offerId and offerName, four
 * coming values, four degrade values, two amounts and a status. The class declares no constructor,
 * so Java supplies a public no-argument one and every field starts null. Nothing is validated or
 * converted on set. The class is Serializable but declares no serialVersionUID, so the runtime
 * derives one from the class structure. Adding, removing or retyping a field therefore makes rows
 * serialized earlier fail to deserialize.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * Serializable, as GainListData holds it. Every value, including amounts, is a String, so sums or
 * comparisons need parsing with null handling.
 */
public class RowData implements Serializable {

    private String comingCouple;
    private String comingQuarte;
    private String comingSimple;
    private String comingTierce;
    /**
     * degrade and degrade1 to degrade3 are four independent fields. Nothing here requires them to
     * be filled in sequence or relates one to another.
     */
    private String degrade;
    private String degrade1;
    private String degrade2;
    private String degrade3;
    /**
     * messAmount and orderAmount compare by character order as Strings, so "900" sorts after
     * "1500". Parse both before comparing or adding them.
     */
    private String messAmount;
    private String offerId;
    private String offerName;
    private String orderAmount;
    private String status;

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

    public String getDegrade() {
        return degrade;
    }

    public String getDegrade1() {
        return degrade1;
    }

    public String getDegrade2() {
        return degrade2;
    }

    public String getDegrade3() {
        return degrade3;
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

    public String getStatus() {
        return status;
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

    public void setDegrade(String degrade) {
        this.degrade = degrade;
    }

    public void setDegrade1(String degrade1) {
        this.degrade1 = degrade1;
    }

    public void setDegrade2(String degrade2) {
        this.degrade2 = degrade2;
    }

    public void setDegrade3(String degrade3) {
        this.degrade3 = degrade3;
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

    public void setStatus(String status) {
        this.status = status;
    }
}
