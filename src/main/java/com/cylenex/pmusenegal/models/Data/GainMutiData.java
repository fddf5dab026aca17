/*
 * Serializable result record for one offer that pairs an id, offer identifiers and a status with
 * four multi values, all set through plain setters.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * The multi4 to multi7 values are Strings, one per field. Each is null if missing and must be
 * parsed before numeric use.
 */
public class GainMutiData implements Serializable {

    /**
     * id, offerId and offerName are independent Strings, and setting one never fills or checks
     * another.
     */
    private String id;
    /**
     * The four multi fields are separate members, not an array, so code that walks them must call
     * each getter by name.
     */
    private String multi4;
    private String multi5;
    private String multi6;
    private String multi7;
    private String offerId;
    private String offerName;
    /**
     * status is unchecked text, so compare it null-safely.
     */
    private String status;

    public GainMutiData() {
    }

    public String getId() {
        return id;
    }

    public String getMulti4() {
        return multi4;
    }

    public String getMulti5() {
        return multi5;
    }

    public String getMulti6() {
        return multi6;
    }

    public String getMulti7() {
        return multi7;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setMulti4(String multi4) {
        this.multi4 = multi4;
    }

    public void setMulti5(String multi5) {
        this.multi5 = multi5;
    }

    public void setMulti6(String multi6) {
        this.multi6 = multi6;
    }

    public void setMulti7(String multi7) {
        this.multi7 = multi7;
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
