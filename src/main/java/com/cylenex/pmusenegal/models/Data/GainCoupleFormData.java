/*
 * Mutable serializable record of eight String values, with a no-argument constructor and a getter
 * and setter per field. No field is checked, so any may be null.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class GainCoupleFormData implements Serializable {

    /**
     * Its fields and accessors match GainCoupleRowData one for one, yet the two types are
     * unrelated. Values must be copied field by field to move between them.
     */
    private String cg;
    private String cpA;
    private String cpB;
    private String cpC;
    private String id;
    private String offerId;
    private String offerName;
    /**
     * status is free text here, and no set of allowed values is enforced.
     */
    private String status;

    public GainCoupleFormData() {
    }

    public String getCg() {
        return cg;
    }

    public String getCpA() {
        return cpA;
    }

    public String getCpB() {
        return cpB;
    }

    public String getCpC() {
        return cpC;
    }

    public String getId() {
        return id;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getStatus() {
        return status;
    }

    public void setCg(String cg) {
        this.cg = cg;
    }

    public void setCpA(String cpA) {
        this.cpA = cpA;
    }

    public void setCpB(String cpB) {
        this.cpB = cpB;
    }

    public void setCpC(String cpC) {
        this.cpC = cpC;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
